/*
 * Fetches the current employee's tax invoices with Retrofit and shows them in two side-by-side
 * ListViews that share one adapter data list and scroll together. Invoices are split into pending
 * and collected lists by their tax status, and two radio buttons swap which list both views show.
 * A long press on a pending row, reported back through TaxInvoiceLongPressedListener, opens a
 * confirmation dialog that posts a collect request. The server answers with the full refreshed
 * list, so the split and the adapter setup run again. The employee id comes from default shared
 * preferences under "NAME", so `set` must be assigned before any request is made.
 */
package com.elnolor.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.R;
import com.elnolor.adapter.CustomTaxInvoiceAdapter1;
import com.elnolor.adapter.CustomTaxInvoiceAdapter2;
import com.elnolor.interfaces.TaxInvoiceLongPressedListener;
import com.elnolor.model.tax_invoice.DataItem;
import com.elnolor.model.tax_invoice.TaxInvoiceResponse;
import com.elnolor.utility.Utils;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the long-press listener handed to CustomTaxInvoiceAdapter2, which routes row long
 * presses back into the collect flow below.
 */
public class TaxInvoiceActivity extends AppCompatActivity implements TaxInvoiceLongPressedListener {

    /**
     * Both views get adapters built from the same list, so row i in one lines up with row i in the
     * other.
     */
    ListView listView1, listView2;
    /**
     * Re-entry guards for scroll syncing: each one is true only while a touch is being forwarded
     * from that list to the other.
     */
    boolean lv1started, lv2started;
    LinearLayout Liner, linerHome;
    ImageView backbutton, SearchClose, searchBack, img_search;
    RadioButton rbPending, rbCollected;
    private AutoCompleteTextView SearchEdit;
    CustomTaxInvoiceAdapter1 customTaxInvoiceAdapter1;
    CustomTaxInvoiceAdapter2 customTaxInvoiceAdapter2;
    TextView tvCollectedByHeading, tvCollectedDateHeading;
    /**
     * Default shared preferences; its "NAME" value is sent as emp_id in both requests.
     */
    SharedPreferences set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_invoice);
        // Any exception during view lookup or listener setup is shown as a toast instead of
        // crashing the screen.
        try {
            initViews();
            handleEvents();
        } catch (Exception e) {
            Utils.toast(getApplicationContext(), e.getLocalizedMessage());
        }
    }

    private void initViews() {
        listView1 = (ListView) findViewById(R.id.my_list);
        listView2 = (ListView) findViewById(R.id.my_list2);
        searchBack = findViewById(R.id.SearchBack);
        Liner = findViewById(R.id.LinearSearch);
        linerHome = findViewById(R.id.rlvt11);
        SearchClose = findViewById(R.id.SearchClose);
        SearchEdit = findViewById(R.id.SearchEdit);
        backbutton = findViewById(R.id.backbutton);
        img_search = findViewById(R.id.searchbutton);
        rbPending = findViewById(R.id.rbPending);
        rbCollected = findViewById(R.id.rbCollected);
        tvCollectedByHeading = findViewById(R.id.tvCollectedByHeading);
        tvCollectedDateHeading = findViewById(R.id.tvCollectedDateHeading);
        // Suggestions and filtering start from the first typed character.
        SearchEdit.setThreshold(1);
    }

    private void handleEvents() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs an analytics event named after this class, tagged with the "NAME" value from
        // default preferences and the "name" value from a separate private preferences file.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", ""));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", MODE_PRIVATE).getString("name", ""));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(getClass().getSimpleName(), bundle);

        // Must be assigned before postTaxInvoice, which reads emp_id from it.
        set = PreferenceManager.getDefaultSharedPreferences(TaxInvoiceActivity.this);
        postTaxInvoice();

        searchBack.setOnClickListener(v -> {
            Liner.setVisibility(View.INVISIBLE);
            linerHome.setVisibility(View.VISIBLE);
        });

        // Clearing the text triggers onTextChanged with an empty string, which passes an empty
        // filter to both adapters.
        SearchClose.setOnClickListener(v -> {
            SearchEdit.setText("");
            SearchClose.setVisibility(View.INVISIBLE);
        });

        SearchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the changed span, so each call
                // re-filters from the full query.
                String text = SearchEdit.getText().toString();
                if (text.length() == 0) {
                    SearchClose.setVisibility(View.INVISIBLE);
                } else {
                    SearchClose.setVisibility(View.VISIBLE);
                }
                // Both adapters get the same query so the two views keep matching rows; they are
                // null until the first successful response arrives.
                if (customTaxInvoiceAdapter1 != null)
                    customTaxInvoiceAdapter1.filter(text);
                if (customTaxInvoiceAdapter2 != null)
                    customTaxInvoiceAdapter2.filter(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        backbutton.setOnClickListener(v -> finish());

        // Opens the search bar in place of the header; the close icon stays hidden until text is
        // typed.
        img_search.setOnClickListener(v -> {
            Liner.setVisibility(View.VISIBLE);
            SearchClose.setVisibility(View.INVISIBLE);
            linerHome.setVisibility(View.INVISIBLE);
        });
        // sync for scroll

        listView2.setOnTouchListener((view, motionEvent) -> {
            // A touch on listView2 is replayed on listView1. listView1's own listener then sees
            // lv2started true and does not send it back, which stops endless mutual forwarding.
            if (!lv1started) {
                lv2started = true;
                listView1.dispatchTouchEvent(motionEvent);
                lv2started = false;
            }
            // Returning false lets the touched list handle the event itself as well, so both lists
            // scroll.
            return false;
        });

        listView1.setOnTouchListener((view, motionEvent) -> {
            if (!lv2started) {
                lv1started = true;
                listView2.dispatchTouchEvent(motionEvent);
                lv1started = false;
            }
            return false;
        });
    }

    /**
     * Loads all tax invoices for this employee and wires the pending/collected toggle to the
     * loaded lists.
     */
    void postTaxInvoice() {
        // Progress Dialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.uploading));
        progressDialog.setIndeterminate(true);
        // Not cancellable, so the screen stays blocked until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("emp_id", set.getString("NAME", ""));
        retrofit2.Call<TaxInvoiceResponse> call = apiInterface.postTaxInvoice(params);
        call.enqueue(new retrofit2.Callback<TaxInvoiceResponse>() {
            @Override
            public void onResponse(retrofit2.Call<TaxInvoiceResponse> call, retrofit2.Response<TaxInvoiceResponse> response) {
                progressDialog.dismiss();
                // Non-2xx HTTP responses go to the last branch and show the HTTP status message.
                if (response.isSuccessful()) {
                    if (response.body().isStatus()) {
                        // An empty data list shows "No data found", and no adapters or radio
                        // listeners are set up.
                        if (response.body().getData().size() > 0) {
                            List<DataItem> dataItemsPending = new ArrayList<>();
                            List<DataItem> dataItemsCollected = new ArrayList<>();
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                // Only a tax status exactly equal to "1" counts as collected; for
                                // example, statuses "1", "0", "2" put one item in collected and
                                // two in pending.
                                if (response.body().getData().get(i).getTaxStatus().equals("1"))
                                    dataItemsCollected.add(response.body().getData().get(i));
                                else
                                    dataItemsPending.add(response.body().getData().get(i));
                            }
                            // Called before the radio listeners below are attached, so this check
                            // fires none of them; the pending adapters are set directly instead.
                            rbPending.setChecked(true);
                            customTaxInvoiceAdapter1 = new CustomTaxInvoiceAdapter1(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list1, dataItemsPending);
                            // The second adapter receives this activity as its long-press listener
                            // and a true flag for the pending list; the collected list passes
                            // false.
                            customTaxInvoiceAdapter2 = new CustomTaxInvoiceAdapter2(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list2, dataItemsPending, TaxInvoiceActivity.this, true);
                            listView1.setAdapter(customTaxInvoiceAdapter1);
                            listView2.setAdapter(customTaxInvoiceAdapter2);
                            tvCollectedByHeading.setVisibility(View.VISIBLE);
                            // The listeners capture this response's two lists, so toggling later
                            // rebuilds adapters from the same data without another request.
                            rbPending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        customTaxInvoiceAdapter1 = new CustomTaxInvoiceAdapter1(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list1, dataItemsPending);
                                        customTaxInvoiceAdapter2 = new CustomTaxInvoiceAdapter2(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list2, dataItemsPending, TaxInvoiceActivity.this, true);
                                        listView1.setAdapter(customTaxInvoiceAdapter1);
                                        listView2.setAdapter(customTaxInvoiceAdapter2);
                                        tvCollectedByHeading.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            rbCollected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        customTaxInvoiceAdapter1 = new CustomTaxInvoiceAdapter1(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list1, dataItemsCollected);
                                        customTaxInvoiceAdapter2 = new CustomTaxInvoiceAdapter2(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list2, dataItemsCollected, TaxInvoiceActivity.this, false);
                                        listView1.setAdapter(customTaxInvoiceAdapter1);
                                        listView2.setAdapter(customTaxInvoiceAdapter2);
                                        // The heading shown for pending rows is hidden while
                                        // collected rows are displayed.
                                        tvCollectedByHeading.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            Utils.toast(getApplicationContext(), "No data found");
                        }
                    } else {
                        // The request succeeded but the server reported failure; its message is
                        // shown.
                        Utils.toast(getApplicationContext(), response.body().getMessage());
                    }
                } else {
                    Utils.toast(getApplicationContext(), response.message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TaxInvoiceResponse> call, Throwable t) {
                // Network or parsing failures also dismiss the dialog before showing the error.
                progressDialog.dismiss();
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
            }

        });

    }

    /**
     * Called by CustomTaxInvoiceAdapter2 with the long-pressed row's item.
     */
    @Override
    public void onLongPressed(DataItem dataInfo) {
        showCollectAlert(dataInfo);
    }

    private void showCollectAlert(DataItem dataInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialog);
        // Shows the customer name and code, document number and VAT-inclusive amount, so the user
        // can confirm the right invoice before collecting.
        builder.setMessage("Do you want to collect this Tax Invoice?" +
                "\n\n" + "Customer: " + dataInfo.getCustomerName() + "(" + dataInfo.getCustomerCode() + ")" +
                "\n" + "PO No.: " + dataInfo.getDocNo() +
                "\n" + "Amount: " + dataInfo.getAmount_include_vat())
                .setTitle("Tax Invoice collection")
                .setCancelable(false)
                .setPositiveButton("Collect", (dialog, id) -> {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the collect request starts with its own
                    // progress dialog.
                    postCollectTax(dataInfo);
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Marks one invoice as collected by its miro number and timestamp, then rebuilds both lists
     * from the list returned in the response.
     */
    private void postCollectTax(DataItem dataInfo) {
        // Progress Dialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.uploading));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("emp_id", set.getString("NAME", ""));
        params.put("miro_no", dataInfo.getMiroNo());
        // Date and time from Utils are joined with a single space to form the collected timestamp.
        params.put("collected_date", Utils.getDateyyyymmdd() + " " + Utils.getTime());
        retrofit2.Call<TaxInvoiceResponse> call = apiInterface.postCollectTax(params);
        call.enqueue(new retrofit2.Callback<TaxInvoiceResponse>() {
            @Override
            public void onResponse(retrofit2.Call<TaxInvoiceResponse> call, retrofit2.Response<TaxInvoiceResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Unlike the initial load, there is no empty-list check here: an empty data
                    // list gives two empty lists and empty views.
                    if (response.body().isStatus()) {
                        List<DataItem> dataItemsPending = new ArrayList<>();
                        List<DataItem> dataItemsCollected = new ArrayList<>();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            if (response.body().getData().get(i).getTaxStatus().equals("1"))
                                dataItemsCollected.add(response.body().getData().get(i));
                            else
                                dataItemsPending.add(response.body().getData().get(i));
                        }
                        // The previous response's radio listeners are still attached at this
                        // point, so a change in rbPending's checked state can run the old pending
                        // listener before the new adapters and listeners below replace it.
                        rbPending.setChecked(true);
                        customTaxInvoiceAdapter1 = new CustomTaxInvoiceAdapter1(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list1, dataItemsPending);
                        customTaxInvoiceAdapter2 = new CustomTaxInvoiceAdapter2(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list2, dataItemsPending, TaxInvoiceActivity.this, true);
                        listView1.setAdapter(customTaxInvoiceAdapter1);
                        listView2.setAdapter(customTaxInvoiceAdapter2);
                        tvCollectedByHeading.setVisibility(View.VISIBLE);
                        // Replaces the earlier listener so toggling uses the refreshed lists from
                        // this response.
                        rbPending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    customTaxInvoiceAdapter1 = new CustomTaxInvoiceAdapter1(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list1, dataItemsPending);
                                    customTaxInvoiceAdapter2 = new CustomTaxInvoiceAdapter2(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list2, dataItemsPending, TaxInvoiceActivity.this, true);
                                    listView1.setAdapter(customTaxInvoiceAdapter1);
                                    listView2.setAdapter(customTaxInvoiceAdapter2);
                                    tvCollectedByHeading.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        rbCollected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    customTaxInvoiceAdapter1 = new CustomTaxInvoiceAdapter1(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list1, dataItemsCollected);
                                    customTaxInvoiceAdapter2 = new CustomTaxInvoiceAdapter2(TaxInvoiceActivity.this, R.layout.tax_invoice_table_list2, dataItemsCollected, TaxInvoiceActivity.this, false);
                                    listView1.setAdapter(customTaxInvoiceAdapter1);
                                    listView2.setAdapter(customTaxInvoiceAdapter2);
                                    tvCollectedByHeading.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        Utils.toast(getApplicationContext(), response.body().getMessage());
                    }
                } else {
                    Utils.toast(getApplicationContext(), response.message());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TaxInvoiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
            }

        });
    }
}
