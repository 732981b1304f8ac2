package com.elnolor.DataBase;

/**
 * Sale order header. The amount and date are held as text, not as numbers or dates.
 */
public class SaleOrder {
    private String date, customer_id, customer_name, saleorder_num, amount;

    public SaleOrder() {

    }

    /**
     * Argument order is date, customer_id, customer_name, saleorder_num, amount. All are Strings,
     * so a swapped argument still compiles.
     */
    public SaleOrder(String date, String customer_id, String customer_name, String saleorder_num, String amount) {
        this.date = date;
        this.customer_id = customer_id;
        this.customer_name = customer_name;
        this.saleorder_num = saleorder_num;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getSaleorder_num() {
        return saleorder_num;
    }

    public void setSaleorder_num(String saleorder_num) {
        this.saleorder_num = saleorder_num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
