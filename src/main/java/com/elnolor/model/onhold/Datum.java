/*
 * Holds one on-hold item row as Gson maps it from JSON, combining customer, company, article,
 * pricing, foc_item and foc_identification details in a single flat record. Every field is a
 * String, including prices, quantities and counts, so Gson writes JSON numbers in as their text
 * and any arithmetic needs parsing first. The getters and setters just read and replace fields
 * with no validation, so empty strings and nulls pass through as sent.
 */
package com.elnolor.model.onhold;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the order summary row type, this class does not implement Serializable, so Java object
 * serialization of an instance throws NotSerializableException.
 */
public class Datum {

    /**
     * actual_price, price and sell_price are three independent keys; nothing here derives one from
     * another, so each must be set on its own.
     */
    @SerializedName("actual_price")
    private String mActualPrice;
    @SerializedName("article")
    private String mArticle;
    @SerializedName("article_description")
    private String mArticleDescription;
    @SerializedName("barcode")
    private String mBarcode;
    @SerializedName("batch")
    private String mBatch;
    @SerializedName("company_id")
    private String mCompanyId;
    @SerializedName("country_id")
    private String mCountryId;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("customer_id")
    private String mCustomerId;
    @SerializedName("customer_name")
    private String mCustomerName;
    @SerializedName("executive_id")
    private String mExecutiveId;
    /**
     * foc_identification and foc_item are stored as raw strings with no fixed set of values
     * checked here; callers comparing them must match the exact text sent, including case.
     */
    @SerializedName("foc_identification")
    private String mFocIdentification;
    @SerializedName("foc_item")
    private String mFocItem;
    /**
     * id is text like every other identifier here, so two rows match only if their strings are
     * exactly equal.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("mc")
    private String mMc;
    @SerializedName("mc_selection")
    private String mMcSelection;
    /**
     * parent_article is a separate key from article, and both are kept as text; no relation
     * between them is enforced here.
     */
    @SerializedName("parent_article")
    private String mParentArticle;
    /**
     * Stored as text, so a value sent as a JSON string keeps any leading zeros.
     */
    @SerializedName("po_number")
    private String mPoNumber;
    @SerializedName("price")
    private String mPrice;
    /**
     * Quantity as text: a JSON 4 becomes "4", and an absent key leaves null, so Integer.parseInt
     * on it would throw.
     */
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("remarks")
    private String mRemarks;
    @SerializedName("sale_type")
    private String mSaleType;
    @SerializedName("sell_price")
    private String mSellPrice;
    @SerializedName("uom")
    private String mUom;
    /**
     * The key here is updated_at, while the order product row uses update_at; each annotation must
     * match the key its own response sends.
     */
    @SerializedName("updated_at")
    private String mUpdatedAt;
    /**
     * companyName and totalArticle lack the m prefix, which does not affect mapping since Gson
     * reads the annotated keys company_name and total_article.
     */
    @SerializedName("company_name")
    private String companyName;
    /**
     * total_article is a count stored as a String, so "12" must be parsed before comparing sizes;
     * comparing the strings puts "12" before "9".
     */
    @SerializedName("total_article")
    private String totalArticle;

    public String getTotalArticle() {
        return totalArticle;
    }

    public void setTotalArticle(String totalArticle) {
        this.totalArticle = totalArticle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getActualPrice() {
        return mActualPrice;
    }

    public void setActualPrice(String actualPrice) {
        mActualPrice = actualPrice;
    }

    public String getArticle() {
        return mArticle;
    }

    public void setArticle(String article) {
        mArticle = article;
    }

    public String getArticleDescription() {
        return mArticleDescription;
    }

    public void setArticleDescription(String articleDescription) {
        mArticleDescription = articleDescription;
    }

    public String getBarcode() {
        return mBarcode;
    }

    public void setBarcode(String barcode) {
        mBarcode = barcode;
    }

    public String getBatch() {
        return mBatch;
    }

    public void setBatch(String batch) {
        mBatch = batch;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String companyId) {
        mCompanyId = companyId;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String countryId) {
        mCountryId = countryId;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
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

    public String getExecutiveId() {
        return mExecutiveId;
    }

    public void setExecutiveId(String executiveId) {
        mExecutiveId = executiveId;
    }

    public String getFocIdentification() {
        return mFocIdentification;
    }

    public void setFocIdentification(String focIdentification) {
        mFocIdentification = focIdentification;
    }

    public String getFocItem() {
        return mFocItem;
    }

    public void setFocItem(String focItem) {
        mFocItem = focItem;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getMc() {
        return mMc;
    }

    public void setMc(String mc) {
        mMc = mc;
    }

    public String getMcSelection() {
        return mMcSelection;
    }

    public void setMcSelection(String mcSelection) {
        mMcSelection = mcSelection;
    }

    public String getParentArticle() {
        return mParentArticle;
    }

    public void setParentArticle(String parentArticle) {
        mParentArticle = parentArticle;
    }

    public String getPoNumber() {
        return mPoNumber;
    }

    public void setPoNumber(String poNumber) {
        mPoNumber = poNumber;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public void setRemarks(String remarks) {
        mRemarks = remarks;
    }

    public String getSaleType() {
        return mSaleType;
    }

    public void setSaleType(String saleType) {
        mSaleType = saleType;
    }

    public String getSellPrice() {
        return mSellPrice;
    }

    public void setSellPrice(String sellPrice) {
        mSellPrice = sellPrice;
    }

    public String getUom() {
        return mUom;
    }

    public void setUom(String uom) {
        mUom = uom;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
