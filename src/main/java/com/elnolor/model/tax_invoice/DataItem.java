/*
 * Carries one tax invoice row read from JSON through Gson SerializedName keys, with a setter and
 * getter for every field so it can also be built or edited by hand. It implements Serializable so
 * whole instances can pass through Java object serialization, which works because every field is a
 * String. Amounts, dates and status codes are all kept as text, and toString prints a quoted
 * key-and-value summary.
 */
package com.elnolor.model.tax_invoice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataItem implements Serializable {

	@SerializedName("area")
	private String area;

	/**
	 * The keys name the amount excluding VAT, the VAT amount and the amount including VAT, all
	 * held as unparsed strings; nothing in this class checks that the first two add up to the
	 * third.
	 */
	@SerializedName("amount_exclude_vat")
	private String amount_exclude_vat;
	@SerializedName("vat_amount")
	private String vat_amount;
	@SerializedName("amount_include_vat")
	private String amount_include_vat;

	@SerializedName("id")
	private String id;

	@SerializedName("customer_code")
	private String customerCode;

	@SerializedName("customer_name")
	private String customerName;

	@SerializedName("collected_date")
	private String collectedDate;

	@SerializedName("emp_id")
	private String empId;

	@SerializedName("collected_by")
	private String collectedBy;

	@SerializedName("company")
	private String company;

	/**
	 * The JSON keys summery and settlment_date are spelled as the data carries them; Gson matches
	 * keys exactly, so changing the annotation value would leave these fields null after parsing.
	 */
	@SerializedName("summery")
	private String summery;

	@SerializedName("tax_status")
	private String taxStatus;

	@SerializedName("doc_no")
	private String docNo;

	@SerializedName("settlment_date")
	private String settlmentDate;

	@SerializedName("miro_no")
	private String miroNo;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("updated_at")
	private String updatedAt;

	public void setArea(String area){
		this.area = area;
	}

	public String getArea(){
		return area;
	}

	public String getAmount_exclude_vat() {
		return amount_exclude_vat;
	}

	public void setAmount_exclude_vat(String amount_exclude_vat) {
		this.amount_exclude_vat = amount_exclude_vat;
	}

	public String getVat_amount() {
		return vat_amount;
	}

	public void setVat_amount(String vat_amount) {
		this.vat_amount = vat_amount;
	}

	public String getAmount_include_vat() {
		return amount_include_vat;
	}

	public void setAmount_include_vat(String amount_include_vat) {
		this.amount_include_vat = amount_include_vat;
	}

	/**
	 * Setters store values without validation, so any string, including null or empty, is
	 * accepted.
	 */
	public void setTaxStatus(String taxStatus){
		this.taxStatus = taxStatus;
	}

	public String getTaxStatus(){
		return taxStatus;
	}

	public void setDocNo(String docNo){
		this.docNo = docNo;
	}

	public String getDocNo(){
		return docNo;
	}

	public void setSettlmentDate(String settlmentDate){
		this.settlmentDate = settlmentDate;
	}

	public String getSettlmentDate(){
		return settlmentDate;
	}

	public void setMiroNo(String miroNo){
		this.miroNo = miroNo;
	}

	public String getMiroNo(){
		return miroNo;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setCollectedBy(String collectedBy){
		this.collectedBy = collectedBy;
	}

	public String getCollectedBy(){
		return collectedBy;
	}

	public void setSummery(String summery){
		this.summery = summery;
	}

	public String getSummery(){
		return summery;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setCompany(String company){
		this.company = company;
	}

	public String getCompany(){
		return company;
	}

	public void setCollectedDate(String collectedDate){
		this.collectedDate = collectedDate;
	}

	public String getCollectedDate(){
		return collectedDate;
	}

	public void setCustomerName(String customerName){
		this.customerName = customerName;
	}

	public String getCustomerName(){
		return customerName;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setCustomerCode(String customerCode){
		this.customerCode = customerCode;
	}

	public String getCustomerCode(){
		return customerCode;
	}

	public void setEmpId(String empId){
		this.empId = empId;
	}

	public String getEmpId(){
		return empId;
	}

	@Override
 	public String toString(){
		// Builds the summary by string concatenation, so null fields print as the text null; it
		// labels values with their JSON key names and includes every field except the three amount
		// fields.
		return 
			"DataItem{" + 
			"area = '" + area + '\'' + 
			",tax_status = '" + taxStatus + '\'' + 
			",doc_no = '" + docNo + '\'' + 
			",settlment_date = '" + settlmentDate + '\'' + 
			",miro_no = '" + miroNo + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",collected_by = '" + collectedBy + '\'' + 
			",summery = '" + summery + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",company = '" + company + '\'' + 
			",collected_date = '" + collectedDate + '\'' + 
			",customer_name = '" + customerName + '\'' + 
			",id = '" + id + '\'' + 
			",customer_code = '" + customerCode + '\'' + 
			",emp_id = '" + empId + '\'' + 
			"}";
		}
}
