/*
 * Shows outstanding customer invoices for a given days value as two side-by-side lists that share
 * one data set. VAT columns appear only when the company address has its VAT flag set to 1.
 * newInstance puts the days string into the fragment arguments. onCreateView loads the rows and
 * company address through the shared database helper, finds the views, and lines up header heights
 * and scrolling between the lists. onResume then attaches one adapter to each list if any rows
 * were loaded.
 */
package com.elnolor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnolor.DataBase.CompanyAddress;
import com.elnolor.DataBase.CustomerOutstanding;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.adapter.CustomerInvoiceAdapter1Display;
import com.elnolor.adapter.CustomerInvoiceAdapter2Display;

import java.util.List;

public class StatementDueFragment extends Fragment {
    public static String date_;
    TextView txt_heading_amount, head_trade_disc, head_amount_before_vat, head_vat_amount;
    SharedPreferences set;
    public CustomerInvoiceAdapter1Display itemArrayAdapter1;
    public CustomerInvoiceAdapter2Display itemArrayAdapter2;
    ListView listView1, listView2;
    TableRow tableRow1, tableRow2;
    List<CustomerOutstanding> cn_summery;
    private Context context;
    CompanyAddress company_address;

    // newInstance constructor for creating fragment with arguments
    public static StatementDueFragment newInstance(Context context, String text) {
        StatementDueFragment statementDueFragment = new StatementDueFragment();
        // Only the days string goes into the arguments bundle; the context is assigned straight to
        // the field.
        statementDueFragment.context = context;
        Bundle args = new Bundle(1);
        args.putString("days", text);
        statementDueFragment.setArguments(args);
        return statementDueFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Without arguments, an empty string is passed to the due query instead of a days value.
        String days = args != null ? args.getString("days") : "";
        // Rows are loaded before the view is built, so onResume can read cn_summery without
        // loading it again.
        cn_summery = SplashScreenActivity.dbHelper.selectAllCustomerOutstandingDue(days);
        company_address = SplashScreenActivity.dbHelper.SelectCompnayAddress();

        set = PreferenceManager.getDefaultSharedPreferences(getActivity());
        requireActivity().getWindow().getAttributes().windowAnimations = R.style.Fade;
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.activity_statdue, container, false);

        txt_heading_amount = view.findViewById(R.id.txt_heading_amount);
        head_trade_disc = view.findViewById(R.id.head_trade_disc);
        head_amount_before_vat = view.findViewById(R.id.head_amount_before_vat);
        head_vat_amount = view.findViewById(R.id.head_vat_amount);

        listView1 = (ListView) view.findViewById(R.id.my_list);
        listView2 = (ListView) view.findViewById(R.id.my_list2);

        tableRow1 = (TableRow) view.findViewById(R.id.tablerow_1);
        tableRow2 = (TableRow) view.findViewById(R.id.tablerow_2);

        // A missing address and any flag other than 1 both take the else branch and hide the three
        // VAT-related headers.
        if (company_address != null && company_address.getVat_iden() == 1) {

            txt_heading_amount.setText("Amount With VAT");

        } else {
            head_trade_disc.setVisibility(View.GONE);
            head_amount_before_vat.setVisibility(View.GONE);
            head_vat_amount.setVisibility(View.GONE);
        }
        // Posting defers the read until after layout, when tableRow2 has a measured height; if it
        // measures 120 px, tableRow1's minimum height becomes 120 so the two header rows line up.
        tableRow2.post(() -> {
            int rows_cellHeight = tableRow2.getHeight();
            tableRow1.setMinimumHeight(rows_cellHeight);
        });

        // Each touch on the second list is also sent to the first so they scroll together;
        // returning false lets the second list handle the touch too.
        listView2.setOnTouchListener((v, event) -> {
            listView1.dispatchTouchEvent(event);

            return false;
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no rows, neither list gets an adapter; otherwise new adapters are built on every
        // resume.
        if (cn_summery.size() > 0) {
            itemArrayAdapter1 = new CustomerInvoiceAdapter1Display(getActivity(), R.layout.invoice_table_list_alert1, cn_summery);
            itemArrayAdapter2 = new CustomerInvoiceAdapter2Display(getActivity(), R.layout.invoice_table_list_alert2, cn_summery,
                    company_address != null ? company_address.getVat_iden() : 0);
            listView1.setAdapter(itemArrayAdapter1);
            listView2.setAdapter(itemArrayAdapter2);
        }
    }

}
