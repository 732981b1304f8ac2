/*
 * Gson-mapped reply to editing a trip: its "data" list reuses the get_trip DataItem, so rows have
 * the same shape as in GetTripResponse, next to a success flag and message.
 */
package com.elnolor.expense.models.edit_trip;

import com.elnolor.expense.models.get_trip.DataItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditTripResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("data")
    private List<DataItem> mData;
    @SerializedName("message")
    private String mMessage;

    public boolean isStatus() {
        return mStatus;
    }

    public List<DataItem> getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

}
