package com.elnolor.DataBase;

/**
 * Visit counts and values are all Strings, as in MarketVisitSummary.
 */
public class WeeklyVisit {
    private String area, customerCode, name, noofVisit, noofOrder, orderValue, collectionValue, outstanding, employeeName, date;

    public WeeklyVisit() {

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

    public String getNoofVisit() {
        return noofVisit;
    }

    public void setNoofVisit(String noofVisit) {
        this.noofVisit = noofVisit;
    }

    public String getNoofOrder() {
        return noofOrder;
    }

    public void setNoofOrder(String noofOrder) {
        this.noofOrder = noofOrder;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public String getCollectionValue() {
        return collectionValue;
    }

    public void setCollectionValue(String collectionValue) {
        this.collectionValue = collectionValue;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * date can be set but has no getter in this class, so nothing shown here reads it back.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
