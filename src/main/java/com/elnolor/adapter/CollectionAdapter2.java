/*
 * Binds a list of Datum receipt records to list rows, reusing each inflated row through a holder
 * stored as its tag. Each row shows receipt, cheque, invoice and amount fields. Cancelled receipts
 * are dimmed, and text is coloured by payment mode. When autoReceipt is 3 or the "e_receipt"
 * preference is 1, the row also shows a status label and a checkbox. Checkbox clicks and row
 * clicks go to the AdapterListener given at construction, together with the row position, so the
 * host screen handles selection and the cancel dialog.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnolor.R;
import com.elnolor.model.search_collection.Datum;

import java.text.DecimalFormat;
import java.util.List;

public class CollectionAdapter2 extends ArrayAdapter<Datum> {
    Context context;
    List<Datum> Items;
    int layoutResourceId;
    /**
     * A value of 3 turns on the status label and checkbox, the same as the "e_receipt" preference
     * being 1.
     */
    int autoReceipt;
    private final AdapterListener mListener;
    /**
     * getView never reads or writes this; it is only held for the accessor pair below.
     */
    private ListviewHolder viewhold;
    SharedPreferences prefs;


    /**
     * Callbacks through which every row hands user actions back to the host, with the adapter
     * position of the row that was touched.
     */
    public interface AdapterListener {
        public void onCheckboxClicked(Boolean isChecked, int position);
        public void onShowReceiptCancelDialog(Datum data, int position);
    }


    /**
     * The context must be an Activity, because getView casts it to get a layout inflater; any
     * other Context fails with a ClassCastException on the first new row.
     */
    public CollectionAdapter2(Context context, int layoutResourceId, List<Datum> items, AdapterListener listener,int autoreceipt) {

        super(context, layoutResourceId, items);

        this.layoutResourceId = layoutResourceId;

        this.context = context;

        this.Items = items;

        this.mListener = listener;
        this.autoReceipt = autoreceipt;
        // Only the preferences object is fetched here. The "e_receipt" value itself is read on
        // every getView call, so a change to it shows on the next redraw.
        prefs = this.context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);

    }

    public ListviewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    /**
     * Counts the same list that was handed to the superclass, so both sides agree on the item
     * range.
     */
    public int getCount() {
        return Items.size();
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        // Groups thousands and drops any fraction; for example 1234567 formats as "1,234,567". It
        // is used only for the discount column.
        DecimalFormat myFormatter = new DecimalFormat("#,###,###");
        View row = convertView;

        // A new row is inflated only when the list view has no recycled row to offer. Its view
        // lookups are then cached once in the tagged holder.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            ListviewHolder holder = new ListviewHolder();
            holder.recpto = (TextView) row.findViewById(R.id.recptno);
            holder.recptdate = (TextView) row.findViewById(R.id.recptdate);
            holder.chqdate = (TextView) row.findViewById(R.id.chequedate);
            holder.chequeno = (TextView) row.findViewById(R.id.chequeno);
            holder.invno = (TextView) row.findViewById(R.id.invoiceno);
            holder.amount = (TextView) row.findViewById(R.id.amount);
            holder.disc = (TextView) row.findViewById(R.id.discount);
            holder.grv = (TextView) row.findViewById(R.id.grv);
            holder.otherdeductions = (TextView) row.findViewById(R.id.other);
            holder.remarks = (TextView) row.findViewById(R.id.remarks);
            holder.textStatus = (TextView) row.findViewById(R.id.textStatus);
            holder.checkBoxAddToCollection = (CheckBox) row.findViewById(R.id.checkbox);
            row.setTag(holder);

        }
        // Both new and recycled rows reach this point, so everything below must set every field,
        // or a recycled row would keep text from the item it showed before.
        ListviewHolder holder = (ListviewHolder) row.getTag();

        Datum mData = Items.get(position);
        holder.checkBoxAddToCollection.setChecked(mData.getAddedToCollection());
        holder.recpto.setText(mData.getReciept_no());
        holder.recptdate.setText(mData.getReciept_date());
        holder.chequeno.setText(mData.getCheque_no());
        holder.chqdate.setText(mData.getCheque_date());
        holder.invno.setText(mData.getInvoice_no());
        holder.remarks.setText(mData.getRemarks());
        // The alpha is reset to 1 in the else branch, because a recycled row may still be dimmed
        // from a cancelled receipt.
        if (mData.getReceiptCancelled() == 1) {
            row.setAlpha(0.5f);
        } else {
            row.setAlpha(1f);
        }

        // The status label is chosen by these checks. A non-null receivedBy always shows the
        // head-office text. Otherwise the label is cleared, and modes "1" and "2" show cash in
        // hand when the payment location is "0" and bank deposit for any other location. Other
        // modes leave the label blank.
        if (autoReceipt == 3 || prefs.getInt("e_receipt", 0) == 1) {
            holder.textStatus.setVisibility(View.VISIBLE);
            if (mData.getReceivedBy() != null) {
                holder.textStatus.setText(R.string.text_settled_head_office);
            } else {
                holder.textStatus.setText("");
                if (mData.getMode_of_payment().equals("1")) {
                    if (mData.getPaymentLocation().equals("0")) {
                        holder.textStatus.setText(R.string.text_cash_in_hand);
                    } else {
                        holder.textStatus.setText(R.string.text_bank_deposit);
                    }
                } else if (mData.getMode_of_payment().equals("2")) {
                    if (mData.getPaymentLocation().equals("0")) {
                        holder.textStatus.setText(R.string.text_cash_in_hand);
                    } else {
                        holder.textStatus.setText(R.string.text_bank_deposit);
                    }
                }

            }
        } else {
            holder.textStatus.setVisibility(View.GONE);
        }



        // The listener is attached again on every bind, so the captured position matches the item
        // currently shown. isChecked is read after the click has toggled the box, so it carries
        // the new state.
        holder.checkBoxAddToCollection.setOnClickListener(v -> mListener.onCheckboxClicked(((CheckBox) v).isChecked(), position));

        // This is the same condition as the status label, so the checkbox appears only when the
        // status label is shown.
        if (autoReceipt == 3 || prefs.getInt("e_receipt", 0) == 1) {
            row.setEnabled(true);
            holder.checkBoxAddToCollection.setVisibility(View.VISIBLE);
        } else {
            row.setEnabled(false);
            holder.checkBoxAddToCollection.setVisibility(View.GONE);
        }

        // mData and position are captured per bind, so the dialog receives the record shown in
        // this row at the time of the click.
        row.setOnClickListener(v -> mListener.onShowReceiptCancelDialog(mData, position));


        // The amount is shown as stored, without thousands grouping, unlike the discount.
        holder.amount.setText(mData.getAmount());
        String discData = mData.getDiscount();
        try{
            // A non-empty discount is parsed as a whole number and grouped, so "25000" becomes
            // "25,000". An empty string skips parsing and is shown as is.
            if(!discData.equals("")) {
                holder.disc.setText(myFormatter.format(Long.valueOf(mData.getDiscount())));
            }else{
                holder.disc.setText(mData.getDiscount());
            }
        }catch (Exception e){
            holder.disc.setText(mData.getDiscount());
        }
        holder.grv.setText(mData.getGrv_amount());
        holder.otherdeductions.setText(mData.getDeduction());

        // Text colour is chosen by payment mode: "1", "2" and "3" each get their own colour, and
        // any other value gets the default. The status label and checkbox are not recoloured.
        switch (mData.getMode_of_payment()) {

            case "1":
                holder.recpto.setTextColor(Color.parseColor("#330066"));
                holder.recptdate.setTextColor(Color.parseColor("#330066"));
                holder.chequeno.setTextColor(Color.parseColor("#330066"));
                holder.chqdate.setTextColor(Color.parseColor("#330066"));
                holder.grv.setTextColor(Color.parseColor("#330066"));
                holder.invno.setTextColor(Color.parseColor("#330066"));
                holder.recpto.setTextColor(Color.parseColor("#330066"));
                holder.amount.setTextColor(Color.parseColor("#330066"));
                holder.disc.setTextColor(Color.parseColor("#330066"));
                holder.otherdeductions.setTextColor(Color.parseColor("#330066"));
                holder.remarks.setTextColor(Color.parseColor("#330066"));
                break;
            case "2":
                holder.recpto.setTextColor(Color.parseColor("#FF4500"));
                holder.recptdate.setTextColor(Color.parseColor("#FF4500"));
                holder.chequeno.setTextColor(Color.parseColor("#FF4500"));
                holder.chqdate.setTextColor(Color.parseColor("#FF4500"));
                holder.grv.setTextColor(Color.parseColor("#FF4500"));
                holder.invno.setTextColor(Color.parseColor("#FF4500"));
                holder.recpto.setTextColor(Color.parseColor("#FF4500"));
                holder.amount.setTextColor(Color.parseColor("#FF4500"));
                holder.disc.setTextColor(Color.parseColor("#FF4500"));
                holder.otherdeductions.setTextColor(Color.parseColor("#FF4500"));
                holder.remarks.setTextColor(Color.parseColor("#FF4500"));
                break;
            case "3":
                holder.recpto.setTextColor(Color.parseColor("#994c00"));
                holder.recptdate.setTextColor(Color.parseColor("#994c00"));
                holder.chequeno.setTextColor(Color.parseColor("#994c00"));
                holder.chqdate.setTextColor(Color.parseColor("#994c00"));
                holder.grv.setTextColor(Color.parseColor("#994c00"));
                holder.invno.setTextColor(Color.parseColor("#994c00"));
                holder.recpto.setTextColor(Color.parseColor("#994c00"));
                holder.amount.setTextColor(Color.parseColor("#994c00"));
                holder.disc.setTextColor(Color.parseColor("#994c00"));
                holder.otherdeductions.setTextColor(Color.parseColor("#994c00"));
                holder.remarks.setTextColor(Color.parseColor("#994c00"));
                break;
            default:
                holder.recpto.setTextColor(Color.parseColor("#006666"));
                holder.recptdate.setTextColor(Color.parseColor("#006666"));
                holder.chequeno.setTextColor(Color.parseColor("#006666"));
                holder.chqdate.setTextColor(Color.parseColor("#006666"));
                holder.grv.setTextColor(Color.parseColor("#006666"));
                holder.invno.setTextColor(Color.parseColor("#006666"));
                holder.recpto.setTextColor(Color.parseColor("#006666"));
                holder.amount.setTextColor(Color.parseColor("#006666"));
                holder.disc.setTextColor(Color.parseColor("#006666"));
                holder.otherdeductions.setTextColor(Color.parseColor("#006666"));
                holder.remarks.setTextColor(Color.parseColor("#006666"));
                break;
        }

        return row;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    static class ListviewHolder {
        TextView recpto, recptdate,chqdate,chequeno,invno,amount,disc,grv,otherdeductions,remarks,textStatus;
        CheckBox checkBoxAddToCollection;

    }

}
