/*
 * Gson-mapped reply with a boolean success flag, a list of this package's DataItem rows and a
 * message; missing keys give false or null.
 */
package com.elnolor.model.tax_invoice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxInvoiceResponse {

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
