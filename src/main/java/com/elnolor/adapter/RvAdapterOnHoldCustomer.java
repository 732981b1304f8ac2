/*
 * Lists customers with orders on hold and lets them be filtered by customer id or name. When
 * goToNextPage is true, tapping a row opens OnHoldActivity for that customer, passing along the
 * type. Long-pressing a row of type "offline" offers to remove the customer from the local on-hold
 * store. Removal deletes the record through SplashScreenActivity.dbHelper, starts a fresh
 * OnHoldCustomerActivity and finishes the current one. Binding, clicks and removal all read
 * filteredData, while the filter searches data.
 */
package com.elnolor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.activity.OnHoldActivity;
import com.elnolor.activity.OnHoldCustomerActivity;
import com.elnolor.model.onhold.Datum;
import com.elnolor.utility.AppContants;

import java.util.ArrayList;
import java.util.List;

public class RvAdapterOnHoldCustomer extends RecyclerView.Adapter<RvAdapterOnHoldCustomer.OnHoldCustomerViewHolder> implements Filterable {

    /**
     * data is the full list the filter searches; filteredData is what rows show and what clicks
     * and removals index into.
     */
    List<Datum> data;
    List<Datum> filteredData;
    /**
     * Passed through unchanged to OnHoldActivity, and compared with "offline" to decide whether
     * long-press removal is offered.
     */
    String type;
    Context context;
    SharedPreferences prefs;
    MyApp globalVariable;
    /**
     * When false, rows are inert: a tap does nothing and a long press only consumes the event.
     */
    boolean goToNextPage;

    public RvAdapterOnHoldCustomer(Context context, List<Datum> data, String type, boolean goToNextPage) {
        this.context = context;
        this.data = data;
        // Both fields start as the same list reference, and an empty query later restores it.
        this.filteredData = data;
        this.type = type;
        prefs = context.getSharedPreferences("com.westernsale", 0);
        globalVariable = (MyApp) context.getApplicationContext();
        this.goToNextPage = goToNextPage;
    }


    @Override
    public OnHoldCustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.on_hold_customer_single, parent, false);
        return new OnHoldCustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OnHoldCustomerViewHolder holder, int position) {

        // The company label comes from the app object, not from the row's Datum, so every row
        // shows the same company.
        holder.tvCompany.setText("Company: " + globalVariable.getCompany_name());
        holder.tvCustomer.setText(filteredData.get(holder.getAdapterPosition()).getCustomerName() + "(" + filteredData.get(holder.getAdapterPosition()).getCustomerId() + ")");

    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }


    public class OnHoldCustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView tvCompany;
        TextView tvCustomer;

        public OnHoldCustomerViewHolder(View view) {
            super(view);

            tvCompany = (TextView) view.findViewById(R.id.tvCompany);
            tvCustomer = (TextView) view.findViewById(R.id.tvCustomer);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The extras are: switch button hidden, source "CUSTOMER", and the row's customer id,
            // name and company id. The country id comes from preferences and defaults to "" if
            // none was saved.
            if (goToNextPage) {
                Intent intent = new Intent(context, OnHoldActivity.class);
                intent.putExtra(AppContants.mShowSwitchButton, false);
                intent.putExtra(AppContants.mFROM, "CUSTOMER");
                intent.putExtra(AppContants.mCUSTOMERID, filteredData.get(getAdapterPosition()).getCustomerId());
                intent.putExtra(AppContants.mCUSTOMERNAME, filteredData.get(getAdapterPosition()).getCustomerName());
                intent.putExtra(AppContants.mCOMPANYID, filteredData.get(getAdapterPosition()).getCompanyId());
                intent.putExtra(AppContants.mCOUNTRYID, prefs.getString("countryId", ""));
                intent.putExtra(AppContants.mTYPE, type);
                context.startActivity(intent);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Removal is offered only when navigation is enabled and type is exactly "offline".
            // Returning true in every case consumes the long press, so no tap follows it.
            if (goToNextPage) {
                if (type.equals("offline")) {
                    showRemoveAlert();
                }
            }
            return true;
        }

        /**
         * Asks for confirmation before deleting; Cancel only dismisses the dialog.
         */
        private void showRemoveAlert() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Remove");
            alertDialog.setMessage("Remove Customer from On Hold");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when OK is pressed, and the record is deleted
                            // by that customer's id. The list screen is then restarted rather than
                            // updated in place. The cast means the context must be an
                            // OnHoldCustomerActivity, or it throws ClassCastException.
                            SplashScreenActivity.dbHelper.deleteOnHold(filteredData.get(getAdapterPosition()).getCustomerId());
                            Intent intent = new Intent(context, OnHoldCustomerActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "Successfully Removed from On Hold", Toast.LENGTH_SHORT).show();
                            ((OnHoldCustomerActivity) context).finish();
                        }
                    });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Datum> result;
                // An empty query restores the full list. Otherwise an item is kept when its id or
                // name contains the query, ignoring case, so "12" matches id "C123". Each item
                // needs a non-null id, and also a non-null name when its id does not match.
                if (charSequence.toString().isEmpty()) {
                    result = data;
                } else {
                    result = new ArrayList<>();
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).getCustomerId().toLowerCase().contains(charString.toLowerCase()) ||
                                data.get(j).getCustomerName().toLowerCase().contains(charString.toLowerCase())
                        ) {
                            result.add(data.get(j));
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the new subset and redraws every row, since the row count can change
                // arbitrarily.
                if (filterResults != null)
                    filteredData = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
