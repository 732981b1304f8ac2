/*
 * Lists Customer records as single text rows in the spinner_item layout. filter narrows the
 * caller's list in place by name, drawing each time from a copy taken at construction.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Customer;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewCustomerAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the caller's list, which filter clears and refills, so the caller sees the filtered
     * contents too.
     */
    private List<Customer> worldpopulationlist = null;
    /**
     * A full snapshot of the customers, read by filter and never modified.
     */
    private ArrayList<Customer> arraylist;

    public ListViewCustomerAdapter(Context context, List<Customer> objects) {
        mContext = context;
        this.worldpopulationlist = objects;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Customer>();
        this.arraylist.addAll(worldpopulationlist);
    }

    public class ViewHolder {
        TextView rank;
    }

    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }

    @Override
    public Customer getItem(int position) {
      return  worldpopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so layout params on the root of spinner_item
            // are not applied.
            view = inflater.inflate(R.layout.spinner_item, null);
            holder.rank = (TextView) view.findViewById(R.id.s);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        Customer customer = worldpopulationlist.get(position);
        // The row joins name, area and id with " , ". For example, name "A", area "North" and id 7
        // give "A , North , 7".
        holder.rank.setText(customer.getName() + " , " + customer.getArea() + " , " + customer.getId());
        return view;
    }

    // Filter by name, case-insensitive
    public void filter(String charText) {
        // Only the name is searched; area and id are ignored. An empty query restores every
        // customer in snapshot order.
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
        } else {
            for (Customer wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    worldpopulationlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
