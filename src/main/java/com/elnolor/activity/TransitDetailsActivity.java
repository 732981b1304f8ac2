/*
 * Shows transit detail records from the shared database helper as two side-by-side lists that
 * scroll together. The records can be narrowed by a sub-category spinner, a division spinner, a
 * date range and a search box. onCreate binds views in initViews and then wires the listeners in
 * handleEvents, which first logs an analytics event and builds both spinners' choices from an
 * unfiltered query. Each change of spinner selection or date range re-runs selectAllTransitDetails
 * with the current sub-category, division, dateFrom and dateTo. It then replaces both adapters
 * with new ones over the same result list, while the search text is passed to the filter method of
 * whichever adapters exist.
 */
package com.elnolor.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.adapter.CustomTransitDetailsAdapter1;
import com.elnolor.adapter.CustomTransitDetailsAdapter2;
import com.elnolor.custom.CustomTransitDetailsDateFilterDialog;
import com.elnolor.model.transit_details.TransitDetails;
import com.elnolor.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class TransitDetailsActivity extends AppCompatActivity {
    /**
     * listView1 and listView2 show the same records through two adapters, and every code path sets
     * both from one result list; the touch listeners below keep their scrolling in step.
     */
    ListView listView1, listView2;
    /**
     * Each flag is true only while its list is forwarding a touch event to the other, which stops
     * the other list's listener from sending the event back.
     */
    boolean lv1started, lv2started;
    ImageView searchBack;
    /**
     * Liner holds the search bar and linerHome the normal header; the click handlers below show
     * one and hide the other.
     */
    LinearLayout Liner;
    LinearLayout linerHome;
    ImageView SearchClose;
    private AutoCompleteTextView SearchEdit;
    ImageView backbutton, img_search;
    Spinner spinner_subcategory, spinner_division;
    /**
     * Date range read by every query on this screen; the Cancel button of the date dialog restores
     * these same defaults.
     */
    String dateFrom = "0000-00-00", dateTo = "3000-01-01";
    FloatingActionButton fabDate;
    /**
     * Both stay null until the first query result arrives, which is why the search watcher checks
     * them before filtering.
     */
    CustomTransitDetailsAdapter1 customTransitDetailsAdapter1;
    CustomTransitDetailsAdapter2 customTransitDetailsAdapter2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_details);
        // A failure while binding or wiring views is shown as a toast instead of ending the
        // activity, but any listeners after the failing step stay unset.
        try {
            initViews();
            handleEvents();
        } catch (Exception e) {
            Utils.toast(getApplicationContext(), e.getLocalizedMessage());
        }
    }

    /**
     * Must run after initViews, since each listener here is attached to a field that initViews
     * assigns.
     */
    private void handleEvents() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event is named after this class and carries two saved user names read from two
        // different preference stores, falling back to empty strings when absent.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", ""));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("name", ""));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        analytics.logEvent(this.getClass().getSimpleName(), bundle);

        // This unfiltered query only feeds the spinner choices; it does not fill the lists.
        List<TransitDetails> transitDetailsList = SplashScreenActivity.dbHelper.selectAllTransitDetails("", "", dateFrom, dateTo);
        List<String> subCategoryList = new ArrayList<String>();
        List<String> divisionList = new ArrayList<String>();

        // Collects one sub-category and one company name per record, duplicates included.
        for (TransitDetails transitDetails : transitDetailsList) {
            subCategoryList.add(transitDetails.getSubCategory());
            divisionList.add(transitDetails.getCompanyName());
        }

        // Remove duplicates while keeping first-seen order, then sort
        LinkedHashSet<String> hashSet = new LinkedHashSet<>(subCategoryList);
        LinkedHashSet<String> hashSet2 = new LinkedHashSet<>(divisionList);
        subCategoryList = new ArrayList<>(hashSet);
        divisionList = new ArrayList<>(hashSet2);
        // Sorting after de-duplication gives an alphabetical list, e.g. [B, A, B] becomes [B, A]
        // and then [A, B].
        Collections.sort(subCategoryList);
        Collections.sort(divisionList);

        // All is inserted after sorting so it sits at position 0, and it gives each spinner at
        // least one item, so getSelectedItem in the listeners has a value even when there are no
        // records.
        subCategoryList.add(0, "All");
        divisionList.add(0, "All");
        // The closed spinner uses the platform item layout, while the dropdown rows use the app's
        // own layout.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subCategoryList);
        dataAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_item);
        spinner_subcategory.setAdapter(dataAdapter);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, divisionList);
        dataAdapter2.setDropDownViewResource(R.layout.custom_simple_spinner_item);
        spinner_division.setAdapter(dataAdapter2);

        // Spinner reports its initial selection after layout, so this listener also performs the
        // first fill of both lists.
        spinner_subcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String subCategory = adapterView.getItemAtPosition(i).toString();
                // The selected label, including All, is passed to the query unchanged, along with
                // the other spinner's current choice and the date range.
                String division = spinner_division.getSelectedItem().toString();
                List<TransitDetails> transitDetailsList = SplashScreenActivity.dbHelper.selectAllTransitDetails(subCategory, division, dateFrom, dateTo);
                customTransitDetailsAdapter1 = new CustomTransitDetailsAdapter1(TransitDetailsActivity.this, R.layout.transit_details_table_list1, transitDetailsList);
                customTransitDetailsAdapter2 = new CustomTransitDetailsAdapter2(TransitDetailsActivity.this, R.layout.transit_details_table_list2, transitDetailsList);
                listView1.setAdapter(customTransitDetailsAdapter1);
                listView2.setAdapter(customTransitDetailsAdapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirrors the sub-category listener with the roles of the two spinners swapped.
        spinner_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String division = adapterView.getItemAtPosition(i).toString();
                String subCategory = spinner_subcategory.getSelectedItem().toString();
                List<TransitDetails> transitDetailsList = SplashScreenActivity.dbHelper.selectAllTransitDetails(subCategory, division, dateFrom, dateTo);
                customTransitDetailsAdapter1 = new CustomTransitDetailsAdapter1(TransitDetailsActivity.this, R.layout.transit_details_table_list1, transitDetailsList);
                customTransitDetailsAdapter2 = new CustomTransitDetailsAdapter2(TransitDetailsActivity.this, R.layout.transit_details_table_list2, transitDetailsList);
                listView1.setAdapter(customTransitDetailsAdapter1);
                listView2.setAdapter(customTransitDetailsAdapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirror touch events between the two lists so they scroll together
        listView2.setOnTouchListener((v, event) -> {
            // Skip forwarding when this event was itself forwarded from listView1; otherwise the
            // two lists would bounce it back and forth without end.
            if (!lv1started)
            {
                // The flag is set around the synchronous dispatch so listView1's listener sees it
                // during the call and returns without re-forwarding.
                lv2started = true;
                listView1.dispatchTouchEvent(event);
                lv2started = false;
            }
            // Returning false lets listView2 still handle the event itself, so both lists move.
            return false;
        });

        // Same mirroring in the other direction, guarded by lv2started.
        listView1.setOnTouchListener((v, event) -> {
            if (!lv2started)
            {
                lv1started = true;
                listView2.dispatchTouchEvent(event);
                lv1started = false;
            }
            return false;
        });

        // Closing search swaps the search bar back for the header; the typed text and any filter
        // applied stay as they are.
        searchBack.setOnClickListener(view
                ->
                {
                    Liner.setVisibility(View.INVISIBLE);
                    linerHome.setVisibility(View.VISIBLE);
                }
        );

        // Clearing the text fires onTextChanged, which passes the now-empty text to both filters
        // and hides this icon again.
        SearchClose.setOnClickListener(view
                ->
                {
                    SearchEdit.setText("");
                    SearchClose.setVisibility(View.INVISIBLE);
                }
        );

        SearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int after) {

                // Reads the whole current text rather than the changed range, so each keystroke
                // filters by the full query.
                String text = SearchEdit.getText().toString();
                if (text.length() == 0) {
                    SearchClose.setVisibility(View.INVISIBLE);
                } else {
                    SearchClose.setVisibility(View.VISIBLE);
                }
                // Both adapters are filtered with the same text; either may still be null if no
                // query has run yet.
                if (customTransitDetailsAdapter1 != null)
                    customTransitDetailsAdapter1.filter(text);
                if (customTransitDetailsAdapter2 != null)
                    customTransitDetailsAdapter2.filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        backbutton.setOnClickListener(view -> finish());
        // Opening search shows the search bar and keeps the clear icon hidden until text is typed.
        img_search.setOnClickListener(view ->
        {
            Liner.setVisibility(View.VISIBLE);
            SearchClose.setVisibility(View.INVISIBLE);
            linerHome.setVisibility(View.INVISIBLE);
        });

        fabDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and its buttons are wired after show()
                // through the dialog's public fields.
                CustomTransitDetailsDateFilterDialog customTransitDetailsDateFilterDialog = new CustomTransitDetailsDateFilterDialog(TransitDetailsActivity.this);
                customTransitDetailsDateFilterDialog.show();
                customTransitDetailsDateFilterDialog.btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Submit applies only when both date fields hold text; otherwise the
                        // dialog stays open and the range is unchanged. The strings are stored as
                        // shown, with no parsing or order check.
                        if (!customTransitDetailsDateFilterDialog.tvDateFrom.getText().toString().isEmpty() && !customTransitDetailsDateFilterDialog.tvDateTo.getText().toString().isEmpty()) {
                            dateFrom = customTransitDetailsDateFilterDialog.tvDateFrom.getText().toString();
                            dateTo = customTransitDetailsDateFilterDialog.tvDateTo.getText().toString();
                            customTransitDetailsDateFilterDialog.dismiss();

                            // The new range is combined with both spinners' current choices, so
                            // the earlier spinner filters carry over into the date change.
                            List<TransitDetails> transitDetailsList = SplashScreenActivity.dbHelper.selectAllTransitDetails(spinner_subcategory.getSelectedItem().toString(), spinner_division.getSelectedItem().toString(), dateFrom, dateTo);
                            customTransitDetailsAdapter1 = new CustomTransitDetailsAdapter1(TransitDetailsActivity.this, R.layout.transit_details_table_list1, transitDetailsList);
                            customTransitDetailsAdapter2 = new CustomTransitDetailsAdapter2(TransitDetailsActivity.this, R.layout.transit_details_table_list2, transitDetailsList);
                            listView1.setAdapter(customTransitDetailsAdapter1);
                            listView2.setAdapter(customTransitDetailsAdapter2);
                        }
                    }
                });

                customTransitDetailsDateFilterDialog.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel does more than close the dialog: it resets the range to the
                        // defaults and re-runs the query, dropping any earlier date filter.
                        dateFrom = "0000-00-00";
                        dateTo = "3000-01-01";
                        customTransitDetailsDateFilterDialog.dismiss();
                        List<TransitDetails> transitDetailsList = SplashScreenActivity.dbHelper.selectAllTransitDetails(spinner_subcategory.getSelectedItem().toString(), spinner_division.getSelectedItem().toString(), dateFrom, dateTo);
                        customTransitDetailsAdapter1 = new CustomTransitDetailsAdapter1(TransitDetailsActivity.this, R.layout.transit_details_table_list1, transitDetailsList);
                        customTransitDetailsAdapter2 = new CustomTransitDetailsAdapter2(TransitDetailsActivity.this, R.layout.transit_details_table_list2, transitDetailsList);
                        listView1.setAdapter(customTransitDetailsAdapter1);
                        listView2.setAdapter(customTransitDetailsAdapter2);
                    }
                });
            }
        });
    }

    /**
     * Each cast here must match the layout's widget type, or the resulting ClassCastException is
     * caught by the handler in onCreate.
     */
    private void initViews() {
        listView1 = (ListView) findViewById(R.id.my_list);
        listView2 = (ListView) findViewById(R.id.my_list2);
        searchBack = (ImageView) findViewById(R.id.SearchBack);
        Liner = (LinearLayout) findViewById(R.id.LinearSearch);
        linerHome = (LinearLayout) findViewById(R.id.rlvt11);
        SearchClose = (ImageView) findViewById(R.id.SearchClose);
        SearchEdit = (AutoCompleteTextView) findViewById(R.id.SearchEdit);
        backbutton = (ImageView) findViewById(R.id.backbutton);
        img_search = (ImageView) findViewById(R.id.searchbutton);
        spinner_subcategory = (Spinner) findViewById(R.id.spinner_subcategory);
        spinner_division = (Spinner) findViewById(R.id.spinner_division);
        fabDate = (FloatingActionButton) findViewById(R.id.fabDate);
        // A threshold of 1 makes the search box offer completions after a single typed character.
        SearchEdit.setThreshold(1);
    }


}
