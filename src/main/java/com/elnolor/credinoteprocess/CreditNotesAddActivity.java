/*
 * Builds a credit note for the customer held in CustomerActivity.cust_selected. Each form entry is
 * validated and stored as a row in the local database through SplashScreenActivity.dbHelper, and
 * the list is reloaded from the database after every insert, update or delete. Saving goes through
 * Approvecreditnote, which throttles repeat sends and records a pending reference. BackgroundTask
 * then makes the SOAP call and files the returned document numbers by reason in credit_map. On
 * full success the user confirms a Volley POST in insertCreditNoteToServer. Its success clears the
 * local rows and starts MyTask, which writes an .xls report and opens an email chooser; returning
 * from that chooser finishes the activity.
 */
package com.elnolor.credinoteprocess;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.DataBase.CreditNotes;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.SaleOrderFaild;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.DateSummeryActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.adapter.CrediNoteViewAdapter;
import com.elnolor.adapter.RecycleviewSimilarItemAdapter;
import com.elnolor.custType.EndPoints;
import com.elnolor.sap.SAPServiceCaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Several fields are shared between the UI thread and the two AsyncTask subclasses: error, count1,
 * count2, creditnote_error_msg, credit_map, dialog and cn_list. Each is written by one step and
 * read by the next in the chain BackgroundTask, insertCreditNoteToServer, MyTask.
 */
public class CreditNotesAddActivity extends Activity {

    /**
     * Date of the pending submission: today's date when Approvecreditnote creates a new pending
     * record, or the stored date when it reuses an existing one.
     */
    String date_;
    /**
     * Number of photos attached for this customer. It is read from the first stored row and
     * changed by one in UpdateAdapter, which writes it back to the database. It also names the
     * next file as customerId_(count+1).
     */
    int totalImage = 0;
    ImageView img_back, delete;
    ImageView attachment;
    Dialog dialog_images;

    EditText edit_quantity, edit_oldprice, edit_newprice, edit_total;
    EditText edit_reason;
    AutoCompleteTextView article_search;
    TextView txt_customer_name, txt_article_desc;
    TextView txt_clear_all, txt_add;
    TextView txt_save,txt_remarks;

    CheckBox check_lastbilled;
    TableRow tab1_list1;
    /**
     * Target file for a gallery pick; galleryIntent sets it before the picker opens, and
     * onActivityResult copies the chosen image into it for request code 2.
     */
    File photoFile = null;
    String mCurrentPhotoPath;

    private String URL;
    public List<CreditNotes> cn_list;
    private MyApp globalVariable;
    /**
     * Row loaded into the form by a list tap; its id is what the UPDATE branch of txt_add
     * rewrites, so it is set whenever the button label reads UPDATE.
     */
    CreditNotes list_created_selected;
    String imageFileName;
    /**
     * UpdateAdapter only touches this adapter when it is non-null.
     */
    RecycleviewSimilarItemAdapter recycleviewitem_adapter;

    private CrediNoteViewAdapter itemArrayAdapter;
    /**
     * Value sent as IM_ID. Approvecreditnote reuses the stored reference when a pending record
     * exists, so a retried submission carries the same id as the first attempt.
     */
    String reference_num;
    /**
     * Channel value sent as IM_VTWEG and as the server's channel parameter; it keeps "02" unless
     * preferences hold a non-empty value.
     */
    String channel;
    SaleOrderFaild sal;
    LinearLayout linear_view;
    Spinner spinner_reason;
    List<String> reason_list;
    SharedPreferences prefs;
    private ProgressDialog dialog;

    /**
     * Newline-joined MSG texts from the last response's T_MESSAGE table; reset in
     * BackgroundTask.onPreExecute and shown in the result dialogs.
     */
    String creditnote_error_msg = "";
    /**
     * "Y" while a submission is marked blocked: it shows linear_view and makes the delete-all
     * button do nothing. BackgroundTask sets it back to "N" on any response and to "Y" when the
     * call returns nothing.
     */
    String bloacked="N";
    String remarks="";

    private ProgressDialog progressDialog;

    SharedPreferences.Editor pEditor;
    SharedPreferences set;
    BackgroundTask backgroundTask;

    Customer cust;
    String old_price = "";
    /**
     * "0" means no last billed date is known. It is set from the article lookup and reset to "0"
     * when the user types an old price that differs from the looked-up one.
     */
    String old_billed_date = "0";
    /**
     * Set just before a list tap writes into article_search, so the text watcher skips one search
     * and closes the dropdown instead.
     */
    boolean list_clicked = false;
    Handler _handler = new Handler();

    public ArrayAdapter<String> adapter;
    public String[] item = {""};

    List<SalesMan> salesDeatails;
    /**
     * Maps reason text to the document number returned for it. Rows sharing a reason get the same
     * number in the server parameters and the spreadsheet, and a reason with no entry yields null.
     */
    HashMap<String, String> credit_map = new HashMap<String, String>();
    /**
     * Shared status string: BackgroundTask uses "no", "success" and "error", while MyTask uses
     * "no" and "yes"; each task resets it before its work.
     */
    String error = "no";
    String error_msg = "";

    /**
     * Entry counts of the T_MESSAGE and T_RETURN tables from the last SOAP response;
     * BackgroundTask.onPostExecute picks its result dialog from them.
     */
    int count1 = 0;
    int count2 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditnotes_add);

        DashboardActivity.cust_selected = false;
        globalVariable = (MyApp) getApplicationContext();
        // Endpoint used by the SOAP call in BackgroundTask.
        URL = globalVariable.getCredit_note_url();

        set = PreferenceManager.getDefaultSharedPreferences(this);
        // Logs one analytics event named after this class, tagged with the stored user names.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", ""));
        SharedPreferences pref = CreditNotesAddActivity.this.getSharedPreferences("com.westernsale", MODE_PRIVATE);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pref.getString("name", ""));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(getClass().getSimpleName(), bundle);

        prefs = CreditNotesAddActivity.this.getSharedPreferences("com.westernsale", MODE_PRIVATE);
        channel="02";
        // An empty stored channel keeps the default.
        if (!prefs.getString("channel", "").equals("")){
            channel=prefs.getString("channel", "");
        }

        attachment = (ImageView) findViewById(R.id.attachment);
        img_back = (ImageView) findViewById(R.id.backbutton);
        delete = (ImageView) findViewById(R.id.delete);
        txt_save = (TextView) findViewById(R.id.txt_save);
        txt_customer_name = (TextView) findViewById(R.id.txt_customer_name);
        txt_article_desc = (TextView) findViewById(R.id.txt_article_desc);
        txt_clear_all = (TextView) findViewById(R.id.txt_clear_all);
        txt_add = (TextView) findViewById(R.id.txt_submit);
        txt_remarks=(TextView)findViewById(R.id.txt_remarks);

        check_lastbilled = (CheckBox) findViewById(R.id.check_lastbilled);

        article_search = (AutoCompleteTextView) findViewById(R.id.article_search);
        // Suggestions start after the first typed character.
        article_search.setThreshold(1);
        edit_quantity = (EditText) findViewById(R.id.edit_quantity);
        edit_oldprice = (EditText) findViewById(R.id.edit_oldprice);
        edit_newprice = (EditText) findViewById(R.id.edit_newprice);
        edit_total = (EditText) findViewById(R.id.edit_total);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        spinner_reason = (Spinner) findViewById(R.id.spinner_reason);
        tab1_list1 = (TableRow) findViewById(R.id.tab1_list1);

        // Without a selected customer the method stops here, before any list, adapter or listener
        // is set up, so none of the buttons respond.
        if (CustomerActivity.cust_selected == null) {
            Toast.makeText(CreditNotesAddActivity.this, "Customer selection have some error , Please select customer again", Toast.LENGTH_LONG).show();
            return;
        }

        // Loads this customer's stored rows. Photo count and remarks are read from the first row,
        // and with no rows the table row tab1_list1 is hidden.
        cn_list = SplashScreenActivity.dbHelper.selectAllCreditNoteWithDate(CustomerActivity.cust_selected.getId() + "", null);
        if (cn_list.size() == 0) {
            tab1_list1.setVisibility(View.GONE);
        } else {
            totalImage = cn_list.get(0).getTotal_image();
            remarks= cn_list.get(0).getRemarks();
        }

        ListView listView = (ListView) findViewById(R.id.my_list);
        itemArrayAdapter = new CrediNoteViewAdapter(CreditNotesAddActivity.this, R.layout.creditnote_view_row1, cn_list);
        // List scroll state is saved before setAdapter and restored after it.
        Parcelable state = listView.onSaveInstanceState();
        listView.setAdapter(itemArrayAdapter);
        listView.onRestoreInstanceState(state);

        cust = CustomerActivity.cust_selected;
        txt_customer_name.setText(cust.getName());


        // BackgroundTask finds a returned ORD_REASON in DashboardActivity.reason_code and reads
        // the reason text at the same index of reason_list. Both lists therefore get their
        // placeholder at index 0, keeping positions matched.
        DashboardActivity.reason_code =new ArrayList<>();
        reason_list = SplashScreenActivity.dbHelper.SelectReason();
        reason_list.add(0, "Select Reason:-");
        DashboardActivity.reason_code.add(0, "000");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CreditNotesAddActivity.this, R.layout.spinner_item, reason_list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_reason.setAdapter(dataAdapter);

        spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder empties edit_reason, which the add button checks before
                // saving.
                String selectedItem = spinner_reason.getSelectedItem().toString();
                if (selectedItem.equals("Select Reason:-")) {
                    edit_reason.setText("");
                } else {
                    edit_reason.setText(selectedItem);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The reason field acts as a button that opens the spinner.
        edit_reason.setOnClickListener(v -> {
            spinner_reason.performClick();
        });


        linear_view = (LinearLayout) findViewById(R.id.linear_view);
        // A stored pending record of type ZWCN for this customer decides whether the blocked
        // overlay shows.
        sal = SplashScreenActivity.dbHelper.selectSaleOrderFaild(CustomerActivity.cust_selected.getId(),"ZWCN");
        if (sal != null) {
            bloacked = sal.getBlocked();
        }

        if (bloacked.equals("Y")) {
            linear_view.setVisibility(View.VISIBLE);
        } else {
            linear_view.setVisibility(View.GONE);
        }

        // Setting a listener makes the view clickable, so taps on it are taken and do nothing.
        linear_view.setOnClickListener(view -> {

        });

        // Remarks are edited in a dialog and saved to the database for this customer. They are
        // kept in remarks, which feeds SPCL_TEXT in the SOAP items, the server parameters and the
        // spreadsheet.
        txt_remarks.setOnClickListener(v -> {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.remarks_creditnote);
            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
            EditText edit = (EditText) dialog.findViewById(R.id.dialog_edit);
            edit.setText(remarks);
            edit.requestFocus();

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            cancel.setOnClickListener(v1 -> dialog.dismiss());

            ok.setOnClickListener(v2 -> {
                remarks=edit.getText().toString();
                SplashScreenActivity.dbHelper.UpdateCreditNoteRemarks(cust.getId(),remarks);
                dialog.dismiss();
            });
            dialog.show();
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {

            // Rows with an empty article are ignored here, as they are when BackgroundTask builds
            // T_ITEM.
            list_created_selected = (CreditNotes) parent.getAdapter().getItem(position);
            if (list_created_selected.getArticle().equals("")) {
                return;
            }
            // Set before setText so the text watcher does not open the search dropdown for this
            // programmatic fill.
            list_clicked = true;
            article_search.setText(list_created_selected.getArticle());

            // A billed date of "0" means none, so only the description is shown.
            if (list_created_selected.getOld_billed_date().equals("0")) {
                txt_article_desc.setText(list_created_selected.getArt_desc());
            } else {
                txt_article_desc.setText(list_created_selected.getArt_desc() + "\n Billed Date : " + list_created_selected.getOld_billed_date());
            }
            String reason = list_created_selected.getReason();
            // The spinner is moved to the row's stored reason by matching its text in reason_list.
            spinner_reason.setSelection(reason_list.indexOf(reason));
            edit_quantity.setText("" + list_created_selected.getQty());
            edit_oldprice.setText("" + list_created_selected.getOldprice());
            edit_newprice.setText("" + list_created_selected.getNewprice());
            edit_total.setText("" + list_created_selected.getTotal());
            // Remembers the loaded price so the UPDATE branch can tell whether the user changed
            // it.
            old_price = "" + list_created_selected.getOldprice();
            // txt_add chooses between update and insert by this label text.
            txt_add.setText("UPDATE");

        });

        // Long press offers to delete one row by its id. After a delete the form is cleared, the
        // list is reloaded from the database, and the table row is hidden if nothing remains.
        // Returning false reports the long press as not consumed.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            final CreditNotes item = (CreditNotes) parent.getAdapter().getItem(position);
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(" Delete " + item.getArticle() + "");
            adb.setMessage("Do you want delete  \"" + item.getArt_desc() + "\"  ?");
            adb.setPositiveButton("YES", (dialog, which) -> {
                int i = SplashScreenActivity.dbHelper.DeleteCreditNotes(item.getId() + "", 0 + "");
                if (i >= 1) {
                    clear_fileds();
                    dialog.cancel();
                    cn_list = SplashScreenActivity.dbHelper.selectAllCreditNoteWithDate(CustomerActivity.cust_selected.getId() + "", null);
                    itemArrayAdapter.Refresh(cn_list);
                    if (cn_list.size() == 0) {
                        tab1_list1.setVisibility(View.GONE);
                    }
                }
            });
            adb.setNegativeButton("NO", null);
            adb.show();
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
            public void afterTextChanged(Editable s) {

                // An empty box closes the dropdown, and a fill from the list consumes list_clicked
                // once. Any other change runs a database search.
                if (article_search.getText().toString().length() == 0) {
                    article_search.dismissDropDown();
                } else {
                    if (list_clicked) {
                        list_clicked = false;
                        article_search.dismissDropDown();
                    } else {
                        String search_text = article_search.getText().toString();
                        UpdateSearch(search_text);
                    }
                }
            }
        });

        article_search.setOnItemClickListener((parent, view, position, id) -> {
            article_search.dismissDropDown();
            // Fetches the article description. When the last-billed box is ticked it also fetches
            // a "date;price" string for this customer; otherwise "0;0" stands for no billed price.
            String article_name = SplashScreenActivity.dbHelper.SelectArticleDescORrcode(article_search.getText().toString(), "");
            String oldprice_str = "0;0";
            if (check_lastbilled.isChecked()) {
                oldprice_str = SplashScreenActivity.dbHelper.SelectArticleoldprice1(article_search.getText().toString(), CustomerActivity.cust_selected.getId());
            }
            // str[0] is the billed date and str[1] the price; a price of "0" means none and leaves
            // the old price at "0".
            String str[] = oldprice_str.split(";");
            if (!str[1].equals("0")) {
                txt_article_desc.setText(article_name + " \n Billed Date : " + str[0] + " ");
            } else {
                txt_article_desc.setText(article_name);
            }
            old_price = "0";
            if (!str[1].equals("0")) {
                // Any minus sign is moved to the front, e.g. "15.50-" becomes "-15.50".
                if (str[1].contains("-")) {
                    old_price = "-" + str[1].replace("-", "");
                } else {
                    old_price = str[1];
                }
                // In three-digit mode the price is shown as returned. Otherwise it is rounded to
                // two decimals with a UK locale, e.g. "-15.5" shows as "-15.50".
                if (globalVariable.getThree_digit().equals("YES")){
                    edit_oldprice.setText(old_price);
                }else{
                    double oldprice_doble = Double.parseDouble(old_price);
                    String oldprice_ = String.format(Locale.UK, "%.2f", oldprice_doble);
                    edit_oldprice.setText(oldprice_);
                }
            } else {
                edit_oldprice.setText(old_price);
            }
            if (str[1].contains("-")) {
                old_price = "-" + str[1].replace("-", "");
            }
            // Kept for the insert branch of txt_add, which clears it if the old price is edited
            // afterwards.
            old_billed_date = str[0];
        });

        // Each of the three numeric fields recomputes the total on every keystroke through
        // ChangeTotalValue.
        edit_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChangeTotalValue();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_oldprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChangeTotalValue();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_newprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ChangeTotalValue();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Saving needs at least one listed row and a network connection; confirming the dialog
        // then calls Approvecreditnote.
        txt_save.setOnClickListener(v -> {
            if (itemArrayAdapter.getCount() > 0) {
                if(!isConnectingToInternet()){
                    showAlertDialog(CreditNotesAddActivity.this, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                    return;
                }

                new MaterialDialog.Builder(this)
                        .backgroundColor(Color.parseColor("#ffffff"))
                        .titleColor(Color.parseColor("#900C3F"))
                        .contentColor(Color.parseColor("#000000"))
                        .title("Confirm!")
                        .content("Click OK to send this credit note for approval")
                        .positiveText("OK")
                        .negativeText("CANCEL")
                        .onNegative((dialog, which) -> dialog.dismiss())
                        .onPositive((dialog, which) -> Approvecreditnote())
                        .show();

            } else {
                Toast.makeText(CreditNotesAddActivity.this, "No item selected..", Toast.LENGTH_SHORT).show();
            }
        });

        img_back.setOnClickListener(v -> CreditNotesAddActivity.this.finish());

        txt_clear_all.setOnClickListener(v -> clear_fileds());

        txt_add.setOnClickListener(v -> {
            String article = article_search.getText().toString();
            // Checks run in order, and each failure shows a toast and stops. The article must
            // exist in the ARTMERCH lookup, a reason must be chosen, and the quantity must be
            // non-empty and not "0". The total must be present and above zero.
            boolean value = SplashScreenActivity.dbHelper.SelectArticleExist(article, "ARTMERCH");
            if (!value) {
                Toast.makeText(CreditNotesAddActivity.this, "Article Not Found..", Toast.LENGTH_SHORT).show();
                return;
            }
            if (edit_reason.getText().toString().equals("")) {
                Toast.makeText(CreditNotesAddActivity.this, "Please select the Reason", Toast.LENGTH_SHORT).show();
                return;
            }
            String field_reason1 = spinner_reason.getSelectedItem().toString();

            if (field_reason1.contains("Select Reason")) {
                Toast.makeText(CreditNotesAddActivity.this, "Please select the Reason", Toast.LENGTH_SHORT).show();
                return;
            }

            if (edit_quantity.getText().toString().equals("") || edit_quantity.getText().toString().equals("0")) {
                Toast.makeText(CreditNotesAddActivity.this, "Plaese Fill Quantity", Toast.LENGTH_SHORT).show();
                return;
            }
            int quantity = Integer.parseInt(edit_quantity.getText().toString());

            // Empty price fields count as 0.
            float old_price_value = 0.0f;
            if (!edit_oldprice.getText().toString().equals("")) {
                old_price_value = Float.parseFloat(edit_oldprice.getText().toString());
            }

            float new_price = 0.0f;
            if (!edit_newprice.getText().toString().equals("")) {
                new_price = Float.parseFloat(edit_newprice.getText().toString());
            }

            if (edit_total.getText().toString().equals("") || edit_total.getText().toString().equals("0")) {
                Toast.makeText(CreditNotesAddActivity.this, "Plaese Fill Total Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // When the total comes from ChangeTotalValue it is (old - new) × quantity, so a
            // non-positive total means the new price is not below the old one; e.g. old 8, new 10,
            // quantity 2 gives -4.00.
            if (Double.parseDouble(edit_total.getText().toString()) <= 0.0) {

                Toast.makeText(CreditNotesAddActivity.this, "old price must be grater than new price!!", Toast.LENGTH_SHORT).show();
                return;
            }
            double total = Double.parseDouble(edit_total.getText().toString());
            // In update mode the stored billed date survives only if the row had one and the old
            // price field still equals the price loaded from the row; otherwise it becomes "0".
            if (txt_add.getText().equals("UPDATE")) {
                int id = list_created_selected.getId();

                String temp = list_created_selected.getOld_billed_date();
                if (!(list_created_selected.getOld_billed_date().equals("0"))) {
                    // Compared as floats, so "12.50" in the field equals a loaded "12.5".
                    float old_p_list = Float.parseFloat(old_price);
                    if (old_p_list == old_price_value) {
                        temp = list_created_selected.getOld_billed_date();
                    } else {
                        temp = "0";
                    }
                } else {
                    temp = "0";
                }
                CreditNotes creditnotes = new CreditNotes(id, "" + cust.getId(), "", 0 + "", article, field_reason1, quantity, old_price_value, new_price, total, 0, remarks, temp);
                // Zero rows updated is reported as failure, and the form keeps its values for
                // another try.
                int count = SplashScreenActivity.dbHelper.UpdateCreditNoteALL(creditnotes);
                if (count > 0) {
                    cn_list = SplashScreenActivity.dbHelper.selectAllCreditNoteWithDate(CustomerActivity.cust_selected.getId() + "", null);
                    itemArrayAdapter.Refresh(cn_list);
                    clear_fileds();
                } else {
                    Toast.makeText(CreditNotesAddActivity.this, "Updation failed ", Toast.LENGTH_SHORT).show();
                }

            } else {
                // For a new row the looked-up billed date is dropped when the old price field no
                // longer matches the looked-up price, e.g. looked up 12.5, typed 12 gives "0".
                if (old_billed_date.equals("0")) {
                } else {
                    float old_p_list = Float.parseFloat(old_price);
                    if (old_p_list == old_price_value) {
                    } else {
                        old_billed_date = "0";
                    }
                }
                CreditNotes creditnotes = new CreditNotes(0, "" + cust.getId(), "", 0 + "", article, field_reason1,
                        quantity, old_price_value, new_price, total, 0, remarks, old_billed_date);
                long flag = SplashScreenActivity.dbHelper.insertCreditNote(creditnotes);
                // A result of -1 from the insert is treated as failure. On success the table row
                // is shown again, the list reloaded and the form cleared.
                if (flag != -1) {
                    tab1_list1.setVisibility(View.VISIBLE);
                    cn_list = SplashScreenActivity.dbHelper.selectAllCreditNoteWithDate(CustomerActivity.cust_selected.getId() + "", null);
                    itemArrayAdapter.Refresh(cn_list);
                    clear_fileds();
                } else {
                    Toast.makeText(CreditNotesAddActivity.this, "Insertion failed ", Toast.LENGTH_SHORT).show();
                }
            }

        });

        delete.setOnClickListener(v -> {
            // Delete-all does nothing while a submission is blocked.
            if(bloacked.equals("Y")) {
                return;
            }
            AlertDialog.Builder adb = new AlertDialog.Builder(CreditNotesAddActivity.this);
            adb.setTitle("Delete");
            adb.setMessage("Do you want to delete all article");
            adb.setPositiveButton("YES", (dialog, which) -> {
                // Called with "0" as row id and the customer id, the reverse of the single-row
                // delete, which passes a row id and "0".
                int i = SplashScreenActivity.dbHelper.DeleteCreditNotes(0 + "", CustomerActivity.cust_selected.getId());
                if (i > 0) {
                    dialog.cancel();
                    tab1_list1.setVisibility(View.GONE);
                    cn_list = SplashScreenActivity.dbHelper.selectAllCreditNoteWithDate(CustomerActivity.cust_selected.getId() + "", null);
                    itemArrayAdapter.Refresh(cn_list);
                }
            });
            adb.setNegativeButton("NO", null);
            adb.show();
        });
    }

    //*****************************************************************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3 is the email chooser opened by MyTask; returning from it ends the activity
        // whatever the result.
        if(requestCode==3){
            finish();
        }
        else{
            // Request 2 is the gallery pick: the picked image's file path is resolved and copied
            // into photoFile. The camera, request 1, writes straight to its output file and needs
            // no copy.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                try {
                    copyFile(new File(getPath(data.getData())), photoFile);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // Any successful camera or gallery result counts one more photo.
            if (resultCode == RESULT_OK)
                UpdateAdapter("add");
        }
    }

    /**
     * Resets the form and sets the button back to ADD, so the next press inserts. Emptying
     * article_search also closes its dropdown through the text watcher.
     */
    private void clear_fileds() {
        article_search.setText("");
        txt_article_desc.setText("");
        edit_reason.setText("");
        spinner_reason.setSelection(0);
        edit_quantity.setText("");
        edit_oldprice.setText("");
        edit_newprice.setText("");
        edit_total.setText("");
        article_search.requestFocus();
        txt_add.setText("ADD");
    }

    /**
     * Total = (old price - new price) × quantity; any empty field gives "0", and so does text that
     * is not yet a number, such as a lone ".". Example: old 10.5, new 9.25, quantity 4 gives 5.00,
     * or 5.000 in three-digit mode.
     */
    private void ChangeTotalValue() {
        if (edit_newprice.getText().toString().equals("") ||
                edit_oldprice.getText().toString().equals("") || edit_quantity.getText().toString().equals("")) {
            edit_total.setText("0");
        } else {
            try {
                Float total = (Float.parseFloat(edit_oldprice.getText().toString())
                        - Float.parseFloat(edit_newprice.getText().toString())) *
                        Float.parseFloat(edit_quantity.getText().toString());
                if (globalVariable.getThree_digit().equals("YES")){
                    // Locale.US keeps a dot as decimal separator, which Double.parseDouble in the
                    // add button reads back.
                    edit_total.setText(String.format(Locale.US, "%.3f", total));
                }else{
                    edit_total.setText(String.format(Locale.US, "%.2f", total));
                }
            } catch (NumberFormatException e) {
                edit_total.setText("0");
            }
        }
    }

    /**
     * Runs a database search for the typed text and replaces the dropdown adapter with the results
     * each time before showing the dropdown.
     */
    private void UpdateSearch(String search_text) {
        List<String> list_article = SplashScreenActivity.dbHelper.SelectArticleSearch(search_text);
        item = list_article.toArray(new String[list_article.size()]);
        adapter = new ArrayAdapter<String>(
                CreditNotesAddActivity.this,
                R.layout.dropdown,
                item
        );
        article_search.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        article_search.showDropDown();
    }

    /**
     * Returns true if Wi-Fi, mobile data or the active network reports connected, checked in that
     * order.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null)
            if (info.isConnected())
                return true;

        info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null)
            if (info.isConnected())
                return true;

        info = connectivity.getActiveNetworkInfo();

        return info != null && info.isConnected();

    }

    /**
     * Shows a one-button dialog; a null status leaves out the icon, true picks the success icon
     * and false the fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", (dialog, which) -> alertDialog.dismiss());
        alertDialog.show();
    }

    //******************************  image ****************************************************

    public void Attachment_REMOVE(int position) {
        // Photo files are named customerId_n.jpg in a folder on external storage.
        String fileName = "" + cust.getId() + "_";
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/westernSale/";
        String temp = extStorageDirectory + fileName;

        File f = new File(temp);
        if (f.exists()) {
            f.delete();
        }
        // Files after the given position move down one number to close the gap; e.g. with 3 photos
        // and position 1, _2.jpg becomes _1.jpg and _3.jpg becomes _2.jpg.
        for (int i = position + 1; i <= totalImage; i++) {
            File file1 = new File(temp + i + ".jpg");
            if (file1.exists()) {
                file1.renameTo(new File(temp + (i - 1) + ".jpg"));
            }
        }
        // The count then drops by one and is saved.
        UpdateAdapter("remove");
    }

    public void Attachment_ADD() {
        // The new photo takes the next number, e.g. with 2 photos the name ends in _3.
        imageFileName = "" + cust.getId() + "_" + (totalImage + 1);
        captureImage(imageFileName);
    }

    void captureImage(final String imageFile) {
        final CharSequence[] items = {"Take Photo",
                "Choose from Library",
                "Cancel"};

        // Offers camera, gallery or cancel for the given file name.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take Photo")) {
                cameraIntent(imageFile);
            } else if (items[item].equals("Choose from Library")) {
                galleryIntent(imageFile);
            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Open camera to capture image
    private void cameraIntent(String imageFile)
    {
        Intent camintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Starts only when some app can handle the capture; the camera writes directly to the
        // file's uri and returns with request code 1.
        if (camintent.resolveActivity(getPackageManager()) != null) {
            camintent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getUri(this, createImageFile(imageFile)));
            startActivityForResult(camintent, 1);
        }
    }

    // Open gallery to select image
    private void galleryIntent(String imageFile) {
        // photoFile is set here because the picker returns only a content uri, whose image
        // onActivityResult copies into this file.
        photoFile = createImageFile(imageFile);
        Intent galintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galintent, 2);
    }

    // Create File for capture image
    private File createImageFile(String imageFile) {
        String path = Environment.getExternalStorageDirectory().toString();
        File folder = new File(path + "/westernSale" );
        // mkdirs returns false without error when the folder exists. The image file itself is not
        // created here; only its path is built and recorded in mCurrentPhotoPath.
        folder.mkdirs();
        String imgNamePath = imageFile+".jpg";
        File image = new File(folder, imgNamePath);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Adds or removes one from the photo count before writing it to the database. The on-screen
     * adapter changes only when the database reported an updated row and the adapter exists.
     */
    private void UpdateAdapter(String value) {
        if (value.equals("add")) {
            totalImage = totalImage + 1;
        } else {
            totalImage = totalImage - 1;
        }
        int count = SplashScreenActivity.dbHelper.UpdateCreditNoteImageCount(cust.getId(), null, totalImage);
        if (count > 0 && recycleviewitem_adapter != null) {
            if (value.equals("add")) {
                recycleviewitem_adapter.addItem(imageFileName + ".jpg");
            } else {
                recycleviewitem_adapter.removeItem();
            }
        }
    }

    /**
     * Reads the file path from the image's DATA column in the first cursor row; the cursor is
     * managed by the activity.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * A missing source means no copy and no error; otherwise the whole source is copied from
     * offset 0 through file channels.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }

        FileChannel source = null;
        FileChannel destination = null;
        source = new FileInputStream(sourceFile).getChannel();
        destination = new FileOutputStream(destFile).getChannel();
        if (destination != null && source != null) {
            destination.transferFrom(source, 0, source.size());
        }
        if (source != null) {
            source.close();
        }
        if (destination != null) {
            destination.close();
        }
    }

    //****************************************** sending to server ***********************
    private void insertCreditNoteToServer() {
        // Posts the submitted rows to the server; reached from the success dialog after the SOAP
        // call created every document.
        progressDialog = new ProgressDialog(CreditNotesAddActivity.this);
        progressDialog.setMessage("data send to server...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, EndPoints.URL_INSERT_CREDITNOTE,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Only a "success" message clears this customer's local rows and pending
                        // record. When rows were deleted, CreditNoteTabsActivity.creditnoteChanged
                        // is set and MyTask builds the report and opens the email chooser. Any
                        // other message just closes the progress dialog.
                        if (jObj.getString("message").equals("success")) {

                            int count = SplashScreenActivity.dbHelper.DeleteCreditNotes("0", CustomerActivity.cust_selected.getId() + "");
                            SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(cust.getId(),"ZWCN");
                            if (count > 0) {
                                CreditNoteTabsActivity.creditnoteChanged=true;
                                MyTask mTask15 = new MyTask();
                                mTask15.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }

                    } catch (JSONException e) {
                        Toast.makeText(CreditNotesAddActivity.this, "Error, try again later: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(CreditNotesAddActivity.this, "Error," + error.getMessage(), Toast.LENGTH_LONG).show();
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Form fields are built when Volley sends the request, so they reflect remarks,
                // channel and credit_map at that moment.
                globalVariable = (MyApp) getApplicationContext();
                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", prefs.getString("user_id", ""));
                params.put("sender_id", globalVariable.getCn_sender_id());
                params.put("company_id", "" + globalVariable.getCompany_code());
                params.put("cust_id", CustomerActivity.cust_selected.getId());
                if (remarks!=null){
                    params.put("remarks", remarks);
                }else{
                    params.put("remarks", "");
                }
                // Timestamp uses the device clock and default time zone.
                params.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                params.put("channel", channel);
                // testing is "1" when the app-level testing flag is "yes", else "0".
                if (globalVariable.getTesting().equals("yes")){
                    params.put("testing", "1");
                }else{
                    params.put("testing", "0");
                }

                // Each row becomes one semicolon string under key params_i:
                // article;qty;old;new;total;reason;reason code;billed date;document number. The
                // last part is the credit_map entry for the row's reason, or "0" if none. The
                // object goes out as one JSON string in the params field.
                JSONObject jpar = new JSONObject();
                for (int i = 0; i < cn_list.size() - 1; i++) {
                    String str = cn_list.get(i).getArticle() + ";"
                            + cn_list.get(i).getQty() + ";"
                            + cn_list.get(i).getOldprice() + ";"
                            + cn_list.get(i).getNewprice() + ";"
                            + cn_list.get(i).getTotal() + ";"
                            + cn_list.get(i).getReason() + ";"
                            + cn_list.get(i).getReason_code() + ";"
                            + cn_list.get(i).getOld_billed_date();
                    String invoice = credit_map.get(cn_list.get(i).getReason());
                    if (invoice != null && !invoice.equals("null")) {
                        str = str + ";" + invoice;
                    } else {
                        str = str + ";0";
                    }
                    try {
                        jpar.put("params_" + i, str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                params.put("params", jpar.toString());
                return params;
            }

        };
        // 30-second timeout with no retries, so a slow server gives one error toast and no
        // repeated POST.
        int MY_SOCKET_TIMEOUT_MS = 30000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(this).addToRequestQueue(stringRequest);
    }

//********************************* approve the credit note ***********************

    private void Approvecreditnote() {
        // The stored timestamp marks the last send. BackgroundTask clears it only after a response
        // that created at least one document, so otherwise a new send waits one minute from the
        // last start.
        String Dt = set.getString("LAST_PLACEORDER_DATE_CN", "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        if (Dt.equals("")) {
            String date_time = dateFormat.format(new Date());
            pEditor = set.edit();
            pEditor.putString("LAST_PLACEORDER_DATE_CN", date_time);
            pEditor.commit();
        } else {
            Date date = null;
            try {
                date = dateFormat.parse(Dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c = Calendar.getInstance();
            // An unparsable stored value leaves the calendar at now, so the send is held for a
            // full minute.
            if (date != null) {
                c.setTime(date);
            }
            c.add(Calendar.MINUTE, 1);
            Date newDate = c.getTime();
            Date sysyemDate = Calendar.getInstance().getTime();

            if (sysyemDate.after(newDate)) {
                String date_time = dateFormat.format(new Date());
                pEditor = set.edit();
                pEditor.putString("LAST_PLACEORDER_DATE_CN", date_time);
                pEditor.commit();
            } else {
                // Remaining wait is split into minutes and seconds. E.g. stored 10:00:00, now
                // 10:00:40: the limit is 10:01:00, the diff is 20000 ms, and the toast shows 0:20.
                long diff = newDate.getTime() - sysyemDate.getTime();
                long minutes = (diff / (1000 * 60)) % 60;
                long seconds = diff / 1000;
                seconds = seconds % 60;
                Toast.makeText(CreditNotesAddActivity.this, "Please wait for " + (int) minutes + ":" + (int) seconds
                        + " minutes..Your Previous credit note on processing..", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The pending ZWCN record is created or marked "Y" before the call. It stays "Y" until a
        // response with no documents sets it to "N" or a successful server post deletes it, so
        // onCreate shows the blocked overlay meanwhile.
        SaleOrderFaild fails = SplashScreenActivity.dbHelper.selectSaleOrderFaild(CustomerActivity.cust_selected.getId(), "ZWCN");

        if (fails == null) {
            String employee_id = set.getString("NAME", "");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date c = new Date();
            date_ = df.format(c);
            // The reference is the stored NAME followed by day of week, hour, minute and second
            // without padding; e.g. day 3 at 14:05:09 appends "31459".
            String postfix_name = "" + c.getDay() + c.getHours() + c.getMinutes() + c.getSeconds();
            reference_num = employee_id + postfix_name;
            SaleOrderFaild sa_fal = new SaleOrderFaild(CustomerActivity.cust_selected.getId(), reference_num, "ZWCN", date_, "Y");
            SplashScreenActivity.dbHelper.insertSaleorderFaild(sa_fal);

        } else {
            // An existing record keeps its date and reference, so a retry reuses them.
            SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(CustomerActivity.cust_selected.getId(), "Y","ZWCN");
            date_ = fails.getDate();
            reference_num = fails.getReference_num();
        }

        backgroundTask = new BackgroundTask();
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the SOAP credit note call off the UI thread and reports the outcome in a dialog that
     * picks the next step.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            // Status and message are cleared before each run so results from an earlier call do
            // not carry into this one.
            error = "no";
            creditnote_error_msg = "";
            dialog = new ProgressDialog(CreditNotesAddActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            // The bar counts up to 90, one step per second from the ticker thread started in
            // doInBackground.
            dialog.setMax(90);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        protected void onPostExecute(Void unused) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // doInBackground leaves error as "success" when any response arrived and "error" when
            // none did.
            if (!error.equals("error")) {
                if(bloacked.equals("Y")) {
                    bloacked="N";
                    linear_view.setVisibility(View.GONE);
                }
                // No returned document: the pending record goes back to "N", and the early return
                // leaves the throttle timestamp in place.
                if (count2 == 0) {
                    SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(cust.getId(), "N" ,"ZWCN");

                    String msg = "Some errors found, Please fix it and try again!\n" + creditnote_error_msg;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreditNotesAddActivity.this, R.style.myDialog);
                    builder.setMessage(msg)
                            .setTitle("Credit Note Failed")
                            .setCancelable(false)
                            .setPositiveButton("OK", null);
                    builder.show();
                    return;
                } else if (count1 > 0) {
                    String msg = count2 + "credit note created \n" + count1 + " credit note failed \n error: " + creditnote_error_msg;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreditNotesAddActivity.this, R.style.myDialog);
                    builder.setMessage(msg)
                            .setTitle("Credit Note")
                            .setCancelable(false)
                            .setPositiveButton("OK", null);
                    builder.show();
                } else {
                    String msg = count2 + " credit note succesfully created. ";
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreditNotesAddActivity.this, R.style.myDialog);
                    builder.setMessage(msg)
                            .setTitle("Credit Note")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog1, which) -> insertCreditNoteToServer());
                    builder.show();
                }
                // Clearing the timestamp lifts the one-minute wait for the next send.
                pEditor = set.edit();
                pEditor.putString("LAST_PLACEORDER_DATE_CN", "");
                pEditor.commit();
            } else {
                // No response at all: the screen is marked blocked and the overlay shown until a
                // later call gets an answer.
                AlertDialog.Builder builder = new AlertDialog.Builder(CreditNotesAddActivity.this, R.style.myDialog);
                builder.setMessage("Credit Note processing failed temporarily.. please try after 5 min")
                        .setTitle("Credit Note Failed")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog1, which) -> {

                        });
                builder.show();
                bloacked="Y";
                linear_view.setVisibility(View.VISIBLE);
            }

        }

        protected Void doInBackground(Void... progress) {
            // A separate thread posts one progress step per second to the UI thread through
            // _handler and stops once the bar reaches its maximum.
            Thread background = new Thread(() -> {
                try {
                    while (dialog.getProgress() <= dialog.getMax()) {
                        Thread.sleep(1000);
                        _handler.post(() -> dialog.incrementProgressBy(1));
                        if (dialog.getProgress() == dialog.getMax()) {
                            dialog.dismiss();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            background.start();
            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions","ZAPP_CREDIT_NOTE");

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date c = new Date();
            String im_date = df.format(c);
            // Today's date is also stored in DateSummeryActivity.date_, which MyTask writes into
            // the report's Date cell.
            DateSummeryActivity.date_=im_date;
            String employee_id = set.getString("NAME", "");

            request.addProperty("IM_AUART", "ZWCN");
            request.addProperty("IM_DATE", im_date);
            request.addProperty("IM_ID", reference_num);
            request.addProperty("IM_KUNNR", cust.getId());
            request.addProperty("IM_PERNR", employee_id);
            request.addProperty("IM_PO_NUMBER", "");
            request.addProperty("IM_SPART", "00");
            // The company code is sent as an integer, so it has to parse as one.
            request.addProperty("IM_VKORG",Integer.valueOf(globalVariable.getCompany_code()));
            request.addProperty("IM_VTWEG", channel);

            SoapObject mat_item = new SoapObject("", "T_ITEM");
            // Only rows with a non-empty article become T_ITEM entries, each carrying reason code,
            // article, quantity, total and the remarks text.
            for (CreditNotes creditnotes : cn_list) {
                if (creditnotes.getArticle().equals("")) {
                } else {
                    SoapObject item = new SoapObject("", "item");
                    item.addProperty("REASON", creditnotes.getReason_code());
                    item.addProperty("MATNR", creditnotes.getArticle());
                    item.addProperty("QTY", creditnotes.getQty() + "");
                    item.addProperty("UOM", "");
                    item.addProperty("AMOUNT", creditnotes.getTotal() + "");
                    if (remarks!=null) {
                        item.addProperty("SPCL_TEXT",remarks);
                    }else{
                        item.addProperty("SPCL_TEXT", "");
                    }
                    item.addProperty("INDICATOR1", "");
                    mat_item.addSoapObject(item);
                }
            }
            error = "no";
            request.addProperty("T_ITEM", mat_item);

            // T_MESSAGE and T_RETURN are sent with one item of empty fields each; the response
            // returns tables under the same names.
            SoapObject t_message = new SoapObject("", "T_MESSAGE");
            SoapObject L_item = new SoapObject("", "item");
            L_item.addProperty("ORD_REASON", "");
            L_item.addProperty("MSG", "");

            t_message.addSoapObject(L_item);
            request.addProperty("T_MESSAGE", t_message);

            SoapObject T_RETURN = new SoapObject("", "T_RETURN");
            SoapObject L_item1 = new SoapObject("", "item");
            L_item1.addProperty("ORD_REASON", "");
            L_item1.addProperty("VBELN", "");
            T_RETURN.addSoapObject(L_item1);
            request.addProperty("T_RETURN", T_RETURN);

            // A null result is treated as no response and marks the run as "error".
            SoapObject responseObj = SAPServiceCaller.webServiceCall(request,URL,false, 15*60* 1000, globalVariable.getProdutionOrQuality());
            if (responseObj != null) {
                count1=0;
                count2=0;

                SoapObject T_MESSAGE = (SoapObject) responseObj.getProperty("T_MESSAGE");
                SoapObject T_RETURN1 = (SoapObject) responseObj.getProperty("T_RETURN");

                // count1 holds message entries and count2 returned documents; onPostExecute
                // branches on both.
                count1 = T_MESSAGE.getPropertyCount();
                count2 = T_RETURN1.getPropertyCount();

                // Every message text is appended on its own line to creditnote_error_msg.
                for (int i = 0; i < count1; i++) {
                    SoapObject items = (SoapObject) T_MESSAGE.getProperty(i);
                    String msg = items.getProperty("MSG").toString();
                    if(creditnote_error_msg.equals("")){
                        creditnote_error_msg=msg;
                    }else{
                        creditnote_error_msg=creditnote_error_msg+"\n"+msg;
                    }
                }
                // Each returned document is filed under its reason text: ORD_REASON is found in
                // DashboardActivity.reason_code, and the text at that index of reason_list becomes
                // the credit_map key. A failure on one entry, such as an unknown code giving index
                // -1, is toasted on the UI thread and that entry is skipped.
                for (int i = 0; i < count2; i++) {

                    try {
                        SoapObject items = (SoapObject) T_RETURN1.getProperty(i);
                        String VBELN = items.getProperty("VBELN").toString();
                        String ORD_REASON = items.getProperty("ORD_REASON").toString().trim();
                        int position = DashboardActivity.reason_code.indexOf(ORD_REASON);
                        String reason = reason_list.get(position);
                        credit_map.put(reason, VBELN);
                    } catch (Exception ex) {
                        runOnUiThread(() -> Toast.makeText(CreditNotesAddActivity.this, ex.toString(), Toast.LENGTH_LONG).show());
                    }
                }
                error = "success";
            } else {
                error = "error";
            }

            return (null);
        }
    }

    /**
     * Writes the submitted rows to creditnote.xls in the app's external files folder and opens an
     * email chooser with the file attached. cn_list is not reloaded after the server post deletes
     * the rows, so it still holds the submitted items.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            // Reset so onPostExecute sees only this run's write result.
            error="no";
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("creditnote");
            sheet.setColumnWidth((short) (1), (short) (20 * 250));
            sheet.setColumnWidth((short) (2), (short) (20 * 250));
            sheet.setColumnWidth((short) (3), (short) (30 * 250));
            sheet.setColumnWidth((short) (5), (short) (20 * 250));
            sheet.setColumnWidth((short) (6), (short) (20 * 250));
            sheet.setColumnWidth((short) (7), (short) (20 * 250));
            sheet.setColumnWidth((short) (8), (short) (20 * 250));
            sheet.setColumnWidth((short) (9), (short) (20 * 250));
            sheet.setColumnWidth((short) (10), (short) (20 * 250));

            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();

            HSSFFont titlefont = workbook.createFont();
            titlefont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            HSSFCellStyle titlestyle = workbook.createCellStyle();
            titlestyle.setFont(titlefont);
            titlestyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            titlestyle.setFillForegroundColor((short) 50);
            titlestyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

            // Row 0 is the title merged across columns 0 to 10; rows 1 and 2 hold label and value
            // pairs, each merged over two columns.
            HSSFRow row = sheet.createRow((short) 0);
            HSSFCellStyle style = workbook.createCellStyle();
            style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            style.setFillForegroundColor((short) 48);
            style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            titlefont = workbook.createFont();
            titlefont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            style.setFont(titlefont);
            HSSFCell cell = row.createCell((short) 0);

            row.setHeight((short) 500);
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 10));
            cell.setCellValue("CREDIT NOTE REQUEST");
            cell.setCellStyle(style);

            HSSFRow rowhead1 = sheet.createRow((short) 1);
            rowhead1.setHeight((short) 500);
            HSSFCell cel = rowhead1.createCell((short) 0);
            sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));
            cel.setCellValue("Sales Executive");
            sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));
            cel = rowhead1.createCell((short) 2);

            cel.setCellValue(prefs.getString("name", "") + " ("+prefs.getString("USERNAME", "")+" )");

            sheet.addMergedRegion(new CellRangeAddress(1, 1, 4, 5));
            cel = rowhead1.createCell((short) 4);
            cel.setCellValue("Date");
            sheet.addMergedRegion(new CellRangeAddress(1, 1, 6, 7));
            cel = rowhead1.createCell((short) 6);
            cel.setCellValue(DateSummeryActivity.date_);

            rowhead1 = sheet.createRow((short) 2);
            rowhead1.setHeight((short) 500);
            cel = rowhead1.createCell((short) 0);
            sheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 1));
            cel.setCellValue("Customer Code");
            sheet.addMergedRegion(new CellRangeAddress(2, 2, 2, 3));
            cel = rowhead1.createCell((short) 2);
            cel.setCellValue(cust.getId());
            sheet.addMergedRegion(new CellRangeAddress(2, 2, 4, 5));
            cel = rowhead1.createCell((short) 4);
            cel.setCellValue("Customer Name");
            sheet.addMergedRegion(new CellRangeAddress(2, 2, 6, 7));
            cel = rowhead1.createCell((short) 6);
            cel.setCellValue(cust.getName());

            // Row 3 holds the column headings, and data rows start at row 4.
            int index = 3;
            HSSFRow rowhead = sheet.createRow((short) index);
            rowhead.setHeight((short) 500);

            HSSFCell cell1 = rowhead.createCell((short) 0);
            cell1.setCellValue("S No");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 1);
            cell1.setCellValue("Reason");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 2);
            cell1.setCellValue("Article");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 3);
            cell1.setCellValue("Description");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 4);
            cell1.setCellValue("Qty");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 5);
            cell1.setCellValue("Last.Billed Price");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 6);
            cell1.setCellValue("New Price");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 7);
            cell1.setCellValue("Variance");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 8);
            cell1.setCellValue("Credit Note value");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 9);
            cell1.setCellValue("CN Number");
            cell1.setCellStyle(titlestyle);

            cell1 = rowhead.createCell((short) 10);
            cell1.setCellValue("BilledDate");
            cell1.setCellStyle(titlestyle);

            double creditTotal = 0;
            index++;
            for (int i = 0; i < cn_list.size() - 1; i++) {
                rowhead = sheet.createRow((short) index);
                rowhead.setHeight((short) 400);
                CreditNotes item = cn_list.get(i);
                index++;
                cell1 = rowhead.createCell((short) 0);
                cell1.setCellValue((i + 1));

                cell1 = rowhead.createCell((short) 1);
                cell1.setCellValue(item.getReason());

                cell1 = rowhead.createCell((short) 2);
                cell1.setCellValue(item.getArticle());

                cell1 = rowhead.createCell((short) 3);
                cell1.setCellValue(item.getArt_desc());

                cell1 = rowhead.createCell((short) 4);
                cell1.setCellValue(item.getQty());

                float old_p = item.getOldprice();
                float new_p = item.getNewprice();

                String str_oldp = "", str_newp = "";
                // Whole prices are written without decimals, e.g. 12.0 as "12"; others use float
                // text, e.g. 12.5 as "12.5".
                long old_l = (long) old_p;
                if (old_p == old_l) {
                    str_oldp = String.format(Locale.US, "%d", old_l);
                } else {
                    str_oldp = String.format(Locale.US, "%s", old_p);
                }
                long new_l = (long) new_p;
                if (new_p == new_l) {
                    str_newp = String.format(Locale.US, "%d", new_l);
                } else {
                    str_newp = String.format(Locale.US, "%s", new_p);
                }
                cell1 = rowhead.createCell((short) 5);
                cell1.setCellValue(str_oldp);

                cell1 = rowhead.createCell((short) 6);
                cell1.setCellValue(str_newp);

                cell1 = rowhead.createCell((short) 7);
                // Variance is old minus new price, rounded to three or two decimals by the app
                // setting.
                float var = item.getOldprice() - item.getNewprice();

                if (globalVariable.getThree_digit().equals("YES")) {
                    cell1.setCellValue(String.format(Locale.US, "%.3f", var));
                } else {
                    cell1.setCellValue(String.format(Locale.US, "%.2f", var));
                }
                creditTotal = creditTotal + item.getTotal();
                cell1 = rowhead.createCell((short) 8);
                cell1.setCellValue(item.getTotal());

                // The document number comes from credit_map by reason and is null when that reason
                // got none.
                String invoice = credit_map.get(cn_list.get(i).getReason());

                cell1 = rowhead.createCell((short) 9);
                cell1.setCellValue(invoice);

                cell1 = rowhead.createCell((short) 10);
                cell1.setCellValue(item.getOld_billed_date());
            }

            // After the item rows, column 8 of the next row holds the sum of the written row
            // totals.
            rowhead = sheet.createRow((short) index);
            rowhead.setHeight((short) 400);
            cell1 = rowhead.createCell((short) 7);
            cell1.setCellValue("Total");
            cell1 = rowhead.createCell((short) 8);
            cell1.setCellValue(creditTotal);
            index++;

            // A remarks row is added only for non-empty remarks, with the text merged over columns
            // 1 to 5.
            if(!remarks.equals("")){
                rowhead = sheet.createRow((short) index);
                rowhead.setHeight((short) 400);
                cell1 = rowhead.createCell((short) 0);
                cell1.setCellValue("Remarks");
                sheet.addMergedRegion(new CellRangeAddress(index, index, 1, 5));
                cell1 = rowhead.createCell((short) 1);
                cell1.setCellValue(remarks);
            }
            // Any write or close failure sets error to "yes", which onPostExecute turns into a
            // retry dialog.
            File file = new File(CreditNotesAddActivity.this.getExternalFilesDir(null), "creditnote.xls");
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(file);
                workbook.write(os);
                Log.w("FileUtils", "Writing file" + file);
            } catch (IOException e) {
                error="yes";
                error_msg = "Error writing postatus";
                Log.w("FileUtils", "Error writing " + file, e);
            } catch (Exception e) {
                error="yes";
                error_msg = "Failed to save  postatus file";
                Log.w("FileUtils", "Failed to save file", e);
            } finally {
                try {
                    if (null != os)
                        os.close();
                } catch (Exception ex) {
                    error="yes";
                }
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            // Closes the progress dialog opened in onPreExecute.
            dialog.dismiss();
            if (error.equals("no")) {
                File file = new File(CreditNotesAddActivity.this.getExternalFilesDir(null), "creditnote.xls");
                final Uri fileUri = Utils.getUri(CreditNotesAddActivity.this,file);

                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("vnd.android.cursor.dir/email");

                // Recipients come from the database as "to;cc", each part comma-separated; e.g.
                // "a,b;c" sends to a and b with c in copy.
                String mail_id = SplashScreenActivity.dbHelper.getSendMail("2");
                String mail_all[] = mail_id.split(";");
                String to_mail_str = mail_all[0];
                String cc_mail_str = mail_all[1];

                String[] to_mail_list = to_mail_str.split(",");
                String[] cc_mail_list = cc_mail_str.split(",");

                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to_mail_list);
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc_mail_list);

                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(fileUri);

                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Credit Note  " + CustomerActivity.cust_selected.getName() + " ("+CustomerActivity.cust_selected.getId()+" ) " + prefs.getString("name", "") +" ("+ prefs.getString("USERNAME", "")+" ) ");
                // Request code 3 makes onActivityResult finish the activity once the chooser
                // returns.
                CreditNotesAddActivity.this.startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), 3);
            } else {
                // OK gives up and closes the screen; RESEND runs the report task again.
                AlertDialog.Builder builder = new AlertDialog.Builder(CreditNotesAddActivity.this, R.style.myDialog);
                builder.setMessage("Faile to send mail.")
                        .setTitle("Credit Note")
                        .setPositiveButton("OK", (dialog1, which) -> {
                            Toast.makeText(CreditNotesAddActivity.this, "Please send email again", Toast.LENGTH_SHORT).show();
                            CreditNotesAddActivity.this.finish();
                        })
                        .setNegativeButton("RESEND", (dialog12, which) -> {
                            MyTask mTask15 = new MyTask();
                            mTask15.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        });
                builder.show();
            }
        }

        @Override
        protected void onPreExecute() {

            // A new dialog replaces the shared field on each run, and this one can be cancelled by
            // the user.
            dialog = new ProgressDialog(CreditNotesAddActivity.this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Advances the bar one step per published update.
            dialog.incrementProgressBy(1);
        }
    }

}
