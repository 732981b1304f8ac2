/*
 * Gson-mapped reply with only an int status code; an absent key reads 0.
 */
package com.elnolor.model.update_receipt;

import com.google.gson.annotations.SerializedName;

public class UpdateReceiptResponse {

    @SerializedName("status")
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }

}
