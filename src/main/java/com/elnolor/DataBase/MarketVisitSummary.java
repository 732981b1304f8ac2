/*
 * Mutable holder for one summary row per customer: area, customer code and name, visit and order
 * counts, order, collection and outstanding values, employee name, thirteen numbered columns y1 to
 * y13 and a total. All twenty-three fields are strings stored exactly as set, and the no-argument
 * constructor leaves them null.
 */
package com.elnolor.DataBase;

public class MarketVisitSummary {
    /**
     * Counts such as noofVisit and noofOrder are text too, so a caller comparing them must parse
     * them, and an unset one reads back as null rather than zero.
     */
    private String area, customerCode, customerName, noofVisit, noofOrder, orderValue, collectionValue, outstanding, employeeName, y1, y2, y3, y4, y5, y6, y7, y8, y9, y10, y11, y12, y13, total;

    public MarketVisitSummary() {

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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * A count is kept as given, so "" and null stay distinct from "0".
     */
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
     * y1 to y13 each have the same plain getter and setter pair; none of them checks its value or
     * touches another column.
     */
    public String getY1() {
        return y1;
    }

    public void setY1(String y1) {
        this.y1 = y1;
    }

    public String getY2() {
        return y2;
    }

    public void setY2(String y2) {
        this.y2 = y2;
    }

    public String getY3() {
        return y3;
    }

    public void setY3(String y3) {
        this.y3 = y3;
    }

    public String getY4() {
        return y4;
    }

    public void setY4(String y4) {
        this.y4 = y4;
    }

    public String getY5() {
        return y5;
    }

    public void setY5(String y5) {
        this.y5 = y5;
    }

    public String getY6() {
        return y6;
    }

    public void setY6(String y6) {
        this.y6 = y6;
    }

    public String getY7() {
        return y7;
    }

    public void setY7(String y7) {
        this.y7 = y7;
    }

    public String getY8() {
        return y8;
    }

    public void setY8(String y8) {
        this.y8 = y8;
    }

    public String getY9() {
        return y9;
    }

    public void setY9(String y9) {
        this.y9 = y9;
    }

    public String getY10() {
        return y10;
    }

    public void setY10(String y10) {
        this.y10 = y10;
    }

    public String getY11() {
        return y11;
    }

    public void setY11(String y11) {
        this.y11 = y11;
    }

    public String getY12() {
        return y12;
    }

    public void setY12(String y12) {
        this.y12 = y12;
    }

    public String getY13() {
        return y13;
    }

    public void setY13(String y13) {
        this.y13 = y13;
    }

    /**
     * Returns the stored string. Nothing here adds y1 to y13 or checks that they match it, so
     * whoever fills the row sets the total itself.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
