/*
 * Holds one promotion rule as eleven strings: who it applies to (customer group or ID), which
 * article or article group qualifies, the buy and free amounts with their units, and the article
 * given free with its description. The class only stores and returns values; it does not match
 * customers or work out free quantities. Objects come either from the full constructor or from the
 * empty one followed by setters.
 */
package com.elnolor.DataBase;

public class Promotion {
    /**
     * Buy and free amounts are kept as strings, so any code comparing an ordered quantity against
     * buy must parse them first.
     */
    private String customerGroup, customerID, articleGroup, article, articleDiscription, buy, buyUom ,free, freeUom, focArticle, focDesc;

    /**
     * Leaves every field null; setters must fill whatever the reader later needs.
     */
    public Promotion(){}
    /**
     * Arguments are assigned one-to-one in declaration order, so callers must pass them in exactly
     * this sequence, since all eleven share the type String and a swap would not be caught at
     * compile time.
     */
    public Promotion(String customerGroup, String customerID, String articleGroup, String article, String articleDiscription, String buy, String buyUom, String free, String freeUom, String focArticle, String focDesc) {
        this.customerGroup = customerGroup;
        this.customerID = customerID;
        this.articleGroup = articleGroup;
        this.article = article;
        this.articleDiscription = articleDiscription;
        this.buy = buy;
        this.buyUom = buyUom;
        this.free = free;
        this.freeUom = freeUom;
        this.focArticle = focArticle;
        this.focDesc = focDesc;
    }

    public String getCustomerGroup() {
        return customerGroup;
    }

    public void setCustomerGroup(String customerGroup) {
        this.customerGroup = customerGroup;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getArticleGroup() {
        return articleGroup;
    }

    public void setArticleGroup(String articleGroup) {
        this.articleGroup = articleGroup;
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

    /**
     * Raw text of the buy amount; its unit is held separately in buyUom.
     */
    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getBuyUom() {
        return buyUom;
    }

    public void setBuyUom(String buyUom) {
        this.buyUom = buyUom;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getFreeUom() {
        return freeUom;
    }

    public void setFreeUom(String freeUom) {
        this.freeUom = freeUom;
    }

    public String getFocArticle() {
        return focArticle;
    }

    public void setFocArticle(String focArticle) {
        this.focArticle = focArticle;
    }

    public String getFocDesc() {
        return focDesc;
    }

    public void setFocDesc(String focDesc) {
        this.focDesc = focDesc;
    }
}
