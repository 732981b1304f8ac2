/*
 * Holds one outstanding invoice row for a customer. Every value, including amounts, balances and
 * aged days, is kept as a String and set through setters after the no-argument constructor.
 */
package com.elnolor.DataBase;

public class CustomerOutstanding {
    /**
     * balance, cumBalance, amount and adjust are stored independently; nothing here derives
     * balance from amount and adjust or accumulates cumBalance.
     */
    private String customer_id, cusname, invoiceDate, invoicetype, invoiceNo, LpoNo, amount, adjust, balance, cumBalance, agedDays, trade_disc, amount_before_vat, vat_amount;

    /**
     * Leaves every field null.
     */
    public CustomerOutstanding() {

    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCusname() {
        return cusname;
    }

    public void setCusname(String cusname) {
        this.cusname = cusname;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoicetype() {
        return invoicetype;
    }

    public void setInvoicetype(String invoicetype) {
        this.invoicetype = invoicetype;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getLpoNo() {
        return LpoNo;
    }

    public void setLpoNo(String LpoNo) {
        this.LpoNo = LpoNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAdjust() {
        return adjust;
    }

    public void setAdjust(String adjust) {
        this.adjust = adjust;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCumBalance() {
        return cumBalance;
    }

    public void setCumBalance(String cumBalance) {
        this.cumBalance = cumBalance;
    }

    public String getAgedDays() {
        return agedDays;
    }

    /**
     * Aged days are text, so any comparison against a day count needs parsing first.
     */
    public void setAgedDays(String agedDays) {
        this.agedDays = agedDays;
    }

    public String getTrade_disc() {
        return trade_disc;
    }

    public void setTrade_disc(String trade_disc) {
        this.trade_disc = trade_disc;
    }

    public String getAmount_before_vat() {
        return amount_before_vat;
    }

    /**
     * amount_before_vat, vat_amount and amount are separate values, and no VAT arithmetic happens
     * here.
     */
    public void setAmount_before_vat(String amount_before_vat) {
        this.amount_before_vat = amount_before_vat;
    }

    public String getVat_amount() {
        return vat_amount;
    }

    public void setVat_amount(String vat_amount) {
        this.vat_amount = vat_amount;
    }
}
