/*
 * Holds one request line: id, customer, article with description and batch, reason, quantity, unit
 * of measure, current price and total, plus status and remarks. Besides the empty and the full
 * constructor, a three-argument one builds a summary row with only quantity, price and total.
 * Values are stored as given, and no field is computed from another.
 */
package com.elnolor.DataBase;

public class GRVRequest {
    private int id, qty;
    private String customer_id, article, art_desc, batch, reason, UOM, status, remarks;
    private float curprice;
    private double total;

    public GRVRequest() {

    }

    // total row: quantity and value of all lines
    public GRVRequest(int qty, float curprice, double total) {
        // Article and batch become empty strings rather than null, so a total row still yields
        // text for them; id stays 0, and customer, description, reason and UOM stay null.
        this.article = "";
        this.batch = "";
        this.qty = qty;
        this.curprice = curprice;
        this.total = total;
    }

    /**
     * The total is taken as passed and not computed from qty times curprice, so the caller keeps
     * the two consistent; status and remarks are not set here.
     */
    public GRVRequest(int id, String customer_id, String article, String art_desc, String batch, String reason, int qty, float curprice, double total, String UOM) {
        this.id = id;
        this.customer_id = customer_id;
        this.article = article;
        this.art_desc = art_desc;
        this.batch = batch;
        this.reason = reason;
        this.qty = qty;
        this.curprice = curprice;
        this.total = total;
        this.UOM = UOM;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getArt_desc() {
        return art_desc;
    }

    public void setArt_desc(String art_desc) {
        this.art_desc = art_desc;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public float getCurprice() {
        return curprice;
    }

    public void setCurprice(float curprice) {
        this.curprice = curprice;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    /**
     * No constructor or setter in this class assigns status or remarks, so on objects built
     * through these methods both getters return null.
     */
    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }
}
