/*
 * Gson maps one order row from an order response onto this class: each field is bound to a
 * snake_case JSON key by its @SerializedName, and every value is held as a String, even prices,
 * counts and timestamps. A key absent from the JSON leaves its field null, and no accessor checks
 * or converts anything. Callers read the row through the getters or change it through the setters.
 * toString reports only the first seven order fields, not the customer, price, area or company
 * details.
 */
package com.elnolor.model.customer_order.order_response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works with default Java serialization because every field is a String; no
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class DataItem implements Serializable {

    /**
     * Gson finds fields by reflection, so the JSON key comes from this annotation and not from the
     * Java field name; renaming the field is safe, but changing the string breaks the mapping.
     */
    @SerializedName("order_status")
    private String orderStatus;

    @SerializedName("executive_id")
    private String executiveId;

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("id")
    private String id;

    @SerializedName("customer_id")
    private String customerId;

    @SerializedName("customer_name")
    private String customerName;

    /**
     * The total is kept as text exactly as received, so a caller must parse it before doing
     * arithmetic and must handle null when the key is missing.
     */
    @SerializedName("total_price")
    private String totalPrice;

    /**
     * The product count is a String too; "3" and "03" are different values here and are only equal
     * once parsed.
     */
    @SerializedName("total_product")
    private String totalProduct;

    @SerializedName("customer_group")
    private String customerGroup;

    @SerializedName("customer_group_name")
    private String customerGroupName;

    @SerializedName("area")
    private String area;

    @SerializedName("area_name")
    private String areaName;

    /**
     * These accessors sit above the field they use; Java and Gson do not care about declaration
     * order, because Gson binds to the annotated field and not to getters.
     */
    public String getThreeDigit() {
        return threeDigit;
    }

    public void setThreeDigit(String threeDigit) {
        this.threeDigit = threeDigit;
    }

    @SerializedName("three_digit")
    private String threeDigit;

    @SerializedName("company_name")
    private String companyName;

    @SerializedName("default_location")
    private String defaultLocation;

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    @SerializedName("po_number")
    private String poNumber;

    public String getOmanMultipleStock() {
        return omanMultipleStock;
    }

    public void setOmanMultipleStock(String omanMultipleStock) {
        this.omanMultipleStock = omanMultipleStock;
    }

    /**
     * Held as raw text with no parsing or defaulting, so whatever form the server sends is handed
     * on unchanged.
     */
    @SerializedName("oman_multiple_stock")
    private String omanMultipleStock;

    public String getCustomerGroup() {
        return customerGroup;
    }

    public void setCustomerGroup(String customerGroup) {
        this.customerGroup = customerGroup;
    }

    public String getCustomerGroupName() {
        return customerGroupName;
    }

    public void setCustomerGroupName(String customerGroupName) {
        this.customerGroupName = customerGroupName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalProduct() {
        return totalProduct;
    }

    public void setTotalProduct(String totalProduct) {
        this.totalProduct = totalProduct;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDefaultLocation() {
        return defaultLocation;
    }

    public void setDefaultLocation(String defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    /**
     * Setters store the argument as is, null included, with no validation, so a null set here
     * reads back as null.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setExecutiveId(String executiveId) {
        this.executiveId = executiveId;
    }

    public String getExecutiveId() {
        return executiveId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Only order_status, executive_id, company_id, updated_at, created_at, id and customer_id are
     * printed; a log line from this method will not show names, totals, area, po_number or the
     * other fields.
     */
    @Override
    public String toString() {
        return
                "DataItem{" +
                        "order_status = '" + orderStatus + '\'' +
                        ",executive_id = '" + executiveId + '\'' +
                        ",company_id = '" + companyId + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",customer_id = '" + customerId + '\'' +
                        "}";
    }
}
