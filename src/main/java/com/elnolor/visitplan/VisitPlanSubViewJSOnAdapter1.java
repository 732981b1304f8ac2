/*
 * Shows a list of JSON objects as rows with two text views, filled from each object's "cust_id"
 * and "customer_name" values. Rows are reused through a holder stored in the row tag. Refresh
 * replaces the list contents in place and AddItem appends, and both redraw the list.
 */
package com.elnolor.visitplan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnolor.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanSubViewJSOnAdapter1 extends ArrayAdapter<JSONObject> {

    Context context;
    int layoutResourceId;
    List<JSONObject> Items;

    public VisitPlanSubViewJSOnAdapter1(Context context, int layoutResourceId, List<JSONObject> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // Items is the same list handed to super, so changes made through it also change what the
        // base adapter holds.
        this.Items = Items;
    }

    @Override
    public int getCount() {
        return Items.size();
    }


    @NonNull
    @Override
    public View getView(int position, View rowView, @NonNull ViewGroup parent) {
        View row = rowView;
        VisitPlanSubViewJSOnAdapter1.ListviewHolder holder;

        if (row == null) {
            // The context must be an Activity, since it is cast to one to get the inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new VisitPlanSubViewJSOnAdapter1.ListviewHolder();
            holder.cust_id = (TextView) row.findViewById(R.id.cust_id);
            holder.cust_name = (TextView) row.findViewById(R.id.cust_name);
            // The holder is kept in the tag so a reused row skips the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (VisitPlanSubViewJSOnAdapter1.ListviewHolder) row.getTag();
        }

        JSONObject row_JSON = Items.get(position);
        try {
            // A missing "cust_id" throws before the name is set, so a reused row keeps both of its
            // old texts.
            holder.cust_id.setText(row_JSON.getString("cust_id"));
            holder.cust_name.setText(row_JSON.getString("customer_name"));
        } catch (JSONException e) {
            // rows missing a field are left as they are
        }

        return row;
    }

    public void Refresh(List<JSONObject> aList) {
        // If aList is Items itself, clear empties it first and the row list ends up empty.
        Items.clear();
        Items.addAll(aList);
        notifyDataSetChanged();
    }

    public void AddItem(JSONObject invItem) {
        Items.add(invItem);
        notifyDataSetChanged();
    }


    static class ListviewHolder {
        TextView cust_id;
        TextView cust_name;

    }

}
