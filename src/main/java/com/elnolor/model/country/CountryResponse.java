/*
 * Gson-mapped reply with an int status code, a list of this package's Datum rows and a message;
 * missing keys give 0 or null.
 */
package com.elnolor.model.country;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryResponse {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("data")
    private List<Datum> mData;
    @SerializedName("message")
    private String mMessage;

    public int getStatus() {
        return mStatus;
    }

    public List<Datum> getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

}
