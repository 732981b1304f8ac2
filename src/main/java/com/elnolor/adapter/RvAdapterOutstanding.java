/*
 * Shows each customer's outstanding position: name with id, collections, overdue balance,
 * outstanding amount and days. The list starts null and is supplied through setDatas, which only
 * stores the reference. It must therefore be set before the RecyclerView asks for the item count,
 * and the caller notifies the adapter of changes. Amounts are shown rounded with thousands
 * separators when they parse as numbers, and as raw text otherwise.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.R;
import com.elnolor.model.outstanding.OutstandingData;

import java.util.List;

public class RvAdapterOutstanding extends RecyclerView.Adapter<RvAdapterOutstanding.CustomerViewHolder> {

    List<OutstandingData> outstandingDataList;
    Context context;

    public RvAdapterOutstanding(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list reference without redrawing, so later changes to that list show up
     * only after the caller notifies the adapter.
     */
    public void setDatas(List<OutstandingData> outstandingDataList) {
        this.outstandingDataList = outstandingDataList;
    }


    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.outstanding_list_single, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomerViewHolder holder, int position) {

        int pos = holder.getAdapterPosition();

        // Each amount string is parsed as a double and rounded to the nearest whole number, then
        // grouped by the default locale: "12345.6" becomes 12346 and displays as "12,346".
        try {

            holder.tvCustomerName.setText(outstandingDataList.get(pos).getName() + "(" + outstandingDataList.get(pos).getId() + ")");
            holder.tvCollection.setText("Collection: " + String.format("%,d", Math.round(Double.parseDouble(outstandingDataList.get(pos).getCollections()))));
            holder.tvBalance.setText("Overdue: " + String.format("%,d", Math.round(Double.parseDouble(outstandingDataList.get(pos).getBalance()))));
            holder.tvOutstanding.setText("Outstanding: " + String.format("%,d", Math.round(Double.parseDouble(outstandingDataList.get(pos).getOutstanding()))));

            // A days value of "-1" clears the field; any other value shows after "Days: ".
            if (!outstandingDataList.get(pos).getDays().equals("-1"))
                holder.tvDays.setText("Days: " + outstandingDataList.get(pos).getDays());
            else
                holder.tvDays.setText("");

        } catch (Exception e) {

            // Reached when any amount fails to parse, for example non-numeric or null text. All
            // three amounts are then shown raw. The name line ran before the first parse, so it is
            // not repeated here.
            holder.tvCollection.setText("Collection: " + outstandingDataList.get(pos).getCollections());
            holder.tvBalance.setText("Overdue: " + outstandingDataList.get(pos).getBalance());
            holder.tvOutstanding.setText("Outstanding: " + outstandingDataList.get(pos).getOutstanding());

            if (!outstandingDataList.get(pos).getDays().equals("-1"))
                holder.tvDays.setText("Days: " + outstandingDataList.get(pos).getDays());
            else
                holder.tvDays.setText("");

        }
    }

    @Override
    public int getItemCount() {
        // Requires setDatas to have been called first, since the list field starts null.
        return outstandingDataList.size();
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder {

        TextView tvCustomerName;
        TextView tvCollection;
        TextView tvBalance;
        TextView tvDays;
        TextView tvOutstanding;

        public CustomerViewHolder(View view) {
            super(view);

            tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
            tvDays = (TextView) view.findViewById(R.id.tvDays);

            tvCollection = (TextView) view.findViewById(R.id.tvCollection);
            tvBalance = (TextView) view.findViewById(R.id.tvBalance);
            tvOutstanding = (TextView) view.findViewById(R.id.tvOutstanding);

        }
    }
}
