/*
 * Holds one customer's sales figures for twelve month slots, decoded by Gson from JSON.
 * @SerializedName ties each field to the keys month1 to month12, plus id, customer_id, company_id,
 * status and the two timestamps. Every value, numbers included, is kept as a String, and the
 * paired getters and setters pass references through unchanged. toString renders all eighteen
 * fields as text.
 */
package com.elnolor.model.customer_one_year_sale;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    /**
     * Each monthN field holds a value as text, so summing the year means parsing all twelve
     * strings; a null slot means that key was absent or null in the JSON.
     */
    @SerializedName("month1")
    private String month1;

    @SerializedName("month2")
    private String month2;

    @SerializedName("month3")
    private String month3;

    @SerializedName("company_id")
    private String companyId;

    @SerializedName("month4")
    private String month4;

    @SerializedName("month5")
    private String month5;

    @SerializedName("month6")
    private String month6;

    @SerializedName("month7")
    private String month7;

    @SerializedName("month8")
    private String month8;

    @SerializedName("month9")
    private String month9;

    /**
     * created_at and updated_at are raw strings; no date parsing or format is imposed here.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("month10")
    private String month10;

    /**
     * month12 is declared before month11. Gson binds by key name, so this order has no effect on
     * decoding, but toString follows it.
     */
    @SerializedName("month12")
    private String month12;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("month11")
    private String month11;

    /**
     * id, customer_id and company_id arrive as strings, so comparing them as numbers needs parsing
     * first; as text, "9" sorts after "10".
     */
    @SerializedName("id")
    private String id;

    @SerializedName("customer_id")
    private String customerId;

    @SerializedName("status")
    private String status;

    /**
     * The accessors are plain field reads and writes with no validation; a setter accepts null and
     * any text.
     */
    public void setMonth1(String month1) {
        this.month1 = month1;
    }

    public String getMonth1() {
        return month1;
    }

    public void setMonth2(String month2) {
        this.month2 = month2;
    }

    public String getMonth2() {
        return month2;
    }

    public void setMonth3(String month3) {
        this.month3 = month3;
    }

    public String getMonth3() {
        return month3;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setMonth4(String month4) {
        this.month4 = month4;
    }

    public String getMonth4() {
        return month4;
    }

    public void setMonth5(String month5) {
        this.month5 = month5;
    }

    public String getMonth5() {
        return month5;
    }

    public void setMonth6(String month6) {
        this.month6 = month6;
    }

    public String getMonth6() {
        return month6;
    }

    public void setMonth7(String month7) {
        this.month7 = month7;
    }

    public String getMonth7() {
        return month7;
    }

    public void setMonth8(String month8) {
        this.month8 = month8;
    }

    public String getMonth8() {
        return month8;
    }

    public void setMonth9(String month9) {
        this.month9 = month9;
    }

    public String getMonth9() {
        return month9;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setMonth10(String month10) {
        this.month10 = month10;
    }

    public String getMonth10() {
        return month10;
    }

    public void setMonth12(String month12) {
        this.month12 = month12;
    }

    public String getMonth12() {
        return month12;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setMonth11(String month11) {
        this.month11 = month11;
    }

    public String getMonth11() {
        return month11;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lists all eighteen fields under their JSON key names in declaration order, which puts
     * month10 and month12 before updated_at and month11.
     */
    @Override
    public String toString() {
        // Concatenation turns null into the text null, so an item with only month1 set to "500"
        // prints DataItem{month1 = '500',month2 = 'null',... and ends with ,status = 'null'}.
        return
                "DataItem{" +
                        "month1 = '" + month1 + '\'' +
                        ",month2 = '" + month2 + '\'' +
                        ",month3 = '" + month3 + '\'' +
                        ",company_id = '" + companyId + '\'' +
                        ",month4 = '" + month4 + '\'' +
                        ",month5 = '" + month5 + '\'' +
                        ",month6 = '" + month6 + '\'' +
                        ",month7 = '" + month7 + '\'' +
                        ",month8 = '" + month8 + '\'' +
                        ",month9 = '" + month9 + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",month10 = '" + month10 + '\'' +
                        ",month12 = '" + month12 + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",month11 = '" + month11 + '\'' +
                        ",id = '" + id + '\'' +
                        ",customer_id = '" + customerId + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
