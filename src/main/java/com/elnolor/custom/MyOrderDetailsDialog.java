/*
 * Shows one line item of a customer order in a dialog where its price, quantity and remarks can be
 * reviewed and edited. On creation it binds the layout views, then handleEvents fills them from
 * the line item, works out the shown price from locally stored price tiers and reacts to any SAP
 * error code on the item. For an order in status "0" whose line has no SAP number yet, it starts a
 * background stock lookup whose callback hands the rows to addRow. addRow builds one or two stock
 * tables, totals the available quantity and adds a radio button per stock group that loads that
 * group's batches into a spinner. Other orders are shown read-only, and the public fields expose
 * the edit views, batch lists and totals these steps fill.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elnolor.model.customer_order.order_details_response.DataItem;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.utility.Utils;

import java.util.ArrayList;

public class MyOrderDetailsDialog extends Dialog {
    Context context;
    DataItem dataItem;
    /**
     * Header of the order this line belongs to; its customer, group, area and company select the
     * price tiers, and its status decides whether stock is checked.
     */
    com.elnolor.model.customer_order.order_response.DataItem orderResponse;

    public EditText etUpdatedPrice;
    public EditText etUpdatedQty;
    public EditText etExecutiveRemarks;
    public Button btnUpdate;
    public ImageView ivProduct;
    public Button btnReject;
    public TextView tvArticle;
    public TextView tvDescription;
    public TextView tvQty;
    public TextView tvCustomerRemarks;
    public TextView tvPrice;
    public TextView tvBatch;
    /**
     * Price treated as the item's actual price: starts as the change price, may become the first
     * tier's price, and becomes the SAP price on a price mismatch.
     */
    public String productActualPriceFromDB = "";
    TableLayout Tb;
    TableLayout Tb2;
    /**
     * Batch and available-quantity lists for the two stock groups, filled by addRow; entries are
     * added in pairs, so index i of a batch list matches index i of its quantity list.
     */
    public ArrayList<String> batchUAE;
    public ArrayList<String> quantityUAE;
    public ArrayList<String> batchMain;
    public ArrayList<String> quantityMain;
    LinearLayout linear_uae_stock;
    LinearLayout linear_main_stock;
    TextView tvStockLocation1;
    TextView tvStockLocation2;
    public RadioGroup rgroupCountry;
    public Spinner spin_batch;
    public EditText edit_qty;
    TextView txt_article_batch;
    LinearLayout linear_batch;
    ImageView ivEditPrice;
    TextView tvSAPError;
    TextView tvPriceChangeSAP;
    LinearLayout llPriceChangeSAP;
    LinearLayout llStockDetails;
    public LinearLayout llReasonSpinner;
    public Spinner spReasonSpinner;
    /**
     * Price placed in the price field when the dialog opens, kept even when a SAP price mismatch
     * later replaces the field's text.
     */
    public String currentPrice="";
    /**
     * Reason spinner labels; reasonIds holds the id for the label at the same index, so both
     * arrays must keep the same length and order.
     */
    String[] reasonList={"Select","Stock not Available","Price Mismatch","Other"};
    public String[] reasonIds = {"0","1","2","3"};

    ProgressDialog dialog_server;
    /**
     * Stock group names in the order their first row is met; one radio button is created per
     * entry.
     */
    ArrayList<String> stockAvailableCountry;
    /**
     * Sums of the integer part of the available quantity per group, reset at the start of every
     * addRow call.
     */
    public int totalUAEStock=0;
    public int totalMainStock=0;


    MyApp globalVariable;


    public MyOrderDetailsDialog(Context context, DataItem dataItem,com.elnolor.model.customer_order.order_response.DataItem orderResponse) {
        super(context);
        this.context = context;
        this.dataItem = dataItem;
        this.orderResponse = orderResponse;
        // The application object must be a MyApp or this cast throws ClassCastException; it
        // supplies the site, default location and multiple-stock flag that addRow reads.
        globalVariable = (MyApp) context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initViews must run before
        // handleEvents, which uses every field it assigns.
        setContentView(R.layout.custom_my_order_details);
        initViews();
        handleEvents();
    }

    private void handleEvents() {
        tvArticle.setText(dataItem.getArticle());
        tvDescription.setText(dataItem.getArticleDescriptions());
        tvQty.setText(dataItem.getProductQuantity());
        tvCustomerRemarks.setText(dataItem.getCustomerRemarks());
        tvPrice.setText("Price: " + dataItem.getProductPrice());
        // Colours the chosen reason red; child 0 is the spinner's single visible item view.
        spReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.RED);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Returns a string whose second '_'-separated part holds the price tiers as minQty^price
        // joined by '|', e.g. X_1^10.00|5^9.00; a string without '_' makes the split below throw.
        String article_price = SplashScreenActivity.dbHelper.SelectArticleAndPriceWithoutCountry(dataItem.getArticle(), orderResponse.getCustomerId(), orderResponse.getCustomerGroup(), orderResponse.getArea(), orderResponse.getCompanyId(), dataItem.getOrderType());

        ArrayAdapter adapter_reason = new ArrayAdapter(context, android.R.layout.simple_spinner_item, reasonList);
        adapter_reason.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spReasonSpinner.setAdapter(adapter_reason);


        // The starting price is the larger of change price and increment price, e.g. change 8 and
        // increment 7 keeps 8; both must parse as floats or NumberFormatException is thrown.
        String priceFromDB = dataItem.getChangePrice();
        productActualPriceFromDB = dataItem.getChangePrice();
        if (Float.parseFloat(dataItem.getIncrementPrice()) > Float.parseFloat(priceFromDB)) {
            priceFromDB = dataItem.getIncrementPrice();
        }
        String split_data = article_price.split("_")[1];
        int qty = Integer.parseInt(dataItem.getChangeQuantity());
        // Tier price for the change quantity: with tiers 1^10.00|5^9.00 and quantity 6 this
        // returns 9.00.
        String price = Updated_price(qty, split_data);

        // When the tier price is at least the starting price, both the shown and the actual price
        // become the first tier's price, whichever tier matched: 9.00 >= 8 gives 10.00.
        if (Float.parseFloat(price) >= Float.parseFloat(priceFromDB)) {
            String[] quantity_price = article_price.split("_");
            priceFromDB = quantity_price[1].split("\\|")[0].split("\\^")[1];
            productActualPriceFromDB = article_price.split("_")[1].split("\\|")[0].split("\\^")[1];

        }



        currentPrice=""+priceFromDB;
        etUpdatedPrice.setText("" + priceFromDB);
        etUpdatedQty.setText(dataItem.getChangeQuantity());
        etExecutiveRemarks.setText(dataItem.getExecutiveRemarks());
        tvBatch.setText(dataItem.getBatch());

        // The price stays locked until the edit icon is tapped, which enables the field and opens
        // the keyboard.
        etUpdatedPrice.setEnabled(false);
        ivEditPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etUpdatedPrice.setEnabled(true);
                etUpdatedPrice.findFocus();
                Utils.showKeyboard(etUpdatedPrice);
            }
        });

        // The SAP error code sets the error text, prefills the executive remarks and decides what
        // else shows: no stock hides the price note, price mismatch swaps in the SAP price, and
        // remove product also hides Update. Any other code only makes the error view visible.
        if (dataItem.isSapErrorExist()) {
            tvSAPError.setVisibility(View.VISIBLE);
            if (dataItem.getSapErrorMsg().equals("NO_STOCK")) {
                tvSAPError.setText("Stock not available");
                llPriceChangeSAP.setVisibility(View.GONE);
                etExecutiveRemarks.setText("Stock not available");
            } else if (dataItem.getSapErrorMsg().equals("PRICE_CHNGE")) {
                tvSAPError.setText("Price Mismatch");
                // The previous amount is read before the next line overwrites the field, so these
                // two lines must stay in this order.
                tvPriceChangeSAP.setText("Your previous amount is " + etUpdatedPrice.getText().toString());
                etUpdatedPrice.setText("" + dataItem.getActualPriceFromSAP());
                etUpdatedPrice.setTextColor(context.getResources().getColor(R.color.red));
                llPriceChangeSAP.setVisibility(View.VISIBLE);
                // The SAP price becomes the actual price, while currentPrice keeps the value set
                // above.
                productActualPriceFromDB="" + dataItem.getActualPriceFromSAP();
                etExecutiveRemarks.setText("Price Mismatch");
            } else if (dataItem.getSapErrorMsg().equals("REMOVE_PRODUCT")) {
                tvSAPError.setText("Remove Product");
                llPriceChangeSAP.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                etExecutiveRemarks.setText("Remove Product");
            }
        } else {
            tvSAPError.setVisibility(View.GONE);
            llPriceChangeSAP.setVisibility(View.GONE);
        }


        // Only an order in status "0" whose line has no SAP number gets a live stock check and
        // stays editable; otherwise Update, Reject, the stock section and price editing are hidden
        // and remarks locked.
        if (orderResponse.getOrderStatus().equals("0") && dataItem.getSapNo().equals("")) {
            stockCheckSAP(dataItem, MyOrderDetailsDialog.this);

        } else {
            btnUpdate.setVisibility(View.GONE);
            btnReject.setVisibility(View.GONE);
            llStockDetails.setVisibility(View.GONE);
            ivEditPrice.setVisibility(View.GONE);
            etExecutiveRemarks.setEnabled(false);
        }


    }

    // Price tiers are "minQty^price" separated by '|'; the last tier whose minimum quantity fits qty wins.
    private String Updated_price(int qty, String article_price) {
        String split_price = null;
        // A single tier is returned with commas removed, e.g. 1^1,250.00 gives 1250.00; a tier
        // without '^' throws ArrayIndexOutOfBoundsException.
        if (article_price.split("\\|").length == 1) {
            String[] quantity_price = article_price.split("\\|")[0].split("\\^");
            split_price = quantity_price[1].replace(",", "");

        } else {

            String[] all_price = article_price.split("\\|");
            // The first tier is the default, so a quantity below every minimum still gets a price:
            // with 5^9|10^8 and quantity 2 the result is 9.
            split_price = all_price[0].split("\\^")[1].replace(",", "").trim();

            // Tiers are visited in string order and each one met overwrites the result, so with an
            // unsorted list the last met tier in text order wins, not the highest minimum:
            // 1^10|5^9|10^8 with quantity 7 gives 9. A non-numeric minimum makes Integer.valueOf
            // throw.
            for (String s : all_price) {
                int min_qty = Integer.valueOf(s.split("\\^")[0].trim());

                if (min_qty <= qty) {
                    split_price = s.split("\\^")[1].replace(",", "").trim();
                }

            }
        }


        return split_price;
    }

    /**
     * Every id must exist in custom_my_order_details; a missing one leaves its field null and its
     * first use in handleEvents or addRow throws. Tb receives rows from other sites and Tb2 rows
     * from the app's own site.
     */
    private void initViews() {
        tvArticle = findViewById(R.id.tvArticle);
        tvDescription = findViewById(R.id.tvDescription);
        tvQty = findViewById(R.id.tvQty);
        tvCustomerRemarks = findViewById(R.id.tvCustomerRemarks);
        tvPrice = findViewById(R.id.tvPrice);
        ivProduct = findViewById(R.id.ivProduct);
        btnReject = findViewById(R.id.btnReject);
        btnUpdate = findViewById(R.id.btnUpdate);
        etUpdatedQty = findViewById(R.id.etUpdatedQty);
        etUpdatedPrice = findViewById(R.id.etUpdatedPrice);
        etExecutiveRemarks = findViewById(R.id.etExecutiveRemarks);
        tvBatch = findViewById(R.id.tvBatch);
        Tb = findViewById(R.id.table);
        Tb2 = findViewById(R.id.tableOMAN);
        linear_uae_stock = findViewById(R.id.linear_uae_stock);
        linear_main_stock = findViewById(R.id.linear_main_stock);
        tvStockLocation1 = findViewById(R.id.tvStockLocation1);
        tvStockLocation2 = findViewById(R.id.tvStockLocation2);
        rgroupCountry = findViewById(R.id.rgroupCountry);
        spin_batch = findViewById(R.id.spin_batch);
        txt_article_batch = findViewById(R.id.txt_article_batch);
        edit_qty = findViewById(R.id.edit_qty);
        linear_batch = findViewById(R.id.linear_batch);
        ivEditPrice = findViewById(R.id.ivEditPrice);
        tvSAPError = findViewById(R.id.tvSAPError);
        llPriceChangeSAP = findViewById(R.id.llPriceChangeSAP);
        tvPriceChangeSAP = findViewById(R.id.tvPriceChangeSAP);
        llStockDetails = findViewById(R.id.llStockDetails);
        spReasonSpinner = findViewById(R.id.spReasonSpinner);
        llReasonSpinner = findViewById(R.id.llReasonSpinner);

    }


    private void stockCheckSAP(DataItem dataItem, MyOrderDetailsDialog myOrderDetailsDialog) {

        // An outside touch cannot dismiss the progress dialog; both callbacks cancel it.
        dialog_server = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Loading stock details...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        // BackgroundTask looks up stock for the article; processFinish treats a null list as no
        // response and an empty list as no stock.
        final BackgroundTask asyncTask = new BackgroundTask(new AsyncResponse() {
            @Override
            public void processFinish(ArrayList<StockDetails> output) {
                dialog_server.cancel();
                if (output != null) {
                    if (output.size() > 0) {

                        // Non-empty results go to addRow; "online" makes it fill UOM, total
                        // quantity, QIS and the site-name tags.
                        addRow(output, dataItem.getArticle(), "online");

                    } else {
                        // With no stock, Update and the batch picker are hidden and remarks
                        // prefilled, leaving Reject as the remaining action.
                        btnUpdate.setVisibility(View.GONE);
                        linear_batch.setVisibility(View.GONE);
                        txt_article_batch.setText("No stock available");
                        etExecutiveRemarks.setText("No stock available");

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Stock");
                        alertDialog.setMessage("Stock not available");
                        alertDialog.setNegativeButton("OK", null);
                        alertDialog.show();
                    }
                } else {
                    Utils.toast(context, "No response from SAP. Please try again");
                }
            }

            @Override
            public void processHoldFinish(ArrayList<Holding> output) {
                dialog_server.cancel();
            }
        }, dataItem.getArticle(), context);

        // Uses the thread pool so the lookup is not queued behind other AsyncTasks on the default
        // serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Timeout: 15 seconds after starting, a task still running is cancelled with interrupt and
        // a toast is shown; a finished task is left alone. The Handler posts to the looper of the
        // calling thread, here the UI thread from onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                    if ((asyncTask != null) && (asyncTask.getStatus() != AsyncTask.Status.FINISHED) && (!asyncTask.isCancelled())) {
                        asyncTask.cancel(true);
                        Toast.makeText(context, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, 15000L);


    }

    /**
     * Rebuilds the stock tables and lists from scratch, so repeated calls do not stack rows. With
     * the multiple-stock flag at 1, rows from other sites go to Tb as group UAE and rows from the
     * app's site go to Tb2 as group OMAN; with the flag at 0 every row goes to Tb2, but only rows
     * at the default location feed the main batch lists.
     */
    public void addRow(final ArrayList<StockDetails> result, String article, String screen) {

        totalUAEStock=0;
        totalMainStock=0;


        if (result != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
           Tb.removeAllViews();
           Tb2.removeAllViews();

            // One shared params object gives each of the six columns width 0 and equal weight, so
            // the columns split the row width evenly.
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT
                    , 16.5f);
            if (globalVariable.getOman_multiple_stock() == 1) {

                for (int i = 0; i < result.size(); i++) {

                    // Any row whose site differs from the app's site joins the UAE group; the
                    // group name is added once, on its first such row.
                    if (!result.get(i).getSiteCode().equals(globalVariable.getSite())) {

                        if (!stockAvailableCountry.contains("UAE")) {
                            stockAvailableCountry.add("UAE");
                        }

                        final TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);
                        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        if (screen.equals("online")) {

                            row.setTag(result.get(i).getSiteName());
                        } else {
                            row.setTag("Site Name not available");
                        }

                        final TextView txtName = new TextView(context);
                        txtName.setText(result.get(i).getLocation());
                        txtName.setTextAppearance(context, R.style.sTiny);
                        txtName.setTextColor(Color.BLACK);
                        txtName.setPadding(0, 5, 0, 5);
                        txtName.setGravity(Gravity.CENTER);
                        txtName.setLayoutParams(params);
                        row.addView(txtName);

                        TextView txtLocation = new TextView(context);
                        // Batch "0" is left blank in the table but still added to batchUAE below.
                        if (!result.get(i).getBatch().equals("0")) {
                            txtLocation.setText(result.get(i).getBatch());
                        }

                        txtLocation.setTextAppearance(context, R.style.sTiny);
                        txtLocation.setTextColor(Color.BLACK);
                        txtLocation.setPadding(0, 5, 0, 5);
                        txtLocation.setGravity(Gravity.CENTER);
                        txtLocation.setLayoutParams(params);
                        row.addView(txtLocation);

                        TextView txtUOM = new TextView(context);
                        if (screen.equals("online")) {
                            txtUOM.setText(result.get(i).getUom());
                        }
                        txtUOM.setTextAppearance(context, R.style.sTiny);
                        txtUOM.setTextColor(Color.BLACK);
                        txtUOM.setPadding(0, 5, 0, 5);
                        txtUOM.setGravity(Gravity.CENTER);
                        txtUOM.setLayoutParams(params);
                        row.addView(txtUOM);

                        TextView txtATP = new TextView(context);
                        // Only the integer part of ATP is shown and summed, e.g. "12.000" becomes
                        // 12; a value with nothing numeric before the point makes parseInt throw.
                        txtATP.setText(result.get(i).getAtp().split("\\.")[0]);
                        txtATP.setTextAppearance(context, R.style.sTiny);
                        txtATP.setTextColor(Color.BLACK);
                        txtATP.setPadding(0, 5, 0, 5);
                        txtATP.setGravity(Gravity.CENTER);
                        txtATP.setLayoutParams(params);
                        row.addView(txtATP);

                        TextView txtStock = new TextView(context);
                        if (screen.equals("online")) {
                            txtStock.setText(result.get(i).getTotalQty().split("\\.")[0]);
                        }
                        txtStock.setTextAppearance(context, R.style.sTiny);
                        txtStock.setTextColor(Color.BLACK);
                        txtStock.setPadding(0, 5, 0, 5);
                        txtStock.setGravity(Gravity.CENTER);
                        txtStock.setLayoutParams(params);
                        row.addView(txtStock);

                        TextView txtQIS = new TextView(context);
                        if (screen.equals("online")) {
                            txtQIS.setText(result.get(i).getQIS());
                        }
                        txtQIS.setTextAppearance(context, R.style.sTiny);
                        txtQIS.setTextColor(Color.BLACK);
                        txtQIS.setPadding(0, 5, 0, 5);
                        txtQIS.setGravity(Gravity.CENTER);
                        txtQIS.setLayoutParams(params);
                        row.addView(txtQIS);

                        Tb.addView(row);
                        batchUAE.add(result.get(i).getBatch());
                        quantityUAE.add(result.get(i).getAtp().split("\\.")[0]);
                        totalUAEStock = totalUAEStock + Integer.parseInt(result.get(i).getAtp().split("\\.")[0]);
                        // Tapping a row shows its tag, the site name for online data.
                        row.setOnClickListener(v -> {
                            final Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });

                    }
                }

            }

            // The UAE section is shown only when at least one UAE row was added.
            if (batchUAE.size() <= 0) {
                linear_uae_stock.setVisibility(View.GONE);
            } else {
                linear_uae_stock.setVisibility(View.VISIBLE);
            }





            // With the flag at 0 the site test is bypassed, so every row joins the main group and
            // the second location label is hidden.
            boolean country_flag = false;
            if (globalVariable.getOman_multiple_stock() == 0) {

                tvStockLocation2.setVisibility(View.GONE);
                country_flag = true;

            }

            for (int i = 0; i < result.size(); i++) {

                // Same six columns as the UAE table, but rows are added to Tb2 and recorded under
                // OMAN.
                if (result.get(i).getSiteCode().equals(globalVariable.getSite()) || country_flag) {


                    if (!stockAvailableCountry.contains("OMAN")) {
                        stockAvailableCountry.add("OMAN");
                    }


                    final TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


                    if (screen.equals("online")) {

                        row.setTag(result.get(i).getSiteName());
                    } else {
                        row.setTag("Site Name not available");
                    }

                    TextView txtName = new TextView(context);

                    txtName.setText(result.get(i).getLocation());
                    txtName.setTextAppearance(context, R.style.sTiny);
                    txtName.setTextColor(Color.BLACK);
                    txtName.setPadding(0, 5, 0, 5);
                    txtName.setGravity(Gravity.CENTER);
                    txtName.setLayoutParams(params);
                    row.addView(txtName);

                    TextView txtLocation = new TextView(context);
                    if (!result.get(i).getBatch().equals("0")) {
                        txtLocation.setText(result.get(i).getBatch());
                    }

                    txtLocation.setTextAppearance(context, R.style.sTiny);
                    txtLocation.setTextColor(Color.BLACK);
                    txtLocation.setPadding(0, 5, 0, 5);
                    txtLocation.setGravity(Gravity.CENTER);
                    txtLocation.setLayoutParams(params);
                    row.addView(txtLocation);

                    TextView txtUOM = new TextView(context);
                    if (screen.equals("online")) {
                        txtUOM.setText(result.get(i).getUom());
                    }
                    txtUOM.setTextAppearance(context, R.style.sTiny);
                    txtUOM.setTextColor(Color.BLACK);
                    txtUOM.setPadding(0, 5, 0, 5);
                    txtUOM.setGravity(Gravity.CENTER);
                    txtUOM.setLayoutParams(params);
                    row.addView(txtUOM);

                    TextView txtATP = new TextView(context);
                    txtATP.setText(result.get(i).getAtp().split("\\.")[0]);
                    txtATP.setTextAppearance(context, R.style.sTiny);
                    txtATP.setTextColor(Color.BLACK);
                    txtATP.setPadding(0, 5, 0, 5);
                    txtATP.setGravity(Gravity.CENTER);
                    txtATP.setLayoutParams(params);
                    row.addView(txtATP);

                    TextView txtStock = new TextView(context);
                    if (screen.equals("online")) {
                        txtStock.setText(result.get(i).getTotalQty().split("\\.")[0]);
                    }
                    txtStock.setTextAppearance(context, R.style.sTiny);
                    txtStock.setTextColor(Color.BLACK);
                    txtStock.setPadding(0, 5, 0, 5);
                    txtStock.setGravity(Gravity.CENTER);
                    txtStock.setLayoutParams(params);
                    row.addView(txtStock);

                    TextView txtQIS = new TextView(context);
                    if (screen.equals("online")) {
                        txtQIS.setText(result.get(i).getQIS());
                    }
                    txtQIS.setTextAppearance(context, R.style.sTiny);
                    txtQIS.setTextColor(Color.BLACK);
                    txtQIS.setPadding(0, 5, 0, 5);
                    txtQIS.setGravity(Gravity.CENTER);
                    txtQIS.setLayoutParams(params);
                    row.addView(txtQIS);

                    Tb2.addView(row);

                    // With the flag at 0 only rows at the default location become selectable
                    // batches, though every row is still shown and counted in totalMainStock.
                    if (globalVariable.getOman_multiple_stock() == 0) {

                        if (result.get(i).getLocation().equals(globalVariable.getDefault_location())) {
                            batchMain.add(result.get(i).getBatch());
                            quantityMain.add(result.get(i).getAtp().split("\\.")[0]);
                        }

                    } else {
                        batchMain.add(result.get(i).getBatch());
                        quantityMain.add(result.get(i).getAtp().split("\\.")[0]);
                    }

                    totalMainStock = totalMainStock + Integer.parseInt(result.get(i).getAtp().split("\\.")[0]);
                    row.setOnClickListener(v -> {

                        final Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });

                }
            }
            // The main section shows whenever Tb2 has rows, even if no batch qualified for
            // batchMain.
            if (Tb2.getChildCount() <= 0) {
                linear_main_stock.setVisibility(View.GONE);
            } else {
                linear_main_stock.setVisibility(View.VISIBLE);
            }

            // Returns "a;b", with "0;0" meaning no earlier price; otherwise the label shows part b
            // with part a in brackets. The customer comes from CustomerActivity's selected
            // customer, not orderResponse.
            String price = SplashScreenActivity.dbHelper.SelectArticleoldprice1(article, CustomerActivity.cust_selected.getId());
            // Cleared here and set again at the end of the method.
            edit_qty.setText("");
            if (!price.equals("0;0")) {
                txt_article_batch.setText(article + "   LBP: " + price.split(";")[1] + " (" + price.split(";")[0] + ")");
            } else {
                txt_article_batch.setText(article);
            }

            // With a single group the radio group is hidden but still filled, because its checked
            // button drives the batch spinner.
            if (globalVariable.getOman_multiple_stock() == 0) {
                this.rgroupCountry.setVisibility(View.INVISIBLE);
            } else {
                this.rgroupCountry.setVisibility(View.VISIBLE);
            }

            // Old buttons and the checked state are cleared first so a repeat call neither
            // duplicates buttons nor keeps a stale selection.
            this.rgroupCountry.removeAllViews();
            this.rgroupCountry.clearCheck();


            // With no batches in either group the picker is hidden and no buttons are made.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                linear_batch.setVisibility(View.INVISIBLE);

            } else {

                for (int i = 0; i < stockAvailableCountry.size(); i++) {
                    AppCompatRadioButton rdbtn = new AppCompatRadioButton(context);
                    // Ids start at 2 and follow list order; the listener finds the checked button
                    // by comparing against these ids.
                    rdbtn.setId(i + 2);
                    rdbtn.setText(stockAvailableCountry.get(i));
                    rdbtn.setPadding(5, 0, 5, 0);
                    rdbtn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));

                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled}, // enabled
                    };

                    int[] colors = new int[]{
                            context.getResources().getColor(R.color.colorPrimary),
                    };
                    ColorStateList myList = new ColorStateList(states, colors);

                    // The tint applies only from Lollipop on; older devices keep the default
                    // button colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rdbtn.setButtonTintList(myList);
                    }

                    this.rgroupCountry.addView(rdbtn);
                }

                // Choosing a group loads its batches into spin_batch and hides the picker when the
                // first batch is "0". UAE is listed only after a UAE row was added, so
                // batchUAE.get(0) exists, while batchMain may be empty under the default-location
                // filter, hence the extra check. The listener is attached before the last button
                // is checked, so that check fires it and fills the spinner at once; the last
                // button is OMAN whenever main rows exist.
                rgroupCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {

                        for (int j = 0; j < radioGroup.getChildCount(); j++) {
                            final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);

                            if (radioButton.getId() == i) {

                                if (radioButton.getText().toString().equals("UAE")) {

                                    if (batchUAE.get(0).equals("0")) {
                                        linear_batch.setVisibility(View.INVISIBLE);

                                    } else {
                                        linear_batch.setVisibility(View.VISIBLE);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    spin_batch.setAdapter(adapter);
                                } else {

                                    if (batchMain.isEmpty() || batchMain.get(0).equals("0")) {
                                        linear_batch.setVisibility(View.INVISIBLE);

                                    } else {
                                        linear_batch.setVisibility(View.VISIBLE);
                                    }


                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                    spin_batch.setAdapter(adapter);
                                }


                                break;
                            }
                        }
                    }
                });
                ((RadioButton) rgroupCountry.getChildAt(rgroupCountry.getChildCount()-1)).setChecked(true);
            }
        }
        // Puts the line's change quantity back after the earlier clear; it also runs when result
        // is null.
        edit_qty.setText(dataItem.getChangeQuantity());
    }

}
