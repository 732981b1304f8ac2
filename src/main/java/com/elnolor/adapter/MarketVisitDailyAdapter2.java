/*
 * Shows a list of MarketVisit records as rows of four text cells: order value, collection value,
 * date and remarks. Rows are recycled through a ListviewHolder kept as the view tag, and
 * sort_adpater refills both the held list and its separate copy before notifying the list to
 * redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.MarketVisit;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class MarketVisitDailyAdapter2 extends ArrayAdapter<MarketVisit> {
    int layoutResourceId;
    Context context;
    List<MarketVisit> Items;
    private List<MarketVisit> Items_filter;
    private ListviewHolder viewhold;
    MarketVisit MarketVisit;
    int previousposition=-1;
    String tempname;
    /**
     * context must be an Activity because getView casts it to inflate rows, and resource must
     * contain the four ids looked up below.
     */
    public MarketVisitDailyAdapter2(Context context, int resource, List<MarketVisit> objects) {
        super(context, resource, objects);
        layoutResourceId = resource;
        this.context = context;
        this.Items = objects;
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

        ListviewHolder holder;
        View row = convertView;
        // A new row is inflated and its four cells cached only when no recycled row is given; the
        // holder is stored as the tag so recycling can skip the lookups.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();



            holder.orderval = (TextView) row.findViewById(R.id.orderval);
            holder.colctnval = (TextView) row.findViewById(R.id.colctnval);
            holder.date = (TextView) row.findViewById(R.id.date);
            holder.remarks = (TextView) row.findViewById(R.id.remarks);





            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }
        // position must be below getCount; every cell is rewritten on each bind, so a recycled row
        // shows nothing from its previous record.
        MarketVisit visit = Items.get(position);

        holder.orderval.setText(visit.getOrderValue());
        holder.colctnval.setText(visit.getCollectionValue());
        holder.date.setText(visit.getDate());
        holder.remarks.setText(visit.getRemarks());


        return  row;
    }


    /**
     * Replaces the contents of Items, then Items_filter, and notifies the list view; objects must
     * not be either held list, since each is cleared before being refilled.
     */
    public void sort_adpater(List<MarketVisit> objects) {

        Items.clear();
        Items.addAll(objects);
        Items_filter.clear();
        Items_filter.addAll(objects);
        notifyDataSetChanged();

    }



    static class ListviewHolder {
        TextView orderval, colctnval, date,remarks;
    }



}
