/*
 * Shows approved price requests in a list, read from the static
 * PriceRequestTabsActivity.approved_list each time the fragment resumes. The pr_all argument,
 * fixed through newInstance, decides whether rows use the date adapter or the customer adapter.
 * Tapping a row stores its JSONObject in PriceRequestTabsActivity.price_request_object and opens
 * PriceRequestViewActivity. refresh pushes the current static list into whichever adapter onResume
 * built.
 */
package com.elnolor.priceRequest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.R;
import com.elnolor.adapter.PriceRequestCustomerAdapter;
import com.elnolor.adapter.PriceRequestDateAdapter;

import org.json.JSONObject;

public class PriceRequestApprovedDateFragment extends Fragment {
    private PriceRequestDateAdapter itemArrayAdapter;
    PriceRequestCustomerAdapter itemArrayAdapterCust;
    private ListView listView;
    SharedPreferences set;
    public static String date_;
    Bundle extras;
    DataBaseHelper dbHelper = null;


    /**
     * Keeps pr_all in the arguments bundle, so the value is still present if the system recreates
     * the fragment; onResume and refresh read it back from there.
     */
    public static PriceRequestApprovedDateFragment newInstance(boolean pr_all) {

        PriceRequestApprovedDateFragment fragment = new PriceRequestApprovedDateFragment();

        // Pass the pr_all flag as an argument.
        Bundle args = new Bundle(1);
        args.putBoolean("pr_all", pr_all);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbHelper = new DataBaseHelper(getActivity());
        set = PreferenceManager.getDefaultSharedPreferences(getActivity());
        getActivity().getWindow().getAttributes().windowAnimations = R.style.Fade;
        View view = inflater.inflate(R.layout.price_request_fragment, container, false);
        listView = view.findViewById(R.id.listView);
        extras = getActivity().getIntent().getExtras();
        // The tapped row reaches PriceRequestViewActivity only through the static
        // price_request_object, which is assigned before the activity is started.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            PriceRequestTabsActivity.price_request_object = (JSONObject) parent.getAdapter().getItem(position);

            Intent intent = new Intent(getActivity(), PriceRequestViewActivity.class);
            getActivity().startActivity(intent);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // approved_list stays null until a response handler in PriceRequestTabsActivity assigns
        // it; while it is null a toast is shown and no adapter is built.
        if (PriceRequestTabsActivity.approved_list != null) {
            boolean pr_all = getArguments().getBoolean("pr_all");
            // pr_all false uses the date adapter with the date_json_row layout; pr_all true uses
            // the customer adapter with customer_josn_row.
            if (!pr_all) {
                itemArrayAdapter = new PriceRequestDateAdapter(getActivity(), R.layout.date_json_row, PriceRequestTabsActivity.approved_list);
                // A new adapter is set on every resume, so the ListView state is saved before
                // setAdapter and restored after it to keep the scroll position instead of jumping
                // to the top.
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapter);
                listView.onRestoreInstanceState(listViewState);
            } else {
                itemArrayAdapterCust = new PriceRequestCustomerAdapter(getActivity(), R.layout.customer_josn_row, PriceRequestTabsActivity.approved_list);
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapterCust);
                listView.onRestoreInstanceState(listViewState);

            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Requested Date List is empty, go back and try again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Expects onResume to have built the adapter that matches pr_all, because only that adapter
     * field is assigned.
     */
    public void refresh() {
        boolean pr_all = getArguments().getBoolean("pr_all");
        if (!pr_all) {
            itemArrayAdapter.refresh(PriceRequestTabsActivity.approved_list);
        } else {
            itemArrayAdapterCust.refresh(PriceRequestTabsActivity.approved_list);
        }
    }
}
