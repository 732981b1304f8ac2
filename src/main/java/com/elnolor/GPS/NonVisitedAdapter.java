/*
 * Feeds customers into an Android list, showing each one as a name line and an id-and-area line,
 * and narrows the shown rows by a search text. The constructor copies the given list twice: data
 * is what getCount, getItem and getView read, and Items_filter keeps the full set that filter
 * rebuilds data from. Tapping a row closes the hosting activity and starts MapsActivity with that
 * customer's name, area and id.
 */
package com.elnolor.GPS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Customer;
import com.elnolor.MapsActivity;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

// Customers with no registered location yet (the "Pending" tab); a row opens the map to mark it.
public class NonVisitedAdapter extends ArrayAdapter<Customer> {

    Context context;
    int layoutResourceId;
    List<Customer> data;
    private List<Customer> Items_filter;

    public NonVisitedAdapter(Context context, int layoutResourceId, List<Customer> data) {
        // No list is handed to the base class, so its own item store stays empty, and getCount and
        // getItem below read data instead; base add or remove calls do not change the rows shown.
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        // Both lists are separate copies, so later structural changes to the caller's list do not
        // reach this adapter, and filter can clear data without losing Items_filter.
        this.data = new ArrayList<>(data);
        Items_filter = new ArrayList<>(data);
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
    public View getView(final int position, View row, ViewGroup parent) {
        RecordHolder holder;
        if (row == null) {
            // context must be an Activity, here and in the click handler; any other Context fails
            // the cast.
            row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtname = (TextView) row.findViewById(R.id.text_remarks);
            holder.area = (TextView) row.findViewById(R.id.text_date);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        final Customer pro = getItem(position);
        holder.txtname.setText(pro.getName());
        holder.area.setText(pro.getId() + " , " + pro.getArea());
        // The listener captures pro, so a recycled row gets a listener for its new customer on
        // every bind, and the current screen is finished before the map screen is started.
        row.setOnClickListener(v -> {
            ((Activity) context).finish();
            Intent in = new Intent(context, MapsActivity.class);
            in.putExtra("customer", pro.getName());
            in.putExtra("area", pro.getArea());
            in.putExtra("customer_id", pro.getId());
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        });
        return row;
    }

    static class RecordHolder {
        TextView txtname;
        TextView area;
    }

    public void filter(String text) {
        data.clear();
        // An empty text restores every customer; a null text throws at length().
        if (text.length() == 0) {
            data.addAll(Items_filter);
        } else {
            for (Customer it : Items_filter) {
                // Only the query is upper-cased, so "abc" becomes "ABC" and matches only names
                // whose stored text contains "ABC".
                if (it.getName().contains(text.toUpperCase())) data.add(it);
            }
        }
        notifyDataSetChanged();
    }
}
