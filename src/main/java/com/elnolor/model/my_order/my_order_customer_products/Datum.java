/*
 * Holds one product line of an order as Gson maps it from JSON. Prices, quantity and dates are
 * kept as received text, and no link is made here between price, quantity and total. Accessors
 * read and replace the fields directly.
 */
package com.elnolor.model.my_order.my_order_customer_products;

import com.google.gson.annotations.SerializedName;

public class Datum {

    /**
     * This field lacks the m prefix of its neighbours, which does not matter for mapping because
     * Gson uses the annotated barcode key.
     */
    @SerializedName("barcode")
    private String barcode;
    /**
     * actual_price, price and total_price are separate keys stored independently; nothing here
     * recomputes total_price from price and quantity, so a changed quantity leaves the total as it
     * was.
     */
    @SerializedName("actual_price")
    private String mActualPrice;
    @SerializedName("article")
    private String mArticle;
    @SerializedName("batch")
    private String mBatch;
    @SerializedName("created_at")
    private String mCreatedAt;
    @SerializedName("description")
    private String mDescription;
    /**
     * id and order_id are distinct keys, both kept as strings, so matching rows to an order means
     * comparing text, where "07" and "7" differ.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("order_id")
    private String mOrderId;
    @SerializedName("price")
    private String mPrice;
    /**
     * Quantity is text too: a JSON 3 arrives as "3", and parsing it with Integer.parseInt would
     * fail on a decimal such as "2.5".
     */
    @SerializedName("quantity")
    private String mQuantity;
    @SerializedName("remarks")
    private String mRemarks;
    @SerializedName("total_price")
    private String mTotalPrice;
    @SerializedName("uom")
    private String mUom;
    @SerializedName("update_at")
    private String mUpdateAt;

    public String getBarcode() {
        return barcode;
    }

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

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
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

    public String getUom() {
        return mUom;
    }

    public void setUom(String uom) {
        mUom = uom;
    }

    public String getUpdateAt() {
        return mUpdateAt;
    }

    public void setUpdateAt(String updateAt) {
        mUpdateAt = updateAt;
    }

}
