/*
 * Shows a two-tab screen that splits the signed-in employee's customers into those without a saved
 * GPS location (Pending) and those with one (Collected). onCreate checks connectivity and, when a
 * network is up, shows a blocking progress dialog and queues a POST request. When the response
 * arrives, the JSON is turned into two static Customer lists, the action bar subtitle shows the
 * saved count, and only then are the ViewPager and tabs built. Each tab's fragment reads its
 * static list when it creates its view and publishes its adapter in a static field. The search box
 * in the menu sends its text to the adapter of the tab now on screen. get() is a second loading
 * path: it syncs a local database from a GET request and builds the same pager.
 */
package com.elnolor.GPS;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Customer;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageStripActivity extends AppCompatActivity {
    /**
     * Page titles indexed by pager position. getItem reads CONTENT[position], so this array must
     * have as many entries as the fragments added in setupViewPager, currently two.
     */
    private static final String[] CONTENT = new String[] { "Pending", "Collected" };
    /**
     * Static so the search listener can ask which page is showing. It stays null until a server
     * response builds the pager.
     */
    public static ViewPager viewPager;

    /**
     * Overwritten by getItem with the title of the last page the adapter created, which is not
     * always the page on screen.
     */
    String tabname="Due in 5 days";private MyApp globalVariable;
    private TabLayout tabLayout;
    public static ActionBar actionBar;
    /**
     * Sent to the handler once the background thread has queued the request, not when the response
     * arrives.
     */
    public static final int MSG_DOWNLOADED  = 0;
    List<Customer> cS;
    List<Customer> cS1;
    SharedPreferences prefs;
    /**
     * Replaced with a new list on each successful POST response. VisitedCustomerFragment keeps a
     * reference to it, and VisitedAdapter.filter edits it in place.
     */
    public static List<Customer> customer_collected;
    public static List<Customer> customer_pending;

    /**
     * Receives MSG_DOWNLOADED from onCreate's thread. handleMessage only reads the message code.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unused")
            int what=msg.what;
        }
    };



    /**
     * Holds fragments and titles in two parallel lists. addFrag appends to both, so the title at
     * index i always belongs to the fragment at index i.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            // Records the page title as a side effect each time the pager asks for a fragment.
            tabname=CONTENT[position];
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

    private ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_gps_location);
        actionBar = getSupportActionBar();
        globalVariable = (MyApp) getApplicationContext();
        // The "com.westernsale" preferences supply "user_id", which getParams sends as emp_id.
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        // Each value falls back to an empty string when its key is missing. The event name is the
        // class's simple name, "PageStripActivity".
        params.putString("item_id", PreferenceManager.getDefaultSharedPreferences(this).getString("NAME",""));
        params.putString("item_name",getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("name",""));
        params.putString("content_type","text");
        mFirebaseAnalytics.logEvent(this.getClass().getSimpleName(),params);



        // initializing progress dialog
        progressDialog = new ProgressDialog(this);
        // setting dialog message
        progressDialog.setMessage("Updating the list...");
        // disabling dialog to cancel by pressing back button
        progressDialog.setCancelable(false);
        // disabling dialog to cancel on outside touch
        progressDialog.setCanceledOnTouchOutside(false);


        // With no network the pager is never built. The alert's OK button calls onBackPressed,
        // which leaves the screen.
        if (!isConnectingToInternet()) {

            showAlertDialog(this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            return;
        } else {
            // Every listener path in getCollectedCustomer_ dismisses this dialog: success, JSON
            // error and network error.
            progressDialog.show();


            // The thread only builds the request and adds it to the queue. The network call itself
            // runs on Volley's own threads.
            new Thread(() -> {




                getCollectedCustomer_();

                runOnUiThread(new Runnable() {
                    public void run() {
                        handler.sendEmptyMessage(MSG_DOWNLOADED);
                    }
                });
            }).start();


        }


    }

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home-as-up arrow is enabled in the response handler. Tapping it closes this
            // screen.
            case android.R.id.home:

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem _searchItem = menu.findItem(R.id.action_search);
        final EditText searchPlate;
        final SearchView sv = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        if (_searchItem != null) {
            SearchView  searchView = (SearchView) MenuItemCompat.getActionView(_searchItem);
            // Returning true overrides SearchView's default close behaviour of clearing the text
            // and collapsing.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {

                    return true; // Consume the event
                }
            });
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Watches the SearchView's inner text field directly, so filtering runs on every
            // keystroke rather than through onQueryTextChange.
            searchPlate = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchPlate.setHint("Search");
            searchPlate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    String text = searchPlate.getText().toString();


                    // Page 0 is Pending and page 1 is Collected, in the order setupViewPager adds
                    // them. Each fragment's static gridadapter points to the adapter of the view
                    // it created last.
                    if(viewPager.getCurrentItem()==0) {
                        PendingCustomerFragment.gridadapter.filter(text);
                    }
                    else if(viewPager.getCurrentItem()==1) {
                        VisitedCustomerFragment.gridadapter.filter(text);
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            searchView.findViewById(androidx.appcompat.R.id.search_plate).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves SearchView to run its default submit action, using
                    // the searchable info set below.
                    Toast.makeText(PageStripActivity.this, query, Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            // Links the SearchView to this activity's searchable configuration from the manifest.
            SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
        }



        return super.onCreateOptionsMenu(menu);
    }



    /**
     * Makes a new adapter and two new fragments on every call. The fragments read customer_pending
     * and customer_collected in onCreateView, so those lists must be filled before this runs.
     */
    private void setupViewPager(ViewPager viewPager) {


        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new PendingCustomerFragment(), "Pending");
        adapter.addFrag(new VisitedCustomerFragment(), "Collected");


        viewPager.setAdapter(adapter);
    }

    /**
     * POSTs emp_id and expects {"data":{"no_location":[...],"with_location":[...]}}, where each
     * entry has customer_code, customer_name and area. Any missing key throws JSONException, which
     * shows a toast and closes the screen.
     */
    public void getCollectedCustomer_()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                EndPoints.URL_GET_GPSLOCATION_NEW,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject=new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray no_location=data.getJSONArray("no_location");
                            JSONArray with_location=data.getJSONArray("with_location");
                            // New lists on each response, so fragments created after this point
                            // see fresh data.
                            customer_pending=new ArrayList();
                            customer_collected=new ArrayList();
                            int i;
                            for (i=0;i<no_location.length();i++)
                            {
                                Customer customer=new Customer();
                                customer.setId(no_location.getJSONObject(i).getString("customer_code"));
                                customer.setName(no_location.getJSONObject(i).getString("customer_name"));
                                customer.setArea(no_location.getJSONObject(i).getString("area"));
                                // Marks the customer's group: 0 for no location yet, 1 for a saved
                                // location.
                                customer.setCollected(0);
                                customer_pending.add(customer);
                            }
                            for (i=0;i<with_location.length();i++)
                            {
                                Customer customer=new Customer();
                                customer.setId(with_location.getJSONObject(i).getString("customer_code"));
                                customer.setName(with_location.getJSONObject(i).getString("customer_name"));
                                customer.setArea(with_location.getJSONObject(i).getString("area"));
                                customer.setCollected(1);
                                customer_collected.add(customer);
                            }
                            // Example: 3 no_location entries and 5 with_location entries give a
                            // total of 8, and the subtitle "You have saved  : 5 / 8 of your
                            // customers".
                            int cS_size=no_location.length()+with_location.length();


                            PageStripActivity.this.getSupportActionBar().setTitle("Mark GPS Location");
                            PageStripActivity.this.getSupportActionBar().setSubtitle("You have saved  : " + customer_collected.size() + " / " + cS_size + " of your customers");
                            PageStripActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            // The pager is built only here, after both static lists exist, because
                            // the fragments read them when their views are created.
                            viewPager = (ViewPager) findViewById(R.id.viewpager);
                            setupViewPager(viewPager);
                            // A limit of 2 keeps both pages alive, so both fragments' static
                            // adapters exist for the search listener.
                            viewPager.setOffscreenPageLimit(2);
                            tabLayout = (TabLayout) findViewById(R.id.tabs);
                            tabLayout.setupWithViewPager(viewPager);
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            // A malformed response is treated as fatal: toast, dismiss the dialog,
                            // close the activity.
                            Toast.makeText(PageStripActivity.this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            finish();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A network failure or timeout also closes the screen.
                Toast.makeText(PageStripActivity.this, "Error,Please try again : "+volleyError.getMessage(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                finish();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters
                Map<String, String> params = new HashMap<>();


                // Sends an empty emp_id when "user_id" has not been stored.
                params.put("emp_id", prefs.getString("user_id",""));



                //returning parameters
                return params;
            }

        };

//adding our stringrequest to queue
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,
                        0,
                        1.0f));

        // Uses the retry policy set above: a 30,000 ms timeout, zero retries and a backoff
        // multiplier of 1.0. The request gets a single attempt, and a slow server leads to the
        // error listener, which closes the screen.
        MyVolley.getInstance(PageStripActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Builds its own request queue, then runs a GET request whose "record" array updates the local
     * visited table. It reloads pending and visited customers from the database into cS and cS1
     * and builds the pager.
     */
    public void get()
    {
        RequestQueue requestQueue;

        try {
            // Tries a HurlStack with the SSL socket factory from MyVolley. If that throws
            // anything, it falls back to Volley's default stack.
            HurlStack hurlStack=new HurlStack(null,MyVolley.createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(this,hurlStack);

        }catch(Exception e){requestQueue = Volley.newRequestQueue(this);}

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("CompanyName", globalVariable.getCompany_code()+""));




        // Gives an encoded query such as "CompanyName=12". It is appended to the endpoint as is,
        // so the endpoint constant must already end where the query begins.
        String paramString = URLEncodedUtils.format(params, "utf-8");

        //Creating a string request

        String url= EndPoints.URL_GET_GPSLOCATION+paramString;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {





                            JSONObject obj = new JSONObject(response);


                            JSONArray userArray = obj.getJSONArray("record");
                            Toast.makeText(PageStripActivity.this, userArray.toString(), Toast.LENGTH_LONG).show();

                            int i = 0;

                            int length=userArray.length();
                            // The visited table is cleared only when the response has records, so
                            // an empty array keeps the existing rows.
                            if(userArray.length()>0) {
                                SplashScreenActivity.dbHelper.removeallvisited();
                            }
                            for (i = 0; i < length; i++) {

                                // Inserts only records whose CustomerID already exists in the
                                // local database. Other records are skipped.
                                if (SplashScreenActivity.dbHelper.checkcustomerexist(userArray.getJSONObject(i).getString("CustomerID"))) {
                                    Customer customer = new Customer();
                                    customer.setName(userArray.getJSONObject(i).getString("Customer"));
                                    customer.setArea(userArray.getJSONObject(i).getString("Area"));
                                    customer.setId(userArray.getJSONObject(i).getString("CustomerID"));
                                    SplashScreenActivity.dbHelper.insertVisitedCustomers(customer);
                                }
                            }

                            cS = SplashScreenActivity.dbHelper.selectPendinGPSCollection(); //global
                            cS1 = SplashScreenActivity.dbHelper.selectAllVisited(); //global

                            // Adds the pending and visited counts to get the total shown after the
                            // slash.
                            int cS_size=cS.size()+cS1.size();


                            PageStripActivity.this.getSupportActionBar().setTitle("Mark GPS Location");
                            PageStripActivity.this.getSupportActionBar().setSubtitle("You have saved  : " + cS1.size() + " / " + cS_size + " of your customers");
                            PageStripActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            viewPager = (ViewPager) findViewById(R.id.viewpager);
                            setupViewPager(viewPager);
                            viewPager.setOffscreenPageLimit(2);
                            tabLayout = (TabLayout) findViewById(R.id.tabs);
                            tabLayout.setupWithViewPager(viewPager);
                            progressDialog.dismiss();



                        }catch(JSONException e)
                        {
                            // When the JSON cannot be parsed, the pager is still built from what
                            // is already in the database.
                            e.printStackTrace();
                            Log.d("Json Error","Here is error: "+e.toString());
                            cS = SplashScreenActivity.dbHelper.selectPendinGPSCollection(); //global
                            cS1 = SplashScreenActivity.dbHelper.selectAllVisited(); //global

                            PageStripActivity.this.getSupportActionBar().setTitle("Mark GPS Location");
                            PageStripActivity.this.getSupportActionBar().setSubtitle("You have saved  : " + cS1.size() + " / " + cS.size() + " of your customers");
                            PageStripActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            viewPager = (ViewPager) findViewById(R.id.viewpager);
                            setupViewPager(viewPager);
                            viewPager.setOffscreenPageLimit(2);
                            tabLayout = (TabLayout) findViewById(R.id.tabs);
                            tabLayout.setupWithViewPager(viewPager);
                            progressDialog.dismiss();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the POST path, a network error here keeps the activity open.
                        Toast.makeText(PageStripActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }) {
        };

//Adding request to the queue
        requestQueue.add(stringRequest);

    }
    /**
     * Returns true if Wi-Fi, mobile data or the active network reports a connection. The checks
     * run in that order and stop at the first connected one.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        }
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected()) {
            return true;
        }
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    /**
     * status picks the icon: true for success, false for fail, and null for no icon. OK dismisses
     * the dialog and then calls onBackPressed, so the current screen is left.
     */
    public void showAlertDialog(final Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);



        // Setting alert dialog icon
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);


        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                onBackPressed();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }





}
