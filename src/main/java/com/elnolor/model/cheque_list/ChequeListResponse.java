/*
 * Gson-mapped reply with an int status, a message and a list of this package's Datum, the same
 * type that LastReceiptResponse holds singly.
 */
package com.elnolor.model.cheque_list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChequeListResponse {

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
