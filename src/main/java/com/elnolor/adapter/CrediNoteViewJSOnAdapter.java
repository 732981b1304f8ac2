/*
 * Shows credit note rows built from JSONObject items, reading each cell as a string by key, and
 * reuses rows through a tag-stored holder. The new price comes from the "approved_price" key and
 * the old price from "old_price". Both are printed as integers when whole. Refresh and AddItem
 * change the list shared with the superclass and then ask the view to redraw.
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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CrediNoteViewJSOnAdapter  extends ArrayAdapter<JSONObject> {


    Context context;
    List<JSONObject> Items;
    int layoutResourceId;

    static class ListviewHolder {
        TextView article,reference,reason,qty,oldprice,newprice,total;

    }
    /**
     * Counts the constructor's list, which is the same object the superclass holds.
     */
    public int getCount(){
        return Items.size();
    }
    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public CrediNoteViewJSOnAdapter(Context context, int layoutResourceId , List<JSONObject> Items){

        super(context,layoutResourceId,Items);

        this.layoutResourceId=layoutResourceId;

        this.context=context;

        this.Items=Items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            CrediNoteViewJSOnAdapter.ListviewHolder holder = new CrediNoteViewJSOnAdapter.ListviewHolder();

            holder.article = (TextView) row.findViewById(R.id.article);

            holder.reference = (TextView) row.findViewById(R.id.reference);

            holder.reason = (TextView) row.findViewById(R.id.reason);

            holder.qty = (TextView) row.findViewById(R.id.qty);

            holder.oldprice = (TextView) row.findViewById(R.id.oldprice);

            holder.newprice = (TextView) row.findViewById(R.id.newprice);

            holder.total = (TextView) row.findViewById(R.id.total);

            row.setTag(holder);


        }
        CrediNoteViewJSOnAdapter.ListviewHolder holder = (CrediNoteViewJSOnAdapter.ListviewHolder) row.getTag();

        JSONObject i = Items.get(position);
        // getString throws JSONException when a key is absent. The empty catch then stops filling,
        // so cells after the missing key keep their earlier text, which on a recycled row belongs
        // to another item.
        try {
            holder.article.setText(i.getString("article"));
            holder.reference.setText(i.getString("reference"));
            holder.reason.setText(i.getString("reason"));
            holder.qty.setText(i.getString("qty"));
            // An empty "article" blanks both price cells and skips parsing the price keys.
            if (i.getString("article").equals(""))
            {
                holder.oldprice.setText("");
                holder.newprice.setText("");
            }
            else {
                // Prices arrive as strings and are parsed to float; for example "150" prints "150"
                // and "149.5" prints "149.5".
                float old = Float.valueOf(i.getString("old_price"));
                float news = Float.valueOf(i.getString("approved_price"));
                String oldprice = (old == (long) old)
                        ? String.format(Locale.US,"%d", (long) old)
                        : String.format(Locale.US,"%s", old);
                String newprice = (news == (long) news)
                        ? String.format(Locale.US,"%d", (long) news)
                        : String.format(Locale.US,"%s", news);

                holder.oldprice.setText(oldprice);
                holder.newprice.setText(newprice);
            }

            holder.total.setText(i.getString("total"));
        } catch (JSONException e) {
        }

        return row;
    }

    /**
     * Refills the shared list in place and redraws, keeping the superclass and getCount on one
     * list.
     */
    public void Refresh(List<JSONObject> events) {
        Items.clear();
        Items.addAll(events);
        notifyDataSetChanged();
    }
    /**
     * Appends one JSON row to the shared list and redraws.
     */
    public void AddItem(JSONObject cart) {
        Items.add(cart);
        notifyDataSetChanged();
    }
}
