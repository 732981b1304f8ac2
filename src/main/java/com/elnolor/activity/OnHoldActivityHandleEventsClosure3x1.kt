package com.elnolor.activity

import android.content.DialogInterface
import android.widget.Toast

import org.jetbrains.anko.AlertBuilder

internal class OnHoldActivityHandleEventsClosure3x1(private val activity: OnHoldActivity) : Function1<AlertBuilder<out DialogInterface>, Unit> {

    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.positiveButton(android.R.string.yes) {
            if (activity.cartItems.size > 0) {
                activity.postSendToServer()
            } else {
                Toast.makeText(activity.applicationContext, "No items in offline on Hold", Toast.LENGTH_SHORT).show()
            }
        }
        alert.negativeButton(android.R.string.no) {}
    }

}
