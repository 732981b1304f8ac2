/*
 * Lists customer orders, one row per order, showing company, customer name with id, and total. The
 * adapter owns its list. setDatas appends to it, clearDatas empties it, and both redraw every row.
 * Tapping a row opens MyOrderDetailsActivity and passes that row's Datum as an extra, so Datum is
 * Serializable or Parcelable.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.R;
import com.elnolor.activity.MyOrderDetailsActivity;
import com.elnolor.model.my_order.my_order_customer.Datum;
import com.elnolor.utility.AppContants;

import java.util.ArrayList;
import java.util.List;

public class RvAdapterMyOrders extends RecyclerView.Adapter<RvAdapterMyOrders.MyOrderViewHolder> {

    /**
     * The list starts empty, so the adapter reports zero rows until setDatas is called.
     */
    List<Datum> data = new ArrayList<>();
    Context context;
    SharedPreferences prefs;

    public RvAdapterMyOrders(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("com.westernsale", 0);
    }

    /**
     * Appends instead of replacing. Passing the same five items twice shows ten rows, so call
     * clearDatas first to replace the contents.
     */
    public void setDatas(List<Datum> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    public void clearDatas() {
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_orders_customer_single, parent, false);
        return new MyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyOrderViewHolder holder, int position) {

        holder.tvCompany.setText(data.get(holder.getAdapterPosition()).getCompanyName());
        // The customer reads as name followed by id in parentheses, for example "Store(42)".
        holder.tvCustomer.setText(data.get(holder.getAdapterPosition()).getCustomerName() + "(" + data.get(holder.getAdapterPosition()).getCustomerId() + ")");
        holder.tvOrderTotal.setText(data.get(holder.getAdapterPosition()).getTotalPrice());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCompany;
        TextView tvCustomer;
        TextView tvOrderTotal;

        public MyOrderViewHolder(View view) {
            super(view);
            tvCompany = (TextView) view.findViewById(R.id.tvCompany);
            tvCustomer = (TextView) view.findViewById(R.id.tvCustomer);
            tvOrderTotal = (TextView) view.findViewById(R.id.tvOrderTotal);
            // The whole row is the click target, and this holder handles the click.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the extra is the item currently at this row
            // under the mCUSTOMER key.
            Intent intent = new Intent(context, MyOrderDetailsActivity.class);
            intent.putExtra(AppContants.mCUSTOMER, data.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
