package com.elnolor.adapter;

import android.app.ProgressDialog;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.R;
import com.elnolor.stockcheck.AsyncResponse;

import java.util.ArrayList;

class RvAdapterCategoryProductsClosure implements AsyncResponse {
    final RvAdapterCategoryProducts adapter;
    final int position;
    final ProgressDialog progressDialog;

    RvAdapterCategoryProductsClosure(RvAdapterCategoryProducts adapter, int position, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.position = position;
        this.progressDialog = progressDialog;
    }

    public void processFinish(ArrayList<StockDetails> list) {}

    public void processHoldFinish(final ArrayList<Holding> list) {
        if (list != null) {
            if (list.size() > 0) {
                MaterialDialog materialDialog = new MaterialDialog.Builder(this.adapter.context).title("Holding Stock :" + this.adapter.filteredArtList.get(this.position).getArticle()).negativeText("CANCEL").backgroundColorRes(R.color.white).titleColorRes(R.color.black).customView(R.layout.dialog_holding_select, true).onNegative(new MaterialDialog.SingleButtonCallback() {
                    public void onClick(MaterialDialog dialog, DialogAction which) {}
                }).build();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(materialDialog.getWindow().getAttributes());
                layoutParams.width = -1;
                materialDialog.getWindow().setAttributes(layoutParams);
                materialDialog.show();
                materialDialog.setCanceledOnTouchOutside(false);
                ListView listView = (ListView)materialDialog.findViewById(R.id.sp_listview);
                listView.setAdapter(new HoldingStockAdapter(this.adapter.context, R.layout.dialog_holding_adapter_row, list));
                CustomGridViewAdapter.setListViewHeightBasedOnChildren(listView);
            } else {
                Toast.makeText(this.adapter.context, "No holding this product. !!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.adapter.context, "Some error found,please try again later", Toast.LENGTH_LONG).show();
        }
        this.progressDialog.dismiss();
    }
}
