/*
 * Shows the customer list from the local database and lets the user narrow it by typed text or
 * reorder it with a spinner. onCreateView builds a CustomerAdapter over every customer and keeps
 * it in a field, so later filter and reorder actions change the same adapter. The search icon
 * swaps the header row for the search row and opens the keyboard. Each text change re-filters the
 * list, and the spinner either clears the filter or swaps in a list that the database returns
 * already sorted.
 */
package com.elnolor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.CustomerOutstanding;
import com.elnolor.adapter.CustomerAdapter;

import java.util.List;

public class CustomerItemActivity extends Fragment {

	private AutoCompleteTextView SearchEdit;
	/**
	 * Shared by the spinner and search listeners, which both act on this adapter instead of
	 * building new ones.
	 */
	private CustomerAdapter itemArrayAdapter;
	ImageView img_back, img_search, statementAlert;
	LinearLayout Liner, linerHome;
	View rootView;
	public static int previousPosition;
	ImageView img_drop;
	Spinner customerOrderedBy;
	public static List<CustomerOutstanding> customerInvoiceList;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activitycsv, container, false);
		ListView CustListView = rootView.findViewById(R.id.listView);
		img_back = rootView.findViewById(R.id.backbutton);
		img_search = rootView.findViewById(R.id.searchbutton);
		statementAlert = rootView.findViewById(R.id.sortstatement);

		SearchEdit = rootView.findViewById(R.id.SearchEdit);
		Liner = rootView.findViewById(R.id.LinearSearch);
        linerHome = rootView.findViewById(R.id.rlvt11);
		// With a threshold of 1, the field's own suggestion dropdown can appear after the first
		// typed character.
		SearchEdit.setThreshold(1);
		img_drop = rootView.findViewById(R.id.imglistby);
		customerOrderedBy = rootView.findViewById(R.id.spinner);

			List<Customer> customers = SplashScreenActivity.dbHelper.selectAllCustomer(false);
			itemArrayAdapter = new CustomerAdapter(getActivity(), R.layout.customerlist_item, customers);

			// keep the list's scroll position while the adapter is attached
			Parcelable state = CustListView.onSaveInstanceState();
			CustListView.setAdapter(itemArrayAdapter);
			CustListView.onRestoreInstanceState(state);

		customerOrderedBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
				// Position 0 resets to the full list by filtering with empty text instead of
				// running a database query.
				if (position == 0) {
					itemArrayAdapter.filter("");
				} else {
					// The spinner index goes straight to the query, so the spinner's entries must
					// stay in the order selectAllCustomerOrderedBy expects; the sorted list then
					// replaces the adapter's data.
					List<Customer> customers = SplashScreenActivity.dbHelper.selectAllCustomerOrderedBy(position);
					itemArrayAdapter.OrderdBy(customers);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		img_drop.setOnClickListener(v -> {
			// The arrow image has no list of its own; it opens the spinner's dropdown.
			customerOrderedBy.performClick();
		});


		img_back.setOnClickListener(arg0 -> {
			getActivity().finish();
		});

		img_search.setOnClickListener(arg0 -> {
			Liner.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the header's space in the layout, so the rows below don't move when
            // search opens.
            linerHome.setVisibility(View.INVISIBLE);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			SearchEdit.requestFocus();
			// Focus is requested first because showSoftInput works on the view that has focus.
			imm.showSoftInput(SearchEdit, 0);
		});

		statementAlert.setOnClickListener(v -> startActivity(new Intent(getActivity(), StatementAlertActivity.class)));

		SearchEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole field rather than the changed part, so deleting text widens the
				// filter again, and clearing the field filters with "".
				String textfromEdit = SearchEdit.getText().toString();
				itemArrayAdapter.filter(textfromEdit);

			}

		});

		return rootView;
	}

}
