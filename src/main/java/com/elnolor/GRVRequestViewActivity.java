/*
 * Lists the GRV requests stored for the customer picked in CustomerActivity, keeps a numbered set
 * of photos for that customer and date, and mails an Excel form of the requests along with those
 * photos. onCreate loads the requests on a worker thread, and the handler then binds two list
 * views to adapters over the same list. Photos are named from the customer id,
 * DateSummeryActivity.date_ without slashes, "_GRV_" and a 1-based index, and the totalImage field
 * decides both the next index and how many files are listed or attached. A camera or gallery pick
 * ends in onActivityResult, which calls UpdateAdapter to change the count, save it to the database
 * and refresh the dialog's list. The mail button runs MyTask, which writes grv.xls and opens a
 * share chooser; BackgroundTask separately builds and sends a SOAP request.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.GRVRequest;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.adapter.GRVViewAdapter1;
import com.elnolor.adapter.GRVViewAdapter2;
import com.elnolor.adapter.RecycleviewSimilarItemAdapter;
import com.elnolor.sap.SAPServiceCaller;
import com.elnolor.stockcheck.EnglishNumberToWords;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.apache.poi.ss.usermodel.CellStyle;
import org.ksoap2.serialization.SoapObject;

/**
 * The fields below are shared by the UI thread, a plain worker thread and the AsyncTask
 * subclasses; error and dialog in particular are read and replaced by both task classes.
 */
public class GRVRequestViewActivity extends Activity {

    TextView title;
    ImageView mail, img_back;
    Customer cust;
    /**
     * Filled by the worker thread started in onCreate; both list adapters wrap this same list, and
     * MyTask later reads it to build the spreadsheet rows.
     */
    List<GRVRequest> grv_list;
    private MyApp globalVariable;
    /**
     * Credit note endpoint from MyApp, used only as the target of the SOAP call in BackgroundTask.
     */
    private String URL;
    SharedPreferences prefs;
    SharedPreferences set;
    /**
     * Receives one entry when the SOAP call in BackgroundTask returns a non-null result.
     */
    HashMap<String, String> credit_map = new HashMap<>();
    List<SalesMan> salesDeatails;
    ProgressDialog pDialog;
    GRVViewAdapter1 GRVAdapter1;
    GRVViewAdapter2 GRVAdapter2;
    private ListView listView1;
    private ListView listView2;
    /**
     * Sent to handler once the list is loaded; handleMessage does not check msg.what, so any
     * message sent to it binds the adapters.
     */
    public static final int MSG_DOWNLOADED = 0;
    /**
     * Starts at "02" and is replaced by the "channel" preference when that value is non-empty; it
     * is sent as IM_VTWEG in the SOAP request.
     */
    String channel;
    /**
     * Number of photos attached so far. Files are numbered 1..totalImage, so it sets the next file
     * index and the number of names listed and mailed; within this class it starts at 0 and only
     * UpdateAdapter changes it.
     */
    int totalImage = 0;
    /**
     * Request date rewritten from day/month/year to year/month/day form; it stays null when
     * DateSummeryActivity.date_ does not parse.
     */
    String DDate_string = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grv_request_view);
        try {

            // Logs an analytics event named after this class, with the default-preferences "NAME"
            // as item id and the "com.westernsale" preference "name" as item name.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle bundle = new Bundle();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(GRVRequestViewActivity.this);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sp.getString("NAME", ""));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("name", ""));
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            mFirebaseAnalytics.logEvent(GRVRequestViewActivity.this.getClass().getSimpleName(), bundle);
            // Any exception thrown in this block, for example when CustomerActivity.cust_selected
            // is null and getName fails below, falls through to the catch that shows an error
            // dialog.
            DashboardActivity.cust_selected = false;
            globalVariable = (MyApp) getApplicationContext();
            set = PreferenceManager.getDefaultSharedPreferences(this);
            URL = globalVariable.getCredit_note_url();
            cust = CustomerActivity.cust_selected;
            // Two preference stores are used: set (the default preferences) supplies NAME for the
            // SOAP request, while prefs ("com.westernsale") supplies name, USERNAME and channel.
            prefs = this.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            channel = "02";
            if (!prefs.getString("channel", "").equals(""))
                channel = prefs.getString("channel", "");
            title = (TextView) findViewById(R.id.title);
            mail = (ImageView) findViewById(R.id.mail);
            img_back = (ImageView) findViewById(R.id.backbutton);
            listView1 = (ListView) findViewById(R.id.my_list1);
            listView2 = (ListView) findViewById(R.id.my_list2);
            // fa_attachment is declared further down the class; it opens the bottom image dialog.
            fa_attachment = (com.getbase.floatingactionbutton.FloatingActionButton) findViewById(R.id.fa_attachment);
            String ConvertedDate = null;
            try {
                // date_ is expected in dd/MM/yyyy; on a ParseException ConvertedDate stays null
                // and setup carries on.
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(DateSummeryActivity.date_);
                if (date != null)
                    ConvertedDate = new SimpleDateFormat("yyyy/MM/dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DDate_string = ConvertedDate;
            title.setText(CustomerActivity.cust_selected.getName());
            // Non-cancelable, so the user waits until handler dismisses it after the requests are
            // loaded.
            pDialog = new ProgressDialog(GRVRequestViewActivity.this,
                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The database read and adapter construction happen off the main thread; the adapters
            // are only attached to the list views once handler runs on the main thread.
            new Thread(() -> {
                grv_list = SplashScreenActivity.dbHelper.selectAllGRVRequest(CustomerActivity.cust_selected.getId() + "");
                GRVAdapter1 = new GRVViewAdapter1(GRVRequestViewActivity.this, R.layout.grv_view_row_adapter1, grv_list);
                GRVAdapter2 = new GRVViewAdapter2(GRVRequestViewActivity.this, R.layout.grv_view_row_adapter2, grv_list);
                // handler was created on the main thread at field initialisation, so handleMessage
                // runs there whichever thread sends the message.
                runOnUiThread(() -> {
                    handler.sendEmptyMessage(MSG_DOWNLOADED);
                });
            }).start();
            fa_attachment.setOnClickListener(v -> {

                openDialogSimilar();
            });
            // executeOnExecutor with THREAD_POOL_EXECUTOR runs MyTask in parallel instead of
            // queuing it behind other AsyncTasks on the default serial executor.
            mail.setOnClickListener(v -> new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
            img_back.setOnClickListener(v -> finish());
        } catch (Exception ex) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(GRVRequestViewActivity.this, R.style.myDialog);
            builder.setMessage("Error Message : " + ex.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            (dialog, id) -> dialog.dismiss());
            showDialog(builder);
        }
    }
    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * thread creating the activity, the main thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listView1.setAdapter(GRVAdapter1);
            listView2.setAdapter(GRVAdapter2);
            pDialog.dismiss();

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    Dialog dialog_images;
    RecycleviewSimilarItemAdapter recyclerview_adapter;
    com.getbase.floatingactionbutton.FloatingActionButton fa_attachment;

    /**
     * Request 1 is the camera, which already wrote into the file passed as EXTRA_OUTPUT, so only
     * the count is updated. Request 2 is the gallery: the picked image is first copied into
     * photoFile. Results other than RESULT_OK, and other request codes such as the chooser's 3,
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                    UpdateAdapter("add");
            }

        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    // getPath turns the returned content URI into a file path. If copyFile throws,
                    // the exception is only printed and UpdateAdapter below still counts the
                    // image.
                    copyFile(new File(getPath(data.getData())), photoFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                UpdateAdapter("add");
            }

        }
    }

    /**
     * Any argument other than "add" counts as a removal. The new count is stored per customer id
     * and date; the adapter item is added or removed only when the update reports more than zero
     * rows, but totalImage changes either way. Example: totalImage 2 plus "add" gives 3 and
     * appends imageFileName + ".jpg". recyclerview_adapter must already have been created by
     * openDialogSimilar.
     */
    private void UpdateAdapter(String add) {
        if (add.equals("add"))
            totalImage = totalImage + 1;
        else
            totalImage = totalImage - 1;
        Date myDate = null;
        SimpleDateFormat formatterOld = new SimpleDateFormat("dd/MM/yyyy");
        try {
            myDate = formatterOld.parse(DateSummeryActivity.date_);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String ConvertedDate = null;
        SimpleDateFormat formatterNew = new SimpleDateFormat("yyyy/MM/dd");
        if (myDate != null) {
            ConvertedDate = formatterNew.format(myDate);
        }
        // ConvertedDate is passed as null when date_ fails to parse.
        if (SplashScreenActivity.dbHelper.UpdateGRVRequestImageCount(cust.getId(), ConvertedDate, totalImage) > 0) {
            if (add.equals("add"))
                recyclerview_adapter.addItem(imageFileName + ".jpg");
            else
                recyclerview_adapter.removeItem();
        }
        recyclerview_adapter.notifyDataSetChanged();
    }

    String imageFileName;

    /**
     * Queries the MediaStore DATA column for the given URI and returns the first row's value; the
     * URI must resolve to at least one row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Returns silently when the source is missing. FileOutputStream truncates the destination, and
     * transferFrom writes source.size() bytes starting at position 0, so the destination ends up
     * as an exact copy.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }

        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = new FileOutputStream(destFile).getChannel();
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

    /**
     * Shows a bottom-anchored, full-width dialog with a horizontal list of the photo names,
     * rebuilt from totalImage each time it opens.
     */
    private void openDialogSimilar() {
        dialog_images = new Dialog(GRVRequestViewActivity.this, R.style.DialogAnimation);
        dialog_images.setCancelable(true);
        dialog_images.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog_images.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the activity behind the dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog_images.setContentView(R.layout.recycleviewdialog);
        RecyclerView recycler = (RecyclerView) dialog_images.findViewById(R.id.recyclerList);
        LinearLayoutManager layoutManager1
                = new LinearLayoutManager(GRVRequestViewActivity.this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager1);
         dialog_images.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_images.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        List<String> images_data = new ArrayList<>();
        // An empty entry at index 0 puts photo k at list position k, which is how
        // Attachment_REMOVE maps a position to a file number.
        images_data.add("");
        int i = 0;
        // The pre-increment in the name makes the first name use 1; with totalImage 2 the list is
        // "", then names ending _GRV_1.jpg and _GRV_2.jpg.
        while (totalImage > i) {
            String imageFileName = cust.getId() + "_" +
                    DateSummeryActivity.date_.replace("/", "") + "_GRV_"+ ++i +".jpg";
            images_data.add(imageFileName);
        }

        // A new adapter is created on every open; UpdateAdapter works on whichever adapter was
        // created last.
        recyclerview_adapter = new RecycleviewSimilarItemAdapter(this, images_data);
        recycler.setAdapter(recyclerview_adapter);
        dialog_images.show();
    }

    /**
     * position is the list position, which equals the photo's file number because of the
     * placeholder at index 0.
     */
    public void Attachment_REMOVE(int position) {
        String name = cust.getId() + "_" +
                DateSummeryActivity.date_.replace("/", "") + "_GRV_";
        // Same directory and name prefix that createImageFile and MyTask use, so only the index
        // and ".jpg" are appended below.
        final String fPath =  Environment.getExternalStorageDirectory().toString() + "/westernSale/"+name;

        File file = new File(fPath);
        if (file.exists()) {
            file.delete();
        }
        // shift the following images down by one index
        for (int i = position + 1; i <= totalImage; i++) {
            // Example: totalImage 4 and position 2 rename _GRV_3.jpg to _GRV_2.jpg and _GRV_4.jpg
            // to _GRV_3.jpg, keeping the numbers contiguous; indices with no file are skipped.
            File tmpFile = new File(fPath + i + ".jpg");

            if (tmpFile.exists()) {
                File newPathFile = new File( fPath + (i - 1) + ".jpg");
                tmpFile.renameTo(newPathFile);
            }
        }
        // The count drops only after the renames, because the loop bound reads the old totalImage.
        UpdateAdapter("remove");
    }

    /**
     * Builds the name without extension for the next file number, e.g. totalImage 2 gives a name
     * ending "_GRV_3", and keeps it in the field so UpdateAdapter can add it to the list after the
     * result comes back.
     */
    public void Attachment_ADD() {
        imageFileName = cust.getId() + "_" +
                DateSummeryActivity.date_.replace("/","") + "_GRV_" +(totalImage+1);
        captureImage(imageFileName);

    }


    /**
     * The chosen entry is matched on its label text, so the branches depend on these exact
     * strings.
     */
    void captureImage(String imageFileName) {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(GRVRequestViewActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take Photo")) {

                cameraIntent(imageFileName);

            } else if (items[item].equals("Choose from Library")) {

                galleryIntent(imageFileName);

            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Starts the camera only when some app can handle ACTION_IMAGE_CAPTURE. The target file is a
     * local here and is passed as an output URI from Utils.getUri, so the camera saves straight to
     * the numbered name; request code 1 tells onActivityResult which path was taken.
     */
    private void cameraIntent(String imageFileName) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile(imageFileName);
            } catch (IOException ex) {
                Log.i("error", "IOException");
            }
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getUri(GRVRequestViewActivity.this,photoFile));
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    String mCurrentPhotoPath;
    File photoFile = null;

    /**
     * Unlike the camera path, this sets the photoFile field, because onActivityResult needs it as
     * the copy target once the user picks an image (request code 2).
     */
    private void galleryIntent(String imageFileName) {

        try {
            photoFile = createImageFile(imageFileName);
        } catch (IOException ex) {
            Log.i("error", "IOException");
        }
        if (photoFile != null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    2);
        }
    }

    /**
     * Only builds the path <external storage>/westernSale/<name>.jpg, creating the directory if
     * needed; the file itself is not created here, and nothing in the body throws IOException.
     * mCurrentPhotoPath keeps the absolute path.
     */
    private File createImageFile(String  imageFileName) throws IOException {

        String extStorageState = Environment.getExternalStorageDirectory().toString();
        File extStorageDirectory = new File(extStorageState + "/westernSale");
        extStorageDirectory.mkdirs();
        String manullyName  = imageFileName+".jpg";

        File image = new File(extStorageDirectory, manullyName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows a horizontal progress dialog with a maximum of 90, then sends a ZAPP_CREATE_SO SOAP
     * request and records the outcome in error.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            error = "no";
            dialog = new ProgressDialog(GRVRequestViewActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setMax(90);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Ticker thread: about once a second it posts a one-step increment to _handler on the
            // main thread and dismisses the dialog once progress reaches the maximum, so it runs
            // for roughly 90 seconds unless the dialog is dismissed earlier in onPostExecute.
            new Thread(() -> {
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

            }).start();

            // Most of the header values are fixed strings; only the date (yyyy-MM-dd of today),
            // the customer id, the NAME preference, the company code and channel vary.
            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_CREATE_SO");
            String Date_Now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String pernr = set.getString("NAME", "");
            request.addProperty("IM_AUART", "ZWCN");
            request.addProperty("IM_DATE", Date_Now);
            request.addProperty("IM_EXTRA", "");
            request.addProperty("IM_FLAG", "");
            request.addProperty("IM_ID", "");
            request.addProperty("IM_KUNNR", cust.getId());
            request.addProperty("IM_PERNR", pernr);
            request.addProperty("IM_PO_NUMBER", "");
            request.addProperty("IM_SPART", "00");
            // getCompany_code must hold a numeric string, or Integer.valueOf throws
            // NumberFormatException.
            request.addProperty("IM_VKORG", Integer.valueOf(globalVariable.getCompany_code()));
            request.addProperty("IM_VTWEG", channel);
            SoapObject item = new SoapObject("", "T_ITEM");
            SoapObject material = new SoapObject("", "item");
            material.addProperty("MATKL", "");
            material.addProperty("MATNR", "");
            material.addProperty("QTY", "");
            material.addProperty("UOM", "");
            material.addProperty("CHARG", "");
            if (globalVariable.getThree_digit().equals("YES")) {
                double purchase_price = (Double.parseDouble(""));
                purchase_price = purchase_price * 10;
                material.addProperty("MO_PRICE", String.format(Locale.US, "%.2f", purchase_price));
            } else {
                material.addProperty("MO_PRICE", "");
            }
            material.addProperty("SPCL_TEXT", "");
            item.addSoapObject(material);
            error = "no";

            request.addProperty("T_ITEM", item);
            SoapObject result = SAPServiceCaller.webServiceCall(request, URL, false, 15 * 60 * 1000, globalVariable.getProdutionOrQuality());

            // Any non-null reply counts as success; the reply's contents are not read.
            if (result != null) {

                credit_map.put("", "desc");
                error = "success";
            } else error = "error";


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Checked first because the ticker thread may already have dismissed the dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }


    /**
     * Set to "no", "yes", "success" or "error" by the two tasks; MyTask's onPostExecute mails the
     * file only when it is still "no".
     */
    String error = "no";
    String error_msg = "";
    /**
     * Shared progress dialog; each task replaces it with a new instance in onPreExecute.
     */
    private ProgressDialog dialog;
    /**
     * Created on the main thread at field initialisation, so the runnables the ticker posts update
     * the dialog on that thread.
     */
    Handler _handler = new Handler();


    /**
     * Builds a one-sheet XLS form in the background, writes it to grv.xls in the app's external
     * files directory, then offers it and the numbered photos through a share chooser.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(GRVRequestViewActivity.this);
            if (dialog.isShowing())
                if (dialog.isShowing()) dialog.dismiss();
            dialog.setTitle("Please wait ...");
            dialog.setMessage("GRV Request is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setCanceledOnTouchOutside(false);
            // Cancelable, so Back closes the dialog, but the task keeps running and onPostExecute
            // still follows.
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Reset at the start so an earlier failure does not stop this run from mailing.
            error = "no";

            HSSFWorkbook hwb = new HSSFWorkbook();

            HSSFSheet sheet = hwb.createSheet("grv");


            // POI column widths are in 1/256 of a character width, so 4000 is about 15 characters
            // wide.
            sheet.setColumnWidth(0, 1500);
            sheet.setColumnWidth(1, 4000);
            sheet.setColumnWidth(2, 7000);
            sheet.setColumnWidth(3, 2000);
            sheet.setColumnWidth(4, 3000);
            sheet.setColumnWidth(5, 3000);
            sheet.setColumnWidth(6, 3000);
            sheet.setColumnWidth(7, 4000);
            sheet.setColumnWidth(8, 4000);
            sheet.setColumnWidth(9, 5000);
            sheet.setColumnWidth(10, 4000);
            sheet.setColumnWidth(11, 4000);
            sheet.setColumnWidth(12, 4000);
            sheet.setColumnWidth(13, 4000);


            //Get salesman information
            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();

            // Creating heading
            HSSFRow rowHead_ = sheet.createRow((short) 0);
            // text font
            HSSFFont hSSFFont = hwb.createFont();
            // Three styles follow: cellStyle for the title, cellStyle_header for the column
            // headings, and cellStyle_items (borders only) for data and total cells.
            hSSFFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
            // style
            HSSFCellStyle cellStyle = hwb.createCellStyle();
            cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
            cellStyle.setFillForegroundColor((short) 48);
            cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
            cellStyle.setFont(hSSFFont);
            cellStyle.setBorderBottom(CellStyle.BORDER_THIN);
            // Set top and right border
            cellStyle.setBorderTop(CellStyle.BORDER_THIN);
            cellStyle.setBorderRight(CellStyle.BORDER_THIN);
            // Set left border
            cellStyle.setBorderLeft(CellStyle.BORDER_THIN);

            // Creating style
            HSSFCellStyle cellStyle_header = hwb.createCellStyle();
            cellStyle_header.setFont(hSSFFont);
            cellStyle_header.setAlignment(CellStyle.ALIGN_CENTER);
            cellStyle_header.setFillForegroundColor((short) 50);
            cellStyle_header.setFillPattern(CellStyle.SOLID_FOREGROUND);
            // Set Bottom border
            cellStyle_header.setBorderBottom(CellStyle.BORDER_THIN);
            // Set top and right border
            cellStyle_header.setBorderTop(CellStyle.BORDER_THIN);
            cellStyle_header.setBorderRight(CellStyle.BORDER_THIN);
            // Set left border
            cellStyle_header.setBorderLeft(CellStyle.BORDER_THIN);
            cellStyle_header.setVerticalAlignment((short) 4);


            // Creating style
            HSSFCellStyle cellStyle_items = hwb.createCellStyle();
            // Set Bottom border
            cellStyle_items.setBorderBottom(CellStyle.BORDER_THIN);
            // Set top and right border
            cellStyle_items.setBorderTop(CellStyle.BORDER_THIN);
            cellStyle_items.setBorderRight(CellStyle.BORDER_THIN);
            // Set left border
            cellStyle_items.setBorderLeft(CellStyle.BORDER_THIN);
            cellStyle_items.setVerticalAlignment((short) 4);

            HSSFCell heading_cell = rowHead_.createCell(0);
            rowHead_.setHeight((short) 500);
            // The title in row 0 spans all fourteen columns, 0 to 13.
            CellRangeAddress cellMerge_ = new CellRangeAddress(0, 0, 0, 13);
            sheet.addMergedRegion(cellMerge_);
            heading_cell.setCellValue("GRV REQUEST FORM");
            heading_cell.setCellStyle(cellStyle);
            // Creating ROW1
            HSSFRow row1_ = sheet.createRow((short) 1);
            // POI row heights are in twips (1/20 point), so 400 is 20 points.
            row1_.setHeight((short) 400);
            HSSFCell cell_11 = row1_.createCell(0);
            cell_11.setCellValue("Customer Name : ");
            // Rows 1 to 3 use the same layout: label merged over columns 0–1, value merged over
            // 2–3, second label in column 5 and its value in column 6, inside a 6–7 merge.
            CellRangeAddress cellMerge_2_3 = new CellRangeAddress(1, 1, 0, 1);
            sheet.addMergedRegion(cellMerge_2_3);

            HSSFCell cell_12 = row1_.createCell(2);
            cell_12.setCellValue(cust.getName());
            CellRangeAddress cellMerge_3_4 = new CellRangeAddress(1, 1, 2, 3);
            sheet.addMergedRegion(cellMerge_3_4);

            HSSFCell cell_13 = row1_.createCell(5);
            cell_13.setCellValue("Customer Code : ");
            CellRangeAddress cellMerge_6_7 = new CellRangeAddress(1, 1, 6, 7);
            sheet.addMergedRegion(cellMerge_6_7);

            HSSFCell cell_14 = row1_.createCell(6);
            cell_14.setCellValue(cust.getId());

            // Row 1 also carries the date label in column 8 and the raw date_ string in column 9.
            HSSFCell cell_15 = row1_.createCell(8);
            cell_15.setCellValue("Date : ");

            HSSFCell cell_16 = row1_.createCell(9);
            cell_16.setCellValue(DateSummeryActivity.date_);


            // Creating ROW2
            HSSFRow row2_ = sheet.createRow((short) 2);
            row2_.setHeight((short) 400);

            HSSFCell cell_21 = row2_.createCell(0);
            CellRangeAddress cellMerge_00_2 = new CellRangeAddress(2, 2, 0, 1);
            sheet.addMergedRegion(cellMerge_00_2);
            cell_21.setCellValue("Sales District : ");

            HSSFCell cell_22 = row2_.createCell(2);
            CellRangeAddress cellMerge_22_23 = new CellRangeAddress(2, 2, 2, 3);
            sheet.addMergedRegion(cellMerge_22_23);
            cell_22.setCellValue(cust.getArea());

            HSSFCell cell_23 = row2_.createCell(5);
            cell_23.setCellValue("Associate : ");
            CellRangeAddress cellMerge_6_72 = new CellRangeAddress(2, 2, 6, 7);
            sheet.addMergedRegion(cellMerge_6_72);


            // Created with no value, so the Associate field is blank in the form.
            HSSFCell cell_24 = row2_.createCell(6);

            // Creating ROW3
            HSSFRow row3_ = sheet.createRow((short) 3);
            row3_.setHeight((short) 400);
            HSSFCell cell_31 = row3_.createCell(0);
            CellRangeAddress cellMerge_10_2 = new CellRangeAddress(3, 3, 0, 1);
            sheet.addMergedRegion(cellMerge_10_2);
            cell_31.setCellValue("Sales Executive : ");

            HSSFCell cell_32 = row3_.createCell(2);
            CellRangeAddress cellMerge_33_3 = new CellRangeAddress(3, 3, 2, 3);
            sheet.addMergedRegion(cellMerge_33_3);
            // Written as "<name> (<USERNAME> )" from the "com.westernsale" preferences; the same
            // text appears in the mail subject.
            cell_32.setCellValue(prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )");

            HSSFCell cell_33 = row3_.createCell(5);
            cell_33.setCellValue("Team Leader : ");
            CellRangeAddress cellMerge_67 = new CellRangeAddress(3, 3, 6, 7);
            sheet.addMergedRegion(cellMerge_67);


            // Left blank like the Associate cell, so Team Leader is empty as well.
            HSSFCell cell_34 = row3_.createCell(6);

            // Creating ROW4
            HSSFRow rowHead_product = sheet.createRow((short) 4);
            // S.NO
            HSSFCell sno = rowHead_product.createCell(0);
            sno.setCellValue("S No");
            sno.setCellStyle(cellStyle_header);
            // CODE
            HSSFCell code = rowHead_product.createCell(1);
            code.setCellValue("Model No.");
            code.setCellStyle(cellStyle_header);
            // DESCRIPTION
            HSSFCell description = rowHead_product.createCell(2);
            description.setCellValue("Description");
            description.setCellStyle(cellStyle_header);
            // QTY
            HSSFCell qty = rowHead_product.createCell(3);
            qty.setCellValue("Qty");
            qty.setCellStyle(cellStyle_header);
            // curprice
            HSSFCell curprice = rowHead_product.createCell(4);
            curprice.setCellValue("Current Price");
            curprice.setCellStyle(cellStyle_header);
            // TOTAL
            HSSFCell total = rowHead_product.createCell(5);
            total.setCellValue("Total Value");
            total.setCellStyle(cellStyle_header);
            // Productstatus
            HSSFCell status = rowHead_product.createCell(6);
            status.setCellValue("Product Status");
            status.setCellStyle(cellStyle_header);
            // Reason
            HSSFCell reason = rowHead_product.createCell(7);
            reason.setCellValue("Reason for Return");
            reason.setCellStyle(cellStyle_header);
            // Remarks
            HSSFCell remarks = rowHead_product.createCell(8);
            remarks.setCellValue("Remarks Executive");
            remarks.setCellStyle(cellStyle_header);

            // Remarks Team Leader
            HSSFCell remarks_leader = rowHead_product.createCell(9);
            remarks_leader.setCellValue("Remarks Team Leader");
            remarks_leader.setCellStyle(cellStyle_header);

            // Remarks Manager
            HSSFCell remarks_manager = rowHead_product.createCell(10);
            remarks_manager.setCellValue("Remarks Manager");
            remarks_manager.setCellStyle(cellStyle_header);

            // Remarks operation manager
            HSSFCell remarks_ops = rowHead_product.createCell(11);
            remarks_ops.setCellValue("Remarks Operations Manager");
            remarks_ops.setCellStyle(cellStyle_header);


            double totalPrice = 0;

            // Next free row index: the column headings occupy row 4, so item rows begin at 5;
            // every createRow call post-increments it.
            int row_limit = 5;
            for (int i = 0; i < grv_list.size() - 1; i++) {
                HSSFRow rowItems = sheet.createRow((short) row_limit++);
                GRVRequest item_ = grv_list.get(i);

                // S.No
                HSSFCell SNo = rowItems.createCell(0);
                // Serial numbers are 1-based, so S No 1 is grv_list index 0.
                SNo.setCellValue(i + 1);
                SNo.setCellStyle(cellStyle_items);
                // CODE
                HSSFCell Code = rowItems.createCell(1);
                Code.setCellValue(item_.getArticle());
                Code.setCellStyle(cellStyle_items);
                // DESCRIPTION
                HSSFCell Description = rowItems.createCell(2);
                Description.setCellValue(item_.getArt_desc());
                Description.setCellStyle(cellStyle_items);
                // QTY
                HSSFCell Qty = rowItems.createCell(3);
                Qty.setCellValue(item_.getQty());
                Qty.setCellStyle(cellStyle_items);


                // Whole prices print without a fraction and others as Java's float text, e.g.
                // 250.0 becomes "250" and 12.5 becomes "12.5"; the cell holds text, not a number.
                float f = item_.getCurprice();
                String curpri = "";
                if (f == (long) f)
                    curpri = String.format(Locale.US, "%d", (long) f);
                else curpri = String.format(Locale.US, "%s", f);

                HSSFCell currentPrice = rowItems.createCell(4);
                currentPrice.setCellValue(curpri);
                currentPrice.setCellStyle(cellStyle_items);
                // Total
                HSSFCell Item_total = rowItems.createCell(5);
                Item_total.setCellValue(item_.getTotal());
                Item_total.setCellStyle(cellStyle_items);

                // STATUS
                HSSFCell Item_status = rowItems.createCell(6);
                Item_status.setCellValue(item_.getStatus());
                Item_status.setCellStyle(cellStyle_items);

                // REASON
                HSSFCell Item_reason = rowItems.createCell(7);
                Item_reason.setCellValue(item_.getReason());
                Item_reason.setCellStyle(cellStyle_items);

                // remarks
                HSSFCell Item_remarks = rowItems.createCell(8);
                Item_remarks.setCellValue(item_.getRemarks());
                Item_remarks.setCellStyle(cellStyle_items);

                // remarks team leader
                HSSFCell Item_team_leader = rowItems.createCell(9);
                Item_team_leader.setCellStyle(cellStyle_items);

                // remarks manager
                HSSFCell Item_manager = rowItems.createCell(10);
                Item_manager.setCellStyle(cellStyle_items);

                // remarks operation manager
                HSSFCell Item_operation = rowItems.createCell(11);
                Item_operation.setCellStyle(cellStyle_items);
                // Sums each row's getTotal value, not quantity times current price.
                totalPrice += item_.getTotal();
            }


            // Rounds the total to three or two places through String.format, e.g. 1234.5678 gives
            // 1234.568 in three-digit mode and 1234.57 otherwise.
            double three_digit;
            if (globalVariable.getThree_digit().equals("YES"))
                three_digit = Double.parseDouble(String.format(Locale.US, "%.3f", totalPrice));
            else
                three_digit = Double.parseDouble(String.format(Locale.US, "%.2f", totalPrice));
            // Total row: the label sits in column 5 under "Total Value" and the rounded amount in
            // column 6.
            HSSFRow rowItems = sheet.createRow((short) row_limit++);
            rowItems.setHeight((short) 400);
            HSSFCell subTotal = rowItems.createCell(5);
            subTotal.setCellValue("Total");
            subTotal.setCellStyle(cellStyle_items);
            HSSFCell subTotalValue = rowItems.createCell(6);
            subTotalValue.setCellValue(three_digit);
            subTotalValue.setCellStyle(cellStyle_items);

            // Amounts in words
            HSSFRow rowFooter = sheet.createRow((short) row_limit++);
            // row_limit was already advanced by createRow, so row_limit - 1 is the footer row; the
            // footer text spans columns 0 to 7.
            CellRangeAddress cellMerge_no = new CellRangeAddress(row_limit - 1, row_limit - 1, 0, 7);
            sheet.addMergedRegion(cellMerge_no);
            HSSFCell footer = rowFooter.createCell(0);
            String str1 = "";
            // Formats the rounded amount again and splits it at the point, e.g. "1234.57" gives
            // "1234" and "57"; the fraction is turned into words only when its digits are not all
            // zero.
            String str[] = (globalVariable.getThree_digit().equals("YES") ? String.format(Locale.US, "%.3f", three_digit) : String.format(Locale.US, "%.2f", three_digit)).split("\\.");
            // check the decimal part is not equal to zero
            if (Integer.parseInt(str[1]) != 0)
                str1 = EnglishNumberToWords.convert(Integer.parseInt(str[1]));
            // String in words
            String convertNumber_inWord = EnglishNumberToWords.convert((long) three_digit);
            // convert the first letter of each word to upper case
            StringBuilder result1 = new StringBuilder(convertNumber_inWord.length());
            // Upper-cases the first letter of each whitespace-separated word while keeping the
            // rest, joining the words with single spaces.
            String[] words1 = convertNumber_inWord.split("\\s");
            for (int i = 0; i < words1.length; i++) {
                if (i > 0) {
                    result1.append(" ");
                }
                result1.append(Character.toUpperCase(words1[i].charAt(0))).append(words1[i].substring(1));

            }

            // With no fraction the footer is the database currency followed by the words;
            // otherwise it adds "  And ", the fraction's words and getCurrencyValue, e.g. the
            // words for 1234, then And, then the words for 57.
            if (str1.equals("")) {
                footer.setCellValue("Amount in words : " + SplashScreenActivity.dbHelper.CurrencyFromProduct() + " " + result1.toString().trim() + " ");
            } else {

                StringBuilder result2 = new StringBuilder(str1.length());
                String[] words2 = str1.split("\\s");
                for (int i = 0; i < words2.length; i++) {
                    if (i > 0) {
                        result2.append(" ");
                    }
                    result2.append(Character.toUpperCase(words2[i].charAt(0))).append(words2[i].substring(1));

                }

                footer.setCellValue("Amount in words : " + SplashScreenActivity.dbHelper.CurrencyFromProduct() + " " + result1.toString().trim() + "  And " + result2.toString().trim() + " " + globalVariable.getCurrencyValue());
            }

            // Same fixed name on every run, so a previous grv.xls is overwritten; onPostExecute
            // opens this exact path again.
            File file = new File(getExternalFilesDir(null), "grv.xls");
            FileOutputStream fileOut = null;
            try {
                fileOut = new FileOutputStream(file);
                hwb.write(fileOut);
                Log.w("FileUtils", "Writing file" + file);


            } catch (IOException e) {

                // Any failure sets error to "yes", and onPostExecute then shows the failure alert
                // instead of the chooser.
                error = "yes";
                error_msg = "Error writing " + "postatus";

                Log.w("FileUtils", "Error writing " + file, e);
            } catch (Exception e) {

                error = "yes";
                error_msg = "Failed to save " + " " + "postatus" + " file";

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

        @Override
        protected void onPostExecute(String result) {
            // Only an error value of "no" leads to the chooser; every other value shows the
            // "Failed to send mail." alert.
            dialog.dismiss();
            if (error.equals("no")) {
                File grvFile = new File(getExternalFilesDir(null), "grv.xls");
                Uri uri = Utils.getUri(GRVRequestViewActivity.this, grvFile);
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                // The to and cc arrays are empty, so recipients are chosen in the receiving app.
                emailIntent.setType("vnd.android.cursor.dir/email");
                String to[] = {};
                String cc[] = {};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_CC, cc);

                ArrayList<Uri> uris = new ArrayList<>();


                uris.add(uri);
                // Same prefix as createImageFile and Attachment_REMOVE, so fPath + i + ".jpg"
                // names photo i.
                String imageFileName = cust.getId() + "_" +
                        DateSummeryActivity.date_.replace("/" ,"")  + "_GRV_";

                final String fPath =  Environment.getExternalStorageDirectory().toString() + "/westernSale/"+imageFileName;

                // Adds one URI per photo from 1 to totalImage, after the workbook URI at index 0,
                // without checking that each file exists.
                for (int i = 1; i <= totalImage; i++) {
                    File tmpFile = new File(fPath + i + ".jpg");
                    Uri imageuri = Utils.getUri(GRVRequestViewActivity.this, tmpFile);
                    uris.add(imageuri);
                }
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "GRV Request From " + prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )");
                // Request code 3 has no branch in onActivityResult, so nothing happens when the
                // chooser returns.
                startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), 3);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GRVRequestViewActivity.this, R.style.myDialog);
                builder.setMessage("Failed to send mail.")
                        .setTitle("GRV Request")
                        .setPositiveButton("OK", (dialog1, which1) -> {

                        });
                showDialog(builder);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Adds one step to the shared dialog's progress bar for each publishProgress call.
            dialog.incrementProgressBy(1);
        }
    }


    /**
     * Builds the alert from the prepared builder and shows it at once.
     */
    private void showDialog(AlertDialog.Builder builder) {
        AlertDialog alert = builder.create();
        alert.show();
    }

}
