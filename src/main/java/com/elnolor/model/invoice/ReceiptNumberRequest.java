/*
 * Request body sending one employee id under "empId"; left unset it goes out as 0.
 */
package com.elnolor.model.invoice;

import com.google.gson.annotations.SerializedName;

public class ReceiptNumberRequest {

    @SerializedName("empId")
    private int mEmpId;

    public void setEmpId(int empId) {
        mEmpId = empId;
    }

}
