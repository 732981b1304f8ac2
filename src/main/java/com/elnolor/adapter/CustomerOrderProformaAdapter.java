/*
 * Binds sale-order articles to the order-preview row layout for a proforma view. The line amount
 * comes from each article's own total and is not computed here. The last row is left unnumbered,
 * and a zero price is shown blank.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.SaleOrderArticle;
import com.elnolor.R;

import java.util.List;
import java.util.Locale;

public class CustomerOrderProformaAdapter extends ArrayAdapter<SaleOrderArticle> {

    Context context;

    float total_ = 0;

    List<SaleOrderArticle> Items;

    public CustomerOrderProformaAdapter(Context context, List<SaleOrderArticle> Items) {
        // The preview row layout is fixed here and inflated again in getView.
        super(context, R.layout.order_preview_table_list, Items);
        this.context = context;
        this.Items = Items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder = null;

        if (row == null) {
            // Requires context to be an Activity; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.order_preview_table_list, parent, false);

            holder = new ListviewHolder();
            holder.Sl_No 	    	= (TextView) row.findViewById(R.id.preview_sl_no);
            holder.Article 	    	= (TextView) row.findViewById(R.id.preview_article);
            holder.Batch    		= (TextView) row.findViewById(R.id.preview_batch);
            holder.Qty   		    = (TextView) row.findViewById(R.id.preview_qty);
            holder.Price      		= (TextView) row.findViewById(R.id.preview_price);
            holder.Amount      		= (TextView) row.findViewById(R.id.preview_amount);
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }

        SaleOrderArticle saleOrderArticle = Items.get(position);

        // The last row carries no serial number
        if(Items.size() == (position+1))
        {
            // With 4 items, positions 0 to 2 show 1 to 3 and position 3 shows nothing.
            holder.Sl_No.setText("");
        }
        else
        {
            holder.Sl_No.setText(""+(position+1));
        }

        holder.Article.setText(saleOrderArticle.getArticle());

        // A batch of 0 is shown blank.
        if(saleOrderArticle.getBatch().equals("0"))
            holder.Batch.setText("");
        else
            holder.Batch.setText(saleOrderArticle.getBatch());

        holder.Qty.setText(""+saleOrderArticle.getQty());

        // Only a price of exactly 0 is blanked; the quantity above is always shown, even when it
        // is 0.
        if(saleOrderArticle.getPrice() == 0) {
            holder.Price.setText("");
        }else {
            holder.Price.setText("" + saleOrderArticle.getPrice());
        }
        // getTotal is shown as given, with two decimals and a dot separator, not recomputed from
        // quantity and price.
        holder.Amount.setText(String.format(Locale.US,"%.02f",saleOrderArticle.getTotal()));

        return row;
    }

    static class ListviewHolder {
        TextView Sl_No,
                Article,
                Batch,
                Qty,
                Price,
                Amount ;
    }
}
