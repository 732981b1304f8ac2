/*
 * Binds a list of PriceRequest records to rows of a caller-supplied layout. Each row shows
 * article, quantity, current price, proposed price and total. The adapter keeps the same list it
 * hands to its ArrayAdapter base, and getView fills new or recycled rows through a holder cached
 * on the row. Refresh and AddItem change that list in place and then tell the attached view to
 * redraw.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.PriceRequest;
import com.elnolor.R;

import java.util.List;

public class PriceRequestAdapter extends ArrayAdapter<PriceRequest> {
    int layoutResourceId;
    Context context;
    /**
     * The same list object is passed to the base class, so in-place changes made here are seen
     * through both.
     */
    List<PriceRequest> Items;

    public PriceRequestAdapter(Context context, int layoutResourceId, List<PriceRequest> cust) {

        super(context, layoutResourceId, cust);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = cust;
    }

    @Override
    public int getCount() {
            return Items.size();


    }

    /**
     * Only a row's first use pays for inflation and the five findViewById lookups; later passes
     * read the holder back from the row's tag. The context must be an Activity, because its
     * inflater is reached by a cast.
     */
    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder = null;

        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ListviewHolder();
            holder.article = (TextView)row.findViewById(R.id.article);
            holder.qty=(TextView)row.findViewById(R.id.qty);
            holder.cur_price=(TextView)row.findViewById(R.id.cur_price);
            holder.proposed_price=(TextView)row.findViewById(R.id.proposed_price);
            holder.total=(TextView)row.findViewById(R.id.total);
            row.setTag(holder);
        }
        else
        {
            holder = (ListviewHolder)row.getTag();
        }

        PriceRequest holding=(PriceRequest)Items.get(position);
        holder.article.setText(holding.getArticle());
        // Concatenating with an empty string turns each numeric getter's value into its text form,
        // e.g. a quantity of 3 shows as "3".
        holder.qty.setText(""+holding.getQty());
        holder.cur_price.setText(""+holding.getCurPrice());
        holder.proposed_price.setText(""+holding.getProposedPrice());
        holder.total.setText(""+holding.getTotal());
        return row;
    }

    /**
     * Replaces the contents rather than the list object, so the base class and this adapter keep
     * sharing one list.
     */
    public void Refresh(List<PriceRequest> dataList) {
        Items.clear();
        Items.addAll(dataList);
        notifyDataSetChanged();

    }
    public void AddItem(PriceRequest item) {
        Items.add(item);
        notifyDataSetChanged();

    }

    static class ListviewHolder {
        TextView article;
        TextView qty;
        TextView cur_price;
        TextView proposed_price;
        TextView total;

    }
}
