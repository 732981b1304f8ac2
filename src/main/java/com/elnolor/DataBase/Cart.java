/*
 * Holds one cart line as plain text fields with getters and setters and no logic. Every value,
 * prices and quantities included, is a String that nothing here parses or checks.
 */
package com.elnolor.DataBase;

public class Cart {
    /**
     * The constructor fills 19 of these 22 fields; id, actual_price and totalOnHoldQty stay null
     * until their setters are called.
     */
    private String id, customer_id, customer_name, article, articleDiscription, UOM, salType, price, quantity, batch, sellPrice, error_indicator, remarks, foc_identification, mc, mc_selection, po_number, barcode, actual_price, parent_article, foc_item, totalOnHoldQty;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public Cart() {

    }

    /**
     * All 19 parameters are Strings in a fixed order, so swapped arguments, such as price and
     * quantity, compile silently and land in the wrong fields. id is not among the parameters.
     */
    public Cart(String customer_id, String customer_name, String article, String articleDiscription, String UOM, String salType, String price, String quantity, String batch, String sellPrice, String error_indicator, String remarks, String foc_identification, String mc, String mc_selection, String po_number, String barcode, String parent_article, String foc_item) {
        this.customer_id = customer_id;
        this.customer_name = customer_name;
        this.article = article;
        this.articleDiscription = articleDiscription;
        this.UOM = UOM;
        this.salType = salType;
        this.price = price;
        this.quantity = quantity;
        this.batch = batch;
        this.sellPrice = sellPrice;
        this.error_indicator = error_indicator;
        this.remarks = remarks;
        this.foc_identification = foc_identification;
        this.mc = mc;
        this.mc_selection = mc_selection;
        this.po_number = po_number;
        this.barcode = barcode;
        this.parent_article = parent_article;
        this.foc_item = foc_item;
    }

    public String getId() {
        return id;
    }

    /**
     * id is kept as text and is not set by either constructor.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getArticleDiscription() {
        return articleDiscription;
    }

    public void setArticleDiscription(String articleDiscription) {
        this.articleDiscription = articleDiscription;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getSalType() {
        return salType;
    }

    public void setSalType(String salType) {
        this.salType = salType;
    }

    public String getPrice() {
        return price;
    }

    /**
     * price, sellPrice and actual_price are separate values; nothing here derives one from
     * another.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * The value is stored as given, so an empty or non-numeric quantity is accepted unchanged.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public String getError_indicator() {
        return error_indicator;
    }

    public void setError_indicator(String error_indicator) {
        this.error_indicator = error_indicator;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFoc_identification() {
        return foc_identification;
    }

    public void setFoc_identification(String foc_identification) {
        this.foc_identification = foc_identification;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMc_selection() {
        return mc_selection;
    }

    public void setMc_selection(String mc_selection) {
        this.mc_selection = mc_selection;
    }

    public String getPo_number() {
        return po_number;
    }

    public void setPo_number(String po_number) {
        this.po_number = po_number;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getActual_price() {
        return actual_price;
    }

    /**
     * This is the only way to set actual_price, which neither constructor fills.
     */
    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getParent_article() {
        return parent_article;
    }

    /**
     * parent_article is kept as plain text; no reference to another Cart object is held.
     */
    public void setParent_article(String parent_article) {
        this.parent_article = parent_article;
    }

    public String getFoc_item() {
        return foc_item;
    }

    /**
     * foc_item and foc_identification are independent fields; setting one does not change the
     * other.
     */
    public void setFoc_item(String foc_item) {
        this.foc_item = foc_item;
    }

    public String getTotalOnHoldQty() {
        return totalOnHoldQty;
    }

    /**
     * This is the only way to set totalOnHoldQty, which neither constructor fills.
     */
    public void setTotalOnHoldQty(String totalOnHoldQty) {
        this.totalOnHoldQty = totalOnHoldQty;
    }
}
