/*
 * Lists transit records as category, subcategory and article rows that can be filtered by article.
 * The constructor's list is the one the ArrayAdapter displays, and a separate snapshot of its
 * starting contents is what each filter call rebuilds from. Rows are reused through a holder kept
 * in the view tag. Tapping any of the three cells shows that cell's text in a short toast.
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

import com.elnolor.R;
import com.elnolor.model.transit_details.TransitDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for displaying an array of TransitDetails objects.
 */
public class CustomTransitDetailsAdapter1 extends ArrayAdapter<TransitDetails> {

    /**
     * Filled once in the constructor and only read after that, so it always holds the unfiltered
     * items.
     */
    private List<TransitDetails> Items_filter;
    int layoutResourceId;
    Context context;
    List<TransitDetails> Items;

    public CustomTransitDetailsAdapter1(Context context, int layoutResourceId,
                                        List<TransitDetails> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<TransitDetails>();
        this.Items_filter.addAll(Items);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder;
        if (row == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            holder.category = (TextView) row.findViewById(R.id.category);
            holder.subcategory = (TextView) row.findViewById(R.id.subcategory);
            holder.article = (TextView) row.findViewById(R.id.article);
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }

        // Items and the superclass share one list, so after filtering the position refers to the
        // filtered contents.
        final TransitDetails transitDetails = Items.get(position);
        holder.category.setText(transitDetails.getCategory());
        holder.subcategory.setText(transitDetails.getSubCategory());
        holder.article.setText(transitDetails.getArticle());

        // Listeners are reattached on every bind and read the cell's text when tapped, so a reused
        // row always toasts what it shows now.
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, holder.category.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        holder.subcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, holder.subcategory.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        holder.article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, holder.article.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        return row;
    }

    /**
     * Empty text restores every snapshot item. Otherwise only articles that contain the
     * upper-cased query stay: "ab" becomes "AB", which keeps "XAB10" and drops "xab10".
     * notifyDataSetChanged then redraws the list from the rebuilt Items.
     */
    public void filter(String text) {
        Items.clear();
        if (text.length() == 0) {
            Items.addAll(Items_filter);
        } else {
            for (TransitDetails f : Items_filter) {
                if (f.getArticle().contains(text.toUpperCase())) {
                    Items.add(f);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the three cells so findViewById runs once per inflated row.
     */
    static class ListviewHolder {
        TextView category;
        TextView subcategory;
        TextView article;
    }


}
