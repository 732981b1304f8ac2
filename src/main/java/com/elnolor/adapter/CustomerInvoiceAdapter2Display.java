/*
 * Read-only counterpart of the selectable invoice list. It binds each customer outstanding-invoice
 * record to a row showing invoice date and number, amounts, adjustment, balance, cumulative
 * balance and aged days. The vat flag decides whether the trade discount, pre-VAT amount and VAT
 * amount columns are shown or hidden. No selection or click handling is attached. filter narrows
 * the displayed list by invoice number, working from a copy taken at construction, and then
 * redraws.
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

import java.util.ArrayList;
import java.util.List;

public class CustomerInvoiceAdapter2Display extends ArrayAdapter<CustomerOutstanding> {
    Context context;
    int layoutResourceId;
    /**
     * The caller's list, also handed to the superclass. filter clears and refills it in place, so
     * the caller's list changes as well.
     */
    List<CustomerOutstanding> Items;
    /**
     * Snapshot of Items taken once in the constructor and searched by filter. Later additions to
     * the caller's list are never found by filter.
     */
    private List<CustomerOutstanding> Items_filter;
    /**
     * A value of 1 shows the three VAT-related columns; any other value hides them.
     */
    int vat;

    public CustomerInvoiceAdapter2Display(Context context, int layoutResourceId, List<CustomerOutstanding> Items,int vat) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.vat = vat;
        this.Items_filter = new ArrayList<>();
        this.Items_filter.addAll(Items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder = null;

        if (row == null) {
            // Requires context to be an Activity; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ListviewHolder();
            holder.invoice_date = (TextView) row.findViewById(R.id.invoice_date);
            holder.invoice_num = (TextView) row.findViewById(R.id.invoice_num);
            holder.trade_discount = (TextView) row.findViewById(R.id.trade_discount);
            holder.amount_before_vat = (TextView) row.findViewById(R.id.amount_before_vat);
            holder.vat_amount = (TextView) row.findViewById(R.id.vat_amount);
            holder.invoice_amount = (TextView) row.findViewById(R.id.invoice_amount);
            holder.invoice_adjusted = (TextView) row.findViewById(R.id.invoice_adjusted);
            holder.invoice_balance = (TextView) row.findViewById(R.id.invoice_balance);
            holder.invoice_cumbal = (TextView) row.findViewById(R.id.invoice_cumbal);
            holder.invoice_aged = (TextView) row.findViewById(R.id.invoice_aged);
            // Storing the holder on the row lets a recycled row skip the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }

        final CustomerOutstanding custOut = Items.get(position);

        // Visibility is set on every bind because a recycled row keeps what its previous item
        // left. GONE also removes the columns' space.
        if(vat==1){
            holder.trade_discount.setVisibility(View.VISIBLE);
            holder.amount_before_vat.setVisibility(View.VISIBLE);
            holder.vat_amount.setVisibility(View.VISIBLE);
        }else{
            holder.trade_discount.setVisibility(View.GONE);
            holder.amount_before_vat.setVisibility(View.GONE);
            holder.vat_amount.setVisibility(View.GONE);
        }

        // All ten fields are rewritten on each bind, so no text from a recycled row's earlier item
        // remains.
        holder.invoice_date.setText(custOut.getInvoiceDate());
        holder.invoice_num.setText(custOut.getInvoiceNo());
        holder.trade_discount.setText(custOut.getTrade_disc());
        holder.amount_before_vat.setText(custOut.getAmount_before_vat());
        holder.vat_amount.setText(custOut.getVat_amount());
        holder.invoice_amount.setText(custOut.getAmount());
        holder.invoice_adjusted.setText(custOut.getAdjust());
        holder.invoice_balance.setText(custOut.getBalance());
        holder.invoice_cumbal.setText(custOut.getCumBalance());
        holder.invoice_aged.setText(custOut.getAgedDays());
        return row;
    }

    /**
     * Matches the upper-cased search text as a substring of each invoice number as stored, so inv1
     * matches SINV100. Empty text restores the whole snapshot, and null text throws.
     */
    public void filter(String text){
        Items.clear();
        if(text.length() == 0){
            Items.addAll(Items_filter);
        }else {
            for (CustomerOutstanding lo : Items_filter) {
                String Code = lo.getInvoiceNo();
                if (Code.contains(text.toUpperCase())) {
                    Items.add(lo);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ListviewHolder {
        TextView invoice_date, invoice_num,
                trade_discount,
                amount_before_vat,
                vat_amount,
                invoice_amount, invoice_adjusted,
                invoice_balance, invoice_cumbal,
                invoice_aged;
    }
}
