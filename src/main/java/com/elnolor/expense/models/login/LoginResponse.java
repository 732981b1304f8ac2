/*
 * Holds the login reply as Gson reads it: a status, a message, two Boolean flags and three lists
 * of CompanyDetail, UserDatum and UserDetail records, each list built element by element from a
 * JSON array. A key missing from the reply leaves its list or Boolean null rather than empty or
 * false, so unboxing a flag needs a null check.
 */
package com.elnolor.expense.models.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("company_details")
    private List<CompanyDetail> mCompanyDetails;
    @SerializedName("gcm_reg")
    private Boolean mGcmReg;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("parent_company")
    private String mParentCompany;
    /**
     * status is a primitive int, so a missing or null status reads as 0, which cannot be told
     * apart from a real 0 in the reply.
     */
    @SerializedName("status")
    private int mStatus;
    /**
     * Gson matches keys exactly, so this camel-case key has to appear as userData in the reply,
     * unlike the snake-case keys around it.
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

    public void setCompanyDetails(List<CompanyDetail> companyDetails) {
        mCompanyDetails = companyDetails;
    }

    public Boolean getGcmReg() {
        return mGcmReg;
    }

    public void setGcmReg(Boolean gcmReg) {
        mGcmReg = gcmReg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getParentCompany() {
        return mParentCompany;
    }

    public void setParentCompany(String parentCompany) {
        mParentCompany = parentCompany;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public List<UserDatum> getUserData() {
        return mUserData;
    }

    public void setUserData(List<UserDatum> userData) {
        mUserData = userData;
    }

    public List<UserDetail> getUserDetails() {
        return mUserDetails;
    }

    public void setUserDetails(List<UserDetail> userDetails) {
        mUserDetails = userDetails;
    }

    public Boolean getUserExist() {
        return mUserExist;
    }

    public void setUserExist(Boolean userExist) {
        mUserExist = userExist;
    }

}
