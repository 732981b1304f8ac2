/*
 * Binds a list of free-of-charge products into cards that show the article, its description, the
 * first-tier price and the running quantity already entered, and lets the user check stock and add
 * quantities batch by batch. Tapping stock either starts a network lookup whose result reaches
 * StockCheckResponse, or, when offline or when the lookup returns null, builds stock from the
 * product's stored batch strings; addRow then fills the shared batch and quantity lists and the
 * country radio buttons and flips the row to its batch card. The Add/Update button reads those
 * lists and checks the quantity against stock and the customer's remaining order value. It then
 * writes entries into MCFocActivity.mc_product1 and keeps MCFocActivity.price_copy,
 * MCFocActivity.entered_allowed_num and the per-row foc_qty totals in step. When stock is short
 * the item can instead be stored on hold with a Cart priced from its tier string, and the batch
 * lists the button reads are created only by addRow.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MCFocActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound by position into the supplied list: getCount, getItem and getItemId read
 * mc_foc_Items directly instead of ArrayAdapter's own storage, which the two-argument super
 * constructor leaves empty.
 */
public class MCFoc_Adapter extends ArrayAdapter<Products> {
    public Resources res;
    final List<Products> mc_foc_Items;
    final Context context;
    /**
     * Running quantity per position, shown in txt_qty; its size is fixed from the list in the
     * constructor, so positions beyond that original size have no slot.
     */
    private final int[] foc_qty;
    /**
     * Position of the row addRow last expanded; together with viewhold it lets the next addRow
     * collapse that row when a different one is opened.
     */
    private int previousposition;
    /**
     * Country label chosen by the caller; in multiple-stock mode Add is refused unless the checked
     * radio button has this text, and addRow pre-checks the button that matches it.
     */
    String selectedRadioBtnText;
    /**
     * Countries found in the last stock load, in the order first met, so "UAE" comes before "OMAN"
     * when both exist; addRow makes one radio button per entry.
     */
    ArrayList<String> stockAvailableCountry;
    /**
     * Only a write cursor used while seeding foc_qty in the constructor.
     */
    int focIndex = 0;
    /**
     * Sums of the whole-number ATP across every row counted in the last load; addRow resets both
     * to zero before counting.
     */
    int totalUAEStock = 0;
    int totalMainStock = 0;
    MyApp globalVariable;
    /**
     * These four lists are shared by the whole adapter rather than held per row: each non-null
     * addRow replaces them, so they describe whichever row's stock was loaded last. Index i of a
     * batch list and index i of its quantity list come from the same stock row, and a batch value
     * "0" at index 0 makes the code hide the batch spinner and use index 0.
     */
    ArrayList<String> batchUAE;
    ArrayList<String> quantityUAE;
    ArrayList<String> batchMain;
    ArrayList<String> quantityMain;
    /**
     * Holder of the row that addRow last switched to its batch card.
     */
    private RecordHolder viewhold;

    /**
     * Copies each item's mc_foc_item_qty into foc_qty and also adds it to the static
     * MCFocActivity.entered_allowed_num, so that counter grows from whatever value it already
     * holds; items with quantities 2 and 3 raise it by 5, and building another adapter over the
     * same items adds them again.
     */
    public MCFoc_Adapter(Context context, List<Products> mc_foc_Items, String selectedRadioBtnText) {
        super(context, R.layout.mc_foc_item);
        this.context = context;
        this.mc_foc_Items = mc_foc_Items;
        foc_qty = new int[mc_foc_Items.size()];
        // The application object must be MyApp; it supplies the image base URL, the site code, the
        // default location and the multiple-stock flag read throughout.
        globalVariable = ((MyApp) context.getApplicationContext());
        this.selectedRadioBtnText = selectedRadioBtnText;
        for (
                Products l : mc_foc_Items) {
            foc_qty[focIndex++] = l.getMc_foc_item_qty();
            MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num + l.getMc_foc_item_qty();
        }
    }

    public RecordHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(RecordHolder viewhold) {
        this.viewhold = viewhold;
    }

    @Override
    public int getCount() {
        return mc_foc_Items.size();
    }

    @Override
    public Products getItem(int position) {
        return mc_foc_Items.get(position);
    }

    /**
     * The position itself serves as the id, so ids follow list order rather than the product.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the holder pattern: views are looked up once per inflated row and cached in its tag.
     * Every bind resets the row to its main card with the overlay and price list hidden and
     * attaches all listeners again, each capturing this position and product, so a recycled view
     * does not keep handlers from the row it showed before.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final RecordHolder holder;
        if (view == null) {
            // Casting the context to Activity means the adapter has to be built with an Activity
            // context to get its layout inflater.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.mc_foc_item, parent, false);
            holder = new RecordHolder();
            holder.txt_article = (TextView) view.findViewById(R.id.txt_article);

            holder.txt_ArticleDescription = (TextView) view.findViewById(R.id.txt_ArticleDescription);
            holder.txt_price = (TextView) view.findViewById(R.id.txt_price);

            holder.img_article = (ImageView) view.findViewById(R.id.img_article);
            holder.txt_stock = (TextView) view.findViewById(R.id.txt_Stock_check);

            holder.txt_qty = (TextView) view.findViewById(R.id.txt_qty);

            holder.card_view_main = (CardView) view.findViewById(R.id.card_view_main);
            holder.card_view_batch = (CardView) view.findViewById(R.id.card_view_batch);
            holder.Tb = (TableLayout) view.findViewById(R.id.table);
            holder.spin_batch = (Spinner) view.findViewById(R.id.spin_batch);
            holder.linear_batch = (LinearLayout) view.findViewById(R.id.linear_batch);
            holder.txt_AddToList = (TextView) view.findViewById(R.id.txt_AddToList);
            holder.edit_qty = (TextView) view.findViewById(R.id.edit_qty);
            holder.txt_article_batch = (TextView) view.findViewById(R.id.txt_article_batch);
            holder.back_batch = (ImageView) view.findViewById(R.id.back_batch);
            holder.shadowView = (LinearLayout) view.findViewById(R.id.shadowView);
            holder.txt_priceList_btn = (TextView) view.findViewById(R.id.txt_priceList);
            holder.txt_pricelist = (TextView) view.findViewById(R.id.txt_pricelist);
            holder.PricelistView = (LinearLayout) view.findViewById(R.id.PricelistView);
            holder.linear_uae_stock = (LinearLayout) view.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = (LinearLayout) view.findViewById(R.id.linear_main_stock);
            holder.Tb2 = (TableLayout) view.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = (TextView) view.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = (TextView) view.findViewById(R.id.tvStockLocation2);
            holder.rgroupCountry = (RadioGroup) view.findViewById(R.id.rgroupCountry);

            view.setTag(holder);
        } else {
            holder = (RecordHolder) view.getTag();
        }
        final Products l = getItem(position);
        holder.txt_article.setText(l.getArticle());
        holder.txt_ArticleDescription.setText(l.getArticleDiscription());

        // sellPrice holds one or more "quantity^price" tiers joined by "|"; the price-list button
        // is shown only when there is more than one tier, and INVISIBLE keeps its space in the
        // layout.
        if (l.getSellPrice().split("\\|").length > 1) {
            holder.txt_priceList_btn.setVisibility(View.VISIBLE);
        } else {
            holder.txt_priceList_btn.setVisibility(View.INVISIBLE);
        }
        // Shows the price half of the first tier, so "1^10.00|5^9.50" displays "10.00"; the first
        // tier needs a "^" or the index 1 lookup throws.
        holder.txt_price.setText(l.getSellPrice().split("\\|")[0].split("\\^")[1]);
        holder.card_view_batch.setVisibility(View.GONE);
        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        holder.PricelistView.setVisibility(View.GONE);
        // txt_qty shows this row's running total from foc_qty, not the text being typed in
        // edit_qty.
        holder.txt_qty.setText("" + foc_qty[position]);

        // The image URL is the app's base URL followed by the article and ".jpg"; a white
        // placeholder shows until it loads, with no fade.
        Glide.with(context).load(globalVariable.getImage_product_url() + (l.getArticle() + ".jpg")).placeholder(R.color.white).dontAnimate().into(holder.img_article);


        // Going back refreshes the count from foc_qty before showing the main card, since Add or
        // Update may have changed it while the batch card was open.
        holder.back_batch.setOnClickListener(v -> {
            holder.txt_qty.setText("" + foc_qty[position]);
            holder.card_view_main.setVisibility(View.VISIBLE);
            holder.card_view_batch.setVisibility(View.GONE);
        });

        // Turns the tier string into readable lines: "1^10.00|5^9.50" becomes "1 for 10.00" and "5
        // for 9.50" on separate lines.
        holder.txt_priceList_btn.setOnClickListener(v -> {
            holder.PricelistView.setVisibility(View.VISIBLE);
            holder.txt_pricelist.setText(l.getSellPrice().replace("^", " for ").replace("|", "\n"));
        });

        holder.PricelistView.setOnClickListener(v -> holder.PricelistView.setVisibility(View.GONE));

        // The shadowView overlay stays up while stock loads; addRow and each failure path hide it
        // again.
        holder.txt_stock.setOnClickListener(v -> {
            holder.shadowView.setVisibility(View.VISIBLE);
            boolean isConnected = isConnectingToInternet();
            // With no connection, stock comes from the product's stored batch strings and is
            // flagged "offline", which leaves the unit, total and QIS columns blank and tags rows
            // with a placeholder site name.
            if (!isConnected) {
                addRow(holder, offline_ArticleGroup(l), position, l.getArticle(), "offline");
                Toast.makeText(context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                Toast.makeText(context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            } else {

                // The lookup is keyed by the row's article text, which was set from l.getArticle()
                // above; its result is delivered to StockCheckResponse.processFinish with this
                // holder, position and product.
                final BackgroundTask mBackgroundTask = new BackgroundTask(new StockCheckResponse(this, holder, position, l),
                        holder.txt_article.getText().toString(), context);
                // THREAD_POOL_EXECUTOR lets several lookups run side by side instead of waiting in
                // the default serial queue.
                mBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // cancel the stock request if it is still running after 15 seconds
                new Handler().postDelayed(() -> {
                    if (mBackgroundTask.getStatus() == AsyncTask.Status.RUNNING) {
                        if ((mBackgroundTask.getStatus() != AsyncTask.Status.FINISHED)
                                && (!mBackgroundTask.isCancelled())) {
                            mBackgroundTask.cancel(true);
                            holder.shadowView.setVisibility(View.GONE);
                            Toast.makeText(context, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                        }
                    }

                }, 15000);
            }
        });

        holder.txt_AddToList.setOnClickListener(v -> {
            // Both lists empty means the last load found no batch to choose; the user can only
            // dismiss, or choose ON HOLD and enter a quantity in CustomQuantityDialog.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Stock");
                builder.setMessage("Stock not available");
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("ON HOLD", (dialog, which) -> {
                    CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context);
                    customQuantityDialog.show();
                    customQuantityDialog.btnSubmit.setOnClickListener(new OnHoldSubmit(this, position, customQuantityDialog));
                });
                builder.show();
            } else {

                int str_batch_selected_position;
                int str_batch_quantity = 0;

                int int_overall_batch_quantity = 0;
                String str_batch_selected = "";


                // The checked country decides which list is read; addRow checks one button
                // whenever it builds them, and that is the only place buttons are made.
                int selectedRadioButtonID = holder.rgroupCountry.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = (RadioButton) holder.rgroupCountry.findViewById(selectedRadioButtonID);
                if (selectedRadioButton.getText().toString().equals("UAE")) {
                    // A leading "0" batch means the spinner is hidden, so index 0 is used in place
                    // of the spinner position; the UAE limit is the total over all UAE rows, not
                    // the chosen batch's quantity.
                    if (batchUAE.get(0).equals("0")) {
                        str_batch_selected = batchUAE.get(str_batch_selected_position = 0);
                    } else {
                        str_batch_selected_position = holder.spin_batch.getSelectedItemPosition();
                        str_batch_selected = batchUAE.get(str_batch_selected_position);
                    }
                    str_batch_quantity = totalUAEStock;
                } else{
                    if (batchMain.get(0).equals("0")) {
                        str_batch_selected = batchMain.get(str_batch_selected_position = 0);
                    } else {
                        str_batch_selected_position = holder.spin_batch.getSelectedItemPosition();
                        str_batch_selected = batchMain.get(str_batch_selected_position);
                    }
                    // Main stock limits the order to the chosen batch's quantity, except in
                    // multiple-stock mode where the main total is used; with batches of 4 and 6,
                    // picking the first allows 4 in single mode and 10 in multiple mode.
                    str_batch_quantity = Integer.parseInt(quantityMain.get(str_batch_selected_position));
                    if (globalVariable.getOman_multiple_stock() == 1) {
                        str_batch_quantity = totalMainStock;
                    }
                }

                // In multiple-stock mode the order may only draw from the country matching
                // selectedRadioBtnText; the check runs before any total or list is touched, so a
                // refused click changes nothing.
                if(globalVariable.getOman_multiple_stock() == 1 && !selectedRadioButton.getText().toString().equals(selectedRadioBtnText)){
                    Utils.toast(context, "Selected Main Country is Different from Stock Country");
                    return;
                }



                // Entries are keyed by article, "_" and batch, for example "A100_B7"; an existing
                // entry's quantity is the amount this click replaces, and zero when there is none.
                Products oldProduct = MCFocActivity.mc_product1.get(holder.txt_article.getText() + "_" + str_batch_selected);//get old product
                if (oldProduct != null) {
                    int_overall_batch_quantity = oldProduct.getMc_foc_item_qty();
                }
                // Strips leading zeros but keeps a lone zero: "007" becomes "7" and "000" becomes
                // "0", so the zero test below catches any all-zero input; empty text stays empty.
                String str_entered_qty2 = holder.edit_qty.getText().toString().replaceFirst("^0+(?!$)", "");
                // Totals always use the first tier's price with thousands commas removed, so
                // "1,250.00" becomes 1250.0 whatever quantity is entered.
                float sellPrice = Float.parseFloat(l.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", ""));

                // The button label doubles as the mode: "Add to List" creates an entry, any other
                // label updates or removes one; the spinner listener and successful submits set
                // it.
                if (holder.txt_AddToList.getText().equals("Add to List")) {
                    // Zero or empty input is rejected when adding; the update branch below treats
                    // the same input as a removal.
                    if (str_entered_qty2.equals("0") || str_entered_qty2.equals("")) {
                        Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(str_entered_qty2) > str_batch_quantity) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Stock");
                        builder.setMessage("Stock not available");
                        builder.setPositiveButton("OK", null);
                        builder.setNegativeButton("ON HOLD", (dialog, which) -> {
                            CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context);
                            customQuantityDialog.show();
                            customQuantityDialog.btnSubmit.setOnClickListener(new OnHoldSubmit(this, position, customQuantityDialog));
                        });
                        builder.show();
                    } else {
                        boolean limitCheckFlag = false;
                        float limit;
                        // A remaining order value of "NA" means no limit, so the flag stays false
                        // and the entry is saved directly.
                        if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA")) {
                            // limit is this screen's value after swapping the old quantity for the
                            // new one. With price_copy 100, old 2, new 5 and price 10 it is 100 -
                            // 20 + 50 = 130; if CustomerActivity.price is 500 and
                            // MCFocActivity.price 100, then 400 + 130 = 530, which exceeds a
                            // remaining value of 520 and raises the warning.
                            limit = MCFocActivity.price_copy - int_overall_batch_quantity * sellPrice + Integer.parseInt(str_entered_qty2) * sellPrice;
                            limitCheckFlag = (CustomerActivity.price - MCFocActivity.price) + limit > Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue());
                        }


                        if (limitCheckFlag) {
                            // The shown cart value leaves out the pending change, so with the
                            // numbers above it reads 400 + 100 = 500 and "You can order only"
                            // shows 520 - 500 = 20.
                            float currentcartvalue = (CustomerActivity.price - MCFocActivity.price) + MCFocActivity.price_copy;

                            new MaterialDialog.Builder(context)
                                    .backgroundColor(Color.parseColor("#ffffff"))
                                    .titleColor(Color.parseColor("#900C3F"))
                                    .contentColor(Color.parseColor("#000000"))
                                    .title("Warning!")
                                    .content("You have reached the limit " +
                                            "\n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue() +
                                            "\nTotal cart value : " + currentcartvalue +
                                            "\n You can order only " + (Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue()) - currentcartvalue)
                                    )
                                    .negativeText("CANCEL")
                                    .onNegative((dialog, which) -> dialog.dismiss())
                                    .show();

                        } else {
                            // Swaps the old quantity for the new one in both totals: old 3, new 5
                            // at price 10 raises price_copy by 20 and entered_allowed_num by 2.
                            MCFocActivity.price_copy = MCFocActivity.price_copy - int_overall_batch_quantity * sellPrice + Integer.parseInt(str_entered_qty2) * sellPrice;
                            MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - int_overall_batch_quantity + Integer.parseInt(str_entered_qty2);
                            // Both branches give the same foc_qty, since subtracting an old
                            // quantity of zero leaves the sum unchanged.
                            if (int_overall_batch_quantity == 0) {
                                foc_qty[position] = foc_qty[position] + Integer.parseInt(str_entered_qty2);
                            } else {
                                foc_qty[position] = foc_qty[position] - int_overall_batch_quantity + Integer.parseInt(str_entered_qty2);
                            }
                            // A new Products is built from the row's item and only that new object
                            // gets the entered quantity before it is stored under the article and
                            // batch key.
                            Products product = new Products(mc_foc_Items.get(position));
                            product.setMc_foc_item_qty(Integer.parseInt(str_entered_qty2));
                            MCFocActivity.mc_product1.put(holder.txt_article.getText() + "_" + str_batch_selected, product);
                            Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                            holder.edit_qty.setText(str_entered_qty2);
                            holder.txt_AddToList.setText("Update List");
                            // Rebinding runs getView, which resets each visible row to its main
                            // card, so the batch card closes and txt_qty shows the updated total.
                            notifyDataSetChanged();
                        }

                    }
                } else {
                    // Zero or empty input in update mode removes the entry and takes its old
                    // quantity and value out of all three totals; an old quantity of 3 at price 10
                    // lowers price_copy by 30.
                    if (str_entered_qty2.equals("0") || str_entered_qty2.equals("")) {
                        MCFocActivity.price_copy = MCFocActivity.price_copy - int_overall_batch_quantity * sellPrice;
                        MCFocActivity.mc_product1.remove(holder.txt_article.getText() + "_" + str_batch_selected);
                        holder.edit_qty.setText("");
                        holder.txt_AddToList.setText("Add to List");

                        MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - int_overall_batch_quantity;
                        foc_qty[position] = foc_qty[position] - int_overall_batch_quantity;
                        notifyDataSetChanged();
                    } else if (Integer.parseInt(str_entered_qty2) > str_batch_quantity) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Stock");
                        builder.setMessage("Stock not available");
                        builder.setPositiveButton("OK", null);
                        builder.setNegativeButton("ON HOLD", (dialog, which) -> {
                            CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context);
                            customQuantityDialog.show();
                            customQuantityDialog.btnSubmit.setOnClickListener(new OnHoldSubmit(this, position, customQuantityDialog));
                        });
                        builder.show();
                    } else {
                        // Same remaining-order-value test as the add path, using the quantity this
                        // click replaces.
                        boolean limitCheckFlag = false;
                        float limit;
                        if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA")) {
                            limit = MCFocActivity.price_copy - int_overall_batch_quantity * sellPrice + Integer.parseInt(str_entered_qty2) * sellPrice;
                            limitCheckFlag = (CustomerActivity.price - MCFocActivity.price) + limit > Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue());
                        }

                        if (limitCheckFlag) {
                            float currentcartvalue = (CustomerActivity.price - MCFocActivity.price) + MCFocActivity.price_copy;
                            new MaterialDialog.Builder(context)
                                    .backgroundColor(Color.parseColor("#ffffff"))
                                    .titleColor(Color.parseColor("#900C3F"))
                                    .contentColor(Color.parseColor("#000000"))
                                    .title("Warning!")
                                    .content("You have reached the limit " +
                                            "\n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue() +
                                            "\nTotal cart value : " + currentcartvalue +
                                            "\n You can order only " + (Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue()) - currentcartvalue))
                                    .negativeText("CANCEL")
                                    .onNegative((dialog, which) -> dialog.dismiss())
                                    .show();

                        } else {
                            // The update path always swaps the old quantity for the new one, in
                            // foc_qty as well as both totals.
                            MCFocActivity.price_copy = MCFocActivity.price_copy - int_overall_batch_quantity * sellPrice + Integer.parseInt(str_entered_qty2) * sellPrice;
                            MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - int_overall_batch_quantity + Integer.parseInt(str_entered_qty2);
                            foc_qty[position] = foc_qty[position] - int_overall_batch_quantity + Integer.parseInt(str_entered_qty2);
                            Products product = new Products(mc_foc_Items.get(position));
                            product.setMc_foc_item_qty(Integer.parseInt(str_entered_qty2));
                            MCFocActivity.mc_product1.put(holder.txt_article.getText() + "_" + str_batch_selected, product);
                            Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                            holder.edit_qty.setText(str_entered_qty2);
                            holder.txt_AddToList.setText("Update List");
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Keeps the quantity field and button label in step with the chosen batch: a batch already
        // in mc_product1 shows its quantity and switches to update mode, any other batch clears
        // the field and switches back to add mode.
        holder.spin_batch.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // The spinner position indexes whichever country's list is checked, which is the
                // same list the radio listener in addRow gave the spinner.
                int selectedRadioButtonID = holder.rgroupCountry.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = (RadioButton) holder.rgroupCountry.findViewById(selectedRadioButtonID);
                String batch = "";
                if (selectedRadioButton.getText().toString().equals("UAE")) {
                    batch = batchUAE.get(arg2);
                } else {
                    batch = batchMain.get(arg2);
                }
                Products oldProduct = MCFocActivity.mc_product1.get(holder.txt_article.getText() + "_" + batch);
                if (oldProduct != null) {
                    int qty = oldProduct.getMc_foc_item_qty();
                    holder.edit_qty.setText("" + qty);
                    holder.txt_AddToList.setText("Update List");
                } else {
                    holder.edit_qty.setText("");
                    holder.txt_AddToList.setText("Add to List");
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {
            }
        });

        return view;
    }

    /**
     * Tries Wi-Fi, then mobile data, then the active network, returning true at the first one
     * reported connected and false when each is null or disconnected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (network != null && network.isConnected()) {
            return true;
        }
        network = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (network != null && network.isConnected()) {
            return true;
        }
        network = connectivity.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        return false;
    }

    //OfflineStock
    final ArrayList<StockDetails> offline_ArticleGroup(Products item_desc) {
        // Splits two comma lists in parallel: entry k pairs the two halves of the k-th "a^b" batch
        // item with the k-th quantity and the app's site, so "L1^B1,L2^B2" with "4,6" gives two
        // StockDetails. The loop runs over the quantity count and each batch item needs a "^".
        String[] batch = item_desc.getBatch().split(",");
        String[] batch_qty = item_desc.getBatch_qty().split(",");
        ArrayList<StockDetails> list1 = new ArrayList<StockDetails>();
        for (int k = 0; k < batch_qty.length; k++) {
            String[] temp_list = batch[k].split("\\^");
            list1.add(new StockDetails(temp_list[0], temp_list[1], batch_qty[k], globalVariable.getSite()));
        }
        return list1;
    }


    /**
     * Rebuilds one row's stock tables and selection state, then opens its batch card. The totals
     * are always zeroed, but the lists, tables and radio buttons are replaced only for a non-null
     * list, so a null list keeps the previous load's lists while the row still opens.
     */
    final void addRow(final RecordHolder holder, ArrayList<StockDetails> list, final int position, String articleName, String flag) {
        totalUAEStock = 0;
        totalMainStock = 0;
        if (list != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();
            // Every cell shares one set of layout params with width 0 and weight 16.5, so the
            // columns split the row width equally.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);


            // In multiple-stock mode rows from any site other than the app's go to the first table
            // under "UAE"; rows of the app's own site are skipped here and taken by the main loop
            // below.
            if (globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSiteCode().equals(globalVariable.getSite())) {

                    } else {
                        if (!stockAvailableCountry.contains("UAE")){
                            stockAvailableCountry.add("UAE");
                        }
                        TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);
                        row.setLayoutParams(new ViewGroup.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The tag holds the site name shown by the row's tap toast; offline data
                        // gets a fixed placeholder instead.
                        row.setTag(flag.equals("online") ? (list.get(i).getSiteName()) : ("Site Name not available"));
                        TextView t1 = new TextView(context);
                        t1.setText(list.get(i).getLocation());
                        t1.setTextAppearance(context, R.style.sTiny);
                        t1.setTextColor(Color.BLACK);
                        t1.setPadding(0, 5, 0, 5);
                        t1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        t1.setLayoutParams(lp);
                        row.addView(t1);

                        TextView t2 = new TextView(context);

                        // A batch of "0" is left blank in the table but still added to batchUAE
                        // below.
                        if (!list.get(i).getBatch().equals("0")) {
                            t2.setText(list.get(i).getBatch());
                        }
                        t2.setTextAppearance(context, R.style.sTiny);
                        t2.setTextColor(Color.BLACK);
                        t2.setPadding(0, 5, 0, 5);
                        t2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        t2.setLayoutParams(lp);
                        row.addView(t2);

                        TextView t3 = new TextView(context);
                        if (flag.equals("online")) {
                            t3.setText(list.get(i).getUom());
                        }
                        t3.setTextAppearance(context, R.style.sTiny);
                        t3.setTextColor(Color.BLACK);
                        t3.setPadding(0, 5, 0, 5);
                        t3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        t3.setLayoutParams(lp);
                        row.addView(t3);

                        TextView t5 = new TextView(context);
                        // Only the integer part of the ATP is kept: "12.000" becomes "12", which
                        // is both displayed and summed.
                        String stock = list.get(i).getAtp();
                        String[] split_atp = stock.split("\\.");
                        t5.setText(split_atp[0]);
                        t5.setTextAppearance(context, R.style.sTiny);
                        t5.setTextColor(Color.BLACK);
                        t5.setPadding(0, 5, 0, 5);
                        t5.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        t5.setLayoutParams(lp);
                        row.addView(t5);

                        TextView t6 = new TextView(context);
                        if (flag.equals("online")) {
                            String[] split_total = list.get(i).getTotalQty().split("\\.");
                            t6.setText(split_total[0]);
                        }
                        t6.setTextAppearance(context, R.style.sTiny);
                        t6.setTextColor(Color.BLACK);
                        t6.setPadding(0, 5, 0, 5);
                        t6.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        t6.setLayoutParams(lp);
                        row.addView(t6);

                        TextView t7 = new TextView(context);
                        if (flag.equals("online")) {
                            t7.setText(list.get(i).getQIS());
                        }

                        t7.setTextAppearance(context, R.style.sTiny);
                        t7.setTextColor(Color.BLACK);
                        t7.setPadding(0, 5, 0, 5);
                        t7.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        t7.setLayoutParams(lp);
                        row.addView(t7);
                        holder.Tb.addView(row);


                        batchUAE.add(list.get(i).getBatch());
                        quantityUAE.add(split_atp[0]);
                        // Every UAE row counts toward totalUAEStock, which Add uses as the UAE
                        // limit.
                        totalUAEStock = totalUAEStock + Integer.parseInt(split_atp[0]);

                        row.setOnClickListener(v -> {
                            Toast t = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            t.show();
                        });
                    }
                }

            }

            // The UAE section is shown only when at least one foreign-site row was found.
            if (batchUAE.size() <= 0) {
                holder.linear_uae_stock.setVisibility(View.GONE);
            } else {
                holder.linear_uae_stock.setVisibility(View.VISIBLE);
            }

            //Main
            boolean isAllClear = false;
            // In single-stock mode isAllClear lets every row into the main table, whatever its
            // site, and the second location label is hidden.
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.tvStockLocation2.setVisibility(View.GONE);
                isAllClear = true;
            }

            for (int i = 0; i < list.size(); i++) {
                // Own-site rows, or all rows in single-stock mode, go into the second table under
                // "OMAN".
                if (list.get(i).getSiteCode().equals(globalVariable.getSite()) || isAllClear) {
                    if(!stockAvailableCountry.contains("OMAN")){
                        stockAvailableCountry.add("OMAN");
                    }
                    TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(new ViewGroup.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.setTag(flag.equals("online") ? (list.get(i).getSiteName()) : ("Site Name not available"));
                    TextView t1 = new TextView(context);
                    t1.setText(list.get(i).getLocation());
                    t1.setTextAppearance(context, R.style.sTiny);
                    t1.setTextColor(Color.BLACK);
                    t1.setPadding(0, 5, 0, 5);
                    t1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    t1.setLayoutParams(lp);
                    row.addView(t1);

                    TextView t2 = new TextView(context);

                    if (!list.get(i).getBatch().equals("0")) {
                        t2.setText(list.get(i).getBatch());
                    }
                    t2.setTextAppearance(context, R.style.sTiny);
                    t2.setTextColor(Color.BLACK);
                    t2.setPadding(0, 5, 0, 5);
                    t2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    t2.setLayoutParams(lp);
                    row.addView(t2);

                    TextView t3 = new TextView(context);
                    if (flag.equals("online")) {
                        t3.setText(list.get(i).getUom());
                    }
                    t3.setTextAppearance(context, R.style.sTiny);
                    t3.setTextColor(Color.BLACK);
                    t3.setPadding(0, 5, 0, 5);
                    t3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    t3.setLayoutParams(lp);
                    row.addView(t3);

                    TextView t5 = new TextView(context);
                    String stock = list.get(i).getAtp();
                    String[] split_atp = stock.split("\\.");
                    t5.setText(split_atp[0]);
                    t5.setTextAppearance(context, R.style.sTiny);
                    t5.setTextColor(Color.BLACK);
                    t5.setPadding(0, 5, 0, 5);
                    t5.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    t5.setLayoutParams(lp);
                    row.addView(t5);

                    TextView t6 = new TextView(context);
                    if (flag.equals("online")) {
                        String[] split_total = list.get(i).getTotalQty().split("\\.");
                        t6.setText(split_total[0]);
                    }
                    t6.setTextAppearance(context, R.style.sTiny);
                    t6.setTextColor(Color.BLACK);
                    t6.setPadding(0, 5, 0, 5);
                    t6.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    t6.setLayoutParams(lp);
                    row.addView(t6);

                    TextView t7 = new TextView(context);
                    if (flag.equals("online")) {
                        t7.setText(list.get(i).getQIS());
                    }

                    t7.setTextAppearance(context, R.style.sTiny);
                    t7.setTextColor(Color.BLACK);
                    t7.setPadding(0, 5, 0, 5);
                    t7.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    t7.setLayoutParams(lp);
                    row.addView(t7);
                    holder.Tb2.addView(row);

                    // In single-stock mode only rows at the default location become selectable
                    // batches, while every row is displayed and summed into totalMainStock; a
                    // default-location row of 4 and another row of 6 give one batch in the spinner
                    // and a total of 10.
                    if (globalVariable.getOman_multiple_stock() == 0) {
                        if (list.get(i).getLocation().equals(globalVariable.getDefault_location())) {
                            batchMain.add(list.get(i).getBatch());
                            quantityMain.add(split_atp[0]);

                        }
                    } else {
                        batchMain.add(list.get(i).getBatch());
                        quantityMain.add(split_atp[0]);
                    }

                    totalMainStock = totalMainStock + Integer.parseInt(split_atp[0]);

                    row.setOnClickListener(v -> {
                        Toast t = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        t.show();
                    });
                }

            }

            // Visibility follows the table's row count rather than batchMain, so in single-stock
            // mode the table can show even when no row matched the default location.
            if (holder.Tb2.getChildCount() <= 0) {
                holder.linear_main_stock.setVisibility(View.GONE);
            } else {
                holder.linear_main_stock.setVisibility(View.VISIBLE);
            }


            // Clears any previous input so the quantity field starts empty for the new load.
            holder.edit_qty.setText("");
            holder.txt_article_batch.setText(articleName);
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.rgroupCountry.setVisibility(View.INVISIBLE);
            } else {
                holder.rgroupCountry.setVisibility(View.VISIBLE);
            }
            // Drops the old buttons and their check before rebuilding, so a repeated load does not
            // stack duplicates.
            holder.rgroupCountry.removeAllViews();
            holder.rgroupCountry.clearCheck();
            // With no selectable batch the selector is hidden and no buttons are made; Add then
            // shows the no-stock dialog.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                holder.linear_batch.setVisibility(View.INVISIBLE);
            } else {
                for (int i = 0; i < stockAvailableCountry.size(); i++) {
                    AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
                    // Ids of i + 2 give each button its own id, which getCheckedRadioButtonId and
                    // findViewById in the click and spinner handlers rely on.
                    radioButton.setId(i + 2);
                    radioButton.setText(stockAvailableCountry.get(i));
                    radioButton.setPadding(5, 0, 5, 0);
                    radioButton.setTextColor(ContextCompat.getColorStateList(getContext(),R.color.black));

                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled}
                            },
                            new int[]{
                                    context.getResources().getColor(R.color.colorPrimary)
                            }
                    );
                    // Button tinting needs API 21 or higher; older devices keep the default button
                    // colour.
                    if(Build.VERSION.SDK_INT >=21){
                        radioButton.setButtonTintList(colorStateList);
                    }
                    holder.rgroupCountry.addView(radioButton);
                }
                // Each check gives the spinner the chosen country's batch list, or hides the
                // selector when that list starts with batch "0".
                holder.rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton btn = (RadioButton) group.getChildAt(i);
                        if (btn.getId() == checkedId) {
                            if(btn.getText().toString().equals("UAE")){
                                if(batchUAE.get(0).equals("0")){
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                }else{
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter adapter = new ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,batchUAE);
                                    holder.spin_batch.setAdapter(adapter);
                                }
                            }else{
                                if(batchMain.get(0).equals("0")){
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                }else{
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter adapter = new ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item,batchMain);
                                    holder.spin_batch.setAdapter(adapter);
                                }
                            }
                            break;
                        }
                    }
                });
                ((RadioButton)holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount()-1)).setChecked(true);
                for (int i=0;i<holder.rgroupCountry.getChildCount();i++){
                    RadioButton btn = (RadioButton) holder.rgroupCountry.getChildAt(i);
                    if(btn.getText().toString().equals(selectedRadioBtnText)){
                        btn.setChecked(true);
                        break;
                    }
                }
            }

        }

        // Collapses the previously opened row when it is a different position, then opens this one
        // and records it, so one row at a time shows its batch card.
        RecordHolder viewholder = getViewhold();
        if (viewholder != null) {
            if (previousposition != position) {
                viewholder.card_view_batch.setVisibility(View.GONE);
                viewholder.card_view_main.setVisibility(View.VISIBLE);
                viewholder.shadowView.setVisibility(View.GONE);
            }
        }
        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        previousposition = position;
        setViewhold(holder);
    }

    /**
     * Caches one inflated row's view lookups in its tag; the same holder is also handed to
     * StockCheckResponse and addRow, so it serves whichever position that view is bound to at the
     * time.
     */
    public static class RecordHolder {
        TextView txt_article;
        TextView txt_ArticleDescription;
        TextView txt_price;
        ImageView img_article;
        TextView txt_stock;
        TextView txt_qty;
        CardView card_view_main;
        CardView card_view_batch;
        TableLayout Tb;
        Spinner spin_batch;
        LinearLayout linear_batch;
        TextView txt_AddToList;
        TextView edit_qty;
        TextView txt_article_batch;
        ImageView back_batch;
        LinearLayout shadowView;
        TextView txt_priceList_btn;
        TextView txt_pricelist;
        LinearLayout PricelistView;

        LinearLayout linear_uae_stock;
        LinearLayout linear_main_stock;
        TableLayout Tb2;
        TextView tvStockLocation1;
        TextView tvStockLocation2;
        RadioGroup rgroupCountry;
    }

    //Holding adding details for on hold
    static class OnHoldSubmit implements View.OnClickListener {
        /**
         * Submit handler for the ON HOLD quantity dialog from the Add path: it keeps the adapter
         * for its item list and context, the row position, and the dialog that supplies the
         * quantity.
         */
        final MCFoc_Adapter mcFocAdapter;
        final CustomQuantityDialog customQuantityDialog;
        final int position;

        OnHoldSubmit(MCFoc_Adapter mcFoc_adapter, int position, CustomQuantityDialog customQuantityDialog) {
            this.mcFocAdapter = mcFoc_adapter;
            this.position = position;
            this.customQuantityDialog = customQuantityDialog;
        }

        @Override
        public void onClick(View v) {
            addToOnHold();
        }

        /**
         * One tier gives its price directly; with several, the last tier whose threshold is at
         * most the item's mc_foc_item_qty wins, so "1^10|5^9" gives "9" for 6 and "10" for 3. If
         * no threshold is met the price stays null, and the quantity compared is the item's stored
         * one, not the dialog's.
         */
        private void addToOnHold() {
            String price = null;
            Products product = new Products(mcFocAdapter.mc_foc_Items.get(position));
            if (product.getSellPrice().split("\\|").length == 1) {
                String sellPrice = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                price = sellPrice;
            } else {
                String[] sellPriceArr = product.getSellPrice().split("\\|");
                for (String str : sellPriceArr) {
                    if (Integer.parseInt(str.split("\\^")[0].trim()) <= product.getMc_foc_item_qty()) {
                        price = str.split("\\^")[1].replace(",", "").trim();
                    }
                }
            }

            // The Cart takes the selected customer, the item's own code, unit and sale type,
            // description, selling price, mc fields, barcode and parent from
            // CustomerActivity.Foc_product, the chosen price, and the dialog's raw text as
            // quantity.
            Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product.getMc_foc_item(),
                    CustomerActivity.Foc_product.getArticleDiscription(), product.getUOM(), product.getSalType(),
                    price, customQuantityDialog.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(),
                    "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "",
                    CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");

            // The entry is stored through the shared dbHelper before the confirmation toast and
            // the dialog closes.
            SplashScreenActivity.dbHelper.insertOnHold(cart);
            Utils.toast(mcFocAdapter.context, "Added to On Hold");
            customQuantityDialog.dismiss();
        }
    }

    //Response Handler of Stock API
    static class StockCheckResponse implements AsyncResponse {
        /**
         * Callback for the stock lookup; it holds the holder, position and product so the result
         * is drawn into the row that asked for it.
         */
        final MCFoc_Adapter mcFocAdapter;
        final MCFoc_Adapter.RecordHolder holder;
        final int position;
        final Products product;

        StockCheckResponse(MCFoc_Adapter mcFoc_adapter, MCFoc_Adapter.RecordHolder holder, int position, Products product) {
            this.mcFocAdapter = mcFoc_adapter;
            this.holder = holder;
            this.position = position;
            this.product = product;
        }

        @Override
        public void processFinish(ArrayList<StockDetails> stockDetailsArrayList) {
            // The quantity field gets focus and the soft keyboard is asked to show whatever the
            // outcome.
            InputMethodManager inputManager = (InputMethodManager) mcFocAdapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            holder.edit_qty.requestFocus();
            inputManager.showSoftInput(holder.edit_qty, 0);
            // A null result is treated as a failed lookup and falls back to offline stock; an
            // empty list means no stock and opens the dialog; any other list builds the tables.
            if (stockDetailsArrayList != null) {
                if (stockDetailsArrayList.size() > 0) {
                    mcFocAdapter.addRow(holder, stockDetailsArrayList, position, product.getArticle(), "online");
                } else {
                    // The overlay is hidden here because addRow, which would otherwise close it,
                    // is not called on this path.
                    holder.shadowView.setVisibility(View.GONE);
                    AlertDialog.Builder adb = new AlertDialog.Builder(mcFocAdapter.context);
                    adb.setTitle("Stock");
                    adb.setMessage("Stock not available");
                    adb.setPositiveButton("OK", null);
                    adb.setNegativeButton("ON HOLD", (dialog, which) -> {
                        final CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(mcFocAdapter.context);
                        customQuantityDialog.show();
                        customQuantityDialog.btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addToOnHold();
                            }

                            // Follows the same tier pricing and Cart steps as
                            // OnHoldSubmit.addToOnHold, with the quantity taken from this dialog.
                            private void addToOnHold() {
                                String price = null;
                                Products product = new Products(mcFocAdapter.mc_foc_Items.get(position));
                                if (product.getSellPrice().split("\\|").length == 1) {
                                    String sellPrice = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                                    price = sellPrice;
                                } else {
                                    String[] sellPriceArr = product.getSellPrice().split("\\|");
                                    for (String str : sellPriceArr) {
                                        if (Integer.parseInt(str.split("\\^")[0].trim()) <= product.getMc_foc_item_qty()) {
                                            price = str.split("\\^")[1].replace(",", "").trim();
                                        }
                                    }
                                }

                                Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product.getMc_foc_item(),
                                        CustomerActivity.Foc_product.getArticleDiscription(), product.getUOM(), product.getSalType(),
                                        price, customQuantityDialog.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(),
                                        "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "",
                                        CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");

                                SplashScreenActivity.dbHelper.insertOnHold(cart);
                                Utils.toast(mcFocAdapter.context, "Added to On Hold");
                                customQuantityDialog.dismiss();
                            }
                        });
                    });
                    adb.show();
                }
            } else {
                // The overlay is hidden first, then the row is built from the stored batch strings
                // flagged "offline", as in the no-connection path.
                holder.shadowView.setVisibility(View.GONE);
                ArrayList<StockDetails> stockDetailsArrayList1 = mcFocAdapter.offline_ArticleGroup(product);
                mcFocAdapter.addRow(holder, stockDetailsArrayList1, position, product.getArticle(), "offline");
                Toast.makeText(mcFocAdapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                Toast.makeText(mcFocAdapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void processHoldFinish(ArrayList<Holding> output) {

        }
    }
}
