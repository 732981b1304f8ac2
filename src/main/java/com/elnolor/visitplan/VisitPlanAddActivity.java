/*
 * Lets the user build a local list of planned customer visits and then send the whole list to the
 * server in one request. Area and customer are picked through autocomplete fields backed by the
 * local database, and date and time come from picker dialogs. Each plan is added to or updated in
 * the local visit-plan table, and the list view is reloaded from that table after every change.
 * The text of txt_add, "ADD" or "UPDATE", decides whether addOrUpdate inserts or updates. Saving
 * posts every row in vp_list, and on a "Success" reply the local rows are deleted and the screen
 * closes.
 */
package com.elnolor.visitplan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.elnolor.DataBase.VisitPlan;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanAddActivity extends Activity {


    AutoCompleteTextView auto_area, auto_customer;
    TextView txt_date, txt_time, txt_cust, txt_clear_all, txt_save, txt_add, txt_overdue,
            txt_maxdays, txt_maxdaysvalue;
    ImageView img_back, delete;
    TableRow tab1_list1;
    private ProgressDialog progressDialog;
    /**
     * Row last tapped in the list; addOrUpdate takes its id in update mode, and only the row click
     * sets it, so "UPDATE" always follows a row click.
     */
    VisitPlan list_created_selected;
    private VisitPlanViewAdapter itemArrayAdapter;
    public List<VisitPlan> vp_list;
    public ArrayAdapter<String> adapter;
    /**
     * Credit days of the chosen customer or row; the text "null" coming from the outstanding
     * lookup is stored as an empty string instead.
     */
    String creditDays = "";
    public String[] item = {""};
    EditText edit_exp_collection, edit_exp_sale;
    /**
     * Set just before code writes to auto_area so its watcher skips one search and closes the
     * dropdown; the watcher resets it.
     */
    boolean list_clicked = false;
    /**
     * Same one-shot guard for auto_customer, set only when a list row fills the form.
     */
    boolean auto_cust_click = false;
    /**
     * Reset to an empty list on each onCreate; the customer dropdown click reads the entry at the
     * clicked position and splits it on ';' with the code at index 1 and the area at index 2.
     */
    public static List<String> visit_cust;
    private MyApp globalVariable;
    /**
     * Date in year-month-day form without zero padding, kept apart from the d-M-yyyy text shown in
     * txt_date; it is stored in VisitPlan and sent to the server.
     */
    String date_db;
    /**
     * Supplies user_id and countryId for the server request.
     */
    SharedPreferences prefs;
    SharedPreferences set;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitplan_add);
        globalVariable = (MyApp) getApplicationContext();
        set = PreferenceManager.getDefaultSharedPreferences(VisitPlanAddActivity.this);
        prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE);

        img_back = (ImageView) findViewById(R.id.backbutton);
        delete = (ImageView) findViewById(R.id.delete);
        txt_save = (TextView) findViewById(R.id.txt_save);
        txt_cust = (TextView) findViewById(R.id.txt_cust);
        txt_clear_all = (TextView) findViewById(R.id.txt_clear_all);
        txt_add = (TextView) findViewById(R.id.txt_submit);
        auto_area = (AutoCompleteTextView) findViewById(R.id.auto_area);
        // A threshold of 1 lets the dropdown open after a single typed character.
        auto_area.setThreshold(1);
        auto_customer = (AutoCompleteTextView) findViewById(R.id.auto_customer);
        auto_customer.setThreshold(1);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_overdue = (TextView) findViewById(R.id.txt_overdue);
        edit_exp_collection = (EditText) findViewById(R.id.edit_exp_collection);
        edit_exp_sale = (EditText) findViewById(R.id.edit_exp_sale);
        txt_maxdays = (TextView) findViewById(R.id.txt_maxdays);
        txt_maxdaysvalue = (TextView) findViewById(R.id.txt_maxdaysvalue);

        tab1_list1 = (TableRow) findViewById(R.id.tab1_list1);
//---------------load the listview with existing visit plans---------------------------
        ListView myList = (ListView) findViewById(R.id.my_list);
        // The adapter below gets this list; every later change replaces vp_list with a fresh
        // database read and passes it to Refresh.
        vp_list = SplashScreenActivity.dbHelper.selectAllVisitPlan();
        visit_cust = new ArrayList<>();

        // The header row is hidden while there are no plans, and shown again only after a
        // successful insert.
        if (vp_list.size() == 0) {
            tab1_list1.setVisibility(View.GONE);
        }

        itemArrayAdapter =
                new VisitPlanViewAdapter(this, R.layout.visitplan_view_row, vp_list);

        // State is captured before setAdapter and restored after it, so the list position is not
        // reset by the adapter change.
        Parcelable state = myList.onSaveInstanceState();
        myList.setAdapter(itemArrayAdapter);
        myList.onRestoreInstanceState(state);
        //-------------------click a row of listview-----------------

        myList.setOnItemClickListener((parent, view, position, id) -> {
            // Loads the tapped plan into the form and switches the form to update mode.
            list_created_selected = (VisitPlan) parent.getAdapter().getItem(position);

            // Both guards are raised because the setText calls below fire both text watchers.
            list_clicked = true;
            auto_cust_click = true;
            auto_area.setText(list_created_selected.getArea());
            auto_customer.setText(list_created_selected.getName());
            txt_date.setText(list_created_selected.getDate());
            txt_overdue.setText(list_created_selected.getOverdue());
            edit_exp_collection.setText(list_created_selected.getExpCollection());
            edit_exp_sale.setText(list_created_selected.getExpSale());
            // Rebuilds the name;code;area;group string in the same order addOrUpdate splits it.
            txt_cust.setText(list_created_selected.getName() + ";" + list_created_selected.getCustomerCode() + ";" +
                    list_created_selected.getArea() + ";" + list_created_selected.getGroup_());
            txt_maxdays.setText(""+ list_created_selected.getMaxdays());
            txt_maxdaysvalue.setText(""+ list_created_selected.getMaxdayvalue());
            creditDays = list_created_selected.getCreditdays();
            date_db = list_created_selected.getDate_db();
            // This label is what addOrUpdate checks to choose update over insert.
            txt_add.setText("UPDATE");//button change from add to Update when select a row
        });
        //-----------long click to delete information individual---------------
        myList.setOnItemLongClickListener((parent, view, position, id) -> {
            VisitPlan vp_list_1 = (VisitPlan) parent.getAdapter().getItem(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanAddActivity.this);
            builder.setTitle(" Delete ");
            builder.setMessage("Do you want delete  " + vp_list_1.getName() + " of " + vp_list_1.getDate() + "\" ?");

            builder.setPositiveButton("YES", (dialog, which) -> {
                // Deletes one plan by its id passed as text; the delete-all button passes "0"
                // instead.
                int status = SplashScreenActivity.dbHelper.DeleteVisitPlan("" + vp_list_1.getId());
                // The form is cleared and the list reloaded only when at least one row was
                // deleted; otherwise the dialog simply closes.
                if (status >= 1) {
                    clear_fileds();
                    dialog.cancel();
                    vp_list = SplashScreenActivity.dbHelper.selectAllVisitPlan();
                    itemArrayAdapter.Refresh(vp_list);
                    if (vp_list.size() == 0) {
                        tab1_list1.setVisibility(View.GONE);
                    }
                }
            });

            builder.setNegativeButton("NO", null);

            builder.show();
            return false;
        });

        //-----------------------------------------------------------------------------

        auto_area.addTextChangedListener(new TextWatcher() {//search areas while typing

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field closes the dropdown without querying the database.
                if (auto_area.getText().toString().length() == 0) {
                    auto_area.dismissDropDown();
                } else if (list_clicked) {
                    list_clicked = false;
                    auto_area.dismissDropDown();
                } else {
                    // Only text typed by the user reaches the area search.
                    String id = auto_area.getText().toString();
                    UpdateAreaSearch(id);
                }
            }
        });

        // Picking a new area clears the customer, because the customer search is limited to the
        // area text.
        auto_area.setOnItemClickListener((parent, view, position, id) -> {
            list_clicked = true;
            auto_area.dismissDropDown();
            auto_customer.setText("");
        });

        //---customer search---------
        auto_customer.addTextChangedListener(new TextWatcher() {//search customers while typing

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (auto_customer.getText().toString().length() == 0) {
                    auto_customer.dismissDropDown();
                } else if (auto_cust_click) {
                    auto_cust_click = false;
                    auto_customer.dismissDropDown();
                } else {
                    // A full entry holding ';' splits into several parts and starts no search;
                    // only plain typed text is searched.
                    String[] sb_value = auto_customer.getText().toString().split(";");
                    if (sb_value.length == 1)
                        UpdateCustomerSearch(sb_value[0]);
                }
            }
        });

        auto_customer.setOnItemClickListener((parent, view, position, id) -> {//--when click an item of custome
            // Raised here because auto_area.setText below fires the area watcher, which would
            // otherwise start an area search.
            list_clicked = true;//prevent upadte text after selection
            auto_customer.dismissDropDown();
            String cust_name_code_group_area = visit_cust.get(position);

            // Looks up the customer by its code (index 1) and gets
            // overdue;maxdays;creditdays;maxdayvalue, e.g. "120;30;null;500" gives overdue 120,
            // max days 30, creditDays "" and max-day value 500.
            String sb_value = SplashScreenActivity.dbHelper.selectCustomerOutstandingDue(cust_name_code_group_area.split(";")[1]);
            String[] sb_value_array = sb_value.split(";");

            // txt_cust holds the whole selected entry and is what validation and addOrUpdate split
            // later.
            txt_cust.setText(cust_name_code_group_area);
            auto_area.setText(cust_name_code_group_area.split(";")[2]);//set area for this customer
            txt_overdue.setText(sb_value_array[0]);
            txt_maxdays.setText(sb_value_array[1]);
            creditDays = "";
            if (!sb_value_array[2].equals("null")) {
                creditDays = sb_value_array[2];
            }
            txt_maxdaysvalue.setText(sb_value_array[3]);

        });

        txt_date.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    VisitPlanAddActivity.this, (view, year, month, dayOfMonth) -> {
                        // The picker month is zero-based, so month 2 on day 5 shows as
                        // "5-3-<year>" and date_db becomes "<year>-3-5".
                        txt_date.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                        date_db = year + "-" + (month + 1) + "-" + dayOfMonth;
                    }, mYear, mMonth, mDay);
            datePickerDialog.setTitle("Select date");
            // The minimum is the current moment, so days before today cannot be chosen.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.show();

        });

        txt_time.setOnClickListener(v -> {
            // Current Time
            final Calendar c = Calendar.getInstance();
            int mHour = c.get(Calendar.HOUR_OF_DAY);
            int mMinute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(
                    VisitPlanAddActivity.this, (view, hourOfDay, minute) -> {
                        // 24-hour time without zero padding, e.g. 9 and 5 give "9:5"; with no "PM"
                        // in it the server payload keeps it unchanged.
                        String hrs_time = hourOfDay+":"+minute;
                        txt_time.setText(hrs_time);
                    }, mHour, mMinute, true);
            timePickerDialog.setTitle("Select Time");
            timePickerDialog.show();
        });

        // to Save Visit plans in json array
        txt_save.setOnClickListener(v -> {
            // Saving needs at least one plan, then a connection, then the user's confirmation
            // before the upload starts.
            if (itemArrayAdapter.getCount()> 0) {
                if (!isConnectingToInternet()) {
                    showAlertDialog(VisitPlanAddActivity.this, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                    return;
                }
                new MaterialDialog.Builder(this).
                        backgroundColor(Color.parseColor("#ffffff")).
                        titleColor(Color.parseColor("#900C3F")).
                        contentColor(Color.parseColor("#000000")).
                        title("Confirm!").
                        content("Click OK to save the visit plan").
                        positiveText("OK").
                        negativeText("CANCEL").
                        onNegative((dialog, which) -> dialog.dismiss()).
                        onPositive((dialog, which) -> insertVisitPlanToServer()).
                        show();
            } else {
                Toast.makeText(this, "No item selected..", Toast.LENGTH_SHORT).show();
            }
        });

        img_back.setOnClickListener(v -> finish());

        txt_clear_all.setOnClickListener(v -> clear_fileds());

        txt_add.setOnClickListener(v -> {
            // validation
            String auto_area_data = auto_area.getText().toString();
            String txt_customer_data = txt_cust.getText().toString();
            String date = txt_date.getText().toString();
            String time1 = txt_time.getText().toString();

            // txt_cust is only filled by picking a customer from the dropdown or a row from the
            // list, so typed customer text alone fails this check.
            if (txt_customer_data.equals("") || auto_area_data.equals("") || date.equals("") || time1.equals("")) {
                Toast.makeText(this, "Please Fill all the field.", Toast.LENGTH_SHORT).show();
            } else if (!SplashScreenActivity.dbHelper.CustomerExistonThisArea(
                                txt_customer_data.split(";")[1], auto_area_data)) {
                        Toast.makeText(this, "Customer Not Found..\n Please check the field is currect.", Toast.LENGTH_SHORT).show();
            } else {
                //-----------planning the visit
                final Calendar c = Calendar.getInstance();

                // Both strings share the dd/MM/yyyy prefix, so the string comparison reduces to
                // "HH:mm aa" against "11:00 AM"; e.g. 09:30 gives "09:30 AM", which sorts before
                // it and passes, while 14:00 gives "14:00 PM", which does not.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm aa");
                String currentDateandTime = sdf.format(c.getTime());
                sdf = new SimpleDateFormat("dd/MM/yyyy");
                String only_date = sdf.format(c.getTime());
                String current = only_date + " 11:00 AM";
                if (currentDateandTime.compareTo(current) < 0) {
                    addOrUpdate();
                } else if (isLaterThanToday(date.trim(), only_date)) {// after 11:00 AM only later dates can be planned
                    addOrUpdate();
                } else {
                    Toast.makeText(VisitPlanAddActivity.this, "You can plan only before 11:00 AM", Toast.LENGTH_LONG).show();
                }
            }
        });

        delete.setOnClickListener((View v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanAddActivity.this);
            builder.setTitle("Delete");
            builder.setMessage("Do you want to delete all Visit Plan");


            builder.setPositiveButton("YES", (dialog, which) -> {
                int status = SplashScreenActivity.dbHelper.DeleteVisitPlan("0");
                if (status > 0) {
                    dialog.cancel();
                    tab1_list1.setVisibility(View.GONE);
                    vp_list = SplashScreenActivity.dbHelper.selectAllVisitPlan();
                    itemArrayAdapter.Refresh(vp_list);
                    clear_fileds();
                }
            });

            builder.setNegativeButton("NO", null);
            builder.show();
        });
    }

    // true when the chosen d-M-yyyy date lies after today
    private boolean isLaterThanToday(String chosen, String today) {
        // Strict parsing rejects out-of-range values such as day 32 instead of rolling them over.
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
        format.setLenient(false);
        try {
            Date chosenDate = format.parse(chosen);
            // Formatting now and parsing it back drops the time of day, so a chosen date equal to
            // today is not after it.
            Date todayDate = format.parse(format.format(new Date()));
            return chosenDate.after(todayDate);
        } catch (ParseException e) {
            // If either parse fails, the answer comes from a plain string comparison of today
            // against the chosen text.
            return today.compareTo(chosen) < 0;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 closes this screen; other codes are ignored.
        switch (requestCode) {
            case 3:
                finish();
                break;
        }

    }

    /**
     * Builds a VisitPlan from the form, splitting txt_cust into code (index 1), name (0), area (2)
     * and group (3), so txt_cust must have all four parts. It then updates or inserts, reloads the
     * list from the database and clears the form on success, or shows a toast on failure.
     */
    private void addOrUpdate() {
        String customer = txt_cust.getText().toString();
        String time = txt_time.getText().toString();
        String overdue = txt_overdue.getText().toString();
        String expCollection = edit_exp_collection.getText().toString();
        String expSale = edit_exp_sale.getText().toString();
        String max_day = txt_maxdays.getText().toString();
        String max_day_value = txt_maxdaysvalue.getText().toString();
        //--------insert or update
        if (txt_add.getText().equals("UPDATE")) {
            int id = list_created_selected.getId();
            VisitPlan vp = new VisitPlan(id, customer.split(";")[1], customer.split(";")[0],
                    customer.split(";")[2], customer.split(";")[3], date_db, time, overdue,
                    expCollection, expSale, max_day, max_day_value, creditDays);

            int status = SplashScreenActivity.dbHelper.UpdateVisitPlan(vp);
            if (status > 0) {
                vp_list = SplashScreenActivity.dbHelper.selectAllVisitPlan();
                itemArrayAdapter.Refresh(vp_list);
                clear_fileds();
            } else {
                Toast.makeText(this, "Updation failed ", Toast.LENGTH_SHORT).show();
            }
        } else {
            VisitPlan vp = new VisitPlan(0, customer.split(";")[1], customer.split(";")[0],
                    customer.split(";")[2], customer.split(";")[3], date_db, time, overdue,
                    expCollection, expSale, max_day, max_day_value, creditDays);

            // Only -1 is treated as a failed insert.
            long status = SplashScreenActivity.dbHelper.insertVisitPlan(vp);
            if (status != -1) {
                tab1_list1.setVisibility(View.VISIBLE);
                vp_list = SplashScreenActivity.dbHelper.selectAllVisitPlan();
                itemArrayAdapter.Refresh(vp_list);
                clear_fileds();
            } else {
                Toast.makeText(this, "Insertion failed ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets the visible fields and returns the button to "ADD"; date_db, creditDays and
     * list_created_selected keep their old values until the next selection.
     */
    private void clear_fileds() {
        auto_area.setText("");
        auto_customer.setText("");
        txt_date.setText("");
        txt_time.setText("");
        txt_cust.setText("");
        txt_overdue.setText("");
        txt_maxdays.setText("");
        txt_maxdaysvalue.setText("");
        edit_exp_sale.setText("");
        edit_exp_collection.setText("");
        // Emptying the two autocomplete fields fires their watchers, which take the empty branch
        // and only close the dropdowns.
        auto_area.requestFocus();
        txt_add.setText("ADD");
    }

    //--------autocpmpleted Area
    private void UpdateAreaSearch(String val) {
        //----update the listview---------------------------------------------
        List<String> area = SplashScreenActivity.dbHelper.getCustomerAreas(val);//get all the area using match
        // A new adapter is built on every keystroke from the database matches for the typed text,
        // replacing the shared item array and adapter fields.
        item = area.toArray(new String[area.size()]);
        adapter = new ArrayAdapter<String>(this, R.layout.dropdown, item);
        auto_area.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        auto_area.showDropDown();
    }

    //--------autocpmpleted customers
    private void UpdateCustomerSearch(String val) {
        //----update the listview---------------------------------------------
        List<String> cust = SplashScreenActivity.dbHelper.selectAllCustomeronThisArea(val, auto_area.getText().toString());//get all the customer on the selcted area
        item = cust.toArray(new String[cust.size()]);
        adapter = new ArrayAdapter<String>(this, R.layout.dropdown, item);
        auto_customer.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        auto_customer.showDropDown();
    }

    public boolean isConnectingToInternet() {
        // Returns true as soon as Wi-Fi, then mobile, then the active network reports connected;
        // if none of them does, the result is false.
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        }

        NetworkInfo mMobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobile != null && mMobile.isConnected()) {
            return true;
        }

        NetworkInfo info = connectivity.getActiveNetworkInfo();

        return info != null && info.isConnected();

    }

    /**
     * Function to display simple Alert Dialog
     * - (-->) context - context to show the dialog in
     * - (-->) title - alert dialog title
     * - (-->) message - alert message
     * - (-->) status - success/failure (used to set icon)
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // A null status leaves the dialog without an icon; the only call here passes false, giving
        // the fail icon.
        if (status != null) {
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        }

        alertDialog.setButton("OK", (dialog, i) -> alertDialog.dismiss());

        alertDialog.show();
    }

    /**
     * Shows a progress dialog and posts all plans as a form request. A "Success" message (any
     * letter case) flags the report screen, deletes all local plans and finishes only if rows were
     * deleted. Any other message just closes the progress dialog, while bad JSON or a network
     * error shows a toast.
     */
    private void insertVisitPlanToServer() {
        progressDialog = new ProgressDialog(VisitPlanAddActivity.this);
        progressDialog.setMessage("data send to server...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, EndPoints.URL_INSERT_VISIT_PLAN,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("message").equalsIgnoreCase("Success")) {
                            VisitPlanReportActivity.visitplan_added = true;
                            int status = SplashScreenActivity.dbHelper.DeleteVisitPlan("0");
                            if (status > 0) {
                                finish();
                            }
                        }
                    } catch (JSONException e1) {
                        Toast.makeText(this, "Error, try again later: " + e1.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                ,
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Error," +
                            error.getMessage(), Toast.LENGTH_LONG).show();
                }

        ) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so it reads vp_list as it is
                // at send time.
                globalVariable = (MyApp) getApplicationContext();
                Map<String, String> params = new HashMap<>();
                params.put("emp_id", prefs.getString("user_id", ""));
                params.put("company_code", globalVariable.getCompany_code() +"");
                params.put("country", prefs.getString("countryId", ""));
                // The update time is formatted in the device's default time zone.
                params.put("updated_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                String time_being_stored = "";
                JSONObject mbObject = new JSONObject();
                for (int i = 0; i < vp_list.size(); i++) {
                    time_being_stored = vp_list.get(i).getTime();
                    // A time containing "PM" gets 12 added to its hour unless the hour is 12, e.g.
                    // "3:15 PM" becomes "15" plus ":15 PM", i.e. "15:15 PM"; times from this
                    // screen's picker have no "PM" and pass unchanged.
                    if (vp_list.get(i).getTime().toUpperCase().contains("PM")) {
                        if (!vp_list.get(i).getTime().split(":")[0].equals("12")) {
                            time_being_stored = ((Integer.parseInt(vp_list.get(i).getTime().split(":")[0])) + 12) + ":" + vp_list.get(i).getTime().split(":")[1];
                        }
                    }
                    String date_time = vp_list.get(i).getDate_db() + " " + time_being_stored;

                    // Fields are joined with ';' in a fixed order: area, code, name, date-time,
                    // overdue, expected collection, expected sale, max days, max-day value, credit
                    // days, group; a ';' inside any value would shift the later fields.
                    String visit_planning = "" + vp_list.get(i).getArea() + ";" + vp_list.get(i).getCustomerCode() + ";" +
                            vp_list.get(i).getName() + ";" + date_time + ";" +
                            vp_list.get(i).getOverdue() + ";" + vp_list.get(i).getExpCollection() + ";" +
                            vp_list.get(i).getExpSale() + ";" + vp_list.get(i).getMaxdays() + ";" +
                            vp_list.get(i).getMaxdayvalue() +";"+ vp_list.get(i).getCreditdays() + ";" +
                            vp_list.get(i).getGroup_();
                    try {
                        // Each plan goes under its own key params_0, params_1 and so on, and the
                        // whole object is sent as one JSON string in "params".
                        mbObject.put("params_" + i, visit_planning);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                params.put("params", mbObject.toString());
                return params;
            }

        };


        //disabling retry(timeout)
        int socketTimeout = 30000;//30 seconds
        // A 30-second timeout with zero retries means a POST that times out is not sent a second
        // time.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // The request runs on the shared queue from MyVolley.getInstance, and its callbacks return
        // to this activity.
        MyVolley.getInstance(this).addToRequestQueue(stringRequest);
    }
}
