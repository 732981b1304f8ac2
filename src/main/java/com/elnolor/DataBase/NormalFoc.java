/*
 * Carries one article's values in three parallel tiers, keyed by customer_id, customer_group and
 * customer_pricelist. Each tier holds a min_qty, a foc value, two uom values and a foc_item. Every
 * value is a String, so no number is parsed or checked here, and any text, empty string or null is
 * kept exactly as given. Objects are filled either all at once through the positional constructor
 * or field by field from the empty constructor and the setters. Nothing in the class relates the
 * tiers or picks one over another.
 */
package com.elnolor.DataBase;

public class NormalFoc {
    /**
     * Customer tier: the key customer_id followed by its five values, in the same order the
     * constructor takes them.
     */
    private String article, customer_id, customer_min_qty, customer_foc, customer_uom, customer_foc_uom, customer_foc_item;
    /**
     * Group tier, the same shape as the customer tier, with customer_group as its key and group_
     * prefixed values.
     */
    private String customer_group, group_min_qty, group_foc, group_uom, group_foc_uom, group_foc_item;
    /**
     * Pricelist tier, the same shape again, with customer_pricelist as its key.
     */
    private String customer_pricelist, pricelist_min_qty, pricelist_foc, pricelist_uom, pricelist_foc_uom, pricelist_foc_item;

    /**
     * Takes all nineteen Strings by position: article first, then the customer, group and
     * pricelist tiers in field order. Because every parameter has the same type, swapping two
     * arguments still compiles and silently stores values in the wrong fields. For example,
     * passing the group_uom text where group_foc belongs makes getGroup_foc return that uom text.
     */
    public NormalFoc(String article, String customer_id, String customer_min_qty, String customer_foc, String customer_uom, String customer_foc_uom, String customer_foc_item,
                     String customer_group, String group_min_qty, String group_foc, String group_uom, String group_foc_uom, String group_foc_item,
                     String customer_pricelist, String pricelist_min_qty, String pricelist_foc, String pricelist_uom, String pricelist_foc_uom, String pricelist_foc_item) {
        this.article = article;
        this.customer_id = customer_id;
        this.customer_min_qty = customer_min_qty;
        this.customer_foc = customer_foc;
        this.customer_uom = customer_uom;
        this.customer_foc_uom = customer_foc_uom;
        this.customer_foc_item = customer_foc_item;
        this.customer_group = customer_group;
        this.group_min_qty = group_min_qty;
        this.group_foc = group_foc;
        this.group_uom = group_uom;
        this.group_foc_uom = group_foc_uom;
        this.group_foc_item = group_foc_item;
        this.customer_pricelist = customer_pricelist;
        this.pricelist_min_qty = pricelist_min_qty;
        this.pricelist_foc = pricelist_foc;
        this.pricelist_uom = pricelist_uom;
        this.pricelist_foc_uom = pricelist_foc_uom;
        this.pricelist_foc_item = pricelist_foc_item;
    }

    /**
     * Leaves every field null; callers building from here must set each value they later read,
     * since any getter returns null for a field that was never set.
     */
    public NormalFoc() {
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_min_qty() {
        return customer_min_qty;
    }

    public void setCustomer_min_qty(String customer_min_qty) {
        this.customer_min_qty = customer_min_qty;
    }

    public String getCustomer_foc() {
        return customer_foc;
    }

    public void setCustomer_foc(String customer_foc) {
        this.customer_foc = customer_foc;
    }

    public String getCustomer_uom() {
        return customer_uom;
    }

    public void setCustomer_uom(String customer_uom) {
        this.customer_uom = customer_uom;
    }

    public String getCustomer_foc_uom() {
        return customer_foc_uom;
    }

    public void setCustomer_foc_uom(String customer_foc_uom) {
        this.customer_foc_uom = customer_foc_uom;
    }

    public String getCustomer_foc_item() {
        return customer_foc_item;
    }

    public void setCustomer_foc_item(String customer_foc_item) {
        this.customer_foc_item = customer_foc_item;
    }

    public String getCustomer_group() {
        return customer_group;
    }

    public void setCustomer_group(String customer_group) {
        this.customer_group = customer_group;
    }

    /**
     * Returns the raw text; a caller comparing quantities must parse it itself, and gets null if
     * neither a constructor argument nor the setter supplied it.
     */
    public String getGroup_min_qty() {
        return group_min_qty;
    }

    public void setGroup_min_qty(String group_min_qty) {
        this.group_min_qty = group_min_qty;
    }

    public String getGroup_foc() {
        return group_foc;
    }

    public void setGroup_foc(String group_foc) {
        this.group_foc = group_foc;
    }

    public String getGroup_uom() {
        return group_uom;
    }

    public void setGroup_uom(String group_uom) {
        this.group_uom = group_uom;
    }

    public String getGroup_foc_uom() {
        return group_foc_uom;
    }

    public void setGroup_foc_uom(String group_foc_uom) {
        this.group_foc_uom = group_foc_uom;
    }

    public String getGroup_foc_item() {
        return group_foc_item;
    }

    public void setGroup_foc_item(String group_foc_item) {
        this.group_foc_item = group_foc_item;
    }

    public String getCustomer_pricelist() {
        return customer_pricelist;
    }

    public void setCustomer_pricelist(String customer_pricelist) {
        this.customer_pricelist = customer_pricelist;
    }

    public String getPricelist_min_qty() {
        return pricelist_min_qty;
    }

    public void setPricelist_min_qty(String pricelist_min_qty) {
        this.pricelist_min_qty = pricelist_min_qty;
    }

    public String getPricelist_foc() {
        return pricelist_foc;
    }

    public void setPricelist_foc(String pricelist_foc) {
        this.pricelist_foc = pricelist_foc;
    }

    public String getPricelist_uom() {
        return pricelist_uom;
    }

    public void setPricelist_uom(String pricelist_uom) {
        this.pricelist_uom = pricelist_uom;
    }

    public String getPricelist_foc_uom() {
        return pricelist_foc_uom;
    }

    public void setPricelist_foc_uom(String pricelist_foc_uom) {
        this.pricelist_foc_uom = pricelist_foc_uom;
    }

    public String getPricelist_foc_item() {
        return pricelist_foc_item;
    }

    public void setPricelist_foc_item(String pricelist_foc_item) {
        this.pricelist_foc_item = pricelist_foc_item;
    }
}
