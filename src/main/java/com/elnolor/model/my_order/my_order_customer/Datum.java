/*
 * Holds one sale order summary row mapped by Gson from JSON, with every value, including amounts
 * and dates, kept as the text it arrived as. It implements Serializable so whole instances can
 * pass through Java serialization, and the accessors simply read and replace fields.
 */
package com.elnolor.model.my_order.my_order_customer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and makes previously serialized instances fail to load with
 * InvalidClassException.
 */
public class Datum implements Serializable {

    @SerializedName("company_code")
    private String mCompanyCode;
    @SerializedName("company_name")
    private String mCompanyName;
    /**
     * The JSON key is matched by exact spelling, so it and the annotation must change together;
     * the accessor names follow the same spelling.
     */
    @SerializedName("counrty_id")
    private String mCounrtyId;
    @SerializedName("create_at")
    private String mCreateAt;
    @SerializedName("customer_id")
    private String mCustomerId;
    @SerializedName("customer_name")
    private String mCustomerName;
    /**
     * date, create_at and update_at are separate keys stored as unparsed strings; no format is
     * checked here.
     */
    @SerializedName("date")
    private String mDate;
    @SerializedName("executive_id")
    private String mExecutiveId;
    @SerializedName("id")
    private String mId;
    @SerializedName("sale_order_number")
    private String mSaleOrderNumber;
    @SerializedName("sale_type")
    private String mSaleType;
    /**
     * Kept as a String: Gson turns a JSON number into its text, so 1250.5 arrives as "1250.5", and
     * callers must parse it before any arithmetic.
     */
    @SerializedName("total_price")
    private String mTotalPrice;
    @SerializedName("update_at")
    private String mUpdateAt;

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        mCompanyCode = companyCode;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getCounrtyId() {
        return mCounrtyId;
    }

    public void setCounrtyId(String counrtyId) {
        mCounrtyId = counrtyId;
    }

    public String getCreateAt() {
        return mCreateAt;
    }

    public void setCreateAt(String createAt) {
        mCreateAt = createAt;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String customerName) {
        mCustomerName = customerName;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getExecutiveId() {
        return mExecutiveId;
    }

    public void setExecutiveId(String executiveId) {
        mExecutiveId = executiveId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getSaleOrderNumber() {
        return mSaleOrderNumber;
    }

    public void setSaleOrderNumber(String saleOrderNumber) {
        mSaleOrderNumber = saleOrderNumber;
    }

    public String getSaleType() {
        return mSaleType;
    }

    public void setSaleType(String saleType) {
        mSaleType = saleType;
    }

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        mTotalPrice = totalPrice;
    }

    public String getUpdateAt() {
        return mUpdateAt;
    }

    public void setUpdateAt(String updateAt) {
        mUpdateAt = updateAt;
    }

}
