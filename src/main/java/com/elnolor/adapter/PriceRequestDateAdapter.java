/*
 * Shows one row per JSON record, with a date, a plain count and a colored status label. The
 * records are kept only in scoreList, and getCount and getItem are overridden to read from it.
 * getView reuses row views through a holder stored in each view's tag. refresh replaces the list
 * contents and then notifies observers.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolor.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceRequestDateAdapter extends ArrayAdapter<JSONObject> {
    public int pos;
    private ItemViewHolder viewhold;
    /**
     * The field is final, so refresh must change the contents in place. The list given to the
     * constructor must be non-null, because getCount reads its size without a check.
     */
    private final List<JSONObject> scoreList;
    Context context;

    public ItemViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ItemViewHolder viewhold) {
        this.viewhold = viewhold;
    }

    public PriceRequestDateAdapter(Context context, int textViewResourceId, List<JSONObject> scoreList) {
        super(context, textViewResourceId);
        this.context = context;
        this.scoreList = scoreList;
    }

    @Override
    public JSONObject getItem(int position) {

        return scoreList.get(position);
    }

    @Override
    public int getCount() {
            return scoreList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Records the position of the latest row bound, which while scrolling is simply the last
        // one drawn.
        this.pos = position;
        final ItemViewHolder viewHolder;
        // Inflation and the view lookups happen only for a new row; the holder saved with setTag
        // lets recycled rows skip them.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.pricerequest_date_row, parent, false);

            viewHolder = new ItemViewHolder();

            viewHolder.txt_date=(TextView)v.findViewById(R.id.txt_date);
            viewHolder.txt_total=(TextView)v.findViewById(R.id.txt_total);
            viewHolder.linear_main = (LinearLayout)v.findViewById(R.id.linear_main);
            viewHolder.txt_status = (TextView) v.findViewById(R.id.txt_status);





            v.setTag(viewHolder);
        } else {

            viewHolder = (ItemViewHolder) v.getTag();
        }
        final JSONObject item = getItem(position);



        // A missing or mistyped key stops binding at that field and is only printed, leaving the
        // rest of the row as it was.
        try {
            viewHolder.txt_date.setText(item.getString("dt"));
            // Unlike the customer list, the count is shown bare, e.g. a cou of 7 shows as "7".
            viewHolder.txt_total.setText(""+item.getInt("cou"));
            // Codes 1, 3 and 0 each get a label and color, and other codes clear the label. This
            // matters because a reused view still carries its previous status.
            if(item.getInt("approved") == 1)
    {
        viewHolder.txt_status.setTextColor(Color.parseColor("#3a974a"));
        viewHolder.txt_status.setText("Price Difference");
    }
    else if(item.getInt("approved") ==3)
    {
        viewHolder.txt_status.setTextColor(Color.parseColor("#e74545"));
        viewHolder.txt_status.setText("Rejected");
    }
    else if(item.getInt("approved") ==0)
    {
        viewHolder.txt_status.setTextColor(Color.parseColor("#995757"));
        viewHolder.txt_status.setText("On Process");
    }
    else
    {
        viewHolder.txt_status.setTextColor(Color.parseColor("#ffffff"));
        viewHolder.txt_status.setText("");
    }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }

    public void refresh(List<JSONObject> dataList) {
        scoreList.clear();
        scoreList.addAll(dataList);
        notifyDataSetChanged();

    }


    static class ItemViewHolder {
        public TextView txt_date;
        public TextView txt_total;
        public LinearLayout linear_main;
        public TextView txt_status;

    }

}
