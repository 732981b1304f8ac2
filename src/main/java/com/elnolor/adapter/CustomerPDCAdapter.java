/*
 * Binds post-dated cheque records to rows showing the document number, receipt and cheque dates,
 * bank, cheque number and amount, each as the record's own text. filter narrows the displayed list
 * by document number, working from a copy of the items taken at construction, and then redraws.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.PDC;
import com.elnolor.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerPDCAdapter extends ArrayAdapter<PDC> {
    Context context;
    int layoutResourceId;
    /**
     * The caller's list, also handed to the superclass. filter clears and refills it in place, so
     * the caller's list changes too.
     */
    List<PDC> Items;
    /**
     * Snapshot of Items taken once in the constructor and searched by filter. Records added to the
     * caller's list later are never found by filter.
     */
    private List<PDC> Items_filter;
    int vat;
    private DateFormat outputFormat;
    private Date date_cheque,date_recp;

    public CustomerPDCAdapter(Context context, int layoutResourceId, List<PDC> Items) {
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
            holder.doc_num = (TextView) row.findViewById(R.id.doc_num);
            holder.recp_date = (TextView) row.findViewById(R.id.recp_date);
            holder.cheque_date = (TextView) row.findViewById(R.id.cheque_date);
            holder.bank_name = (TextView) row.findViewById(R.id.bank_name);
            holder.cheque_num = (TextView) row.findViewById(R.id.cheque_num);
            holder.cheque_amount = (TextView) row.findViewById(R.id.cheque_amount);
            // Storing the holder on the row lets a recycled row skip the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }

        final PDC pdc = Items.get(position);

        // Every field is rewritten on each bind, so a recycled row keeps none of its previous
        // cheque's text. Dates are shown as stored, not reformatted.
        holder.doc_num.setText(pdc.getDoc_num());
        holder.recp_date.setText(pdc.getReceipt_date());
        holder.cheque_date.setText(pdc.getCheque_date());
        holder.bank_name.setText(pdc.getBank_name());
        holder.cheque_num.setText(pdc.getCheque_number());
        holder.cheque_amount.setText(pdc.getCheque_amount());
        return row;
    }

    /**
     * Matches the upper-cased search text as a substring of each document number as stored, so
     * pdc2 matches DOC-PDC20, while a document number stored in lower case cannot match a search
     * with letters. Empty text restores the whole snapshot.
     */
    public void filter(String text){
        Items.clear();
        if(text.length() == 0){
            Items.addAll(Items_filter);
        }else {
            for (PDC lo : Items_filter) {
                String Code = lo.getDoc_num();
                if (Code.contains(text.toUpperCase())) {
                    Items.add(lo);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ListviewHolder {
        TextView doc_num,
                recp_date,
                cheque_date,
                bank_name,
                cheque_num, cheque_amount;
    }
}
