/*
 * Shows one row per sale-order date with its totals, read from the shared database helper that
 * SplashScreenActivity holds, and opens the per-date order list when a row is tapped. All setup
 * happens inside one try block in onCreate. If reading data or binding views fails, the remaining
 * steps are skipped and a non-cancelable error dialog shows the exception message.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.SaleOrder;
import com.elnolor.adapter.SaleOrderTotalAdapter;

import java.util.List;

public class SaleOrderActivity extends Activity {
	ImageView backButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saleorder);

		try {
			backButton = (ImageView) findViewById(R.id.backbutton);
			ListView lstview = findViewById(R.id.listView1);
			// Relies on SplashScreenActivity.dbHelper already being set; if it is null this call
			// throws and the catch block shows the error dialog instead of a list.
			List<SaleOrder> saleOrders=
					SplashScreenActivity.dbHelper.selectAllSaleOrderTotalWithDate();

			lstview.setAdapter(new SaleOrderTotalAdapter(SaleOrderActivity.this,
					R.layout.saleorder_list_total_item, saleOrders));
			backButton.setOnClickListener(v -> SaleOrderActivity.this.finish());

			lstview.setOnItemClickListener((parent, view, position, id) -> {
                // The row is read back through the adapter, so the date sent on is whatever object
                // the adapter holds at that position.
                SaleOrder saleorder=(SaleOrder) parent.getAdapter().getItem(position);

                Intent intent=new Intent(SaleOrderActivity.this,SaleOrderWithDateActivity.class);
                // The key "date" must match the getStringExtra call in SaleOrderWithDateActivity.
                intent.putExtra("date",saleorder.getDate());
                startActivity(intent);
            });

			//#Analytics
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SaleOrderActivity.this);
			Bundle bundle_stats_new = new Bundle();
			// Both identifying values fall back to an empty string when the preference is absent,
			// so the event is still logged.
			bundle_stats_new.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME",""));
			bundle_stats_new.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", 0).getString("name",""));
			bundle_stats_new.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
			// The same bundle is logged under two event names: this activity's simple class name
			// and a shared tracking name.
			mFirebaseAnalytics.logEvent(getClass().getSimpleName(), bundle_stats_new);
                mFirebaseAnalytics.logEvent("UserTracking", bundle_stats_new);

		} catch (Exception e) {
			// The dialog only dismisses itself; the activity stays open with whatever was set up
			// before the exception.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					SaleOrderActivity.this, R.style.myDialog);
			builder.setMessage(
					"Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
					.setTitle("Error Found").setCancelable(false)
					.setPositiveButton("Ok",
							(arg0, arg1) -> arg0.dismiss()
                    );
			builder.show();
		}
	}

}
