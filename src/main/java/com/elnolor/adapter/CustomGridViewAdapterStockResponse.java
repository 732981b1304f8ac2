/*
 * Handles the result of an online stock check for one product row of a CustomGridViewAdapter.
 * Whatever the outcome, it first focuses the row's quantity field and opens the soft keyboard. A
 * non-empty result is added to the row with the tag "online". An empty result hides the row's
 * shadow view and opens a dialog that offers to put the product on hold. A null result is treated
 * as a failed call: it hides the shadow view and adds locally stored stock to the row with the tag
 * "offline". The holding callback is empty.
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
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.stockcheck.AsyncResponse;

import java.util.ArrayList;

class CustomGridViewAdapterStockResponse implements AsyncResponse {
    final CustomGridViewAdapter adapter;
    final CustomGridViewAdapter.RecordHolder holder;
    /**
     * Grid position of the row, passed unchanged to addRow.
     */
    final int position;
    final Products product;

    CustomGridViewAdapterStockResponse(CustomGridViewAdapter adapter, CustomGridViewAdapter.RecordHolder holder, int i, Products product) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = i;
        this.product = product;
    }

    @Override
    public void processFinish(ArrayList<StockDetails> result) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Runs before the result is inspected, so the keyboard opens even when the check returns
        // empty or null.
        holder.edit_qty.requestFocus();
        inputMethodManager.showSoftInput(holder.edit_qty, 0);

        if (result != null) {
            if (result.size() > 0) {
                adapter.addRow(holder, result, position, product.getArticle(), "online");
            } else {
                holder.shadowView.setVisibility(View.GONE);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);
                alertDialogBuilder.setTitle("Stock");
                alertDialogBuilder.setMessage("Stock not available");

                // A null listener means OK only closes the dialog.
                alertDialogBuilder.setPositiveButton("OK", null);

                alertDialogBuilder.setNegativeButton("ON HOLD", (dialog, which) -> {
                    CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(adapter.context);
                    customQuantityDialog.show();
                    // Each tap on submit calls addToOnHold with the product and the quantity
                    // dialog itself. The dialog is not dismissed here.
                    customQuantityDialog.btnSubmit.setOnClickListener(v -> {
                        adapter.addToOnHold(product, customQuantityDialog);
                    });
                });
                alertDialogBuilder.show();
            }
        } else {
            // Null is handled apart from an empty list: it leads to the offline fallback, not to
            // the hold dialog.
            holder.shadowView.setVisibility(View.GONE);
            Toast.makeText(adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();

            // Fall back to locally stored stock when the online check fails
            ArrayList<StockDetails> offline_stockDetails = adapter.offline_ArticleGroup(product);
            // addRow is called in the same way as on the online path; only the source of the list
            // and the "offline" tag differ.
            adapter.addRow(holder, offline_stockDetails, position, product.getArticle(), "offline");
            Toast.makeText(adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void processHoldFinish(ArrayList<Holding> result) {

    }
}
