/*
 * Holds one user record as Gson maps it from JSON. Each field is filled from the key named in its
 * @SerializedName annotation, not from the Java field name. The getters and setters only read and
 * replace those fields, with no checks or conversion. Flags and dates arrive as text, while
 * login_date is left untyped.
 */
package com.elnolor.model.login;

import com.google.gson.annotations.SerializedName;

public class UserDetail {

    /**
     * Every field is a nullable reference, so a key missing from the JSON, or sent as null, leaves
     * it null; callers comparing flags such as is_active must guard for that.
     */
    @SerializedName("app")
    private String mApp;
    @SerializedName("id")
    private String mId;
    @SerializedName("is_active")
    private String mIsActive;
    @SerializedName("login_date")
    private Object mLoginDate;
    /**
     * Not transient, so serializing this object back to JSON with Gson writes it under the
     * password key like any other field.
     */
    @SerializedName("password")
    private String mPassword;
    @SerializedName("reference_table")
    private String mReferenceTable;
    @SerializedName("system_active")
    private String mSystemActive;
    @SerializedName("system_id")
    private String mSystemId;
    @SerializedName("temp_pass")
    private String mTempPass;
    @SerializedName("updated_date")
    private String mUpdatedDate;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("user_name")
    private String mUserName;

    public String getApp() {
        return mApp;
    }

    public void setApp(String app) {
        mApp = app;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public void setIsActive(String isActive) {
        mIsActive = isActive;
    }

    public Object getLoginDate() {
        return mLoginDate;
    }

    public void setLoginDate(Object loginDate) {
        mLoginDate = loginDate;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getReferenceTable() {
        return mReferenceTable;
    }

    public void setReferenceTable(String referenceTable) {
        mReferenceTable = referenceTable;
    }

    public String getSystemActive() {
        return mSystemActive;
    }

    public void setSystemActive(String systemActive) {
        mSystemActive = systemActive;
    }

    public String getSystemId() {
        return mSystemId;
    }

    public void setSystemId(String systemId) {
        mSystemId = systemId;
    }

    public String getTempPass() {
        return mTempPass;
    }

    public void setTempPass(String tempPass) {
        mTempPass = tempPass;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        mUpdatedDate = updatedDate;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

}
