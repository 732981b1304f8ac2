/*
 * Mutable holder for one article's target, total sale and percentage, all kept as strings exactly
 * as set, so any arithmetic on them needs parsing by the caller; the no-argument constructor
 * leaves every field null.
 */
package com.elnolor.DataBase;

public class FastMovingProduct {
    private String article, target, totalsale, percentage;

    public FastMovingProduct() {

    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTotalsale() {
        return totalsale;
    }

    public void setTotalsale(String totalsale) {
        this.totalsale = totalsale;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
