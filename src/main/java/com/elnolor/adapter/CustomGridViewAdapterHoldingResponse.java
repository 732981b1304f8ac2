/*
 * Shows the result of a holding-stock lookup for one product. A null list shows an error toast,
 * and an empty list shows a toast saying nothing is held. A non-empty list opens a full-width
 * dialog whose list shows each Holding row. The stock callback is empty, so this object only acts
 * on holding results. The progress dialog it receives is dismissed at the end of every branch, so
 * the caller must show it before starting the lookup.
 */
package com.elnolor.adapter;

import android.app.ProgressDialog;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.R;
import com.elnolor.stockcheck.AsyncResponse;

import java.util.ArrayList;

class CustomGridViewAdapterHoldingResponse implements AsyncResponse {
    final CustomGridViewAdapter adapter;
    final Products product;
    final ProgressDialog progressDialog;

    CustomGridViewAdapterHoldingResponse(CustomGridViewAdapter adapter, Products product, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.product = product;
        this.progressDialog = progressDialog;
    }

    /**
     * Left empty because this response object only reacts to holding results.
     */
    @Override
    public void processFinish(ArrayList<StockDetails> result) {
    }

    @Override
    public void processHoldFinish(ArrayList<Holding> result) {
        if (result != null) {
            if (result.size() > 0) {
                MaterialDialog materialDialog = new MaterialDialog.Builder(adapter.context)
                        .title("Holding Stock :" + product.getArticle())
                        .negativeText("CANCEL")
                        .backgroundColorRes(R.color.white)
                        .titleColorRes(R.color.black)
                        .customView(R.layout.dialog_holding_select, true)
                        .onNegative((dialog, which) -> {

                        })
                        .build();
                // Copies the window's current attributes and overrides only the width, so the
                // other window settings from the builder stay as they were.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(materialDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                materialDialog.getWindow().setAttributes(layoutParams);
                materialDialog.show();
                // Touching outside the dialog no longer closes it, which leaves the CANCEL button
                // as the way out.
                materialDialog.setCanceledOnTouchOutside(false);
                // The list is found in the custom layout set on the builder, so
                // R.layout.dialog_holding_select must contain R.id.sp_listview or setAdapter on
                // the next line throws.
                ListView spListView = (ListView) materialDialog.findViewById(R.id.sp_listview);
                spListView.setAdapter(new HoldingStockAdapter(adapter.context, R.layout.dialog_holding_adapter_row, result));
                // Called after setAdapter, so the list already has its rows when the helper runs.
                CustomGridViewAdapter.setListViewHeightBasedOnChildren(spListView);
            } else {
                Toast.makeText(adapter.context, "No holding this product. !!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(adapter.context, "Some error found,please try again later", Toast.LENGTH_LONG).show();
        }
        // Reached after all three branches, so the spinner closes whether the lookup succeeded,
        // came back empty or returned null.
        progressDialog.dismiss();
    }
}
