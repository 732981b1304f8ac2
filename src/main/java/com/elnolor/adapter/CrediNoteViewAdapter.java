/*
 * Shows CreditNotes records in list rows and reuses each row through a holder stored as its tag. A
 * price prints without a decimal part when it is whole, and both price cells are blanked for a
 * note with an empty article. Refresh and AddItem change the list given at construction, which
 * also backs the superclass, and then ask the view to redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.CreditNotes;
import com.elnolor.R;

import java.util.List;
import java.util.Locale;

public class CrediNoteViewAdapter  extends ArrayAdapter<CreditNotes> {


    Context context;
    List<CreditNotes> Items;
    int layoutResourceId;

    static class ListviewHolder {
        TextView article,reference,reason,qty,oldprice,newprice,total;

    }
    /**
     * Counts the constructor's list, which is the same object the superclass holds.
     */
    public int getCount(){
        return Items.size();
    }
    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public CrediNoteViewAdapter(Context context,int layoutResourceId , List<CreditNotes> Items){

        super(context,layoutResourceId,Items);

        this.layoutResourceId=layoutResourceId;

        this.context=context;

        this.Items=Items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            CrediNoteViewAdapter.ListviewHolder holder = new CrediNoteViewAdapter.ListviewHolder();

            holder.article = (TextView) row.findViewById(R.id.article);

            holder.reference = (TextView) row.findViewById(R.id.reference);

            holder.reason = (TextView) row.findViewById(R.id.reason);

            holder.qty = (TextView) row.findViewById(R.id.qty);

            holder.oldprice = (TextView) row.findViewById(R.id.oldprice);

            holder.newprice = (TextView) row.findViewById(R.id.newprice);

            holder.total = (TextView) row.findViewById(R.id.total);

            row.setTag(holder);


        }
        // Reached by both new and recycled rows, so every cell is set below.
        CrediNoteViewAdapter.ListviewHolder holder = (CrediNoteViewAdapter.ListviewHolder) row.getTag();

        CreditNotes i = Items.get(position);
        holder.article.setText(i.getArticle());
        holder.reference.setText(i.getReference());
        holder.reason.setText(i.getReason());
        holder.qty.setText(""+i.getQty());
        // A note with an empty article shows blank prices, but its quantity and total are still
        // shown.
        if (i.getArticle().equals(""))
        {
            holder.oldprice.setText("");
            holder.newprice.setText("");
        }
        else {
            // Prices are narrowed to float. A whole value prints as an integer, so 120.0 shows
            // "120", while 12.5 shows "12.5" through the float's own string form.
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
     * Refills the existing list in place rather than swapping the reference, so getCount and the
     * superclass keep looking at the same items.
     */
    public void Refresh(List<CreditNotes> events) {
        Items.clear();
        Items.addAll(events);
        notifyDataSetChanged();
    }
    /**
     * Appends to the shared list and redraws, so the new note appears at the end.
     */
    public void AddItem(CreditNotes cart) {
        Items.add(cart);
        notifyDataSetChanged();
    }
}
