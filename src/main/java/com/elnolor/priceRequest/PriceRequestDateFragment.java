/*
 * Lists price requests that are not yet approved, taken from the static
 * PriceRequestTabsActivity.requested_list on each resume. newInstance fixes the pr_all argument,
 * and onResume uses it to choose between the date adapter and the customer adapter. A row tap
 * publishes the row's JSONObject through PriceRequestTabsActivity.price_request_object before
 * starting PriceRequestViewActivity. refresh reloads the adapter built by onResume from the same
 * static list.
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
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.R;
import com.elnolor.adapter.PriceRequestCustomerAdapter;
import com.elnolor.adapter.PriceRequestDateAdapter;

import java.util.List;

import org.json.JSONObject;

public class PriceRequestDateFragment extends Fragment {
    private PriceRequestDateAdapter itemArrayAdapter;
    private PriceRequestCustomerAdapter itemArrayAdapterCust;
    private ListView listView;
    SharedPreferences set;
    public static String date_;
    Bundle extras;
    public static DataBaseHelper dbHelper;
    List<JSONObject> cn_summery;


    /**
     * The flag is kept in the arguments bundle rather than a field, so it survives recreation of
     * the fragment by the system.
     */
    public static PriceRequestDateFragment newInstance(boolean pr_all) {

        PriceRequestDateFragment fragment = new PriceRequestDateFragment();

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
        // dbHelper is static, so each onCreateView replaces the helper shared by every instance of
        // this class.
        dbHelper = new DataBaseHelper(getActivity());
        set = PreferenceManager.getDefaultSharedPreferences(getActivity());
        getActivity().getWindow().getAttributes().windowAnimations = R.style.Fade;
        View view = inflater.inflate(R.layout.price_request_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        extras = getActivity().getIntent().getExtras();
        // The selected row is passed on only through the static price_request_object, which is set
        // before PriceRequestViewActivity starts.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PriceRequestTabsActivity.price_request_object = (JSONObject) parent.getAdapter().getItem(position);

                Intent intent = new Intent(getActivity(), PriceRequestViewActivity.class);
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // requested_list is assigned in the same response handler as approved_list, just before
        // the pager hosting this fragment is built, so it holds the latest split when this runs
        // after a response.
        boolean pr_all = getArguments().getBoolean("pr_all");
        if (!pr_all) {
            itemArrayAdapter = new PriceRequestDateAdapter(getActivity(), R.layout.date_json_row, PriceRequestTabsActivity.requested_list);
            // A fresh adapter is created on every resume, so the ListView state is captured before
            // setAdapter and restored after it to keep the previous scroll position.
            Parcelable listViewState = listView.onSaveInstanceState();
            listView.setAdapter(itemArrayAdapter);
            listView.onRestoreInstanceState(listViewState);
        } else {
            itemArrayAdapterCust = new PriceRequestCustomerAdapter(getActivity(), R.layout.customer_josn_row, PriceRequestTabsActivity.requested_list);
            Parcelable listViewState = listView.onSaveInstanceState();
            listView.setAdapter(itemArrayAdapterCust);
            listView.onRestoreInstanceState(listViewState);

        }

    }

    /**
     * Relies on onResume having created the adapter for the current pr_all value; the other
     * adapter field is never assigned.
     */
    public void refresh() {
        boolean pr_all = getArguments().getBoolean("pr_all");
        if (!pr_all) {
            itemArrayAdapter.refresh(PriceRequestTabsActivity.requested_list);
        } else {
            itemArrayAdapterCust.refresh(PriceRequestTabsActivity.requested_list);
        }
    }
}
