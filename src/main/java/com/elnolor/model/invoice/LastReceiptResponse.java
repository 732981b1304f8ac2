/*
 * Gson-mapped reply holding one cheque_list Datum object, not a list, with an int status and a
 * message.
 */
package com.elnolor.model.invoice;

import com.elnolor.model.cheque_list.Datum;
import com.google.gson.annotations.SerializedName;

public class LastReceiptResponse {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("data")
    private Datum mData;
    @SerializedName("message")
    private String mMessage;

    public int getStatus() {
        return mStatus;
    }

    public Datum getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

}
