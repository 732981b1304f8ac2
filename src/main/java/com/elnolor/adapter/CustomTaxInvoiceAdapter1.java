/*
 * Lists customers as code and name rows and narrows them by a search text. The list given to the
 * constructor is the one the ArrayAdapter displays. The adapter also keeps a private snapshot of
 * that list's starting contents, and filter rebuilds the displayed list from the snapshot, then
 * notifies the view. getView reuses rows through a holder kept in the view tag and binds the item
 * at the given position. Tapping either field shows its full text in a short toast.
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
import com.elnolor.model.tax_invoice.DataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for displaying an array of DataItem objects.
 */
public class CustomTaxInvoiceAdapter1 extends ArrayAdapter<DataItem> {

    /**
     * Snapshot taken at construction. filter reads it and never changes it, so items added to
     * Items later are dropped by the next filter call.
     */
    private List<DataItem> Items_filter;
    int layoutResourceId;
    Context context;
    List<DataItem> Items;

    public CustomTaxInvoiceAdapter1(Context context, int layoutResourceId,
                                    List<DataItem> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<DataItem>();
        this.Items_filter.addAll(Items);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder;
        if (row == null) {
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            holder.tvCustomerCode = (TextView) row.findViewById(R.id.tvCustomerCode);
            holder.tvCustomerName = (TextView) row.findViewById(R.id.tvCustomerName);
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }
        // Items is the list held by the superclass, so after filtering the position refers to the
        // filtered contents.
        final DataItem dataItem = Items.get(position);
        holder.tvCustomerCode.setText(dataItem.getCustomerCode());
        holder.tvCustomerName.setText(dataItem.getCustomerName());

        // Listeners are attached on every bind, not only on inflate, and they read the text when
        // tapped, so a reused row toasts the item it shows now.
        holder.tvCustomerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, holder.tvCustomerCode.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        holder.tvCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, holder.tvCustomerName.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        return row;
    }

    /**
     * Empty text restores every snapshot item. Otherwise the query is upper-cased and matched as a
     * case-sensitive substring of the stored code or name. For example, "ab12" becomes "AB12",
     * which matches code "XAB123" but not "xab123". A null text throws on length().
     */
    public void filter(String text) {
        Items.clear();
        if (text.length() == 0) {
            Items.addAll(Items_filter);
        } else {
            for (DataItem f : Items_filter) {
                if (f.getCustomerCode().contains(text.toUpperCase())
                        ||
                        f.getCustomerName().contains(text.toUpperCase())
                ) {
                    Items.add(f);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's two text views, so findViewById runs once per inflated row.
     */
    static class ListviewHolder {
        TextView tvCustomerCode;
        TextView tvCustomerName;
    }


}
