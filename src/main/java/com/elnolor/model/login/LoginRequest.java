/*
 * Carries the login fields the app sends, each serialized under the key in its SerializedName
 * annotation. All seven values are strings and start out null. A default Gson instance leaves null
 * fields out of the JSON it writes, so any field whose setter is never called drops its key from
 * the request entirely rather than sending null.
 */
package com.elnolor.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

      @SerializedName("device_type")
      private String mDeviceType;
      @SerializedName("fcm_id")
      private String mFcmId;
      /**
       * Kept as the plain String it was given. Nothing in this class transforms or clears the
       * value.
       */
      @SerializedName("password")
      private String mPassword;
      @SerializedName("system_id")
      private String mSystemId;
      /**
       * The update date is passed through as text, so the caller decides its format.
       */
      @SerializedName("update_date")
      private String mUpdateDate;
      @SerializedName("user_name")
      private String mUserName;
      @SerializedName("version")
      private String mVersion;

      public String getDeviceType() {
            return mDeviceType;
        }

      public void setDeviceType(String mDeviceType) {
            this.mDeviceType = mDeviceType;
        }

      public String getFcmId() {
            return mFcmId;
        }

      public void setFcmId(String mFcmId) {
            this.mFcmId = mFcmId;
        }

      public String getPassword() {
            return mPassword;
        }

      public void setPassword(String mPassword) {
            this.mPassword = mPassword;
        }

      public String getSystemId() {
            return mSystemId;
        }

      public void setSystemId(String mSystemId) {
            this.mSystemId = mSystemId;
        }

      public String getUpdateDate() {
            return mUpdateDate;
        }

      public void setUpdateDate(String mUpdateDate) {
            this.mUpdateDate = mUpdateDate;
        }

      public String getUserName() {
            return mUserName;
        }

      public void setUserName(String mUserName) {
            this.mUserName = mUserName;
        }

      public String getVersion() {
            return mVersion;
        }

      public void setVersion(String mVersion) {
            this.mVersion = mVersion;
        }

  }
