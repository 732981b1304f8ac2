/*
 * Receipt totals read from JSON. Each property maps to the snake_case key named in its annotation.
 * A property stays null when its key is missing from the JSON.
 */
package com.elnolor.model.update_receipt

import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("cash_in_hand")
    val cashInHand: String? = null

    @SerializedName("cash_at_bank")
    val cashAtBank: String? = null

    @SerializedName("cheque")
    val cheque: String? = null

    @SerializedName("deposit")
    val deposit: String? = null

    @SerializedName("deposit_by_cash")
    val depositByCash: String? = null

}
