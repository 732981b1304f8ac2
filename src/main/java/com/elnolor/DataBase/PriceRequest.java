/*
 * Holds one price-request record as a mutable bean. Each constructor fills a different subset of
 * fields, and every field it leaves out keeps its Java default: 0 for numbers and null for
 * strings. Getters and setters store and return values exactly as given, with no checks or
 * conversion, so nothing here ties total, qty and the prices together.
 */
package com.elnolor.DataBase;

public class PriceRequest {

    private int id;
    private String customer_id;
    private String createdDate;
    private String article;
    private int qty;
    /**
     * curPrice, proposedPrice and rsp are float, while the offer prices, wac and both gp values
     * are double, so copying a value from one group to the other widens or narrows its precision.
     */
    private float curPrice;
    private float proposedPrice;
    private float rsp;
    /**
     * Only the summary constructor, the four-argument constructor or setTotal fill this; the two
     * long constructors leave it at 0.0, and no code here derives it from qty and a price.
     */
    private double total;
    private String remarks;
    private String offer;
    private double offer_price;
    private double prop_offer_price;
    private double wac;
    private double current_gp;
    private double prop_gp;
    private String cust_group;
    private int total_items;
    /**
     * No constructor sets art_desc, so it stays null until setArt_desc is called.
     */
    private String art_desc;
    private String uom;

    public PriceRequest(){

    }
    /**
     * Builds a summary entry holding only the date, item count and total; id, article, qty and the
     * prices stay at their defaults, so only those three getters are meaningful for this form.
     */
    public PriceRequest(String curDate, int items,double total_value){
        this.createdDate = curDate;
        this.total_items = items;
        this.total = total_value;

    }

    /**
     * Sets qty, both prices and total, and gives id 0 and empty strings for article and remarks so
     * those getters return "" rather than null; customer, offer, rsp, wac and gp fields stay
     * unset.
     */
    public PriceRequest(int qty, float curPrc, float proPrc, double total){
        this.id =0;
        this.article = "";
        this.qty=qty;
        this.curPrice = curPrc;
        this.proposedPrice = proPrc;
        this.total = total;
        this.remarks = "";
    }
    /**
     * Builds an entry keyed by id with pricing, offer, wac, gp and uom values; customer_id,
     * article, cust_group, createdDate and total stay null or 0.
     */
    public PriceRequest(int id,int qty, float curPrc, float proPrc,float rsp,String remarks,String offer,double off_pr,double prop_off_pr,double wac,double cur_gp,double prop_gp,String uom){
        this.id = id;
        this.qty=qty;
        this.curPrice = curPrc;
        this.proposedPrice = proPrc;
        this.rsp = rsp;
        this.remarks = remarks;
        this.offer = offer;
        this.offer_price = off_pr;
        this.prop_offer_price = prop_off_pr;
        this.wac = wac;
        this.current_gp = cur_gp;
        this.prop_gp = prop_gp;
        this.uom = uom;
    }
    /**
     * Takes the same pricing values as the id form plus customer, article and customer group, but
     * id stays 0 and total stays 0.0 until their setters are called.
     */
    public PriceRequest(String cust_id,String article,int qty, float curPrc, float proPrc,float rsp,String remarks,String offer,double off_pr,double prop_off_pr,double wac,
                        double cur_gp,double prop_gp,String cust_grp,String uom){
        this.customer_id = cust_id;
        this.article = article;
        this.qty=qty;
        this.curPrice = curPrc;
        this.proposedPrice = proPrc;
        this.rsp = rsp;
        this.remarks = remarks;
        this.offer = offer;
        this.offer_price = off_pr;
        this.prop_offer_price = prop_off_pr;
        this.wac = wac;
        this.current_gp = cur_gp;
        this.prop_gp = prop_gp;
        this.cust_group = cust_grp;
        this.uom = uom;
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

    public float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(float curPrice) {
        this.curPrice = curPrice;
    }

    public float getProposedPrice() {
        return proposedPrice;
    }

    public void setProposedPrice(float proposedPrice) {
        this.proposedPrice = proposedPrice;
    }

    public float getRsp() { return rsp; }

    public void setRsp(float rsp) { this.rsp = rsp; }


    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }


    public int getTotal_items() {
        return total_items;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    public String getArt_desc() {
        return art_desc;
    }

    public void setArt_desc(String art_desc) {
        this.art_desc = art_desc;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public double getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(double offer_price) {
        this.offer_price = offer_price;
    }

    public double getProp_offer_price() {
        return prop_offer_price;
    }

    public void setProp_offer_price(double prop_offer_price) {
        this.prop_offer_price = prop_offer_price;
    }

    public double getWac() {
        return wac;
    }

    public void setWac(double wac) {
        this.wac = wac;
    }

    public double getCurrent_gp() {
        return current_gp;
    }

    public void setCurrent_gp(double current_gp) {
        this.current_gp = current_gp;
    }

    public double getProp_gp() {
        return prop_gp;
    }

    public void setProp_gp(double prop_gp) {
        this.prop_gp = prop_gp;
    }

    public String getCust_group() {
        return cust_group;
    }

    public void setCust_group(String cust_group) {
        this.cust_group = cust_group;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }
}
