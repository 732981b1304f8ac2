/*
 * Lets a user build a list of proposed article prices for one customer or for a customer group,
 * keeps each line in the local database, and posts the whole list to a server with a validity
 * period. onCreate reads the mode from the launching intent, loads the stored lines into a
 * ListView and wires every widget. Picking an article fills in its description, tiered current
 * price, wac and uom. The quantity and proposed-price watchers recompute the total and the FOC
 * offer, and the add button derives effective prices and gp values before it inserts or updates a
 * row. The listeners share state through instance fields and the static
 * CustomerActivity.cust_selected, so an article must be picked, which loads price_list and
 * foc_pr_array, before its quantity is entered. The send dialog collects start and end dates, then
 * insertPriceRequestToServer uploads the stored lines and, on a success reply, deletes them
 * locally and closes the screen.
 */
package com.elnolor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.PriceRequest;
import com.elnolor.adapter.PriceRequestAdapter;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;
import com.elnolor.priceRequest.PriceRequestTabsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single screen whose listeners all read and write the fields below.
 * CustomerActivity.cust_selected is the customer, or the group's representative customer, that
 * every database call and the upload are keyed on.
 */
public class PriceRequestActivity extends Activity {

    ImageView img_back, delete;
    AutoCompleteTextView article_search;
    SharedPreferences prefs;
    SharedPreferences set;
    TextView txt_add, txt_article_desc, txt_customer_name, txt_foc, txt_send, txt_clear_all;
    EditText edit_quantity, edit_cur_price, edit_proposed_price, edit_total, edit_remarks, edit_rsp;
    TableRow tab1_list1;
    private ProgressDialog progressDialog;
    private MyApp globalVariable;
    PriceRequest list_created_selected;
    /**
     * Suggestions for the article search dropdown. UpdateSearch replaces this array, together with
     * adapter, on every search.
     */
    public String[] item = {""};
    public ArrayAdapter<String> adapter;
    /**
     * Its keys are the choices offered by the customer name dialog. It is filled only in group
     * mode, and that dialog only opens in group mode.
     */
    HashMap<String, String> cust_list_group;
    /**
     * Shared by the customer chooser and the send dialog. The send dialog's Cancel button
     * dismisses whichever dialog this holds last.
     */
    AlertDialog shows;
    /**
     * Tier string for the chosen article in the form "minQty^price|minQty^price|...", as split by
     * ChangeTotalValue and by the article pick. A value of "0" means no price was found.
     */
    String price_list = "0";
    boolean foc_aval = false;
    /**
     * Parallel arrays for the normal FOC rules. Index i pairs a minimum quantity, a free quantity
     * and a gift article. A gift entry of "0" means no separate gift article, and the rule is
     * shown as "get N Free".
     */
    String[] min_quantity_nor = null, foc_quantity_nor = null, foc_item_nor = null;
    /**
     * The same layout for the MC rule set, filled from foc_pr_array positions 1, 2 and 3.
     */
    String[] min_quantity_mc = null, foc_quantity_mc = null, foc_item_mc = null;
    /**
     * The position of the matched rule in each set, or -1 when none matched. foc_qty_total is the
     * number of free units earned at the entered quantity, and it is 0 when nothing matched.
     */
    int foc_pos_nor = -1, foc_pos_mc = -1, foc_qty_total = 0;
    /**
     * Fields of the article's FOC lookup, split on "_". The value is null until an article is
     * picked or a list row is opened, and a null value makes FOC_Calculation skip the rule match.
     */
    String[] foc_pr_array;
    double wac = 0;
    String uom = "EA";
    /**
     * Sent to the server as year-month-day without zero padding. A year part of "0000" marks a
     * date that has not been chosen yet, and the save button checks exactly that.
     */
    String validity_start = "0000-00-00";
    String validity_end = "0000-00-00";
    String validity_start_mail = "00-00-0000";
    String validity_end_mail = "00-00-0000";
    /**
     * True when the intent's "cust" extra is set, meaning a request for one customer. False means
     * a request for a customer group identified by cust_group.
     */
    boolean customer_ways = true;
    String cust_group = "0";
    Button save;
    Button cancel;

    public List<PriceRequest> pricerequest_list;
    private PriceRequestAdapter itemArrayAdapter;
    AlertDialog levelDialog = null;
    /**
     * Set just before a list row writes its article into the search box, so the search watcher
     * skips exactly one search. The watcher clears the flag again.
     */
    boolean list_clicked = false;
    TextView txt_validity_start;
    TextView txt_validity_end;

    /**
     * Builds the screen inside one try block. Any exception while wiring shows an error dialog
     * instead of crashing, and any listeners after the failing step are then left unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_request_add);
        try {
            // Logs a screen event named after this class, tagged with the user name from both the
            // default preferences and the app's private preferences.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            SharedPreferences mConfig = PreferenceManager.getDefaultSharedPreferences(this);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mConfig.getString("NAME", ""));
            SharedPreferences userPrefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, userPrefs.getString("name", ""));
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            mFirebaseAnalytics.logEvent(this.getClass().getSimpleName(), bundle);
            globalVariable = (MyApp) getApplicationContext();
            prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            set = PreferenceManager.getDefaultSharedPreferences(this);
            img_back = (ImageView) findViewById(R.id.backbutton);
            delete = (ImageView) findViewById(R.id.delete);
            txt_send = (TextView) findViewById(R.id.txt_send);
            txt_foc = (TextView) findViewById(R.id.txt_foc);
            txt_foc.setVisibility(View.GONE);
            // Defaults to false, so an intent without the "cust" extra opens group mode.
            customer_ways = getIntent().getBooleanExtra("cust", false);
            if (!customer_ways) {
                cust_group = getIntent().getStringExtra("cust_group");
                // Group mode replaces the shared selected customer with one chosen by group. This
                // must run before selectAllPricerequest and before the name label below, because
                // both read it.
                CustomerActivity.cust_selected = SplashScreenActivity.dbHelper.selectCustomerWithGroup(cust_group);
                cust_list_group = SplashScreenActivity.dbHelper.selectAllCustomerWithGroup(cust_group);
            }
            txt_customer_name = (TextView) findViewById(R.id.txt_customer_name);
            txt_article_desc = (TextView) findViewById(R.id.txt_article_desc);
            txt_clear_all = (TextView) findViewById(R.id.txt_clear_all);
            txt_add = (TextView) findViewById(R.id.txt_submit);
            article_search = (AutoCompleteTextView) findViewById(R.id.article_search);
            article_search.setThreshold(1);

            edit_quantity = (EditText) findViewById(R.id.edit_quantity);
            edit_cur_price = (EditText) findViewById(R.id.edit_cur_price);
            edit_proposed_price = (EditText) findViewById(R.id.edit_proposed_price);
            edit_total = (EditText) findViewById(R.id.edit_total);
            edit_rsp = (EditText) findViewById(R.id.edit_rsp);
            edit_remarks = (EditText) findViewById(R.id.edit_remarks);
            tab1_list1 = findViewById(R.id.tab1_list1);

            // Loads the lines already stored for this customer or group. The table header row
            // stays hidden while the list is empty.
            pricerequest_list = SplashScreenActivity.dbHelper.selectAllPricerequest(CustomerActivity.cust_selected, customer_ways);
            if (pricerequest_list.size() == 0)
                tab1_list1.setVisibility(View.GONE);

            ListView listView = findViewById(R.id.my_list);
            itemArrayAdapter = new PriceRequestAdapter(this, R.layout.pricerequest_add_view_row, pricerequest_list);

            // Save ListView state
            Parcelable state = listView.onSaveInstanceState();
            // Set new items
            listView.setAdapter(itemArrayAdapter);
            // Restore previous state (including selected item index and scroll position)
            listView.onRestoreInstanceState(state);

            if (!customer_ways) {
                // Group mode shows the group name with its code. Customer mode shows the name with
                // the id, and only when a customer is set.
                txt_customer_name.setText(CustomerActivity.cust_selected.getGroup_name() + "(" + CustomerActivity.cust_selected.getGroup() + ")");
            } else {
                if (CustomerActivity.cust_selected != null)
                    txt_customer_name.setText(CustomerActivity.cust_selected.getName() + "(" + CustomerActivity.cust_selected.getId() + ")");
            }

            txt_customer_name.setOnClickListener(view -> {
                // The chooser exists only in group mode. Picking an entry just closes the dialog,
                // and the selection is not applied to anything.
                if (customer_ways) return;

                final CharSequence[] items = new ArrayList<>(cust_list_group.keySet()).toArray(new CharSequence[0]);
                final int selected = 0;
                shows = new AlertDialog.Builder(this).setTitle("Customer")
                        .setSingleChoiceItems(items, selected, (dialog, item) -> {
                            shows.cancel();
                        }).setNegativeButton("Cancel", (dialog, id) -> {
                        }).create();
                shows.show();
            });

            listView.setOnItemClickListener((parent, view, position, id) -> {
                article_search.dismissDropDown();
                // Opens an existing line for editing. Rows whose article is empty are ignored and
                // leave the form untouched.
                list_created_selected = (PriceRequest) parent.getAdapter().getItem(position);
                if (list_created_selected.getArticle().equals(""))
                    return;

                // Set before setText so the search watcher does not open the dropdown for this
                // programmatic change.
                list_clicked = true;
                article_search.setText(list_created_selected.getArticle());
                txt_article_desc.setText(list_created_selected.getArt_desc());
                // price_list is loaded before the quantity is written. The quantity watcher can
                // therefore apply the matching tier, and may replace the stored current price
                // shown in edit_cur_price.
                price_list = SplashScreenActivity.dbHelper.SelectArticleAndPriceInPricerequest(list_created_selected.getArticle(), CustomerActivity.cust_selected).split("_")[1];
                edit_cur_price.setText(list_created_selected.getCurPrice() + "");
                edit_proposed_price.setText(list_created_selected.getProposedPrice() + "");
                edit_quantity.setText(list_created_selected.getQty() + "");
                edit_total.setText(list_created_selected.getTotal() + "");
                edit_rsp.setText(list_created_selected.getRsp() + "");
                edit_remarks.setText(list_created_selected.getRemarks());
                wac = list_created_selected.getWac();
                uom = list_created_selected.getUom();

                String article = article_search.getText().toString();
                // The quantity watcher already ran while foc_pr_array still held the previous
                // value, so the FOC lookup is loaded here and the match is recalculated
                // explicitly. The "UPDATE" label then sends the add handler down its update path.
                foc_pr_array = SplashScreenActivity.dbHelper.SelectFOCPriceRequest(article).split("_");
                FOC_Calculation(true);
                txt_add.setText("UPDATE");
            });

            listView.setOnItemLongClickListener((parent, view, position, id) -> {
                final PriceRequest priceRequest = (PriceRequest) parent.getAdapter().getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(PriceRequestActivity.this);
                builder.setTitle(" Delete " + priceRequest.getArticle());
                builder.setMessage("Do you want delete  \"" + priceRequest.getArt_desc() + "\"  ?");
                builder.setPositiveButton("YES", (dialog, which) -> {
                    // Deletes one stored line by its id. On success the form is cleared and the
                    // list is reloaded from the database rather than edited in place.
                    int deleted_row = SplashScreenActivity.dbHelper.DeletePriceRequest(priceRequest.getId(), "0", "0");
                    if (deleted_row >= 1) {
                        clear_fileds();
                        dialog.cancel();
                        pricerequest_list = SplashScreenActivity.dbHelper.selectAllPricerequest(CustomerActivity.cust_selected, customer_ways);
                        itemArrayAdapter.Refresh(pricerequest_list);
                        if (pricerequest_list.size() == 0) {
                            tab1_list1.setVisibility(View.GONE);
                        }
                    }
                });
                builder.setNegativeButton("NO", null);
                builder.show();
                // Returning false leaves the long press unconsumed.
                return false;
            });

            article_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable e) {
                    // Empty text closes the dropdown. A change made by a list-row click is skipped
                    // once. Any other edit runs a database search on every keystroke.
                    if (article_search.getText().toString().length() == 0) {
                        article_search.dismissDropDown();
                    } else if (list_clicked) {
                        list_clicked = false;
                        article_search.dismissDropDown();
                    } else {
                        String article = article_search.getText().toString();
                        UpdateSearch(article);
                    }
                }
            });

            article_search.setOnItemClickListener((parent, view, position, id) -> {
                article_search.dismissDropDown();
                String article = article_search.getText().toString();
                // Clears the quantity, proposed price, total, rsp and remarks but keeps the picked
                // article text. Clearing the quantity also resets the FOC state through the
                // quantity watcher.
                clear_fileds_article_select();
                // A result of "1" means the article is already in this customer's or group's
                // request list. The pick is then rejected and the search box is emptied.
                if (!SplashScreenActivity.dbHelper.SelectArticleExistPricelistTable(article, CustomerActivity.cust_selected.getId(), cust_group).equals("1")) {
                    // The lookup returns "_"-separated fields: description, tier string, wac and
                    // uom, in that order. wac must parse as a double here.
                    String price_desc = SplashScreenActivity.dbHelper.SelectArticleAndPriceInPricerequest(article_search.getText().toString(), CustomerActivity.cust_selected);
                    txt_article_desc.setText(price_desc.split("_")[0]);
                    price_list = price_desc.split("_")[1];
                    wac = Double.parseDouble(price_desc.split("_")[2]);
                    uom = price_desc.split("_")[3];

                    // Shows the first tier's price. For "1^10.00|12^9.50" the field gets "10.00",
                    // and the quantity watcher can switch it to a later tier.
                    if (!price_list.equals("0"))
                        edit_cur_price.setText(price_list.split("\\|")[0].split("\\^")[1]);
                    else
                        edit_cur_price.setText("0");

                    // Loaded after the fields are cleared, so FOC is first matched when a quantity
                    // is typed.
                    foc_pr_array = SplashScreenActivity.dbHelper.SelectFOCPriceRequest(article).split("_");
                } else {
                    article_search.setText("");
                    Toast toast = Toast.makeText(PriceRequestActivity.this, " Article Already Added in price request list..", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });

            txt_foc.setOnClickListener(view -> {
                // Lists the rules of the set that matched, with MC taking precedence. The dialog
                // shows every tier of that set, not only the matched one, and choosing a line only
                // closes it.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(PriceRequestActivity.this, android.R.layout.select_dialog_singlechoice);
                String article = article_search.getText().toString();
                if (foc_pos_mc >= 0) {
                    for (int i = 0; i < min_quantity_mc.length; i++) {
                        if (foc_item_mc[i].equals("0")) {
                            // Splitting on "." with limit 2 drops any decimal part, so "10.000" is
                            // shown as "10". The normal set below is shown without this trimming.
                            arrayAdapter.add("Buy " + min_quantity_mc[i].split("\\.", 2)[0] + " " + article + "  get " + foc_quantity_mc[i].split("\\.", 2)[0] + " Free");
                        } else {
                            arrayAdapter.add("Buy " + min_quantity_mc[i].split("\\.", 2)[0] + " " + article + "  get" + foc_quantity_mc[i].split("\\.", 2)[0] + " " + foc_item_mc[i] + " Free");
                        }
                    }
                } else if (foc_pos_nor >= 0) {
                    for (int i = 0; i < min_quantity_nor.length; i++) {
                        if (foc_item_nor[i].equals("0")) {
                            arrayAdapter.add("Buy " + min_quantity_nor[i] + " " + article + "  get " + foc_quantity_nor[i] + " Free");
                        } else {
                            arrayAdapter.add("Buy " + min_quantity_nor[i] + " " + article + "  get " + foc_quantity_nor[i] + " " + foc_item_nor[i] + " Free");
                        }
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PriceRequestActivity.this, R.style.myDialog);
                builder.setTitle(txt_foc.getText().toString());
                builder.setNegativeButton("CANCEL", (dialog, which) -> {
                });
                // levelDialog is assigned before show, so the item callback always dismisses the
                // dialog it belongs to.
                builder.setSingleChoiceItems(arrayAdapter, -1, (dialog, which) -> levelDialog.dismiss());
                levelDialog = builder.create();
                levelDialog.show();
            });

            edit_quantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Quantity edits pass true, which lets FOC_Calculation recompute the matched
                    // rule. The total is refreshed on every change.
                    ChangeTotalValue(true);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edit_proposed_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Limits the decimals to three when the three-digit setting is "YES", and to
                    // two otherwise. The extra character is cut from the end: for "12.345" in
                    // two-digit mode the text becomes "12.34". That setText re-enters this
                    // watcher, which then updates the total.
                    if (edit_proposed_price.getText().toString().contains(".")) {
                        String[] separated = edit_proposed_price.getText().toString().split("\\.");
                        if (separated.length > 1) {
                            if (globalVariable.getThree_digit().equals("YES")) {
                                if (separated[1].length() > 3) {
                                    edit_proposed_price.setText(edit_proposed_price.getText().toString().substring(0, edit_proposed_price.getText().toString().length() - 1));
                                    edit_proposed_price.setSelection(edit_proposed_price.getText().length());
                                    Toast.makeText(getApplicationContext(), "More than 3 digit after decimal not allowed", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else {
                                if (separated[1].length() > 2) {
                                    edit_proposed_price.setText(edit_proposed_price.getText().toString().substring(0, edit_proposed_price.getText().toString().length() - 1));
                                    edit_proposed_price.setSelection(edit_proposed_price.getText().length());
                                    Toast.makeText(getApplicationContext(), "More than 2 digit after decimal not allowed", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                    // Passes false, so price edits refresh the total without recomputing the FOC
                    // match.
                    ChangeTotalValue(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            txt_send.setOnClickListener((view) -> {
                // The dialog opens only when the adapter holds at least one line. Otherwise a
                // toast is shown and nothing is sent.
                if (itemArrayAdapter.getCount() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = LayoutInflater.from(PriceRequestActivity.this);
                    View textEntryView = inflater.inflate(R.layout.date_request_dialog, null);
                    save = (Button) textEntryView.findViewById(R.id.save);
                    cancel = (Button) textEntryView.findViewById(R.id.cancel);
                    txt_validity_start = (TextView) textEntryView.findViewById(R.id.txt_validity_start);
                    txt_validity_end = (TextView) textEntryView.findViewById(R.id.txt_validity_end);

                    Calendar c = Calendar.getInstance();
                    int year_start = c.get(Calendar.YEAR);
                    int month_start = c.get(Calendar.MONTH);
                    int day_start = c.get(Calendar.DAY_OF_MONTH);

                    // The start date defaults to today, in both the display and the server
                    // formats. The end date keeps whatever value it already had until the user
                    // picks one.
                    txt_validity_start.setText(day_start + "-" + (month_start + 1) + "-" + year_start);
                    validity_start = year_start + "-" + (month_start + 1) + "-" + day_start;
                    validity_start_mail = day_start + "-" + (month_start + 1) + "-" + year_start;

                    cancel.setOnClickListener(view1 -> {
                        shows.dismiss();
                    });

                    save.setOnClickListener(view1 -> {
                        if (isConnectingToInternet()) {
                            // Uploads only when a network connection is reported and both dates
                            // are chosen. A date counts as chosen when its year part is not
                            // "0000".
                            if (!validity_start.split("-")[0].equals("0000") && !validity_end.split("-")[0].equals("0000")) {
                                insertPriceRequestToServer();
                            } else {
                                Toast.makeText(PriceRequestActivity.this, "Please Fill Start and End Date", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            showAlertDialog(PriceRequestActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
                        }
                    });

                    txt_validity_start.setOnClickListener(view1 -> {
                        Calendar c2 = Calendar.getInstance();
                        int year_start1 = c2.get(Calendar.YEAR);
                        int month_start1 = c2.get(Calendar.MONTH);
                        int day_start1 = c2.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(PriceRequestActivity.this, (view12, year, monthOfYear, dayOfMonth) -> {
                            txt_validity_start.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            // Picking a new start date resets the end date to "0000-00-00", so the
                            // end date has to be picked again and cannot be left earlier than the
                            // new start.
                            validity_start = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            validity_start_mail = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                            validity_end = "0000-00-00";
                            txt_validity_end.setText("");
                        }, year_start1, month_start1, day_start1);

                        datePickerDialog.setTitle("Select date");
                        datePickerDialog.show();

                    });

                    txt_validity_end.setOnClickListener(view1 -> {
                        Calendar c3 = Calendar.getInstance();
                        int year_end2 = c3.get(Calendar.YEAR);
                        int month_end2 = c3.get(Calendar.MONTH);
                        int day_end2 = c3.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog1 = new DatePickerDialog(PriceRequestActivity.this, (view13, year, monthOfYear, dayOfMonth) -> {
                            txt_validity_end.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            validity_end = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            validity_end_mail = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        }, year_end2, month_end2, day_end2);
                        datePickerDialog1.setTitle("Select date");

                        Calendar cal = Calendar.getInstance();
                        // Parses validity_start back into a Calendar, with the month reduced by
                        // one for Calendar's zero-based months, and uses it as the picker's
                        // minimum. The end date therefore cannot precede the start date.
                        cal.set(Integer.parseInt(validity_start.split("-")[0]), Integer.parseInt(validity_start.split("-")[1]) - 1, Integer.parseInt(validity_start.split("-")[2]), 0, 0);
                        datePickerDialog1.getDatePicker().setMinDate(cal.getTimeInMillis());
                        datePickerDialog1.show();
                    });

                    // The dialog is not cancelable, so only its Cancel button closes it. shows
                    // keeps the reference that the cancel handler dismisses.
                    builder.setCancelable(false);
                    builder.setView(textEntryView);
                    shows = builder.show();
                    shows.show();

                } else {
                    Toast.makeText(PriceRequestActivity.this, "No item selected..", Toast.LENGTH_SHORT).show();
                }
            });

            img_back.setOnClickListener(view -> finish());

            txt_clear_all.setOnClickListener(view -> {
                clear_fileds();
            });

            txt_add.setOnClickListener(view -> {
                String article = article_search.getText().toString();
                // Checks that the typed article exists as a product, so free text that was not
                // picked from the dropdown is rejected.
                boolean status = SplashScreenActivity.dbHelper.SelectArticleExist(article, "PRODUCT");
                if (!status) {
                    Toast toast = Toast.makeText(PriceRequestActivity.this, "Article Not Found ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Checks run in this order: quantity, then proposed price, then current price.
                    // The current price is only filled once an article has been picked.
                    if (edit_quantity.getText().toString().equals("") || edit_quantity.getText().toString().equals("0"))
                        Toast.makeText(PriceRequestActivity.this, "Plaese Fill Quantity", Toast.LENGTH_SHORT).show();
                    else if (edit_proposed_price.getText().toString().equals("") || edit_proposed_price.getText().toString().equals("0"))
                        Toast.makeText(PriceRequestActivity.this, "Plaese Fill the Proposed Price", Toast.LENGTH_SHORT).show();
                    else if (edit_cur_price.getText().toString().replace(",", "").trim().equals(""))
                        Toast.makeText(PriceRequestActivity.this, "Please select the article from the list", Toast.LENGTH_SHORT).show();
                    else {

                        // The quantity is parsed as a whole number here, while the watchers parse
                        // it as a float.
                        int quantity = Integer.parseInt(edit_quantity.getText().toString());
                        float proposed_price = Float.parseFloat(edit_proposed_price.getText().toString());
                        float cur_price = Float.parseFloat(edit_cur_price.getText().toString().replace(",", "").trim());
                        float rsp = 0;
                        if (!edit_rsp.getText().toString().equals(""))
                            rsp = Float.parseFloat(edit_rsp.getText().toString());
                        String remarks = edit_remarks.getText().toString();

                        // A gift of "0" means the free units are of the same article. Otherwise
                        // the gift article's first tier price is looked up so the free goods can
                        // be valued.
                        String article_foc_gift = "0";
                        float gift_price = 0;
                        if (foc_qty_total > 0) {
                            // The label set by FOC_Calculation decides which rule set's gift array
                            // is read, at the position that matched.
                            if (txt_foc.getText().toString().equals("MC FOC"))
                                article_foc_gift = foc_item_mc[foc_pos_mc];
                            else
                                article_foc_gift = foc_item_nor[foc_pos_nor];

                            if (!article_foc_gift.equals("0")) {
                                String gift_price_desc = SplashScreenActivity.dbHelper.SelectArticleAndPriceInPricerequest(article_foc_gift, CustomerActivity.cust_selected);
                                // A lookup with fewer than two "_" fields, or a tier string of
                                // "0", leaves gift_price at 0. Such a gift then takes the no-gift
                                // formula below.
                                String gift_price_list = gift_price_desc.split("_").length > 1 ? gift_price_desc.split("_")[1] : "0";
                                if (!gift_price_list.equals("0"))
                                    gift_price = Float.parseFloat(gift_price_list.split("\\|")[0].split("\\^")[1]);
                            }
                        }
                        double curr_proposed_price = 0;
                        double curr_price = 0;

                        // Without a priced gift, the free units spread the price over more pieces.
                        // With current price 10, proposed price 9, quantity 20 and 4 free,
                        // curr_proposed_price is 200/24 = 8.333 and curr_price is 180/24 = 7.5.
                        // curr_proposed_price comes from the current price and curr_price from the
                        // proposed price.
                        if (article_foc_gift.equals("0") || gift_price == 0) {
                            //Price / quantity + addditional foc quantity
                            curr_proposed_price = cur_price * quantity / (quantity + foc_qty_total);
                            curr_price = proposed_price * quantity / (foc_qty_total + quantity);
                        } else {
                            // With a gift priced at 2, the same numbers subtract 4 × 2 from the
                            // line value: (200 − 8) / 20 = 9.6 and (180 − 8) / 20 = 8.6.
                            curr_proposed_price = (cur_price * quantity - (foc_qty_total * gift_price)) / quantity;
                            curr_price = (proposed_price * quantity - (foc_qty_total * gift_price)) / quantity;
                        }

                        // A negative curr_price means the value of the gift exceeds the proposed
                        // line value, and the line is refused.
                        if (curr_price < 0) {
                            Toast toast = Toast.makeText(PriceRequestActivity.this, "Proposed price too low. Please increase price ", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        // Rounds through a Locale.US string, so the decimal separator is always
                        // "." for parseDouble. For example, 8.3333 becomes 8.33 in two-digit mode.
                        if (globalVariable.getThree_digit().equals("YES")) {
                            curr_proposed_price = Double.parseDouble(String.format(Locale.US, "%.3f", curr_proposed_price));
                            curr_price = Double.parseDouble(String.format(Locale.US, "%.3f", curr_price));
                        } else {
                            curr_proposed_price = Double.parseDouble(String.format(Locale.US, "%.2f", curr_proposed_price));
                            curr_price = Double.parseDouble(String.format(Locale.US, "%.2f", curr_price));
                        }

                        double current_gp = 0;
                        double prop_pr_gp = 0;
                        // The margin over wac as a percentage of the price. With wac 6, (8.33 − 6)
                        // / 8.33 × 100 rounds to 27.97, and (7.5 − 6) / 7.5 × 100 gives 20.0.
                        current_gp = (curr_proposed_price - wac) / curr_proposed_price * 100;
                        current_gp = Double.parseDouble(String.format(Locale.US, "%.2f", current_gp));

                        prop_pr_gp = (curr_price - wac) / curr_price * 100;
                        prop_pr_gp = Double.parseDouble(String.format(Locale.US, "%.2f", prop_pr_gp));

                        StringBuilder foc_items = new StringBuilder();

                        // Only group requests refuse a negative proposed margin. Single-customer
                        // lines are stored even below wac.
                        if (!customer_ways) {
                            if (prop_pr_gp < 0) {
                                Toast toast = Toast.makeText(PriceRequestActivity.this, "Proposed price too low. Please increase price ", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                        }

                        // Stores every tier of the matched set as "min+free," or "min+free gift,",
                        // with decimals dropped, for example "10+2,24+6,". The string stays empty
                        // when no rule matched.
                        if (foc_pos_mc >= 0) {
                            for (int i = 0; i < min_quantity_mc.length; i++) {
                                if (foc_item_mc[i].equals("0")) {
                                    foc_items.append(min_quantity_mc[i].split("\\.", 2)[0]).append("+").append(foc_quantity_mc[i].split("\\.", 2)[0]).append(",");
                                } else {
                                    foc_items.append(min_quantity_mc[i].split("\\.", 2)[0]).append("+").append(foc_quantity_mc[i].split("\\.", 2)[0]).append(" ").append(foc_item_mc[i]).append(",");
                                }
                            }
                        } else if (foc_pos_nor >= 0) {
                            for (int i = 0; i < min_quantity_nor.length; i++) {
                                if (foc_item_nor[i].equals("0")) {
                                    foc_items.append(min_quantity_nor[i].split("\\.", 2)[0]).append("+").append(foc_quantity_nor[i].split("\\.", 2)[0]).append(",");
                                } else {
                                    foc_items.append(min_quantity_nor[i].split("\\.", 2)[0]).append("+").append(foc_quantity_nor[i].split("\\.", 2)[0]).append(" ").append(foc_item_nor[i]).append(",");
                                }
                            }
                        }
                        // The button label doubles as the mode flag, set by a list-row click. An
                        // update keeps the row id from list_created_selected.
                        if (txt_add.getText().equals("UPDATE")) {
                            int id;
                            String price_desc = SplashScreenActivity.dbHelper.SelectArticleAndPriceInPricerequest(article_search.getText().toString(), CustomerActivity.cust_selected);
                            txt_article_desc.setText(price_desc.split("_")[0]);
                            price_list = price_desc.split("_")[1];
                            id = list_created_selected.getId();
                            PriceRequest pricerequestobj = new PriceRequest(id, quantity, cur_price, proposed_price, rsp, remarks, foc_items.toString(), curr_proposed_price, curr_price, wac, current_gp, prop_pr_gp, uom);
                            // A positive count means the row was changed. The list is then
                            // reloaded and the form leaves update mode through clear_fileds.
                            int deleted_row = SplashScreenActivity.dbHelper.UpdatePriceRequest(pricerequestobj);
                            if (deleted_row > 0) {
                                pricerequest_list = SplashScreenActivity.dbHelper.selectAllPricerequest(CustomerActivity.cust_selected, customer_ways);
                                itemArrayAdapter.Refresh(pricerequest_list);
                                clear_fileds();
                            } else {
                                Toast.makeText(PriceRequestActivity.this, "Updation failed ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            PriceRequest pricerequestobj;
                            // Group lines store customer id "0" together with the group code, and
                            // customer lines store the id together with group "0". Delete-all and
                            // the upload use the same pairing.
                            if (!customer_ways) {
                                pricerequestobj = new PriceRequest("0", article, quantity, cur_price, proposed_price, rsp, remarks, foc_items.toString(), curr_proposed_price, curr_price, wac, current_gp, prop_pr_gp, CustomerActivity.cust_selected.getGroup(), uom);
                            } else {
                                pricerequestobj = new PriceRequest(CustomerActivity.cust_selected.getId(), article, quantity, cur_price, proposed_price, rsp, remarks, foc_items.toString(), curr_proposed_price, curr_price, wac, current_gp, prop_pr_gp, "0", uom);
                            }
                            // A positive record id means the insert succeeded. The header row is
                            // shown again because the list may have been empty before.
                            long recordId = SplashScreenActivity.dbHelper.insertPriceRequest(pricerequestobj);
                            if (recordId > 0) {
                                tab1_list1.setVisibility(View.VISIBLE);
                                pricerequest_list = SplashScreenActivity.dbHelper.selectAllPricerequest(CustomerActivity.cust_selected, customer_ways);
                                itemArrayAdapter.Refresh(pricerequest_list);
                                clear_fileds();
                            } else {
                                Toast.makeText(PriceRequestActivity.this, "Insertion failed ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });

            delete.setOnClickListener(view -> {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("Delete");
                builder1.setMessage("Do you want to delete all article");

                builder1.setPositiveButton("YES", (dialog, which) -> {

                    int deleted_row;
                    // Deletes every line of the current customer or group, passing 0 instead of a
                    // row id.
                    if (!customer_ways)
                        deleted_row = SplashScreenActivity.dbHelper.DeletePriceRequest(0, "0", CustomerActivity.cust_selected.getGroup());
                    else
                        deleted_row = SplashScreenActivity.dbHelper.DeletePriceRequest(0, CustomerActivity.cust_selected.getId() + "", "0");

                    if (deleted_row > 0) {
                        dialog.cancel();
                        tab1_list1.setVisibility(View.GONE);
                        // The adapter gets an empty list, while pricerequest_list itself keeps its
                        // old contents until the next reload.
                        itemArrayAdapter.Refresh(new LinkedList<PriceRequest>());
                    }
                });

                builder1.setNegativeButton("NO", null);
                builder1.show();

            });
        } catch (Exception e) {
            // Shows the exception message in a dialog. The activity stays open with whatever was
            // wired before the failure.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
            builder.show();
        }

    }

    /**
     * Any result for request code 3 closes this screen, whatever the result code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            finish();
        }
    }

    /**
     * Reloads the lines each time the screen comes back. When lines exist the form is also
     * cleared, including on the first display right after onCreate. The null check covers an
     * onCreate that failed before the adapter was created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pricerequest_list = SplashScreenActivity.dbHelper.selectAllPricerequest(CustomerActivity.cust_selected, customer_ways);
        if (itemArrayAdapter != null && pricerequest_list.size() > 0) {
            itemArrayAdapter.Refresh(pricerequest_list);
            clear_fileds();
        }
    }

    /**
     * Clears what belongs to a previous article while keeping the newly picked article, its
     * description and its current price. Nulling foc_pr_array stops the old article's rules from
     * being matched while the quantity is cleared.
     */
    private void clear_fileds_article_select() {
        foc_pr_array = null;
        edit_quantity.setText("");
        edit_proposed_price.setText("");
        edit_total.setText("");
        edit_rsp.setText("");
        edit_remarks.setText("");
        article_search.requestFocus();
        txt_add.setText("ADD");
        txt_foc.setVisibility(View.GONE);
    }

    /**
     * A full reset used after add, update, delete and the clear button. It sets the button label
     * back to "ADD", which leaves update mode.
     */
    private void clear_fileds() {
        foc_pr_array = null;
        article_search.setText("");
        txt_article_desc.setText("");
        edit_quantity.setText("");
        edit_cur_price.setText("");
        edit_proposed_price.setText("");
        edit_total.setText("");
        edit_rsp.setText("");
        edit_remarks.setText("");
        article_search.requestFocus();
        txt_add.setText("ADD");
        txt_foc.setVisibility(View.GONE);
    }

    /**
     * Recomputes the total as proposed price times quantity and applies the tier price that
     * matches the quantity. It always ends by running FOC_Calculation with the same flag, even
     * when the inputs are missing or do not parse.
     */
    private void ChangeTotalValue(boolean level) {
        // Empty fields, or a proposed price that is only ".", set the total to "0".
        if (!edit_proposed_price.getText().toString().equals("") && !edit_quantity.getText().toString().equals("") && (!edit_proposed_price.getText().toString().equals("."))) {
            float proposed_price;
            float quantity;
            try {
                proposed_price = Float.parseFloat(edit_proposed_price.getText().toString());
                quantity = Float.parseFloat(edit_quantity.getText().toString());
            } catch (NumberFormatException e) {
                edit_total.setText("0");
                FOC_Calculation(level);
                return;
            }
            // A single-tier list leaves the current price as it was set at pick time. Tiers are
            // scanned in order, and the last one whose minimum is at or below the quantity wins:
            // for "1^10|12^9.50|24^9" and quantity 15 the price becomes 9.5.
            if (price_list.split("\\|").length > 1) {
                String tier_price = null;
                for (String price_quat : price_list.split("\\|")) {
                    if (Integer.parseInt(price_quat.split("\\^")[0].trim()) <= quantity)
                        tier_price = price_quat.split("\\^")[1].replace(",", "").trim();
                }
                if (tier_price != null)
                    edit_cur_price.setText(Float.parseFloat(tier_price) + "");
            }
            // For example, 8.5 × 15 = 127.5 is shown as "127.50", or as "127.500" in three-digit
            // mode.
            float total = proposed_price * quantity;
            if (globalVariable.getThree_digit().equals("YES"))
                edit_total.setText(String.format(Locale.US, "%.3f", total));
            else
                edit_total.setText(String.format(Locale.US, "%.2f", total));
        } else {
            edit_total.setText("0");
        }
        FOC_Calculation(level);
    }

    /**
     * Matches the entered quantity against the article's FOC rules and sets foc_pos_nor,
     * foc_pos_mc, foc_qty_total, foc_aval and the visible label. The match runs only when enter is
     * true and FOC data is loaded. An empty quantity always resets the state, whatever the flag.
     */
    private void FOC_Calculation(boolean enter) {

        if (!edit_quantity.getText().toString().equals("")) {
            float ent_quantity;
            if (enter && foc_pr_array != null) {
                try {
                    ent_quantity = Float.parseFloat(edit_quantity.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                foc_pos_nor = -1;
                foc_pos_mc = -1;
                // Fields 0 and 1 flag whether normal rules and MC rules exist. When both are "0",
                // any earlier match is cleared.
                if (foc_pr_array[0].equals("0") && foc_pr_array[1].equals("0")) {
                    foc_qty_total = 0;
                    txt_foc.setVisibility(View.GONE);
                    foc_aval = false;
                    foc_pos_nor = -1;
                    foc_pos_mc = -1;
                } else {
                    // Normal rules come from the first group whose first field is not "0", checked
                    // in the order 4–6, then 7–9, then 10–12.
                    if (!foc_pr_array[0].equals("0")) {
                        if (!foc_pr_array[4].equals("0")) {
                            min_quantity_nor = foc_pr_array[4].split(",");
                            foc_quantity_nor = foc_pr_array[5].split(",");
                            foc_item_nor = foc_pr_array[6].split(",");
                        } else if (!foc_pr_array[7].equals("0")) {
                            min_quantity_nor = foc_pr_array[7].split(",");
                            foc_quantity_nor = foc_pr_array[8].split(",");
                            foc_item_nor = foc_pr_array[9].split(",");
                        } else {
                            min_quantity_nor = foc_pr_array[10].split(",");
                            foc_quantity_nor = foc_pr_array[11].split(",");
                            foc_item_nor = foc_pr_array[12].split(",");
                        }
                        // The loop stops at the first minimum above the quantity, so it relies on
                        // the minimums being in ascending order. For "6,12,24" and quantity 15 the
                        // match is index 1.
                        for (int i = 0; i < min_quantity_nor.length; i++) {
                            if (Integer.parseInt(min_quantity_nor[i].split("\\.")[0]) <= ent_quantity) {
                                foc_pos_nor = i;
                            } else break;
                        }
                    }

                    if (!foc_pr_array[1].equals("0")) {
                        int nor_min = 0;
                        if (foc_pos_nor >= 0)
                            nor_min = Integer.parseInt(min_quantity_nor[foc_pos_nor].split("\\.")[0]);
                        min_quantity_mc = foc_pr_array[1].split(",");
                        foc_quantity_mc = foc_pr_array[2].split(",");
                        foc_item_mc = foc_pr_array[3].split(",");

                        // MC FOC applies only above the matched normal FOC minimum
                        for (int i = 0; i < min_quantity_mc.length; i++) {
                            // Suppose the normal match is at 12 and the MC minimums are "10,24".
                            // Quantity 15 matches nothing in MC, since 10 is not above 12, while
                            // quantity 30 matches 24. There is no break, so the last qualifying
                            // index wins.
                            int single_min = Integer.parseInt(min_quantity_mc[i].split("\\.")[0]);
                            if (single_min <= ent_quantity && single_min > nor_min) {
                                foc_pos_mc = i;
                            }
                        }

                    }
                    foc_qty_total = 0;

                    if (foc_pos_mc >= 0) {
                        // MC takes precedence over normal. The free units are the whole multiples
                        // of the minimum times the free quantity: minimum 10, free 2 and quantity
                        // 25 give (int)(2.5) × 2 = 4.
                        foc_qty_total = (int) (ent_quantity / Integer.parseInt(min_quantity_mc[foc_pos_mc].split("\\.")[0])) * Integer.parseInt(foc_quantity_mc[foc_pos_mc].split("\\.")[0]);
                        txt_foc.setText("MC FOC");
                        foc_aval = true;
                        txt_foc.setVisibility(View.VISIBLE);
                    } else if (foc_pos_nor >= 0) {
                        foc_qty_total = (int) (ent_quantity / Integer.parseInt(min_quantity_nor[foc_pos_nor].split("\\.")[0])) * Integer.parseInt(foc_quantity_nor[foc_pos_nor].split("\\.")[0]);
                        txt_foc.setText("Normal FOC");
                        foc_aval = true;
                        txt_foc.setVisibility(View.VISIBLE);
                    } else {
                        txt_foc.setVisibility(View.GONE);
                        foc_aval = false;
                        foc_pos_nor = -1;
                        foc_pos_mc = -1;
                    }
                }
            }

        } else {
            // An empty quantity resets everything, whether or not enter is set.
            foc_qty_total = 0;
            txt_foc.setVisibility(View.GONE);
            foc_aval = false;
            foc_pos_nor = -1;
            foc_pos_mc = -1;
        }
    }

    /**
     * Queries the product articles that match the text and shows them in a fresh adapter on every
     * call. showDropDown opens the list without waiting for the view's own filtering.
     */
    private void UpdateSearch(String text) {

        List<String> search_list = SplashScreenActivity.dbHelper.SelectArticleSearchPRODUCT(text);
        item = new String[search_list.size()];
        item = search_list.toArray(item);
        // Create the adapter with the search results
        adapter = new ArrayAdapter<>(this, R.layout.dropdown, item);
        // Set The Adapter
        article_search.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        article_search.showDropDown();

    }

    /**
     * Posts all stored lines with the validity dates. On a reply whose message is "success" it
     * deletes them locally, flags PriceRequestTabsActivity and closes. Any other message leaves
     * the lines in place without notice. A reply that fails JSON parsing is shown raw in a toast.
     */
    private void insertPriceRequestToServer() {
        progressDialog = new ProgressDialog(PriceRequestActivity.this);
        progressDialog.setMessage("data send to server...");
        progressDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_INSERT_PRICEREQUEST, response -> {
            //Disimissing the progress dialog
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without a "message" key throws JSONException and lands in the catch
                // below.
                String s = jsonObject.getString("message");
                int deleted_row;
                if (s.equals("success")) {
                    if (!customer_ways)
                        deleted_row = SplashScreenActivity.dbHelper.DeletePriceRequest(0, "0", CustomerActivity.cust_selected.getGroup());
                    else
                        deleted_row = SplashScreenActivity.dbHelper.DeletePriceRequest(0, CustomerActivity.cust_selected.getId() + "", "0");

                    // The screen closes only if the local delete removed at least one row.
                    if (deleted_row > 0) {
                        PriceRequestTabsActivity.price_request_changed=true;
                        tab1_list1.setVisibility(View.GONE);
                        itemArrayAdapter.Refresh(new LinkedList<PriceRequest>());
                        finish();
                    }

                }

            } catch (JSONException e) {
                Toast.makeText(PriceRequestActivity.this, "Error, try again later: " + e.getMessage() + "\n" + response, Toast.LENGTH_LONG).show();
            }

        }, error -> {
            //Dismissing the progress dialog
            progressDialog.dismiss();

            //Showing toast
            Toast.makeText(PriceRequestActivity.this, "Error,", Toast.LENGTH_LONG).show();
        }) {
            // Volley calls this when it builds the request body, so the list, the dates and the
            // selected customer are read at send time rather than when the request is created.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                globalVariable = (MyApp) getApplicationContext();

                Map<String, String> params = new HashMap<>();
                params.put("emp_id", prefs.getString("user_id", ""));
                params.put("emp_name", prefs.getString("name", ""));
                // A missing sender id is sent as "0".
                if (globalVariable.getPr_sender_id() == null)
                    params.put("sender_id", "0");
                else
                    params.put("sender_id", globalVariable.getPr_sender_id());

                params.put("company_id", globalVariable.getCompany_code() + "");
                params.put("start_date", validity_start);
                params.put("end_date", validity_end);

                // Same pairing as the stored lines: group requests send cust_id "0" with the group
                // code, and customer requests send the id and name with group "0". The group name
                // and the group code are always sent.
                if (!customer_ways) {
                    params.put("cust_id", "0");
                    params.put("cust_name", "0");
                    params.put("cust_group", CustomerActivity.cust_selected.getGroup());
                } else {
                    params.put("cust_id", CustomerActivity.cust_selected.getId());
                    params.put("cust_name", CustomerActivity.cust_selected.getName());
                    params.put("cust_group", "0");
                }
                params.put("cust_group_name", CustomerActivity.cust_selected.getGroup_name());
                params.put("cust_group_mand", CustomerActivity.cust_selected.getGroup());

                // The request timestamp uses the device's default time zone. It also overwrites
                // DashboardActivity.today.
                SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DashboardActivity.today = new Date();
                params.put("date", currentDate.format(DashboardActivity.today));

                // Sends "1" only when the app's testing setting is exactly "yes".
                if (globalVariable.getTesting().equals("yes")) {
                    params.put("testing", "1");
                } else {
                    params.put("testing", "0");
                }
                // Each line becomes one entry, "params_0", "params_1" and so on, holding 16
                // ";"-joined fields that end with the stored previous price and its code. The
                // whole object is sent as one JSON string under "params".
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < pricerequest_list.size(); i++) {
                    String old_price = SplashScreenActivity.dbHelper.SelectArticleoldprice1(pricerequest_list.get(i).getArticle(), CustomerActivity.cust_selected.getId());
                    String with_code = "0", prvs_price = "0";
                    // The stored old price is read as "code;price". A missing or short value keeps
                    // both at "0".
                    try {
                        prvs_price = old_price.split(";")[1];
                        with_code = old_price.split(";")[0];
                    } catch (Exception e) {
                        // keep the "0" defaults when no old price is stored
                    }
                    String send_items = pricerequest_list.get(i).getArticle() + ";" + pricerequest_list.get(i).getArt_desc() + ";" + pricerequest_list.get(i).getCurPrice() + ";" + pricerequest_list.get(i).getProposedPrice() + ";" + pricerequest_list.get(i).getQty() + ";" + pricerequest_list.get(i).getRsp() + ";" + pricerequest_list.get(i).getRemarks() + ";" + pricerequest_list.get(i).getOffer() + ";" + pricerequest_list.get(i).getOffer_price() + ";" + pricerequest_list.get(i).getProp_offer_price() + ";" + pricerequest_list.get(i).getWac() + ";" + pricerequest_list.get(i).getCurrent_gp() + ";" + pricerequest_list.get(i).getProp_gp() + ";" + pricerequest_list.get(i).getUom() + ";" + prvs_price + ";" + with_code;
                    try {
                        jsonObject.put("params_" + i, send_items);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                params.put("params", jsonObject.toString());
                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // Queued with the 30-second timeout and zero retries set just above, so a timeout reaches
        // the error handler without the request being sent again.
        MyVolley.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * Returns true if Wi-Fi, then mobile, then the active network reports connected, and false
     * when none of them does.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            if (wifiInfo.isConnected())
                return true;
        }
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            if (mobileInfo.isConnected())
                return true;
        }
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }

    /**
     * Uses the framework AlertDialog rather than the appcompat one. A null status shows no icon,
     * true shows the success icon and false the fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        if (status != null) {
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        }
        // Setting OK Button
        alertDialog.setButton("OK", (dialog, which) -> alertDialog.dismiss());
        // Showing Alert Message
        alertDialog.show();
    }
}
