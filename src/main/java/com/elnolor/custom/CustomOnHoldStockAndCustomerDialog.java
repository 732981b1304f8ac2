/*
 * Shows the customers who hold one cart article on hold, next to tables of that article's stock,
 * and lets the user move a held quantity into a customer's cart. onCreate gets the held customers
 * from the local database when type is "offline", or from a web request otherwise, then builds the
 * list and starts a background stock lookup. addRow turns the stock result into two tables,
 * parallel batch and quantity lists and country radio buttons. Each row's Add button calls
 * addToCart, which reads that state, validates, inserts a Cart row and removes the hold. The
 * Context is cast to OnHoldCustomerActivity, so the dialog must be opened from that activity.
 */
package com.elnolor.custom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.activity.OnHoldCustomerActivity;
import com.elnolor.model.customer_order.order_response.CustomerOrderResponse;
import com.elnolor.model.onhold.Datum;
import com.elnolor.model.onhold.on_hold_customer_with_article.OnHoldCustomerWithArticleResponse;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.utility.Utils;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only so that the close icon can dismiss the dialog through
 * onClick.
 */
public class CustomOnHoldStockAndCustomerDialog extends Dialog implements View.OnClickListener {

    /**
     * Source cart line: its article drives both the held-customer lookup and the stock lookup, and
     * its sale type, prices, UOM and other attributes are copied into every Cart row that
     * addToCart inserts.
     */
    Cart selectedCart;
    ImageView ivClose;
    /**
     * shadowView is shown while the stock lookup runs; linear_batch wraps the batch spinner, and
     * the two stock layouts wrap the two tables.
     */
    LinearLayout shadowView,
            linear_batch,
            linear_uae_stock,
            linear_main_stock;
    /**
     * Tb receives rows whose site code differs from the app's site (labelled "UAE"); Tb2 receives
     * rows for the app's site, or every row when the multiple-stock flag is 0.
     */
    TableLayout
            Tb,
            Tb2;
    ListView lvCustomers;
    Spinner spin_batch;
    SharedPreferences prefs;
    ImageView back_batch;
    RadioGroup rgroupCountry;
    RelativeLayout rlMain;
    /**
     * batchMain and quantityMain are parallel lists: index i of one matches index i of the other,
     * and the spinner position selects that index in addToCart.
     */
    ArrayList<String> batchMain;
    ArrayList<String> quantityUAE;
    TextView tvStockLocation1, tvStockLocation2;
    ArrayList<String> quantityMain;
    /**
     * Holds the labels "UAE" and "OMAN" in the order addRow first meets them, each at most once;
     * one radio button is created per entry.
     */
    ArrayList<String> stockAvailableCountry;
    ArrayList<String> batchUAE;
    List<Datum> onHoldCustomers;
    /**
     * Cart value already held by the selected customer, reloaded from the database on every
     * addToCart call and compared against the customer's remaining order value.
     */
    float currentCartTotal = 0;
    /**
     * Sums of the integer parts of ATP for the "UAE" rows and for the rows in the second table;
     * addRow resets both to 0 before summing.
     */
    int totalUAEStock = 0, totalMainStock = 0;
    Customer selectedCustomer;
    OnHoldCustomerSelectionListAdapter adapter;
    /**
     * "offline" selects the local database as the source of held customers and local deletion of
     * the hold; any other value uses the web service for both.
     */
    String
            type;
    /**
     * Quantity added per batch code during this dialog's lifetime, keyed by batch alone, so every
     * customer added from this dialog draws from one running count per batch.
     */
    HashMap<String, Integer> previousAddedBatchAndQty = new HashMap<>();

    /**
     * Application object that supplies the company code, site, default location and the
     * multiple-stock flag used below.
     */
    MyApp globalVariable;

    Context context;

    /**
     * Only stores its arguments; views are looked up later in onCreate, after the content view is
     * set.
     */
    public CustomOnHoldStockAndCustomerDialog(@NonNull Context context, Cart selectedCart, String type) {
        super(context);
        this.context = context;
        this.selectedCart = selectedCart;
        this.type = type;
        globalVariable = (MyApp) context.getApplicationContext();
    }

    /**
     * Window feature and content view are set before initViews, because findViewById only finds
     * views once the layout is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_onhold_stock_and_customer_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();

        // The offline path fills the list and starts the stock lookup at once; the online path
        // does both inside the request callback, so until the response arrives the list is empty
        // and no stock data exists.
        if (type.equalsIgnoreCase("offline")) {
            onHoldCustomers = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerWithFilter(selectedCart.getArticle());
            createCustomerList();

            getStockDetails();
        } else {

            postOnlineCustomerOnHoldWithArticle(selectedCart.getArticle());
        }

    }

    /**
     * Starts a BackgroundTask for the article; its processFinish callback fills the tables through
     * addRow, and a 15-second timer cancels the task if it is still running.
     */
    @SuppressLint("NewApi")
    public void getStockDetails() {

        shadowView.setVisibility(View.VISIBLE);

        Utils.toast(context, "Loading stock details...Please wait");

        // A null stock list is treated as no response and keeps the dialog open; an empty list
        // shows a "Stock not available" alert and dismisses the dialog.
        final BackgroundTask asyncTask = new BackgroundTask(new AsyncResponse() {
            @Override
            public void processFinish(ArrayList<StockDetails> stockList) {

                shadowView.setVisibility(View.GONE);
                lvCustomers.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (stockList != null) {
                    if (stockList.size() > 0) {

                        rlMain.setVisibility(View.VISIBLE);
                        // The literal "online" is passed regardless of this dialog's type, so
                        // addRow fills the UOM, total quantity, QIS and site-name tag of every
                        // row.
                        addRow(context, stockList, selectedCart.getArticle(), "online");

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Stock");
                        builder.setMessage("Stock not available");
                        builder.setNegativeButton("OK", null);
                        builder.show();

                        dismiss();
                    }
                } else {
                    Toast.makeText(context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void processHoldFinish(ArrayList<Holding> holdingOutput) {

            }
        }, selectedCart.getArticle(),context);



        // From API 11 on the task runs on the thread pool rather than the default serial executor,
        // so it does not wait behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
        // The Handler is created on the calling thread; getStockDetails is reached from onCreate
        // or from a Retrofit callback, both of which run on the main thread on Android.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancellation happens only if the task is still RUNNING after 15000 ms; a
                // finished task is left untouched.
                if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED && !asyncTask.isCancelled()) {
                        asyncTask.cancel(true);
                        Toast.makeText(context, "connection lost,try again now!!", Toast.LENGTH_LONG).show();

                    }
                }

            }
        }, 15000);
    }

    private void initViews() {

        lvCustomers = findViewById(R.id.lvCustomers);
        // These preferences supply the user_id sent as executive_id in the online request.
        prefs = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        ivClose = findViewById(R.id.ivClose);
        shadowView = findViewById(R.id.shadowView);
        Tb = findViewById(R.id.table);
        Tb2 = findViewById(R.id.tableOMAN);
        spin_batch = findViewById(R.id.spin_batch);
        linear_uae_stock = findViewById(R.id.linear_uae_stock);
        linear_main_stock = findViewById(R.id.linear_main_stock);
        tvStockLocation1 = findViewById(R.id.tvStockLocation1);
        tvStockLocation2 = findViewById(R.id.tvStockLocation2);
        linear_batch = findViewById(R.id.linear_batch);
        back_batch = findViewById(R.id.back_batch);
        rgroupCountry = findViewById(R.id.rgroupCountry);
        rlMain = findViewById(R.id.rlMain);

        // Only the close icon gets a listener here; the list rows get theirs from the adapter.
        ivClose.setOnClickListener(this);

    }

    /**
     * Posts executive_id (empty string when no user_id is stored), company code and article. The
     * progress dialog is dismissed on both response and failure. Only a successful response whose
     * status is true builds the list and starts the stock lookup; otherwise the server or error
     * message is toasted and the list stays empty.
     */
    private void postOnlineCustomerOnHoldWithArticle(String article) {
        Map<String, String> params = new HashMap<>();
        params.put("executive_id", prefs.getString("user_id", ""));
        params.put("company", globalVariable.getCompany_code() + "");
        params.put("article",  article);
        ProgressDialog dialog_server = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Please wait...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();
        ApiClient.getClient2(context).create(ApiInterface.class).postOnHoldCustomerWithArticle(params).enqueue(new Callback<OnHoldCustomerWithArticleResponse>() {
            @Override
            public void onResponse(Call<OnHoldCustomerWithArticleResponse> call, Response<OnHoldCustomerWithArticleResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful())
                {
                    if (response.body().getStatus())
                    {

                        onHoldCustomers = response.body().getData();
                        createCustomerList();
                        getStockDetails();
                    }
                    else
                    {
                        Utils.toast(context, response.body().getMessage());
                    }

                }
                else
                {
                    Utils.toast(context, response.message());
                }
            }

            @Override
            public void onFailure(Call<OnHoldCustomerWithArticleResponse> call, Throwable t) {
                dialog_server.dismiss();
                Utils.toast(context, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds two parallel lists from onHoldCustomers and binds them to a new adapter in
     * single-choice mode.
     */
    private void createCustomerList() {
        ArrayList<String> customers = new ArrayList<>();
        ArrayList<String> qtys = new ArrayList<>();

        for (Datum customer : onHoldCustomers) {
            // Labels are "name-id"; the Add button later splits on "-" and keeps the last piece as
            // the customer id, so a name may contain hyphens but the id may not. Example:
            // "Shop-A-1001" gives id "1001".
            customers.add(customer.getCustomerName() + "-" + customer.getCustomerId());
            // The held quantity is shown pre-filled in the row's quantity field, where the user
            // may edit it before adding.
            qtys.add(customer.getQuantity());
        }
        adapter = new OnHoldCustomerSelectionListAdapter(context, customers, qtys);
        lvCustomers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvCustomers.setAdapter(adapter);


    }

    /**
     * Rebuilds both stock tables and all batch, quantity and country lists from scratch on each
     * call, and resets the totals, so repeated results never accumulate. Every cell shares
     * lparams_flag, which gives each of the six cells of a row an equal weight.
     */
    private void addRow(final Context context, ArrayList<StockDetails> stockDetails, String article, String type) {

        totalUAEStock = 0;
        totalMainStock = 0;

        if (stockDetails != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            Tb.removeAllViews();
            Tb2.removeAllViews();
            TableRow.LayoutParams lparams_flag = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);

            // The "UAE" pass runs only when the multiple-stock flag is 1, and takes rows whose
            // site code differs from the app's site.
            if (globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < stockDetails.size(); i++) {

                    if (!stockDetails.get(i).getSiteCode().equals(globalVariable.getSite())) {

                        if (!stockAvailableCountry.contains("UAE")) {
                            stockAvailableCountry.add("UAE");
                        }
                        TableRow tr = new TableRow(context);
                        tr.setBackgroundColor(Color.WHITE);
                        tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The tag carries the site name, which the row's click listener shows as a
                        // centred toast.
                        tr.setTag(type.equals("online") ? stockDetails.get(i).getSiteName() : "Site Name not available");
                        TextView txt_location = new TextView(context);
                        txt_location.setText(stockDetails.get(i).getLocation());
                        txt_location.setTextAppearance(context, R.style.sTiny);
                        txt_location.setTextColor(Color.BLACK);
                        txt_location.setPadding(0, 5, 0, 5);
                        txt_location.setGravity(Gravity.CENTER);
                        txt_location.setLayoutParams(lparams_flag);
                        tr.addView(txt_location);
                        TextView txt_batch = new TextView(context);
                        // A batch of "0" is shown as a blank cell but is still added to the batch
                        // list, where it later signals that no batch choice is needed.
                        if (!stockDetails.get(i).getBatch().equals("0"))
                            txt_batch.setText(stockDetails.get(i).getBatch());

                        txt_batch.setTextAppearance(context, R.style.sTiny);
                        txt_batch.setTextColor(Color.BLACK);
                        txt_batch.setPadding(0, 5, 0, 5);
                        txt_batch.setGravity(Gravity.CENTER);
                        txt_batch.setLayoutParams(lparams_flag);
                        tr.addView(txt_batch);

                        TextView txt_uom = new TextView(context);
                        if (type.equals("online"))
                            txt_uom.setText(stockDetails.get(i).getUom());

                        txt_uom.setTextAppearance(context, R.style.sTiny);
                        txt_uom.setTextColor(Color.BLACK);
                        txt_uom.setPadding(0, 5, 0, 5);
                        txt_uom.setGravity(Gravity.CENTER);
                        txt_uom.setLayoutParams(lparams_flag);
                        tr.addView(txt_uom);

                        TextView txt_atp = new TextView(context);
                        // Only the part before the first "." is kept, so "12.000" shows as "12";
                        // the same integer part feeds the quantity list and the total.
                        txt_atp.setText(stockDetails.get(i).getAtp().split("\\.")[0]);
                        txt_atp.setTextAppearance(context, R.style.sTiny);
                        txt_atp.setTextColor(Color.BLACK);
                        txt_atp.setPadding(0, 5, 0, 5);
                        txt_atp.setGravity(Gravity.CENTER);
                        txt_atp.setLayoutParams(lparams_flag);
                        tr.addView(txt_atp);

                        TextView txt_qty = new TextView(context);
                        if (type.equals("online"))
                            txt_qty.setText(stockDetails.get(i).getTotalQty().split("\\.")[0]);

                        txt_qty.setTextAppearance(context, R.style.sTiny);
                        txt_qty.setTextColor(Color.BLACK);
                        txt_qty.setPadding(0, 5, 0, 5);
                        txt_qty.setGravity(Gravity.CENTER);
                        txt_qty.setLayoutParams(lparams_flag);
                        tr.addView(txt_qty);

                        TextView txt_qis = new TextView(context);
                        if (type.equals("online"))
                            txt_qis.setText(stockDetails.get(i).getQIS());

                        txt_qis.setTextAppearance(context, R.style.sTiny);
                        txt_qis.setTextColor(Color.BLACK);
                        txt_qis.setPadding(0, 5, 0, 5);
                        txt_qis.setGravity(Gravity.CENTER);
                        txt_qis.setLayoutParams(lparams_flag);
                        tr.addView(txt_qis);

                        Tb.addView(tr);

                        batchUAE.add(stockDetails.get(i).getBatch());
                        quantityUAE.add(stockDetails.get(i).getAtp().split("\\.")[0]);
                        // parseInt requires the integer part of ATP to be a plain integer such as
                        // "12" or "-3"; any other text throws NumberFormatException.
                        totalUAEStock += Integer.parseInt(stockDetails.get(i).getAtp().split("\\.")[0]);

                        tr.setOnClickListener(v ->
                        {
                            Toast toast = Toast.makeText(context, tr.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });

                    }
                }
            }

            // The "UAE" section is shown only when at least one foreign row was found.
            if (batchUAE.size() <= 0) {
                linear_uae_stock.setVisibility(View.GONE);
            } else {
                linear_uae_stock.setVisibility(View.VISIBLE);
            }

            // With the multiple-stock flag at 0, every row goes into the second table regardless
            // of site code, and the second location label is hidden.
            boolean isSiteOman = false;
            if (globalVariable.getOman_multiple_stock() == 0) {
                tvStockLocation2.setVisibility(View.GONE);
                isSiteOman = true;
            }

            for (int i = 0; i < stockDetails.size(); i++) {
                if (stockDetails.get(i).getSiteCode().equals(globalVariable.getSite()) ||
                        isSiteOman) {
                    if (!stockAvailableCountry.contains("OMAN")) {
                        stockAvailableCountry.add("OMAN");
                    }
                    TableRow tr = new TableRow(context);
                    tr.setBackgroundColor(Color.WHITE);
                    tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tr.setTag(type.equals("online") ? stockDetails.get(i).getSiteName() : "Site Name not available");

                    TextView txt_location = new TextView(context);
                    txt_location.setText(stockDetails.get(i).getLocation());
                    txt_location.setTextAppearance(context, R.style.sTiny);
                    txt_location.setTextColor(Color.BLACK);
                    txt_location.setPadding(0, 5, 0, 5);
                    txt_location.setGravity(Gravity.CENTER);
                    txt_location.setLayoutParams(lparams_flag);
                    tr.addView(txt_location);

                    TextView txt_batch = new TextView(context);
                    if (!stockDetails.get(i).getBatch().equals("0"))
                        txt_batch.setText(stockDetails.get(i).getBatch());

                    txt_batch.setTextAppearance(context, R.style.sTiny);
                    txt_batch.setTextColor(Color.BLACK);
                    txt_batch.setPadding(0, 5, 0, 5);
                    txt_batch.setGravity(Gravity.CENTER);
                    txt_batch.setLayoutParams(lparams_flag);
                    tr.addView(txt_batch);

                    TextView txt_uom = new TextView(context);
                    if (type.equals("online"))
                        txt_uom.setText(stockDetails.get(i).getUom());

                    txt_uom.setTextAppearance(context, R.style.sTiny);
                    txt_uom.setTextColor(Color.BLACK);
                    txt_uom.setPadding(0, 5, 0, 5);
                    txt_uom.setGravity(Gravity.CENTER);
                    txt_uom.setLayoutParams(lparams_flag);
                    tr.addView(txt_uom);

                    TextView txt_atp = new TextView(context);
                    txt_atp.setText(stockDetails.get(i).getAtp().split("\\.")[0]);
                    txt_atp.setTextAppearance(context, R.style.sTiny);
                    txt_atp.setTextColor(Color.BLACK);
                    txt_atp.setPadding(0, 5, 0, 5);
                    txt_atp.setGravity(Gravity.CENTER);
                    txt_atp.setLayoutParams(lparams_flag);
                    tr.addView(txt_atp);

                    TextView txt_qty = new TextView(context);
                    if (type.equals("online"))
                        txt_qty.setText(stockDetails.get(i).getTotalQty().split("\\.")[0]);
                    txt_qty.setTextAppearance(context, R.style.sTiny);
                    txt_qty.setTextColor(Color.BLACK);
                    txt_qty.setPadding(0, 5, 0, 5);
                    txt_qty.setGravity(Gravity.CENTER);
                    txt_qty.setLayoutParams(lparams_flag);
                    tr.addView(txt_qty);

                    TextView txt_qis = new TextView(context);
                    if (type.equals("online"))
                        txt_qis.setText(stockDetails.get(i).getQIS());
                    txt_qis.setTextAppearance(context, R.style.sTiny);
                    txt_qis.setTextColor(Color.BLACK);
                    txt_qis.setPadding(0, 5, 0, 5);
                    txt_qis.setGravity(Gravity.CENTER);
                    txt_qis.setLayoutParams(lparams_flag);
                    tr.addView(txt_qis);

                    Tb2.addView(tr);

                    // With the flag at 0, only rows at the default location feed batchMain and
                    // quantityMain, while totalMainStock still sums every row in the table.
                    // Example: ATP 5 at the default location and 7 elsewhere gives one batch with
                    // quantity "5" and totalMainStock 12.
                    if (globalVariable.getOman_multiple_stock() == 0) {
                        if (stockDetails.get(i).getLocation().equals(globalVariable.getDefault_location())) {

                            batchMain.add(stockDetails.get(i).getBatch());
                            quantityMain.add(stockDetails.get(i).getAtp().split("\\.")[0]);

                        }
                    } else {

                        batchMain.add(stockDetails.get(i).getBatch());
                        quantityMain.add(stockDetails.get(i).getAtp().split("\\.")[0]);

                    }

                    totalMainStock += Integer.parseInt(stockDetails.get(i).getAtp().split("\\.")[0]);

                    tr.setOnClickListener(v ->
                    {
                        Toast toast = Toast.makeText(context, tr.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });

                }
            }

            // Visibility is decided by the table's row count; in the flag-1 pass, and here too,
            // each row also adds one batch, so empty table means no rows.
            if (Tb2.getChildCount() <= 0) {
                linear_main_stock.setVisibility(View.GONE);
            } else {
                linear_main_stock.setVisibility(View.VISIBLE);
            }

            // With the flag at 0 the radio group is hidden but still filled and checked below,
            // because addToCart reads the checked button to choose a batch list.
            if (globalVariable.getOman_multiple_stock() == 0) {
                rgroupCountry.setVisibility(View.INVISIBLE);
            } else {
                rgroupCountry.setVisibility(View.VISIBLE);
            }

            // Old buttons and the old selection are removed so that a repeated result does not
            // leave duplicate country buttons.
            rgroupCountry.removeAllViews();
            rgroupCountry.clearCheck();

            // With no batches in either list, no buttons are created and the spinner area is
            // hidden; addToCart's empty-list check then rejects every addition.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                linear_batch.setVisibility(View.INVISIBLE);
            } else {
                for (int n = 0; n < stockAvailableCountry.size(); n++) {
                    AppCompatRadioButton rb = new AppCompatRadioButton(context);
                    // Explicit ids let getCheckedRadioButtonId and findViewById locate the button
                    // later. Example: ["UAE", "OMAN"] gives ids 2 and 3.
                    rb.setId(n + 2);
                    rb.setText(stockAvailableCountry.get(n));
                    rb.setPadding(5, 0, 5, 0);
                    rb.setTextColor(ContextCompat.getColorStateList(context, R.color.black));

                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled},
                    };

                    int[] colors = new int[]{
                            context.getResources().getColor(R.color.colorPrimary),
                    };
                    // Button tinting needs API 21, so older devices keep the default radio button
                    // colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ColorStateList colorStateList = new ColorStateList(states, colors);
                        rb.setButtonTintList(colorStateList);//set the color tint list
                    }
                    rgroupCountry.addView(rb);
                }
                // On a new selection, the matching batch list fills the spinner; when its first
                // batch is "0" the spinner is hidden instead and addToCart uses index 0.
                rgroupCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        for (int i = 0; i < group.getChildCount(); i++) {
                            RadioButton btn = (RadioButton) group.getChildAt(i);
                            if (btn.getId() == checkedId) {
                                if (btn.getText().toString().equals("UAE")) {
                                    if (batchUAE.get(0).equals("0")) {
                                        linear_batch.setVisibility(View.INVISIBLE);
                                    } else {
                                        linear_batch.setVisibility(View.VISIBLE);
                                        ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                        spin_batch.setAdapter(aa);

                                    }

                                } else {
                                    if (batchMain.get(0).equals("0")) {
                                        linear_batch.setVisibility(View.INVISIBLE);
                                    } else {
                                        linear_batch.setVisibility(View.VISIBLE);
                                        ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                        spin_batch.setAdapter(aa);
                                    }
                                }
                                break;
                            }
                        }
                    }
                });
                ((RadioButton) rgroupCountry.getChildAt(rgroupCountry.getChildCount() - 1)).setChecked(true);
            }
        }

    }

    /**
     * Called from a row's Add button with the quantity typed in the row, the customer id parsed
     * from the label, the row position and the adapter's own lists, so removing a row edits the
     * lists the adapter shows. The customer and cart total are loaded first because every later
     * check reads them.
     */
    public void addToCart(String qty, String customer_id, int position, ArrayList<String> customers, ArrayList<String> qtys) {
        setCustomerDetailsAndCartTotal(customer_id);
        // The lists are null until a stock result has arrived, so this also rejects additions made
        // before the lookup finishes.
        if (batchUAE == null || batchMain == null || (batchUAE.size() <= 0 && batchMain.size() <= 0)) {
            Toast.makeText(context, "Stock not available !", Toast.LENGTH_LONG).show();
        } else {
            int
                    selectedId = rgroupCountry.getCheckedRadioButtonId();
            String
                    batch;
            int
                    stock;
            // Relies on a checked radio button, which addRow sets whenever any batch exists.
            RadioButton radioButton = rgroupCountry.findViewById(selectedId);
            if (radioButton.getText().toString().equals("UAE")) {
                int
                        selectedBatchUAE = 0;
                // The spinner position is read only when batches are real; a "0" batch means index
                // 0.
                if (!batchUAE.get(0).equals("0")) {
                    selectedBatchUAE = spin_batch.getSelectedItemPosition();
                }
                // For "UAE" the limit that qty is checked against ends up as totalUAEStock, the
                // sum over all foreign rows, not the selected batch's quantity.
                batch = batchUAE.get(selectedBatchUAE);
                stock = Integer.valueOf(quantityUAE.get(selectedBatchUAE));
                stock = totalUAEStock;
            } else {
                int
                        selectedBatchMain = 0;
                if (!batchMain.get(0).equals("0")) {
                    selectedBatchMain = spin_batch.getSelectedItemPosition();
                }
                batch = batchMain.get(selectedBatchMain);
                // Under flag 0 the limit is the chosen batch's quantity at the default location;
                // under flag 1 it is replaced by totalMainStock, the sum over the whole second
                // table.
                stock = Integer.valueOf(quantityMain.get(selectedBatchMain));
                if (globalVariable.getOman_multiple_stock() == 1) {
                    stock = totalMainStock;
                }
            }
            // Only "0" and "" are screened here; the Integer.valueOf calls below expect qty to be
            // a decimal integer string.
            if (qty.equals("0") || qty.equals("")) {
                Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
            } else if (Integer.valueOf(qty) > stock) {

                String veOldPrice = SplashScreenActivity.dbHelper.SelectArticleoldprice1(selectedCart.getArticle(), selectedCustomer.getId());

                if (!veOldPrice.equals("0;0")) {

                    String CartVeOldPrice = veOldPrice.split(";")[1];
                    String finalprice = veOldPrice.split(";")[0];
                }
                Toast.makeText(context, "Stock not available !", Toast.LENGTH_LONG).show();
            } else if (SplashScreenActivity.dbHelper.getCartProductExist(selectedCart.getArticle(), selectedCustomer.getId(), batch, selectedCart.getSalType()) > 0) {
                Toast.makeText(context, "Item Already Exist", Toast.LENGTH_SHORT).show();
            } else {
                int quantityEntered = Integer.valueOf(qty);
                String price = null;
                // The sell price is a "|"-separated list of tiers, each "minQty^price", with
                // commas removed from the price. With one tier its price is used. Otherwise every
                // tier whose minimum is at most the entered quantity overwrites price, so the last
                // such tier wins. Example: "1^10|12^9" with qty 15 gives "9", with qty 5 gives
                // "10".
                if (selectedCart.getSellPrice().split("\\|").length == 1) {
                    price = selectedCart.getSellPrice().split("\\^")[1].replace(",", "").trim();

                } else {
                    for (String split : selectedCart.getSellPrice().split("\\|")) {
                        if (Integer.valueOf(split.split("\\^")[0].trim()) <= quantityEntered)
                            price = split.split("\\^")[1].replace(",", "").trim();
                    }
                }
                // "NA" means no order limit; otherwise the cart total plus qty times price must
                // not exceed the remaining order value. Example: remaining 100, cart 60, qty 4 at
                // 10 gives 100 and passes; qty 5 gives 110 and opens the warning.
                if (selectedCustomer.getRemainingOrderValue().equals("NA")
                        || currentCartTotal + (Integer.valueOf(qty) * Float.valueOf(price))
                        <= Float.valueOf(selectedCustomer.getRemainingOrderValue())) {

                    // Quantities already added from this batch in this dialog are subtracted from
                    // the limit. Example: limit 10, 6 already added for batch B1, request 5: 10 -
                    // 6 = 4 is less than 5, so it is rejected with "Current B1 Stock= 4".
                    if (previousAddedBatchAndQty.containsKey(batch) &&
                            (stock - previousAddedBatchAndQty.get(batch)) < Integer.parseInt(qty)) {
                        Toast.makeText(context, "Batch stock is less.Please try again.\nCurrent " + batch + " Stock= " + (stock - previousAddedBatchAndQty.get(batch)), Toast.LENGTH_SHORT).show();
                    } else {

                        // The running count is updated before the cart insert, so it grows even if
                        // the later hold removal fails.
                        if (previousAddedBatchAndQty.containsKey(batch)) {
                            previousAddedBatchAndQty.put(batch, previousAddedBatchAndQty.get(batch) + Integer.parseInt(qty));
                        } else {
                            previousAddedBatchAndQty.put(batch, Integer.parseInt(qty));

                        }

                        if (selectedCustomer.getRemainingOrderValue().equals("NA")) {
                            Toast.makeText(context, "Added to the cart", Toast.LENGTH_SHORT).show();
                        } else {
                            // The shown balance is the remaining order value minus the cart total
                            // including this addition.
                            float balance = (Float.valueOf(selectedCustomer.getRemainingOrderValue()) - (currentCartTotal + Integer.valueOf(qty) * Float.valueOf(price)));
                            Toast.makeText(context, "Added to the cart. \n Balance : " + balance + " left", Toast.LENGTH_SHORT).show();
                        }

                        // Most fields come from the source cart line; the customer, quantity and
                        // chosen batch come from this call.
                        Cart cart = new Cart(
                                selectedCustomer.getId(),
                                selectedCustomer.getName(),
                                selectedCart.getArticle(),
                                selectedCart.getArticleDiscription(),
                                selectedCart.getUOM(),
                                selectedCart.getSalType(),
                                selectedCart.getPrice(),
                                qty,
                                batch,
                                selectedCart.getSellPrice(),
                                "0",
                                "",
                                selectedCart.getFoc_identification(),
                                selectedCart.getMc(),
                                selectedCart.getMc_selection(),
                                "",
                                selectedCart.getBarcode(),
                                selectedCart.getParent_article(),
                                ""
                        );

                        // The cart row is inserted before the hold is removed, in both paths, so
                        // in the online path a failed delete request leaves the cart row in place
                        // and the customer still listed.
                        SplashScreenActivity.dbHelper.insertCart(cart);

                        // Offline: the hold is deleted locally and the row is removed at once. A
                        // new adapter is bound to the shortened lists, the dialog closes when no
                        // customers remain, and the activity refreshes its product list.
                        if (type.equals("offline")) {
                            SplashScreenActivity.dbHelper.DeleteOnHolditem(selectedCart.getArticle(), selectedCustomer.getId());

                            customers.remove(position);
                            qtys.remove(position);

                            adapter = new OnHoldCustomerSelectionListAdapter(context, customers, qtys);
                            lvCustomers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                            lvCustomers.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            if (adapter.getCount() == 0) {
                                this.dismiss();
                            }
                            ((OnHoldCustomerActivity) context).refreshProducts();
                        } else {
                            postDeleteOnHold(cart, position, customers, qtys);
                        }


                    }
                } else {
                    // Over the limit, nothing is added; the warning shows the remaining order
                    // value, the current cart total and their difference, e.g. 100 - 60 = 40.
                    new MaterialDialog.Builder(context)
                            .backgroundColor(Color.parseColor("#ffffff"))
                            .titleColor(Color.parseColor("#900C3F"))
                            .contentColor(Color.parseColor("#000000"))
                            .title("Warning!")
                            .content("You have reached the limit \n Remaining order value : " + selectedCustomer.getRemainingOrderValue() + "\n" + "Total cart value : " + currentCartTotal + "\n You can order only " + (Float.valueOf(selectedCustomer.getRemainingOrderValue()) - (currentCartTotal)))
                            .negativeText("CANCEL")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();

                }
            }
        }
    }

    /**
     * Asks the server to remove the customer's hold on the article. Only a successful response
     * with status true removes the row at position, rebinds the adapter, closes the dialog when
     * the list is empty and refreshes the activity; other outcomes only toast a message.
     */
    private void postDeleteOnHold(Cart cart, int position, ArrayList<String> customers, ArrayList<String> qtys) {
        Map<String, String> params = new HashMap<>();
        params.put("article", cart.getArticle());
        params.put("company_id", globalVariable.getCompany_code() + "");
        params.put("customer_id", selectedCustomer.getId());
        ProgressDialog dialog_server = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Removing Product from On Hold");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();
        ApiClient.getClient2(context).create(ApiInterface.class).postDeleteOnHold(params).enqueue(new Callback<CustomerOrderResponse>() {
            @Override
            public void onResponse(Call<CustomerOrderResponse> call, Response<CustomerOrderResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful())
                {
                    if (response.body().isStatus())
                    {
                        Utils.toast(context, "Successfully Removed from on Hold");

                        // position is the row index captured when the Add button was bound, and
                        // the lists are the adapter's own, so the row the user tapped is the one
                        // removed.
                        customers.remove(position);
                        qtys.remove(position);

                        adapter = new OnHoldCustomerSelectionListAdapter(context, customers, qtys);
                        lvCustomers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        lvCustomers.setAdapter(adapter);

                        if (adapter.getCount() == 0) {
                            dismiss();
                        }
                        ((OnHoldCustomerActivity) context).refreshProducts();
                    }
                    else
                    {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CustomerOrderResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(context ,t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the customer record and that customer's current cart value; addToCart calls this
     * before every check that reads them.
     */
    private void setCustomerDetailsAndCartTotal(String customerId) {
        selectedCustomer = SplashScreenActivity.dbHelper.selectCustomer(customerId);
        currentCartTotal = SplashScreenActivity.dbHelper.getCustomerCartPrice(customerId);
    }

    /**
     * Only the close icon is registered with this listener, so other ids fall through without
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    /**
     * Inner adapter whose backing list is the customer labels; qtys is a parallel list read by
     * position. Because it is an inner class, its Add button can call the dialog's addToCart
     * directly.
     */
    public class OnHoldCustomerSelectionListAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final ArrayList<String> customers;
        private final ArrayList<String> qtys;


        public OnHoldCustomerSelectionListAdapter(Context context, ArrayList<String> customers, ArrayList<String> qtys) {
            super(context, R.layout.on_hold_customer_selection_single, customers);
            this.context = context;
            this.customers = customers;
            this.qtys = qtys;
        }

        @SuppressLint({"SetTextI18n", "ViewHolder"})
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // The inflater comes from the context cast to OnHoldCustomerActivity, which is one
            // reason the dialog must be shown from that activity.
            LayoutInflater inflater = ((OnHoldCustomerActivity) context).getLayoutInflater();
            View rowView;

            // A fresh row is inflated on every call and the recycled view is ignored, so each row
            // gets its own fields and listener bound to its position.
            rowView = inflater.inflate(R.layout.on_hold_customer_selection_single, null, true);

            final TextView tvCustomer = rowView.findViewById(R.id.tvCustomerName);
            final TextView tvAdd = rowView.findViewById(R.id.tvAdd);
            final EditText etQty = rowView.findViewById(R.id.etQty);

            tvCustomer.setText(customers.get(position));
            etQty.setText(qtys.get(position));
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is the last "-"-separated piece of the label built in
                    // createCustomerList.
                    String[] split = tvCustomer.getText().toString().split("-");
                    // The quantity is read from the field when the button is pressed, so edits the
                    // user made to the pre-filled held quantity are used.
                    addToCart(etQty.getText().toString(), split[split.length - 1], position, customers, qtys);
                }
            });
            return rowView;

        }
    }
}
