/*
 * Asks the server for the customers whose VAT number has been collected. It passes their ids and
 * VAT data to DataBaseHelper.selectPendingVAT, which fills the static pending and collected lists.
 * It then builds the two tabs, each showing one list in a CustomerFragmentVAT. The search box
 * filters only the adapter of the visible tab. When VATCollectionActivity saves, it sets
 * dataChanged, and the next onResume reloads everything. The lists, the selected customer and the
 * grid adapters are static, so they are shared with the fragments and adapters.
 */
package com.elnolor.vatNumber;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnolor.DataBase.Customer;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// VAT number collection: the customers without a VAT number ("Pending") and with one ("Collected").
public class ViewPagerActivity extends AppCompatActivity {

    // filled by DataBaseHelper.selectPendingVAT
    public static List<Customer> customer_pending;
    public static List<Customer> customer_collected;
    // the row VATCustomerAdapter opened; dataChanged is set by VATCollectionActivity after a save
    public static Customer cust_selected;
    public static boolean dataChanged = false;

    ViewPager viewPager;
    TabLayout tabLayout;
    EditText SearchEdit;
    ImageView backButton;
    SharedPreferences prefs;
    MyApp globalVariable;
    ProgressDialog progressDialog;

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 shows the pending list, and page 1 (true) shows the collected list.
            return CustomerFragmentVAT.newInstance(position == 1);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles read the list sizes. This works only because selectPendingVAT fills the lists
            // before the adapter is set.
            return position == 0 ? "Pending (" + customer_pending.size() + ")" : "Collected (" + customer_collected.size() + ")";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vat_view_pager);
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        globalVariable = (MyApp) getApplicationContext();

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        SearchEdit = findViewById(R.id.SearchEdit);
        backButton = findViewById(R.id.backbutton);

        backButton.setOnClickListener(v -> finish());
        SearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The static grid adapters stay null until their fragment has built them, so
                // typing before the load finishes changes nothing.
                if (viewPager.getCurrentItem() == 0 && CustomerFragmentVAT.gridAdapter1 != null)
                    CustomerFragmentVAT.gridAdapter1.filter1(s.toString());
                else if (viewPager.getCurrentItem() == 1 && CustomerFragmentVAT.gridAdapter2 != null)
                    CustomerFragmentVAT.gridAdapter2.filter2(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The dialog cannot be cancelled, so the screen stays blocked until either the success or
        // the error callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting data from the server...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        getVatCustomers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so the reload happens once per save. Emptying the search box
        // keeps the old filter from applying after the reload.
        if (dataChanged) {
            dataChanged = false;
            SearchEdit.setText("");
            getVatCustomers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking the dialog window if the activity closes while a request
        // is still running.
        progressDialog.dismiss();
    }

    // The server lists the customers whose VAT number is collected: cust_id, vat_num, attachment_count
    private void getVatCustomers() {
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, EndPoints.URL_getVatCustomer, response -> {
            progressDialog.dismiss();
            try {
                JSONObject jObj = new JSONObject(response);
                // Any message other than "success" shows an error toast and leaves the tabs as
                // they were.
                if (jObj.getString("message").equals("success")) {
                    JSONArray jArray = jObj.getJSONArray("request_data");
                    // Ids are joined with commas, for example "100,205". The map holds id to
                    // "vat_num;attachment_count", such as "100" to "X;2". For a repeated id, the
                    // string lists it twice and the map keeps the last entry.
                    StringBuilder customerCode = new StringBuilder();
                    HashMap<String, String> seenCustomers = new HashMap<>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject elem = jArray.getJSONObject(i);
                        if (i > 0) customerCode.append(",");
                        customerCode.append(elem.getString("cust_id"));
                        seenCustomers.put(elem.getString("cust_id"), elem.getString("vat_num") + ";" + elem.getString("attachment_count"));
                    }
                    SplashScreenActivity.dbHelper.selectPendingVAT(customerCode.toString(), seenCustomers);
                    // A new adapter is built on every load, so both pages are recreated with the
                    // refreshed lists and counts.
                    viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
                    tabLayout.setupWithViewPager(viewPager);
                } else {
                    Toast.makeText(getApplicationContext(), "Some error found to collect data from the server", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A missing key or malformed JSON ends up here, and nothing is loaded.
                Toast.makeText(getApplicationContext(), "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // Covers network failures and the 30 s timeout. The dialog is dismissed here as well,
            // so the screen is not left blocked.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // emp_id is empty when no user_id is stored. testing is "1" only when getTesting
                // returns exactly "yes".
                Map<String, String> params = new HashMap<>();
                params.put("search", "true");
                params.put("emp_id", prefs.getString("user_id", ""));
                params.put("customer", SplashScreenActivity.dbHelper.getCustomerCode());
                params.put("testing", globalVariable.getTesting().equals("yes") ? "1" : "0");
                return params;
            }
        };
        // A 30 s timeout with 0 retries means a slow POST is never sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(this).addToRequestQueue(request);
    }
}
