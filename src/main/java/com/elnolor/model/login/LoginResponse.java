/*
 * Holds the server's reply to a login, which Gson builds from JSON by SerializedName key. Nested
 * keys map onto CompanyDetail, SenderData, UserDatum and UserDetail. The generic type of each List
 * field tells Gson which class to build for every element. Every field is a boxed or object type,
 * so a key absent from the reply leaves its field null rather than false or 0.
 */
package com.elnolor.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("company_details")
    private List<CompanyDetail> mCompanyDetails;
    /**
     * Boolean rather than boolean, so unboxing a missing gcm_reg throws NullPointerException.
     * Check for null first.
     */
    @SerializedName("gcm_reg")
    private Boolean mGcmReg;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("parent_company")
    private String mParentCompany;
    @SerializedName("sender_data")
    private SenderData mSenderData;
    /**
     * Compare status with equals or after unboxing. Using == on two Long objects compares
     * references once the values fall outside -128 to 127.
     */
    @SerializedName("status")
    private Long mStatus;
    /**
     * This key is camelCase, unlike the snake_case keys around it, and the annotation must match
     * it exactly.
     */
    @SerializedName("userData")
    private List<UserDatum> mUserData;
    @SerializedName("user_details")
    private List<UserDetail> mUserDetails;
    @SerializedName("user_exist")
    private Boolean mUserExist;

    public List<CompanyDetail> getCompanyDetails() {
        return mCompanyDetails;
    }

    public void setCompanyDetails(List<CompanyDetail> mCompanyDetails) {
        this.mCompanyDetails = mCompanyDetails;
    }

    public Boolean getGcmReg() {
        return mGcmReg;
    }

    public void setGcmReg(Boolean mGcmReg) {
        this.mGcmReg = mGcmReg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getParentCompany() {
        return mParentCompany;
    }

    public void setParentCompany(String mParentCompany) {
        this.mParentCompany = mParentCompany;
    }

    public SenderData getSenderData() {
        return mSenderData;
    }

    public void setSenderData(SenderData mSenderData) {
        this.mSenderData = mSenderData;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long mStatus) {
        this.mStatus = mStatus;
    }

    public List<UserDatum> getUserData() {
        return mUserData;
    }

    public void setUserData(List<UserDatum> mUserData) {
        this.mUserData = mUserData;
    }

    public List<UserDetail> getUserDetails() {
        return mUserDetails;
    }

    public void setUserDetails(List<UserDetail> mUserDetails) {
        this.mUserDetails = mUserDetails;
    }

    public Boolean getUserExist() {
        return mUserExist;
    }

    public void setUserExist(Boolean mUserExist) {
        this.mUserExist = mUserExist;
    }

}
