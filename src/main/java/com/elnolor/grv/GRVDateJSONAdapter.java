/*
 * Binds per-date GRV summary rows, each a JSONObject, into a recycled list layout with a tagged
 * view holder. Each row shows the date and a count, plus an optional label saying who the request
 * has reached. It also shows a marker only when not every item succeeded. refresh swaps in new
 * rows in place.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GRVDateJSONAdapter extends ArrayAdapter<JSONObject> {
    Context context;
    private List<JSONObject> scoreList;
    public int pos;
    public ItemViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ItemViewHolder viewhold) {
        this.viewhold = viewhold;
    }

    private ItemViewHolder viewhold;

    public GRVDateJSONAdapter(@NonNull Context context, int resource, List<JSONObject> scoreList) {
        super(context, resource);
        this.context = context;
        // Keeps the caller's list itself, so refresh clears and refills that same list.
        this.scoreList = scoreList;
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
        // Inflates grv_date_row and looks up its views only when there is no recycled row to
        // reuse.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.grv_date_row, parent, false);
            final ItemViewHolder viewHolder = new ItemViewHolder();

            viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolder.txt_total = (TextView) convertView.findViewById(R.id.txt_total);
            viewHolder.txt_reached = (TextView) convertView.findViewById(R.id.txt_reached);
            viewHolder.txt_status_check = (TextView) convertView.findViewById(R.id.txt_status_check);
            convertView.setTag(viewHolder);
        }

        final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        JSONObject rowItem = getItem(position);
        // A missing or non-numeric key throws JSONException, which is only logged, and the views
        // after it in this row are not updated.
        try {
            holder.txt_date.setText(rowItem.getString("dt"));
            holder.txt_total.setText(""+rowItem.getInt("cou"));

            // The reached label is hidden when there is no team leader (teamleader_id 0) or the
            // request is already approved. Otherwise a reached value of 1 shows Team Leader and
            // any other value shows Manager.
            if (rowItem.getInt("teamleader_id")==0 || rowItem.getInt("approved")==1) {
                holder.txt_reached.setVisibility(View.GONE);
            } else {
                holder.txt_reached.setVisibility(View.VISIBLE);
                if (rowItem.getInt("reached")==1) {
                    holder.txt_reached.setText("Team Leader");
                } else {
                    holder.txt_reached.setText("Manager");
                }
            }
            // The marker shows when the counts differ, for example cou 5 and succ 3. INVISIBLE
            // rather than GONE keeps its space, so the row layout does not shift.
            if (rowItem.getInt("cou") != rowItem.getInt("succ")) {
                holder.txt_status_check.setVisibility(View.VISIBLE);
            } else {
                holder.txt_status_check.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ItemViewHolder {
        TextView txt_total,txt_date,txt_reached,txt_status_check;
    }

    public void refresh(List<JSONObject> list) {
        this.scoreList.clear();
        this.scoreList.addAll(list);
        notifyDataSetChanged();
    }
}
