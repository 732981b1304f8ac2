package com.elnolor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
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

class ParentFOCAdapterClosure implements AsyncResponse {
    final ParentFOCAdapter adapter;
    final ParentFOCAdapter.RecordHolder holder;
    final int position;
    final Products product;
    ParentFOCAdapterClosure(ParentFOCAdapter abc, ParentFOCAdapter.RecordHolder holder, int position, Products products) {
        adapter = abc;
        this.holder = holder;
        this.position = position;
        this.product = products;
    }

    @Override
    public void processFinish(ArrayList<StockDetails> arrayList) {
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        holder.edit_qty.requestFocus();
        imm.showSoftInput(holder.edit_qty, 0);
        if(arrayList!=null){
            if (arrayList.size() > 0) {

                adapter.addRow(holder,arrayList, position, product.getArticle(), "online");

            } else {
                holder.shadowView.setVisibility(View.GONE);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
                alertDialog.setTitle("Stock");
                alertDialog.setMessage("Stock not avilable");

                alertDialog.setPositiveButton("OK", null);
                alertDialog.setNegativeButton("ON HOLD", (dialog, which) -> {
                    CustomQuantityDialog dialog2 = new CustomQuantityDialog(adapter.context);
                    dialog2.show();
                    dialog2.btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addToOnHold();
                        }

                        private void addToOnHold() {

                            Products product1 = new Products(adapter.mc_foc_Items.get(position));
                            String sell_price;

                            if (product1.getSellPrice().split("\\|").length == 1)
                                sell_price = product1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                            else {
                                String[] att = product1.getSellPrice().split("\\|");
                                sell_price = null;
                                for (String price : att) {

                                    if ((Integer.parseInt(price.split("\\^")[0].trim())) <= product1.getMc_foc_item_qty()) {

                                        sell_price = price.split("\\^")[1].replace(",", "").trim();
                                    }


                                }
                            }
                            Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product1.getMc_foc_item(), CustomerActivity.Foc_product.getArticleDiscription(), product1.getUOM(), product1.getSalType(), sell_price, dialog2.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");
                            SplashScreenActivity.dbHelper.insertOnHold(cart);
                            Utils.toast(adapter.context, "Added to On Hold");
                            dialog2.dismiss();

                        }
                    });

                });
                alertDialog.show();
            }
        }else {
            holder.shadowView.setVisibility(View.GONE);
            Toast.makeText(adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
            ArrayList<StockDetails> arrayList1 = adapter.offline_ArticleGroup(product);
            adapter.addRow(holder,arrayList1, position, product.getArticle(), "offline");
            Toast.makeText(adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void processHoldFinish(ArrayList<Holding> arrayList) {

    }

}
