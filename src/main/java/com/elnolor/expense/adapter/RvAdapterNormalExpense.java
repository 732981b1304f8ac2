/*
 * Binds expense items to rows and filters them by text. data holds the full list and filteredData
 * the shown subset; binding, counting and clicks read filteredData, while the filter always
 * searches data, so a query can both narrow and widen the rows. A row click sends the tapped item
 * and the image base URL to the detail screen.
 */
package com.elnolor.expense.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.R;
import com.elnolor.expense.activity.ViewExpenseActivity;
import com.elnolor.expense.models.trip_expense.DataItem;
import com.elnolor.utility.AppContants;

import java.util.ArrayList;
import java.util.List;

// The executive's normal expenses; a row opens ViewExpenseActivity.
public class RvAdapterNormalExpense extends RecyclerView.Adapter<RvAdapterNormalExpense.ExpenseViewHolder> implements Filterable {
    Context context;
    List<DataItem> data;
    /**
     * Replaced by a new list on each filter run, so adapter positions refer to the current
     * filtered view.
     */
    List<DataItem> filteredData;
    String imageBaseUrl;

    public RvAdapterNormalExpense(Context context, ArrayList<DataItem> data, String imageBaseUrl) {
        this.context = context;
        this.data = data;
        // No copy is made: until the first filter run both fields refer to the caller's list.
        this.filteredData = data;
        this.imageBaseUrl = imageBaseUrl;
    }

    @Override
    public ExpenseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.normal_expense_single, viewGroup, false);
        return new ExpenseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExpenseViewHolder holder, int position) {
        DataItem item = filteredData.get(position);
        holder.tvExpenseType.setText(item.getExpenseType());
        holder.tvAmount.setText(item.getAmount());
        holder.tvExpenseDate.setText(item.getExpenseDate());
        // Only "1" shows Pending; any other status, including null, shows Approved.
        holder.tvStatus.setText("1".equals(item.getExpenseStatus()) ? "Pending" : "Approved");
        holder.tvRemarks.setText(item.getRemarks());
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    public class ExpenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvExpenseType, tvAmount, tvExpenseDate, tvStatus, tvRemarks;

        public ExpenseViewHolder(View itemView) {
            super(itemView);
            tvExpenseType = itemView.findViewById(R.id.tvExpenseType);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvExpenseDate = itemView.findViewById(R.id.tvExpenseDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvRemarks = itemView.findViewById(R.id.tvRemarks);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ViewExpenseActivity.class);
            // Reads from filteredData so the item matches the row that was bound; passing it as an
            // extra needs DataItem to be Serializable or Parcelable.
            intent.putExtra(AppContants.mExpense, filteredData.get(getAdapterPosition()));
            intent.putExtra(AppContants.mImageBaseURL, imageBaseUrl);
            context.startActivity(intent);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercased once so the type and remarks checks ignore case, while the date is
                // matched as typed; "fuel" matches a type of "Fuel".
                String text = charSequence.toString().toLowerCase();
                List<DataItem> list = new ArrayList<>();
                // Searches the full list, so deleting characters brings back rows hidden before.
                for (DataItem item : data) {
                    // String.valueOf turns a null field into "null", so such rows do not throw,
                    // but they match the query "null".
                    if (text.isEmpty() || String.valueOf(item.getExpenseType()).toLowerCase().contains(text)
                            || String.valueOf(item.getExpenseDate()).contains(text)
                            || String.valueOf(item.getRemarks()).toLowerCase().contains(text))
                        list.add(item);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = list;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering runs on a worker thread and this on the main thread, so the
                // list swap and refresh happen where the RecyclerView may be changed.
                filteredData = (List<DataItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
