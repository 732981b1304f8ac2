/*
 * Lists a customer's outstanding invoices as date, type and number, with dates converted from
 * "yyyy-MM-dd" to "dd-MM-yyyy". The list passed in backs both ArrayAdapter and the Items field, so
 * filter's changes to Items alter what the adapter shows. A copy taken at construction lets filter
 * restore the full list.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.CustomerOutstanding;
import com.elnolor.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerInvoiceAdapter1 extends ArrayAdapter<CustomerOutstanding> {
    int layoutResourceId;
    Context context;
    List<CustomerOutstanding> Items;
    private DateFormat outputFormat;
    private Date date;
    private List<CustomerOutstanding> Items_filter;

    public CustomerInvoiceAdapter1(Context context, int layoutResourceId, List<CustomerOutstanding> itemList) {
        super(context, layoutResourceId, itemList);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        Items = itemList;
        Items_filter = new ArrayList<>();
        Items_filter.addAll(Items);
    }

    /**
     * Binds one invoice row, inflating a new view only when no recycled one is supplied. The
     * context must be an Activity, since its layout inflater is taken through a cast.
     */
    public View getView(int position, View convertView, final ViewGroup parent) {
        View row;
        ListviewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            holder.invdate = (TextView) row.findViewById(R.id.invoice_date);
            holder.invoicetype = (TextView) row.findViewById(R.id.invoice_type);
            holder.invoiceNo = (TextView) row.findViewById(R.id.invoice_no);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ListviewHolder) row.getTag();
        }

        CustomerOutstanding listItem = Items.get(position);
        try {
            // Both formats are created on every bind; the stored invoice date must follow the
            // "yyyy-MM-dd" pattern to parse.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            date = inputFormat.parse(listItem.getInvoiceDate());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        holder.invdate.setText(outputFormat.format(date));
        holder.invoicetype.setText(listItem.getInvoicetype());
        holder.invoiceNo.setText(listItem.getInvoiceNo());

        return row;
    }

    /**
     * Keeps invoices whose number contains the upper-cased query, so lower-case letters in the
     * query match upper-case invoice numbers. An empty query restores all.
     */
    public void filter(String charText) {
        Items.clear();
        if (charText.length() == 0) {
            Items.addAll(Items_filter);
        } else {
            for (CustomerOutstanding wp : Items_filter) {
                if (wp.getInvoiceNo().contains(charText.toUpperCase())) {
                    Items.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the three text views of a row in its tag.
     */
    static class ListviewHolder {
        TextView invdate;
        TextView invoicetype;
        TextView invoiceNo;
    }
}
