/*
 * Gson model of one line item in an executive order, with each JSON key bound to a field by
 * @SerializedName and every value, including prices and quantity, held as a String.
 */
package com.elnolor.model.executive_order;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Article {

    /**
     * actual_price and price are separate keys with separate fields; nothing here relates them or
     * derives total_price from price times quantity.
     */
    @SerializedName("actual_price")
    private String mActualPrice;
    @SerializedName("article")
    private String mArticle;
    @SerializedName("batch")
    private String mBatch;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("remarks")
    private String mRemarks;
    @SerializedName("total_price")
    private String mTotalPrice;
    @SerializedName("uom")
    private String mUom;
    /**
     * Unlike the m-prefixed fields, barcode is named without a prefix, but Gson still binds it
     * through the annotation.
     */
    @SerializedName("barcode")
    private String barcode;

    public String getBarcode() {
        return barcode;
    }

    /**
     * Stores the given text directly; no format check is made on the barcode.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public String getBatch() {
        return mBatch;
    }

    public void setBatch(String batch) {
        mBatch = batch;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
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

    public String getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        mTotalPrice = totalPrice;
    }

    /**
     * The unit of measure is free text and is not checked against any list of allowed units.
     */
    public String getUom() {
        return mUom;
    }

    public void setUom(String uom) {
        mUom = uom;
    }

}
