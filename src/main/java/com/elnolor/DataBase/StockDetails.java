/*
 * Holds one stock entry: article, description, location, batch, unit, available quantity, total
 * quantity, another quantity, price and the site's name and code, all as strings. The full
 * constructor fills everything, while the four-argument one fills only batch, location, available
 * quantity and site code. SiteName has a getter but no setter, so it can only be set through the
 * full constructor.
 */
package com.elnolor.DataBase;

public class StockDetails {
    /**
     * Quantities and price are text, so comparisons such as available against requested need
     * parsing by the caller.
     */
    private String Article,Desc,Location,Batch,Uom,Atp,TotalQty,QIS,Price;

    /**
     * Site code accessors sit above the field declaration; Java allows fields to be referenced
     * before they are declared within a class body.
     */
    public String getSiteCode(){return siteCode;}
    public void setSiteCode(String siteCode){this.siteCode = siteCode;}
    private String siteName,siteCode;

    /**
     * Every field stays null, and siteName cannot be set afterwards.
     */
    public StockDetails(){

    }

    public StockDetails(String article, String desc, String location, String batch, String uom, String atp, String totalQty, String qis, String price, String siteName,String siteCode) {
        Article = article;
        Desc = desc;
        Location = location;
        Batch = batch;
        Uom = uom;
        Atp = atp;
        TotalQty = totalQty;
        QIS = qis;
        Price = price;
        this.siteName = siteName;
        this.siteCode = siteCode;
    }
    /**
     * Parameter order is batch, location, atp, site code; article, description, unit, quantities,
     * price and siteName stay null.
     */
    public StockDetails(String batch, String location, String atp, String siteCode) {
        Location = location;
        Batch = batch;
        Atp = atp;
        this.siteCode = siteCode;
    }

    public String getArticle() {
        return Article;
    }

    public void setArticle(String article) {
        Article = article;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getBatch() {
        return Batch;
    }

    public void setBatch(String batch) {
        Batch = batch;
    }

    public String getUom() {
        return Uom;
    }

    public void setUom(String uom) {
        Uom = uom;
    }

    public String getAtp() {
        return Atp;
    }

    public void setAtp(String atp) {
        Atp = atp;
    }

    public String getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(String totalQty) {
        TotalQty = totalQty;
    }

    public String getQIS() {
        return QIS;
    }

    public void setQIS(String qis) {
        QIS = qis;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }


    /**
     * Returns null unless the object came from the eleven-argument constructor.
     */
    public String getSiteName() {
        return siteName;
    }
}
