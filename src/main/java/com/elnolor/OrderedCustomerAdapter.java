/*
 * Shows the customers that have orders in a RecyclerView, where tapping a name opens the cart and
 * tapping delete removes that customer's order. Delete first reads the customer's
 * failed-sale-order record from the local database. With no record or a blocked flag other than
 * "Y", it asks for confirmation and deletes the cart locally. With "Y", it collects a username and
 * password, checks connectivity and posts them through Volley; on success it removes the local
 * cart and failed-order rows. The click handlers keep credentials, ids, the context and the
 * progress dialog in instance fields that the request callbacks and getParams read later, and
 * every successful delete reloads the list from the database.
 */
package com.elnolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.SaleOrderFaild;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose list reference is replaced on each reload, so the displayed data always comes from
 * the latest database query.
 */
class OrderedCustomerAdapter extends RecyclerView.Adapter<OrderedCustomerAdapter.ViewHolder> {
    Context context;
    List<Customer> customer;
    public static final int MSG_DOWNLOADED = 0;
    String username, password ;
    private ProgressDialog progressDialog;
    Context deleteContext ;
    String customerId, saleType ;
    /**
     * Record found by the most recent delete click, shared by all rows, so a later click replaces
     * it.
     */
    SaleOrderFaild saleOrderFailed ;


    public OrderedCustomerAdapter(Context context, List<Customer> customer){
        this.context =context;
        this.customer = customer;
    }
    @Override
    public int getItemCount() {
        // Counts whatever list notify_OrderedCustomer last assigned, not only the list passed to
        // the constructor.
        return customer.size();

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {
        final Customer customers = customer.get(pos);
        viewHolder.customer_name.setText(customers.getName());

        viewHolder.customer_name.setOnClickListener(v -> {
            // Hands the chosen customer over through a static field of CustomerActivity rather
            // than an intent extra, so it must be set before the activity starts.
            CustomerActivity.cust_selected = customers;
            Intent intent = new Intent(context, CartActivity.class);
            context.startActivity(intent);
        });

        viewHolder.delete.setOnClickListener(v ->{
             saleOrderFailed = SplashScreenActivity.dbHelper.selectSaleOrderFaild(customers.getId(), null);
            // A missing record counts as "N", so a customer with no failed order always gets the
            // simple confirmation path.
            String blocked = saleOrderFailed !=null ? saleOrderFailed.getBlocked() : "N" ;

             AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myDialog);

             if (blocked.equals("Y")){
                 // a blocked order can only be deleted after the server accepts the entered credentials
                 builder.setMessage("Your previous order of this customer is on processing..").setTitle("Order Pending").setCancelable(false)
                         .setNegativeButton("OK", (dialog, which) -> new MaterialDialog.Builder(context)
                                 .title("Delete")
                                 .positiveText("OK")
                                 .backgroundColorRes(R.color.white)
                                 .titleColorRes(R.color.black)
                                 .customView(R.layout.dialog_customview, true)
                                 .onPositive((dialog1, which1) -> {
                                     username = ((EditText) dialog1.findViewById(R.id.username)).getText().toString();
                                     password = ((EditText) dialog1.findViewById(R.id.password)).getText().toString();

                                     // Both fields must be non-empty, otherwise only a toast is
                                     // shown and no request is made.
                                     if (!username.equals("") && !password.equals("")){
                                         if (!isConnectingToInternet()){
                                             showAlertDialog(context, "Internet Connection Error",
                                                     "Please connect to working Internet connection", false);
                                         }else {
                                             // The dialog is stored in a field because the
                                             // response and error callbacks must dismiss it once
                                             // the request finishes.
                                             progressDialog = new ProgressDialog(context);
                                             progressDialog.setMessage("Getting data from the server...");
                                             progressDialog.setCancelable(false);
                                             progressDialog.setCanceledOnTouchOutside(false);
                                             progressDialog.show();
                                             new Thread(() -> {
                                                 // With no record the sale type is null, so a
                                                 // successful response removes only cart items.
                                                 if (saleOrderFailed == null){
                                                     permission_delete(context, customers.getId(), null);
                                                 }else {
                                                     permission_delete(context, customers.getId(), saleOrderFailed.getSale_type());
                                                 }
                                             }).start();
                                         }
                                     }else {
                                         Toast.makeText(context, "Please fill the credentials", Toast.LENGTH_LONG).show();
                                     }

                                 }).build().show());
             }else {
                 builder.setMessage("Do you want delete !!").setTitle("Confirm Delete").setCancelable(false)
                         .setNegativeButton("CANCEL", null)
                         .setPositiveButton("OK", (dialog12, which) -> {
                                  // Deletes cart items locally with no server call, then reloads
                                  // the list so the row disappears.
                                  SplashScreenActivity.dbHelper.DeleteCustomerCartitem(customers.getId(), null);
                                  notify_OrderedCustomer();
                                 });
             }
             builder.show();
        });
    }

    /**
     * Tries Wi-Fi, then mobile, then the active network, and returns true on the first connected
     * one; false only when all three are missing or disconnected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // A null status leaves the icon off; true shows the success icon and false the failure
        // icon, as in the connectivity error call.
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }


    /**
     * Builds and queues the request; it is started from a background thread, but Volley delivers
     * its callbacks on the main thread by default. The id, sale type and context are saved in
     * fields so the callbacks use the values of this call.
     */
    public void permission_delete(Context context,String custemerId, String saleType) {
        this.customerId = custemerId ;
        this.saleType = saleType;
        this.deleteContext = context ;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                EndPoints.URL_DElETE_ORDER,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Dismissed before the outcome is checked, so the spinner closes for both
                        // the accepted and the rejected answer.
                        progressDialog.dismiss();
                        // The "success" value is compared as the text "true"; a missing key throws
                        // JSONException and ends in the catch branch with an error toast.
                        if(obj.getString("success").equals("true")) {
                            // server allowed the deletion, remove the local order data
                            SplashScreenActivity.dbHelper.DeleteCustomerCartitem(customerId, null);
                            // Only a known sale type also clears the failed-order row, for example
                            // a blocked record whose type was read at click time.
                            if (this.saleType != null){
                                SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(customerId, this.saleType);
                            }
                            notify_OrderedCustomer();
                        }
                        else{
                            Toast.makeText(deleteContext,
                                    "Username and password is wrong.",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(deleteContext,
                                "Error,Please try again: " + e.getMessage(),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                },
                error -> {
                    // Remove dialog on volley error
                    Toast.makeText(deleteContext,
                            "Error,Please try again : " + error.getMessage(),Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                })
        {
            @Override
            protected Map<String, String> getParams() {
                // Only the two credential fields are posted; they are read from the instance
                // fields when Volley sends the request, so they reflect the latest dialog input.
                Map<String, String> params = new HashMap<>();

                params.put("user", username);
                params.put("password", password);

                return params;
            }
        };
        // A 30000 ms timeout with zero retries means a single attempt, so a slow server reaches
        // the error callback after thirty seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyVolley.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflated with the parent but not attached, as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_customer_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The delete control is a plain TextView used as a button through its click listener.
         */
        public TextView customer_name, delete ;
        public ViewHolder(View view) {
            super(view);
            customer_name = view.findViewById(R.id.order_customer);
            delete = view.findViewById(R.id.txt_delete);
        }
    }

    public void notify_OrderedCustomer(){
        // Requeries every customer that has orders, so rows deleted locally or after server
        // approval drop out.
        customer = SplashScreenActivity.dbHelper.selectAllOrderdCustomer();
        notifyDataSetChanged();
        // An empty result still refreshes the list but also tells the user nothing is left.
        if (customer.size() == 0){
            Toast.makeText(context,"No customer Found",Toast.LENGTH_SHORT).show();
        }
    }
}
