/*
 * Lists GRV request lines being added, each row showing article, batch, quantity, current price
 * and total, with a zero price marked in red. getView reuses recycled rows through the tagged
 * holder or inflates the constructor's layout. Refresh and AddItem change the shared Items list in
 * place and then call notifyDataSetChanged so the list redraws.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.GRVRequest;
import com.elnolor.R;

import java.util.List;
import java.util.Locale;

public class GRVrequestAddAdapter extends ArrayAdapter<GRVRequest>

{
    Context context;
    int layoutResourceId;
    List<GRVRequest> Items;

    public GRVrequestAddAdapter(Context context, int layoutResourceId, List<GRVRequest> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // Items is the same list that goes to ArrayAdapter, and Refresh and AddItem change it in
        // place.
        this.Items = Items;
    }

    @Override
    public int getCount() {
        return Items.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder db =null;
        if (row == null) {
            LayoutInflater inflater =
                    ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            db = new ListviewHolder();
            db.article = (TextView) row.findViewById(R.id.article);
            db.batch = (TextView) row.findViewById(R.id.batch);
            db.qty = (TextView) row.findViewById(R.id.qty);
            db.cur_price = (TextView) row.findViewById(R.id.cur_price);
            db.total = (TextView) row.findViewById(R.id.total);
            row.setTag(db);
        } else {
            db = (ListviewHolder) row.getTag();

        }

        final GRVRequest item = Items.get(position);
        // set value
        db.article.setText(item.getArticle());
        db.batch.setText(item.getBatch());
        db.qty.setText(""+item.getQty());
        if(item.getCurprice() == 0){
            // A price of 0 marks the article in red; the black branch resets the colour on rows
            // that are reused.
            db.article.setTextColor(Color.parseColor("#FF0000"));
        }else{
            db.article.setTextColor(Color.parseColor("#000000"));
        }
        // getArticle must not return null here; an empty article leaves the price cell blank,
        // while the total below is still shown.
        if(item.getArticle().equals("")){
            db.cur_price.setText("");
        }else{
            // whole prices are shown without decimals
            float myPrice = item.getCurprice();
            // The cast drops the fraction, so the values match only for whole prices: 12.0 gives
            // 12 and shows "12", while 12.5 gives 12, differs, and shows "12.5"; Locale.US keeps
            // the digit format the same on every device.
            long longPrice = (long)myPrice;
            String displayPrice = (myPrice == longPrice) ?
                    String.format(Locale.US, "%d", longPrice) :
                    String.format(Locale.US, "%s", myPrice);
            db.cur_price.setText(displayPrice);
        }
        // The total is shown as plain text, without the whole-number formatting used for the
        // price.
        db.total.setText(""+item.getTotal());
        return row;
    }
    public void Refresh(List<GRVRequest> refresh_list){
        // refresh_list must be a different list from Items, because clearing Items first would
        // also empty it and leave the adapter with no rows.
        Items.clear();
        this.Items.addAll(refresh_list);
        notifyDataSetChanged();
    }
    public void AddItem(GRVRequest itemadd){
        // The new item is appended after the current rows, and the notify call redraws the list so
        // the row appears.
        this.Items.add(itemadd);
        notifyDataSetChanged();
    }

    static class ListviewHolder {
        TextView article;
        TextView batch;
        TextView qty;
        TextView cur_price;
        TextView total;
    }
}
