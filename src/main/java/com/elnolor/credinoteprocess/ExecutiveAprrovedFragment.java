/*
 * Shows approved credit-note or "grv" entries from the static DashboardActivity.approved_list. The
 * arguments from newInstance pick the view: "all_" hides the add button and switches from date-row
 * adapters to customer-row adapters, and "identification" picks the "cn" or "grv" adapters and
 * target activities. Tapping a row publishes the chosen JSON object and its customer through
 * static fields on DashboardActivity and CustomerActivity, then opens a view activity that reads
 * them. The adapter is rebuilt on every resume, so the list shows the shared list's current
 * contents.
 */
package com.elnolor.credinoteprocess;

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

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.DataBase.CreditNotes_approved;
import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.GRVAddActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.adapter.CustomerJSONAdapter;
import com.elnolor.adapter.DateJSONAdapter;
import com.elnolor.grv.GRVCustomerAdapter;
import com.elnolor.grv.GRVDateJSONAdapter;
import com.elnolor.grv.GRVViewActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecutiveAprrovedFragment extends Fragment {

    private ListView listView;
    Bundle extras;
    CustomerJSONAdapter itemArrayAdapterCust;
    private DateJSONAdapter itemArrayAdapter;
    public GRVCustomerAdapter itemArrayAdapterCust_grv;
    private GRVDateJSONAdapter itemArrayAdapter_grv;
    /**
     * Static, so every instance shares one helper, and each onCreateView replaces it.
     */
    public static DataBaseHelper dbHelper;
    public static List<CreditNotes_approved> cn_list;
    public static String date_;
    SharedPreferences preferences;
    FloatingActionButton AddNew;
    Intent intent = null;
    String[] container;
    List<CreditNotes_approved> cn_summery;



    /**
     * The arguments bundle is required: getArguments() is read with no null check in every
     * callback, so creating the fragment any other way throws on first use.
     */
    public static ExecutiveAprrovedFragment newInstance(boolean all_, String identification) {
        ExecutiveAprrovedFragment f = new ExecutiveAprrovedFragment();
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

        dbHelper = new DataBaseHelper(getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Sets the fade animation on the host activity's whole window, not just on this fragment.
        getActivity().getWindow().getAttributes().windowAnimations = R.style.Fade;

        final View view = inflater.inflate(R.layout.activity_creditnotes_summery, container, false);
        listView = (ListView) view.findViewById(R.id.listView);


        extras = getActivity().getIntent().getExtras();
        // cn_list is static, so this clears it for every instance of the fragment.
        cn_list = null;


        listView = (ListView) view.findViewById(R.id.listView);
        AddNew = (FloatingActionButton) view.findViewById(R.id.fa_new);
        // The add button is hidden in the "all_" view, so new entries can only be started from the
        // non-"all_" view.
        if (getArguments().getBoolean("all_")) {
            AddNew.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // The cast needs each adapter's getItem to return a JSONObject; any other item
                // type throws ClassCastException here.
                JSONObject json = (JSONObject) parent.getAdapter().getItem(position);
                DashboardActivity.selected_object = json;

                try {
                    // If the object has no "cust_id", the JSONException is caught and
                    // cust_selected keeps its value from before the tap, while selected_object has
                    // already changed.
                    CustomerActivity.cust_selected = SplashScreenActivity.dbHelper.selectCustomer(json.getString("cust_id"));
                } catch (JSONException e) {
                }

                // A null "identification" throws here. A value other than "cn" or "grv" starts
                // nothing.
                if (getArguments().getString("identification").equals("cn")) {
                    Intent i = new Intent(getActivity(), CreditNoteViewActivity.class);
                    startActivity(i);
                } else if (getArguments().getString("identification").equals("grv")) {
                    Intent i = new Intent(getActivity(), GRVViewActivity.class);
                    startActivity(i);
                }


            }
        });

        AddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getArguments().getString("identification").equals("cn")) {
                    Intent i = new Intent(getActivity(), CreditNotesAddActivity.class);
                    startActivity(i);

                } else if (getArguments().getString("identification").equals("grv")) {
                    Intent i = new Intent(getActivity(), GRVAddActivity.class);
                    startActivity(i);

                }


            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning from a view or add activity
        // rebuilds the adapter over the current approved_list.
        if (!getArguments().getBoolean("all_")) {

            // Any identification other than "cn" takes the grv branch here, unlike the click
            // handlers, which need an exact "grv".
            if (getArguments().getString("identification").equals("cn")) {
                itemArrayAdapter = new DateJSONAdapter(getActivity(), R.layout.creditnotes_date_row, DashboardActivity.approved_list);
                // setAdapter resets the scroll position, so the state is saved first and restored
                // after. If the user was on row 20, the list reopens there instead of at the top.
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapter);
                listView.onRestoreInstanceState(listViewState);
            } else {
                itemArrayAdapter_grv = new GRVDateJSONAdapter(getActivity(), R.layout.grv_date_row, DashboardActivity.approved_list);
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapter_grv);
                listView.onRestoreInstanceState(listViewState);
            }
        } else {

            if (getArguments().getString("identification").equals("cn")) {
                // In the "all_" view each row is one customer instead of one date, and the same
                // approved_list is passed to a customer adapter.
                itemArrayAdapterCust = new CustomerJSONAdapter(getActivity(), R.layout.grv_customer_row, DashboardActivity.approved_list);
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapterCust);
                listView.onRestoreInstanceState(listViewState);
            } else {
                itemArrayAdapterCust_grv = new GRVCustomerAdapter(getActivity(), R.layout.customer_josn_row, DashboardActivity.approved_list);
                Parcelable listViewState = listView.onSaveInstanceState();
                listView.setAdapter(itemArrayAdapterCust_grv);
                listView.onRestoreInstanceState(listViewState);
            }
        }
    }
}
