package com.elnolor.adapter;

import android.view.View;

import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Products;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.utility.Utils;

class MCFocAdapterClosure3 implements View.OnClickListener {
    final MCFoc_Adapter mcFocAdapter;
    final CustomQuantityDialog customQuantityDialog;
    final int position;

    MCFocAdapterClosure3(MCFoc_Adapter mcFoc_adapter, int position, CustomQuantityDialog customQuantityDialog) {
        this.mcFocAdapter = mcFoc_adapter;
        this.position = position;
        this.customQuantityDialog = customQuantityDialog;
    }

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
}
