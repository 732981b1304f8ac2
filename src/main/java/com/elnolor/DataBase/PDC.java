package com.elnolor.DataBase;

/**
 * Cheque row. Dates and the amount are kept as text and never parsed here.
 */
public class PDC {
    private String customer_id, doc_num, receipt_date, cheque_date, bank_name, cheque_number, cheque_amount;

    public PDC() {

    }

    /**
     * customer_id can be set but has no getter in this class, so nothing shown here reads it back.
     */
    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getDoc_num() {
        return doc_num;
    }

    public void setDoc_num(String doc_num) {
        this.doc_num = doc_num;
    }

    public String getReceipt_date() {
        return receipt_date;
    }

    public void setReceipt_date(String receipt_date) {
        this.receipt_date = receipt_date;
    }

    public String getCheque_date() {
        return cheque_date;
    }

    public void setCheque_date(String cheque_date) {
        this.cheque_date = cheque_date;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCheque_number() {
        return cheque_number;
    }

    public void setCheque_number(String cheque_number) {
        this.cheque_number = cheque_number;
    }

    public String getCheque_amount() {
        return cheque_amount;
    }

    public void setCheque_amount(String cheque_amount) {
        this.cheque_amount = cheque_amount;
    }
}
