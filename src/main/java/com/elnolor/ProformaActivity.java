/*
 * Runs the proforma screen, where a user builds a priced list of articles for the selected
 * customer or for a typed name. The user searches articles, checks batch stock online through a
 * background task or offline from the product's stored batches, picks free-of-charge (FOC) tiers,
 * adds or edits rows in the local database and applies a discount percentage. The rows can then be
 * saved under a timestamp and exported as an Excel sheet or a PDF that is shared through a send
 * intent. The static CustomerActivity.cust_selected and DateSummeryActivity.date_ decide which
 * rows selectAllProformaWithDate returns, and the code treats the last returned entry as the grand
 * total rather than as an article. Picking an article must run stockCheck before ADD, because the
 * add handler reads the batch lists that addRow fills. The FOC arrays are filled by
 * NormalFocProforma or normalFocQtyCalc before the add and update paths read them.
 */
package com.elnolor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.elnolor.DataBase.CompanyAddress;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.NormalFoc;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.Proforma;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.adapter.RvAdapterProforma;
import com.elnolor.custom.CustomFileFormatSelectionDialog;
import com.elnolor.custom.CustomPDFCreator;
import com.elnolor.interfaces.ProformaItemClickListener;
import com.elnolor.model.my_order.my_order_customer.Datum;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.stockcheck.EnglishNumberToWords;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;

/**
 * The activity is its own click listener for the view toggles and the mail icon, and its own
 * ProformaItemClickListener, so taps on list rows from RvAdapterProforma come back to onItemClick.
 */
public class ProformaActivity extends Activity implements View.OnClickListener, ProformaItemClickListener {

    ImageView img_back, delete, mail;
    TextView txt_save, discount_value, net_value,edit_oldprice;
    public List<Proforma> proforma_list;

    AutoCompleteTextView article_search;
    EditText edit_quantity;
    EditText edit_price, edit_total;
    RecyclerView rvProforma;
    TextView txt_article_desc, txt_customer_name;
    TextView txt_clear_all, txt_add;
    TableRow tab1_list1;
    CompanyAddress company_address;
    /**
     * Holds the current search suggestions; UpdateSearch replaces it with a new array on every
     * non-empty change to the search text.
     */
    public String[] item = {""};
    /**
     * Discount percentage applied to the grand total. It is read from the first row in onCreate,
     * set from the discount dialog, written into new rows, passed to the MC FOC screen and used by
     * both exports.
     */
    float discount_ = 0;
    SharedPreferences set;
    private MyApp globalVariable;
    /**
     * The selected product's sell price string. "0" means no price; otherwise it holds
     * "|"-separated tiers of "minQty^price", where the price may contain thousands commas.
     * ChangeTotalValue and the price prefill parse this format.
     */
    String price_list = "0";
    /**
     * True once a normal FOC tier has been chosen for the article being added; the add handler
     * turns it off again when the quantity is below the first tier's minimum.
     */
    boolean foc = false;
    /**
     * The FOC flag stored with a new row: "X" when no FOC choice was offered, "N" when the user
     * chose to go without FOC, and "Y" when a normal FOC tier was chosen. The update and delete
     * logic branches on these values.
     */
    String mc = "0", foc_String = "X";
    /**
     * The FOC chooser currently shown. Its item listeners dismiss it through this field, which is
     * assigned before the dialog is shown and so before any tap can reach them.
     */
    AlertDialog levelDialog = null;
    /**
     * Parallel arrays split from comma-separated FOC rule fields: the tier minimums, the free
     * quantity per tier, and the free item per tier, where "0" means the same article. Values
     * carry decimals such as "10.00", so readers cut them at the dot before parsing.
     */
    String[] min_quantity = null, foc_quantity, foc_item;
    /**
     * foc_selected_pos is the tier index picked in the FOC chooser. The three totals are
     * recomputed by addRow from the integer part of each stock row's ATP: the overall sum, the
     * UAE-side sum and the main-site sum.
     */
    int foc_selected_pos = 0, totalAvailableQtyInAllBatch = 0, totalUAEStock = 0, totalMainStock = 0;
    Customer cust;
    public ArrayAdapter<String> adapter;
    /**
     * Built by addRow from the stock result. batchUAE and quantityUAE hold rows whose site code
     * differs from the configured site, and this happens only when the multiple-stock flag is 1.
     * batchMain and quantityMain hold rows for the configured site, or every row when the flag is
     * 0. stockAvailableCountry holds the radio labels to show.
     */
    ArrayList<String> stockAvailableCountry, batchUAE, quantityUAE, batchMain, quantityMain;
    RadioGroup rgroupCountry;
    ImageView ivProductWithImage, ivProductWithoutImage;
    RvAdapterProforma rvAdapterProforma;
    LinearLayout linear_uae_stock, linear_main_stock, linear_batch;
    CardView linear_stock;
    LinearLayout linear_discount, make_an_order, shadowView;
    Spinner spin_batch;
    /**
     * Product loaded for the last picked article. Its sell price string is copied into each newly
     * inserted row.
     */
    Products pro_;
    TableLayout Tb, Tb2;
    TextView tvStockLocation1, tvStockLocation2;
    /**
     * The row picked for editing through onItemClick. The add button reads it while its label is
     * "UPDATE".
     */
    Proforma list_created_selected;
    /**
     * Progress dialog shared by the PDF and Excel tasks. Each task's onPreExecute replaces it, and
     * onDestroy dismisses whatever is left showing.
     */
    private ProgressDialog dialog;
    /**
     * Underscore-separated FOC info for the picked article from SelectFOCProforma. Fields 0 and 1
     * are compared with "0" to decide which FOC options to offer, and field 6 equal to "0" stops
     * the selection. The string is also handed to MCFocProformaActivity.
     */
    String foc_proforma;
    /**
     * Base step for the progress bar. It is reset to 0 when the mail icon is tapped, so each PDF
     * step calls incrementProgressBy(2).
     */
    int progressValue = 0;
    /**
     * error is "yes" or "no" and is set by the Excel task for onPostExecute to read.
     * customer_name_xl is the name printed in the sheet. error_msg records the write failure text.
     */
    String error = "no", customer_name_xl, error_msg = "";
    /**
     * Customer name passed in the launching intent; when present, the make-an-order button is
     * hidden.
     */
    String cust_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_proforma_add);
        // The whole setup runs inside one try, so any exception while binding views or loading
        // rows shows the "Error Found" dialog at the bottom of onCreate instead of closing the
        // activity.
        try {
            globalVariable = (MyApp) getApplicationContext();
            set = PreferenceManager.getDefaultSharedPreferences(this);

            img_back = findViewById(R.id.backbutton);
            delete = findViewById(R.id.delete);
            mail = findViewById(R.id.mail);
            txt_save = findViewById(R.id.txt_save);
            make_an_order = findViewById(R.id.make_an_order);

            edit_oldprice= findViewById(R.id.edit_oldprice);

            // A null date_ means a new, unsaved proforma, so only Save is offered. A set date
            // means an existing proforma is being viewed, so mailing and turning it into an order
            // are offered instead.
            if (DateSummeryActivity.date_ == null) {
                txt_save.setVisibility(View.VISIBLE);
                mail.setVisibility(View.GONE);
                make_an_order.setVisibility(View.GONE);

            } else {
                txt_save.setVisibility(View.GONE);
                mail.setVisibility(View.VISIBLE);
                make_an_order.setVisibility(View.VISIBLE);

            }
            mail.setOnClickListener(this);
            txt_customer_name = findViewById(R.id.txt_customer_name);
            txt_article_desc = findViewById(R.id.txt_article_desc);
            txt_clear_all = findViewById(R.id.txt_clear_all);
            txt_add = findViewById(R.id.txt_submit);

            article_search = findViewById(R.id.article_search);
            // A threshold of 1 lets the suggestion dropdown appear as soon as one character has
            // been typed.
            article_search.setThreshold(1);
            edit_quantity = findViewById(R.id.edit_quantity);
            edit_price = findViewById(R.id.edit_price);
            edit_total = findViewById(R.id.edit_total);
            tab1_list1 = findViewById(R.id.tab1_list1);
            ivProductWithImage = findViewById(R.id.ivProductWithImage);
            ivProductWithoutImage = findViewById(R.id.ivProductWithoutImage);

            cust_name = getIntent().getStringExtra("cust_name");

            // Hides the order button even when a saved date made it visible above, because the
            // cust_name check runs after the date check.
            if (cust_name != null) {
                make_an_order.setVisibility(View.GONE);
            }
            shadowView = findViewById(R.id.shadowView);
            shadowView.setVisibility(View.INVISIBLE);

            spin_batch = findViewById(R.id.spin_batch);
            Tb = findViewById(R.id.table);
            Tb2 = findViewById(R.id.tableOMAN);
            tvStockLocation1 = findViewById(R.id.tvStockLocation1);
            tvStockLocation2 = findViewById(R.id.tvStockLocation2);
            rgroupCountry = findViewById(R.id.rgroupCountry);
            linear_uae_stock = findViewById(R.id.linear_uae_stock);
            linear_main_stock = findViewById(R.id.linear_main_stock);
            linear_stock = findViewById(R.id.linear_stock);
            linear_batch = findViewById(R.id.linear_batch);
            rvProforma = findViewById(R.id.rvProforma);
            linear_stock.setVisibility(View.GONE);
            rvProforma.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // Loads the rows for the selected customer, which may be null, and the current date,
            // which is null for an unsaved proforma. The database helper resolves what those nulls
            // select.
            proforma_list = SplashScreenActivity.dbHelper.selectAllProformaWithDate(CustomerActivity.cust_selected,
                    DateSummeryActivity.date_);
            if (proforma_list.size() == 0) {
                tab1_list1.setVisibility(View.GONE);
            }
            linear_discount = findViewById(R.id.linear_discount);
            discount_value = findViewById(R.id.discount_value);
            net_value = findViewById(R.id.net_value);

            linear_uae_stock.setVisibility(View.GONE);
            linear_main_stock.setVisibility(View.GONE);
            ivProductWithImage.setOnClickListener(this);
            ivProductWithoutImage.setOnClickListener(this);

            // More than one entry means at least one article plus the trailing total entry.
            // Example: total 200 and discount 5 give a discount amount of 10.00 and a net value
            // label of "190.0".
            if (proforma_list.size() > 1) {
                String num = proforma_list.get(0).getDiscount() + "";
                discount_ = Float.parseFloat(num);
                discount_value.setText(num + " % ");

                float netvalue = (float)
                        (proforma_list.get(proforma_list.size() - 1).getTotal() * discount_) / 100;
                // Rounds the discount amount to three decimals when the three-digit setting is
                // "YES" and to two otherwise. Locale.US keeps the decimal separator a dot, so
                // Float.parseFloat can read the formatted text back.
                if (globalVariable.getThree_digit().equals("YES")) {
                    String p = String.format(Locale.US, "%.3f", netvalue);
                    netvalue = Float.parseFloat(p);
                } else {
                    String p = String.format(Locale.US, "%.2f", netvalue);
                    netvalue = Float.parseFloat(p);
                }
                if (netvalue == (long) netvalue) {
                    netvalue = (long) netvalue;
                }
                // Net value is the grand total minus the rounded discount amount, shown through
                // float-to-string conversion, so it can display values such as "190.0".
                net_value.setText((float)
                        (proforma_list.get(proforma_list.size() - 1).getTotal() - netvalue)+"");

            }

            // Starts in the list view without images: the icons are set to match, and the adapter
            // below is created with its image flag false.
            ivProductWithImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_product_with_image_grey));
            ivProductWithoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_product_without_image_blue));

            rvAdapterProforma = new RvAdapterProforma(this, proforma_list, false, this);
            rvProforma.setAdapter(rvAdapterProforma);
            tab1_list1.setVisibility(View.VISIBLE);

            // The header shows the selected customer's name. With no customer, it shows the name
            // stored on the first row of a saved proforma, or stays blank for a new one.
            cust = CustomerActivity.cust_selected;
            if (cust != null) {
                txt_customer_name.setText(cust.getName());
            } else {
                if (DateSummeryActivity.date_ != null) {
                    txt_customer_name.setText(proforma_list.get(0).getCustomer_name());
                } else {
                    txt_customer_name.setText("");
                }
            }

            // Copies every loaded row into the cart under the customer's name, or under the header
            // text when no customer is selected, and then asks whether to open the cart.
            make_an_order.setOnClickListener(v -> {
                boolean added = SplashScreenActivity.dbHelper.insertProformaToCart(proforma_list,
                        cust != null ? cust.getName() : txt_customer_name.getText().toString());

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(ProformaActivity.this);
                builder.setTitle(" Proforma to MakeAnOrder");
                builder.setMessage("");
                builder.setPositiveButton("MakeAnOrder", (arg0, arg1) -> {
                    startActivity(new Intent(ProformaActivity.this, CartActivity.class));
                });
                // Cancelling closes this screen only when the rows were inserted into the cart, so
                // a failed copy leaves the user here.
                builder.setNegativeButton("CANCEL", (arg0, arg1) -> {
                    if (added) {
                        finish();
                    }
                });
                builder.show();
            });

            // Setting a discount needs at least one row, because the refresh step reads the last
            // list entry as the total.
            linear_discount.setOnClickListener(v -> {
                if (proforma_list.size() == 0) {
                    Toast.makeText(ProformaActivity.this,
                            "Please add atleat one product in the list", Toast.LENGTH_SHORT).show();
                    return;
                }

                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Reuses the customer-name dialog layout: the name field is hidden and the
                // discount field is focused with the keyboard forced open.
                dialog.setContentView(R.layout.customer_name);

                TextView tvHeadingName = dialog.findViewById(R.id.heading_name);
                Button btnCancel = dialog.findViewById(R.id.dialog_cancel);
                Button btnok = dialog.findViewById(R.id.dialog_ok);
                EditText edit_discount = dialog.findViewById(R.id.dialog_edit);
                EditText etDiscountAmount = dialog.findViewById(R.id.dialog_edit_discount);


                edit_discount.setVisibility(View.GONE);
                tvHeadingName.setText("Discount");
                etDiscountAmount.requestFocus();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                btnCancel.setOnClickListener(v1 -> dialog.dismiss());

                btnok.setOnClickListener(v12 -> {

                    if (etDiscountAmount.getText().toString().equals("")) {
                        Toast.makeText(ProformaActivity.this, "Please enter discount", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The typed text is parsed as a float percentage, for example "7.5".
                    discount_ = Float.parseFloat(etDiscountAmount.getText().toString());
                    dialog.dismiss();

                    // Stores the percentage on the rows for this customer and date. The labels are
                    // refreshed only when at least one row was updated.
                    int return_value = SplashScreenActivity.dbHelper.UpdateProformaDiscount(
                            CustomerActivity.cust_selected, DateSummeryActivity.date_, discount_ + "");
                    if (return_value > 0) {
                        UpdateProformaDiscount(discount_ + "");
                    }
                });
                dialog.show();
            });

            article_search.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text closes the dropdown; any other text queries the product table
                    // again and rebuilds the suggestions.
                    if (article_search.getText().toString().length() == 0) {
                        article_search.dismissDropDown();
                    } else {
                        String search = article_search.getText().toString();
                        UpdateSearch(search);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // Picking a suggestion clears the old stock panels and the quantity before the FOC
            // information for the article is loaded.
            article_search.setOnItemClickListener((parent, view, pos, id) -> {
                linear_uae_stock.setVisibility(View.GONE);
                linear_main_stock.setVisibility(View.GONE);
                edit_quantity.setText("");
                article_search.dismissDropDown();
                foc_proforma = SplashScreenActivity.dbHelper.SelectFOCProforma(article_search.getText().toString());
                // A "0" in field 6 of the FOC string stops the selection with a toast, before
                // stock or price is looked up.
                if (foc_proforma.split("_")[6].equals("0")) {
                    Toast.makeText(this, " Article not exist in this customer", Toast.LENGTH_LONG).show();
                    return;
                }
                // Reads the last billed price for this customer and shows the part after the first
                // ';'. Any exception, such as a null customer or a string without a second part,
                // is swallowed and the label keeps its earlier text.
                try{
                String price_arr=  SplashScreenActivity.dbHelper.SelectArticleoldprice1(article_search.getText()
                        .toString(),CustomerActivity.cust_selected.getId());

                String price_arr1 = price_arr.split(";")[1];
                    edit_oldprice.setText("Last billed Price: " + price_arr1);
                }catch (Exception e){

                }



                // Case 1: a customer is selected, field 0 is set and field 1 is "0". After the
                // duplicate check, the normal FOC tier chooser opens directly.
                if (cust != null && foc_proforma.split("_")[0].equals("0") == false &&
                        foc_proforma.split("_")[1].equals("0")) {
                    String article = article_search.getText().toString();
                    String is_article_exist = SplashScreenActivity.dbHelper
                            .SelectArticleExistProformaTable(article, DateSummeryActivity.date_,
                                    CustomerActivity.cust_selected.getId());
                    // A "1" from the lookup means the article is already in this proforma. The
                    // search box is cleared and nothing is added.
                    if (is_article_exist.equals("1")) {
                        article_search.setText("");
                        Toast toast = Toast.makeText(this, " Article Already Added in proforma list..",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // The product lookup feeds stockCheck, which fills the batch lists the add
                        // button needs; NormalFocProforma then opens the tier chooser.
                        pro_ = SplashScreenActivity.dbHelper.SelectArticleAndPriceProduct(article,
                                CustomerActivity.cust_selected);
                        stockCheck(pro_, article);
                        NormalFocProforma(article);
                    }
                } else if (cust != null && (foc_proforma.split("_")[0].equals("0") == false ||
                        foc_proforma.split("_")[1].equals("0") == false)) {
                    // Normal Foc && MC Level Foc

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                            this,
                            android.R.layout.select_dialog_singlechoice);

                    // Case 2: a customer is selected and at least one of fields 0 and 1 is set.
                    // The chooser lists "Normal FOC", "MC Level FOC" or both to match the fields
                    // that are set.
                    if (foc_proforma.split("_")[0].equals("0") == false &&
                            foc_proforma.split("_")[1].equals("0") == false) {
                        arrayAdapter.add("Normal FOC");
                        arrayAdapter.add("MC Level FOC");
                    } else if (foc_proforma.split("_")[0].equals("0") == false) {
                        arrayAdapter.add("Normal FOC");
                    } else {
                        arrayAdapter.add("MC Level FOC");
                    }

                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(this, R.style.myDialog);
                    builderSingle.setTitle("Select FOC");

                    // The negative button adds the article with FOC flag "N" after the same
                    // duplicate check, and prefills the price from the first tier.
                    builderSingle.setNegativeButton("WTHOUT FOC",
                            (dialog, which) -> {
                                String article = article_search.getText().toString();
                                String is_article_exist = SplashScreenActivity.dbHelper
                                        .SelectArticleExistProformaTable(article,
                                                DateSummeryActivity.date_, CustomerActivity.cust_selected.getId());
                                if (is_article_exist.equals("1")) {
                                    article_search.setText("");
                                    Toast toast = Toast.makeText(ProformaActivity.this, " Article Already Added " +
                                            "in proforma list..", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    foc = false;
                                    mc = "0";
                                    foc_String = "N";
                                    pro_ = SplashScreenActivity.dbHelper.SelectArticleAndPriceProduct(
                                            article_search.getText().toString(), CustomerActivity.cust_selected);
                                    stockCheck(pro_, article);
                                    txt_article_desc.setText(pro_.getArticleDiscription());
                                    price_list = pro_.getSellPrice();
                                    // A sell price of "0" means no price tiers, so the price box
                                    // is set to "0", which the add button rejects until the user
                                    // types a price.
                                    if (!price_list.equals("0")) {
                                        String[] price_qty = price_list.split("\\|");
                                        // Takes the first tier's price and strips thousands
                                        // commas; for example, "1^1,250.00|12^1,100.00" prefills
                                        // "1250.00".
                                        edit_price.setText(price_qty[0].split("\\^")[1].replace(",", "").trim());
                                    } else {
                                        edit_price.setText("0");
                                    }
                                }
                            });

                    // The chooser dismisses itself before acting on the picked option.
                    builderSingle.setSingleChoiceItems(arrayAdapter, -1, (dialog, which) -> {
                        String strName = arrayAdapter.getItem(which);
                        levelDialog.dismiss();
                        switch (strName) {
                            // MC level FOC is handled on another screen, which receives the FOC
                            // string and the current discount; its rows show up here when onResume
                            // reloads the list.
                            case "MC Level FOC":
                                Intent intent = new Intent(ProformaActivity.this,
                                        MCFocProformaActivity.class);
                                intent.putExtra("proforma", foc_proforma);
                                intent.putExtra("discount", discount_);
                                startActivity(intent);
                                break;

                            // Normal FOC runs the same duplicate check, stock check and tier
                            // chooser as case 1.
                            case "Normal FOC":
                                String article = article_search.getText().toString();
                                String is_article_exist = SplashScreenActivity.dbHelper
                                        .SelectArticleExistProformaTable(article,
                                                DateSummeryActivity.date_, CustomerActivity.cust_selected.getId());
                                if (is_article_exist.equals("1")) {
                                    article_search.setText("");
                                    Toast toast = Toast.makeText(ProformaActivity.this, " Article Already Added " +
                                            "in proforma list..", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                } else {
                                    pro_ = SplashScreenActivity.dbHelper.SelectArticleAndPriceProduct(article,
                                            CustomerActivity.cust_selected);
                                    stockCheck(pro_, article);
                                    NormalFocProforma(article);
                                }
                                break;
                        }
                    });

                    levelDialog = builderSingle.create();
                    // Touching outside cannot dismiss the chooser, so the user must pick an option
                    // or press the without-FOC button.
                    levelDialog.setCanceledOnTouchOutside(false);
                    levelDialog.show();
                } else {
                    // Case 3: there is no customer or no FOC of either kind. The quantity starts
                    // at "0", which the add button rejects, so the user must enter a real amount.
                    edit_quantity.setText("0");
                    String article = article_search.getText().toString();
                    String is_article_exist = SplashScreenActivity.dbHelper
                            .SelectArticleExistProformaTable(article,
                                    DateSummeryActivity.date_, CustomerActivity.cust_selected.getId());
                    if (is_article_exist.equals("1")) {
                        article_search.setText("");
                        Toast toast = Toast.makeText(this, " Article Already Added in proforma list..",
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } else {
                        foc = false;
                        mc = "0";
                        // "X" marks a row for which no FOC choice was offered. The delete handler
                        // removes such rows directly.
                        foc_String = "X";

                        pro_ = SplashScreenActivity.dbHelper.SelectArticleAndPriceProduct(
                                article_search.getText().toString(), CustomerActivity.cust_selected);
                        txt_article_desc.setText(pro_.getArticleDiscription());
                        price_list = pro_.getSellPrice();
                        if (!price_list.equals("0")) {
                            String[] price_qty = price_list.split("\\|");
                            edit_price.setText(price_qty[0].split("\\^")[1].replace(",", "").trim());
                        } else {
                            edit_price.setText("0");
                        }

                        stockCheck(pro_, article);

                    }
                }
            });

            // Every quantity keystroke recomputes the line total, including the tier price lookup
            // in ChangeTotalValue.
            edit_quantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    ChangeTotalValue();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // Price edits recompute the total too. When the price list has more than one tier,
            // ChangeTotalValue may replace the typed price with a tier price.
            edit_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    ChangeTotalValue();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // Saving needs at least one row and a network connection. With no connection, a dialog
            // appears and nothing is saved.
            txt_save.setOnClickListener(v -> {
                if (proforma_list.size() > 0) {
                    boolean isInternetPresent = isConnectingToInternet();
                    if (!isInternetPresent) {
                        showAlertDialog(ProformaActivity.this, "Internet Connection Error",
                                "Please connect to working Internet connection", false);
                        return;
                    }

                    // A new proforma with no customer first asks for a name; saveProforma then
                    // stores that name on the rows.
                    if (DateSummeryActivity.date_ == null && CustomerActivity.cust_selected == null) {
                        final Dialog dialog = new Dialog(ProformaActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.customer_name);
                        Button btnCancel = dialog.findViewById(R.id.dialog_cancel);
                        Button btnok = dialog.findViewById(R.id.dialog_ok);
                        EditText et_Custname = dialog.findViewById(R.id.dialog_edit);
                        EditText et_percent= dialog.findViewById(R.id.dialog_edit_discount);
                        et_percent.setVisibility(View.GONE);
                        et_Custname.requestFocus();
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        btnCancel.setOnClickListener(v1 -> dialog.dismiss());
                        // The typed name is shown in the header before saving, because
                        // saveProforma copies the header text for the Excel sheet.
                        btnok.setOnClickListener(v12 -> {
                            String dialogCustName = et_Custname.getText().toString();
                            txt_customer_name.setText(dialogCustName);
                            dialog.dismiss();
                            saveProforma(dialogCustName);
                        });
                        dialog.show();
                    } else {
                        saveProforma(null);
                    }
                } else {
                    Toast.makeText(ProformaActivity.this, "No item selected..", Toast.LENGTH_SHORT).show();
                }
            });

            img_back.setOnClickListener(v -> finish());
            txt_clear_all.setOnClickListener(v -> clear_fileds());

            // Handles both ADD and UPDATE, chosen by the button's label. Any exception, such as
            // batch lists still null because no stock check ran yet or a non-numeric quantity,
            // ends in the "Stock check error" toast.
            txt_add.setOnClickListener(v -> {
                try {
                    String article = article_search.getText().toString();
                    String is_article_exist = null;
                    // With no selected customer, the existence check is made with customer id "0".
                    if (CustomerActivity.cust_selected == null) {
                        is_article_exist = SplashScreenActivity.dbHelper
                                .SelectArticleExistProforma(article, DateSummeryActivity.date_, "0");
                    } else {
                        is_article_exist = SplashScreenActivity.dbHelper
                                .SelectArticleExistProforma(article, DateSummeryActivity.date_, CustomerActivity.cust_selected.getId());
                    }

                    // The check result is split on "_". The code continues only when one of the
                    // parts is exactly "0"; otherwise it reports the article as not found.
                    List<String> items = Arrays.asList(is_article_exist.split("_"));
                    if (!items.contains("0")) {
                        Toast toast = Toast.makeText(ProformaActivity.this, "Article Not Found ", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // The text checks reject empty and "0" quantities and prices.
                    if (edit_quantity.getText().toString().equals("") || edit_quantity.getText().toString().equals("0")) {
                        Toast.makeText(ProformaActivity.this, "Please Fill Quantity", Toast.LENGTH_SHORT).show();
                    } else if ((edit_price.getText().toString().equals("")) || (edit_price.getText().toString().equals("0"))) {
                        Toast.makeText(ProformaActivity.this, "Please Fill Price", Toast.LENGTH_SHORT).show();
                    } else {
                        // The quantity must be a whole number, because Integer.parseInt throws on
                        // text such as "2.5", and the catch below then reports a stock check
                        // error.
                        int imgQuantity = Integer.parseInt(edit_quantity.getText().toString());

                        String price = edit_price.getText().toString();
                        String selected_batch;
                        // When neither stock side has a batch, the user is told stock is not
                        // available and no row is written.
                        if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                            Toast.makeText(ProformaActivity.this, "Stock Not available..!!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The checked radio button decides whether the batch comes from the
                            // UAE list or the main list. addRow always checks one button when any
                            // batch exists, so a button is found here.
                            int selectedId = rgroupCountry.getCheckedRadioButtonId();
                            RadioButton country = rgroupCountry.findViewById(selectedId);
                            if (country.getText().toString().equals("UAE")) {
                                int pos = 0;
                                // A first batch of "0" means the rows carry no batch numbers and
                                // the spinner was hidden, so index 0 is used instead of the
                                // spinner position.
                                if (!batchUAE.get(0).equals("0")) {
                                    pos = spin_batch.getSelectedItemPosition();
                                }
                                selected_batch = batchUAE.get(pos);
                            } else {
                                int pos = 0;
                                if (!batchMain.get(0).equals("0")) {
                                    pos = spin_batch.getSelectedItemPosition();
                                }
                                selected_batch = batchMain.get(pos);
                                // With the multiple-stock flag set, the main-site quantity alone
                                // is compared with the order rather than the sum across both
                                // sides.
                                if (globalVariable.getOman_multiple_stock() == 1) {
                                    totalAvailableQtyInAllBatch = totalMainStock;
                                }

                            }
                            // Ordering more than the available stock only shows the current total;
                            // the row is still added or updated.
                            if (imgQuantity > totalAvailableQtyInAllBatch) {
                                com.elnolor.utility.Utils.toast(getApplicationContext(),
                                        "Current Total Stock : " + totalAvailableQtyInAllBatch);
                            }
                            // Update mode: the row chosen in onItemClick is rewritten with the new
                            // quantity and price, and its FOC companion row is adjusted to match.
                            if (txt_add.getText().equals("UPDATE")) {
                                Products product = SplashScreenActivity.dbHelper.SelectArticleAndPriceProduct(
                                        article_search.getText().toString(), CustomerActivity.cust_selected);
                                txt_article_desc.setText(product.getArticleDiscription());
                                price_list = product.getSellPrice();
                                int updateId = list_created_selected.getId();
                                // A normal FOC row ("Y" with mc "0") has its free quantity
                                // recomputed. The row keeps "Y" only if the new quantity still
                                // reaches a tier.
                                if (list_created_selected.getFoc().equals("Y")) {
                                    if (list_created_selected.getMc().equals("0")) {
                                        // normalFocQtyCalc also reloads the FOC arrays, and
                                        // foc_item is read from them just below.
                                        int is_normal_foc = normalFocQtyCalc(article, imgQuantity);

                                        Proforma p_;
                                        if (is_normal_foc != 0) {
                                            p_ = new Proforma(updateId, article, imgQuantity, price, "Y");
                                        } else {
                                            p_ = new Proforma(updateId, article, imgQuantity, price, "N");
                                        }
                                        int rst = SplashScreenActivity.dbHelper.UpdateProformaALL(p_);
                                        if (rst > 0) {
                                            String proformaItem_ = article;
                                            // Uses the first tier's free item rather than the tier
                                            // picked earlier; "0" means the free goods are the
                                            // article itself.
                                            if (!foc_item[0].equals("0")) {
                                                proformaItem_ = foc_item[0];
                                            }

                                            int foc_id = 0;
                                            // The FOC companion row is the one whose FOC field
                                            // holds the edited row's id; that is how the add path
                                            // links the two.
                                            for (int i = 0; i < proforma_list.size(); i++) {
                                                if (proforma_list.get(i).getFoc().equals(
                                                        list_created_selected.getId() + "")) {
                                                    foc_id = proforma_list.get(i).getId();
                                                    break;
                                                }
                                            }
                                            // If the new quantity earns no free goods, the linked
                                            // FOC rows are deleted. Otherwise the companion row is
                                            // rewritten with the new free quantity and a price of
                                            // "0.0".
                                            if (is_normal_foc == 0) {
                                                SplashScreenActivity.dbHelper.DeleteProformaFOC(
                                                        list_created_selected.getId() + "");
                                            } else {
                                                Proforma proforma_ = new Proforma(foc_id, proformaItem_,
                                                        is_normal_foc, "0.0");
                                                SplashScreenActivity.dbHelper.UpdateProformaALL(proforma_);
                                            }

                                            // After any successful update, the list is reloaded
                                            // from the database, a new adapter is set, the net
                                            // value is recomputed with the current discount and
                                            // the inputs are cleared.
                                            proforma_list = SplashScreenActivity.dbHelper
                                                    .selectAllProformaWithDate(CustomerActivity.cust_selected,
                                                            DateSummeryActivity.date_);
                                            rvAdapterProforma = new RvAdapterProforma(ProformaActivity.this,
                                                    proforma_list, false, ProformaActivity.this);
                                            rvProforma.setAdapter(rvAdapterProforma);
                                            UpdateProformaDiscount(discount_ + "");
                                            clear_fileds();
                                        } else {
                                            Toast.makeText(ProformaActivity.this, "Updation failed ",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else if (list_created_selected.getFoc().equals("N")) {
                                    // A row saved without FOC ("N") gains a new linked FOC row if
                                    // the new quantity now reaches a tier.
                                    if (list_created_selected.getMc().equals("0")) {
                                        int is_normal_foc = normalFocQtyCalc(article, imgQuantity);
                                        Proforma p_;
                                        if (is_normal_foc != 0) {
                                            p_ = new Proforma(updateId, article, imgQuantity, price, "Y");
                                        } else {
                                            p_ = new Proforma(updateId, article, imgQuantity, price, "N");
                                        }
                                        int rst = SplashScreenActivity.dbHelper.UpdateProformaALL(p_);
                                        if (rst > 0) {
                                            // The new FOC row stores the edited row's id in its
                                            // FOC field and has price "0", which links it the same
                                            // way as the add path.
                                            if (is_normal_foc > 0) {
                                                String proformaItem_ = article;
                                                if (!foc_item[0].equals("0")) {
                                                    proformaItem_ = foc_item[0];
                                                }
                                                // The screen keeps dates as dd-MM-yyyy HH:mm:ss and
                                                // the rows store yyyy-MM-dd HH:mm:ss. With no date
                                                // or an unparsable one, the row gets "0".
                                                String dbDate = "0";
                                                if (DateSummeryActivity.date_ != null) {
                                                    try {
                                                        SimpleDateFormat inputFormat =
                                                                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                                        Date date = inputFormat.parse(DateSummeryActivity.date_);
                                                        SimpleDateFormat outputFormat =
                                                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                        dbDate = outputFormat.format(date);
                                                    } catch (Exception e) {

                                                    }
                                                }
                                                Proforma proforma_ = new Proforma(cust.getId() + "", proformaItem_,
                                                        is_normal_foc, "0", dbDate, "0", discount_, "0",
                                                        updateId + "", "0", "0");
                                                SplashScreenActivity.dbHelper.insertProforma(proforma_);
                                            }
                                            proforma_list = SplashScreenActivity.dbHelper
                                                    .selectAllProformaWithDate(CustomerActivity.cust_selected,
                                                            DateSummeryActivity.date_);
                                            rvAdapterProforma = new RvAdapterProforma(ProformaActivity.this,
                                                    proforma_list, false, ProformaActivity.this);
                                            rvProforma.setAdapter(rvAdapterProforma);
                                            UpdateProformaDiscount(discount_ + "");
                                            clear_fileds();
                                        } else {
                                            Toast.makeText(ProformaActivity.this, "Updating failed ",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Rows with any other flag, such as "X", are updated with the
                                    // new quantity and price only.
                                    Proforma p_ = new Proforma(updateId, article, imgQuantity, price);
                                    int rst = SplashScreenActivity.dbHelper.UpdateProformaALL(p_);
                                    if (rst > 0) {
                                        proforma_list = SplashScreenActivity.dbHelper
                                                .selectAllProformaWithDate(CustomerActivity.cust_selected,
                                                        DateSummeryActivity.date_);
                                        rvAdapterProforma = new RvAdapterProforma(ProformaActivity.this,
                                                proforma_list, false, ProformaActivity.this);
                                        rvProforma.setAdapter(rvAdapterProforma);
                                        UpdateProformaDiscount(discount_ + "");
                                        clear_fileds();

                                    } else {
                                        Toast.makeText(ProformaActivity.this, "Updating failed ",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Add mode: builds the new row or rows and inserts them, then
                                // reloads the list.
                                Proforma p_;
                                // Same display-to-storage date conversion as the update path, with
                                // "0" for an unsaved proforma.
                                String convertedDbDate = "0";
                                if (DateSummeryActivity.date_ != null) {
                                    try {
                                        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                        Date date = inputFormat.parse(DateSummeryActivity.date_);
                                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        convertedDbDate = outputFormat.format(date);
                                    } catch (Exception e) {
                                    }
                                }
                                if (cust != null) {
                                    int check_min_qty = 0;
                                    // The first tier's minimum, cut at the dot, is the smallest
                                    // quantity that keeps a chosen FOC.
                                    if (min_quantity != null) {
                                        check_min_qty = Integer.parseInt(min_quantity[0].split("\\.")[0]);
                                    }
                                    // A chosen FOC with a quantity below the first tier's minimum
                                    // is turned into a plain "N" row.
                                    if (foc && imgQuantity < check_min_qty) {
                                        foc = false;
                                        foc_String = "N";
                                    }
                                    if (foc) {
                                        int cal_min_qty = 0, cal_min_foc = 0;
                                        // Keeps the last tier whose minimum is met, so with tiers
                                        // listed in ascending order the largest reached tier wins.
                                        for (int i = 0; i < min_quantity.length; i++) {
                                            if (Integer.parseInt(min_quantity[i].split("\\.")[0]) <=
                                                    imgQuantity) {
                                                cal_min_qty = Integer.parseInt(min_quantity[i].split("\\.")[0]);
                                                cal_min_foc = Integer.parseInt(foc_quantity[i].split("\\.")[0]);
                                            }
                                        }
                                        // Integer division gives the free quantity. Example: tiers
                                        // 10→1 and 24→3 with a quantity of 50 select the 24 tier,
                                        // and (50/24)*3 = 2*3 = 6 free.
                                        cal_min_foc = (imgQuantity / cal_min_qty) * cal_min_foc;
                                        Proforma p = new Proforma(cust.getId() + "", article, imgQuantity, price,
                                                convertedDbDate, "0", discount_, "0", foc_String, selected_batch,
                                                pro_.getSellPrice());
                                        // The paid row is inserted first so its new id can be
                                        // stored in the FOC row's FOC field, which later updates
                                        // and deletes use to find the pair.
                                        long insert_byID = SplashScreenActivity.dbHelper.insertProforma(p);

                                        String proformaItem_ = article;
                                        // The free item comes from the tier picked in the chooser;
                                        // "0" keeps the ordered article.
                                        if (!foc_item[foc_selected_pos].equals("0")) {
                                            proformaItem_ = foc_item[foc_selected_pos];
                                        }
                                        p_ = new Proforma(cust.getId() + "", proformaItem_, cal_min_foc,
                                                "0", convertedDbDate, "0", discount_, "0", insert_byID + "",
                                                "0", "0");
                                    } else {
                                        p_ = new Proforma(cust.getId() + "", article, imgQuantity, price,
                                                convertedDbDate, "0", discount_, "0", foc_String,
                                                selected_batch, pro_.getSellPrice());
                                    }
                                } else {
                                    // With no customer selected, the row stores customer id "0",
                                    // the header name (or "0" when it is blank) and FOC flag "N".
                                    String customer_name = "0";
                                    if (!txt_customer_name.getText().equals("")) {
                                        customer_name = txt_customer_name.getText().toString();
                                    }
                                    p_ = new Proforma("0", article, imgQuantity, price, convertedDbDate, customer_name,
                                            discount_, "0", "N",
                                            selected_batch, pro_.getSellPrice());
                                }
                                // Inserts the FOC row when a tier applied, or the single plain row
                                // otherwise.
                                SplashScreenActivity.dbHelper.insertProforma(p_);

                                tab1_list1.setVisibility(View.VISIBLE);

                                proforma_list = SplashScreenActivity.dbHelper
                                        .selectAllProformaWithDate(CustomerActivity.cust_selected,
                                                DateSummeryActivity.date_);
                                // The adapter, discount labels and inputs are refreshed only when
                                // the reload returns rows.
                                if (proforma_list.size() > 0) {
                                    rvAdapterProforma = new RvAdapterProforma(ProformaActivity.this,
                                            proforma_list, false, ProformaActivity.this);
                                    rvProforma.setAdapter(rvAdapterProforma);
                                    UpdateProformaDiscount(discount_ + "");
                                    clear_fileds();
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(ProformaActivity.this,
                            "Stock check error,please select article again..!!", Toast.LENGTH_SHORT).show();
                }
            });

            // Deletes the whole proforma after confirmation, passing "0" as the row id, with the
            // customer id when one is selected.
            delete.setOnClickListener(v -> {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(ProformaActivity.this);
                builder.setTitle("Delete");
                builder.setMessage("Do you want to delete all article");
                builder.setPositiveButton("YES", (arg0, arg1) -> {
                    int rst = 0;
                    if (CustomerActivity.cust_selected != null) {
                        rst = SplashScreenActivity.dbHelper.DeleteProforma("0",
                                CustomerActivity.cust_selected.getId() + "", DateSummeryActivity.date_);
                    } else {
                        rst = SplashScreenActivity.dbHelper.DeleteProforma(
                                "0", null, DateSummeryActivity.date_);
                    }

                    // On success, the header, discount and net labels are reset and the list is
                    // replaced by an empty adapter instead of being reloaded.
                    if (rst > 0) {
                        arg0.cancel();
                        tab1_list1.setVisibility(View.GONE);
                        txt_customer_name.setText("");
                        discount_value.setText("0 %");
                        net_value.setText("0.0");

                        rvAdapterProforma = new RvAdapterProforma(ProformaActivity.this,
                                new ArrayList<>(), false, ProformaActivity.this);
                        rvProforma.setAdapter(rvAdapterProforma);
                    }
                });
                builder.setNegativeButton("NO", null);
                builder.show();
            });
        } catch (Exception e) {
            // Shows the exception message from setup in a dialog that cannot be cancelled with
            // back.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(ProformaActivity.this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage
                    () + ". " +
                    "Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog1, id) -> dialog1.dismiss());
            builder.show();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the progress dialog here keeps a dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and again when returning from other screens,
        // such as the MC FOC or cart screens, so rows added there appear here.
        proforma_list = SplashScreenActivity.dbHelper.selectAllProformaWithDate(
                CustomerActivity.cust_selected, DateSummeryActivity.date_);
        // Rebuilds only when setup got far enough to create the adapter and rows exist. It also
        // clears the input fields, which drops any half-entered article.
        if (rvAdapterProforma != null && proforma_list.size() > 0) {
            tab1_list1.setVisibility(View.VISIBLE);
            rvAdapterProforma = new RvAdapterProforma(this, proforma_list, false, this);
            rvProforma.setAdapter(rvAdapterProforma);
            UpdateProformaDiscount(discount_ + "");
            clear_fileds();
        }
    }

    /**
     * Fills the stock tables for an article, from the product's stored batches when offline or
     * from a background request when online. Either way, addRow fills the batch lists the add
     * button relies on.
     */
    private void stockCheck(Products pro_, String article) {
        boolean isInternetPresent = isConnectingToInternet();
        // Offline stock is built straight from the product's stored batch strings, so the panel is
        // filled right away.
        if (isInternetPresent == false) {
            ArrayList<StockDetails> offlineArticleGroup = offline_ArticleGroup(pro_);
            addRow(offlineArticleGroup);
            Toast.makeText(getApplicationContext(), "Showing offline Stock", Toast.LENGTH_LONG).show();
        } else {
            linear_stock.setVisibility(View.VISIBLE);
            // The callback receives the stock rows. A null result falls back to the stored batches
            // and tells the user the fallback is shown.
            BackgroundTask bgStock = new BackgroundTask(new AsyncResponse() {

                @Override
                public void processHoldFinish(ArrayList<Holding> result) {

                }

                @Override
                public void processFinish(ArrayList<StockDetails> result) {
                    if (result != null) {
                        addRow(result);
                    } else {
                        ArrayList<StockDetails> holdingDetailsList = offline_ArticleGroup(pro_);
                        addRow(holdingDetailsList);
                        shadowView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No response from SAP. Please try again",
                                Toast.LENGTH_LONG).show();

                        Toast.makeText(getApplicationContext(), "Showing offline Stock", Toast.LENGTH_LONG).show();

                    }
                }
            }, article, this);
            // Runs on the thread pool executor, so the request does not wait behind other
            // AsyncTasks queued on the serial executor.
            bgStock.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // After 15 seconds, a request that is still running is cancelled, the overlay is
            // hidden and the inputs are cleared, so the user must pick the article again.
            new Handler().postDelayed(() -> {
                if (bgStock.getStatus() == AsyncTask.Status.RUNNING) {
                    if (bgStock.getStatus() != AsyncTask.Status.FINISHED) {
                        if (!bgStock.isCancelled()) {
                            bgStock.cancel(true);
                            shadowView.setVisibility(View.GONE);
                            Toast.makeText(ProformaActivity.this,
                                    "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                            clear_fileds();
                        }
                    }
                }
            }, 15000);
        }
    }

    /**
     * Turns the product's comma-separated batch and quantity strings into stock rows tagged with
     * the configured site, so addRow puts them on the main side.
     */
    private ArrayList<StockDetails> offline_ArticleGroup(Products pro_) {
        ArrayList<StockDetails> result = null;
        String batch_qty = pro_.getBatch_qty();
        String batches = pro_.getBatch();
        // The batch and quantity strings are parallel. The loop runs over the quantities, so the
        // batch string needs at least as many entries.
        String[] batch_array = batches.split(",");
        String[] qty_array = batch_qty.split(",");
        result = new ArrayList<>();
        for (int i = 0; i < qty_array.length; i++) {
            // Each batch entry is split on '^', and its first two parts are passed to StockDetails
            // with the matching quantity and the configured site.
            String[] site = batch_array[i].split("\\^");
            StockDetails stockDetails = new StockDetails(site[0], site[1], qty_array[i],
                    globalVariable.getSite());
            // Offline rows have no separate total, so the total column repeats the quantity.
            stockDetails.setTotalQty(qty_array[i]);
            result.add(stockDetails);
        }
        return result;
    }

    /**
     * Rebuilds both stock tables, the batch lists, the stock totals and the country radio buttons
     * from a stock result. A null result only hides the overlay.
     */
    private void addRow(ArrayList<StockDetails> result) {
        // The side totals are reset even for a null result, but the batch lists and the overall
        // total keep their earlier values in that case.
        totalUAEStock = 0;
        totalMainStock = 0;
        if (result != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            totalAvailableQtyInAllBatch = 0;
            // Clears the rows from the previous article before new ones are added.
            Tb.removeAllViews();
            Tb2.removeAllViews();

            // Width 0 with weight 16.5 on each of the six cells gives every column an equal share
            // of the row.
            TableRow.LayoutParams params =
                    new TableRow.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);
            boolean flag = false;
            // With the multiple-stock flag at 1, rows from any site other than the configured one
            // go into the first table under the "UAE" label.
            if (globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < result.size(); i++) {
                    if (!result.get(i).getSiteCode().equals(globalVariable.getSite())) {
                        if (!stockAvailableCountry.contains("UAE")) {
                            stockAvailableCountry.add("UAE");
                        }
                        TableRow row = new TableRow(getApplicationContext());
                        row.setBackgroundColor(Color.WHITE);
                        row.setLayoutParams(
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                        , ViewGroup.LayoutParams.WRAP_CONTENT));

                        // The row's tag holds the site name, which a tap on the row shows in a
                        // centered toast.
                        row.setTag(result.get(i).getSiteName());

                        TextView tLocation = new TextView(getApplicationContext());
                        tLocation.setText(result.get(i).getLocation());
                        tLocation.setTextAppearance(getApplicationContext(), R.style.sTiny);
                        tLocation.setTextColor(Color.BLACK);
                        tLocation.setPadding(0, 5, 0, 5);
                        tLocation.setGravity(Gravity.CENTER);
                        tLocation.setLayoutParams(params);
                        row.addView(tLocation);


                        TextView tQQ = new TextView(getApplicationContext());
                        // A batch of "0" is left blank in the table.
                        if (!result.get(i).getBatch().equals("0")) {
                            tQQ.setText(result.get(i).getBatch());
                        }
                        tQQ.setTextAppearance(getApplicationContext(), R.style.sTiny);
                        tQQ.setTextColor(Color.BLACK);
                        tQQ.setPadding(0, 5, 0, 5);
                        tQQ.setGravity(Gravity.CENTER);
                        tQQ.setLayoutParams(params);
                        row.addView(tQQ);

                        TextView tUOM = new TextView(getApplicationContext());
                        tUOM.setText(result.get(i).getUom());
                        tUOM.setTextAppearance(getApplicationContext(), R.style.sTiny);
                        tUOM.setTextColor(Color.BLACK);
                        tUOM.setPadding(0, 5, 0, 5);
                        tUOM.setGravity(Gravity.CENTER);
                        tUOM.setLayoutParams(params);
                        row.addView(tUOM);

                        TextView tATP = new TextView(getApplicationContext());
                        // Quantities are shown without decimals, for example "120.000" becomes
                        // "120".
                        tATP.setText(result.get(i).getAtp().split("\\.")[0]);
                        tATP.setTextAppearance(getApplicationContext(), R.style.sTiny);
                        tATP.setTextColor(Color.BLACK);
                        tATP.setPadding(0, 5, 0, 5);
                        tATP.setGravity(Gravity.CENTER);
                        tATP.setLayoutParams(params);
                        row.addView(tATP);

                        TextView tTThruSort = new TextView(getApplicationContext());
                        tTThruSort.setText(result.get(i).getTotalQty().split("\\.")[0]);
                        tTThruSort.setTextAppearance(getApplicationContext(), R.style.sTiny);
                        tTThruSort.setTextColor(Color.BLACK);
                        tTThruSort.setPadding(0, 5, 0, 5);
                        tTThruSort.setGravity(Gravity.CENTER);
                        tTThruSort.setLayoutParams(params);
                        row.addView(tTThruSort);

                        TextView tQisQty = new TextView(getApplicationContext());
                        tQisQty.setText(result.get(i).getQIS());
                        tQisQty.setTextAppearance(getApplicationContext(), R.style.sTiny);
                        tQisQty.setTextColor(Color.BLACK);
                        tQisQty.setPadding(0, 5, 0, 5);
                        tQisQty.setGravity(Gravity.CENTER);
                        tQisQty.setLayoutParams(params);
                        row.addView(tQisQty);

                        Tb.addView(row);
                        batchUAE.add(result.get(i).getBatch());
                        quantityUAE.add(result.get(i).getAtp().split("\\.")[0]);
                        // The integer part of the ATP quantity adds to both the UAE total and the
                        // overall total that the add button compares with the ordered quantity.
                        totalUAEStock += Integer.parseInt(result.get(i).getAtp().split("\\.")[0]);
                        totalAvailableQtyInAllBatch += Integer.parseInt(result.get(i).getAtp().split("\\.")[0]);

                        row.setOnClickListener(v -> {
                            Toast toast =
                                    Toast.makeText(getApplicationContext(), row.getTag().toString(),
                                            Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }

            }
            // The UAE panel is shown only when at least one UAE-side row was added.
            if (batchUAE.size() <= 0) {
                linear_uae_stock.setVisibility(View.GONE);
            } else {
                linear_uae_stock.setVisibility(View.VISIBLE);
            }
            // With the multiple-stock flag at 0, the second location heading is hidden and the
            // flag below sends every row to the main table.
            if (globalVariable.getOman_multiple_stock() == 0) {
                tvStockLocation2.setVisibility(View.GONE);
                flag = true;
            }
            for (int i = 0; i < result.size(); i++) {
                // Rows for the configured site, or all rows when the flag is 0, go into the main
                // table under the "OMAN" label.
                if (result.get(i).getSiteCode().equals(globalVariable.getSite()) || flag) {
                    if (!stockAvailableCountry.contains("OMAN")) {
                        stockAvailableCountry.add("OMAN");
                    }
                    TableRow row = new TableRow(getApplicationContext());
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                    , ViewGroup.LayoutParams.WRAP_CONTENT));

                    row.setTag(result.get(i).getSiteName());

                    TextView tLocation = new TextView(getApplicationContext());
                    tLocation.setText(result.get(i).getLocation());
                    tLocation.setTextAppearance(getApplicationContext(), R.style.sTiny);
                    tLocation.setTextColor(Color.BLACK);
                    tLocation.setPadding(0, 5, 0, 5);
                    tLocation.setGravity(Gravity.CENTER);
                    tLocation.setLayoutParams(params);
                    row.addView(tLocation);


                    TextView tQQ = new TextView(getApplicationContext());
                    if (!result.get(i).getBatch().equals("0")) {
                        tQQ.setText(result.get(i).getBatch());
                    }
                    tQQ.setTextAppearance(getApplicationContext(), R.style.sTiny);
                    tQQ.setTextColor(Color.BLACK);
                    tQQ.setPadding(0, 5, 0, 5);
                    tQQ.setGravity(Gravity.CENTER);
                    tQQ.setLayoutParams(params);
                    row.addView(tQQ);

                    TextView tUOM = new TextView(getApplicationContext());
                    tUOM.setText(result.get(i).getUom());
                    tUOM.setTextAppearance(getApplicationContext(), R.style.sTiny);
                    tUOM.setTextColor(Color.BLACK);
                    tUOM.setPadding(0, 5, 0, 5);
                    tUOM.setGravity(Gravity.CENTER);
                    tUOM.setLayoutParams(params);
                    row.addView(tUOM);

                    TextView tATP = new TextView(getApplicationContext());
                    tATP.setText(result.get(i).getAtp().split("\\.")[0]);
                    tATP.setTextAppearance(getApplicationContext(), R.style.sTiny);
                    tATP.setTextColor(Color.BLACK);
                    tATP.setPadding(0, 5, 0, 5);
                    tATP.setGravity(Gravity.CENTER);
                    tATP.setLayoutParams(params);
                    row.addView(tATP);

                    TextView tTThruSort = new TextView(getApplicationContext());
                    tTThruSort.setText(result.get(i).getTotalQty().split("\\.")[0]);
                    tTThruSort.setTextAppearance(getApplicationContext(), R.style.sTiny);
                    tTThruSort.setTextColor(Color.BLACK);
                    tTThruSort.setPadding(0, 5, 0, 5);
                    tTThruSort.setGravity(Gravity.CENTER);
                    tTThruSort.setLayoutParams(params);
                    row.addView(tTThruSort);

                    TextView tQisQty = new TextView(getApplicationContext());
                    tQisQty.setText(result.get(i).getQIS());
                    tQisQty.setTextAppearance(getApplicationContext(), R.style.sTiny);
                    tQisQty.setTextColor(Color.BLACK);
                    tQisQty.setPadding(0, 5, 0, 5);
                    tQisQty.setGravity(Gravity.CENTER);
                    tQisQty.setLayoutParams(params);
                    row.addView(tQisQty);

                    Tb2.addView(row);
                    batchMain.add(result.get(i).getBatch());
                    quantityMain.add(result.get(i).getAtp().split("\\.")[0]);
                    // The main-side ATP adds to the overall total and to totalMainStock, which the
                    // add button uses alone when the multiple-stock flag is 1.
                    totalAvailableQtyInAllBatch += Integer.parseInt(result.get(i).getAtp().split("\\.")[0]);
                    totalMainStock += Integer.parseInt(result.get(i).getAtp().split("\\.")[0]);

                    row.setOnClickListener(v -> {
                        Toast toast =
                                Toast.makeText(getApplicationContext(), row.getTag().toString(),
                                        Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }

            }
            // The main panel is shown only when the main table received rows.
            if (Tb2.getChildCount() <= 0) {
                linear_main_stock.setVisibility(View.GONE);
            } else {
                linear_main_stock.setVisibility(View.VISIBLE);
            }
            // With a single stock source, the radio group stays in the layout but is invisible;
            // its buttons are still created, so the add button can read the checked country.
            if (globalVariable.getOman_multiple_stock() == 0) {
                rgroupCountry.setVisibility(View.INVISIBLE);
            } else {
                rgroupCountry.setVisibility(View.VISIBLE);
            }
            // Old buttons from the previous article are removed before new ones are added.
            rgroupCountry.removeAllViews();
            rgroupCountry.clearCheck();

            // With no batches on either side, the batch picker is hidden and no radio buttons are
            // created.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                linear_batch.setVisibility(View.INVISIBLE);

            } else {

                for (int index = 0; index < stockAvailableCountry.size(); index++) {
                    RadioButton r1 = new RadioButton(getApplicationContext());
                    // Gives each button a distinct id that the checked-change listener and the add
                    // button match against.
                    r1.setId(index + 2);
                    r1.setText(stockAvailableCountry.get(index));
                    r1.setPadding(5, 0, 5, 0);
                    r1.setTextColor(ContextCompat.getColorStateList(getApplicationContext(), R.color.black));
                    int[][] states = new int[][] {
                            new int[] { android.R.attr.state_enabled}, // enabled
                    };

                    int[] colors = new int[] {
                            getApplicationContext().getResources().getColor(R.color.colorPrimary),

                    };

                    ColorStateList myList = new ColorStateList(states, colors);

                    // setButtonTintList exists only from API level 21, so older devices keep the
                    // default button colour.
                    if (Build.VERSION.SDK_INT >= 21) {
                        r1.setButtonTintList(myList);//set the color tint list
                    }
                    rgroupCountry.addView(r1);
                }

                // Switching country swaps the batch spinner to that side's batches. If the side's
                // first batch is "0", the picker is hidden.
                rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                    for (int j = 0; j < group.getChildCount(); j++) {
                        final RadioButton view = (RadioButton) group.getChildAt(j);
                        if (view.getId() == checkedId) {
                            String selected = view.getText().toString();

                            if (selected.equals("UAE")) {
                                // "UAE" shows the UAE batches; any other label shows the main
                                // batches.
                                if (batchUAE.get(0).equals("0")) {
                                    linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                                            android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    spin_batch.setAdapter(adapter);
                                }
                            } else {
                                if (batchMain.get(0).equals("0")) {
                                    linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(),
                                            android.R.layout.simple_spinner_dropdown_item, batchMain);
                                    spin_batch.setAdapter(adapter);
                                }
                            }
                            break;
                        }
                    }
                });
                // Checking the last added button fires the listener above, so the spinner is
                // filled before the user acts. When both sides exist, this is the "OMAN" button.
                RadioButton rb = (RadioButton) rgroupCountry.getChildAt(rgroupCountry.getChildCount() - 1);
                rb.setChecked(true);
            }
        }
        // The overlay is hidden whether or not a result was given.
        shadowView.setVisibility(View.GONE);
    }

    /**
     * Returns the free quantity earned by insert_qty under the article's normal FOC rule, or 0
     * when there is no rule or no tier is reached. It also reloads the shared FOC arrays.
     */
    private int normalFocQtyCalc(String article, int insert_qty) {
        NormalFoc normalFoc = SplashScreenActivity.dbHelper.selectNormalFoc(article);
        int return_qty = 0;
        if (normalFoc != null) {
            // Chooses the rule level: customer-specific when its minimums are not "0", else
            // customer group when a group is set, else the price list level.
            if (!normalFoc.getCustomer_min_qty().equals("0")) {
                min_quantity = normalFoc.getCustomer_min_qty().split(",");
                foc_quantity = normalFoc.getCustomer_foc().split(",");
                foc_item = normalFoc.getCustomer_foc_item().split(",");
            } else if (!normalFoc.getCustomer_group().equals("0")) {
                min_quantity = normalFoc.getGroup_min_qty().split(",");
                foc_quantity = normalFoc.getGroup_foc().split(",");
                foc_item = normalFoc.getGroup_foc_item().split(",");
            } else {
                min_quantity = normalFoc.getPricelist_min_qty().split(",");
                foc_quantity = normalFoc.getPricelist_foc().split(",");
                foc_item = normalFoc.getPricelist_foc_item().split(",");
            }
            int cal_min_qty = 0, cal_min_foc = 0;
            // Keeps the last tier whose minimum is met. Example: minimums "6.00,12.00" with free
            // "1.00,3.00" and a quantity of 30 select 12, so (30/12)*3 = 6.
            for (int i = 0; i < min_quantity.length; i++) {
                if (Integer.parseInt(min_quantity[i].split("\\.")[0]) <= insert_qty) {
                    cal_min_qty = Integer.parseInt(min_quantity[i].split("\\.")[0]);
                    cal_min_foc = Integer.parseInt(foc_quantity[i].split("\\.")[0]);
                }
            }
            // A zero minimum means no tier was reached, and the zero result avoids dividing by
            // zero.
            if (cal_min_qty > 0) {
                cal_min_foc = (insert_qty / cal_min_qty) * cal_min_foc;
            }
            return_qty = cal_min_foc;
        }
        return return_qty;
    }

    /**
     * Shows the discount percentage and the net value computed from the last list entry, which is
     * the grand total. Callers must make sure the list is not empty.
     */
    private void UpdateProformaDiscount(String discount) {
        discount_value.setText(discount + " % ");
        // Example: total 1234.5 at 10 % gives 123.45 to two decimals, so the net value label shows
        // about 1111.05.
        float netvalue = (float)
                (proforma_list.get(proforma_list.size() - 1).getTotal() * Float.parseFloat(discount)) / 100;
        if (globalVariable.getThree_digit().equals("YES")) {
            String p = String.format(Locale.US, "%.3f", netvalue);
            netvalue = Float.parseFloat(p);
        } else {
            String p = String.format(Locale.US, "%.2f", netvalue);
            netvalue = Float.parseFloat(p);
        }
        if (netvalue == (long) netvalue) {
            netvalue = (long) netvalue;
        }
        net_value.setText((float) (proforma_list.get(proforma_list.size() -
                1).getTotal() - netvalue) + "");

    }

    /**
     * Loads the article's FOC rule into the shared arrays and shows one choice per tier, plus a
     * button to continue without FOC.
     */
    private void NormalFocProforma(String article) {
        NormalFoc normalFoc = SplashScreenActivity.dbHelper.selectNormalFoc(article);
        // When no rule is found, the arrays keep what the last call stored.
        if (normalFoc != null) {
            if (!normalFoc.getCustomer_min_qty().equals("0")) {
                min_quantity = normalFoc.getCustomer_min_qty().split(",");
                foc_quantity = normalFoc.getCustomer_foc().split(",");
                foc_item = normalFoc.getCustomer_foc_item().split(",");
            } else if (!normalFoc.getCustomer_group().equals("0")) {
                min_quantity = normalFoc.getGroup_min_qty().split(",");
                foc_quantity = normalFoc.getGroup_foc().split(",");
                foc_item = normalFoc.getGroup_foc_item().split(",");
            } else {
                min_quantity = normalFoc.getPricelist_min_qty().split(",");
                foc_quantity = normalFoc.getPricelist_foc().split(",");
                foc_item = normalFoc.getPricelist_foc_item().split(",");
            }
        }
        ArrayAdapter<String> levelFOC = new ArrayAdapter<String>(ProformaActivity.this,
                android.R.layout.select_dialog_singlechoice);

        // Each label cuts the values at the first dot, for example "12.00" becomes "12", so the
        // stored values must contain a dot.
        for (int i = 0; i < min_quantity.length; i++) {
            // A free item of "0" means the free goods are the same article, so no other item name
            // is added to the label.
            if (foc_item[i].equals("0")) {
                levelFOC.add("Buy " + min_quantity[i].substring(0, min_quantity[i].indexOf(".")) +
                        " " + article + "  get " +
                        foc_quantity[i].substring(0, foc_quantity[i].indexOf(".")) + " Free");
            } else {
                levelFOC.add("Buy " + min_quantity[i].substring(0, min_quantity[i].indexOf(".")) +
                        " " + article + "  get " +
                        foc_quantity[i].substring(0, foc_quantity[i].indexOf(".")) + " " +
                        foc_item[i] + " Free");
            }
        }

        AlertDialog.Builder
                builderSingle = new AlertDialog.Builder(this, R.style.myDialog);
        builderSingle.setTitle("Select FOC");
        // Without FOC, the flag becomes "N" and the price is prefilled from the first tier.
        builderSingle.setNegativeButton("WITHOUT  FOC",
                (dialog, which) -> {
                    foc = false;
                    mc = "0";
                    foc_String = "N";
                    Products pro_ =
                            SplashScreenActivity.dbHelper.SelectArticleAndPriceProduct(
                                    article_search.getText().toString(), CustomerActivity.cust_selected);
                    txt_article_desc.setText(pro_.getArticleDiscription());
                    price_list = pro_.getSellPrice();
                    if (!price_list.equals("0")) {
                        String[] price_qty = price_list.split("\\|");
                        edit_price.setText(price_qty[0].split("\\^")[1].replace(",", "").trim());
                    } else {
                        edit_price.setText("0");
                    }
                });

        // Picking a tier sets flag "Y", records the tier index for the add button, prefills the
        // description and price, and sets the quantity to the tier minimum.
        builderSingle.setSingleChoiceItems(levelFOC, -1, (dialog, which) -> {
            foc = true;
            mc = "0";
            foc_String = "Y";
            foc_selected_pos = which;
            Products pro_ = SplashScreenActivity.dbHelper.
                    SelectArticleAndPriceProduct(article_search.getText().toString(),
                            CustomerActivity.cust_selected);
            // With no product found, the description comes from a separate lookup and the price is
            // set to "0", which the add button rejects until a price is typed.
            if (pro_ != null) {
                txt_article_desc.setText(pro_.getArticleDiscription());
                price_list = pro_.getSellPrice();
                if (!price_list.equals("0")) {
                    String[] price_qty = price_list.split("\\|");
                    edit_price.setText(price_qty[0].split("\\^")[1].replace(",", "").trim());
                } else {
                    edit_price.setText("0");
                }
            } else {
                String item_desc = SplashScreenActivity.dbHelper
                        .SelectArticleDescORrcode(article_search.getText().toString(), "");
                txt_article_desc.setText(item_desc);
                edit_price.setText("0");
            }

            // Setting the quantity fires the quantity watcher, so the total is recomputed for the
            // tier minimum.
            edit_quantity.setText(min_quantity[which].split("\\.")[0] + "");
            levelDialog.dismiss();
        });

        levelDialog = builderSingle.create();
        levelDialog.setCanceledOnTouchOutside(false);
        levelDialog.show();
    }

    /**
     * Saves the open proforma by stamping its rows with the current time and the given name,
     * switches the screen to saved mode and offers the Excel export.
     */
    private void saveProforma(String name) {
        // Taken from the header before the update, because the Excel sheet prints this value.
        customer_name_xl = txt_customer_name.getText().toString();
        SimpleDateFormat formatter ;
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        formatter=  new SimpleDateFormat(dateFormat);
        Date date = new Date();
        String currentDate = formatter.format(date);
        // The timestamp is written in the stored yyyy-MM-dd HH:mm:ss form; name is null when a
        // customer is selected or a date already existed.
        SplashScreenActivity.dbHelper.
                UpdateProforma(CustomerActivity.cust_selected, currentDate, name);
        // Round-trips the timestamp to the dd-MM-yyyy HH:mm:ss display form and stores it in the
        // shared date_. Later reloads on this screen then select the saved rows, and the Excel
        // date line can be parsed.
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = inputFormat.parse(currentDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            currentDate = outputFormat.format(date);
            DateSummeryActivity.date_ = currentDate;
        } catch (Exception e) {
        }
        txt_save.setVisibility(View.GONE);
        mail.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(ProformaActivity.this, R.style.myDialog);
        // Pressing OK starts the Excel export right away; the dialog cannot be cancelled.
        builder.setMessage("Proforma successfully created. ")
                .setTitle("Proforma")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, id) ->
                        new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        builder.show();
    }

    /**
     * Resets the entry fields, hides the stock panel and returns the add button to ADD mode, so
     * the next press inserts instead of updating.
     */
    private void clear_fileds() {
        article_search.setText("");
        txt_article_desc.setText("");
        edit_quantity.setText("");
        edit_price.setText("");
        edit_total.setText("");
        linear_stock.setVisibility(View.GONE);
        article_search.requestFocus();
        // Resetting the label ends any pending edit started from onItemClick.
        txt_add.setText("ADD");
    }

    /**
     * Recomputes the line total from the price and quantity boxes, applying tier pricing when the
     * price list has more than one tier.
     */
    private void ChangeTotalValue() {
        float quantity = 0, price = 0, total;
        // Either box empty, or non-numeric text in either, shows a total of "0".
        if (!edit_price.getText().toString().equals("") &&
                !edit_quantity.getText().toString().equals("")) {
            try {
                price = Float.parseFloat(edit_price.getText().toString());
                quantity = Float.parseFloat(edit_quantity.getText().toString());
            } catch (NumberFormatException e) {
                edit_total.setText("0");
                return;
            }
            // With several tiers, the price of the last tier whose minimum is met replaces the
            // typed price. Example: "1^10.00|12^9.00" with a quantity of 15 gives 9.00 and a total
            // of "135.00".
            if (price_list.split("\\|").length > 1) {
                String[] price_qty = price_list.split("\\|");
                for (String qty : price_qty) {
                    // Each tier's minimum must be a plain integer before the '^', because a parse
                    // error here is not caught by the try above.
                    int min_qty = Integer.parseInt(qty.split("\\^")[0].trim());
                    if (min_qty <= quantity) {
                        price = Float.parseFloat(qty.split("\\^")[1].replace(",", "").trim());
                    }
                }
            }
            // The total is shown to three decimals when the three-digit setting is "YES" and to
            // two otherwise.
            total = price * quantity;
            if (globalVariable.getThree_digit().equals("YES")) {
                String p = String.format(Locale.US, "%.3f", total);
                edit_total.setText(p);
            } else {
                String p = String.format(Locale.US, "%.2f", total);
                edit_total.setText(p);
            }
        } else {
            edit_total.setText("0");
        }
    }

    /**
     * Queries matching articles and rebuilds the dropdown adapter on every call; any failure shows
     * the exception message as a toast.
     */
    private void UpdateSearch(String search) {
        try {
            List<String> articleSearch = SplashScreenActivity.dbHelper.SelectArticleSearchPRODUCT(search);
            // The array is sized to the result, so toArray fills it in place.
            item = new String[articleSearch.size()];
            item = articleSearch.toArray(item);
            adapter = new ArrayAdapter<>(this,
                    R.layout.dropdown, item);
            article_search.setAdapter(adapter);
            article_search.showDropDown();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(ProformaActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports a connection when Wi-Fi is connected, then checks mobile data, then the active
     * network.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns early as soon as a Wi-Fi or mobile network reports that it is connected.
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
            return true;
        }

        info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isConnected()) {
            return true;
        }

        info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows a plain alert with a single OK button. A null status shows no icon; true shows the
     * success icon and false the fail icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", (dialog, which) ->
                alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches the list to the image layout and hides the plain table header. The header's
            // visibility later decides which PDF layout is used.
            case R.id.ivProductWithImage:
                ivProductWithImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_product_with_image_blue));
                ivProductWithoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_product_without_image_grey));

                rvAdapterProforma = new RvAdapterProforma(this, proforma_list, true, this);
                rvProforma.setAdapter(rvAdapterProforma);

                // A hidden header makes AsyncTaskCreatePDF call generatePDFWithImage.
                tab1_list1.setVisibility(View.GONE);

                break;

            case R.id.ivProductWithoutImage:
                ivProductWithImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_product_with_image_grey));
                ivProductWithoutImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_product_without_image_blue));

                rvAdapterProforma = new RvAdapterProforma(this, proforma_list, false, this);
                rvProforma.setAdapter(rvAdapterProforma);

                tab1_list1.setVisibility(View.VISIBLE);
                break;

            // The mail icon asks for a file format: Excel runs MyTask and PDF runs
            // AsyncTaskCreatePDF.
            case R.id.mail:

                // Resetting to 0 makes each PDF progress step add 2 to the bar.
                progressValue = 0;
                CustomFileFormatSelectionDialog dialog = new CustomFileFormatSelectionDialog(this);
                dialog.show();

                // The header name is captured again before the Excel export, since it may have
                // changed after saving.
                dialog.tvExcel.setOnClickListener(view -> {

                    dialog.dismiss();
                    customer_name_xl = txt_customer_name.getText().toString();
                    new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                });

                dialog.tvPDF.setOnClickListener(view -> {

                    createPDF();
                    dialog.dismiss();


                });

                break;
        }
    }

    /**
     * Starts the PDF export on the thread pool; an exception thrown while starting the task is
     * ignored.
     */
    private void createPDF() {
        try {
            new AsyncTaskCreatePDF().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles taps from the list adapter: option 1 asks to delete the row, and any other option
     * loads the row into the entry fields for editing.
     */
    @Override
    public void onItemClick(Proforma p, int option) {

        if (p == null) {
            Toast.makeText(ProformaActivity.this, "Selected Item is NULL , please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        if (option == 1) {

            // Rows priced "0.0" are FOC companion rows and cannot be deleted on their own.
            if (p.getPrice().equals("0.0")) {
                Toast.makeText(ProformaActivity.this, "FOC article can't delete.", Toast.LENGTH_SHORT).show();
                return;
            }
            // MC level rows are ignored here; they are managed on the MC FOC screen.
            if (!p.getMc().equals("0")) {
                return;
            }

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(ProformaActivity.this);
            builder.setTitle(" Delete " + p.getArticle());
            builder.setMessage("Do you want delete  \"" + p.getArt_desc() + "\"  ?");

            builder.setPositiveButton("YES", (arg0, arg1) -> {

                int rst = 0;
                if (CustomerActivity.cust_selected != null) {
                    // Deletes rows flagged "X", or normal FOC rows, by id. For normal FOC rows,
                    // the linked FOC rows are removed as well.
                    if ((p.getFoc().equals("Y") && p.getMc().equals("0"))
                            || p.getFoc().equals("X")) {
                        rst = SplashScreenActivity.dbHelper.DeleteProforma("" + p.getId(),
                                CustomerActivity.cust_selected.getId(), DateSummeryActivity.date_);
                        if (p.getFoc().equals("Y") && p.getMc().equals("0")) {
                            SplashScreenActivity.dbHelper.DeleteProformaFOC("" + p.getId());
                        }
                    } else {
                        // Rows with other flags, such as "N", are not deleted. The MC FOC screen
                        // opens instead and rst stays 0, so the list is not refreshed here.
                        foc_proforma = SplashScreenActivity.dbHelper.SelectFOCProforma(p.getArticle());
                        Intent intent = new Intent(ProformaActivity.this, MCFocProformaActivity.class);
                        intent.putExtra("proforma", foc_proforma);
                        intent.putExtra("discount", discount_);
                        startActivity(intent);
                    }
                } else {
                    // With no selected customer, the row is deleted by id alone.
                    rst = SplashScreenActivity.dbHelper.DeleteProforma("" + p.getId(),
                            null, DateSummeryActivity.date_);
                }


                // After a delete, the inputs are cleared and the list is reloaded. An empty list
                // resets the labels instead of recomputing them, because UpdateProformaDiscount
                // reads the last entry.
                if (rst >= 1) {
                    clear_fileds();
                    arg0.cancel();
                    proforma_list = SplashScreenActivity.dbHelper.selectAllProformaWithDate(
                            CustomerActivity.cust_selected, DateSummeryActivity.date_);
                    rvAdapterProforma = new RvAdapterProforma(ProformaActivity.this,
                            proforma_list, false, ProformaActivity.this);
                    rvProforma.setAdapter(rvAdapterProforma);

                    if (proforma_list.size() == 0) {
                        tab1_list1.setVisibility(View.GONE);
                        discount_value.setText(" 0 % ");
                        net_value.setText(" 0.0 ");
                    } else {
                        UpdateProformaDiscount(discount_ + "");
                    }

                }
            });
            builder.setNegativeButton("NO", null);
            builder.show();

        } else {

            // The selected row is kept so the add button can update it by id.
            list_created_selected = p;
            // FOC companion rows cannot be edited directly; they change when the paid row is
            // updated.
            if (list_created_selected.getPrice().equals("0.0")) {
                Toast.makeText(ProformaActivity.this, "FOC article can't Update.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (list_created_selected.getArticle().equals("")) {
                return;
            }
            // Plain rows are loaded into the fields and their stock is checked again, which the
            // update path needs for batch selection. MC level rows open the MC FOC screen.
            if (list_created_selected.getMc().equals("0")) {
                article_search.setText(list_created_selected.getArticle());
                txt_article_desc.setText(list_created_selected.getArt_desc());
                edit_quantity.setText(list_created_selected.getQty() + "");
                edit_price.setText(list_created_selected.getPrice() + "");
                edit_total.setText(list_created_selected.getTotal() + "");
                stockCheck(SplashScreenActivity.dbHelper.SelectArticleAndPriceProduct
                        (list_created_selected.getArticle(), CustomerActivity.cust_selected),
                        list_created_selected.getArticle());
            } else {
                foc_proforma = SplashScreenActivity.dbHelper.SelectFOCProforma
                        (list_created_selected.getArticle());
                Intent intent = new Intent(ProformaActivity.this, MCFocProformaActivity.class);
                intent.putExtra("proforma", foc_proforma);
                intent.putExtra("discount", discount_);
                startActivity(intent);
            }
            // The button becomes "UPDATE" even when the MC FOC screen was opened; clear_fileds or
            // onResume set it back to "ADD".
            txt_add.setText("UPDATE");
        }
    }

    /**
     * Builds the PDF off the main thread behind a progress dialog that runs from 0 to 100.
     */
    class AsyncTaskCreatePDF extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            // Progress changes go through runOnUiThread because the dialog is owned by the main
            // thread.
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));
            CustomPDFCreator.initialiseRequiredFieldsForPDF(getApplicationContext());
            // A visible table header means the list is in the plain layout, so the PDF without
            // images is built.
            if (tab1_list1.getVisibility() == View.VISIBLE) {
                generatePDFWithoutImage(dialog);
            } else {
                generatePDFWithImage(dialog);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        }

        /**
         * Replaces any dialog still showing from an earlier export with a new one that cannot be
         * cancelled.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Create and show dialog
            dialog = new ProgressDialog(ProformaActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Creating File...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setMax(100);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Uses the selected customer's name, or the header text when there is no customer.
     */
    private String pdfCustomerName() {
        return CustomerActivity.cust_selected != null ? CustomerActivity.cust_selected.getName()
                : txt_customer_name.getText().toString();
    }

    /**
     * Writes the plain PDF: a heading from the stored company address, customer details, then a
     * product table of every entry except the trailing total. It then derives the shared copy and
     * sends it.
     */
    private void generatePDFWithoutImage(ProgressDialog dialog) {

        // The working file sits in the app's "Proforma" folder, named after the customer and
        // followed by "without_page_no".
        final File pdfFile = new File(getExternalFilesDir("Proforma"), pdfCustomerName() +
                "without_page_no".replace("[^a-zA-Z]+", "") + ".pdf");

        Document pdfDocument = new Document(PageSize.A4);
        try {
            // The writer must be attached before open() so everything added afterwards goes to the
            // file.
            PdfWriter.getInstance(pdfDocument, new FileOutputStream(pdfFile));
            pdfDocument.open();

            CompanyAddress companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress();

            CustomPDFCreator.addHeading(pdfDocument, companyAddress);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CustomPDFCreator.addParagraph(pdfDocument);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CustomPDFCreator.addLineSeparator(pdfDocument);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            // The customer block carries the net value label as the total, so it reflects the
            // current discount.
            Datum data = new Datum();
            data.setCustomerName(pdfCustomerName());
            if (CustomerActivity.cust_selected != null) {
                data.setCustomerId(CustomerActivity.cust_selected.getId());
            }
            data.setDate(com.elnolor.utility.Utils.getDate());
            data.setCompanyName(globalVariable.getCompany_name());
            data.setTotalPrice(net_value.getText().toString());
            data.setSaleOrderNumber("");

            CustomPDFCreator.addCustomerDetails(pdfDocument, data);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CustomPDFCreator.addParagraph(pdfDocument);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            List<com.elnolor.model.my_order.my_order_customer_products.Datum> datumList = new ArrayList<>();

            // Stops one short of the end, because the last entry is the grand total, which is
            // passed to the table separately with the discount.
            for (int i = 0; i < proforma_list.size() - 1; i++) {

                Proforma proforma = proforma_list.get(i);
                com.elnolor.model.my_order.my_order_customer_products.Datum dh =
                        new com.elnolor.model.my_order.my_order_customer_products.Datum();
                dh.setArticle(proforma.getArticle());
                dh.setDescription(proforma.getArt_desc());
                dh.setBatch(proforma.getBatch());
                dh.setPrice(proforma.getPrice());
                dh.setBarcode(proforma.getBarcode());
                dh.setQuantity(proforma.getQty() + "");
                dh.setTotalPrice(proforma.getTotal() + "");
                datumList.add(dh);
            }

            CustomPDFCreator.addProductTableWithoutImage(pdfDocument, datumList, dialog, progressValue,
                    proforma_list.get(proforma_list.size() - 1).getTotal(), discount_);
            CustomPDFCreator.addParagraph(pdfDocument);
            CustomPDFCreator.addParagraph(pdfDocument);

            // Closing the document flushes and finishes the file. A failure earlier in the try is
            // only logged, and sharing is still attempted.
            pdfDocument.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setType("vnd.android.cursor.dir/email");
        // setType replaces the earlier type, so the intent goes out as "message/rfc822".
        share.setType("message/rfc822");
        share.putExtra(Intent.EXTRA_SUBJECT, "Proforma");
        share.putExtra(Intent.EXTRA_TEXT, "Please find below the attached Order Details");


            /*      Get file using exiting files of proforma    */
        try {

            File requiredPdf = new File(getExternalFilesDir("Proforma"), pdfCustomerName()
                    .replace("[^a-zA-Z]+", "") + ".pdf");
            // manipulatePdf reads the working file and writes the copy named after the customer,
            // which is the file that gets shared.
            CustomPDFCreator.manipulatePdf(pdfFile.getPath(), requiredPdf.getPath());
            Uri uri = Utils.getUri(ProformaActivity.this, requiredPdf);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);

            // The single URI is sent as a list, matching ACTION_SEND_MULTIPLE.
            share.putExtra(Intent.EXTRA_STREAM, uris);
            startActivity(share);

        } catch (Exception e) {

            // A sharing failure is shown as a toast on the main thread, since this method runs on
            // a background thread.
            runOnUiThread(() -> Toast.makeText(ProformaActivity.this, e.getMessage(),
                    Toast.LENGTH_LONG).show());

        }
    }

    /**
     * Same flow as the plain PDF, but the product table includes images and the working file is
     * written to the "My Order" folder.
     */
    private void generatePDFWithImage(ProgressDialog dialog) {

        final File pdfFile = new File(getExternalFilesDir("My Order"), pdfCustomerName() +
                "without_page_no".replace("[^a-zA-Z]+", "") + ".pdf");

        Document pdfDocument = new Document(PageSize.A4);
        try {
            PdfWriter.getInstance(pdfDocument, new FileOutputStream(pdfFile));
            pdfDocument.open();

            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CompanyAddress companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress();

            // In this layout, a spacing paragraph comes before the heading.
            CustomPDFCreator.addParagraph(pdfDocument);
            CustomPDFCreator.addHeading(pdfDocument, companyAddress);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CustomPDFCreator.addLineSeparator(pdfDocument);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            Datum data = new Datum();
            data.setCustomerName(pdfCustomerName());
            if (CustomerActivity.cust_selected != null) {
                data.setCustomerId(CustomerActivity.cust_selected.getId());
            }
            data.setDate(com.elnolor.utility.Utils.getDate());
            data.setCompanyName(globalVariable.getCompany_name());
            data.setTotalPrice(net_value.getText().toString());
            data.setSaleOrderNumber("");

            CustomPDFCreator.addCustomerDetails(pdfDocument, data);
            CustomPDFCreator.addParagraph(pdfDocument);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            List<com.elnolor.model.my_order.my_order_customer_products.Datum> datumList = new ArrayList<>();

            for (int i = 0; i < proforma_list.size() - 1; i++) {
                Proforma proforma = proforma_list.get(i);
                com.elnolor.model.my_order.my_order_customer_products.Datum dh =
                        new com.elnolor.model.my_order.my_order_customer_products.Datum();
                dh.setArticle(proforma.getArticle());
                dh.setDescription(proforma.getArt_desc());
                dh.setBatch(proforma.getBatch());
                dh.setPrice(proforma.getPrice());
                dh.setBarcode(proforma.getBarcode());
                dh.setQuantity(proforma.getQty() + "");
                dh.setTotalPrice(proforma.getTotal() + "");
                datumList.add(dh);
            }
            // Passes the grand total from the last entry and the discount, as the plain layout
            // does.
            CustomPDFCreator.addProductTableWithImage(pdfDocument, datumList, dialog,
                    progressValue,
                    proforma_list.get(proforma_list.size() - 1).getTotal(),
                    discount_);

            CustomPDFCreator.addParagraph(pdfDocument);
            CustomPDFCreator.addParagraph(pdfDocument);

            pdfDocument.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setType("vnd.android.cursor.dir/email");
        share.setType("message/rfc822");
        share.putExtra(Intent.EXTRA_SUBJECT, "Proforma");
        share.putExtra(Intent.EXTRA_TEXT, "Please find below the attached Order Details");


            /*      Get file using exiting files of proforma    */
        try {
            // The shared copy still goes to the "Proforma" folder; here a sharing failure is
            // silently ignored.
            File requiredPdf = new File(getExternalFilesDir("Proforma"), pdfCustomerName()
                    .replace("[^a-zA-Z]+", "") + ".pdf");
            CustomPDFCreator.manipulatePdf(pdfFile.getPath(), requiredPdf.getPath());
            Uri uri = Utils.getUri(ProformaActivity.this, requiredPdf);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);

            share.putExtra(Intent.EXTRA_STREAM, uris);
            startActivity(share);

        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the proforma as an Excel (.xls) sheet with Apache POI in the background, then offers
     * it through an email chooser.
     */
    class MyTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Create and show dialog
            dialog = new ProgressDialog(ProformaActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Order is processing within...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setCanceledOnTouchOutside(false);
            // Unlike the PDF dialog, this one can be cancelled with back; that only closes the
            // dialog, and the task keeps running.
            dialog.setCancelable(true);
            dialog.show();

        }

        @Override
        protected String doInBackground(Integer... params) {
            // The error flag is cleared at the start, so an earlier failed run does not block a
            // later success.
            error = "no";
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet("proforma");
            // Spreadsheet row 9 is the table header row (index 8), so it repeats at the top of
            // each printed page.
            sheet.setRepeatingRows(CellRangeAddress.valueOf("9:9"));

            // Widths are in 1/256ths of a character, so 100 * 35 = 3500 is about 13.7 characters
            // for the item column.
            sheet.setColumnWidth((short) 0, (short) (100 * 35));
            sheet.setColumnWidth((short) 1, (short) (100 * 85));
            sheet.setColumnWidth((short) 2, (short) (100 * 15));
            sheet.setColumnWidth((short) 3, (short) (100 * 15));
            sheet.setColumnWidth((short) 4, (short) (100 * 20));
            sheet.setColumnWidth((short) 5, (short) (100 * 25));
            sheet.setColumnWidth((short) 6, (short) (100 * 40));

            // The company address fills the first two rows of the sheet.
            company_address = SplashScreenActivity.dbHelper.SelectCompnayAddress();

            HSSFFont headerFont = wb.createFont();
            headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD);

            // Each style object is created once and shared by many cells, so the workbook does not
            // gain one style per cell.
            HSSFCellStyle header_style = wb.createCellStyle();
            header_style.setFont(headerFont);
            header_style.setAlignment(CellStyle.ALIGN_CENTER);
            header_style.setFillForegroundColor((short) 50);
            header_style.setFillPattern(CellStyle.SOLID_FOREGROUND);

            HSSFCellStyle table_header = wb.createCellStyle();
            table_header.setAlignment(CellStyle.ALIGN_CENTER);
            table_header.setFillForegroundColor((short) 48);
            table_header.setFillPattern(CellStyle.SOLID_FOREGROUND);
            table_header.setFont(headerFont);
            table_header.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            table_header.setBorderTop(HSSFCellStyle.BORDER_THIN);
            table_header.setBorderRight(HSSFCellStyle.BORDER_THIN);
            table_header.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            table_header.setVerticalAlignment((short) 4);

            HSSFCellStyle normal_bottom = wb.createCellStyle();
            normal_bottom.setVerticalAlignment((short) 4);
            normal_bottom.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            normal_bottom.setBorderTop(HSSFCellStyle.BORDER_THIN);
            normal_bottom.setBorderRight(HSSFCellStyle.BORDER_THIN);
            normal_bottom.setBorderLeft(HSSFCellStyle.BORDER_THIN);

            HSSFCellStyle footer_total = wb.createCellStyle();
            footer_total.setVerticalAlignment((short) 4);
            footer_total.setBorderBottom(HSSFCellStyle.BORDER_THIN);
            footer_total.setBorderTop(HSSFCellStyle.BORDER_THIN);
            footer_total.setBorderRight(HSSFCellStyle.BORDER_THIN);
            footer_total.setBorderLeft(HSSFCellStyle.BORDER_THIN);
            footer_total.setFont(headerFont);

            HSSFCellStyle footer_net_value = wb.createCellStyle();
            footer_net_value.setFont(headerFont);

            HSSFCellStyle footer_amount_words = wb.createCellStyle();
            footer_amount_words.setVerticalAlignment((short) 4);

            HSSFCellStyle set_address_main_body = wb.createCellStyle();
            set_address_main_body.setAlignment(CellStyle.ALIGN_CENTER);
            set_address_main_body.setFont(headerFont);

            //creating a row-----
            HSSFRow row = sheet.createRow(0);
            HSSFCell cell = row.createCell(0);
            row.setHeight((short) 500);
            // The company name spans columns A to G in a single merged cell.
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 6));
            cell.setCellValue(company_address.getName());
            cell.setCellStyle(header_style);

            //creating second row----
            HSSFRow row1 = sheet.createRow(1);
            row1.setHeight((short) 500);
            HSSFCell cell1 = row1.createCell(0);
            sheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 6));
            // The second row combines the PO box, address, phone and fax into one merged line.
            cell1.setCellValue("PO. BOX-" + company_address.getPo_box() + ", " + company_address.getAddress()
                    + " TEL;" + company_address.getTel() + ", FAX;" + company_address.getFax());
            cell1.setCellStyle(header_style);

            HSSFRow row2 = sheet.createRow(2);
            row2.setHeight((short) 300);
            HSSFCell cell2 = row2.createCell(0);
            cell2.setCellValue("To,");

            HSSFCell cell3 = row2.createCell(6);
            String dateOfPrinting = "";
            // The date is read first in the display form that saveProforma stores and then in the
            // database form, and printed as dd-MMM-yyyy. If both parses fail, the date cell stays
            // blank.
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date date = inputFormat.parse(DateSummeryActivity.date_);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateOfPrinting = outputFormat.format(date);
            } catch (Exception e) {
                try {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = inputFormat.parse(DateSummeryActivity.date_);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    dateOfPrinting = outputFormat.format(date);
                } catch (Exception e1) {

                }

            }
            cell3.setCellValue(dateOfPrinting);
            CellUtil.setAlignment(cell3, wb, CellStyle.ALIGN_CENTER);

            HSSFRow row3 = sheet.createRow(3);
            HSSFCell cell4 = row3.createCell(0);
            // The customer line spans columns A to E and adds the customer's area when a customer
            // is selected.
            sheet.addMergedRegion(new CellRangeAddress(3, 3, 0, 4));
            if (CustomerActivity.cust_selected == null) {
                cell4.setCellValue("   " + customer_name_xl);
            } else {
                cell4.setCellValue("   " + customer_name_xl + " , " + CustomerActivity.cust_selected.getArea());
            }
            cell4.setCellStyle(footer_amount_words);

            HSSFRow row5 = sheet.createRow(4);
            row5.setHeight((short) 400);
            HSSFCell cell6 = row5.createCell(0);
            sheet.addMergedRegion(new CellRangeAddress(4, 4, 0, 6));
            cell6.setCellValue("Sub: PROFORMA INVOICE");
            cell6.setCellStyle(set_address_main_body);

            HSSFRow row_dear = sheet.createRow(5);
            row_dear.setHeight((short) 400);
            HSSFCell cell7 = row_dear.createCell(0);
            cell7.setCellValue("Dear Sir,");

            HSSFRow row6 = sheet.createRow(6);
            row6.setHeight((short) 400);
            HSSFCell cell8 = row6.createCell(0);
            sheet.addMergedRegion(new CellRangeAddress(6, 6, 0, 6));
            cell8.setCellValue("           As per your requirement, I am hereby sending you the below product's details.");
            CellUtil.setAlignment(cell8, wb, (short) 4);

            // Row 7 is left empty as a spacer before the table header.
            sheet.createRow(7);

            // table header row
            HSSFRow row8 = sheet.createRow(8);
            // Column order: item, description, quantity, UOM, unit price, amount and barcode. The
            // body rows use the same order.
            short cellnum = 0;
            HSSFCell cellItem = row8.createCell((short) cellnum++);
            row8.setHeight((short) 500);
            cellItem.setCellValue("ITEM");
            cellItem.setCellStyle(table_header);
            HSSFCell cellDes = row8.createCell((short) cellnum++);
            cellDes.setCellValue("DESCRIPTION");
            cellDes.setCellStyle(table_header);
            HSSFCell cellqty = row8.createCell((short) cellnum++);
            cellqty.setCellValue("QTY");
            cellqty.setCellStyle(table_header);
            HSSFCell cellUOM = row8.createCell((short) cellnum++);
            cellUOM.setCellValue("UOM");
            cellUOM.setCellStyle(table_header);
            HSSFCell oldPrice = row8.createCell((short) cellnum++);
            oldPrice.setCellValue("UNIT PRICE");
            oldPrice.setCellStyle(table_header);
            HSSFCell newPrice = row8.createCell((short) cellnum++);
            newPrice.setCellValue("AMOUNT");
            newPrice.setCellStyle(table_header);
            HSSFCell discountPrice = row8.createCell((short) cellnum);
            discountPrice.setCellValue("BARCODE");
            discountPrice.setCellStyle(table_header);

            // one row per article; the last list entry holds the total
            int row_pointer = 9;
            // Writes one body row per article starting at index 9, directly under the header row.
            for (int i = 0; i < proforma_list.size() - 1; i++) {
                HSSFRow rowMain = sheet.createRow(row_pointer++);
                short cellnum_body = 0;
                rowMain.setHeight((short) 500);

                Proforma item = proforma_list.get(i);
                HSSFCell cellItem_body = rowMain.createCell((short) cellnum_body++);
                cellItem_body.setCellValue(item.getArticle());
                cellItem_body.setCellStyle(normal_bottom);

                HSSFCell cellDes_body = rowMain.createCell((short) cellnum_body++);
                cellDes_body.setCellValue(item.getArt_desc());
                cellDes_body.setCellStyle(normal_bottom);

                HSSFCell cellqty_body = rowMain.createCell((short) cellnum_body++);
                cellqty_body.setCellValue(item.getQty());
                cellqty_body.setCellStyle(normal_bottom);

                HSSFCell cellUOM_body = rowMain.createCell((short) cellnum_body++);
                cellUOM_body.setCellValue(item.getUom());
                cellUOM_body.setCellStyle(normal_bottom);

                HSSFCell oldPrice_body = rowMain.createCell((short) cellnum_body++);
                float price = Float.parseFloat(item.getPrice());
                long priceint = (long) price;
                // Whole-number prices lose the decimals, so "25.0" prints as "25" while "12.5"
                // stays "12.5".
                if (price == priceint) {
                    oldPrice_body.setCellValue(String.format(Locale.US, "%d", priceint));
                } else {
                    oldPrice_body.setCellValue(String.format(Locale.US, "%s", price));
                }
                oldPrice_body.setCellStyle(normal_bottom);

                HSSFCell newPrice_body = rowMain.createCell((short) cellnum_body++);
                newPrice_body.setCellValue(item.getTotal());
                newPrice_body.setCellStyle(normal_bottom);
                HSSFCell discountPrice_body = rowMain.createCell((short) cellnum_body);
                discountPrice_body.setCellValue(item.getBarcode());
                discountPrice_body.setCellStyle(normal_bottom);
            }
            // The total row merges columns A to D for its label; the amount sits in column F.
            HSSFRow row_footer_total = sheet.createRow(row_pointer++);
            row_footer_total.setHeight((short) 400);
            HSSFCell cell_footer_total = row_footer_total.createCell(0);

            sheet.addMergedRegion(new CellRangeAddress(row_pointer - 1, row_pointer - 1, 0, 3));
            cell_footer_total.setCellValue("Total  ");
            cell_footer_total.setCellStyle(footer_net_value);
            CellUtil.setAlignment(cell_footer_total, wb, CellStyle.ALIGN_RIGHT);
            HSSFCell cell_footer_total_blank3 = row_footer_total.createCell(4);
            cell_footer_total_blank3.setCellStyle(footer_total);

            HSSFCell cell_footer_total_value = row_footer_total.createCell(5);
            // The total uses US grouping, so 12345.5 is written as "12,345.5".
            double total_value = proforma_list.get(proforma_list.size() - 1).getTotal();
            cell_footer_total_value.setCellValue(NumberFormat.getNumberInstance(Locale.US).format(total_value));
            cell_footer_total_value.setCellStyle(footer_total);
            // amount_value starts as the total and becomes the discounted amount that is spelled
            // out in words below.
            float amount_value = (float) total_value;

            // Discount and net value rows are added only for a positive discount; otherwise the
            // words line spells out the plain total.
            if (discount_ > 0) {

                // The discount amount is rounded the same way as on screen, to three or two
                // decimals.
                float netvalue = (float) (discount_ * total_value) / 100;
                if (globalVariable.getThree_digit().equals("YES")) {
                    String p = String.format(Locale.US, "%.3f", netvalue);
                    netvalue = Float.parseFloat(p);
                } else {
                    String p = String.format(Locale.US, "%.2f", netvalue);
                    netvalue = Float.parseFloat(p);
                }
                if (netvalue == (long) netvalue) {
                    netvalue = (long) netvalue;
                }
                amount_value -= netvalue;

                HSSFRow row_footer_discount = sheet.createRow(row_pointer++);
                row_footer_discount.setHeight((short) 400);
                HSSFCell cell_footer_discount = row_footer_discount.createCell(0);
                cell_footer_discount.setCellValue("Discount  ");
                cell_footer_discount.setCellStyle(footer_net_value);
                sheet.addMergedRegion(new CellRangeAddress(row_pointer - 1, row_pointer - 1, 0, 3));
                CellUtil.setAlignment(cell_footer_discount, wb, CellStyle.ALIGN_RIGHT);
                HSSFCell cell_footer_discount_blank = row_footer_discount.createCell(4);
                // A whole percentage prints without decimals, so 5.0 shows as "5 % " while 2.5
                // shows as "2.5 % ".
                if (discount_ == (long) discount_) {
                    cell_footer_discount_blank.setCellValue(String.format(Locale.US, "%d", (long) discount_) + " % ");
                } else {
                    cell_footer_discount_blank.setCellValue(String.format(Locale.US, "%s", discount_) + " % ");
                }
                cell_footer_discount_blank.setCellStyle(footer_total);

                HSSFCell cell_footer_discount_value = row_footer_discount.createCell(5);
                cell_footer_discount_value.setCellValue(NumberFormat.getNumberInstance(Locale.US).format(netvalue));
                cell_footer_discount_value.setCellStyle(footer_total);

                HSSFRow row_footer_net_value = sheet.createRow(row_pointer++);
                row_footer_net_value.setHeight((short) 400);
                HSSFCell cell_footer_net_value = row_footer_net_value.createCell(0);
                cell_footer_net_value.setCellValue("Net Value  ");
                cell_footer_net_value.setCellStyle(footer_net_value);
                sheet.addMergedRegion(new CellRangeAddress(row_pointer - 1, row_pointer - 1, 0, 3));
                CellUtil.setAlignment(cell_footer_net_value, wb, CellStyle.ALIGN_RIGHT);
                HSSFCell cell_footer_net_value_blank = row_footer_net_value.createCell(4);
                cell_footer_net_value_blank.setCellStyle(footer_total);

                HSSFCell cell_footer_net_value_value = row_footer_net_value.createCell(5);
                // Net value is the total minus the rounded discount amount, in the same US
                // grouping.
                cell_footer_net_value_value.setCellValue(NumberFormat.getNumberInstance(Locale.US).format(total_value - netvalue));
                cell_footer_net_value_value.setCellStyle(footer_total);

            }

            // One blank row separates the totals from the amount in words.
            sheet.createRow(row_pointer++);

            HSSFRow footer_words = sheet.createRow(row_pointer++);
            sheet.addMergedRegion(new CellRangeAddress(row_pointer - 1, row_pointer - 1, 0, 6));
            HSSFCell cell_footer_words = footer_words.createCell(0);
            cell_footer_words.setCellStyle(footer_amount_words);

            // words for the fractional part of the amount
            String whole = "";
            // The amount is formatted to two or three decimals and split at the dot, so 190.25
            // gives "190" and "25".
            String amt = String.format(Locale.US,
                    globalVariable.getThree_digit().equals("YES") ? "%.3f" : "%.2f", amount_value);
            String[] parts = amt.split("\\.");
            // A zero fraction, such as "00", adds no words for the fractional part.
            if (Integer.parseInt(parts[1]) != 0) {
                whole = EnglishNumberToWords.convert(Integer.parseInt(parts[1]));
            }
            // The whole part comes from a long cast, so 190.25 is spelled from 190.
            String tamil_number = EnglishNumberToWords.convert((long) amount_value);
            StringBuilder stringBuilder = new StringBuilder(tamil_number.length());
            // Capitalises the first letter of each word.
            for (String word : tamil_number.split("\\s")) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(Character.toUpperCase(word.charAt(0)));
                stringBuilder.append(word.substring(1));
            }

            // Without a fraction, the line shows the currency from the product table followed by
            // the capitalised integer words.
            if (whole.equals("")) {
                cell_footer_words.setCellValue("Amount in words : " + SplashScreenActivity.dbHelper.CurrencyFromProduct() +
                        " " + stringBuilder.toString().trim() + " ");
            } else {
                StringBuilder builder = new StringBuilder(whole.length());
                for (String word : whole.split("\\s")) {
                    if (builder.length() > 0) {
                        builder.append(" ");
                    }
                    builder.append(Character.toUpperCase(word.charAt(0)));
                    builder.append(word.substring(1));
                }
                // With a fraction, the line adds "And", the capitalised fraction words and the
                // configured currency value.
                cell_footer_words.setCellValue("Amount in words : " + SplashScreenActivity.dbHelper.CurrencyFromProduct() + " " +
                        stringBuilder.toString().trim() + "  And " + builder.toString().trim() + " " +
                        globalVariable.getCurrencyValue());
            }
            FileOutputStream out = null;
            // The file is always proforma.xls in the app's external files folder, so each export
            // overwrites the previous one.
            File file = new File(getExternalFilesDir(null), "proforma.xls");

            try {

                out = new FileOutputStream(file);
                wb.write(out);
                Log.w("FileUtils", "Writing file" + file);

            } catch (IOException e) {
                // Failures only set the flag and a message here; onPostExecute reads the flag to
                // choose between sending and showing an error.
                error = "yes";
                error_msg = "Error writing PO status";
                Log.w("FileUtils", "Error writing " + file, e);

            } catch (Exception e) {
                error = "yes";
                error_msg = "Failed to save  PO status file";
                Log.w("FileUtils", "Failed to save file", e);
            } finally {
                // A failure while closing the stream also marks the export as failed.
                try {
                    if (null != out) {
                        out.close();
                    }
                } catch (Exception ex) {
                    error = "yes";
                }
            }

            // The returned text is not used; success or failure is carried by the error field.
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            dialog.dismiss();
            // On success, the saved file is attached through a URI from Utils.getUri and sent with
            // empty recipient lists, so the user fills them in the mail app.
            if (error.equals("no")) {
                File file = new File(getExternalFilesDir(null), "proforma.xls");
                Uri uri = Utils.getUri(ProformaActivity.this, file);

                Intent Email = new Intent(Intent.ACTION_SEND_MULTIPLE);
                Email.setType("vnd.android.cursor.dir/email");
                String to[] = {};
                String cc[] = {};
                Email.putExtra(Intent.EXTRA_EMAIL, to);
                Email.putExtra(Intent.EXTRA_CC, cc);
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(uri);
                Email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                Email.putExtra(Intent.EXTRA_SUBJECT, "PROFORMA");
                // Request code 3 comes back to onActivityResult, which takes no action on it.
                startActivityForResult(Intent.createChooser(Email, "Send email..."), 3);

            } else {
                // On failure, the user is told the mail could not be sent and is asked to try
                // again.
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(ProformaActivity.this, R.style.myDialog);
                builder.setMessage("Failed to send mail.")
                        .setTitle("PROFORMA")
                        .setPositiveButton("OK", (dialog, id) -> {
                            Toast.makeText(ProformaActivity.this, "Please send email again",
                                    Toast.LENGTH_SHORT).show();

                        });
                builder.show();
            }
        }

        /**
         * Each progress update advances the bar by one step.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            dialog.incrementProgressBy(1);
        }
    }

    /**
     * Results from the email chooser arrive here and are not acted on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
