/*
 * Shows an employee's collection receipts for a date range in two lists kept scrolled in step,
 * with totals per payment mode. The user can filter by mode, tick receipts and send them as a
 * deposit, cancel or reprint one receipt, and mail the data as an Excel sheet. onCreate reads the
 * range from the intent extras and starts one of two server searches; each successful response
 * stores the total strings, replaces the shared `collections` list and rebuilds both adapters. The
 * filter spinner writes the static selectionList and the mail dialog writes the static
 * OPBalance/OPReceipt, and both are read later by LongOperation and exportToExcel. Adapter
 * callbacks lead back into the cancel/print dialog and into the per-row checkbox flags that the
 * deposit button sends to the server.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.sewoo.jpos.printer.ESCPOSPrinter;
import com.elnolor.DataBase.Collection;
import com.elnolor.DataBase.MultiSelectionSpinner;
import com.elnolor.adapter.CollectionAdapter1;
import com.elnolor.adapter.CollectionAdapter2;
import com.elnolor.model.collection_report.UpdatePaymentLocationRequest;
import com.elnolor.model.message.MessageResponse;
import com.elnolor.model.search_collection.Datum;
import com.elnolor.model.search_collection.SearchListResponse;
import com.elnolor.model.update_receipt.Data;
import com.elnolor.model.update_receipt.PaymentLocationUpdateResponse;
import com.elnolor.printer.assist.CheckPrinterStatus;
import com.elnolor.printer.assist.ResourceInstaller;
import com.elnolor.stockcheck.EnglishNumberToWords;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapters' listener interfaces, so a row in either list can open the receipt
 * dialog or change a row's deposit checkbox through this activity.
 */
public class CollectionReportActivity extends Activity  implements CollectionAdapter1.AdapterListener, CollectionAdapter2.AdapterListener{

    /**
     * Both lists show the same rows through two different adapters. Scroll and touch handlers set
     * up in onCreate keep listView1 positioned on the same rows as listView2.
     */
    public ListView listView1,listView2;
    /**
     * Static and set in onCreate from the intent extras. They are sent as the date range with
     * every search, update and payment-location request.
     */
    public static String start,end;
    CollectionAdapter1 collectionAdapter1;
    CollectionAdapter2 collectionAdapter2;
    Context context;
    SharedPreferences prefs;
    ImageView backButton,sortby,mail;
    /**
     * myDir is created from the external storage root during export, and file is the .xls written
     * into the cache path. onPostExecute attaches file to the e-mail, so the two must refer to the
     * same export run.
     */
    static File myDir,file;
    /**
     * Holds the outcome of the last export as the text "true" or "false". exportToExcel sets
     * "true" only after the workbook has been written, the catch blocks in doInBackground set
     * "false", and doInBackground returns whatever value it holds.
     */
    static String results="false";
    /**
     * Set during each export to the external cache directory when external storage is mounted,
     * otherwise to the internal cache directory.
     */
    public static String cachePath;
    TextView totalcheque,totaldeposit,totalbank,totalcash,textStatus;
    /**
     * Server totals kept as strings from the latest search or update response. exportToExcel
     * parses them with Float.parseFloat and Double.valueOf, so they must hold numbers before an
     * export. They stay null until a response with status 1 arrives.
     */
    String Cheque_amount,Deposit_amount,Cash_in_hand,Deposit_cash,Cash_at_bank,emp_id;
    MultiSelectionSpinner multiSelectionSpinner;
    /**
     * Static dialog that updateCollection dismisses after a successful update, when it is not
     * null.
     */
    public static AlertDialog shows;
    /**
     * Options shown by the filter spinner. The list is static and outlives an activity instance,
     * which is why onCreate clears it before adding the four entries.
     */
    public static List<String> List = new ArrayList<String>();
    /**
     * The latest spinner selection, shared with exportToExcel. When it is empty the export adds
     * "All", so every payment group is written.
     */
    static List<String> selectionList = new ArrayList<String>();
    /**
     * Unfiltered rows from the last server response. Filtering builds new lists and leaves this
     * one whole, so the export and the deposit button always work on every loaded row.
     */
    List<Datum> collections = new ArrayList<>();
    EditText edit_opbal,edit_oprec;
    /**
     * Opening balance and receipt typed in the mail dialog, kept as raw strings. An empty string
     * means "not given" and the matching cell is left out of the sheet. OPReceipt is cleared each
     * time the mail icon is tapped, and OPBalance after exportToExcel has written the cash-in-hand
     * line.
     */
    static String OPBalance ="",OPReceipt ="";
    /**
     * Both fields hold the same application object cast to MyApp. It supplies the auto-receipt
     * mode, the company code and name, and the company details used when printing.
     */
    private static MyApp globalVariable,myApp;
    /**
     * One field reused by every server call. Each call replaces it with a new dialog, so a late
     * callback cancels whichever dialog was created most recently.
     */
    private ProgressDialog dialog_server;
    /**
     * Read from the intent extras. When it is true, the receipt dialog hides its print button.
     */
    private Boolean isConnectionSkip = false;
    TableRow tablerow_1,tablerow_2;
    TextView buttonDeposit;

    /**
     * Runs all setup inside one try block, so any exception during setup, including a missing
     * extras bundle, ends in the error dialog built in the catch block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectionreport);
        try {
            context = this;
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();

            // The preferences supply user_id, which is sent as emp_id, as well as name and
            // USERNAME for the report and receipts, and the e_receipt flag that selects the search
            // endpoint.
            prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            emp_id = prefs.getString("user_id", "");

            ResourceInstaller assetCopier = new ResourceInstaller();
            assetCopier.copyAssets(getAssets(), "temp");
            myApp = (MyApp) getApplicationContext();
            textStatus = findViewById(R.id.textStatus);
            backButton = findViewById(R.id.backbutton);
            listView1 = (ListView) findViewById(R.id.my_list1);
            listView2 = (ListView) findViewById(R.id.my_list2);


            mail = (ImageView) findViewById(R.id.mail);
            sortby = (ImageView) findViewById(R.id.sortlist);

            totalcheque = findViewById(R.id.totalcheque);
            totaldeposit = findViewById(R.id.totaldeposit);
            totalbank = findViewById(R.id.totalbank);
            totalcash = findViewById(R.id.totalcash);
            tablerow_1 = findViewById(R.id.tablerow_1);
            tablerow_2 = findViewById(R.id.tablerow_2);
            buttonDeposit = findViewById(R.id.buttonDeposit);

            // extras must not be null. getExtras returns null when the intent has no extras, and
            // the NullPointerException thrown here jumps to the catch block.
            start = extras.getString("start");
            end = extras.getString("end");
            isConnectionSkip = extras.getBoolean("isConnectionSkip",false);

            globalVariable = (MyApp) getApplicationContext();

            // Chooses between two searches. When the auto-receipt mode is 3 or the e_receipt
            // preference is 1, postGetCollections is used and the deposit button and status text
            // are shown. Otherwise getSearchCollection, which also takes the company code, is used
            // and both views are hidden.
            if (myApp.getAuto_receipt() == 3 || prefs.getInt("e_receipt",0) == 1) {
                SearchEReceiptCollectionList();
                buttonDeposit.setVisibility(View.VISIBLE);
                textStatus.setVisibility(View.VISIBLE);
            } else {
                SearchCollectionList();
                buttonDeposit.setVisibility(View.GONE);
                textStatus.setVisibility(View.GONE);
            }

            // Clearing first keeps the static list at exactly four entries when the activity is
            // created again.
            List.clear();
            List.add("All");
            List.add("Cheque");
            List.add("Cash");
            List.add("Deposit");

            multiSelectionSpinner = findViewById(R.id.Spinner);

            multiSelectionSpinner.setItems(List, "Sort payment mode as");
            multiSelectionSpinner.setListener(new MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
                @Override
                public void selectedIndices(List<Integer> indices) {
                }

                @Override
                public void selectedStrings(List<String> strings) {

                    // selectionList ends up referring to the list the spinner passed in; the fresh
                    // ArrayList on the line above is replaced at once.
                    selectionList = new ArrayList<>();
                    selectionList = strings;
                    // Choosing "All", or three options at once, counts as no filter. The spinner
                    // is reset to its first entry and both adapters are rebuilt over the full
                    // collections list.
                    if (strings.contains("All") || strings.size() == 3){

                        multiSelectionSpinner.setSelection(0);
                        collectionAdapter1 = new CollectionAdapter1(CollectionReportActivity.this, R.layout.collectionitem1, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                        collectionAdapter2 = new CollectionAdapter2(CollectionReportActivity.this, R.layout.collectionitem2, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                    }
                    else {

                        // Maps the chosen labels to mode-of-payment codes and keeps only the
                        // matching rows. For example, choosing Cash and Deposit gives the codes 1,
                        // 2, 4 and 5, so a row whose mode is "3" is left out, as is a row with any
                        // other code.
                        List<Datum> sortList = new ArrayList<>();
                        ArrayList<String> loopgetvalues = new ArrayList<>();
                        if (strings.contains("Cheque")) {
                            loopgetvalues.add("3");
                        }
                        if (strings.contains("Cash")) {
                            loopgetvalues.add("1");
                            loopgetvalues.add("2");
                        }
                        if (strings.contains("Deposit")) {
                            loopgetvalues.add("4");
                            loopgetvalues.add("5");
                        }

                        for (Datum datum :
                                collections) {
                            if (loopgetvalues.contains(datum.getMode_of_payment())) {

                                sortList.add(datum);
                            }
                        }

                    // The filtered adapters get sortList, a new list that holds the matching row
                    // objects from collections. The collections list itself is not changed.
                    collectionAdapter1 = new CollectionAdapter1(CollectionReportActivity.this, R.layout.collectionitem1, sortList, CollectionReportActivity.this, myApp.getAuto_receipt());
                    collectionAdapter2 = new CollectionAdapter2(CollectionReportActivity.this, R.layout.collectionitem2, sortList, CollectionReportActivity.this, myApp.getAuto_receipt());
                    }
                    // New adapters are set on both lists after every selection. The notify calls
                    // that follow only ask the lists to redraw.
                    listView1.setAdapter(collectionAdapter1);
                    listView2.setAdapter(collectionAdapter2);


                    collectionAdapter1.notifyDataSetChanged();
                    collectionAdapter2.notifyDataSetChanged();
                }
            });

            // Collects the numeric ids of every row in collections whose deposit checkbox is
            // ticked, filtered out or not. No request is sent when none is ticked.
            buttonDeposit.setOnClickListener((View v) -> {

                ArrayList<Integer> list = new ArrayList<Integer>();

                for (int i = 0; i < collections.size(); i++) {
                    if(collections.get(i).getAddedToCollection()){
                        list.add(Integer.valueOf(collections.get(i).getId()));
                    }
                }

                if(list.size()>0) {
                    updateCollectionStatus(list);
                }
            });

            // The sort icon only opens the spinner; the actual filtering happens in
            // selectedStrings.
            sortby.setOnClickListener((View v) -> {
            multiSelectionSpinner.performClick();
            });


            // On each scroll of listView2, listView1 is moved to the same first visible row and
            // the same pixel offset. For example, if listView2 shows row 7 with its top at -12 px,
            // listView1 is placed at row 7 with top -12, so the rows of the two lists line up.
            listView2.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    View v = view.getChildAt(0);
                    if (v != null) {
                        listView1.setSelectionFromTop(firstVisibleItem, v.getTop());
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
            });

            backButton.setOnClickListener((View v) -> finish());


            // Export is offered only when adapter1 has rows. While a filter is active, adapter1
            // holds the filtered rows, but the export itself works from the full collections list.
            mail.setOnClickListener((View v) -> {

                // Clearing OPReceipt here means a receipt from an earlier export is not carried
                // into this one. OPBalance is not cleared here.
                OPReceipt = "";
                if (collectionAdapter1 != null && collectionAdapter1.getCount()!=0) {

                    Dialog dialog = new Dialog(CollectionReportActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.openingbalance);
                    Button cancel = dialog.findViewById(R.id.dialog_cancel);
                    Button ok = dialog.findViewById(R.id.dialog_ok);

                    edit_opbal = dialog.findViewById(R.id.dialog_opbal);
                    edit_oprec = dialog.findViewById(R.id.dialog_opreciept);

                    edit_opbal.requestFocus();
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                    // Cancel still starts the export, without any new opening values.
                    cancel.setOnClickListener((View v1) -> {
                        dialog.dismiss();
                        new LongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    });

                    ok.setOnClickListener((View v12) -> {
                        dialog.dismiss();
                        // If both fields are empty, only a toast appears and nothing is exported.
                        // If one field is filled, both are copied, so an empty balance field sets
                        // OPBalance to "" and no cash-in-hand line is written.
                        if (edit_opbal.getText().toString().equals("") && edit_oprec.getText().toString().equals("")) {
                            Toast.makeText(CollectionReportActivity.this, "Enter you opening balance/receipt ", Toast.LENGTH_LONG).show();
                        } else {

                            OPBalance = edit_opbal.getText().toString();
                            OPReceipt = edit_oprec.getText().toString();
                            new LongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    dialog.show();
                }
                else {
                    Toast.makeText(CollectionReportActivity.this, "No Items Available", Toast.LENGTH_LONG).show();
                }
            });




            // Touches on listView1 are forwarded to listView2, and returning false lets listView1
            // handle them too. Dragging the first list therefore scrolls the second, whose
            // onScroll then realigns the first.
            listView1.setOnTouchListener((View v, MotionEvent event) -> {
                listView2.dispatchTouchEvent(event);
                return false;
            });

            // post defers the measurement until after layout, when getHeight gives the real
            // height. tablerow_1 is then made at least as tall as tablerow_2, so the two header
            // rows match.
            tablerow_2.post(() -> {
                // this returns the height in px
                int height2 = tablerow_2.getHeight();
                tablerow_1.setMinimumHeight(height2);
            });

        }
        catch (Exception e){

            // Shows the exception text in a dialog that cannot be cancelled. The dialog closes
            // only through its positive button.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CollectionReportActivity.this,R.style.myDialog);
            builder.setMessage("Error Message : "+ e.getLocalizedMessage() +". Please contact application team.").setTitle("Error Found").setCancelable(false).setPositiveButton("", (dialog, id) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * Sends emp_id, the company code and the date range. On status 1 the totals and both lists are
     * replaced; any other status shows the server message. The progress dialog is cancelled in the
     * branch for a successful response with a body, and in onFailure.
     */
    private void SearchCollectionList() {

        dialog_server = new ProgressDialog(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("loading...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiClient
                .getClient2(getApplicationContext())
                .create(ApiInterface.class)
                .getSearchCollection(emp_id, "" +globalVariable.getCompany_code(),  start,  end)
                .enqueue(new Callback<SearchListResponse>() {
                    @Override
                    public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {

                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().getStatus() == 1) {

                                // These strings are kept for exportToExcel, separately from the
                                // labels set below.
                                Cash_in_hand = response.body().getCash_in_hand();
                                Cash_at_bank = response.body().getCash_at_bank();
                                Cheque_amount = response.body().getCheque();
                                Deposit_amount = response.body().getDeposit();
                                Deposit_cash = response.body().getDeposit_by_cash();

                                totalbank.setText("Bank Transfer :" + response.body().getCash_at_bank());
                                totalcash.setText("Cash Amount :" + response.body().getCash_in_hand());
                                totalcheque.setText("Cheque Amount :" + response.body().getCheque());
                                totaldeposit.setText("Deposit Amount :" + response.body().getDeposit());

                                // The whole list is replaced, so checkbox flags on the old rows
                                // are lost, and any spinner filter stops applying until the user
                                // selects again.
                                collections = response.body().getData();
                                collectionAdapter1 = new CollectionAdapter1(CollectionReportActivity.this, R.layout.collectionitem1, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                                collectionAdapter2 = new CollectionAdapter2(CollectionReportActivity.this, R.layout.collectionitem2, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                                listView1.setAdapter(collectionAdapter1);
                                listView2.setAdapter(collectionAdapter2);
                            } else {
                                Toast.makeText(CollectionReportActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            dialog_server.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchListResponse> call, Throwable t) {
                        Toast.makeText(CollectionReportActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
                        dialog_server.cancel();
                    }
                });
    }

    /**
     * Works like SearchCollectionList but posts only emp_id and the date range to
     * postGetCollections. Its toasts use the application context.
     */
    private void SearchEReceiptCollectionList() {

        dialog_server = new ProgressDialog(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("loading...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiClient
                .getClient2(getApplicationContext())
                .create(ApiInterface.class)
                .postGetCollections(emp_id, start,  end)
                .enqueue(new Callback<SearchListResponse>() {
                    @Override
                    public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {

                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().getStatus() == 1) {

                                Cash_in_hand = response.body().getCash_in_hand();
                                Cash_at_bank = response.body().getCash_at_bank();
                                Cheque_amount = response.body().getCheque();
                                Deposit_amount = response.body().getDeposit();
                                Deposit_cash = response.body().getDeposit_by_cash();

                                totalbank.setText("Bank Transfer :" + response.body().getCash_at_bank());
                                totalcash.setText("Cash Amount :" + response.body().getCash_in_hand());
                                totalcheque.setText("Cheque Amount :" + response.body().getCheque());
                                totaldeposit.setText("Deposit Amount :" + response.body().getDeposit());

                                collections = response.body().getData();
                                collectionAdapter1 = new CollectionAdapter1(CollectionReportActivity.this, R.layout.collectionitem1, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                                collectionAdapter2 = new CollectionAdapter2(CollectionReportActivity.this, R.layout.collectionitem2, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                                listView1.setAdapter(collectionAdapter1);
                                listView2.setAdapter(collectionAdapter2);
                            } else {
                                Toast.makeText(getApplicationContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            dialog_server.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchListResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
                        dialog_server.cancel();
                    }
                });
    }


    /**
     * Posts emp_id and the receipt id. Any response cancels the progress dialog first. If the
     * response is successful and has a body, the row is marked as cancelled so the lists can show
     * it, and the server message is shown.
     */
    private void CancelCollection(int id,int position) {

        dialog_server = new ProgressDialog(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("loading...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiClient
                .getClient2(getApplicationContext())
                .create(ApiInterface.class)
                .postCancelCollections(emp_id,id)
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {

                        dialog_server.cancel();
                        if (response.isSuccessful() && response.body() != null) {
                            // position comes from the adapter that raised the dialog callback. It
                            // is used here as an index into adapter1's current items.
                            collectionAdapter1.getItem(position).setReceiptCancelled(1);
                            collectionAdapter1.notifyDataSetChanged();
                            collectionAdapter2.notifyDataSetChanged();
                            Toast.makeText(CollectionReportActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable t) {
                        Toast.makeText(CollectionReportActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Sends the ticked ids together with emp_id, the date range and payment location 1. On status
     * true, the totals are refreshed from data when present, and each ticked row is set to
     * location "1" and unticked.
     */
    private void updateCollectionStatus(ArrayList<Integer> list) {

        dialog_server = new ProgressDialog(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("loading...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiInterface apiService =
                ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        UpdatePaymentLocationRequest request = new UpdatePaymentLocationRequest();
        // The same value 1 is written back into the local rows further down, so what the lists
        // show matches what was sent.
        request.setPaymentLocation(1);
        request.setEmpId(emp_id);
        request.setDateFrom(start);
        request.setDateTo(end);
        request.setCollectionId(list);

        apiService
                .postUpdatePaymentLocation(request)
                .enqueue(new Callback<PaymentLocationUpdateResponse>() {
                    @Override
                    public void onResponse(Call<PaymentLocationUpdateResponse> call, Response<PaymentLocationUpdateResponse> response) {

                        // The progress dialog can be cancelled here and again below; cancelling a
                        // dialog that is already cancelled has no effect.
                        if (response.isSuccessful()) {
                            dialog_server.cancel();
                        }

                        if (response.body() != null) {
                            if (response.body().getStatus()) {

                                Data data = response.body().getData();
                                if (data != null) {

                                    Cash_in_hand = data.getCashInHand();
                                    Cash_at_bank = data.getCashAtBank();
                                    Cheque_amount = data.getCheque();
                                    Deposit_amount = data.getDeposit();
                                    Deposit_cash = data.getDepositByCash();

                                    totalbank.setText("Bank Transfer :" + data.getCashAtBank());
                                    totalcash.setText("Cash Amount :" + data.getCashInHand());
                                    totalcheque.setText("Cheque Amount :" + data.getCheque());
                                    totaldeposit.setText("Deposit Amount :" + data.getDeposit());


                                }

                                // Walks the full collections list, the same list the deposit
                                // button read the ids from, so exactly the rows that were sent are
                                // updated.
                                for (int i = 0; i < collections.size(); i++) {
                                    if(collections.get(i).getAddedToCollection()){
                                        collections.get(i).setPaymentLocation("1");
                                        collections.get(i).setAddedToCollection(false);
                                    }
                                }
                                // Only adapter2 is asked to redraw after the flags change.
                                collectionAdapter2.notifyDataSetChanged();
                                Toast.makeText(CollectionReportActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            dialog_server.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentLocationUpdateResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
                        dialog_server.cancel();
                    }
                });
    }



    /**
     * Posts one edited Collection record as form fields with status "1" and the current date
     * range. A status 1 response is handled like a search: totals and lists are replaced, and the
     * static shows dialog is dismissed.
     */
    public void updateCollection(Collection collection, String modeOfPayment)
    {
        Map<String,String> params = new HashMap<String,String>();
        params.put("id",collection.getId());
        params.put("emp_id",emp_id);
        params.put("company", "" +globalVariable.getCompany_code());
        params.put("customer_id", collection.getCustomercode());
        params.put("customer_name", collection.getCustomername());
        params.put("receipt_book_number", collection.getReceipt_book_number());
        params.put("reciept_no", collection.getReceptno());
        params.put("reciept_date", collection.getRecptdate());
        // String concatenation turns a null mode into the text "null" instead of a null value.
        params.put("mode_of_payment", ""+modeOfPayment);
        params.put("cheque_no", collection.getChequeno());
        params.put("cheque_date", collection.getChequedate());
        params.put("invoice_no", collection.getInvoiceno());
        params.put("amount", collection.getAmount());
        params.put("discount", collection.getDiscount());
        params.put("grv_amount", collection.getGrv());
        params.put("deduction", collection.getOtherdeductions());
        params.put("remarks", collection.getRemarks());
        params.put("status", "1");
        params.put("start_date", start);
        params.put("end_date", end);

        dialog_server = new ProgressDialog(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("loading...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();


        ApiClient
                .getClient2(getApplicationContext())
                .create(ApiInterface.class)
                .postUpdateCollection(params)
                .enqueue(new Callback<SearchListResponse>() {
                    @Override
                    public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {

                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().getStatus() == 1) {
                                Cash_in_hand = response.body().getCash_in_hand();
                                Cash_at_bank = response.body().getCash_at_bank();
                                Cheque_amount = response.body().getCheque();
                                Deposit_amount = response.body().getDeposit();
                                Deposit_cash = response.body().getDeposit_by_cash();

                                totalbank.setText("Bank Transfer :" + response.body().getCash_at_bank());
                                totalcash.setText("Cash Amount :" + response.body().getCash_in_hand());
                                totalcheque.setText("Cheque Amount :" + response.body().getCheque());
                                totaldeposit.setText("Deposit Amount :" + response.body().getDeposit());

                                collections = response.body().getData();
                                collectionAdapter1 = new CollectionAdapter1(CollectionReportActivity.this, R.layout.collectionitem1, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                                collectionAdapter2 = new CollectionAdapter2(CollectionReportActivity.this, R.layout.collectionitem2, collections, CollectionReportActivity.this,myApp.getAuto_receipt());
                                listView1.setAdapter(collectionAdapter1);
                                listView2.setAdapter(collectionAdapter2);

                                if (shows != null) {
                                    shows.dismiss();
                                }
                            } else {
                                Toast.makeText(CollectionReportActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            dialog_server.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchListResponse> call, Throwable t) {
                        Toast.makeText(CollectionReportActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
                        dialog_server.cancel();
                    }
                });
    }


    /**
     * Forwards the adapter's request straight to showReceiptCancelDialog with the row and its
     * position.
     */
    @Override
    public void onShowReceiptCancelDialog(Datum datum,int position) {
        showReceiptCancelDialog(datum,position);
    }

    /**
     * Stores the tick on adapter2's item at position and redraws adapter2. The deposit button
     * later reads these flags through getAddedToCollection on the rows in collections.
     */
    @Override
    public void onCheckboxClicked(Boolean isChecked,int position) {
        collectionAdapter2.getItem(position).setAddedToCollection(isChecked);
        collectionAdapter2.notifyDataSetChanged();
    }


    //builds the collection report workbook in the background and offers it for sending by e-mail
    private class LongOperation extends AsyncTask<String, Void, String>
    {
        /**
         * Created with the activity as its context when the task object is constructed. It is
         * shown in onPreExecute and dismissed in onPostExecute.
         */
        private final ProgressDialog dialog = new ProgressDialog(CollectionReportActivity.this);
        @Override
        protected String doInBackground(String... params)
        {

            // One list of spreadsheet rows per payment group, filled from the grouped Datum lists
            // further down.
            ArrayList<ArrayList<String>> cheque_collection = new ArrayList<>();
            ArrayList<ArrayList<String>> cash_collection = new ArrayList<>();
            ArrayList<ArrayList<String>> bankcollection = new ArrayList<>();
            ArrayList<ArrayList<String>> Deposit_collection = new ArrayList<>();
            ArrayList<String> header = new ArrayList<>();


            // The storage root is only used to create myDir; the workbook itself goes into
            // cachePath.
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cachePath = getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }


            myDir = new File(extStorageDirectory);
            myDir.mkdirs();

            // replaceAll with an empty pattern inserts an empty string at every position, which
            // leaves the name unchanged. A name of abc therefore gives abc.xls, and an empty name
            // gives ".xls".
            String filename = prefs.getString("name", "").replaceAll("", "")+".xls";

            List<Datum> cheque = new ArrayList<>();
            List<Datum> casharray = new ArrayList<>();
            List<Datum> bankarray = new ArrayList<>();
            List<Datum> Deposit = new ArrayList<>();
            try
            {


                // Groups every loaded row by mode: "3" goes to cheque, "1" to cash, "2" to bank,
                // and "4" or "5" to deposit. Rows with other codes are left out. A null mode
                // throws in the string switch, which the catch below turns into results "false".
                for (Datum datum:
                        collections) {
                    switch (datum.getMode_of_payment()) {
                        case "3":
                            cheque.add(datum);
                            break;
                        case "1":
                            casharray.add(datum);
                            break;
                        case "2":
                            bankarray.add(datum);
                            break;
                        case "4":
                        case "5":
                            Deposit.add(datum);
                            break;

                    }
                }



                // Deleting an existing file first ensures the attachment is the workbook from this
                // run.
                file = new File(cachePath, filename);

                if (file.exists()) {
                    file.delete();
                }

                // Fourteen header labels for columns 0 to 13. The blank labels sit above the row
                // number (0), cheque date (3), cheque number (4) and GRV amount (10). Each data
                // row built below also has fourteen values, ending with a blank office-use cell.
                header.add("");
                header.add("Recpt No");
                header.add("Recpt Date");
                header.add("");
                header.add("");
                header.add("Customer Code");
                header.add("Customer Name");
                header.add("Invoice No");
                header.add("Amount");
                header.add("Disc %");
                header.add("");
                header.add("Other Deductions");
                header.add("Remarks");
                header.add("FOR OFFICE USE ONLY");


                // Numbering starts again at 1 in each group, so the first cheque row and the first
                // cash row are both "1".
                for (int i = 0; i <= cheque.size() - 1; i++) {
                    ArrayList<String> s = new ArrayList<>();
                    s.add("" + (i + 1));
                    s.add(cheque.get(i).getReciept_no());
                    s.add(cheque.get(i).getReciept_date());
                    s.add(cheque.get(i).getCheque_date());
                    s.add(cheque.get(i).getCheque_no());
                    s.add(cheque.get(i).getCustomer_id());
                    s.add(cheque.get(i).getCustomer_name());
                    s.add(cheque.get(i).getInvoice_no());
                    s.add(cheque.get(i).getAmount());
                    s.add(cheque.get(i).getDiscount());
                    s.add(cheque.get(i).getGrv_amount());
                    s.add(cheque.get(i).getDeduction());
                    s.add(cheque.get(i).getRemarks());
                    s.add(" ");
                    cheque_collection.add(s);
                }


                for (int i = 0; i <= casharray.size() - 1; i++) {
                    ArrayList<String> s = new ArrayList<>();
                    s.add("" + (i + 1));
                    s.add(casharray.get(i).getReciept_no());
                    s.add(casharray.get(i).getReciept_date());
                    s.add(casharray.get(i).getCheque_date());
                    s.add(casharray.get(i).getCheque_no());
                    s.add(casharray.get(i).getCustomer_id());
                    s.add(casharray.get(i).getCustomer_name());
                    s.add(casharray.get(i).getInvoice_no());
                    s.add(casharray.get(i).getAmount());
                    s.add(casharray.get(i).getDiscount());
                    s.add(casharray.get(i).getGrv_amount());
                    s.add(casharray.get(i).getDeduction());
                    s.add(casharray.get(i).getRemarks());
                    s.add(" ");
                    cash_collection.add(s);
                }

                for (int i = 0; i <= bankarray.size() - 1; i++) {
                    ArrayList<String> s = new ArrayList<>();
                    s.add("" + (i + 1));
                    s.add(bankarray.get(i).getReciept_no());
                    s.add(bankarray.get(i).getReciept_date());
                    s.add(bankarray.get(i).getCheque_date());
                    s.add(bankarray.get(i).getCheque_no());
                    s.add(bankarray.get(i).getCustomer_id());
                    s.add(bankarray.get(i).getCustomer_name());
                    s.add(bankarray.get(i).getInvoice_no());
                    s.add(bankarray.get(i).getAmount());
                    s.add(bankarray.get(i).getDiscount());
                    s.add(bankarray.get(i).getGrv_amount());
                    s.add(bankarray.get(i).getDeduction());
                    s.add(bankarray.get(i).getRemarks());
                    s.add(" ");
                    bankcollection.add(s);
                }

                for (int i = 0; i <= Deposit.size() - 1; i++) {
                    ArrayList<String> s = new ArrayList<>();
                    s.add("" + (i + 1));
                    s.add(Deposit.get(i).getReciept_no());
                    s.add(Deposit.get(i).getReciept_date());
                    s.add(Deposit.get(i).getCheque_date());
                    s.add(Deposit.get(i).getCheque_no());
                    s.add(Deposit.get(i).getCustomer_id());
                    s.add(Deposit.get(i).getCustomer_name());
                    s.add(Deposit.get(i).getInvoice_no());
                    s.add(Deposit.get(i).getAmount());
                    s.add(Deposit.get(i).getDiscount());
                    s.add(Deposit.get(i).getGrv_amount());
                    s.add(Deposit.get(i).getDeduction());
                    s.add(Deposit.get(i).getRemarks());
                    s.add(" ");
                    Deposit_collection.add(s);
                }


                // The groups are passed in the parameter order of exportToExcel: cheque, cash,
                // deposit, bank.
                exportToExcel("collection",header,cheque_collection,cash_collection,Deposit_collection,bankcollection,file);
            }
            catch (HPSFException e)
            {
                // Both catch blocks mark the run as failed, so onPostExecute shows an error toast
                // instead of the mail chooser.
                results ="false";
                e.printStackTrace();
            }
            catch (Exception e)
            {
                results ="false";
                e.printStackTrace();
            }


            return results;
        }

        //shows the progress dialog before the export starts
        @Override
        protected void onPreExecute()
        {
            this.dialog.setMessage("Please wait....");
            this.dialog.show();
        }


        protected void onProgressUpdate(Void... values)
        {

        }

        @Override
        //dismisses the progress dialog and opens the e-mail chooser with the report attached
        protected void onPostExecute(final String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Only a run in which exportToExcel finished writing leads to the mail chooser.
            if (result.equals("true"))
            {
                // Attaches the single workbook URI as a list through EXTRA_STREAM, with empty To
                // and Cc lists. The subject uses the name and USERNAME preferences. The chooser is
                // started with request code 3.
                Intent email = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                email.setType("vnd.android.cursor.dir/email");
                String to[] = {};
                String cc[] = {};
                email.putExtra(Intent.EXTRA_SUBJECT, "Collection Report : "+prefs.getString("name", "") + "," + prefs.getString("USERNAME", ""));
                email.putExtra(Intent.EXTRA_TEXT, "Please find below collection report");
                Uri uri = Utils.getUri(CollectionReportActivity.this, file);
                ArrayList<Uri> attachments = new ArrayList<Uri>();
                attachments.add(uri);
                email.putExtra(Intent.EXTRA_EMAIL, to);
                email.putExtra(Intent.EXTRA_CC, cc);
                email.putExtra(Intent.EXTRA_STREAM, attachments);
                startActivityForResult(Intent.createChooser(email, "Send email..."), 3);


                //remove the stored collections once the expiry date has passed

                Calendar cal = Calendar.getInstance();
                // The threshold date is the first day of the month eleven months after the current
                // month, at midnight. removeAllCollection runs only when compareDates finds the
                // current time at or after that date.
                cal.add(Calendar.MONTH, 11);

                // Calendar.MONTH counts from 0, hence the +1. The month is not padded to two
                // digits, so month index 2 gives "-3-01". SimpleDateFormat parsing still accepts
                // this for the MM field.
                String DateExp = cal.get(Calendar.YEAR)+"-"+ (cal.get(Calendar.MONTH)+1) + "-01 00:00:00";

                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                Boolean expired = compareDates(formattedDate,DateExp);

                if(expired) {
                    SplashScreenActivity.dbHelper.removeAllCollection();
                }
            }
            else
            {
                Toast.makeText(CollectionReportActivity.this, "Error Occured!!!", Toast.LENGTH_LONG).show();
            }

        }

    }


    /**
     * Builds one sheet: a title in row 0, an info line in row 2, headers in row 4, then the data
     * from row 5. Each selected group gets its rows and, when its server total is above zero, a
     * bold total line. An optional cash-in-hand line follows. The workbook is then written to
     * file; results becomes "true" on success, while an IOException sets "false" and is rethrown
     * as HPSFException.
     */
    public void exportToExcel(String sheetName,ArrayList<String> headers,ArrayList<ArrayList<String>> chequedata,ArrayList<ArrayList<String>> casharray,ArrayList<ArrayList<String>> depositcash,ArrayList<ArrayList<String>> bankcollection, File file) throws HPSFException
    {
        // Groups thousands and keeps up to two decimals. For example, 1234567.5 is written as
        // "1,234,567.5" and 1000 as "1,000".
        DecimalFormat df = new DecimalFormat("#,###,###.##");


        // An empty selection is treated as "All" by adding "All" to the shared static list itself.
        if (selectionList.size() == 0){
            selectionList.add("All");
        }

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(sheetName);


        // "5:5" is row 5 in A1 notation, which is index 4, the header row. It is repeated at the
        // top of every printed page.
        sheet.setRepeatingRows(CellRangeAddress.valueOf("5:5"));

        // POI takes margins in inches, so each side margin is a quarter inch.
        sheet.setMargin(HSSFSheet.RightMargin,(double)0.25);
        sheet.setMargin(HSSFSheet.LeftMargin,(double)0.25);
        final PrintSetup ps = sheet.getPrintSetup();
        ps.setLandscape(true);
        sheet.getPrintSetup().setPaperSize((short) 10);

        // The sheet is scaled to one page wide. A fit height of 0 leaves the number of pages in
        // height unrestricted.
        sheet.setAutobreaks(true);
        sheet.setFitToPage(true);
        ps.setFitWidth((short)1);
        ps.setFitHeight((short)0);



        Font font = workbook.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);

        // style is bold and centred. style1 adds thin borders and is used for the header row.
        // style2 is left-aligned with borders and used for data cells. style3 is plain bold and
        // used for the info line and totals.
        HSSFCellStyle style= (HSSFCellStyle) workbook.createCellStyle();
        style.setWrapText(true);
        style.setAlignment(CellStyle.ALIGN_CENTER);
        style.setFont(font);

        HSSFCellStyle style1 = (HSSFCellStyle) workbook.createCellStyle();
        style1.setWrapText(true);
        style1.setAlignment(CellStyle.ALIGN_CENTER);
        style1.setFont(font);
        style1.setBorderBottom(CellStyle.BORDER_THIN);
        style1.setBorderTop(CellStyle.BORDER_THIN);
        style1.setBorderRight(CellStyle.BORDER_THIN);
        style1.setBorderLeft(CellStyle.BORDER_THIN);


        HSSFCellStyle style2 = (HSSFCellStyle) workbook.createCellStyle();
        style2.setWrapText(true);
        style2.setAlignment(CellStyle.ALIGN_LEFT);
        style2.setBorderBottom(CellStyle.BORDER_THIN);
        style2.setBorderTop(CellStyle.BORDER_THIN);
        style2.setBorderRight(CellStyle.BORDER_THIN);
        style2.setBorderLeft(CellStyle.BORDER_THIN);

        HSSFCellStyle style3 = workbook.createCellStyle();
        Font font2 = workbook.createFont();
        font2.setBoldweight(Font.BOLDWEIGHT_BOLD);
        style3.setFont(font2);

        HSSFCellStyle style4 = workbook.createCellStyle();
        Font font1 = workbook.createFont();
        font1.setBoldweight(Font.BOLDWEIGHT_BOLD);
        // Font height is given in twentieths of a point, so 15 * 20 = 300 gives a 15-point title.
        font1.setFontHeight((short) (15 * 20));
        style4.setFont(font1);


        Row row1 = sheet.createRow(0);
        Cell cell1 = row1.createCell(6);
        cell1.setCellStyle(style4);
        cell1.setCellValue("DAILY COLLECTION REPORT");


        // The report date is taken from the device clock when the sheet is built, not from the
        // search range. Calendar.MONTH counts from 0, so it is shown as m+1.
        Calendar calendar = Calendar.getInstance();
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int m = calendar.get(Calendar.MONTH);
        int y = calendar.get(Calendar.YEAR);

        // Row 2 holds the executive at column 0, the company at column 4, the opening balance at
        // column 7 and the opening receipt at column 10 (each only when given), and the date at
        // column 13.
        Row row = sheet.createRow(2);
        Cell cell = row.createCell((short) 0);
        String sname = "Executive Name : " + prefs.getString("name", "")+","+prefs.getString("USERNAME", "");
        cell.setCellValue(sname);
        cell.setCellStyle(style3);


        cell = row.createCell((short) 4);
        cell.setCellStyle(style3);
        cell.setCellValue("Company : "+myApp.getCompany_name());

        if (!OPBalance.equals("")){
            cell = row.createCell((short) 7);
            cell.setCellStyle(style3);
            cell.setCellValue("        Opening Balance : "+OPBalance);
        }
        if (!OPReceipt.equals("")){
            cell = row.createCell((short) 10);
            cell.setCellStyle(style3);
            cell.setCellValue("        Opening Receipt : "+OPReceipt);
        }

        cell = row.createCell((short) 13);
        cell.setCellStyle(style3);
        cell.setCellValue("Date : "+d+"/"+(m+1)+"/"+y);


        Row row3 = sheet.createRow(4);



        // Header cells fill columns 0 to 13 in the order of the header list.
        short col = 0;
        for (String  str : headers) {
            Cell cell3 = row3.createCell(col);
            cell3.setCellValue(str);

            cell3.setCellStyle(style1);
            col++;
        }




        // row_a is the next free row index and is carried through every section, so the sections
        // stack without overlapping.
        int row_a;


        // A group is written when its own label is selected, when three or more options are
        // selected, or when "All" is selected. row_a starts at 5 whether or not the cheque group
        // is written.
        if (selectionList.contains("Cheque")||selectionList.size()>=3||selectionList.contains("All")) {

            row_a = 5;
            for (ArrayList<String> s : chequedata) {
                Row newRow = sheet.createRow(row_a++);
                short cols = 0;
                for (String c : s) {
                    Cell cell4 = newRow.createCell(cols++);
                    cell4.setCellStyle(style2);
                    cell4.setCellValue(c);
                }
            }

            // A total line is written only for a positive server total. For example, two cheque
            // rows fill rows 5 and 6 and leave row_a at 7; the total goes in row 8 and the next
            // section starts at row 10, leaving one blank row on each side. A null or non-numeric
            // total throws here, and doInBackground catches it as a failed export.
            if (Float.parseFloat(Cheque_amount)>0) {

                row_a++;
                Row newRow = sheet.createRow(row_a++);
                cell = newRow.createCell((short) 0);
                cell.setCellStyle(style3);

                cell.setCellValue("Total Cheque Amount : " + df.format(Double.valueOf(Cheque_amount)));
                row_a++;

            }
        }
        else
            row_a =5;

        if (selectionList.contains("Cash")||selectionList.size()>=3||selectionList.contains("All")) {

            for (ArrayList<String> s : casharray) {
                Row newRow = sheet.createRow(row_a++);
                short cols = 0;
                for (String c : s) {
                    Cell cell4 = newRow.createCell(cols++);
                    cell4.setCellStyle(style2);
                    cell4.setCellValue(c);
                }
            }


            // The cash total ends with the same net spacing as the cheque total: row_a is
            // increased before the row is created at that index, then increased twice more.
            if (Float.parseFloat(Cash_in_hand)>0) {
                row_a++;
                Row row5 = sheet.createRow(row_a);
                cell = row5.createCell((short) 0);
                cell.setCellStyle(style3);
                cell.setCellValue("Total Cash Amount : " + df.format(Double.valueOf(Cash_in_hand)));
                row_a++;
                row_a++;
            }
        }

        // Bank-transfer rows are written under the same "Cash" condition as the cash rows, so
        // choosing Cash exports both groups.
        if (selectionList.contains("Cash")||selectionList.size()>=3||selectionList.contains("All")) {

            for (ArrayList<String> s : bankcollection) {
                Row newRow = sheet.createRow(row_a++);
                short cols = 0;
                for (String c : s) {
                    Cell cell4 = newRow.createCell(cols++);
                    cell4.setCellStyle(style2);
                    cell4.setCellValue(c);
                }
            }


            if (Float.parseFloat(Cash_at_bank)>0) {
                row_a++;
                Row row6 = sheet.createRow(row_a);
                cell = row6.createCell((short) 0);
                cell.setCellStyle(style3);
                cell.setCellValue("Total Bank Transfer : " + df.format(Double.valueOf(Cash_at_bank)));
                row_a++;
                row_a++;
            }
        }

        // The deposit total is followed by a single increase of row_a, so no blank spacer row is
        // left after it.
        if (selectionList.contains("Deposit")||selectionList.size()>=3||selectionList.contains("All")) {


            for (ArrayList<String> s : depositcash) {
                Row newRow = sheet.createRow(row_a++);
                short cols = 0;
                for (String c : s) {
                    Cell cell4 = newRow.createCell(cols++);
                    cell4.setCellStyle(style2);
                    cell4.setCellValue(c);
                }
            }

            if (Float.parseFloat(Deposit_amount)>0) {
                row_a++;
                Row row6 = sheet.createRow(row_a);
                cell = row6.createCell((short) 0);
                cell.setCellStyle(style3);
                cell.setCellValue("Total Deposit Amount : " + df.format(Double.valueOf(Deposit_amount)));
                row_a++;
            }
        }

        // Written only when an opening balance was given, placed one row below row_a so a blank
        // row separates it. Clearing OPBalance afterwards means a later export started without new
        // dialog input leaves this line out.
        if (!OPBalance.equals("")) {
            Row row7 = sheet.createRow(row_a + 1);
            cell = row7.createCell((short) 0);
            cell.setCellStyle(style3);

            int cash_in_hand = getcashinHand(Cash_in_hand);
            // The sum is an int, so its text is digits-only unless it is negative. For example,
            // 1500 is written as "Cash in hand : 1,500", while -200 fails the check and is written
            // raw as "Cash in hand :  -200".
            if (TextUtils.isDigitsOnly("" + cash_in_hand)) {
                cell.setCellValue("Cash in hand : " + df.format(Long.valueOf("" + cash_in_hand)));
            } else {
                cell.setCellValue("Cash in hand :  " + cash_in_hand);
            }
            OPBalance = "";
        }




        // Column widths are in 1/256ths of a character, so 256*7 makes a column seven characters
        // wide.
        sheet.setColumnWidth(0,256*7);
        sheet.setColumnWidth(1,256*7);
        sheet.setColumnWidth(2,256*10);
        sheet.setColumnWidth(3,256*10);
        sheet.setColumnWidth(4,256*7);
        sheet.setColumnWidth(5,256*10);
        sheet.setColumnWidth(6,256*20);
        sheet.setColumnWidth(7,256*15);
        sheet.setColumnWidth(8,256*10);
        sheet.setColumnWidth(9,256*8);
        sheet.setColumnWidth(10,256*8);
        sheet.setColumnWidth(11,256*11);
        sheet.setColumnWidth(12,256*20);
        sheet.setColumnWidth(13,256*20);


        workbook.setSheetName(0, sheetName);

        // Write the workbook to the given file
        FileOutputStream os;
        // results becomes "true" only after the write and close succeed. An IOException sets
        // "false" and is rethrown as an HPSFException, which doInBackground catches.
        try {
            os = new FileOutputStream(file);
            workbook.write(os);
            os.close();
            results="true";
        } catch (IOException e) {
            results="false";
            throw  new HPSFException(e.getMessage());
        }
    }


    /**
     * Adds the static OPBalance to amt, rounding each to a whole number. Digit-only text is parsed
     * as an int; anything else is parsed as a double and rounded. For example, OPBalance "1000"
     * and amt "250.6" give 1000 + 251 = 1251. Text with a comma, such as "1,000", makes
     * Double.parseDouble throw.
     */
    private static int getcashinHand(String amt){
        int cash_in_hand =0;

        if (TextUtils.isDigitsOnly(OPBalance)){
            cash_in_hand = cash_in_hand + Integer.parseInt(OPBalance);
        }else{
            cash_in_hand = cash_in_hand + (int)Math.round(Double.parseDouble(OPBalance));
        }
        if (TextUtils.isDigitsOnly(amt)){
            cash_in_hand = cash_in_hand + Integer.parseInt(amt);
        }else{
            cash_in_hand = cash_in_hand + (int)Math.round(Double.parseDouble(amt));
        }

        return (int)cash_in_hand;
    }



    /**
     * Creates one new bold style and font per call and applies them to cells 0 up to
     * getLastCellNum minus 1. Every cell in that range must exist, because getCell returns null
     * for a gap.
     */
    public static void makeRowBold(Workbook wb, Row row) {
        CellStyle style = wb.createCellStyle();//Create style
        Font font = wb.createFont();//Create font
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);//Make font bold
        style.setFont(font);//set it to bold

        for(int i = 0; i < row.getLastCellNum(); i++) {//For each cell in the row
            row.getCell(i).setCellStyle(style);//Set the style
        }
    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm:ss" and returns true when d1 is after or equal to
     * d2. If d1 is earlier, or either string fails to parse, it returns false.
     */
    public boolean compareDates(String d1,String d2){
        boolean flag = false;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = f.parse(d1);
            Date date2 = f.parse(d2);
            if(date1!=null && date1.after(date2)){
                System.out.println("Date1 is after Date2");
                flag = true;
            }

            if(date1.before(date2)){
                System.out.println("Date1 is before Date2");}


            if(date1.equals(date2)){
                System.out.println("Date1 is equal Date2");
                flag = true;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return flag;
    }
    /**
     * Asks CheckPrinterStatus first and returns any non-zero status unchanged, without printing.
     * Otherwise it sends the receipt line by line to the printer library and returns 0. Any
     * exception during printing is mapped to the code explained at the catch.
     */
    public int printReceipt(Datum datum) throws UnsupportedEncodingException {

        // ESC is the escape control character. Each printed string puts it in front of command
        // sequences that the printer library interprets.
        final String ESC = "\u001b";
        int result = 0;
        try {

            ESCPOSPrinter posPtr = new ESCPOSPrinter();
            String printData = "";

            CheckPrinterStatus checkPrinterStatus = new CheckPrinterStatus();
            result = checkPrinterStatus.PrinterStatus(posPtr);

            if (result != 0) {
                return result;
            }

            // A cancelled receipt gets an extra "Cancelled" line before the heading.
            if (datum.getReceiptCancelled() == 1){
                printData = ESC + "" + ESC + "" + ESC + "" + "|1C"+"Cancelled"+"\n";
                posPtr.printNormal(printData);
            }

            printData = ESC+""+ESC+""+ESC+"|1C"+"Cash/Cheque Receipt "+"\n ";
            posPtr.printNormal(printData);

            printData = globalVariable.companyDetail.getCompanyAddress()+"\n\n";
            posPtr.printNormal(printData);

            printData = ESC + "|rA" + "TRN No: "+globalVariable.companyDetail.getTrnNo()+"\n";
            posPtr.printNormal(printData);


            printData = ESC+"|rA"+"Date: "+ datum.getReciept_date()+"\n\n";
            posPtr.printNormal(printData);

            printData = ESC+"|lA" +"Receipt No: "+ESC+"|rA"+datum.getReciept_no()+"\n";
            posPtr.printNormal(printData);



            printData = ESC+"|lA" +"Customer Name: "+ESC+"|rA"+datum.getCustomer_name()+"\n";
            posPtr.printNormal(printData);

            printData = ESC+"|lA" +"Invoice : "+ESC+"|rA"+ datum.getInvoice_no()+"\n";
            posPtr.printNormal(printData);

            // Mode 1 prints as "Cash" and any other number prints as "Cheque". A non-numeric mode
            // makes parseInt throw, and the outer catch turns that into the 0x80 result.
            printData = ESC+"|lA" +"Payment Mode:  "+ESC +""+(Integer.parseInt(datum.getMode_of_payment()) ==1?"Cash":"Cheque") +"\n";
            posPtr.printNormal(printData);



            printData = ESC+"|lA" +"Amount: "+ESC+"|rA"+datum.getAmount()+"\n";
            posPtr.printNormal(printData);

            printData = ESC+"|lA" +"Discount: "+ESC+"|rA"+datum.getDiscount()+"\n";
            posPtr.printNormal(printData);

            printData = datum.getGrv_amount()+"\n";
            posPtr.printNormal(printData);

            printData = ESC+"|lA" +"Other Deduction: "+ESC+"|rA"+datum.getDeduction()+"\n";
            posPtr.printNormal(printData);

            printData = ESC+"|lA" +"Remarks: "+ESC+"|rA"+datum.getRemarks()+"\n";
            posPtr.printNormal(printData);

            // For mode 2, the cheque numbers, dates and amounts are comma-separated lists that are
            // printed side by side by index. For example, "101,102" with "d1,d2" and "500,700"
            // prints two lines. If the dates or amounts run out before the numbers, the inner
            // catch shows a toast and the rest of the receipt still prints.
            if(Integer.parseInt(datum.getMode_of_payment())==2){
                try {
                    List<String> cheque_nos = Arrays.asList(datum.getCheque_no().split(","));
                    List<String> cheque_dates = Arrays.asList(datum.getCheque_date().split(","));
                    List<String> cheque_amounts = Arrays.asList(datum.getCheque_amount().split(","));

                    printData = "Cheq.No     Date      Amount\n";
                    posPtr.printNormal(printData);
                    for (int i = 0; i < cheque_nos.size(); i++) {
                        printData = cheque_nos.get(i)+"        "+cheque_dates.get(i)+"    "+cheque_amounts.get(i)+"\n";
                        posPtr.printNormal(printData);
                    }
                }
                catch (Exception e){
                    Toast.makeText(context,"Cheque details have some issue,please check and clear!!",Toast.LENGTH_LONG).show();
                }
            }

            printData = "";
            posPtr.printNormal(printData);

            // The words are built from the amount cut down to a long, so "1250.75" prints as
            // "1250.75" but is spelled as 1250. A whole amount such as "1250" prints as "1250.0",
            // because that is how a double is turned into text.
            double amountnumber = Double.parseDouble(datum.getAmount());

            String amnt = EnglishNumberToWords.convert((long) amountnumber);

            printData = ESC+"|lA" +"Collected Amount: "+ESC+"|rA"+amountnumber+" "+SplashScreenActivity.dbHelper.CurrencyFromProduct()+"\n";
            posPtr.printNormal(printData);

            printData = amnt+"\n";
            posPtr.printNormal(printData);

            printData = ESC+"|lA" +"Executive Name: "+ESC+"|rA"+prefs.getString("name", "")+" ("+prefs.getString("user_id", "")+")\n";
            posPtr.printNormal(printData);

            printData = ESC + "|cA" + "Thank you!!!" + "\n";
            posPtr.printNormal(printData);

            printData = ESC + "" ;
            posPtr.printNormal(printData);



        }catch (Exception e){
            result = 0x80; // the receipt did not print: "Printer Power OFF, Reconnect and print" to the caller
        }
        return result;
    }

    /**
     * Fills the receipt dialog from one row. It shows cheque details for mode "2", hides the print
     * button when isConnectionSkip is true, and swaps the cancel button for a "cancelled" label
     * when the receipt is already cancelled. Cancel calls CancelCollection with the row's id and
     * list position; print calls printFunction. Both then close the dialog.
     */
    public void showReceiptCancelDialog(Datum datum,int position) {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_collection_cancel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();



        TextView cancelText = dialog.findViewById(R.id.cancelText);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        Button btnPrint = dialog.findViewById(R.id.btnPrint);

        TextView txtCompanyAddress = dialog.findViewById(R.id.txtCompanyAddress);
        TextView textViewCustName = dialog.findViewById(R.id.textViewCustName);
        TextView textInvoice = dialog.findViewById(R.id.textInvoice);
        TextView textViewAmount = dialog.findViewById(R.id.textViewAmount);
        TextView textViewPaymentMode= dialog.findViewById(R.id.textViewPaymentMode);
        TextView textReceiptNo= dialog.findViewById(R.id.textReceiptNo);
        TextView textReceiptDate= dialog.findViewById(R.id.textReceiptDate);
        TextView textChequeNo= dialog.findViewById(R.id.textChequeNo);
        TextView textChequeDate= dialog.findViewById(R.id.textChequeDate);
        TextView textChequeAmount= dialog.findViewById(R.id.textChequeAmount);
        LinearLayout layoutCheque=  dialog.findViewById(R.id.layoutCheque);
        TextView textExecutiveName = dialog.findViewById(R.id.textExecutiveName);
        TextView textViewAmountWords = dialog.findViewById(R.id.textViewAmountWords);
        LinearLayout layoutAmountWords = dialog.findViewById(R.id.layoutAmountWords);

        TextView textTrnNo = dialog.findViewById(R.id.textTrnNo);
        textTrnNo.setText(globalVariable.companyDetail.getTrnNo());


        textExecutiveName.setText(""+ prefs.getString("name", "")+" ("+prefs.getString("user_id", "")+")");
        // The dialog is already on screen at this point. A non-numeric amount makes parseDouble
        // throw here, and the remaining fields are then not filled.
        textViewAmountWords.setText(""+com.elnolor.utility.Utils.capitalize(EnglishNumberToWords.convert((long)Double.parseDouble(datum.getAmount())))+" Only");

        // Each cheque field is split on commas and added one value per line after the view's
        // existing text. Each list is handled separately, so lists of different lengths simply
        // give columns of different length. Any exception hides the cheque block and shows a
        // toast.
        if (datum.getMode_of_payment().equals("2")){
            try {
                layoutCheque.setVisibility(View.VISIBLE);
                List<String> cheque_nos = Arrays.asList(datum.getCheque_no().split(","));
                for (int i = 0; i < cheque_nos.size(); i++) {
                    textChequeNo.setText(textChequeNo.getText().toString()+"\n"+cheque_nos.get(i));
                }

                List<String> cheques_date = Arrays.asList(datum.getCheque_date().split(","));
                for (int i = 0; i < cheques_date.size(); i++) {
                    textChequeDate.setText(textChequeDate.getText().toString()+"\n"+cheques_date.get(i));
                }
                List<String> cheques_amount = Arrays.asList(datum.getCheque_amount().split(","));
                for (int i = 0; i < cheques_amount.size(); i++) {
                    textChequeAmount.setText(textChequeAmount.getText().toString()+"\n"+cheques_amount.get(i));
                }
            }
            catch (Exception e){
                layoutCheque.setVisibility(View.GONE);
                Toast.makeText(CollectionReportActivity.this,"Cheque details have some issue,please check and clear!!",Toast.LENGTH_LONG).show();
            }
        }else {
            layoutCheque.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        txtCompanyAddress.setText(globalVariable.companyDetail.getCompanyAddress());
        textReceiptDate.setText(datum.getReciept_date());
        textViewCustName.setText(datum.getCustomer_name());
        textInvoice.setText(datum.getInvoice_no());
        textViewAmount.setText(""+ datum.getAmount()+" "+SplashScreenActivity.dbHelper.CurrencyFromProduct());
        // Only mode "1" is shown as Cash; every other mode is shown as Cheque.
        textViewPaymentMode.setText(datum.getMode_of_payment().equals("1")?"Cash":"Cheque");
        textReceiptNo.setText(datum.getReciept_no());

        if (isConnectionSkip){
            btnPrint.setVisibility(View.GONE);
        }
        else{
            btnPrint.setVisibility(View.VISIBLE);
        }

        if(datum.getReceiptCancelled() ==1){
            btnCancel.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
        }else {
            btnCancel.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener((View v) -> {
            CancelCollection(Integer.parseInt(datum.getId()),position);
            dialog.dismiss();
        });

        btnPrint.setOnClickListener((View v) -> {
            printFunction(datum);
            dialog.dismiss();
        });
    }

    /**
     * Returns AudioManager.isBluetoothScoOn, which reports whether audio is currently routed over
     * a Bluetooth SCO link.
     */
    public boolean isBluetoothConnected() {
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        return manager.isBluetoothScoOn();
    }

    /**
     * Prints the receipt and turns a non-zero status into messages, one per bit. For example, 0x30
     * gives "Cover Open" followed by "Paper Empty". The 0x08 bit adds no text, so a result of only
     * 0x08 opens an error dialog with an empty message.
     */
    private void printFunction(Datum datum) {
        try {
            int result = printReceipt(datum);
            if(result==0) {
                Toast.makeText(CollectionReportActivity.this,"Printing success",Toast.LENGTH_SHORT).show();
            } else {

                String errmsg = "";
                if ((result & 0x10) > 0) {
                    errmsg += "" + "Cover Open\r\n";
                }
                if ((result & 0x20) > 0) {
                    errmsg += "Paper Empty\r\n";
                }
                if ((result & 0x08) > 0) {
                    errmsg += "";
                }
                if ((result & 0x80) > 0) {
                    errmsg += "Printer Power OFF\r\nReconnect and print\r\n";
                }
                if ((result & 0x100) > 0) {
                    errmsg += "Timeout error";
                }

                new AlertDialog.Builder(CollectionReportActivity.this)
                        .setTitle("Error")
                        .setMessage(errmsg)
                        .setPositiveButton("", (dialog, which) -> dialog.dismiss())
                        .show();

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
