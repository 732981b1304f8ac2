/*
 * Holds one record of customer, article, quantity, pricing and free-goods data that other code
 * fills and reads; no method computes or checks anything. Most values, price and sellPrice
 * included, are strings, while qty and id are ints, total a double and discount a float. Each
 * constructor fills a different subset of fields and leaves the rest at Java defaults, so what a
 * getter returns depends on which constructor or setters built the object. Total is never derived
 * from qty and price here; it is only what a caller passed in.
 */
package com.elnolor.DataBase;

public class Proforma {
    /**
     * Prices are text, so callers must parse price and sellPrice before doing arithmetic, and an
     * unset one is null rather than zero.
     */
    private String customer_id, createdDate,batch, customer_name, article, art_desc, salType, uom, price, barcode, mc,foc, sellPrice, mc_selection, foc_identification, externalMc;
    private int qty, id;
    /**
     * Set only by the (qty, total) constructor or setTotal; every other constructor leaves it at
     * 0.0.
     */
    private double total;
    private float discount;


    /**
     * Every string field starts null and every number starts at zero until setters run.
     */
    public Proforma() {

    }

    /**
     * Only article and qty are filled; id stays 0 and all other strings stay null.
     */
    public Proforma(String article, int qty){
        this.id = this.id;
        this.article = article;
        this.qty = qty;
    }
    // total && qty
    public Proforma(int qty, double total) {
        // Article and price get non-null defaults here, so code that reads them gets "" and "0.0"
        // rather than null; the remaining strings are still null.
        this.article = "";
        this.price = "0.0";
        this.total = total;
        this.qty = qty;
    }

    /**
     * Carries id, article, qty, price and foc only; customer fields, discount and total stay at
     * their defaults.
     */
    public Proforma(int id, String article, int qty, String price, String foc) {
        this.id = id;
        this.article = article;
        this.qty = qty;
        this.price = price;
        this.foc = foc;
    }
    /**
     * Same as the five-argument form without foc, which therefore stays null.
     */
    public Proforma(int id, String article, int qty, String price) {
        this.id = id;
        this.article = article;
        this.qty = qty;
        this.price = price;
    }


    /**
     * Fills the customer-facing fields but not id, total, art_desc, uom, barcode, salType or the
     * selection fields, so id is 0 and total 0.0 on objects built this way.
     */
    public Proforma(String customer_id, String article, int qty,String price, String createdDate, String customer_name, float discount, String mc, String foc, String batch, String sellPrice) {
        this.customer_id = customer_id;
        this.article = article;
        this.qty = qty;
        this.price = price;
        this.createdDate = createdDate;
        this.customer_name = customer_name;
        this.discount = discount;
        this.mc = mc;
        this.foc = foc;
        this.batch = batch;
        this.sellPrice = sellPrice;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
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

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }


    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }


    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getArt_desc() {
        return art_desc;
    }

    public void setArt_desc(String art_desc) {
        this.art_desc = art_desc;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    /**
     * Returned as stored text; "0.0" when built by the (qty, total) constructor.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getFoc() {
        return foc;
    }

    public void setFoc(String foc) {
        this.foc = foc;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getMc_selection() {
        return mc_selection;
    }

    public void setMc_selection(String mc_selection) {
        this.mc_selection = mc_selection;
    }

    public String getFoc_identification() {
        return foc_identification;
    }

    public void setFoc_identification(String foc_identification) {
        this.foc_identification = foc_identification;
    }

    public String getSalType() {
        return salType;
    }

    public void setSalType(String salType) {
        this.salType = salType;
    }

    public String getExternalMc() {
        return externalMc;
    }

    public void setExternalMc(String externalMc) {
        this.externalMc = externalMc;
    }
}
