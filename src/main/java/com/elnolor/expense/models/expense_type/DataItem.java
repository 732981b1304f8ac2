/*
 * Holds one record that Gson builds from a JSON object, reading each value into a String field
 * under the key named in its @SerializedName annotation. Gson fills the fields by reflection, so
 * any key missing from the JSON leaves its field null. The getters and setters only read or
 * replace the stored text, with no conversion or check, and toString builds a one-line dump for
 * logging.
 */
package com.elnolor.expense.models.expense_type;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	/**
	 * Gson takes the JSON key from the annotation and not from the field name, so renaming this
	 * field or its accessors leaves parsing unchanged.
	 */
	@SerializedName("vat_indication")
	private String vat_indication;

	@SerializedName("gl_code")
	private String glCode;

	@SerializedName("expense_type")
	private String expenseType;

	@SerializedName("vehicle_indication")
	private String vehicleIndication;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("group_id")
	private String groupId;

	@SerializedName("expense_category")
	private String expenseCategory;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("id")
	private String id;

	/**
	 * Gson's String adapter also takes a JSON number or boolean here and stores its text, but an
	 * array or object under this key makes parsing fail.
	 */
	@SerializedName("type_suggestions")
	private String type_suggestions;


	@SerializedName("status")
	private String status;

	public String getVat_indication() {
		return vat_indication;
	}

	public void setVat_indication(String vat_indication) {
		this.vat_indication = vat_indication;
	}

	public void setGlCode(String glCode){
		this.glCode = glCode;
	}

	public String getGlCode(){
		return glCode;
	}

	public void setExpenseType(String expenseType){
		this.expenseType = expenseType;
	}

	public String getExpenseType(){
		return expenseType;
	}

	public void setVehicleIndication(String vehicleIndication){
		this.vehicleIndication = vehicleIndication;
	}

	public String getVehicleIndication(){
		return vehicleIndication;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setGroupId(String groupId){
		this.groupId = groupId;
	}

	public String getGroupId(){
		return groupId;
	}

	public void setExpenseCategory(String expenseCategory){
		this.expenseCategory = expenseCategory;
	}

	public String getExpenseCategory(){
		return expenseCategory;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public String getType_suggestions() {
		return type_suggestions;
	}

	public void setType_suggestions(String type_suggestions) {
		this.type_suggestions = type_suggestions;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * The type_suggestions value is printed under the label remarks and vat_indication is not
	 * printed, so the labels here do not match the JSON keys one for one; a null field prints as
	 * null inside the quotes.
	 */
	@Override
	public String toString(){
		return

				"DataItem{" +
						"gl_code = '" + glCode + '\'' +
						",expense_type = '" + expenseType + '\'' +
						",vehicle_indication = '" + vehicleIndication + '\'' +
						",updated_at = '" + updatedAt + '\'' +
						",group_id = '" + groupId + '\'' +
						",expense_category = '" + expenseCategory + '\'' +
						",created_at = '" + createdAt + '\'' +
						",id = '" + id + '\'' +
						",remarks = '" + type_suggestions + '\'' +

						",status = '" + status + '\'' +
						"}";
	}
}
