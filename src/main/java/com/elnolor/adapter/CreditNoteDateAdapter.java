/*
 * Lists CreditNotes as rows showing each note's created date and total, always using the
 * creditnotes_date_row layout. The note list is kept in this class rather than passed to the
 * superclass. getItem and getCount are overridden to read it, so they and getView agree on the
 * items. refresh replaces its contents and redraws.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.CreditNotes;
import com.elnolor.R;

import java.util.List;

public class CreditNoteDateAdapter extends ArrayAdapter<CreditNotes> {
    /**
     * Holds the position of the most recent getView call. List views bind rows in any order, so
     * this is the last row drawn, not a selected one.
     */
    public int pos;

    public CreditNoteDateAdapter(Context context, int resource, List<CreditNotes> scoreList) {
        // No list is passed to the superclass, so its own storage stays empty, and the overrides
        // below are what supply the items.
        super(context, resource);

        this.context = context;
        this.scoreList = scoreList;
    }
    private List<CreditNotes> scoreList;

    /**
     * getView does not use this; it is only held for the accessors below.
     */
    private ItemViewHolder viewhold;

    public ItemViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ItemViewHolder viewhold) {
        this.viewhold = viewhold;
    }
    Context context;

    @Override
    public CreditNotes getItem(int i)
    {
        // Reads from scoreList, so the item for a position matches what getCount reports.
        return scoreList.get(i);
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public View getView(int pos, View child, ViewGroup parent) {
        this.pos = pos;
        ItemViewHolder holder;

        // Inflation and view lookups run only when no recycled row is given; otherwise the holder
        // is taken from the row's tag.
        if (child == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            child = inflater.inflate(R.layout.creditnotes_date_row, parent, false);
            holder = new ItemViewHolder();

            holder.txt_date = (TextView) child.findViewById(R.id.txt_date);
            holder.txt_total = (TextView) child.findViewById(R.id.txt_total);

            child.setTag(holder);
        } else {
            holder = (ItemViewHolder) child.getTag();
        }

        CreditNotes employeeInformationList =  getItem(pos);
        holder.txt_date.setText(employeeInformationList.getCreatedDate());
        // The total is converted to text by string concatenation with no number formatting.
        holder.txt_total.setText(""+employeeInformationList.getTotal());


        return child;
    }
    static class ItemViewHolder {
        TextView txt_date,txt_total;


    }
    /**
     * Clears and refills the same list object, so getItem and getCount pick up the new items
     * before the redraw.
     */
    public void refresh(List<CreditNotes> scoreList1) {
        scoreList.clear();
        scoreList.addAll(scoreList1);
        CreditNoteDateAdapter.this.notifyDataSetChanged();
    }

}
