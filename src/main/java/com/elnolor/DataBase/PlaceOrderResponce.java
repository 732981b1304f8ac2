/*
 * Holds one order line's result as nineteen String fields, among them article, Qty, Uom, Price,
 * Total_Price, Batch, the NO_STOCK_, PRC_DIFF_ and FOC_ flags, remarks and CHARG_LIST. It is built
 * either by the eighteen-argument constructor or empty and then filled by setters. mc is the one
 * field the constructor does not take, so it is set only through setMc, while FOC_PAR has a getter
 * but no setter, so it is set only through the constructor. No value is parsed or checked, and
 * Total_Price is stored as given rather than computed from Qty and Price.
 */
package com.elnolor.DataBase;

public class PlaceOrderResponce {
    private String mc;
    private String Article;
    private String Qty;
    private String Uom;
    private String Price;
    private String Total_Price;
    private String Batch;
    private String NO_STOCK_IND;
    private String NO_STOCK_FOC;
    private String PRC_DIFF_IND;
    private String PRC_DIFF_NEW;
    private String FOC_STD;
    private String FOC_ART;
    private String FOC_MCL;
    private String FOC_ITEM;
    private String remarks;
    private String CHARG_LIST;
    private String INDICATOR1;
    private String  FOC_PAR;

    public String getINDICATOR1() {
        return INDICATOR1;
    }

    public void setINDICATOR1(String INDICATOR1) {
        this.INDICATOR1 = INDICATOR1;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getArticle() {
        return Article;
    }

    /**
     * There is no matching setter, so FOC_PAR is fixed by the eighteen-argument constructor and
     * stays null on objects made with the empty one.
     */
    public String getFOC_PAR() {
        return FOC_PAR;
    }

    public void setArticle(String article) {
        // Article is capitalised, so the lowercase parameter does not shadow it and no this prefix
        // is needed; the same holds for the Qty, Uom, Price, Total_Price and Batch setters.
        Article = article;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getUom() {
        return Uom;
    }

    public void setUom(String uom) {
        Uom = uom;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getTotal_Price() {
        return Total_Price;
    }

    public void setTotal_Price(String total_Price) {
        Total_Price = total_Price;
    }

    public String getBatch() {
        return Batch;
    }

    public void setBatch(String batch) {
        Batch = batch;
    }

    public String getNO_STOCK_IND() {
        return NO_STOCK_IND;
    }

    public void setNO_STOCK_IND(String NO_STOCK_IND) {
        this.NO_STOCK_IND = NO_STOCK_IND;
    }

    public String getNO_STOCK_FOC() {
        return NO_STOCK_FOC;
    }

    public void setNO_STOCK_FOC(String NO_STOCK_FOC) {
        this.NO_STOCK_FOC = NO_STOCK_FOC;
    }

    public String getPRC_DIFF_IND() {
        return PRC_DIFF_IND;
    }

    public void setPRC_DIFF_IND(String PRC_DIFF_IND) {
        this.PRC_DIFF_IND = PRC_DIFF_IND;
    }

    public String getPRC_DIFF_NEW() {
        return PRC_DIFF_NEW;
    }

    public void setPRC_DIFF_NEW(String PRC_DIFF_NEW) {
        this.PRC_DIFF_NEW = PRC_DIFF_NEW;
    }

    public String getCHARG_LIST() {
        return CHARG_LIST;
    }

    public void setCHARG_LIST(String CHARG_LIST) {
        this.CHARG_LIST = CHARG_LIST;
    }

    public String getFOC_ITEM() {
        return FOC_ITEM;
    }

    public void setFOC_ITEM(String FOC_ITEM) {
        this.FOC_ITEM = FOC_ITEM;
    }

    public String getFOC_STD() {
        return FOC_STD;
    }

    public void setFOC_STD(String FOC_STD) {
        this.FOC_STD = FOC_STD;
    }

    public String getFOC_ART() {
        return FOC_ART;
    }

    public void setFOC_ART(String FOC_ART) {
        this.FOC_ART = FOC_ART;
    }

    public String getFOC_MCL() {
        return FOC_MCL;
    }

    public void setFOC_MCL(String FOC_MCL) {
        this.FOC_MCL = FOC_MCL;
    }

    /**
     * Arguments are positional Strings starting at article, not in field declaration order, and mc
     * is not among them. Swapping two arguments still compiles and stores each in the other's
     * field; for example, passing remarks in FOC_ITEM's slot puts the remark text into FOC_ITEM.
     */
    public PlaceOrderResponce(String article, String qty, String uom, String price, String total_Price, String batch, String NO_STOCK_IND, String NO_STOCK_FOC, String PRC_DIFF_IND, String PRC_DIFF_NEW, String FOC_STD, String FOC_ART, String FOC_MCL, String FOC_ITEM, String remarks, String CHARG_LIST, String INDICATOR1, String FOC_PAR) {
        Article = article;
        Qty = qty;
        Uom = uom;
        Price = price;
        Total_Price = total_Price;
        Batch = batch;
        this.NO_STOCK_IND = NO_STOCK_IND;
        this.NO_STOCK_FOC = NO_STOCK_FOC;
        this.PRC_DIFF_IND = PRC_DIFF_IND;
        this.PRC_DIFF_NEW = PRC_DIFF_NEW;
        this.FOC_STD = FOC_STD;
        this.FOC_ART = FOC_ART;
        this.FOC_MCL = FOC_MCL;
        this.FOC_ITEM = FOC_ITEM;
        this.remarks = remarks;
        this.CHARG_LIST = CHARG_LIST;
        this.INDICATOR1 = INDICATOR1;
        this.FOC_PAR = FOC_PAR;
    }

    /**
     * Leaves all nineteen fields null; FOC_PAR cannot be filled afterwards, while every other
     * field can be set through its setter.
     */
    public PlaceOrderResponce(){

    }
}
