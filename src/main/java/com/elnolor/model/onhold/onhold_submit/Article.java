/*
 * Holds one line item of an on-hold submission as a Gson-mapped bean: each @SerializedName ties a
 * private field to a snake_case JSON key, so Gson reads and writes the fields directly by
 * reflection, and the getters and setters serve only Java callers. Every field is a String, prices
 * and quantity included, so no parsing, rounding or range check happens here. A field absent from
 * incoming JSON stays null, and with a default Gson instance a null field is left out of the
 * outgoing JSON.
 */
package com.elnolor.model.onhold.onhold_submit;

import com.google.gson.annotations.SerializedName;

public class Article {

    /**
     * The four price fields (actual_price, price, sell_price, total_price) are separate strings
     * with no link kept between them. total_price is not worked out from price and quantity in
     * this class, so a caller that changes one must set the others itself.
     */
    @SerializedName("actual_price")
    private String mActualPrice;
    @SerializedName("article")
    private String mArticle;
    @SerializedName("barcode")
    private String mBarcode;
    @SerializedName("batch")
    private String mBatch;
    @SerializedName("customer_id")
    private String mCustomerId;
    @SerializedName("customer_name")
    private String mCustomerName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("foc_identification")
    private String mFocIdentification;
    /**
     * foc_item and foc_identification sit beside parent_article as independent strings. Nothing
     * here ties one article to another, so any pairing must be kept by whoever fills the list.
     */
    @SerializedName("foc_item")
    private String mFocItem;
    @SerializedName("mc")
    private String mMc;
    @SerializedName("mc_selection")
    private String mMcSelection;
    @SerializedName("parent_article")
    private String mParentArticle;
    @SerializedName("po_number")
    private String mPoNumber;
    @SerializedName("price")
    private String mPrice;
    /**
     * Quantity stays text, so a value such as "2.5" or "" passes through unchecked. A caller doing
     * arithmetic must parse it and handle a NumberFormatException.
     */
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("remarks")
    private String mRemarks;
    @SerializedName("sale_order_number")
    private String mSaleOrderNumber;
    @SerializedName("sale_type")
    private String mSaleType;
    @SerializedName("sell_price")
    private String mSellPrice;
    @SerializedName("total_price")
    private String mTotalPrice;
    @SerializedName("uom")
    private String mUom;

    public String getActualPrice() {
        return mActualPrice;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or validation. The
     * parameter names shadow the fields, which is why each assignment needs this.
     */
    public void setActualPrice(String mActualPrice) {
        this.mActualPrice = mActualPrice;
    }

    public String getArticle() {
        return mArticle;
    }

    public void setArticle(String mArticle) {
        this.mArticle = mArticle;
    }

    public String getBarcode() {
        return mBarcode;
    }

    public void setBarcode(String mBarcode) {
        this.mBarcode = mBarcode;
    }

    public String getBatch() {
        return mBatch;
    }

    public void setBatch(String mBatch) {
        this.mBatch = mBatch;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String mCustomerName) {
        this.mCustomerName = mCustomerName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getFocIdentification() {
        return mFocIdentification;
    }

    public void setFocIdentification(String mFocIdentification) {
        this.mFocIdentification = mFocIdentification;
    }

    public String getFocItem() {
        return mFocItem;
    }

    public void setFocItem(String mFocItem) {
        this.mFocItem = mFocItem;
    }

    public String getMc() {
        return mMc;
    }

    public void setMc(String mMc) {
        this.mMc = mMc;
    }

    public String getMcSelection() {
        return mMcSelection;
    }

    public void setMcSelection(String mMcSelection) {
        this.mMcSelection = mMcSelection;
    }

    public String getParentArticle() {
        return mParentArticle;
    }

    public void setParentArticle(String mParentArticle) {
        this.mParentArticle = mParentArticle;
    }

    public String getPoNumber() {
        return mPoNumber;
    }

    public void setPoNumber(String mPoNumber) {
        this.mPoNumber = mPoNumber;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String mQuantity) {
        this.mQuantity = mQuantity;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public void setRemarks(String mRemarks) {
        this.mRemarks = mRemarks;
    }

    public String getSaleOrderNumber() {
        return mSaleOrderNumber;
    }

    public void setSaleOrderNumber(String mSaleOrderNumber) {
        this.mSaleOrderNumber = mSaleOrderNumber;
    }

    public String getSaleType() {
        return mSaleType;
    }

    public void setSaleType(String mSaleType) {
        this.mSaleType = mSaleType;
    }

    public String getSellPrice() {
        return mSellPrice;
    }

    public void setSellPrice(String mSellPrice) {
        this.mSellPrice = mSellPrice;
    }

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(String mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
    }

    public String getUom() {
        return mUom;
    }

    public void setUom(String mUom) {
        this.mUom = mUom;
    }

}
