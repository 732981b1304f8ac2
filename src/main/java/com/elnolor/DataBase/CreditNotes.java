/*
 * Holds either a credit note line or a per-date summary row. Prices are floats, total is a double
 * and most other values are text, and the summary constructor reuses qty as a line count. Other
 * fields are set through the full constructor or setters.
 */
package com.elnolor.DataBase;

public class CreditNotes {
    private int id, qty, total_image;
    private String customer_id, createdDate, reference, article, art_desc, reason, reason_code, remarks, old_billed_date;
    private float oldprice, newprice;
    /**
     * total is stored as given; nothing here multiplies qty by a price to derive it.
     */
    private double total;

    /**
     * Leaves every String null and every number 0.
     */
    public CreditNotes() {

    }

    // date summary row: number of lines and their total
    public CreditNotes(String createdDate, int count, double total) {
        this.createdDate = createdDate;
        // Example: 3 lines on one date totalling 150.0 give qty 3 and total 150.0, and every other
        // field keeps its default.
        this.qty = count;
        this.total = total;
    }

    /**
     * Fills 13 fields; art_desc and reason_code are left null and must be set through their
     * setters.
     */
    public CreditNotes(int id, String customer_id, String createdDate, String reference, String article, String reason, int qty, float oldprice, float newprice, double total, int total_image, String remarks, String old_billed_date) {
        this.id = id;
        this.customer_id = customer_id;
        this.createdDate = createdDate;
        this.reference = reference;
        this.article = article;
        this.reason = reason;
        this.qty = qty;
        this.oldprice = oldprice;
        this.newprice = newprice;
        this.total = total;
        this.total_image = total_image;
        this.remarks = remarks;
        this.old_billed_date = old_billed_date;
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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason_code() {
        return reason_code;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    public int getQty() {
        return qty;
    }

    /**
     * In summary rows, qty holds the line count rather than a quantity.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public float getOldprice() {
        return oldprice;
    }

    /**
     * oldprice and newprice are floats, so values with many decimal places may be rounded.
     */
    public void setOldprice(float oldprice) {
        this.oldprice = oldprice;
    }

    public float getNewprice() {
        return newprice;
    }

    public void setNewprice(float newprice) {
        this.newprice = newprice;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getTotal_image() {
        return total_image;
    }

    /**
     * total_image is an int stored as given; no images are counted here.
     */
    public void setTotal_image(int total_image) {
        this.total_image = total_image;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOld_billed_date() {
        return old_billed_date;
    }

    public void setOld_billed_date(String old_billed_date) {
        this.old_billed_date = old_billed_date;
    }
}
