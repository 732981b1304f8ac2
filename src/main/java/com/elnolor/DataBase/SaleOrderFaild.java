/*
 * Holds the header of a sale order as six strings: customer, reference number, sale type, date, a
 * blocked flag and a delivery date. Two constructors differ only in whether the delivery date is
 * given; the shorter one stores "" for it. The class has no logic beyond storing and returning
 * these values.
 */
package com.elnolor.DataBase;

public class SaleOrderFaild {
    private String customer_id, reference_num, sale_type, date,blocked, delivery_date;

    /**
     * Every field, delivery_date included, stays null here, unlike the five-argument constructor.
     */
    public SaleOrderFaild() {

    }

    /**
     * Sets delivery_date to "" so readers of this form get an empty string instead of null.
     */
    public SaleOrderFaild(String customer_id, String reference_num, String sale_type, String date, String blocked) {
        this.customer_id = customer_id;
        this.reference_num = reference_num;
        this.sale_type = sale_type;
        this.date = date;
        this.blocked = blocked;
        delivery_date = "";
    }
    public SaleOrderFaild(String customer_id, String reference_num, String sale_type, String date, String blocked, String delivery_date) {
        this.customer_id = customer_id;
        this.reference_num = reference_num;
        this.sale_type = sale_type;
        this.date = date;
        this.blocked = blocked;
        this.delivery_date = delivery_date;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getReference_num() {
        return reference_num;
    }

    public void setReference_num(String reference_num) {
        this.reference_num = reference_num;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returned as stored text; no parsing to a boolean happens here.
     */
    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }
}
