/*
 * Gson-mapped reply whose rows are the shared onhold Datum, the same row type as the other two
 * on-hold replies, with a boolean flag read through getStatus and a message.
 */
package com.elnolor.model.onhold.on_hold_customer_with_article;

import com.elnolor.model.onhold.Datum;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnHoldCustomerWithArticleResponse {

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
