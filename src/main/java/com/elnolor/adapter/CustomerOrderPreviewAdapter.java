/*
 * Binds cart lines to order-preview rows showing a serial number, article, batch, quantity, price
 * and a line amount computed from quantity times price. The constructor reads the liquidation
 * order type from shared preferences once. getView marks any cart line of that sale type by
 * appending (L) to the article name.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Cart;
import com.elnolor.R;

import java.util.List;
import java.util.Locale;

public class CustomerOrderPreviewAdapter extends ArrayAdapter<Cart>{

    Context context;

    /**
     * Sale type that marks a liquidation line. It is read once in the constructor, so later
     * preference changes do not reach an existing adapter.
     */
    String order_type_liq;

    float total_ = 0;

    List<Cart> Items;

    public CustomerOrderPreviewAdapter(Context context, List<Cart> Items) {
        super(context, R.layout.order_preview_table_list, Items);
        this.context = context;
        this.Items = Items;

        SharedPreferences settings = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        // Get the liquidation order type
        order_type_liq = settings.getString("order_type_liq", "ZWLS");

        // An empty stored value falls back to the same default as a missing one.
        if (order_type_liq.equals(""))
            order_type_liq = "ZWLS";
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

        Cart cart = Items.get(position);

        // Serial numbers start at 1, so position 0 shows 1.
        holder.Sl_No.setText(""+(position+1));

        // The sale type must be non-null. On a match an article A shows as A (L).
        if(cart.getSalType().equals(order_type_liq))
        {
            holder.Article.setText(cart.getArticle()+ " (L)");
        }
        else
        {
            holder.Article.setText(cart.getArticle());
        }

        // A batch of 0 is shown blank.
        if(cart.getBatch().equals("0"))
            holder.Batch.setText("");
        else
            holder.Batch.setText(cart.getBatch());

        holder.Qty.setText(cart.getQuantity());
        holder.Price.setText(cart.getPrice());

        // Quantity and price are held as text and parsed here; non-numeric text throws
        // NumberFormatException. For quantity 3 and price 2.5 the amount is 7.5.
        double totamt = Double.valueOf(cart.getQuantity()) * Double.valueOf(cart.getPrice());

        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 7.5 shows
        // as 7.50.
        holder.Amount.setText(String.format(Locale.US,"%.02f",totamt));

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
