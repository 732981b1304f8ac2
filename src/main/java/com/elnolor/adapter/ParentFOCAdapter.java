/*
 * Binds product rows that show article, description, unit, a tiered price and an image, and lets
 * the user check stock per batch and record a quantity for each article and batch pair. A stock
 * check either runs online through BackgroundTask, whose result reaches StockCheckResponse, or
 * builds offline rows from the product's own batch fields; both paths end in addRow. addRow fills
 * two stock tables, rebuilds the adapter-wide batch and quantity lists and totals, and opens the
 * row's batch card. The add button reads those shared lists and checks the quantity against stock.
 * It then writes an entry into the static ParentFOCActivity.mc_product1 map and adjusts the
 * per-row foc_qty and the static entered_allowed_num. When stock falls short, a quantity dialog
 * saves a Cart through SplashScreenActivity.dbHelper.insertOnHold instead.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import com.bumptech.glide.Glide;
import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.ParentFOCActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Array adapter whose items live in mc_foc_Items rather than in the base class: the super
 * constructor gets only a layout id, and getCount and getItem are overridden to read the list.
 * Rows are inflated from parentfocitem, not from the layout given to super.
 */
public class ParentFOCAdapter extends ArrayAdapter<Products> {
    final Context context;
    /**
     * Backing list; a position indexes both this list and foc_qty, and foc_qty is sized once in
     * the constructor, so the list's size must stay fixed while the adapter is used.
     */
    final List<Products> mc_foc_Items;
    MyApp globalVariable;
    public Resources res;
    SharedPreferences preferences;
    /**
     * Cursor used only by the constructor to fill foc_qty; getView declares its own local i, which
     * shadows this field.
     */
    int i = 0;
    /**
     * Per-position quantity shown in txt_qty. It starts at each product's mc_foc_item_qty, and
     * each add, update or removal moves it by the difference between the new quantity and the one
     * stored before for that article and batch.
     */
    private final int[] foc_qty;
    /**
     * Country label passed to the constructor. addRow checks the radio button with this text, and
     * in multiple-stock mode the add button refuses any other country.
     */
    String selectedRadioBtnText;
    /**
     * Holder of the row whose batch card addRow opened last, paired with previousPosition, so the
     * next addRow for another position can close that card.
     */
    private ParentFOCAdapter.RecordHolder viewhold;
    private int previousPosition;
    /**
     * Results of the most recent addRow call, shared by every row: the country labels in radio
     * order, then batches and whole-number quantities for the UAE table (Tb) and the OMAN table
     * (Tb2), and their summed quantities. Only addRow creates these lists, and the add button and
     * batch spinner read them, so they always describe the row whose stock was loaded last.
     */
    ArrayList<String> stockAvailableCountry;
    ArrayList<String> batchUAE;
    ArrayList<String> quantityUAE;
    ArrayList<String> batchMain;
    ArrayList<String> quantityMain;
    int totalUAEStock =0;
    int totalMainStock =0;

    /**
     * Copies each product's starting quantity into foc_qty and adds it to the static
     * ParentFOCActivity.entered_allowed_num; nothing here resets that counter, so each
     * construction adds to whatever it already holds.
     */
    public ParentFOCAdapter(Context context, List<Products> mc_items,String selectedCountry) {
        super(context, R.layout.mc_foc_item);
        this.context = context;
        this.mc_foc_Items = mc_items;
        this.selectedRadioBtnText = selectedCountry;
        foc_qty = new int[mc_foc_Items.size()];
        globalVariable = (MyApp) context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        for (Products p : mc_items) {
            foc_qty[i++] = p.getMc_foc_item_qty();
            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num + p.getMc_foc_item_qty();
        }
    }

    public ParentFOCAdapter.RecordHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ParentFOCAdapter.RecordHolder viewhold) {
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
     * View cache kept as the row's tag so a recycled row skips findViewById. Tb lists stock from
     * sites other than the current one, Tb2 lists the current site's stock, and rgroupCountry
     * chooses which batch list the spinner and the add button use.
     */
    public static class RecordHolder {
        TextView tvStockLocation1,tvStockLocation2;
        LinearLayout linear_uae_stock, linear_main_stock;
        TextView txt_article, txt_ArticleDescription,txt_price, txt_uom,txt_article_batch,txt_AddToList,
                 txt_stock, txt_qty,edit_qty,txt_priceList_btn,txt_pricelist;
        CardView card_view_main,card_view_batch;
        ImageView img_article,back_batch;
        Spinner spin_batch;
        TableLayout Tb,Tb2;
        LinearLayout linear_batch,shadowView,PricelistView;
        RadioGroup rgroupCountry;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row and sets every listener again on each call, so the lambdas capture the product
     * and position now shown by this possibly recycled view, not those it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ParentFOCAdapter.RecordHolder holder;
        final int i = position;
        final View focItem;
        // Only a new row is inflated and its views looked up; a recycled convertView already
        // carries its RecordHolder as its tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            focItem = inflater.inflate(R.layout.parentfocitem, parent, false);

            holder = new ParentFOCAdapter.RecordHolder();

            holder.txt_article = focItem.findViewById(R.id.txt_article);
            holder.txt_ArticleDescription = focItem.findViewById(R.id.txt_ArticleDescription);
            holder.txt_price = focItem.findViewById(R.id.txt_price);
            holder.img_article = focItem.findViewById(R.id.img_article);
            holder.txt_uom = focItem.findViewById(R.id.txtuom);
            holder.txt_stock = focItem.findViewById(R.id.txt_Stock_check);
            holder.txt_qty = focItem.findViewById(R.id.txt_qty);
            holder.card_view_main = focItem.findViewById(R.id.card_view_main);
            holder.card_view_batch = focItem.findViewById(R.id.card_view_batch);
            holder.Tb = focItem.findViewById(R.id.table);
            holder.spin_batch = focItem.findViewById(R.id.spin_batch);
            holder.linear_batch = focItem.findViewById(R.id.linear_batch);
            holder.txt_AddToList = focItem.findViewById(R.id.txt_AddToList);
            holder.edit_qty = focItem.findViewById(R.id.edit_qty);
            holder.txt_article_batch = focItem.findViewById(R.id.txt_article_batch);
            holder.back_batch = focItem.findViewById(R.id.back_batch);
            holder.shadowView = focItem.findViewById(R.id.shadowView);
            holder.txt_priceList_btn = focItem.findViewById(R.id.txt_priceList);
            holder.txt_pricelist = focItem.findViewById(R.id.txt_pricelist);
            holder.PricelistView = focItem.findViewById(R.id.PricelistView);

            holder.linear_uae_stock = focItem.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = focItem.findViewById(R.id.linear_main_stock);
            holder.Tb2 = focItem.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = focItem.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = focItem.findViewById(R.id.tvStockLocation2);
            holder.rgroupCountry = focItem.findViewById(R.id.rgroupCountry);
            focItem.setTag(holder);
        } else {
            focItem = convertView;
            holder = (ParentFOCAdapter.RecordHolder) focItem.getTag();
        }

        final Products product = getItem(position);

        holder.txt_article.setText(product.getArticle());
        holder.txt_ArticleDescription.setText(product.getArticleDiscription());
        holder.txt_uom.setText(product.getUOM());

        // The sell price holds tiers split by '|', each written as quantity^price. For example,
        // "1^10.00|5^9.00" has two tiers, so the price list button is shown; a single tier hides
        // it but keeps its space.
        if(product.getSellPrice().split("\\|").length > 1) {
            holder.txt_priceList_btn.setVisibility(View.VISIBLE);
        }else{
            holder.txt_priceList_btn.setVisibility(View.INVISIBLE);
        }

        // Shows the price of the first tier, so "1^10.00|5^9.00" shows 10.00; the first tier must
        // contain a '^' or index 1 is out of range.
        holder.txt_price.setText(product.getSellPrice().split("\\|")[0].split("\\^")[1]);

        // Each bind resets the row to its main card with the overlays hidden, because a recycled
        // view may still show another product's batch card, loading overlay or price list.
        holder.card_view_batch.setVisibility(View.GONE);
        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        holder.PricelistView.setVisibility(View.GONE);
        // The quantity comes from foc_qty, not from the product, so amounts added through the add
        // button appear here once notifyDataSetChanged rebinds the row.
        holder.txt_qty.setText(foc_qty[i] + "");

        // The image address is the configured product image base, then the article code, then
        // .jpg; a white placeholder shows while it loads.
        Glide.with(context)
                .load(globalVariable.getImage_product_url() + product.getArticle() + ".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .into(holder.img_article);

        // The back arrow on the batch card returns to the main card and refreshes the quantity,
        // which may have changed while the card was open.
        holder.back_batch.setOnClickListener(v -> {
            holder.txt_qty.setText(foc_qty[i] + "");
            holder.card_view_main.setVisibility(View.VISIBLE);
            holder.card_view_batch.setVisibility(View.GONE);
        });

        holder.txt_priceList_btn.setOnClickListener(v -> {
            holder.PricelistView.setVisibility(View.VISIBLE);
            // Turns each tier into a readable line: "1^10.00|5^9.00" becomes "1 for 10.00" and "5
            // for 9.00" on two lines.
            holder.txt_pricelist.setText(product.getSellPrice().replace("^"," for ").replace("|", "\n"));
        });
        // Tapping the open price list hides it again.
        holder.PricelistView.setOnClickListener(v -> holder.PricelistView.setVisibility(View.GONE));

        holder.txt_stock.setOnClickListener(v -> {
            // The loading overlay stays up until addRow, the empty-result path, the failure path
            // or the timeout hides it.
            holder.shadowView.setVisibility(View.VISIBLE);

            // Without Wi-Fi, mobile or any active connection, the stock table is built at once
            // from the batch data stored on the product.
            if (!isConnectingToInternet()) {
                addRow(holder, offline_ArticleGroup(product), i, product.getArticle(), "offline");

                Toast.makeText(context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            } else {
                // The article code is read back from the row's text, set earlier from
                // product.getArticle(); the response object carries this holder and position so
                // the result lands in this row.
                final BackgroundTask task = new BackgroundTask(new StockCheckResponse(this, holder, i, product),
                        holder.txt_article.getText().toString(), context);
                // Runs on the shared thread pool rather than the serial default executor, so one
                // slow request does not hold up requests started from other rows.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // give up on the stock request after 15 seconds
                Handler handler = new Handler();
                // After the delay, only a task still running is cancelled with interruption; a
                // finished task has already hidden the overlay through its response.
                handler.postDelayed(() -> {
                    if (task.getStatus() == AsyncTask.Status.RUNNING) {
                        if (task.getStatus() !=
                                AsyncTask.Status.FINISHED && !task.isCancelled()) {
                            task.cancel(true);
                            holder.shadowView.setVisibility(View.GONE);
                            Toast.makeText(context, "connection lost,try again now!!",
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }, 15000);
            }
        });

        // What happens depends on the lists from the most recent addRow, the checked country and
        // the button label, which switches between "Add to List" and "Update List".
        holder.txt_AddToList.setOnClickListener(v -> {
            // With no batch in either table, only an on-hold entry can be made, for the quantity
            // typed into the dialog.
            if(batchUAE.size() <= 0 && batchMain.size() <= 0){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Stock");
                builder.setMessage("Stock not avilable");
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("ON HOLD", (dialog, which) -> {
                    final CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context);
                    customQuantityDialog.show();
                    // OfferOnHoldSubmit saves the cart line with the description taken from
                    // CustomerActivity.Foc_product.
                    customQuantityDialog.btnSubmit.setOnClickListener(new OfferOnHoldSubmit(this, i, customQuantityDialog));
                });
                builder.show();
            }else {
                // addRow always checks one button when either list has a batch, which this branch
                // guarantees, even while the group is hidden in single-stock mode.
                int checkedId = holder.rgroupCountry.getCheckedRadioButtonId();
                RadioButton rbCountry = holder.rgroupCountry.findViewById(checkedId);
                String batch;
                int actualStock;
                int prevQty;

                // The "UAE" button selects the other-site table; any other label selects the
                // current-site table.
                if (rbCountry.getText().toString().equals("UAE")) {
                    int sel;
                    // A first batch of "0" marks stock without batches. The spinner is hidden in
                    // that case, so index 0 is used instead of its leftover selection.
                    if (batchUAE.get(0).equals("0")) {
                        sel = 0;
                    } else {
                        sel = holder.spin_batch.getSelectedItemPosition();
                    }

                    batch = batchUAE.get(sel);
                    // UAE stock is checked against the sum over all of its batches.
                    actualStock = totalUAEStock;
                }
                else {

                    int sel;
                    if (batchMain.get(0).equals("0")) {
                        sel = 0;
                    } else {
                        sel = holder.spin_batch.getSelectedItemPosition();
                    }

                    batch = batchMain.get(sel);
                    // Main stock is checked against the chosen batch's quantity, or against the
                    // total of every current-site row in multiple-stock mode. Example: batches
                    // B1=4 and B2=6 with B2 chosen give 6, or 10 in multiple-stock mode.
                    actualStock = Integer.parseInt(quantityMain.get(sel));

                    if(globalVariable.getOman_multiple_stock() == 1){
                        actualStock = totalMainStock;
                    }
                }

                // In multiple-stock mode the user may take stock only from the country chosen when
                // the adapter was built; the entry is left unchanged otherwise.
                if(globalVariable.getOman_multiple_stock() == 1) {
                    if (!rbCountry.getText().toString().equals(selectedRadioBtnText)) {
                        Utils.toast(context, "Selected Main Country is Different from Stock Country");
                        return;
                    }
                }

                // Entries are keyed by article and batch joined with an underscore, for example
                // "12345_B01", so the same article may hold one quantity per batch.
                Products selectedItem = ParentFOCActivity.mc_product1.get(holder.txt_article.getText() + "_" + batch);

                if (selectedItem != null) {
                    prevQty = selectedItem.getMc_foc_item_qty();
                } else {
                    prevQty = 0;
                }

                String etQty = holder.edit_qty.getText().toString();
                // Strips leading zeros but keeps one digit: "007" becomes "7", "000" becomes "0",
                // and "" stays "", so both checks below catch zero and empty input.
                String qty = etQty.replaceFirst("^0+(?!$)", "");
                // The label is set by this handler and by the spinner listener: "Update List"
                // whenever the chosen article and batch already has an entry.
                if (holder.txt_AddToList.getText().equals("Add to List")) {
                    if (!qty.equals("0") && !qty.equals("")) {
                        // A quantity above stock is not stored; the dialog's ON HOLD button
                        // instead saves the quantity typed into a separate quantity dialog as an
                        // on-hold cart line.
                        if (Integer.parseInt(qty) > actualStock) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Stock");
                            builder.setMessage("Stock not avilable");
                            builder.setPositiveButton("OK", null);
                            builder.setNegativeButton("ON HOLD", (dialog, which) -> {
                                final CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context);
                                customQuantityDialog.show();
                                customQuantityDialog.btnSubmit.setOnClickListener(new OnHoldSubmit(this, i, customQuantityDialog));
                            });
                            builder.show();
                        } else {
                            // Replaces this entry's share of the static total: subtract the old
                            // quantity, add the new one. Example: a total of 10, prevQty 3 and qty
                            // 5 give 12.
                            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num - prevQty;
                            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num + Integer.parseInt(qty);
                            // Both branches compute foc_qty[i] - prevQty + qty; with prevQty 0
                            // this is a plain addition, so foc_qty 2 and qty 4 give 6.
                            if (prevQty == 0) {
                                int focQty = foc_qty[i];
                                int actual_qty = focQty + Integer.parseInt(qty);
                                foc_qty[i] = actual_qty;
                            } else {
                                int focQty = foc_qty[i];
                                focQty = focQty - prevQty;
                                int actual_qty = focQty + Integer.parseInt(qty);
                                foc_qty[i] = actual_qty;
                            }
                            // Stores a new Products built from the list item, with its quantity
                            // set to the amount just entered for this batch alone.
                            Products mc_product = new Products(mc_foc_Items.get(i));
                            mc_product.setMc_foc_item_qty(Integer.parseInt(qty));
                            ParentFOCActivity.mc_product1.put(holder.txt_article.getText() + "_" + batch, mc_product);
                            Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                            holder.edit_qty.setText(qty);
                            // From now on this batch counts as stored, so another tap takes the
                            // update path.
                            holder.txt_AddToList.setText("Update List");
                            // Rebinding redraws txt_qty from foc_qty; getView also resets visible
                            // rows to their main card.
                            notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Update mode follows the same stock check and arithmetic as add mode.
                    // Example: foc_qty 9, prevQty 5 and qty 2 give 6.
                    if (!qty.equals("0") && !qty.equals("")) {
                        if (Integer.parseInt(qty) > actualStock) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setTitle("Stock");
                            builder1.setMessage("Stock not avilable");
                            builder1.setPositiveButton("OK", null);
                            builder1.setNegativeButton("ON HOLD", (dialog, which) -> {

                                final CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context);
                                customQuantityDialog.show();
                                customQuantityDialog.btnSubmit.setOnClickListener(new OnHoldSubmit(this, i, customQuantityDialog));
                            });
                            builder1.show();

                        } else {
                            // The old quantity comes out of the static total and the new one goes
                            // in, as in add mode.
                            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num - prevQty;
                            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num + Integer.parseInt(qty);

                            int focQty = foc_qty[i];
                            focQty = focQty - prevQty;
                            int actual_qty = focQty + Integer.parseInt(qty);
                            foc_qty[i] = actual_qty;
                            Products mc_product = new Products(mc_foc_Items.get(i));
                            mc_product.setMc_foc_item_qty(Integer.parseInt(qty));
                            ParentFOCActivity.mc_product1.put(holder.txt_article.getText() + "_" + batch, mc_product);
                            Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                            holder.edit_qty.setText(qty);
                            holder.txt_AddToList.setText("Update List");
                            notifyDataSetChanged();
                        }
                    } else {
                        // In update mode, a zero or empty quantity deletes the entry and takes its
                        // previous quantity out of both totals. Example: foc_qty 6 with prevQty 4
                        // leaves 2.
                        ParentFOCActivity.mc_product1.remove(holder.txt_article.getText() + "_" + batch);
                        holder.edit_qty.setText("");
                        holder.txt_AddToList.setText("Add to List");
                        ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num - prevQty;
                        int focQty = foc_qty[i];
                        int actual_qty = focQty - prevQty;
                        foc_qty[i] = actual_qty;
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Choosing a batch loads any stored quantity for that article and batch into the field and
        // sets the button label, which decides whether the add button adds or updates.
        holder.spin_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String Batch;

                int checkedId = holder.rgroupCountry.getCheckedRadioButtonId();
                RadioButton rbCountry = holder.rgroupCountry.findViewById(checkedId);

                // Uses the same country choice as the add button, so the spinner position indexes
                // the same list.
                if (rbCountry.getText().toString().equals("UAE")) {
                    Batch = batchUAE.get(position);
                }
                else{
                    Batch = batchMain.get(position);
                }

                // A stored entry means the user already added this batch: its quantity is shown
                // and the button updates it.
                final Products productEntry = ParentFOCActivity.mc_product1.get(holder.txt_article.getText() + "_" + Batch);
                if (productEntry != null) {
                    int qty = productEntry.getMc_foc_item_qty();
                    holder.edit_qty.setText(qty + "");
                    holder.txt_AddToList.setText("Update List");
                } else {
                    holder.edit_qty.setText("");
                    holder.txt_AddToList.setText("Add to List");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return focItem;

    }

    /**
     * Returns true when the Wi-Fi network, the mobile network or the active network reports a
     * connection; the checks stop at the first connected one.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) if (networkInfo.isConnected()) return true;
        networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) if (networkInfo.isConnected()) return true;
        networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Builds stock rows from the product's own fields: comma-separated batch entries, each split
     * at '^' into two parts, paired by index with comma-separated quantities and tagged with the
     * current site. Example: "L1^B1,L2^B2" with "10,4" gives two rows. Every entry must contain
     * '^', and there must be at least as many entries as quantities.
     */
    final ArrayList<StockDetails> offline_ArticleGroup(Products item) {
        ArrayList<StockDetails> stock_data = new ArrayList<>();
        String[] batchQty, batchs;
        batchs = item.getBatch().split(",");
        batchQty = item.getBatch_qty().split(",");
        for (int i = 0; i < batchQty.length; i++) {
            String locQtyCode = batchs[i];
            String[] lqc = locQtyCode.split("\\^");
            StockDetails stockDetails = new StockDetails(lqc[0], lqc[1], batchQty[i], globalVariable.getSite());
            stock_data.add(stockDetails);
        }
        return stock_data;
    }

    /**
     * Fills this row's stock tables, the shared batch lists and totals, and the country radio
     * group from stockDetailsArrayList, then opens this row's batch card and closes the one opened
     * before. The argument run is "online" or "offline", and only online rows show site name,
     * unit, total quantity and the QIS column.
     */
    final void addRow(ParentFOCAdapter.RecordHolder holder, ArrayList<StockDetails> stockDetailsArrayList,int pos, String articleName, final String run) {

        // The totals are reset even when the list is null; the lists and tables then keep their
        // previous contents.
        totalUAEStock = 0;
        totalMainStock = 0;

        if (stockDetailsArrayList != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            // Both tables are cleared first, so repeated checks on a row do not stack rows.
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();

            // One weighted layout is shared by every cell, so all six columns get equal width.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(
                    0,
                    TableRow.LayoutParams.WRAP_CONTENT, 16.5f);

            // In multiple-stock mode the first table (Tb, labelled UAE) gets only the entries
            // whose site code differs from the current site.
            if(globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < stockDetailsArrayList.size(); i++) {
                    if (stockDetailsArrayList.get(i).getSiteCode().equals(globalVariable.getSite())) {
                        continue;
                    }

                    if (!stockAvailableCountry.contains("UAE")) {
                        stockAvailableCountry.add("UAE");
                    }

                    final TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Offline rows have no site name, so the tap toast shows a fixed text instead.
                    final String siteName = (run.equals("online")) ? stockDetailsArrayList.get(i).getSiteName() : "Site Name not available";
                    row.setTag(siteName);

                    TextView ee = new TextView(context);
                    ee.setText(stockDetailsArrayList.get(i).getLocation());
                    ee.setTextAppearance(context, R.style.sTiny);
                    ee.setTextColor(Color.BLACK);
                    ee.setPadding(0, 5, 0, 5);
                    ee.setGravity(17);
                    ee.setLayoutParams(lp);
                    row.addView(ee);

                    TextView ee1 = new TextView(context);
                    // A batch of "0" means no batch, so the cell stays blank.
                    if (!stockDetailsArrayList.get(i).getBatch().equals("0"))
                        ee1.setText(stockDetailsArrayList.get(i).getBatch());
                    ee1.setTextAppearance(context, R.style.sTiny);
                    ee1.setTextColor(Color.BLACK);
                    ee1.setPadding(0, 5, 0, 5);
                    ee1.setGravity(17);
                    ee1.setLayoutParams(lp);
                    row.addView(ee1);

                    TextView ee2 = new TextView(context);
                    // Offline rows carry only location, batch and quantity, so the unit, total and
                    // QIS cells stay empty.
                    if (run.equals("online")) ee2.setText(stockDetailsArrayList.get(i).getUom());
                    ee2.setTextAppearance(context, R.style.sTiny);
                    ee2.setTextColor(Color.BLACK);
                    ee2.setPadding(0, 5, 0, 5);
                    ee2.setGravity(17);
                    ee2.setLayoutParams(lp);
                    row.addView(ee2);

                    TextView ee3 = new TextView(context);
                    // Only the integer part of the available quantity is kept: "12.000" shows as
                    // 12.
                    ee3.setText(stockDetailsArrayList.get(i).getAtp().split("\\.")[0]);
                    ee3.setTextAppearance(context, R.style.sTiny);
                    ee3.setTextColor(Color.BLACK);
                    ee3.setPadding(0, 5, 0, 5);
                    ee3.setGravity(17);
                    ee3.setLayoutParams(lp);
                    row.addView(ee3);

                    TextView ee4 = new TextView(context);
                    if (run.equals("online"))
                        ee4.setText(stockDetailsArrayList.get(i).getTotalQty().split("\\.")[0]);
                    ee4.setTextAppearance(context, R.style.sTiny);
                    ee4.setTextColor(Color.BLACK);
                    ee4.setPadding(0, 5, 0, 5);
                    ee4.setGravity(17);
                    ee4.setLayoutParams(lp);
                    row.addView(ee4);

                    TextView ee5 = new TextView(context);
                    if (run.equals("online")) ee5.setText(stockDetailsArrayList.get(i).getQIS());
                    ee5.setTextAppearance(context, R.style.sTiny);
                    ee5.setTextColor(Color.BLACK);
                    ee5.setPadding(0, 5, 0, 5);
                    ee5.setGravity(17);
                    ee5.setLayoutParams(lp);
                    row.addView(ee5);

                    holder.Tb.addView(row);

                    batchUAE.add(stockDetailsArrayList.get(i).getBatch());
                    quantityUAE.add(stockDetailsArrayList.get(i).getAtp().split("\\.")[0]);
                    // The same integer part is summed into totalUAEStock, which is the stock the
                    // UAE choice is checked against.
                    totalUAEStock = totalUAEStock + Integer.parseInt(stockDetailsArrayList.get(i).getAtp().split("\\.")[0]);

                    // Tapping a row shows the site name stored in its tag.
                    row.setOnClickListener(v -> {
                        Toast toast = Toast.makeText(context,
                                row.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }
            }

            // The UAE section is shown only when at least one other-site row was added.
            if (batchUAE.size() <= 0) {
                holder.linear_uae_stock.setVisibility(View.GONE);
            } else {
                holder.linear_uae_stock.setVisibility(View.VISIBLE);
            }

            // stock_all lets the second loop take every entry when multiple-stock mode is off, so
            // that mode shows one table holding all sites.
            boolean stock_all = false;

            if(globalVariable.getOman_multiple_stock() == 0){
                holder.tvStockLocation2.setVisibility(View.GONE);
                stock_all = true;
            }

            for (int i = 0; i < stockDetailsArrayList.size(); i++) {

                // In multiple-stock mode only the current site's entries reach the second table
                // (Tb2, labelled OMAN).
                if (!stockDetailsArrayList.get(i).getSiteCode().equals(globalVariable.getSite()) && !stock_all) {
                    continue;
                }

                // OMAN is added after any UAE label, so the radio buttons follow that order.
                if (!stockAvailableCountry.contains("OMAN")) {
                    stockAvailableCountry.add("OMAN");
                }

                final TableRow row = new TableRow(context);
                row.setBackgroundColor(Color.WHITE);
                row.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                final String siteName = (run.equals("online")) ? stockDetailsArrayList.get(i).getSiteName() : "Site Name not available";
                row.setTag(siteName);

                TextView ee = new TextView(context);
                ee.setText(stockDetailsArrayList.get(i).getLocation());
                ee.setTextAppearance(context, R.style.sTiny);
                ee.setTextColor(Color.BLACK);
                ee.setPadding(0, 5, 0, 5);
                ee.setGravity(17);
                ee.setLayoutParams(lp);
                row.addView(ee);

                TextView ee1 = new TextView(context);
                if (!stockDetailsArrayList.get(i).getBatch().equals("0"))
                    ee1.setText(stockDetailsArrayList.get(i).getBatch());
                ee1.setTextAppearance(context, R.style.sTiny);
                ee1.setTextColor(Color.BLACK);
                ee1.setPadding(0, 5, 0, 5);
                ee1.setGravity(17);
                ee1.setLayoutParams(lp);
                row.addView(ee1);

                TextView ee2 = new TextView(context);
                if (run.equals("online"))
                    ee2.setText(stockDetailsArrayList.get(i).getUom());
                ee2.setTextAppearance(context, R.style.sTiny);
                ee2.setTextColor(Color.BLACK);
                ee2.setPadding(0, 5, 0, 5);
                ee2.setGravity(17);
                ee2.setLayoutParams(lp);
                row.addView(ee2);

                TextView ee3 = new TextView(context);
                ee3.setText(stockDetailsArrayList.get(i).getAtp().split("\\.")[0]);
                ee3.setTextAppearance(context, R.style.sTiny);
                ee3.setTextColor(Color.BLACK);
                ee3.setPadding(0, 5, 0, 5);
                ee3.setGravity(17);
                ee3.setLayoutParams(lp);
                row.addView(ee3);

                TextView ee4 = new TextView(context);
                if (run.equals("online"))
                    ee4.setText(stockDetailsArrayList.get(i).getTotalQty().split("\\.")[0]);
                ee4.setTextAppearance(context, R.style.sTiny);
                ee4.setTextColor(Color.BLACK);
                ee4.setPadding(0, 5, 0, 5);
                ee4.setGravity(17);
                ee4.setLayoutParams(lp);
                row.addView(ee4);

                TextView ee5 = new TextView(context);
                if (run.equals("online"))
                    ee5.setText(stockDetailsArrayList.get(i).getQIS());
                ee5.setTextAppearance(context, R.style.sTiny);
                ee5.setTextColor(Color.BLACK);
                ee5.setPadding(0, 5, 0, 5);
                ee5.setGravity(17);
                ee5.setLayoutParams(lp);
                row.addView(ee5);

                holder.Tb2.addView(row);

                // With multiple-stock mode off, only rows at CustomerActivity.DefaultLocation
                // become choosable batches, although every row is displayed and counted in the
                // total.
                if(globalVariable.getOman_multiple_stock() == 0) {

                    if (stockDetailsArrayList.get(i).getLocation().equals(CustomerActivity.DefaultLocation)) {
                        batchMain.add(stockDetailsArrayList.get(i).getBatch());
                        quantityMain.add(stockDetailsArrayList.get(i).getAtp().split("\\.")[0]);
                    }
                }else{
                    batchMain.add(stockDetailsArrayList.get(i).getBatch());
                    quantityMain.add(stockDetailsArrayList.get(i).getAtp().split("\\.")[0]);
                }

                // totalMainStock sums every row shown in this table, whatever its location.
                totalMainStock = totalMainStock + Integer.parseInt(stockDetailsArrayList.get(i).getAtp().split("\\.")[0]);

                row.setOnClickListener(v -> {
                    Toast toast = Toast.makeText(context,
                            row.getTag().toString(), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });

            }
            // The OMAN section is hidden when no row reached its table.
            if (holder.Tb2.getChildCount() <= 0) {
                holder.linear_main_stock.setVisibility(View.GONE);
            } else {
                holder.linear_main_stock.setVisibility(View.VISIBLE);
            }

            holder.txt_article_batch.setText(articleName);


            // In single-stock mode the group is invisible but still filled and checked, because
            // the add button and the spinner read its checked button.
            if(globalVariable.getOman_multiple_stock() == 0){
                holder.rgroupCountry.setVisibility(View.INVISIBLE);
            }else{
                holder.rgroupCountry.setVisibility(View.VISIBLE);
            }
            // Old buttons and the old check are dropped before rebuilding, since the group may
            // hold buttons from an earlier check on a recycled row.
            holder.rgroupCountry.removeAllViews();
            holder.rgroupCountry.clearCheck();


            // With no choosable batch in either list, the batch picker is hidden and no radio
            // buttons are made.
            if(batchUAE.size() <= 0 && batchMain.size() <= 0 ){
                holder.linear_batch.setVisibility(View.INVISIBLE);
            }else{

                // One button per country found, in the order the loops added them.
                for (int t = 0; t < stockAvailableCountry.size(); t++) {
                    AppCompatRadioButton rbn = new AppCompatRadioButton(context);
                    rbn.setId(t+2);
                    rbn.setText(stockAvailableCountry.get(t));
                    rbn.setPadding(5, 0, 5, 0);
                    rbn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));

                    // A single-state tint colours the button in the primary colour whenever it is
                    // enabled; button tint lists exist only from API 21, so older devices keep the
                    // default tint.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled}, // enabled
                    };
                    int colorActive = context.getResources().getColor(R.color.colorPrimary);
                    ColorStateList myColorStateList = new ColorStateList(
                            states,
                            new int[]{
                                    colorActive, // enabled
                            });
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        rbn.setButtonTintList(myColorStateList);
                    }
                    holder.rgroupCountry.addView(rbn);
                }

                //click event listener for radio group
                holder.rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                    // The listener is attached before any button is checked, so the checks below
                    // fire it. It shows the spinner with the chosen country's batch list, or hides
                    // the picker when that list starts with "0".
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton r = (RadioButton) group.getChildAt(i);
                        if (r.getId() == checkedId) {

                            if (r.getText().toString().equals("UAE")) {
                                if (batchUAE.get(0).equals("0")) {
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                                            android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    holder.spin_batch.setAdapter(adapter);
                                }
                            }
                            else {
                                if (batchMain.get(0).equals("0")) {
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                                            android.R.layout.simple_spinner_dropdown_item, batchMain);
                                    holder.spin_batch.setAdapter(adapter);
                                }
                            }

                            break;
                        }
                    }
                });

                // Checks the last button first, which is OMAN when present, then checks the button
                // matching selectedRadioBtnText if one exists; the listener runs for each check,
                // so the spinner ends up on the final choice.
                RadioButton rb=(RadioButton)holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount() - 1);
                rb.setChecked(true);

                for (int i = 0; i < holder.rgroupCountry.getChildCount(); i++) {
                    RadioButton r = (RadioButton) holder.rgroupCountry.getChildAt(i);

                    if (r.getText().toString().equals(selectedRadioBtnText)) {
                       r.setChecked(true);
                       break;
                    }
                }

            }

        }

        // Only one batch card is open at a time, matching the single set of shared batch lists:
        // the card of a different row opened before is closed.
        final ParentFOCAdapter.RecordHolder lastHold = getViewhold();

        if (lastHold != null && previousPosition != pos) {
            lastHold.card_view_batch.setVisibility(View.GONE);
            lastHold.card_view_main.setVisibility(View.VISIBLE);
            lastHold.shadowView.setVisibility(View.GONE);
        }

        // This runs even when the list is null, so the batch card opens with whatever tables it
        // held before.
        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);

        // Remembers this row so the next addRow for another row can close its card.
        previousPosition = pos;
        setViewhold(holder);
    }

    /**
     * Saves an on-hold cart line for the item at position, using the quantity typed in the dialog,
     * then closes the dialog.
     */
    static class OnHoldSubmit implements View.OnClickListener {
        final ParentFOCAdapter adapter;
        final int position;
        final CustomQuantityDialog dialog;
        OnHoldSubmit(ParentFOCAdapter abc,int pos,CustomQuantityDialog cq) {
            adapter = abc;
            position=pos;
            dialog=cq;
        }

        @Override
        public void onClick(View v) {
            addToOnHold();
        }

        private void addToOnHold() {

        // Works on a new Products built from the list item at the stored position.
        Products product = new Products(adapter.mc_foc_Items.get(position));
        String sell_price;

        // A single tier gives its price with commas removed: "1^1,200.00" gives "1200.00".
        if (product.getSellPrice().split("\\|").length == 1)
            sell_price = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
        else {
            // Tiered prices take the last tier whose minimum quantity is no more than the
            // product's mc_foc_item_qty, not the dialog's quantity. Example: "1^10|5^9|10^8" with
            // quantity 6 gives "9"; when no tier matches, sell_price stays null.
            String att[] = product.getSellPrice().split("\\|");
            sell_price = null;
            for (String price : att) {

                if ((Integer.parseInt(price.split("\\^")[0].trim())) <= product.getMc_foc_item_qty()) {

                    sell_price = price.split("\\^")[1].replace(",", "").trim();
                }


            }
        }

        // Customer id and name come from CustomerActivity.cust_selected; article, description,
        // unit and sale type come from this product; several other fields come from
        // CustomerActivity.Foc_product.
        Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product.getMc_foc_item(), product.getArticleDiscription(), product.getUOM(), product.getSalType(), sell_price, dialog.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");
        // The cart line goes straight to the on-hold store, not to the mc_product1 map, so foc_qty
        // and entered_allowed_num stay unchanged.
        SplashScreenActivity.dbHelper.insertOnHold(cart);

        Utils.toast(adapter.context, "Added to On Hold");
        dialog.dismiss();
    }
    }

    /**
     * Same on-hold save as OnHoldSubmit, except that the cart description is taken from
     * CustomerActivity.Foc_product instead of from this product.
     */
    static class OfferOnHoldSubmit implements  View.OnClickListener {
        final ParentFOCAdapter adapter;
        final int position;
        final CustomQuantityDialog dialog;
        OfferOnHoldSubmit(ParentFOCAdapter abc,int pos,CustomQuantityDialog cq) {
            adapter = abc;
            position=pos;
            dialog=cq;
        }

        @Override
        public void onClick(View v) {
            addToOnHold();
        }

        private void addToOnHold() {

            Products product = new Products(adapter.mc_foc_Items.get(position));
            String sell_price;

            if (product.getSellPrice().split("\\|").length == 1)
                sell_price = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
            else {
                String att[] = product.getSellPrice().split("\\|");
                sell_price = null;
                for (String price : att) {

                    if ((Integer.parseInt(price.split("\\^")[0].trim())) <= product.getMc_foc_item_qty()) {

                        sell_price = price.split("\\^")[1].replace(",", "").trim();
                    }


                }
            }

            // Apart from the description, every argument matches OnHoldSubmit's cart.
            Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product.getMc_foc_item(), CustomerActivity.Foc_product.getArticleDiscription(), product.getUOM(), product.getSalType(), sell_price, dialog.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");
            SplashScreenActivity.dbHelper.insertOnHold(cart);

            Utils.toast(adapter.context, "Added to On Hold");
            dialog.dismiss();

        }
    }

    /**
     * Receives the result of the online stock request for one row and sends it to addRow, to an
     * out-of-stock dialog or to the offline fallback.
     */
    static class StockCheckResponse implements AsyncResponse {
        final ParentFOCAdapter adapter;
        final ParentFOCAdapter.RecordHolder holder;
        final int position;
        final Products product;
        StockCheckResponse(ParentFOCAdapter abc, ParentFOCAdapter.RecordHolder holder, int position, Products products) {
            adapter = abc;
            this.holder = holder;
            this.position = position;
            this.product = products;
        }

        @Override
        public void processFinish(ArrayList<StockDetails> arrayList) {
            // Moves focus to the quantity field and asks for the soft keyboard, so the user can
            // type a quantity as soon as the stock shows.
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            holder.edit_qty.requestFocus();
            imm.showSoftInput(holder.edit_qty, 0);
            if(arrayList!=null){
                // A non-empty result fills the tables as online data; addRow hides the overlay.
                if (arrayList.size() > 0) {

                    adapter.addRow(holder,arrayList, position, product.getArticle(), "online");

                } else {
                    // An empty result means no stock: the overlay is hidden and only an on-hold
                    // entry is offered.
                    holder.shadowView.setVisibility(View.GONE);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
                    alertDialog.setTitle("Stock");
                    alertDialog.setMessage("Stock not avilable");

                    alertDialog.setPositiveButton("OK", null);
                    // The ON HOLD handler builds the same cart line as OfferOnHoldSubmit, with the
                    // description from CustomerActivity.Foc_product.
                    alertDialog.setNegativeButton("ON HOLD", (dialog, which) -> {
                        CustomQuantityDialog dialog2 = new CustomQuantityDialog(adapter.context);
                        dialog2.show();
                        dialog2.btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addToOnHold();
                            }

                            private void addToOnHold() {

                                // The price is chosen by the same tier rule as OnHoldSubmit.
                                Products product1 = new Products(adapter.mc_foc_Items.get(position));
                                String sell_price;

                                if (product1.getSellPrice().split("\\|").length == 1)
                                    sell_price = product1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                                else {
                                    String[] att = product1.getSellPrice().split("\\|");
                                    sell_price = null;
                                    for (String price : att) {

                                        if ((Integer.parseInt(price.split("\\^")[0].trim())) <= product1.getMc_foc_item_qty()) {

                                            sell_price = price.split("\\^")[1].replace(",", "").trim();
                                        }


                                    }
                                }
                                Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), product1.getMc_foc_item(), CustomerActivity.Foc_product.getArticleDiscription(), product1.getUOM(), product1.getSalType(), sell_price, dialog2.etQty.getText().toString(), "0", CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection(), "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");
                                SplashScreenActivity.dbHelper.insertOnHold(cart);
                                Utils.toast(adapter.context, "Added to On Hold");
                                dialog2.dismiss();

                            }
                        });

                    });
                    alertDialog.show();
                }
            }else {
                // A null result is treated as a failed request: the overlay is hidden and the
                // stock falls back to the product's own batch data, as when offline.
                holder.shadowView.setVisibility(View.GONE);
                Toast.makeText(adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                ArrayList<StockDetails> arrayList1 = adapter.offline_ArticleGroup(product);
                adapter.addRow(holder,arrayList1, position, product.getArticle(), "offline");
                Toast.makeText(adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void processHoldFinish(ArrayList<Holding> arrayList) {

        }

    }
}
