/*
 * Shows customers in a list with name, id and area, plus the VAT number for collected ones.
 * Tapping a row stores that customer in ViewPagerActivity.cust_selected and opens
 * VATCollectionActivity. data is the shown list, taken from the caller and rewritten by filtering.
 * One backup copy, pending or collected depending on the constructor flag, holds the full set that
 * the filters search. addData and OrderdBy keep that backup in step with data.
 */
package com.elnolor.vatNumber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Customer;
import com.elnolor.MyApp;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class VATCustomerAdapter extends ArrayAdapter<Customer> {

    Context context;
    int layoutResourceId;
    List<Customer> data = null;
    RecordHolder holder = null;
    MyApp globalVariable;
    private List<Customer> Items_filter_pending;
    private List<Customer> Items_filter_collected;

    public VATCustomerAdapter(Context context, int layoutResourceId,
                              List<Customer> data, boolean status) {
        // The list is not given to super; getItem and getCount are overridden to read data
        // instead.
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        // Only one backup is created: status true fills the collected copy and false the pending
        // one, so only the matching filter method can be used.
        if (status) {
            Items_filter_collected = new ArrayList<Customer>();
            Items_filter_collected.addAll(data);
        } else {
            Items_filter_pending = new ArrayList<Customer>();
            Items_filter_pending.addAll(data);
        }
        globalVariable = (MyApp) context.getApplicationContext();

    }

    @Override
    public Customer getItem(int position) {
        return data.get(position);
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Rows are reused with their holder stored in the tag, so each row's views are looked up
        // once.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.text_customer = (TextView) row
                    .findViewById(R.id.text_customer);
            holder.text_area = (TextView) row.findViewById(R.id.text_area);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        final Customer row_item = getItem(position);
        holder.text_customer.setText(row_item.getName());
        // Collected customers also show their VAT number after the id and area.
        if (row_item.getCollected() == 0) {
            holder.text_area.setText(row_item.getId() + " , " + row_item.getArea());
        } else {
            holder.text_area.setText(row_item.getId() + " , " + row_item.getArea() + "    VAT:" + row_item.getVat_num());
        }




        // The static field is set before the start because the activity reads it in onCreate.
        row.setOnClickListener(view -> {

            ViewPagerActivity.cust_selected = row_item;
            Intent intent = new Intent(context, VATCollectionActivity.class);
            context.startActivity(intent);

        });

        return row;
    }


    /**
     * Appends to the shown list and to whichever backup exists, so clearing a filter later still
     * shows the new customers.
     */
    public void addData(List<Customer> customers) {
        data.addAll(customers);
        if (Items_filter_pending != null) Items_filter_pending.addAll(customers);
        if (Items_filter_collected != null) Items_filter_collected.addAll(customers);
        notifyDataSetChanged();
    }

    public void OrderdBy(List<Customer> customers) {
        // Replaces the shown list and the existing backup with the given order, dropping any
        // current filter.
        data.clear();
        data.addAll(customers);
        if (Items_filter_pending != null) {
            Items_filter_pending.clear();
            Items_filter_pending.addAll(customers);
        }
        if (Items_filter_collected != null) {
            Items_filter_collected.clear();
            Items_filter_collected.addAll(customers);
        }
        notifyDataSetChanged();
    }
    public static class RecordHolder {
        TextView text_customer, text_area;

    }

  // filter according  Item under panding

    public void filter1(String text) {
        // Searches the pending backup; an empty query restores all of it. Otherwise the query is
        // uppercased and matched case-sensitively, so "ab" matches "ABC LTD" but not "Abc Ltd".
        // The refresh goes through CustomerFragmentVAT.gridAdapter1.
        data.clear();
        if (text.length() == 0) {

            data.addAll(Items_filter_pending);

        } else {
            for (Customer wp : Items_filter_pending) {
                if (wp.getName().contains(text.toUpperCase())) {
                    data.add(wp);
                }
            }

        }
        CustomerFragmentVAT.gridAdapter1.notifyDataSetChanged();
    }

    // filter according  Item under collected
    public void filter2(String text) {
        // Same search over the collected backup, refreshed through
        // CustomerFragmentVAT.gridAdapter2.
        data.clear();
        if (text.length() == 0) {

            data.addAll(Items_filter_collected);

        } else {
            for (Customer wp : Items_filter_collected) {
               if (wp.getName().contains(text.toUpperCase())) {
                    data.add(wp);
                }
            }

        }
        CustomerFragmentVAT.gridAdapter2.notifyDataSetChanged();
    }
}
