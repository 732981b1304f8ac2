/*
 * Plain holder of one batch's stock in one warehouse, all three values Strings; no field has a
 * SerializedName, so a Gson mapping binds by the bare field names.
 */
package com.elnolor.model.sap_response_error;

public class ArticleBatchWiseQty {

    private String warehouse;
    private String batch;
    private String stock;

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

}
