/*
 * Binds JSON objects, one per customer, to rows showing the customer name, a date, a count in
 * parentheses, an approval status and, on some rows, which approval level the entry has reached.
 * The constructor gives the superclass no list, so getItem and getCount are overridden to read
 * scoreList instead. refresh replaces that list's contents and redraws.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerJSONAdapter extends ArrayAdapter<JSONObject> {
    /**
     * Overwritten with the position of each getView call, so it holds whichever row was bound
     * last.
     */
    public  int pos;

    private ItemViewHolder viewhold;

    public ItemViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ItemViewHolder viewhold) {
        this.viewhold = viewhold;
    }

    public CustomerJSONAdapter(Context context, int resource, List<JSONObject> scoreList) {
        // getView inflates grv_customer_row itself and does not use resource.
        super(context, resource);
        this.context = context;
        this.scoreList = scoreList;
    }

    Context context;

    /**
     * The caller's list itself, not a copy, so refresh changes the caller's list as well.
     */
    private List<JSONObject> scoreList;

    /**
     * Overridden because the superclass was given no list; both this and getCount read scoreList.
     */
    @Override
    public JSONObject getItem(int i)
   {
        return scoreList.get(i);
   }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        pos = i;

        ItemViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grv_customer_row, parent, false);

            holder = new ItemViewHolder();
            holder.txt_custname = (TextView) convertView.findViewById(R.id.txt_custname);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.txt_total = (TextView) convertView.findViewById(R.id.txt_total);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.txt_reached = (TextView) convertView.findViewById(R.id.txt_reached);
            holder.txt_status_check = (TextView) convertView.findViewById(R.id.txt_status_check);

            convertView.setTag(holder);
        } else {
            holder =  (ItemViewHolder) convertView.getTag();
        }
        JSONObject jonob	= getItem(i);
        try {
            holder.txt_custname.setText(jonob.getString("cust_name"));
            holder.txt_date.setText(jonob.getString("dt"));
            // cou is read as an int and wrapped in parentheses, so 7 shows as ( 7 ).
            holder.txt_total.setText("( "+jonob.getInt("cou")+" )");

            // approved 2 shows Rejected. Both 1 and any other value leave the text empty, each
            // with its own colour. The colour is set on every bind because rows are recycled.
            if(jonob.getInt("approved") == 1) {
                holder.txt_status.setTextColor(Color.parseColor("#3a974a"));
                holder.txt_status.setText("");
            } else if(jonob.getInt("approved") == 2) {
                holder.txt_status.setTextColor(Color.parseColor("#e74545"));
                holder.txt_status.setText("Rejected");
            } else {
                holder.txt_status.setTextColor(Color.parseColor("#ffffff"));
                holder.txt_status.setText("");
            }

            // The reached label appears only when teamleader_id is nonzero and approved is not 1.
            // A reached value of 1 shows Team Leader; any other value shows Manager.
            if(jonob.getInt("teamleader_id") != 0 && jonob.getInt("approved") != 1) {
                holder.txt_reached.setVisibility(View.VISIBLE);
                if (jonob.getInt("reached") == 1) {
                    holder.txt_reached.setText("Team Leader");
                } else {
                    holder.txt_reached.setText("Manager");
                }
            } else {
                holder.txt_reached.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing key, or a value that cannot be read as the requested type, ends binding at
            // that field. Later fields on a recycled row then keep the values of the item it
            // showed before.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Clears the held list before copying the given items in, so the argument must be a different
     * list object from the one held.
     */
    public void refresh(List<JSONObject> scoreList) {
        this.scoreList.clear();
        this.scoreList.addAll(scoreList);
        notifyDataSetChanged();
    }

    static class ItemViewHolder {
        TextView txt_custname, txt_date, txt_total, txt_status, txt_status_check;
        TextView txt_reached;
    }
}
