/*
 * Lists the customers whose location is already saved, in a ListView backed by a VisitedAdapter
 * over PageStripActivity.customer_collected, read when the view is created. The adapter and
 * ListView are kept in static fields so the activity's search box can filter page 1. Each new view
 * replaces them, and filtering edits the activity's list itself.
 */
package com.elnolor.GPS;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elnolor.DataBase.Customer;
import com.elnolor.R;

import java.util.List;

public class VisitedCustomerFragment extends Fragment {

    private String tabBarName;

    private Context con;
    public static VisitedAdapter gridadapter;
    public static ListView gridProduct;
    List<Customer> customers;

    Handler handler;
    int pos;

    /**
     * Stores the message under "TEXT_FRAGMENT" in the arguments bundle.
     */
    public static Fragment newInstance(String message) {
        VisitedCustomerFragment f = new VisitedCustomerFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString("TEXT_FRAGMENT", message);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.gridview2,container,false);
        gridProduct=rootView.findViewById(R.id.gridView1);
        customers=PageStripActivity.customer_collected;


        gridadapter=new VisitedAdapter(getActivity(), R.layout.visiteditem, customers);
        gridProduct.setAdapter(gridadapter);


        return rootView;
    }



}
