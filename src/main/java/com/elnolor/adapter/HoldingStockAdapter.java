/*
 * Shows Holding records as rows of document, executive, customer, quantity, aged days and batch,
 * always inflating dialog_holding_adapter_row; the constructor's layout id only reaches the
 * superclass. getCount and getView both read Items, the same list given to the superclass. Tapping
 * the executive or customer cell opens a quick-action popup with that cell's text.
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

import java.util.List;

public class HoldingStockAdapter extends ArrayAdapter<Holding> {
    int layoutResourceId;
    Context context;
    List<Holding> Items;
    /**
     * This field is reached only through its getter and setter. getView keeps its own per-row
     * holders in each row's view tag.
     */
    private ListviewHolder viewhold;

    public HoldingStockAdapter(Context context, int layoutResourceId, List<Holding> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
    }

    public ListviewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    @Override
    public int getCount() {
        // The count is taken from Items, so the list length follows changes the caller makes to
        // that list once notifyDataSetChanged is called.
        return Items.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ListviewHolder holder;
        if (view == null) {
            // The context must be an Activity, or this cast fails.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // The row is inflated with the parent but not attached (false), so the parent's layout
            // params apply and the list adds the row itself.
            view = inflater.inflate(R.layout.dialog_holding_adapter_row, parent, false);
            holder = new ListviewHolder();
            holder.hold_document = (TextView) view.findViewById(R.id.hold_document);
            holder.hold_executive = (TextView) view.findViewById(R.id.hold_executive);
            holder.hold_customer = (TextView) view.findViewById(R.id.hold_customer);
            holder.hold_qty = (TextView) view.findViewById(R.id.hold_qty);
            holder.hold_aged_days = (TextView) view.findViewById(R.id.hold_aged_days);
            holder.hold_batch = (TextView) view.findViewById(R.id.hold_batch);
            view.setTag(holder);
        } else {
            holder = (ListviewHolder) view.getTag();
        }
        Holding currentItem = Items.get(position);

        holder.hold_document.setText(currentItem.getDocument());
        holder.hold_executive.setText(currentItem.getExecutive());
        holder.hold_customer.setText(currentItem.getCustomerName());
        // Appending "" makes a String, so setText shows the number instead of treating it as a
        // resource id.
        holder.hold_qty.setText(currentItem.getQty() + "");
        holder.hold_aged_days.setText(currentItem.getAged_days() + "");
        holder.hold_batch.setText(currentItem.getBatch());

        // The listener is rebound on every call and reads the text at click time, so recycled rows
        // show the right value.
        holder.hold_executive.setOnClickListener(v -> {
            TextView textview = (TextView) v;
            ActionItem share = new ActionItem(1, textview.getText().toString());
            share.setSticky(true);
            final QuickAction quickAction = new QuickAction(context, 1);
            quickAction.addActionItem(share);
            quickAction.show(v);
        });

        holder.hold_customer.setOnClickListener(v -> {
            TextView textview = (TextView) v;
            ActionItem share = new ActionItem(1, textview.getText().toString());
            share.setSticky(true);
            final QuickAction quickAction = new QuickAction(context, 1);
            quickAction.addActionItem(share);
            quickAction.show(v);
        });

        return view;
    }

    /**
     * Cached in the row's tag to skip findViewById when a row is reused.
     */
    static class ListviewHolder {
        TextView hold_document, hold_executive, hold_customer, hold_qty, hold_aged_days, hold_batch;

    }
}
