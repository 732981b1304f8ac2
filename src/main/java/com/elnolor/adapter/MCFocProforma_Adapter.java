/*
 * Shows one row per Products entry and lets the user record a quantity and price for each article
 * batch. Each row shows the article, the first price tier, an image and a running quantity.
 * Tapping the stock view loads batch stock, either from a BackgroundTask whose result comes back
 * through StockCheckResponse or, without a network, from fields stored on the product. addRow then
 * builds the stock tables and a country radio group, and flips the row to its batch card.
 * Add/Update writes entries into the static map MCFocProformaActivity.mc_product and updates
 * MCFocProformaActivity.entered_allowed_num and foc_qty. The batch lists, batch and viewhold are
 * adapter fields, so they always describe the row that addRow handled most recently.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MCFocProformaActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is built over a fixed list, and each position indexes both mc_foc_Items and foc_qty.
 * The super constructor receives no objects, so every count and item comes from the overrides
 * below.
 */
public class MCFocProforma_Adapter extends ArrayAdapter<Products> {

    /**
     * The list is held by reference; getCount and getItem read it directly, and so does the
     * Add/Update handler when it builds the stored entry.
     */
    private final List<Products> mc_foc_Items;
    final Context context;
    MyApp globalVariable;
    /**
     * Holds, for each row, the sum of quantities recorded across all of that article's batches,
     * and txt_qty displays it. It is sized from the list length at construction, so positions
     * beyond that size have no slot.
     */
    private final int[] foc_qty;
    public Resources res;
    /**
     * Points to the row holder that addRow expanded last, so the next addRow call on another
     * position can collapse it back to the main card.
     */
    private RecordHolder viewhold;
    /**
     * The position that went with viewhold. Only addRow writes it.
     */
    private int previousposition;
    /**
     * Holds the country labels "UAE" and "OMAN" in the order addRow first meets them, one radio
     * button per label. A label is added only together with an entry in its batch list.
     */
    ArrayList<String> stockAvailableCountry;
    /**
     * Batches from rows matching the configured site, or from every row when multiple-stock mode
     * is 0. quantityMain holds their ATP integer parts, index for index.
     */
    ArrayList<String> batchMain;
    ArrayList<String> quantityMain;
    /**
     * Batches from rows whose site code differs from the configured site. These are filled only
     * when multiple-stock mode is 1.
     */
    ArrayList<String> batchUAE;
    ArrayList<String> quantityUAE;
    /**
     * Aliases either batchUAE or batchMain, depending on the checked radio button. addRow resets
     * it to null, and Add to List reads it to pick the batch key.
     */
    ArrayList<String> batch;
    /**
     * Sums of the ATP integer parts for each table, reset to zero at the start of every addRow
     * call.
     */
    int totalUAEStock = 0, totalMainStock = 0;

    /**
     * The context must be an Activity, because getView casts it to inflate rows. Its application
     * context must be MyApp, which supplies the image URL, the site and the stock-mode flag.
     */
    public MCFocProforma_Adapter(Context context, List<Products> mc_foc_Items) {
        super(context, R.layout.mc_foc_item);

        this.context = context;
        this.mc_foc_Items = mc_foc_Items;
        foc_qty = new int[mc_foc_Items.size()];
        globalVariable = (MyApp) context.getApplicationContext();
    }

    /**
     * Gives access to the last expanded row holder. addRow reads and writes it through this pair
     * of methods.
     */
    public RecordHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(RecordHolder viewhold) {
        this.viewhold = viewhold;
    }

    /**
     * The count always follows the current size of the held list, not the ArrayAdapter's internal
     * storage.
     */
    @Override
    public int getCount() {
        int count = mc_foc_Items.size();

        return count;
    }

    @Override
    public Products getItem(int position) {

        return mc_foc_Items.get(position);
    }

    /**
     * The id is just the position, so ids do not stay attached to an item if the list order
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the views of one inflated row, and getView stores it in the row's tag. Tb receives
     * rows for other sites, and Tb2 receives rows for the configured site, or for all sites in
     * single-stock mode.
     */
    public static class RecordHolder {

        TextView txt_article, txt_ArticleDescription, txt_price, txt_stock, txt_qty, txt_AddToList, txt_article_batch, txt_priceList_btn, txt_pricelist;
        EditText edit_qty, edit_price;
        Spinner spin_batch;
        TableLayout Tb, Tb2;
        ImageView img_article;
        ImageView back_batch;
        CardView card_view_main, card_view_batch;
        LinearLayout linear_batch, shadowView, PricelistView, linear_uae_stock, linear_main_stock;
        TextView tvStockLocation1, tvStockLocation2;
        RadioGroup rgroupCountry;
    }

    /**
     * Rebinds every listener on each call, so a recycled view always acts on the current position
     * and product. Each call also resets the row to its main card, which is why
     * notifyDataSetChanged collapses any expanded batch card.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final RecordHolder holder;

        // A new view is inflated and its children looked up only when no recycled view is offered;
        // otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.mc_foc_item_proforma, parent, false);

            holder = new RecordHolder();
            holder.txt_article = convertView.findViewById(R.id.txt_article);
            holder.txt_ArticleDescription = convertView.findViewById(R.id.txt_ArticleDescription);
            holder.txt_price = convertView.findViewById(R.id.txt_price);
            holder.img_article = convertView.findViewById(R.id.img_article);
            holder.txt_stock = convertView.findViewById(R.id.txt_Stock_check);
            holder.txt_qty = convertView.findViewById(R.id.txt_qty);
            holder.card_view_main = convertView.findViewById(R.id.card_view_main);
            holder.card_view_batch = convertView.findViewById(R.id.card_view_batch);
            holder.Tb = convertView.findViewById(R.id.table);
            holder.spin_batch = convertView.findViewById(R.id.spin_batch);
            holder.linear_batch = convertView.findViewById(R.id.linear_batch);
            holder.txt_AddToList = convertView.findViewById(R.id.txt_AddToList);
            holder.edit_qty = convertView.findViewById(R.id.edit_qty);
            holder.edit_price = convertView.findViewById(R.id.edit_price);
            holder.txt_article_batch = convertView.findViewById(R.id.txt_article_batch);
            holder.back_batch = convertView.findViewById(R.id.back_batch);
            holder.shadowView = convertView.findViewById(R.id.shadowView);
            holder.txt_priceList_btn = convertView.findViewById(R.id.txt_priceList);
            holder.txt_pricelist = convertView.findViewById(R.id.txt_pricelist);
            holder.PricelistView = convertView.findViewById(R.id.PricelistView);
            holder.Tb2 = convertView.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = convertView.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = convertView.findViewById(R.id.tvStockLocation2);
            holder.rgroupCountry = convertView.findViewById(R.id.rgroupCountry);
            holder.linear_uae_stock = convertView.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = convertView.findViewById(R.id.linear_main_stock);

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        Products products = getItem(position);

        // This is the same object as holder. The lambdas below capture it.
        final RecordHolder finalHolder = holder;
        holder.txt_article.setText(products.getArticle());
        holder.txt_ArticleDescription.setText(products.getArticleDiscription());

        // The sell price is "|"-separated tiers, each split by "^". For example, "1^10.5|5^9.0"
        // has two tiers, so the price-list button shows. A single tier keeps the button invisible
        // but leaves its space in the layout.
        if (products.getSellPrice().split("\\|").length > 1) {
            holder.txt_priceList_btn.setVisibility(View.VISIBLE);
        } else {
            holder.txt_priceList_btn.setVisibility(View.INVISIBLE);
        }
        // Shows the part after "^" in the first tier, so "1^10.5|5^9.0" displays "10.5". The first
        // tier must contain a "^" or the index is out of range.
        holder.txt_price.setText(products.getSellPrice().split("\\|")[0].split("\\^")[1]);
        // A recycled view may still be showing the batch card, overlay or price list, so all three
        // are reset here.
        holder.card_view_batch.setVisibility(View.GONE);
        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        holder.PricelistView.setVisibility(View.GONE);

        // Shows the total recorded for this row over all batches. It updates after Add/Update
        // because notifyDataSetChanged re-runs this method.
        holder.txt_qty.setText(foc_qty[position] + "");

        //set image from url
        Glide.with(context)
                .load(globalVariable.getImage_product_url() + products.getArticle() + ".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .into(holder.img_article);

        // Returns to the main card and refreshes txt_qty, since Add/Update may have changed
        // foc_qty while the batch card was showing.
        holder.back_batch.setOnClickListener((View v) -> {
            finalHolder.txt_qty.setText(foc_qty[position] + "");
            finalHolder.card_view_main.setVisibility(View.VISIBLE);
            finalHolder.card_view_batch.setVisibility(View.GONE);
        });

        // Turns the raw tier string into readable lines. For example, "1^10.5|5^9.0" becomes "1
        // for 10.5" and "5 for 9.0" on separate lines.
        holder.txt_priceList_btn.setOnClickListener((View v) -> {
            finalHolder.PricelistView.setVisibility(View.VISIBLE);
            finalHolder.txt_pricelist.setText(products.getSellPrice().replace("^", " for ").replace("|", "\n"));
        });

        holder.PricelistView.setOnClickListener((View v) -> finalHolder.PricelistView.setVisibility(View.GONE));

        // shadowView acts as a busy overlay while stock loads. addRow or StockCheckResponse hides
        // it again.
        holder.txt_stock.setOnClickListener((View v) -> {
            finalHolder.shadowView.setVisibility(View.VISIBLE);

            // Without a network, stock comes straight from the product's stored batch fields, and
            // the table is built at once on this thread.
            if (!isConnectingToInternet()) {
                addRow(finalHolder, offline_ArticleGroup(products), position, products.getArticle(), "offline");
                Toast.makeText(context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            } else {
                // The task looks up the article text and reports back to processFinish, which
                // carries the holder, position and product captured at this moment.
                final BackgroundTask backgroundTask = new BackgroundTask(new StockCheckResponse(this, finalHolder, position, products),
                        finalHolder.txt_article.getText().toString(), context);
                backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                // A watchdog timer, posted on the current thread's looper, checks after 15000 ms
                // whether the task is still running. If so, it cancels the task, hides the overlay
                // and tells the user the connection was lost.
                new Handler().postDelayed(() -> {
                    if (backgroundTask.getStatus() == AsyncTask.Status.RUNNING && backgroundTask.getStatus() != AsyncTask.Status.FINISHED) {
                        if (!backgroundTask.isCancelled()) {
                            backgroundTask.cancel(true);
                            finalHolder.shadowView.setVisibility(View.GONE);
                            Toast.makeText(context, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 15000);
            }

        });

        // Records, updates or removes one batch entry for this row. batch must already have been
        // set by addRow through the radio group; otherwise the user only sees a toast.
        holder.txt_AddToList.setOnClickListener((View v) -> {
            int batchPos = 0;

            if (batch == null || batch.isEmpty()) {
                Toast.makeText(context, "No stock available for this article !", Toast.LENGTH_LONG).show();
                return;
            }

            // A first batch of "0" means the stock has no batch numbers. The spinner is hidden in
            // that case, so index 0 is used instead of its selection.
            if (!batch.get(0).equals("0")) {
                batchPos = finalHolder.spin_batch.getSelectedItemPosition();
            }

            String Slected_Batch_num = batch.get(batchPos);
            int previous_qty = 0;
            // Map keys are the article text, "_" and the batch, for example "A100_B7".
            // previous_qty is whatever was already stored under that key, or 0.
            Products mc_products_foc = MCFocProformaActivity.mc_product.get(finalHolder.txt_article.getText() + "_" + Slected_Batch_num);

            if (mc_products_foc != null) {
                previous_qty = mc_products_foc.getMc_foc_item_qty();
            }
            // Strips leading zeros but keeps a lone zero, because the lookahead refuses to consume
            // the last character. So "007" becomes "7" and "000" becomes "0", which the zero
            // checks below then reject.
            String mc_foc_qty = finalHolder.edit_qty.getText().toString().replaceFirst("^0+(?!$)", "");
            String mc_foc_price = finalHolder.edit_price.getText().toString().replaceFirst("^0+(?!$)", "");

            // The button label selects the mode: "Add to List" adds, and any other label, which
            // this code sets to "Update List", updates or removes.
            if (finalHolder.txt_AddToList.getText().equals("Add to List")) {
                if (mc_foc_qty.equals("0") || mc_foc_qty.equals("")) {
                    Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                    return;
                }
                if (mc_foc_price.equals("0") || mc_foc_price.equals("")) {
                    Toast.makeText(context, "Please Enter Valid Price !", Toast.LENGTH_LONG).show();
                    return;
                }
                // Applies the net change for this batch. For example, previous 3 and new 5 adds 2.
                // parseInt throws NumberFormatException for non-numeric text or values beyond int
                // range.
                MCFocProformaActivity.entered_allowed_num = MCFocProformaActivity.entered_allowed_num - previous_qty + Integer.parseInt(mc_foc_qty);
                if (previous_qty == 0) {
                    foc_qty[position] = foc_qty[position] + Integer.parseInt(mc_foc_qty);
                } else {
                    foc_qty[position] = foc_qty[position] - previous_qty + Integer.parseInt(mc_foc_qty);
                }

                // Builds a new Products from the row's item, sets the entered quantity and price
                // on it, and stores it under the batch key. Any earlier entry for the same batch
                // is replaced.
                Products items = new Products(mc_foc_Items.get(position));
                items.setMc_foc_item_qty(Integer.parseInt(mc_foc_qty));
                items.setPrice(Float.parseFloat(mc_foc_price));
                MCFocProformaActivity.mc_product.put(finalHolder.txt_article.getText() + "_" + Slected_Batch_num, items);
                Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                finalHolder.edit_qty.setText(mc_foc_qty);
                finalHolder.txt_AddToList.setText("Update List");

            } else {
                // In update mode, an empty or zero quantity removes the batch entry and takes its
                // previous quantity back out of both totals. The button then returns to "Add to
                // List".
                if (mc_foc_qty.equals("0") || mc_foc_qty.equals("")) {
                    MCFocProformaActivity.mc_product.remove(finalHolder.txt_article.getText() + "_" + Slected_Batch_num);
                    finalHolder.edit_qty.setText("");
                    finalHolder.txt_AddToList.setText("Add to List");
                    MCFocProformaActivity.entered_allowed_num = MCFocProformaActivity.entered_allowed_num - previous_qty;
                    foc_qty[position] = foc_qty[position] - previous_qty;
                } else {
                    // A non-zero update needs a valid price and follows the same net-change
                    // arithmetic as the add path.
                    if (mc_foc_price.equals("0") || mc_foc_price.equals("")) {
                        Toast.makeText(context, "Please Enter Valid Price !", Toast.LENGTH_LONG).show();
                        return;
                    }
                    MCFocProformaActivity.entered_allowed_num = MCFocProformaActivity.entered_allowed_num - previous_qty + Integer.parseInt(mc_foc_qty);
                    foc_qty[position] = foc_qty[position] - previous_qty + Integer.parseInt(mc_foc_qty);

                    Products items = new Products(mc_foc_Items.get(position));
                    items.setMc_foc_item_qty(Integer.parseInt(mc_foc_qty));
                    items.setPrice(Float.parseFloat(mc_foc_price));
                    MCFocProformaActivity.mc_product.put(finalHolder.txt_article.getText() + "_" + Slected_Batch_num, items);
                    Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                    finalHolder.edit_qty.setText(mc_foc_qty);
                    finalHolder.txt_AddToList.setText("Update List");
                }
            }

            // Re-binds the visible rows so txt_qty shows the new total. Because getView resets
            // visibility, this also returns the row to its main card.
            notifyDataSetChanged();
        });

        // When a batch is chosen, this loads that batch's stored quantity and price into the edit
        // fields, or clears the quantity if none is stored. The position parameter here is the
        // spinner index, not the row position.
        holder.spin_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

                String Slected_Batch_num = batch.get(position);

                // The lookup uses the same article_batch key format as Add/Update.
                Products mc_products_foc = MCFocProformaActivity.mc_product.get(finalHolder.txt_article.getText() + "_" + Slected_Batch_num);

                if (mc_products_foc != null) {
                    int previous_qty = mc_products_foc.getMc_foc_item_qty();
                    finalHolder.edit_qty.setText("" + previous_qty);
                    finalHolder.edit_price.setText("" + mc_products_foc.getPrice());
                    finalHolder.txt_AddToList.setText("Update List");
                } else {
                    // holder and finalHolder are the same object. The price field keeps its
                    // current text in this branch.
                    holder.edit_qty.setText("");
                    finalHolder.txt_AddToList.setText("Add to List");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return convertView;
    }

    /**
     * Checks in order whether Wi-Fi, then mobile data, then the active network reports as
     * connected, and returns true on the first that does. A missing network info object counts as
     * not connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        }
        NetworkInfo mMobileNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetwork != null && mMobileNetwork.isConnected()) {
            return true;
        }
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Rebuilds stock details from the product's own comma lists. getBatch holds "a^b" pairs and
     * getBatch_qty holds matching quantities. For example, "B1^X,B2^Y" with "4,6" yields two
     * entries: (B1, X, 4, site) and (B2, Y, 6, site).
     */
    final ArrayList<StockDetails> offline_ArticleGroup(Products products) {
        String[] batchNumber_batchName = products.getBatch().split(",");
        String[] quantity = products.getBatch_qty().split(",");

        ArrayList<StockDetails> stockList = new ArrayList<>();

        // The loop runs over the quantity count, so the batch list needs at least as many entries,
        // and each must contain "^".
        for (int i = 0; i < quantity.length; i++) {
            String[] split = batchNumber_batchName[i].split("\\^");
            // Every offline entry gets the configured site from globalVariable as its last
            // argument.
            StockDetails details = new StockDetails(split[0], split[1], quantity[i], globalVariable.getSite());
            stockList.add(details);
        }

        return stockList;
    }

    /**
     * Fills both stock tables from arrayList, sets up the country radio group, and shows this
     * row's batch card while collapsing the previously expanded row. type is "online" or
     * "offline"; offline rows leave the UOM, total and QIS cells empty. A null arrayList skips the
     * tables but still flips the cards.
     */
    final void addRow(final RecordHolder holder, final ArrayList<StockDetails> arrayList, final int position, final String article, String type) {
        // Totals and batch are reset before anything else, so a failed or empty load leaves batch
        // null and Add to List then shows its no-stock toast.
        totalUAEStock = 0;
        totalMainStock = 0;
        batch = null;

        if (arrayList != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();

            // The holder may be recycled or reloaded, so earlier rows are removed before new ones
            // are added.
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();
            // A width of 0 with the same weight on all six cells gives each cell an equal share of
            // the row width.
            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);

            // In multiple-stock mode 1, rows from any site other than the configured one go to Tb
            // under the label "UAE".
            if (globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (!arrayList.get(i).getSiteCode().equals(globalVariable.getSite())) {

                        if (!stockAvailableCountry.contains("UAE")) {
                            stockAvailableCountry.add("UAE");
                        }

                        TableRow tableRow = new TableRow(context);
                        tableRow.setBackgroundColor(Color.WHITE);

                        ViewGroup.LayoutParams Params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        tableRow.setLayoutParams(Params);
                        // The row tag holds the text that the row's tap toast shows. Offline
                        // details carry no site name.
                        if (type.equals("online")) {
                            tableRow.setTag(arrayList.get(i).getSiteName());
                        } else {
                            tableRow.setTag("Site Name not available");
                        }

                        TextView batchView = new TextView(context);
                        batchView.setText(arrayList.get(i).getLocation());
                        batchView.setTextAppearance(context, R.style.sTiny);
                        batchView.setTextColor(Color.BLACK);
                        batchView.setPadding(0, 5, 0, 5);
                        batchView.setGravity(Gravity.CENTER);
                        batchView.setLayoutParams(params);
                        tableRow.addView(batchView);

                        TextView locView = new TextView(context);
                        // A batch of "0" means no batch number, so the cell stays blank.
                        if (!arrayList.get(i).getBatch().equals("0")) {
                            locView.setText(arrayList.get(i).getBatch());
                        }
                        locView.setTextAppearance(context, R.style.sTiny);
                        locView.setTextColor(Color.BLACK);
                        locView.setPadding(0, 5, 0, 5);
                        locView.setGravity(Gravity.CENTER);
                        locView.setLayoutParams(params);
                        tableRow.addView(locView);

                        TextView uOMView = new TextView(context);
                        if (type.equals("online")) {
                            uOMView.setText(arrayList.get(i).getUom());
                        }
                        uOMView.setTextAppearance(context, R.style.sTiny);
                        uOMView.setTextColor(Color.BLACK);
                        uOMView.setPadding(0, 5, 0, 5);
                        uOMView.setGravity(Gravity.CENTER);
                        uOMView.setLayoutParams(params);
                        tableRow.addView(uOMView);

                        TextView atpView = new TextView(context);
                        // Only the integer part of ATP is shown; "12.000" displays as "12".
                        atpView.setText(arrayList.get(i).getAtp().split("\\.")[0]);

                        atpView.setTextAppearance(context, R.style.sTiny);
                        atpView.setTextColor(Color.BLACK);
                        atpView.setPadding(0, 5, 0, 5);
                        atpView.setGravity(Gravity.CENTER);
                        atpView.setLayoutParams(params);
                        tableRow.addView(atpView);

                        TextView totalView = new TextView(context);
                        if (type.equals("online")) {
                            totalView.setText(arrayList.get(i).getTotalQty().split("\\.")[0]);
                        }
                        totalView.setTextAppearance(context, R.style.sTiny);
                        totalView.setTextColor(Color.BLACK);
                        totalView.setPadding(0, 5, 0, 5);
                        totalView.setGravity(Gravity.CENTER);
                        totalView.setLayoutParams(params);
                        tableRow.addView(totalView);

                        TextView qisView = new TextView(context);
                        if (type.equals("online")) {
                            qisView.setText(arrayList.get(i).getQIS());
                        }
                        qisView.setTextAppearance(context, R.style.sTiny);
                        qisView.setTextColor(Color.BLACK);
                        qisView.setPadding(0, 5, 0, 5);
                        qisView.setGravity(Gravity.CENTER);
                        qisView.setLayoutParams(params);
                        tableRow.addView(qisView);

                        holder.Tb.addView(tableRow);

                        // This list feeds the spinner and the Add to List key when "UAE" is
                        // checked.
                        batchUAE.add(arrayList.get(i).getBatch());
                        quantityUAE.add(arrayList.get(i).getAtp().split("\\.")[0]);

                        // Adds the integer part of ATP; "12.5" adds 12. parseInt throws if that
                        // part is empty or not a number.
                        totalUAEStock = totalUAEStock + Integer.parseInt(arrayList.get(i).getAtp().split("\\.")[0]);

                        tableRow.setOnClickListener(v -> {
                            String text = tableRow.getTag().toString();
                            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }
            }

            // The other-site section appears only when at least one such row was added.
            if (batchUAE.size() <= 0) {
                holder.linear_uae_stock.setVisibility(View.GONE);
            } else {
                holder.linear_uae_stock.setVisibility(View.VISIBLE);
            }

            // In multiple-stock mode 0, omanFlag makes every row go to the own-site table
            // regardless of site code, and the second location header is hidden.
            boolean omanFlag = false;
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.tvStockLocation2.setVisibility(View.GONE);
                omanFlag = true;
            }

            // Rows matching the configured site, or all rows under omanFlag, go to Tb2 under the
            // label "OMAN".
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getSiteCode().equals(globalVariable.getSite()) || omanFlag) {

                    if (!stockAvailableCountry.contains("OMAN")) {
                        stockAvailableCountry.add("OMAN");
                    }

                    TableRow tableRow = new TableRow(context);
                    tableRow.setBackgroundColor(Color.WHITE);

                    ViewGroup.LayoutParams Params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(Params);
                    if (type.equals("online")) {
                        tableRow.setTag(arrayList.get(i).getSiteName());
                    } else {
                        tableRow.setTag("Site Name not available");
                    }

                    TextView batchView = new TextView(context);
                    batchView.setText(arrayList.get(i).getLocation());
                    batchView.setTextAppearance(context, R.style.sTiny);
                    batchView.setTextColor(Color.BLACK);
                    batchView.setPadding(0, 5, 0, 5);
                    batchView.setGravity(Gravity.CENTER);
                    batchView.setLayoutParams(params);
                    tableRow.addView(batchView);

                    TextView locView = new TextView(context);
                    if (!arrayList.get(i).getBatch().equals("0")) {
                        locView.setText(arrayList.get(i).getBatch());
                    }
                    locView.setTextAppearance(context, R.style.sTiny);
                    locView.setTextColor(Color.BLACK);
                    locView.setPadding(0, 5, 0, 5);
                    locView.setGravity(Gravity.CENTER);
                    locView.setLayoutParams(params);
                    tableRow.addView(locView);

                    TextView uOMView = new TextView(context);
                    if (type.equals("online")) {
                        uOMView.setText(arrayList.get(i).getUom());
                    }
                    uOMView.setTextAppearance(context, R.style.sTiny);
                    uOMView.setTextColor(Color.BLACK);
                    uOMView.setPadding(0, 5, 0, 5);
                    uOMView.setGravity(Gravity.CENTER);
                    uOMView.setLayoutParams(params);
                    tableRow.addView(uOMView);

                    TextView atpView = new TextView(context);
                    atpView.setText(arrayList.get(i).getAtp().split("\\.")[0]);
                    atpView.setTextAppearance(context, R.style.sTiny);
                    atpView.setTextColor(Color.BLACK);
                    atpView.setPadding(0, 5, 0, 5);
                    atpView.setGravity(Gravity.CENTER);
                    atpView.setLayoutParams(params);
                    tableRow.addView(atpView);

                    TextView totalView = new TextView(context);
                    if (type.equals("online")) {
                        totalView.setText(arrayList.get(i).getTotalQty().split("\\.")[0]);
                    }
                    totalView.setTextAppearance(context, R.style.sTiny);
                    totalView.setTextColor(Color.BLACK);
                    totalView.setPadding(0, 5, 0, 5);
                    totalView.setGravity(Gravity.CENTER);
                    totalView.setLayoutParams(params);
                    tableRow.addView(totalView);

                    TextView qisView = new TextView(context);
                    if (type.equals("online")) {
                        qisView.setText(arrayList.get(i).getQIS());
                    }
                    qisView.setTextAppearance(context, R.style.sTiny);
                    qisView.setTextColor(Color.BLACK);
                    qisView.setPadding(0, 5, 0, 5);
                    qisView.setGravity(Gravity.CENTER);
                    qisView.setLayoutParams(params);
                    tableRow.addView(qisView);

                    // Each own-site row is added to Tb2, which decides whether its section is
                    // shown below.
                    holder.Tb2.addView(tableRow);

                    if (globalVariable.getOman_multiple_stock() == 0) {
                        batchMain.add(arrayList.get(i).getBatch());
                        quantityMain.add(arrayList.get(i).getAtp().split("\\.")[0]);
                    } else {
                        batchMain.add(arrayList.get(i).getBatch());
                        quantityMain.add(arrayList.get(i).getAtp().split("\\.")[0]);
                    }

                    // This running total covers only rows that went into Tb2.
                    totalMainStock = totalMainStock + Integer.parseInt(arrayList.get(i).getAtp().split("\\.")[0]);

                    tableRow.setOnClickListener(v -> {
                        String text = tableRow.getTag().toString();
                        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }
            }

            // The own-site section is hidden when Tb2 received no rows.
            if (holder.Tb2.getChildCount() <= 0) {
                holder.linear_main_stock.setVisibility(View.GONE);
            } else {
                holder.linear_main_stock.setVisibility(View.VISIBLE);
            }

            // In single-stock mode the group becomes invisible but is still filled and checked
            // below. That is how batch gets set in that mode too.
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.rgroupCountry.setVisibility(View.INVISIBLE);
            } else {
                holder.rgroupCountry.setVisibility(View.VISIBLE);
            }

            // Buttons from an earlier load of this holder are cleared before new ones are added.
            holder.rgroupCountry.removeAllViews();
            holder.rgroupCountry.clearCheck();

            // With no rows in either list, the batch spinner area is hidden and batch stays null.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                holder.linear_batch.setVisibility(View.INVISIBLE);
            } else {
                // Adds one radio button per label, in first-seen order. In mode 1, "UAE" comes
                // before "OMAN" whenever both exist, because the other-site loop runs first.
                for (int i = 0; i < stockAvailableCountry.size(); i++) {
                    AppCompatRadioButton rdbtn = new AppCompatRadioButton(context);
                    // The button ids are 2, 3 and so on, matching the label order. The change
                    // listener compares against these ids.
                    rdbtn.setId(i + 2);
                    rdbtn.setText(stockAvailableCountry.get(i));
                    rdbtn.setPadding(5, 0, 5, 0);
                    rdbtn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));

                    // A single enabled state maps to colorPrimary, so enabled buttons are tinted
                    // in that color.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled} // enabled
                    };

                    int[] colors = new int[]{
                            context.getResources().getColor(R.color.colorPrimary) // enabled
                    };

                    ColorStateList myList = new ColorStateList(states, colors);
                    // setButtonTintList exists only from API 21, so older devices keep the default
                    // tint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rdbtn.setButtonTintList(myList);
                    }
                    holder.rgroupCountry.addView(rdbtn);
                }

                // Finds the checked button and points batch at the matching list. It shows the
                // spinner for that list, or hides it when the first batch is "0". Each label is
                // added only alongside an entry in its list, so get(0) always has an element.
                holder.rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                    for (int j = 0; j < group.getChildCount(); j++) {
                        RadioButton btn = (RadioButton) group.getChildAt(j);
                        if (btn.getId() == checkedId) {
                            batch = btn.getText().toString().equals("UAE") ? batchUAE : batchMain;
                            if (btn.getText().toString().equals("UAE")) {
                                if (batchUAE.get(0).equals("0")) {
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    holder.spin_batch.setAdapter(dataAdapter);
                                }
                            } else {
                                if (batchMain.get(0).equals("0")) {
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                    holder.spin_batch.setAdapter(dataAdapter);
                                }
                            }
                            break;
                        }
                    }
                });

                // Checking the last button fires the listener above at once, which sets batch
                // before the next lookup reads batch.get(0). When both labels exist, "OMAN" ends
                // up selected.
                RadioButton listOfRgBtn = (RadioButton) holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount() - 1);
                listOfRgBtn.setChecked(true);

                // Prefills the edit fields from any stored entry for the first batch. Otherwise it
                // clears the quantity and offers the row's displayed price.
                Products mc_products_foc = MCFocProformaActivity.mc_product.get(holder.txt_article.getText() + "_" + batch.get(0));

                if (mc_products_foc != null) {
                    holder.edit_qty.setText("" + mc_products_foc.getMc_foc_item_qty());
                    holder.edit_price.setText("" + mc_products_foc.getPrice());
                } else {
                    holder.edit_qty.setText("");
                    holder.edit_price.setText(holder.txt_price.getText().toString());
                }

                // Labels the batch card with the article passed in, not the text read from the
                // row.
                holder.txt_article_batch.setText(article);
            }
        }

        // Collapses the row expanded before, unless this call is for the same position, so only
        // one batch card stays open at a time.
        final RecordHolder previousHolder = getViewhold();
        if (previousHolder != null) {
            if (previousposition != position) {
                previousHolder.card_view_batch.setVisibility(View.GONE);
                previousHolder.card_view_main.setVisibility(View.VISIBLE);
                previousHolder.shadowView.setVisibility(View.GONE);
            }
        }

        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);

        // Remembers this row so the next addRow call can collapse it.
        previousposition = position;
        setViewhold(holder);
    }

    /**
     * Carries the adapter, row holder, position and product from the click into the stock task's
     * callback. Being static, it reaches adapter state only through the adapter field.
     */
    static class StockCheckResponse implements AsyncResponse {
        final MCFocProforma_Adapter adapter;
        final MCFocProforma_Adapter.RecordHolder holder;
        final int position;
        final Products product;

        /**
         * Focuses the quantity field and asks for the soft keyboard before looking at the result.
         * A non-empty list builds the online tables, an empty list shows a "Stock not available"
         * dialog, and null falls back to the product's offline stock.
         */
        @Override
        public void processFinish(ArrayList<StockDetails> output) {
            InputMethodManager mgr = (InputMethodManager)
                    this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            this.holder.edit_qty.requestFocus();
            mgr.showSoftInput(this.holder.edit_qty, InputMethodManager.SHOW_IMPLICIT);
            // Only the non-empty branch goes through addRow and flips the card. The empty-list
            // branch just hides the overlay.
            if (output != null) {
                if (output.size() > 0) {
                    adapter.addRow(this.holder, output, this.position, this.product.getArticle(), "online");
                } else {
                    this.holder.shadowView.setVisibility(View.GONE);
                    AlertDialog.Builder build = new AlertDialog.Builder(adapter.context);
                    build.setTitle("Stock");
                    build.setMessage("Stock not available");
                    build.setNegativeButton("OK", null);
                    build.show();
                }

            } else {
                // With no result at all, the overlay is hidden first and the offline details are
                // rebuilt from the product, then shown with type "offline".
                this.holder.shadowView.setVisibility(View.GONE);
                Toast.makeText(this.adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                ArrayList<StockDetails> al = this.adapter.offline_ArticleGroup(this.product);
                this.adapter.addRow(this.holder, al, this.position, this.product.getArticle(), "offline");

                Toast.makeText(adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * All four values are stored as given.
         */
        StockCheckResponse(MCFocProforma_Adapter adapter, MCFocProforma_Adapter.RecordHolder holder,
                int position, Products product) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
            this.product = product;
        }

        @Override
        public void processHoldFinish(ArrayList<Holding> output) {

        }
    }
}
