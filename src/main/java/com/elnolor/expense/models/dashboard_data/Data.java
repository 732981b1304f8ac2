/*
 * Gson model for the data block of the dashboard, holding the top expenses, the summed amounts and
 * counts, and the expenses per month. Gson fills the private fields by their SerializedName keys,
 * so renaming a Java field is harmless, but changing a key breaks the mapping. A key that is
 * absent leaves its field null.
 */
package com.elnolor.expense.models.dashboard_data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	/**
	 * The order and size of this list come exactly as delivered; nothing here trims it to five
	 * entries.
	 */
	@SerializedName("top_five_expense")
	private List<TopFiveExpenseItem> topFiveExpense;

	/**
	 * A single object rather than a list, unlike the other two fields.
	 */
	@SerializedName("sum_count_expense")
	private SumCountExpenseItem sumCountExpense;

	@SerializedName("last_five_month_expense")
	private List<LastFiveMonthExpenseItem> lastFiveMonthExpense;

	public void setTopFiveExpense(List<TopFiveExpenseItem> topFiveExpense){
		this.topFiveExpense = topFiveExpense;
	}

	public List<TopFiveExpenseItem> getTopFiveExpense(){
		return topFiveExpense;
	}

	public void setSumCountExpense(SumCountExpenseItem sumCountExpense){
		this.sumCountExpense = sumCountExpense;
	}

	public SumCountExpenseItem getSumCountExpense(){
		return sumCountExpense;
	}

	public void setLastFiveMonthExpense(List<LastFiveMonthExpenseItem> lastFiveMonthExpense){
		this.lastFiveMonthExpense = lastFiveMonthExpense;
	}

	public List<LastFiveMonthExpenseItem> getLastFiveMonthExpense(){
		return lastFiveMonthExpense;
	}

	/**
	 * Prints the JSON key names rather than the Java field names.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"top_five_expense = '" + topFiveExpense + '\'' + 
			",sum_count_expense = '" + sumCountExpense + '\'' + 
			",last_five_month_expense = '" + lastFiveMonthExpense + '\'' + 
			"}";
		}
}
