/*
 * Turns a list of market visit summaries into list rows that show the area and the customer name,
 * reusing row views through a holder kept in each view's tag. Rows whose customer is "Total" or
 * whose area is "All" get the normal background and white text, and all other rows get the
 * colordiff_black_shape background and black text. sort_adpater replaces the rows in place and
 * then has the list redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.MarketVisitSummary;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class MarketVisitAdapter1 extends ArrayAdapter<MarketVisitSummary> {
    int layoutResourceId;
    List<MarketVisitSummary> Items;
    Context context;
    int previousposition = -1;
    private ListviewHolder viewhold;
    private List<MarketVisitSummary> Items_filter;
    MarketVisitSummary marketVisitSummary;
    String tempname;

    /**
     * The given list becomes the backing list for both this class and the superclass, so changes
     * made through sort_adpater also show in the caller's list, while Items_filter gets its own
     * copy.
     */
    public MarketVisitAdapter1(Context context, int layoutResourceId,
                               List<MarketVisitSummary> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<>();
        this.Items_filter.addAll(Items);
    }

    public ListviewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    @Override
    public int getCount() {
        return Items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListviewHolder holder= null;

        // A row view is inflated and given a holder only the first time; a recycled view brings
        // its holder back from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.customer = (TextView) convertView.findViewById(R.id.customer);
            convertView.setTag(holder);
        } else {
            holder = (ListviewHolder) convertView.getTag();
        }

        MarketVisitSummary marketVisitSummary = Items.get(position);

        holder.area.setText(marketVisitSummary.getArea());
        holder.customer.setText(marketVisitSummary.getCustomerName());
        tempname = marketVisitSummary.getArea();
        // Both branches set the colour and the background every time, because a recycled view may
        // still carry a summary row's white styling when it is reused for a plain customer row.
        if (!marketVisitSummary.getCustomerName().equals("Total") && !marketVisitSummary.getArea().equals("All")) {
            holder.area.setTextColor(Color.parseColor("#000000"));
            holder.customer.setTextColor(Color.parseColor("#000000"));
            holder.area.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.customer.setBackgroundResource(R.drawable.colordiff_black_shape);
        }else {
            holder.area.setBackgroundResource(R.drawable.normal);
            holder.customer.setBackgroundResource(R.drawable.normal);
            holder.area.setTextColor(Color.parseColor("#ffffff"));
            holder.customer.setTextColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    /**
     * The rows are copied into the existing lists rather than swapping references, so the
     * superclass still sees them, and notifyDataSetChanged makes the list rebind its visible rows.
     */
    public void sort_adpater(List<MarketVisitSummary> Market_Visit) {
        Items.clear();
        Items.addAll(Market_Visit);
        Items_filter.clear();
        Items_filter.addAll(Market_Visit);
        notifyDataSetChanged();
    }

    static class ListviewHolder {
        TextView area, customer;
    }

}
