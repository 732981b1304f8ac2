/*
 * Builds a sales report screen with a summary list for the salesman stored in default preferences
 * and four tappable labels. Each label swaps a second, detail list to one of four status groups.
 * All five database reads happen once in onCreate, so a tap only builds a new adapter over data
 * already in memory and never queries again. The tapped label turns yellow and the other three
 * turn white, and that colour is the only on-screen sign of which group is showing.
 */
package com.elnolor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.SaleOrderReport;
import com.elnolor.DataBase.SaleOrderReportDetailed;
import com.elnolor.adapter.SaleOrderReportAdapter;
import com.elnolor.adapter.SaleOrderReportDetailedAdapter;

import java.util.List;

public class SaleOrder_ReportActivity extends Activity {
	ImageView backButton;
	/**
	 * Detail list whose adapter is replaced on every label tap.
	 */
	private ListView listview2;
	TextView total_sale, open_order, open_delivery, conf_sales;
	LinearLayout layoutChild;
	private SaleOrderReportDetailedAdapter detailedAdapter;
	SharedPreferences sharedPreferences;
	List<SaleOrderReport> saleOrderReports;
	/**
	 * These four lists are filled once in onCreate and afterwards only read by the click handlers.
	 */
	List<SaleOrderReportDetailed> saleOrderReportsDetails_csl;
	List<SaleOrderReportDetailed> saleOrderReportsDetails_ood;
	List<SaleOrderReportDetailed> saleOrderReportsDetails_odl;
	List<SaleOrderReportDetailed> saleOrderReportsDetails_tsc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saloreport);

		try {
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			layoutChild = findViewById(R.id.layoutchild);
			backButton = findViewById(R.id.backbutton);
			ListView lstview = findViewById(R.id.listView1);
			listview2 = findViewById(R.id.listViewchild);
			conf_sales = findViewById(R.id.confsale);
			open_order = findViewById(R.id.openorder);
			open_delivery = findViewById(R.id.opendeliv);
			total_sale = findViewById(R.id.totalsaleorder);

			//underline
			conf_sales.setPaintFlags(conf_sales.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			open_order.setPaintFlags(conf_sales.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			open_delivery.setPaintFlags(conf_sales.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			total_sale.setPaintFlags(conf_sales.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			// Salesman name from default preferences; if none was saved, an empty string is passed
			// to the summary query.
			String salesman=sharedPreferences.getString("NAME","");

			//Sale order report for all states for details
			saleOrderReportsDetails_csl=SplashScreenActivity.dbHelper.selectSaleOrderReportDetail("CSL");
			// Each status code loads its own detail list. Unlike the summary query, these calls
			// take no salesman argument.
			saleOrderReportsDetails_ood=SplashScreenActivity.dbHelper.selectSaleOrderReportDetail("OOD");
			saleOrderReportsDetails_odl=SplashScreenActivity.dbHelper.selectSaleOrderReportDetail("ODL");
			saleOrderReportsDetails_tsc=SplashScreenActivity.dbHelper.selectSaleOrderReportDetail("TSC");

			//Sale order report total
			saleOrderReports=SplashScreenActivity.dbHelper.selectSaleOrderReport(salesman);

			// The summary list is bound once here; the label taps never change it.
			lstview.setAdapter(new SaleOrderReportAdapter(SaleOrder_ReportActivity.this,
					R.layout.activity_saleorderreportlist, saleOrderReports));

			//#Analytics
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SaleOrder_ReportActivity.this);
			Bundle bundle_stats_new = new Bundle();
			bundle_stats_new.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME",""));
			bundle_stats_new.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", 0).getString("name",""));
			bundle_stats_new.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
			// Logs one event named after this activity's simple class name, with the salesman name
			// and a second stored name as its values.
			mFirebaseAnalytics.logEvent(getClass().getSimpleName(), bundle_stats_new);

			backButton.setOnClickListener(v -> SaleOrder_ReportActivity.this.finish());

			//Confirm Order
			conf_sales.setOnClickListener(view -> {
				// The confirmed-sales label reveals the detail area and binds the CSL group.
				layoutChild.setVisibility(View.VISIBLE);

				conf_sales.setTextColor(Color.parseColor("#FFFF00"));
				open_delivery.setTextColor(Color.parseColor("#FFFFFF"));
				open_order.setTextColor(Color.parseColor("#FFFFFF"));
				total_sale.setTextColor(Color.parseColor("#FFFFFF"));

				// A fresh adapter is built on every tap; detailedAdapter only ever refers to the
				// most recent one.
				detailedAdapter = new SaleOrderReportDetailedAdapter(SaleOrder_ReportActivity.this,
						R.layout.saelreportdetailitem, saleOrderReportsDetails_csl);
				listview2.setAdapter(detailedAdapter);
			});

			//Open Delivery
			open_delivery.setOnClickListener(view -> {
				// The open-delivery label binds the ODL group, not OOD. The labels and codes pair
				// as confirmed/CSL, open delivery/ODL, open order/OOD and total/TSC.
				layoutChild.setVisibility(View.VISIBLE);

				open_delivery.setTextColor(Color.parseColor("#FFFF00"));
				conf_sales.setTextColor(Color.parseColor("#FFFFFF"));
				open_order.setTextColor(Color.parseColor("#FFFFFF"));
				total_sale.setTextColor(Color.parseColor("#FFFFFF"));

				detailedAdapter = new SaleOrderReportDetailedAdapter(SaleOrder_ReportActivity.this,
						R.layout.saelreportdetailitem, saleOrderReportsDetails_odl);
				listview2.setAdapter(detailedAdapter);
			});

			//Open Order
			open_order.setOnClickListener(view -> {
				// The open-order label binds the OOD group.
				layoutChild.setVisibility(View.VISIBLE);

				open_order.setTextColor(Color.parseColor("#FFFF00"));
				conf_sales.setTextColor(Color.parseColor("#FFFFFF"));
				open_delivery.setTextColor(Color.parseColor("#FFFFFF"));
				total_sale.setTextColor(Color.parseColor("#FFFFFF"));

				detailedAdapter = new SaleOrderReportDetailedAdapter(SaleOrder_ReportActivity.this,
						R.layout.saelreportdetailitem, saleOrderReportsDetails_ood);
				listview2.setAdapter(detailedAdapter);
			});

			//Total Sale Order
			total_sale.setOnClickListener(view -> {
				// The total label binds the TSC group. The four handlers differ only in which
				// label turns yellow and which list is bound.
				layoutChild.setVisibility(View.VISIBLE);

				total_sale.setTextColor(Color.parseColor("#FFFF00"));
				conf_sales.setTextColor(Color.parseColor("#FFFFFF"));
				open_delivery.setTextColor(Color.parseColor("#FFFFFF"));
				open_order.setTextColor(Color.parseColor("#FFFFFF"));

				detailedAdapter = new SaleOrderReportDetailedAdapter(SaleOrder_ReportActivity.this,
						R.layout.saelreportdetailitem, saleOrderReportsDetails_tsc);
				listview2.setAdapter(detailedAdapter);
			});

		} catch (Exception e) {
			// A failure in any database read stops setup at that point, so none of the labels get
			// click handlers.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					SaleOrder_ReportActivity.this, R.style.myDialog);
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
