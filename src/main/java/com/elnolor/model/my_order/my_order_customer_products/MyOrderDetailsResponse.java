/*
 * Gson-mapped reply with a boolean flag, read through getStatus, a list of this package's Datum
 * rows and a message.
 */
package com.elnolor.model.my_order.my_order_customer_products;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrderDetailsResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("data")
    private List<Datum> mData;
    @SerializedName("message")
    private String mMessage;

    public boolean getStatus() {
        return mStatus;
    }

    public List<Datum> getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

}
