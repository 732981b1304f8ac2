/*
 * Gson-mapped search reply: an int status, a Datum list and a message, plus five summary amounts
 * kept as Strings; its fields use bare names, not the m prefix of the other models.
 */
package com.elnolor.model.search_collection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchListResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private List<Datum> data;
    /**
     * The five totals stay unparsed Strings: callers parse them before any arithmetic, and a
     * missing key gives null, not zero.
     */
    @SerializedName("cash_in_hand")
    private String cash_in_hand;
    @SerializedName("cash_at_bank")
    private String cash_at_bank;
    @SerializedName("cheque")
    private String cheque;
    @SerializedName("deposit")
    private String deposit;
    @SerializedName("deposit_by_cash")
    private String deposit_by_cash;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getCash_in_hand() {
        return cash_in_hand;
    }

    public String getCash_at_bank() {
        return cash_at_bank;
    }

    public String getCheque() {
        return cheque;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDeposit_by_cash() {
        return deposit_by_cash;
    }

    public String getMessage() {
        return message;
    }

}
