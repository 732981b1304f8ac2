/*
 * Groups the three lists inside the login reply's sender_data object. Each element of every list
 * is a company_id and sender_id pair. A list is null, not empty, when its key is absent.
 */
package com.elnolor.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SenderData {

    @SerializedName("grv")
    private List<GRV> mGRV;

    @SerializedName("credit_note")
    private List<CreditNote> mCreditNote;
    @SerializedName("price_request")
    private List<PriceRequest> mPriceRequest;

    /**
     * The accessor names keep the field's m prefix, so callers use getmGRV and setmGRV.
     */
    public List<GRV> getmGRV() {
        return mGRV;
    }

    public void setmGRV(List<GRV> mGRV) {
        this.mGRV = mGRV;
    }

    public List<CreditNote> getCreditNote() {
        return mCreditNote;
    }

    public void setCreditNote(List<CreditNote> mCreditNote) {
        this.mCreditNote = mCreditNote;
    }

    public List<PriceRequest> getPriceRequest() {
        return mPriceRequest;
    }

    public void setPriceRequest(List<PriceRequest> mPriceRequest) {
        this.mPriceRequest = mPriceRequest;
    }

}
