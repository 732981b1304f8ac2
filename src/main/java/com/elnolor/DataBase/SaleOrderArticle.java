/*
 * Holds one article line of a sale order, with its order number, customer, batch, unit, quantity
 * and price. Price and total are doubles, unlike the string prices in other records. Total is
 * never computed from qty and price here; it is set only by the (qty, total) constructor or
 * setTotal.
 */
package com.elnolor.DataBase;

public class SaleOrderArticle {
    private String   so, customer_id, article, art_desc, batch, uom, barcode;
    private int qty;
    private double price,total;

    /**
     * All strings start null and all numbers at zero.
     */
    public SaleOrderArticle() {

    }
    /**
     * Leaves art_desc and barcode null and total at 0.0, so a caller wanting a line total must
     * multiply qty by price itself or call setTotal.
     */
    public SaleOrderArticle(String so, String customer_id, String article, String batch, String uom, int qty, double price) {
        this.so = so;
        this.customer_id = customer_id;
        this.article = article;
        this.batch = batch;
        this.uom = uom;
        this.qty = qty;
        this.price = price;

    }
    //     just use qty and total for check
    public SaleOrderArticle(int qty, double total) {
        // So, article and batch become "" rather than null, but customer_id, uom, art_desc and
        // barcode stay null.
        this.so = "";
        this.article = "";
        this.batch = "";
        this.qty = qty;
        this.price = 0;
        this.total = total;
    }

    public String getSo() {
        return so;
    }

    public void setSo(String so) {
        this.so = so;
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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getArt_desc() {
        return art_desc;
    }

    public void setArt_desc(String art_desc) {
        this.art_desc = art_desc;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
