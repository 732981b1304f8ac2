/*
 * Holds one customer's details as mutable fields. Credit, sales, outstanding and limit figures are
 * kept as Strings, and four flag or count values are ints. The 8-argument constructor fills the
 * basic identity fields, and the rest are set through setters.
 */
package com.elnolor.DataBase;

public class Customer {
    /**
     * Numeric-looking values such as creditLimit, totalOutstanding and remainingOrderValue are
     * text, and nothing here parses or compares them.
     */
    private String id, name, area, creditLimit, currency, creditDays, totalOutstanding, group, group_name, pdc, customer_sale, pmSale, saleDst, pricelist, exposure, country, email, remainingOrderValue, salesOrderlimit, type, type_code, vat_num, collections;
    /**
     * These ints default to 0 until their setters run; neither constructor sets them.
     */
    private int collected, attachment_count, teamleader, manager;

    /**
     * Leaves every String null and every int 0.
     */
    public Customer() {

    }

    /**
     * The parameters follow their own order, not the field order: area comes after country and
     * email, so passing area third would store it in group instead.
     */
    public Customer(String id, String name, String group, String saleDst, String country, String email, String area, String remainingOrderValue) {
        this.id = id;
        this.name = name;
        this.group = group;
        this.saleDst = saleDst;
        this.country = country;
        this.email = email;
        this.area = area;
        this.remainingOrderValue = remainingOrderValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCreditDays() {
        return creditDays;
    }

    public void setCreditDays(String creditDays) {
        this.creditDays = creditDays;
    }

    public String getTotalOutstanding() {
        return totalOutstanding;
    }

    /**
     * The value is stored as given; no link to CustomerOutstanding rows is kept here.
     */
    public void setTotalOutstanding(String totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getPdc() {
        return pdc;
    }

    public void setPdc(String pdc) {
        this.pdc = pdc;
    }

    public String getCustomer_sale() {
        return customer_sale;
    }

    public void setCustomer_sale(String customer_sale) {
        this.customer_sale = customer_sale;
    }

    public String getPmSale() {
        return pmSale;
    }

    public void setPmSale(String pmSale) {
        this.pmSale = pmSale;
    }

    public String getSaleDst() {
        return saleDst;
    }

    public void setSaleDst(String saleDst) {
        this.saleDst = saleDst;
    }

    public String getPricelist() {
        return pricelist;
    }

    public void setPricelist(String pricelist) {
        this.pricelist = pricelist;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemainingOrderValue() {
        return remainingOrderValue;
    }

    /**
     * The value is stored as given; nothing here recomputes it from salesOrderlimit or from
     * orders.
     */
    public void setRemainingOrderValue(String remainingOrderValue) {
        this.remainingOrderValue = remainingOrderValue;
    }

    public String getSalesOrderlimit() {
        return salesOrderlimit;
    }

    /**
     * salesOrderlimit is kept apart from remainingOrderValue, and setting one leaves the other
     * unchanged.
     */
    public void setSalesOrderlimit(String salesOrderlimit) {
        this.salesOrderlimit = salesOrderlimit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getVat_num() {
        return vat_num;
    }

    public void setVat_num(String vat_num) {
        this.vat_num = vat_num;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public int getCollected() {
        return collected;
    }

    /**
     * Any int is stored; no range is enforced.
     */
    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getAttachment_count() {
        return attachment_count;
    }

    /**
     * attachment_count is a stored number only; nothing here counts attachments.
     */
    public void setAttachment_count(int attachment_count) {
        this.attachment_count = attachment_count;
    }

    public void setTeamleader(int teamleader) {
        this.teamleader = teamleader;
    }

    /**
     * teamleader and manager are ints that default to 0 until set.
     */
    public void setManager(int manager) {
        this.manager = manager;
    }
}
