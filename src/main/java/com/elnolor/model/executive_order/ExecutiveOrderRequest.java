/*
 * Gson maps an executive's order onto this class: header values such as customer, company,
 * country, date and sale order number sit beside two line-item lists. The article list holds this
 * package's Article. The onhold list holds a different class that has the same simple name and
 * comes from another package. All scalar values are Strings, and no accessor checks or derives
 * anything, so total_price is whatever the caller sets.
 */
package com.elnolor.model.executive_order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ExecutiveOrderRequest {

    /**
     * This field has no m prefix, so its accessors are named getCustomer_name and
     * setCustomer_name.
     */
    @SerializedName("customer_name")
    private String customer_name;

    /**
     * This list stays null until it is set or read from JSON; Gson by default leaves null fields
     * out when serializing, so an unset list sends no "article" key at all.
     */
    @SerializedName("article")
    private List<Article> mArticle;
    /**
     * The fully qualified name is needed because the simple name Article already means this
     * package's class; the two lists hold different types.
     */
    @SerializedName("onhold")
    private List<com.elnolor.model.onhold.onhold_submit.Article> onhold;

    public List<Article> getArticle() {
        return mArticle;
    }

    /**
     * The field keeps the caller's list reference, so changes the caller makes to that list
     * afterwards show up in this request.
     */
    public void setArticle(List<Article> article) {
        mArticle = article;
    }

    public List<com.elnolor.model.onhold.onhold_submit.Article> getOnhold() {
        return onhold;
    }

    public void setOnhold(List<com.elnolor.model.onhold.onhold_submit.Article> onhold) {
        this.onhold = onhold;
    }

    @SerializedName("company_code")
    private String mCompanyCode;
    /**
     * The field and its accessors use the spelling mCounrtyId and getCounrtyId as written, while
     * the JSON key is country_id.
     */
    @SerializedName("country_id")
    private String mCounrtyId;
    @SerializedName("customer_id")
    private String mCustomerId;
    @SerializedName("date")
    private String mDate;
    @SerializedName("executive_id")
    private String mExecutiveId;
    @SerializedName("sale_order_number")
    private String mSaleOrderNumber;
    @SerializedName("sale_type")
    private String mSaleType;
    /**
     * The total is a plain String set by the caller and is not computed from the article list.
     */
    @SerializedName("total_price")
    private String mTotalPrice;

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        mCompanyCode = companyCode;
    }

    public String getCounrtyId() {
        return mCounrtyId;
    }

    public void setCounrtyId(String counrtyId) {
        mCounrtyId = counrtyId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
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

}
