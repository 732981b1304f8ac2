/*
 * Gson-mapped reply to updating an expense: a success flag and a message; an absent "status" key
 * leaves the flag false.
 */
package com.elnolor.expense.models.update_expense;

import com.google.gson.annotations.SerializedName;

public class UpdateExpenseResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("message")
    private String mMessage;

    public boolean isStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

}
