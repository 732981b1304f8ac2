/*
 * Lets the user pick an article by name from an autocomplete list, fills in its description,
 * price, barcode and unit from the local database, and loads its stock in the background. The
 * dialog must be created through onCreate, which binds the views in initViews before handleEvents
 * wires up the search box, because the listeners use those views. Picking a suggestion calls
 * stockCheckSAP, whose BackgroundTask callback passes the stock list to addRow. addRow splits the
 * rows into two tables by site and keeps per-group batch lists, quantity lists and totals in
 * public fields. It also builds one radio button per group, and each button swaps what the batch
 * spinner shows.
 */
package com.elnolor.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.model.customer_order.order_response.DataItem;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.utility.Utils;

import java.util.ArrayList;

/**
 * State is filled in two stages: the text views, uom, externalMc and orderType when a suggestion
 * is picked, then the batch lists, totals and radio buttons when the stock reply arrives, so the
 * public fields hold the values of the most recent article.
 */
public class CustomArticleSearchDialog extends Dialog{
    public String orderType;
    AutoCompleteTextView actSearch;
    ArrayList arr;
    Context context;
    ProgressDialog dialog_server;
    /**
     * Parallel lists: batchUAE.get(i) and quantityUAE.get(i) describe the same stock row, and the
     * same holds for the Main pair; each list is recreated on every addRow call and stays null
     * until the first one.
     */
    public ArrayList<String> batchUAE, quantityUAE, batchMain, quantityMain;
    public Button btnAddToCustomerCart, btnCancel;
    LinearLayout llStockDetails, linear_batch;
    DataItem order;
    public Spinner spin_batch;
    public RadioGroup rgroupCountry;
    public TextView tvArticle, tvDescription, tvPrice, tvBarcode;
    /**
     * Unit and external code of the picked article, taken from fields 4 and 5 of the local lookup
     * string; they stay empty until a suggestion is chosen.
     */
    public String uom = "";
    public String externalMc = "";
    TableLayout Tb, Tb2;
    LinearLayout linear_uae_stock, linear_main_stock;
    TextView tvStockLocation1, tvStockLocation2, txt_article_batch;
    /**
     * Labels of the stock groups found in the last reply, with "UAE" before "OMAN" when both
     * occur; one radio button is made per entry, in this order.
     */
    ArrayList<String> StockAvailableCountry;
    public EditText edit_qty;
    /**
     * Sums of the whole-number available quantities over the rows placed in each table; both are
     * reset to zero at the start of each addRow.
     */
    public int totalUAEStock = 0, totalMainStock = 0;
    MyApp globalVariable;


    /**
     * Keeps the order whose customer, group, area, company and default location drive the price
     * lookup and the stock filter; the application context must be a MyApp, or the cast throws
     * ClassCastException.
     */
    public CustomArticleSearchDialog(Context context, DataItem order) {
        super(context);
        this.context = context;
        this.order = order;
        globalVariable = (MyApp) context.getApplicationContext();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // initViews has to run before handleEvents, because the item listener and the stock
        // callbacks write to the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_article_search);
        initViews();
        handleEvents();

    }

    /**
     * Loads every article name from the local database into the suggestion list once per dialog; a
     * pick starts the stock request and then fills the detail fields from a single delimited
     * string.
     */
    private void handleEvents() {
        arr = SplashScreenActivity.dbHelper.getAllArticleNames();
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.select_dialog_item, arr);
        // With a threshold of 1, suggestions appear after the first typed character.
        actSearch.setThreshold(1);
        actSearch.setAdapter(adapter);
        actSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                    // The stock request is only started here and its results arrive later through
                    // the callback, so the detail fields below are normally filled before the
                    // stock tables.
                    stockCheckSAP(parent.getItemAtPosition(position).toString());
                    // The result is one string with fields separated by underscores, read by
                    // position: 0 is the description, 1 the price block, 2 the barcode, 4 the unit
                    // and 5 the external code; field 3 is not used here.
                    String ar_desc = SplashScreenActivity.dbHelper.SelectArticleAndPriceWithoutCountry(parent.getItemAtPosition(position).toString(), order.getCustomerId(), order.getCustomerGroup(), order.getArea(), order.getCompanyId(), "1");
                    tvArticle.setText(parent.getItemAtPosition(position).toString());
                    tvDescription.setText(ar_desc.split("_")[0]);
                    // The price block is cut at the first "|" and the part after the first "^" is
                    // kept, so a block "A^12.50|B^9" shows the price "12.50".
                    tvPrice.setText(ar_desc.split("_")[1].split("\\|")[0].split("\\^")[1]);
                    tvBarcode.setText(ar_desc.split("_")[2]);
                    uom = ar_desc.split("_")[4];
                    // The same "1" is passed as the last argument of the lookup above.
                    orderType = "1";
                    externalMc = ar_desc.split("_")[5];
            }
        });
    }

    private void initViews() {
        actSearch = findViewById(R.id.actSearch);
        tvArticle = findViewById(R.id.tvArticle);
        tvDescription = findViewById(R.id.tvDescription);
        tvPrice = findViewById(R.id.tvPrice);
        tvBarcode = findViewById(R.id.tvBarcode);
        btnAddToCustomerCart = findViewById(R.id.btnAddToCustomerCart);
        btnCancel = findViewById(R.id.btnCancel);
        Tb = (TableLayout)findViewById(R.id.table);
        Tb2 = (TableLayout)findViewById(R.id.tableOMAN);
        linear_uae_stock = findViewById(R.id.linear_uae_stock);
        linear_main_stock = findViewById(R.id.linear_main_stock);

        tvStockLocation1 = findViewById(R.id.tvStockLocation1);
        tvStockLocation2 = findViewById(R.id.tvStockLocation2);
        rgroupCountry = findViewById(R.id.rgroupCountry);
        spin_batch = findViewById(R.id.spin_batch);
        txt_article_batch = findViewById(R.id.txt_article_batch);
        edit_qty = findViewById(R.id.edit_qty);
        linear_batch = findViewById(R.id.linear_batch);
        llStockDetails = findViewById(R.id.llStockDetails);
    }

    private void stockCheckSAP(final String article) {
        dialog_server = new ProgressDialog(context, 5);
        dialog_server.setMessage("Loading stock details...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();
        // Both callbacks dismiss the progress dialog, but only processFinish updates the views:
        // null means no reply came back, and an empty list means the article has no stock.
        final BackgroundTask asyncTask = new BackgroundTask(new AsyncResponse() {
            @Override
            public void processFinish(ArrayList<StockDetails> output) {
                dialog_server.cancel();
                if (output != null){
                    llStockDetails.setVisibility(View.VISIBLE);
                    if (output.size() > 0){
                        btnAddToCustomerCart.setVisibility(View.VISIBLE);
                        addRow(output, article, "online");
                    }else {
                        btnAddToCustomerCart.setVisibility(View.GONE);
                        linear_batch.setVisibility(View.GONE);
                        linear_uae_stock.setVisibility(View.GONE);
                        linear_main_stock.setVisibility(View.GONE);
                        txt_article_batch.setText("No stock available");
                        txt_article_batch.setVisibility(View.VISIBLE);
                        AlertDialog.Builder b = new AlertDialog.Builder(context);
                        b.setTitle("Stock");
                        b.setMessage("Stock not available");
                        b.setNegativeButton("OK", null);
                        b.show();
                    }
                }else {
                    // The whole detail block is hidden when no reply arrives, so tables from a
                    // previous article are not left on screen.
                    llStockDetails.setVisibility(View.GONE);
                    Utils.toast(context, "No response from SAP. Please try again");
                }
            }

            @Override
            public void processHoldFinish(ArrayList<Holding> holdingArrayList) {
                dialog_server.cancel();
            }
        }, article, context);
        // Runs on the shared thread pool rather than the serial executor, so this request does not
        // wait behind other AsyncTasks in the app.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Cancel the stock request if it is still running after 15 seconds
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler posts to the thread that created it, here the UI thread, so the
                // toast can be shown directly; a task that has already finished or been cancelled
                // is left alone and no message appears.
                if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED && !asyncTask.isCancelled()) {
                        asyncTask.cancel(true);
                        Toast.makeText(context, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, 15000);
    }

    /**
     * Rebuilds the whole stock display from one reply. When the multiple-stock flag is 1, rows
     * whose site code differs from the app's site go to Tb under "UAE" and matching rows go to Tb2
     * under "OMAN"; when the flag is 0, every row goes to Tb2. The status string only controls
     * which cells get text: any value other than "online" leaves the unit, physical quantity and
     * QIS cells blank and tags the row with a placeholder.
     */
    public void addRow(ArrayList<StockDetails> output, String article, String status) {
        totalUAEStock = 0;
        totalMainStock = 0;
        if (output != null){
            // Each call creates fresh lists, so any reference taken from an earlier reply keeps
            // the old data.
            StockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            // Both tables are emptied first, so a second search does not add to the rows of the
            // previous article.
            Tb.removeAllViews();
            Tb2.removeAllViews();
            // The default location only filters the batch list in single-stock mode and names the
            // location in the no-stock alert; the order's value replaces it unless that value is
            // empty.
            String default_location = "AFS1";
            if (!order.getDefaultLocation().isEmpty())
                default_location = order.getDefaultLocation();


            // One weighted params object is shared by all cells: each of the six cells gets width
            // 0 and the same weight of 16.5, so the columns split the row width evenly.
            TableRow.LayoutParams layoutParamsOld =new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 16.5);

            if (globalVariable.getOman_multiple_stock() == 1){
                for (int i = 0; i < output.size(); i++) {
                    // Rows from sites other than the app's own go to the first table; the second
                    // loop below takes the remaining rows.
                    if (!output.get(i).getSiteCode().equals(globalVariable.getSite())) {
                        if (!StockAvailableCountry.contains("UAE"))
                            StockAvailableCountry.add("UAE");
                        TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        row.setLayoutParams(lp);
                        // The tag is the text the row's click toast shows.
                        row.setTag(status.equals("online") ? output.get(i).getSiteName() : "Site Name not available");
                        TextView LocationText = new TextView(context);
                        LocationText.setText(output.get(i).getLocation());
                        LocationText.setTextAppearance(context, R.style.sTiny);
                        LocationText.setTextColor(Color.BLACK);
                        LocationText.setPadding(0, 5, 0, 5);
                        LocationText.setGravity(Gravity.CENTER);
                        LocationText.setLayoutParams(layoutParamsOld);
                        row.addView(LocationText);

                        TextView BatchText = new TextView(context);
                        // A batch of "0" leaves the cell blank, but it is still added to the batch
                        // list below.
                        if (!output.get(i).getBatch().equals("0")) {
                            BatchText.setText(output.get(i).getBatch());
                        }
                        BatchText.setTextAppearance(context, R.style.sTiny);
                        BatchText.setTextColor(Color.BLACK);
                        BatchText.setPadding(0, 5, 0, 5);
                        BatchText.setGravity(Gravity.CENTER);
                        BatchText.setLayoutParams(layoutParamsOld);
                        row.addView(BatchText);

                        TextView UomText = new TextView(context);
                        if (status.equals("online")) {
                            UomText.setText(output.get(i).getUom());
                        }
                        UomText.setTextAppearance(context, R.style.sTiny);
                        UomText.setTextColor(Color.BLACK);
                        UomText.setPadding(0, 5, 0, 5);
                        UomText.setGravity(Gravity.CENTER);
                        UomText.setLayoutParams(layoutParamsOld);
                        row.addView(UomText);

                        TextView QuantityText = new TextView(context);
                        // Quantities are cut at the first dot, so an available quantity of
                        // "12.000" is shown as 12.
                        QuantityText.setText(output.get(i).getAtp().split("\\.")[0]);
                        QuantityText.setTextAppearance(context, R.style.sTiny);
                        QuantityText.setTextColor(Color.BLACK);
                        QuantityText.setPadding(0, 5, 0, 5);
                        QuantityText.setGravity(Gravity.CENTER);
                        QuantityText.setLayoutParams(layoutParamsOld);
                        row.addView(QuantityText);

                        TextView PhysicalText = new TextView(context);
                        if (status.equals("online")) {
                            PhysicalText.setText(output.get(i).getTotalQty().split("\\.")[0]);
                        }
                        PhysicalText.setTextAppearance(context, R.style.sTiny);
                        PhysicalText.setTextColor(Color.BLACK);
                        PhysicalText.setPadding(0, 5, 0, 5);
                        PhysicalText.setGravity(Gravity.CENTER);
                        PhysicalText.setLayoutParams(layoutParamsOld);
                        row.addView(PhysicalText);

                        TextView ExpiryText = new TextView(context);
                        if (status.equals("online")) {
                            ExpiryText.setText(output.get(i).getQIS());
                        }
                        ExpiryText.setTextAppearance(context, R.style.sTiny);
                        ExpiryText.setTextColor(Color.BLACK);
                        ExpiryText.setPadding(0, 5, 0, 5);
                        ExpiryText.setGravity(Gravity.CENTER);
                        ExpiryText.setLayoutParams(layoutParamsOld);
                        row.addView(ExpiryText);

                        Tb.addView(row);

                        // Batch and quantity are appended together, so the two lists stay
                        // index-aligned.
                        batchUAE.add(output.get(i).getBatch());
                        quantityUAE.add(output.get(i).getAtp().split("\\.")[0]);
                        // parseInt throws NumberFormatException if the text before the dot is not
                        // an integer; for example, ".5" leaves an empty string.
                        totalUAEStock += Integer.parseInt(output.get(i).getAtp().split("\\.")[0]);

                        final TableRow finalRow = row;
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast toast= Toast.makeText(context, finalRow.getTag().toString(),Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
            }

            // The first section is shown only when at least one row reached Tb; with the flag at 0
            // the loop above never runs, so the section is always hidden.
            if (batchUAE.size() <= 0){
                linear_uae_stock.setVisibility(View.GONE);
            }else {
                linear_uae_stock.setVisibility(View.VISIBLE);
            }


            // With the flag at 0, aBodyOM makes the condition below true for every row, and the
            // second location header is hidden.
            boolean aBodyOM = false;
            if (globalVariable.getOman_multiple_stock() == 0){
                tvStockLocation2.setVisibility(View.GONE);
                aBodyOM = true;
            }
            for (int i = 0; i < output.size(); i++) {
                if (output.get(i).getSiteCode().equals(globalVariable.getSite()) || aBodyOM) {
                    if (!StockAvailableCountry.contains("OMAN"))
                        StockAvailableCountry.add("OMAN");
                    TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    row.setLayoutParams(lp);
                    row.setTag(status.equals("online") ? output.get(i).getSiteName() : "Site Name not available");
                    TextView LocationText = new TextView(context);
                    LocationText.setText(output.get(i).getLocation());
                    LocationText.setTextAppearance(context, R.style.sTiny);
                    LocationText.setTextColor(Color.BLACK);
                    LocationText.setPadding(0, 5, 0, 5);
                    LocationText.setGravity(Gravity.CENTER);
                    LocationText.setLayoutParams(layoutParamsOld);
                    row.addView(LocationText);

                    TextView BatchText = new TextView(context);
                    if (!output.get(i).getBatch().equals("0")) {
                        BatchText.setText(output.get(i).getBatch());
                    }
                    BatchText.setTextAppearance(context, R.style.sTiny);
                    BatchText.setTextColor(Color.BLACK);
                    BatchText.setPadding(0, 5, 0, 5);
                    BatchText.setGravity(Gravity.CENTER);
                    BatchText.setLayoutParams(layoutParamsOld);
                    row.addView(BatchText);

                    TextView UomText = new TextView(context);
                    if (status.equals("online")) {
                        UomText.setText(output.get(i).getUom());
                    }
                    UomText.setTextAppearance(context, R.style.sTiny);
                    UomText.setTextColor(Color.BLACK);
                    UomText.setPadding(0, 5, 0, 5);
                    UomText.setGravity(Gravity.CENTER);
                    UomText.setLayoutParams(layoutParamsOld);
                    row.addView(UomText);

                    TextView QuantityText = new TextView(context);
                    QuantityText.setText(output.get(i).getAtp().split("\\.")[0]);
                    QuantityText.setTextAppearance(context, R.style.sTiny);
                    QuantityText.setTextColor(Color.BLACK);
                    QuantityText.setPadding(0, 5, 0, 5);
                    QuantityText.setGravity(Gravity.CENTER);
                    QuantityText.setLayoutParams(layoutParamsOld);
                    row.addView(QuantityText);

                    TextView PhysicalText = new TextView(context);
                    if (status.equals("online")) {
                        PhysicalText.setText(output.get(i).getTotalQty().split("\\.")[0]);
                    }
                    PhysicalText.setTextAppearance(context, R.style.sTiny);
                    PhysicalText.setTextColor(Color.BLACK);
                    PhysicalText.setPadding(0, 5, 0, 5);
                    PhysicalText.setGravity(Gravity.CENTER);
                    PhysicalText.setLayoutParams(layoutParamsOld);
                    row.addView(PhysicalText);

                    TextView ExpiryText = new TextView(context);
                    if (status.equals("online")) {
                        ExpiryText.setText(output.get(i).getQIS());
                    }
                    ExpiryText.setTextAppearance(context, R.style.sTiny);
                    ExpiryText.setTextColor(Color.BLACK);
                    ExpiryText.setPadding(0, 5, 0, 5);
                    ExpiryText.setGravity(Gravity.CENTER);
                    ExpiryText.setLayoutParams(layoutParamsOld);
                    row.addView(ExpiryText);

                    Tb2.addView(row);
                    // In single-stock mode only rows at the default location feed the batch
                    // spinner, although every row is still listed in Tb2 and counted in the total;
                    // a reply with one row at the default location and one elsewhere gives two
                    // table rows but one spinner entry.
                    if (globalVariable.getOman_multiple_stock() == 0) {
                        if (output.get(i).getLocation().equals(default_location)) {
                            batchMain.add(output.get(i).getBatch());
                            quantityMain.add(output.get(i).getAtp().split("\\.")[0]);
                        }
                    }else {
                        batchMain.add(output.get(i).getBatch());
                        quantityMain.add(output.get(i).getAtp().split("\\.")[0]);
                    }
                    // The total counts every row placed in Tb2, including rows left out of the
                    // batch list above.
                    totalMainStock += Integer.parseInt(output.get(i).getAtp().split("\\.")[0]);

                    final TableRow finalRow = row;
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast toast= Toast.makeText(context, finalRow.getTag().toString(),Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });

                }
            }

            // Visibility follows the table's row count, not batchMain, so rows filtered out of the
            // spinner still keep this section visible.
            if (Tb2.getChildCount() <= 0){
                linear_main_stock.setVisibility(View.GONE);
            }else {
                linear_main_stock.setVisibility(View.VISIBLE);
            }

            // Reads the statically held selected customer, which must be set before a reply
            // arrives. A result of "0;0" shows only the article name; any other result is split on
            // ";" and shown as "article   LBP: second (first)", so "5;2.75" gives "LBP: 2.75 (5)".
            String oldprice = SplashScreenActivity.dbHelper.SelectArticleoldprice1(article, CustomerActivity.cust_selected.getId());
            // Clears any quantity typed for the previous article.
            edit_qty.setText("");

            if (!oldprice.equals("0;0")){
                txt_article_batch.setText(article + "   LBP: " + oldprice.split(";")[1] + " ("+oldprice.split(";")[0]+")");
            }else {
                txt_article_batch.setText(article);
            }

            // INVISIBLE hides the group in single-stock mode but keeps its space in the layout.
            if (globalVariable.getOman_multiple_stock() == 0){
                rgroupCountry.setVisibility(View.INVISIBLE);
            }else {
                rgroupCountry.setVisibility(View.VISIBLE);
            }
            // Old buttons and the old selection are dropped before the new buttons are added, so
            // repeated searches do not pile up buttons.
            rgroupCountry.removeAllViews();
            rgroupCountry.clearCheck();

            // Both lists are empty when no row qualified, for example in single-stock mode with no
            // row at the default location; the details are then hidden and the alert names that
            // location.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                linear_batch.setVisibility(View.INVISIBLE);
                llStockDetails.setVisibility(View.GONE);
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle("Stock");
                b.setMessage("Stock not available for location: " + default_location);
                b.setNegativeButton("OK", null);
                b.show();
            }else {
                for (int i = 0; i < StockAvailableCountry.size(); i++) {
                    AppCompatRadioButton rbtn = new AppCompatRadioButton(context);
                    // Ids start at 2 and follow the list order; the listener matches on these ids,
                    // not on position.
                    rbtn.setId(i+2);
                    rbtn.setText(StockAvailableCountry.get(i));
                    rbtn.setPadding(5, 0, 5, 0);
                    rbtn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));
                    // The tint gives the primary color for the enabled state only;
                    // setButtonTintList is only available from API 21.
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled} //enabled
                            },
                            new int[] {
                                    context.getResources().getColor(R.color.colorPrimary)
                            }
                    );
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rbtn.setButtonTintList(colorStateList);//set the color tint list
                    }
                    rgroupCountry.addView(rbtn);
                }


                // On each change, the checked button's label chooses which batch list backs the
                // spinner; the batch row is hidden when the first batch in that list is "0".
                rgroupCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        for(int i = 0; i < group.getChildCount(); i++) {
                            RadioButton btn = (RadioButton)group.getChildAt(i);
                            if (btn.getId() == checkedId) {
                                if (btn.getText().toString().equals("UAE")){

                                    // A "UAE" button exists only if the first loop added a row, so
                                    // batchUAE has at least one element here.
                                    if (batchUAE.get(0).equals("0")){
                                        linear_batch.setVisibility(View.INVISIBLE);
                                    }else {
                                        linear_batch.setVisibility(View.VISIBLE);
                                    }

                                    ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    spin_batch.setAdapter(adapter);


                                }else {

                                    // Every label other than "UAE" uses the Main lists.
                                    if (batchMain.get(0).equals("0")){
                                        linear_batch.setVisibility(View.INVISIBLE);
                                    }else {
                                        linear_batch.setVisibility(View.VISIBLE);
                                    }

                                    ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                    spin_batch.setAdapter(adapter);

                                }
                                return;
                            }
                        }
                    }
                });

                ((RadioButton) rgroupCountry.getChildAt(rgroupCountry.getChildCount()-1)).setChecked(true);
                // The last button is checked just before this line, which fires the listener and
                // loads the spinner with the last group's batches ("OMAN" when present); this line
                // then shows the batch row even if the listener hid it for a "0" batch.
                linear_batch.setVisibility(View.VISIBLE);
            }

        }

    }
}
