/*
 * Shows an employee's visit plans for a date range fetched from the server, and exports them to an
 * .xls file attached to an email. onCreate, the date dialog's save button and onResume (when
 * visitplan_added is set) each show progressDialog and start a thread that calls
 * getVisitPlanDetails with date_from and date_to. That method posts a Volley request whose
 * response listener fills visitplan_details_list and rebinds the list view. The mail icon runs
 * MyTask, which reads that same list off the UI thread, writes visitplan.xls with Apache POI, and
 * in onPostExecute either opens an email chooser or shows the error text kept in the error fields.
 * first_load decides whether a failed fetch closes the screen.
 */
package com.elnolor.visitplan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanReportActivity extends Activity {
    ImageView img_back, img_add, img_date, img_report, mail;
    TextView title;

    private MyApp globalVariable;
    /**
     * True until the first response parses; while true, a network error or unparsable response
     * finishes the activity instead of leaving an empty screen.
     */
    boolean first_load = true;

    ListView listView;
    /**
     * Written by the response listener in getVisitPlanDetails and read by MyTask when exporting,
     * so the sheet holds whatever the last successful fetch returned.
     */
    List<JSONObject> visitplan_details_list;
    VisitPlanViewJSOnAdapter itemArrayAdapter;

    /**
     * date_from and date_to are sent to the server and passed on to the sub-report; the _view pair
     * holds the same dates as shown in the date dialog.
     */
    String date_from, date_to, date_from_view, date_to_view;

    List<SalesMan> salesDeatails;

    SharedPreferences prefs;

    ProgressDialog progressDialog;

    Button save, cancel;
    TextView txt_from_date, txt_to_date;
    /**
     * The date range dialog; kept in a field so the cancel button and the fetch response can
     * dismiss it.
     */
    AlertDialog shows;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visitplan_report);

        // The same preferences supply user_id for the request and the report intent, and name and
        // USERNAME for the email text.
        prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE);

        title = (TextView) findViewById(R.id.title);
        mail = (ImageView) findViewById(R.id.mail);
        img_back = (ImageView) findViewById(R.id.backbutton);
        img_add = (ImageView) findViewById(R.id.img_add);
        img_date = (ImageView) findViewById(R.id.img_date);
        img_report = (ImageView) findViewById(R.id.img_report);

        listView = (ListView) findViewById(R.id.my_list);

        globalVariable = (MyApp) getApplicationContext();

        // Both range ends start at today, so the first fetch covers a single day; the server
        // format is year first, while the _view values below are day first for display.
        date_from = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        date_to = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        date_from_view = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        date_to_view = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

        // The lookup runs twice when it returns a list: once for the test and once for the
        // assignment.
        if (SplashScreenActivity.dbHelper.selectSalesMan() != null) {
            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();
        }

        // The return skips all listener wiring below, so when offline the only action left is the
        // dialog, whose OK button calls onBackPressed.
        if (!isConnectingToInternet()) {
            showAlertDialog(VisitPlanReportActivity.this,
                    "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            return;
        } else {
            first_load = true;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // getVisitPlanDetails only builds and queues the request, so this thread ends quickly
            // and MSG_DOWNLOADED is sent before the response arrives; the list is filled later in
            // the response listener.
            Thread t = new Thread(() -> {
                getVisitPlanDetails(date_from, date_to);
                runOnUiThread(() -> {
                    handler.sendEmptyMessage(MSG_DOWNLOADED);
                });
            });

            t.start();
        }

        // Hands the current range and the stored user_id to the sub-report screen, so it reports
        // on the same dates this list shows.
        img_report.setOnClickListener(v -> {
            Intent i = new Intent(VisitPlanReportActivity.this, VisitPlanSubReportActivity.class);
            i.putExtra("date_from", date_from);
            i.putExtra("date_to", date_to);
            i.putExtra("emp_id", "" + prefs.getString("user_id", ""));
            startActivity(i);
        });

        mail.setOnClickListener(v -> new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));

        img_back.setOnClickListener(v -> finish());

        img_add.setOnClickListener(v -> {
            Intent in = new Intent(VisitPlanReportActivity.this, VisitPlanAddActivity.class);
            startActivity(in);
        });

        // Builds a fresh dialog on every tap, so save, cancel and the two date views are
        // reassigned to the new dialog's widgets each time.
        img_date.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    VisitPlanReportActivity.this);
            LayoutInflater inflater = LayoutInflater.from(VisitPlanReportActivity.this);
            View dialogView = inflater.inflate(
                    R.layout.date_request_visitplan_dialog, null);

            save = (Button) dialogView.findViewById(R.id.save);
            cancel = (Button) dialogView.findViewById(R.id.cancel);

            txt_from_date = (TextView) dialogView.findViewById(R.id.txt_from_date);
            txt_to_date = (TextView) dialogView.findViewById(R.id.txt_to_date);


            txt_from_date.setText(date_from_view);
            txt_to_date.setText(date_to_view);

            cancel.setOnClickListener(v1 -> shows.dismiss());

            // Fetches with whatever date_from and date_to the pickers last set; the dialog stays
            // open until the response listener dismisses it, and stays open on failure.
            save.setOnClickListener(v12 -> {
                if (!isConnectingToInternet()) {
                    showAlertDialog(VisitPlanReportActivity.this,
                            "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                } else {
                    progressDialog = new ProgressDialog(VisitPlanReportActivity.this);
                    progressDialog.setMessage("Getting data from the server...");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    Thread t = new Thread(() -> {
                        getVisitPlanDetails(date_from, date_to);
                        runOnUiThread(() -> {
                            handler.sendEmptyMessage(MSG_DOWNLOADED);
                        });
                    });

                    t.start();
                }

            });

            txt_from_date.setOnClickListener(v13 -> {

                // The picker always opens on today, not on the date already chosen.
                final Calendar c = Calendar.getInstance();

                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        VisitPlanReportActivity.this, (view, yearv, month1, dayOfMonth) -> {

                    // set day of month , month and year value in the edit text
                    date_from_view = dayOfMonth + "-" + (month1 + 1) + "-" + yearv;
                    txt_from_date.setText(date_from_view);

                    // DatePickerDialog months are zero-based, so month1 0 becomes 1; fields are
                    // joined without zero padding, so a single-digit month or day is sent as a
                    // single digit.
                    date_from = yearv + "-" + (month1 + 1) + "-" + dayOfMonth;

                }, year, month, day);
                datePickerDialog.setTitle("Select date");
                datePickerDialog.show();

            });

            txt_to_date.setOnClickListener(v14 -> {

                final Calendar c = Calendar.getInstance();

                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(
                        VisitPlanReportActivity.this, (view, yearv, month1, dayOfMonth) -> {

                    // set day of month , month and year value in the edit text
                    date_to_view = dayOfMonth + "-" + (month1 + 1) + "-" + yearv;
                    txt_to_date.setText(date_to_view);

                    // Same zero-based month shift and unpadded format as date_from.
                    date_to = yearv + "-" + (month1 + 1) + "-" + dayOfMonth;

                }, year, month, day);
                datePickerDialog1.setTitle("Select date");
                datePickerDialog1.show();

            });

            builder.setCancelable(false);
            builder.setView(dialogView);
            shows = builder.show();

            shows.show();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before fetching so that only one refresh runs per set of the flag; the fetch
        // reuses the range currently selected.
        if (visitplan_added) {
            visitplan_added = false;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            Thread t = new Thread(() -> {
                getVisitPlanDetails(date_from, date_to);
                runOnUiThread(() -> {
                    handler.sendEmptyMessage(MSG_DOWNLOADED);
                });
            });

            t.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress window from outliving the activity if it is destroyed
        // while a fetch is still running.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * What code posted to handler by each fetch thread once its request has been queued.
     */
    public static final int MSG_DOWNLOADED = 0;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Static, so it can be set while this activity is in the background; onResume refetches and
     * clears it when it is true.
     */
    public static boolean visitplan_added = false;

    /**
     * Posts from_date, to_date and the stored user_id, then on the response replaces
     * visitplan_details_list and rebinds the list view; errors are reported through toasts.
     */
    public void getVisitPlanDetails(final String from_date, final String to_date) {
        try {

            //Add the data to the POST request
            StringRequest postRequest = new StringRequest(Request.Method.POST, EndPoints.URL_GET_VISIT_PLAN,
                    response -> {
                        // response
                        try {
                            // Cleared before parsing, so any later failure keeps the screen open
                            // with its previous list.
                            first_load = false;
                            progressDialog.dismiss();

                            if (shows != null && shows.isShowing())
                                shows.dismiss();

                            // A new list is created even when count is 0, so the adapter below
                            // never receives null.
                            visitplan_details_list = new ArrayList<JSONObject>();

                            JSONObject jobj = new JSONObject(response);

                            // count decides the branch; a response without count throws
                            // JSONException and lands in the catch below.
                            int count = jobj.getInt("count");
                            if (count > 0) {
                                //GET THE JSONArray
                                JSONArray array = jobj.getJSONArray("request_data");
                                //LOOP AND ADD THE VISIT PLANS TO LIST
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    visitplan_details_list.add(object);
                                }

                                progressDialog.dismiss();

                                itemArrayAdapter = new VisitPlanViewJSOnAdapter(VisitPlanReportActivity.this, R.layout.vist_plan_view_row, visitplan_details_list);

                                // Saving and restoring the list state around setAdapter keeps the
                                // scroll position and selection when a new adapter replaces the
                                // old one.
                                Parcelable state = listView.onSaveInstanceState();
                                listView.setAdapter(itemArrayAdapter);
                                // Restore previous state (including selected item index and scroll position)
                                listView.onRestoreInstanceState(state);

                            } else {
                                // With count 0 the adapter wraps the empty list, so results from
                                // an earlier range are cleared from the screen.
                                itemArrayAdapter = new VisitPlanViewJSOnAdapter(VisitPlanReportActivity.this, R.layout.vist_plan_view_row, visitplan_details_list);
                                listView.setAdapter(itemArrayAdapter);
                                Toast.makeText(getApplicationContext(), "No Item found this date ", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            // Only a failure of the first fetch closes the activity; later
                            // failures keep the current list.
                            if (first_load) {
                                finish();
                            }
                        }
                    },
                    error -> {
                        Toast.makeText(getApplicationContext(), "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        if (first_load) {
                            finish();
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<>();
                    MyData.put("date_from", from_date);
                    MyData.put("date_to", to_date);
                    // emp_id comes from the stored user_id and is an empty string when none is
                    // saved.
                    MyData.put("emp_id", prefs.getString("user_id", ""));
                    return MyData;
                }
            };

            // 30000 ms timeout with 0 retries: one attempt, and a slow server surfaces as an error
            // after 30 seconds.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            MyVolley.getInstance(this).addToRequestQueue(postRequest);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected;
     * returns false when all three are missing or disconnected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            return true;
        }

        NetworkInfo mobNetInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobNetInfo != null && mobNetInfo.isConnected()) {
            return true;
        }

        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * status picks the success or fail icon; null leaves the dialog without an icon.
     */
    public void showAlertDialog(Context context, String title,
                                String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", (dialog, which) -> {
            alertDialog.dismiss();
            // Leaves the screen after OK, which is the only way out of the offline dialog shown
            // from onCreate.
            onBackPressed();
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Builds the spreadsheet in doInBackground and reports through the outer error and
     * error_message fields, which onPostExecute reads on the UI thread.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... arg0) {
            // Reset on every run so that a failure from a previous export does not carry over to
            // this one.
            error = "no";
            FileOutputStream fos = null;
            error_message = "";
            try {
                //New Workbook
                HSSFWorkbook wb = new HSSFWorkbook();

                //New Sheet
                HSSFSheet sheet1 = null;
                sheet1 = wb.createSheet("Visit Plan");

                // Generate column headings
                HSSFRow row = sheet1.createRow(0);

                sheet1.setRepeatingRows(CellRangeAddress.valueOf("9:9"));


                // Row height is in twentieths of a point, so 500 gives 25-point rows; the data
                // rows use the same value.
                row.setHeight((short) 500);

                // Widths are in 1/256ths of a character, so 3500 is about 13.7 characters and 8000
                // for Cust Name about 31.
                sheet1.setColumnWidth((short) 0, (short) 3500);
                sheet1.setColumnWidth((short) 1, (short) 4000);
                sheet1.setColumnWidth((short) 2, (short) 4000);
                sheet1.setColumnWidth((short) 3, (short) 4000);
                sheet1.setColumnWidth((short) 4, (short) 8000);
                sheet1.setColumnWidth((short) 5, (short) 4000);
                sheet1.setColumnWidth((short) 6, (short) 3000);

                //-----------Header Show-------------------------

                // cell style for header row
                salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();

                // One bold font is shared by all the header styles; POI limits how many fonts and
                // styles a workbook can hold, so they are created once here, not per cell.
                HSSFFont headerFontBold = wb.createFont();
                headerFontBold.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
                HSSFCellStyle styleHeaderBold = wb.createCellStyle();
                styleHeaderBold.setFont(headerFontBold);
                styleHeaderBold.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                styleHeaderBold.setFillForegroundColor((short) 50);
                styleHeaderBold.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

                // Bold, centred, filled and bordered: used for the heading row.
                HSSFCellStyle cellStyle = wb.createCellStyle();
                cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                cellStyle.setFillForegroundColor((short) 48);
                cellStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
                cellStyle.setFont(headerFontBold);
                cellStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle.setBorderTop(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle.setVerticalAlignment((short) 4);

                // Bordered, non-bold style used for every data cell.
                HSSFCellStyle cellStyle_wrap = wb.createCellStyle();
                cellStyle_wrap.setVerticalAlignment((short) 4);
                cellStyle_wrap.setBorderBottom(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle_wrap.setBorderTop(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle_wrap.setBorderRight(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle_wrap.setBorderLeft(HSSFCellStyle.BORDER_THIN); //single line border

                HSSFCellStyle cellStyle_wrap_single = wb.createCellStyle();
                cellStyle_wrap_single.setVerticalAlignment((short) 4);
                cellStyle_wrap_single.setBorderBottom(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle_wrap_single.setBorderTop(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle_wrap_single.setBorderRight(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle_wrap_single.setBorderLeft(HSSFCellStyle.BORDER_THIN); //single line border
                cellStyle_wrap_single.setFont(headerFontBold);

                HSSFCellStyle styleHeaderBold3 = wb.createCellStyle();
                styleHeaderBold3.setFont(headerFontBold);

                HSSFCellStyle styleHeaderBold1 = wb.createCellStyle();
                styleHeaderBold1.setVerticalAlignment((short) 4);

                HSSFCellStyle styleHeaderBold6 = wb.createCellStyle();
                styleHeaderBold6.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                styleHeaderBold6.setFont(headerFontBold);

                HSSFCell cell = row.createCell((short) 0);
                cell.setCellValue("Emp ID");
                cell.setCellStyle(cellStyle);

                HSSFCell cell1 = row.createCell((short) 1);
                cell1.setCellValue("Emp Name");
                cell1.setCellStyle(cellStyle);

                HSSFCell cell2 = row.createCell((short) 2);
                cell2.setCellValue("Area");
                cell2.setCellStyle(cellStyle);

                HSSFCell cell3 = row.createCell((short) 3);
                cell3.setCellValue("Cust ID");
                cell3.setCellStyle(cellStyle);

                HSSFCell cell4 = row.createCell((short) 4);
                cell4.setCellValue("Cust Name");
                cell4.setCellStyle(cellStyle);

                HSSFCell cell5 = row.createCell((short) 5);
                cell5.setCellValue("Date");
                cell5.setCellStyle(cellStyle);

                HSSFCell cell6 = row.createCell((short) 6);
                cell6.setCellValue("Time");
                cell6.setCellStyle(cellStyle);


                // Data cust
                int j = 1;

                // Each JSON object becomes one row; j runs one ahead of i because row 0 is the
                // heading.
                for (int i = 0; i < visitplan_details_list.size(); i++) {
                    row = sheet1.createRow((short) j);
                    row.setHeight((short) 500);

                    JSONObject jsonObject = visitplan_details_list.get(i);

                    // j advances before the cells are filled, so a row whose object lacks a key
                    // keeps its place, with only the cells written before the missing key.
                    j++;
                    try {
                        HSSFCell cell_1 = row.createCell((short) 0);
                        cell_1.setCellValue(jsonObject.getString("emp_id"));
                        cell_1.setCellStyle(cellStyle_wrap);

                        HSSFCell cell1_1 = row.createCell((short) 1);
                        cell1_1.setCellValue(jsonObject.getString("emp_name"));
                        cell1_1.setCellStyle(cellStyle_wrap);

                        HSSFCell cell2_1 = row.createCell((short) 2);
                        cell2_1.setCellValue(jsonObject.getString("cust_area"));
                        cell2_1.setCellStyle(cellStyle_wrap);

                        HSSFCell cell3_1 = row.createCell((short) 3);
                        cell3_1.setCellValue(jsonObject.getString("cust_id"));
                        cell3_1.setCellStyle(cellStyle_wrap);

                        HSSFCell cell4_1 = row.createCell((short) 4);
                        cell4_1.setCellValue(jsonObject.getString("cust_name"));
                        cell4_1.setCellStyle(cellStyle_wrap);

                        // dt is split on the first space into date and time; a value with no space
                        // makes index 1 throw, which the JSONException catch does not handle, so
                        // the outer catch marks the whole export as failed.
                        String datetime = jsonObject.getString("dt");
                        HSSFCell cell5_1 = row.createCell((short) 5);
                        cell5_1.setCellValue(datetime.split(" ")[0]);
                        cell5_1.setCellStyle(cellStyle_wrap);

                        HSSFCell cell6_1 = row.createCell((short) 6);
                        cell6_1.setCellValue(datetime.split(" ")[1]);
                        cell6_1.setCellStyle(cellStyle_wrap);

                    } catch (JSONException ignored) {
                    }
                }

                // Written to the app-specific external files directory and overwritten on each
                // export; onPostExecute rebuilds the same path to attach it.
                File file = new File(getExternalFilesDir(null), "visitplan.xls");
                fos = new FileOutputStream(file);

                try {
                    wb.write(fos);
                } finally {
                    fos.close();
                }
            } catch (Exception ioe) {

                // Any failure while building or writing the workbook is stored as text for the
                // error dialog rather than thrown.
                error = "yes";
                error_message = ioe.toString();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ioe) {

                        error = "yes";
                        error_message = ioe.toString();
                    }
                }
            }
            // The returned text is not used; success or failure travels through error.
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            // dialog is the outer field set in onPreExecute, so it is the one shown for this run.
            dialog.dismiss();
            if (error.equals("no")) {
                //email send
                File file = new File(getExternalFilesDir(null), "visitplan.xls");
                // Utils.getUri turns the file into the Uri placed in EXTRA_STREAM below.
                Uri path = Utils.getUri(VisitPlanReportActivity.this, file);

                // ACTION_SEND_MULTIPLE with a list in EXTRA_STREAM carries the attachment; the
                // empty to and cc arrays leave the recipients to the user.
                Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                i.setType("vnd.android.cursor.dir/email");

                String to[] = {};
                String cc[] = {};
                i.putExtra(Intent.EXTRA_EMAIL, to);
                i.putExtra(Intent.EXTRA_CC, cc);
                // EXTRA_STREAM is used for attatchment
                ArrayList<Uri> files = new ArrayList<>();

                files.add(path);
                i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                // Each entry is followed by the line separator plus a newline, which leaves a
                // blank line between the body lines.
                String mail = "Hi," + System.getProperty("line.separator")
                        + "\nPlease find the attached visit plan details,"
                        + System.getProperty("line.separator")
                        + "\nEmployee Name: "
                        + prefs.getString("name", "")
                        + System.getProperty("line.separator")
                        + "\nEmployee ID: "
                        + prefs.getString("USERNAME", "")
                        + System.getProperty("line.separator")
                        + "\nCompany Name: "
                        + globalVariable.getCompany_name() + System.getProperty("line.separator") + "\n";

                //put text here
                i.putExtra(Intent.EXTRA_SUBJECT, "VisitPlan " +
                        prefs.getString("name", "") + "( " + prefs.getString("USERNAME", "")
                        + " ) ");

                i.putExtra(Intent.EXTRA_TEXT, mail);

                startActivityForResult(Intent.createChooser(i, "Send email..."), 3);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanReportActivity.this, R.style.myDialog);
                builder.setMessage("Failed to send a mail.\n Error : " + error_message)
                        .setTitle("VisitPlan")
                        .setNegativeButton("TRY AGAIN", (dialog, id) -> new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));

                builder.show();

            }
        }

        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(VisitPlanReportActivity.this);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle("Please wait ...");
            dialog.setMessage("visit plan processing...");
            // The horizontal bar starts at 0; onProgressUpdate moves it one step for each progress
            // value published.
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setCanceledOnTouchOutside(false);
            // Cancelable by the back key but not by touches outside; closing it does not cancel
            // the task, and onPostExecute still runs.
            dialog.setCancelable(true);
            dialog.show();
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            dialog.incrementProgressBy(1);
        }
    }

    /**
     * Progress dialog of the current MyTask, held in the outer class so onPreExecute,
     * onProgressUpdate and onPostExecute share it.
     */
    private ProgressDialog dialog;
    /**
     * Set to "yes" by MyTask on any export failure; onPostExecute compares it with "no" to choose
     * between the email chooser and the error dialog.
     */
    String error = "no";
    String error_message = "";
}
