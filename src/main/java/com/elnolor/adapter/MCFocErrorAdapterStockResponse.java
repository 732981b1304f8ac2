/*
 * Receives the result of an asynchronous stock lookup for one product row of an MCFocError_Adapter
 * and updates that row. It keeps the adapter, the row's holder, its position and the product from
 * construction. processFinish focuses the row's cart field and shows the keyboard, then adds stock
 * rows from the result, or from offline data when the result is null. processHoldFinish does
 * nothing.
 */
package com.elnolor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.utility.Utils;

import java.util.ArrayList;

class MCFocErrorAdapterStockResponse implements AsyncResponse {
    final MCFocError_Adapter adapter;
    final MCFocError_Adapter.RecordHolder holder;
    final int position;
    final Products product;

    @Override
    public void processFinish(ArrayList<StockDetails> output) {
        InputMethodManager mgr = (InputMethodManager)
                this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and keyboard come first, whatever the outcome of the lookup.
        this.holder.cart_edit.requestFocus();
        mgr.showSoftInput(this.holder.cart_edit, InputMethodManager.SHOW_IMPLICIT);
        if (output != null) {
            // A non-empty result is added as rows tagged "online". shadowView is hidden only in
            // the empty and null branches.
            if (output.size() > 0) {
                adapter.addRow(this.holder, output, this.position, this.product, "online");
            } else {
                this.holder.shadowView.setVisibility(View.GONE);
                // An empty, non-null list means the lookup answered with no stock, so only a
                // dialog is shown and no rows are added.
                AlertDialog.Builder build = new AlertDialog.Builder(adapter.context);
                build.setTitle("Stock");
                build.setMessage("Stock not available");
                build.setNegativeButton("OK", null);
                build.show();
            }

        } else {
            // A null output means no response. The row falls back to offline_ArticleGroup data
            // tagged "offline", between a short error toast and a long toast saying offline stock
            // is shown.
            this.holder.shadowView.setVisibility(View.GONE);

            Utils.toast(this.adapter.context, "No response from SAP. Please try again");
            ArrayList<StockDetails> al = this.adapter.offline_ArticleGroup(this.product);
            this.adapter.addRow(this.holder, al, this.position, this.product, "offline");

            Toast.makeText(adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
        }
    }

    MCFocErrorAdapterStockResponse(MCFocError_Adapter adapter, MCFocError_Adapter.RecordHolder holder, int position,
            Products product) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.product = product;
    }


    @Override
    public void processHoldFinish(ArrayList<Holding> output) {

    }
}
