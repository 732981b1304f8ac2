/*
 * Gson-mapped reply using "result" and "msg" keys instead of status and message; an absent result
 * reads false.
 */
package com.elnolor.model.grv_request;

import com.google.gson.annotations.SerializedName;

public class GRVRequestResponse {

    @SerializedName("result")
    private boolean mResult;
    @SerializedName("msg")
    private String mMsg;

    public boolean getResult() {
        return mResult;
    }

    public String getMsg() {
        return mMsg;
    }

}
