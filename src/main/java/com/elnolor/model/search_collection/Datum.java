/*
 * Describes one collection receipt record read from JSON by Gson, whose SerializedName values bind
 * each field to a snake_case key. Most fields have only getters, so after parsing they are
 * read-only. The received-by, payment-location, cheque amount, cancelled flag and
 * added-to-collection flag can still be changed through setters. Monetary and date values stay as
 * strings.
 */
package com.elnolor.model.search_collection;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("received_by")
    private String receivedBy;

    @SerializedName("payment_location")
    private String paymentLocation;

    @SerializedName("company")
    private String company;

    @SerializedName("customer_id")
    private String customer_id;

    @SerializedName("customer_name")
    private String customer_name;

    /**
     * The key spelling reciept_no must match the incoming JSON exactly; Gson binds by this
     * annotation value, not by the field name, so changing the spelling here alone would leave the
     * field null after parsing.
     */
    @SerializedName("reciept_no")
    private String reciept_no;

    @SerializedName("reciept_date")
    private String reciept_date;

    @SerializedName("mode_of_payment")
    private String mode_of_payment;

    @SerializedName("cheque_no")
    private String cheque_no;

    @SerializedName("cheque_date")
    private String cheque_date;

    @SerializedName("invoice_no")
    private String invoice_no;

    @SerializedName("amount")
    private String amount;

    @SerializedName("discount")
    private String discount;

    @SerializedName("grv_amount")
    private String grv_amount;

    @SerializedName("deduction")
    private String deduction;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("emp_id")
    private String emp_id;

    @SerializedName("total")
    private String total;

    @SerializedName("cheque_amount")
    private String cheque_amount;

    @SerializedName("id")
    private String id;

    @SerializedName("receipt_book_number")
    private String receipt_book_number;

    /**
     * Read as an int from is_cancelled; the initializer leaves it at 0 when the key is absent,
     * because Gson builds the object through the implicit no-argument constructor before filling
     * in the keys that are present.
     */
    @SerializedName("is_cancelled")
    private int isReceiptCancelled = 0;

    /**
     * Has no SerializedName, so Gson matches it by its own field name; it starts as false, but as
     * a boxed Boolean it can be set to null, so callers that unbox it must allow for that.
     */
    private Boolean isAddedToCollection = false;

    public String getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public String getPaymentLocation() {
        return paymentLocation;
    }

    public void setPaymentLocation(String paymentLocation) {
        this.paymentLocation = paymentLocation;
    }

    /**
     * Drops the is prefix of the field name and returns the raw int, so the caller decides which
     * values count as cancelled.
     */
    public int getReceiptCancelled() {
        return isReceiptCancelled;
    }

    public void setReceiptCancelled(int receiptCancelled) {
        isReceiptCancelled = receiptCancelled;
    }

    public String getCheque_amount() {
        return cheque_amount;
    }

    public void setCheque_amount(String cheque_amount) {
        this.cheque_amount = cheque_amount;
    }

    public Boolean getAddedToCollection() {
        return isAddedToCollection;
    }

    public void setAddedToCollection(Boolean addedToCollection) {
        isAddedToCollection = addedToCollection;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getCompany() {
        return company;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getReciept_no() {
        return reciept_no;
    }

    public String getReciept_date() {
        return reciept_date;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public String getCheque_no() {
        return cheque_no;
    }

    public String getCheque_date() {
        return cheque_date;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGrv_amount() {
        return grv_amount;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTotal() {
        return total;
    }

    public String getReceipt_book_number() {
        return receipt_book_number;
    }
}
