/*
 * Holds one cheque book record decoded by Gson from JSON. Each private field is bound to a
 * snake_case key through @SerializedName, so the Java names can differ from the names in the JSON.
 * Every value, including the range bounds and the last-used and next-available entries, is kept as
 * a String. The getters and setters only read or replace a field, with no checks or conversion.
 */
package com.elnolor.model.cheque_list;

import com.google.gson.annotations.SerializedName;

/**
 * Suppresses unused-member warnings for members that may be reached only through reflection.
 */
@SuppressWarnings("unused")
public class Datum {

    @SerializedName("cheque_book_number")
    private String mChequeBookNumber;
    /**
     * Range end and start are strings, so counting cheques in a book needs parsing first; compared
     * as text, "100" would sort before "99".
     */
    @SerializedName("cheque_range_end")
    private String mChequeRangeEnd;
    @SerializedName("cheque_range_start")
    private String mChequeRangeStart;
    @SerializedName("company_code")
    private String mCompanyCode;
    @SerializedName("emp_id")
    private String mEmpId;
    @SerializedName("last_used")
    private String mLastUsed;
    @SerializedName("next_available")
    private String mNextAvailable;
    @SerializedName("status")
    private String mStatus;

    public String getChequeBookNumber() {
        return mChequeBookNumber;
    }

    public void setChequeBookNumber(String chequeBookNumber) {
        mChequeBookNumber = chequeBookNumber;
    }

    public String getChequeRangeEnd() {
        return mChequeRangeEnd;
    }

    public void setChequeRangeEnd(String chequeRangeEnd) {
        mChequeRangeEnd = chequeRangeEnd;
    }

    public String getChequeRangeStart() {
        return mChequeRangeStart;
    }

    public void setChequeRangeStart(String chequeRangeStart) {
        mChequeRangeStart = chequeRangeStart;
    }

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        mCompanyCode = companyCode;
    }

    public String getEmpId() {
        return mEmpId;
    }

    public void setEmpId(String empId) {
        mEmpId = empId;
    }

    public String getLastUsed() {
        return mLastUsed;
    }

    public void setLastUsed(String lastUsed) {
        mLastUsed = lastUsed;
    }

    public String getNextAvailable() {
        return mNextAvailable;
    }

    public void setNextAvailable(String nextAvailable) {
        mNextAvailable = nextAvailable;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
