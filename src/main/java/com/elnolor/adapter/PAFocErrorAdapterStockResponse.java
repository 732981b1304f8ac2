/*
 * Handles the result of an asynchronous stock request for one PAFocErrorAdapter row, keeping the
 * holder, position and product captured when the request started. On every result it focuses the
 * row's quantity field and opens the keyboard. A non-empty list is added as "online" rows and an
 * empty list shows a no-stock alert. A null list falls back to the adapter's offline stock, added
 * as "offline" rows. Hold results are ignored.
 */
package com.elnolor.adapter;

import android.app.AlertDialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.stockcheck.AsyncResponse;

import java.util.ArrayList;

class PAFocErrorAdapterStockResponse implements AsyncResponse {
    final PAFocErrorAdapter adapter;
    final PAFocErrorAdapter.RecordHolder holder;
    final int position;
    final Products product;

    PAFocErrorAdapterStockResponse(PAFocErrorAdapter pAFocErrorAdapter, PAFocErrorAdapter.RecordHolder recordHolder,
                              int i, Products products) {
        this.adapter = pAFocErrorAdapter;
        this.holder = recordHolder;
        this.position = i;
        this.product = products;
    }

    @Override
    public void processFinish(ArrayList<StockDetails> arrayList) {
        // "input_method" is the string value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputMethodManager = (InputMethodManager) this.adapter.context.getSystemService("input_method");
        this.holder.cart_edit.requestFocus();
        inputMethodManager.showSoftInput(this.holder.cart_edit, 0);
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                this.adapter.addRow(this.holder, arrayList, this.position, this.product, "online");
                return;
            }
            // 8 is View.GONE; the shadow view is hidden before the alert is shown.
            this.holder.shadowView.setVisibility(8);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
            builder.setTitle("Stock");
            builder.setMessage("Stock not avilable");
            builder.setNegativeButton("OK", null);
            builder.show();
            return;
        }
        // no online response: fall back to the offline stock
        this.holder.shadowView.setVisibility(8);
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.adapter.context, "No response from SAP. Please try again", 1).show();
        ArrayList offlineStock = this.adapter.offline_ArticleGroup(this.product);
        this.adapter.addRow(this.holder, offlineStock, this.position, this.product, "offline");
        Toast.makeText(this.adapter.context, "Showing offline Stock", 1).show();
    }

    @Override
    public void processHoldFinish(ArrayList<Holding> arrayList) {
    }
}
