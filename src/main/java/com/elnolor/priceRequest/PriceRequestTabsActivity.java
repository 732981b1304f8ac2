/*
 * Hosts two tabs, Requested and Approved, listing price requests from a server endpoint, with
 * search, a customer-group switch and a button for new requests. getPriceRequestAprrovel posts the
 * employee, customer, group, search and testing parameters through Volley. The response is split
 * into the static requested_list and approved_list, and only then is a new pager with fresh
 * fragments built; those fragments read the lists on resume. Failures show a toast and, after a
 * switch toggle, put the switch and group mode back.
 */
package com.elnolor.priceRequest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.CustomerActivity;
import com.elnolor.MyApp;
import com.elnolor.PriceRequestActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceRequestTabsActivity extends AppCompatActivity {

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    public static final int MSG_DOWNLOADED = 0;
    private MyApp globalVariable;

    ProgressDialog progressDialog;
    /**
     * Set by the fragments' item click listeners just before they start PriceRequestViewActivity.
     */
    public static JSONObject price_request_object;
    /**
     * Rebuilt on each successfully parsed response: approved_list holds rows whose approved code
     * is above 1 and not 3, and requested_list holds the rest.
     */
    public static List<JSONObject> requested_list, approved_list;
    ImageView backbutton;
    SharedPreferences prefs;
    PriceRequestDateFragment prDatefragment;
    PriceRequestApprovedDateFragment prApprovedDateFragment;
    TextView title;
    TabLayout tabLayout;
    /**
     * Checked in onResume: when true, the flag is cleared and the lists are reloaded.
     */
    public static boolean price_request_changed;
    FloatingActionButton fa_new;
    /**
     * pr_all comes from the launching intent and does not change afterwards; cust_group follows
     * the switch and is sent as the cust_group parameter.
     */
    private boolean pr_all = false, cust_group = false;
    Switch mySwitch_cust;
    /**
     * Index of the selected page: 0 for Requested and 1 for Approved, following the order of
     * addFrag calls in setupViewPager.
     */
    public static int pager_postion;
    ImageView search;
    LinearLayout linear_search;
    AutoCompleteTextView SearchEdit;
    ImageView SearchBack, SearchClose;
    String customer_id;
    AlertDialog dialog;
    /**
     * Sent as the search parameter; starts empty and is replaced with the field text on every
     * change.
     */
    String search_item = "";
    /**
     * switch_click marks that the switch triggered a load, so a failed load can undo the toggle.
     * switch_reverting is true only while that undo calls setChecked, which makes the listener
     * return at once.
     */
    boolean switch_click = false;
    boolean switch_reverting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricerequest_tab);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Logs an analytics event named after this class, tagged with NAME from the default
        // preferences and name from the private preferences file.
        Bundle bundle = new Bundle();
        SharedPreferences set = PreferenceManager.getDefaultSharedPreferences(this);
        String name = set.getString("NAME", "");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        SharedPreferences settings = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        String name1 = settings.getString("name", "");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name1);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(getClass().getSimpleName(), bundle);
        globalVariable = (MyApp) getApplicationContext();

        backbutton = (ImageView) findViewById(R.id.backbutton);
        title = (TextView) findViewById(R.id.title);
        mySwitch_cust = (Switch) findViewById(R.id.mySwitch_cust);
        search = (ImageView) findViewById(R.id.search);
        SearchBack = (ImageView) findViewById(R.id.SearchBack);
        SearchClose = (ImageView) findViewById(R.id.SearchClose);
        linear_search = (LinearLayout) findViewById(R.id.linear_search);
        SearchEdit = (AutoCompleteTextView) findViewById(R.id.SearchEdit);
        prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE);
        search_item = "";
        // Cleared here so the onResume that follows onCreate does not start a second load next to
        // the one started at the end of onCreate.
        price_request_changed = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        pr_all = getIntent().getBooleanExtra("pr_all", false);
        boolean pr_notification = getIntent().getBooleanExtra("pr_notification", false);
        // When opened from a notification, customer_id is taken from the notification's customer,
        // otherwise from the selected customer; any exception in either lookup, such as a null
        // notification customer, sets it to "0".
        try {
            if (pr_notification) {
                customer_id = CustomerActivity.cust_selected_price_request_notification.getId();
            } else {
                if (CustomerActivity.cust_selected != null) {
                    customer_id = CustomerActivity.cust_selected.getId();
                }

            }

        } catch (Exception e) {
            customer_id = "0";
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fa_new = (FloatingActionButton) findViewById(R.id.fa_new);
        // In all-customers mode the new-request button starts hidden and the group switch is
        // shown. Otherwise the button is shown and the switch is INVISIBLE, so it still takes up
        // layout space.
        if (pr_all) {
            fa_new.setVisibility(View.GONE);
            mySwitch_cust.setVisibility(View.VISIBLE);
        } else {
            fa_new.setVisibility(View.VISIBLE);
            mySwitch_cust.setVisibility(View.INVISIBLE);
        }
        search.setOnClickListener(v -> {
            if (isConnectingToInternet()) {

                linear_search.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                SearchEdit.requestFocus();
                imm.showSoftInput(SearchEdit, InputMethodManager.SHOW_IMPLICIT);

            } else {
                showAlertDialog(this, "Internet Connection Error",
                        "Please connect to working Internet connection", false);
            }
        });
        // Hides the search bar and closes the keyboard; clearing the text here also fires
        // onTextChanged, which starts one more load with an empty search.
        SearchBack.setOnClickListener(v -> {
            linear_search.setVisibility(View.GONE);
            SearchEdit.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        });


        SearchClose.setOnClickListener(v -> {
            SearchEdit.setText("");
            SearchClose.setVisibility(View.INVISIBLE);
        });

        SearchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            // Each change starts a load without a progress dialog. The thread only enqueues the
            // Volley request, so several keystrokes can leave several requests in flight, and the
            // tabs show whichever response is handled last.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String SearchEdit_get = SearchEdit.getText().toString();

                if (SearchEdit_get.length() == 0) {
                    SearchClose.setVisibility(View.INVISIBLE);
                } else {
                    SearchClose.setVisibility(View.VISIBLE);
                }
                search_item = SearchEdit_get;
                Thread message_thread = new Thread(() -> {
                    getPriceRequestAprrovel();
                    runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
                });
                message_thread.start();
            }
        });
        backbutton.setOnClickListener(v -> finish());
        // Group mode and button visibility are set before the load starts, so a failure handler
        // can tell from cust_group which state to undo.
        mySwitch_cust.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (switch_reverting) {
                return;
            }
            switch_click = true;
            if (isChecked) {
                cust_group = true;
                fa_new.setVisibility(View.VISIBLE);
            } else {
                cust_group = false;
                fa_new.setVisibility(View.GONE);
            }
            // Without a connection the toggle is kept, and the alert's OK button leaves the screen
            // through onBackPressed.
            if (isConnectingToInternet()) {
                progressDialog = new ProgressDialog(PriceRequestTabsActivity.this);
                progressDialog.setMessage("Getting data from the server...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                Thread message_thread = new Thread(() -> {
                    getPriceRequestAprrovel();
                    runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
                });
                message_thread.start();

            } else {
                showAlertDialog(this, "Internet Connection Error",
                        "Please connect to working Internet connection", false);
            }

        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pager_postion = position;
                // The button is only managed in single-customer mode or group mode, where it shows
                // on Requested (0) and hides on Approved. In all-customers mode without groups its
                // visibility is left as it is.
                if (!pr_all || cust_group) {
                    if (pager_postion == 0) {
                        fa_new.setVisibility(View.VISIBLE);
                    } else {
                        fa_new.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        fa_new.setOnClickListener(v -> {

            // Group mode reads group names and values from the local database, passing the
            // cust_group_excluded preference to select_customer_group. Names become the dialog
            // rows, and the chosen name's value goes into the intent. HashMap key order is
            // unspecified, so row order is not guaranteed.
            if (cust_group) {
                String cust_group_excluded = PreferenceManager.getDefaultSharedPreferences(PriceRequestTabsActivity.this).getString("cust_group_excluded", "");
                final HashMap<String, String> price_list = SplashScreenActivity.dbHelper.select_customer_group(cust_group_excluded);
                List<String> array_list = new ArrayList<>(price_list.keySet());
                final CharSequence[] ppl_array = array_list.toArray(new CharSequence[array_list.size()]);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(PriceRequestTabsActivity.this);
                mBuilder.setTitle("Select Group");
                // Row 0 starts preselected, but only a click on a row starts the activity. dialog
                // is assigned below before show, so it is set whenever this listener runs.
                mBuilder.setSingleChoiceItems(ppl_array, 0, (dialogInterface, i) -> {
                    // Get the alert dailog selected item's text
                    dialog.cancel();
                    String selectedItem1 = ppl_array[i].toString();
                    Intent intent = new Intent(PriceRequestTabsActivity.this, PriceRequestActivity.class);
                    intent.putExtra("cust", false);
                    intent.putExtra("cust_group", price_list.get(selectedItem1));
                    startActivity(intent);

                });

                // Set the neutral/cancel button click listener
                mBuilder.setNegativeButton("Cancel", (dialog, which) -> {
                });
                dialog = mBuilder.create();
                dialog.show();
            } else {
                // Outside group mode a new request is started for a single customer, marked by
                // cust true.
                Intent intent = new Intent(PriceRequestTabsActivity.this, PriceRequestActivity.class);
                intent.putExtra("cust", true);
                startActivity(intent);
            }

        });
        // Initial load. The progress dialog cannot be cancelled, so it blocks the screen until a
        // response or error handler dismisses it.
        if (isConnectingToInternet()) {
            progressDialog = new ProgressDialog(PriceRequestTabsActivity.this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            Thread message_thread = new Thread(() -> {
                getPriceRequestAprrovel();

                runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
            });
            message_thread.start();

        } else {
            showAlertDialog(PriceRequestTabsActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getPriceRequestAprrovel tags requests with this activity, so this drops pending loads
        // whose handlers would otherwise touch views of a destroyed screen.
        MyVolley.getInstance(this).getRequestQueue().cancelAll(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the flag is set. Unlike the other load paths, it skips the connection
        // check.
        if (price_request_changed) {
            price_request_changed = false;
            progressDialog = new ProgressDialog(PriceRequestTabsActivity.this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            Thread message_thread = new Thread(() -> {
                getPriceRequestAprrovel();

                runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
            });
            message_thread.start();

        }
    }

    /**
     * Pager adapter that keeps pages and their titles in two parallel lists filled together by
     * addFrag, so index i in both lists refers to the same tab.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }

    /**
     * Every call builds a new adapter with new fragments, so each successful load replaces both
     * tabs. Adding Requested before Approved fixes page indexes 0 and 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        prDatefragment = PriceRequestDateFragment.newInstance(pr_all);
        prApprovedDateFragment = PriceRequestApprovedDateFragment.newInstance(pr_all);
        adapter.addFrag(prDatefragment, "Requested");
        adapter.addFrag(prApprovedDateFragment, "Approved");

        viewPager.setAdapter(adapter);
    }

    ViewPager viewPager;

    /**
     * Only builds and enqueues the POST and returns at once. Callers on background threads
     * therefore do not wait, and all results are handled in the listeners below.
     */
    public void getPriceRequestAprrovel() {
        StringRequest postrequest = new StringRequest(Request.Method.POST,
                EndPoints.URL_GET_PRICEREQUEST, response -> {
            JSONObject jObj;
            try {
                jObj = new JSONObject(response);
                // A positive count splits request_data by the approved code: 0 or 1 go to
                // requested, 2 to approved, 3 to requested and 4 to approved. A count of 0 or less
                // leaves both lists empty.
                if (jObj.getInt("count") > 0) {
                    requested_list = new ArrayList<>();
                    approved_list = new ArrayList<>();
                    JSONArray price_array = jObj.getJSONArray("request_data");
                    for (int i = 0; i < price_array.length(); i++) {
                        if (price_array.getJSONObject(i).getInt("approved") > 1 && price_array.getJSONObject(i).getInt("approved") != 3) {
                            approved_list.add(price_array.getJSONObject(i));
                        } else {
                            requested_list.add(price_array.getJSONObject(i));
                        }
                    }
                } else {
                    requested_list = new ArrayList<>();
                    approved_list = new ArrayList<>();
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // The lists are assigned before the pager is rebuilt, so the new fragments find
                // them when they resume. An offscreen limit of 2 keeps both tabs alive.
                setupViewPager(viewPager);
                viewPager.setOffscreenPageLimit(2);

                tabLayout = (TabLayout) findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewPager);

            } catch (JSONException e) {
                Toast.makeText(PriceRequestTabsActivity.this, "Error,Please try again: " + e.getMessage(),
                        Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // After a failed switch-triggered load, group mode, button visibility and the
                // switch go back to their state before the toggle; switch_reverting keeps
                // setChecked from starting another load.
                if (switch_click) {
                    if (cust_group) {
                        switch_click = false;
                        cust_group = false;
                        fa_new.setVisibility(View.GONE);
                        switch_reverting = true;
                        mySwitch_cust.setChecked(false);
                        switch_reverting = false;

                    } else if (!cust_group) {
                        switch_click = false;
                        cust_group = true;
                        fa_new.setVisibility(View.VISIBLE);
                        switch_reverting = true;
                        mySwitch_cust.setChecked(true);
                        switch_reverting = false;
                    }
                }
            }

        }, error -> {
            Toast.makeText(
                    PriceRequestTabsActivity.this,
                    "Error,Please try again : " + error.getMessage(),
                    Toast.LENGTH_LONG).show();
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // Same rollback as for a response that fails to parse, here for a network or server
            // error.
            if (switch_click) {
                if (cust_group) {
                    switch_click = false;
                    cust_group = false;
                    fa_new.setVisibility(View.GONE);
                    switch_reverting = true;
                    mySwitch_cust.setChecked(false);
                    switch_reverting = false;

                } else if (!cust_group) {
                    switch_click = false;
                    cust_group = true;
                    fa_new.setVisibility(View.VISIBLE);
                    switch_reverting = true;
                    mySwitch_cust.setChecked(true);
                    switch_reverting = false;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // cust_id is "0" in all-customers mode, otherwise the id found in onCreate.
                // cust_group is "1" in group mode, otherwise "0".
                params.put("emp_id", prefs.getString("user_id", ""));
                if (!pr_all) {
                    params.put("cust_id", customer_id);
                } else {
                    params.put("cust_id", "0");
                }
                if (!cust_group) {
                    params.put("cust_group", "0");
                } else {
                    params.put("cust_group", "1");
                }
                params.put("search", search_item);
                // testing is "1" only when the app-wide testing value equals "yes".
                if (globalVariable.getTesting().equals("yes")) {
                    params.put("testing", "1");
                } else {
                    params.put("testing", "0");
                }
                return params;
            }
        };

        // A 30000 ms timeout with 0 retries means a slow server yields one error callback after
        // about 30 seconds rather than a repeated POST.
        postrequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        postrequest.setTag(this);
        MyVolley.getInstance(this).addToRequestQueue(postrequest);
    }

    /**
     * Checks Wi-Fi first, then mobile data, then the active network, and returns true on the first
     * connected one.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mwifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mwifi != null) {
            if (mwifi.isConnected()) {
                return true;
            }
        }
        NetworkInfo mmobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mmobile != null) {
            if (mmobile.isConnected()) {
                return true;
            }
        }
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * A null status gives no icon, true the success icon and false the fail icon. OK dismisses the
     * dialog and calls onBackPressed, so every call in this class, which passes false, leaves the
     * screen after the alert.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog
                    .setIcon((status) ? R.drawable.success : R.drawable.fail);


        alertDialog.setButton("OK", (dialog, which) -> {
            alertDialog.dismiss();
            onBackPressed();
        });

        alertDialog.show();
    }
}
