/*
 * Mutable holder of six String values (customer_id, article, and four foc_ quantity and uom
 * values) with a getter and setter for each; no constructor is declared, so all of them start
 * null.
 */
package com.elnolor.DataBase;

public class ParentArticle {

    private String customer_id;
    /**
     * Quantities are kept as text, so parsing and validating foc_min_qty and foc_item_qty fall to
     * whoever reads them.
     */
    private String foc_min_qty;
    private String foc_p_uom;
    private String foc_item_qty;
    private String foc_item_uom;
    private String article;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getFoc_min_qty() {
        return foc_min_qty;
    }

    public void setFoc_min_qty(String foc_min_qty) {
        this.foc_min_qty = foc_min_qty;
    }

    public String getFoc_p_uom() {
        return foc_p_uom;
    }

    public void setFoc_p_uom(String foc_p_uom) {
        this.foc_p_uom = foc_p_uom;
    }

    public String getFoc_item_qty() {
        return foc_item_qty;
    }

    public void setFoc_item_qty(String foc_item_qty) {
        this.foc_item_qty = foc_item_qty;
    }

    public String getFoc_item_uom() {
        return foc_item_uom;
    }

    public void setFoc_item_uom(String foc_item_uom) {
        this.foc_item_uom = foc_item_uom;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }
}
