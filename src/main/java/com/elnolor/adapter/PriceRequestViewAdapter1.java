/*
 * Binds JSON article records to rows of a caller-given layout that show the article code and its
 * description, coloring the article by its approval code. getView reuses rows through a tagged
 * holder. It also attaches a click handler to the description that opens a popup carrying the
 * description text. Refresh replaces the shared list's contents and redraws.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.R;
import com.elnolor.android.ActionItem;
import com.elnolor.android.QuickAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceRequestViewAdapter1 extends ArrayAdapter<JSONObject> {
    int layoutResourceId;
    Context context;
    /**
     * The same list object is handed to the base class, so Refresh's in-place changes are seen by
     * both.
     */
    List<JSONObject> Items;
    private ListviewHolder viewhold;

    public ListviewHolder getViewhold() {

        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    public PriceRequestViewAdapter1(Context context, int layoutResourceId, List<JSONObject> cust) {

        super(context, layoutResourceId, cust);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = cust;
    }

    @Override
    public int getCount() {
        return Items.size();


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder = null;

        if (row == null) {
            // The context is cast to Activity to reach its inflater, so the adapter must be built
            // with an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ListviewHolder();

            holder.text_article = (TextView) row.findViewById(R.id.text_article);
            holder.text_desc = (TextView) row.findViewById(R.id.text_desc);
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }

        JSONObject holding = (JSONObject) Items.get(position);
        // A missing key ends binding silently at that point, leaving later fields and the click
        // listener as the recycled row had them.
        try {


            holder.text_article.setText(holding.getString("article"));
            holder.text_desc.setText(holding.getString("art_desc"));
            // approved values 0 and 2 get their own colors, and anything else falls back to a
            // default; for example, a code of 1 uses the default. Setting a color on every bind
            // keeps recycled rows from showing a stale one.
            if(holding.getInt("approved")==0)
                holder.text_article.setTextColor(Color.parseColor("#e74545"));
            else if(holding.getInt("approved")==2)
                holder.text_article.setTextColor(Color.parseColor("#3a974a"));
            else
                holder.text_article.setTextColor(Color.parseColor("#000000"));

            // A fresh listener is set on each bind. It reads the text from the clicked view at
            // click time, so it shows whatever description the row currently holds.
            holder.text_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView txt = (TextView)view;
                    // The item is built with id 1 and the description text and marked sticky. It
                    // is then added to a popup built on the adapter's context, which is shown
                    // anchored to the tapped view.
                    ActionItem vAdd = new ActionItem(1,txt.getText().toString());
                    vAdd.setSticky(true);
                    final QuickAction quickAction = new QuickAction(context,
                            1);
                    quickAction.addActionItem(vAdd);
                    quickAction.show(view);
                }
            });
        } catch (JSONException e) {
        }




        return row;
    }

    public void Refresh(List<JSONObject> dataList) {
        Items.clear();
        Items.addAll(dataList);
        notifyDataSetChanged();

    }

    static class ListviewHolder {
        TextView text_article;
        TextView text_desc;


    }
}
