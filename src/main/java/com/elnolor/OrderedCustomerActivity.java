/*
 * Lists the customers that have orders, read from the local database, in a RecyclerView. onResume
 * asks the adapter to refresh, so the list can reflect changes made on other screens.
 */
package com.elnolor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DataBase.Customer;

import java.util.List;

public class OrderedCustomerActivity extends Activity {
    ImageView backButton;
    RecyclerView rv;
    List<Customer> customer_;
    OrderedCustomerAdapter orderCustomerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdcustomer);
        try {
            rv           = (RecyclerView) findViewById(R.id.rv);

            // The list is loaded once here; later updates go through the adapter's refresh in
            // onResume.
            customer_               = SplashScreenActivity.dbHelper.selectAllOrderdCustomer();
            orderCustomerAdapter    = new OrderedCustomerAdapter(this,customer_);

            rv.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            rv.setLayoutManager(llm);
            rv.setAdapter(orderCustomerAdapter);

            backButton      = (ImageView) findViewById(R.id.backbutton);
            backButton.setOnClickListener(v -> {
                OrderedCustomerActivity.this.finish();
            });

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderedCustomerActivity.this,R.style.myDialog);
            builder.setMessage("Error Message : " + ex.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            (dialog, id) -> dialog.dismiss());
            builder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // onResume also runs right after onCreate. If setup failed before the adapter existed,
            // the empty catch keeps this call from ending the screen.
            orderCustomerAdapter.notify_OrderedCustomer();
        }catch (Exception ignored){

        }
    }
}
