/*
 * Shows one credit note request's line items fetched from the server, lets the user submit them
 * through a SOAP call via SAPServiceCaller, and exports them as a spreadsheet attached to an
 * email. onCreate reads the note id, approval flag and remarks from
 * DashboardActivity.selected_object, then getCreditNoteDetails fills creditnote_details_list,
 * whose last entry is a synthetic totals row that both tasks depend on. Submitting runs
 * Approvecreditnote (a one-minute throttle and a local failed-order record) and then
 * BackgroundTask, whose results land in credit_map and count1/count2. On full success the user's
 * OK posts the approval back through UpdateCreditNoteApproved, which on success runs MyTask to
 * build and email the workbook. The shared error string, the dialog field and the static customer
 * and date values are written and read across these steps, and the image attachment methods keep
 * files numbered in step with totalImage.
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
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.SaleOrderFaild;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.DateSummeryActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.adapter.CrediNoteViewJSOnAdapter;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class CreditNoteViewActivity extends Activity {
   /**
    * Progress dialog shared by MyTask and BackgroundTask; each task's onPreExecute replaces it
    * with a new instance, and onPostExecute dismisses whichever instance is current.
    */
   private ProgressDialog dialog;
    /**
     * Line items of the note in server order, followed by one extra totals entry appended in
     * getCreditNoteDetails; MyTask stops one short of the end to skip it and reads its "total" for
     * the sheet's Total row.
     */
    List<JSONObject> creditnote_details_list;
    private CrediNoteViewJSOnAdapter itemArrayAdapter;
    private ListView listView;
    Customer cust;
    Bundle extras;
    ImageView img_back,mail;
    String imageFileName;
    TextView title,txt_send;
    public final static int MSG_DOWNLOADED = 0;
    private String URL;
    private MyApp globalVariable;
    ProgressDialog progressDialog;
    File photoFile = null;
    FloatingActionButton fa_attachment;
    SharedPreferences prefs,set;
    SharedPreferences.Editor pEditor;
    String cn_id;
    /**
     * These defaults stay when selected_object lacks a key; approved then remains "1", which hides
     * the send view in onCreate.
     */
    String approved="1",remarks="",channel;
    /**
     * Maps a trimmed reason code to the document number returned for it by BackgroundTask; MyTask
     * uses it for the CN Number column once it is non-empty, and the approval update sends its
     * entries as the params JSON.
     */
    HashMap<String,String> credit_map = new HashMap<>();
    String cust_id,reference_num,date_;
    BackgroundTask backgroundTask;
    List<SalesMan> salesDeatails;
    /**
     * Count of attachment images; file numbers run from 1 to this value, and UpdateAdapter stores
     * it in the local database.
     */
    int totalImage = 0;
    /**
     * Status string shared by both tasks: MyTask uses "no" and "yes", BackgroundTask uses "no",
     * "success" and "error", and each onPostExecute compares it only against its own values.
     */
    String error = "no";
    String error_msg = "";
    /**
     * Number of message rows in the SOAP response's T_MESSAGE table; any value above zero sends
     * BackgroundTask's result to the partial-failure dialog.
     */
    int count1 = 0;
    /**
     * Number of rows in the response's T_RETURN table, each carrying a reason and a document
     * number; zero is treated as a failed submission.
     */
    int count2 = 0;
    /**
     * Set to "Y" when the SOAP call returns nothing and back to "N" when it returns a result.
     */
    String bloacked = "N";
    /**
     * Newline-joined MSG values from T_MESSAGE, shown in the failure and partial-success dialogs.
     */
    String creditnote_error_msg = "";
    /**
     * Receives MSG_DOWNLOADED after the worker threads started in onCreate and
     * UpdateCreditNoteApprovedBackground have queued their requests; the case takes no action.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOADED:

                    break;
            }
        }
    };
    /**
     * Created with the activity on the main thread, so runnables posted from BackgroundTask's
     * progress thread run on the UI thread, where the dialog may be changed.
     */
    Handler _handler = new Handler();

    /**
     * Logs an analytics event with the user's stored names, reads the selected credit note and
     * starts loading its lines. Without a network connection it shows an alert and returns before
     * any click listener is attached, so the mail, send and back views stay inert; the alert's OK
     * button leaves through onBackPressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditnote_view);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(CreditNoteViewActivity.this);
        SharedPreferences priv = getSharedPreferences("com.westernsale",Context.MODE_PRIVATE);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, defaultPrefs.getString("NAME", ""));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, priv.getString("name",""));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(CreditNoteViewActivity.class.getSimpleName(), bundle);
        DashboardActivity.cust_selected = false;
        extras = getIntent().getExtras();
        globalVariable = (MyApp) getApplicationContext();
        set = PreferenceManager.getDefaultSharedPreferences(this);
        URL = globalVariable.getCredit_note_url();
        title = (TextView)findViewById(R.id.title);
        // The customer comes from CustomerActivity's static selection and must be set before this
        // screen opens, since its name is shown at once and its id keys the local records and file
        // names.
        cust = CustomerActivity.cust_selected;
        prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE);
        // Channel defaults to "02" and is replaced by a non-empty stored "channel" preference;
        // BackgroundTask sends it as IM_VTWEG.
        channel = "02";
        if(!prefs.getString("channel","").equals("")){
            channel = prefs.getString("channel","");
        }
        title.setText(cust.getName());
        mail = (ImageView)findViewById(R.id.mail);
        img_back = (ImageView)findViewById(R.id.backbutton);
        listView = (ListView)findViewById(R.id.my_list);
        fa_attachment = (FloatingActionButton)findViewById(R.id.fa_attachment);
        fa_attachment.setVisibility(View.GONE);
        txt_send = (TextView)findViewById(R.id.txt_send);

        // If a key is missing, the JSONException is dropped and the later keys are not read, so
        // cn_id can stay null and approved and remarks keep their defaults.
        try {
            cn_id = DashboardActivity.selected_object.getInt("id")+"";
            approved = DashboardActivity.selected_object.getInt("approved")+"";
            remarks = DashboardActivity.selected_object.getString("remarks");
        } catch (JSONException e) {

        }

        // An approved note cannot be submitted again, so the send view is hidden while still
        // taking its layout space.
        if(approved.equals("1")){
            txt_send.setVisibility(View.INVISIBLE);
        }


        totalImage = 0;

        if (!isConnectingToInternet()) {
            showAlertDialog(CreditNoteViewActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
            return;
        } else {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting data from the server...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The thread only enqueues the Volley request; Volley delivers the response and error
            // callbacks on the main thread, which is where they dismiss the dialog and set the
            // adapter.
            Thread thread = new Thread(() -> {
                getCreditNoteDetails();
                runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
            });
            thread.start();
        }

        // Builds and emails the spreadsheet from creditnote_details_list, so it depends on the
        // detail request having succeeded.
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTask mTask = new MyTask();
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for confirmation first; only OK continues into Approvecreditnote, which may
                // still refuse within the one-minute window.
                new MaterialDialog.Builder(CreditNoteViewActivity.this)
                        .backgroundColor(Color.parseColor("#ffffff"))
                        .titleColor(Color.parseColor("#900C3F"))
                        .contentColor(Color.parseColor("#000000"))
                        .title("Confirm!")
                        .content("Click OK to send this credit note for approval")
                        .positiveText("OK")
                        .negativeText("CANCEL")
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                        })
                        .onPositive((dialog, which) -> {
                            Approvecreditnote();
                        })
                        .show();

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Gatekeeper for a submission. It allows at most one attempt per minute using the time stored
     * under LAST_PLACEORDER_DATE_CN, then makes sure a local failed-order row exists for this
     * customer and type "ZWCN" so that a retry reuses the same reference number and date, and
     * finally starts BackgroundTask. BackgroundTask clears the stored time only after a result
     * that returns at least one document.
     */
    private void Approvecreditnote() {
        String date = set.getString("LAST_PLACEORDER_DATE_CN","");
        Date d1 = null;
        Date d2;

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        // No stored time means no recent attempt: record the present time and go ahead.
        if(date.equals("")){
            d2 = new Date();
            String strDate = format.format(d2);
            pEditor = set.edit();
            pEditor.putString("LAST_PLACEORDER_DATE_CN",strDate);
            pEditor.commit();
        }else{
            try {
                d1 = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the stored string cannot be parsed, d1 stays null and the window is measured from
            // the present, so the attempt is refused with close to a minute left to wait.
            Calendar now = Calendar.getInstance();
            if(d1!=null)
                now.setTime(d1);

            // only one submission per minute
            now.add(Calendar.MINUTE, 1);
            Date currentLastTime = now.getTime();



            Date currentTime = Calendar.getInstance().getTime();


            // Example: stored 10:00:20 gives a window ending 10:01:20; at 10:01:30 the attempt
            // proceeds and 10:01:30 is stored, while at 10:00:50 it is refused.
            if(currentTime.after(currentLastTime)){
                d2 = new Date();
                String strDate = format.format(d2);
                pEditor = set.edit();
                pEditor.putString("LAST_PLACEORDER_DATE_CN",strDate);
                pEditor.commit();
            }else{
                // The remaining wait is split into minutes and seconds: a gap of 40,000 ms gives
                // min 0 and sec 40, shown as "0:40"; seconds are not zero-padded, so 5 seconds
                // show as "0:5".
                long diff = currentLastTime.getTime() - currentTime.getTime();
                long min = ( diff / 60000 ) % 60;
                long sec = ( diff / 1000 ) % 60;

                Toast.makeText(CreditNoteViewActivity.this, "Please wait for "+(int)min+":"+(int)sec +" minutes..Your Previous credit note on processing..",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Looks up the saved record for this customer and type "ZWCN"; a missing row means a fresh
        // submission.
        SaleOrderFaild row3 = SplashScreenActivity.dbHelper.selectSaleOrderFaild(CustomerActivity.cust_selected.getId(), "ZWCN");
        if (row3 == null) {
            String name = set.getString("NAME", "");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date_object = new Date();
            date_ = sdf.format(date_object);
            // getDay returns the day of the week (0 to 6), and the parts are joined without
            // padding or separators; for user name "S1", a Tuesday at 9:05:07 gives "2957" and the
            // reference "S12957".
            String now = "" + date_object.getDay() + date_object.getHours() + date_object.getMinutes() + date_object.getSeconds();
            reference_num = name + now;
            SaleOrderFaild row = new SaleOrderFaild(CustomerActivity.cust_selected.getId(), reference_num, "ZWCN", date_, "Y");
            SplashScreenActivity.dbHelper.insertSaleorderFaild(row);

        } else {
            // For an existing row its flag is set back to "Y" and its date and reference are
            // reused, so a resend keeps the same IM_ID.
            SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(CustomerActivity.cust_selected.getId(), "Y", "ZWCN");
            date_ = row3.getDate();
            reference_num = row3.getReference_num();
        }

        // Runs the SOAP submission off the main thread; its results drive the outcome dialogs and
        // the approval update.
        backgroundTask = new BackgroundTask();
        backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Posts cn_id to the details endpoint and, when "count" is positive, stores every
     * "request_data" object, sums their "qty" and "total", appends a totals object with empty text
     * fields and shows the list through CrediNoteViewJSOnAdapter. Example: rows with qty 2, total
     * 10.5 and qty 3, total 4.5 add a totals entry of qty 5 and total 15.0. A count of zero leaves
     * the list empty and the screen blank; a JSON or network error shows a toast and dismisses the
     * loading dialog.
     */
    public void getCreditNoteDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                EndPoints.URL_GET_CREDITNOTEDETAILS, response -> {
            try {
                double total = 0;
                int totalqty = 0;
                // The list is replaced, not appended to, on every response.
                creditnote_details_list = new ArrayList<>();
                JSONObject obj = new JSONObject(response);
                int count = obj.getInt("count");
                progressDialog.dismiss();
                if(count > 0) {
                    JSONArray details_array = obj.getJSONArray("request_data");
                    for (int i = 0; i < details_array.length(); i++) {
                        JSONObject jsonObject = details_array.getJSONObject(i);
                        creditnote_details_list.add(jsonObject);
                        int qty = jsonObject.getInt("qty");
                        double tot = jsonObject.getDouble("total");
                        totalqty += qty;
                        total += tot;
                    }
                    // This synthetic entry has no "approved", "rcode" or "art_desc" keys;
                    // BackgroundTask skips it because its empty article fails the first test
                    // before "approved" is read.
                    JSONObject jsonObject_total = new JSONObject();
                    jsonObject_total.put("article", "");
                    jsonObject_total.put("reference", "");
                    jsonObject_total.put("reason", "");
                    jsonObject_total.put("qty", totalqty);
                    jsonObject_total.put("old_price", "");
                    jsonObject_total.put("approved_price", "");
                    jsonObject_total.put("total", total);
                    creditnote_details_list.add(jsonObject_total);

                    progressDialog.dismiss();
                    itemArrayAdapter = new CrediNoteViewJSOnAdapter(this, R.layout.creditnote_view_row, creditnote_details_list);
                    // Saving and restoring the list state around setAdapter keeps the current
                    // scroll position.
                    Parcelable state = listView.onSaveInstanceState();
                    listView.setAdapter(itemArrayAdapter);
                    listView.onRestoreInstanceState(state);
                }

            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

        }, error -> {
            Toast.makeText(getApplicationContext(), "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {

            // Volley calls this while building the POST body, so cn_id is read at send time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cn_id",cn_id);
                return params;
            }

        };

        // A 30-second timeout with zero retries, so a slow server gives one error toast instead of
        // a repeated POST.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(CreditNoteViewActivity.this).addToRequestQueue(strReq);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Request code 3 is the email chooser started by MyTask; returning from it closes the screen
     * whatever the result. Code 2 is the gallery pick, whose chosen image is copied into
     * photoFile; code 1 is the camera, which has already written to its output file. Any other
     * successful result counts one more attachment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 3){
            finish();
        }else {
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    try {
                        // getPath resolves the content URI to a file path through the MediaStore
                        // DATA column; an IOException from the copy is only logged, and the count
                        // is still raised below.
                        File orgFile = new File(getPath(data.getData()));
                        copyFile(orgFile, photoFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (resultCode == RESULT_OK) {
                UpdateAdapter("add");
            }
        }
    }
    /**
     * Moves totalImage up or down by one and saves it for this customer and date.
     * DateSummeryActivity.date_ is parsed as dd/MM/yyyy and passed on as yyyy/MM/dd; if it does
     * not parse, null is passed as the date. The dialog's adapter changes only when the database
     * reports at least one updated row.
     */
    private void UpdateAdapter(String type){
        if(type.equals("add")) {
            totalImage++;
        }else{
            totalImage--;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = sdf.parse(DateSummeryActivity.date_);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateStr = null;
        if (date != null) {
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd");
            dateStr = sdf3.format(date);

        }

        int ret = SplashScreenActivity.dbHelper.UpdateCreditNoteImageCount(cust.getId(), dateStr, totalImage);
        if (ret > 0) {
            if(type.equals("add")) {
                recycleviewitem_adapter.addItem(imageFileName+".jpg");
            }else{
                recycleviewitem_adapter.removeItem();
            }
        }
    }
    /**
     * Reads the file-path column from the first row for the URI; the cursor is handed to the
     * activity to manage.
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
     * Copies the whole of src into dst with one transferFrom call, overwriting dst; a missing
     * source returns at once and leaves dst untouched.
     */
    private void copyFile(File src, File dst) throws IOException {
        if (!src.exists())
            return;

        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        if (outChannel != null) {
            if (inChannel != null) {
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            }
        }
        if (inChannel != null)
            inChannel.close();
        if (outChannel != null)
            outChannel.close();
    }

    Dialog dialog_images;
    RecycleviewSimilarItemAdapter recycleviewitem_adapter;

    /**
     * Builds a bottom-anchored dialog without background dimming that shows the current
     * attachments in a horizontal list.
     */
    private void openDialogSimilar() {
        dialog_images = new Dialog(CreditNoteViewActivity.this, R.style.DialogAnimation);
        dialog_images.setCancelable(true);
        dialog_images.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog_images.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog_images.setContentView(R.layout.recycleviewdialog);

        RecyclerView recyclerList = (RecyclerView) dialog_images.findViewById(R.id.recyclerList);


        LinearLayoutManager mlayoutmanager = new LinearLayoutManager(CreditNoteViewActivity.this);
        mlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerList.setLayoutManager(mlayoutmanager);

        dialog_images.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_images.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // The empty first entry occupies position 0 ahead of the images; with totalImage 2 the
        // list is "", then names ending "_1.jpg" and "_2.jpg", each built from the customer id and
        // the date with its slashes removed.
        List<String> images_list = new ArrayList<>();
        images_list.add("");
        int count = 0;
        while (totalImage > count) {
            count++;
            String image_name = cust.getId() + "_" + DateSummeryActivity.date_.replace("/", "") + "_" + count + ".jpg";
            images_list.add(image_name);
        }
        recycleviewitem_adapter = new RecycleviewSimilarItemAdapter(CreditNoteViewActivity.this, images_list);
        recyclerList.setAdapter(recycleviewitem_adapter);
        dialog_images.show();

    }


    /**
     * Removes an attachment and renumbers the image files that follow it.
     *
     * @param id number of the removed attachment
     */
    public void Attachment_REMOVE(int id) {

        String path = cust.getId() + "_" + DateSummeryActivity.date_.replace("/", "") + "_";
        // Numbers after the removed one shift down by one to keep the sequence without gaps.
        // Example with totalImage 3 and id 1: id becomes 2, file _2 is renamed _1 and _3 renamed
        // _2, and UpdateAdapter then lowers the count to 2.
        id = id + 1;
        final String dir = Environment.getExternalStorageDirectory().toString() + "/westernSale/" + path;

        File file = new File(dir);
        if (file.exists()) {
            file.delete();
        }
        while (id <= totalImage) {
            File all_file = new File(dir + id + ".jpg");
            if (all_file.exists()) {
                File to = new File(dir + (id - 1) + ".jpg");
                all_file.renameTo(to);
            }
            id++;
        }
        UpdateAdapter("remove");
    }


    /**
     * The new image takes the next number, totalImage + 1; the count is raised only when the
     * camera or gallery returns successfully.
     */
    public void Attachment_ADD() {

        imageFileName = cust.getId() + "_" + DateSummeryActivity.date_.replace("/", "") + "_" + (totalImage + 1);
        captureImage(imageFileName);
    }

    /**
     * Offers camera, gallery or cancel; either of the first two starts an activity whose result
     * arrives in onActivityResult.
     */
    void captureImage(String imagefolder) {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(CreditNoteViewActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take Photo")) {
                cameraIntent(imagefolder);
            } else if (items[item].equals("Choose from Library")) {
                galleryIntent(imagefolder);
            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Starts only when some app can handle the capture intent; the photo is written straight to
     * the named file, so request code 1 needs no copy afterwards. If the file cannot be prepared,
     * nothing happens.
     */
    private void cameraIntent(String imageName) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile(imageName);
            } catch (IOException ex) {
                Log.i("error", "IOException");
            }
            if (imageFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Utils.getUri(CreditNoteViewActivity.this,imageFile));
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * photoFile is kept as the copy destination for onActivityResult's request code 2; when it is
     * null, no picker opens.
     */
    private void galleryIntent(String imageName) {
        Intent pickPhoto;
        try {
            photoFile = createImageFile(imageName);
        } catch (IOException ex) {
            Log.i("error", "IOException");
        }
        if (photoFile != null) {
            pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 2);
        }
    }

    String mCurrentPhotoPath;

    /**
     * Returns the File for imageName + ".jpg" in the app's folder on external storage, creating
     * the folder if needed; the image file itself is not created here, and its path is recorded in
     * mCurrentPhotoPath.
     */
    private File createImageFile(String imageName) throws IOException {
// Create an image file name
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/westernSale");
        myDir.mkdirs();
        String fname = imageName + ".jpg";
        File file = new File(myDir, fname);
        mCurrentPhotoPath = file.getAbsolutePath();
        return file;
    }


    /**
     * Shows a non-cancelable progress dialog and enqueues the approval update from a worker
     * thread; the response or error callback dismisses the dialog.
     */
    private void UpdateCreditNoteApprovedBackground(Map<String, String> params) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending to server...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Thread progressThread = new Thread(() -> {
            UpdateCreditNoteApproved(params);
            runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
        });
        progressThread.start();
    }

    /**
     * Posts the approval parameters. A true "success" deletes the local failed-order row for this
     * customer, flags CreditNoteTabsActivity that the list changed and starts MyTask to email the
     * spreadsheet. A false flag, a JSON error or a network error re-enables the send view and
     * shows a toast, and the failed-order row is kept.
     */
    public void UpdateCreditNoteApproved(Map<String, String> params) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                EndPoints.URL_CREDITNOTE_APPROVED_UPDATE_EXE, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                boolean success = obj.getBoolean("success");
                if (success) {
                    SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(cust.getId(), "ZWCN");
                    CreditNoteTabsActivity.creditnoteChanged = true;
                    progressDialog.dismiss();
                    MyTask mTask = new MyTask();
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    txt_send.setEnabled(true);
                    Toast.makeText(CreditNoteViewActivity.this, "Error,Please try again", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            } catch (JSONException e) {
                txt_send.setEnabled(true);
                Toast.makeText(CreditNoteViewActivity.this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

        }, error -> {
            txt_send.setEnabled(true);
            Toast.makeText(CreditNoteViewActivity.this, "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(CreditNoteViewActivity.this).addToRequestQueue(strReq);
    }

    /**
     * Returns true when Wi-Fi or the mobile network reports connected, and otherwise falls back to
     * the active network's state.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        }
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected()) {
            return true;
        }
        NetworkInfo ni = connectivity.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * A null status gives no icon, true the success image and false the fail image. OK closes the
     * dialog and then calls onBackPressed, so on this screen it also leaves the activity.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
            alertDialog.dismiss();
            onBackPressed();
        });
        alertDialog.show();
    }

    /**
     * Builds an .xls workbook with Apache POI and opens an email chooser with it attached. Rows 0
     * to 2 hold the title and header details, row 3 the column titles, then one row per line item,
     * a Total row and a Remarks row. A JSONException while filling cells sets error, but the
     * partly filled workbook is still written.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            error = "no";
            HSSFWorkbook hwb = new HSSFWorkbook();
            HSSFSheet sheet = hwb.createSheet("creditnote");
            // POI widths are in 1/256 of a character, so 5000 is about 19.5 characters and 7500
            // about 29; columns 0 and 4 keep the default width.
            sheet.setColumnWidth((short) 1, (short) 5000);
            sheet.setColumnWidth((short) 2, (short) 5000);
            sheet.setColumnWidth((short) 3, (short) 7500);
            sheet.setColumnWidth((short) 5, (short) 5000);
            sheet.setColumnWidth((short) 6, (short) 5000);
            sheet.setColumnWidth((short) 7, (short) 5000);
            sheet.setColumnWidth((short) 8, (short) 5000);
            sheet.setColumnWidth((short) 9, (short) 5000);
            sheet.setColumnWidth((short) 10, (short) 5000);

            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();
            short rowCurrent = 0;
            HSSFRow row0;
            row0 = sheet.createRow(rowCurrent);
            HSSFFont hh = hwb.createFont();
            // 700 is the bold weight.
            hh.setBoldweight((short) 700);
            HSSFCellStyle style_th = hwb.createCellStyle();
            style_th.setFont(hh);
            style_th.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            style_th.setFillForegroundColor((short) 50);
            style_th.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

            HSSFCellStyle style = hwb.createCellStyle();
            style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            style.setFillForegroundColor((short) 48);
            style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
            style.setFont(hh);


            try {
                HSSFCell h0 = row0.createCell((short) 0);
                row0.setHeight((short) 500);
                // The title cell spans columns 0 to 8; each header label and value in the next two
                // rows spans two columns.
                sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 8));
                h0.setCellValue("CREDIT NOTE REQUEST");
                h0.setCellStyle(style);
                row0 = sheet.createRow((short) ++rowCurrent);
                row0.setHeight((short) 500);
                HSSFCell h11 = row0.createCell((short) 0);
                sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 1));
                h11.setCellValue("Sales Executive");

                sheet.addMergedRegion(new CellRangeAddress(1, 1, 2, 3));
                HSSFCell h12 = row0.createCell((short) 2);
                h12.setCellValue(prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )");

                sheet.addMergedRegion(new CellRangeAddress(1, 1, 4, 5));
                HSSFCell h13 = row0.createCell((short) 4);
                h13.setCellValue("Date");
                sheet.addMergedRegion(new CellRangeAddress(1, 1, 6, 7));
                HSSFCell h14 = row0.createCell((short) 6);
                // The date comes from the note's "dt" field, read again from
                // DashboardActivity.selected_object.
                h14.setCellValue(DashboardActivity.selected_object.getString("dt"));

                row0 = sheet.createRow((short) ++rowCurrent);
                row0.setHeight((short) 500);
                HSSFCell h21 = row0.createCell((short) 0);
                sheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 1));
                h21.setCellValue("Customer Code");
                sheet.addMergedRegion(new CellRangeAddress(2, 2, 2, 3));
                HSSFCell h22 = row0.createCell((short) 2);
                h22.setCellValue(cust.getId());
                sheet.addMergedRegion(new CellRangeAddress(2, 2, 4, 5));
                HSSFCell h23 = row0.createCell((short) 4);
                h23.setCellValue("Customer Name");
                sheet.addMergedRegion(new CellRangeAddress(2, 2, 6, 7));
                HSSFCell h24 = row0.createCell((short) 6);
                h24.setCellValue(cust.getName());

                row0 = sheet.createRow((short) ++rowCurrent);


                HSSFCell h = row0.createCell((short) 0);
                row0.setHeight((short) 500);
                h.setCellValue("S No");
                h.setCellStyle(style_th);

                HSSFCell h1 = row0.createCell((short) 1);
                h1.setCellValue("Reason");
                h1.setCellStyle(style_th);
                HSSFCell h2 = row0.createCell((short) 2);
                h2.setCellValue("Article");
                h2.setCellStyle(style_th);
                HSSFCell h5 = row0.createCell((short) 3);
                h5.setCellValue("Description");
                h5.setCellStyle(style_th);
                HSSFCell h3 = row0.createCell((short) 4);
                h3.setCellValue("Qty");
                h3.setCellStyle(style_th);
                HSSFCell h31 = row0.createCell((short) 5);
                h31.setCellValue("Last.Billed Price");
                h31.setCellStyle(style_th);
                HSSFCell h4 = row0.createCell((short) 6);
                h4.setCellValue("New Price");
                h4.setCellStyle(style_th);
                HSSFCell h41 = row0.createCell((short) 7);
                h41.setCellValue("Variance");
                h41.setCellStyle(style_th);

                HSSFCell h42 = row0.createCell((short) 8);
                h42.setCellValue("Credit Note value");
                h42.setCellStyle(style_th);
                HSSFCell h6 = row0.createCell((short) 9);
                h6.setCellValue("CN Number");
                h6.setCellStyle(style_th);

                HSSFCell h7 = row0.createCell((short) 10);
                h7.setCellValue("BilledDate");
                h7.setCellStyle(style_th);
                // Item rows start at row 4, right after the column titles, and S No counts from 1.
                rowCurrent++;
                int listcount = 0;
                // the last list entry holds the totals
                while (listcount < creditnote_details_list.size() - 1) {

                    JSONObject obj = creditnote_details_list.get(listcount);
                    row0 = sheet.createRow((short) rowCurrent);
                    row0.setHeight((short) 400);
                    h1 = row0.createCell((short) 0);
                    h1.setCellValue((listcount + 1));

                    h2 = row0.createCell((short) 1);
                    h2.setCellValue(obj.getString("reason"));

                    h2 = row0.createCell((short) 2);
                    h2.setCellValue(obj.getString("article"));
                    h2 = row0.createCell((short) 3);
                    h2.setCellValue(obj.getString("art_desc"));
                    HSSFCell h211 = row0.createCell((short) 4);
                    h211.setCellValue(obj.getString("qty"));
                    float oldPrice = Float.parseFloat(obj.getString("old_price"));
                    float approvedPrice = Float.parseFloat(obj.getString("approved_price"));

                    String oldPricestr = "";
                    // Whole numbers are printed without a decimal part: 12.0 gives "12", 12.5
                    // gives "12.5".
                    if (oldPrice == (long) oldPrice)
                        oldPricestr = String.format(Locale.US, "%d", (long) oldPrice);
                    else
                        oldPricestr = String.format(Locale.US, "%s", oldPrice);

                    String approvedPricestr = "";
                    if (approvedPrice == (long) approvedPrice)
                        approvedPricestr = String.format(Locale.US, "%d", (long) approvedPrice);
                    else
                        approvedPricestr = String.format(Locale.US, "%s", approvedPrice);

                    h2 = row0.createCell((short) 5);
                    h2.setCellValue(oldPricestr);
                    h2 = row0.createCell((short) 6);
                    h2.setCellValue(approvedPricestr);
                    h2 = row0.createCell((short) 7);


                    // Variance is the old price minus the new price, printed with three decimals
                    // when the three-digit setting is "YES" and two otherwise: 12.5 and 10 give
                    // "2.500" or "2.50".
                    float varianceVal = (Float.parseFloat(obj.getString("old_price")) - Float.parseFloat(obj.getString("approved_price")));
                    if (globalVariable.getThree_digit().equals("YES")) {
                        h2.setCellValue(String.format(Locale.US, "%.3f", varianceVal));
                    } else {
                        h2.setCellValue(String.format(Locale.US, "%.2f", varianceVal));
                    }

                    h2 = row0.createCell((short) 8);
                    h2.setCellValue(obj.getString("total"));
                    h2 = row0.createCell((short) 9);
                    // Before a submission credit_map is empty and the server's reference is shown;
                    // after one, the document number is looked up by the row's "rcode".
                    if (credit_map.size() == 0) {
                        h2.setCellValue(obj.getString("reference"));
                    } else {
                        h2.setCellValue(credit_map.get(obj.getString("rcode")));
                    }
                    h2 = row0.createCell((short) 10);
                    h2.setCellValue(obj.getString("lastbilled_date"));
                    rowCurrent++;
                    listcount++;
                }

                // The total goes in column 8 beside a "Total" label in column 7, taken from the
                // totals entry at the end of the list.
                row0 = sheet.createRow((short) rowCurrent);
                row0.setHeight((short) 400);
                h2 = row0.createCell((short) 7);
                h2.setCellValue("Total");
                h2 = row0.createCell((short) 8);
                h2.setCellValue(creditnote_details_list.get(creditnote_details_list.size() - 1).getString("total"));
                rowCurrent++;
                // The remarks text spans columns 1 to 5 of its row.
                if (remarks != null) {
                    row0 = sheet.createRow((short) rowCurrent);
                    row0.setHeight((short) 400);
                    h2 = row0.createCell((short) 0);
                    h2.setCellValue("Remarks");
                    sheet.addMergedRegion(new CellRangeAddress(rowCurrent, rowCurrent, 1, 5));
                    h2 = row0.createCell((short) 1);
                    h2.setCellValue(remarks);
                    rowCurrent++;
                }


            } catch (JSONException e) {
                error = "yes";
            }

            // Written to the app's external files directory as creditnote.xls, replacing any
            // earlier export.
            File file = new File(getExternalFilesDir(null), "creditnote" + ".xls");
            FileOutputStream fileOut = null;
            try {
                fileOut = new FileOutputStream(file);
                hwb.write(fileOut);
                Log.w("FileUtils", "Writing file" + file);

            } catch (IOException e) {
                error = "yes";
                error_msg = "Error writing " + "postatus";
                Log.w("FileUtils", "Error writing " + file, e);
            } catch (Exception e) {
                error = "yes";
                error_msg = "Failed to save  postatus file";
                Log.w("FileUtils", "Failed to save file", e);
            } finally {
                try {
                    if (null != fileOut) {
                        fileOut.close();
                    }
                } catch (Exception ex) {
                    error = "yes";
                }
            }
            return "Task Completed.";
        }

        /**
         * On success, attaches the file and addresses the mail from the stored setting for key
         * "2"; request code 3 makes onActivityResult close the screen once the chooser returns. On
         * failure, OK closes the screen and RESEND builds the workbook again.
         */
        @Override
        protected void onPostExecute(String result) {

            dialog.dismiss();

            if (error.equals("no")) {
                File file = new File(getExternalFilesDir(null), "creditnote" + ".xls");

                Uri uri = Utils.getUri(CreditNoteViewActivity.this, file);

                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("vnd.android.cursor.dir/email");



                // stored as "to1,to2;cc1,cc2"
                String mail_ = SplashScreenActivity.dbHelper.getSendMail("2");
                // The stored value needs a ";" between the two lists, or reading index 1 throws
                // ArrayIndexOutOfBoundsException.
                String to_mail = mail_.split(";")[0];
                String cc_mail_ =mail_.split(";")[1];
                String[] to = to_mail.split(",");
                String[] cc = cc_mail_.split(",");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_CC, cc);
                ArrayList<Uri> files = new ArrayList<>();
                files.add(uri);

                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Credit Note Request From " + prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )");
                startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), 3);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreditNoteViewActivity.this, R.style.myDialog);
                builder.setMessage("Faile to send mail.")
                        .setTitle("Credit Note")
                        .setPositiveButton("OK", (dialog, which) -> {
                            Toast.makeText(CreditNoteViewActivity.this, "Please send email again", Toast.LENGTH_SHORT).show();
                            finish();
                        })
                        .setNegativeButton("RESEND", (dialog, which) -> {
                            MyTask mTask = new MyTask();
                            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        });


                builder.show();
            }

        }

        /**
         * Replaces the shared dialog field with a cancelable horizontal progress dialog that
         * onPostExecute dismisses.
         */
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(CreditNoteViewActivity.this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within..." );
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
     * Submits the note's approved lines in one SOAP call through SAPServiceCaller and reports the
     * outcome. Its results go into count1, count2, creditnote_error_msg, credit_map and error,
     * which onPostExecute reads on the main thread.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            error = "no";
            creditnote_error_msg = "";
            dialog = new ProgressDialog(CreditNoteViewActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within..." );
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            // 90 steps at one step per second from doInBackground's helper thread give a bar that
            // fills in about 90 seconds, independent of the call's own progress.
            dialog.setMax(90);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            super.onPreExecute();
        }

        /**
         * A null SOAP result gives the "try after 5 min" dialog and sets bloacked to "Y".
         * Otherwise, no returned documents resets the failed-order flag to "N" and shows the
         * messages; documents together with messages show both counts; documents without messages
         * show success, and its OK sends the approval update.
         */
        @Override
        protected void onPostExecute(Void unused) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!error.equals("error")) {
                bloacked = "N";
                // Returns before LAST_PLACEORDER_DATE_CN is cleared, so the one-minute wait still
                // applies to the next try.
                if (count2 == 0) {

                    SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(cust.getId(), "N", "ZWCN");


                    String msg = "Some errors found, Please fix it and try again!\n" + creditnote_error_msg;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreditNoteViewActivity.this, R.style.myDialog);
                    builder.setMessage(msg)
                            .setTitle("Credit Note Failed")
                            .setCancelable(false)
                            .setPositiveButton("OK", null);

                    builder.show();
                    return;
                } else if (count1 > 0) {

                    // Example: count2 2 and count1 1 give "2credit note created", then "1 credit
                    // note failed" and the joined errors.
                    String msg = count2 + "credit note created " + "\n" + count1 + " credit note failed" + " \n" + "error: " + creditnote_error_msg;
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreditNoteViewActivity.this, R.style.myDialog);
                    builder.setMessage(msg)
                            .setTitle("Credit Note")
                            .setCancelable(false)
                            .setPositiveButton("OK", null);

                    builder.show();
                } else {
                    String msg = count2 + " credit note succesfully created. ";
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreditNoteViewActivity.this, R.style.myDialog);
                    builder.setMessage(msg)
                            .setTitle("Credit Note")
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, which) -> {
                                // Builds the approval request: id, approved "1", testing "1" or
                                // "0" from the global setting, and a JSON object of "reason ;
                                // number" strings under keys params_0, params_1 and so on. HashMap
                                // order is unspecified, so which reason gets which index can vary
                                // between runs.
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("id",cn_id);
                                param.put("approved","1");
                                if(globalVariable.getTesting().equals("yes")){
                                    param.put("testing","1");
                                }else {
                                    param.put("testing","0");
                                }
                                JSONObject j_ = new JSONObject();
                                int c = 0;
                                for(Map.Entry<String,String> entry : credit_map.entrySet()) {
                                    String reason = entry.getKey();
                                    String ref_num = entry.getValue();
                                    String params_data = reason+" ; "+ref_num;
                                    try {
                                        j_.put("params"+"_"+c, params_data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    c++;
                                }

                                param.put("params", j_.toString());
                                UpdateCreditNoteApprovedBackground(param);
                            });

                    builder.show();
                }
                // Clearing the stored time lets the next submission through without the one-minute
                // wait.
                pEditor = set.edit();
                pEditor.putString("LAST_PLACEORDER_DATE_CN","");
                pEditor.commit();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreditNoteViewActivity.this, R.style.myDialog);
                builder.setMessage("Credit Note processing failed temporarily.. please try after 5 min")
                        .setTitle("Credit Note Failed")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> {

                        });


                builder.show();
                bloacked = "Y";


            }

        }

        /**
         * Runs on a worker thread. A second thread advances the dialog while this one builds and
         * sends the request, and the counts, messages and document numbers are then read out of
         * the response tables.
         */
        @Override
        protected Void doInBackground(Void... unused) {
            // advances the progress bar once per second while the SAP call runs
            Thread progressThread = new Thread(() -> {
                try {
                    while (dialog.getProgress() < dialog.getMax()) {
                        Thread.sleep(1000);
                        _handler.post(() -> dialog.incrementProgressBy(1));

                        // Because the loop stops at the maximum, the dialog can close after about
                        // 90 seconds while the call is still waiting.
                        if (dialog.getProgress() == dialog.getMax()) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            progressThread.start();



            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_CREDIT_NOTE");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date_object = new Date();
            // Overwrites the shared static date with today in yyyy-MM-dd form; the attachment
            // naming and other screens read the same field.
            DateSummeryActivity.date_ = sdf.format(date_object);
            String name = set.getString("NAME", "");
            request.addProperty("IM_AUART", "ZWCN");
            request.addProperty("IM_DATE", DateSummeryActivity.date_);
            request.addProperty("IM_ID", reference_num);
            request.addProperty("IM_KUNNR", cust.getId());
            request.addProperty("IM_PERNR", name);
            request.addProperty("IM_PO_NUMBER", "");
            request.addProperty("IM_SPART", "00");
            request.addProperty("IM_VKORG", globalVariable.getCompany_code());
            request.addProperty("IM_VTWEG", channel);


            // Only real lines whose "approved" is not "0" become items; the totals entry fails the
            // empty-article test first, and a line missing a key is dropped by the empty catch.
            SoapObject t_item_list = new SoapObject("", "T_ITEM");
            for (JSONObject obj : creditnote_details_list) {
                try {
                    if(!obj.getString("article").equals("") && !obj.getString("approved").equals("0")) {
                        SoapObject item = new SoapObject("", "item");
                        item.addProperty("REASON", obj.getString("rcode"));
                        item.addProperty("MATNR", obj.getString("article"));
                        item.addProperty("QTY", obj.getString("qty"));
                        item.addProperty("UOM", "");
                        item.addProperty("AMOUNT", obj.getString("total"));
                        // The same remarks text is copied into every item.
                        if(remarks != null){
                            item.addProperty("SPCL_TEXT", remarks);
                        }else{
                            item.addProperty("SPCL_TEXT", "");
                        }
                        item.addProperty("INDICATOR1", "");
                        t_item_list.addSoapObject(item);
                    }
                } catch (JSONException je) {

                }
            }
            // Reset here so that a value left by an earlier task cannot reach onPostExecute; it
            // ends as "success" or "error" below.
            error = "no";
            request.addProperty("T_ITEM", t_item_list);

            // T_MESSAGE and T_RETURN are sent with one empty item each, giving the service the
            // table shapes it returns filled.
            SoapObject t_message_list = new SoapObject("", "T_MESSAGE");
            SoapObject msg = new SoapObject("", "item");
            msg.addProperty("ORD_REASON", "");
            msg.addProperty("MSG", "");
            t_message_list.addSoapObject(msg);
            request.addProperty("T_MESSAGE", t_message_list);

            SoapObject t_return_list = new SoapObject("", "T_RETURN");
            SoapObject re = new SoapObject("", "item");
            re.addProperty("ORD_REASON", "");
            re.addProperty("VBELN", "");
            t_return_list.addSoapObject(re);
            request.addProperty("T_RETURN", t_return_list);
            // 15 × 60000 ms is a 15-minute timeout; the last argument selects production or
            // quality from the global setting.
            SoapObject loResult = SAPServiceCaller.webServiceCall(request, URL, false, 15
                    * 60000, globalVariable.getProdutionOrQuality());


            if (loResult != null) {
                count1 = 0;
                count2 = 0;


                SoapObject msg_ = (SoapObject) loResult.getProperty("T_MESSAGE");
                SoapObject return_ = (SoapObject) loResult.getProperty("T_RETURN");
                // Both counts come straight from the returned tables, so count1 counts message
                // rows whatever their text.
                count1 = msg_.getPropertyCount();
                count2 = return_.getPropertyCount();

                // Messages are joined one per line in the order received into
                // creditnote_error_msg, which onPreExecute cleared.
                for (int k = 0; k < count1; k++) {
                    SoapObject sub_obj = (SoapObject) msg_.getProperty(k);
                    String err1 = sub_obj.getProperty("MSG").toString();
                    if (creditnote_error_msg.equals("")) {
                        creditnote_error_msg = err1;
                    } else {
                        creditnote_error_msg = creditnote_error_msg + "\n" + err1;
                    }

                }

                for (int k = 0; k < count2; k++) {

                    SoapObject sub_obj = (SoapObject) return_.getProperty(k);
                    String vbeln = sub_obj.getProperty("VBELN").toString();
                    String reason = sub_obj.getProperty("ORD_REASON").toString().trim();

                    // Reason codes are trimmed to match the "rcode" lookup in MyTask; a repeated
                    // reason keeps the last number returned for it.
                    credit_map.put(reason, vbeln);

                }


                error = "success";

            } else {
                // A null result leaves count1, count2 and credit_map as any earlier run left them.
                error = "error";

            }


            return null;
        }

    }

}
