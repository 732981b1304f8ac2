/*
 * Receives the result of an asynchronous stock lookup for one product row and hands it back to the
 * productLiquidationGridViewAdapter that started it. The adapter, row holder, position and product
 * are captured at construction, so the callback updates the same row later. A non-empty list is
 * added as online stock. An empty list leads to an out-of-stock dialog with an on-hold option. A
 * null list falls back to the adapter's offline stock.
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

class ProductLiquidationGridViewAdapterStockResponse implements AsyncResponse {
   final productLiquidationGridViewAdapter adapter;
   final productLiquidationGridViewAdapter.RecordHolder holder;
   final int position;
   final Products product;

   ProductLiquidationGridViewAdapterStockResponse(productLiquidationGridViewAdapter adapterVar, productLiquidationGridViewAdapter.RecordHolder viewHolder, int itemPosition, Products article) {
      this.adapter = adapterVar;
      this.holder = viewHolder;
      this.position = itemPosition;
      this.product = article;
   }

   public void processFinish(ArrayList<StockDetails> stockDetail) {

      // Focus and the soft keyboard go to the quantity field before any branch, so every outcome
      // leaves the row ready for a quantity to be typed.
      InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      holder.edit_qty.requestFocus();
      imm.showSoftInput(holder.edit_qty, 0);

      // A null result means the online lookup failed; fall back to offline stock
      if (stockDetail != null) {
         if (stockDetail.size() > 0) {
            adapter.addRow(holder, stockDetail, position, product.getArticle(), "online");
         } else {
            holder.shadowView.setVisibility(View.GONE);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
            alertDialog.setTitle("Stock");
            alertDialog.setMessage("Stock not available");
            alertDialog.setPositiveButton("OK", null);
            // The negative button opens a quantity dialog, and that dialog's submit button passes
            // the captured product and the dialog itself to addToOnHold.
            alertDialog.setNegativeButton("ON HOLD", (dialogInterface, i) -> {
               CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(adapter.context);
               customQuantityDialog.show();
               customQuantityDialog.btnSubmit.setOnClickListener((view) -> adapter.addToOnHold(product, customQuantityDialog));
            });
            alertDialog.show();
         }
      } else {
         holder.shadowView.setVisibility(View.GONE);
         Toast.makeText(adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
         ArrayList<StockDetails> offlineStock = adapter.offline_ArticleGroup(product);
         // The "offline" label is the only difference from the online call above, so addRow gets
         // the offline rows through the same path.
         adapter.addRow(holder, offlineStock, position, product.getArticle(), "offline");
         Toast.makeText(adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
      }
   }

   public void processHoldFinish(ArrayList<Holding> holdingList) {
   }
}
