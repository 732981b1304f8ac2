/*
 * Shows customer orders as a searchable list and opens the details screen for a tapped order. The
 * full list is kept in data while filteredData holds what the RecyclerView shows; the filter
 * rebuilds filteredData from data on each query. Binding, item count and clicks all read
 * filteredData, so positions refer to the visible list. Each row shows company, customer, customer
 * ID, a coloured status badge, total, product count and a reformatted placed-on date.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.R;
import com.elnolor.activity.CustomerOrderActivity;
import com.elnolor.activity.CustomerOrderDetailsActivity;
import com.elnolor.model.customer_order.order_response.DataItem;
import com.elnolor.utility.AppContants;

import java.util.ArrayList;
import java.util.List;

public class RvAdapterCustomerOrders extends RecyclerView.Adapter<RvAdapterCustomerOrders.MyOrderViewHolder> implements Filterable {
    Context context;
    List<DataItem> data;
    List<DataItem> filteredData;

    public RvAdapterCustomerOrders(Context context, List<DataItem> data) {
        this.context = context;
        this.data = data;
        // Starts unfiltered by sharing the same list object as data.
        filteredData = this.data;
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_order_single, viewGroup, false);
        return new MyOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyOrderViewHolder viewHolder, final int position) {
        viewHolder.tvCompany.setText(filteredData.get(viewHolder.getAdapterPosition()).getCompanyName());
        viewHolder.tvCustomer.setText(filteredData.get(viewHolder.getAdapterPosition()).getCustomerName());
        viewHolder.tvCustomerID.setText("Customer ID: " + filteredData.get(viewHolder.getAdapterPosition()).getCustomerId());

        // Status "0", "1" and "2" map to orange Processing, green Approved and red Rejected;
        // mutate() gives this row its own drawable so colouring one badge does not recolour others
        // sharing the background.
        if (filteredData.get(viewHolder.getAdapterPosition()).getOrderStatus().equals("0")) {
            GradientDrawable drawable = (GradientDrawable) viewHolder.tvStatusColor.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.orange));
            viewHolder.tvStatus.setText("Processing");
        } else if (filteredData.get(viewHolder.getAdapterPosition()).getOrderStatus().equals("1")) {
            GradientDrawable drawable = (GradientDrawable) viewHolder.tvStatusColor.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.green));
            viewHolder.tvStatus.setText("Approved");
        } else if (filteredData.get(viewHolder.getAdapterPosition()).getOrderStatus().equals("2")) {
            GradientDrawable drawable = (GradientDrawable) viewHolder.tvStatusColor.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.red));
            viewHolder.tvStatus.setText("Rejected");
        }

        // A total of exactly the string "0" hides the total while INVISIBLE keeps its space in the
        // layout.
        if (filteredData.get(viewHolder.getAdapterPosition()).getTotalPrice().equals("0")) {
            viewHolder.tvTotal.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvTotal.setVisibility(View.VISIBLE);
            viewHolder.tvTotal.setText("Total: " + filteredData.get(viewHolder.getAdapterPosition()).getTotalPrice());
        }

        viewHolder.tvCount.setText(filteredData.get(viewHolder.getAdapterPosition()).getTotalProduct());

        // createdAt is split at the space into date and time, and the dash-separated date parts
        // are reversed, so "A-B-C T" shows as "C-B-A T"; a value without a space or two dashes
        // throws and the placed-on text is left unchanged.
        try {
            String pdate = filteredData.get(viewHolder.getAdapterPosition()).getCreatedAt().split(" ")[0];
            String ptime = filteredData.get(viewHolder.getAdapterPosition()).getCreatedAt().split(" ")[1];
            viewHolder.tvPlacedOn.setText("Placed on: " + pdate.split("-")[2] + "-" + pdate.split("-")[1] + "-" + pdate.split("-")[0] + " " + ptime);
        } catch (Exception ignored) {
        }

    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCompany, tvCustomer, tvStatus, tvPlacedOn, tvTotal, tvCount, tvStatusColor, tvCustomerID;

        public MyOrderViewHolder(View itemView) {
            super(itemView);
            tvCompany = itemView.findViewById(R.id.tvCompany);
            tvCustomer = itemView.findViewById(R.id.tvCustomer);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvPlacedOn = itemView.findViewById(R.id.tvPlacedOn);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvStatusColor = itemView.findViewById(R.id.tvStatusColor);
            tvCustomerID = itemView.findViewById(R.id.tvCustomerID);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the tapped visible order and starts the details screen for a result with
            // request code 444; the cast requires the context to be a CustomerOrderActivity.
            Intent iCustomerOrderDetails = new Intent(context, CustomerOrderDetailsActivity.class);
            iCustomerOrderDetails.putExtra(AppContants.mCUSTOMER_ORDER, filteredData.get(getAdapterPosition()));
            ((CustomerOrderActivity) context).startActivityForResult(iCustomerOrderDetails, 444);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list; otherwise an order matches when the
                // lower-cased query occurs in its lower-cased customer ID or company ID, e.g. "ab"
                // matches company ID "XAB1".
                String charString = charSequence.toString();
                List<DataItem> result;
                if (charSequence.toString().isEmpty()) {
                    result = data;
                } else {
                    result = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getCustomerId().toLowerCase().contains(charString.toLowerCase()) ||
                                data.get(i).getCompanyId().toLowerCase().contains(charString.toLowerCase()) ||
                                String.valueOf(data.get(i).getCompanyId()).startsWith(charString)) {
                            result.add(data.get(i));
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The filter result replaces filteredData and the whole list is redrawn.
                if (filterResults != null)
                    filteredData = (ArrayList<DataItem>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
