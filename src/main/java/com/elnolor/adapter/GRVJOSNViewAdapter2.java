/*
 * Fills one ListView row per JSON object with unit, quantity, manager quantity, approved quantity,
 * current price, total and reason text. getView reuses a recycled row and its tagged holder when
 * one is given; otherwise it inflates the constructor's layout resource and caches the seven text
 * views in a new holder. It then reads each value by key from the object at that position.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GRVJOSNViewAdapter2 extends ArrayAdapter<JSONObject> {
    Context context;
    int layoutResourceId;
    List<JSONObject> Items;
    private ListviewHolder viewhold;

    public GRVJOSNViewAdapter2(Context context, int layoutResourceId, List<JSONObject> Items) {
        // The same list goes to ArrayAdapter and into Items, and both getCount and getView read
        // Items.
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
    }

    public ListviewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    @Override
    public int getCount() {
        return Items.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder db = null;
        if (row == null) {
            LayoutInflater inflater =
                    ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            db = new ListviewHolder();
            db.uom = (TextView) row.findViewById(R.id.text_uom);
            db.QTY = (TextView) row.findViewById(R.id.text_qty);
            db.manager_qty = (TextView) row.findViewById(R.id.text_manager_qty);
            db.Appr_qty = (TextView) row.findViewById(R.id.text_approved_qty);
            db.Cur_Price = (TextView) row.findViewById(R.id.text_cur_price);
            db.text_total = (TextView) row.findViewById(R.id.text_total);
            db.text_reason = (TextView) row.findViewById(R.id.text_reason);
            // The holder is kept in the row's tag so that later reuses skip every findViewById.
            row.setTag(db);
        } else {
            // A recycled row always carries a holder, since rows for this adapter are only created
            // by the branch above.
            db = (ListviewHolder) row.getTag();

        }

        final JSONObject item = Items.get(position);
        // set value
        try {
            // getString turns numbers into text, so 5 becomes "5", but it throws on a missing key;
            // keys are read in this order, so a missing "approved_qty" leaves the approved, price,
            // total and reason fields unchanged for this call, while the row is still returned.
            db.uom.setText(item.getString("uom"));
            db.QTY.setText(item.getString("qty"));
            db.manager_qty.setText(item.getString("manager_qty"));
            db.Appr_qty.setText(item.getString("approved_qty"));
            db.Cur_Price.setText(item.getString("price"));
            db.text_total.setText(item.getString("total"));
            db.text_reason.setText(item.getString("reason"));

        } catch (JSONException e) {

        }

        return row;
    }


    /**
     * Each field caches one text view of the row, so rows are never searched again after
     * inflation.
     */
    static class ListviewHolder {
        TextView uom;
        TextView QTY;
        TextView manager_qty;
        TextView Appr_qty;
        TextView Cur_Price;
        TextView text_total;
        TextView text_reason;


    }


}
