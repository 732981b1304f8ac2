/*
 * Gson-mapped dashboard reply: a success flag, one nested Data object (not a list) and a message;
 * missing keys leave false or null.
 */
package com.elnolor.expense.models.dashboard_data;

import com.google.gson.annotations.SerializedName;

public class DashboardResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("data")
    private Data mData;
    @SerializedName("message")
    private String mMessage;

    public boolean isStatus() {
        return mStatus;
    }

    public Data getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

}
