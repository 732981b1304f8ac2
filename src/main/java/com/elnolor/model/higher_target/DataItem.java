/*
 * Gson model of one target record for an employee, tied to a company, a sub-category and an
 * external_mc code, each with a matching description field. The target and sale figures are kept
 * as Strings, so any comparison or progress calculation must parse them first. Each field is bound
 * to its JSON key by @SerializedName, and a key missing from the JSON leaves its field null. The
 * setters store values unchecked. toString lists every field.
 */
package com.elnolor.model.higher_target;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the order DataItem, this class does not implement Serializable, so it cannot go through
 * Java serialization as it stands.
 */
public class DataItem {

	/**
	 * The descriptive text and the code it describes arrive as separate keys,
	 * external_mc_description and external_mc, and nothing here keeps them consistent.
	 */
	@SerializedName("external_mc_description")
	private String externalMcDescription;

	@SerializedName("company_id")
	private String companyId;

	@SerializedName("sub_description")
	private String subDescription;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("external_mc")
	private String externalMc;

	/**
	 * target and sale are parallel String values; for example "1000" and "750" must both be parsed
	 * before working out 75 percent, and either may be null.
	 */
	@SerializedName("target")
	private String target;

	@SerializedName("sale")
	private String sale;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("sub_category_id")
	private String subCategoryId;

	@SerializedName("employee_id")
	private String employeeId;

	@SerializedName("company_name")
	private String companyName;

	@SerializedName("id")
	private String id;

	/**
	 * status is free text with no set of allowed values enforced here.
	 */
	@SerializedName("status")
	private String status;

	public void setExternalMcDescription(String externalMcDescription){
		this.externalMcDescription = externalMcDescription;
	}

	public String getExternalMcDescription(){
		return externalMcDescription;
	}

	public void setCompanyId(String companyId){
		this.companyId = companyId;
	}

	public String getCompanyId(){
		return companyId;
	}

	public void setSubDescription(String subDescription){
		this.subDescription = subDescription;
	}

	public String getSubDescription(){
		return subDescription;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setExternalMc(String externalMc){
		this.externalMc = externalMc;
	}

	public String getExternalMc(){
		return externalMc;
	}

	public void setTarget(String target){
		this.target = target;
	}

	public String getTarget(){
		return target;
	}

	public void setSale(String sale){
		this.sale = sale;
	}

	public String getSale(){
		return sale;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setSubCategoryId(String subCategoryId){
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryId(){
		return subCategoryId;
	}

	public void setEmployeeId(String employeeId){
		this.employeeId = employeeId;
	}

	public String getEmployeeId(){
		return employeeId;
	}

	public void setCompanyName(String companyName){
		this.companyName = companyName;
	}

	public String getCompanyName(){
		return companyName;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * All thirteen fields are printed in declaration order, using their JSON key names; a null
	 * field prints as the word null inside the quotes.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"external_mc_description = '" + externalMcDescription + '\'' + 
			",company_id = '" + companyId + '\'' + 
			",sub_description = '" + subDescription + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",external_mc = '" + externalMc + '\'' + 
			",target = '" + target + '\'' + 
			",sale = '" + sale + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",sub_category_id = '" + subCategoryId + '\'' + 
			",employee_id = '" + employeeId + '\'' + 
			",company_name = '" + companyName + '\'' + 
			",id = '" + id + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
