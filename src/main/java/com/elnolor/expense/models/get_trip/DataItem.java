/*
 * Holds one record that Gson builds from a JSON object, with each value read as a String under the
 * key in its @SerializedName annotation. Keys absent from the JSON leave their fields null.
 * Nothing here parses the amount or the date strings, so arithmetic or date comparison on them
 * needs a parse by whoever reads them through the getters.
 */
package com.elnolor.expense.models.get_trip;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	/**
	 * Because amount is a String, Gson stores a JSON number as its literal text, so 12.50 becomes
	 * "12.50" and 12 becomes "12"; adding amounts needs a parse first.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("country_from")
	private String countryFrom;

	@SerializedName("date_to")
	private String dateTo;

	@SerializedName("country_to")
	private String countryTo;

	@SerializedName("date_from")
	private String dateFrom;


	@SerializedName("trip_name")
	private String tripName;

	@SerializedName("employee_id")
	private String employeeId;

	@SerializedName("emp_name")
	private String empName;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("id")
	private String id;

	@SerializedName("updated_at")
	private String updatedAt;
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setTripName(String tripName){
		this.tripName = tripName;
	}

	public String getTripName(){
		return tripName;
	}

	public void setEmployeeId(String employeeId){
		this.employeeId = employeeId;
	}

	public String getEmployeeId(){
		return employeeId;
	}

	public void setEmpName(String empName){
		this.empName = empName;
	}

	public String getEmpName(){
		return empName;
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

	public void setCountryFrom(String countryFrom){
		this.countryFrom = countryFrom;
	}

	public String getCountryFrom(){
		return countryFrom;
	}

	public void setDateTo(String dateTo){
		this.dateTo = dateTo;
	}

	public String getDateTo(){
		return dateTo;
	}

	public void setCountryTo(String countryTo){
		this.countryTo = countryTo;
	}

	public String getCountryTo(){
		return countryTo;
	}

	public void setDateFrom(String dateFrom){
		this.dateFrom = dateFrom;
	}

	public String getDateFrom(){
		return dateFrom;
	}

	/**
	 * Prints every field except amount, in an order that differs from the declarations; a null
	 * field shows as null between the quotes.
	 */
	@Override
	public String toString(){
		return 
			"DataItem{" + 
			"updated_at = '" + updatedAt + '\'' + 
			",trip_name = '" + tripName + '\'' + 
			",employee_id = '" + employeeId + '\'' + 
			",emp_name = '" + empName + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",id = '" + id + '\'' + 
			",country_from = '" + countryFrom + '\'' + 
			",date_to = '" + dateTo + '\'' + 
			",country_to = '" + countryTo + '\'' + 
			",date_from = '" + dateFrom + '\'' + 
			"}";
		}
}
