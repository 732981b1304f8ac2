/*
 * Adapts a list of Customer objects for display, using the list passed in, rather than
 * ArrayAdapter's own storage, for getCount and getItem. Rows are reused through a RecordHolder
 * kept in each row's tag, which holds the remarks and date TextViews. A copy of the starting list
 * is kept in scoreList_filter.
 */
package com.elnolor.GPS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class TransactionAdapter extends ArrayAdapter<Customer> {


    Context context;
    AlertDialog levelDialog = null;
    int layoutResourceId;
    MyApp globalVariable;

    private List<Customer> scoreList_filter;
    List<Customer> data = null;

    public TransactionAdapter(Context context, int layoutResourceId,
                              List<Customer> data) {
        // The superclass gets no list. The overrides below answer count and item lookups from
        // data, which holds the caller's own list object.
        super(context, layoutResourceId);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.scoreList_filter = new ArrayList<Customer>();
        scoreList_filter.addAll(data);
        globalVariable=(MyApp)context.getApplicationContext();
    }

    @Override
    public Customer getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    RecordHolder holder = null;

    @Override
    public View getView(final int position, View row, ViewGroup parent) {


        // A new row is inflated only when the ListView has none to recycle. A recycled row brings
        // its holder back through getTag.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);


            holder = new RecordHolder();
            holder.txtremarks = (TextView)row.findViewById(R.id.text_remarks);
            holder.txtdate = (TextView)row.findViewById(R.id.text_date);

            row.setTag(holder);
        }
        else
        {
            holder = (RecordHolder)row.getTag();
        }

        final Customer r = getItem(position);

        return row;

    }


    public static class RecordHolder
    {
        TextView txtremarks;
        TextView txtdate;

    }

    /**
     * Appends to the caller's list itself and redraws. scoreList_filter is not changed.
     */
    public void addData(List<Customer> dataList) {
        data.addAll(dataList);
        notifyDataSetChanged();

    }


}
