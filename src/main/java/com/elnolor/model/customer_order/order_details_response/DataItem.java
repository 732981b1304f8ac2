/*
 * Represents one line of a customer order as read from JSON by Gson. Most fields are bound to
 * snake_case keys with @SerializedName and kept as strings, including prices, quantities, ids and
 * dates. A second group (sapErrorMsg, sapErrorDisplayMsg, sapErrorExist, actualPriceFromSAP and
 * the ArticleBatchWiseQty list) carries no annotation. Nothing in this class fills that group
 * except its setters, so it holds whatever a caller stored or else the defaults of null and false.
 * Getters and setters pass values straight through, with no validation, conversion or null
 * handling.
 */
package com.elnolor.model.customer_order.order_details_response;

import com.google.gson.annotations.SerializedName;
import com.elnolor.model.sap_response_error.ArticleBatchWiseQty;

import java.util.List;

public class DataItem {

    /**
     * The batch, uom, article and barcode values are opaque strings here; nothing in this class
     * checks them against each other.
     */
    @SerializedName("batch")
    private String batch;

    @SerializedName("category")
    private String category;

    @SerializedName("uom")
    private String uom;

    /**
     * Each line carries three price strings, product_price, change_price and increment_price,
     * decoded independently. Any total must be computed by parsing them, since no method here does
     * arithmetic.
     */
    @SerializedName("product_price")
    private String productPrice;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("sub_category_id")
    private String subCategoryId;

    /**
     * product_quantity and change_quantity are separate strings, so a line can report an ordered
     * amount and a changed amount side by side; for example, "10" and "8" stay as text until a
     * caller parses them.
     */
    @SerializedName("product_quantity")
    private String productQuantity;

    @SerializedName("article")
    private String article;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("executive_remarks")
    private String executiveRemarks;

    @SerializedName("external_mc")
    private String externalMc;

    @SerializedName("external_mc_id")
    private String externalMcId;

    @SerializedName("change_quantity")
    private String changeQuantity;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("sub_category")
    private String subCategory;

    @SerializedName("barcode")
    private String barcode;

    @SerializedName("increment_price")
    private String incrementPrice;

    @SerializedName("id")
    private String id;

    @SerializedName("changed_date")
    private String changedDate;

    @SerializedName("article_descriptions")
    private String articleDescriptions;

    /**
     * action is a free string; no fixed set of values is enforced here.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("customer_remarks")
    private String customerRemarks;

    @SerializedName("change_price")
    private String changePrice;

    @SerializedName("ref_no")
    private String refNo;

    @SerializedName("order_type")
    private String orderType;

    @SerializedName("changed_by")
    private String changedBy;

    /**
     * sap_no, ref_no and order_type are read from JSON but, unlike most annotated fields, do not
     * appear in toString.
     */
    @SerializedName("sap_no")
    private String sapNo;

    public String getSapErrorDisplayMsg() {
        return sapErrorDisplayMsg;
    }

    public void setSapErrorDisplayMsg(String sapErrorDisplayMsg) {
        this.sapErrorDisplayMsg = sapErrorDisplayMsg;
    }

    private String sapErrorDisplayMsg;

    public boolean isSapErrorExist() {
        return sapErrorExist;
    }

    public void setSapErrorExist(boolean sapErrorExist) {
        this.sapErrorExist = sapErrorExist;
    }

    /**
     * A primitive boolean, so it reads false until setSapErrorExist(true) is called or a matching
     * sapErrorExist key is decoded; callers cannot tell an unset value from an explicit false.
     */
    private boolean sapErrorExist;


    public String getSapErrorMsg() {
        return sapErrorMsg;
    }

    public void setSapErrorMsg(String sapErrorMsg) {
        this.sapErrorMsg = sapErrorMsg;
    }

    /**
     * Kept apart from sapErrorDisplayMsg, so one item can hold two separate error strings; neither
     * setter touches the other field or sapErrorExist.
     */
    private String sapErrorMsg;




    // SAP ERROR HANDLE
    private List<ArticleBatchWiseQty> articleBatchWiseQties;


    /**
     * Returns the stored list itself, not a copy, so edits through the returned reference change
     * this item. It is null until setArticleBatchWiseQties runs or a key named
     * articleBatchWiseQties is decoded.
     */
    public List<ArticleBatchWiseQty> getArticleBatchWiseQties() {
        return articleBatchWiseQties;
    }

    public void setArticleBatchWiseQties(List<ArticleBatchWiseQty> articleBatchWiseQties) {
        this.articleBatchWiseQties = articleBatchWiseQties;
    }

    public String getActualPriceFromSAP() {
        return actualPriceFromSAP;
    }

    public void setActualPriceFromSAP(String actualPriceFromSAP) {
        this.actualPriceFromSAP = actualPriceFromSAP;
    }

    /**
     * Like the other unannotated fields, actualPriceFromSAP is separate from product_price;
     * storing one never updates the other.
     */
    private String actualPriceFromSAP;

    /**
     * Declared after the accessors yet still bound by Gson, which matches keys to fields by name
     * and ignores declaration order.
     */
    @SerializedName("sale_type")
    private String saleType;


    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getSapNo() {
        return sapNo;
    }

    public void setSapNo(String sapNo) {
        this.sapNo = sapNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getIncrementPrice() {
        return incrementPrice;
    }

    public void setIncrementPrice(String incrementPrice) {
        this.incrementPrice = incrementPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExecutiveRemarks() {
        return executiveRemarks;
    }

    public void setExecutiveRemarks(String executiveRemarks) {
        this.executiveRemarks = executiveRemarks;
    }

    /**
     * Setters here replace the field outright with no trimming or null check; passing null clears
     * the value.
     */
    public void setChangeQuantity(String changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    public String getChangeQuantity() {
        return changeQuantity;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBatch() {
        return batch;
    }

    public void setChangedDate(String changedDate) {
        this.changedDate = changedDate;
    }

    public String getChangedDate() {
        return changedDate;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setArticleDescriptions(String articleDescriptions) {
        this.articleDescriptions = articleDescriptions;
    }

    public String getArticleDescriptions() {
        return articleDescriptions;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getArticle() {
        return article;
    }

    public void setExternalMcId(String externalMcId) {
        this.externalMcId = externalMcId;
    }

    public String getExternalMcId() {
        return externalMcId;
    }

    public void setExternalMc(String externalMc) {
        this.externalMc = externalMc;
    }

    public String getExternalMc() {
        return externalMc;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setChangedBy(String changedBy) {
        this.changedBy = changedBy;
    }

    public String getChangedBy() {
        return changedBy;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setCustomerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
    }

    public String getCustomerRemarks() {
        return customerRemarks;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    public String getChangePrice() {
        return changePrice;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Prints only nineteen JSON-named fields, in an order unrelated to declaration. It leaves out
     * uom, order_id, id, executive_remarks, increment_price, ref_no, order_type, sap_no,
     * sale_type, actualPriceFromSAP and every sap error field.
     */
    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, so an item with only change_quantity
        // "2" set starts DataItem{change_quantity = '2',sub_category = 'null',batch = 'null' and
        // continues the same way.
        return
                "DataItem{" +
                        "change_quantity = '" + changeQuantity + '\'' +
                        ",sub_category = '" + subCategory + '\'' +
                        ",batch = '" + batch + '\'' +
                        ",changed_date = '" + changedDate + '\'' +
                        ",product_price = '" + productPrice + '\'' +
                        ",article_descriptions = '" + articleDescriptions + '\'' +
                        ",product_quantity = '" + productQuantity + '\'' +
                        ",article = '" + article + '\'' +
                        ",external_mc_id = '" + externalMcId + '\'' +
                        ",external_mc = '" + externalMc + '\'' +
                        ",category_id = '" + categoryId + '\'' +
                        ",changed_by = '" + changedBy + '\'' +
                        ",sub_category_id = '" + subCategoryId + '\'' +
                        ",product_id = '" + productId + '\'' +
                        ",action = '" + action + '\'' +
                        ",customer_remarks = '" + customerRemarks + '\'' +
                        ",change_price = '" + changePrice + '\'' +
                        ",category = '" + category + '\'' +
                        ",barcode = '" + barcode + '\'' +
                        "}";
    }
}
