/*
 * Shows a list of customers, each row giving the name and an "id , area" line, and opens the map
 * screen for the tapped customer. The adapter serves getItem and getCount from its own list
 * instead of the base ArrayAdapter storage. A second list keeps the full set. filter rebuilds the
 * shown list from that set, and addData and OrderdBy update both lists so that later filtering
 * sees their rows.
 */
package com.elnolor.GPS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Customer;
import com.elnolor.MyApp;
import com.elnolor.MapsActivity;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class VisitedAdapter extends ArrayAdapter<Customer> {


    Context context;
    AlertDialog levelDialog = null;
    int layoutResourceId;
    MyApp globalVariable;

    private List<Customer> scoreList_filter;
    List<Customer> data = null;
    private List<Customer> Items_filter;
    List<Customer> Items;



    public VisitedAdapter(Context context, int layoutResourceId,
                          List<Customer> data) {
        super(context, layoutResourceId);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // The copy lets the later clear and add calls leave the caller's list untouched.
        this.data = new ArrayList<>(data);
        this.scoreList_filter = new ArrayList<Customer>();
        scoreList_filter.addAll(data);
        globalVariable=(MyApp)context.getApplicationContext();
        Items_filter = new ArrayList<>();
        // Items is the same list object as data, so the filter method changes what getCount and
        // getItem return.
        this.Items=this.data;
        // Items_filter is the full set that each filter call rebuilds from.
        Items_filter.addAll(Items);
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


        // A recycled row already carries its RecordHolder as a tag, so only new rows are inflated
        // and looked up.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);


            holder = new RecordHolder();
            holder.txtname = (TextView)row.findViewById(R.id.text_remarks);
            holder.area = (TextView)row.findViewById(R.id.text_date);

            row.setTag(holder);
        }
        else
        {
            holder = (RecordHolder)row.getTag();
        }

        final Customer pro = getItem(position);

        holder.txtname.setText(pro.getName());
        holder.area.setText(pro.getId()+" , "+pro.getArea());
        // A tap closes the current activity, then starts MapsActivity with the customer's name,
        // area and id as extras.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                Intent in = new Intent(context, MapsActivity.class);
                in.putExtra("customer", pro.getName());
                in.putExtra("area",pro.getArea());
                in.putExtra("customer_id",pro.getId());
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        });

        return row;

    }


    public static class RecordHolder
    {
        TextView txtname;
        TextView area;
        TextView txtdate;
        TextView code;

    }

    /**
     * Adding to both lists keeps the new rows after the next filter call.
     */
    public void addData(List<Customer> dataList) {
        data.addAll(dataList);
        Items_filter.addAll(dataList);
        notifyDataSetChanged();

    }

    /**
     * Both lists are replaced, so any active filter is dropped until filter runs again.
     */
    public void OrderdBy(List<Customer> customers_temp) {
        data.clear();
        data.addAll(customers_temp);
        Items_filter.clear();
        Items_filter.addAll(customers_temp);
        notifyDataSetChanged();
    }


    public void filter(String text) {

        Items.clear();
        // An empty query restores every row.
        if(text.length() == 0){
            Items.addAll(Items_filter);

        }
        else{
            for(Customer it : Items_filter){
                // Only the query is upper-cased, so "ab" keeps "CABLE" but not "Cable".
                if(it.getName().contains(text.toUpperCase())){
                    Items.add(it);
                }
            }
        }

        notifyDataSetChanged();



    }
}
