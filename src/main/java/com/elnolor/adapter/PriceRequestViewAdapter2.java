/*
 * Fills list rows for a price request from JSON objects, one object per row, showing current,
 * proposed and approved prices, quantity, rsp, validity start and end, and the two remarks.
 * getView inflates a row once and caches its text views in a ListviewHolder stored as the row tag,
 * so recycled rows skip the view lookups. Whether the approved price shows depends on the static
 * request object held by PriceRequestTabsActivity, which every row reads. Refresh swaps the whole
 * list and redraws.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.R;
import com.elnolor.android.ActionItem;
import com.elnolor.android.QuickAction;
import com.elnolor.priceRequest.PriceRequestTabsActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceRequestViewAdapter2 extends ArrayAdapter<JSONObject> {

    private ListviewHolder viewhold;
    int layoutResourceId;
    Context context;

    List<JSONObject> Items;

    /**
     * Holds one row's text views; it is kept as the row's tag so a recycled row reuses them
     * instead of searching the layout again.
     */
    static class ListviewHolder {
        TextView text_price, proposed_price,approved_price, text_qty, text_rsp;
        TextView text_validity_start, text_validity_end, text_remarks, text_sourcing_remarks;

    }

    public PriceRequestViewAdapter2(Context context, int layoutResourceId,
                                   List<JSONObject> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        Items = items;
    }


    public ListviewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    @Override
    public int getCount() {
        // Reads Items directly, so after Refresh the list view asks for exactly the new number of
        // rows.
        return Items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PriceRequestViewAdapter2.ListviewHolder viewhold;
        if (row == null) {
            // The context must be an Activity for this cast; any other Context throws
            // ClassCastException on the first new row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            viewhold = new PriceRequestViewAdapter2.ListviewHolder();

            viewhold.text_price = (TextView) row.findViewById(R.id.text_price);
            viewhold.proposed_price = (TextView) row.findViewById(R.id.proposed_price);
            viewhold.approved_price = (TextView) row.findViewById(R.id.approved_price);
            viewhold.text_qty =  (TextView) row.findViewById(R.id.text_qty);
            viewhold.text_rsp =  (TextView) row.findViewById(R.id.text_rsp);
            viewhold.text_validity_start =  (TextView) row.findViewById(R.id.text_validity_start);
            viewhold.text_validity_end =  (TextView) row.findViewById(R.id.text_validity_end);
            viewhold.text_remarks =  (TextView) row.findViewById(R.id.text_remarks);
            viewhold.text_sourcing_remarks =  (TextView) row.findViewById(R.id.text_sourcing_remarks);

            row.setTag(viewhold);
        } else {
            // A recycled row already carries the holder set when it was created; this holds
            // because every row passed back here was inflated by this method with the same layout.
            viewhold = (PriceRequestViewAdapter2.ListviewHolder) row.getTag();
        }

        JSONObject currentItem = Items.get(position);

        // A key missing from the item or the request object makes getString or getInt throw
        // JSONException, which stops filling at that field; the row is still returned with the
        // fields set so far, plus any text a recycled row kept from its last item.
        try {

            viewhold.text_price.setText(currentItem.getString("cur_price"));
            viewhold.proposed_price.setText(currentItem.getString("proposed_price"));

            // Same value for every row, since it comes from the shared request object and not from
            // the item: 0 hides the approved price in all rows, any other value shows it in all
            // rows.
            int approve = PriceRequestTabsActivity.price_request_object.getInt("approved");

            if(approve == 0){
                viewhold.approved_price.setVisibility(View.GONE);
            } else {
                viewhold.approved_price.setVisibility(View.VISIBLE);
            }
            viewhold.approved_price.setText(currentItem.getString("approved_price"));

            // getInt gives an int, and TextView.setText(int) would treat it as a string resource
            // id; appending "" makes it text, so 12 shows as "12".
            viewhold.text_qty.setText(currentItem.getInt("qty")+"");

            viewhold.text_rsp.setText(currentItem.getString("rsp"));

            viewhold.text_remarks.setText(currentItem.getString("remarks"));

            viewhold.text_sourcing_remarks.setText(currentItem.getString("sourcing_remarks"));

            viewhold.text_validity_start.setText(currentItem.getString("dtv"));

            viewhold.text_validity_end.setText(currentItem.getString("dte"));

            // A new listener is set on each bind and replaces the one from the row's earlier item,
            // so the popup shows the remark text now in the view.
            viewhold.text_remarks.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // when clicked on ... pop up window is created.
                    // creating quick Action item
                    ActionItem message = new ActionItem(1, ((TextView) v).getText().toString());
                    message.setSticky(true);
                    QuickAction mQuickAction = new QuickAction(context, 1);
                    // adding quickaction items to quickaction window
                    mQuickAction.addActionItem(message);
                    mQuickAction.show(v);
                }
            });

        } catch (JSONException e) {
        }


        return row;
    }


    public void Refresh(List<JSONObject> X) {

        // X must be a different list from Items: clearing first would empty X too, and the adapter
        // would end up with no rows.
        Items.clear();
        Items.addAll(X);

        // Makes the list view call getCount and getView again for the new contents.
        notifyDataSetChanged();

    }

}
