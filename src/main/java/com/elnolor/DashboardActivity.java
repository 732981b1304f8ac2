/*
 * Runs the main menu screen. onCreate fills a user header, wires the refresh and logout buttons,
 * and adds due-alert cards counted from the local database. open() routes each menu button either
 * to a fragment shown in place of the menu or to another activity. The menu and the fragment
 * container act as two alternating panels, and showFragment and onBackPressed switch between them.
 * Public static fields hold state shared with other screens, and btnRefresh is static so that
 * HTTPConnection can hide it through Refresh_Button_Hidden once a refresh is stored.
 */
package com.elnolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elnolor.GPS.PageStripActivity;
import com.elnolor.activity.BluetoothActivity;
import com.elnolor.activity.CustomerOrderActivity;
import com.elnolor.activity.MarketStudyActivity;
import com.elnolor.activity.MyOrderDateWiseActivity;
import com.elnolor.activity.OnHoldCustomerActivity;
import com.elnolor.activity.TaxInvoiceActivity;
import com.elnolor.activity.TransitDetailsActivity;
import com.elnolor.adapter.HTTPConnection;
import com.elnolor.adapter.SwipeDeckAdapter;
import com.elnolor.credinoteprocess.CreditNoteTabsActivity;
import com.elnolor.custType.CustomerTypeActivity;
import com.elnolor.expense.activity.ExpenseHomeActivity;
import com.elnolor.fragments.AllProductFragment;
import com.elnolor.grv.GRVTabsActivity;
import com.elnolor.priceRequest.PriceRequestTabsActivity;
import com.elnolor.vatNumber.ViewPagerActivity;
import com.elnolor.visitplan.VisitPlanReportActivity;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each onCreate overwrites the static today, cardStack and btnRefresh, so they always refer to the
 * most recently created dashboard.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * These are static, so their values persist across screens for the life of the process; open()
     * clears multiplePFL before a stock check, and cust_selected is not touched in this class.
     */
    public static boolean cust_selected, multiplePFL;
    /**
     * These lists are created once when the class loads and are never cleared here, so entries
     * left by another screen are still present when the dashboard is recreated.
     */
    public static List<JSONObject> requested_list = new ArrayList<>(), approved_list = new ArrayList<>();
    public static JSONObject selected_object;
    public static List<String> reason_code = new ArrayList<>();
    public static LinearLayout cardStack;
    /**
     * This is captured once in onCreate and open() formats report dates from it, so a dashboard
     * left open past midnight still passes the day it was created.
     */
    public static Date today;
    static Button btnRefresh;

    /**
     * These are alternating panels: showFragment shows the container and hides the menu, and
     * onBackPressed reads the container's visibility to swap them back.
     */
    View menu, container;
    SharedPreferences prefs, set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        today = new Date();
        // prefs holds the user and company values read here (name, USERNAME, COMPANY_ALL,
        // e_receipt); set holds LASTUPDATED, LOGOUT and FMP.
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        set = PreferenceManager.getDefaultSharedPreferences(this);
        menu = findViewById(R.id.dashboard_menu);
        container = findViewById(R.id.dashboard_container);

        ((TextView) findViewById(R.id.txtUser)).setText(prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + ") "
                + ((MyApp) getApplicationContext()).getCompany_name() + "\nLast updated on : " + set.getString("LASTUPDATED", ""));

        btnRefresh = (Button) findViewById(R.id.btnRefresh);
        // Each tap starts a new HTTPConnection task in refresh mode with the COMPANY_ALL value, or
        // an empty string if that key is missing.
        btnRefresh.setOnClickListener(v -> new HTTPConnection(DashboardActivity.this, "refresh", prefs.getString("COMPANY_ALL", "")).execute());

        findViewById(R.id.btnLogout).setOnClickListener(v -> {
            // LOGOUT is written before LoginActivity starts, and finish() removes the dashboard so
            // that Back from the login screen does not return to it.
            set.edit().putString("LOGOUT", "yes").apply();
            startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
            finish();
        });

        // due-alert cards: invoices due within 5 days, then overdue 1-10 days (the list ends with a total row)
        cardStack = (LinearLayout) findViewById(R.id.cardStack);
        // Example: a list of 4 rows gives 3; an empty list would give -1, which Math.max clamps to
        // 0.
        int due5 = Math.max(SplashScreenActivity.dbHelper.selectAllCustomerOutstandingDue("1").size() - 1, 0);
        int due10 = Math.max(SplashScreenActivity.dbHelper.selectAllCustomerOutstandingDue("2").size() - 1, 0);
        // Both cards are added whenever either count is non-zero, so one of them may read "0
        // invoices".
        if (due5 + due10 > 0) {
            SwipeDeckAdapter swipeDeckAdapter = new SwipeDeckAdapter(Arrays.asList(due5 + " invoices", due10 + " invoices"), this);
            // The adapter only builds the views; passing null as the recycled view yields a fresh
            // card each time, and each card is added straight to the layout.
            for (int i = 0; i < swipeDeckAdapter.getCount(); i++)
                cardStack.addView(swipeDeckAdapter.getView(i, null, cardStack));
        }
    }

    // HTTPConnection calls it once a refresh has been stored
    public static void Refresh_Button_Hidden() {
        // This relies on onCreate having set btnRefresh; the button stays hidden until a dashboard
        // is created again.
        btnRefresh.setVisibility(View.GONE);
    }

    // android:onClick of the buttons of activity_dashboard
    public void open(View v) {
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale; only the
        // collection report and market visit summary use this value.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
        Intent i;
        // Fragment cases return after swapping panels, and activity cases break to the shared
        // startActivity below; an unknown id returns without doing anything.
        switch (v.getId()) {
            case R.id.btnCustomers: showFragment(new CustomerItemActivity()); return;
            case R.id.btnProfile: showFragment(new ProfileActivity()); return;
            case R.id.btnNewProducts: showFragment(new NewProductActivity()); return;
            case R.id.btnAllProducts: showFragment(new AllProductFragment()); return;
            case R.id.btnPendingBaskets: i = new Intent(this, OrderedCustomerActivity.class); break;
            case R.id.btnMyOrders: i = new Intent(this, MyOrderDateWiseActivity.class); break;
            case R.id.btnCustomerOrders: i = new Intent(this, CustomerOrderActivity.class); break;
            case R.id.btnOnHold: i = new Intent(this, OnHoldCustomerActivity.class); break;
            case R.id.btnStockCheck: // a stock check, not the PFL share CustomerActivity may have left set
                multiplePFL = false;
                i = new Intent(this, StockCheckActivity.class).putExtra("stock_identification", "commen_stock");
                break;
            case R.id.btnCertificates: i = new Intent(this, CertificateActivity.class); break;
            case R.id.btnTransit: i = new Intent(this, TransitDetailsActivity.class); break;
            case R.id.btnFastMoving:
                // The tapped button's label is stored under FMP before the forecast screen opens.
                set.edit().putString("FMP", ((Button) v).getText().toString()).apply();
                i = new Intent(this, ForecastProductsActivity.class);
                break;
            case R.id.btnCreditNotes: i = new Intent(this, CreditNoteTabsActivity.class).putExtra("cn_all", true); break;
            case R.id.btnGRV: i = new Intent(this, GRVTabsActivity.class).putExtra("grv_all", true); break;
            case R.id.btnPriceRequests: i = new Intent(this, PriceRequestTabsActivity.class).putExtra("pr_all", true); break;
            // Example: auto-receipt mode 3, or e_receipt 1 with any mode, opens BluetoothActivity;
            // otherwise CollectionReportActivity opens. Both get start and end set to today and
            // isConnectionSkip set to true.
            case R.id.btnCollectionReport:
                // e-receipts are printed from the report: pick the receipt printer first
                i = new Intent(this, ((MyApp) getApplicationContext()).getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1
                        ? BluetoothActivity.class : CollectionReportActivity.class).putExtra("start", date).putExtra("end", date).putExtra("isConnectionSkip", true);
                break;
            case R.id.btnTaxInvoice: i = new Intent(this, TaxInvoiceActivity.class); break;
            case R.id.btnGPS: i = new Intent(this, PageStripActivity.class); break;
            case R.id.btnMarketVisitDaily: i = new Intent(this, MarketVisitReportActivity.class).putExtra("Daily", "YES"); break;
            case R.id.btnMarketVisitSummary:
                // The summary runs over a one-day range of today, while the daily case sends no
                // dates.
                i = new Intent(this, MarketVisitReportActivity.class).putExtra("Daily", "NO").putExtra("start", date).putExtra("end", date);
                break;
            case R.id.btnVisitPlan: i = new Intent(this, VisitPlanReportActivity.class); break;
            case R.id.btnCustomerType: i = new Intent(this, CustomerTypeActivity.class); break;
            case R.id.btnVat: i = new Intent(this, ViewPagerActivity.class); break;
            case R.id.btnMarketStudy: i = new Intent(this, MarketStudyActivity.class); break;
            case R.id.btnFeedback: i = new Intent(this, NewFeedbackActivity.class); break;
            case R.id.btnSaleOrderReport: i = new Intent(this, SaleOrder_ReportActivity.class); break;
            case R.id.btnIncentives: i = new Intent(this, Profile_IncentivesActivity.class); break;
            case R.id.btnSaleReports: i = new Intent(this, Profile_SaleReportsActivity.class); break;
            case R.id.btnExpenses: i = new Intent(this, ExpenseHomeActivity.class); break;
            case R.id.btnSettings: i = new Intent(this, SettingsActivity.class); break;
            default: return;
        }
        startActivity(i);
    }

    /**
     * replace() drops whatever fragment the container held, and commit() runs the transaction
     * asynchronously after the panels have already switched.
     */
    private void showFragment(Fragment fragment) {
        menu.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back while a fragment is showing only swaps the panels back; the fragment stays in the
        // hidden container until the next showFragment replaces it.
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
