/*
 * Shows the order rows held in a caller-supplied product list, with a row's background turned red
 * when any of its NO_STOCK_FOC, NO_STOCK_IND or PRC_DIFF_IND flags is "X", and keeps the static
 * MCFocActivity.mc_product1 map (keyed "article_batch") in step with what the user enters. Tapping
 * a row's stock label either starts a BackgroundTask whose result goes to
 * MCFocErrorAdapterStockResponse, or builds stock from the product's own batch strings and calls
 * addRow. addRow fills the stock tables, builds the country radio buttons that point the shared
 * batch and quantity lists at one group, and swaps the row to its batch card. The update, delete
 * and add-to-list handlers then read those lists, change mc_product1,
 * MCFocActivity.entered_allowed_num, MCFocActivity.error_num and the foc_qty array, merge rows of
 * the same article, and call notifyDataSetChanged. The viewhold and previousposition fields track
 * which row has its batch card open, so that only one row is open at a time.
 */
package com.elnolor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MCFocActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.stockcheck.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter subclass whose real data lives in mc_foc_Items rather than in the ArrayAdapter
 * storage, which is why getCount, getItem and getItemId are overridden.
 */
public class MCFocError_Adapter extends ArrayAdapter<Products> {
    /**
     * The list object passed by the caller, kept by reference; the merge steps in the delete and
     * update handlers remove items from it, so the caller's list shrinks too.
     */
    private final List<Products> mc_foc_Items;
    public Resources res;
    /**
     * Quantity shown in each row's txt_qty, indexed by adapter position; it is rebuilt from the
     * items' quantities whenever a merge changes the positions.
     */
    private int[] foc_qty;
    MyApp globalVariable;
    /**
     * Position of the row that addRow last opened in batch mode; starts at 0.
     */
    private int previousposition;
    /**
     * Holder of the row whose batch card addRow opened last, so the next addRow call for another
     * position can fold it back to its main card.
     */
    private MCFocError_Adapter.RecordHolder viewhold;
    final Context context;
    /**
     * Radio button label ("UAE" or "OMAN") that addRow tries to check after building the buttons.
     */
    String selectedRadioBtnText;
    /**
     * Both totals are reset to 0 at the start of each addRow call and summed from the integer part
     * of each stock line's ATP.
     */
    int totalUAEStock = 0, totalMainStock = 0;
    /**
     * Ordered labels for the radio buttons built in addRow; "UAE" is added before "OMAN", and each
     * label appears at most once.
     */
    ArrayList<String> stockAvailableCountry;
    /**
     * Parallel lists per group (index i of a batch list matches index i of its quantity list);
     * batch and quantity are assigned only by the radio group listener in addRow, and the update,
     * add and spinner handlers read them, so a stock tap has to come before those buttons are
     * used.
     */
    ArrayList<String> batchUAE, quantityUAE, batchMain, quantityMain, batch, quantity;

    /**
     * Fills foc_qty by looking up each item's "article_batch" key in mc_product1, so every item
     * that has a batch_return needs a matching map entry; items without a batch_return are skipped
     * and do not advance the index, leaving the trailing slots at 0.
     */
    public MCFocError_Adapter(Context context, List<Products> list, String selectedRadioBtnText) {
        // Only the layout is given to ArrayAdapter; the list itself is served by the overrides
        // below.
        super(context, R.layout.mc_foc_item);
        this.context = context;
        mc_foc_Items = list;
        foc_qty = new int[list.size()];
        // Assumes the application object is a MyApp, which supplies the image URL, site code and
        // multi-stock flag used later.
        globalVariable = (MyApp) context.getApplicationContext();
        this.selectedRadioBtnText = selectedRadioBtnText;
        int i = 0;
        for (Products mc_foc_obj : list) {
            if (mc_foc_obj.getBatch_return() != null) {
                foc_qty[i] = MCFocActivity.mc_product1.get(mc_foc_obj.getArticle() + "_" + mc_foc_obj.getBatch_return()).getMc_foc_item_qty();
                i = i + 1;
            }
        }
    }

    /**
     * Read at the end of addRow to find the row that is currently open.
     */
    public MCFocError_Adapter.RecordHolder getViewhold() {
        return viewhold;
    }

    /**
     * Called at the end of addRow so that the next call can close this row.
     */
    public void setViewhold(MCFocError_Adapter.RecordHolder viewhold) {
        this.viewhold = viewhold;
    }

    /**
     * Follows the list directly, so the count drops as soon as a merge removes items.
     */
    @Override
    public int getCount() {
        return mc_foc_Items.size();
    }

    @Override
    public Products getItem(int i) {
        return this.mc_foc_Items.get(i);
    }

    /**
     * The position doubles as the id, so ids change when a merge removes earlier items.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds one row and registers every click listener again on each bind; the lambdas capture
     * this call's position, holder and product, so they act on the item that was at that position
     * when the row was bound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final MCFocError_Adapter.RecordHolder holder;
        // Inflates and caches the view lookups only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            // The context must be an Activity, because the inflater is taken from it.
            LayoutInflater inflater = (LayoutInflater) ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.mc_foc_item_error, parent, false);
            holder = new MCFocError_Adapter.RecordHolder();
            holder.txt_article = row.findViewById(R.id.txt_article);
            holder.txt_ArticleDescription = row.findViewById(R.id.txt_ArticleDescription);
            holder.txt_price = row.findViewById(R.id.txt_price);
            holder.img_article = row.findViewById(R.id.img_article);
            holder.txt_stock = row.findViewById(R.id.txt_Stock_check);
            holder.txt_qty = row.findViewById(R.id.txt_qty);
            holder.card_view_main = row.findViewById(R.id.card_view_main);
            holder.card_view_batch = row.findViewById(R.id.card_view_batch);
            holder.Tb = row.findViewById(R.id.table);
            holder.spin_batch = row.findViewById(R.id.spin_batch);
            holder.linear_batch = row.findViewById(R.id.linear_batch);
            holder.txt_article_batch = row.findViewById(R.id.txt_article_batch);
            holder.shadowView = row.findViewById(R.id.shadowView);
            holder.txt_priceList_btn = row.findViewById(R.id.txt_priceList);
            holder.txt_pricelist = row.findViewById(R.id.txt_pricelist);
            holder.PricelistView = row.findViewById(R.id.PricelistView);
            holder.txt_entered_price = row.findViewById(R.id.txt_entered_price);
            holder.txt_actual_price = row.findViewById(R.id.txt_actual_price);
            holder.txt_article_batch = row.findViewById(R.id.txt_article_batch);
            holder.txt_cart_delete = row.findViewById(R.id.txt_cart_delete);
            holder.txt_cart_update = row.findViewById(R.id.txt_cart_update);
            holder.cart_edit = row.findViewById(R.id.cart_edit);
            holder.spin_batch = row.findViewById(R.id.spin_batch);
            holder.linear_batch = row.findViewById(R.id.linear_batch);
            holder.txt_error_msg = row.findViewById(R.id.txt_error_msg);
            holder.back_batch = row.findViewById(R.id.back_batch);
            holder.txt_AddToList = row.findViewById(R.id.txt_AddToList);
            holder.linear_update_delete = row.findViewById(R.id.linear_update_delete);
            holder.linear_addtolist = row.findViewById(R.id.linear_addtolist);
            holder.linear_uae_stock = row.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = row.findViewById(R.id.linear_main_stock);
            holder.Tb2 = row.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = row.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = row.findViewById(R.id.tvStockLocation2);
            holder.rgroupCountry = row.findViewById(R.id.rgroupCountry);

            // Stores the holder so that later binds of this view skip the findViewById calls.
            row.setTag(holder);
        } else {
            holder = (MCFocError_Adapter.RecordHolder) row.getTag();
        }
        final Products mc_foc_obj = getItem(position);

        holder.txt_article.setText(mc_foc_obj.getArticle());
        holder.txt_ArticleDescription.setText(mc_foc_obj.getArticleDiscription());
        // getSellPrice is a "|"-separated list of tiers, each "minQty^price"; for example
        // "1^10.00|12^9.50" has two tiers, so the price-list button is shown, while a single tier
        // hides it.
        if (mc_foc_obj.getSellPrice().split("\\|").length > 1) {
            holder.txt_priceList_btn.setVisibility(View.VISIBLE);
        } else {
            holder.txt_priceList_btn.setVisibility(View.INVISIBLE);
        }
        // A price already returned for the row wins; otherwise the price of the first tier is
        // used, e.g. "10.00" from "1^10.00|12^9.50".
        if (mc_foc_obj.getPrice_return() != null) {
            holder.txt_price.setText(mc_foc_obj.getPrice_return());
        } else {
            holder.txt_price.setText(mc_foc_obj.getSellPrice().split("\\|")[0].split("\\^")[1]);
        }
        // Every bind closes the batch card, so after notifyDataSetChanged each visible row is
        // shown in its main card until addRow opens it again.
        holder.card_view_batch.setVisibility(View.GONE);
        // The three flags are only checked when NO_STOCK_FOC is set, and in that case NO_STOCK_IND
        // and PRC_DIFF_IND must also be non-null; when NO_STOCK_FOC is null the background is left
        // unchanged.
        if (mc_foc_obj.getNO_STOCK_FOC() != null) {
            if (mc_foc_obj.getNO_STOCK_FOC().equals("X") || mc_foc_obj.getNO_STOCK_IND().equals("X") || mc_foc_obj.getPRC_DIFF_IND().equals("X")) {
                holder.card_view_main.setCardBackgroundColor(Color.parseColor("#FF0000"));
            } else {
                holder.card_view_main.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        holder.PricelistView.setVisibility(View.GONE);

        holder.txt_qty.setText(foc_qty[position] + "");


        // Loads the article image from the configured base URL plus article number and ".jpg",
        // showing white until it arrives and without a fade-in.
        Glide
                .with(context)
                .load(globalVariable.getImage_product_url() + mc_foc_obj.getArticle() + ".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .into(holder.img_article);

        // Leaves batch mode for this row and shows its stored quantity again.
        holder.back_batch.setOnClickListener(v -> {
            holder.txt_qty.setText(foc_qty[position] + "");
            holder.card_view_main.setVisibility(View.VISIBLE);
            holder.card_view_batch.setVisibility(View.GONE);

        });
        // Turns the tier string into readable lines, e.g. "1^10.00|12^9.50" becomes "1 for 10.00"
        // and "12 for 9.50" on two lines.
        holder.txt_priceList_btn.setOnClickListener(v -> {
            holder.PricelistView.setVisibility(View.VISIBLE);
            holder.txt_pricelist.setText(mc_foc_obj.getSellPrice().replace("^", " for ").replace("|", "\n"));
        });
        holder.PricelistView.setOnClickListener(v -> holder.PricelistView.setVisibility(View.GONE));
        // Deletes the row's order entry: removes its "article_batch" key from mc_product1 and
        // takes its quantity off the running entered_allowed_num.
        holder.txt_cart_delete.setOnClickListener(v -> {
            MCFocActivity.mc_product1.remove(mc_foc_obj.getArticle() + "_" + mc_foc_obj.getBatch_return());
            MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - mc_foc_obj.getMc_foc_item_qty();
            // Zeroes the row and clears its stock flags, so it is no longer treated as an error
            // row and becomes eligible for the merge below.
            foc_qty[position] = 0;
            Products obj = mc_foc_Items.get(position);
            obj.setMc_foc_item_qty(0);
            obj.setPrice_return("");
            obj.setNO_STOCK_FOC("");
            obj.setNO_STOCK_IND("");
            // A resolved price difference is marked "Y" instead of cleared, so the normal layout
            // in addRow keeps showing PRC_DIFF_NEW as the actual price.
            if (obj.getPRC_DIFF_IND().equals("X")) {
                obj.setPRC_DIFF_IND("Y");
            }
            // One error is counted as resolved per delete.
            MCFocActivity.error_num = MCFocActivity.error_num - 1;

            // Collects the positions of every row of the same article that has no "X" flag (and a
            // non-null NO_STOCK_IND) and sums their quantities.
            int sum = 0;
            int k = 0;
            List<Integer> combinedQuantityArr = new ArrayList<>();
            for (int j = 0; j < mc_foc_Items.size(); j++) {

                Products obj_foc = mc_foc_Items.get(j);
                if (mc_foc_obj.getArticle().equals(obj_foc.getArticle())) {
                    if (obj_foc.getNO_STOCK_IND() != null && !obj_foc.getNO_STOCK_IND().equals("X") && !obj_foc.getPRC_DIFF_IND().equals("X") && !obj_foc.getNO_STOCK_FOC().equals("X")) {
                        combinedQuantityArr.add(j);
                        sum = sum + obj_foc.getMc_foc_item_qty();
                    }
                }
            }

            // With two or more matches, the last match keeps the summed quantity and the others
            // are removed; each removal shifts later items left, hence index - removed. Example:
            // matches [1, 3, 4] with quantities 2, 5, 1 give row 4 a quantity of 8, then remove
            // index 1 and index 3 - 1 = 2, leaving one row.
            if (combinedQuantityArr.size() > 1) {
                mc_foc_Items.get(combinedQuantityArr.get(combinedQuantityArr.size() - 1)).setMc_foc_item_qty(sum);
                int removed = 0;
                for (int index : combinedQuantityArr) {
                    if (index != combinedQuantityArr.get(combinedQuantityArr.size() - 1)) {
                        mc_foc_Items.remove(index - removed);
                        removed++;
                    }
                }
                // Positions moved, so foc_qty is rebuilt at the new size from each remaining
                // item's quantity.
                foc_qty = new int[mc_foc_Items.size()];
                for (Products obj_mc : mc_foc_Items) {
                    foc_qty[k] = obj_mc.getMc_foc_item_qty();
                    k = k + 1;
                }
            }
            notifyDataSetChanged();
        });
        // Update button of an error row: re-saves the row with the chosen batch and quantity once
        // the stock, duplicate and free-quantity checks pass.
        holder.txt_cart_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batch.size() > 0) {
                    int selectedPosition = 0;
                    // When the first batch is "0", addRow hides the spinner, so index 0 of the
                    // group is used instead of the spinner selection.
                    if (!batch.get(0).equals("0")) {
                        selectedPosition = holder.spin_batch.getSelectedItemPosition();
                    }
                    String newBatch = batch.get(selectedPosition);
                    // The available stock of the chosen batch is the ATP integer part stored by
                    // addRow for that index.
                    int newStock = Integer.parseInt(quantity.get(selectedPosition));
                    // Strips leading zeros but keeps a lone zero: "007" becomes "7", "000" becomes
                    // "0", and an empty box stays "".
                    String updatedQty = holder.cart_edit.getText().toString().replaceFirst("^0+(?!$)", "");

                    //check if qty valid or not
                    if (updatedQty.equals("0") || updatedQty.equals("")) {
                        Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();

                    } else {
                        Products batch_check_obj = null;
                        // The lookup runs only when the batch changes, so keeping the row's own
                        // batch never trips the duplicate check below.
                        if (!newBatch.equals(mc_foc_obj.getBatch_return()))
                            batch_check_obj = MCFocActivity.mc_product1.get(mc_foc_obj.getArticle() + "_" + newBatch);

                        if (batch_check_obj != null) {
                            Toast.makeText(context, "Product with this batch already exist !", Toast.LENGTH_LONG).show();

                        } else {
                            // FOC stock missing: check stock, prices against the FOC article and the FOC quantity
                            if (mc_foc_obj.getNO_STOCK_FOC().equals("X")) {
                                // The entered quantity may not exceed the ATP of the chosen batch.
                                if (Integer.parseInt(updatedQty) > newStock) {
                                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(context);
                                    alertDialogBuilder2.setTitle("Stock");
                                    alertDialogBuilder2.setMessage("Stock not available");
                                    alertDialogBuilder2.setNegativeButton("OK", null);
                                    alertDialogBuilder2.show();
                                } else {
                                    int foc_item_qty = 0;
                                    boolean priceIsLessThanFoc = false;
                                    String new_order_price;

                                    // For each product in mc_product1, finds the tier price that
                                    // the entered quantity would reach (starting from
                                    // txt_actual_price) and flags the case where it falls below
                                    // MCFocActivity.foc_article_price.
                                    for (String key : MCFocActivity.mc_product1.keySet()) {
                                        Products prod = MCFocActivity.mc_product1.get(key);
                                        new_order_price = holder.txt_actual_price.getText().toString().replace(",", "").trim();
                                        String sellPriceStr = prod.getSellPrice();
                                        // The last tier whose minimum is at most the quantity
                                        // wins; with ascending tiers "1^10.00|12^9.50", a quantity
                                        // of 15 gives 9.50 and a quantity of 5 gives 10.00.
                                        if (sellPriceStr.split("\\|").length != 1) {
                                            for (String priceList_str : sellPriceStr.split("\\|")) {
                                                if (Integer.parseInt(priceList_str.split("\\^")[0].trim()) <= Integer.parseInt(updatedQty)) {
                                                    new_order_price = priceList_str.split("\\^")[1].replace(",", "").trim();
                                                }

                                            }
                                        }

                                        if (Float.parseFloat(new_order_price) < Float.parseFloat(MCFocActivity.foc_article_price)) {
                                            priceIsLessThanFoc = true;
                                        }

                                    }
                                    // When no price is below the FOC article price, the free
                                    // quantity earned so far is computed from the comma lists of
                                    // minimum quantities and free quantities on
                                    // CustomerActivity.Foc_product.
                                    if (!priceIsLessThanFoc) {
                                        String foc_split[] = CustomerActivity.Foc_product.getMc_min_qty().split(",");
                                        int allowed_num = 0;
                                        String min_qty = null;
                                        // Several tiers: walks from the last tier down; the first
                                        // tier that fits gives quotient times its free quantity,
                                        // then the remainder is tried against lower tiers and the
                                        // first one that fits adds its share. Example: minimums
                                        // "5,10", free "1,3", entered 27: 27/10 = 2 gives 6, then
                                        // (27 % 10)/5 = 1 adds 1, so allowed_num is 7.
                                        if (foc_split.length != 1) {

                                            String foc_qty_str[] = CustomerActivity.Foc_product.getMc_foc_qty().split(",");
                                            for (int i = foc_split.length - 1; i >= 0; i--) {
                                                int quotient = 0;
                                                min_qty = foc_split[i];
                                                quotient = MCFocActivity.entered_allowed_num / Integer.parseInt(min_qty);
                                                if (quotient >= 1) {
                                                    allowed_num = quotient * Integer.parseInt(foc_qty_str[i]);
                                                    // The lowest tier has nothing below it for a
                                                    // remainder, so the loop stops here.
                                                    if (i == 0) {
                                                        break;
                                                    }
                                                    for (int h = i; h != 0; h--) {
                                                        int next_quotient = (MCFocActivity.entered_allowed_num % Integer.parseInt(min_qty)) / Integer.parseInt(foc_split[h - 1]);
                                                        if (next_quotient >= 1) {
                                                            allowed_num = allowed_num + (next_quotient * Integer.parseInt(foc_qty_str[h - 1]));
                                                            break;
                                                        }
                                                    }
                                                    // Only the highest fitting tier and at most one
                                                    // lower tier are counted; if no tier fits,
                                                    // allowed_num stays 0 and min_qty ends as the first
                                                    // minimum.
                                                    break;


                                                }


                                            }
                                        } else {
                                            // Single tier: commas are stripped and the quotient is
                                            // used directly, e.g. minimum 10, free 2, entered 25
                                            // gives 25/10 = 2 and allowed_num 4.
                                            min_qty = CustomerActivity.Foc_product.getMc_min_qty().replace(",", "");
                                            String foc_qty_str = CustomerActivity.Foc_product.getMc_foc_qty().replace(",", "");
                                            int quotient = MCFocActivity.entered_allowed_num / Integer.parseInt(min_qty);
                                            allowed_num = quotient * Integer.parseInt(foc_qty_str);
                                        }


                                        // Total ATP across every batch of the selected country
                                        // group, not just the chosen batch.
                                        int totalStockQuantity1 = 0;
                                        for (String key : quantity) {
                                            totalStockQuantity1 = totalStockQuantity1 + Integer.parseInt(key);
                                        }


                                        // With netPrice set no free quantity is counted, so only
                                        // the ordered quantity is checked against stock.
                                        if (MCFocActivity.netPrice) {
                                            foc_item_qty = 0;
                                        } else {
                                            foc_item_qty = allowed_num;
                                        }
                                        // The quantity plus the free goods must fit in total stock
                                        // only once the threshold is reached; e.g. entered 25,
                                        // allowed 4, quantity 20 and total stock 23 give 24 > 23,
                                        // so the row is not saved.
                                        if (MCFocActivity.entered_allowed_num >= Integer.parseInt(min_qty)) {
                                            if ((foc_item_qty + Integer.parseInt(updatedQty)) <= totalStockQuantity1) {
                                                addtolist(updatedQty, newBatch, mc_foc_obj.getArticle());
                                            } else {

                                                Toast.makeText(context, "Stock + FOC not avilable !", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            addtolist(updatedQty, newBatch, mc_foc_obj.getArticle());
                                        }
                                    } else {
                                        // A price below the FOC price skips the free-quantity
                                        // check and only checks the chosen batch's stock.
                                        if (Integer.parseInt(updatedQty) > newStock) {
                                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(context);
                                            alertDialogBuilder1.setTitle("Stock");
                                            alertDialogBuilder1.setMessage("Stock not available");
                                            alertDialogBuilder1.setNegativeButton("OK", null);
                                            alertDialogBuilder1.show();
                                        } else {
                                            addtolist(updatedQty, newBatch, mc_foc_obj.getArticle());
                                        }
                                    }
                                }

                            } else {
                                // Rows with only stock or price errors need just the batch stock
                                // check.
                                if (Integer.parseInt(updatedQty) > newStock) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                    alertDialogBuilder.setTitle("Stock");
                                    alertDialogBuilder.setMessage("Stock not available");
                                    alertDialogBuilder.setNegativeButton("OK", null);
                                    alertDialogBuilder.show();
                                } else {
                                    addtolist(updatedQty, newBatch, mc_foc_obj.getArticle());
                                }
                            }


                        }


                    }
                } else {
                    // No batches are loaded for the selected country, so nothing can be ordered.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Stock");
                    alertDialogBuilder.setMessage("Stock not available");
                    alertDialogBuilder.setNegativeButton("OK", null);
                    alertDialogBuilder.show();
                }
            }

            // Saves the row under its new batch: quantity_txt carries the chosen batch, updatedQty
            // the new quantity and article_no the article used for the merge.
            private void addtolist(String updatedQty, String quantity_txt, String article_no) {

                // Adjusts the running total by the change only, e.g. old quantity 5 and new 8 add
                // 3.
                MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - mc_foc_obj.getMc_foc_item_qty() + Integer.parseInt(updatedQty);
                // The old key is removed before the new one is put, so a batch change does not
                // leave the old entry behind.
                MCFocActivity.mc_product1.remove(mc_foc_obj.getArticle() + "_" + mc_foc_obj.getBatch_return());
                int selectedItemQty = Integer.parseInt(updatedQty);
                // The tier price for the new quantity, taken from this row's own tiers; the
                // fallback is txt_actual_price without thousands commas, e.g. "1,250.00" becomes
                // "1250.00".
                String new_order_price = holder.txt_actual_price.getText().toString().replace(",", "").trim();
                String sellPriceStr = mc_foc_obj.getSellPrice();
                if (sellPriceStr.split("\\|").length != 1) {
                    for (String priceList_str : sellPriceStr.split("\\|")) {
                        if (Integer.parseInt(priceList_str.split("\\^")[0].trim()) <= selectedItemQty) {
                            new_order_price = priceList_str.split("\\^")[1].replace(",", "").trim();
                        }
                    }
                }

                // Updates the row item and display before building the map entry from it.
                foc_qty[position] = Integer.parseInt(updatedQty);
                Products pobj = mc_foc_Items.get(position);
                pobj.setMc_foc_item_qty(Integer.parseInt(updatedQty));
                pobj.setPrice_return(new_order_price);
                pobj.setBatch_return(quantity_txt);
                // The map gets its own Products instance built from the row item, with the new
                // quantity and price set on it as well.
                Products newProd = new Products(mc_foc_Items.get(position));
                newProd.setMc_foc_item_qty(Integer.parseInt(updatedQty));
                newProd.setPrice_return(new_order_price);
                MCFocActivity.mc_product1.put(mc_foc_obj.getArticle() + "_" + quantity_txt, newProd);
                Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();

                // Setting the flags to "0" takes the row out of the error state, so it shows the
                // normal layout and can be merged below; a price difference becomes "Y" so
                // PRC_DIFF_NEW stays shown.
                pobj.setNO_STOCK_FOC("0");
                pobj.setNO_STOCK_IND("0");
                if (pobj.getPRC_DIFF_IND().equals("X")) {
                    pobj.setPRC_DIFF_IND("Y");
                }

                /** Code for combine duplicate value**/
                int sum = 0;
                int k = 0;
                List<Integer> combinedQuantityArr = new ArrayList<>();
                // Same merge as in the delete handler: rows of this article without any "X" flag
                // are combined into the last one.
                for (int j = 0; j < mc_foc_Items.size(); j++) {

                    Products obj = mc_foc_Items.get(j);
                    if (article_no.equals(obj.getArticle())) {
                        if (obj.getNO_STOCK_IND() != null && !obj.getNO_STOCK_IND().equals("X") && !obj.getPRC_DIFF_IND().equals("X") && !obj.getNO_STOCK_FOC().equals("X")) {
                            combinedQuantityArr.add(j);
                            sum = sum + obj.getMc_foc_item_qty();
                        }
                    }
                }

                if (combinedQuantityArr.size() > 1) {
                    mc_foc_Items.get(combinedQuantityArr.get(combinedQuantityArr.size() - 1)).setMc_foc_item_qty(sum);
                    int removed = 0;
                    for (int index : combinedQuantityArr) {
                        if (index != combinedQuantityArr.get(combinedQuantityArr.size() - 1)) {
                            mc_foc_Items.remove(index - removed);
                            removed++;
                        }
                    }
                    foc_qty = new int[mc_foc_Items.size()];
                    for (Products obj : mc_foc_Items) {
                        foc_qty[k] = obj.getMc_foc_item_qty();
                        k = k + 1;
                    }
                }
                // Each successful update resolves one error.
                MCFocActivity.error_num = MCFocActivity.error_num - 1;
                notifyDataSetChanged();
            }
        });
        // While errors remain, the stock view can be opened only for error rows, so those have to
        // be resolved before any other row.
        holder.txt_stock.setOnClickListener(v -> {
            if (MCFocActivity.error_num > 0 && mc_foc_obj.getNO_STOCK_FOC() != null && !mc_foc_obj.getNO_STOCK_FOC().equals("X") && !mc_foc_obj.getNO_STOCK_IND().equals("X") && !mc_foc_obj.getPRC_DIFF_IND().equals("X")) {
                Toast.makeText(context, "Please Clear error article", Toast.LENGTH_LONG).show();


            } else {
                // Covers the row while stock is loading; addRow hides it again.
                holder.shadowView.setVisibility(View.VISIBLE);

                if (isConnectingToInternet()) {
                    // The task is given the article number shown in the row, and the response
                    // object gets this adapter, the holder, the position and the product.
                    BackgroundTask task = new BackgroundTask(new MCFocErrorAdapterStockResponse(this, holder, position, mc_foc_obj),
                            holder.txt_article.getText().toString(), context);

                    // Runs on the shared thread pool, so it does not wait behind other AsyncTasks
                    // queued on the serial executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // cancel the stock request if it hasn't finished within 15 seconds
                    new Handler().postDelayed(() -> {
                        // The timeout only acts on a task still running; a finished or cancelled
                        // task is left alone and no message is shown.
                        if (task.getStatus() == AsyncTask.Status.RUNNING)
                            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                                if (!task.isCancelled()) {
                                    task.cancel(true);
                                    holder.shadowView.setVisibility(View.GONE);
                                    Toast.makeText(context, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                                }

                            }
                    }, 15000);
                } else {
                    // Without a network, stock comes from the product's stored batch strings, and
                    // addRow in "offline" mode leaves the UOM, total and QIS columns blank.
                    Toast.makeText(context, "Showing offline Stock", Toast.LENGTH_LONG).show();
                    addRow(holder, offline_ArticleGroup(mc_foc_obj), position, mc_foc_obj, "offline");

                }


            }

        });
        // Add-to-list for rows without errors: adds, changes or removes the entry for the chosen
        // batch, depending on the button label.
        holder.txt_AddToList.setOnClickListener(v -> {

            if (batch.size() > 0) {
                int selectedPosition = 0;
                if (!batch.get(0).equals("0")) {
                    selectedPosition = holder.spin_batch.getSelectedItemPosition();
                }
                String newBatch = batch.get(selectedPosition);
                int newStock = Integer.parseInt(quantity.get(selectedPosition));
                // The key uses the article text in the row plus the batch; an existing entry
                // supplies the previous quantity, which is subtracted before the new one is added.
                Products prodObj = MCFocActivity.mc_product1.get(holder.txt_article.getText() + "_" + newBatch);

                int prev_qty = 0;
                if (prodObj != null)
                    prev_qty = prodObj.getMc_foc_item_qty();
                /*Code for get selected qty*/
                String updatedQty = holder.cart_edit.getText().toString().replaceFirst("^0+(?!$)", "");
                //check if qty valid or not
                if (holder.txt_AddToList.getText().equals("Add to List")) {
                    if (updatedQty.equals("0") || updatedQty.equals("")) {
                        Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();

                    } else {
                        if (Integer.parseInt(updatedQty) > newStock) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("Stock");
                            alertDialogBuilder.setMessage("Stock not available");
                            alertDialogBuilder.setNegativeButton("OK", null);
                            alertDialogBuilder.show();
                        } else {
                            // Example: no earlier entry (prev_qty 0) and a new quantity of 4 add 4
                            // to both the running total and the row's shown quantity.
                            MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - prev_qty + Integer.parseInt(updatedQty);
                            if (prev_qty == 0) {
                                foc_qty[position] = foc_qty[position] + Integer.parseInt(updatedQty);
                            } else {
                                foc_qty[position] = foc_qty[position] - prev_qty + Integer.parseInt(updatedQty);

                            }
                            Products newProd = new Products(mc_foc_Items.get(position));
                            newProd.setMc_foc_item_qty(Integer.parseInt(updatedQty));
                            MCFocActivity.mc_product1.put(holder.txt_article.getText() + "_" + newBatch, newProd);

                            Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                            holder.cart_edit.setText(updatedQty);
                            holder.txt_AddToList.setText("Update List");
                        }

                    }
                } else {
                    // Zero or an empty box in update mode removes the batch entry and takes its
                    // quantity back off both counters.
                    if (updatedQty.equals("0") || updatedQty.equals("")) {

                        MCFocActivity.mc_product1.remove(holder.txt_article.getText() + "_" + newBatch);
                        holder.cart_edit.setText("");
                        holder.txt_AddToList.setText("Add to List");
                        MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - prev_qty;
                        foc_qty[position] = foc_qty[position] - prev_qty;
                    } else {

                        if (Integer.parseInt(updatedQty) > newStock) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("Stock");
                            alertDialogBuilder.setMessage("Stock not available");
                            alertDialogBuilder.setNegativeButton("OK", null);
                            alertDialogBuilder.show();
                        } else {
                            MCFocActivity.entered_allowed_num = MCFocActivity.entered_allowed_num - prev_qty + Integer.parseInt(updatedQty);

                            foc_qty[position] = foc_qty[position] - prev_qty + Integer.parseInt(updatedQty);

                            Products newProd = new Products(mc_foc_Items.get(position));
                            newProd.setMc_foc_item_qty(Integer.parseInt(updatedQty));
                            MCFocActivity.mc_product1.put(holder.txt_article.getText() + "_" + newBatch, newProd);

                            Toast.makeText(context, "list Updated", Toast.LENGTH_LONG).show();
                            holder.cart_edit.setText(updatedQty);
                            holder.txt_AddToList.setText("Update List");
                        }
                    }
                }
                // The refresh rebinds the visible rows, which closes their batch cards and shows
                // the updated quantity.
                notifyDataSetChanged();

            } else {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Stock");
                alertDialogBuilder.setMessage("Stock not available");
                alertDialogBuilder.setNegativeButton("OK", null);
                alertDialogBuilder.show();
            }

        });


        // Choosing a batch loads its saved quantity, if any, and sets the button label so that the
        // next add-to-list tap updates rather than adds; this position is the spinner index, not
        // the row position.
        holder.spin_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedBatch = batch.get(position);
                Products prodObj = MCFocActivity.mc_product1.get(holder.txt_article.getText() + "_" + selectedBatch);
                if (prodObj != null) {
                    int prev_qty = prodObj.getMc_foc_item_qty();
                    holder.cart_edit.setText(prev_qty + "");
                    holder.txt_AddToList.setText("Update List");
                } else {
                    holder.cart_edit.setText("");
                    holder.txt_AddToList.setText("Add to List");
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return row;
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected; needs
     * the network state permission.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        activeNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;
        else {
            activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected())
                return true;
        }
        return false;
    }

    /**
     * Builds stock lines from the product itself: getBatch is a comma list whose entries are split
     * on "^" into the first two StockDetails arguments, matched by index with the comma list in
     * getBatch_qty, and each line uses the app's site code.
     */
    final ArrayList<StockDetails> offline_ArticleGroup(Products obj) {

        String[] batchArr = obj.getBatch().split(",");
        String[] qtyArr = obj.getBatch_qty().split(",");

        ArrayList<StockDetails> stockArr = new ArrayList<StockDetails>();
        // The count comes from the quantity list, and every batch entry at those indexes must
        // contain a "^".
        for (int i = 0; i < qtyArr.length; i++) {
            String[] locs = batchArr[i].split("\\^");

            StockDetails myStock = new StockDetails(locs[0], locs[1], qtyArr[i], globalVariable.getSite());
            stockArr.add(myStock);
        }

        return stockArr;

    }

    /**
     * Opens the batch card for one row: fills the two stock tables and the per-group batch and
     * quantity lists from stockDetails, builds the country radio buttons, sets up the error or
     * normal footer, and then records this row as the open one.
     */
    final void addRow(MCFocError_Adapter.RecordHolder holder, final ArrayList<StockDetails> stockDetails, int position, Products mc_foc_obj, String type) {
        int oman_multiple_stock_flag = globalVariable.getOman_multiple_stock();
        // Totals start again on every call, so repeated stock taps do not add up.
        totalUAEStock = 0;
        totalMainStock = 0;
        // With null stock data nothing is rebuilt, but the row still switches to its batch card
        // below.
        if (stockDetails != null) {
            stockAvailableCountry = new ArrayList<String>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();

            // Clears the tables so that a second stock tap does not add the same rows again.
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();


            // Zero width with equal weight gives each of the six columns the same share of the
            // row.
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 16.5f);
            // In multi-stock mode, lines from any site other than the app's own go to the first
            // table and are labelled "UAE".
            if (oman_multiple_stock_flag == 1) {
                for (int j = 0; j < stockDetails.size(); j++) {
                    if (!stockDetails.get(j).getSiteCode().equals(globalVariable.getSite())) {
                        if (!stockAvailableCountry.contains("UAE"))
                            stockAvailableCountry.add("UAE");
                        TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);

                        row.setLayoutParams(new ViewGroup.LayoutParams(
                                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        // The tag is shown as a centred toast when the row is tapped; offline data
                        // has no site name.
                        row.setTag((type.equals("online") ? stockDetails.get(j).getSiteName() : "Site Name not available"));
                        TextView locationtxtview = new TextView(context);
                        locationtxtview.setText(stockDetails.get(j).getLocation());
                        locationtxtview.setTextAppearance(context, R.style.sTiny);
                        locationtxtview.setTextColor(Color.BLACK);
                        locationtxtview.setPadding(0, 5, 0, 5);
                        locationtxtview.setGravity(Gravity.CENTER);
                        locationtxtview.setLayoutParams(params);
                        row.addView(locationtxtview);


                        TextView lbl4 = new TextView(context);

                        // A batch of "0" is shown as an empty cell.
                        if (!stockDetails.get(j).getBatch().equals("0")) {
                            lbl4.setText(stockDetails.get(j).getBatch());
                        }

                        lbl4.setTextAppearance(context, R.style.sTiny);
                        lbl4.setTextColor(Color.BLACK);
                        lbl4.setPadding(0, 5, 0, 5);
                        lbl4.setGravity(Gravity.CENTER);
                        lbl4.setLayoutParams(params);
                        row.addView(lbl4);


                        TextView uomtxtview = new TextView(context);
                        if (type.equals("online"))
                            uomtxtview.setText(stockDetails.get(j).getUom());

                        uomtxtview.setTextAppearance(context, R.style.sTiny);
                        uomtxtview.setTextColor(Color.BLACK);
                        uomtxtview.setPadding(0, 5, 0, 5);
                        uomtxtview.setGravity(Gravity.CENTER);
                        uomtxtview.setLayoutParams(params);
                        row.addView(uomtxtview);


                        TextView lbl6 = new TextView(context);
                        // Only the integer part of ATP is shown, e.g. "12.000" becomes "12".
                        lbl6.setText(stockDetails.get(j).getAtp().split("\\.")[0]);
                        lbl6.setTextAppearance(context, R.style.sTiny);
                        lbl6.setTextColor(Color.BLACK);
                        lbl6.setPadding(0, 5, 0, 5);
                        lbl6.setGravity(Gravity.CENTER);
                        lbl6.setLayoutParams(params);
                        row.addView(lbl6);


                        TextView lbl7 = new TextView(context);
                        if (type.equals("online"))
                            lbl7.setText(stockDetails.get(j).getTotalQty().split("\\.")[0]);
                        lbl7.setTextAppearance(context, R.style.sTiny);
                        lbl7.setTextColor(Color.BLACK);
                        lbl7.setPadding(0, 5, 0, 5);
                        lbl7.setGravity(Gravity.CENTER);
                        lbl7.setLayoutParams(params);
                        row.addView(lbl7);

                        TextView lbl8 = new TextView(context);
                        if (type.equals("online"))
                            lbl8.setText(stockDetails.get(j).getQIS());
                        lbl8.setTextAppearance(context, R.style.sTiny);
                        lbl8.setTextColor(Color.BLACK);
                        lbl8.setPadding(0, 5, 0, 5);
                        lbl8.setGravity(Gravity.CENTER);
                        lbl8.setLayoutParams(params);
                        row.addView(lbl8);


                        holder.Tb.addView(row);

                        // Batch and quantity are added at the same index, which the update and add
                        // handlers rely on.
                        batchUAE.add(stockDetails.get(j).getBatch());
                        quantityUAE.add(stockDetails.get(j).getAtp().split("\\.")[0]);
                        // The integer part of ATP has to be numeric, otherwise parseInt throws.
                        totalUAEStock += Integer.parseInt(stockDetails.get(j).getAtp().split("\\.")[0]);


                        row.setOnClickListener(v -> {
                            Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        });

                    }

                }

            }


            // The first stock section is hidden when no foreign-site line was found.
            if (batchUAE.size() <= 0) {
                holder.linear_uae_stock.setVisibility(View.GONE);
            } else
                holder.linear_uae_stock.setVisibility(View.VISIBLE);


            // In single-stock mode the flag makes every line go to the second table, whatever its
            // site, and the second location label is hidden.
            boolean flag = false;
            if (oman_multiple_stock_flag == 0) {
                holder.tvStockLocation2.setVisibility(View.GONE);
                flag = true;

            }


            for (int j = 0; j < stockDetails.size(); j++) {
                // Lines of the app's own site (or every line in single-stock mode) are listed
                // under "OMAN".
                if (stockDetails.get(j).getSiteCode().equals(globalVariable.getSite()) || flag) {

                    if (!stockAvailableCountry.contains("OMAN"))
                        stockAvailableCountry.add("OMAN");
                    TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);


                    row.setLayoutParams(new ViewGroup.LayoutParams(
                            TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    row.setTag((type.equals("online") ? stockDetails.get(j).getSiteName() : "Site Name not available"));

                    TextView locationtxtview = new TextView(context);
                    locationtxtview.setText(stockDetails.get(j).getLocation());
                    locationtxtview.setTextAppearance(context, R.style.sTiny);
                    locationtxtview.setTextColor(Color.BLACK);
                    locationtxtview.setPadding(0, 5, 0, 5);
                    locationtxtview.setGravity(Gravity.CENTER);
                    locationtxtview.setLayoutParams(params);
                    row.addView(locationtxtview);


                    TextView lbl4 = new TextView(context);

                    if (!stockDetails.get(j).getBatch().equals("0")) {
                        lbl4.setText(stockDetails.get(j).getBatch());
                    }

                    lbl4.setTextAppearance(context, R.style.sTiny);
                    lbl4.setTextColor(Color.BLACK);
                    lbl4.setPadding(0, 5, 0, 5);
                    lbl4.setGravity(Gravity.CENTER);
                    lbl4.setLayoutParams(params);
                    row.addView(lbl4);


                    TextView uomtxtview = new TextView(context);
                    if (type.equals("online"))
                        uomtxtview.setText(stockDetails.get(j).getUom());

                    uomtxtview.setTextAppearance(context, R.style.sTiny);

                    uomtxtview.setTextColor(Color.BLACK);
                    uomtxtview.setPadding(0, 5, 0, 5);
                    uomtxtview.setGravity(Gravity.CENTER);
                    uomtxtview.setLayoutParams(params);
                    row.addView(uomtxtview);


                    TextView lbl6 = new TextView(context);
                    lbl6.setText(stockDetails.get(j).getAtp().split("\\.")[0]);
                    lbl6.setTextAppearance(context, R.style.sTiny);
                    lbl6.setTextColor(Color.BLACK);
                    lbl6.setPadding(0, 5, 0, 5);
                    lbl6.setGravity(Gravity.CENTER);
                    lbl6.setLayoutParams(params);
                    row.addView(lbl6);


                    TextView lbl7 = new TextView(context);
                    if (type.equals("online"))
                        lbl7.setText(stockDetails.get(j).getTotalQty().split("\\.")[0]);
                    lbl7.setTextAppearance(context, R.style.sTiny);
                    lbl7.setTextColor(Color.BLACK);
                    lbl7.setPadding(0, 5, 0, 5);
                    lbl7.setGravity(Gravity.CENTER);
                    lbl7.setLayoutParams(params);
                    row.addView(lbl7);

                    TextView lbl8 = new TextView(context);
                    if (type.equals("online"))
                        lbl8.setText(stockDetails.get(j).getQIS());
                    lbl8.setTextAppearance(context, R.style.sTiny);
                    lbl8.setTextColor(Color.BLACK);
                    lbl8.setPadding(0, 5, 0, 5);
                    lbl8.setGravity(Gravity.CENTER);
                    lbl8.setLayoutParams(params);
                    row.addView(lbl8);


                    holder.Tb2.addView(row);
                    // In single-stock mode only lines at CustomerActivity.DefaultLocation become
                    // selectable batches, though every line is shown; in multi-stock mode every
                    // listed line is selectable.
                    if (oman_multiple_stock_flag == 0) {

                        if (stockDetails.get(j).getLocation().equals(CustomerActivity.DefaultLocation)) {

                            batchMain.add(stockDetails.get(j).getBatch());
                            quantityMain.add(stockDetails.get(j).getAtp().split("\\.")[0]);
                        }

                    } else {

                        batchMain.add(stockDetails.get(j).getBatch());
                        quantityMain.add(stockDetails.get(j).getAtp().split("\\.")[0]);
                    }
                    // The total covers every line in this table, including those not added as
                    // selectable batches.
                    totalMainStock += Integer.parseInt(stockDetails.get(j).getAtp().split("\\.")[0]);

                    row.setOnClickListener(v -> {
                        Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);


                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    });

                }
            }


            // The second stock section is hidden when no line went into its table.
            if (holder.Tb2.getChildCount() <= 0) {
                holder.linear_main_stock.setVisibility(View.GONE);
            } else
                holder.linear_main_stock.setVisibility(View.VISIBLE);


            // Clears the quantity box and shows the article number on the batch card.
            holder.cart_edit.setText("");
            holder.txt_article_batch.setText(mc_foc_obj.getArticle());

            if (oman_multiple_stock_flag == 0) {
                holder.rgroupCountry.setVisibility(View.INVISIBLE);
            } else {
                holder.rgroupCountry.setVisibility(View.VISIBLE);
            }
            // Buttons are rebuilt on every call, so the old ones and their check state are removed
            // first.
            holder.rgroupCountry.removeAllViews();
            holder.rgroupCountry.clearCheck();

            // With no batch in either group the batch area is hidden and no radio buttons are
            // created, so batch and quantity are not reassigned in this call.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                holder.linear_batch.setVisibility(View.INVISIBLE);
            } else {

                for (int k = 0; k < stockAvailableCountry.size(); k++) {
                    AppCompatRadioButton rb = new AppCompatRadioButton(context);
                    // IDs start at 2 and follow the list order; the listener matches the checked
                    // ID against each child.
                    rb.setId(k + 2);
                    rb.setText(stockAvailableCountry.get(k));
                    rb.setPadding(5, 0, 5, 0);
                    rb.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));
                    // A single enabled state tinted with the primary colour.
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{

                                    new int[]{android.R.attr.state_enabled} //enabled
                            },
                            new int[]{

                                    context.getResources().getColor(R.color.colorPrimary) //enabled

                            }
                    );
                    // setButtonTintList exists only from API 21.
                    if (Build.VERSION.SDK_INT >= 21) {
                        rb.setButtonTintList(colorStateList);//set the color tint list
                    }

                    holder.rgroupCountry.addView(rb);
                }


                // Registered before any button is checked, so the checks below fire it and set
                // batch and quantity for the chosen group.
                holder.rgroupCountry.setOnCheckedChangeListener(
                        (group, checkedId) -> {

                            for (int i1 = 0; i1 < group.getChildCount(); i1++) {
                                RadioButton radioButton = (RadioButton) group.getChildAt(i1);
                                if (radioButton.getId() == checkedId) {
                                    if (radioButton.getText().toString().equals("UAE")) {
                                        batch = batchUAE;
                                        quantity = quantityUAE;
                                        // A first batch of "0" hides the spinner, and the update
                                        // and add handlers then use index 0.
                                        if (batch.get(0).equals("0")) {
                                            holder.linear_batch.setVisibility(View.INVISIBLE);
                                        } else {
                                            holder.linear_batch.setVisibility(View.VISIBLE);
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, batch);
                                            holder.spin_batch.setAdapter(adapter);
                                        }


                                    } else {
                                        batch = batchMain;
                                        quantity = quantityMain;
                                        if (batch.get(0).equals("0")) {
                                            holder.linear_batch.setVisibility(View.INVISIBLE);
                                        } else {

                                            holder.linear_batch.setVisibility(View.VISIBLE);
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, batch);
                                            holder.spin_batch.setAdapter(adapter);

                                        }

                                    }


                                    break;
                                }
                            }

                        });
                // Checks the last button first (OMAN when both groups exist) so that a group is
                // always selected, even when selectedRadioBtnText matches no button.
                RadioButton radioButton1 = (RadioButton) holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount() - 1);
                radioButton1.setChecked(true);
                for (int k = 0; k < holder.rgroupCountry.getChildCount(); k++) {
                    RadioButton radioButton = (RadioButton) holder.rgroupCountry.getChildAt(k);
                    String text = radioButton.getText().toString();
                    // Then the saved country, if it is present, is checked and its batches are
                    // loaded into the spinner.
                    if (text.equals(selectedRadioBtnText)) {
                        radioButton.setChecked(true);
                        if (text.equals("UAE")) {
                            if (batchUAE.get(0).equals("0")) {
                                holder.linear_batch.setVisibility(View.INVISIBLE);
                            } else {
                                holder.linear_batch.setVisibility(View.VISIBLE);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                holder.spin_batch.setAdapter(adapter);
                            }

                        } else {
                            if (batchMain.get(0).equals("0")) {
                                holder.linear_batch.setVisibility(View.INVISIBLE);
                            } else {
                                holder.linear_batch.setVisibility(View.VISIBLE);
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                holder.spin_batch.setAdapter(adapter);
                            }


                        }

                        break;
                    }
                }

            }


            // Error rows show the update and delete buttons, preselect the row's current batch,
            // and build an error message from the flags.
            if (mc_foc_obj.getNO_STOCK_IND().equals("X") || mc_foc_obj.getPRC_DIFF_IND().equals("X") || mc_foc_obj.getNO_STOCK_FOC().equals("X")) {

                ArrayAdapter<String> batchAdapter = (ArrayAdapter<String>) holder.spin_batch.getAdapter();
                if (batchAdapter != null) {
                    // getPosition returns -1 when the row's batch is not in the loaded list.
                    holder.spin_batch.setSelection(batchAdapter.getPosition(mc_foc_obj.getBatch_return()));
                }

                holder.txt_error_msg.setVisibility(View.VISIBLE);
                holder.linear_update_delete.setVisibility(View.VISIBLE);
                holder.linear_addtolist.setVisibility(View.GONE);
                // Parts are joined in a fixed order; e.g. NO_STOCK_IND "X" and PRC_DIFF_IND "X"
                // with batch "B1" give "B1 Stock not available , Price not match".
                String error_msg = "";
                if (mc_foc_obj.getNO_STOCK_IND().contains("X")) {
                    error_msg = mc_foc_obj.getBatch_return() + " Stock not available";
                }
                if (mc_foc_obj.getNO_STOCK_FOC().equals("X")) {
                    if (error_msg.equals("")) {
                        error_msg = "FOC Stock not available";
                    } else {
                        error_msg = error_msg + " , FOC Stock not available";
                    }
                }


                if (mc_foc_obj.getPRC_DIFF_IND().equals("X")) {
                    if (error_msg.equals("")) {
                        error_msg = "Price not match";
                    } else {
                        error_msg = error_msg + " , Price not match";
                    }

                    // The entered price is shown struck through next to PRC_DIFF_NEW, which the
                    // update handler uses as the base price.
                    holder.txt_entered_price.setVisibility(View.VISIBLE);
                    holder.txt_entered_price.setText(holder.txt_price.getText());
                    holder.txt_entered_price.setPaintFlags(holder.txt_entered_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.txt_actual_price.setText(mc_foc_obj.getPRC_DIFF_NEW());
                } else {

                    holder.txt_entered_price.setVisibility(View.INVISIBLE);
                    holder.txt_actual_price.setText(holder.txt_price.getText());
                }

                holder.txt_error_msg.setText(error_msg);


            } else {

                // Rows without errors show only the add-to-list controls.
                holder.txt_error_msg.setVisibility(View.GONE);
                holder.linear_update_delete.setVisibility(View.GONE);
                holder.linear_addtolist.setVisibility(View.VISIBLE);
                holder.txt_entered_price.setVisibility(View.INVISIBLE);

                // "Y" marks a price difference that was resolved by update or delete, so the
                // revised price stays in use.
                if (mc_foc_obj.getPRC_DIFF_IND() != null) {
                    if (mc_foc_obj.getPRC_DIFF_IND().equals("Y")) {
                        holder.txt_actual_price.setText(mc_foc_obj.getPRC_DIFF_NEW());
                    } else {
                        holder.txt_actual_price.setText(holder.txt_price.getText());
                    }
                } else {
                    holder.txt_actual_price.setText(holder.txt_price.getText());
                }

            }
        }

        // Folds the previously open row back to its main card when a different position opens, so
        // only one batch card shows at a time.
        viewhold = getViewhold();
        if (viewhold != null && previousposition != position) {
            viewhold.card_view_batch.setVisibility(View.GONE);
            viewhold.card_view_main.setVisibility(View.VISIBLE);
            viewhold.shadowView.setVisibility(View.GONE);
        }

        // Shows this row's batch card, which was filled above.
        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);


        // Recorded after the comparison above, so the next call compares against this row.
        previousposition = position;

        setViewhold(holder);


    }

    /**
     * Per-row cache of view references, stored in the row's tag by getView and read by addRow and
     * the click handlers; the second table takes own-site lines and the first takes other-site
     * lines.
     */
    public static class RecordHolder {
        TextView txt_article,
                txt_ArticleDescription,
                txt_price,
                txt_stock,
                txt_qty,
                txt_article_batch,
                txt_priceList_btn,
                txt_pricelist,
                txt_actual_price,
                txt_entered_price,
                txt_cart_delete,
                txt_cart_update,
                txt_error_msg,
                txt_AddToList,
                tvStockLocation1,
                tvStockLocation2;
        CardView card_view_main, card_view_batch;
        LinearLayout PricelistView, shadowView, linear_batch, linear_update_delete, linear_addtolist, linear_uae_stock, linear_main_stock;
        ImageView img_article, back_batch;
        Spinner spin_batch;
        EditText cart_edit;
        TableLayout Tb;
        TableLayout Tb2;
        RadioGroup rgroupCountry;
    }
}
