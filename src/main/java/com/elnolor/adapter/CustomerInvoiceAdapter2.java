/*
 * Binds customer outstanding-invoice records to list rows showing the LPO number, amounts,
 * balances and aged days, with optional VAT columns and a checkbox on each row for picking
 * invoices. The adapter does not hold the picks itself. They live in the static invoice_number
 * collection on CustomerInvoiceActivity, which is state shared with that activity: each bind reads
 * it to restore the checkbox, and each checkbox tap adds to it or removes from it. filter rebuilds
 * the displayed list in place from a snapshot taken at construction, then asks the list to redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnolor.CustomerInvoiceActivity;
import com.elnolor.DataBase.CustomerOutstanding;
import com.elnolor.R;
import com.elnolor.android.ActionItem;
import com.elnolor.android.QuickAction;

import java.util.ArrayList;
import java.util.List;

public class CustomerInvoiceAdapter2 extends ArrayAdapter<CustomerOutstanding> {
    Context context;
    int layoutResourceId;
    /**
     * The list getView reads. It is the caller's list, also handed to the superclass, and filter
     * rewrites it in place, so the caller sees the filtered contents too.
     */
    List<CustomerOutstanding> Items;
    /**
     * Copy of Items made once in the constructor. filter searches only this copy, so items added
     * to the caller's list later are never found by filter.
     */
    private List<CustomerOutstanding> Items_filter;
    /**
     * A value of 1 shows the trade discount, pre-VAT amount and VAT amount columns; any other
     * value hides them.
     */
    int vat;

    public CustomerInvoiceAdapter2(Context context, int layoutResourceId, List<CustomerOutstanding> Items,int vat) {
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
            holder.LpoNo = (TextView) row.findViewById(R.id.invoice_lpo);
            holder.trade_discount = (TextView) row.findViewById(R.id.trade_discount);
            holder.amount_before_vat = (TextView) row.findViewById(R.id.amount_before_vat);
            holder.vat_amount = (TextView) row.findViewById(R.id.vat_amount);
            holder.Amount = (TextView) row.findViewById(R.id.invoice_amount);
            holder.Adjust = (TextView) row.findViewById(R.id.invoice_adjusted);
            holder.Balance = (TextView) row.findViewById(R.id.invoice_balance);
            holder.CumBalancea = (TextView) row.findViewById(R.id.invoice_cumbal);
            holder.agedDays = (TextView) row.findViewById(R.id.invoice_aged);
            holder.inv_check = (CheckBox) row.findViewById(R.id.invoice_check);

            // Tagging the checkbox with the holder lets its click listener reach the row's views
            // from the clicked view alone.
            holder.inv_check.setTag(holder);
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }

        final CustomerOutstanding custOut = Items.get(position);

        // Visibility is set on every bind, not only on inflation, because a recycled row keeps
        // what its last item left. GONE also frees the columns' space in the row.
        if(vat==1){
            holder.trade_discount.setVisibility(View.VISIBLE);
            holder.amount_before_vat.setVisibility(View.VISIBLE);
            holder.vat_amount.setVisibility(View.VISIBLE);
        }else{
            holder.trade_discount.setVisibility(View.GONE);
            holder.amount_before_vat.setVisibility(View.GONE);
            holder.vat_amount.setVisibility(View.GONE);
        }

        // A recycled row keeps the checked state of the item it showed before, so the box is reset
        // from the shared selection on every bind, matched by invoice number.
        if(CustomerInvoiceActivity.invoice_number.contains(custOut.getInvoiceNo())){
            holder.inv_check.setChecked(true);
        }else{
            holder.inv_check.setChecked(false);
        }

        // Strips leading zeros but keeps one digit, because the lookahead stops the match before
        // the end of the text: 000123 becomes 123 and 0000 becomes 0. A null LPO number would
        // throw here.
        holder.LpoNo.setText(custOut.getLpoNo().replaceFirst("^0+(?!$)", ""));
        holder.trade_discount.setText(custOut.getTrade_disc());
        holder.amount_before_vat.setText(custOut.getAmount_before_vat());
        holder.vat_amount.setText(custOut.getVat_amount());
        holder.Amount.setText(custOut.getAmount());
        holder.Adjust.setText(custOut.getAdjust());
        holder.Balance.setText(custOut.getBalance());
        holder.CumBalancea.setText(custOut.getCumBalance());
        holder.agedDays.setText(custOut.getAgedDays());
        // A new listener is set on each bind so it captures this position's custOut, not the item
        // a recycled row showed before.
        holder.inv_check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListviewHolder holder = (ListviewHolder) v.getTag();
                // The checkbox has already toggled by the time onClick runs, so this is the new
                // state.
                boolean isChecked = holder.inv_check.isChecked();

                if(isChecked){
                    // At most 10 invoices can be selected
                    if(CustomerInvoiceActivity.invoice_number.size()<10) {
                        CustomerInvoiceActivity.invoice_number.add(custOut.getInvoiceNo());
                    }else {
                        // With 10 invoices already held, ticking an 11th box undoes the tick and
                        // leaves the selection unchanged.
                        holder.inv_check.setChecked(false);
                    }
                }else{
                        CustomerInvoiceActivity.invoice_number.remove(custOut.getInvoiceNo());
                }
            }
        });

        // Tapping the LPO number shows a sticky quick-action popup anchored to the tapped view;
        // its one item carries the displayed, zero-stripped text.
        holder.LpoNo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                TextView tv = (TextView)v;
                String invoiceno = tv.getText().toString();

                ActionItem nextItem 	= new ActionItem(1, invoiceno);
                nextItem.setSticky(true);
                final QuickAction mQuickAction	= new QuickAction(context, 1);
                mQuickAction.addActionItem(nextItem);
                mQuickAction.show(v);
            }
        });
        return row;
    }

    /**
     * Matches the upper-cased search text as a substring of each invoice number, which is compared
     * as stored, so inv1 matches SINV100. Empty text restores the full snapshot, and null text
     * throws.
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
        CheckBox inv_check;
        TextView LpoNo,
                amount_before_vat,
                trade_discount,
                vat_amount,
                Amount, Adjust, Balance, CumBalancea, agedDays;
    }
}
