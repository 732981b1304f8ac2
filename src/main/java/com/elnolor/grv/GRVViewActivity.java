/*
 * Shows the line items of one GRV request chosen on the dashboard and can export them as an Excel
 * sheet sent by email. onCreate reads the id, serial number and reason from
 * DashboardActivity.selected_object. If a network is up, BackgroundGRVDetail posts that id to the
 * details endpoint and fills grv_details_list, which feeds two side-by-side list adapters. The
 * mail button runs MyTask, which builds an .xls workbook from that same list, the selected
 * customer and the salesman name in preferences, writes it to the app's external files folder and
 * opens an email chooser. Because MyTask reads grv_details_list, an export started before the
 * fetch has filled it fails.
 */
package com.elnolor.grv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.adapter.GRVJOSNViewAdapter2;
import com.elnolor.adapter.GRVJSONViewAdapter1;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;
import com.elnolor.custType.ServiceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a single GRV request; its state comes from static selections made on earlier
 * screens (DashboardActivity.selected_object and CustomerActivity.cust_selected), not from intent
 * extras.
 */
public class GRVViewActivity extends Activity {

    FloatingActionButton fa_attachment;
    ImageView img_back, mail;
    private ListView listView1, listView2;
    TableRow tablerow_1, tablerow_2;
    GRVJSONViewAdapter1 GRVAdapter1;
    GRVJOSNViewAdapter2 GRVAdapter2;

    /**
     * Row objects copied from the response's request_data array. Null until a fetch succeeds; the
     * same list object is given to both adapters and is read by MyTask when building the sheet.
     */
    List<JSONObject> grv_details_list;

    /**
     * Defaults to "1" and is replaced by the selected request's approved value in onCreate when
     * that key is present.
     */
    String approved = "1";
    /**
     * Sent as the grv_id parameter to the details endpoint; stays null if selected_object has no
     * integer "id".
     */
    String grv_id;

    BackgroundGRVDetail background_grv_details;
    /**
     * Progress dialog for the detail fetch; the separate dialog field below belongs to the export
     * task.
     */
    ProgressDialog progressDialog;
    TextView title, serial_number, reason;

    private ProgressDialog dialog;
    Customer cust;
    private MyApp globalVariable;
    SharedPreferences set;
    Bundle extras;
    List<SalesMan> salesDeatails;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grv_request_view);

        // Private preference file that supplies "name" and "USERNAME" for the sheet's salesman
        // cell and the email subject.
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);

        extras = getIntent().getExtras();
        globalVariable = (MyApp) getApplicationContext();

        // Default preferences that hold the "mailto" and "mailcc" address lists used when mailing
        // the sheet.
        set = PreferenceManager.getDefaultSharedPreferences(this);
        title = (TextView) findViewById(R.id.title);
        // May be null, in which case the title keeps its layout text and the customer cells of the
        // sheet stay empty.
        cust = CustomerActivity.cust_selected;
        if (cust != null) {
            title.setText(cust.getName());
        }
        mail = (ImageView) findViewById(R.id.mail);
        img_back = (ImageView) findViewById(R.id.backbutton);
        listView1 = (ListView) findViewById(R.id.my_list1);
        listView2 = (ListView) findViewById(R.id.my_list2);
        serial_number = (TextView) findViewById(R.id.serial_number);
        reason = (TextView) findViewById(R.id.reason);
        tablerow_1 = (TableRow) findViewById(R.id.tablerow_1);
        tablerow_2 = (TableRow) findViewById(R.id.tablerow_2);
        fa_attachment = (FloatingActionButton) findViewById(R.id.fa_attachment);
        fa_attachment.setVisibility(View.GONE);

        // Keys are read in order and any JSONException is swallowed, so a missing key stops the
        // later reads and leaves grv_id null, approved at "1" and the text views unchanged.
        try {
            grv_id = "" + DashboardActivity.selected_object.getInt("id");
            approved = "" + DashboardActivity.selected_object.getInt("approved");
            serial_number.setText("Serial Number : " + DashboardActivity.selected_object.getString("serial_number"));
            reason.setText("Reason : " + DashboardActivity.selected_object.getString("reason"));
        } catch (JSONException e) {
        }
        //Initialize background details async task
        if (isConnectingToInternet()) {
            background_grv_details = new GRVViewActivity.BackgroundGRVDetail();
            // executeOnExecutor runs the task on the thread pool rather than the default serial
            // executor; it exists only from Honeycomb, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                background_grv_details.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                background_grv_details.execute();
        } else {
            showAlertDialog(this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            // Returning here skips registering the mail, back and scroll listeners, so when
            // offline the only way out is the dialog's OK button.
            return;
        }
        //send GRV request sheet by mail

        mail.setOnClickListener(v -> {
            // A new MyTask is created per click because an AsyncTask instance can be executed only
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new MyTask().execute();
        });
        //for back button press
        img_back.setOnClickListener(v -> finish());

        // Forwarding every touch to listView2 keeps the two column lists scrolling together;
        // returning false lets listView1 still handle the event itself.
        listView1.setOnTouchListener((view, motionEvent) -> {
            listView2.dispatchTouchEvent(motionEvent);
            return false;
        });
        // Posting defers the read until after layout, when getHeight returns the measured height
        // instead of 0, so the first header row is given the second row's height.
        tablerow_2.post(new Runnable() {
            public void run() {
                int height = tablerow_2.getHeight();
                tablerow_1.setMinimumHeight(height);
            }
        });
    }

    /**
     * Fetches the request's lines off the UI thread, shows a blocking progress dialog meanwhile,
     * and either fills both lists or closes the screen on failure.
     */
    public class BackgroundGRVDetail extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(GRVViewActivity.this);
            progressDialog.setMessage("Data collect from server,please wait...");
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            ArrayList<NameValuePair> pair_list = new ArrayList<>();
            String url = EndPoints.URL_GET_GRV_DETAILS;
            pair_list.add(new BasicNameValuePair("grv_id", grv_id));
            // A null reply or a body that is not a JSON object both make this method return null,
            // which onPostExecute treats as a failure.
            String jsonStr = sh.makeServiceCall(url, 1, pair_list);
            if (jsonStr != null) {
                try {
                    return new JSONObject(jsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonsObj) {
            progressDialog.dismiss();
            if (jsonsObj != null) {
                try {
                    // A new list is made on every successful reply. When count is 0 it stays empty
                    // and no adapters are set, so the lists stay blank but an export still writes
                    // the header rows with no item rows.
                    grv_details_list = new ArrayList<>();
                    if (jsonsObj.getInt("count") > 0) {
                        JSONArray request_data = jsonsObj.getJSONArray("request_data");
                        for (int i = 0; i < request_data.length(); i++) {
                            JSONObject obj = request_data.getJSONObject(i);
                            grv_details_list.add(obj);
                        }
                        progressDialog.dismiss();
                        // Both adapters wrap the same list with different row layouts, one per
                        // side-by-side ListView.
                        GRVAdapter1 = new GRVJSONViewAdapter1(GRVViewActivity.this, R.layout.grv_view_row_adapter1, grv_details_list);
                        GRVAdapter2 = new GRVJOSNViewAdapter2(GRVViewActivity.this, R.layout.grv_view_row_adapter2, grv_details_list);
                        listView1.setAdapter(GRVAdapter1);
                        listView2.setAdapter(GRVAdapter2);
                    }
                } catch (JSONException e) {
                    // A reply missing "count" or "request_data" lands here; the screen closes
                    // because there is nothing to show.
                    Toast.makeText(GRVViewActivity.this, "GRV detailed failed,please try again : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(GRVViewActivity.this, "GRV detailed failed,please try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    public static final int MSG_DOWNLOADED = 0;

    /**
     * handleMessage has an empty body, so any message posted to this handler has no effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Volley version of the same detail request: POSTs grv_id and parses the reply like
     * BackgroundGRVDetail. Every path dismisses progressDialog, so it must already have been
     * created by BackgroundGRVDetail.onPreExecute before this is called.
     */
    public void getGRVDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_GET_GRV_DETAILS,
                response -> {
                    try {
                        grv_details_list = new ArrayList<>();
                        JSONObject jsonsObj = new JSONObject(response);
                        // When count is 0 the list is left empty and the progress dialog is not
                        // dismissed on this path.
                        if (jsonsObj.getInt("count") > 0) {
                            JSONArray request_data = jsonsObj.getJSONArray("request_data");
                            for (int i = 0; i < request_data.length(); i++) {
                                JSONObject obj = request_data.getJSONObject(i);
                                grv_details_list.add(obj);
                            }
                            progressDialog.dismiss();
                            GRVAdapter1 = new GRVJSONViewAdapter1(GRVViewActivity.this, R.layout.grv_view_row_adapter1, grv_details_list);
                            GRVAdapter2 = new GRVJOSNViewAdapter2(GRVViewActivity.this, R.layout.grv_view_row_adapter2, grv_details_list);
                            listView1.setAdapter(GRVAdapter1);
                            listView2.setAdapter(GRVAdapter2);
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Error,Please try again: "+e.getMessage() , Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                },
                error -> {
                    Toast.makeText(getApplicationContext(),
                            "Error,Please try again : "+error.getMessage(), 1).show();
                    progressDialog.dismiss();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("grv_id", grv_id);
                return params;
            }
        };
        // 30000 ms timeout with 0 retries and a backoff multiplier of 1.0 means a single attempt
        // that fails after 30 seconds without a reply.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        MyVolley.getInstance(this).addToRequestQueue(strReq);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Function to check Internet connection
     **/

    public boolean isConnectingToInternet() {
        // Checks Wi-Fi first, then mobile data, then whatever network is active; any connected one
        // returns true. getNetworkInfo can return null for a type the device lacks, hence the null
        // checks.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
            return true;
        }

        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * Function to show alert message
     **/

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Builds a one-button dialog whose OK both dismisses it and leaves the screen through
        // onBackPressed.
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle(title);
        alert.setMessage(message);
        // A null status shows no icon; true shows the success drawable and false the fail
        // drawable, which onCreate uses for the offline case.
        if (status != null)
            alert.setIcon((status) ? R.drawable.success : R.drawable.fail);

        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    alert.dismiss();
                    onBackPressed();
                });

        alert.show();
    }

    /**
     * Result flag of the export, "yes" or "no". It is written on MyTask's background thread and
     * read in onPostExecute, and each run resets it to "no" at the start.
     */
    String error = "no";

    String error_msg = "";

    /**
     * Builds the GRV workbook in the background, saves it as grv.xls and, on success, hands it to
     * an email chooser; on failure it offers OK (close the screen) or RESEND (run a new task).
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        private StringBuilder sb;

        @Override
        protected String doInBackground(Integer... arg0) {
            error = "no";
            // Nothing has been fetched yet, so no file is written and the failure dialog is shown.
            if (grv_details_list == null) {
                error = "yes";
                return "Task Completed.";
            }
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("grv_request");
            workbook.getCreationHelper();

            // Widths are in 1/256 of a character: 5000 is about 19.5 characters and 7500 about
            // 29.3. Starting at 1 leaves column 0 (S No) at the default width; widths are then set
            // on columns 1 to 3 and 5 to 10.
            short num_col = 1;

            sheet.setColumnWidth(num_col, (short) (500 * 10));
            num_col++;
            sheet.setColumnWidth(num_col, (short) (500 * 10));
            num_col++;
            sheet.setColumnWidth(num_col, (short) (750 * 10));
            num_col++;
            // column 4 keeps the default width
            num_col++;
            sheet.setColumnWidth(num_col, (short) (500 * 10));
            num_col++;
            sheet.setColumnWidth(num_col, (short) (500 * 10));
            num_col++;
            sheet.setColumnWidth(num_col, (short) (500 * 10));
            num_col++;
            sheet.setColumnWidth(num_col, (short) (500 * 10));
            num_col++;
            sheet.setColumnWidth(num_col, (short) (500 * 10));
            num_col++;
            sheet.setColumnWidth(num_col, (short) (500 * 10));

            HSSFCellStyle cStyle;
            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();

            // cStyle is the bold, centered, solid-filled style for the column headers; cStyle1
            // below is the same with a different palette fill and is used only for the title cell.
            HSSFRow row = sheet.createRow((short) 0);
            cStyle = workbook.createCellStyle();
            HSSFFont font = workbook.createFont();
            font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            cStyle.setFont(font);
            cStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            cStyle.setFillForegroundColor((short) 50);
            cStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

            HSSFCellStyle cStyle1 = workbook.createCellStyle();
            cStyle1.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            cStyle1.setFillForegroundColor((short) 48);
            cStyle1.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            cStyle1.setFont(font);

            try {

                num_col = 1;
                HSSFCell cell = row.createCell((short) 0);
                // Row heights are in twips (1/20 point), so 500 is 25 points here and 400 is 20
                // points for item rows.
                row.setHeight((short) 500);
                // The title is merged over columns 0 to 8; in a merged region only the first
                // cell's value is shown, so text is set only in column 0.
                CellRangeAddress cellRangeAddress = new CellRangeAddress(0, 0, 0, 8);
                sheet.addMergedRegion(cellRangeAddress);
                cell.setCellValue("GRV REQUEST");
                cell.setCellStyle(cStyle1);

                row = sheet.createRow((short) 1); //second row
                row.setHeight((short) 500);
                // Rows 1 to 3 each hold two label/value pairs as two-column merges: label in 0–1,
                // value in 2–3, label in 4–5, value in 6–7. Cells are created only at 0, 2, 4 and
                // 6.
                cell = row.createCell(0);
                cellRangeAddress = new CellRangeAddress(1, 1, 0, 1);
                sheet.addMergedRegion(cellRangeAddress);
                cell.setCellValue("Sales Executive");

                cellRangeAddress = new CellRangeAddress(1, 1, 2, 3);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(2);
                // Produces "name (USERNAME )"; a missing preference key gives an empty part rather
                // than an error.
                cell.setCellValue(prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )");

                cellRangeAddress = new CellRangeAddress(1, 1, 4, 5);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(4);
                cell.setCellValue("Date");

                cellRangeAddress = new CellRangeAddress(1, 1, 6, 7);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(6);
                // A missing "dt" key throws here, which skips the rest of the sheet but still lets
                // the file be written with error set.
                cell.setCellValue(DashboardActivity.selected_object.getString("dt"));

                row = sheet.createRow((short) 2); //third row
                row.setHeight((short) 500);
                cell = row.createCell(0);
                cellRangeAddress = new CellRangeAddress(2, 2, 0, 1);
                sheet.addMergedRegion(cellRangeAddress);
                cell.setCellValue("Customer Code");

                cellRangeAddress = new CellRangeAddress(2, 2, 2, 3);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(2);
                // Without a selected customer the value cell is created but left empty.
                if (cust != null)
                    cell.setCellValue(cust.getId());

                cellRangeAddress = new CellRangeAddress(2, 2, 4, 5);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(4);
                cell.setCellValue("Customer Name");

                cellRangeAddress = new CellRangeAddress(2, 2, 6, 7);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(6);
                if (cust != null)
                    cell.setCellValue(cust.getName());

                row = sheet.createRow((short) 3); //fourth row
                row.setHeight((short) 500);
                cell = row.createCell(0);
                cellRangeAddress = new CellRangeAddress(3, 3, 0, 1);
                sheet.addMergedRegion(cellRangeAddress);
                cell.setCellValue("Serial Number");

                cellRangeAddress = new CellRangeAddress(3, 3, 2, 3);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(2);
                cell.setCellValue(DashboardActivity.selected_object.getString("serial_number"));

                cellRangeAddress = new CellRangeAddress(3, 3, 4, 5);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(4);
                cell.setCellValue("Reason");

                cellRangeAddress = new CellRangeAddress(3, 3, 6, 7);
                sheet.addMergedRegion(cellRangeAddress);
                cell = row.createCell(6);
                cell.setCellValue(DashboardActivity.selected_object.getString("reason"));

                // Eight header cells, one per data field written for each item below, in the same
                // column order.
                row = sheet.createRow((short) 4); //fifth row: column headers
                num_col = 0;

                cell = row.createCell(num_col);
                row.setHeight((short) 500);
                cell.setCellValue("S No");
                cell.setCellStyle(cStyle);
                num_col++;

                cell = row.createCell(num_col);
                cell.setCellValue("Article");
                cell.setCellStyle(cStyle);
                num_col++;

                cell = row.createCell(num_col);
                cell.setCellValue("Description");
                cell.setCellStyle(cStyle);
                num_col++;

                // From here the counter is advanced before the style is set; that is harmless
                // because cell still refers to the cell just created.
                cell = row.createCell(num_col);
                cell.setCellValue("Qty");
                num_col++;
                cell.setCellStyle(cStyle);

                cell = row.createCell(num_col);
                cell.setCellValue("Approved By Manager");
                num_col++;
                cell.setCellStyle(cStyle);

                cell = row.createCell(num_col);
                cell.setCellValue("Received In Warehouse");
                num_col++;
                cell.setCellStyle(cStyle);

                cell = row.createCell(num_col);
                cell.setCellValue("Price");
                num_col++;
                cell.setCellStyle(cStyle);

                cell = row.createCell(num_col);
                cell.setCellValue("Total");
                num_col++;
                cell.setCellStyle(cStyle);

                // Items start on row 5, under the headers; the first item goes to row 5 with S No
                // 1, the second to row 6 with S No 2, and so on.
                int row_index = 5;
                for (int i = 0; i < grv_details_list.size(); i++) {
                    row = sheet.createRow((short) row_index);
                    row.setHeight((short) 400);
                    JSONObject obj = grv_details_list.get(i);

                    num_col = 0;
                    cell = row.createCell(num_col);
                    cell.setCellValue((i + 1));
                    num_col++;

                    cell = row.createCell(num_col);
                    // getString also returns numeric JSON values as text, so quantities, prices
                    // and totals land in the sheet as text cells.
                    cell.setCellValue(obj.getString("article"));
                    num_col++;

                    cell = row.createCell(num_col);
                    cell.setCellValue(obj.getString("article_descriptions"));
                    num_col++;

                    cell = row.createCell(num_col);
                    cell.setCellValue(obj.getString("qty"));
                    num_col++;

                    cell = row.createCell(num_col);
                    cell.setCellValue(obj.getString("manager_qty"));
                    num_col++;

                    cell = row.createCell(num_col);
                    cell.setCellValue(obj.getString("approved_qty"));
                    num_col++;

                    cell = row.createCell(num_col);
                    cell.setCellValue(obj.getString("price"));
                    num_col++;

                    cell = row.createCell(num_col);
                    cell.setCellValue(obj.getString("total"));
                    num_col++;

                    row_index++;
                }

            } catch (JSONException e) {
                error = "yes";
            }
            // Write the workbook to the app's external files directory
            File file = new File(getExternalFilesDir(null), "grv.xls");
            FileOutputStream os = null;

            try {
                // Each run overwrites the same grv.xls, so only the latest export exists on disk.
                os = new FileOutputStream(file);
                workbook.write(os);
                Log.w("FileUtils", "Writing file" + file);
            } catch (IOException e) {
                error = "yes";
                error_msg = "Error writing postatus";
                Log.w("FileUtils", "Error writing " + file, e);
            } catch (Exception e) {
                error = "yes";
                error_msg = "Failed to save  postatus file";
                Log.w("FileUtils", "Failed to save file", e);
            } finally {
                try {
                    if (null != os)
                        os.close();
                } catch (Exception ex) {
                    error = "yes";
                }
            }
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog created in onPreExecute before either the chooser or the
            // failure dialog appears.
            dialog.dismiss();
            if (error.equals("no")) {
                File filedir = new File(getExternalFilesDir(null), "grv.xls");

                Uri u1 = Utils.getUri(GRVViewActivity.this, filedir);

                Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                sendIntent.setType("vnd.android.cursor.dir/email");
                // Addresses are stored as comma-separated lists and split into the To and CC
                // arrays the mail app expects.
                String[] to = set.getString("mailto", "").split(",");
                String[] cc = set.getString("mailcc", "").split(",");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, to);
                sendIntent.putExtra(Intent.EXTRA_CC, cc);
                ArrayList<Parcelable> csvfile = new ArrayList<Parcelable>();
                csvfile.add(u1);

                // ACTION_SEND_MULTIPLE takes its attachments as an ArrayList of Uris under
                // EXTRA_STREAM, even for a single file.
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, csvfile);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "GRV Request From "
                        + prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )");
                // Opens the chooser with request code 3 so the app can pick any mail handler.
                startActivityForResult(Intent.createChooser(sendIntent, "Send email..."), 3);
            } else {
                // OK shows a toast and closes the screen; RESEND starts a fresh MyTask because
                // this instance has already run.
                final AlertDialog.Builder builder = new AlertDialog.Builder(GRVViewActivity.this, R.style.myDialog);
                builder.setMessage("Faile to send mail.")
                        .setTitle("GRV")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(GRVViewActivity.this, "Please send email again", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }).setNegativeButton("RESEND", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            new MyTask().execute();
                    }
                });
                builder.show();
            }
        }

        @Override
        protected void onPreExecute() {
            // A new dialog is built for each run; it can be dismissed with back but not by
            // touching outside it.
            dialog = new ProgressDialog(GRVViewActivity.this);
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
            // Advances the horizontal bar by one step per progress update.
            dialog.incrementProgressBy(1);
        }

    }

}
