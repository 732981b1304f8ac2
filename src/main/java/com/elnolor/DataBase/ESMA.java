/*
 * Mutable holder for one record of an article, a certificate article and number, start and end
 * dates and a description, all kept as strings, plus an int expired value. Nothing is parsed or
 * checked: each getter returns exactly what its setter last stored, and the no-argument
 * constructor leaves the strings null and expired at 0.
 */
package com.elnolor.DataBase;

public class ESMA {
    private String article, certificateArticle, certificateNumber, startDate, endDate, description;
    /**
     * Set from outside as given; the class never compares the date strings to derive it.
     */
    private int expired;

    public ESMA() {

    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getCertificateArticle() {
        return certificateArticle;
    }

    public void setCertificateArticle(String certificateArticle) {
        this.certificateArticle = certificateArticle;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }
}
