/*
 * Holds an approved credit note line with its employee, customer, status and sales order details.
 * Prices are floats, total is a double and most other values are text. The 19-argument constructor
 * fills every field, and setters exist for most of them.
 */
package com.elnolor.DataBase;

public class CreditNotes_approved {
    private int id, qty, total_image;
    private String customer_id, createdDate, reference, article, reason, reason_code, remarks, employeename, employeeid, customername, status, time, SO_no;
    private float oldprice, newprice;
    /**
     * total is stored as passed; it is not computed from qty and the prices.
     */
    private double total;

    /**
     * Leaves every String null, status included, and every number 0.
     */
    public CreditNotes_approved() {

    }

    /**
     * The parameter order differs from the field order: status comes before reason_code and
     * remarks, and time and SO_no come last, so mix-ups among these Strings compile silently.
     */
    public CreditNotes_approved(int id, String customer_id, String createdDate, String reference, String article, String reason, int qty, float oldprice, float newprice, double total, int total_image, String employeename, String employeeid, String customername, String status, String reason_code, String remarks, String time, String SO_no) {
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
        this.employeename = employeename;
        this.employeeid = employeeid;
        this.customername = customername;
        this.status = status;
        this.reason_code = reason_code;
        this.remarks = remarks;
        this.time = time;
        this.SO_no = SO_no;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getTime() {
        return time;
    }

    /**
     * time is kept apart from createdDate as its own text field.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getSO_no() {
        return SO_no;
    }

    /**
     * SO_no is stored as text and is not checked against any order.
     */
    public void setSO_no(String SO_no) {
        this.SO_no = SO_no;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public float getOldprice() {
        return oldprice;
    }

    public void setOldprice(float oldprice) {
        this.oldprice = oldprice;
    }

    public float getNewprice() {
        return newprice;
    }

    public void setNewprice(float newprice) {
        // newprice is a float like oldprice, and no check ties one to the other.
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
     * status and total_image can only be set through the full constructor.
     */
    public String getStatus() {
        return status;
    }
}
