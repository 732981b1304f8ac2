/*
 * Shows a product's stock by location and batch together with its normal FOC tiers, which are read
 * from the local database. Live stock is requested through BackgroundTask when a network is up.
 * With no network, or when the task hands back null, rows are built from batch strings stored on
 * the product instead. Every path ends in addRow, which fills the two stock tables, the public
 * static batch and quantity lists and totals, and the country radio buttons that feed the batch
 * spinner. A 15-second timer cancels a task that is still running and leaves the screen. Both exit
 * paths null the static fields, because they are static and would otherwise outlive the activity.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.NormalFoc;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.adapter.NormalFocAdapter;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class NormalFocActivity extends Activity {

    MyApp globalVariable;
    TableLayout Tb,Tb2;
    NormalFoc normalfoc;
    /**
     * Parallel arrays split from comma lists on the chosen FOC level; they are handed together to
     * NormalFocAdapter, so entry i of each array belongs to the same tier.
     */
    String[]  min_quantity,foc_quantity,foc_item;
    /**
     * Country labels in the order they are first found. UAE is always added before OMAN, and
     * addRow creates one radio button per entry.
     */
    ArrayList<String>stockAvailableCountry;
    /**
     * batchUAE and quantityUAE run in parallel, one entry per row whose site code differs from the
     * app's site. They are only filled when the multiple-stock flag is 1.
     */
    public static ArrayList<String>batchUAE;
    public static ArrayList<String>quantityUAE;
    /**
     * batchMain and quantityMain hold batch and integer ATP values for the second table. With the
     * multiple-stock flag at 0, only rows at the default location are added to them.
     */
    public static ArrayList<String>batchMain;
    public static ArrayList<String>quantityMain;
    /**
     * Sums of the integer part of ATP for each table. addRow resets both to 0 on every call,
     * including when it is given null.
     */
    public static int totalUAEStock ,totalMainStock;
    /**
     * This is static and is nulled on exit, which is why the spinner is null-checked before use
     * inside the radio listener.
     */
    public static Spinner spin_batch;
    LinearLayout shadowView ,linear_batch,linear_uae_stock, linear_main_stock;
    public static RadioGroup rgroupCountry;
    TextView tvStockLocation1,tvStockLocation2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_foc);
        // Any exception during setup is caught here and shown in a dialog; the screen stays open
        // in whatever state it had reached.
        try{
            globalVariable  = (MyApp) getApplicationContext();
            RecyclerView rv         = (RecyclerView) findViewById(R.id.rv);
            ImageView backButton    = (ImageView) findViewById(R.id.backbutton);

            Tb                  = (TableLayout) findViewById(R.id.table);
            spin_batch          = (Spinner) findViewById(R.id.spin_batch);
            shadowView          = (LinearLayout) findViewById(R.id.shadowView);
            linear_batch        = (LinearLayout) findViewById(R.id.linear_batch);

            Tb2                 = (TableLayout) findViewById(R.id.tableOMAN);
            tvStockLocation1    = (TextView) findViewById(R.id.tvStockLocation1);
            tvStockLocation2    = (TextView) findViewById(R.id.tvStockLocation2);
            rgroupCountry       = (RadioGroup)findViewById(R.id.rgroupCountry);
            linear_uae_stock    = (LinearLayout) findViewById(R.id.linear_uae_stock);
            linear_main_stock   = (LinearLayout) findViewById(R.id.linear_main_stock);
            // The overlay stays up until addRow finishes, the task returns null, or the timeout
            // fires.
            shadowView.setVisibility(View.VISIBLE);

            if (!isConnectingToInternet()) {
                Toast.makeText(getApplicationContext(), "Showing offline Stock", Toast.LENGTH_LONG).show();
                // Offline rows carry the app's own site code, so addRow places all of them in the
                // second table.
                ArrayList<StockDetails> st_Other_factory = offline_ArticleGroup(CustomerActivity.Foc_product);

                addRow(st_Other_factory,"offline");
            }
            else {
                BackgroundTask backgroundTask = new BackgroundTask(new AsyncResponse() {
                    @Override
                    public void processFinish(ArrayList<StockDetails> st_Other_factory) {
                        // receives the stock list from the async task's onPostExecute
                        if (st_Other_factory != null) {
                            // Non-null means live data. Online mode fills the UOM, total and QIS
                            // columns and tags each row with its site name.
                            addRow(st_Other_factory,"online");
                        } else {
                            // Null is the failure signal. The overlay is hidden and the stored
                            // product batches are shown in offline mode, so the tables still fill.
                            shadowView.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                            ArrayList<StockDetails> st_Other_factory_offline = offline_ArticleGroup(CustomerActivity.Foc_product);
                            addRow(st_Other_factory_offline,"offline");
                            Toast.makeText(getApplicationContext(), "Showing offline Stock", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void processHoldFinish(ArrayList<Holding> hold) {

                    }

                }, CustomerActivity.Foc_product.getArticle(), this);

                // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting in
                // AsyncTask's default serial queue behind other tasks.
                backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // The Handler is created on the main thread, so the delayed check and the UI calls
                // inside it run there.
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // After 15000 ms, this acts only if the task is still RUNNING. If it has
                    // already delivered its result, the screen is left alone.
                    if (backgroundTask.getStatus() == AsyncTask.Status.RUNNING && backgroundTask.getStatus() != AsyncTask.Status.FINISHED && !backgroundTask.isCancelled()) {
                        backgroundTask.cancel(true);
                        shadowView.setVisibility(View.GONE);

                        Toast.makeText(this, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                        // Goes through onBackPressed so the static fields are cleared before the
                        // activity closes.
                        onBackPressed();
                    }
                }, 15000);
            }

                // Runs right after the stock request is started, without waiting for its result.
                normalfoc = SplashScreenActivity.dbHelper.selectNormalFoc(CustomerActivity.Foc_product.getArticle());
                if (normalfoc!=null) {
                    //check in customer first then customer Group then Selected Pricelist Normal Foc
                    if (!normalfoc.getCustomer_min_qty().equals("0")) {
                        // A customer min quantity other than "0" selects the customer level. For
                        // example, "10,20" splits into {"10","20"}, and the FOC and item lists
                        // split the same way into arrays of matching positions.
                        min_quantity = normalfoc.getCustomer_min_qty().split(",");
                        foc_quantity = normalfoc.getCustomer_foc().split(",");
                        foc_item = normalfoc.getCustomer_foc_item().split(",");
                    } else if (!normalfoc.getCustomer_group().equals("0")){
                        min_quantity = normalfoc.getGroup_min_qty().split(",");
                        foc_quantity = normalfoc.getGroup_foc().split(",");
                        foc_item = normalfoc.getGroup_foc_item().split(",");
                    } else
                    {
                        // When neither the customer nor the group value applies, the tiers of the
                        // selected price list are used.
                        min_quantity = normalfoc.getPricelist_min_qty().split(",");
                        foc_quantity = normalfoc.getPricelist_foc().split(",");
                        foc_item = normalfoc.getPricelist_foc_item().split(",");
                    }

                    /* create an adapter for recyclerview */
                    NormalFocAdapter orderItemAdapter = new NormalFocAdapter(this, min_quantity, foc_quantity, foc_item);

                    // A fixed size lets the RecyclerView skip re-measuring itself when adapter
                    // contents change.
                    rv.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    rv.setLayoutManager(llm);
                    rv.setAdapter(orderItemAdapter);
                }
                else
                    Toast.makeText(NormalFocActivity.this, "Product not exist.", Toast.LENGTH_SHORT).show();

            // finish() does not pass through onBackPressed, so the same static fields are cleared
            // here as well.
            backButton.setOnClickListener(v -> {
                NormalFocActivity.batchUAE = null;
                NormalFocActivity.quantityUAE = null;
                NormalFocActivity.batchMain = null;
                NormalFocActivity.quantityMain = null;
                NormalFocActivity.spin_batch = null;

                NormalFocActivity.this.finish();
            });

            //swallow clicks on the loading overlay so the views below don't get them
            LinearLayout linearContain = (LinearLayout) findViewById(R.id.shadowView);
            linearContain.setOnClickListener(v -> {
            });
        } catch (Exception ex) {
            // The dialog only reports the message; the screen is not closed.
            AlertDialog.Builder builder = new AlertDialog.Builder(NormalFocActivity.this,R.style.myDialog);
            builder.setMessage("Error Message : " + ex.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            (dialog, id) -> dialog.dismiss());
            builder.show();
        }
    }
    @Override
    public void onBackPressed() {
        // These are nulled before super so this product's batches and spinner do not stay in
        // static fields once the screen closes.
        NormalFocActivity.batchUAE = null;
        NormalFocActivity.quantityUAE = null;
        NormalFocActivity.batchMain = null;
        NormalFocActivity.quantityMain = null;
        NormalFocActivity.spin_batch = null;

        NormalFocActivity.super.onBackPressed();
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network. The first one that reports connected
     * returns true; otherwise the result is false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager =                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo Wifi =  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((Wifi != null) && (Wifi.isConnected()))
            return true;
        NetworkInfo Mobile =  connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((Mobile != null) && (Mobile.isConnected()))
            return true;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null) && (activeNetwork.isConnected());
    }

    /**
     * Each comma entry of the batch string has two parts separated by "^", and it pairs with the
     * same-index entry of the batch quantity string. For example, "A^B,C^D" with "5,7" gives two
     * StockDetails: (A, B, "5", site) and (C, D, "7", site).
     */
    private ArrayList<StockDetails> offline_ArticleGroup(Products p) {
        String[] batch ,batch_qty;
        ArrayList<StockDetails> st_other_factory = new ArrayList<>();
        batch           =  p.getBatch().split(",");
        batch_qty       =  p.getBatch_qty().split(",");

        // The loop is bounded by the number of quantity entries, and each index is also used on
        // the batch array.
        for (int i = 0; i < batch_qty.length; i++) {
            // Pattern.quote is needed because split takes a regex, and a bare "^" would match the
            // start of input rather than the caret character.
            String[] temp = batch[i].split(Pattern.quote("^"));

            StockDetails stock = new StockDetails(temp[0], temp[1], batch_qty[i], globalVariable.getSite());
            st_other_factory.add(stock);
        }

        return st_other_factory;
    }

    /**
     * Rebuilds the whole stock view from scratch, so calling it again replaces the tables, lists
     * and radio buttons instead of appending. With null input, only the totals are reset and the
     * overlay hidden.
     */
    private void addRow(ArrayList<StockDetails> StockDetails, String mode){
        totalUAEStock = totalMainStock = 0;
        if (StockDetails!=null){
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            Tb.removeAllViews();
            Tb2.removeAllViews();
            // Width 0 with weight 16.5 makes the six cells of a row share its width equally. All
            // cells reuse this one params object.
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);

            // The first table is used only with the multiple-stock flag at 1, and it takes rows
            // from sites other than the app's own.
            if (globalVariable.getOman_multiple_stock()==1) {
                for (int i = 0; i < StockDetails.size(); i++) {
                    if (!StockDetails.get(i).getSiteCode().equals(globalVariable.getSite())) {
                        if (!stockAvailableCountry.contains("UAE"))
                            stockAvailableCountry.add("UAE");

                        TableRow trbody = new TableRow(this);
                        trbody.setBackgroundColor(Color.WHITE);
                        trbody.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The tag is shown as a toast when the row is tapped; offline rows have no
                        // site name, so fixed text is used.
                        trbody.setTag((mode.equals("online")) ? StockDetails.get(i).getSiteName() : "Site Name not available");

                        TextView txtview1 = new TextView(this);
                        txtview1.setText(StockDetails.get(i).getLocation());
                        txtview1.setTextAppearance(this, R.style.sTiny);
                        txtview1.setTextColor(Color.BLACK);
                        txtview1.setPadding(0, 5, 0, 5);
                        txtview1.setGravity(Gravity.CENTER);
                        txtview1.setLayoutParams(params);
                        trbody.addView(txtview1);

                        TextView txtview2 = new TextView(this);
                        // A batch of "0" is shown as an empty cell.
                        if (!StockDetails.get(i).getBatch().equals("0"))
                            txtview2.setText(StockDetails.get(i).getBatch());
                        txtview2.setTextAppearance(this, R.style.sTiny);
                        txtview2.setTextColor(Color.BLACK);
                        txtview2.setPadding(0, 5, 0, 5);
                        txtview2.setGravity(Gravity.CENTER);
                        txtview2.setLayoutParams(params);
                        trbody.addView(txtview2);

                        TextView txtview3 = new TextView(this);
                        // The UOM, total and QIS columns are left blank in offline mode.
                        if (mode.equals("online"))
                            txtview3.setText(StockDetails.get(i).getUom());
                        txtview3.setTextAppearance(this, R.style.sTiny);
                        txtview3.setTextColor(Color.BLACK);
                        txtview3.setPadding(0, 5, 0, 5);
                        txtview3.setGravity(Gravity.CENTER);
                        txtview3.setLayoutParams(params);
                        trbody.addView(txtview3);

                        TextView txtview4 = new TextView(this);
                        // Only the part before the decimal point is shown; for example, "12.000"
                        // becomes "12".
                        txtview4.setText(StockDetails.get(i).getAtp().split("\\.")[0]);
                        txtview4.setTextAppearance(this, R.style.sTiny);
                        txtview4.setTextColor(Color.BLACK);
                        txtview4.setPadding(0, 5, 0, 5);
                        txtview4.setGravity(Gravity.CENTER);
                        txtview4.setLayoutParams(params);
                        trbody.addView(txtview4);

                        TextView txtview5 = new TextView(this);
                        if (mode.equals("online"))
                            txtview5.setText(StockDetails.get(i).getTotalQty().split("\\.")[0]);
                        txtview5.setTextAppearance(this, R.style.sTiny);
                        txtview5.setTextColor(Color.BLACK);
                        txtview5.setPadding(0, 5, 0, 5);
                        txtview5.setGravity(Gravity.CENTER);
                        txtview5.setLayoutParams(params);
                        trbody.addView(txtview5);

                        TextView txtview6 = new TextView(this);
                        if (mode.equals("online"))
                            txtview6.setText(StockDetails.get(i).getQIS());
                        txtview6.setTextAppearance(this, R.style.sTiny);
                        txtview6.setTextColor(Color.BLACK);
                        txtview6.setPadding(0, 5, 0, 5);
                        txtview6.setGravity(Gravity.CENTER);
                        txtview6.setLayoutParams(params);
                        trbody.addView(txtview6);

                        Tb.addView(trbody);

                        batchUAE.add(StockDetails.get(i).getBatch());
                        quantityUAE.add(StockDetails.get(i).getAtp().split("\\.")[0]);
                        // Fractions are dropped, not rounded. For example, ATP values "12.000" and
                        // "3.500" add up to 12 + 3 = 15.
                        totalUAEStock += Integer.parseInt(StockDetails.get(i).getAtp().split("\\.")[0]);

                        // Each lambda captures its own trbody, so a tap shows the site of the row
                        // that was tapped.
                        trbody.setOnClickListener(view -> {
                            Toast toast = Toast.makeText(this, trbody.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }
            }

            // With the flag at 0, batchUAE stays empty here, so the UAE section is hidden.
            if (batchUAE.size() <= 0) {
                linear_uae_stock.setVisibility(View.GONE);
            } else {
                linear_uae_stock.setVisibility(View.VISIBLE);
            }

            // With the flag at 0, every row goes into the second table whatever its site code.
            boolean useDefaultOman = false;
            if (globalVariable.getOman_multiple_stock()==0){
                //only the default plant's stock is listed; hide the second location label
                useDefaultOman = true;
                tvStockLocation2.setVisibility(View.GONE);
            }

            for (int i = 0; i < StockDetails.size(); i++) {
                if (StockDetails.get(i).getSiteCode().equals(globalVariable.getSite()) || useDefaultOman) {
                    if (!stockAvailableCountry.contains("OMAN"))
                        stockAvailableCountry.add("OMAN");

                    TableRow trbody = new TableRow(this);
                    trbody.setBackgroundColor(Color.WHITE);
                    trbody.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    trbody.setTag((mode.equals("online")) ? StockDetails.get(i).getSiteName() : "Site Name not available");

                    TextView txtview1 = new TextView(this);
                    txtview1.setText(StockDetails.get(i).getLocation());
                    txtview1.setTextAppearance(this, R.style.sTiny);
                    txtview1.setTextColor(Color.BLACK);
                    txtview1.setPadding(0, 5, 0, 5);
                    txtview1.setGravity(Gravity.CENTER);
                    txtview1.setLayoutParams(params);
                    trbody.addView(txtview1);

                    TextView txtview2 = new TextView(this);
                    if (!StockDetails.get(i).getBatch().equals("0"))
                        txtview2.setText(StockDetails.get(i).getBatch());
                    txtview2.setTextAppearance(this, R.style.sTiny);
                    txtview2.setTextColor(Color.BLACK);
                    txtview2.setPadding(0, 5, 0, 5);
                    txtview2.setGravity(Gravity.CENTER);
                    txtview2.setLayoutParams(params);
                    trbody.addView(txtview2);

                    TextView txtview3 = new TextView(this);
                    if (mode.equals("online"))
                        txtview3.setText(StockDetails.get(i).getUom());
                    txtview3.setTextAppearance(this, R.style.sTiny);
                    txtview3.setTextColor(Color.BLACK);
                    txtview3.setPadding(0, 5, 0, 5);
                    txtview3.setGravity(Gravity.CENTER);
                    txtview3.setLayoutParams(params);
                    trbody.addView(txtview3);

                    TextView txtview4 = new TextView(this);
                    txtview4.setText(StockDetails.get(i).getAtp().split("\\.")[0]);
                    txtview4.setTextAppearance(this, R.style.sTiny);
                    txtview4.setTextColor(Color.BLACK);
                    txtview4.setPadding(0, 5, 0, 5);
                    txtview4.setGravity(Gravity.CENTER);
                    txtview4.setLayoutParams(params);
                    trbody.addView(txtview4);

                    TextView txtview5 = new TextView(this);
                    if (mode.equals("online"))
                        txtview5.setText(StockDetails.get(i).getTotalQty().split("\\.")[0]);
                    txtview5.setTextAppearance(this, R.style.sTiny);
                    txtview5.setTextColor(Color.BLACK);
                    txtview5.setPadding(0, 5, 0, 5);
                    txtview5.setGravity(Gravity.CENTER);
                    txtview5.setLayoutParams(params);
                    trbody.addView(txtview5);

                    TextView txtview6 = new TextView(this);
                    if (mode.equals("online"))
                        txtview6.setText(StockDetails.get(i).getQIS());
                    txtview6.setTextAppearance(this, R.style.sTiny);
                    txtview6.setTextColor(Color.BLACK);
                    txtview6.setPadding(0, 5, 0, 5);
                    txtview6.setGravity(Gravity.CENTER);
                    txtview6.setLayoutParams(params);
                    trbody.addView(txtview6);

                    Tb2.addView(trbody);

                    // With the flag at 0, all rows are shown and counted in totalMainStock, but
                    // only rows at the default location feed the batch spinner lists.
                    if (globalVariable.getOman_multiple_stock()==0) {
                        if (StockDetails.get(i).getLocation().equals(globalVariable.getDefault_location())) {
                            batchMain.add(StockDetails.get(i).getBatch());
                            quantityMain.add(StockDetails.get(i).getAtp().split("\\.")[0]);
                        }
                    }
                    else {
                        batchMain.add(StockDetails.get(i).getBatch());
                        quantityMain.add(StockDetails.get(i).getAtp().split("\\.")[0]);
                    }
                    totalMainStock += Integer.parseInt(StockDetails.get(i).getAtp().split("\\.")[0]);

                    trbody.setOnClickListener(view -> {
                        Toast toast = Toast.makeText(this, trbody.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }
            }

            // The second section is hidden only when no row was added to its table.
            if (Tb2.getChildCount() <= 0){
                linear_main_stock.setVisibility(View.GONE);
            }
            else{
                linear_main_stock.setVisibility(View.VISIBLE);

            }

            // INVISIBLE keeps the radio group's space in the layout, unlike GONE.
            if (globalVariable.getOman_multiple_stock()==0){
                rgroupCountry.setVisibility(View.INVISIBLE);
            }else{
                rgroupCountry.setVisibility(View.VISIBLE);
            }
            // Old buttons and any checked state are cleared first, so repeated addRow calls do not
            // stack duplicate buttons.
            rgroupCountry.removeAllViews();
            rgroupCountry.clearCheck();

            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                linear_batch.setVisibility(View.INVISIBLE);
            } else {
                //get total rb need to create
                for (int cId = 0; cId < stockAvailableCountry.size(); cId++) {
                    AppCompatRadioButton rb_Country = new AppCompatRadioButton(this);
                    // IDs start at 2 and follow list order: UAE gets 2 and OMAN 3 when both exist.
                    // The listener matches checkedId against these IDs.
                    int id_ = 2 + cId;
                    rb_Country.setId(id_);
                    rb_Country.setText(stockAvailableCountry.get(cId));
                    rb_Country.setPadding(5, 0, 5, 0);
                    rb_Country.setTextColor(ContextCompat.getColorStateList(this, R.color.black));

                    // A single enabled state mapped to colorPrimary tints the radio circle;
                    // setButtonTintList is only available from Lollipop on.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled} // enabled
                    };

                    int[] colors = new int[]{
                            getResources().getColor(R.color.colorPrimary),
                    };
                    ColorStateList myList = new ColorStateList(states, colors);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb_Country.setButtonTintList(myList);
                    }
                    rgroupCountry.addView(rb_Country);
                }

                //listener to do job when change RadioButton selected
                rgroupCountry.setOnCheckedChangeListener(
                        (radioGroup, checkedId) -> {
                            // Finds the checked button by ID, and then its text picks which batch
                            // list feeds the spinner.
                            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                                RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                                if (btn.getId() == checkedId) {
                                    if (btn.getText().toString().equals("UAE")) {
                                        // A first batch of "0" hides the spinner instead of
                                        // listing it.
                                        if (batchUAE.get(0).equals("0")) {
                                            linear_batch.setVisibility(View.INVISIBLE);
                                        } else {
                                            linear_batch.setVisibility(View.VISIBLE);

                                            ArrayAdapter<String> ArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                            spin_batch.setAdapter(ArrayAdapter);
                                        }
                                    }
                                    else {
                                        // batchMain can be empty with the flag at 0 when no row
                                        // matched the default location, so that case also hides
                                        // the spinner.
                                        if (batchMain.isEmpty() || batchMain.get(0).equals("0")) {
                                            linear_batch.setVisibility(View.INVISIBLE);
                                        } else {
                                            linear_batch.setVisibility(View.VISIBLE);

                                            ArrayAdapter<String> ArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                            if (spin_batch != null)
                                                spin_batch.setAdapter(ArrayAdapter);
                                        }
                                    }
                                    // Stops after the checked button is handled.
                                    return;
                                }
                            }
                        });

                //select last rb
                RadioButton rb = (RadioButton) rgroupCountry.getChildAt(rgroupCountry.getChildCount() - 1);
                // The listener is attached before this call, so checking the button fires it at
                // once and fills the spinner. When both countries exist, the last button is OMAN.
                rb.setChecked(true);
            }

        }
        // The overlay is hidden at the end of every call, including when the input was null.
        shadowView.setVisibility(View.GONE);
    }

}
