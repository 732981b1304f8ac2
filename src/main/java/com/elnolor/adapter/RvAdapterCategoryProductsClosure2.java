package com.elnolor.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.stockcheck.AsyncResponse;

import java.util.ArrayList;

class RvAdapterCategoryProductsClosure2 implements AsyncResponse {
    final RvAdapterCategoryProducts adapter;
    final RvAdapterCategoryProducts.ProductViewHolder holder;
    final int position;

    RvAdapterCategoryProductsClosure2(RvAdapterCategoryProducts adapter, RvAdapterCategoryProducts.ProductViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public void processFinish(ArrayList<StockDetails> list) {
        ArrayList<StockDetails> offlineList;
        if (list != null) {
            if (list.size() > 0) {
                this.adapter.addRow(this.holder, list, this.position, this.adapter.filteredArtList.get(this.position).getArticle(), "online");
            } else {
                this.holder.shadowView.setVisibility(8);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
                builder.setTitle("Stock");
                builder.setMessage("Stock not available");
                builder.setNegativeButton("OK", null);
                builder.show();
            }
        }else{
            this.holder.shadowView.setVisibility(8);
            Toast.makeText(this.adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
            offlineList = this.adapter.offline_ArticleGroup(this.adapter.filteredArtList.get(this.position));
            RvAdapterCategoryProducts adapter = this.adapter;
            adapter.addRow(holder, offlineList, this.position, adapter.filteredArtList.get(this.position).getArticle(),"offline");
            Toast.makeText(this.adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
        }

    }

    public void processHoldFinish(ArrayList<Holding> list) {}
}
