/*
 * Shows each Holding as a row of text cells and lets the description and customer-name cells open
 * a quick-action popup with their text. getView builds a view holder once per inflated row and
 * reuses it through the view tag, then fills the cells from Items. filter rebuilds Items in place
 * from a snapshot taken in the constructor, then asks the list to redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Holding;
import com.elnolor.R;
import com.elnolor.android.ActionItem;
import com.elnolor.android.QuickAction;

import java.util.ArrayList;
import java.util.List;

public class HoldingProductAdapter2 extends ArrayAdapter<Holding> {
    int layoutResourceId;
    Context context;
    /**
     * This is the same list object handed to the superclass, so filter changes both what the
     * adapter shows and what the caller holds.
     */
    List<Holding> Items;
    /**
     * This is a copy made at construction that filter reads but never changes, so items added to
     * Items later are dropped at the next filter call.
     */
    private List<Holding> Items_filter;

    public HoldingProductAdapter2(Context context, int layoutResourceId, List<Holding> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<Holding>();
        this.Items_filter.addAll(Items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListviewHolder holder;
        if (view == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            holder.holding_discription = (TextView) view.findViewById(R.id.holding_discription);
            holder.holding_qty = (TextView) view.findViewById(R.id.holding_qty);
            holder.holding_aged_days = (TextView) view.findViewById(R.id.holding_aged_days);
            holder.holding_batch = (TextView) view.findViewById(R.id.holding_batch);
            holder.holding_customerid = (TextView) view.findViewById(R.id.holding_customerid);
            holder.holding_customer_name = (TextView) view.findViewById(R.id.holding_customer_name);
            holder.holding_date = (TextView) view.findViewById(R.id.holding_date);
            view.setTag(holder);
        } else {
            holder = (ListviewHolder) view.getTag();
        }
        Holding currentItem = Items.get(position);
        holder.holding_discription.setText(currentItem.getProdcutDescription());
        // Appending "" turns the value into a String, so setText shows a number as text and does
        // not take it as a string resource id.
        holder.holding_qty.setText(currentItem.getQty() + "");
        holder.holding_aged_days.setText(currentItem.getAged_days() + "");
        holder.holding_batch.setText(currentItem.getBatch());
        holder.holding_customerid.setText(currentItem.getCustomer() + "");
        holder.holding_customer_name.setText(currentItem.getCustomerName());
        holder.holding_date.setText(currentItem.getDate());

        // The listener is set again on each bind and reads the cell's text at click time, so a
        // recycled row shows its current value.
        holder.holding_discription.setOnClickListener(v -> {
            TextView textview = (TextView) v;
            ActionItem share = new ActionItem(1, textview.getText().toString());
            share.setSticky(true);
            final QuickAction quickAction = new QuickAction(context, 1);
            quickAction.addActionItem(share);
            quickAction.show(v);
        });
        holder.holding_customer_name.setOnClickListener(v -> {
            TextView textview = (TextView) v;
            ActionItem share = new ActionItem(1, textview.getText().toString());
            share.setSticky(true);
            final QuickAction quickAction = new QuickAction(context, 1);
            quickAction.addActionItem(share);
            quickAction.show(v);
        });
        return view;
    }

    public void filter(String charText) {
        // Only the query is upper-cased; the article and customer name are compared as stored.
        // charText must not be null.
        charText = charText.toUpperCase();
        Items.clear();
        // An empty query restores every item in snapshot order. For example, "ab" keeps only items
        // whose article or customer name contains "AB".
        if (charText.length() == 0) {
            Items.addAll(Items_filter);
        } else {
            for (Holding wp : Items_filter) {
                if (wp.getArticle().contains(charText) || wp.getCustomerName().contains(charText)) {
                    Items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stored in the row's tag so findViewById runs only when a row is first inflated.
     */
    static class ListviewHolder {
        TextView holding_discription, holding_qty, holding_aged_days, holding_batch, holding_customerid,
                holding_customer_name, holding_date;
    }

}
