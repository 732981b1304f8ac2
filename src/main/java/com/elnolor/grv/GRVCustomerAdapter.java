/*
 * Binds customer-level GRV request rows, each a JSONObject, into a list and lets the user narrow
 * them by customer name. Two lists are kept: scoreList is what the adapter shows, and
 * item_list_filter is a full copy taken at construction. filter rebuilds scoreList from that copy,
 * while refresh replaces both lists.
 */
package com.elnolor.grv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GRVCustomerAdapter extends ArrayAdapter<JSONObject> {
    Context context;
    /**
     * This is the caller's list itself, not a copy, so filter and refresh clear and refill the
     * same list the caller passed in.
     */
    private List<JSONObject> scoreList;
    /**
     * Unfiltered copy that filter reads from; after construction only refresh changes it.
     */
    private List<JSONObject> item_list_filter;
    public int pos;

    public ItemViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ItemViewHolder viewhold) {
        this.viewhold = viewhold;
    }

    private ItemViewHolder viewhold;

    /**
     * The resource id goes to ArrayAdapter, but rows are inflated from grv_customer_row in
     * getView, and the item count comes from scoreList.
     */
    public GRVCustomerAdapter(@NonNull Context context, int resource, List<JSONObject> scoreList) {
        super(context, resource);
        this.context = context;
        this.scoreList = scoreList;
        item_list_filter= new ArrayList<JSONObject>();
        item_list_filter.addAll(scoreList);
    }
    @Nullable
    @Override
    public JSONObject getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
        // With no recycled row, the layout is inflated and its views are looked up once, then
        // stored as the tag for later reuse.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.grv_customer_row, parent, false);
            final ItemViewHolder viewHolder = new ItemViewHolder();
            viewHolder.txt_custname = (TextView) convertView.findViewById(R.id.txt_custname);
            viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolder.txt_total = (TextView) convertView.findViewById(R.id.txt_total);
            viewHolder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            viewHolder.txt_reached = (TextView) convertView.findViewById(R.id.txt_reached);
            viewHolder.txt_status_check = (TextView) convertView.findViewById(R.id.txt_status_check);
            convertView.setTag(viewHolder);
        }

        final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        JSONObject rowItem = getItem(position);
        // A missing or non-numeric key throws JSONException, which is only logged, and the
        // remaining views of this row are left unset.
        try {
            holder.txt_custname.setText(rowItem.getString("customer_name"));
            holder.txt_date.setText(rowItem.getString("dt"));
            holder.txt_total.setText("( "+rowItem.getInt("cou")+" )");
            // An approved value of 1 shows Approved, 2 shows Rejected, and any other value, such
            // as 0, shows Pending.
            if (rowItem.getInt("approved")==1) {
                holder.txt_status.setText("Approved");
            } else if (rowItem.getInt("approved")==2){
                holder.txt_status.setText("Rejected");
            } else {
                holder.txt_status.setText("Pending");
            }
            // The first positive id wins, in the order store keeper, driver, manager. For example,
            // sk_collected_id 0, driver_id 7 and manager_id 3 shows Driver Assign, and all three
            // at 0 or below shows Manager.
            if (rowItem.getInt("sk_collected_id")>0) {
                holder.txt_status_check.setText("Store Keeper");
            } else if (rowItem.getInt("driver_id")>0) {
                holder.txt_status_check.setText("Driver Assign");
            } else if (rowItem.getInt("manager_id")>0) {
                holder.txt_status_check.setText("Office");
            } else
                holder.txt_status_check.setText("Manager");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void filter(String charText) {
        // An empty query restores every row. Otherwise a row is kept when its customer_name
        // contains the upper-cased query, so "ab" becomes "AB" and matches "ABC TRADERS" but not
        // "abc traders".
        scoreList.clear();
        if (charText.length() == 0)
            scoreList.addAll(item_list_filter);
        else {
            for (JSONObject wp : item_list_filter) {
                try {
                    String desc= wp.getString("customer_name");
                    if (desc.contains(charText.toUpperCase()))
                        scoreList.add(wp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ItemViewHolder {
        TextView txt_custname,txt_total,txt_date,txt_status,txt_reached,txt_status_check;
    }

    /**
     * Both lists are refilled so that a later filter searches the new rows rather than the old
     * copy.
     */
    public void refresh(List<JSONObject> list) {
        this.item_list_filter.clear();
        this.item_list_filter.addAll(list);
        this.scoreList.clear();
        this.scoreList.addAll(list);
        notifyDataSetChanged();
    }
}
