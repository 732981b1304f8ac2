/*
 * Shows Holding records in a list, each as document and article text, and narrows them by a search
 * text. The list passed in is the one the ArrayAdapter displays, while a copy of its starting
 * contents is kept. filter rebuilds the shown list from that copy and then tells the view to
 * redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolor.DataBase.Holding;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class HoldingProductAdapter1 extends ArrayAdapter<Holding> {
    Context context;
    int layoutResourceId;
    /**
     * The same list given to the ArrayAdapter, so clearing or refilling it changes the rows shown.
     */
    List<Holding> Items;
    /**
     * Snapshot of the starting items that filter reads from; later changes to Items do not reach
     * it.
     */
    private List<Holding> Items_filter;

    public HoldingProductAdapter1(Context context, int layoutResourceId, List<Holding> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<>();
        this.Items_filter.addAll(Items);
    }

    /**
     * Caches the two text views of a row so recycled rows skip findViewById.
     */
    static class ListviewHolder {
        TextView document, article;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ListviewHolder holder;
            // A new row is inflated only when there is no view to recycle; context must be an
            // Activity for its inflater.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);
                holder = new ListviewHolder();
                holder.document = convertView.findViewById(R.id.document);
                holder.article = convertView.findViewById(R.id.article);
                convertView.setTag(holder);
            } else {
                holder = (ListviewHolder) convertView.getTag();
            }
            Holding items = Items.get(position);
            // Document is concatenated with "" so any value type becomes text.
            holder.document.setText("" + items.getDocument());
            holder.article.setText(items.getArticle());
        } catch (Exception e) {
            // A binding error shows a toast, and the row view is still returned.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return convertView;
    }

    /**
     * Empty text restores every item. Otherwise the text is upper-cased, and an item stays when
     * its article or customer name contains it; for example, "ab" matches "XABY" but not "xaby".
     */
    public void filter(String text) {
        Items.clear();
        if (text.length() == 0) {
            Items.addAll(Items_filter);
        } else {
            for (Holding wp : Items_filter) {
                if (wp.getArticle().contains(text.toUpperCase()) || wp.getCustomerName().contains(text.toUpperCase())) {
                    Items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
