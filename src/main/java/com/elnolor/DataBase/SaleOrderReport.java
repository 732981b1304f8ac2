/*
 * Holds one employee's row of sales figures: identity, target, confirmed sales, open orders and
 * deliveries, total sales, achieved value and today's orders. Every figure is a string, so any sum
 * or comparison needs parsing by the caller. The class neither computes achieved from target and
 * total sales nor checks that the figures agree; it only stores what it is given through the
 * constructor or setters.
 */
package com.elnolor.DataBase;

public class SaleOrderReport {
    /**
     * Nine string fields, all null until set.
     */
    private String   so_emp_id,so_emp_name,so_emp_target,so_confirmed_sales,so_openorder,so_opendelivery,so_totalsales,so_achieved,so_todaysorder;

    /**
     * Leaves all nine fields null for setter-based filling.
     */
    public SaleOrderReport(){}

    /**
     * All nine parameters are Strings assigned in declaration order, so a swapped argument
     * compiles silently; callers must match this exact order.
     */
    public SaleOrderReport(String so_emp_id, String so_emp_name, String so_emp_target, String so_confirmed_sales, String so_openorder, String so_opendelivery, String so_totalsales, String so_achieved, String so_todaysorder) {
        this.so_emp_id = so_emp_id;
        this.so_emp_name = so_emp_name;
        this.so_emp_target = so_emp_target;
        this.so_confirmed_sales = so_confirmed_sales;
        this.so_openorder = so_openorder;
        this.so_opendelivery = so_opendelivery;
        this.so_totalsales = so_totalsales;
        this.so_achieved = so_achieved;
        this.so_todaysorder = so_todaysorder;
    }

    public String getSo_emp_id() {
        return so_emp_id;
    }

    public void setSo_emp_id(String so_emp_id) {
        this.so_emp_id = so_emp_id;
    }

    public String getSo_emp_name() {
        return so_emp_name;
    }

    public void setSo_emp_name(String so_emp_name) {
        this.so_emp_name = so_emp_name;
    }

    public String getSo_emp_target() {
        return so_emp_target;
    }

    public void setSo_emp_target(String so_emp_target) {
        this.so_emp_target = so_emp_target;
    }

    public String getSo_confirmed_sales() {
        return so_confirmed_sales;
    }

    public void setSo_confirmed_sales(String so_confirmed_sales) {
        this.so_confirmed_sales = so_confirmed_sales;
    }

    /**
     * Accessors for open delivery come before open order here, the reverse of field order; both
     * return the stored text unchanged.
     */
    public String getSo_opendelivery() {
        return so_opendelivery;
    }

    public void setSo_opendelivery(String so_opendelivery) {
        this.so_opendelivery = so_opendelivery;
    }

    public String getSo_openorder() {
        return so_openorder;
    }

    public void setSo_openorder(String so_openorder) {
        this.so_openorder = so_openorder;
    }

    public String getSo_totalsales() {
        return so_totalsales;
    }

    public void setSo_totalsales(String so_totalsales) {
        this.so_totalsales = so_totalsales;
    }

    /**
     * Stored value only; not derived from target or total sales.
     */
    public String getSo_achieved() {
        return so_achieved;
    }

    public void setSo_achieved(String so_achieved) {
        this.so_achieved = so_achieved;
    }

    public String getSo_todaysorder() {
        return so_todaysorder;
    }

    public void setSo_todaysorder(String so_todaysorder) {
        this.so_todaysorder = so_todaysorder;
    }
}
