/*
 * Shows one customer order's line items from the backend and lets the user add articles, edit or
 * remove lines, set the PO number, email the lines as an .xls sheet, reject the order, or confirm
 * it by pushing lines to SAP. handleEvents reads the order from the launching intent, wires the
 * listeners and loads the lines into cart. Every successful response replaces cart and rebuilds
 * the list adapter. Confirming runs BackgroundTask_new, which sends one group of unsent lines
 * sharing a sale type over SOAP. postSAPNumber then records the sales order number and starts
 * another task until the server reports the order completed, while rejected items are marked on
 * the list through showIssuesInCart.
 */
package com.elnolor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnolor.CustomerActivity;
import com.elnolor.MyApp;
import com.elnolor.PriceRequestActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.adapter.RvAdapterCustomerOrderDetails;
import com.elnolor.custom.CustomArticleSearchDialog;
import com.elnolor.custom.MyOrderDetailsDialog;
import com.elnolor.interfaces.CartUpdateListener;
import com.elnolor.model.customer_order.order_details_response.DataItem;
import com.elnolor.model.customer_order.order_details_response.OrderDetailsResponse;
import com.elnolor.model.sap_response_error.ArticleBatchWiseQty;
import com.elnolor.model.sap_response_error.SAPErrorArticle;
import com.elnolor.sap.SAPServiceCaller;
import com.elnolor.utility.AppContants;
import com.elnolor.utility.Utils;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * updateCart is the CartUpdateListener entry point, and this activity is passed as that listener
 * to each RvAdapterCustomerOrderDetails it builds; onClick dispatches the four buttons bound in
 * handleEvents.
 */
public class CustomerOrderDetailsActivity extends AppCompatActivity implements CartUpdateListener, View.OnClickListener {

    RecyclerView rvOrderDetails;
    /**
     * Progress dialog shared by every request: each request stores a new dialog here, and its
     * callback dismisses whatever dialog the field holds when the callback runs.
     */
    ProgressDialog dialog_server;
    MyApp globalVariable;

    /**
     * Order header from the launching intent; supplies the order id, customer, company, PO number
     * and the threeDigit price flag to every request and to the SAP call.
     */
    com.elnolor.model.customer_order.order_response.DataItem order;
    ImageView backButton;

    FloatingActionButton fabAdd;
    TextView tvAddPO;
    /**
     * set is the default preference file and supplies the user NAME sent as changed_by and as the
     * SAP user; prefs holds the order type, channel and external_mc settings read when resolving
     * sale types.
     */
    SharedPreferences set;
    SharedPreferences prefs;

    /**
     * Filled from prefs, with fallback codes, each time the user confirms the order.
     */
    String order_type_normal, order_type_liq;
    String channel;
    BackgroundTask_new backgroundTask_new;

    /**
     * Created with the activity on the main thread, so the progress ticker in BackgroundTask_new
     * posts its increments through it onto the UI thread.
     */
    Handler _handler = new Handler();
    String error = "no";


    Button btnRejectOrder;
    Button btnPlaceOrder;
    /**
     * Set in BackgroundTask_new.onPreExecute and sent as IM_DATE and IM_ID; reference_num may be
     * replaced by a reference number already stored on the lines.
     */
    String date_, reference_num;
    TextView tvCustName;
    TextView tvPriceRequest;
    ImageView ivMail;
    /**
     * Latest order lines from the server; null until the first load succeeds, which is why
     * writeXLSFile and the confirm handler check it, and replaced by every successful response.
     */
    List<DataItem> cart;
    /**
     * Per-article problems SAP reported for the last sent group; reset to null when a task starts,
     * filled only when SAP returns item errors, and shrunk as the user updates those articles.
     */
    ArrayList<SAPErrorArticle> sapErrorArticleList;
    /**
     * Sales order number returned by SAP; the code treats "0" as no order created.
     */
    String EX_VBELN = "0";

    /**
     * Messages from the last SAP response, reset to "0" before each is read; onPostExecute treats
     * an EX_SO_MSG other than "0" as a failure message.
     */
    String EX_SO_MSG;
    String EX_CL_MSG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order_details);
        set = PreferenceManager.getDefaultSharedPreferences(this);
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        globalVariable = (MyApp) getApplicationContext();
        // initViews must run before handleEvents, which sets listeners and visibility on the views
        // it binds.
        initViews();
        handleEvents();
    }

    private void handleEvents() {
        // The order arrives as a Serializable extra; getExtras must be non-null here and the extra
        // present, or the calls below fail.
        order = (com.elnolor.model.customer_order.order_response.DataItem) getIntent().getExtras().getSerializable(AppContants.mCUSTOMER_ORDER);

        // Any status other than "0" makes the screen read-only: confirm, reject, add and PO
        // editing are hidden, while email export and price request stay usable.
        if (!order.getOrderStatus().equals("0")) {
            btnPlaceOrder.setVisibility(View.GONE);
            btnRejectOrder.setVisibility(View.GONE);
            fabAdd.setVisibility(View.GONE);
            tvAddPO.setVisibility(View.INVISIBLE);
        }

        // Stores the customer record in CustomerActivity's static field; writeXLSFile takes the
        // file name and sheet header from it.
        CustomerActivity.cust_selected = SplashScreenActivity.dbHelper.selectCustomer(order.getCustomerId());
        tvCustName.setText(order.getCustomerName());
        btnRejectOrder.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ivMail.setOnClickListener(this);

        tvPriceRequest.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), PriceRequestActivity.class);
            intent.putExtra("cust", true);
            startActivity(intent);
        });

        // Adding an article opens the search dialog; its add button checks article, batch and
        // quantity in turn, then compares the quantity with available stock before posting.
        fabAdd.setOnClickListener(v -> {
            CustomArticleSearchDialog customArticleSearchDialog = new CustomArticleSearchDialog(CustomerOrderDetailsActivity.this, order);
            customArticleSearchDialog.show();
            customArticleSearchDialog.btnCancel.setOnClickListener(v1 -> customArticleSearchDialog.dismiss());
            customArticleSearchDialog.btnAddToCustomerCart.setOnClickListener(v12 -> {
                if (!customArticleSearchDialog.tvArticle.getText().toString().isEmpty()) {
                    if (customArticleSearchDialog.spin_batch.getSelectedItem() != null) {
                        // Only an empty field or the literal "0" is rejected here; other text is
                        // parsed as a float further down.
                        if (!customArticleSearchDialog.edit_qty.getText().toString().isEmpty() && !customArticleSearchDialog.edit_qty.getText().toString().equals("0")) {
                            // qty stays 0 when the dialog has no batches in either list, so any
                            // positive quantity then fails the stock check below.
                            int qty = 0;
                            if (customArticleSearchDialog.batchUAE.size() > 0 || customArticleSearchDialog.batchMain.size() > 0) {
                                int selectedId = customArticleSearchDialog.rgroupCountry.getCheckedRadioButtonId();
                                RadioButton radioCountry = (RadioButton) customArticleSearchDialog.rgroupCountry.findViewById(selectedId);

                                // For UAE the limit is the dialog's total UAE stock, unless its
                                // first batch entry is "0", in which case qty stays 0.
                                if (radioCountry.getText().toString().equals("UAE")) {
                                    if (!customArticleSearchDialog.batchUAE.get(0).equals("0")) {
                                        qty = customArticleSearchDialog.totalUAEStock;
                                    }
                                } else {
                                    // Otherwise the selected batch position indexes quantityMain,
                                    // or index 0 when the first batch entry is "0"; with
                                    // quantityMain ["5","3","8"] and the third batch selected, qty
                                    // becomes 8.
                                    if (!customArticleSearchDialog.batchMain.get(0).equals("0")) {
                                        qty = customArticleSearchDialog.spin_batch.getSelectedItemPosition();
                                    }

                                    qty = Integer.parseInt(customArticleSearchDialog.quantityMain.get(qty));
                                    // With multiple stock enabled the per-batch figure is replaced
                                    // by the dialog's total main stock.
                                    if (globalVariable.getOman_multiple_stock() == 1) {
                                        qty = customArticleSearchDialog.totalMainStock;
                                    }
                                }
                            }
                            // Both sides are compared as floats, so entering 10 against a stock of
                            // 8 shows the toast and nothing is posted.
                            if (Float.parseFloat(customArticleSearchDialog.edit_qty.getText().toString()) > Float.parseFloat(String.valueOf(qty))) {
                                Utils.toast(getApplicationContext(), "Approved Quantity is greater than Available Stock");
                            } else {
                                postAddToCustomerCart(order, customArticleSearchDialog);
                            }
                        } else {
                            Utils.toast(getApplicationContext(), "Please select Quantity");
                        }
                    } else {
                        Utils.toast(getApplicationContext(), "Batch not able to update.Please try again later");
                    }
                } else {
                    Utils.toast(getApplicationContext(), "Please select article first");
                }
            });
        });

        tvAddPO.setOnClickListener(v -> {
            // Reuses the quantity dialog layout for PO entry, hiding its extra button, forcing the
            // keyboard open and prefilling the current PO number.
            Dialog dialog = new Dialog(CustomerOrderDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.item_quantity);
            Button np = (Button) dialog.findViewById(R.id.dialog_np);
            Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
            Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
            EditText edit = (EditText) dialog.findViewById(R.id.dialog_edit);

            edit.setText(order.getPoNumber());
            edit.requestFocus();
            np.setVisibility(View.GONE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            cancel.setOnClickListener(v13 -> dialog.dismiss());
            ok.setOnClickListener(v14 -> {
                // Only non-empty text is sent; the dialog closes either way.
                if (!edit.getText().toString().isEmpty()) postUpdatePO(edit.getText().toString());
                else edit.setError("Please Fill");

                dialog.dismiss();
            });
            dialog.show();
        });
        // First load of the order lines, after every listener is in place; until it succeeds cart
        // stays null.
        postMyOrderDetails(order);
    }

    /**
     * Saves the PO number on the server and, on success, on the local order as well, so later SAP
     * requests send it as IM_PO_NUMBER.
     */
    private void postUpdatePO(String pono) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.getId());
        map.put("po_number", pono);

        dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Updating PO...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<OrderDetailsResponse> call = apiInterface.postUpdatePONumber(map);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            order.setPoNumber(pono);
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Order Details response error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks the unit price for a quantity from a tier list of the form
     * "minQty^price|minQty^price", removing commas from the price. A single tier always gives its
     * price. Otherwise the first tier's price is the default, and each tier whose minimum is at
     * most _qty overrides it in list order. For "1^10.5|12^9.8|24^9.0" and qty 15 the result goes
     * 10.5, then 9.8, and 24 is skipped, giving 9.8.
     */
    private String Updated_price(int _qty, String prices) {
        String data = null;
        if ((prices.split("\\|").length) == 1) {
            data = prices.split("\\|")[0].split("\\^")[1].replace(",", "");
        } else {
            data = prices.split("\\|")[0].split("\\^")[1].replace(",", "").trim();
            for (String offerPrice : prices.split("\\|")) {     // each tier is "minQty^price"
                // Tiers are checked in list order, so if a lower minimum follows a higher one, the
                // lower tier wins whenever both qualify; a non-numeric minimum throws
                // NumberFormatException.
                int offers_qty = Integer.parseInt(offerPrice.split("\\^")[0].trim());
                if (offers_qty <= _qty)
                    data = offerPrice.split("\\^")[1].replace(",", "").trim();
            }
        }
        return data;
    }

    /**
     * Adds the dialog's article to the order on the server, pricing it from the local database
     * tier list for the entered quantity and resolving the sale type from preferences and the
     * selected country; on success the returned lines replace cart.
     */
    private void postAddToCustomerCart(com.elnolor.model.customer_order.order_response.DataItem order, CustomArticleSearchDialog dialog) {
        // The database result is split on "_", and its second part is the tier string passed to
        // Updated_price.
        String str[] = SplashScreenActivity.dbHelper.SelectArticleAndPriceWithoutCountry(dialog.tvArticle.getText().toString(), order.getCustomerId(), order.getCustomerGroup(), order.getArea(), order.getCompanyId(), "1").split("_");
        // The quantity is parsed as an int here, so a decimal quantity that passed the float stock
        // check throws NumberFormatException.
        String price = Updated_price(Integer.parseInt(dialog.edit_qty.getText().toString()), str[1]);

        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.getId());
        map.put("company_id", order.getCompanyId());
        map.put("article", dialog.tvArticle.getText().toString());
        map.put("product_price", price);
        map.put("product_quantity", dialog.edit_qty.getText().toString());
        // Original and changed price and quantity start out equal for a newly added line.
        map.put("change_price", price);
        map.put("change_quantity", dialog.edit_qty.getText().toString());
        map.put("changed_by", set.getString("NAME", ""));
        map.put("article_descriptions", dialog.tvDescription.getText().toString());
        map.put("barcode", dialog.tvBarcode.getText().toString());
        map.put("batch", dialog.spin_batch.getSelectedItem().toString());
        map.put("created_at", Utils.getDateyyyymmdd() + " " + Utils.getTime());
        map.put("order_type", dialog.orderType);

        // When external_mc holds a comma list, the sale type comes from external_mc_type: a single
        // entry uses the whole setting, otherwise the type at the same position as the dialog's
        // external MC. With external_mc "m1,m2", types "t1,t2" and externalMc m2, sale_type is t2;
        // a value missing from the list gives index -1 and get throws.
        String sale_type = "";
        if (!prefs.getString("external_mc", "0").equals("0")) {
            String external_mc = prefs.getString("external_mc", "");
            List<String> mcList = new ArrayList(Arrays.asList(external_mc.split(",")));
            if (mcList.size() == 1) {
                sale_type = prefs.getString("external_mc_type", "");
            } else {
                String external_mc_type = prefs.getString("external_mc_type", "");
                List<String> types = new ArrayList(Arrays.asList(external_mc_type.split(",")));
                int pos = mcList.indexOf("" + dialog.externalMc);
                sale_type = types.get(pos);
            }
        } else {
            // Without external_mc the normal order type preference is used, and sale_type stays
            // empty when that preference is unset.
            if (!prefs.getString("order_type_normal", "").equals(""))
                sale_type = prefs.getString("order_type_normal", "");
        }

        int selectedId = dialog.rgroupCountry.getCheckedRadioButtonId();
        RadioButton radioCountry = (RadioButton) dialog.rgroupCountry.findViewById(selectedId);
        // A UAE selection with multiple stock enabled overrides everything above with the app's
        // UAE normal sale type, or "ZWHO" when that is empty.
        if (radioCountry.getText().toString().equals("UAE") && globalVariable.getOman_multiple_stock() == 1) {
            sale_type = !globalVariable.getNormal_uae_sale_type().isEmpty() ? globalVariable.getNormal_uae_sale_type() : "ZWHO";
        }

        map.put("sale_type", sale_type);
        map.put("uom", dialog.uom);

        dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Adding To Cart...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<OrderDetailsResponse> call = apiInterface.postAddToCustomerCart(map);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            cart = response.body().getData();
                            RvAdapterCustomerOrderDetails adapter = new RvAdapterCustomerOrderDetails(CustomerOrderDetailsActivity.this, response.body().getData(), order, CustomerOrderDetailsActivity.this);
                            rvOrderDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rvOrderDetails.setAdapter(adapter);
                            // The search dialog closes only on success, so a failed add leaves its
                            // entries in place for another try; a successful HTTP response with no
                            // body shows nothing.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the order's lines, stores them in cart and rebuilds the list with a fresh adapter and
     * layout manager; failures only toast and leave cart as it was.
     */
    private void postMyOrderDetails(com.elnolor.model.customer_order.order_response.DataItem order) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.getId());
        dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Loading...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<OrderDetailsResponse> call = apiInterface.postCustomerOrderDetails(map);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            cart = response.body().getData();
                            RvAdapterCustomerOrderDetails adapter = new RvAdapterCustomerOrderDetails(CustomerOrderDetailsActivity.this, response.body().getData(), order, CustomerOrderDetailsActivity.this);
                            rvOrderDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rvOrderDetails.setAdapter(adapter);
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.backbutton);
        rvOrderDetails = (RecyclerView) findViewById(R.id.rvOrderDetails);
        fabAdd = (FloatingActionButton) findViewById(R.id.fabAdd);
        tvAddPO = (TextView) findViewById(R.id.tvAddPO);
        btnRejectOrder = (Button) findViewById(R.id.btnRejectOrder);
        btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);
        tvCustName = (TextView) findViewById(R.id.txt_cust_name);
        tvPriceRequest = (TextView) findViewById(R.id.tvPriceRequest);
        ivMail = (ImageView) findViewById(R.id.ivMail);
    }

    /**
     * CartUpdateListener callback; passes the edited line and its dialog straight to
     * postUpdateProduct.
     */
    @Override
    public void updateCart(DataItem product, MyOrderDetailsDialog cartDetailsDialog, boolean isRemoving) {
        postUpdateProduct(product, cartDetailsDialog, isRemoving);
    }

    /**
     * Sends one line's change or rejection to the server with the dialog's remarks, quantity,
     * price and batch, then redraws the list from the returned lines and drops any SAP error for
     * that article. Removal sends action 2 with a reason id, while an update sends action 1 and
     * needs a batch.
     */
    private void postUpdateProduct(DataItem product, MyOrderDetailsDialog dialog, boolean isRemoving) {
        dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Loading...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("order_product_id", product.getId());
        // Remarks and updated quantity are sent only when filled in; change_price always comes
        // from the dialog's database price.
        if (!dialog.etExecutiveRemarks.getText().toString().isEmpty())
            map.put("executive_remarks", dialog.etExecutiveRemarks.getText().toString());
        map.put("change_price", dialog.productActualPriceFromDB);
        if (!dialog.etUpdatedQty.getText().toString().isEmpty())
            map.put("change_quantity", dialog.etUpdatedQty.getText().toString());

        map.put("changed_by", set.getString("NAME", ""));
        map.put("order_id", product.getOrderId());
        if (isRemoving) {
            map.put("action", "2");
            // The reason id is taken from the dialog's reasonIds array at the spinner's selected
            // position, so the array and the spinner items must line up.
            map.put("reject_reason_id", dialog.reasonIds[dialog.spReasonSpinner.getSelectedItemPosition()]);
        } else {
            if (!dialog.tvBatch.getText().toString().isEmpty()) {
                map.put("action", "1");
                map.put("batch", dialog.tvBatch.getText().toString());

                String sale_type = "";
                // Defaults to "0" when unset, which means no external MC list applies.
                String external_mc = prefs.getString("external_mc", "0");

                boolean isExternalMc = !external_mc.equals("0");
                // Order type "1" resolves like postAddToCustomerCart but uses the line's own
                // external MC; any other type is treated as liquidation.
                if (product.getOrderType().equals("1")) {
                    if (isExternalMc) {
                        List<String> mcList = new ArrayList(Arrays.asList(external_mc.split(",")));
                        if (mcList.size() == 1) {
                            sale_type = prefs.getString("external_mc_type", "");
                        } else {
                            String external_mc_type = prefs.getString("external_mc_type", "");
                            List<String> types = new ArrayList(Arrays.asList(external_mc_type.split(",")));
                            int pos = mcList.indexOf("" + product.getExternalMc());
                            sale_type = types.get(pos);
                        }
                    } else {
                        if (!prefs.getString("order_type_normal", "").equals(""))
                            sale_type = prefs.getString("order_type_normal", "");
                    }

                    int selectedId = dialog.rgroupCountry.getCheckedRadioButtonId();
                    RadioButton radioCountry = (RadioButton) dialog.rgroupCountry.findViewById(selectedId);
                    if (radioCountry.getText().toString().equals("UAE") && globalVariable.getOman_multiple_stock() == 1) {
                        sale_type = !globalVariable.getNormal_uae_sale_type().isEmpty() ? globalVariable.getNormal_uae_sale_type() : "ZWHO";
                    }
                } else {
                    // Liquidation lines use the liquidation order type preference or "ZWLS",
                    // replaced by the app's UAE liquidation type (or "ZWHL") for a UAE selection
                    // with multiple stock.
                    if (!prefs.getString("order_type_liq", "").equals(""))
                        sale_type = prefs.getString("order_type_liq", "");
                    else sale_type = "ZWLS";

                    int selectedId = dialog.rgroupCountry.getCheckedRadioButtonId();
                    RadioButton radioCountry = (RadioButton) dialog.rgroupCountry.findViewById(selectedId);
                    if (radioCountry.getText().toString().equals("UAE") && globalVariable.getOman_multiple_stock() == 1) {
                        sale_type = !globalVariable.getLiquidation_uae_sale_type().isEmpty() ? globalVariable.getLiquidation_uae_sale_type() : "ZWHL";
                    }
                }
                map.put("sale_type", sale_type);
            } else {
                // The progress dialog was shown before this check, so it is cancelled before
                // returning without a request.
                dialog_server.cancel();
                Utils.toast(getApplicationContext(), "Please select batch from stock");
                return;
            }
        }
        // increment_price carries the edited price only when it is higher than the current price,
        // otherwise "0": with a current price of 5.000, an edit to 5.500 sends "5.500" and 4.800
        // sends "0". sendProductsToSAP flags PRICE_CHANGE only for a non-"0" value. An empty price
        // field throws NumberFormatException here, removals included.
        if (Float.parseFloat(dialog.etUpdatedPrice.getText().toString()) > Float.parseFloat(dialog.currentPrice)) {
            map.put("increment_price", dialog.etUpdatedPrice.getText().toString());
        } else {
            map.put("increment_price", "0");
        }

        map.put("updated_at", Utils.getDateyyyymmdd() + " " + Utils.getTime());

        Call<OrderDetailsResponse> call = apiInterface.postUpdatePriceQtyRemarksBatch(map);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            Toast.makeText(getApplicationContext(), "Updated", Toast.LENGTH_SHORT).show();
                            cart = response.body().getData();
                            RvAdapterCustomerOrderDetails adapter = new RvAdapterCustomerOrderDetails(CustomerOrderDetailsActivity.this, response.body().getData(), order, CustomerOrderDetailsActivity.this);
                            rvOrderDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rvOrderDetails.setAdapter(adapter);
                            dialog.dismiss();
                            // An updated article no longer counts as a SAP problem: its first
                            // entry, matched ignoring case, is removed, and any remaining entries
                            // are shown again over the new list.
                            if (sapErrorArticleList != null) {
                                for (int i = 0; i < sapErrorArticleList.size(); i++) {
                                    if (sapErrorArticleList.get(i).getArticleName().equalsIgnoreCase(product.getArticle())) {
                                        sapErrorArticleList.remove(i);
                                        break;
                                    }
                                }
                                if (sapErrorArticleList.size() > 0) {
                                    showIssuesInCart(sapErrorArticleList);
                                }
                            }

                            if (response.body().getCompleted().equals("1")) { //completed
                                // The server reports the whole order complete; OK returns update=1
                                // to the caller and closes the screen.
                                AlertDialog.Builder alert = new AlertDialog.Builder(CustomerOrderDetailsActivity.this);
                                alert.setTitle("Success");
                                alert.setMessage("Order Completed Successfully");
                                alert.setNegativeButton("OK", (di, which) -> {
                                    di.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("update", "1");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                });
                                alert.show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }

                // Cancelled after every response branch, including the ones that only toast.
                dialog_server.cancel();
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
                dialog_server.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Confirm and reject share one confirmation dialog, told apart by the flag 1 or 2.
        switch (v.getId()) {
            case R.id.btnPlaceOrder:
                showConfirmRejectOrderAlert("Are you sure you want to Confirm Order", 1);
                break;
            case R.id.ivMail:
                createExcel();
                break;
            case R.id.btnRejectOrder:
                showConfirmRejectOrderAlert("Are you sure you want to Reject Order", 2);
                break;
            case R.id.backbutton:
                onBackPressed();
                break;
        }
    }

    /**
     * Export failures are only printed; the user gets no message.
     */
    private void createExcel() {
        try {
            writeXLSFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the loaded lines to an HSSF (binary .xls) workbook in a cache directory and starts a
     * send intent with the file attached.
     */
    public void writeXLSFile() throws IOException {
        if (cart == null) {
            Utils.toast(getApplicationContext(), "Order details not loaded");
            return;
        }
        File root;
        // External cache is used when external storage is mounted, otherwise internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = getExternalCacheDir();
        } else {
            root = getApplicationContext().getCacheDir();
        }
        // The file is named after the customer in CustomerActivity.cust_selected, and any earlier
        // export with the same name is deleted first.
        String file = CustomerActivity.cust_selected.getName() + ".xls";
        File mypath = new File(root.getPath(), file);
        if (mypath.exists()) mypath.delete();

        String excelSheetName = "CustomerOrder";

        Workbook workbook = null;
        workbook = new HSSFWorkbook();
        Cell cell = null;
        CellStyle cellStyle = workbook.createCellStyle();
        // Palette index 50 with a solid fill pattern marks the column title cells.
        cellStyle.setFillForegroundColor((short) 50);
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

        Sheet sheet = null;
        sheet = workbook.createSheet(excelSheetName);
        // Row 0 holds the customer name and order date in 15-point Arial; the column titles go in
        // row 1.
        Row row = sheet.createRow(0);
        HSSFFont hSSFFont = (HSSFFont) workbook.createFont();
        hSSFFont.setFontName(HSSFFont.FONT_ARIAL);
        hSSFFont.setFontHeightInPoints((short) 15);
        CellStyle cellStyle_main_header = workbook.createCellStyle();
        cellStyle_main_header.setFillForegroundColor((short) 50);
        cellStyle_main_header.setFont(hSSFFont);
        cell = row.createCell(0);
        cell.setCellValue(CustomerActivity.cust_selected.getName() + "   " + "Order Date: " + order.getCreatedAt());
        cell.setCellStyle(cellStyle_main_header);

        Row row1 = sheet.createRow(1);

        cell = row1.createCell(0);
        cell.setCellValue("Sl.No.");
        cell.setCellStyle(cellStyle);

        cell = row1.createCell(1);
        cell.setCellValue("Product");
        cell.setCellStyle(cellStyle);

        cell = row1.createCell(2);
        cell.setCellValue("Description");
        cell.setCellStyle(cellStyle);

        cell = row1.createCell(3);
        cell.setCellValue("Price");
        cell.setCellStyle(cellStyle);

        cell = row1.createCell(4);
        cell.setCellValue("Qty");
        cell.setCellStyle(cellStyle);

        // Widths are in 1/256ths of a character, so 50 * 60 = 3000 is about 11.7 characters;
        // column 0 keeps the default width.
        sheet.setColumnWidth(1, (50 * 60));
        sheet.setColumnWidth(2, (125 * 60));
        sheet.setColumnWidth(3, (50 * 60));
        sheet.setColumnWidth(4, (25 * 60));


        // Removed lines (action "2") are skipped, and sl counts only written lines, so data starts
        // at row 2 without gaps: actions 1, 2, 1 give rows 2 and 3, numbered 1 and 2.
        int sl = 0;
        for (int i = 0; i < cart.size(); i++) {
            if (!cart.get(i).getAction().equals("2")) {
                sl += 1;
                DataItem variant = cart.get(i);
                Row row1s = sheet.createRow(sl + 1);

                cell = row1s.createCell(0);
                cell.setCellValue(sl);

                cell = row1s.createCell(1);
                cell.setCellValue(variant.getArticle());

                cell = row1s.createCell(2);
                cell.setCellValue(variant.getArticleDescriptions());

                cell = row1s.createCell(3);
                cell.setCellValue(variant.getChangePrice());

                cell = row1s.createCell(4);
                cell.setCellValue(variant.getChangeQuantity());
            }
        }

        // The stream is flushed and closed before the file is handed to the send intent.
        FileOutputStream os = null;
        os = new FileOutputStream(mypath);
        workbook.write(os);
        os.flush();
        os.close();

        Intent myIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The second setType replaces the first, so the intent goes out as message/rfc822.
        myIntent.setType("vnd.android.cursor.dir/email");
        myIntent.setType("message/rfc822");
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Order");
        myIntent.putExtra(Intent.EXTRA_TEXT, "Please find below Customer Order Request");
        // The file Uri comes from the app's getUri helper and is sent in a one-element list, the
        // form ACTION_SEND_MULTIPLE uses for EXTRA_STREAM.
        Uri phototUri = com.elnolor.Utils.getUri(this, mypath);

        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(phototUri);

        myIntent.putExtra(Intent.EXTRA_STREAM, uris);
        startActivity(myIntent);
    }

    /**
     * Asks before confirming (flag 1) or rejecting (flag 2). Confirming needs loaded lines and no
     * line still at action "0"; it then sets order types and channel from prefs with fallbacks and
     * starts the SAP task. Rejecting posts status 2.
     */
    private void showConfirmRejectOrderAlert(String msgg, int flag) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Alert");
        alert.setMessage(msgg);
        alert.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        alert.setPositiveButton("OK", (dialog, which) -> {

            if (flag == 1) {
                if (cart == null) {
                    Utils.toast(getApplicationContext(), "Order details not loaded");
                    return;
                }
                // Every line must have been acted on first; the first line still at action "0" is
                // named in the toast and stops the confirmation.
                for (int i = 0; i < cart.size(); i++) {
                    if (cart.get(i).getAction().equals("0")) {
                        Utils.toast(getApplicationContext(), "Please Update Article " + cart.get(i).getArticle() + " before sending");
                        return;
                    }
                }

                if (!prefs.getString("order_type_liq", "").equals(""))
                    order_type_liq = prefs.getString("order_type_liq", "");
                else order_type_liq = "ZWLS";

                if (!prefs.getString("order_type_normal", "").equals(""))
                    order_type_normal = prefs.getString("order_type_normal", "");
                else order_type_normal = "ZWIO";

                // Channel falls back to "02" when the preference is empty; it is sent to SAP as
                // IM_VTWEG.
                channel = "02";
                if (!prefs.getString("channel", "").equals(""))
                    channel = prefs.getString("channel", "");

                backgroundTask_new = new BackgroundTask_new();
                backgroundTask_new.execute();
            } else {
                postRejectOrder(flag);
            }

            // The early returns above skip this call, but an AlertDialog button closes its dialog
            // on its own anyway.
            dialog.dismiss();
        });
        alert.show();
    }

    /**
     * Posts the order status. In the code shown it is reached only with flag 2, though the success
     * text covers both flags; OK on the success alert returns update=1 and closes the screen.
     */
    private void postRejectOrder(int flag) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.getId());
        map.put("order_status", flag + "");
        map.put("updated_at", Utils.getDateyyyymmdd() + " " + Utils.getTime());

        dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Placing Order...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<OrderDetailsResponse> call = apiInterface.postCompleteOrder(map);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            String titlee = "";
                            String msgg = "";
                            if (flag == 1) {
                                titlee = "Approved";
                                msgg = "Your order is Successfully Placed";
                            } else {
                                titlee = "Rejected";
                                msgg = "Your order is Successfully Rejected";
                            }

                            AlertDialog.Builder alert = new AlertDialog.Builder(CustomerOrderDetailsActivity.this);
                            alert.setTitle(titlee);
                            alert.setMessage(msgg);
                            alert.setCancelable(false);
                            alert.setPositiveButton("OK", (dialog, which) -> {
                                Intent intent = new Intent();
                                intent.putExtra("update", "1");
                                setResult(RESULT_OK, intent);
                                finish();
                            });
                            alert.show();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks cart lines with SAP problems for the adapter. All lines first lose earlier error
     * flags, messages and SAP prices. Then each line whose article exactly matches an entry takes
     * that entry's messages, batch stock and new price, and if several entries match one line, the
     * last one wins. Needs cart to be non-null.
     */
    private void showIssuesInCart(ArrayList<SAPErrorArticle> sapErrorArticleList) {
        for (int i = 0; i < cart.size(); i++) {
            cart.get(i).setSapErrorExist(false);
            cart.get(i).setSapErrorDisplayMsg("");
            cart.get(i).setSapErrorMsg("");
            cart.get(i).setActualPriceFromSAP("");
        }
        for (int i = 0; i < cart.size(); i++) {
            for (int j = 0; j < sapErrorArticleList.size(); j++) {
                if (cart.get(i).getArticle().equals(sapErrorArticleList.get(j).getArticleName())) {
                    cart.get(i).setSapErrorMsg(sapErrorArticleList.get(j).getErrorMsg());
                    cart.get(i).setSapErrorDisplayMsg(sapErrorArticleList.get(j).getDisplayMsg());
                    cart.get(i).setArticleBatchWiseQties(sapErrorArticleList.get(j).getArticleBatchWiseQtyList());
                    cart.get(i).setActualPriceFromSAP(sapErrorArticleList.get(j).getNewPrice());
                    cart.get(i).setSapErrorExist(true);
                }
            }
        }

        // A new adapter over the modified cart redraws every row.
        RvAdapterCustomerOrderDetails adapter = new RvAdapterCustomerOrderDetails(CustomerOrderDetailsActivity.this, cart, order, CustomerOrderDetailsActivity.this);
        rvOrderDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvOrderDetails.setAdapter(adapter);
    }

    /**
     * Stores the reference number, or "" to clear it, on the group's lines and redraws from the
     * returned lines, then reapplies SAP errors when any were collected.
     */
    private void postReferenceNumber(List<DataItem> products, String refno, ArrayList<SAPErrorArticle> sapErrorArticleList) {
        StringBuilder product = new StringBuilder();
        for (int i = 0; i < products.size(); i++) {
            product.append(products.get(i).getId()).append(",");
        }
        // Ids are joined with commas and the trailing comma removed, so 11, 12 and 15 give
        // "11,12,15". An empty list would throw here, but onPostExecute calls this only with a
        // group that was actually sent.
        product.deleteCharAt(product.length() - 1);

        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.getId());
        map.put("ref_no", refno);
        map.put("product_id", product.toString());
        map.put("updated_at", Utils.getDateyyyymmdd() + " " + Utils.getTime());

        dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Placing Order...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<OrderDetailsResponse> call = apiInterface.postSendSAPAndReference(map);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            cart = response.body().getData();
                            RvAdapterCustomerOrderDetails adapter = new RvAdapterCustomerOrderDetails(CustomerOrderDetailsActivity.this, response.body().getData(), order, CustomerOrderDetailsActivity.this);
                            rvOrderDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rvOrderDetails.setAdapter(adapter);
                            if (sapErrorArticleList != null) {
                                showIssuesInCart(sapErrorArticleList);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Order Details API response error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Records the SAP sales order number on the group's lines. If the server reports the order not
     * yet complete, a new task sends the next group of unsent lines; otherwise the completion
     * alert closes the screen.
     */
    private void postSAPNumber(List<DataItem> currentCart, String sapno) {
        StringBuilder product = new StringBuilder();
        for (int i = 0; i < currentCart.size(); i++) {
            product.append(currentCart.get(i).getId()).append(",");
        }
        // Same id joining as postReferenceNumber, with the same need for a non-empty list.
        product.deleteCharAt(product.length() - 1);

        Map<String, String> map = new HashMap<>();
        map.put("order_id", order.getId());
        map.put("sap_no", sapno);
        map.put("product_id", product.toString());
        map.put("updated_at", Utils.getDateyyyymmdd() + " " + Utils.getTime());

        dialog_server = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog_server.setMessage("Placing Order...");
        dialog_server.setCanceledOnTouchOutside(false);
        dialog_server.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<OrderDetailsResponse> call = apiInterface.postSendSAPAndReference(map);
        call.enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                dialog_server.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            cart = response.body().getData();
                            RvAdapterCustomerOrderDetails adapter = new RvAdapterCustomerOrderDetails(CustomerOrderDetailsActivity.this, response.body().getData(), order, CustomerOrderDetailsActivity.this);
                            rvOrderDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            rvOrderDetails.setAdapter(adapter);
                            // Chaining stops only when the server says completed is "1"; each new
                            // task reads the refreshed cart and skips lines whose SAP number is no
                            // longer empty.
                            if (!response.body().getCompleted().equals("1")) {
                                backgroundTask_new = new BackgroundTask_new(); // send the remaining articles
                                backgroundTask_new.execute();
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(CustomerOrderDetailsActivity.this);
                                alert.setTitle("Success");
                                alert.setMessage("Order Completed Successfully");
                                alert.setNegativeButton("OK", (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("update", "1");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                });
                                alert.show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "SAPAndReference API response error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                dialog_server.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                // A network failure resends the same request straight away, with no delay or
                // limit, for as long as the failures continue.
                postSAPNumber(currentCart, sapno);
                Toast.makeText(getApplicationContext(), "Retrying", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one group of unsent lines to SAP per run. The pre-step sets date, reference and a
     * progress dialog, the background step picks the group and calls SAP, and onPostExecute
     * records the outcome on the server.
     */
    private class BackgroundTask_new extends AsyncTask<Void, String, String> {

        /**
         * Rebuilt in each run; currentSAPProducts stays set after the run so that onPostExecute
         * and its OK handler can post it.
         */
        List<DataItem> normalProducts;
        List<DataItem> liquidatedProducts;
        List<DataItem> currentSAPProducts;
        int currentOrderType = 0; //2 for liquidated and 1 for normal

        @Override
        protected void onPreExecute() {
            // Errors from an earlier run are dropped, so a run with no item errors leaves the list
            // null.
            sapErrorArticleList = null;
            String sPerNR = set.getString("NAME", "");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = new Date();
            date_ = df.format(currentDate);
            String dtm = null;
            // The reference suffix joins day of week, hour, minute and second without padding; on
            // a Tuesday at 09:05:07 it is "2"+"9"+"5"+"7", so reference_num becomes NAME followed
            // by "2957".
            dtm = "" + currentDate.getDay() + currentDate.getHours() + currentDate.getMinutes() + currentDate.getSeconds();
            reference_num = sPerNR + dtm;

            // Horizontal progress from 0 to 90 that the user cannot cancel; the ticker started in
            // doInBackground advances it.
            dialog_server = new ProgressDialog(CustomerOrderDetailsActivity.this);
            dialog_server.setTitle("Please wait ...");
            dialog_server.setMessage("Order is processing within...");
            dialog_server.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog_server.setProgress(0);
            dialog_server.setMax(90);
            dialog_server.setCanceledOnTouchOutside(false);
            dialog_server.setCancelable(false);
            dialog_server.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            ProgressDialog progressDialog = dialog_server;
            // The ticker thread adds 1 every 500 ms on the UI thread, so the bar fills in about 45
            // seconds and closes the dialog even if SAP has not answered; it stops only when
            // progress reaches the maximum, not when the task ends.
            new Thread(() -> {
                try {
                    while (progressDialog.getProgress() < progressDialog.getMax()) {
                        Thread.sleep(500);
                        _handler.post(() -> {
                            progressDialog.incrementProgressBy(1);
                            if (progressDialog.getProgress() == progressDialog.getMax()) {
                                progressDialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

            normalProducts = new ArrayList<>();
            liquidatedProducts = new ArrayList<>();
            currentSAPProducts = new ArrayList<>();

            // Only lines with action "1" and no SAP number yet are sent; order type "1" counts as
            // normal, and any other type as liquidated.
            for (DataItem variant : cart) {
                if (variant.getAction().equals("1") && variant.getSapNo().equals("")) {
                    if (variant.getOrderType().equals("1"))
                        normalProducts.add(variant);
                    else liquidatedProducts.add(variant);
                }
            }
            // Normal lines go first. The group is the first normal line plus every later normal
            // line with that same sale type, and other types wait for a later run: sale types A,
            // B, A give a group of the first and third lines.
            if (normalProducts.size() > 0) {
                currentOrderType = 1;
                currentSAPProducts.add(normalProducts.get(0));
                for (int i = 1; i < normalProducts.size(); i++) {
                    if (currentSAPProducts.get(0).getSaleType().equals(normalProducts.get(i).getSaleType())) {
                        currentSAPProducts.add(normalProducts.get(i));
                    }
                }
                // A reference number already stored on the group's first line is reused as IM_ID,
                // so a retry after an empty SAP response sends the same id.
                if (!currentSAPProducts.get(0).getRefNo().equals(""))
                    reference_num = currentSAPProducts.get(0).getRefNo();
                return sendProductsToSAP(currentSAPProducts, currentSAPProducts.get(0).getSaleType());
            } else if (liquidatedProducts.size() > 0) {
                // Liquidated lines are grouped the same way, once no normal lines remain.
                currentOrderType = 2;
                currentSAPProducts.add(liquidatedProducts.get(0));
                for (int i = 1; i < liquidatedProducts.size(); i++) {
                    if (currentSAPProducts.get(0).getSaleType().equals(liquidatedProducts.get(i).getSaleType())) {
                        currentSAPProducts.add(liquidatedProducts.get(i));
                    }
                }
                if (!currentSAPProducts.get(0).getRefNo().equals(""))
                    reference_num = currentSAPProducts.get(0).getRefNo();
                return sendProductsToSAP(currentSAPProducts, currentSAPProducts.get(0).getSaleType());
            } else {
                // Nothing left to send; onPostExecute shows the completion alert.
                return "DONE";
            }
        }

        /**
         * Builds and sends the ZAPP_CREATE_SO RFC request for one group. It returns the sales
         * order number, "0" when SAP rejected items (after filling sapErrorArticleList), or
         * "error" when no response came back. The call blocks, and it is called only from
         * doInBackground.
         */
        private String sendProductsToSAP(List<DataItem> currentSAPProducts, String saleType) {
            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_CREATE_SO");

            String per_no = set.getString("NAME", "");

            // Header values: the group's sale type, today's date, the reference id, customer, user
            // NAME, PO number, the company id as IM_VKORG, a fixed "00" division and the channel
            // chosen on confirm.
            request.addProperty("IM_AUART", saleType);
            request.addProperty("IM_DATE", date_);
            request.addProperty("IM_EXTRA", "");
            request.addProperty("IM_FLAG", "");
            request.addProperty("IM_ID", reference_num);
            request.addProperty("IM_KUNNR", order.getCustomerId());

            request.addProperty("IM_PERNR", per_no);
            request.addProperty("IM_PO_NUMBER", order.getPoNumber());

            request.addProperty("IM_SPART", "00");
            request.addProperty("IM_VKORG", order.getCompanyId());
            request.addProperty("IM_VTWEG", channel);

            // Each line of the group becomes one "item" object nested inside T_ITEM.
            SoapObject item = new SoapObject("", "T_ITEM");

            for (DataItem d : currentSAPProducts) {
                SoapObject type = new SoapObject("", "item");
                type.addProperty("MATKL", d.getExternalMcId());
                type.addProperty("MATNR", d.getArticle());
                type.addProperty("QTY", d.getChangeQuantity());
                type.addProperty("UOM", d.getUom());
                // A batch of "0" is sent as an empty CHARG.
                type.addProperty("CHARG", d.getBatch().equals("0") ? "" : d.getBatch());

                // An increment price other than "0" replaces the changed price. When the order's
                // threeDigit flag is "1", the price is multiplied by 10 and written with two
                // decimals in US format, so 1.235 becomes "12.35".
                String price = d.getIncrementPrice().equals("0") ? d.getChangePrice() : d.getIncrementPrice();
                if (order.getThreeDigit().equals("1")) {
                    double priceDbl = Double.parseDouble(price) * 10;
                    type.addProperty("MO_PRICE", String.format(Locale.US, "%.2f", priceDbl));
                } else {
                    type.addProperty("MO_PRICE", price);
                }
                type.addProperty("SPCL_TEXT", d.getCustomerRemarks());
                if (d.getIncrementPrice().equals("0"))
                    type.addProperty("PRICE_CHANGE", "");
                else type.addProperty("PRICE_CHANGE", "X");
                item.addSoapObject(type);
            }
            error = "no";
            request.addProperty("T_ITEM", item);
            // Blocking SOAP call to the app's place-order URL with its getProdutionOrQuality
            // value; a null result is reported as "error".
            SoapObject response = SAPServiceCaller.webServiceCall(request, globalVariable.getPlace_order_url(), false, 1500000, globalVariable.getProdutionOrQuality());
            if (response != null) {
                // Reset first, then overwritten from this response, so no value from an earlier
                // run is read by onPostExecute.
                EX_CL_MSG = "0";
                EX_SO_MSG = "0";
                EX_VBELN = "0";
                EX_CL_MSG = response.getProperty("EX_CL_MSG").toString();
                EX_SO_MSG = response.getProperty("EX_SO_MSG").toString();
                EX_VBELN = response.getProperty("EX_VBELN").toString();

                if (EX_VBELN.equals("0")) { //error,Items needs corrections
                    SoapObject items = (SoapObject) response.getProperty("T_ITEM");
                    int itemCount = items.getPropertyCount();
                    // sapErrorArticleList is created only when T_ITEM has rows, and rows whose
                    // MATNR prints as the empty-element text "anyType{}" add nothing.
                    if (itemCount > 0) {
                        sapErrorArticleList = new ArrayList<>();
                        for (int x = 0; x < itemCount; x++) {
                            SoapObject inner = (SoapObject) items.getProperty(x);
                            if (!inner.getProperty("MATNR").toString().equals("anyType{}")) { //Error response
                                // Indicators are tested in order (no stock, price difference,
                                // below cost, then the FOC flags), and a row records only the
                                // first one that is set.
                                if (inner.getProperty("NO_STOCK_IND").toString().equals("X")) { //NO_STOCK_IND
                                    // CHARG_LIST holds "warehouse,batch,stock" entries separated
                                    // by ";", and the stocks are summed, so "W1,B1,4;W2,B2,6"
                                    // gives two batch entries and a total of 10.0.
                                    String batchList = inner.getProperty("CHARG_LIST").toString();
                                    String str[] = batchList.split(";");
                                    ArrayList<ArticleBatchWiseQty> articleBatchWiseQtyList = new ArrayList<>();
                                    double qty_ = 0;
                                    for (String s : str) {
                                        qty_ += Double.parseDouble(s.split(",")[2]);
                                        ArticleBatchWiseQty articleBatchWiseQty = new ArticleBatchWiseQty();
                                        articleBatchWiseQty.setWarehouse(s.split(",")[0]);
                                        articleBatchWiseQty.setBatch(s.split(",")[1]);
                                        articleBatchWiseQty.setStock(s.split(",")[2]);
                                        articleBatchWiseQtyList.add(articleBatchWiseQty);
                                    }
                                    SAPErrorArticle sapErrorArticle = new SAPErrorArticle();
                                    sapErrorArticle.setArticleName(inner.getProperty("MATNR").toString());
                                    sapErrorArticle.setErrorMsg("NO_STOCK");
                                    sapErrorArticle.setDisplayMsg("Please update quantity or remove the article: " + inner.getProperty("MATNR").toString() + " from your cart and try again\nCurrent stock count: " + qty_);
                                    sapErrorArticle.setNewPrice("");
                                    sapErrorArticle.setTotalStockCount(qty_ + "");
                                    sapErrorArticle.setArticleBatchWiseQtyList(articleBatchWiseQtyList);
                                    sapErrorArticleList.add(sapErrorArticle);
                                } else if (inner.getProperty("PRC_DIFF_IND").toString().equals("X")) { //PRC_DIFF_IND
                                    String finalPrice;
                                    // With threeDigit "1", SAP's price is divided by 10 and kept
                                    // to three decimals, the reverse of the scaling used when
                                    // sending: "12.35" gives "1.235".
                                    if (order.getThreeDigit().equals("1")) {
                                        double priceDbl = Double.parseDouble(inner.getProperty("PRC_DIFF_NEW").toString()) / 10;
                                        finalPrice = String.format(Locale.US, "%.3f", priceDbl);
                                    } else {
                                        finalPrice = inner.getProperty("PRC_DIFF_NEW").toString();
                                    }
                                    SAPErrorArticle sapErrorArticle = new SAPErrorArticle();
                                    sapErrorArticle.setArticleName(inner.getProperty("MATNR").toString());
                                    sapErrorArticle.setErrorMsg("PRICE_CHNGE");
                                    sapErrorArticle.setDisplayMsg("Actual price of the item has been changed for the article: " + inner.getProperty("MATNR").toString() + " .Please update the price in the server \nNew Price: " + finalPrice);
                                    // newPrice stores the value reparsed as a double, so "1.230"
                                    // is kept as "1.23".
                                    sapErrorArticle.setNewPrice((Double.parseDouble(finalPrice)) + "");
                                    sapErrorArticle.setTotalStockCount("");
                                    sapErrorArticleList.add(sapErrorArticle);
                                } else if (inner.getProperty("INDICATOR1").toString().equals("X")) { //Price below cost price
                                    SAPErrorArticle sapErrorArticle = new SAPErrorArticle();
                                    sapErrorArticle.setArticleName(inner.getProperty("MATNR").toString());
                                    sapErrorArticle.setErrorMsg("REMOVE_PRODUCT");
                                    sapErrorArticle.setDisplayMsg(inner.getProperty("MATNR").toString() + " must be removed from your cart to continue. Article Price is less than cost price");
                                    sapErrorArticle.setNewPrice("");
                                    sapErrorArticle.setTotalStockCount("");
                                    sapErrorArticleList.add(sapErrorArticle);
                                } else if (inner.getProperty("FOC_MCL").toString().equals("X") || inner.getProperty("FOC_ART").toString().equals("X") || inner.getProperty("NO_STOCK_FOC").toString().equals("X")) {
                                    SAPErrorArticle sapErrorArticle = new SAPErrorArticle();
                                    sapErrorArticle.setArticleName(inner.getProperty("MATNR").toString());
                                    sapErrorArticle.setErrorMsg("NO_FOC_STOCK");
                                    sapErrorArticle.setDisplayMsg("FOC Stock not Available.Please update quantity or remove the article: " + inner.getProperty("MATNR").toString() + " from your cart and try again");
                                    sapErrorArticle.setNewPrice("");
                                    sapErrorArticleList.add(sapErrorArticle);
                                }
                            }
                        }
                    }
                    // Also returned when no row carried an error, in which case
                    // sapErrorArticleList stays null.
                    return "0";
                } else {
                    return EX_VBELN;
                }
            } else {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The ticker may already have closed the dialog, hence the check.
            if (dialog_server.isShowing()) dialog_server.dismiss();
            if (result.equals("DONE")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(CustomerOrderDetailsActivity.this);
                alert.setTitle("Success");
                alert.setMessage("Order Completed Successfully");
                alert.setNegativeButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("update", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                });
                alert.show();
            } else if (result.equals("error")) { //response doesn't return properly
                // The reference number is saved on the lines, so the next confirm reuses it as
                // IM_ID.
                postReferenceNumber(currentSAPProducts, reference_num, sapErrorArticleList);
                showSAPResponseAlert("SAP response is empty. Please try again later");
            } else if (result.equals("0")) { //error,Items needs corrections
                // Rejected items: the reference is cleared, and the returned lines are marked with
                // the collected SAP errors.
                postReferenceNumber(currentSAPProducts, "", sapErrorArticleList);
                if (EX_SO_MSG.equals("0"))
                    showSAPResponseAlert("Some items in your cart cannot be send to SAP. Please fix the issues and try again");
                else {
                    showSAPResponseAlert("Some items in your cart cannot be send to SAP. Please fix the issues and try again\nEX_SO_MSG= " + EX_SO_MSG);
                }
            } else if (!EX_SO_MSG.equals("0")) {
                postReferenceNumber(currentSAPProducts, "", sapErrorArticleList);
                showSAPResponseAlert("EX_SO_MSG= " + EX_SO_MSG);
            } else {
                // Success: the reference is cleared now, and only tapping OK records the order
                // number and may start the next group through postSAPNumber. The alert cannot be
                // dismissed any other way.
                postReferenceNumber(currentSAPProducts, "", sapErrorArticleList);

                String mFlag = "";
                // currentOrderType is 1 or 2 here, because a group was sent.
                mFlag = currentOrderType == 1 ? "Normal" : "Liquidation";

                AlertDialog.Builder alert = new AlertDialog.Builder(CustomerOrderDetailsActivity.this);
                alert.setTitle("Success");
                alert.setCancelable(false);
                alert.setMessage(mFlag + " Order Successfully sent to SAP\nSale Order No. : " + EX_VBELN + "\nSale Type " + currentSAPProducts.get(0).getSaleType());
                alert.setNegativeButton("OK", (dialog, which) -> {
                    postSAPNumber(currentSAPProducts, result);
                    dialog.dismiss();
                });
                alert.show();
            }
        }
    }

    private void showSAPResponseAlert(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(CustomerOrderDetailsActivity.this);
        alert.setTitle("Sale Order Failed");
        alert.setMessage(msg);
        alert.setNegativeButton("OK", (dialog, which) -> {
            dialog.dismiss();
        });
        alert.show();
    }
}
