/*
 * Record of one customer document line: date, document, customer number and name, article with
 * description, batch, quantity and aged days, plus an executive name. Only executive can change
 * after construction; the single constructor fixes everything else.
 */
package com.elnolor.DataBase;

public class Holding {
    private String date, document, article, batch, customerName, prodcutDescription, executive;
    private int customer, qty, aged_days;

    /**
     * Sets every field except executive, which starts null until setExecutive is called; nothing
     * here checks qty or aged_days for sign.
     */
    public Holding(String date, String document, int customer, String article, int qty, int aged_days, String batch, String customerName, String prodcutDescription) {
        this.date = date;
        this.document = document;
        this.customer = customer;
        this.article = article;
        this.qty = qty;
        this.aged_days = aged_days;
        this.batch = batch;
        this.customerName = customerName;
        this.prodcutDescription = prodcutDescription;
    }

    public String getDate() {
        return date;
    }

    public String getDocument() {
        return document;
    }

    public int getCustomer() {
        return customer;
    }

    public String getArticle() {
        return article;
    }

    public int getQty() {
        return qty;
    }

    public int getAged_days() {
        return aged_days;
    }

    public String getBatch() {
        return batch;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getProdcutDescription() {
        return prodcutDescription;
    }

    public String getExecutive() {
        return executive;
    }

    public void setExecutive(String executive) {
        this.executive = executive;
    }
}
