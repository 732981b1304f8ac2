/*
 * Fetches credit-note requests from a server and shows them in two tabs, Pending and Approved,
 * either for one customer or for all customers. onCreate logs an analytics event and resolves the
 * customer id from CustomerActivity's static selections. When a network is available, it shows a
 * blocking progress dialog and starts a thread that resets DashboardActivity's two static lists
 * and enqueues a Volley POST. The response handler sorts each record into one of those lists,
 * dismisses the dialog and builds the tabbed pager. onResume repeats the fetch when the static
 * creditnoteChanged flag is set, and onDestroy cancels the requests tagged with this activity.
 */
package com.elnolor.credinoteprocess;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.ImageView;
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
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.custType.EndPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditNoteTabsActivity extends AppCompatActivity{
    TextView title;
    SharedPreferences prefs;
    ImageView backButton;
    private MyApp globalVariable;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * When true, the request sends cust_id "0" instead of the selected customer, and the same flag
     * is passed to both fragments.
     */
    private boolean cn_all=false;
    /**
     * Static, so other screens can set it; onResume consumes it by clearing it before it
     * refetches.
     */
    public static boolean creditnoteChanged=false;
    String customer_id;
    ProgressDialog progressDialog;
    public static final int MSG_DOWNLOADED = 0;

    @SuppressLint("WrongConstant")
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditnote_tabs);
        String[] textparam = {"item_id", "item_name", "content_type"};
        FirebaseAnalytics mFirebaseAnalytics;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences prefs1 = CreditNoteTabsActivity.this.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        Bundle params = new Bundle();
        params.putString(textparam[0], prefs.getString("NAME", ""));
        params.putString(textparam[1], prefs1.getString("name", ""));
        params.putString(textparam[2], "text");
        mFirebaseAnalytics.logEvent(this.getClass().getSimpleName(), params);

        this.prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        title = findViewById(R.id.title);
        title.setText("CreditNote Request");
        globalVariable = (MyApp) getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        backButton = findViewById(R.id.backbutton);
        // Cleared on every create so that a flag left by an earlier instance does not make the
        // first onResume start a second fetch right after the one started below.
        creditnoteChanged=false;
        backButton.setOnClickListener(view -> finish());
        viewPager = findViewById(R.id.viewpager);
        cn_all=getIntent().getBooleanExtra("cn_all",false);
        // From a notification, the customer comes from cust_selected_credit_note_notification,
        // which must be non-null here. Otherwise cust_selected is used if set, and customer_id
        // stays null when it is not.
        boolean credit_note_notification=getIntent().getBooleanExtra("cr_notification",false);
        if(credit_note_notification){
            customer_id=CustomerActivity.cust_selected_credit_note_notification.getId();
        }else {
            if (CustomerActivity.cust_selected != null) {
                customer_id = CustomerActivity.cust_selected.getId();
            }
        }

        // Without a network no request is made; the dialog's OK button leaves the screen through
        // onBackPressed.
        if (!isConnectingToInternet()) {
            showAlertDialog(CreditNoteTabsActivity.this, "Internet Connection Error","Please connect to working Internet connection", false);
        } else {
            progressDialog= new ProgressDialog(this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The lists are replaced before the request is enqueued, so the response appends to
            // empty lists. The thread only enqueues; Volley later delivers the response on the
            // main thread, where the dialog is dismissed.
            Runnable runnable = () -> {
                DashboardActivity.requested_list = new ArrayList<>();
                DashboardActivity.approved_list = new ArrayList<>();

                getCreditNoteApproval();

                runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
            };
            new Thread(runnable).start();
        }
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if(creditnoteChanged){
            creditnoteChanged=false;
            // Same sequence as in onCreate; on a refetch, setupViewPager runs again and installs a
            // new adapter on the existing pager.
            progressDialog= new ProgressDialog(this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            Runnable runnable = () -> {
                DashboardActivity.requested_list = new ArrayList<>();
                DashboardActivity.approved_list = new ArrayList<>();

                getCreditNoteApproval();

                runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
            };
            new Thread(runnable).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending request tagged with this activity (see setTag below), so no
        // response callback reaches the destroyed views. The dialog is dismissed so its window is
        // not left attached.
        MyVolley.getInstance(this).getRequestQueue().cancelAll(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFrag calls fixes the tab order: position 0 is Pending and position 1
        // is Approved.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(ExecutiveRequestedFragment.newInstance(cn_all,"cn"), "Pending");
        adapter.addFrag(ExecutiveAprrovedFragment.newInstance(cn_all,"cn"), "Approved");
        viewPager.setAdapter(adapter);

    }





    public void getCreditNoteApproval() {
        StringRequest creditnote_request = new StringRequest(Request.Method.POST,EndPoints.URL_GET_CREDITNOTE,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A count of zero or less skips the array, leaving both lists empty, but
                        // the tabs are still built below.
                        if ((json.getInt("count")) > 0) {
                            JSONArray req_array = json.getJSONArray("request_data");
                            for(int i=0;i<(req_array.length());i++){
                                // Example: a record with approved 0 goes to requested_list; a
                                // record with approved 1, or any other value, goes to
                                // approved_list.
                                if ((req_array.getJSONObject(i).getInt("approved"))==0){
                                    DashboardActivity.requested_list.add(req_array.getJSONObject(i));
                                }else{
                                    DashboardActivity.approved_list.add(req_array.getJSONObject(i));
                                }
                            }
                        }

                        progressDialog.dismiss();
                        setupViewPager(viewPager);
                        // With two pages, a limit of 2 keeps the off-screen page alive when the
                        // user switches tabs.
                        viewPager.setOffscreenPageLimit(2);
                        tabLayout = findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(viewPager);
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Error,Please try again: " +e.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }, error -> {
                    Toast.makeText(getApplicationContext(), "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Volley builds these parameters when it sends the request, so they reflect
                // cn_all, customer_id and the testing setting at that moment. emp_id comes from
                // "user_id" in the private preferences, or is empty if that key is absent.
                Map<String, String> map = new HashMap<>();
                map.put("emp_id", prefs.getString("user_id", ""));
                if(!cn_all) {
                    map.put("cust_id", customer_id);
                }else{
                    map.put("cust_id", "0");
                }
                if (globalVariable.getTesting().equals("yes")) {
                    map.put("testing", "1");
                }else {
                    map.put("testing", "0");
                }
                return map;
            }
        };
        // 30-second timeout with zero retries: a slow or failed request is reported once through
        // the error listener and is not resent.
        creditnote_request.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag is what onDestroy's cancelAll(this) matches on.
        creditnote_request.setTag(this);
        MyVolley.getInstance(this).addToRequestQueue(creditnote_request);
    }



    /**
     * Holds fragments and titles in two parallel lists indexed by page position. addFrag appends
     * to both, so they always stay the same length.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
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

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }
    /**
     * Checks Wi-Fi first, then mobile, then the active network, and returns true as soon as any of
     * them reports connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected())
            return true;

        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected())
            return true;
        return ((connectivity.getActiveNetworkInfo() != null)
                && (connectivity.getActiveNetworkInfo().isConnected()));
    }
    /**
     * A null status shows no icon; true picks the success drawable and false the failure one.
     * Pressing OK dismisses the dialog and then calls onBackPressed, which closes this screen.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", (dialog, which) -> {
            alertDialog.dismiss();
            onBackPressed();
        });
        alertDialog.show();
    }
}
