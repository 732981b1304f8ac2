/*
 * Mutable holder for one visit entry: area, customer code and name, order and collection values,
 * date and time, employee, remarks, coordinates, area marked, difference, outstanding and a system
 * time. Every setter stores its argument unchanged, and the no-argument constructor leaves all
 * fifteen fields null.
 */
package com.elnolor.DataBase;

public class MarketVisit {
    /**
     * Amounts, coordinates and the difference are all strings, so sorting or summing them needs
     * parsing first; as text, for example, "10" sorts before "9".
     */
    private String area, customerCode, name, orderValue, collectionValue, date, time, employeeName, remarks, latitude, longitude, areaMarked, difference, outstanding, systemtime;

    public MarketVisit() {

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * There is no range check: a latitude outside -90 to 90, or text that is not a number, is kept
     * as it is.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAreaMarked() {
        return areaMarked;
    }

    public void setAreaMarked(String areaMarked) {
        this.areaMarked = areaMarked;
    }

    public String getDifference() {
        return difference;
    }

    /**
     * Stored as given; the class does not derive it from the coordinates or areaMarked.
     */
    public void setDifference(String difference) {
        this.difference = difference;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public void setSystemtime(String systemtime) {
        this.systemtime = systemtime;
    }
}
