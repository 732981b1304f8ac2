/*
 * Loads the executive's customer orders from the server and keeps the list current.
 * postCustomerOrders is the one loader: onCreate, the local "update" broadcast, onNewIntent and a
 * result from request 444 carrying update "1" all call it. Each successful load replaces the
 * adapter, and the text in the search box is applied again so the filter survives refreshes. The
 * progress dialog is created once, shown for each request and dismissed by both callbacks and in
 * onDestroy.
 */
package com.elnolor.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.adapter.RvAdapterCustomerOrders;
import com.elnolor.model.customer_order.order_response.CustomerOrderResponse;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The executive's customer web orders; a row opens CustomerOrderDetailsActivity (request 444).
public class CustomerOrderActivity extends AppCompatActivity {

    RecyclerView rvCustomerOrders;
    EditText etSearch;
    ImageView backButton;
    ProgressDialog dialog_server;
    SharedPreferences prefs;
    MyApp globalVariable;
    /**
     * Null until the first successful response, which is why the search watcher checks it.
     */
    RvAdapterCustomerOrders adapter;

    // MyFirebaseMessagingService sends "update" when a new customer order arrives
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postCustomerOrders();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order);
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        globalVariable = (MyApp) getApplicationContext();

        backButton = findViewById(R.id.backbutton);
        etSearch = findViewById(R.id.etSearch);
        rvCustomerOrders = findViewById(R.id.rvCustomerOrders);
        rvCustomerOrders.setLayoutManager(new LinearLayoutManager(this));

        backButton.setOnClickListener(v -> finish());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before any data arrives is ignored here and applied by the load that
                // follows.
                if (adapter != null) adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Registered for the activity's whole life and unregistered in onDestroy, so refreshes
        // arrive even while the screen is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("update"));
        postCustomerOrders();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reaching the existing screen through a new intent reloads the orders.
        postCustomerOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the details screen carrying update "1" reloads; a back
        // press or any other value leaves the list as it is.
        if (requestCode == 444 && resultCode == RESULT_OK && data != null && "1".equals(data.getStringExtra("update")))
            postCustomerOrders();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        // Dismissed here as well so a request still running at destruction does not leave the
        // dialog showing.
        if (dialog_server != null) dialog_server.dismiss();
        super.onDestroy();
    }

    private void postCustomerOrders() {
        Map<String, String> map = new HashMap<>();
        // A missing user id is sent as an empty string.
        map.put("executive_id", prefs.getString("user_id", ""));
        // Concatenating with an empty string turns the company code into text, whatever its type.
        map.put("company_id", "" + globalVariable.getCompany_code());

        // Created once and reused, so overlapping reloads share one dialog.
        if (dialog_server == null) {
            dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            dialog_server.setMessage("Loading...");
            dialog_server.setCanceledOnTouchOutside(false);
        }
        dialog_server.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        apiInterface.postCustomerOrders(map).enqueue(new Callback<CustomerOrderResponse>() {
            @Override
            public void onResponse(Call<CustomerOrderResponse> call, Response<CustomerOrderResponse> response) {
                // Dismissed before any branch so every outcome ends the loading state.
                dialog_server.dismiss();
                if (response.isSuccessful()) {
                    // A successful HTTP reply with an empty body keeps the current list and shows
                    // no message.
                    if (response.body() != null) {
                        // The HTTP call can succeed while the server reports failure in status;
                        // its message is then shown.
                        if (response.body().isStatus()) {
                            adapter = new RvAdapterCustomerOrders(CustomerOrderActivity.this, response.body().getData());
                            rvCustomerOrders.setAdapter(adapter);
                            // A new adapter starts unfiltered, so text typed earlier has to be
                            // applied again.
                            if (etSearch.getText().length() > 0)
                                adapter.getFilter().filter(etSearch.getText());
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Non-2xx replies show the HTTP reason phrase.
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CustomerOrderResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
