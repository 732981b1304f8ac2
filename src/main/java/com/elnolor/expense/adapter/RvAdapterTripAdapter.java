/*
 * Binds trips to rows and filters them by trip name or either country. As in the expense adapter,
 * data keeps the full list, filteredData the shown subset, and the filter always searches data. A
 * tap opens the trip's expense list with its id and name; a long press hands the trip to the
 * TripEditListener, which decides whether to update or delete it.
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
import com.elnolor.expense.activity.ListTripExpenseActivity;
import com.elnolor.expense.interfaces.TripEditListener;
import com.elnolor.expense.models.get_trip.DataItem;
import com.elnolor.utility.AppContants;

import java.util.ArrayList;
import java.util.List;

// The executive's trips; a row opens the trip's expenses, a long press asks to update or delete it.
public class RvAdapterTripAdapter extends RecyclerView.Adapter<RvAdapterTripAdapter.TripViewHolder> implements Filterable {
    Context context;
    List<DataItem> data;
    List<DataItem> filteredData;
    /**
     * Receives the long-pressed trip; the adapter itself changes nothing.
     */
    TripEditListener tripEditListener;

    public RvAdapterTripAdapter(Context context, ArrayList<DataItem> data, TripEditListener tripEditListener) {
        this.context = context;
        this.data = data;
        // Same list object as data until the first filter run replaces it.
        this.filteredData = data;
        this.tripEditListener = tripEditListener;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trip_single, viewGroup, false);
        return new TripViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        DataItem item = filteredData.get(position);
        holder.tvTripName.setText(item.getTripName());
        holder.tvAmount.setText(item.getAmount());
        // Example: "India" to "UAE" shows "India - UAE"; a null side prints as "null".
        holder.tvCountry.setText(item.getCountryFrom() + " - " + item.getCountryTo());
        holder.tvTripDate.setText(item.getDateFrom() + " to " + item.getDateTo());
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {
        TextView tvTripName, tvAmount, tvCountry, tvTripDate;

        public TripViewHolder(View itemView) {
            super(itemView);
            tvTripName = itemView.findViewById(R.id.tvTripName);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvCountry = itemView.findViewById(R.id.tvCountry);
            tvTripDate = itemView.findViewById(R.id.tvTripDate);

            // Listeners are set once per holder and read getAdapterPosition at tap time, so a
            // recycled holder opens the trip it currently shows.
            itemView.setOnClickListener(v -> {
                DataItem item = filteredData.get(getAdapterPosition());
                Intent intent = new Intent(context, ListTripExpenseActivity.class);
                intent.putExtra(AppContants.mTripId, item.getId());
                intent.putExtra(AppContants.mTripName, item.getTripName());
                // NEW_TASK lets the start work even when context is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
            itemView.setOnLongClickListener(v -> {
                tripEditListener.onLongClicked(filteredData.get(getAdapterPosition()));
                // Returning true consumes the long press so the ordinary click does not also fire.
                return true;
            });
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercased once so all three fields are compared without regard to case; "ind"
                // matches a country of "India".
                String text = charSequence.toString().toLowerCase();
                List<DataItem> list = new ArrayList<>();
                // Searches the full list, so a shorter query restores rows hidden before.
                for (DataItem item : data) {
                    // An empty query keeps every trip; null fields become "null" through
                    // String.valueOf instead of throwing.
                    if (text.isEmpty() || String.valueOf(item.getTripName()).toLowerCase().contains(text)
                            || String.valueOf(item.getCountryFrom()).toLowerCase().contains(text)
                            || String.valueOf(item.getCountryTo()).toLowerCase().contains(text))
                        list.add(item);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = list;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after the worker-thread filtering, replacing the shown
                // list and redrawing all rows.
                filteredData = (List<DataItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
