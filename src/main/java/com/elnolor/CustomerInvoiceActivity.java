/*
 * Shows one customer's outstanding invoices and post-dated cheques (PDCs), exports them as an
 * Excel or PDF statement to share, and records a cash, cheque or deposit collection against them.
 * onCreate loads the customer, the invoice list and the PDC list from
 * SplashScreenActivity.dbHelper, then wires two side-by-side lists that filter, sort and scroll
 * together. The collection form dialog gathers receipt fields and asks the server for a receipt
 * number. On save it builds a Collection in the collections field, which BackgroundTask hands to
 * postAddCollection or postUpdateReceiptNo; postAddCollection can print it through printReceipt on
 * an ESC/POS printer. "E-receipt mode" here means globalVariable.getAuto_receipt() == 3 or the
 * "e_receipt" preference == 1. Fields such as mode_od_payment, CANCEL_RECEIPT_REQUESTED, recept_no
 * and shows are shared between the form and the network callbacks, so the form must be open before
 * those callbacks fill it in or dismiss it.
 */
package com.elnolor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.sewoo.jpos.printer.ESCPOSPrinter;
import com.elnolor.DataBase.Collection;
import com.elnolor.DataBase.CompanyAddress;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.CustomerOutstanding;
import com.elnolor.DataBase.MultiSelectionSpinner;
import com.elnolor.DataBase.PDC;
import com.elnolor.adapter.CustomerInvoiceAdapter1;
import com.elnolor.adapter.CustomerInvoiceAdapter2;
import com.elnolor.adapter.CustomerPDCAdapter;
import com.elnolor.base.BaseActivity;
import com.elnolor.model.cheque_list.ChequeListResponse;
import com.elnolor.model.cheque_list.Datum;
import com.elnolor.model.invoice.LastReceiptResponse;
import com.elnolor.model.invoice.ReceiptNumberRequest;
import com.elnolor.model.update_receipt.UpdateReceiptResponse;
import com.elnolor.printer.assist.CheckPrinterStatus;
import com.elnolor.printer.assist.ResourceInstaller;
import com.elnolor.stockcheck.EnglishNumberToWords;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An activity whose fields carry state across dialogs, AsyncTasks and Retrofit callbacks; several
 * are static and therefore outlive a single instance.
 */
public class CustomerInvoiceActivity extends BaseActivity {
    /**
     * Rows shown in both invoice lists and written to the exports; it starts as
     * CustomerItemActivity.customerInvoiceList and is replaced whenever the month filter changes.
     */
    public List<CustomerOutstanding> customerOutStand;
    public static TextView txt_cust_name;
    /**
     * Distinct month labels for this customer, used as the items of the sort/filter spinner;
     * static, so the last customer opened overwrites it.
     */
    public static List<String> List = new ArrayList<String>();
    /**
     * Invoice numbers joined into the form's invoice field when the form opens; a save replaces it
     * with an empty list.
     */
    public static List<String> invoice_number;
    private static Customer cust;
    /**
     * The collection form dialog returned by builder.show(); the server callbacks dismiss it on
     * success, so it is only valid once the form has been shown.
     */
    AlertDialog shows;
    /**
     * Receipt date in the form sent to the server, separate from the dd/MM/yyyy text on screen.
     */
    String recp_date_server;
    String trys = "0";
    /**
     * Thread that advances BackgroundTask's progress bar; onPostExecute interrupts it.
     */
    Thread dialogThread;
    /**
     * Created while the activity is constructed on the main thread, so the Runnables posted to it
     * by dialogThread run on the UI thread, where ProgressDialog may be touched.
     */
    Handler _handler = new Handler();
    /**
     * Excel file written by LongOperation; static so that doInBackground can set it and
     * onPostExecute can attach it.
     */
    static File file;
    MyApp globalVariable;
    SharedPreferences prefs;
    private ProgressDialog dialog;

    EditText invoice_no, amount, cheque_no, remarks, recept_no, grv, other, discount;
    LinearLayout Liner, cno, cdate;
    LinearLayout linerHome, main_linear, main_linear_pdc;
    TextView recp_date, cusname, cheque_date, pdc, addcheqno;
    ImageView backButton, sortBy, mail, img_search, SearchClose, collection, searchBack;
    private AutoCompleteTextView SearchEdit;
    ListView listView1, listView2, my_list_pdc;
    String temp, emp_id, customer_id, localTime, formattedDate, email;
    Date date;
    TableRow tableRow1, tableRow2;
    ToggleButton toggleButton1, toggleButton2, toggleButton3;
    /**
     * Outcome of exportToExcel as the text "true" or "false"; LongOperation returns it and
     * compares it by string equality.
     */
    static String results = "false";
    Collection collections;
    TextView save;
    Calendar mcurrentDate;
    int mDay, mMonth, mYear, selectedDay, selectedYear, selectedMonth;
    /**
     * Status text of BackgroundTask; onPostExecute treats only the exact value "error" as a
     * failure.
     */
    String error = "yes";

    CompanyAddress company_address;
    MultiSelectionSpinner multiSelectionSpinner;

    TextView txt_heading_amount, head_trade_disc, head_vat_amount, head_amount_before_vat;

    private CheckPrinterStatus check_status;
    private ESCPOSPrinter escposPrinter;

    /**
     * Set by the cancel-receipt confirmation; it switches the save handler to the zero-filled
     * cancel branch and makes postUpdateReceiptNo send status "2".
     */
    boolean CANCEL_RECEIPT_REQUESTED = false;
    CustomerPDCAdapter cust_pdc_adapter;
    List<PDC> pdc_list;
    SharedPreferences set;
    /**
     * When true, printing and BackgroundTask's print path are skipped; it is read from the
     * launching intent's "isConnectionSkip" extra.
     */
    private Boolean isConnectionSkip = false;
    private CustomerInvoiceAdapter1 itemArrayAdapter1;
    private CustomerInvoiceAdapter2 itemArrayAdapter2;
    /**
     * Payment mode code, changed by the form's toggles and radios (1 cash, 2 bank transfer, 3
     * cheque, 4 deposit or cash radio, 5 cheque radio); BackgroundTask maps 1 and 3 to CMODE, and
     * postUpdateReceiptNo sends the raw number.
     */
    int mode_od_payment = 3;
    String con_type="";

    /**
     * Any exception thrown while the screen is set up is caught at the end and shown in a
     * non-cancelable error dialog instead of ending the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoive_listview);

        try {

            // Two preference stores are in use: default preferences hold "NAME" for the SOAP
            // request, and the private store holds user_id, name and e_receipt.
            set = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            emp_id = prefs.getString("user_id", "");

            globalVariable = ((MyApp) getApplicationContext());

            // Today's year, month (zero based) and day become the starting values of the date
            // pickers in the collection form.
            mcurrentDate = Calendar.getInstance();
            mYear = mcurrentDate.get(Calendar.YEAR);
            mMonth = mcurrentDate.get(Calendar.MONTH);
            mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

            // Copies the bundled "temp" assets to storage before the printer objects are created;
            // the printer library's resources are expected to be there.
            ResourceInstaller ri = new ResourceInstaller();
            ri.copyAssets(getAssets(), "temp");
            escposPrinter = new ESCPOSPrinter();
            check_status = new CheckPrinterStatus();

            email = getIntent().getStringExtra("email");

            customer_id = getIntent().getStringExtra("customer_id");
            isConnectionSkip = getIntent().getBooleanExtra("isConnectionSkip", false);
            // The customer_id extra drives every database lookup below; selectCustomer must return
            // a customer, because cust.getId() and cust.getName() are used right away.
            List = SplashScreenActivity.dbHelper.selectDistictMonths(customer_id);

            backButton = (ImageView) findViewById(R.id.backbutton);
            sortBy = (ImageView) findViewById(R.id.sortlist);
            customerOutStand = CustomerItemActivity.customerInvoiceList;
            cust = SplashScreenActivity.dbHelper.selectCustomer(customer_id);

            mail = (ImageView) findViewById(R.id.image_mail);
            collection = (ImageView) findViewById(R.id.collection);
            img_search = (ImageView) findViewById(R.id.searchbutton);
            searchBack = (ImageView) findViewById(R.id.SearchBack);
            SearchClose = (ImageView) findViewById(R.id.SearchClose);
            Liner = (LinearLayout) findViewById(R.id.LinearSearch);
            linerHome = (LinearLayout) findViewById(R.id.rlvt11);
            SearchEdit = (AutoCompleteTextView) findViewById(R.id.SearchEdit);
            SearchEdit.setThreshold(1);
            txt_heading_amount = (TextView) findViewById(R.id.txt_heading_amount);
            head_trade_disc = (TextView) findViewById(R.id.head_trade_disc);
            head_amount_before_vat = (TextView) findViewById(R.id.head_amount_before_vat);
            head_vat_amount = (TextView) findViewById(R.id.head_vat_amount);
            pdc = (TextView) findViewById(R.id.pdc);
            main_linear = (LinearLayout) findViewById(R.id.main_linear);
            main_linear_pdc = (LinearLayout) findViewById(R.id.main_linear_pdc);
            // The PDC list starts hidden, so the invoice tables show first.
            main_linear_pdc.setVisibility(View.GONE);
            listView1 = (ListView) findViewById(R.id.my_list);
            listView2 = (ListView) findViewById(R.id.my_list2);
            my_list_pdc = (ListView) findViewById(R.id.my_list_pdc);
            tableRow1 = (TableRow) findViewById(R.id.tablerow_1);
            tableRow2 = (TableRow) findViewById(R.id.tablerow_2);
            // PDCs are loaded once here and reused by the PDC toggle and by both exports.
            pdc_list = SplashScreenActivity.dbHelper.selectAllCustomerPDC(cust.getId());

            // The pdc label doubles as a mode flag: empty text means invoices are showing, and
            // "INV" means PDCs are showing, so a tap on it returns to the invoices.
            pdc.setOnClickListener(v -> {
                if (pdc.getText().toString().equals("")) {
                    // Without any PDC rows the view stays on the invoices and a toast is shown
                    // instead.
                    if (pdc_list.size() > 0) {
                        main_linear_pdc.setVisibility(View.VISIBLE);
                        main_linear.setVisibility(View.GONE);
                        pdc.setText("INV");

                        // The PDC adapter is built on first use only and kept for later toggles.
                        if (cust_pdc_adapter == null) {
                            cust_pdc_adapter = new CustomerPDCAdapter(CustomerInvoiceActivity.this, R.layout.pdc_table_list, pdc_list);
                            my_list_pdc.setAdapter(cust_pdc_adapter);
                        }


                    } else {
                        Toast.makeText(getApplicationContext(), "No PDC Exist.", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    main_linear_pdc.setVisibility(View.GONE);
                    main_linear.setVisibility(View.VISIBLE);
                    pdc.setText("");
                }
            });

            multiSelectionSpinner = (MultiSelectionSpinner) findViewById(R.id.Spinner);
            multiSelectionSpinner.setItems(List, "Sort date ");
            // The listener reads company_address, which is assigned further down in onCreate; this
            // is fine because it only fires on a user selection, after setup has finished.
            multiSelectionSpinner.setListener(new com.elnolor.DataBase.MultiSelectionSpinner.OnMultipleItemsSelectedListener() {
                public void selectedIndices(List<Integer> indices) {
                }

                public void selectedStrings(List<String> strings) {

                    // Picking "All" resets the selection to index 0 and reloads every outstanding
                    // row; otherwise only rows for the chosen month labels are loaded.
                    if (strings.contains("All")) {
                        multiSelectionSpinner.setSelection(0);
                        customerOutStand = SplashScreenActivity.dbHelper.selectAllCustomerOutstanding(customer_id);
                    } else {
                        customerOutStand = SplashScreenActivity.dbHelper.selectAllCustomerOutstanding(customer_id, strings);
                    }

                    // Both adapters are rebuilt over the new list so the left and right tables
                    // keep showing the same rows in the same order.
                    itemArrayAdapter1 = new CustomerInvoiceAdapter1(CustomerInvoiceActivity.this, R.layout.invoice_table_list1, customerOutStand);
                    itemArrayAdapter2 = new CustomerInvoiceAdapter2(CustomerInvoiceActivity.this, R.layout.invoice_table_list2, customerOutStand, company_address.getVat_iden());

                    listView1.setAdapter(itemArrayAdapter1);
                    listView2.setAdapter(itemArrayAdapter2);
                }
            });

            // The sort icon just opens the spinner's selection UI.
            sortBy.setOnClickListener(view -> multiSelectionSpinner.performClick());

            txt_cust_name = (TextView) findViewById(R.id.txt_cust_name);
            txt_cust_name.setText(cust.getName() + " ( " + cust.getId() + " ) ");

            invoice_number = new ArrayList<>();

            company_address = SplashScreenActivity.dbHelper.SelectCompnayAddress();
            // A VAT flag of 1 relabels the amount column; any other value hides the three VAT-only
            // headers, matching the narrower rows that CustomerInvoiceAdapter2 is given through
            // the same flag.
            if (company_address.getVat_iden() == 1) {
                txt_heading_amount.setText("Amount With VAT");
            } else {
                head_trade_disc.setVisibility(View.GONE);
                head_amount_before_vat.setVisibility(View.GONE);
                head_vat_amount.setVisibility(View.GONE);
            }

            // Two adapters over one list split each invoice row across two ListViews, with the
            // left one holding fixed columns and the right one the amounts.
            itemArrayAdapter1 = new CustomerInvoiceAdapter1(this, R.layout.invoice_table_list1, customerOutStand);
            itemArrayAdapter2 = new CustomerInvoiceAdapter2(this, R.layout.invoice_table_list2, customerOutStand, company_address.getVat_iden());


            listView1.setAdapter(itemArrayAdapter1);
            listView2.setAdapter(itemArrayAdapter2);

            collection.setOnClickListener(v -> showEReceiptCollectionFormDialog());

            backButton.setOnClickListener(view -> finish());

            searchBack.setOnClickListener(view -> {
                Liner.setVisibility(View.INVISIBLE);

                linerHome.setVisibility(View.VISIBLE);
            });

            // Opening search hides the home toolbar and keeps the clear icon hidden until text is
            // typed.
            img_search.setOnClickListener(view -> {
                Liner.setVisibility(View.VISIBLE);

                SearchClose.setVisibility(View.INVISIBLE);

                linerHome.setVisibility(View.INVISIBLE);
            });
            mail.setOnClickListener(view -> {
                Dialog dialog = onCreateDialogSingleChoice();
                dialog.show();
            });

            SearchClose.setOnClickListener(view -> {
                SearchEdit.setText("");
                SearchClose.setVisibility(View.INVISIBLE);
            });
            // Each keystroke filters both adapters with the same text so their rows stay in line.
            SearchEdit.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String text = SearchEdit.getText().toString();

                    // The clear icon shows only while the search box holds text.
                    if (text.length() == 0) {
                        SearchClose.setVisibility(View.INVISIBLE);
                    } else {
                        SearchClose.setVisibility(View.VISIBLE);
                    }
                    itemArrayAdapter1.filter(text);
                    itemArrayAdapter2.filter(text);

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {

                }
            });

            // post() defers this until layout has run, when tableRow2 has a measured height; the
            // left header row then gets at least that height so both header rows line up.
            tableRow2.post(() -> {
                int height = tableRow2.getHeight();
                tableRow1.setMinimumHeight(height);

            });

            // keep both lists scrolling together
            listView2.setOnTouchListener(new View.OnTouchListener() {
                // Touches on the right list are replayed on the left one. lv2started marks that
                // replay so the left list's listener does not send it straight back, which would
                // recurse without end.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets this list handle the touch as well, so both lists
                    // scroll.
                    if (!lv1started) {
                        lv2started = true;
                        listView1.dispatchTouchEvent(event);
                        lv2started = false;
                    }
                    return false;
                }
            });

            // Mirror of the listener above: touches on the left list are replayed on the right
            // one, and lv1started blocks the echo.
            listView1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!lv2started) {
                        lv1started = true;
                        listView2.dispatchTouchEvent(event);
                        lv1started = false;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            // Setup failures are reported in a dialog that cannot be dismissed by tapping outside;
            // only its button closes it.
            androidx.appcompat.app.AlertDialog.Builder ab = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.myDialog);
            ab.setMessage("Error Message : " + e.getLocalizedMessage() + "." + " Please contact application team.").setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("", (dialog, id) -> {
                        dialog.dismiss();
                    });
            ab.show();

        }

    }
    /**
     * A result carrying Connection "BlueTooth" adds this activity to the list from
     * getActivityList(); a null intent or any other value leaves that list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        con_type = data != null ? data.getStringExtra("Connection") : null;
        if(con_type!=null){
            if(con_type.equals("BlueTooth")){
                    getActivityList().add(this);
            }
        }
    }
    /**
     * Re-entrancy flags for the paired touch listeners; each is true only while its own list is
     * forwarding an event to the other.
     */
    boolean lv1started;
    boolean lv2started;

    /**
     * Posts the employee id, company code and a receipt book number as plain-text multipart
     * fields. Status 1 means the server returned receipt books to choose from, status 2 returns
     * the next receipt number in the first entry, and any other status shows the server message.
     * The form calls this first with no book chosen, and the book dialog calls it again with the
     * chosen book, which is how a number reaches recept_no.
     */
    private void postReceiptList(String data) {
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        RequestBody empid = RequestBody.create(MediaType.parse("text/plain"), emp_id);
        RequestBody dt = RequestBody.create(MediaType.parse("text/plain"), data);
        RequestBody corp = RequestBody.create(MediaType.parse("text/plain"), globalVariable.getCompany_code()+"");

        apiInterface.postCheckList(empid,corp,dt).enqueue(new Callback<ChequeListResponse>() {
            @Override
            public void onResponse(Call<ChequeListResponse> call, Response<ChequeListResponse> response) {
                // An unsuccessful HTTP response falls through without any message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().getStatus() == 1) {
                            showReceiptBookList(response.body().getData());
                        } else if (response.body().getStatus() == 2) {
                            // Only the first element is read on status 2, so the data list must
                            // not be empty.
                            setReceiptNumber(response.body().getData().get(0));
                        } else {
                            Toast.makeText(getApplicationContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Response is getting empty, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChequeListResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Asks the server for the next e-receipt number for this employee and writes it into the
     * form's receipt field. emp_id must be a decimal integer, because Integer.parseInt throws
     * before any request is sent otherwise.
     */
    private void postEReceiptList() {
        ReceiptNumberRequest requestData = new ReceiptNumberRequest();
        int papyin = Integer.parseInt(emp_id);
        requestData.setEmpId(papyin);
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        apiInterface.postGetCheckList(requestData).enqueue(new Callback<LastReceiptResponse>() {
            @Override
            public void onResponse(Call<LastReceiptResponse> call, Response<LastReceiptResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            setReceiptNumber(response.body().getData());
                        } else {
                            Toast.makeText(getApplicationContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Response is getting empty, please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Response is getting empty, please try again:" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LastReceiptResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the current collection to the receipt-update endpoint as a string map; collections and
     * cust must already be set, and recp_date_server supplies the date. Status "2" marks a
     * cancelled receipt and "1" a normal one. A reply with body status 1 closes the form dialog; a
     * missing body counts as status 0 and leaves the form open.
     */
    private void postUpdateReceiptNo() {
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);

        Calendar calobj = Calendar.getInstance();
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = calobj.getTime();
        DateFormat dateFormat = new SimpleDateFormat("");

        localTime = dateFormat.format(date);

        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));

        // created_date is the device's local time formatted as yyyy-MM-dd HH:mm:ss.
        formattedDate = spf.format(calobj.getTime());


        globalVariable = ((MyApp) getApplicationContext());


        HashMap<String, String> map = new HashMap<>();
        map.put("emp_id", emp_id);
        map.put("company", "" + globalVariable.getCompany_code());
        map.put("customer_id", cust.getId());
        map.put("customer_name", cust.getName());
        map.put("reciept_no", collections.getReceptno());
        map.put("reciept_date", recp_date_server);
        map.put("mode_of_payment", mode_od_payment + "");
        map.put("cheque_no", collections.getChequeno());
        map.put("cheque_date", collections.getChequedate());
        map.put("invoice_no", collections.getInvoiceno());
        map.put("amount", collections.getDisplayamount());
        map.put("discount", collections.getDiscount());
        map.put("grv_amount", collections.getGrv());
        map.put("deduction", collections.getOtherdeductions());
        map.put("remarks", collections.getRemarks());
        map.put("created_date", formattedDate);

        // The cancel flag is read at send time, so it must not be reset between the confirmation
        // and this call.
        if (CANCEL_RECEIPT_REQUESTED) {
            map.put("status", "2");
        } else {
            map.put("status", "1");
        }


        apiInterface.postUpdateReceipt(map).enqueue(new Callback<UpdateReceiptResponse>() {
            @Override
            public void onResponse(Call<UpdateReceiptResponse> call, Response<UpdateReceiptResponse> response) {

                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "Error code :" + response.code(), Toast.LENGTH_SHORT).show();

                } else {
                    int status_code = 0;

                    if (response.body() != null) {
                        status_code = response.body().getStatus();
                    }

                    // Only status 1 closes the form; any other status leaves it open, with no
                    // message.
                    if (status_code == 1) {

                        shows.dismiss();

                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateReceiptResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the collection to the add-collection endpoint used in e-receipt mode. On body status 1
     * it closes the form and, unless printing was skipped at launch, prints the receipt; HTTP
     * errors show the response code, and transport failures show the exception text.
     */
    private void postAddCollection() {
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);

        Calendar calobj = Calendar.getInstance();
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = calobj.getTime();
        DateFormat dateFormat = new SimpleDateFormat("");

        localTime = dateFormat.format(date);

        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));

        formattedDate = spf.format(calobj.getTime());


        globalVariable = ((MyApp) getApplicationContext());


        HashMap<String, String> map = new HashMap<>();
        map.put("empId", emp_id);
        map.put("companyId", "" + globalVariable.getCompany_code());
        // paymentLocation is always sent as "0" by this method.
        map.put("paymentLocation", "0");
        map.put("customerId", cust.getId());
        map.put("customerName", cust.getName());
        map.put("paymentMode", collections.getPaymentType() + "");
        map.put("cheque_no", collections.getChequeno());
        map.put("cheque_date", collections.getChequedate());
        map.put("cheque_amount", collections.getChequeAmount());
        map.put("invoice", collections.getInvoiceno());


        // Payment type 1 (cash) sends the amount text unchanged; any other type sends a single
        // total.
        if (collections.getPaymentType() == 1) {
            map.put("amount", collections.getDisplayamount());
        } else {
            // cheque amounts are comma separated; send their sum
            List<String> am_list = Arrays.asList(collections.getDisplayamount().split(","));
            // For example "100,abc,25" adds up to 125.0 and is sent as "125.0", because parts that
            // fail to parse are skipped.
            float amt = 0.0f;
            for (String s : am_list) {
                try {
                    amt += Float.parseFloat(s);
                } catch (Exception ex) {

                }
            }
            map.put("amount", "" + amt);

        }


        map.put("discount", collections.getDiscount());
        map.put("grvAmount", collections.getGrv());
        map.put("otherDeduction", collections.getOtherdeductions());
        map.put("remarks", collections.getRemarks());
        map.put("createdAt", formattedDate);
        map.put("customerPhone", "");
        // A missing email extra is sent as an empty value rather than omitted.
        map.put("customerEmail", email != null ? email : "");
        map.put("trnNo", globalVariable.companyDetail.getTrnNo());


        apiInterface.postAddCollection(map).enqueue(new Callback<UpdateReceiptResponse>() {
            @Override
            public void onResponse(Call<UpdateReceiptResponse> call, Response<UpdateReceiptResponse> response) {

                if (!response.isSuccessful()) {
                    Toast.makeText(CustomerInvoiceActivity.this, "Error code :" + response.code(), Toast.LENGTH_SHORT).show();

                } else {
                    int status_code = 0;

                    if (response.body() != null) {
                        status_code = response.body().getStatus();
                    }

                    if (status_code == 1) {

                        shows.dismiss();

                        // Printing happens only in e-receipt mode and only when the launch did not
                        // skip the printer connection.
                        if (!isConnectionSkip) {
                            if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                                printFunction(collections);
                            }

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateReceiptResponse> call, Throwable t) {
                Toast.makeText(CustomerInvoiceActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Prints the collection and turns a nonzero status into a dialog message, with one line for
     * each recognised status bit. For example a status of 0x30 sets both 0x10 and 0x20, which
     * gives "Cover Open" followed by "Paper Empty". A 0 status shows a success toast.
     */
    private void printFunction(Collection collection) {
        try {
            int res = printReceipt(collection);

            if (res == 0)
                Toast.makeText(CustomerInvoiceActivity.this, "Printing success", Toast.LENGTH_SHORT).show();
            else {
                String str = "";
                if ((res & 0x10) > 0)
                    str += "Cover Open\r\n";
                if ((res & 0x20) > 0)
                    str += "Paper Empty\r\n";
                if ((res & 0x08) > 0)
                    str += "";
                if ((res & 0x80) > 0)
                    str += "Printer Power OFF\r\nReconnect and print\r\n";
                if ((res & 0x0100) > 0)
                    str += "Timeout error";

                AlertDialog.Builder ab = new AlertDialog.Builder(CustomerInvoiceActivity.this);

                ab.setTitle("Error").setMessage(str).setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                ab.show();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * recept_no belongs to the form dialog, so this only works while the form is built; the
     * callbacks that call it run after showEReceiptCollectionFormDialog has assigned it.
     */
    private void setReceiptNumber(Datum data) {
        recept_no.setText(data.getNextAvailable());
    }

    /**
     * Lists the receipt books in a dialog that cannot be dismissed by tapping outside. Cancel also
     * closes the collection form, because the form cannot be saved without a receipt number.
     * Picking a book opens a confirmation whose OK fetches the next number: from the e-receipt
     * endpoint in e-receipt mode, otherwise from postReceiptList with the chosen book.
     */
    private void showReceiptBookList(List<Datum> data) {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select Receipt Book:-");
        builder.setCancelable(false);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(CustomerInvoiceActivity.this, android.R.layout.select_dialog_singlechoice);

        for (int i =0; i < data.size(); i++) {
            arrayAdapter.add(data.get(i).getChequeBookNumber());
        }

        builder.setNegativeButton("cancel", (dialog, which) -> {
            dialog.dismiss();
            // shows is checked for null because this dialog can appear from a network callback.
            if (shows != null)
                shows.dismiss();
        });

        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            final String strName = arrayAdapter.getItem(which);
            final androidx.appcompat.app.AlertDialog.Builder builderInner = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.MyDialogThemeForReceipt);
            builderInner.setMessage(strName);
            builderInner.setCancelable(false);
            builderInner.setTitle("Your Selected Receipt Book is");
            builderInner.setPositiveButton("OK", (dialog1, which1) -> {
                if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                    postEReceiptList();
                } else {
                    postReceiptList(strName);
                }
                dialog1.dismiss();
            });
            builderInner.show();
        });
        builder.show();
    }

    /**
     * Writes an .xls statement with Apache POI. Rows 0 to 2 hold a title cell, the company name
     * and the address, rows 3 and 4 hold the customer line and a spacer, row 5 holds nameList as
     * headers, and one row per data entry follows. A PDC section is appended when the customer has
     * PDCs. On success results becomes "true"; an IOException sets "false" and is rethrown as
     * HPSFException.
     */
    public void exportToExcel(String sheetName, ArrayList<String> nameList, ArrayList<ArrayList<String>> data, File folder) throws HPSFException {

        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(sheetName);

        // The widths must follow the same column order as the header list: 12 columns with VAT and
        // 9 without. columnCount ends at that number and sets the width of the merged title rows
        // below.
        int columnCount = 0;
        sheet.setColumnWidth(columnCount++, 3000);
        sheet.setColumnWidth(columnCount++, 2500);
        sheet.setColumnWidth(columnCount++, 3000);
        sheet.setColumnWidth(columnCount++, 3500);
        if (company_address.getVat_iden() == 1) {
            sheet.setColumnWidth(columnCount++, 2300);
            sheet.setColumnWidth(columnCount++, 2500);
            sheet.setColumnWidth(columnCount++, 2500);
        }
        sheet.setColumnWidth(columnCount++, 2500);
        sheet.setColumnWidth(columnCount++, 2300);
        sheet.setColumnWidth(columnCount++, 2300);
        sheet.setColumnWidth(columnCount++, 2300);
        sheet.setColumnWidth(columnCount++, 2000);

        int titlerow = 0;
        int title_cell = 0;
        int address_row = 1;
        int address_cell = 0;
        int party_row = 3;
        int party_cell = 1;
        // The customer code starts at column 6 and is merged across columns 6 to 8, to the right
        // of the name merged across columns 1 to 4.
        int partycode_cell = 6;

        HSSFFont font = wb.createFont();
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        HSSFCellStyle cellstyle = wb.createCellStyle();
        cellstyle.setFont(font);
        cellstyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        cellstyle.setFillForegroundColor((short) 50);
        cellstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        cellstyle.setVerticalAlignment((short) 4);

        HSSFCellStyle cellstyle_without_fill = wb.createCellStyle();
        cellstyle_without_fill.setVerticalAlignment((short) 4);


        CompanyAddress address = SplashScreenActivity.dbHelper.SelectCompnayAddress();
        HSSFRow row = sheet.createRow(titlerow);
        HSSFCell cellTitle = row.createCell(title_cell);
        cellTitle.setCellValue("");
        cellTitle.setCellStyle(cellstyle);

        HSSFRow row2 = sheet.createRow(address_row);
        HSSFCell cellAddress = row2.createCell(address_cell);
        row2.setHeight((short) 500);
        // The company name row spans every data column, for example columns 0 to 11 when VAT is
        // on.
        sheet.addMergedRegion(new CellRangeAddress(address_row, address_row, 0, columnCount - 1));

        cellAddress.setCellStyle(cellstyle);
        cellAddress.setCellValue(address.getName());


        HSSFRow rowAddress = sheet.createRow(address_row + 1);
        rowAddress.setHeight((short) 500);
        HSSFCell cellAddressName = rowAddress.createCell(address_cell);
        sheet.addMergedRegion(new CellRangeAddress(address_row + 1, address_row + 1, 0, columnCount - 1));
        // The address line joins the PO box, address, phone and fax; the last three are joined
        // with empty separators.
        String address_string = "PO. BOX-" + address.getPo_box() + ", " + address.getAddress() + "" + address.getTel() + "" + address.getFax();
        cellAddressName.setCellStyle(cellstyle);
        cellAddressName.setCellValue(address_string);

        HSSFRow row3 = sheet.createRow(party_row);
        row3.setHeight((short) 400);
        HSSFCell cellblank = row3.createCell(0);
        cellblank.setCellValue("");
        cellblank.setCellStyle(cellstyle_without_fill);

        HSSFCell party_name = row3.createCell(party_cell);
        party_name.setCellValue(cust.getName());
        sheet.addMergedRegion(new CellRangeAddress(party_row, party_row, party_cell, party_cell + 3));
        party_name.setCellStyle(cellstyle_without_fill);

        HSSFCell party_code = row3.createCell(partycode_cell);
        party_code.setCellValue("Cust Code : " + cust.getId());
        sheet.addMergedRegion(new CellRangeAddress(party_row, party_row, partycode_cell, partycode_cell + 2));
        party_code.setCellStyle(cellstyle_without_fill);

        // one empty row between the customer line and the column headers
        titlerow = party_row + 2;
        // rowName takes row 5 and titlerow moves to 6, where the first data row goes; titlerow
        // keeps counting the next free row from here on.
        HSSFRow rowName = sheet.createRow(titlerow++);
        rowName.setHeight((short) 500);
        int csno = 0;

        HSSFCellStyle Bold_cellstyle = wb.createCellStyle();
        Bold_cellstyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        Bold_cellstyle.setFont(font);
        Bold_cellstyle.setFillForegroundColor((short) 48);
        Bold_cellstyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        Bold_cellstyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        Bold_cellstyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        Bold_cellstyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        Bold_cellstyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        Bold_cellstyle.setVerticalAlignment((short) 4);

        for (String vale : nameList) {
            HSSFCell cell = rowName.createCell(csno++);
            cell.setCellStyle(Bold_cellstyle);
            cell.setCellValue(vale);
        }


        HSSFCellStyle nozero_cellstyle = wb.createCellStyle();
        nozero_cellstyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        nozero_cellstyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        nozero_cellstyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        nozero_cellstyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        nozero_cellstyle.setVerticalAlignment((short) 4);

        // Each inner list fills one row from column 0 in order, so it must have the same order and
        // count as nameList for values to sit under the right headers.
        for (int i = 0; i < data.size(); i++) {
            ArrayList<String> single = data.get(i);
            HSSFRow row1 = sheet.createRow(titlerow++);
            row1.setHeight((short) 500);

            int cellnumber = 0;
            for (String valueMOB : single) {
                HSSFCell cell = row1.createCell(cellnumber++);
                cell.setCellValue(valueMOB);
                cell.setCellStyle(nozero_cellstyle);
            }
        }

        // The PDC block starts one blank row after the invoices; its title row is merged across
        // the six PDC columns, and titlerow - 1 points back at the row just created.
        if (pdc_list.size() > 0) {
            sheet.createRow(titlerow++);
            HSSFRow pdc = sheet.createRow(titlerow++);
            HSSFCell pdcTitle = pdc.createCell(0);
            pdc.setHeight((short) 500);
            sheet.addMergedRegion(new CellRangeAddress(titlerow - 1, titlerow - 1, 0, 5));
            pdcTitle.setCellStyle(cellstyle);
            pdcTitle.setCellValue("PDC DETAILS");

            HSSFRow pdc_header = sheet.createRow(titlerow++);
            pdc_header.setHeight((short) 500);
            HSSFCell doc_num = pdc_header.createCell(0);
            doc_num.setCellValue("Doc.Number");
            doc_num.setCellStyle(Bold_cellstyle);

            HSSFCell rec_date = pdc_header.createCell(1);
            rec_date.setCellValue("Rec.Date");
            rec_date.setCellStyle(Bold_cellstyle);

            HSSFCell chq_date = pdc_header.createCell(2);
            chq_date.setCellValue("");
            chq_date.setCellStyle(Bold_cellstyle);

            HSSFCell bank_name = pdc_header.createCell(3);
            bank_name.setCellValue("Bank Name");
            bank_name.setCellStyle(Bold_cellstyle);

            HSSFCell chq_number = pdc_header.createCell(4);
            chq_number.setCellValue("Chq.Number");
            chq_number.setCellStyle(Bold_cellstyle);

            HSSFCell chq_amount = pdc_header.createCell(5);
            chq_amount.setCellValue("Chq.Amount");
            chq_amount.setCellStyle(Bold_cellstyle);

            for (int j = 0; j < pdc_list.size(); j++) {
                HSSFRow pdc_row = sheet.createRow(titlerow++);
                pdc_row.setHeight((short) 500);
                PDC pdc_val = pdc_list.get(j);

                HSSFCell doc_num_val = pdc_row.createCell(0);
                doc_num_val.setCellValue(pdc_val.getDoc_num());
                doc_num_val.setCellStyle(nozero_cellstyle);

                HSSFCell rec_date_val = pdc_row.createCell(1);
                rec_date_val.setCellValue(pdc_val.getReceipt_date());
                rec_date_val.setCellStyle(nozero_cellstyle);

                HSSFCell chq_date_val = pdc_row.createCell(2);
                chq_date_val.setCellValue(pdc_val.getCheque_date());
                chq_date_val.setCellStyle(nozero_cellstyle);

                HSSFCell bank_val = pdc_row.createCell(3);
                bank_val.setCellValue(pdc_val.getBank_name());
                bank_val.setCellStyle(nozero_cellstyle);

                HSSFCell chq_num_val = pdc_row.createCell(4);
                chq_num_val.setCellValue(pdc_val.getCheque_number());
                chq_num_val.setCellStyle(nozero_cellstyle);

                HSSFCell chq_amount_val = pdc_row.createCell(5);
                chq_amount_val.setCellValue(pdc_val.getCheque_amount());
                chq_amount_val.setCellStyle(nozero_cellstyle);
            }

        }

        // Row 0 holds only the title cell, so this swaps that cell's filled header style for a
        // plain bold one.
        makeRowBold(wb, sheet.getRow(0));

        wb.setSheetName(0, sheetName);

        // The workbook is written in one pass to the File given by the caller, replacing any
        // earlier file of the same name.
        try {
            FileOutputStream stream = new FileOutputStream(folder);
            wb.write(stream);
            stream.close();
            results = "true";

        } catch (IOException e) {
            results = "false";
            throw new HPSFException(e.getMessage());
        }
    }
    /**
     * Gives every cell of row a new bold style. The row must have a cell at every index below
     * getLastCellNum, because getCell returns null for a cell that was never created. Each call
     * also adds one more style and font to the workbook.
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
     * Runs the save step of a collection behind a progress dialog that cannot be cancelled, then
     * sends the collection to the server in onPostExecute. It reads collections, mode_od_payment
     * and the other field, so the save handler must set them first.
     */
    private class BackgroundTask extends AsyncTask<Void, Void, Void> {

        /**
         * error is reset before each run; doInBackground later sets it to "success".
         */
        @Override
        protected void onPreExecute() {
            error = "";
            dialog = new ProgressDialog(CustomerInvoiceActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("we are saving your collection...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            // A max of 90 with one step every 100 ms fills the bar in about nine seconds, unless
            // onPostExecute stops it sooner.
            dialog.setMax(90);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread after doInBackground. It stops the progress thread before
         * dismissing the dialog and then posts the collection: to postAddCollection in e-receipt
         * mode, otherwise to postUpdateReceiptNo.
         */
        @Override
        protected void onPostExecute(Void unused) {
            dialogThread.interrupt();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (!error.equals("error")) {

                Toast.makeText(getApplicationContext(), "Successfully saved", Toast.LENGTH_LONG).show();

                trys = "0";

                if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                    postAddCollection();
                } else {
                    postUpdateReceiptNo();
                }

            } else {
                Toast.makeText(getApplicationContext(), "Failed, try again later..", Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Starts the progress thread and builds a ZAPP_COLLECTION SOAP request with one
         * T_COLLECTION item for this collection; it sets error to "success" before returning.
         */
        @Override
        protected Void doInBackground(Void... arg0) {

            // The loop runs off the UI thread and posts each increment through _handler, so the
            // ProgressDialog is only changed on the main thread; interrupting the thread ends the
            // sleep with an exception and so ends the loop.
            dialogThread = new Thread(() -> {
                try {
                    while (dialog.getProgress() <= dialog.getMax()) {
                        Thread.sleep(100);
                        _handler.post(() -> dialog.incrementProgressBy(1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialogThread.start();

            SoapObject Request = new SoapObject("", "ZAPP_COLLECTION");

            SimpleDateFormat objSDF = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            // The on-screen date is dd/MM/yyyy; when it cannot be parsed, RPDATE is set to null
            // instead of yyyy-MM-dd.
            try {
                date = objSDF.parse(collections.getRecptdate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String updateDate = null;
            if (date != null) {
                SimpleDateFormat objSDF1 = new SimpleDateFormat("yyyy-MM-dd");
                updateDate = objSDF1.format(date);
            }


            String Mobile = set.getString("NAME", "");
            Request.addProperty("IM_PERNR", Mobile);


            SoapObject TotalDocuments1 = new SoapObject("", "T_COLLECTION");

            SoapObject DocumentNumber = new SoapObject("", "item");
            DocumentNumber.addProperty("BUKRS", globalVariable.getCompany_code());
            DocumentNumber.addProperty("RECEIPT", collections.getReceptno());
            DocumentNumber.addProperty("RPDATE", updateDate);

            // Only modes 1 and 3 set CMODE; every other mode, including deposit, sets DMODE to
            // "YES" and no CMODE.
            if (mode_od_payment == 1) {
                DocumentNumber.addProperty("CMODE", "CASH");
                DocumentNumber.addProperty("DMODE", "");
            } else if (mode_od_payment == 3) {
                DocumentNumber.addProperty("CMODE", "CHEQUE");
                DocumentNumber.addProperty("DMODE", "");
            } else {
                DocumentNumber.addProperty("DMODE", "YES");
            }

            DocumentNumber.addProperty("PERNR", Mobile);
            DocumentNumber.addProperty("NAME", prefs.getString("name", ""));
            DocumentNumber.addProperty("", collections.getCustomercode());
            DocumentNumber.addProperty("CHECKNO", collections.getChequeno());
            DocumentNumber.addProperty("CHECKDT", collections.getChequedate());
            DocumentNumber.addProperty("INVOICE", collections.getInvoiceno());
            // In three-digit mode the amount is multiplied by ten before it is formatted;
            // otherwise the stored amount text is sent as is.
            if (globalVariable.getThree_digit().equals("YES")) {
                double micro_amt = Double.parseDouble(collections.getAmount()) * 10;
                DocumentNumber.addProperty("AMOUNT", String.format(Locale.US, "", micro_amt));
            } else {
                DocumentNumber.addProperty("AMOUNT", collections.getAmount());
            }

            DocumentNumber.addProperty("DISC", collections.getDiscount());
            DocumentNumber.addProperty("", collections.getGrv());
            // The deduction is scaled the same way only when the form field holds text; a parse
            // failure falls back to the stored deduction.
            if (!other.getText().toString().equals("")) {
                try {
                    if (globalVariable.getThree_digit().equals("YES")) {
                        double micro_other = Double.parseDouble(other.getText().toString()) * 10;
                        DocumentNumber.addProperty("DEDUCT", String.format(Locale.US, "", micro_other));
                    } else {
                        DocumentNumber.addProperty("DEDUCT", collections.getOtherdeductions());
                    }
                } catch (Exception e) {
                    DocumentNumber.addProperty("DEDUCT", collections.getOtherdeductions());
                }
            } else {
                DocumentNumber.addProperty("DEDUCT", collections.getOtherdeductions());
            }

            DocumentNumber.addProperty("REMARKS", collections.getRemarks());
            TotalDocuments1.addSoapObject(DocumentNumber);
            Request.addProperty("T_COLLECTION", TotalDocuments1);
            error = "success";
            return null;
        }
    }


    /**
     * Builds the statement rows off the UI thread, writes them to an .xls file with exportToExcel,
     * and then opens a share chooser with the file attached. The progress dialog is created when
     * the task object is made, which happens on the UI thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        private final ProgressDialog dialog = new ProgressDialog(CustomerInvoiceActivity.this);

        @Override
        protected String doInBackground(String... params) {

            ArrayList<ArrayList<String>> data = new ArrayList<>();

            ArrayList<String> headerarray = new ArrayList<>();
            // The file is named after the customer, inside the app's MyInvoices external files
            // folder.
            file = new File(getExternalFilesDir("MyInvoices"), cust.getName().replaceAll("", "") + ".xls");

            // The header order must match the value order added for each row below and the widths
            // set in exportToExcel: 12 headers with VAT, 9 without.
            headerarray.add("Inv.Date");
            headerarray.add("Type");
            headerarray.add("Inv.No");
            headerarray.add("");
            if (company_address.getVat_iden() == 1) {
                headerarray.add("Trade Discount");
                headerarray.add("Amount Before Vat");
                headerarray.add("VAT Amount");
                headerarray.add("Amount With VAT");
            } else {
                headerarray.add("Amount");
            }
            headerarray.add("Adjusted");
            headerarray.add("Balance");
            headerarray.add("");
            headerarray.add("Aged Days");

            SimpleDateFormat sdfsource = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

            for (int i = 0; i <= customerOutStand.size() - 1; i++) {

                ArrayList<String> inarray = new ArrayList<>();

                // An invoice date is read as yyyy-MM-dd and written as dd.MM.yyyy. A date that
                // cannot be parsed gives an empty first cell, so the row keeps its column count.
                try {
                    date = sdfsource.parse(customerOutStand.get(i).getInvoiceDate());
                } catch (ParseException e) {
                    date = null;
                    e.printStackTrace();
                }

                String datevalue = date != null ? targetFormat.format(date) : "";
                inarray.add(datevalue.replace("-", "."));

                inarray.add(customerOutStand.get(i).getInvoicetype());
                inarray.add(customerOutStand.get(i).getInvoiceNo());
                inarray.add(customerOutStand.get(i).getLpoNo());
                if (company_address.getVat_iden() == 1) {
                    inarray.add(customerOutStand.get(i).getTrade_disc());
                    inarray.add(customerOutStand.get(i).getAmount_before_vat());
                    inarray.add(customerOutStand.get(i).getVat_amount());
                }
                inarray.add(customerOutStand.get(i).getAmount());
                inarray.add(customerOutStand.get(i).getAdjust());
                inarray.add(customerOutStand.get(i).getBalance());
                inarray.add(customerOutStand.get(i).getCumBalance());
                inarray.add(customerOutStand.get(i).getAgedDays());

                data.add(inarray);

            }

            // A write failure leaves results at "false", which onPostExecute reports as an error
            // toast.
            try {
                exportToExcel("Test", headerarray, data, file);
            } catch (HPSFException e) {
                results = "false";
                e.printStackTrace();
            }

            return results;
        }


        @Override
        protected void onPostExecute(String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // The result is compared as text because results holds "true" or "false".
            if (result.equals("true")) {

                Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
                email.setType("vnd.android.cursor.dir/email");
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_SUBJECT, "Customer Statement");
                email.putExtra(Intent.EXTRA_TEXT, "Please find below the statement.");
                // The attachment is the URI from Utils.getUri for the static file field set in
                // doInBackground.
                Uri path = Utils.getUri(CustomerInvoiceActivity.this, file);
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(path);
                email.putExtra(Intent.EXTRA_STREAM, uris);
                startActivity(email);

            } else {
                Toast.makeText(getApplicationContext(), "Error Occurred!!!", Toast.LENGTH_LONG).show();
            }

        }


        @Override
        protected void onPreExecute() {

            dialog.setMessage("Please wait....");
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {


        }
    }

    /**
     * Builds the same statement as an A4 PDF with iText on the UI thread and then opens a share
     * chooser. Errors during writing are only logged, and the share intent is started after the
     * try block, so it runs even when the document was not fully written.
     */
    private void generatePDF() {
        Document document = new Document(PageSize.A4);

        String str_name = txt_cust_name.getText().toString().replaceAll("", "");
        File file = new File(getExternalFilesDir("MyInvoices"), str_name + ".pdf");

        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (FileNotFoundException | DocumentException e) {
            e.printStackTrace();
        }

        // Local day, month and year hide the fields of the same names; MONTH is zero based, so the
        // statement date adds 1.
        Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);

        try {
            document.open();

            com.itextpdf.text.Font titlefont = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 14, com.itextpdf.text.Font.BOLD);
            com.itextpdf.text.Font text = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 10);
            com.itextpdf.text.Font text2 = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 8);


            // This local company_address hides the field but reads the same database row.
            CompanyAddress company_address = SplashScreenActivity.dbHelper.SelectCompnayAddress();
            String address_string = "PO. BOX-" + company_address.getPo_box() + ", " + company_address.getAddress() + "" + company_address.getTel() + "" + company_address.getFax();
            Paragraph title = new Paragraph(company_address.getName(), titlefont);
            title.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(title);

            Paragraph address = new Paragraph(address_string, text);
            address.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(address);

            document.add(new Paragraph(" "));

            Paragraph cusname = new Paragraph("Cust Name : " + cust.getName() + " (" + cust.getArea() + ")", text);
            cusname.setIndentationLeft(10);
            document.add(cusname);

            Paragraph custcode = new Paragraph("Cust Code : " + cust.getId(), text);
            custcode.setIndentationLeft(10);
            custcode.setAlignment(Paragraph.ALIGN_LEFT);
            document.add(custcode);

            Paragraph creditdays = new Paragraph("Credit days: " + cust.getCreditDays(), text2);
            creditdays.setIndentationLeft(10);
            document.add(creditdays);

            Paragraph creditlimit = new Paragraph("Credit limit : " + cust.getCreditLimit() + ",                                                  Statement of Accounts as at : " + mDay + "." + (mMonth + 1) + "." + mYear, text2);
            creditlimit.setIndentationLeft(10);
            creditlimit.setAlignment(Paragraph.ALIGN_LEFT);
            document.add(creditlimit);

            document.add(new Paragraph(" "));

            // The width arrays set the column count: 12 with VAT and 9 without, matching the
            // number of header cells and per-row cells below.
            float[] columnWidths = null;
            if (company_address.getVat_iden() == 1) {
                columnWidths = new float[]{0.5f, 0.3f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.3f};
            } else {
                columnWidths = new float[]{0.5f, 0.3f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.3f};
            }
            PdfPTable table = new PdfPTable(columnWidths);
            table.setTotalWidth(550);
            table.setLockedWidth(true);

            PdfPCell invdate = new PdfPCell(new Phrase("Invoice Date", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            invdate.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(invdate);

            PdfPCell type = new PdfPCell(new Phrase("Type", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            type.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(type);

            PdfPCell invno = new PdfPCell(new Phrase("Invoice No.", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            invno.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(invno);

            PdfPCell lpo = new PdfPCell(new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            lpo.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(lpo);


            PdfPCell trade_disc = null, amt_bef = null, vat_amt = null, Amt = null;
            if (company_address.getVat_iden() == 1) {
                trade_disc = new PdfPCell(new Phrase("Trade Discount", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10)));
                trade_disc.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(trade_disc);

                amt_bef = new PdfPCell(new Phrase("Amount Before VAT", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                amt_bef.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(amt_bef);

                vat_amt = new PdfPCell(new Phrase("VAT Amount", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                vat_amt.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(vat_amt);

                Amt = new PdfPCell(new Phrase("Amount With VAT", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                Amt.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(Amt);
            } else {
                Amt = new PdfPCell(new Phrase("Amount", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                Amt.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(Amt);
            }


            PdfPCell adjusted = new PdfPCell(new Phrase("Adjusted", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            adjusted.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(adjusted);

            PdfPCell balance = new PdfPCell(new Phrase("Balance", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            balance.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(balance);

            PdfPCell nodays = new PdfPCell(new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            nodays.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(nodays);

            PdfPCell aged_days = new PdfPCell(new Phrase("Aged.Days", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
            aged_days.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(aged_days);

            // The first row is repeated as the table header on each new page.
            table.setHeaderRows(1);

            SimpleDateFormat sdfsource = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

            for (int i = 0; i <= customerOutStand.size() - 1; i++) {

                String datevalue = null;
                try {
                    date = sdfsource.parse(customerOutStand.get(i).getInvoiceDate());
                } catch (ParseException e) {
                    date = null;
                    e.printStackTrace();
                }

                // When a date cannot be parsed an empty cell is still added, because every row
                // must add exactly one cell per column, or later cells would shift into the wrong
                // columns.
                if (date != null) {
                    datevalue = targetFormat.format(date);
                    table.addCell(new Phrase(datevalue.replace("-", "."), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                } else {
                    table.addCell("");
                }


                table.addCell(new Phrase(customerOutStand.get(i).getInvoicetype(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                table.addCell(new Phrase(customerOutStand.get(i).getInvoiceNo(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                table.addCell(new Phrase(customerOutStand.get(i).getLpoNo(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                if (company_address.getVat_iden() == 1) {
                    table.addCell(new Phrase(customerOutStand.get(i).getTrade_disc(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                    table.addCell(new Phrase(customerOutStand.get(i).getAmount_before_vat(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                    table.addCell(new Phrase(customerOutStand.get(i).getVat_amount(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                }
                table.addCell(new Phrase(customerOutStand.get(i).getAmount(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                table.addCell(new Phrase(customerOutStand.get(i).getAdjust(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                table.addCell(new Phrase(customerOutStand.get(i).getBalance(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                table.addCell(new Phrase(customerOutStand.get(i).getCumBalance(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                table.addCell(new Phrase(customerOutStand.get(i).getAgedDays(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
            }
            document.add(table);

            // The PDC table is added only when the customer has PDCs, with six equal columns.
            if (pdc_list.size() > 0) {
                Paragraph pdc_head = new Paragraph("PDC DETAILS", titlefont);
                pdc_head.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(pdc_head);
                document.add(new Paragraph(" "));
                float[] column_pdc = new float[]{0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
                PdfPTable pdctable = new PdfPTable(column_pdc);
                pdctable.setTotalWidth(550);
                pdctable.setLockedWidth(true);

                PdfPCell doc_num = new PdfPCell(new Phrase("Document No.", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                doc_num.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdctable.addCell(doc_num);

                PdfPCell rec_date = new PdfPCell(new Phrase("Rec.Date", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                rec_date.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdctable.addCell(rec_date);

                PdfPCell chq_date = new PdfPCell(new Phrase("", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                chq_date.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdctable.addCell(chq_date);

                PdfPCell bank_name = new PdfPCell(new Phrase("Bank Name", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                bank_name.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdctable.addCell(bank_name);

                PdfPCell chq_num = new PdfPCell(new Phrase("Chq.Number", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                chq_num.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdctable.addCell(chq_num);

                PdfPCell chq_amount = new PdfPCell(new Phrase("Chq.Amount", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9)));
                chq_amount.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdctable.addCell(chq_amount);

                for (int i = 0; i < pdc_list.size(); i++) {
                    pdctable.addCell(new Phrase(pdc_list.get(i).getDoc_num(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                    pdctable.addCell(new Phrase(pdc_list.get(i).getReceipt_date(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                    pdctable.addCell(new Phrase(pdc_list.get(i).getCheque_date(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                    pdctable.addCell(new Phrase(pdc_list.get(i).getBank_name(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                    pdctable.addCell(new Phrase(pdc_list.get(i).getCheque_number(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                    pdctable.addCell(new Phrase(pdc_list.get(i).getCheque_amount(), FontFactory.getFont(FontFactory.HELVETICA, 8)));
                }

                document.add(pdctable);
            }
            document.close();

        } catch (Exception je) {
            je.printStackTrace();
        }

        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.setType("vnd.android.cursor.dir/email");
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, "Customer Statement");
        email.putExtra(Intent.EXTRA_TEXT, "Please find below the attached statement");
        Uri path = Utils.getUri(this, file);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(path);
        email.putExtra(Intent.EXTRA_STREAM, uris);
        startActivity(email);
    }

    /**
     * Standalone iText example that fills a 7-column table with 700 cells (100 rows), draws it
     * into a template, turns the template into an image scaled to fit A4, and places it centred
     * vertically in temp.pdf in the working directory.
     */
    public static void main(String args[]) throws DocumentException, IOException {

        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream("temp.pdf"));

        document.open();

        PdfPTable table = new PdfPTable(7);

// fill the table with 700 cells
        for (int i = 0; i < 700; i++) {
            Phrase phrase = new Phrase("some text");
            PdfPCell cell = new PdfPCell();
            cell.addElement(phrase);
            table.addCell(cell);
        }

        table.setTotalWidth(PageSize.A4.getWidth());
        table.setLockedWidth(true);

        PdfTemplate tmp = writer.getDirectContent().createTemplate(table.getTotalWidth(),
                table.getTotalHeight());

        // Rows 0 to -1 means all rows, drawn from the top of the template.
        table.writeSelectedRows(0, -1, 0, table.getTotalHeight(), tmp);

        Image image = Image.getInstance(tmp);
        image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
        // The y position is the page height minus the table height, halved, which centres the
        // table vertically.
        image.setAbsolutePosition(0, (PageSize.A4.getHeight() - table.getTotalHeight()) / 2);

        document.add(image);

        document.close();
    }

    /**
     * Offers Excel or PDF export; item 0 runs LongOperation on the thread-pool executor, and item
     * 1 calls generatePDF directly on the UI thread.
     */
    public Dialog onCreateDialogSingleChoice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final CharSequence[] array = {"Excel", "PDF"};

        builder.setTitle("Export file as")
                .setSingleChoiceItems(array, -1, (dialog, which) -> {
                    dialog.cancel();
                    if (which == 0) {
                        new CustomerInvoiceActivity.LongOperation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        generatePDF();
                    }

                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());
        return builder.create();
    }


    /**
     * Builds and shows the collection form. In e-receipt mode, or when auto receipt is 1, it first
     * asks the server for a receipt number and locks that field so it cannot be typed. It wires
     * the payment toggles, the date pickers, extra cheques and save, and assigns the dialog to
     * shows last, which the network callbacks use to close it.
     */
    private void showEReceiptCollectionFormDialog() {
        // Each opening starts as a normal receipt, clearing any cancel request left from an
        // earlier form.
        CANCEL_RECEIPT_REQUESTED = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.collection_report, null);
        save = (TextView) mView.findViewById(R.id.save);

        if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
            save.setText("Print View");
        }
        final RadioButton radiocash = (RadioButton) mView.findViewById(R.id.radioButtoncash);
        RadioButton radiocheque = (RadioButton) mView.findViewById(R.id.radioButtoncheque);
        RadioButton radioCashInHand = (RadioButton) mView.findViewById(R.id.radioButtoncashinhand);
        RadioButton radioBankTransfer = (RadioButton) mView.findViewById(R.id.radioButtonbanktransfer);
        LinearLayout deposeLayout = (LinearLayout) mView.findViewById(R.id.depositlayout);
        LinearLayout cashDepose = (LinearLayout) mView.findViewById(R.id.cashdepositlayout);
        cashDepose.setVisibility(View.GONE);

        remarks = (EditText) mView.findViewById(R.id.remarks);
        // recept_no must be assigned before the number requests below, because their callbacks
        // write into it.
        recept_no = (EditText) mView.findViewById(R.id.recptno);

        if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
            postEReceiptList();
            recept_no.setFocusable(false);
            recept_no.setFocusableInTouchMode(false);
            recept_no.setClickable(false);
        } else {
            // With auto receipt 1 the book list is fetched and the number field locked; for other
            // settings the user types the number.
            if (globalVariable.getAuto_receipt() == 1) {
                postReceiptList("");
                recept_no.setFocusable(false);
                recept_no.setFocusableInTouchMode(false);
                recept_no.setClickable(false);
            }
        }
        recp_date = (TextView) mView.findViewById(R.id.recptdate);
        toggleButton1 = (ToggleButton) mView.findViewById(R.id.tb1);
        toggleButton2 = (ToggleButton) mView.findViewById(R.id.tb2);
        toggleButton3 = (ToggleButton) mView.findViewById(R.id.tb3);
        cno = (LinearLayout) mView.findViewById(R.id.chequenolayout);
        cdate = (LinearLayout) mView.findViewById(R.id.chequedatelayout);
        cusname = (TextView) mView.findViewById(R.id.cust_name);
        cheque_date = (TextView) mView.findViewById(R.id.chequedate);
        cheque_no = (EditText) mView.findViewById(R.id.chequeNo);
        addcheqno = (TextView) mView.findViewById(R.id.add_chequeNo);

        invoice_no = (EditText) mView.findViewById(R.id.invoiceno);
        amount = (EditText) mView.findViewById(R.id.amount);
        discount = (EditText) mView.findViewById(R.id.discount);
        grv = (EditText) mView.findViewById(R.id.grv);
        other = (EditText) mView.findViewById(R.id.other);
        TextView cancelReceipt = (TextView) mView.findViewById(R.id.tvCancelReceipt);
        cancelReceipt.setVisibility(View.GONE);

        cusname.setText(txt_cust_name.getText().toString());

        // The cash radio clears every amount, cheque and date field and hides the cheque rows.
        // Because it also clears the receipt date, save then asks for a date again.
        radiocash.setOnClickListener(v -> {
            mode_od_payment = 4;
            other.setText("");
            grv.setText("");
            discount.setText("");
            amount.setText("");
            cheque_no.setText("");
            cheque_date.setText("");
            recp_date.setText("");
            remarks.setText("");
            radiocheque.setChecked(false);
            radiocash.setChecked(true);
            cno.setVisibility(View.GONE);
            cdate.setVisibility(View.GONE);
        });

        // E-receipt mode starts with mode 1 (cash) whatever toggle the layout shows first.
        if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
            mode_od_payment = 1;
        }
        radioCashInHand.setOnClickListener(v -> {
            mode_od_payment = 1;
            radioBankTransfer.setChecked(false);
            radioCashInHand.setChecked(true);
        });

        radioBankTransfer.setOnClickListener(v -> {
            mode_od_payment = 2;
            radioCashInHand.setChecked(false);
            radioBankTransfer.setChecked(true);
        });

        // The cheque radio clears the same fields as the cash radio but shows the cheque number
        // and date rows.
        radiocheque.setOnClickListener(v -> {
            mode_od_payment = 5;
            other.setText("");
            grv.setText("");
            remarks.setText("");
            discount.setText("");
            amount.setText("");
            cheque_no.setText("");
            cheque_date.setText("");
            recp_date.setText("");
            radiocash.setChecked(false);
            radiocheque.setChecked(true);
            cno.setVisibility(View.VISIBLE);
            cdate.setVisibility(View.VISIBLE);
        });


        // The receipt date is kept twice: dd/MM/yyyy for display and the Collection, and
        // yyyy-MM-dd for recp_date_server.
        Date currentTime = Calendar.getInstance().getTime();
        String currentdate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(currentTime);
        String currentFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime);
        recp_date.setText(currentdate);
        recp_date_server = currentFormatDate;

        // With auto receipt 3 the date is fixed to today.
        if (globalVariable.getAuto_receipt() == 3) {
            recp_date.setEnabled(false);
        } else {
            recp_date.setEnabled(true);
        }

        recp_date.setOnClickListener(view -> {
            //To show current date in the datepicker

            final DatePickerDialog datepickerdialog = new DatePickerDialog(this, (view1, mYear, mMonth, mDay) -> {

                // The picker gives a zero-based month. Month index 2 and day 5, for example, show
                // 5/3/<year> and set the server date to <year>-3-5 without zero padding.
                int month = mMonth + 1;
                String date = mDay + "/" + month + "/" + mYear;
                recp_date.setText(date);
                recp_date_server = mYear + "-" + month + "-" + mDay;
            }, mYear, mMonth, mDay);

            datepickerdialog.setTitle("Select date");
            datepickerdialog.show();
        });

        // Cash toggle. Tapping it while it is on turns it off, which switches to cheque mode (3)
        // instead of leaving no mode, so exactly one of the three toggles stays checked. Every tap
        // clears the cheque fields.
        toggleButton1.setOnClickListener(v -> {
            CANCEL_RECEIPT_REQUESTED = false;
            mode_od_payment = 1;
            if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                cancelReceipt.setVisibility(View.GONE);
            } else {
                cancelReceipt.setVisibility(View.VISIBLE);
            }

            boolean on1 = ((ToggleButton) v).isChecked();
            deposeLayout.setVisibility(View.GONE);
            // The cash deposit section is shown only when not in e-receipt mode.
            if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                cashDepose.setVisibility(View.GONE);
            } else {
                cashDepose.setVisibility(View.VISIBLE);
            }
            cheque_no.setText("");
            cheque_date.setText("");
            if (on1) {//cash selected

                addcheqno.setVisibility(View.GONE);

                toggleButton2.setChecked(false);
                toggleButton3.setChecked(false);
                toggleButton1.setChecked(true);
                cno.setVisibility(View.GONE);
                cdate.setVisibility(View.GONE);
            } else {//cheque selected
                mode_od_payment = 3;
                addcheqno.setVisibility(View.VISIBLE);
                toggleButton2.setChecked(true);
                toggleButton1.setChecked(false);
                toggleButton3.setChecked(false);
                cdate.setVisibility(View.VISIBLE);
                cno.setVisibility(View.VISIBLE);
            }
        });
        // Cheque toggle; turning it off falls back to cash mode 1, in the same way as the cash
        // toggle.
        toggleButton2.setOnClickListener(v -> {
            CANCEL_RECEIPT_REQUESTED = false;
            mode_od_payment = 3;
            if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                cancelReceipt.setVisibility(View.GONE);
            } else {
                cancelReceipt.setVisibility(View.VISIBLE);
            }


            boolean on2 = ((ToggleButton) v).isChecked();
            deposeLayout.setVisibility(View.GONE);
            cashDepose.setVisibility(View.GONE);
            cheque_no.setText("");
            cheque_date.setText("");
            if (on2) {//cheque selected
                addcheqno.setVisibility(View.VISIBLE);

                toggleButton1.setChecked(false);
                toggleButton3.setChecked(false);
                toggleButton2.setChecked(true);
                cno.setVisibility(View.VISIBLE);
                cdate.setVisibility(View.VISIBLE);
            } else {//cash selected
                mode_od_payment = 1;
                addcheqno.setVisibility(View.GONE);
                toggleButton1.setChecked(true);
                toggleButton2.setChecked(false);
                toggleButton3.setChecked(false);
                cno.setVisibility(View.GONE);
                cdate.setVisibility(View.GONE);
            }
        });

        // Bank deposit toggle, which picks the cash radio by default; turning it off falls back to
        // cash mode 1 and hides the deposit section.
        toggleButton3.setOnClickListener(v -> {
            CANCEL_RECEIPT_REQUESTED = false;
            mode_od_payment = 4;
            cancelReceipt.setVisibility(View.GONE);
            cashDepose.setVisibility(View.GONE);
            boolean on3 = ((ToggleButton) v).isChecked();
            cheque_no.setText("");
            cheque_date.setText("");
            addcheqno.setVisibility(View.GONE);
            if (on3) {//Bank Deposit selected
                radiocash.setChecked(true);
                radiocheque.setChecked(false);
                cno.setVisibility(View.GONE);
                cdate.setVisibility(View.GONE);
                deposeLayout.setVisibility(View.VISIBLE);
                toggleButton1.setChecked(false);
                toggleButton2.setChecked(false);
                toggleButton3.setChecked(true);
            } else {//cash selected
                mode_od_payment = 1;
                deposeLayout.setVisibility(View.GONE);
                toggleButton1.setChecked(true);
                toggleButton2.setChecked(false);
                toggleButton3.setChecked(false);
                cno.setVisibility(View.GONE);
                cdate.setVisibility(View.GONE);
            }
        });


        // Extra cheques are appended to the first cheque's number, date and amount fields as
        // comma-separated lists, which the save and print steps split again by index, so the first
        // cheque must be complete before more can be added.
        addcheqno.setOnClickListener(v -> {
            if (cheque_no.getText().toString().equals("") | amount.getText().toString().equals("") | cheque_date.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "Please fill the first cheque", Toast.LENGTH_SHORT).show();
            } else {
                final Dialog dialog = new Dialog(CustomerInvoiceActivity.this);
                dialog.setContentView(R.layout.dialog_additional_cheque);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final TextView etChequeDate = dialog.findViewById(R.id.etChequeDate);
                final EditText etChequeNo = dialog.findViewById(R.id.etChequeNo);
                final EditText etAmount = dialog.findViewById(R.id.etAmount);
                final Button btnSubmit = dialog.findViewById(R.id.btnSubmit);

                etChequeDate.setOnClickListener(view -> {
                    //To show current date in the datepicker

                    final DatePickerDialog datepickerdialog = new DatePickerDialog(CustomerInvoiceActivity.this, (view1, mYear, mMonth, mDay) -> {
                        // The chosen date goes into the selected* fields, which submit reads; the
                        // picker's negative button is hidden and the dialog cannot be cancelled,
                        // so the date field is only set through this callback.
                        selectedMonth = mMonth+1;
                        selectedDay = mDay;
                        selectedYear = mYear;
                        String date =  selectedDay + "/" + selectedMonth + "/" + selectedYear;
                        etChequeDate.setText(date);
                    }, mYear, mMonth, mDay);

                    datepickerdialog.setTitle("Select your additional cheque date");
                    datepickerdialog.show();
                    datepickerdialog.setCanceledOnTouchOutside(false);
                    datepickerdialog.setCancelable(false);
                    datepickerdialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                });

                // Submit appends one entry to each list. With first cheque "111", amount "100",
                // adding "222" and "50" gives "111,222" and "100,50", keeping the three lists the
                // same length.
                btnSubmit.setOnClickListener(view -> {

                    if (etChequeDate.getText().toString().isEmpty() || etChequeNo.getText().toString().isEmpty() || etAmount.getText().toString().isEmpty()) {

                        Toast.makeText(getApplicationContext(), "Please fill the all the fields", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        if (cheque_date.getText().toString().equals("")) {
                            cheque_date.setText(selectedDay + "/" + selectedMonth + "/" + selectedYear);
                        }else {
                            cheque_date.setText(cheque_date.getText().toString() + "," + selectedDay + "/" + selectedMonth + "/" + selectedYear);
                        }

                        if (cheque_no.getText().toString().equals("")) {
                            cheque_no.setText(etChequeNo.getText().toString());
                        } else {
                            cheque_no.setText(cheque_no.getText().toString() + "," + etChequeNo.getText().toString());
                        }
                        if (amount.getText().toString().equals("")) {
                            amount.setText(etAmount.getText().toString());
                        } else {
                            amount.setText(amount.getText().toString() + "," + etAmount.getText().toString());
                        }

                    }

                });
                dialog.show();
            }
        });

        cheque_date.setOnClickListener(view -> {
            //To show current date in the datepicker

            final DatePickerDialog datepickerdialog = new DatePickerDialog(this, (view1, mYear, mMonth, mDay) -> {
                // Picking the first cheque's date replaces the whole date text and clears the
                // cheque numbers, but not the amounts, so any extra cheques have to be entered
                // again.
                String date = mDay + "/" + (mMonth + 1) + "/" + mYear;
                cheque_date.setText(date);
                cheque_no.setText("");
            }, mYear, mMonth, mDay);

            datepickerdialog.setTitle("Select date");
            datepickerdialog.show();
        });

        temp = "";
        // Invoice numbers are joined with a comma before each one. For example ["A","B"] gives
        // ",A,B", and substring(1) then gives "A,B".
        for (String id : invoice_number) {
            temp = temp + "," + id;
        }

        // With no invoices chosen, the invoice field reads "Statement Attached".
        if (invoice_number.size() != 0) {
            invoice_no.setText(temp.substring(1));
            invoice_no.setEnabled(true);
        } else {
            invoice_no.setText("Statement Attached");
        }


        // Save checks the fields in order and stops at the first one that is missing. A normal
        // receipt then becomes a full Collection; a cancelled receipt becomes a zero-filled one
        // that is sent straight to the server.
        save.setOnClickListener(view -> {
            if (!CANCEL_RECEIPT_REQUESTED) {
                if (recept_no.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter the Receipt number.", Toast.LENGTH_LONG).show();
                } else if (amount.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter the Amount.", Toast.LENGTH_LONG).show();
                } else if (recp_date.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter receipt date.", Toast.LENGTH_LONG).show();
                } else if (toggleButton2.isChecked() && (cheque_no.getText().toString().equals("") || cheque_date.getText().toString().equals(""))) {
                    Toast.makeText(getApplicationContext(), "Please enter Cheque no and Cheque date.", Toast.LENGTH_LONG).show();
                } else if (toggleButton3.isChecked() && radiocheque.isChecked() && (cheque_no.getText().toString().equals("") || cheque_date.getText().toString().equals(""))) {
                    Toast.makeText(getApplicationContext(), "Please enter Cheque no and Cheque date.", Toast.LENGTH_LONG).show();

                } else {
                    // Each comma-separated amount must be numeric, or Float.parseFloat throws
                    // here. For example "100,50.5" adds up to 150.5, stored as "150.50", or as
                    // "150.500" in three-digit mode.
                    double sum_amount = 0.00;
                    List<String> s = Arrays.asList(amount.getText().toString().split(","));
                    for (int i = 0; i < s.size(); i++) {
                        sum_amount += Float.parseFloat(s.get(i));
                    }
                    collections = new Collection();
                    collections.setReceptno(recept_no.getText().toString());
                    collections.setRecptdate(recp_date.getText().toString());
                    collections.setChequedate(cheque_date.getText().toString());
                    collections.setChequeno(cheque_no.getText().toString());
                    // The raw comma-separated amount text is kept as the cheque amounts and as the
                    // display amount, while setAmount holds the total.
                    collections.setChequeAmount(amount.getText().toString());
                    collections.setCustomercode(customer_id);
                    collections.setCustomername(txt_cust_name.getText().toString());
                    collections.setInvoiceno(invoice_no.getText().toString());
                    if (globalVariable.getThree_digit().equals("YES")) {
                        collections.setAmount(String.format(Locale.US, "%.3f", sum_amount));
                    } else {
                        collections.setAmount(String.format(Locale.US, "%.2f", sum_amount));
                    }

                    collections.setDiscount((discount.getText().toString().isEmpty()) ? "0" : discount.getText().toString());
                    collections.setGrv((grv.getText().toString().isEmpty()) ? "0" : grv.getText().toString());
                    collections.setRemarks(remarks.getText().toString());
                    collections.setDisplayamount(amount.getText().toString());
                    collections.setOtherdeductions((!other.getText().toString().isEmpty()) ? other.getText().toString() : "0");

                    // Payment type 1 is cash (the cash toggle, or a deposit by cash) and 2 is
                    // cheque (the cheque toggle, or a deposit by cheque); printing and the server
                    // both branch on it.
                    if (toggleButton1.isChecked() || (toggleButton3.isChecked() && radiocash.isChecked())) {
                        collections.setPaymentType(1);
                    } else if (toggleButton2.isChecked() || (toggleButton3.isChecked() && radiocheque.isChecked())) {
                        collections.setPaymentType(2);
                    }

                    // The chosen invoices are dropped once they are in the Collection, and both
                    // lists redraw.
                    invoice_number = new ArrayList<>();
                    itemArrayAdapter1.notifyDataSetChanged();
                    itemArrayAdapter2.notifyDataSetChanged();
                    // E-receipt mode shows a preview with save and print buttons first; other
                    // modes start BackgroundTask at once.
                    if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                        showReceiptCancelDialog();
                    } else {
                        new BackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                }
            } else {
                // A cancelled receipt needs only the receipt number and date; every amount is sent
                // as "0" and the remarks as "Cancelled".
                if (recept_no.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter the Receipt number.", Toast.LENGTH_LONG).show();
                } else if (recp_date.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter receipt date.", Toast.LENGTH_LONG).show();
                } else {
                    collections = new Collection();
                    collections.setReceptno(recept_no.getText().toString());
                    collections.setRecptdate(recp_date.getText().toString());
                    collections.setChequedate(("0"));
                    collections.setChequeno("0");
                    collections.setCustomercode(customer_id);
                    collections.setCustomername(txt_cust_name.getText().toString());
                    collections.setInvoiceno("0");
                    collections.setAmount("0");
                    collections.setDiscount("0");
                    collections.setGrv("0");
                    collections.setRemarks("Cancelled");
                    collections.setDisplayamount("0");
                    collections.setEntryDate("0");
                    collections.setCash("0");
                    collections.setOtherdeductions("0");
                    invoice_number = new ArrayList<>();
                    itemArrayAdapter1.notifyDataSetChanged();
                    itemArrayAdapter2.notifyDataSetChanged();
                    // The cancel branch posts directly, without BackgroundTask's SOAP step.
                    if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                        postAddCollection();
                    } else {
                        postUpdateReceiptNo();
                    }
                }
            }
        });
        cancelReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelReceiptAlert();
            }

            private void showCancelReceiptAlert() {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CustomerInvoiceActivity.this, R.style.MyDialogThemeForReceipt);
                builder.setTitle("Are you sure you want to cancel this reciept?");
                builder.setCancelable(false);
                builder.setNegativeButton("", (dialog, which) -> {
                    CANCEL_RECEIPT_REQUESTED = false;
                    dialog.dismiss();
                });
                // Yes sets the cancel flag and fills the fields with zeros, so the next save takes
                // the cancel branch.
                builder.setPositiveButton("Yes", (dialog, which) -> {
                    CANCEL_RECEIPT_REQUESTED = true;
                    remarks.setText("Cancelled");
                    cheque_date.setText("0");
                    cheque_no.setText("0");
                    invoice_no.setText("0");
                    amount.setText("0");
                    discount.setText("0");
                    grv.setText("0");
                    other.setText("0");
                    dialog.dismiss();
                });
                builder.show();
            }
        });


        builder.setView(mView);
        // shows is assigned only here, after all the listeners above are wired.
        shows = builder.show();
    }

    /**
     * Prints the receipt on a new ESC/POS printer object after checking its status. A nonzero
     * status is returned before anything prints, and any exception gives 0x80. Lines use
     * ESC-prefixed control sequences handled by the printer library. For cheque payments the
     * comma-separated number, date and amount lists are printed as rows by index.
     */
    public int printReceipt(Collection res) throws UnsupportedEncodingException {
        int rt = 0;
        try {
            escposPrinter = new ESCPOSPrinter();
            check_status = new CheckPrinterStatus();
            rt = check_status.PrinterStatus(escposPrinter);

            if (rt != 0)
                return rt;
            // The three lists are indexed together below; if the date or amount list is shorter
            // than the number list, get throws and the catch returns 0x80.
            List<String> s50 = Arrays.asList(res.getChequeno().split(","));
            List<String> s51 = Arrays.asList(res.getChequedate().split(","));
            List<String> s52 = Arrays.asList(res.getChequeAmount().split(","));

            escposPrinter.printNormal("" + (char) 0x1b + "" + (char) 0x1b + "" + (char) 0x1b + "|1CCash/Cheque Receipt \n ");
            escposPrinter.printNormal("" + globalVariable.companyDetail.getCompanyAddress() + "\n\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|rA" + "TRN No: " + globalVariable.companyDetail.getTrnNo() + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|rA" + "Date: " + res.getRecptdate() + "\n\n");

            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Receipt No: " + (char) 0x1b + "|rA" + res.getReceptno() + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Customer Name: " + (char) 0x1b + "|rA" + res.getCustomername() + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Invoice : " + (char) 0x1b + "|rA" + res.getInvoiceno() + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Invoice : " + (char) 0x1b + "|rA" + res.getInvoiceno() + "\n");
            // The payment type is read from the collections field, not from res; printFunction
            // passes collections, so the two are the same object.
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Payment Mode:  " + (char) 0x1b + "" + (collections.getPaymentType() == 1 ? "Cash" : "Cheque") + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Amount: " + (char) 0x1b + "|rA" + res.getAmount() + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Discount: " + (char) 0x1b + "|rA" + res.getDiscount() + "\n");
            escposPrinter.printNormal("" + res.getGrv() + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Other Deduction: " + (char) 0x1b + "|rA" + res.getOtherdeductions() + "\n");
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Remarks: " + (char) 0x1b + "|rA" + res.getRemarks() + "\n");

            if (collections.getPaymentType() == 2) {
                escposPrinter.printNormal("Cheq.No     Date      Amount\n");
                for (int h = 0; h < s50.size(); h++) {
                    escposPrinter.printNormal(s50.get(h) + "        " + s51.get(h) + "    " + s52.get(h) + "\n");
                }
            }

            escposPrinter.printNormal("");
            // The words come from the whole-number part: 150.75 is written as 150 in words, while
            // the figure line prints the double 150.75.
            double a = Double.parseDouble(res.getAmount());
            String amount = EnglishNumberToWords.convert((long) a);
            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Collected Amount: " + (char) 0x1b + "|rA" + a
                    + " " + SplashScreenActivity.dbHelper.CurrencyFromProduct() + "\n");
            escposPrinter.printNormal("" + amount + "\n");

            escposPrinter.printNormal("" + (char) 0x1b + "|lA" + "Executive Name: " + (char) 0x1b + "|rA" + prefs.getString("name", "") + " (" + prefs.getString("user_id", "") + ")" + "\n");
            escposPrinter.printNormal((char) 0x1b + "|cAThank you!!!\n");
            escposPrinter.printNormal("" + (char) 0x1b + "");

        } catch (Exception ex) {
            rt = 0x80; // the receipt did not print: "Printer Power OFF, Reconnect and print" to the caller
        }

        return rt;
    }

    /**
     * Shows a receipt preview built from the collections field for e-receipt mode. Its save button
     * runs BackgroundTask; its print button also runs BackgroundTask when the printer connection
     * was not skipped, and BackgroundTask's later postAddCollection prints on success.
     */
    public void showReceiptCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_collection_cancel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        final ImageView imageViewCancel = (ImageView) dialog.findViewById(R.id.imageViewCancel);
        final Button btnPrint = (Button) dialog.findViewById(R.id.btnPrint);
        final TextView txtCompanyAddress = (TextView) dialog.findViewById(R.id.txtCompanyAddress);
        final TextView textViewCustName = (TextView) dialog.findViewById(R.id.textViewCustName);
        final TextView textInvoice = (TextView) dialog.findViewById(R.id.textInvoice);
        final TextView textViewAmount = (TextView) dialog.findViewById(R.id.textViewAmount);
        final TextView textViewPaymentMode = (TextView) dialog.findViewById(R.id.textViewPaymentMode);
        final TextView textReceiptNo = (TextView) dialog.findViewById(R.id.textReceiptNo);
        final TextView textReceiptDate = (TextView) dialog.findViewById(R.id.textReceiptDate);

        final TextView textChequeNo = (TextView) dialog.findViewById(R.id.textChequeNo);
        final TextView textChequeDate = (TextView) dialog.findViewById(R.id.textChequeDate);
        final TextView textChequeAmount = (TextView) dialog.findViewById(R.id.textChequeAmount);
        final LinearLayout layoutCheque = (LinearLayout) dialog.findViewById(R.id.layoutCheque);
        final TextView textExecutiveName = (TextView) dialog.findViewById(R.id.textExecutiveName);
        final TextView textViewAmountWords = (TextView) dialog.findViewById(R.id.textViewAmountWords);
        final TextView textTrnNo = (TextView) dialog.findViewById(R.id.textTrnNo);
        // For cheque payments each list is shown one entry per line. Any failure while splitting
        // or reading them hides the cheque section and shows a toast instead of closing the
        // preview.
        if (collections.getPaymentType() == 2) {
            try {

                layoutCheque.setVisibility(View.VISIBLE);
                List<String> chequeNoList = Arrays.asList(collections.getChequeno().split(","));
                for (int i = 0; i < chequeNoList.size(); i++) {
                    textChequeNo.setText(textChequeNo.getText().toString() + "\n" + chequeNoList.get(i));
                }
                List<String> chequeDateList = Arrays.asList(collections.getChequedate().split(","));
                for (int i = 0; i < chequeDateList.size(); i++) {
                    textChequeDate.setText(textChequeDate.getText().toString() + "\n" + chequeDateList.get(i));
                }
                List<String> chequeAmountList = Arrays.asList(collections.getChequeAmount().split(","));
                for (int i = 0; i < chequeAmountList.size(); i++) {
                    textChequeAmount.setText(textChequeAmount.getText().toString() + "\n" + chequeAmountList.get(i));
                }

            } catch (Exception ex) {
                layoutCheque.setVisibility(View.GONE);
                Toast.makeText(this, "Cheque details have some issue,please check and clear!!", Toast.LENGTH_LONG).show();
            }
        } else {
            layoutCheque.setVisibility(View.GONE);
        }


        imageViewCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        txtCompanyAddress.setText(globalVariable.companyDetail.getCompanyAddress());
        textReceiptDate.setText(collections.getRecptdate());
        textViewCustName.setText(collections.getCustomername());
        textInvoice.setText(collections.getInvoiceno());
        textViewAmount.setText(collections.getAmount());
        textViewPaymentMode.setText(collections.getPaymentType() == 1 ? "Cash" : "Cheque");
        textReceiptNo.setText(collections.getReceptno());
        textTrnNo.setText(globalVariable.companyDetail.getTrnNo());
        textExecutiveName.setText(prefs.getString("name", "") + " (" + prefs.getString("user_id", "") + ")");
        // The amount must parse as a double; the words use its whole-number part, capitalised,
        // followed by " Only".
        String amountInWords = EnglishNumberToWords.convert((long) Double.parseDouble(collections.getAmount()));
        textViewAmountWords.setText(com.elnolor.utility.Utils.capitalize(amountInWords)+" Only");
        btnCancel.setText(R.string.text_save);

        btnCancel.setOnClickListener(v -> {
            new BackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            dialog.dismiss();
        });
        // When the connection was skipped, only a toast is shown and nothing is saved; the preview
        // closes in both cases.
        btnPrint.setOnClickListener(v -> {
            if (!isConnectionSkip) {
                if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                    new BackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
            if (isConnectionSkip) {
                Toast.makeText(getApplicationContext(), "Bluetooth is not connected!!", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();

        });
    }

    /**
     * Utils.checkDate runs on every return to this screen, with false as its second argument.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.checkDate(CustomerInvoiceActivity.this, false);
    }
}
