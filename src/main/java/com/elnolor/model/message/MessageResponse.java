/*
 * Carries a JSON reply's message text, success flag and numeric status code, each read by Gson
 * from the key in its annotation.
 */
package com.elnolor.model.message;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("message")
    private String mMessage;
    /**
     * Boxed, so an absent status stays null, and unboxing it in a condition would throw.
     */
    @SerializedName("status")
    private Boolean mStatus;
    @SerializedName("status_code")
    private Long mStatusCode;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }

}
