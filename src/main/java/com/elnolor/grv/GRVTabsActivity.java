/*
 * Loads GRV requests for one customer, or for all customers when the grv_all extra is true, and
 * shows them in two tabs: pending and approved/completed. onCreate checks connectivity, resets the
 * shared request lists on DashboardActivity and starts BackgroundGRVList. That task's
 * onPostExecute fills those lists from the response and only then builds the fragments and tabs. A
 * search bar filters the adapter of the fragment on the current page, and onResume repeats the
 * load when the static grv_changed flag is true. Any load failure shows a toast and closes the
 * screen.
 */
package com.elnolor.grv;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.credinoteprocess.ExecutiveAprrovedFragment;
import com.elnolor.credinoteprocess.ExecutiveRequestedFragment;
import com.elnolor.custType.EndPoints;
import com.elnolor.custType.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GRVTabsActivity extends AppCompatActivity {
    ImageView backbutton,SearchClose,search,SearchBack;
    TextView title;
    private ViewPager viewPager;
    /**
     * Static so that other code can mark the data as changed; onResume reloads and clears it when
     * it is set.
     */
    public static boolean grv_changed;
    public static final int MSG_DOWNLOADED = 0;
    SharedPreferences prefs;

    private MyApp globalVariable;
    /**
     * When true, the request sends cust_id "0" instead of the selected customer's id, and the same
     * flag is passed to both fragments.
     */
    private boolean grv_all =false;

    AutoCompleteTextView SearchEdit;
    LinearLayout linear_search;

    String search_item ="";
    /**
     * Index of the selected page: 0 is Pending and 1 is Approved/Completed. It decides which
     * adapter the search text filters.
     */
    public int pager_postion =0;
    ProgressDialog progressDialog;
    BackgroundGRVList background_grv_list;



    /**
     * Static references that each setupViewPager call replaces; the search listener reads them to
     * reach the current fragments' adapters.
     */
    public static ExecutiveAprrovedFragment exe_appr_fragment;
    public static ExecutiveRequestedFragment exe_req_fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditnote_tabs);
        globalVariable = (MyApp)getApplicationContext();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        backbutton = findViewById(R.id.backbutton);
        prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE);

        search = findViewById(R.id.search);
        SearchBack = findViewById(R.id.SearchBack);
        SearchClose = findViewById(R.id.SearchClose);
        linear_search = findViewById(R.id.linear_search);
        SearchEdit = findViewById(R.id.SearchEdit);

        title = findViewById(R.id.title);
        title.setText("GRV Request");
        viewPager = findViewById(R.id.viewpager);

        // Cleared at start so that a value left from an earlier visit does not trigger a second
        // load in the onResume that follows onCreate.
        grv_changed = false;

        backbutton.setOnClickListener(view -> finish());
        grv_all = getIntent().getBooleanExtra("grv_all",false);

        // Without a connection, the dialog's OK leaves the screen and nothing is loaded. With one,
        // fresh lists are created before the task adds to them.
        if (!isConnectingToInternet()) {
            showAlertDialog(GRVTabsActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            DashboardActivity.requested_list = new ArrayList<JSONObject>();
            DashboardActivity.approved_list = new ArrayList<JSONObject>();
            background_grv_list = new BackgroundGRVList();
            // Runs on the thread pool rather than the default serial executor, so it does not wait
            // behind other AsyncTasks in the app.
            background_grv_list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        search.setOnClickListener(v -> {
            if (!isConnectingToInternet()) {
                showAlertDialog(GRVTabsActivity.this, "Internet Connection Error",
                        "Please connect to working Internet connection", false);
            } else {
                linear_search.setVisibility(View.VISIBLE);
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                SearchEdit.requestFocus();
                keyboard.showSoftInput(SearchEdit, 0);
            }
        });
        // Clearing the text runs the text listener, which restores the full list; the keyboard is
        // then hidden.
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
            public void afterTextChanged(Editable s)
            {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = SearchEdit.getText().toString();
                if (text.length() == 0) {
                    SearchClose.setVisibility(View.INVISIBLE);
                } else {
                    SearchClose.setVisibility(View.VISIBLE);
                }
                search_item = text;
                // Only the current page's adapter is filtered. The null checks cover the time
                // before the load finishes, when the fragments or their adapters may not exist
                // yet.
                if (pager_postion == 0) {
                    if (exe_req_fragment != null && exe_req_fragment.itemArrayAdapterGRVCust != null)
                        exe_req_fragment.itemArrayAdapterGRVCust.filter(text);
                }
                else {
                    if (exe_appr_fragment != null && exe_appr_fragment.itemArrayAdapterCust_grv != null)
                        exe_appr_fragment.itemArrayAdapterCust_grv.filter(text);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clearing the text runs the text listener while pager_postion still holds the old
                // page. The page being left therefore gets filter("") and shows its full list
                // again before the new position is stored.
                SearchEdit.setText("");
                pager_postion = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, both shared lists are recreated, and the reload rebuilds the
        // pager with new fragments in onPostExecute.
        if (grv_changed) {
            grv_changed = false;
            DashboardActivity.requested_list = new ArrayList<JSONObject>();
            DashboardActivity.approved_list = new ArrayList<JSONObject>();
            background_grv_list = new BackgroundGRVList();
            background_grv_list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Creates new fragments on every call and stores them in the static fields. The addFrag order
     * puts Pending at index 0, matching pager_postion.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        exe_req_fragment = ExecutiveRequestedFragment.newInstance(grv_all,"grv");
        exe_appr_fragment = ExecutiveAprrovedFragment.newInstance(grv_all,"grv");

        adapter.addFrag(exe_req_fragment, "Pending");
        adapter.addFrag(exe_appr_fragment, "Approved/Completed");
        viewPager.setAdapter(adapter);
    }
    /**
     * Checks Wi-Fi first, then mobile data, then any active network, and returns true as soon as
     * one reports connected. A null ConnectivityManager gives false.
     */
    public boolean isConnectingToInternet() {
        boolean isConnected = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = null;
        if (connectivity != null)
            wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            isConnected = true;
        } else {
            NetworkInfo mobileInfo = null;
            if (connectivity != null)
                mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.isConnected()) {
                isConnected = true;
            } else {
                NetworkInfo activeNetwork = null;
                if (connectivity != null)
                    activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }
    /**
     * A null status leaves the icon unset, while true or false picks the success or fail drawable.
     * OK dismisses the dialog and then calls onBackPressed, so the screen closes.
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
    /**
     * Keeps fragments and their tab titles in two lists that addFrag fills together, so the same
     * index gives a page and its title.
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
     * Shows a progress dialog, fetches the lists off the main thread, then fills the shared lists
     * and builds the tabs back on the main thread.
     */
    public class BackgroundGRVList extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(GRVTabsActivity.this);
            progressDialog.setMessage("Data collect from server,please wait...");
            progressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected JSONObject doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            String url = EndPoints.URL_GET_GRV;

            // emp_id comes from saved preferences, falling back to an empty string when no user_id
            // is stored.
            nameValuePairs.add(new BasicNameValuePair("emp_id", prefs.getString("user_id", "")));
            if (!grv_all) {
                nameValuePairs.add(new BasicNameValuePair("cust_id", CustomerActivity.cust_selected.getId()));
            } else {
                nameValuePairs.add(new BasicNameValuePair("cust_id", "0"));
            }
            // The app's testing setting "yes" sends testing 1; any other value sends 0.
            if (globalVariable.getTesting().equals("yes"))
                nameValuePairs.add(new BasicNameValuePair("testing", "1"));
            else
                nameValuePairs.add(new BasicNameValuePair("testing", "0"));
            String response = sh.makeServiceCall(url, 1,
                    nameValuePairs);
            // Returns null when there is no response or it is not valid JSON, and onPostExecute
            // treats null as a failure.
            if (response != null) {
                try {
                    JSONObject json_response = new JSONObject(response);

                    return json_response;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json_nots) {

            // Dismissed before the result is checked, so the dialog closes on every path.
            progressDialog.dismiss();
            if (json_nots != null) {
                try {
                    // Only a true result fills the lists: request_pending goes into requested_list
                    // and request_completed into approved_list, in server order. The pager is
                    // built only after both lists are filled. A false result, a missing key or a
                    // null response shows a toast and closes the screen.
                    if (json_nots.getBoolean("result")) {
                        JSONArray json_array = json_nots.getJSONArray("request_pending");
                        for (int k = 0; k < json_array.length(); k++) {
                            JSONObject json_obj = json_array.getJSONObject(k);
                            DashboardActivity.requested_list.add(json_obj);
                        }
                        JSONArray json_array1 = json_nots.getJSONArray("request_completed");
                        for (int k = 0; k < json_array1.length(); k++) {
                            JSONObject json_obj = json_array1.getJSONObject(k);
                            DashboardActivity.approved_list.add(json_obj);
                        }
                        setupViewPager(viewPager);
                        // Keeps up to two neighbouring pages loaded, which with two tabs covers
                        // both.
                        viewPager.setOffscreenPageLimit(2);
                        TabLayout tabLayout = findViewById(R.id.tabs);
                        // Binds the tabs to the pager, taking their labels from getPageTitle.
                        tabLayout.setupWithViewPager(viewPager);

                    } else {
                        Toast.makeText(GRVTabsActivity.this, "GRV list failed,please try again", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    Toast.makeText(GRVTabsActivity.this, "GRV list failed,please try again : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(GRVTabsActivity.this, "GRV list failed,please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }
}
