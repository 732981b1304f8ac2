/*
 * Shows one ListView row per GRV request with unit, quantity, approved quantity, current price and
 * total. getView reuses a recycled row and the holder kept in its tag, or inflates the
 * constructor's layout and caches five text views. The constructor also copies the starting items
 * into Items_filter.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.GRVRequest;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class GRVViewAdapter2 extends ArrayAdapter<GRVRequest> {
    Context context;
    int layoutResourceId;
    List<GRVRequest> Items;
    private List<GRVRequest> Items_filter;
    private ListviewHolder viewhold;

    public GRVViewAdapter2(Context context, int layoutResourceId, List<GRVRequest> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<GRVRequest>();
        // Items_filter is a separate list, so later adds or removes on Items do not reach it,
        // though the request objects are shared.
        this.Items_filter.addAll(Items);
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
        ListviewHolder db =null;
        if (row == null) {
            LayoutInflater inflater =
                    ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            db = new ListviewHolder();
            db.uom = (TextView) row.findViewById(R.id.text_uom);
            db.QTY = (TextView) row.findViewById(R.id.text_qty);
            db.Appr_qty = (TextView) row.findViewById(R.id.text_approved_qty);
            db.Cur_Price = (TextView) row.findViewById(R.id.text_cur_price);
            db.text_total = (TextView) row.findViewById(R.id.text_total);
            // The holder is kept in the tag so that reused rows find their five views without
            // searching.
            row.setTag(db);
        } else {
            db = (ListviewHolder) row.getTag();

        }

        final GRVRequest item = Items.get(position);
        // set value
        db.uom.setText(""+item.getUOM());
        // Joining with "" turns each getter's value into text, so a quantity of 3 shows "3", a
        // price of 2.5 shows "2.5", and a null object value shows "null".
        db.QTY.setText(""+item.getQty());
        db.Appr_qty.setText(""+item.getQty());
        db.Cur_Price.setText(""+item.getCurprice());
        // Each of the five fields is set on every call, so nothing from a reused row's earlier
        // item remains.
        db.text_total.setText(""+item.getTotal());


        return row;
    }


    static class ListviewHolder {
        TextView uom;
        TextView QTY;
        TextView Appr_qty;
        TextView Cur_Price;
        TextView text_total;

    }


}
