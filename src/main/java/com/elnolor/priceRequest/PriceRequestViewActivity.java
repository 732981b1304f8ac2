/*
 * Shows one price request held in PriceRequestTabsActivity.price_request_object, loads its line
 * items from the server with Volley, and lets the user delete, resend, export or push the approved
 * prices. onCreate reads the request's approval state to decide which actions appear, then fetches
 * the details into requested_details_list, which every later action reads. Sending splits the
 * approved items into a normal group and a liquidation group in PRItems, then runs one
 * BackgroundTask per group in turn, each making a SOAP call and keeping a local failed-order
 * record for that group. When the last group succeeds, the request is marked approved on the
 * server and the screen closes. MyTask separately writes the items to an .xls file and opens an
 * email chooser with the file attached.
 */
package com.elnolor.priceRequest;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.SaleOrderFaild;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.adapter.PriceRequestViewAdapter1;
import com.elnolor.adapter.PriceRequestViewAdapter2;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;
import com.elnolor.sap.SAPServiceCaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class PriceRequestViewActivity extends Activity {
    public static final int MSG_DOWNLOADED = 0;
    TextView title, cust_name, txt_date, txt_send, txt_delete, txt_resend;
    ImageView img_back;
    ProgressDialog progressDialog;
    private MyApp globalVariable;
    private ListView listView1;
    private ListView listView2;
    private ProgressDialog dialog;
    TableRow tablerow_1, tablerow_2;
    TextView txt_article, txt_desc;

    SharedPreferences set, prefs;
    /**
     * pr_id starts as "0" and is replaced by the request's numeric id in onCreate. It is posted as
     * the request key in every server call, so a JSONException before that assignment leaves "0"
     * in place. Before each SOAP group is sent, the failed-order lookup sets date_ and
     * reference_num.
     */
    String pr_id = "0", date_, reference_num;
    PriceRequestViewAdapter1 price_request_view_adapter1;
    PriceRequestViewAdapter2 price_request_view_adapter2;
    /**
     * MyTask and BackgroundTask share the error field but give it different values. MyTask sets
     * "no" or "yes" for the file write. BackgroundTask sets "no", "success" or "error" for the
     * SOAP call. EX_MSG holds the server's EX_MSG text, which is compared against "Success".
     */
    String error = "no", EX_MSG;
    TextView txt_aproved;
    ImageView mail;
    Customer cust;
    /**
     * Holds the line items of the request as the server returned them. Both list adapters are
     * built on this same list. It is replaced as a whole after each fetch and after each partial
     * delete.
     */
    List<JSONObject> requested_details_list;
    String customeridORgroupid, company_id;
    /**
     * True when the request targets a single customer and false when it targets a customer group.
     * It decides whether customeridORgroupid holds a customer id or a group code, which export
     * columns are filled, and which SOAP fields carry that id.
     */
    boolean custORgrp = true;
    BackgroundTask backgroundTask;
    SharedPreferences.Editor pEditor;
    /**
     * plcaceOrder_identification holds the sale type, "ZWI" or "ZWL", of the group being sent
     * right now. det_id is the id of the line item picked for deletion in listView2.
     */
    String plcaceOrder_identification,det_id;
    /**
     * pr_liquidation and pr_normal are rebuilt on every send tap. prlist_object is the group the
     * running BackgroundTask loops over, and it is assigned just before each task starts.
     */
    List<JSONObject> pr_liquidation,prlist_object;
    List<JSONObject> pr_normal;
    /**
     * Holds the non-empty groups to send, normal first and then liquidation, so it has zero, one
     * or two entries. PRitem_position indexes the group in flight. success_message collects one
     * line per group across the whole chain of tasks.
     */
    List<List<JSONObject>> PRItems;
    String success_message = "";
    int PRitem_position = 0;
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Created on the main thread, so the Runnables that the BackgroundTask ticker thread posts to
     * it run on the UI thread.
     */
    Handler _handler=new Handler();
    /**
     * MyTask sets this to a text that names which file-writing step failed.
     */
    String error_msg="";
    List<SalesMan> salesDeatails;
    /**
     * Binds the views, logs a screen event, shows controls according to the approval state and
     * wires each button. When online, it then starts the detail fetch behind a progress dialog
     * that cannot be cancelled. With no connection it shows an alert whose OK leaves the screen,
     * and it returns before the header-height adjustment and the back button are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_request_view);
        // Logs an event named after this class. The event carries the stored NAME and the stored
        // display name as its item parameters.
        FirebaseAnalytics firebaseAnalytics= FirebaseAnalytics.getInstance(this);
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME",""));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("name", ""));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.logEvent(getClass().getSimpleName(),bundle);
        // The application object, cast to MyApp, supplies the price change URL, the company code
        // and name, and the testing and three-digit flags used below.
        globalVariable = (MyApp) getApplicationContext();
        set = PreferenceManager.getDefaultSharedPreferences(this);
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        title = (TextView) findViewById(R.id.title);
        cust_name = (TextView) findViewById(R.id.cust_name);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_delete = (TextView) findViewById(R.id.txt_delete);
        txt_resend = (TextView) findViewById(R.id.txt_resend);

        img_back = (ImageView) findViewById(R.id.backbutton);
        listView1 = (ListView) findViewById(R.id.my_list1);
        listView2 = (ListView) findViewById(R.id.my_list2);
        tablerow_1 = (TableRow) findViewById(R.id.tablerow_1);
        tablerow_2 = (TableRow) findViewById(R.id.tablerow_2);
        txt_article = (TextView) findViewById(R.id.txt_article);
        txt_desc = (TextView) findViewById(R.id.txt_desc);
        txt_aproved = (TextView) findViewById(R.id.txt_aproved);
        mail = (ImageView) findViewById(R.id.mail);

        txt_send.setVisibility(View.INVISIBLE);
        txt_resend.setVisibility(View.INVISIBLE);
        txt_delete.setVisibility(View.INVISIBLE);
        txt_aproved.setVisibility(View.VISIBLE);

        // The SOAP endpoint that BackgroundTask uses for every group.
        URL = globalVariable.getPrice_change_url();
        try {
            // The approved value decides the controls. 0 shows the title and hides the approved
            // label. 1 (changed) and 3 (rejected) show send and resend, and 3 also shows delete.
            // Any other value, including the 2 that the final update posts, shows the approved
            // title with no action buttons. A JSONException anywhere in this block skips the rest
            // of it, which leaves customeridORgroupid and company_id null.
            if (PriceRequestTabsActivity.price_request_object.getInt("approved") == 0) {
                title.setText("Price Request");
                txt_aproved.setVisibility(View.GONE);
            } else if (PriceRequestTabsActivity.price_request_object.getInt("approved") == 1) {
                title.setText("Price Request Changed");
                txt_send.setVisibility(View.VISIBLE);
                txt_resend.setVisibility(View.VISIBLE);

            } else if (PriceRequestTabsActivity.price_request_object.getInt("approved") == 3) {
                title.setText("Price Request Rejected");
                txt_send.setVisibility(View.VISIBLE);
                txt_resend.setVisibility(View.VISIBLE);
                txt_delete.setVisibility(View.VISIBLE);
            } else {
                title.setText("Price Request Approved");
            }
            pr_id = "" + PriceRequestTabsActivity.price_request_object.getInt("id");
            txt_date.setText(PriceRequestTabsActivity.price_request_object.getString("dt"));
            // A cust_name of "0" marks a group request, so the group code and group name are used
            // and the local customer is looked up by group. cust is null when the local database
            // has no match. In that case the export and the email fall back to the request
            // object's own fields.
            if (!PriceRequestTabsActivity.price_request_object.getString("cust_name").equals("0")) {
                customeridORgroupid = PriceRequestTabsActivity.price_request_object.getString("cust_id");
                custORgrp = true;
                cust_name.setText(PriceRequestTabsActivity.price_request_object.getString("cust_name") + "(" + PriceRequestTabsActivity.price_request_object.getString("cust_id") + ")");
                cust = SplashScreenActivity.dbHelper.selectCustomer(customeridORgroupid);
            } else {
                customeridORgroupid = PriceRequestTabsActivity.price_request_object.getString("cust_group");
                custORgrp = false;
                cust_name.setText(PriceRequestTabsActivity.price_request_object.getString("cust_group_name") + "(" + PriceRequestTabsActivity.price_request_object.getString("cust_group") + ")");
                cust = SplashScreenActivity.dbHelper.selectCustomerWithGroup(customeridORgroupid);
            }
            // Company code, sent as VKORG on every SOAP item.
            company_id = "" + globalVariable.getCompany_code();
        } catch (JSONException e) {

        }
        // The export runs on the thread pool, so the workbook is built off the UI thread.
        mail.setOnClickListener(v -> {
            new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        // Tapping a line offers to delete it, but only when the state is neither 0 nor 2. det_id
        // is recorded before the dialog opens so the YES handler can send it.
        listView2.setOnItemClickListener((parent, view, position, id) -> {
            final JSONObject object = (JSONObject) parent.getAdapter().getItem(position);
            try {
                if (PriceRequestTabsActivity.price_request_object.getInt("approved") == 0 || PriceRequestTabsActivity.price_request_object.getInt("approved") == 2) {
                    return;
                }  else {
                    det_id = object.getString("id");
                }
            } catch (JSONException e) {
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Confirm Delete");
            try {
                builder.setMessage("Do you want delete " + object.getString("article"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setPositiveButton("YES", (dialog, which) -> {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Delete rejected price request from the server...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                new Thread(() -> {
                    Map<String, String> params = new HashMap<>();
                    // When the tapped line is the only one left, the whole request is deleted.
                    // With 1 item the params are id and delete=all. With 3 items they are id,
                    // delete=details and det_id.
                    if (requested_details_list.size() == 1) {
                        params.put("id", pr_id);
                        params.put("delete", "all");
                    } else {
                        params.put("id", pr_id);
                        params.put("delete", "details");
                        params.put("det_id",det_id);
                    }
                    // DeletePriceRequest only queues a Volley request, so this worker thread ends
                    // at once. The progress dialog is dismissed later, in the response or error
                    // callback.
                    DeletePriceRequest(params);
                    runOnUiThread(() -> handler.sendEmptyMessage(0));
                }).start();


            });
            builder.setNegativeButton("NO", null);
            builder.show();
        });
        // Resend posts approved=0 with resend=true. Because resend is "true",
        // UpdatePriceRequestApproved skips clearing the local failed-order records.
        txt_resend.setOnClickListener(v -> {
            if (!isConnectingToInternet()) {
                // stop executing code by return
                showAlertDialog(this, "Internet Connection Error", "Please connect to working Internet connection", false);
                return;
            } else {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Resending Price Request");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                new Thread(() -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", pr_id);
                    params.put("approved", "0");
                    params.put("resend", "true");
                    // testing is "1" only when the app's testing flag equals "yes" exactly. Any
                    // other value, including a different letter case, gives "0".
                    if (globalVariable.getTesting().equals("yes")) {
                        params.put("testing", "1");
                    } else {
                        params.put("testing", "0");
                    }
                    UpdatePriceRequestApproved(params);

                    runOnUiThread(() -> handler.sendEmptyMessage(0));
                }).start();
            }
        });
        // Deletes the whole rejected request by always sending delete=all, so a reply with success
        // and delete_all closes the screen.
        txt_delete.setOnClickListener(v -> {
            // Delete rejected price request from a customer.
            if (!isConnectingToInternet()) {
                // stop executing code by return
                showAlertDialog(this, "Internet Connection Error", "Please connect to working Internet connection", false);
                return;
            } else {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Delete rejected price request from the server...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                new Thread(() -> {
                    Map<String, String> params = new HashMap<>();

                    params.put("id", pr_id);
                    params.put("delete", "all");

                    DeletePriceRequest(params);
                    runOnUiThread(() -> handler.sendEmptyMessage(0));
                }).start();
            }
        });
        // Send rebuilds the groups from the current list on every tap, so the result of a partial
        // delete is taken into account.
        txt_send.setOnClickListener(v -> {
            if (!isConnectingToInternet()) {
                // stop executing code by return
                showAlertDialog(this, "Internet Connection Error", "Please connect to working Internet connection", false);
                return;
            }  else {
                StringBuilder buffer = new StringBuilder();
                try {
                    {
                        pr_liquidation = new ArrayList<>();
                        pr_normal = new ArrayList<>();
                        for (JSONObject item : requested_details_list) {
                            // Items with approved 0 are dropped. The rest go to liquidation (ZWL)
                            // when aproved_gp is negative, otherwise to normal (ZWI). The sale
                            // type is written into each item so later steps can read it from a
                            // group's first element. Example: (gp -2, approved 1), (gp 5, approved
                            // 1) and (gp 3, approved 0) give one liquidation item and one normal
                            // item, and the third item is skipped.
                            if (item.getDouble("aproved_gp") < 0) {
                                if (item.getInt("approved") != 0) {
                                    item.put("SalType", "ZWL");
                                    pr_liquidation.add(item);
                                    buffer.append(item.getString("article")).append(",");
                                }
                            } else {
                                if (item.getInt("approved") != 0) {
                                    item.put("SalType", "ZWI");
                                    pr_normal.add(item);
                                }
                            }
                        }
                        // Normal is added first, so whenever normal items exist, PRItems.get(0) is
                        // the normal group and is sent first.
                        PRItems = new ArrayList<>();
                        if (pr_normal.size() > 0) {
                            PRItems.add(pr_normal);
                        }
                        if (pr_liquidation.size() > 0) {
                            PRItems.add(pr_liquidation);
                        }
                        // If every item is rejected, or the list is empty, nothing is sent and
                        // only a toast appears.
                        if (PRItems.size() == 0) {
                            Toast.makeText(this, "Item not found / All article is rejected", Toast.LENGTH_LONG).show();
                        } else {
                            Approvepricerequest();
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        });
        // The initial fetch. progressDialog is dismissed in the Volley callbacks, not on this
        // worker thread.
        if (!isConnectingToInternet()) {
            // stop executing code by return
            showAlertDialog(this, "Internet Connection Error", "Please connect to working Internet connection", false);
            return;
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            new Thread(() -> {
                getPriceRequestDetails();
                runOnUiThread(() -> handler.sendEmptyMessage(0));
            }).start();
        }

        // post runs after layout, when tablerow_2 has a real height. The two header cells are then
        // stretched to that height so both rows line up.
        tablerow_2.post(() -> {
            int row2Height = tablerow_2.getHeight();
            txt_article.setHeight(row2Height);
            txt_desc.setHeight(row2Height);

        });
        img_back.setOnClickListener(v -> finish());


    }

    /**
     * Starts the send chain for PRItems.get(0), but no sooner than one minute after the time
     * stored under LAST_PLACEORDER_DATE_PR. It finds or creates a local failed-order entry for the
     * customer or group and the sale type, which supplies date_ and reference_num, and then
     * launches BackgroundTask. BackgroundTask.onPostExecute starts the later groups.
     */
    private void Approvepricerequest() {
        String getapprovedate = set.getString("LAST_PLACEORDER_DATE_PR", "");
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // An empty stored time means no send is pending, so the current time is stored and the
        // send goes ahead. BackgroundTask clears the value again once any server reply arrives.
        if (getapprovedate.equals("")){
            String date = df.format(new Date());
            pEditor = set.edit();
            pEditor.putString("LAST_PLACEORDER_DATE_PR", date);
            pEditor.apply();
        } else {
                Date d1 = null;
            try {
                d1 = df.parse(getapprovedate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The next send is allowed one minute after the stored time.
            Calendar cal = Calendar.getInstance();
                cal.setTime(d1);
                cal.add(Calendar.MINUTE, 1);
                Date d2 = cal.getTime();

            Calendar now = Calendar.getInstance();

            Date curent = now.getTime();
            if (!curent.after(d2)) {
                long diff = d2.getTime() - curent.getTime();
                // Example: the stored time is 10:00:00 and it is now 10:00:20. Then d2 is 10:01:00
                // and diff is 40000 ms. (40000/60000)%60 gives 0 and (40000/1000)%60 gives 40, so
                // the toast reads "0:40".
                Toast.makeText(this, "Please wait for " + (int) ((diff / (1000 * 60)) % 60) + ":" + (int) (diff / 1000) % 60 + " minutes..Your Previous price request on processing..", Toast.LENGTH_LONG).show();
                return;
            }
            // Once the minute has passed, the timestamp is overwritten with the current time and
            // written synchronously with commit.
            String date = df.format(new Date());
            pEditor = set.edit();
            pEditor.putString("LAST_PLACEORDER_DATE_PR", date);
            pEditor.commit();
        }

        // Reset so that messages from an earlier send chain do not carry into this one.
        success_message = "";

        backgroundTask = new BackgroundTask();


        if (PRItems.size() > 0) {
            try {
                // The sale type of the first group, read from its first item, which the send
                // handler tagged.
                plcaceOrder_identification = PRItems.get(0).get(0).getString("SalType");
            } catch (JSONException ignored) {
            }

            PRitem_position = 0;
            // An existing record for this customer or group and sale type is reused: it is flagged
            // "Y" and keeps its date and reference number. Otherwise a new record is inserted with
            // today's date.
            SaleOrderFaild saleOrder =SplashScreenActivity.dbHelper.selectSaleOrderFaild(customeridORgroupid, plcaceOrder_identification);
            if (saleOrder == null) {
                String name = set.getString("NAME", "");
                SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                date_ = d.format(date);
                // The parts are joined as text, not added, because of the leading "". Date.getDay
                // returns the day of the week, 0 to 6. Example: day 3 at 14:05:09 gives "31459",
                // so reference_num is the stored NAME followed by "31459".
                String dd = "" + date.getDay() + date.getHours() + date.getMinutes() + date.getSeconds();
                reference_num = name + dd;
                SaleOrderFaild faild = new SaleOrderFaild(customeridORgroupid, reference_num, plcaceOrder_identification, date_, "Y");
                SplashScreenActivity.dbHelper.insertSaleorderFaild(faild);
            } else {
                SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(customeridORgroupid, "Y", plcaceOrder_identification);
                date_ = saleOrder.getDate();
                reference_num = saleOrder.getReference_num();
            }
            // The task reads its group from this field, not from execute arguments, so the field
            // must be set before the task starts.
            prlist_object = PRItems.get(0);

            backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, "Item not found", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Posts pr_id to the details endpoint. If the reply's count is above 0, it copies request_data
     * into a fresh list and binds both adapters over that list. If count is 0, the list stays
     * empty and no adapter is set.
     */
    public void getPriceRequestDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_GET_PRICEREQUESTDETAILS, response -> {


            try {
                // The list is replaced before parsing, so a reply that cannot be parsed leaves an
                // empty list behind.
                requested_details_list = new ArrayList<>();
                JSONObject jObj = new JSONObject(response);
                int count = jObj.getInt("count");
                progressDialog.dismiss();
                if (count > 0) {
                    JSONArray data = jObj.getJSONArray("request_data");
                    for (int i = 0; i < data.length(); i++) {
                        requested_details_list.add(data.getJSONObject(i));

                    }
                    price_request_view_adapter1 = new PriceRequestViewAdapter1(this,
                            R.layout.price_request_view_row1, requested_details_list);
                    price_request_view_adapter2 = new PriceRequestViewAdapter2(this,
                            R.layout.price_request_view_row2, requested_details_list);
                    // Binds the Adapter to the ListView
                    listView1.setAdapter(price_request_view_adapter1);
                    listView2.setAdapter(price_request_view_adapter2);
                }
            } catch (JSONException e) {
                // JSON error
                Toast.makeText(this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }, error -> {
            // A network or server error only shows a toast. The screen stays open with no items.
            Toast.makeText(this, "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                return new HashMap<String, String>() {{
                    put("pr_id", pr_id);

                }};
            }
        };
        // Timeout of 30000 ms with zero retries, so a slow server leads to the error callback
        // rather than a second post.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyVolley.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * Posts the given params to the delete endpoint. A reply with success and delete_all both true
     * tells the tabs screen to reload and closes this one. Any other reply must carry
     * request_data, whose rows replace the list and refresh both adapters.
     */
    public void DeletePriceRequest(Map<String, String> params) {
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_GET_PRICEREQUEST_DELETE, response -> {
            try {
                requested_details_list = new ArrayList<>();
                JSONObject jObj = new JSONObject(response);
                progressDialog.dismiss();
                // If success or delete_all is missing, getBoolean throws and the error is reported
                // as a JSON error toast.
                if (jObj.getBoolean("success") && jObj.getBoolean("delete_all")) {
                    PriceRequestTabsActivity.price_request_changed = true;
                    finish();
                } else {
                    JSONArray data = jObj.getJSONArray("request_data");
                    for (int i = 0; i < data.length(); i++) {
                        requested_details_list.add(data.getJSONObject(i));

                    }

                    price_request_view_adapter1.Refresh(requested_details_list);
                    price_request_view_adapter2.Refresh(requested_details_list);
                }
            } catch (JSONException e) {
                // JSON error
                Toast.makeText(this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }, error -> {
            Toast.makeText(this, "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyVolley.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * Shows a new progress dialog and queues the approval update from a worker thread, then posts
     * PriceRequestViewActivityNotifyHandler to the main thread. Only the final approved=2 update,
     * after every group has succeeded, comes through here.
     */
    private void UpdatePriceRequestApprovedBackground(Map<String, String> params) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending to server...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(() -> {
            UpdatePriceRequestApproved(params);
            runOnUiThread(new PriceRequestViewActivityNotifyHandler(this));
        }).start();
    }

    /**
     * Posts params to the approval endpoint. On success it tells the tabs screen to reload and
     * closes this one. For a non-resend update it first deletes the local failed-order record for
     * the sale type of each sent group, so the records created in Approvepricerequest do not
     * outlive the final update.
     */
    public void UpdatePriceRequestApproved(Map<String, String> params) {
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_GET_PRICEREQUEST_APPROVED_UPDATE, response -> {
            try {
                JSONObject jObj = new JSONObject(response);
                if (jObj.getBoolean("success")) {
                    PriceRequestTabsActivity.price_request_changed = true;
                    progressDialog.dismiss();
                    // params must contain "resend", because this line dereferences it. Both
                    // callers in this class set it.
                    if (!params.get("resend").equals("true")) {
                        for (int i=0;i<PRItems.size() ;i++){
                            try {
                                SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(customeridORgroupid,PRItems.get(i).get(0).getString("SalType"));
                            } catch (JSONException e) {

                            }
                        }
                    }


                    // The screen closes only when the server reports success. A false success
                    // keeps it open with a retry toast.
                    finish();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Error,Please try again", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // JSON error
                Toast.makeText(this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }, error -> {
            Toast.makeText(this, "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyVolley.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * Checks Wi-Fi first, then mobile, then the active network, and returns true on the first one
     * that is connected. It reports link state only, not whether the server can be reached.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The icon depends on status: true shows the success drawable, false the fail drawable, and
     * null no icon. OK dismisses the dialog and calls onBackPressed, so the no-connection alerts
     * in this class also leave the screen.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // onBackPressed runs on every OK, whatever title or message the dialog carries.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
            alertDialog.dismiss();
            onBackPressed();
        });

        alertDialog.show();
    }
    /**
     * Set in onCreate from the application's price change URL and read by BackgroundTask.
     */
    private String URL;
    /**
     * Builds an .xls file of every line item on a background thread, then, on the main thread,
     * opens an email chooser with the file attached. It shares the dialog field and the error
     * field with BackgroundTask.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... arg0) {
            // Reset so that a failure from an earlier export does not block this one's email.
            error = "no";
            HSSFWorkbook wb = new HSSFWorkbook();

            HSSFSheet sheet1 = wb.createSheet("Price Request");
            // Marks sheet row 9 to repeat at the top of each printed page. Column 1 is widened to
            // 8500 units of 1/256 character.
            sheet1.setRepeatingRows(CellRangeAddress.valueOf("9:9"));
            sheet1.setColumnWidth((short) 1, (short) 8500);
            // Loads the local salesman records into the activity field.
            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();
            // One bold font is shared by several styles. Alignment, fill, border and vertical
            // alignment are set with raw short codes, not named constants.
            HSSFFont my_new_ft = wb.createFont();
            my_new_ft.setBoldweight((short) 700);


            HSSFCellStyle headrow1 = wb.createCellStyle();
            headrow1.setFont(my_new_ft);
            headrow1.setAlignment((short) 2);
            headrow1.setFillForegroundColor((short) 50);
            headrow1.setFillPattern((short) 1);

            HSSFCellStyle style = wb.createCellStyle();
            style.setAlignment((short) 2);
            style.setFillForegroundColor((short) 48);
            style.setFillPattern((short) 1);
            style.setFont(my_new_ft);
            style.setBorderBottom((short) 1);
            style.setBorderTop((short) 1);
            style.setBorderRight((short) 1);
            style.setBorderLeft((short) 1);
            style.setVerticalAlignment((short) 4);


            HSSFCellStyle orderstyle = wb.createCellStyle();
            orderstyle.setVerticalAlignment((short) 4);
            orderstyle.setBorderBottom((short) 1);
            orderstyle.setBorderTop((short) 1);
            orderstyle.setBorderRight((short) 1);
            orderstyle.setBorderLeft((short) 1);


            HSSFCellStyle orderstyle2 = wb.createCellStyle();
            orderstyle2.setVerticalAlignment((short) 4);
            orderstyle2.setBorderBottom((short) 1);
            orderstyle2.setBorderTop((short) 1);
            orderstyle2.setBorderRight((short) 1);
            orderstyle2.setBorderLeft((short) 1);
            orderstyle2.setFont(my_new_ft);

            HSSFCellStyle totalstyle = wb.createCellStyle();
            totalstyle.setFont(my_new_ft);

            HSSFCellStyle totalstyle2 = wb.createCellStyle();
            totalstyle2.setVerticalAlignment((short) 4);

            HSSFCellStyle catstyle = wb.createCellStyle();
            catstyle.setAlignment((short) 2);
            catstyle.setFont(my_new_ft);

            // index is the next free sheet row. Row 0 holds the 16 headers, in columns 0 to 15,
            // and each line item then takes one row.
            int index = 0;
            HSSFRow rowA = sheet1.createRow(index);
            index++;
            HSSFCell celltoA = rowA.createCell((short) 0);
            rowA.setHeight((short) 800);
            // The first column is headed "Customer" or "Group", depending on what the request
            // targets.
            if (custORgrp) {
                celltoA.setCellValue("Customer");
            } else {
                celltoA.setCellValue("Group");
            }
            celltoA.setCellStyle(style);
            HSSFCell celltoB = rowA.createCell((short) 1);
            celltoB.setCellValue("Name");
            celltoB.setCellStyle(style);
            HSSFCell celltoc = rowA.createCell((short) 2);
            celltoc.setCellValue("Area");
            celltoc.setCellStyle(style);

            HSSFCell celltoc4 = rowA.createCell((short) 3);
            celltoc4.setCellValue("Item");
            celltoc4.setCellStyle(style);
            HSSFCell celltoc5 = rowA.createCell((short) 4);
            celltoc5.setCellValue("Description");
            celltoc5.setCellStyle(style);
            HSSFCell celltoc6 = rowA.createCell((short) 5);
            celltoc6.setCellValue("Current Price");
            celltoc6.setCellStyle(style);
            HSSFCell celltoc7 = rowA.createCell((short) 6);
            celltoc7.setCellValue("Offer");
            celltoc7.setCellStyle(style);
            HSSFCell celltoc8 = rowA.createCell((short) 7);
            celltoc8.setCellValue("Offer Price(NET)");
            celltoc8.setCellStyle(style);
            HSSFCell celltoc9 = rowA.createCell((short) 8);
            celltoc9.setCellValue("Proposed Price");
            celltoc9.setCellStyle(style);
            HSSFCell celltoc10 = rowA.createCell((short) 9);
            celltoc10.setCellValue("Offer Price Proposed(NET)");
            celltoc10.setCellStyle(style);
            HSSFCell celltoc11 = rowA.createCell((short) 10);
            celltoc11.setCellValue("Approved Price");
            celltoc11.setCellStyle(style);
            HSSFCell celltoc12 = rowA.createCell((short) 11);
            celltoc12.setCellValue("Qty");
            celltoc12.setCellStyle(style);
            HSSFCell celltoc13 = rowA.createCell((short) 12);
            celltoc13.setCellValue("RSP");
            celltoc13.setCellStyle(style);
            HSSFCell celltoc14 = rowA.createCell((short) 13);
            celltoc14.setCellValue("Remarks");
            celltoc14.setCellStyle(style);
            HSSFCell celltoc15 = rowA.createCell((short) 14);
            celltoc15.setCellValue("Validity Start");
            celltoc15.setCellStyle(style);
            HSSFCell celltoc16= rowA.createCell((short) 15);
            celltoc16.setCellValue("Validity End");
            celltoc16.setCellStyle(style);

            for (int p = 0; p < requested_details_list.size(); p++) {
                HSSFRow row = sheet1.createRow(index);
                row.setHeight((short) 500);
                index++;
                JSONObject jsonObject = requested_details_list.get(p);
                try {
                    // Columns 0 to 2 come from the local customer record when one was found,
                    // otherwise from the request object. For group requests the area column is
                    // always blank.
                    if (custORgrp) {
                        if (cust != null) {
                            HSSFCell customerid = row.createCell((short) 0);
                            customerid.setCellValue(cust.getId());
                            customerid.setCellStyle(orderstyle);
                            HSSFCell customername = row.createCell((short) 1);
                            customername.setCellValue(cust.getName());
                            customername.setCellStyle(orderstyle);
                            HSSFCell customerarea = row.createCell((short) 2);
                            customerarea.setCellValue(cust.getArea());
                            customerarea.setCellStyle(orderstyle);
                        } else {
                            HSSFCell customerid = row.createCell((short) 0);
                            customerid.setCellValue(PriceRequestTabsActivity.price_request_object.getString("cust_id"));
                            customerid.setCellStyle(orderstyle);
                            HSSFCell customername = row.createCell((short) 1);
                            customername.setCellValue(PriceRequestTabsActivity.price_request_object.getString("cust_name"));
                            customername.setCellStyle(orderstyle);
                            HSSFCell customerarea = row.createCell((short) 2);
                            customerarea.setCellValue("");
                            customerarea.setCellStyle(orderstyle);
                        }
                    } else {
                        if (cust != null) {
                            HSSFCell customerid = row.createCell((short) 0);
                            customerid.setCellValue(cust.getGroup());

                            customerid.setCellStyle(orderstyle);
                            HSSFCell customername = row.createCell((short) 1);
                            customername.setCellValue(cust.getGroup_name());
                            customername.setCellStyle(orderstyle);
                            HSSFCell customerarea = row.createCell((short) 2);
                            customerarea.setCellValue("");
                            customerarea.setCellStyle(orderstyle);
                        } else {
                            HSSFCell customerid = row.createCell((short) 0);
                            customerid.setCellValue(PriceRequestTabsActivity.price_request_object.getString("cust_group"));
                            customerid.setCellStyle(orderstyle);
                            HSSFCell customername = row.createCell((short) 1);
                            customername.setCellValue(PriceRequestTabsActivity.price_request_object.getString("cust_group_name"));
                            customername.setCellStyle(orderstyle);
                            HSSFCell customerarea = row.createCell((short) 2);
                            customerarea.setCellValue("");
                            customerarea.setCellStyle(orderstyle);
                        }
                    }
                    // Each value is written as text. A missing key throws, and the catch below
                    // stops filling that row, so its later cells stay empty.
                    HSSFCell item_cod = row.createCell((short) 3);
                    item_cod.setCellValue(jsonObject.getString("article"));
                    item_cod.setCellStyle(orderstyle);
                    HSSFCell item_desc = row.createCell((short) 4);
                    item_desc.setCellValue(jsonObject.getString("art_desc"));
                    item_desc.setCellStyle(orderstyle);
                    HSSFCell price = row.createCell((short) 5);
                    price.setCellValue(jsonObject.getString("cur_price"));
                    price.setCellStyle(orderstyle);
                    HSSFCell qty = row.createCell((short) 6);
                    qty.setCellValue(jsonObject.getString("offer"));
                    qty.setCellStyle(orderstyle);
                    HSSFCell FOC = row.createCell((short) 7);
                    FOC.setCellValue(jsonObject.getString("offer_price"));
                    FOC.setCellStyle(orderstyle);
                    HSSFCell uomm = row.createCell((short) 8);
                    uomm.setCellValue(jsonObject.getString("proposed_price"));
                    uomm.setCellStyle(orderstyle);
                    HSSFCell unitprice = row.createCell((short) 9);
                    unitprice.setCellValue(jsonObject.getString("prop_offer_price"));
                    unitprice.setCellStyle(orderstyle);
                    // approved_price alone has its own catch, so a line without an approved price
                    // gets an empty cell and the remaining columns are still filled.
                    try{
                        HSSFCell total = row.createCell((short) 10);
                        total.setCellValue(jsonObject.getString("approved_price"));
                        total.setCellStyle(orderstyle);
                    }catch (Exception e){
                        HSSFCell total = row.createCell((short) 10);
                        total.setCellValue("");
                        total.setCellStyle(orderstyle);
                    }

                    HSSFCell qty2 = row.createCell((short) 11);
                    qty2.setCellValue(jsonObject.getString("qty"));
                    qty2.setCellStyle(orderstyle);
                    HSSFCell FOC2 = row.createCell((short) 12);
                    FOC2.setCellValue(jsonObject.getString("rsp"));
                    FOC2.setCellStyle(orderstyle);
                    HSSFCell uomm2 = row.createCell((short) 13);
                    uomm2.setCellValue(jsonObject.getString("remarks"));
                    uomm2.setCellStyle(orderstyle);
                    HSSFCell unitprice2 = row.createCell((short) 14);
                    unitprice2.setCellValue(jsonObject.getString("validity_start"));
                    unitprice2.setCellStyle(orderstyle);
                    HSSFCell total2 = row.createCell((short) 15);
                    total2.setCellValue(jsonObject.getString("validity_end"));
                    total2.setCellStyle(orderstyle);
                } catch (JSONException ignored) {
                }


            }

            // The file goes to the app-specific external files directory under a fixed name, so
            // each export overwrites the previous file.
            FileOutputStream fos = null;

            File file = new File(getExternalFilesDir(null), "pricerequest.xls");

            try {
                fos = new FileOutputStream(file);
                wb.write(fos);
            } catch (IOException ex) {
                // Any write failure, including a failed close below, sets error to "yes".
                // onPostExecute then offers a retry instead of the email.
                error = "yes";
                error_msg = "Error writing postatus";
            } catch (Exception e) {
                error = "yes";
                error_msg = "Failed to save  postatus file";
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ex) {
                    error = "yes";
                }
            }


            return "Task Completed.";
        }

        /**
         * On success it builds a content Uri for the file through Utils.getUri and starts a
         * multi-attachment email chooser with request code 3. On failure it shows a dialog whose
         * TRY AGAIN button starts a fresh MyTask.
         */
        @Override
        protected void onPostExecute(String result) {
            // Dismisses the progress dialog that onPreExecute put into the shared field.
            dialog.dismiss();
            if (error.equals("no")) {
                File fileLocation = new File(getExternalFilesDir(null), "pricerequest.xls");
                final Uri path = Utils.getUri(PriceRequestViewActivity.this, fileLocation);

                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("vnd.android.cursor.dir/email");
                String to[] = {};
                String cc[] = {};
                // The stored send-mail string is split on ";" into a "to" part and a "cc" part,
                // each separated by commas. Example: "X,Y;Z" gives to [X, Y] and cc [Z]. An empty
                // string leaves both lists empty.
                String sendMail = SplashScreenActivity.dbHelper.getSendMail("1");
                if (!sendMail.equals("")) {
                    to = sendMail.split(";")[0].split(",");
                    cc = sendMail.split(";")[1].split(",");
                }
                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_CC, cc);
                ArrayList<Uri> files = new ArrayList<>();
                files.add(path);
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                // Label for the customer, used in the body and the subject. Groups get the group
                // name. Customers get "name(id)", taken from the local record when present and
                // otherwise from the request object.
                String customerName="";
                if (!custORgrp) {
                    if (cust != null) {
                        customerName = cust.getGroup_name();
                    } else {
                        try {
                            customerName = PriceRequestTabsActivity.price_request_object.getString("cust_group_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    if (cust != null) {
                        customerName = cust.getName()+"("+cust.getId()+")";
                    } else {
                        try {
                            customerName = PriceRequestTabsActivity.price_request_object.getString("cust_name")+"("+PriceRequestTabsActivity.price_request_object.getString("cust_id")+")";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The body lists the stored employee name and USERNAME, the customer label and the
                // company code and name from the application object.
                String text = "Hi," + System.getProperty("line.separator") +
                        "\nPlease find the attached price request details," + System.getProperty("line.separator") +
                        "\nEmployee Name: " + prefs.getString("name", "") + System.getProperty("line.separator")
                        + "\nEmployee ID: " + prefs.getString("USERNAME", "") + System.getProperty("line.separator")
                        + "\nCustomer Name: " + customerName + System.getProperty("line.separator")
                        + "\nCompany Code: " + globalVariable.getCompany_code() + System.getProperty("line.separator")
                        + "\nCompany Name: " + globalVariable.getCompany_name() + System.getProperty("line.separator") + "\n";

                // The subject joins the customer label with the employee name and USERNAME.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PriceRequest  " + customerName + " " + prefs.getString("name", "") + "( " + prefs.getString("USERNAME", "") + " )");
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), 3);
            } else {
                AlertDialog.Builder builder =new AlertDialog.Builder(PriceRequestViewActivity.this, R.style.myDialog);
                builder.setMessage("Faile to send mail.")
                        .setTitle("PriceRequest")
                        .setNegativeButton("TRY AGAIN", (dialog, id) -> {
                            new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        });
                //Creating dialog box
                AlertDialog dialog  = builder.create();
                dialog.show();

            }
        }

        /**
         * Creates a fresh progress dialog, which replaces whatever the shared dialog field held.
         * Back can cancel it, but a touch outside cannot.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(PriceRequestViewActivity.this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle("Please wait ...");
            dialog.setMessage("price request processing...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);


            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            dialog.incrementProgressBy(1);
        }
    }

    /**
     * Sends one group, prlist_object, to the SOAP service. On success it starts the next group's
     * task itself, so the groups run one at a time in PRItems order. The state it needs
     * (plcaceOrder_identification, prlist_object, PRitem_position, success_message) lives in the
     * activity's fields, not in the task.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            // setup the progress bar


            dialog = new ProgressDialog(PriceRequestViewActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Price Request is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            // Max 90, with one step per second from the ticker thread, so the bar fills in about
            // 90 seconds.
            dialog.setMax(90);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }



        @Override
        protected Void doInBackground(Void... params) {

            // A separate ticker thread sleeps a second and posts an increment to the main thread,
            // repeating until progress reaches max, then dismisses the dialog. It runs alongside
            // the SOAP call and does not track it.
            new Thread(() -> {

                try {
                    while (dialog.getProgress() <= dialog.getMax()) {
                        Thread.sleep(1000);

                        _handler.post(() -> {
                            dialog.incrementProgressBy(1);
                        });

                        if (dialog.getProgress() == dialog.getMax()) {
                            dialog.dismiss();
                            break;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            // The request names the remote function and carries a T_ITEM table with one item
            // element per line in the current group.
            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_PRICE_WB");
            try {
                SoapObject T_Category = new SoapObject("", "T_ITEM");
                for (JSONObject product : prlist_object) {
                    SoapObject General_tab = new SoapObject("", "item");
                    General_tab.addProperty("VKORG", company_id);
                    General_tab.addProperty("MATNR", product.getString("article"));
                    // Customer requests fill KUNNR and leave KDGRP blank. Group requests do the
                    // reverse.
                    if (custORgrp) {
                        General_tab.addProperty("KDGRP", "");
                    } else {
                        General_tab.addProperty("KDGRP", customeridORgroupid);
                    }
                    // Liquidation groups send AUART as "ZWLS". Normal groups send it blank.
                    if(plcaceOrder_identification.equals("ZWL")){
                        General_tab.addProperty("AUART", "ZWLS");
                    }else {
                        General_tab.addProperty("AUART", "");
                    }

                    if (custORgrp) {
                        General_tab.addProperty("KUNNR", customeridORgroupid);
                    } else {
                        General_tab.addProperty("KUNNR", "");
                    }
                    General_tab.addProperty("VRKME", product.getString("uom"));
                    // When the three-digit flag is "YES", the price is multiplied by 10 and
                    // formatted with two decimals in the US locale, so "12.345" becomes "123.45".
                    // Otherwise the server's string is passed unchanged.
                    if (globalVariable.getThree_digit().equals("YES")) {
                        double value = Double.valueOf(product.getString("approved_price")) * 10;
                        String valuef = String.format(Locale.US, "%.2f", value);
                        General_tab.addProperty("KBETR", valuef);
                    } else {
                        General_tab.addProperty("KBETR", product.getString("approved_price"));
                    }
                    General_tab.addProperty("DATAB", product.getString("validity_start"));
                    General_tab.addProperty("DATBI", product.getString("validity_end"));
                   // TABLE depends on the target and the sale type. Any group request uses "A953".
                   // A customer request uses "A950" for liquidation and "A952" for normal.
                   if (!custORgrp) {
                        General_tab.addProperty("TABLE", "A953");
                    } else {
                       if(plcaceOrder_identification.equals("ZWL")){
                           General_tab.addProperty("TABLE", "A950");
                       }else{
                           General_tab.addProperty("TABLE", "A952");
                       }

                    }
                    // INDICATOR, KNUMH and STATUS are always sent empty.
                    General_tab.addProperty("INDICATOR", "");
                    General_tab.addProperty("KNUMH", "");
                    General_tab.addProperty("STATUS", "");


                    T_Category.addSoapObject(General_tab);

                }
                // On a JSONException the table is never attached, and the call is still made with
                // no T_ITEM property.
                request.addProperty("T_ITEM", T_Category);
            } catch (JSONException ignored) {
            }
            // Cleared before the call, so afterwards error is "success" for a Success reply,
            // "error" when no result comes back, and "no" for a reply with any other message.
            error = "no";

            // A blocking call on the task's worker thread. A null result is treated as a network
            // failure.
            SoapObject result = SAPServiceCaller.webServiceCall(request, URL, false, 900000, globalVariable.getProdutionOrQuality());
            if (result != null) {
                EX_MSG = result.getProperty("EX_MSG").toString();
                if (EX_MSG.equals("Success")) {
                    error = "success";
                }
            } else {

                error = "error";
            }
            return null;
        }

        /**
         * Handles three outcomes: a reply with Success, a reply with some other message, and no
         * reply at all.
         */
        @Override
        protected void onPostExecute(Void unused) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Any reply, successful or not, adds a group label and then clears the throttle time
            // below.
            if (!error.equals("error")) {

                if (plcaceOrder_identification.equals("ZWL")) {
                    if (success_message.equals("")){
                        success_message = "Liquidation ";
                    }else {
                        success_message = success_message + "\n Liquidation ";
                    }
                } else {
                    if (success_message.equals("")){
                        success_message = "Normal ";
                    }else {
                        success_message = success_message + "\n Normal ";
                    }
                }
                // On success with groups left, the position moves forward, a failed-order record
                // is found or created for the next sale type, and a new task object is started.
                // This must be a new object because an AsyncTask instance can only be executed
                // once.
                if (EX_MSG.equals("Success")) {
                  success_message = success_message + " price Created  : Price updated successfully for all line item";




                    if (PRItems.size() > PRitem_position + 1) {

                        PRitem_position++;
                        try {
                            plcaceOrder_identification = PRItems.get(PRitem_position).get(0).getString("SalType");
                        } catch (JSONException ignored) {
                        }
                        SaleOrderFaild saleOrder =SplashScreenActivity.dbHelper.selectSaleOrderFaild(customeridORgroupid, plcaceOrder_identification);
                        if (saleOrder == null) {
                            String name = set.getString("NAME","");
                            SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            date_ = d.format(date);
                            // Same reference scheme as in Approvepricerequest, with "1" appended.
                            // Example: day 3 at 14:05:09 gives NAME followed by "314591".
                            String dd = "" + date.getDay() + date.getHours() + date.getMinutes() + date.getSeconds() + "1";
                            reference_num = name + dd;
                            SaleOrderFaild faild = new SaleOrderFaild(customeridORgroupid, reference_num, plcaceOrder_identification, date_, "Y");
                            SplashScreenActivity.dbHelper.insertSaleorderFaild(faild);
                        } else {
                            SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(customeridORgroupid, "Y", plcaceOrder_identification);
                            date_ = saleOrder.getDate();
                            reference_num = saleOrder.getReference_num();
                        }

                        backgroundTask = new BackgroundTask();
                        prlist_object = PRItems.get(PRitem_position);

                        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        // After the last group succeeds, the user must press OK. OK posts
                        // approved=2 with notification=1, which closes the screen when the server
                        // reports success.
                        AlertDialog.Builder builder =new AlertDialog.Builder(PriceRequestViewActivity.this, R.style.myDialog);
                        builder.setMessage(success_message)
                                .setTitle("Price Request")
                                .setCancelable( false )
                                .setPositiveButton("OK", (dialog, which) -> {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("id", pr_id);
                                    // resend is "false" here, so UpdatePriceRequestApproved
                                    // deletes the failed-order records of every group.
                                    params.put("approved", "2");
                                    params.put("resend", "false");
                                    if (globalVariable.getTesting().equals("yes")) {
                                        params.put("testing", "1");
                                    } else {
                                        params.put("testing", "0");
                                    }
                                    params.put("notification", "1");
                                    UpdatePriceRequestApprovedBackground(params);

                                });
                        //Creating dialog box
                        AlertDialog dialog  = builder.create();
                        dialog.show();
                    }
                }else{
                    // A reply other than Success ends the chain at this group. Lines for groups
                    // that already succeeded stay in success_message, and the server's message is
                    // appended.
                    success_message = success_message + " Price creation Failed ("+plcaceOrder_identification +") : Some errors found, Please fix it and try again!  \n"+EX_MSG;
                    AlertDialog.Builder builder =new AlertDialog.Builder(PriceRequestViewActivity.this, R.style.myDialog);
                    builder.setMessage(success_message)
                            .setTitle("Price Request Failed")
                            .setCancelable( false )
                            .setPositiveButton("OK", null);
                    //Creating dialog box
                    AlertDialog dialog  = builder.create();
                    dialog.show();
                }

                // Clearing the stored time lets the user send again at once, without the
                // one-minute wait.
                pEditor = set.edit();
                pEditor.putString("LAST_PLACEORDER_DATE_PR", "");
                pEditor.apply();
            } else {

                // No reply was received. Position 0 means the first group failed; a higher
                // position means at least one group was already sent. The stored time is kept, so
                // a new send is refused until a minute after it was set.
                if (PRitem_position == 0) {
                    success_message = success_message + "Price request failed due to some network issue.. please check the status later";
                }else{
                    success_message = success_message + "Price request processing failed temporarily.. please try after 5 min";
                }
                AlertDialog.Builder builder =new AlertDialog.Builder(PriceRequestViewActivity.this, R.style.myDialog);
                builder.setMessage(success_message)
                        .setTitle("Price Request Failed")
                        .setCancelable( false )
                        .setPositiveButton("OK", null);
                //Creating dialog box
                AlertDialog dialog  = builder.create();
                dialog.show();
            }

        }
    }
}
