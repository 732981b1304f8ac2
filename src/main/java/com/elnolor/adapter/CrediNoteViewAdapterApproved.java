/*
 * Shows approved credit notes (CreditNotes_approved) in list rows and reuses each row through a
 * holder stored as its tag. Each row adds an SO number, a time and remarks to the article, reason,
 * quantity, price and total cells. A price prints as an integer when it is whole, and both price
 * cells are blanked for a note with an empty article. Refresh and AddItem change the list shared
 * with the superclass and then ask the view to redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolor.DataBase.CreditNotes_approved;
import com.elnolor.R;

import java.util.List;
import java.util.Locale;

public class CrediNoteViewAdapterApproved  extends ArrayAdapter<CreditNotes_approved> {


    Context context;
    List<CreditNotes_approved> Items;
    int layoutResourceId;

    static class ListviewHolder {
        TextView article,remarks,reference,reason,qty,oldprice,newprice,total,so_no,time;

    }
    /**
     * Counts the list given at construction, which is the same object passed to the superclass.
     */
    public int getCount(){
        return Items.size();
    }
    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public CrediNoteViewAdapterApproved(Context context, int layoutResourceId , List<CreditNotes_approved> Items){

        super(context,layoutResourceId,Items);

        this.layoutResourceId=layoutResourceId;

        this.context=context;

        this.Items=Items;

    }


    EditText price,remarks,qty,total;
    Button update,cancel;
    AlertDialog shows;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        // The inflation and view lookups run only when no recycled row is available; otherwise the
        // cached holder is reused.
        if (row == null) {


            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            CrediNoteViewAdapterApproved.ListviewHolder holder = new CrediNoteViewAdapterApproved.ListviewHolder();

            holder.so_no = (TextView) row.findViewById(R.id.so_no);

            holder.time = (TextView) row.findViewById(R.id.time);

            holder.article = (TextView) row.findViewById(R.id.article);

            holder.remarks = (TextView) row.findViewById(R.id.remarks);

            holder.reason = (TextView) row.findViewById(R.id.reason);

            holder.qty = (TextView) row.findViewById(R.id.qty);

            holder.oldprice = (TextView) row.findViewById(R.id.oldprice);

            holder.newprice = (TextView) row.findViewById(R.id.newprice);

            holder.total = (TextView) row.findViewById(R.id.total);

            row.setTag(holder);





        }
        // Both new and recycled rows reach this point, so each cell is overwritten with the
        // current item's values.
        CrediNoteViewAdapterApproved.ListviewHolder holder = (CrediNoteViewAdapterApproved.ListviewHolder) row.getTag();

        CreditNotes_approved i = Items.get(position);
        holder.so_no.setText(i.getSO_no());
        holder.time.setText(i.getTime());
        holder.article.setText(i.getArticle());
        holder.remarks.setText(i.getRemarks());
        holder.reason.setText(i.getReason());
        holder.qty.setText(""+i.getQty());
        // An empty article blanks both price cells, while the quantity and total are still filled.
        if (i.getArticle().equals(""))
        {
            holder.oldprice.setText("");
            holder.newprice.setText("");
        }
        else {
            // Prices are narrowed to float and printed without a fraction when whole; for example
            // 75.0 becomes "75" and 7.25 stays "7.25".
            float old = (float) i.getOldprice();
            float news = (float)i.getNewprice();
            String oldprice = (old == (long) old)
                    ? String.format(Locale.US,"%d", (long) old)
                    : String.format(Locale.US,"%s", old);
            String newprice = (news == (long) news)
                    ? String.format(Locale.US,"%d", (long) news)
                    : String.format(Locale.US,"%s", news);

            holder.oldprice.setText(oldprice);
            holder.newprice.setText(newprice);
        }

        holder.total.setText(""+i.getTotal());
        return row;
    }

    /**
     * Replaces the contents of the shared list in place, so the superclass and getCount still see
     * the same object.
     */
    public void Refresh(List<CreditNotes_approved> events) {
        Items.clear();
        Items.addAll(events);
        notifyDataSetChanged();
    }
    /**
     * Appends one approved note to the end of the shared list and redraws.
     */
    public void AddItem(CreditNotes_approved cart) {
        Items.add(cart);
        notifyDataSetChanged();
    }

    void buildAlertDialog(String message)
    {
    }
}
