/*
 * Gson-mapped reply to adding a trip: a success flag, the server's id for the new trip kept as a
 * String, and a message.
 */
package com.elnolor.expense.models.add_trip;

import com.google.gson.annotations.SerializedName;

public class AddTripResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("trip_id")
    private String mTripId;
    @SerializedName("message")
    private String mMessage;

    public boolean isStatus() {
        return mStatus;
    }

    /**
     * Null when the reply carries no "trip_id" key.
     */
    public String getTrip_id() {
        return mTripId;
    }

    public String getMessage() {
        return mMessage;
    }

}
