/*
 * Holds one entry of SenderData's credit_note list: a company_id and a sender_id, both strings.
 * Each stays null when its key is missing from the JSON.
 */
package com.elnolor.model.login;

import com.google.gson.annotations.SerializedName;

public class CreditNote {

    @SerializedName("company_id")
    private String mCompanyId;
    @SerializedName("sender_id")
    private String mSenderId;

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public void setSenderId(String mSenderId) {
        this.mSenderId = mSenderId;
    }

}
