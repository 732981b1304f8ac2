/*
 * Maps each login field to a JSON key through @SerializedName, for Gson to turn into or out of
 * JSON. Every field is a String, including version and update_date, so values are formatted as
 * text before they are set. With Gson's default settings a field that was never set stays null and
 * is left out of the written JSON.
 */
package com.elnolor.expense.models.login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("app")
    private String mApp;
    @SerializedName("device_type")
    private String mDeviceType;
    @SerializedName("fcm_id")
    private String mFcmId;
    @SerializedName("password")
    private String mPassword;
    @SerializedName("system_id")
    private String mSystemId;
    @SerializedName("update_date")
    private String mUpdateDate;
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("version")
    private String mVersion;


    /**
     * This getter and its setter keep the field's m prefix in their names, unlike the other
     * accessors; the JSON key is app either way.
     */
    public String getmApp() {
        return mApp;
    }

    public void setmApp(String mApp) {
        this.mApp = mApp;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getFcmId() {
        return mFcmId;
    }

    public void setFcmId(String fcmId) {
        mFcmId = fcmId;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getSystemId() {
        return mSystemId;
    }

    public void setSystemId(String systemId) {
        mSystemId = systemId;
    }

    public String getUpdateDate() {
        return mUpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        mUpdateDate = updateDate;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

}
