/*
 * Lets a user build a GRV request for the customer held in CustomerActivity.cust_selected, one
 * article row at a time, with every row stored locally through SplashScreenActivity.dbHelper. An
 * article comes from a database-backed search box and its price from cached data or a
 * BackgroundTaskPriceCheck lookup; the quantity-times-price total is kept current by text
 * watchers. After each add, update or delete the rows are reloaded from the database into the list
 * adapter. Saving runs a chain of gates and dialogs (no zero-price rows, a sender id, header
 * remarks, then a reason) before postGRVRequest sends every row to the server and clears the local
 * copy on success. Photo attachments are files numbered 1 to totalImage, listed in a bottom dialog
 * and kept in step with that counter by onActivityResult and UpdateAdapter.
 */
package com.elnolor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.GRVRequest;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.adapter.GRVrequestAddAdapter;
import com.elnolor.adapter.RecycleviewSimilarItemAdapter;
import com.elnolor.grv.GRVTabsActivity;
import com.elnolor.model.grv_request.GRVRequestResponse;
import com.elnolor.stockcheck.BackgroundTaskPriceCheck;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state is shared between callbacks: list_created_selected and the add button's label mark an
 * edit of an existing row, batch backs the batch spinner, and asyncTaskPrice holds the most recent
 * price lookup, which is the one the 20-second timeout checks.
 */
@SuppressLint("SimpleDateFormat")
public class GRVAddActivity extends Activity {
    /**
     * The label of txt_add also serves as the form mode: the add handler compares it with
     * "UPDATE", a list tap sets that label, and clear_fileds puts it back to "ADD".
     */
    TextView txt_customer_name, txt_article_desc, txt_save, txt_clear_all,
            txt_add,edit_oldprice;
    Customer cust;
    AutoCompleteTextView article_search;
    EditText edit_quantity, edit_cur_price, edit_total;
    ImageView img_back, delete ,attachment;
    /**
     * Holds the current search suggestions; UpdateSearch replaces the whole array on every query.
     */
    public String[] item = new String[]{""};
    /**
     * Shared by two widgets: UpdateSearch assigns it to the article dropdown, and the end of
     * onCreate reassigns it to the reason spinner.
     */
    public ArrayAdapter<String> adapter;
    private ProgressDialog progressDialog;
    TableRow tab1_list1;
    public List<GRVRequest> grv_list;
    private GRVrequestAddAdapter itemArrayAdapter;
    private MyApp globalVariable;
    /**
     * Number of attachment files; they are named <customerId>_GRV_1.jpg up to _<totalImage>.jpg.
     * It starts at 0 each time the activity is created, and only UpdateAdapter changes it.
     */
    int totalImage = 0;
    /**
     * imageFileName keeps the base name of the attachment being added so that UpdateAdapter can
     * add it to the dialog list once the picker returns.
     */
    String imageFileName, mCurrentPhotoPath;
    RecycleviewSimilarItemAdapter recycleviewitem_adapter;
    /**
     * Only galleryIntent sets this, as the target that a picked gallery image is copied to
     * (request code 2).
     */
    File photoFile = null;
    Spinner spin_batch;
    /**
     * Options of the batch spinner, with "UAE" forced to index 0 whenever the list is non-empty;
     * it stays null until an article is first picked or tapped.
     */
    List<String> batch;
    Dialog dialog_images;
    /**
     * While this equals "Y", clicks on the attachment icon and on delete-all are ignored.
     */
    String bloacked = "N";
    LinearLayout shadowView;
    /**
     * list_created_selected is the row loaded for editing. list_clicked is a one-shot flag that
     * makes the search watcher skip its next non-empty change.
     */
    GRVRequest list_created_selected;
    boolean list_clicked = false;
    SharedPreferences prefs, set;
    BackgroundTaskPriceCheck asyncTaskPrice;
    List<SalesMan> salesDetails;
    String channel,grv_order_type;
    /**
     * UOM is carried from the picked article into the saved row. The save dialogs fill reason,
     * reason_code and headerRemarks, which postGRVRequest then sends.
     */
    String UOM = "", reason, reason_code, headerRemarks = "";
    EditText etReason;
    Spinner spReason;
    List<String> reason_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grv_add);
        // All setup runs inside this try, so any exception, such as no selected customer, stops
        // the wiring at that point and shows the error dialog from the catch. The reason spinner
        // code after the try still runs.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            // Logs an analytics event named after this activity's class, carrying the user name
            // from the default preferences and from the app preferences.
            params.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", ""));
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", Activity.MODE_PRIVATE).getString("name", ""));
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            mFirebaseAnalytics.logEvent(this.getClass().getSimpleName(), params);


            // Clears the static DashboardActivity.cust_selected flag each time this screen opens.
            DashboardActivity.cust_selected = false;
            globalVariable = (MyApp) getApplicationContext();
            set = PreferenceManager.getDefaultSharedPreferences(this);
            prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            // Channel defaults to "02" and is replaced only by a non-empty stored value; for
            // example a stored "" keeps "02".
            channel = "02";
            if (!prefs.getString("channel", "").equals(""))
                channel = prefs.getString("channel", "");
            grv_order_type=prefs.getString("grv_order_type","");
            salesDetails = SplashScreenActivity.dbHelper.selectSalesMan();

            attachment = (ImageView) findViewById(R.id.attachment);
            img_back = (ImageView) findViewById(R.id.backbutton);
            delete = (ImageView) findViewById(R.id.delete);

            txt_save = (TextView) findViewById(R.id.txt_save);
            txt_customer_name = (TextView) findViewById(R.id.txt_customer_name);
            txt_article_desc = (TextView) findViewById(R.id.txt_article_desc);
            txt_clear_all = (TextView) findViewById(R.id.txt_clear_all);
            txt_add = (TextView) findViewById(R.id.txt_submit);
            spin_batch = findViewById(R.id.spin_batch);
            // The batch spinner stays hidden until an article with batches is chosen.
            spin_batch.setVisibility(View.INVISIBLE);

            article_search = (AutoCompleteTextView) findViewById(R.id.article_search);

            //remark
            etReason = findViewById(R.id.etReason);
            spReason = (Spinner) findViewById(R.id.spReason);

            /* set Treshold value of AutoCompleteTextView */

            article_search.setThreshold(1);

            edit_quantity = (EditText) findViewById(R.id.edit_quantity);
            edit_cur_price = (EditText) findViewById(R.id.edit_cur_price);
            edit_total = (EditText) findViewById(R.id.edit_total);

            shadowView = (LinearLayout) findViewById(R.id.shadowView);
            tab1_list1 = (TableRow) findViewById(R.id.tab1_list1);
            edit_oldprice = (TextView) findViewById(R.id.edit_oldprice);

            // Loads the saved rows for the selected customer's id, so
            // CustomerActivity.cust_selected must already be set when this screen starts.
            grv_list = SplashScreenActivity.dbHelper.selectAllGRVRequest(CustomerActivity.cust_selected.getId() + "");

            // Hides the list header while there are no rows; the add path shows it again.
            if (grv_list.size() == 0)
                tab1_list1.setVisibility(View.GONE);


            ListView listview = (ListView) findViewById(R.id.my_list);

            itemArrayAdapter = new GRVrequestAddAdapter(GRVAddActivity.this, R.layout.grv_view_row, grv_list);

            // Saving the list state before setAdapter and restoring it afterwards keeps the scroll
            // position when the adapter is attached.
            Parcelable state = listview.onSaveInstanceState();
            listview.setAdapter(itemArrayAdapter);
            listview.onRestoreInstanceState(state);

            cust = CustomerActivity.cust_selected;
            txt_customer_name.setText(cust.getName());

            // swallows clicks while the price is loading
            shadowView.setOnClickListener(view -> {
            });
            // Opens the horizontal attachment dialog, which also creates the
            // recycleviewitem_adapter that UpdateAdapter later uses.
            attachment.setOnClickListener(v -> {
                if (bloacked.equals("Y"))
                    return;
                openDialogSimilar();
            });
            /* ListView on item click listener */

            listview.setOnItemClickListener((adapterView, view, i, l) -> {
                // A tap on a row loads it into the form and switches the add button to update
                // mode.
                list_created_selected = (GRVRequest) (adapterView.getAdapter().getItem(i));
                // Rows with an empty article are not loaded.
                if (list_created_selected.getArticle().equals(""))
                    return;

                try {
                    // SelectArticleoldprice1 returns ';'-separated text and the second field is
                    // shown, so "x;12.5" gives "Last billed Price: 12.5". Any failure, such as a
                    // missing field, is swallowed and the label keeps its old text.
                    String priceList = SplashScreenActivity.dbHelper.SelectArticleoldprice1(list_created_selected.getArticle(), CustomerActivity.cust_selected.getId());
                    String oldPrice = priceList.split(";")[1];
                    edit_oldprice.setText("Last billed Price: " +oldPrice);
                } catch (Exception e) {
                }

                // setText fires the search watcher at once, while list_clicked is still false, so
                // a search query runs here too.
                article_search.setText(list_created_selected.getArticle());
                txt_article_desc.setText(list_created_selected.getArt_desc());
                UOM = list_created_selected.getUOM();
                edit_quantity.setText(list_created_selected.getQty() + "");

                // A stored price of 0 means no price yet, so a live lookup starts and shadowView
                // blocks input until the callback or the timeout hides it.
                if (list_created_selected.getCurprice() == 0) {
                    shadowView.setVisibility(View.VISIBLE);
                    // The callback receives the price text, or null on failure; null sets the
                    // price to "0" and shows a toast.
                    asyncTaskPrice = new BackgroundTaskPriceCheck(s -> {
                        shadowView.setVisibility(View.GONE);
                        if (s != null) {
                            edit_cur_price.setText(s);
                            // The price watcher already recalculates the total on setText, so this
                            // call only repeats that result.
                            ChangeTotalValue();
                        } else {
                            edit_cur_price.setText("0");
                            Toast.makeText(GRVAddActivity.this, "Price getting error,Please try again.!!", Toast.LENGTH_LONG).show();
                        }
                    }, list_created_selected.getArticle(), GRVAddActivity.this);
                    // The thread pool executor lets this lookup run alongside other AsyncTasks
                    // rather than waiting behind them on the serial executor.
                    asyncTaskPrice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    /* wait 20sec for calling price response*/
                    new Handler().postDelayed(() -> {
                        // The check reads the asyncTaskPrice field when the 20000 ms delay ends,
                        // so if a newer lookup has replaced it, the newer task is the one tested
                        // and cancelled.
                        if (asyncTaskPrice.getStatus() == AsyncTask.Status.RUNNING && asyncTaskPrice != null && asyncTaskPrice.getStatus() != AsyncTask.Status.FINISHED && !asyncTaskPrice.isCancelled()) {
                            asyncTaskPrice.cancel(true);
                            shadowView.setVisibility(View.GONE);
                            edit_cur_price.setText("0");
                            Toast.makeText(GRVAddActivity.this, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                        }
                    }, 20000);

                } else {
                    // The price is set first because its watcher rewrites the total; the stored
                    // total is written afterwards so that it is the value that remains.
                    edit_cur_price.setText(list_created_selected.getCurprice() + "");
                    edit_total.setText(list_created_selected.getTotal() + "");
                }

                /* get article wise batch name */
                String batchNo = SplashScreenActivity.dbHelper.SelectArticleBatch(list_created_selected.getArticle());

                // Builds the batch list from comma-separated text and moves "UAE" to the front, so
                // "B1,UAE,B2" becomes [UAE, B1, B2] and "B1" becomes [UAE, B1]. Empty text gives
                // an empty list.
                if (!batchNo.equals("")) {
                    batch = new ArrayList<>(Arrays.asList(batchNo.split(",")));
                    if (batch.indexOf("UAE") >= 0)
                        batch.remove("UAE");
                    batch.add(0, "UAE");
                } else
                    batch = new ArrayList<>();

                if (batch.size() > 0) {
                    if (batch.get(0).equals("0"))
                        spin_batch.setVisibility(View.INVISIBLE);
                    else {
                        spin_batch.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(GRVAddActivity.this, android.R.layout.simple_spinner_dropdown_item, batch);
                        spin_batch.setAdapter(adapter2);
                        // Selects the row's saved batch by its position in the rebuilt list.
                        spin_batch.setSelection(batch.indexOf(list_created_selected.getBatch()));
                    }
                } else
                    spin_batch.setVisibility(View.INVISIBLE);

                // Set after the setText above, so the next non-empty text change, for example the
                // user's next keystroke, dismisses the dropdown and clears the flag instead of
                // searching.
                list_clicked = true;
                txt_add.setText("UPDATE");

            });

            // A long press asks to delete one row. DeleteGRVRequest(rowId, "0") removes that row
            // only, while the delete-all handler passes ("0", customerId).
            listview.setOnItemLongClickListener((adapterView, view, i, l) -> {
                final GRVRequest obj = (GRVRequest) (adapterView.getAdapter().getItem(i));
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GRVAddActivity.this);
                alertDialogBuilder.setTitle(" Delete " + obj.getArticle());
                alertDialogBuilder.setMessage("Do you want delete  \"" + obj.getArt_desc() + "\"  ?");
                alertDialogBuilder.setPositiveButton("YES", (dialog, id) -> {
                    int deletestatus = SplashScreenActivity.dbHelper.DeleteGRVRequest(obj.getId() + "", "0");
                    if (deletestatus >= 1) {
                        // Clears the form so that update mode cannot point at the deleted row.
                        clear_fileds();
                        dialog.cancel();
                        grv_list = SplashScreenActivity.dbHelper.selectAllGRVRequest(CustomerActivity.cust_selected.getId() + "");
                        itemArrayAdapter.Refresh(grv_list);
                        if (grv_list.size() == 0)
                            tab1_list1.setVisibility(View.GONE);
                    }
                });
                alertDialogBuilder.setNegativeButton("NO", null);
                alertDialogBuilder.show();
                return false;
            });

            /* article_search text changed Listener */
            article_search.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Empty text closes the dropdown without querying; this is also the path
                    // clear_fileds triggers, and it leaves list_clicked as it was.
                    if (article_search.getText().toString().length() == 0) {
                        article_search.dismissDropDown();
                        return;
                    }

                    if (list_clicked == true) {
                        list_clicked = false;
                        article_search.dismissDropDown();
                        return;
                    }
                    // Every other change runs a new database search through UpdateSearch.
                    final String code = article_search.getText().toString();
                    UpdateSearch(code);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Picking a suggestion fills the description, UOM, last billed price, batches and
            // current price for the new row.
            article_search.setOnItemClickListener((adapterView, v, i, l) -> {
                article_search.dismissDropDown();
                try {
                    String priceList = SplashScreenActivity.dbHelper.SelectArticleoldprice1(article_search.getText().toString(), CustomerActivity.cust_selected.getId());
                    String oldPrice = priceList.split(";")[1];
                    edit_oldprice.setText("Last billed Price: "+ oldPrice);
                } catch (Exception e) {
                }

                String article = article_search.getText().toString();
                // SelectArticleAndPrice returns '_'-separated fields: 0 is the description, 1 the
                // price data and 3 the UOM. The description label stores "desc;UOM", and the add
                // handler keeps only the part before ';'.
                String data = SplashScreenActivity.dbHelper.SelectArticleAndPrice(article_search.getText().toString(), CustomerActivity.cust_selected);
                txt_article_desc.setText(data.split("_")[0] +";"+data.split("_")[3]);
                UOM=data.split("_")[3];
                String batchNo = SplashScreenActivity.dbHelper.SelectArticleBatch(article);

                if (!batchNo.equals("")) {
                    batch = new ArrayList<>(Arrays.asList(batchNo.split(",")));
                    if (batch.indexOf("UAE") >= 0)
                        batch.remove("UAE");
                    batch.add(0, "UAE");
                } else
                    batch = new ArrayList<>();
                if (batch.size() > 0) {
                    if (batch.get(0).equals("0"))
                        spin_batch.setVisibility(View.INVISIBLE);
                    else {
                        spin_batch.setVisibility(View.VISIBLE);
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(GRVAddActivity.this, android.R.layout.simple_spinner_dropdown_item, batch);
                        spin_batch.setAdapter(adapter2);
                    }
                } else
                    spin_batch.setVisibility(View.INVISIBLE);

                // Price data of "0" means nothing is cached and triggers a lookup. Otherwise the
                // first '|' entry is taken and its part after '^' is used, so "A^12.5|B^13" gives
                // "12.5".
                if (!data.split("_")[1].equals("0")) {
                    edit_cur_price.setText(data.split("_")[1].split("\\|")[0].split("\\^")[1]);
                } else {
                    shadowView.setVisibility(View.VISIBLE);
                    asyncTaskPrice = new BackgroundTaskPriceCheck(s -> {
                        shadowView.setVisibility(View.GONE);
                        if (s != null) {
                            // No explicit total update is needed here, because the price watcher
                            // recalculates it when this text is set.
                            edit_cur_price.setText(s);
                        } else {
                            edit_cur_price.setText("0");
                            Toast.makeText(GRVAddActivity.this, "Price getting error,Please try again.!!", Toast.LENGTH_LONG).show();
                        }
                    }, article, GRVAddActivity.this);
                    asyncTaskPrice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    /* wait 20sec for calling price response*/
                    new Handler().postDelayed(() -> {
                        if (asyncTaskPrice.getStatus() == AsyncTask.Status.RUNNING && asyncTaskPrice != null && asyncTaskPrice.getStatus() != AsyncTask.Status.FINISHED && !asyncTaskPrice.isCancelled()) {
                            asyncTaskPrice.cancel(true);
                            shadowView.setVisibility(View.GONE);
                            edit_cur_price.setText("0");
                            Toast.makeText(GRVAddActivity.this, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                        }
                    }, 20000);
                }
            });

            // Any change to the quantity recalculates the total from the current price.
            edit_quantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ChangeTotalValue();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            edit_cur_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ChangeTotalValue();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            /* Save final GRV */

            txt_save.setOnClickListener(v -> {
                // Saving needs at least one row in the adapter; otherwise only the toast at the
                // end is shown.
                if (itemArrayAdapter.getCount() > 0) {
                    // Rows still priced at zero block the save. The dialog either closes or builds
                    // a price-request mail listing those articles.
                    List<String> lists = SplashScreenActivity.dbHelper.selectCountOfZeroPriceGRV(CustomerActivity.cust_selected.getId() + "");
                    if (lists.size() > 0) {
                        new MaterialDialog.Builder(GRVAddActivity.this)
                                .backgroundColor(Color.parseColor("#ffffff"))
                                .titleColor(Color.parseColor("#900C3F"))
                                .contentColor(Color.parseColor("#000000"))
                                .title("Zero Price")
                                .content("please clear all zero price, mark as red colour.")
                                .positiveText("OK")
                                .negativeText("Mail")
                                .onPositive((dialog, action) -> dialog.dismiss())
                                .onNegative((dialog, action) -> {
                                    // The mail body gives a range from today to 30 days later in
                                    // dd-MM-yyyy form. It also sets the shared
                                    // DashboardActivity.today.
                                    SimpleDateFormat dateFormatter1 = new SimpleDateFormat("dd-MM-yyyy");
                                    DashboardActivity.today = new Date();
                                    String date_from = dateFormatter1.format(DashboardActivity.today);
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(DashboardActivity.today);
                                    c.add(Calendar.DAY_OF_YEAR, 30);
                                    String date_to = dateFormatter1.format(c.getTime());
                                    String remarks = lists.toString();
                                    // Strips the brackets that List.toString adds, so [A1, A2]
                                    // becomes "A1, A2".
                                    String article_to_mail = remarks.substring(1, remarks.length() - 1);
                                    String mail_sub = "<b> Customer : </b> " + CustomerActivity.cust_selected.getName() + " (" + CustomerActivity.cust_selected.getId() + ") " +
                                            "<br/><br/><br/> <b> Company : <b> " + globalVariable.getCompany_name() + " (" + globalVariable.getCompany_code() + ") " +
                                            "<br/><br/><br/> <b> Article : <b> " + article_to_mail +
                                            "<br/><br/><br/>  <b> Date From : <b> " + date_from + "  TO  " + date_to +
                                            " <br/><br/> <b> Channel : <b> " + channel +
                                            " <br/><br/> <b> Executive: <b> " + prefs.getString("name", "") + ":" + prefs.getString("USERNAME", "") + " <br/><br/>";

                                    // getSendMail("3") is read as "to;cc", with each side a
                                    // comma-separated address list.
                                    String get_mails = SplashScreenActivity.dbHelper.getSendMail("3");
                                    String to_mails = get_mails.split(";")[0];
                                    String cc_mails = get_mails.split(";")[1];
                                    List<String> mail_to = Arrays.asList(to_mails.split(","));
                                    List<String> mail_cc = Arrays.asList(cc_mails.split(","));
                                    String[] to = mail_to.toArray(new String[mail_to.size()]);
                                    String[] cc = mail_cc.toArray(new String[mail_cc.size()]);
                                    Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                    emailIntent.setType("text/html");
                                    // The intent is limited to one fixed mail app package, and the
                                    // HTML body is converted with the API-dependent fromHtml call
                                    // below.
                                    emailIntent.setPackage("com.google.android.gm");
                                    emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                                    emailIntent.putExtra(Intent.EXTRA_CC, cc);
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Price request for  GRV");

                                    /* For Android N and above versions */
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mail_sub, Html.FROM_HTML_MODE_LEGACY));
                                    else
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mail_sub));

                                    // Request code 5 makes onActivityResult show the sent toast,
                                    // whatever result comes back.
                                    startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), 5);
                                })
                                .show();

                        // Stops the save, so no remarks or reason dialog opens while zero-price
                        // rows exist.
                        return;
                    }

                    // A sender id of "0" blocks the save; postGRVRequest sends this value as
                    // sender_id.
                    if(globalVariable.getGrv_sender_id().equals("0")){
                        new MaterialDialog.Builder(GRVAddActivity.this)
                                .backgroundColor(Color.parseColor("#ffffff"))
                                .titleColor(Color.parseColor("#900C3F"))
                                .contentColor(Color.parseColor("#000000"))
                                .title("Sender ID Not Exisit")
                                .content("please add manager/teamLeader id manually.")
                                .positiveText("OK")
                                .onPositive((dialog, action) -> dialog.dismiss())
                                .show();
                    }else{
                        // Builds the remarks dialog in code: a label and a single EditText in a
                        // vertical layout.
                        AlertDialog.Builder builder= new AlertDialog.Builder(GRVAddActivity.this);
                        /* PARAM for layout */
                        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        /* LinearLayout Layout setup */
                        LinearLayout layout= new LinearLayout(GRVAddActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setLayoutParams(layoutParams);
                        layout.setGravity(Gravity.CLIP_VERTICAL);

                        /* view setup for alert dialog */
                        layout.setPadding(2, 2, 2, 2);
                        TextView tv = new TextView(this);
                        tv.setText("Remarks");
                        tv.setPadding(40, 40, 40, 40);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(20);


                        /* edit text */
                        EditText editTextName = new EditText(GRVAddActivity.this);
                        editTextName.setPadding(5,5,5,5);

                        TextView lable = new TextView(this);
                        lable.setPadding(5,5,5,5);
                        lable.setText("Enter Remarks");
                        LinearLayout.LayoutParams names = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        names.bottomMargin=5;
                        layout.addView(lable, names);
                        layout.addView(editTextName, new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ));

                        builder.setView(layout);
                        builder.setTitle("Enter Remarks");
                        // The custom title view replaces the plain title set just above.
                        builder.setCustomTitle(tv);
                        // Not cancelable, so only Cancel or Submit can close it.
                        builder.setCancelable(false);
                        builder.setNegativeButton("Cancel",(dialog, which) -> {
                            dialog.cancel();
                        });

                        // Submit keeps the remarks as headerRemarks, then opens the reason picker,
                        // which sends the request.
                        builder.setPositiveButton("Submit", (dialog, which) -> {
                            dialog.cancel();
                            headerRemarks = editTextName.getText().toString();
                            // The reason picker reads DashboardActivity.reason_code at the same
                            // index as reason_list, so both must have the same order and length
                            // after SelectReason.
                            DashboardActivity.reason_code = new ArrayList<>();
                            reason_list = SplashScreenActivity.dbHelper.SelectReason();
                            new MaterialDialog.Builder(GRVAddActivity.this)
                                    .backgroundColor(Color.parseColor("#ffffff"))
                                    .titleColor(Color.parseColor("#900C3F"))
                                    .contentColor(Color.parseColor("#000000"))
                                    .title("GRV REASON")
                                    .content("Please select reason before save GRV . ")
                                    .items(reason_list)
                                    .itemsCallbackSingleChoice(-1, (dialog3, view4, which3, text) -> {
                                        Toast.makeText(GRVAddActivity.this, String.valueOf(text) + " : " + DashboardActivity.reason_code.get(which3) + " :" + reason_list.get(which3), Toast.LENGTH_SHORT).show();
                                        reason_code=DashboardActivity.reason_code.get(which3);
                                        reason=reason_list.get(which3);
                                        // Choosing a reason sends the request at once; there is no
                                        // separate confirm step.
                                        postGRVRequest();
                                        return true;
                                    })
                                    .negativeText("CANCEL")
                                    .onNegative((dialog3, action3) -> dialog3.dismiss())
                                    .show();

                        });
                        AlertDialog dialog = builder.create();
                        // A failure to show the dialog is only printed, and the save then stops
                        // quietly.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else
                    Toast.makeText(GRVAddActivity.this, "No item added in GRV list .  Please select before press save button .", Toast.LENGTH_SHORT).show();

            });

            img_back.setOnClickListener(v -> {
                finish();
            });

            txt_clear_all.setOnClickListener(v -> {
                clear_fileds();
            });

            /* Add  and update button work  */

            txt_add.setOnClickListener(v -> {
                // Add or update handler: it checks the article, quantity and price, resolves the
                // batch, checks for duplicates and writes the row.
                String article = article_search.getText().toString();
                // The description label holds "desc;UOM", so only the description part is stored.
                String art_desc = txt_article_desc.getText().toString().split(";")[0];
                /* check article exist */
                if (!SplashScreenActivity.dbHelper.SelectArticleExist(article, "ARTMERCH")) {
                    // The article must exist in the "ARTMERCH" check of SelectArticleExist;
                    // free-typed codes that fail it are rejected here.
                    Toast.makeText(GRVAddActivity.this, "Article Not Found..", Toast.LENGTH_SHORT).show();
                    return;
                }
                /* get edit text field values */
                if (edit_quantity.getText().toString().equals("")) {
                    Toast.makeText(GRVAddActivity.this, "Please fill the Quantity", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (edit_cur_price.getText().toString().equals("")) {
                    Toast.makeText(GRVAddActivity.this, "Please fill the Price", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Commas are removed from the price, so "1,250.5" becomes 1250.5. The total field
                // is always written by ChangeTotalValue in Locale.US form, which parseDouble can
                // read.
                int qty = Integer.parseInt(edit_quantity.getText().toString());
                float cur_price = Float.parseFloat(edit_cur_price.getText().toString().replace(",", ""));
                double total = Double.parseDouble(edit_total.getText().toString());
                String remarks = etReason.getText().toString();
                // The batch is "0" when the article has no batches; otherwise it is the spinner
                // selection, because index 0 of a non-empty list is "UAE" and not "0".
                String selectedbatch = "0";
                if (batch != null && batch.size() > 0) {
                    int postion = 0;
                    if (!batch.get(0).equals("0"))
                        postion = spin_batch.getSelectedItemPosition();
                    selectedbatch = batch.get(postion);
                }

                // Update mode keeps the row id of list_created_selected and rewrites every field
                // of that row.
                if (txt_add.getText().equals("UPDATE")) {
                    int data_id = list_created_selected.getId();

                    // The duplicate check runs only when the batch changed, because an unchanged
                    // batch would match the row being edited.
                    if (!list_created_selected.getBatch().equals(selectedbatch)) {
                        boolean is_exist = SplashScreenActivity.dbHelper.checkGRVProductExist(cust.getId(), article, selectedbatch);
                        if (is_exist) {
                            Toast.makeText(this, "Product already added, Changed batch already exist..", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Remarks come from etReason, which the reason spinner fills.
                    GRVRequest uprec = new GRVRequest(data_id, cust.getId(), article, art_desc, selectedbatch, remarks, qty, cur_price, total,UOM);
                    int updatestatus = SplashScreenActivity.dbHelper.UpdateGRVRequestALL(uprec);
                    if (updatestatus > 0) {
                        grv_list = SplashScreenActivity.dbHelper.selectAllGRVRequest(CustomerActivity.cust_selected.getId() + "");
                        itemArrayAdapter.Refresh(grv_list);
                        clear_fileds();
                    } else
                        Toast.makeText(GRVAddActivity.this, "Update failed ", Toast.LENGTH_SHORT).show();

                } else {
                    // The same customer, article and batch cannot be added twice; an existing row
                    // has to be tapped and updated instead.
                    boolean is_exist = SplashScreenActivity.dbHelper.checkGRVProductExist(cust.getId(), article, selectedbatch);
                    if (is_exist) {
                        Toast.makeText(this, "Product already added, Please select product from list and update..", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Id 0 marks a new row; a result of -1 from insertGRVRequest is treated as
                    // failure.
                    GRVRequest addrec = new GRVRequest(0, cust.getId(), article, art_desc, selectedbatch, remarks, qty, cur_price, total,UOM);
                    long status = SplashScreenActivity.dbHelper.insertGRVRequest(addrec);
                    if (status != -1) {
                        tab1_list1.setVisibility(View.VISIBLE);
                        grv_list = SplashScreenActivity.dbHelper.selectAllGRVRequest(CustomerActivity.cust_selected.getId() + "");
                        itemArrayAdapter.Refresh(grv_list);
                        clear_fileds();
                    } else
                        Toast.makeText(GRVAddActivity.this, "Insertion failed ", Toast.LENGTH_SHORT).show();
                }
            });

            // Delete-all removes every row of this customer after a YES confirmation and hides the
            // list header.
            delete.setOnClickListener(v -> {
                if (bloacked.equals("Y"))
                    return;
                AlertDialog.Builder alertDialogBuilderuserdata = new AlertDialog.Builder(GRVAddActivity.this);
                alertDialogBuilderuserdata.setTitle("Delete");
                alertDialogBuilderuserdata.setMessage("Do you want to delete all article");
                alertDialogBuilderuserdata.setPositiveButton("YES", (dialog, id) -> {
                    int status = SplashScreenActivity.dbHelper.DeleteGRVRequest("0", CustomerActivity.cust_selected.getId());
                    if (status > 0) {
                        dialog.cancel();
                        tab1_list1.setVisibility(View.GONE);
                        grv_list = SplashScreenActivity.dbHelper.selectAllGRVRequest(CustomerActivity.cust_selected.getId() + "");
                        itemArrayAdapter.Refresh(grv_list);
                    }
                });
                alertDialogBuilderuserdata.setNegativeButton("NO", null);
                alertDialogBuilderuserdata.show();
            });
        } catch (Exception e) {
            // Shows the exception message in a non-cancelable dialog, and the activity stays open.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
            builder.show();
        }

        // The reason spinner is wired after the try. Resetting DashboardActivity.reason_code here
        // mirrors the save path, where SelectReason is called right after the reset.
        DashboardActivity.reason_code = new ArrayList<>();
        List<String> remark_list = SplashScreenActivity.dbHelper.SelectReason();
        adapter = new ArrayAdapter<>(GRVAddActivity.this, android.R.layout.simple_list_item_1, remark_list);
        spReason.setAdapter(adapter);
        // A one-element array so that the anonymous listener can change the flag. The first
        // selection callback, which fires when the adapter is bound, is ignored.
        final boolean[] firsttime = {true};
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id1) {
                /* To Prevent Automatically Being Invoked When A Spinner is Bound to an Adapter */
                if (firsttime[0]) {
                    firsttime[0] = false;
                } else {
                    // Copies the chosen reason into etReason; the add handler saves that text as
                    // the row's remarks.
                    etReason.setText(spReason.getSelectedItem().toString());
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // A tap on the reason field opens the spinner list.
        etReason.setOnClickListener(view -> spReason.performClick());
    }

    /**
     * Sends the header fields as a form map, with the rows in one JSON object string keyed
     * params_0, params_1 and so on, each value joined as
     * article;desc;batch;qty;price;total;UOM;reason. It needs reason, reason_code and
     * headerRemarks set by the save dialogs. When the server reports success, the customer's local
     * rows are deleted, GRVTabsActivity.grv_changed is set and the activity finishes; any other
     * outcome shows a toast.
     */
    private void postGRVRequest(){
        Map<String, String> params = new HashMap<>();
        params.put("emp_id", prefs.getString("user_id", ""));
        params.put("emp_name", prefs.getString("name", ""));
        params.put("company_id", globalVariable.getCompany_code() + "");
        params.put("cust_id", CustomerActivity.cust_selected.getId() + "");
        params.put("cust_name", CustomerActivity.cust_selected.getName());
        params.put("cust_area", CustomerActivity.cust_selected.getArea());
        params.put("sender_id", globalVariable.getGrv_sender_id());
        params.put("reason", reason);
        params.put("rcode",reason_code);
        params.put("channel", channel);
        params.put("order_type",grv_order_type);
        params.put("remarks", headerRemarks);
        // created_date uses yyyy-MM-dd HH:mm:ss in the device's default time zone, and this also
        // updates DashboardActivity.today.
        SimpleDateFormat date_formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DashboardActivity.today = new Date();
        String crated_date = date_formate.format(DashboardActivity.today);
        params.put("created_date", crated_date);
        // testing is "1" only when the global testing setting is exactly "yes".
        if (globalVariable.getTesting().equals("yes"))
            params.put("testing", "1");
        else
            params.put("testing", "0");

        JSONObject order_Array = new JSONObject();
        for (int i = 0; i < grv_list.size() - 1; i++) {
            String values = grv_list.get(i).getArticle() + ";" + grv_list.get(i).getArt_desc() + ";" + grv_list.get(i).getBatch() + ";" +
                    grv_list.get(i).getQty() + ";" + grv_list.get(i).getCurprice() + ";" + grv_list.get(i).getTotal() + ";" +
                    grv_list.get(i).getUOM() + ";" + grv_list.get(i).getReason();
            try {
                // If a row cannot be put into the JSON object, the exception is printed and that
                // row is left out.
                order_Array.put("params_" + i, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("params", order_Array.toString());
        // Both Retrofit callbacks dismiss the progress dialog; on Android, Retrofit delivers them
        // on the main thread.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Data collect from server,please wait...");
        progressDialog.show();
        ApiInterface service = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<GRVRequestResponse> call = service.postGRVRequest(params);
        call.enqueue(new Callback<GRVRequestResponse>() {
            @Override
            public void onResponse(Call<GRVRequestResponse> call, Response<GRVRequestResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A successful HTTP status can still carry a failed result, and the server's
                    // message is then shown.
                    if (response.body().getResult()) {
                        int deleteStatus = SplashScreenActivity.dbHelper.DeleteGRVRequest("0", CustomerActivity.cust_selected.getId() + "");
                        // The screen closes only if the delete removed at least one row; otherwise
                        // it stays open without a message.
                        if (deleteStatus > 0) {
                            GRVTabsActivity.grv_changed = true;
                            finish();
                        }
                    } else
                        Toast.makeText(getApplicationContext(), "Error, GRV creation failed : " + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "Error => GRV creation failed : " + response.message(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<GRVRequestResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Error..., GRV creation failed : " + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Request 3 opens GRVRequestViewActivity and finishes, and request 5 is the zero-price mail,
     * both whatever the result. Any other result counts only when it is RESULT_OK. Gallery picks
     * (2) are copied into photoFile, while camera shots (1) were already written to the file
     * passed as EXTRA_OUTPUT. Both then add the attachment through UpdateAdapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent imageReturnedIntent) {
        if(requestCode==3){
            startActivity(new Intent(this, GRVRequestViewActivity.class));
            finish();
        }else if(requestCode==5){
            Toast.makeText(GRVAddActivity.this,"Email send successfully for GRV price.", Toast.LENGTH_LONG).show();
        }else if (resultcode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // getPath turns the picked content Uri into a file path so that copyFile can read
                // it.
                Uri selectedImage = imageReturnedIntent.getData();
                try {
                    copyFile(new File(getPath(selectedImage)), photoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // If no file was produced, the counter is not raised and the dialog list is left
                // unchanged.
                if (!photoFile.exists())
                    return;
            }
            UpdateAdapter("add");
        }
    }

    /**
     * Returns the form to add mode with an empty, hidden batch spinner. The batch field and
     * list_created_selected keep their values.
     */
    private void clear_fileds() {
        article_search.setText("");
        txt_article_desc.setText("");
        edit_quantity.setText("");
        edit_cur_price.setText("");
        edit_total.setText("");
        // Focus returns to the article search for the next entry.
        article_search.requestFocus();
        edit_oldprice.setText("");
        txt_add.setText("ADD");
        etReason.setText("");
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(GRVAddActivity.this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
        spin_batch.setAdapter(adapter2);
        spin_batch.setVisibility(View.INVISIBLE);
    }

    /**
     * The total is price times quantity, with commas removed from the price. It shows 3 decimals
     * when three_digit is "YES" and 2 otherwise, so "1,200.5" times "3" gives "3601.50". Locale.US
     * keeps '.' as the decimal mark for the add handler's parseDouble.
     */
    private void ChangeTotalValue() {
        // If either field is empty, the total shows "0" and no parse is attempted.
        if (edit_cur_price.getText().toString().equals("") || edit_quantity.getText().toString().equals("")) {
            edit_total.setText("0");
            return;
        }

        Float cur_price;
        try {
            cur_price = Float.parseFloat(edit_cur_price.getText().toString().replace(",", "")) * Float.parseFloat(edit_quantity.getText().toString());
        } catch (NumberFormatException e) {
            edit_total.setText("0");
            return;
        }
        if (globalVariable.getThree_digit().equals("YES")) {
            edit_total.setText(String.format(Locale.US, "%.3f", cur_price));
        } else
            edit_total.setText(String.format(Locale.US, "%.2f", cur_price));


    }

    /**
     * Runs a new database query on each call and replaces the dropdown adapter, then forces the
     * dropdown open. Any exception is shown as a toast.
     */
    private void UpdateSearch(String article) {

        try {
            List<String> selectArticle = SplashScreenActivity.dbHelper.SelectArticleSearch(article);
            // The array is sized to the result, so toArray fills it in place.
            item = new String[selectArticle.size()];
            item = selectArticle.toArray(item);
            adapter = new ArrayAdapter<>(GRVAddActivity.this, R.layout.dropdown, item);
            article_search.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            article_search.showDropDown();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns true if Wi-Fi or mobile data is connected, or else if the active network is
     * connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected())
            return true;

        mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mWifi != null && mWifi.isConnected())
            return true;

        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * A success or fail icon is set only when status is non-null.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", (dialog, which) -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Deletes attachment file number position and renames each later file down by one, so with
     * totalImage 3, removing 2 deletes _2.jpg and renames _3.jpg to _2.jpg. UpdateAdapter then
     * lowers the count.
     */
    public void Attachment_REMOVE(int position) {
        String Files_path = cust.getId() + "_GRV_";
        String ExternalDirectoryPath = Environment.getExternalStorageDirectory().toString();
        String targetPath = ExternalDirectoryPath + "/westernSale/" + Files_path;

        File fdelete = new File(targetPath + position + ".jpg");
        if (fdelete.exists())
            fdelete.delete();

        // shift the following images down by one to close the gap
        for (int i = position + 1; i <= totalImage; i++) {
            fdelete = new File(targetPath + i + ".jpg");
            if (fdelete.exists()) {

                String fname = targetPath + (i - 1) + ".jpg";
                File newfile = new File(fname);
                fdelete.renameTo(newfile);
            }
        }

        UpdateAdapter("remove");
    }

    /**
     * The new image takes the next free number, totalImage + 1, and the counter is raised only
     * after the picker returns.
     */
    public void Attachment_ADD() {
        imageFileName = cust.getId() + "_GRV_" + (totalImage + 1);
        captureImage(imageFileName);
    }

    /**
     * The option is matched by its label text, and Cancel only closes the dialog.
     */
    void captureImage(String _imageFileName) {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take Photo"))
                cameraIntent(_imageFileName);
            else if (items[item].equals("Choose from Library"))
                galleryIntent(_imageFileName);
            else if (items[item].equals("Cancel"))
                dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Launches only if some app can handle image capture. The camera writes straight into the
     * target file under request code 1, and photoFile is not set on this path.
     */
    private void cameraIntent(String _imageFileName) {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoIntent.resolveActivity(getPackageManager()) != null) {
            File file = createImageFile(_imageFileName);
            Uri outputFileUri = Utils.getUri(this, file);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(photoIntent, 1);
        }
    }

    /**
     * Sets photoFile as the copy target before the gallery opens, under request code 2.
     */
    private void galleryIntent(String _imageFileName) {
        photoFile = createImageFile(_imageFileName);
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 2);
    }

    /**
     * Builds the attachment path in the app folder on external storage, creating the folder if
     * needed, and stores its absolute path in mCurrentPhotoPath.
     */
    private File createImageFile(String _imageFileName) {
        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
        String targetPath = ExternalStorageDirectoryPath + "/westernSale/";
        File targetDirector = new File(targetPath);
        targetDirector.mkdirs();

        String fileName = _imageFileName + ".jpg";

        File attachment = new File(targetDirector, fileName);
        mCurrentPhotoPath = attachment.getAbsolutePath();
        return attachment;
    }

    /**
     * The counter changes first and is written to the database. The dialog list changes only if
     * that database update reports an affected row. recycleviewitem_adapter is created by
     * openDialogSimilar, so the dialog must have been opened before any add or remove.
     */
    private void UpdateAdapter(String oper) {
        if (oper.equals("add"))
            totalImage += 1;
        else
            totalImage -= 1;

        int getupdateImagecount = SplashScreenActivity.dbHelper.UpdateGRVRequestImageCount(cust.getId(), null, totalImage);
        if (getupdateImagecount > 0) {
            if (oper.equals("add"))
                recycleviewitem_adapter.addItem(imageFileName + ".jpg");
            else
                recycleviewitem_adapter.removeItem();
        }
        recycleviewitem_adapter.notifyDataSetChanged();
    }

    /**
     * Reads the MediaStore DATA column of the first matching row through the deprecated
     * managed-cursor API.
     */
    @SuppressWarnings("deprecation")
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * A missing source file returns without copying; otherwise the whole source is copied to the
     * destination, overwriting it.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists())
            return;

        FileChannel source = null;
        FileChannel destination = null;
        source = new FileInputStream(sourceFile).getChannel();
        destination = new FileOutputStream(destFile).getChannel();
        if (destination != null && source != null)
            destination.transferFrom(source, 0, source.size());

        if (source != null)
            source.close();

        if (destination != null)
            destination.close();
    }

    /**
     * Shows the attachments in a horizontal list, in a bottom dialog without dimming behind it. A
     * new adapter is built each time from the current totalImage.
     */
    private void openDialogSimilar() {
        dialog_images = new Dialog(this, R.style.DialogAnimation);
        dialog_images.setCancelable(true);
        dialog_images.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog_images.getWindow();
        WindowManager.LayoutParams wlp = (window != null) ? window.getAttributes() : null;
        if (wlp != null) {
            wlp.gravity = Gravity.BOTTOM;
            // Clears the dim flag so the screen behind stays undimmed.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        assert window != null;
        window.setAttributes(wlp);
        dialog_images.setContentView(R.layout.recycleviewdialog);

        RecyclerView recyclerView = dialog_images.findViewById(R.id.recyclerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(GRVAddActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        dialog_images.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_images.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        List<String> items = new ArrayList<>();
        // Index 0 holds an empty entry, so file n sits at list position n, which matches the
        // numbering used by Attachment_REMOVE.
        items.add("");
        for (int i = 0; i < totalImage; i++) {
            String add_ImageFileName = cust.getId() + "_GRV_" + (i + 1) + ".jpg";
            items.add(add_ImageFileName);
        }

        recycleviewitem_adapter = new RecycleviewSimilarItemAdapter(this, items);
        recyclerView.setAdapter(recycleviewitem_adapter);
        dialog_images.show();
    }

}
