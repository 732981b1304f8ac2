/*
 * Lists order totals grouped by date, one row per date, showing the date, the number of orders and
 * the total. Rows accumulate through setDatas and are emptied by clearDatas, and both redraw every
 * row. Tapping a row opens MyOrdersActivity with that row's DataItem under the mDATA key, so
 * DataItem is Serializable or Parcelable.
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
import com.elnolor.activity.MyOrdersActivity;
import com.elnolor.model.customer_order.order_date_wise.DataItem;
import com.elnolor.utility.AppContants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RvAdapterMyOrdersDateWise extends RecyclerView.Adapter<RvAdapterMyOrdersDateWise.MyOrderViewHolder> {

    /**
     * Owned by the adapter and initially empty, so the item count is zero until data is added.
     */
    List<DataItem> data = new ArrayList<>();
    Context context;
    SharedPreferences prefs;

    public RvAdapterMyOrdersDateWise(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("com.westernsale", 0);
    }

    /**
     * Appends to the existing rows; callers wanting a fresh list must call clearDatas first.
     */
    public void setDatas(List<DataItem> data) {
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
                .inflate(R.layout.my_orders_customer_date_wise, parent, false);
        return new MyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyOrderViewHolder holder, int position) {

        holder.tvOrderTotal.setText(data.get(holder.getAdapterPosition()).getTotalPrice());
        holder.tvTotalOrders.setText(data.get(holder.getAdapterPosition()).getOrderCount());
        // Parses the stored "yyyy-MM-dd" date and shows it as day, abbreviated month and year with
        // dashes. Both formats use the device's default locale, so the month abbreviation follows
        // it.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data.get(holder.getAdapterPosition()).getDate());
            String newDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
            holder.tvDate.setText(newDate);
        } catch (Exception e) {
            holder.tvDate.setText(data.get(holder.getAdapterPosition()).getDate());
        }
        holder.tvOrderTotal.setText(data.get(holder.getAdapterPosition()).getTotalPrice());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDate, tvTotalOrders;
        TextView tvOrderTotal;

        public MyOrderViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvTotalOrders = (TextView) view.findViewById(R.id.tvTotalOrders);
            tvOrderTotal = (TextView) view.findViewById(R.id.tvOrderTotal);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row's DataItem at the current adapter position is sent to the next screen under
            // the mDATA key.
            Intent intent = new Intent(context, MyOrdersActivity.class);
            intent.putExtra(AppContants.mDATA, data.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
