package com.elnolor.adapter;

import android.view.View;

import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Products;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.utility.Utils;

class ParentFOCAdapterClosure4 implements  View.OnClickListener {
    final ParentFOCAdapter adapter;
    final int position;
    final CustomQuantityDialog dialog;
    ParentFOCAdapterClosure4(ParentFOCAdapter abc,int pos,CustomQuantityDialog cq) {
        adapter = abc;
        position=pos;
        dialog=cq;
    }

    @Override
    public void onClick(View v) {
        addToOnHold();
    }

    private void addToOnHold() {

        Products product = new Products(adapter.mc_foc_Items.get(position));
        String sell_price;

        if (product.getSellPrice().split("\\|").length == 1)
            sell_price = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
        else {
            String att[] = product.getSellPrice().split("\\|");
            sell_price = null;
            for (String price : att) {

                if ((Integer.parseInt(price.split("\\^")[0].trim())) <= product.getMc_foc_item_qty()) {

                    sell_price = price.split("\\^")[1].replace(",", "").trim();
                }


            }
        }

        Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product.getMc_foc_item(), CustomerActivity.Foc_product.getArticleDiscription(), product.getUOM(), product.getSalType(), sell_price, dialog.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");
        SplashScreenActivity.dbHelper.insertOnHold(cart);

        Utils.toast(adapter.context, "Added to On Hold");
        dialog.dismiss();

    }
}
