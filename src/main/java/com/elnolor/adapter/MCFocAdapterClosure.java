package com.elnolor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.utility.Utils;

import java.util.ArrayList;

//Response Handler of Stock API
class MCFocAdapterClosure implements AsyncResponse {
    final MCFoc_Adapter mcFocAdapter;
    final MCFoc_Adapter.RecordHolder holder;
    final int position;
    final Products product;

    MCFocAdapterClosure(MCFoc_Adapter mcFoc_adapter, MCFoc_Adapter.RecordHolder holder, int position, Products product) {
        this.mcFocAdapter = mcFoc_adapter;
        this.holder = holder;
        this.position = position;
        this.product = product;
    }

    @Override
    public void processFinish(ArrayList<StockDetails> stockDetailsArrayList) {
        InputMethodManager inputManager = (InputMethodManager) mcFocAdapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        holder.edit_qty.requestFocus();
        inputManager.showSoftInput(holder.edit_qty, 0);
        if (stockDetailsArrayList != null) {
            if (stockDetailsArrayList.size() > 0) {
                mcFocAdapter.addRow(holder, stockDetailsArrayList, position, product.getArticle(), "online");
            } else {
                holder.shadowView.setVisibility(View.GONE);
                AlertDialog.Builder adb = new AlertDialog.Builder(mcFocAdapter.context);
                adb.setTitle("Stock");
                adb.setMessage("Stock not available");
                adb.setPositiveButton("OK", null);
                adb.setNegativeButton("ON HOLD", (dialog, which) -> {
                    final CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(mcFocAdapter.context);
                    customQuantityDialog.show();
                    customQuantityDialog.btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addToOnHold();
                        }

                        private void addToOnHold() {
                            String price = null;
                            Products product = new Products(mcFocAdapter.mc_foc_Items.get(position));
                            if (product.getSellPrice().split("\\|").length == 1) {
                                String sellPrice = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                                price = sellPrice;
                            } else {
                                String[] sellPriceArr = product.getSellPrice().split("\\|");
                                for (String str : sellPriceArr) {
                                    if (Integer.parseInt(str.split("\\^")[0].trim()) <= product.getMc_foc_item_qty()) {
                                        price = str.split("\\^")[1].replace(",", "").trim();
                                    }
                                }
                            }

                            Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product.getMc_foc_item(),
                                    CustomerActivity.Foc_product.getArticleDiscription(), product.getUOM(), product.getSalType(),
                                    price, customQuantityDialog.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(),
                                    "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "",
                                    CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");

                            SplashScreenActivity.dbHelper.insertOnHold(cart);
                            Utils.toast(mcFocAdapter.context, "Added to On Hold");
                            customQuantityDialog.dismiss();
                        }
                    });
                });
                adb.show();
            }
        } else {
            holder.shadowView.setVisibility(View.GONE);
            ArrayList<StockDetails> stockDetailsArrayList1 = mcFocAdapter.offline_ArticleGroup(product);
            mcFocAdapter.addRow(holder, stockDetailsArrayList1, position, product.getArticle(), "offline");
            Toast.makeText(mcFocAdapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
            Toast.makeText(mcFocAdapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void processHoldFinish(ArrayList<Holding> output) {

    }
}
