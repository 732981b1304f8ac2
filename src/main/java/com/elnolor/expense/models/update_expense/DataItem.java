/*
 * Holds one expense record read from JSON by Gson, binding each field to its JSON key with
 * @SerializedName and keeping every value except the image list as the string received. It carries
 * only the expense fields, without trip name, trip type, countries or date range, and reuses the
 * Images type from the trip_expense package. Plain getters and setters read and replace the
 * values, and nothing validates or converts them.
 */
package com.elnolor.expense.models.update_expense;

import com.google.gson.annotations.SerializedName;
import com.elnolor.expense.models.trip_expense.Images;

import java.util.List;

/**
 * Does not implement Serializable, unlike the trip_expense DataItem, so Java serialization of an
 * instance throws NotSerializableException as the class stands.
 */
public class DataItem{

	/**
	 * No initializer is given, so this is null when the JSON has no image key.
	 */
	@SerializedName("image")
	private List<Images> image;
	/**
	 * Stored as text exactly as received; parse it before any arithmetic.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("approved_by")
	private String approvedBy;

	@SerializedName("expense_type")
	private String expenseType;

	@SerializedName("expense_status")
	private String expenseStatus;

	@SerializedName("expense_category")
	private String expenseCategory;

	@SerializedName("vehicle_no")
	private String vehicleNo;

	@SerializedName("vat_indication")
	private String vatIndication;

	@SerializedName("expense_date")
	private String expenseDate;

	@SerializedName("id")
	private String id;

	@SerializedName("approved_date")
	private String approvedDate;

	@SerializedName("remarks")
	private String remarks;

	public void setImage(List<Images> image){
		this.image = image;
	}

	public List<Images> getImage(){
		return image;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public String getAmount(){
		return amount;
	}

	public void setApprovedBy(String approvedBy){
		this.approvedBy = approvedBy;
	}

	public String getApprovedBy(){
		return approvedBy;
	}

	public void setExpenseType(String expenseType){
		this.expenseType = expenseType;
	}

	public String getExpenseType(){
		return expenseType;
	}

	public void setExpenseStatus(String expenseStatus){
		this.expenseStatus = expenseStatus;
	}

	public String getExpenseStatus(){
		return expenseStatus;
	}

	public void setExpenseCategory(String expenseCategory){
		this.expenseCategory = expenseCategory;
	}

	public String getExpenseCategory(){
		return expenseCategory;
	}

	public void setVehicleNo(String vehicleNo){
		this.vehicleNo = vehicleNo;
	}

	public String getVehicleNo(){
		return vehicleNo;
	}

	public void setVatIndication(String vatIndication){
		this.vatIndication = vatIndication;
	}

	public String getVatIndication(){
		return vatIndication;
	}

	public void setExpenseDate(String expenseDate){
		this.expenseDate = expenseDate;
	}

	public String getExpenseDate(){
		return expenseDate;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setApprovedDate(String approvedDate){
		this.approvedDate = approvedDate;
	}

	public String getApprovedDate(){
		return approvedDate;
	}

	public void setRemarks(String remarks){
		this.remarks = remarks;
	}

	public String getRemarks(){
		return remarks;
	}

	/**
	 * Prints every field as key = 'value' using the JSON key names, so the output can be matched
	 * against the raw response; null values appear as null.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"image = '" + image + '\'' + 
			",amount = '" + amount + '\'' + 
			",approved_by = '" + approvedBy + '\'' + 
			",expense_type = '" + expenseType + '\'' +
			",expense_status = '" + expenseStatus + '\'' + 
			",expense_category = '" + expenseCategory + '\'' + 
			",vehicle_no = '" + vehicleNo + '\'' + 
			",vat_indication = '" + vatIndication + '\'' + 
			",expense_date = '" + expenseDate + '\'' + 
			",id = '" + id + '\'' + 
			",approved_date = '" + approvedDate + '\'' + 
			",remarks = '" + remarks + '\'' + 
			"}";
		}
}
