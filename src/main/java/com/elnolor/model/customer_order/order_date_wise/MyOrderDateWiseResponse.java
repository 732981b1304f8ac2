/*
 * Gson-mapped reply with a boolean flag, a list of this package's DataItem rows and a message; the
 * flag is read through getStatus, not isStatus.
 */
package com.elnolor.model.customer_order.order_date_wise;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrderDateWiseResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("data")
    private List<DataItem> mData;
    @SerializedName("message")
    private String mMessage;

    public boolean getStatus() {
        return mStatus;
    }

    public List<DataItem> getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

}
