/*
 * Gson-mapped reply carrying only an int status code and a message; absent keys give 0 and null.
 */
package com.elnolor.model.market_study;

import com.google.gson.annotations.SerializedName;

public class MarketStudyResponse {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("message")
    private String mMessage;

    public int getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

}
