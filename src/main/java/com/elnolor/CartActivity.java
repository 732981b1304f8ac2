/*
 * Shows the selected customer's cart and offers three actions: attach a PO number, export the cart
 * as Excel or PDF for e-mail, and place the order. Placing an order splits the cart into groups.
 * BackgroundTask_new sends one group as a SOAP request, and its onPostExecute starts the next
 * group only after the previous one returned an order number. The chain's state lives in instance
 * fields (cartItems, cartitem_position, cart, plcaceOrder_identification, reference_num, date_,
 * delivery_date, the EX_ results, success_message), and a SaleOrderFaild row per customer and type
 * marks a group as in flight. When groups succeed, deleteSucessCartItems_new stores each order
 * locally and postSendToServer forwards it over Retrofit, whose success callback removes the cart
 * rows.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.CompanyAddress;
import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.DataBase.PlaceOrderResponce;
import com.elnolor.DataBase.SaleOrder;
import com.elnolor.DataBase.SaleOrderArticle;
import com.elnolor.DataBase.SaleOrderFaild;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.activity.OnHoldActivity;
import com.elnolor.adapter.Cart_Adapter;
import com.elnolor.custom.CustomExcelCreator;
import com.elnolor.custom.CustomFileFormatSelectionDialog;
import com.elnolor.custom.CustomPDFCreator;
import com.elnolor.model.customer_order.order_response.CustomerOrderResponse;
import com.elnolor.model.executive_order.Article;
import com.elnolor.model.executive_order.ExecutiveOrderRequest;
import com.elnolor.model.my_order.my_order_customer.Datum;
import com.elnolor.sap.SAPServiceCaller;
import com.elnolor.utility.AppContants;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartActivity extends Activity {
    /**
     * Static so the static setQuantityAndPrice can read the three-digit setting; it is assigned in
     * onCreate, so that method can only run after onCreate has.
     */
    private static MyApp globalVariable;
    ListView list;
    /**
     * Static adapter that onResume and the order task use to push reloaded or error-flagged rows
     * back into the list.
     */
    static Cart_Adapter adapter;
    /**
     * Static, like txt_total_amount, so setQuantityAndPrice can write the item count without an
     * instance; both are bound in onCreate before the first call.
     */
    private static TextView txt_itemcount;
    /**
     * Flat list of every cart row for the customer. It is reloaded before each export and on
     * resume, and it is the source of the Excel and PDF product tables.
     */
    private List<Cart> CustomCartList;
    ImageView img_back, img_mail;
    private static TextView txt_total_amount;
    /**
     * Formatted cart total written by setQuantityAndPrice with two or three decimals; both exports
     * copy it into the customer block unchanged.
     */
    static String total_price;
    /**
     * Progress dialog shared by MyTask and BackgroundTask_new; each assigns a new one in
     * onPreExecute, so this field holds the latest task's dialog.
     */
    private ProgressDialog dialog;
    /**
     * Successful order lines keyed by EX_VBELN, filled in doInBackground and read by
     * deleteSucessCartItems_new; created lazily and kept across the chained tasks of one
     * submission.
     */
    HashMap<String, List<SaleOrderArticle>> list_placeOrderresponse_Successdata = null;
    List<SalesMan> salesDeatails;
    List<Cart> cart;
    /**
     * Cart rows grouped by selectAllCartOfCustomer_new; each inner list is sent as one order whose
     * sale type is read from its first row.
     */
    List<List<Cart>> cartItems;
    /**
     * On-hold rows loaded in postSendToServer and read again in its response callback to decide
     * whether to delete them.
     */
    List<Cart> cartItemsOnHold;
    SharedPreferences.Editor pEditor;
    SharedPreferences prefs, set;
    private String URL;
    /**
     * Read once in onCreate; when it is 1 and younglife mode is off, order lines whose price
     * differs from their actual price are sent with PRICE_CHANGE set.
     */
    public static int price_increment;
    String channel;
    /**
     * Per-line details of a rejected order, keyed by MATNR + "_" + CHARG (for example "A100_B7");
     * rebuilt for each rejection, and its key set marks the cart rows in error.
     */
    public static HashMap<String, PlaceOrderResponce> list_placeOrderresponse_data;
    LinearLayout linear_place_order, linear_order_preview;
    BackgroundTask_new backgroundTask_new;
    String date_, reference_num, delivery_date;
    /**
     * Index into cartItems of the group being sent; every group before it has already returned an
     * order number in this submission.
     */
    int cartitem_position;
    /**
     * plcaceOrder_identification holds the sale type of the current group; EX_SO_MSG and EX_CL_MSG
     * hold the messages of the last response.
     */
    String customer_id, customer_name,
            plcaceOrder_identification, order_type_liq,
            EX_SO_MSG, EX_CL_MSG;
    /**
     * Order number from the last response; "0" means no order was created for the group.
     */
    String EX_VBELN = "0";
    /**
     * success_message collects one line per group across chained tasks; error is "no" before a
     * call, "success" once an order number came back, and "error" when the call returned nothing.
     */
    String success_message = "",
            error = "no";
    TextView txt_customer_name, txt_onHold, txt_addPO;
    public String po_number = "";
    /**
     * Dialog shown while postSendToServer waits for the server; onDestroy dismisses whichever
     * dialog this field holds at that time.
     */
    ProgressDialog progressDialog;
    /**
     * Row count of the T_ITEM table in the last SOAP response.
     */
    int count = 0;
    /**
     * Created with the activity on the main thread, so the progress ticker thread posts its dialog
     * updates to the UI through it.
     */
    Handler _handler = new Handler();
    /**
     * Order numbers in group order. Index i matches cartItems.get(i) because exactly one entry is
     * added per successful group before the next group is sent.
     */
    List<String> EX_VBELN_LIST = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads the customer, endpoint and preference settings, binds the views and adapter, then
        // wires the click handlers; the place-order button starts the whole submission chain.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Recreates the shared database helper when it was not set earlier, since every later step
        // of this screen reads and writes through it.
        if (SplashScreenActivity.dbHelper == null) {
            SplashScreenActivity.dbHelper = new DataBaseHelper(CartActivity.this);
        }
        // A customer must already be selected; if reading it throws, the message is toasted and
        // the activity finishes.
        try {
            customer_id = CustomerActivity.cust_selected.getId();
            customer_name = CustomerActivity.cust_selected.getName();
        } catch (Exception e) {
            Toast.makeText(CartActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            CartActivity.this.finish();
        }
        globalVariable = (MyApp) getApplicationContext();
        // Younglife mode (identification 1) selects its own order endpoint; the same flag later
        // changes the SOAP method name and the item fields sent.
        if (globalVariable.getYounglife_identification() == 1) {
            URL = globalVariable.getPlace_order_url_younglife();
        } else {
            URL = globalVariable.getPlace_order_url();
        }
        /* ---------------- Preferences -------------------*/
        set = PreferenceManager.getDefaultSharedPreferences(this);
        /* ---------------- Order Type -------------------*/
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        // An empty stored value falls back to the fixed default. The resulting type is the one
        // onPostExecute labels "Liquidation"; all other types are labelled "Normal".
        if (!prefs.getString("order_type_liq", "").equals("")) {
            order_type_liq = prefs.getString("order_type_liq", "");
        } else {
            order_type_liq = "ZWLS";
        }
        /* ---------------- Channel -------------------*/
        channel = "02";
        // Channel defaults to "02" unless a non-empty value is stored; it is sent as IM_VTWEG in
        // every order request.
        if (!prefs.getString("channel", "").equals("")) {
            channel = prefs.getString("channel", "");
        }
        /* ---------------- Referesh Add PONumber -------------------*/
        po_number = SplashScreenActivity.dbHelper.selectCartPONumber(customer_id);
        /* ---------------- Price INcrement -------------------*/
        price_increment = SplashScreenActivity.dbHelper.SelectPriceRequestIncrement();
        /* ---------------- Views -------------------*/
        img_back = (ImageView) findViewById(R.id.backbutton);
        img_mail = (ImageView) findViewById(R.id.img_mail);
        /* ---------------- Delete Previos Errors -------------------*/
        SplashScreenActivity.dbHelper.ClearCartError();
        /* ---------------- Customer Cart Items -------------------*/
        CustomCartList = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
        list = (ListView) findViewById(R.id.listViewcart);
        txt_itemcount = (TextView) findViewById(R.id.txt_itemcount);
        txt_total_amount = (TextView) findViewById(R.id.txt_total_amount);
        txt_customer_name = (TextView) findViewById(R.id.txt_customer_name);
        linear_place_order = (LinearLayout) findViewById(R.id.linear_place_order);
        linear_order_preview = (LinearLayout) findViewById(R.id.linear_order_preview);
        txt_onHold = findViewById(R.id.txt_onHold);
        txt_addPO = findViewById(R.id.txt_addPO);
        adapter = new Cart_Adapter(this, CustomCartList, list);
        list.setAdapter(adapter);
        /* ---------------- Cart Quantity and Price -------------------*/
        setQuantityAndPrice(CustomCartList);
        txt_customer_name.setText(customer_name);

        // Opens the offline on-hold list for this customer, passing its id and name, the company
        // code and the stored country id.
        txt_onHold.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), OnHoldActivity.class);
            intent.putExtra(AppContants.mFROM, "CUSTOMER");
            intent.putExtra(AppContants.mShowSwitchButton, true);
            intent.putExtra(AppContants.mTYPE, "offline");
            intent.putExtra(AppContants.mCUSTOMERID, customer_id);
            intent.putExtra(AppContants.mCUSTOMERNAME, customer_name);
            intent.putExtra(AppContants.mCOMPANYID, "" + globalVariable.getCompany_code());
            intent.putExtra(AppContants.mCOUNTRYID, "" + prefs.getString("countryId", ""));
            startActivity(intent);
        });

        // While the customer has a blocked ("Y") failure record, leaving goes to the dashboard
        // with CLEAR_TOP. Otherwise the activity finishes and a running order task is cancelled.
        // onBackPressed repeats the same rules.
        img_back.setOnClickListener(v -> {
            SaleOrderFaild sold = SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id, null);
            if (sold != null) {
                if (sold.getBlocked().equals("Y")) {
                    finish();
                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    finish();
                    if (backgroundTask_new != null) {
                        if (backgroundTask_new.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            backgroundTask_new.cancel(true);
                        }
                    }
                }
            } else {
                finish();
                if (backgroundTask_new != null) {
                    if (backgroundTask_new.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        backgroundTask_new.cancel(true);
                    }
                }
            }
        });

        txt_addPO.setOnClickListener(view -> {
            // A blocked failure record means an order is in flight, so the PO number is locked and
            // the dialog does not open.
            SaleOrderFaild sold = SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id, null);
            if (sold != null) {
                if (sold.getBlocked().equals("Y")) {
                    return;
                }
            }
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Reuses the quantity dialog layout as a text prompt: the extra button is hidden and
            // the soft keyboard forced open.
            dialog.setContentView(R.layout.item_quantity);
            Button btt_np = (Button) dialog
                    .findViewById(R.id.dialog_np);
            Button btt_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            Button btt_ok = (Button) dialog.findViewById(R.id.dialog_ok);
            EditText edt_quantity = (EditText) dialog.findViewById(R.id.dialog_edit);
            edt_quantity.setText(po_number);
            edt_quantity.requestFocus();
            btt_np.setVisibility(View.GONE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            btt_cancel.setOnClickListener(view1 -> dialog.dismiss());
            // OK saves the text both to po_number, which the next request reads, and to the
            // customer's cart rows through UpdateCartPONUmber.
            btt_ok.setOnClickListener(view1 -> {
                po_number = edt_quantity.getText().toString();
                SplashScreenActivity.dbHelper.UpdateCartPONUmber(customer_id, po_number);
                dialog.dismiss();
            });
            dialog.show();
        });

        linear_order_preview.setOnClickListener(view -> {
            startActivity(new Intent(CartActivity.this, CustomerOrderPreviewActivity.class));
        });

        // Reloads cart rows and salesman details first. The on-hold question is asked only when
        // the customer has on-hold rows, and the answer decides whether the export adds an on-hold
        // section.
        img_mail.setOnClickListener(view -> {
            progressValue = 0;
            CustomCartList = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();
            List<Cart> cartItemsOnHold = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts(CustomerActivity.cust_selected.getId() + "");
            if (cartItemsOnHold != null && cartItemsOnHold.size() > 0) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(CartActivity.this);
                builder1.setTitle("Alert");
                builder1.setMessage("Do you want to add On Hold Items along with cart Items");
                builder1.setPositiveButton(
                        "YES",
                        (dialog, id) -> {
                            dialog.dismiss();
                            showFileTypeSelectionDialog(true);
                        });
                builder1.setNegativeButton(
                        "No",
                        (dialog, id) -> {
                            dialog.dismiss();
                            showFileTypeSelectionDialog(false);
                        });
                builder1.show();
            } else {
                showFileTypeSelectionDialog(false);
            }

        });

        linear_place_order.setOnClickListener(v -> {
            // Stops before any state changes when neither Wi-Fi, mobile nor the active network
            // reports a connection.
            if (!isConnectingToInternet()) {
                showAlertDialog(CartActivity.this, "Internet Connection Error",
                        "Please connect to working Internet connection", false);
                return;
            }
            // LAST_PLACEORDER_DATE throttles submissions: a new order is allowed only one minute
            // after the stored time, and onPostExecute clears it once a response arrives.
            String str_lastPlaceOrderDate = set.getString("LAST_PLACEORDER_DATE", "");
            Date date_lastPlaceOrderDate = null;
            Date date = null;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            // No stored time means no order is pending; the current time is stored and the
            // submission proceeds.
            if (str_lastPlaceOrderDate.equals("")) {
                date_lastPlaceOrderDate = new Date();
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String date11 = sdf2.format(date_lastPlaceOrderDate);
                pEditor = set.edit();
                pEditor.putString("LAST_PLACEORDER_DATE", date11);
                pEditor.apply();
            } else {
                try {
                    date = sdf.parse(str_lastPlaceOrderDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The wait window ends one minute after the stored time; a current time at or
                // before that end blocks the click.
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MINUTE, 1);
                date_lastPlaceOrderDate = c.getTime();
                Date date_current = Calendar.getInstance().getTime();
                if (!date_current.after(date_lastPlaceOrderDate)) {
                    // Remaining time is shown as minutes and seconds. For a stored 10:00:00 the
                    // limit is 10:01:00; at 10:00:20 the difference is 40000 ms, giving min 0 and
                    // sec 40.
                    long difference = date_lastPlaceOrderDate.getTime() - date_current.getTime();
                    int min = (int) (difference / (1000 * 60) % 60);
                    int sec = (int) (difference / 1000) % 60;
                    Toast toast = Toast.makeText(CartActivity.this, "Please wait for " + min + ":" + sec + " minutes..Your Previous order on processing.."
                            , Toast.LENGTH_LONG);
                    toast.show();
                    return;
                } else {
                    // Past the window, the new time is written synchronously with commit before
                    // the order is sent.
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String date11 = sdf2.format(new Date());
                    pEditor = set.edit();
                    pEditor.putString("LAST_PLACEORDER_DATE", date11);
                    pEditor.commit();
                }
            }

            /*----------------- Order send to server ---------------------*/
            success_message = "";
            EX_VBELN_LIST.clear();
            backgroundTask_new = new BackgroundTask_new();
            // Only the first group is started here; every following group is started from
            // onPostExecute after the previous one succeeds.
            cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer_new(customer_id);
            if (cartItems.size() != 0) {
                plcaceOrder_identification = cartItems.get(0).get(0).getSalType();
                cartitem_position = 0;
                SaleOrderFaild sold = SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id, plcaceOrder_identification);
                // A new failure record stores the reference number, date and delivery date with
                // blocked "Y". A retry of the same type then reuses these values through the else
                // branch.
                if (sold == null) {
                    Calendar cal = Calendar.getInstance();
                    int currYear, currMonth, currDay;
                    currYear = cal.get(Calendar.YEAR);
                    currMonth = cal.get(Calendar.MONTH);
                    currDay = cal.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat _Numerical = new DecimalFormat("00");
                    String sDay_Numerical = _Numerical.format(Double.valueOf(currDay));
                    // Delivery date is today as year-month-day with an unpadded month and a
                    // two-digit day; month 3 and day 5 end in "-3-05".
                    delivery_date = currYear + "-" + (currMonth + 1) + "-" + sDay_Numerical;
                    String emp_no = set.getString("NAME", "");
                    SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
                    date = new Date();
                    date_ = sdf_date.format(date);
                    // Reference number is the stored NAME followed by the weekday, hour, minute
                    // and second joined without padding: NAME "E1" on weekday 2 at 9:05:07 gives
                    // "E12957".
                    String reno = "" + date.getDay() + date.getHours() + date.getMinutes() + date.getSeconds();
                    reference_num = emp_no + reno;
                    SaleOrderFaild so = new SaleOrderFaild(customer_id, reference_num, plcaceOrder_identification, date_, "Y", delivery_date);
                    SplashScreenActivity.dbHelper.insertSaleorderFaild(so);
                } else {
                    // Existing record for this type: it is blocked again and its reference number
                    // and dates are reused, so the server sees the same identifiers on retry.
                    SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(customer_id, "Y", plcaceOrder_identification);
                    date_ = sold.getDate();
                    delivery_date = sold.getDelivery_date();
                    reference_num = sold.getReference_num();
                }
                cart = cartItems.get(0);
                // Runs on the parallel thread pool rather than the default serial AsyncTask
                // executor.
                backgroundTask_new.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(CartActivity.this, "Please add an item to the basket", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Base step for the export progress bars; it is reset to 0 before each export, so each
     * increment adds only its fixed amount.
     */
    int progressValue = 0;

    /**
     * Excel runs MyTask on the thread pool and PDF goes through createPDF; either choice closes
     * the format dialog.
     */
    void showFileTypeSelectionDialog(boolean isOnHoldItemExist) {
        CustomFileFormatSelectionDialog customFileFormatSelectionDialog = new CustomFileFormatSelectionDialog(this);
        customFileFormatSelectionDialog.show();
        customFileFormatSelectionDialog.tvExcel.setOnClickListener(view1 -> {
            new MyTask(isOnHoldItemExist).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            customFileFormatSelectionDialog.dismiss();
        });
        customFileFormatSelectionDialog.tvPDF.setOnClickListener(view1 -> {
            createPDF(isOnHoldItemExist);
            customFileFormatSelectionDialog.dismiss();
        });
    }

    /**
     * Starts AsyncTaskCreatePDF; an exception thrown while starting it is swallowed.
     */
    private void createPDF(boolean isOnHoldItemExist) {
        try {
            new AsyncTaskCreatePDF(isOnHoldItemExist).execute();
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the cart, plus on-hold rows when asked, as an Excel workbook in the background, then
     * opens an e-mail chooser with the file attached.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        /**
         * The same name is used to write the file and to find it for the share intent, so both
         * uses stay in step through this field.
         */
        String fileName = "order_request.xls";
        boolean addOnHoldItems;

        public MyTask(boolean isOnHoldItemExist) {
            addOnHoldItems = isOnHoldItemExist;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Progress is bumped through runOnUiThread because the dialog is a view owned by the
            // UI thread; with progressValue 0 each call adds 10.
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 10));
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("proforma");
            // Registers the workbook and sheet with CustomExcelCreator; the later static calls
            // write into them in call order.
            CustomExcelCreator.initialiseRequiredFieldsForExcel(getApplicationContext(), workbook, sheet);

            Datum customerResponse = new Datum();
            customerResponse.setCustomerName(CustomerActivity.cust_selected.getName());
            customerResponse.setCustomerId(CustomerActivity.cust_selected.getId());
            customerResponse.setDate(com.elnolor.utility.Utils.getDate());
            customerResponse.setCompanyName(globalVariable.getCompany_name());
            // Uses the total last formatted by setQuantityAndPrice rather than summing the rows
            // again.
            customerResponse.setTotalPrice(total_price);
            customerResponse.setSaleOrderNumber("");

            List<com.elnolor.model.my_order.my_order_customer_products.Datum> datumList = new ArrayList<>();
            for (int i = 0; i < CustomCartList.size(); i++) {
                Cart cart = CustomCartList.get(i);
                com.elnolor.model.my_order.my_order_customer_products.Datum datum = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                datum.setArticle(cart.getArticle());
                datum.setDescription(cart.getArticleDiscription());
                datum.setBarcode(cart.getBarcode());
                datum.setBatch(cart.getBatch());
                datum.setPrice(cart.getPrice());
                datum.setQuantity(cart.getQuantity());
                // Line total is price times quantity as floats: "2.5" and "4" give "10.0".
                datum.setTotalPrice(String.valueOf(Float.parseFloat(cart.getPrice()) * Float.parseFloat(cart.getQuantity())));
                datum.setRemarks(cart.getRemarks());
                datumList.add(datum);
            }
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 10));
            /*----------------- Set Heading --------------------------*/
            CustomExcelCreator.addExcelHeading("SALE ORDER REQUEST");
            /*----------------- Set Customer Details --------------------------*/
            CustomExcelCreator.addExcelCustomerDetails(customerResponse);
            /*----------------- Set Table --------------------------*/
            CustomExcelCreator.addExcelTable(datumList);
            /*----------------- Add Subtotal --------------------------*/
            CustomExcelCreator.addExcelSubTotal(customerResponse);
            /*----------------- Check on hold Item Exist --------------------------*/
            if (addOnHoldItems) {
                // Three empty rows separate the on-hold table from the cart section.
                CustomExcelCreator.addNewRow();
                CustomExcelCreator.addNewRow();
                CustomExcelCreator.addNewRow();
                CustomExcelCreator.addSubHeading("ON HOLD");
                List<Cart> cartItemsOnHold = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts(CustomerActivity.cust_selected.getId() + "");
                List<com.elnolor.model.my_order.my_order_customer_products.Datum> datumList2 = new ArrayList<>();
                for (int i = 0; i < cartItemsOnHold.size(); i++) {
                    Cart cart = cartItemsOnHold.get(i);
                    com.elnolor.model.my_order.my_order_customer_products.Datum datum = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                    datum.setArticle(cart.getArticle());
                    datum.setDescription(cart.getArticleDiscription());
                    // On-hold rows are exported without batch and without remarks.
                    datum.setBatch("");
                    datum.setPrice(cart.getPrice());
                    datum.setBarcode(cart.getBarcode());
                    datum.setQuantity(cart.getQuantity());
                    datum.setTotalPrice(String.valueOf(Float.parseFloat(cart.getPrice()) * Float.parseFloat(cart.getQuantity())));
                    datumList2.add(datum);
                }
                CustomExcelCreator.addExcelTable(datumList2);
            }
            /*----------------- Create Excel File --------------------------*/
            CustomExcelCreator.createExcelFile(fileName);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 10));
            return "Task Completed.";

        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // Finds the written file by the same name in the app's external files directory and
            // attaches it as a Uri from Utils.getUri.
            File externalFile = new File(getExternalFilesDir(null), fileName);
            Uri fileUri = Utils.getUri(CartActivity.this, externalFile);
            Intent in = new Intent(Intent.ACTION_SEND_MULTIPLE);
            in.setType("vnd.android.cursor.dir/email");
            String to[] = {};
            String[] cc = {};
            in.putExtra(Intent.EXTRA_EMAIL, to);
            in.putExtra(Intent.EXTRA_CC, cc);
            ArrayList<Uri> uri = new ArrayList<Uri>();
            uri.add(fileUri);
            in.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);
            in.putExtra(Intent.EXTRA_SUBJECT,
                    "ORDER Request From " + prefs.getString("name", "") + " ("
                            + prefs.getString("USERNAME", "") + " )");
            // The subject carries the stored name and USERNAME preferences; the recipient and CC
            // arrays are empty, so the user fills them in the mail app.
            startActivityForResult(Intent.createChooser(in, "Send email..."), 3);
        }

        @Override
        protected void onPreExecute() {
            // A freshly built dialog is not showing, so the check is a no-op. The dialog can be
            // cancelled with back but not by touching outside.
            dialog = new ProgressDialog(CartActivity.this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Creating File...");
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


    /*--------------------------- Check Internet Connectivity -----------------------------*/
    public boolean isConnectingToInternet() {
        // Returns true when Wi-Fi or mobile is connected, and otherwise falls back to whether the
        // active network of any other type is connected.
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            if (wifi.isConnected()) {
                return true;
            }
        }
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null) {
            if (mobile.isConnected()) {
                return true;
            }
        }
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }

	/*--------------------------- Alert DIalog Function --------------------------------*/

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // A null status shows no icon; true shows the success icon and false the fail icon.
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        // Setting OK Button
        alertDialog.setButton("OK", (dialog, which) -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the server-send dialog so it does not outlive the activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every row so changes made while the activity was paused appear, and passes them
        // to the adapter's error sort.
        CustomCartList = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
        adapter.Sort_error_article(CustomCartList);
    }

    @Override
    public void onBackPressed() {
        // Same rules as the back image: a blocked failure record sends the user to the dashboard;
        // otherwise the activity finishes and a running order task is cancelled.
        SaleOrderFaild sold = SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id, null);
        if (sold != null) {
            if (sold.getBlocked().equals("Y")) {
                finish();
                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
                if (backgroundTask_new != null) {
                    if (backgroundTask_new.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        backgroundTask_new.cancel(true);
                    }
                }
            }
        } else {
            finish();
            if (backgroundTask_new != null) {
                if (backgroundTask_new.getStatus().equals(AsyncTask.Status.RUNNING)) {
                    backgroundTask_new.cancel(true);
                }
            }
        }

    }

    /*------------------- Set Cart Item Quantity and Price --------------------*/
    public static void setQuantityAndPrice(List<com.elnolor.DataBase.Cart> sOItems) {
        // The count is the number of rows, not the sum of quantities, and the total sums price ×
        // quantity. Rows 2.5 × 4 and 1.25 × 2 give "ITEMS (2)" and "TOTAL : 12.50", or "12.500"
        // with three digits.
        int qty = sOItems.size();
        float price = 0;

        for (com.elnolor.DataBase.Cart item : sOItems) {
            price += (Float.parseFloat(item.getPrice()) * Integer.parseInt(item.getQuantity()));
        }
        // Also publishes the count and raw total to CustomerActivity's static fields.
        CustomerActivity.customerCartItemCont = qty;
        CustomerActivity.price = price;
        txt_itemcount.setText("ITEMS (" + qty + ")");

        if (globalVariable.getThree_digit().equals("YES")) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            total_price = String.format(Locale.US, "%.3f", price);
        } else {
            total_price = String.format(Locale.US, "%.2f", price);
        }
        txt_total_amount.setText("TOTAL : " + total_price);
    }

    /**
     * Records one successful group locally: a SaleOrder header with the group's rounded total,
     * then each article returned for EX_VBELN, then forwards them with postSendToServer.
     * list_placeOrderresponse_Successdata must hold an entry for EX_VBELN.
     */
    private void deleteSucessCartItems_new(List<com.elnolor.DataBase.Cart> cartItems, String SaleType, String EX_VBELN) {
        float totalprice = 0;
        for (com.elnolor.DataBase.Cart item : cartItems) {
            totalprice += (Float.parseFloat(item.getPrice()) * Integer.parseInt(item.getQuantity()));
        }
        // LAST_OPENED_DATE is read as month/day/year before the first space; only that part is
        // kept and rewritten as day/month/year. If parsing fails, the unconverted date text is
        // stored.
        String date = set.getString("LAST_OPENED_DATE", "");
        String[] _date = date.split(" ");
        date = _date[0];
        try {
            Date date_ = new SimpleDateFormat("MM/dd/yyyy").parse(date);
            date = new SimpleDateFormat("dd/MM/yyyy").format(date_);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // total rounded half up, stored as a float string
        SaleOrder sold = new SaleOrder(date, customer_id,
                customer_name, EX_VBELN, "" + (float) ((int) totalprice + ((totalprice - (int) totalprice) >= 0.5 ? 1 : 0)));
        // With the half-up rounding above, totals 12.5 and 12.49 are stored as "13.0" and "12.0";
        // the header goes in before its articles.
        SplashScreenActivity.dbHelper.insertSaleOrder(sold);
        for (SaleOrderArticle article : list_placeOrderresponse_Successdata.get(EX_VBELN))
            SplashScreenActivity.dbHelper.insertSaleOrderArticle(article);
        // Forwarding runs once per group; the cart rows are deleted only later, in the Retrofit
        // success callback.
        postSendToServer(list_placeOrderresponse_Successdata.get(EX_VBELN), SaleType, EX_VBELN);

    }

    /*-------------------------------------------------------------------------*/
    private class BackgroundTask_new extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog with max 100, so the user cannot dismiss it while a group is
            // in flight; the ticker started in doInBackground advances it.
            dialog = new ProgressDialog(CartActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setMax(100);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Copies the dialog so the ticker keeps updating this task's dialog even if the field
            // is reassigned. It adds 1 every 3 seconds until the dialog closes or reaches 100,
            // about 300 seconds in total.
            final ProgressDialog progressBarDialog = dialog;
            new Thread(() -> {
                try {
                    while (progressBarDialog.isShowing() && progressBarDialog.getProgress() < progressBarDialog.getMax()) {
                        Thread.sleep(3000);
                        _handler.post(() -> {
                            progressBarDialog.incrementProgressBy(1);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

            // Younglife mode calls its own method name in the same RFC namespace.
            String METHOD_NAME = "ZAPP_CREATE_SO";
            if (globalVariable.getYounglife_identification() == 1) {
                METHOD_NAME = "ZAPP_CREATE_SO_YL";
            }
            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", METHOD_NAME);
            String emp_no = set.getString("NAME", "");
            // Header values: the group's sale type, order date, reference number, customer, the
            // stored NAME, the PO number, the company code and the channel; IM_EXTRA and IM_FLAG
            // go empty.
            request.addProperty("IM_AUART", plcaceOrder_identification);
            request.addProperty("IM_DATE", date_);
            request.addProperty("IM_EXTRA", "");
            request.addProperty("IM_FLAG", "");
            request.addProperty("IM_ID", reference_num);
            request.addProperty("IM_KUNNR", customer_id);
            request.addProperty("IM_PERNR", emp_no);
            request.addProperty("IM_PO_NUMBER", po_number);
            request.addProperty("IM_SPART", "00");
            request.addProperty("IM_VKORG", globalVariable.getCompany_code());
            request.addProperty("IM_VTWEG", channel);
            SoapObject table_QTY_ENQ = new SoapObject("", "T_ITEM");
            SoapObject info;
            // Adds one item element per row of the current group only; later groups are built by
            // their own task.
            for (com.elnolor.DataBase.Cart CartItems : cart) {
                info = new SoapObject("", "item");
                info.addProperty("MATKL", CartItems.getMc());
                info.addProperty("MATNR", CartItems.getArticle());
                info.addProperty("QTY", CartItems.getQuantity());
                info.addProperty("UOM", CartItems.getUOM());
                if (globalVariable.getYounglife_identification() == 1) {
                    // Younglife items also carry SATNR and FOC_ITEM, filled from the parent
                    // article and free item only when the row has a free item; PSTYV and FOC_PAR
                    // stay empty.
                    if (CartItems.getFoc_item().equals("")) {
                        info.addProperty("SATNR", "");
                    } else {
                        info.addProperty("SATNR", CartItems.getParent_article());
                    }
                    info.addProperty("PSTYV", "");
                    info.addProperty("FOC_PAR", "");
                    if (CartItems.getFoc_item().equals("")) {
                        info.addProperty("FOC_ITEM", "");
                    } else {
                        info.addProperty("FOC_ITEM", CartItems.getFoc_item());
                    }
                }
                // Batch "0" is sent as empty; when oman_multiple_stock is 1, CHARG is sent empty
                // whatever the batch.
                String batch = CartItems.getBatch().equals("0") ? "" : CartItems.getBatch();
                if (globalVariable.getOman_multiple_stock() == 1) {
                    info.addProperty("CHARG", "");
                } else {
                    info.addProperty("CHARG", batch);
                }
                // In three-digit mode the price is sent multiplied by 10 with two decimals, so
                // 1.234 becomes "12.34"; the response path divides by 10 again.
                if (globalVariable.getThree_digit().equals("YES")) {  // if three-deimal enabled
                    double mo_price = Double.parseDouble(CartItems.getPrice()) * 10;
                    info.addProperty("MO_PRICE", String.format(Locale.US, "%.2f", mo_price));
                } else {
                    info.addProperty("MO_PRICE", CartItems.getPrice());
                }
                info.addProperty("SPCL_TEXT", CartItems.getRemarks());
                // price & price change
                if (globalVariable.getYounglife_identification() == 0) {
                    if (price_increment == 1) {
                        if (Float.parseFloat(CartItems.getPrice()) != Float.parseFloat(CartItems.getActual_price())) {
                            info.addProperty("PRICE_CHANGE", "X");
                        } else {
                            info.addProperty("PRICE_CHANGE", "");
                        }
                    } else {
                        info.addProperty("PRICE_CHANGE", "");
                    }
                }
                table_QTY_ENQ.addSoapObject(info);
            }
            // Reset before the call so a "success" from the previous group does not carry over
            // into this result.
            error = "no";
            request.addProperty("T_ITEM", table_QTY_ENQ);
            SoapObject result = SAPServiceCaller.webServiceCall(request, URL, false, 1500000, globalVariable.getProdutionOrQuality());
            // A null result means no usable response, and the whole call is reported as "error" to
            // onPostExecute.
            if (result != null) {
                // The three results are reset before parsing so values from the previous group do
                // not survive into this one.
                EX_CL_MSG = "0";
                EX_SO_MSG = "0";
                EX_VBELN = "0";
                EX_CL_MSG = result.getProperty("EX_CL_MSG").toString();
                EX_SO_MSG = result.getProperty("EX_SO_MSG").toString();
                EX_VBELN = result.getProperty("EX_VBELN").toString();
                // EX_VBELN "0" means rejected. The returned lines are kept as PlaceOrderResponce
                // details keyed by article and batch, so the failing cart rows can be flagged.
                if (EX_VBELN.equals("0")) {
                    SoapObject table = (SoapObject) result.getProperty("T_ITEM");
                    count = table.getPropertyCount();
                    list_placeOrderresponse_data = new HashMap<>();
                    if (count > 0) {

                        for (int i = 0; i < table.getPropertyCount(); i++) {
                            SoapObject receive_table_row = (SoapObject) table.getProperty(i);
                            // Rows whose MATNR renders as anyType{} carry no article and are
                            // skipped; the success branch applies the same check.
                            if (!receive_table_row.getProperty("MATNR").toString().equals("anyType{}")) {
                                String SPCL_TEXT = "";
                                if (!receive_table_row.getProperty("SPCL_TEXT").equals("0")) {
                                    SPCL_TEXT = receive_table_row.getProperty("SPCL_TEXT").toString();
                                }

                                String actual_price = "";
                                if (globalVariable.getThree_digit().equals("YES")) {
                                    // In three-digit mode PRC_DIFF_NEW is divided by 10 and shown
                                    // with three decimals: "12.34" gives "1.234".
                                    double actual_price_ = Double.parseDouble(receive_table_row.getProperty("PRC_DIFF_NEW").toString()) / 10;
                                    actual_price = String.format(Locale.US, "%.3f", actual_price_);
                                } else {
                                    actual_price = receive_table_row.getProperty("PRC_DIFF_NEW").toString();
                                }
                                // Outside younglife mode FOC_PAR is a fixed value; in that mode it
                                // comes from the response row.
                                String FOC_PAR = "GEEPAS";
                                if (globalVariable.getYounglife_identification() == 1) {
                                    FOC_PAR = receive_table_row.getProperty("FOC_PAR").toString();
                                }
                                PlaceOrderResponce placeOrderResponce = new PlaceOrderResponce(
                                        receive_table_row.getProperty("MATNR").toString(),
                                        receive_table_row.getProperty("QTY").toString(),
                                        receive_table_row.getProperty("UOM").toString(),
                                        receive_table_row.getProperty("MO_PRICE").toString(),
                                        receive_table_row.getProperty("PRICE").toString(),
                                        receive_table_row.getProperty("CHARG").toString(),
                                        receive_table_row.getProperty("NO_STOCK_IND").toString(),
                                        receive_table_row.getProperty("NO_STOCK_FOC").toString(),
                                        receive_table_row.getProperty("PRC_DIFF_IND").toString(),
                                        actual_price,
                                        receive_table_row.getProperty("FOC_STD").toString(),
                                        receive_table_row.getProperty("FOC_ART").toString(),
                                        receive_table_row.getProperty("FOC_MCL").toString(),
                                        receive_table_row.getProperty("FOC_ITEM").toString(),
                                        SPCL_TEXT,
                                        receive_table_row.getProperty("CHARG_LIST").toString(),
                                        receive_table_row.getProperty("INDICATOR1").toString(),
                                        FOC_PAR);
                                // Key is MATNR_CHARG; a later row with the same article and batch
                                // replaces the earlier entry.
                                list_placeOrderresponse_data.put(receive_table_row.getProperty("MATNR").toString() + "_" + receive_table_row.getProperty("CHARG").toString(), placeOrderResponce);
                            }
                        }
                    }
                } else {
                    // Created once and kept for the whole chain, so each group's lines stay
                    // available until onPostExecute records them.
                    if (list_placeOrderresponse_Successdata == null) {
                        list_placeOrderresponse_Successdata = new HashMap<>();
                    }
                    SoapObject table = (SoapObject) result.getProperty("T_ITEM");
                    count = table.getPropertyCount();
                    List<SaleOrderArticle> success_list = new ArrayList<>();
                    if (count > 0) {
                        for (int j = 0; j < table.getPropertyCount(); j++) {
                            SoapObject receive_table_row = (SoapObject) table.getProperty(j);
                            if (!receive_table_row.getProperty("MATNR").toString().equals("anyType{}")) {
                                double price_;
                                if (globalVariable.getThree_digit().equals("YES")) {
                                    // In three-digit mode MO_PRICE is divided by 10 and rounded to
                                    // three decimals; otherwise it is taken as sent.
                                    double mo_price_ = Double.parseDouble(receive_table_row.getProperty("MO_PRICE").toString()) / 10;
                                    price_ = Double.parseDouble(String.format(Locale.US, "%.3f", mo_price_));
                                } else {
                                    price_ = Double.parseDouble(receive_table_row.getProperty("MO_PRICE").toString());
                                }
                                // Quantities are parsed as floats and truncated to int for
                                // storage: "5.0" stores 5 and "2.9" stores 2.
                                float article_qty = Float.parseFloat(receive_table_row.getProperty("QTY").toString());
                                String batch = "";
                                if (!receive_table_row.getProperty("CHARG").toString().equals("anyType{}")) {
                                    batch = receive_table_row.getProperty("CHARG").toString();
                                }
                                success_list.add(new SaleOrderArticle(
                                        EX_VBELN, customer_id,
                                        receive_table_row.getProperty("MATNR").toString(),
                                        batch,
                                        receive_table_row.getProperty("UOM").toString(),
                                        (int) article_qty, price_));

                                // A FOC_ITEM other than "0" adds a second line at price 0, built
                                // from the FOC_ fields; postSendToServer treats price 0 as a free
                                // line.
                                if (!receive_table_row.getProperty("FOC_ITEM").toString().equals("0")) {
                                    float foc_qty = Float.parseFloat(receive_table_row.getProperty("FOC_QTY").toString());
                                    success_list.add(new SaleOrderArticle(
                                            EX_VBELN, customer_id,
                                            receive_table_row.getProperty("FOC_ITEM").toString(),
                                            receive_table_row.getProperty("FOC_CHARG").toString(),
                                            receive_table_row.getProperty("FOC_UOM").toString(),
                                            (int) foc_qty, 0));
                                }
                            }
                        }
                    }
                    // Storing the lines and appending EX_VBELN together keeps EX_VBELN_LIST
                    // aligned with cartitem_position.
                    list_placeOrderresponse_Successdata.put(EX_VBELN, success_list);
                    EX_VBELN_LIST.add(EX_VBELN);
                    error = "success";
                }
            } else {
                error = "error";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after each group; it either starts the next group, records all
            // groups, or reports a rejection or a failed call.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!error.equals("error")) {
                // Each group adds a line starting "Liquidation" when its type equals
                // order_type_liq, else "Normal"; lines after the first begin with a newline.
                if (plcaceOrder_identification.equals(order_type_liq)) {
                    if (success_message.equals("")) {
                        success_message = "Liquidation ";
                    } else {
                        success_message += "\n Liquidation ";
                    }
                } else {
                    if (success_message.equals("")) {
                        success_message = "Normal ";
                    } else {
                        success_message += "\n Normal ";
                    }
                }
                if (!EX_VBELN.equals("0")) {
                    // EX_CL_MSG "0" means no extra message; any other value is appended on its own
                    // line.
                    if (EX_CL_MSG.equals("0")) {
                        success_message += " order Created (" + plcaceOrder_identification + ") : " + EX_VBELN;
                    } else {
                        success_message += " order Created (" + plcaceOrder_identification + ") : " + EX_VBELN + "\n" + EX_CL_MSG;
                    }
                    // More groups remain: the next type's failure record and identifiers are
                    // prepared as in the click handler, then a new task is started, since an
                    // AsyncTask instance can run only once.
                    if (cartItems.size() > cartitem_position + 1) {
                        cartitem_position = cartitem_position + 1;
                        plcaceOrder_identification = cartItems.get(cartitem_position).get(0).getSalType();
                        SaleOrderFaild sold = SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id, plcaceOrder_identification);
                        if (sold == null) {
                            String emp_no = set.getString("NAME", "");
                            SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            date_ = sdf_date.format(date);
                            // The trailing "1" makes this reference differ from a first-group
                            // reference built in the same second.
                            String reno = "" + date.getDay() + date.getHours() + date.getMinutes() + date.getSeconds() + "1";
                            reference_num = emp_no + reno;
                            // delivery_date is not recomputed and carries over from the previous
                            // group.
                            SaleOrderFaild so = new SaleOrderFaild(customer_id, reference_num, plcaceOrder_identification, date_, "Y", delivery_date);
                            SplashScreenActivity.dbHelper.insertSaleorderFaild(so);
                        } else {
                            SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(customer_id, "Y", plcaceOrder_identification);
                            date_ = sold.getDate();
                            delivery_date = sold.getDelivery_date();
                            reference_num = sold.getReference_num();
                        }
                        backgroundTask_new = new BackgroundTask_new();
                        cart = cartItems.get(cartitem_position);
                        backgroundTask_new.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // The last group succeeded: every group is recorded and forwarded with
                        // EX_VBELN_LIST.get(i), its failure record removed, and its row count
                        // subtracted from CustomerActivity's item count.
                        for (int i = 0; i < cartItems.size(); i++) {
                            deleteSucessCartItems_new(cartItems.get(i), cartItems.get(i).get(0).getSalType(), EX_VBELN_LIST.get(i));
                            SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(customer_id, cartItems.get(i).get(0).getSalType());
                            CustomerActivity.customerCartItemCont -= cartItems.get(i).size();
                        }

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CartActivity.this, R.style.myDialog);
                        builder.setMessage(success_message)
                                .setTitle("Sale Order")
                                .setCancelable(false)
                                .setPositiveButton("OK", (dialog, which) -> {
                                    // OK leaves for the dashboard and clears the message so a
                                    // later submission starts empty.
                                    CartActivity.this.finish();
                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    success_message = "";
                                });
                        builder.show();
                    }
                } else {
                    // Rejection: EX_SO_MSG "0" gives a generic message; any other value shows the
                    // server's message.
                    if (EX_SO_MSG.equals("0")) {
                        success_message += " order Failed (" + plcaceOrder_identification + ") : Some errors found, Please fix it and try again!";
                    } else {
                        success_message += " order Failed (" + plcaceOrder_identification + ") : " + EX_SO_MSG;
                    }
                    // Groups before the rejected one did create orders, so they are recorded and
                    // forwarded exactly as on full success.
                    for (int i = 0; i < cartitem_position; i++) {
                        deleteSucessCartItems_new(cartItems.get(i), cartItems.get(i).get(0).getSalType(), EX_VBELN_LIST.get(i));
                        SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(customer_id, cartItems.get(i).get(0).getSalType());
                        CustomerActivity.customerCartItemCont -= cartItems.get(i).size();
                    }
                    // Unblocks the rejected type with "N" so the PO number can be edited and
                    // leaving works normally. Then the returned MATNR_CHARG keys are marked as
                    // errors for that type and the error rows are shown.
                    SplashScreenActivity.dbHelper.UpdateSaleOrderFaildItemWithType(customer_id, "N", plcaceOrder_identification);
                    Set<String> keys = list_placeOrderresponse_data.keySet();
                    SplashScreenActivity.dbHelper.UpdateCartError(keys, plcaceOrder_identification);
                    List<com.elnolor.DataBase.Cart> Items = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "error");
                    adapter.Sort_error_article(Items);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CartActivity.this, R.style.myDialog);
                    builder.setMessage(success_message)
                            .setTitle("Sale Order Failed")
                            .setCancelable(false)
                            .setPositiveButton("OK", null);
                    builder.show();
                }
                // Any response, success or rejection, clears the throttle so the user can resubmit
                // at once; a null result skips this and the one-minute wait still applies.
                pEditor = set.edit();
                pEditor.putString("LAST_PLACEORDER_DATE", "");
                pEditor.apply();
            } else {
                // No response: earlier successful groups are still recorded, while the current
                // group keeps its blocked failure record, so a retry reuses its reference number.
                for (int i = 0; i < cartitem_position; i++) {
                    deleteSucessCartItems_new(cartItems.get(i), cartItems.get(i).get(0).getSalType(), EX_VBELN_LIST.get(i));
                    SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(customer_id, cartItems.get(i).get(0).getSalType());
                    CustomerActivity.customerCartItemCont -= cartItems.get(i).size();
                }

                String title = "Sale order";
                // At position 0 no group went through, so the message asks to check the status
                // later; after partial success it asks to retry later under a failure title.
                if (cartitem_position == 0) {
                    success_message += "Sale order failed due to some network issue.. please check the status later";
                } else {
                    success_message += "Sale Order processing failed temporarily.. please try after 5 min";
                    title = "Sale order failed";
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CartActivity.this, R.style.myDialog);
                builder.setMessage(success_message)
                        .setTitle(title)
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> {
                            // After partial success the whole cart is reloaded, since recorded
                            // groups may have left it; otherwise the adapter only refreshes.
                            if (cartitem_position > 0) {
                                CustomCartList = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                                adapter.Sort_error_article(CustomCartList);
                            } else {
                                adapter.Referesh();
                            }
                        });

                builder.show();
            }
        }
    }

    /**
     * Builds an ExecutiveOrderRequest from one order's returned lines, attaches the customer's
     * on-hold rows and posts it with Retrofit. The list must be non-empty, since the customer id
     * is read from its first entry.
     */
    private void postSendToServer(List<SaleOrderArticle> list, String saleType, String EX_VBELN) {
        // create object
        ExecutiveOrderRequest executiveOrderRequest = new ExecutiveOrderRequest();
        executiveOrderRequest.setCompanyCode("" + globalVariable.getCompany_code());
        executiveOrderRequest.setCounrtyId("" + prefs.getString("countryId", ""));
        executiveOrderRequest.setCustomerId(list.get(0).getCustomer_id());
        executiveOrderRequest.setDate(com.elnolor.utility.Utils.getDate());
        executiveOrderRequest.setExecutiveId(prefs.getString("user_id", ""));
        executiveOrderRequest.setSaleOrderNumber(EX_VBELN);
        executiveOrderRequest.setSaleType(saleType);
        List<Article> articles = new ArrayList<>();
        double totalPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            Article article = new Article();
            // Price 0 marks a free line: its details come from the product table and its actual
            // price is "0". Other lines are matched to the cart row by article, customer, batch
            // and sale type. Any failed lookup leaves blank details and actual price "0".
            if (list.get(i).getPrice() == 0) {
                // FOC product
                try {
                    Cart cart = SplashScreenActivity.dbHelper.getProductDetails(list.get(i).getArticle());
                    article.setActualPrice("0");
                    article.setDescription(cart.getArticleDiscription());
                    article.setRemarks(cart.getRemarks());
                    article.setBarcode(cart.getBarcode());
                } catch (Exception e) {
                    // error occur
                    article.setActualPrice("0");
                    article.setDescription("");
                    article.setRemarks("");
                    article.setBarcode("");
                }
            } else {
                // Normal products + Sale products
                try {
                    Cart cart = SplashScreenActivity.dbHelper.getCartProductDetails(list.get(i).getArticle(), list.get(0).getCustomer_id(), list.get(i).getBatch(), saleType);
                    article.setActualPrice(cart.getActual_price());
                    article.setDescription(cart.getArticleDiscription());
                    article.setRemarks(cart.getRemarks());
                    article.setBarcode(cart.getBarcode());
                } catch (Exception e) {
                    // error occur
                    article.setActualPrice("0");
                    article.setDescription("");
                    article.setRemarks("");
                    article.setBarcode("");
                }
            }
            article.setArticle(list.get(i).getArticle());
            article.setBatch(list.get(i).getBatch());
            article.setPrice(String.valueOf(list.get(i).getPrice()));
            article.setQuantity(String.valueOf(list.get(i).getQty()));
            // Line totals use the stored int quantity and double price: 3 × 1.25 adds 3.75 to
            // totalPrice.
            double itemTProce = list.get(i).getQty() * list.get(i).getPrice();
            article.setTotalPrice(String.valueOf(itemTProce));
            totalPrice = totalPrice + itemTProce;
            article.setUom(list.get(i).getUom());
            articles.add(article);
        }
        executiveOrderRequest.setArticle(articles);
        executiveOrderRequest.setTotalPrice(totalPrice + "");

        /*-------------------------------- On Hold -------------------------*/
        cartItemsOnHold = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts(list.get(0).getCustomer_id());
        if (cartItemsOnHold != null) {
            if (cartItemsOnHold.size() > 0) {
                executiveOrderRequest.setCustomer_name(cartItemsOnHold.get(0).getCustomer_name());
                ArrayList<com.elnolor.model.onhold.onhold_submit.Article> onhold = new ArrayList<>();
                for (int i = 0; i < cartItemsOnHold.size(); i++) {
                    com.elnolor.model.onhold.onhold_submit.Article a = new com.elnolor.model.onhold.onhold_submit.Article();
                    a.setActualPrice(cartItemsOnHold.get(i).getActual_price());
                    a.setArticle(cartItemsOnHold.get(i).getArticle());
                    a.setBarcode(cartItemsOnHold.get(i).getBarcode());
                    a.setBatch(cartItemsOnHold.get(i).getBatch());
                    a.setDescription(cartItemsOnHold.get(i).getArticleDiscription());
                    a.setFocIdentification(cartItemsOnHold.get(i).getFoc_identification());
                    a.setFocItem(cartItemsOnHold.get(i).getFoc_item());
                    a.setMc(cartItemsOnHold.get(i).getMc());
                    a.setMcSelection(cartItemsOnHold.get(i).getMc_selection());
                    a.setParentArticle(cartItemsOnHold.get(i).getParent_article());
                    a.setPoNumber(cartItemsOnHold.get(i).getPo_number());
                    a.setPrice(cartItemsOnHold.get(i).getPrice());
                    a.setQuantity(cartItemsOnHold.get(i).getQuantity());
                    a.setRemarks(cartItemsOnHold.get(i).getRemarks());
                    a.setSaleType(cartItemsOnHold.get(i).getSalType());
                    a.setSellPrice(cartItemsOnHold.get(i).getSellPrice());
                    a.setUom(cartItemsOnHold.get(i).getUOM());
                    onhold.add(a);
                }
                executiveOrderRequest.setOnhold(onhold);
            }
        }
        /*-------------------------------End On Hold -------------------------*/
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending order to server,please wait...");
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<CustomerOrderResponse> call = apiService.postOrderToServer(executiveOrderRequest);
        call.enqueue(new Callback<CustomerOrderResponse>() {
            @Override
            public void onResponse(Call<CustomerOrderResponse> call, Response<CustomerOrderResponse> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only a successful HTTP response whose body has status true deletes the on-hold
                // rows and this sale type's cart rows; every other outcome toasts the reason and
                // keeps them.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            //Success
                            if (cartItemsOnHold != null) {
                                if (cartItemsOnHold.size() > 0) {
                                    SplashScreenActivity.dbHelper.deleteOnHold(cartItemsOnHold.get(0).getCustomer_id());
                                }
                            }
                            SplashScreenActivity.dbHelper.DeleteCustomerCartitem(customer_id, saleType);
                            Toast.makeText(getApplicationContext(), "Successfully send to server", Toast.LENGTH_SHORT).show();

                        } else {
                            //Failed
                            Toast.makeText(getApplicationContext(), "" + "Error, Order sending to server failed : " + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // error
                        Toast.makeText(getApplicationContext(), "" + "Error, Order sending to server failed : " + response.message() + "   Status is null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Error => " + "Error, Order sending to server failed : " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CustomerOrderResponse> call, Throwable t) {
                // A transport failure dismisses the dialog and toasts the error; no local rows are
                // removed.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "" + "Error.., Order sending to server failed : " + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows its own non-cancelable dialog and runs generatePDFWithImage off the UI thread; the
     * file is shared from inside that method.
     */
    class AsyncTaskCreatePDF extends AsyncTask<String, Void, Void> {
        ProgressDialog progressDialog;
        boolean isOnHoldItemExist;

        public AsyncTaskCreatePDF(boolean onHoldItemExist) {
            isOnHoldItemExist = onHoldItemExist;
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Each step here and in generatePDFWithImage adds 2 with max 100; the table writer
            // receives the dialog so it can advance it further.
            runOnUiThread(() -> progressDialog.incrementProgressBy(progressValue + 2));
            CustomPDFCreator.initialiseRequiredFieldsForPDF(getApplicationContext());
            generatePDFWithImage(progressDialog, isOnHoldItemExist);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CartActivity.this);
            progressDialog.setTitle("Please wait ...");
            progressDialog.setMessage("Creating File...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Writes the cart, and on-hold rows when asked, to a first PDF, passes it through
     * CustomPDFCreator.manipulatePdf into a second file, and opens an e-mail share for that second
     * file.
     */
    private void generatePDFWithImage(ProgressDialog progressDialog, boolean isOnHoldItemExist) {
        /*----------------- Create PDF ---------------------------*/
        // initialise pdf
        File toFile = new File(getExternalFilesDir("My Order"), CustomerActivity.cust_selected.getName()
                + "without_page_no".replace("[^a-zA-Z]+", "") + ".pdf");
        Document document = new Document(PageSize.A4);
        try {
            // The writer binds the document to the file stream; content added after open() goes
            // into the first file, and close() finishes it.
            PdfWriter.getInstance(document, new FileOutputStream(toFile));
            document.open();
            runOnUiThread(() -> progressDialog.incrementProgressBy(progressValue + 2));

            /*----------------- Add Company Logo+Address ---------------------------*/
            CompanyAddress companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress();
            // Header: an empty paragraph, then a heading built from the stored company address,
            // then a separator line.
            CustomPDFCreator.addParagraph(document);
            CustomPDFCreator.addHeading(document, companyAddress);
            runOnUiThread(() -> progressDialog.incrementProgressBy(progressValue + 2));

            /*----------------- Add Horizontal Dotted Line ---------------------------*/
            CustomPDFCreator.addLineSeparator(document);
            runOnUiThread(() -> progressDialog.incrementProgressBy(progressValue + 2));

            /*----------------- Add Customer Details ---------------------------*/
            Datum customerResponse = new Datum();
            customerResponse.setCustomerName(CustomerActivity.cust_selected.getName());
            customerResponse.setCustomerId(CustomerActivity.cust_selected.getId());
            customerResponse.setDate(com.elnolor.utility.Utils.getDate());
            customerResponse.setCompanyName(globalVariable.getCompany_name());
            customerResponse.setTotalPrice(total_price);
            customerResponse.setSaleOrderNumber("");
            CustomPDFCreator.addCustomerDetails(document, customerResponse);

            /*----------------- Add Dummy Empty Line ---------------------------*/
            CustomPDFCreator.addParagraph(document);
            runOnUiThread(() -> progressDialog.incrementProgressBy(progressValue + 2));

            /*----------------- Add Product Table ---------------------------*/
            List<com.elnolor.model.my_order.my_order_customer_products.Datum> datumList = new ArrayList<>();
            // Cart rows go into the PDF with an empty batch but with remarks; the line total is
            // price times quantity as floats.
            for (int i = 0; i < CustomCartList.size(); i++) {
                Cart cart = CustomCartList.get(i);
                com.elnolor.model.my_order.my_order_customer_products.Datum datum = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                datum.setArticle(cart.getArticle());
                datum.setDescription(cart.getArticleDiscription());
                datum.setBatch("");
                datum.setPrice(cart.getPrice());
                datum.setBarcode(cart.getBarcode());
                datum.setQuantity(cart.getQuantity());
                datum.setTotalPrice(String.valueOf(Float.parseFloat(cart.getPrice()) * Float.parseFloat(cart.getQuantity())));
                datum.setRemarks(cart.getRemarks());
                datumList.add(datum);

            }
            // Progress state is handed to the table writer so it can move the dialog while adding
            // rows.
            CustomPDFCreator.addProductTableWithImage(document, datumList, progressDialog, progressValue, 0, 0);

            /*----------------- Add Dummy Empty Lines---------------------------*/
            CustomPDFCreator.addParagraph(document);
            CustomPDFCreator.addParagraph(document);

            /*----------------- check On Hold Items Exist ---------------------------*/
            if (isOnHoldItemExist) {
                List<Cart> cartItemsOnHold = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts(CustomerActivity.cust_selected.getId() + "");
                List<com.elnolor.model.my_order.my_order_customer_products.Datum> datumList2 = new ArrayList<>();
                for (int i = 0; i < cartItemsOnHold.size(); i++) {
                    Cart cart = cartItemsOnHold.get(i);
                    com.elnolor.model.my_order.my_order_customer_products.Datum datum = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                    datum.setArticle(cart.getArticle());
                    datum.setDescription(cart.getArticleDiscription());
                    datum.setBatch("");
                    datum.setPrice(cart.getPrice());
                    datum.setBarcode(cart.getBarcode());
                    datum.setQuantity(cart.getQuantity());
                    datum.setTotalPrice(String.valueOf(Float.parseFloat(cart.getPrice()) * Float.parseFloat(cart.getQuantity())));
                    datumList2.add(datum);
                }

                /*----------------- Add Heading ---------------------------*/
                document.add(new Paragraph("On Hold", new Font(Font.FontFamily.HELVETICA, 12)));
                CustomPDFCreator.addParagraph(document);
                CustomPDFCreator.addProductTableWithImage(document, datumList2, progressDialog, progressValue, 0, 0);

                /*----------------- Add Dummy Empty Line---------------------------*/
                CustomPDFCreator.addParagraph(document);
            }
            // Any exception while writing is printed and skipped, and the share step below still
            // runs.
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // share Intent
        File externalFile;
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.setType("message/rfc822");
        String subject = "Customer Order";
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find below the attached Order Details");
        // Sharing is skipped silently if manipulatePdf or the Uri lookup throws.
        try {
            externalFile = new File(getExternalFilesDir("My Order"), CustomerActivity.cust_selected.getName().replace("[^a-zA-Z]+", "") + ".pdf");
            // manipulatePdf reads the first file and writes the second, and only the second is
            // attached to the e-mail.
            CustomPDFCreator.manipulatePdf(toFile.getPath(), externalFile.getPath());
            final Uri fileUri = Utils.getUri(CartActivity.this, externalFile);
            ArrayList<Uri> uri = new ArrayList<>();
            uri.add(fileUri);
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(emailIntent);
        } catch (Exception ignored) {
        }
    }
}
