/*
 * Gson model for one entry of the top expenses list: an amount with its expense type and category.
 * All three are kept as the Strings received, and each is null when its key is absent.
 */
package com.elnolor.expense.models.dashboard_data;

import com.google.gson.annotations.SerializedName;

public class TopFiveExpenseItem{

	/**
	 * The amount is text, so sorting or summing entries needs parsing first.
	 */
	@SerializedName("amount")
	private String amount;

	@SerializedName("expense_type")
	private String expenseType;

	@SerializedName("expense_category")
	private String expenseCategory;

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

	public void setExpenseCategory(String expenseCategory){
		this.expenseCategory = expenseCategory;
	}

	public String getExpenseCategory(){
		return expenseCategory;
	}

	@Override
 	public String toString(){
		return 
			"TopFiveExpenseItem{" + 
			"amount = '" + amount + '\'' + 
			",expense_type = '" + expenseType + '\'' + 
			",expense_category = '" + expenseCategory + '\'' + 
			"}";
		}
}
