package com.elnolor.DataBase;

/**
 * Visit plan entry. Apart from id, every value is a String, including amounts and day counts.
 */
public class VisitPlan {
    private int id;
    private String area, customerCode, name, group_, date, date_db, time, overdue, expCollection, expSale, maxdays, maxdayvalue, creditdays;

    public VisitPlan() {

    }

    /**
     * The parameter order differs from the field declaration order (customerCode and name come
     * before area). date_db is not a parameter and stays null until setDate_db is called.
     */
    public VisitPlan(int id, String customerCode, String name, String area, String group_, String date, String time, String overdue, String expCollection, String expSale, String maxdays, String maxdayvalue, String creditdays) {
        this.id = id;
        this.customerCode = customerCode;
        this.name = name;
        this.area = area;
        this.group_ = group_;
        this.date = date;
        this.time = time;
        this.overdue = overdue;
        this.expCollection = expCollection;
        this.expSale = expSale;
        this.maxdays = maxdays;
        this.maxdayvalue = maxdayvalue;
        this.creditdays = creditdays;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_() {
        return group_;
    }

    public void setGroup_(String group_) {
        this.group_ = group_;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Kept separately from date. Nothing here derives one from the other.
     */
    public String getDate_db() {
        return date_db;
    }

    public void setDate_db(String date_db) {
        this.date_db = date_db;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getExpCollection() {
        return expCollection;
    }

    public void setExpCollection(String expCollection) {
        this.expCollection = expCollection;
    }

    public String getExpSale() {
        return expSale;
    }

    public void setExpSale(String expSale) {
        this.expSale = expSale;
    }

    public String getMaxdays() {
        return maxdays;
    }

    public void setMaxdays(String maxdays) {
        this.maxdays = maxdays;
    }

    public String getMaxdayvalue() {
        return maxdayvalue;
    }

    public void setMaxdayvalue(String maxdayvalue) {
        this.maxdayvalue = maxdayvalue;
    }

    public String getCreditdays() {
        return creditdays;
    }

    public void setCreditdays(String creditdays) {
        this.creditdays = creditdays;
    }
}
