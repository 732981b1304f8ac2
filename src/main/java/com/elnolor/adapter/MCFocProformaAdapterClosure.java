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

import java.util.ArrayList;

class MCFocProformaAdapterClosure implements AsyncResponse {
    final MCFocProforma_Adapter adapter;
    final MCFocProforma_Adapter.RecordHolder holder;
    final int position;
    final Products product;

    @Override
    public void processFinish(ArrayList<StockDetails> output) {
        InputMethodManager mgr = (InputMethodManager)
                this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.holder.edit_qty.requestFocus();
        mgr.showSoftInput(this.holder.edit_qty, InputMethodManager.SHOW_IMPLICIT);
        if (output != null) {
            if (output.size() > 0) {
                adapter.addRow(this.holder, output, this.position, this.product.getArticle(), "online");
            } else {
                this.holder.shadowView.setVisibility(View.GONE);
                AlertDialog.Builder build = new AlertDialog.Builder(adapter.context);
                build.setTitle("Stock");
                build.setMessage("Stock not available");
                build.setNegativeButton("OK", null);
                build.show();
            }

        } else {
            this.holder.shadowView.setVisibility(View.GONE);
            Toast.makeText(this.adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
            ArrayList<StockDetails> al = this.adapter.offline_ArticleGroup(this.product);
            this.adapter.addRow(this.holder, al, this.position, this.product.getArticle(), "offline");

            Toast.makeText(adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
        }
    }

    MCFocProformaAdapterClosure(MCFocProforma_Adapter adapter, MCFocProforma_Adapter.RecordHolder holder,
            int position, Products product) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.product = product;
    }

    @Override
    public void processHoldFinish(ArrayList<Holding> output) {

    }
}
