/*
 * Shows proforma lines in a list, each row giving article, quantity, price and total from a
 * Proforma object. getView uses the holder pattern, caching the four text views in the row tag,
 * and colours the article green when its price is zero. Refresh replaces every line and AddItem
 * appends one; both redraw through notifyDataSetChanged.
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

import com.elnolor.DataBase.Proforma;
import com.elnolor.R;

import java.util.List;

public class ProformaAdapter extends ArrayAdapter<Proforma> {

    int layoutResourceId;
    Context context;

    List<Proforma> Items;

    static class ListviewHolder {
        TextView article, qty, price, total;
    }

    public ProformaAdapter(Context context, int layoutResourceId,
                                   List<Proforma> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        Items = items;
    }



    @Override
    public int getCount() {
        return Items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ListviewHolder viewhold = null;
        if (row == null) {
            // Requires an Activity context; any other Context fails this cast with
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            viewhold = new ListviewHolder();

            viewhold.article =  (TextView) row.findViewById(R.id.article);

            viewhold.qty =  (TextView) row.findViewById(R.id.qty);

            viewhold.price =  (TextView) row.findViewById(R.id.price);

            viewhold.total =  (TextView) row.findViewById(R.id.total);

            row.setTag(viewhold);
        } else {
            viewhold = (ListviewHolder) row.getTag();
        }

        Proforma currentItem = Items.get(position);

        viewhold.article.setText(currentItem.getArticle());

        // The colour is set in both branches so a recycled row never keeps green from an earlier
        // zero-priced item; a price of 0 gives green, 12.5 gives black.
        if(Float.valueOf(currentItem.getPrice()) == 0){
            viewhold.article.setTextColor(Color.parseColor("#00FF00"));
        } else {
            viewhold.article.setTextColor(Color.parseColor("#000000"));
        }

        // Appending "" hands setText the value's string form.
        viewhold.qty.setText(currentItem.getQty()+"");

        viewhold.price.setText(currentItem.getPrice()+"");

        viewhold.total.setText(currentItem.getTotal()+"");

        return row;
    }


    public void Refresh(List<Proforma> X) {

        // X must not be Items itself, or clear would empty both lists and the adapter would show
        // nothing.
        Items.clear();
        Items.addAll(X);

        notifyDataSetChanged();

    }

    public void AddItem(Proforma X) {

        // Appends at the end, so the new line appears as the last row after the redraw.
        Items.add(X);

        notifyDataSetChanged();

    }

}
