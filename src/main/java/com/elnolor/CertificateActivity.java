/*
 * Shows certificate records from the local database, optionally limited to the article passed in
 * the launching intent. The records can be narrowed by a text search, an expired toggle or a
 * multi-choice end-date dialog. Each filter replaces the static certificate list and pushes it
 * into the adapter through refresh. The share button sends PDFs for the entries held in
 * checked_certificate. The mail button runs MyTask, which writes the current certificate list to
 * an XLS file and offers it to an email chooser, so an export always reflects the last filter
 * applied.
 */
package com.elnolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.ESMA;
import com.elnolor.adapter.CertificateAdapter;
import com.elnolor.stockcheck.BackgroundMutipleTaskPDFExistFTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CertificateActivity  extends Activity {

    ImageView img_search;
    ImageView backButton,SearchClose,searchBack,share,mail;
    TextView exp,txt_endDate;
    /**
     * Labels for the end-date dialog, loaded once per onCreate for the selected article; an entry
     * equal to "ALL" is handled specially there.
     */
    private List<String> EndDate_List;
    private AutoCompleteTextView SearchEdit;
    /**
     * Progress dialog shared by MyTask's onPreExecute, onProgressUpdate and onPostExecute; the
     * share handler uses its own local dialog of the same name.
     */
    private ProgressDialog dialog;
    /**
     * Outcome flags written by MyTask; "no" means the export succeeded, and error_msg is shown
     * when it did not.
     */
    String error="yes",error_msg = "";
    /**
     * Static map reset to empty on every onCreate; the share handler attaches a PDF only for keys
     * found here.
     */
    public static HashMap<String,ESMA> checked_certificate;
    LinearLayout Liner,linerHome;
    String selectedArticle;
    /**
     * Labels ticked in the end-date dialog; cleared each time the dialog opens.
     */
    final ArrayList<String> selectedItems = new ArrayList<String>();
    /**
     * Kept in a field so the dialog's choice listener can enable or disable its own OK button.
     */
    AlertDialog alert = null;
    /**
     * Static and replaced by every query; the adapter refresh and the XLS export both read
     * whatever list was assigned last.
     */
    public static List<ESMA> certificate ;
    private CertificateAdapter ciAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        try {
            backButton = (ImageView) findViewById(R.id.backbutton);
            ListView list = (ListView) findViewById(R.id.my_list1);
            share = (ImageView) findViewById(R.id.share);
            mail = (ImageView) findViewById(R.id.mail);
            img_search = (ImageView) findViewById(R.id.searchbutton);
            searchBack = (ImageView) findViewById(R.id.SearchBack);
            SearchClose =(ImageView) findViewById(R.id.SearchClose);
            Liner =(LinearLayout) findViewById(R.id.LinearSearch);
            linerHome =(LinearLayout) findViewById(R.id.rlvt11);
            SearchEdit =(AutoCompleteTextView) findViewById(R.id.SearchEdit);
            txt_endDate  = (TextView) findViewById(R.id.txt_endDate);
            // Suggestions start after a single typed character.
            SearchEdit.setThreshold(1);

            exp  = (TextView) findViewById(R.id.exp);
            // The tag records the toggle state, "all" or "exp"; the click handler flips on it, so
            // it must be set before any click.
            exp.setTag("all");
            checked_certificate = new HashMap<>();
            Intent intent = getIntent();
            selectedArticle = intent.getStringExtra("article");
            try {
                // This first load passes false and null. The expired toggle passes true as the
                // first argument, and the date dialog passes the chosen labels as the second.
                certificate = SplashScreenActivity.dbHelper.selectAllCertificate(false,null,selectedArticle);
                EndDate_List   =SplashScreenActivity.dbHelper.selectAllEndDate(selectedArticle);
                // With an article passed in, the search and expired controls are hidden, so this
                // screen offers only date filtering, share and mail.
                if(selectedArticle != null){
                    img_search.setVisibility(View.INVISIBLE);
                    exp.setVisibility(View.INVISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            ciAdapter = new CertificateAdapter(this, R.layout.activity_certificate_list, certificate);

            list.setAdapter(ciAdapter);
            txt_endDate.setOnClickListener(view -> ShowDATELIST());

            share.setOnClickListener(view -> {

                // Checked before any dialog or background work starts, so nothing runs offline.
                if (! isConnectingToInternet()) {
                    Toast.makeText(CertificateActivity.this,"Internet Connection Error. Please connect to working Internet connection",Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressDialog dialog = new ProgressDialog(CertificateActivity.this);
                dialog.setMessage("loading");
                dialog.show();
                // The callback receives a map whose keys are looked up in checked_certificate; the
                // loading dialog is cancelled before anything else in it runs.
                new BackgroundMutipleTaskPDFExistFTP(po_status_hash -> {
                    dialog.cancel();
                    if (po_status_hash.size() > 0) {
                        final ArrayList<Uri> uris = new ArrayList<>();
                        try {
                            Set<String> paths = po_status_hash.keySet();
                            String stock_check_pdf_path = Environment.getExternalStorageDirectory().toString() +  "/westernSale";

                            for (String path : paths) {
                                // Keys with no matching entry are skipped, so fewer files than map
                                // entries can be attached.
                                ESMA esma = checked_certificate.get(path);
                                if (esma != null) {
                                    // Slashes in the certificate number become dashes to form the
                                    // file name, e.g. "AB/12" becomes "AB-12.pdf" under the
                                    // westernSale folder of external storage.
                                    Uri  uri = Utils.getUri(CertificateActivity.this,new File(stock_check_pdf_path + File.separator + esma.getCertificateNumber().replace("/", "-") + ".pdf"));
                                    uris.add(uri);
                                }
                            }

                            // ACTION_SEND_MULTIPLE carries every collected URI in one share
                            // intent.
                            Intent i = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                            i.setType("application/pdf");
                            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                            i.putExtra(Intent.EXTRA_SUBJECT, "ESMA CERTIFICATE");
                            i.putExtra(Intent.EXTRA_TEXT, "Please find the attached document");
                            startActivity(Intent.createChooser(i, "Send email..."));

                        } catch (Exception e) {
                            Toast.makeText(CertificateActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CertificateActivity.this, "There is no Certificate which you selected in list", Toast.LENGTH_SHORT).show();
                    }
                }, "",CertificateActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });

            // Each click flips between the expired-only query and the full query. The date label
            // goes back to black because this replaces any date filter. refresh runs even after a
            // ParseException, and then it reuses the unchanged list.
            exp.setOnClickListener(view -> {
                try {
                    txt_endDate.setTextColor(Color.BLACK);
                    if(exp.getTag().equals("all")) {
                        exp.setTag("exp");
                        exp.setBackgroundColor(Color.parseColor("#29303f"));
                        certificate = SplashScreenActivity.dbHelper.selectAllCertificate(true,null,selectedArticle);

                    }else{
                        exp.setBackgroundColor(Color.parseColor("#125688"));
                        exp.setTag("all");
                        certificate = SplashScreenActivity.dbHelper.selectAllCertificate(false,null,selectedArticle);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ciAdapter.refresh(certificate);
            });

            backButton.setOnClickListener(view -> {

                finish();

            });
            // Leaving search restores the normal header; the text and the adapter filter are left
            // as they were.
            searchBack.setOnClickListener(view -> {
                Liner.setVisibility(View.INVISIBLE);
                linerHome.setVisibility(View.VISIBLE);
            });
            // Opening search hides the clear icon until the text watcher sees some text.
            img_search.setOnClickListener(view -> {
                Liner.setVisibility(View.VISIBLE);
                SearchClose.setVisibility(View.INVISIBLE);
                linerHome.setVisibility(View.INVISIBLE);
            });

            mail.setOnClickListener(view -> {

                if (! isConnectingToInternet()) {
                    Toast.makeText(CertificateActivity.this,"Internet Connection Error. Please connect to working Internet connection",Toast.LENGTH_SHORT).show();
                    return;
                }

                    // Runs on the thread pool rather than the serial executor, so it does not wait
                    // behind other AsyncTasks.
                    new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                });
            SearchClose.setOnClickListener(view -> {
                SearchEdit.setText("");
                SearchClose.setVisibility(View.INVISIBLE);
            });

            SearchEdit.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before,int count)
                {
                    // The text is read from the field itself rather than from s. Every change
                    // re-filters the adapter, and the clear icon shows only while the text is
                    // non-empty.
                    String text = SearchEdit.getText().toString();

                    if(text.length() == 0){
                        SearchClose.setVisibility(View.INVISIBLE);
                    }else{
                        SearchClose.setVisibility(View.VISIBLE);
                    }

                    ciAdapter.filter(text);
                }
            });
        } catch (Exception e) {
            // Any setup failure is shown as a toast; listeners registered before the failure stay
            // active.
            com.elnolor.utility.Utils.toast(getApplicationContext(),e.getLocalizedMessage());
        }

        // Logs one analytics event named after this class, with the stored role and name; it runs
        // even if setup failed.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String roll = sharedPreferences.getString("NAME", "");
        SharedPreferences userPref = getSharedPreferences("com.westernsale", MODE_PRIVATE);
        String name = userPref.getString("name", "");
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, roll);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        mFirebaseAnalytics.logEvent(this.getClass().getSimpleName(), bundle);

    }
    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected; false
     * if none does or none exists.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi!=null && mWifi.isConnected()) {
            return true;
        }

        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile!=null && mobile.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if(activeNetwork.isConnected())
                return true;
        }
        return false;
    }


    //************************************************Alert Function*********************************

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Not cancelable by touch or back, so OK is the only way out, and it ends the whole
        // process with System.exit(0).
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context)
                .create();
        alertDialog.setTitle(title);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // A null status leaves the dialog without an icon.
        if (status != null) {
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        }

        // Setting OK Button
        alertDialog.setButton("OK", (dialog, which) -> {
            alertDialog.dismiss();
            System.exit(0);
        });
        // Showing Alert Message
        alertDialog.show();
    }
    private void ShowDATELIST() {
        // Cleared first so ticks from an earlier opening do not carry into this one.
        selectedItems.clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(CertificateActivity.this, R.style.myDialog);
        builder.setTitle("Please select date:-");

        // The same array backs the rows and the listener, so which indexes both.
        CharSequence[] temp = EndDate_List.toArray(new CharSequence[0]);

        builder.setMultiChoiceItems(temp, null, (dialog, which, isChecked) -> {
            if (isChecked) {
                // If the user checked the item, add it to the selected items

                if (temp[which].equals("ALL")) {

                    selectedItems.clear();
                    selectedItems.add((String) temp[which]);
                    int count = 1;
                    for (CharSequence _temp : temp) {
                        ((AlertDialog) dialog).getListView().setItemChecked(count, false);
                        count = count + 1;
                    }


                } else {

                    ((AlertDialog) dialog).getListView().setItemChecked(0, false);
                    // Adding a date while ALL is first removes ALL, e.g. ["ALL"] plus "X" becomes
                    // ["ALL","X"] and then ["X"].
                    selectedItems.add((String) temp[which]);
                    if (selectedItems.get(0).equals("ALL")) {
                        selectedItems.remove(0);
                    }
                }

            // Any tick makes OK usable.
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        } else if (selectedItems.contains(temp[which].toString())) {
            // Else, if the item is already in the array, remove it
            selectedItems.remove(temp[which].toString());
            // Unticking the last remaining choice disables OK again.
            if (selectedItems.size() == 0) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    });

		// Applying a date choice resets the expired toggle to "all", since the date query always
		// passes false as its first argument. A white date label marks that a date filter is
		// active, and black marks the full list.
		builder.setPositiveButton("OK", (dialog, id) -> {

        if (selectedItems.size() == 0) {
            return;
        }
        try {

            exp.setBackgroundColor(Color.parseColor("#125688"));
            exp.setTag("all");


            if (selectedItems.get(0).equals("ALL")) {
                txt_endDate.setTextColor(Color.BLACK);
                certificate = SplashScreenActivity.dbHelper.selectAllCertificate(false, null, selectedArticle);
            } else {
                txt_endDate.setTextColor(Color.WHITE);
                certificate = SplashScreenActivity.dbHelper.selectAllCertificate(false, selectedItems, selectedArticle);
            }
            ciAdapter.refresh(certificate);
        } catch (Exception e) {
            Toast.makeText(CertificateActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
		});

		// The OK button only exists once the dialog is shown, so it is disabled after show() and
		// re-enabled by the first tick.
		alert = builder.create();
		alert.show();

		alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
	}
    /**
     * Builds a one-sheet XLS from the current certificate list in the background, reports one
     * progress step per row, and hands the file to an email chooser on success.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... index1) {
            {
                HSSFWorkbook workbook = new HSSFWorkbook();
                HSSFSheet sheet = workbook.createSheet("Certificate");

                // Widths are in units of 1/256 of a character; column 0 keeps the default width.
                sheet.setColumnWidth(1, 6000);
                sheet.setColumnWidth(2, 6000);
                sheet.setColumnWidth(3, 9600);
                sheet.setColumnWidth(4, 9600);
                sheet.setColumnWidth(5, 4800);
                sheet.setColumnWidth(6, 4800);


                // The post-incremented counter places the six headers in columns 0 to 5, and the
                // data loop must fill them in the same order.
                int Cell = 0;
                HSSFRow row = sheet.createRow(0);

                HSSFFont fontStyle = workbook.createFont();
                fontStyle.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);

                // One bold, filled style shared by every header cell.
                HSSFCellStyle cellStyle = workbook.createCellStyle();
                cellStyle.setFont(fontStyle);
                cellStyle.setFillForegroundColor((short) 50);
                cellStyle.setFillPattern((short) 1);

                HSSFCell cell0 = row.createCell(Cell++);
                // Row height is in twips, so 500 gives a 25-point header row.
                row.setHeight((short) 500);

                cell0.setCellValue("ESMA Article");
                cell0.setCellStyle(cellStyle);

                HSSFCell cell1 = row.createCell(Cell++);
                cell1.setCellValue("Cert.Article");
                cell1.setCellStyle(cellStyle);

                HSSFCell cell2 = row.createCell(Cell++);
                cell2.setCellValue("Description");
                cell2.setCellStyle(cellStyle);

                HSSFCell cell3 = row.createCell(Cell++);
                cell3.setCellValue("Certificate Number");
                cell3.setCellStyle(cellStyle);

                HSSFCell cell4 = row.createCell(Cell++);
                cell4.setCellValue("Start Date");
                cell4.setCellStyle(cellStyle);

                HSSFCell cell5 = row.createCell(Cell++);
                cell5.setCellValue("End Date");
                cell5.setCellStyle(cellStyle);



                // Row 0 holds the headers, so data row index takes certificate.get(index-1), e.g.
                // three certificates fill rows 1 to 3.
                for (int index = 1; index <= certificate.size(); index++) {
                    Cell = 0;
                    row = sheet.createRow(index);
                    row.setHeight((short) 400);

                    ESMA certificateObject = certificate.get(index-1);
                    HSSFCell c = row.createCell(Cell++);
                    c.setCellValue(certificateObject.getArticle());

                    HSSFCell c2 = row.createCell(Cell++);
                    c2.setCellValue(certificateObject.getCertificateArticle());

                    HSSFCell c1 = row.createCell(Cell++);
                    c1.setCellValue(certificateObject.getDescription());

                    HSSFCell c3 = row.createCell(Cell++);
                    c3.setCellValue(certificateObject.getCertificateNumber());

                    HSSFCell c4 = row.createCell(Cell++);
                    c4.setCellValue(certificateObject.getStartDate());

                    HSSFCell c5 = row.createCell(Cell++);
                    c5.setCellValue(certificateObject.getEndDate());

                    // One progress step per row; onPreExecute set the bar maximum to the list
                    // size, so the bar is full after the last row.
                    publishProgress(index);
                }

                FileOutputStream fos = null;
                File xlFile;

                // A fixed file name in app-specific external storage, overwritten by every export.
                xlFile = new File(getExternalFilesDir(null), "certificate.xls");
                try {
                    fos = new FileOutputStream(xlFile);
                    workbook.write(fos);
                } catch (IOException ioe) {
                    // Write failures only set the shared flags; onPostExecute decides what to show
                    // from them.
                    error = "yes";
                    error_msg = "Error writing PO status";
                } catch (Exception e) {
                    error = "yes";
                    error_msg = "Failed to save  PO status file";
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            // A failed close marks the export as failed but keeps whatever
                            // error_msg was set before.
                            error = "yes";

                        }
                    }
                }

            }
            // The returned text is not used by onPostExecute.
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is closed before either branch, so it never stays up after the
            // task ends.
            dialog.dismiss();
            if (error.equals("no")) {

                File xlFile;
                xlFile = new File(getExternalFilesDir(null), "certificate.xls");
                // Rebuilds the same path used in doInBackground and turns it into a shareable URI
                // through Utils.getUri.
                Uri uri = Utils.getUri(CertificateActivity.this,xlFile);

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("vnd.android.cursor.dir/email");
                // A single empty recipient leaves the address for the user to fill in.
                String to[] = {""};
                i.putExtra(Intent.EXTRA_EMAIL, to);
                i.putExtra(Intent.EXTRA_STREAM, uri);
                i.putExtra(Intent.EXTRA_SUBJECT, "Certificate Details (Mobile Application)");
                startActivity(Intent.createChooser(i, "Send email..."));
            } else {
                // Shows the stored error message in a non-cancelable dialog whose OK button only
                // closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(CertificateActivity.this,R.style.myDialog);
                builder.setMessage(error_msg).setTitle("Certificate Details").setCancelable(false).setPositiveButton("OK", (dialog, id) -> {
                });
                builder.show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Reset before each run, so only a failure in this run selects the error branch.
            error = "no";
            dialog = new ProgressDialog(CertificateActivity.this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            // Sized to the list being exported, matching the one increment per row.
            dialog.setMax(certificate.size());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... value) {
            // Always steps by one, whatever value was published.
            dialog.incrementProgressBy(1);
        }
    }
}
