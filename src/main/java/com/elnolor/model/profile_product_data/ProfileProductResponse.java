/*
 * Gson-mapped reply with an int status code, 0 when absent, and a list of this package's Datum
 * rows.
 */
package com.elnolor.model.profile_product_data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileProductResponse {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("data")
    private List<Datum> mData;

    public int getStatus() {
        return mStatus;
    }

    public List<Datum> getData() {
        return mData;
    }

}
