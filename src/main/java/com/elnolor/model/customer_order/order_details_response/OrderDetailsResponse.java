/*
 * Gson-mapped reply with a success flag, a list of this package's DataItem rows, a message and a
 * "completed" value that stays an unparsed String.
 */
package com.elnolor.model.customer_order.order_details_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("data")
    private List<DataItem> mData;
    @SerializedName("completed")
    private String mCompleted;
    @SerializedName("message")
    private String mMessage;

    public boolean isStatus() {
        return mStatus;
    }

    public List<DataItem> getData() {
        return mData;
    }

    /**
     * Null when the key is absent; callers compare or parse the raw text themselves.
     */
    public String getCompleted() {
        return mCompleted;
    }

    public String getMessage() {
        return mMessage;
    }

}
