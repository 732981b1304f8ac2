/*
 * Holds one expense record read from JSON by Gson. Each field is bound to its JSON key by
 * @SerializedName, so the key, not the Java name, decides what is read and written. Values stay as
 * the strings received, with no parsing of amounts or dates, and plain getters and setters read
 * and replace them. The class is Serializable, so whole instances can go through Java
 * serialization.
 */
package com.elnolor.expense.models.trip_expense;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance with a non-null image list also needs that list and each Images element
 * to be serializable, or Java serialization throws NotSerializableException.
 */
public class DataItem implements Serializable {

	@SerializedName("country_to")
	private String countryTo;
 
	/**
	 * Unlike the other fields, the Java name keeps the JSON key's underscore, which is why its
	 * accessors are getTrip_type and setTrip_type. Renaming the field alone leaves the JSON key
	 * unchanged.
	 */
	@SerializedName("trip_type")
	private String trip_type;

	/**
	 * No initializer is given, so this stays null when the JSON has no image key; check it before
	 * iterating.
	 */
	@SerializedName("image")
	private List<Images> image;

	/**
	 * Kept as text, so no rounding or number format is applied; any arithmetic needs the caller to
	 * parse it first.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("expense_type")
	private String expenseType;

	@SerializedName("trip_name")
	private String tripName;

	@SerializedName("expense_status")
	private String expenseStatus;

	@SerializedName("vehicle_no")
	private String vehicleNo;

	@SerializedName("expense_date")
	private String expenseDate;

	@SerializedName("date_to")
	private String dateTo;

	@SerializedName("approved_date")
	private String approvedDate;

	@SerializedName("approved_by")
	private String approvedBy;

	@SerializedName("expense_category")
	private String expenseCategory;

	@SerializedName("vat_indication")
	private String vatIndication;

	@SerializedName("id")
	private String id;

	@SerializedName("country_from")
	private String countryFrom;

	@SerializedName("remarks")
	private String remarks;

	@SerializedName("date_from")
	private String dateFrom;

	public String getTrip_type() {
		return trip_type;
	}

	public void setTrip_type(String trip_type) {
		this.trip_type = trip_type;
	}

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

	public void setExpenseType(String expenseType){
		this.expenseType = expenseType;
	}

	public String getExpenseType(){
		return expenseType;
	}

	public void setTripName(String tripName){
		this.tripName = tripName;
	}

	public String getTripName(){
		return tripName;
	}

	public void setExpenseStatus(String expenseStatus){
		this.expenseStatus = expenseStatus;
	}

	public String getExpenseStatus(){
		return expenseStatus;
	}

	public void setVehicleNo(String vehicleNo){
		this.vehicleNo = vehicleNo;
	}

	public String getVehicleNo(){
		return vehicleNo;
	}

	public void setExpenseDate(String expenseDate){
		this.expenseDate = expenseDate;
	}

	public String getExpenseDate(){
		return expenseDate;
	}

	public void setDateTo(String dateTo){
		this.dateTo = dateTo;
	}

	public String getDateTo(){
		return dateTo;
	}

	public void setApprovedDate(String approvedDate){
		this.approvedDate = approvedDate;
	}

	public String getApprovedDate(){
		return approvedDate;
	}

	public void setApprovedBy(String approvedBy){
		this.approvedBy = approvedBy;
	}

	public String getApprovedBy(){
		return approvedBy;
	}

	public void setExpenseCategory(String expenseCategory){
		this.expenseCategory = expenseCategory;
	}

	public String getExpenseCategory(){
		return expenseCategory;
	}

	public void setVatIndication(String vatIndication){
		this.vatIndication = vatIndication;
	}

	public String getVatIndication(){
		return vatIndication;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setCountryFrom(String countryFrom){
		this.countryFrom = countryFrom;
	}

	public String getCountryFrom(){
		return countryFrom;
	}

	public void setCountryTo(String countryTo){
		this.countryTo = countryTo;
	}

	public String getCountryTo(){
		return countryTo;
	}

	public void setRemarks(String remarks){
		this.remarks = remarks;
	}

	public String getRemarks(){
		return remarks;
	}

	public void setDateFrom(String dateFrom){
		this.dateFrom = dateFrom;
	}

	public String getDateFrom(){
		return dateFrom;
	}

	/**
	 * Builds a one-line dump of the fields in the order shown, each value wrapped in single quotes
	 * and labelled with its JSON key name. Null fields print as null, and the image list uses the
	 * list's own toString. The trip_type value is not part of this string.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"image = '" + image + '\'' + 
			",amount = '" + amount + '\'' + 
			",expense_type = '" + expenseType + '\'' + 
			",trip_name = '" + tripName + '\'' + 
			",expense_status = '" + expenseStatus + '\'' + 
			",vehicle_no = '" + vehicleNo + '\'' + 
			",expense_date = '" + expenseDate + '\'' + 
			",date_to = '" + dateTo + '\'' + 
			",approved_date = '" + approvedDate + '\'' + 
			",approved_by = '" + approvedBy + '\'' + 
			",expense_category = '" + expenseCategory + '\'' + 
			",vat_indication = '" + vatIndication + '\'' + 
			",id = '" + id + '\'' + 
			",country_from = '" + countryFrom + '\'' + 
			",country_to = '" + countryTo + '\'' + 
			",remarks = '" + remarks + '\'' + 
			",date_from = '" + dateFrom + '\'' + 
			"}";
		}
}
