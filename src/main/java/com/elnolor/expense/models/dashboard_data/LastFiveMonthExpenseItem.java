/*
 * One month's entry of a dashboard expense series as Gson reads it; amount and month both stay
 * unparsed Strings.
 */
package com.elnolor.expense.models.dashboard_data;

import com.google.gson.annotations.SerializedName;

public class LastFiveMonthExpenseItem {

    @SerializedName("amount")
    private String amount;
    @SerializedName("month")
    private String month;

    public String getAmount() {
        return amount;
    }

    public String getMonth() {
        return month;
    }

}
