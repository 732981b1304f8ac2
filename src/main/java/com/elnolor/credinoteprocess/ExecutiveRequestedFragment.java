/*
 * Mirrors the approved-entries fragment for requested entries, backed by the static
 * DashboardActivity.requested_list. The "all_" argument hides the add button and switches from a
 * date-row list to a customer-row list, and "identification" chooses the credit-note ("cn") or
 * "grv" view and add activities. A tap stores the row's JSON object in
 * DashboardActivity.selected_object and its customer in CustomerActivity.cust_selected before the
 * view activity starts. The list adapter is recreated on each resume.
 */
package com.elnolor.credinoteprocess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.GRVAddActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.adapter.CustomerJSONAdapter;
import com.elnolor.adapter.DateJSONAdapter;
import com.elnolor.grv.GRVCustomerAdapter;
import com.elnolor.grv.GRVViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecutiveRequestedFragment extends Fragment {

    private ListView listView;
    CustomerJSONAdapter itemArrayAdapterCust;
    private DateJSONAdapter itemArrayAdapter;
    Bundle extras;
    /**
     * Static and shared by all instances; each onCreateView overwrites it with a helper bound to
     * the current activity.
     */
    public static DataBaseHelper dbHelper;
    FloatingActionButton AddNew;
    public GRVCustomerAdapter itemArrayAdapterGRVCust;




    /**
     * Use this factory: the callbacks dereference getArguments() and its "identification" string
     * with no null checks.
     */
    public static ExecutiveRequestedFragment newInstance(boolean all_,String identification) {
        ExecutiveRequestedFragment f = new ExecutiveRequestedFragment();
        Bundle args = new Bundle();
        args.putBoolean("all_", all_);
        args.putString("identification", identification);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        extras = getActivity().getIntent().getExtras();
        dbHelper = new DataBaseHelper(getActivity());

        // Changes the window animation of the whole host activity.
        getActivity().getWindow().getAttributes().windowAnimations = R.style.Fade;
        final View view = inflater.inflate(R.layout.activity_creditnotes_summery, container, false);
        listView = (ListView) view.findViewById(R.id.listView);


        listView = (ListView) view.findViewById(R.id.listView);

        AddNew = (FloatingActionButton) view.findViewById(R.id.fa_new);

        // In the "all_" view there is no add button, so new entries can only be started from the
        // non-"all_" view.
        if(getArguments().getBoolean("all_"))
        {
            AddNew.setVisibility(View.GONE);
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Items must be JSONObjects, since the view activities read the selection from
                // DashboardActivity.selected_object.
                JSONObject json=(JSONObject)parent.getAdapter().getItem(position);
                DashboardActivity.selected_object=json;

                try {
                    // A missing "cust_id" is caught silently, leaving cust_selected as it was
                    // before the tap.
                    CustomerActivity.cust_selected=SplashScreenActivity.dbHelper.selectCustomer(json.getString("cust_id"));
                } catch (JSONException e) {
                }


                // Only "cn" and "grv" start an activity; any other value makes the tap only update
                // the static selections.
                if (getArguments().getString("identification").equals("cn"))
                {
                    Intent i = new Intent(getActivity(), CreditNoteViewActivity.class);
                    startActivity(i);
                }

                else if (getArguments().getString("identification").equals("grv"))
                {
                    Intent i = new Intent(getActivity(), GRVViewActivity.class);
                    startActivity(i);
                }

            }
        });

        AddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getArguments().getString("identification").equals("cn")) {
                    Intent intent = new Intent(getActivity(), CreditNotesAddActivity.class);
                    startActivity(intent);
                }

                else if (getArguments().getString("identification").equals("grv")) {
                    Intent intent = new Intent(getActivity(), GRVAddActivity.class);
                    startActivity(intent);
                }

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside the "all_" view one date adapter is used whatever the identification, so "cn"
        // and "grv" share the date_json_row layout.
        if (!getArguments().getBoolean("all_")) {
            itemArrayAdapter = new DateJSONAdapter(getActivity(), R.layout.date_json_row, DashboardActivity.requested_list);
            // Saving before setAdapter and restoring after keeps the scroll position that
            // replacing the adapter would otherwise reset.
            Parcelable listViewState = listView.onSaveInstanceState();
            listView.setAdapter(itemArrayAdapter);
            listView.onRestoreInstanceState(listViewState);
        } else {

            // Only an exact "grv" picks the grv customer adapter; every other value, "cn"
            // included, falls to CustomerJSONAdapter.
            if (getArguments().getString("identification").equals("grv")) {
                itemArrayAdapterGRVCust = new GRVCustomerAdapter(getActivity(), R.layout.customer_josn_row, DashboardActivity.requested_list);
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapterGRVCust);
                listView.onRestoreInstanceState(listViewState);

            }

            else {
                itemArrayAdapterCust = new CustomerJSONAdapter(getActivity(), R.layout.customer_josn_row, DashboardActivity.requested_list);
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapterCust);
                listView.onRestoreInstanceState(listViewState);
            }

        }
    }



}
