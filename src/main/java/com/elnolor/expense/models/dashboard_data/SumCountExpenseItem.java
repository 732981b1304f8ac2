/*
 * Gson model of the dashboard totals: pending, approved, trip and normal amounts, plus trip and
 * expense counts. Every value is kept as the String that was delivered, so callers must parse
 * before doing arithmetic and must handle null when a key is absent.
 */
package com.elnolor.expense.models.dashboard_data;

import com.google.gson.annotations.SerializedName;

public class SumCountExpenseItem{

	@SerializedName("pending_amount")
	private String pending_amount;

	@SerializedName("approved_amount")
	private String approved_amount;

	@SerializedName("trip_amount")
	private String tripAmount;

	@SerializedName("normal_amount")
	private String normalAmount;

	/**
	 * The JSON key expense_count is mapped to the field normalCount, so it is read and written
	 * through getNormalCount and setNormalCount.
	 */
	@SerializedName("expense_count")
	private String normalCount;

	@SerializedName("trip_count")
	private String tripCount;

	public String getPending_amount() {
		return pending_amount;
	}

	public void setPending_amount(String pending_amount) {
		this.pending_amount = pending_amount;
	}

	public String getApproved_amount() {
		return approved_amount;
	}

	public void setApproved_amount(String approved_amount) {
		this.approved_amount = approved_amount;
	}

	public void setTripAmount(String tripAmount){
		this.tripAmount = tripAmount;
	}

	public String getTripAmount(){
		return tripAmount;
	}

	public void setNormalAmount(String normalAmount){
		this.normalAmount = normalAmount;
	}

	public String getNormalAmount(){
		return normalAmount;
	}

	public void setNormalCount(String normalCount){
		this.normalCount = normalCount;
	}

	public String getNormalCount(){
		return normalCount;
	}

	public void setTripCount(String tripCount){
		this.tripCount = tripCount;
	}

	public String getTripCount(){
		return tripCount;
	}

	/**
	 * Leaves out the pending and approved amounts, and labels normalCount as normal_count even
	 * though its JSON key is expense_count.
	 */
	@Override
 	public String toString(){
		return 
			"SumCountExpenseItem{" + 
			"trip_amount = '" + tripAmount + '\'' + 
			",normal_amount = '" + normalAmount + '\'' + 
			",normal_count = '" + normalCount + '\'' + 
			",trip_count = '" + tripCount + '\'' + 
			"}";
		}
}
