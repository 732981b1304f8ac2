/*
 * Holds one collection entry as mutable fields, set one at a time after the no-argument
 * constructor. paymentType is the only int; every amount, date and number is kept as a String.
 */
package com.elnolor.DataBase;

public class Collection {
    /**
     * Amounts, dates and cheque details are text with no parsing or checking, and a field that is
     * never set stays null.
     */
    private String id, receipt_book_number, receptno, recptdate, chequedate, chequeno, chequeAmount, customercode, customername, invoiceno, amount, discount, grv, remarks, displayamount, otherdeductions, cash, entryDate;
    /**
     * paymentType defaults to 0 until setPaymentType is called.
     */
    private int paymentType;

    /**
     * Creates an entry with every String null and paymentType 0.
     */
    public Collection() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceipt_book_number() {
        return receipt_book_number;
    }

    public void setReceipt_book_number(String receipt_book_number) {
        this.receipt_book_number = receipt_book_number;
    }

    public String getReceptno() {
        return receptno;
    }

    public void setReceptno(String receptno) {
        this.receptno = receptno;
    }

    public String getRecptdate() {
        return recptdate;
    }

    public void setRecptdate(String recptdate) {
        this.recptdate = recptdate;
    }

    public String getChequedate() {
        return chequedate;
    }

    public void setChequedate(String chequedate) {
        this.chequedate = chequedate;
    }

    public String getChequeno() {
        return chequeno;
    }

    public void setChequeno(String chequeno) {
        this.chequeno = chequeno;
    }

    public String getChequeAmount() {
        return chequeAmount;
    }

    /**
     * chequeAmount is stored separately from amount and displayamount; nothing here keeps them in
     * step.
     */
    public void setChequeAmount(String chequeAmount) {
        this.chequeAmount = chequeAmount;
    }

    public String getCustomercode() {
        return customercode;
    }

    public void setCustomercode(String customercode) {
        this.customercode = customercode;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * amount, discount, grv and otherdeductions are stored as given, and no total is derived from
     * them here.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getGrv() {
        return grv;
    }

    public void setGrv(String grv) {
        this.grv = grv;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDisplayamount() {
        return displayamount;
    }

    /**
     * displayamount is its own field and is not formatted from amount.
     */
    public void setDisplayamount(String displayamount) {
        this.displayamount = displayamount;
    }

    public String getOtherdeductions() {
        return otherdeductions;
    }

    public void setOtherdeductions(String otherdeductions) {
        this.otherdeductions = otherdeductions;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public int getPaymentType() {
        return paymentType;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
