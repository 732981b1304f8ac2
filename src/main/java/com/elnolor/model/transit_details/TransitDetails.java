/*
 * Holds one transit record for an article, gathering stock, po quantities and dates, eta and
 * etd_date, inbound quantity, do and container references, country of origin, category and
 * company. Each value is a String with its own getter and setter. No annotations are present, so a
 * name-based JSON mapper such as Gson would expect keys identical to the field names, mixing
 * snake_case like po_qty with camelCase like articleDescription.
 */
package com.elnolor.model.transit_details;

public class TransitDetails {

    /**
     * Quantities such as stock, po_qty, pending_po_qty and inbound_qty are stored as text, so any
     * sum or comparison needs parsing first and must cope with null or non-numeric values.
     */
    String stock;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPo_qty() {
        return po_qty;
    }

    public void setPo_qty(String po_qty) {
        this.po_qty = po_qty;
    }

    public String getPending_po_qty() {
        return pending_po_qty;
    }

    public void setPending_po_qty(String pending_po_qty) {
        this.pending_po_qty = pending_po_qty;
    }

    /**
     * These declarations sit after accessors that already read them; Java resolves field names
     * across the whole class body, and declaration order only matters for initializers, which none
     * of these fields has, so they can be regrouped without changing behaviour.
     */
    String po_qty;
    String pending_po_qty;
    String uom;

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    /**
     * Paired with subCategory further down; both are free text with no check that the subcategory
     * belongs to the category.
     */
    String category;

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    String batch;

    public String getPo_date() {
        return po_date;
    }

    public void setPo_date(String po_date) {
        this.po_date = po_date;
    }

    public String getEtd_date() {
        return etd_date;
    }

    public void setEtd_date(String etd_date) {
        this.etd_date = etd_date;
    }

    public String getInbound_qty() {
        return inbound_qty;
    }

    public void setInbound_qty(String inbound_qty) {
        this.inbound_qty = inbound_qty;
    }

    String po_date;
    String etd_date;



    /**
     * eta and etd_date are separate fields; eta lacks the _date suffix, so its accessors are
     * getEta and setEta.
     */
    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    String eta;
    String inbound_qty;

    public String getExternal_mc_name() {
        return external_mc_name;
    }

    public void setExternal_mc_name(String external_mc_name) {
        this.external_mc_name = external_mc_name;
    }

    String external_mc_name;

    public String getDocument_type() {
        return document_type;
    }

    public void setDocument_type(String document_type) {
        this.document_type = document_type;
    }

    String document_type;


    public String getYour_reference() {
        return your_reference;
    }

    public void setYour_reference(String your_reference) {
        this.your_reference = your_reference;
    }

    String your_reference;

    public String getNew_product_indicator() {
        return new_product_indicator;
    }

    public void setNew_product_indicator(String new_product_indicator) {
        this.new_product_indicator = new_product_indicator;
    }

    String new_product_indicator;


    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    String article_type;

    public String getContainer_no() {
        return container_no;
    }

    public void setContainer_no(String container_no) {
        this.container_no = container_no;
    }

    String container_no;

    public String getDo_no() {
        return do_no;
    }

    public void setDo_no(String do_no) {
        this.do_no = do_no;
    }

    String do_no;

    public String getDo_created_date() {
        return do_created_date;
    }

    public void setDo_created_date(String do_created_date) {
        this.do_created_date = do_created_date;
    }

    String do_created_date;

    public String getCountry_origin() {
        return country_origin;
    }

    public void setCountry_origin(String country_origin) {
        this.country_origin = country_origin;
    }

    String country_origin;
    /**
     * Declared here, but its getter and setter sit at the end of the class.
     */
    String companyName;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    String subCategory;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }

    /**
     * article and articleDescription are set independently, so nothing keeps the description
     * matched to the article value.
     */
    String article;
    String articleDescription;

    public String getPo_number() {
        return po_number;
    }

    public void setPo_number(String po_number) {
        this.po_number = po_number;
    }

    String po_number;

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Like every setter in this class, stores the value as given, with null and empty strings
     * accepted.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

}
