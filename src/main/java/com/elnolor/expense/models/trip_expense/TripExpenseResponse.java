/*
 * Gson-mapped reply listing a trip's expenses: trip_expense DataItem rows, an image base URL, a
 * success flag and a message.
 */
package com.elnolor.expense.models.trip_expense;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripExpenseResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("data")
    private List<DataItem> mData;
    @SerializedName("image_base_url")
    private String mImageBaseUrl;
    @SerializedName("message")
    private String mMessage;

    public boolean isStatus() {
        return mStatus;
    }

    public List<DataItem> getData() {
        return mData;
    }

    /**
     * RvAdapterTripExpenseAdapter takes such a String in its constructor, next to the rows.
     */
    public String getImageBaseUrl() {
        return mImageBaseUrl;
    }

    public String getMessage() {
        return mMessage;
    }

}
