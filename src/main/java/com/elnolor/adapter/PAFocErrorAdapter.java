/*
 * Binds a list of Products rows for an error-review screen: rows with any stock or price flag set
 * to "X" are painted red, and the user can open a row's stock panel to change, delete or add
 * quantities per batch. Tapping the stock label fetches stock online through BackgroundTask, or
 * builds it from the product's stored batch strings when offline, and addRow then fills two stock
 * tables, a country radio group and a batch spinner. The checked radio button decides which batch
 * and quantity lists the update and add handlers read, so those handlers need addRow to have run
 * for the row first. Every edit is mirrored into the static map ParentFOCActivity.mc_product1,
 * keyed "article_batch", and into the static counters entered_allowed_num and error_num, which the
 * FOC allowance check also reads. Only one row's batch panel stays open at a time, tracked through
 * viewhold and previousposition.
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
import com.elnolor.MyApp;
import com.elnolor.ParentFOCActivity;
import com.elnolor.R;
import com.elnolor.stockcheck.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The super constructor gets no list, so ArrayAdapter's own storage stays empty and getCount and
 * getItem are overridden to read mc_foc_Items directly.
 */
public class PAFocErrorAdapter extends ArrayAdapter<Products> {
    /**
     * Held by reference, not copied; the delete and update handlers remove merged rows from this
     * list in place.
     */
    private final List<Products> mc_foc_Items;
    public Resources res;
    final Context context;

    /**
     * Quantity shown in each row's txt_qty, indexed like mc_foc_Items; it is rebuilt whenever rows
     * are merged so its length matches the list again.
     */
    private int[] foc_qty;
    /**
     * Position of the row whose batch panel addRow opened last; compared with the next addRow
     * position to decide whether the old panel must be closed.
     */
    private int previousposition;
    /**
     * Holder of that same open row, so a later addRow call for another position can collapse it.
     */
    private RecordHolder viewhold;
    MyApp globalVariable;
    /**
     * batch and quantity point at either the UAE or the Main lists, whichever country button is
     * checked; quantity.get(i) is the available stock for batch.get(i), which the update and add
     * handlers rely on.
     */
    ArrayList<String> stockAvailableCountry, batch, quantity, batchUAE, quantityUAE, batchMain, quantityMain;
    /**
     * Country label whose radio button addRow checks in preference to the default of the last
     * button.
     */
    String selectedRadioBtnText;
    /**
     * Summed per call of addRow from the whole-number part of each shown location's ATP; reset to
     * 0 at the start of every call.
     */
    int totalUAEStock = 0, totalMainStock = 0;

    /**
     * Seeds foc_qty from the quantities already stored in ParentFOCActivity.mc_product1 under each
     * item's "article_batch" key.
     */
    public PAFocErrorAdapter(Context ctx, List<Products> itemData, String selectedRadioBtnText) {
        super(ctx, R.layout.mc_foc_item);
        this.context = ctx;
        this.mc_foc_Items = itemData;
        this.foc_qty = new int[itemData.size()];
        globalVariable = (MyApp) ctx.getApplicationContext();
        this.selectedRadioBtnText = selectedRadioBtnText;
        // The counter advances only for items that have a return batch, so those items fill
        // foc_qty from index 0 in list order and any slots left over stay 0.
        int i = 0;
        for (Products product : itemData) {
            if (product.getBatch_return() != null) {
                foc_qty[i] = ParentFOCActivity.mc_product1.get(product.getArticle() + "_" + product.getBatch_return()).getMc_foc_item_qty();
                i++;
            }
        }
    }


    /**
     * Caches one row's child views so a recycled row skips findViewById; one instance is stored as
     * the tag of each inflated view.
     */
    public static class RecordHolder {
        TextView txt_article, txt_uom, txt_ArticleDescription, txt_price, txt_stock, txt_qty, txt_cart_delete, txt_cart_update, txt_priceList_btn;
        ImageView img_article, back_batch;
        CardView card_view_main, card_view_batch;
        TableLayout Tb, Tb2;
        Spinner spin_batch;
        LinearLayout linear_batch, shadowView, PricelistView, linear_update_delete,
                linear_addtolist, linear_uae_stock, linear_main_stock;
        EditText cart_edit;
        TextView txt_article_batch, txt_pricelist, txt_entered_price, txt_actual_price, txt_error_msg, txt_AddToList, tvStockLocation1, tvStockLocation2;
        RadioGroup rgroupCountry;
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
    public Products getItem(int pos) {
        return mc_foc_Items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"SetTextI18n", "InflateParams", "WrongConstant", "ClickableViewAccessibility"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final RecordHolder holder;

        // Inflates and looks up views only when no recycled view is offered; otherwise the holder
        // kept as the tag is reused.
        if (view == null) {
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.parent_foc_item_error, parent, false);

            holder = new RecordHolder();
            holder.txt_article = view.findViewById(R.id.txt_article);
            holder.txt_uom = view.findViewById(R.id.txt_uom);
            holder.txt_ArticleDescription = view.findViewById(R.id.txt_ArticleDescription);
            holder.txt_price = view.findViewById(R.id.txt_price);
            holder.img_article = view.findViewById(R.id.img_article);
            holder.txt_stock = view.findViewById(R.id.txt_Stock_check);
            holder.txt_qty = view.findViewById(R.id.txt_qty);
            holder.card_view_main = view.findViewById(R.id.card_view_main);
            holder.card_view_batch = view.findViewById(R.id.card_view_batch);
            holder.Tb = view.findViewById(R.id.table);
            holder.spin_batch = view.findViewById(R.id.spin_batch);
            holder.linear_batch = view.findViewById(R.id.linear_batch);
            holder.txt_article_batch = view.findViewById(R.id.txt_article_batch);
            holder.shadowView = view.findViewById(R.id.shadowView);
            holder.txt_priceList_btn = view.findViewById(R.id.txt_priceList);
            holder.txt_pricelist = view.findViewById(R.id.txt_pricelist);
            holder.PricelistView = view.findViewById(R.id.PricelistView);


            holder.txt_entered_price = view.findViewById(R.id.txt_entered_price);
            holder.txt_actual_price = view.findViewById(R.id.txt_actual_price);
            holder.txt_article_batch = view.findViewById(R.id.txt_article_batch);
            holder.txt_cart_delete = view.findViewById(R.id.txt_cart_delete);
            holder.txt_cart_update = view.findViewById(R.id.txt_cart_update);
            holder.cart_edit = view.findViewById(R.id.cart_edit);

            holder.spin_batch = view.findViewById(R.id.spin_batch);
            holder.linear_batch = view.findViewById(R.id.linear_batch);
            holder.txt_error_msg = view.findViewById(R.id.txt_error_msg);
            holder.back_batch = view.findViewById(R.id.back_batch);
            holder.txt_AddToList = view.findViewById(R.id.txt_AddToList);
            holder.linear_update_delete = view.findViewById(R.id.linear_update_delete);
            holder.linear_addtolist = view.findViewById(R.id.linear_addtolist);


            holder.linear_uae_stock = view.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = view.findViewById(R.id.linear_main_stock);
            holder.Tb2 = view.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = view.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = view.findViewById(R.id.tvStockLocation2);
            holder.rgroupCountry = view.findViewById(R.id.rgroupCountry);


            // Storing the holder as the tag is what lets the else branch below reuse it for a
            // recycled view.
            view.setTag(holder);

        } else {
            holder = (RecordHolder) view.getTag();
        }
        final Products rowItem = getItem(position);
        holder.txt_article.setText(rowItem.getArticle());
        holder.txt_uom.setText(rowItem.getUOM());
        holder.txt_ArticleDescription.setText(rowItem.getArticleDiscription());

        // SellPrice holds "|"-separated tiers, each "minQty^price"; for example "10^5.00|50^4.50"
        // has two tiers, so the price list button shows, while a single tier hides it.
        if (rowItem.getSellPrice().split("\\|").length > 1) {
            holder.txt_priceList_btn.setVisibility(View.VISIBLE);
        } else {
            holder.txt_priceList_btn.setVisibility(View.INVISIBLE);
        }
        // A stored return price wins; otherwise the first tier's price is shown, which is "5.00"
        // in the example above.
        if (rowItem.getPrice_return() != null) {
            holder.txt_price.setText(rowItem.getPrice_return());
        } else {
            holder.txt_price.setText(rowItem.getSellPrice().split("\\|")[0].split("\\^")[1]);
        }
        // Reset on every bind so a recycled view never shows the batch panel that was opened for
        // another row.
        holder.card_view_batch.setVisibility(View.GONE);
        // The colour is only set when NO_STOCK_FOC is present; red means at least one of the three
        // flags is "X".
        if (rowItem.getNO_STOCK_FOC() != null) {
            if (rowItem.getNO_STOCK_FOC().equals("X") || rowItem.getNO_STOCK_IND().equals("X") || rowItem.getPRC_DIFF_IND().equals("X")) {
                holder.card_view_main.setCardBackgroundColor(Color.parseColor("#FF0000"));
            } else {
                holder.card_view_main.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        holder.PricelistView.setVisibility(View.GONE);
        // Quantity comes from foc_qty rather than the item, so edits made through the add and
        // update handlers show here after notifyDataSetChanged.
        holder.txt_qty.setText(foc_qty[position] + "");
        // The image name is the article code plus ".jpg" under the app's product image base URL; a
        // white placeholder shows until it loads.
        Glide.with(context)
                .load(globalVariable.getImage_product_url() + rowItem.getArticle() + ".jpg")
                .placeholder(R.color.white).dontAnimate().into(holder.img_article);

        // Closing the batch panel restores the main card and shows the row's current quantity
        // again.
        holder.back_batch.setOnClickListener(v -> {
            holder.txt_qty.setText(foc_qty[position] + "");
            holder.card_view_main.setVisibility(View.VISIBLE);
            holder.card_view_batch.setVisibility(View.GONE);
        });

        //region new buttons code
        holder.txt_priceList_btn.setOnClickListener(v ->
        {
            holder.PricelistView.setVisibility(View.VISIBLE);
            // Shows the tiers one per line: "10^5.00|50^4.50" becomes "10 for 5.00" and "50 for
            // 4.50".
            holder.txt_pricelist.setText(rowItem.getSellPrice().replace("^", " for ").replace("|", "\n"));
        });

        holder.PricelistView.setOnClickListener(v ->
                holder.PricelistView.setVisibility(View.GONE));


        holder.txt_cart_delete.setOnClickListener(v ->
        {
            //mc_product
            ParentFOCActivity.mc_product1.remove(rowItem.getArticle() + "_" + rowItem.getBatch_return());
            // Takes this row's quantity off the running total that the FOC allowance is computed
            // from, mirroring the map entry removed just above.
            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num - rowItem.getMc_foc_item_qty();
            foc_qty[position] = 0;
            //mc_foc_item
            Products mc_foc_item = mc_foc_Items.get(position);
            mc_foc_item.setMc_foc_item_qty(0);
            // Clearing the flags to "" makes this row count as error-free in the merge below; an
            // "X" price flag becomes "Y" so the corrected price keeps being shown on later binds.
            mc_foc_item.setPrice_return("");
            mc_foc_item.setNO_STOCK_FOC("");
            mc_foc_item.setNO_STOCK_IND("");
            if (mc_foc_item.getPRC_DIFF_IND().equals("X")) {
                mc_foc_item.setPRC_DIFF_IND("Y");
            }

            // One fewer error row; while this is above zero the stock handler refuses to open
            // error-free rows.
            ParentFOCActivity.error_num--;

            // Merges all error-free rows of the same article into one: their positions are
            // collected in ascending order and their quantities summed. Example: rows 2 and 5
            // share an article with quantities 0 and 4, so row 5 gets 4 and row 2 is removed.
            List<Integer> foregroundQuantPC = new ArrayList<>();
            int sum = 0;
            for (int i = 0; i < mc_foc_Items.size(); i++) {
                Products mc_foc_item1 = mc_foc_Items.get(i);
                if (rowItem.getArticle().equals(mc_foc_item1.getArticle())) {
                    // The null check on NO_STOCK_IND keeps rows whose flags were never set out of
                    // the merge.
                    if (mc_foc_item1.getNO_STOCK_IND() != null && !mc_foc_item1.getNO_STOCK_IND().equals("X") && !mc_foc_item1.getPRC_DIFF_IND().equals("X") && !mc_foc_item1.getNO_STOCK_FOC().equals("X")) {
                        foregroundQuantPC.add(i);
                        sum = sum + mc_foc_item1.getMc_foc_item_qty();
                    }
                }
            }

            if (foregroundQuantPC.size() > 1) {
                // The last matching row keeps the combined quantity and survives the merge.
                mc_foc_Items.get(foregroundQuantPC.get(foregroundQuantPC.size() - 1)).setMc_foc_item_qty(sum);
                // Removing from the highest position down keeps the smaller stored positions valid
                // while the list shrinks; the (int) cast selects remove by index rather than
                // remove by object.
                for (int r = foregroundQuantPC.size() - 1; r >= 0; r--) {
                    Integer matchedPos = foregroundQuantPC.get(r);
                    if ((int) matchedPos != foregroundQuantPC.get(foregroundQuantPC.size() - 1)) {
                        mc_foc_Items.remove((int) matchedPos);
                    }
                }

                // Rebuilt from the surviving items so foc_qty lines up with the shortened list.
                foc_qty = new int[mc_foc_Items.size()];
                int i = 0;
                for (Products data : mc_foc_Items) {
                    foc_qty[i] = data.getMc_foc_item_qty();
                    i++;
                }
            }
            // Rebinds every row, which re-reads foc_qty and the cleared flags.
            notifyDataSetChanged();
        });


        holder.txt_cart_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // batch and quantity are the lists addRow chose for the checked country; an empty
                // list means no stock was found, which falls through to the dialog at the end.
                if (batch.size() > 0) {
                    int i = 0;
                    // A first batch of "0" marks an article without batches, whose spinner addRow
                    // hides, so index 0 is used instead of the spinner position.
                    if (!batch.get(0).equals("0")) {
                        i = holder.spin_batch.getSelectedItemPosition();
                    }
                    String batch_selected = batch.get(i);
                    int quantity_avilable = Integer.parseInt(quantity.get(i));
                    // Strips leading zeros but keeps a lone zero: "007" becomes "7" and "000"
                    // becomes "0", so both empty and zero input are caught below.
                    String qty = holder.cart_edit.getText().toString().replaceFirst("^0+(?!$)", "");
                    if (qty.equals("0") || qty.equals("")) {
                        Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                    } else {
                        // Another stored entry for this article under the chosen batch means the
                        // move would clash with it, unless that batch is the row's own current
                        // one.
                        Products mc_product_ret = ParentFOCActivity.mc_product1.get(rowItem.getArticle() + "_" + batch_selected);
                        if (!batch_selected.equals(rowItem.getBatch_return()) && mc_product_ret != null) {
                            Toast.makeText(context, "Product with this batch already exist !", Toast.LENGTH_LONG).show();
                        } else if (rowItem.getNO_STOCK_FOC().equals("X")) {
                            if (Integer.parseInt(qty) > quantity_avilable) {
                                AlertDialog.Builder B = new AlertDialog.Builder(context);
                                B.setTitle("Stock");
                                B.setMessage("Stock not avilable");
                                B.setNegativeButton("OK", null);
                                B.show();
                            } else {
                                // too price validate
                                boolean flg = false;
                                String fn_price;
                                // For each stored entry the base price is this row's actual price
                                // text without commas; when the entry has several tiers, the price
                                // of the last tier whose minimum is at most qty replaces it.
                                // Example: tiers "10^5.00|50^4.50" with qty 60 give 4.50. Any
                                // price below foc_article_price sets flg, which skips the FOC
                                // allowance and uses the plain stock check instead.
                                for (String key_str : ParentFOCActivity.mc_product1.keySet()) {
                                    Products tmp = ParentFOCActivity.mc_product1.get(key_str);
                                    fn_price = holder.txt_actual_price.getText().toString().replace(",", "").trim();
                                    if (tmp.getSellPrice().split("\\|").length != 1) {
                                        for (String value : tmp.getSellPrice().split("\\|")) {
                                            if (Integer.parseInt(value.split("\\^")[0].trim())
                                                    <= Integer.parseInt(qty)) {
                                                fn_price = value.split("\\^")[1].replace(",", "").trim();
                                            }
                                        }
                                    }
                                    if (Float.parseFloat(fn_price) < Float.parseFloat(ParentFOCActivity.foc_article_price)) {
                                        flg = true;
                                    }
                                }
                                if (!flg) {
                                    String foc_mini_qty, foc_qty;
                                    // Tier j of mc_min_qty pairs with tier j of mc_foc_qty; a
                                    // single value means one tier, handled in the else branch.
                                    String[] mc_min_qtys = CustomerActivity.Foc_product.getMc_min_qty().split(",");
                                    int foc_steps_allowed;
                                    if (mc_min_qtys.length != 1) {
                                        String[] mc_foc_qtys = CustomerActivity.Foc_product.getMc_foc_qty().split(",");
                                        foc_mini_qty = null;
                                        foc_steps_allowed = 0;
                                        // loop from max to min
                                        for (int j = mc_min_qtys.length - 1; j >= 0; j--) {
                                            foc_mini_qty = mc_min_qtys[j];
                                            int temp_foc_steps = ParentFOCActivity.entered_allowed_num / Integer.parseInt(foc_mini_qty);
                                            if (temp_foc_steps >= 1) {
                                                foc_steps_allowed = temp_foc_steps * Integer.parseInt(mc_foc_qtys[j]);
                                                if (j != 0) { // if not last
                                                    for (int k = j; k != 0; k--) { // loop from next position to min
                                                        int temp_foc_steps_new = (ParentFOCActivity.entered_allowed_num % Integer.parseInt(foc_mini_qty)) / Integer.parseInt(mc_min_qtys[k - 1]);
                                                        if (temp_foc_steps_new >= 1) {
                                                            foc_steps_allowed = foc_steps_allowed + (temp_foc_steps_new * Integer.parseInt(mc_foc_qtys[k - 1]));
                                                            break;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }

                                    } else {
                                        // Single tier: minimum "10" and FOC "2" with a total of 25
                                        // give 25/10 = 2 steps, so 4 are allowed.
                                        foc_mini_qty = CustomerActivity.Foc_product.getMc_min_qty().replace(",", "");
                                        foc_qty = CustomerActivity.Foc_product.getMc_foc_qty().replace(",", "");
                                        int temp_foc_steps = ParentFOCActivity.entered_allowed_num / Integer.parseInt(foc_mini_qty);
                                        foc_steps_allowed = temp_foc_steps * Integer.parseInt(foc_qty);
                                    }

                                    // Total available across every batch of the checked country,
                                    // since the free quantity is not tied to the chosen batch.
                                    int totalStockInQty = 0;
                                    for (String q : quantity) {
                                        totalStockInQty += Integer.parseInt(q);
                                    }

                                    // With netPrice set no free quantity is granted, so only the
                                    // entered quantity has to fit into stock.
                                    if (ParentFOCActivity.netPrice) {
                                        foc_steps_allowed = 0;
                                    }
                                    // The total used here still holds the row's old quantity,
                                    // because addtolist applies the new one only afterwards; below
                                    // the minimum no free quantity is due and the entry is added
                                    // directly.
                                    if (ParentFOCActivity.entered_allowed_num >= Integer.parseInt(foc_mini_qty)) {
                                        if ((Integer.parseInt(qty) + foc_steps_allowed) <= totalStockInQty) {
                                            addtolist(qty, batch_selected, rowItem.getArticle());
                                        } else {
                                            Toast.makeText(context, "Stock + FOC not avilable !", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        addtolist(qty, batch_selected, rowItem.getArticle());
                                    }
                                } else {
                                    if (Integer.parseInt(qty) > quantity_avilable) {
                                        AlertDialog.Builder B = new AlertDialog.Builder(context);
                                        B.setTitle("Stock");
                                        B.setMessage("Stock not avilable");
                                        B.setNegativeButton("OK", null);
                                        B.show();
                                    } else {
                                        addtolist(qty, batch_selected, rowItem.getArticle());
                                    }
                                }
                            }
                        } else {
                            // Rows not flagged for FOC stock only have to fit the chosen batch's
                            // available quantity.
                            if (Integer.parseInt(qty) > quantity_avilable) {
                                AlertDialog.Builder B = new AlertDialog.Builder(context);
                                B.setTitle("Stock");
                                B.setMessage("Stock not avilable");
                                B.setNegativeButton("OK", null);
                                B.show();
                            } else {
                                addtolist(qty, batch_selected, rowItem.getArticle());
                            }
                        }
                    }
                } else {
                    // Reached when the checked country had no stock rows at all.
                    AlertDialog.Builder B = new AlertDialog.Builder(context);
                    B.setTitle("Stock");
                    B.setMessage("Stock not avilable");
                    B.setNegativeButton("OK", null);
                    B.show();
                }
            }

            // Writes an accepted quantity and batch back to both the row item and the shared map,
            // then merges duplicate rows and counts one error as resolved.
            private void addtolist(String qty, String batch, String article_foc) {

                // Swaps the row's old quantity for the new one in the running total: old 5, new 8
                // and total 20 give 23.
                ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num - rowItem.getMc_foc_item_qty() + Integer.parseInt(qty);

                // The old key is removed first so that moving the row to another batch leaves no
                // stale entry; with the same batch the put below simply replaces it.
                ParentFOCActivity.mc_product1.remove(rowItem.getArticle() + "_" + rowItem.getBatch_return());
                // Same tier lookup as the price check above, but over this row's own tiers, so the
                // stored price matches the quantity ordered.
                String fn_price = holder.txt_actual_price.getText().toString().replace(",", "").trim();
                if (rowItem.getSellPrice().split("\\|").length != 1) {
                    for (String value : rowItem.getSellPrice().split("\\|")) {
                        if (Integer.parseInt(value.split("\\^")[0].trim()) <= Integer.parseInt(qty)) {
                            fn_price = value.split("\\^")[1].replace(",", "").trim();
                        }
                    }
                }

                foc_qty[position] = Integer.parseInt(qty);

                // The row item is changed before the copy below is made, so the map entry also
                // carries the new batch and price.
                Products mc_foc_item3 = mc_foc_Items.get(position);
                mc_foc_item3.setMc_foc_item_qty(Integer.parseInt(qty));
                mc_foc_item3.setPrice_return(fn_price);
                mc_foc_item3.setBatch_return(batch);
                // The map gets its own copy, so later edits to the list item through the merge do
                // not alter the stored entry.
                Products mc_product5 = new Products(mc_foc_Items.get(position));
                mc_product5.setMc_foc_item_qty(Integer.parseInt(qty));
                mc_product5.setPrice_return(fn_price);
                String mapKey = rowItem.getArticle() + "_" + batch;
                ParentFOCActivity.mc_product1.put(mapKey, mc_product5);


                Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                // Marking the flags "0" clears the row's red state and lets the merge below treat
                // it as error-free.
                mc_foc_item3.setNO_STOCK_FOC("0");
                mc_foc_item3.setNO_STOCK_IND("0");
                if (mc_foc_item3.getPRC_DIFF_IND().equals("X")) {
                    mc_foc_item3.setPRC_DIFF_IND("Y");
                }

                // Same merge as in the delete handler: error-free rows of this article collapse
                // into the last one, which keeps the summed quantity.
                List<Integer> foregroundQuantPC = new ArrayList<>();
                int sum = 0;
                for (int i = 0; i < mc_foc_Items.size(); i++) {

                    Products mc_foc_item1 = mc_foc_Items.get(i);
                    if (article_foc.equals(mc_foc_item1.getArticle())) {
                        if (mc_foc_item1.getNO_STOCK_IND() != null && !mc_foc_item1.getNO_STOCK_IND().equals("X") && !mc_foc_item1.getPRC_DIFF_IND().equals("X") && !mc_foc_item1.getNO_STOCK_FOC().equals("X")) {
                            foregroundQuantPC.add(i);
                            sum = sum + mc_foc_item1.getMc_foc_item_qty();
                        }
                    }
                }

                if (foregroundQuantPC.size() > 1) {
                    mc_foc_Items.get(foregroundQuantPC.get(foregroundQuantPC.size() - 1)).setMc_foc_item_qty(sum);
                    for (int r = foregroundQuantPC.size() - 1; r >= 0; r--) {
                        Integer matchedPos = foregroundQuantPC.get(r);
                        if ((int) matchedPos != foregroundQuantPC.get(foregroundQuantPC.size() - 1)) {
                            mc_foc_Items.remove((int) matchedPos);
                        }
                    }

                    foc_qty = new int[mc_foc_Items.size()];
                    int i = 0;
                    for (Products data : mc_foc_Items) {
                        foc_qty[i] = data.getMc_foc_item_qty();
                        i++;
                    }
                }

                //region counter
                ParentFOCActivity.error_num--;
                //endregion
                notifyDataSetChanged();
            }
        });

        holder.txt_stock.setOnClickListener(v -> {
            //region for checking error_num
            if (ParentFOCActivity.error_num > 0) {
                if (rowItem.getNO_STOCK_FOC() != null && !rowItem.getNO_STOCK_FOC().equals("X") && !rowItem.getNO_STOCK_IND().equals("X") && !rowItem.getPRC_DIFF_IND().equals("X")) {
                    Toast.makeText(context, "Please Clear error article", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            //endregion

            holder.shadowView.setVisibility(View.VISIBLE);
            if (isConnectingToInternet()) {
                // Inside this lambda, this refers to the adapter, which the response callback
                // receives together with the row's holder, position and item.
                final BackgroundTask task = new BackgroundTask(new PAFocErrorAdapterStockResponse(this, holder, position, rowItem),
                        holder.txt_article.getText().toString(), context);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // After 15000 ms a task still running is cancelled and the overlay hidden, so a
                // stalled request does not leave the row blocked.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (task.getStatus() == AsyncTask.Status.RUNNING && task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled()) {
                        task.cancel(true);
                        holder.shadowView.setVisibility(View.GONE);
                        Toast.makeText(context, "connection lost,try again now!!", Toast.LENGTH_LONG).show();
                    }
                }, 15000);// set time
            } else {
                // Offline stock comes from the batch strings stored on the product, and the
                // "offline" call type leaves the UOM, total and QIS columns blank.
                addRow(holder, offline_ArticleGroup(rowItem), position, rowItem, "offline");
                Toast.makeText(context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            }
        });


        //region addtolist onclick

        holder.txt_AddToList.setOnClickListener(v ->
        {
            // Same batch and quantity lists as the update handler, so addRow must have built them
            // for this row first.
            if (batch.size() > 0) {
                int i = 0;
                if (!batch.get(0).equals("0")) {
                    i = holder.spin_batch.getSelectedItemPosition();
                }
                String batch_selected = batch.get(i);
                int quantity_avilable = Integer.parseInt(quantity.get(i));


                // An existing entry for this article and batch supplies qty_old, the amount this
                // edit replaces.
                Products mc_product3 = ParentFOCActivity.mc_product1.get(holder.txt_article.getText() + "_" + batch_selected);
                int qty_old = 0;
                if (mc_product3 != null) {
                    qty_old = mc_product3.getMc_foc_item_qty();
                }
                String qty = holder.cart_edit.getText().toString().replaceFirst("^0+(?!$)", "");

                // The button label set by the spinner listener or by this handler decides between
                // adding and updating.
                if (holder.txt_AddToList.getText().equals("Add to List")) {
                    if (qty.equals("0") || qty.equals("")) {
                        Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                    } else {
                        if (Integer.parseInt(qty) > quantity_avilable) {
                            AlertDialog.Builder B = new AlertDialog.Builder(context);
                            B.setTitle("Stock");
                            B.setMessage("Stock not avilable");
                            B.setNegativeButton("OK", null);
                            B.show();
                        } else {
                            // The running total swaps the old amount for the new one, exactly as
                            // in addtolist.
                            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num - qty_old + Integer.parseInt(qty);

                            // foc_qty sums this row's quantities over all its batches: 5 on batch
                            // A then 3 on batch B give 8, and updating A to 2 gives 8 - 5 + 2 = 5.
                            if (qty_old == 0) {
                                foc_qty[position] = foc_qty[position] + Integer.parseInt(qty);
                            } else {
                                foc_qty[position] = foc_qty[position] - qty_old + Integer.parseInt(qty);
                            }
                            Products mc_product = new Products(mc_foc_Items.get(position));
                            mc_product.setMc_foc_item_qty(Integer.parseInt(qty));
                            String mapKey = holder.txt_article.getText() + "_" + batch_selected;
                            ParentFOCActivity.mc_product1.put(mapKey, mc_product);
                            Toast.makeText(context, "Add to list", Toast.LENGTH_LONG).show();
                            holder.cart_edit.setText(qty);
                            holder.txt_AddToList.setText("Update List");
                        }
                    }
                } else {
                    // In update mode an empty or zero quantity removes the batch entry and takes
                    // its old amount off both totals.
                    if (qty.equals("0") || qty.equals("")) {
                        ParentFOCActivity.mc_product1.remove(holder.txt_article.getText() + "_" + batch_selected);
                        holder.cart_edit.setText("");
                        holder.txt_AddToList.setText("Add to List");
                        ParentFOCActivity.entered_allowed_num -= qty_old;
                        foc_qty[position] = foc_qty[position] - qty_old;
                    } else {
                        if (Integer.parseInt(qty) > quantity_avilable) {
                            AlertDialog.Builder B = new AlertDialog.Builder(context);
                            B.setTitle("Stock");
                            B.setMessage("Stock not avilable");
                            B.setNegativeButton("OK", null);
                            B.show();
                        } else {
                            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num - qty_old + Integer.parseInt(qty);
                            foc_qty[position] = foc_qty[position] - qty_old + Integer.parseInt(qty);
                            Products mc_product5 = new Products(mc_foc_Items.get(position));
                            mc_product5.setMc_foc_item_qty(Integer.parseInt(qty));
                            String mapKey = holder.txt_article.getText() + "_" + batch_selected;
                            ParentFOCActivity.mc_product1.put(mapKey, mc_product5);
                            Toast.makeText(context, "list Updated", Toast.LENGTH_LONG).show();
                            holder.cart_edit.setText(qty);
                            holder.txt_AddToList.setText("Update List");
                        }
                    }
                }
                // Rebinding shows the new foc_qty in txt_qty for this row.
                notifyDataSetChanged();
            } else {
                AlertDialog.Builder B = new AlertDialog.Builder(context);
                B.setTitle("Stock");
                B.setMessage("Stock not avilable");
                B.setNegativeButton("OK", null);
                B.show();
            }
        });

        // Keeps the edit box and button label in step with the selected batch; the listener's
        // position is the spinner index, not the row position.
        holder.spin_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //get current select item
                String batch_selected = batch.get(position);
                Products mc_product2 = ParentFOCActivity.mc_product1.get(holder.txt_article.getText() + "_" + batch_selected);
                if (mc_product2 != null) {
                    int qty_old = mc_product2.getMc_foc_item_qty();
                    // An existing entry for the chosen batch puts the form into update mode with
                    // its stored quantity.
                    holder.cart_edit.setText(qty_old + "");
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
        //endregion

        return view;
    }


    /**
     * Checks Wi-Fi first, then mobile data, then the active network, and returns true as soon as
     * any of them reports a connection.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Pairs the comma-separated batch and batch_qty strings by index, so batch needs at least as
     * many entries as batch_qty; each batch entry is split on "^" into the first two StockDetails
     * fields, with the app's site as the site code.
     */
    final ArrayList<StockDetails> offline_ArticleGroup(Products product) {
        String[] batchN = (product.getBatch().split(","));
        String[] batchQ = (product.getBatch_qty().split(","));
        ArrayList<StockDetails> p = new ArrayList<>();
        for (int b = 0; b < batchQ.length; b++) {
            String[] tb = batchN[b].split("\\^");
            p.add(new StockDetails(tb[0], tb[1], batchQ[b], globalVariable.getSite()));
        }
        return p;
    }

    /**
     * Fills the row's batch panel from a stock list: locations at other sites go to Tb under
     * "UAE", locations at the app's site to Tb2 under "OMAN", and the matching batch and quantity
     * lists feed the radio group and spinner.
     */
    final void addRow(final RecordHolder holder, ArrayList<StockDetails> locationList, int mPosition, Products rowItem, String callType) {
        totalUAEStock = 0;
        totalMainStock = 0;
        if (locationList != null) {

            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();

            // Both tables are cleared first because the holder may belong to a recycled view that
            // already shows another article's stock.
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();
            TableRow.LayoutParams lp;
            // A width of 0 with equal weight makes the six cells of each row share its width
            // evenly.
            lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 16.5f);

//oman multiple stock 1/0  1 is true, 0 is false
            if (globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < locationList.size(); i++) {
                    if (!locationList.get(i).getSiteCode().equals(globalVariable.getSite())) {
                        if (!stockAvailableCountry.contains("UAE")) {
                            stockAvailableCountry.add("UAE");
                        }
                        TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);
                        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The tag holds the site name shown when the row is tapped; offline data
                        // has no site name, so a fixed text is used.
                        row.setTag(callType.equals("online") ? locationList.get(i).getSiteName() : "Site Name not available");

                        @SuppressLint("WrongConstant") TextView txt = new TextView(context);
                        txt.setText(locationList.get(i).getLocation());
                        txt.setTextAppearance(context, R.style.sTiny);
                        txt.setTextColor(Color.BLACK);
                        txt.setPadding(0, 5, 0, 5);
                        txt.setGravity(Gravity.CENTER);
                        txt.setLayoutParams(lp);
                        row.addView(txt);

                        TextView txt1 = new TextView(context);
                        // A batch of "0" means no batch, so that cell is left blank.
                        if (!locationList.get(i).getBatch().equals("0")) {
                            txt1.setText(locationList.get(i).getBatch());
                        }
                        txt1.setTextAppearance(context, R.style.sTiny);
                        txt1.setTextColor(Color.BLACK);
                        txt1.setPadding(0, 5, 0, 5);
                        txt1.setGravity(Gravity.CENTER);
                        txt1.setLayoutParams(lp);
                        row.addView(txt1);

                        TextView txt2 = new TextView(context);
                        if (callType.equals("online")) {
                            txt2.setText(locationList.get(i).getUom());
                        }
                        txt2.setTextAppearance(context, R.style.sTiny);
                        txt2.setTextColor(Color.BLACK);
                        txt2.setPadding(0, 5, 0, 5);
                        txt2.setGravity(Gravity.CENTER);
                        txt2.setLayoutParams(lp);
                        row.addView(txt2);

                        TextView txt3 = new TextView(context);
                        // Only the whole-number part of ATP is shown: "12.000" becomes "12".
                        txt3.setText(locationList.get(i).getAtp().split("\\.")[0]);
                        txt3.setTextAppearance(context, R.style.sTiny);
                        txt3.setTextColor(Color.BLACK);
                        txt3.setPadding(0, 5, 0, 5);
                        txt3.setGravity(Gravity.CENTER);
                        txt3.setLayoutParams(lp);
                        row.addView(txt3);

                        TextView txt4 = new TextView(context);
                        if (callType.equals("online")) {
                            txt4.setText(locationList.get(i).getTotalQty().split("\\.")[0]);
                        }
                        txt4.setTextAppearance(context, R.style.sTiny);
                        txt4.setTextColor(Color.BLACK);
                        txt4.setPadding(0, 5, 0, 5);
                        txt4.setGravity(Gravity.CENTER);
                        txt4.setLayoutParams(lp);
                        row.addView(txt4);

                        TextView txt5 = new TextView(context);
                        if (callType.equals("online")) {
                            txt5.setText(locationList.get(i).getQIS());
                        }
                        txt5.setTextAppearance(context, R.style.sTiny);
                        txt5.setTextColor(Color.BLACK);
                        txt5.setPadding(0, 5, 0, 5);
                        txt5.setGravity(Gravity.CENTER);
                        txt5.setLayoutParams(lp);
                        row.addView(txt5);


                        holder.Tb.addView(row);

                        batchUAE.add(locationList.get(i).getBatch());
                        quantityUAE.add(locationList.get(i).getAtp().split("\\.")[0]);
                        // The whole-number ATP of each such location adds to totalUAEStock.
                        totalUAEStock += Integer.parseInt(locationList.get(i).getAtp().split("\\.")[0]);

                        row.setOnClickListener(v ->
                        {
                            Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });

                    }
                }
            }

            // The UAE section is hidden when no other-site location was found.
            if (batchUAE.size() <= 0) {
                holder.linear_uae_stock.setVisibility(View.GONE);
            } else {
                holder.linear_uae_stock.setVisibility(View.VISIBLE);
            }

            boolean noBatch = false;

            // With multiple stock disabled the second location label is hidden and every location
            // passes the site test below.
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.tvStockLocation2.setVisibility(View.GONE);
                noBatch = true;
            }

            for (int i = 0; i < locationList.size(); i++) {
                if (locationList.get(i).getSiteCode().equals(globalVariable.getSite()) || noBatch) {
                    if (!stockAvailableCountry.contains("OMAN")) {
                        stockAvailableCountry.add("OMAN");
                    }
                    TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.setTag(callType.equals("online") ? locationList.get(i).getSiteName() : "Site Name not available");


                    @SuppressLint("WrongConstant") TextView txt = new TextView(context);
                    txt.setText(locationList.get(i).getLocation());
                    txt.setTextAppearance(context, R.style.sTiny);
                    txt.setTextColor(Color.BLACK);
                    txt.setPadding(0, 5, 0, 5);
                    txt.setGravity(Gravity.CENTER);
                    txt.setLayoutParams(lp);
                    row.addView(txt);

                    TextView txt1 = new TextView(context);
                    if (!locationList.get(i).getBatch().equals("0")) {
                        txt1.setText(locationList.get(i).getBatch());
                    }
                    txt1.setTextAppearance(context, R.style.sTiny);
                    txt1.setTextColor(Color.BLACK);
                    txt1.setPadding(0, 5, 0, 5);
                    txt1.setGravity(Gravity.CENTER);
                    txt1.setLayoutParams(lp);
                    row.addView(txt1);

                    TextView txt2 = new TextView(context);
                    if (callType.equals("online")) {
                        txt2.setText(locationList.get(i).getUom());
                    }
                    txt2.setTextAppearance(context, R.style.sTiny);
                    txt2.setTextColor(Color.BLACK);
                    txt2.setPadding(0, 5, 0, 5);
                    txt2.setGravity(Gravity.CENTER);
                    txt2.setLayoutParams(lp);
                    row.addView(txt2);

                    TextView txt3 = new TextView(context);
                    txt3.setText(locationList.get(i).getAtp().split("\\.")[0]);
                    txt3.setTextAppearance(context, R.style.sTiny);
                    txt3.setTextColor(Color.BLACK);
                    txt3.setPadding(0, 5, 0, 5);
                    txt3.setGravity(Gravity.CENTER);
                    txt3.setLayoutParams(lp);
                    row.addView(txt3);

                    TextView txt4 = new TextView(context);
                    if (callType.equals("online")) {
                        txt4.setText(locationList.get(i).getTotalQty().split("\\.")[0]);
                    }
                    txt4.setTextAppearance(context, R.style.sTiny);
                    txt4.setTextColor(Color.BLACK);
                    txt4.setPadding(0, 5, 0, 5);
                    txt4.setGravity(Gravity.CENTER);
                    txt4.setLayoutParams(lp);
                    row.addView(txt4);

                    TextView txt5 = new TextView(context);
                    if (callType.equals("online")) {
                        txt5.setText(locationList.get(i).getQIS());
                    }
                    txt5.setTextAppearance(context, R.style.sTiny);
                    txt5.setTextColor(Color.BLACK);
                    txt5.setPadding(0, 5, 0, 5);
                    txt5.setGravity(Gravity.CENTER);
                    txt5.setLayoutParams(lp);
                    row.addView(txt5);


                    holder.Tb2.addView(row);


                    // With multiple stock disabled every location is shown, but only the one at
                    // CustomerActivity.DefaultLocation feeds the batch and quantity lists;
                    // otherwise all of the app site's locations do.
                    if (globalVariable.getOman_multiple_stock() == 0) {
                        if (locationList.get(i).getLocation().equals(CustomerActivity.DefaultLocation)) {
                            batchMain.add(locationList.get(i).getBatch());
                            quantityMain.add(locationList.get(i).getAtp().split("\\.")[0]);
                        }
                    } else {
                        batchMain.add(locationList.get(i).getBatch());
                        quantityMain.add(locationList.get(i).getAtp().split("\\.")[0]);
                    }

                    // Counted for every shown location, including ones left out of the batch
                    // lists.
                    totalMainStock += Integer.parseInt(locationList.get(i).getAtp().split("\\.")[0]);


                    row.setOnClickListener(v ->
                    {
                        Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });

                }
            }

            // The Main section is hidden when no row reached Tb2.
            if (holder.Tb2.getChildCount() <= 0) {
                holder.linear_main_stock.setVisibility(View.GONE);
            } else {
                holder.linear_main_stock.setVisibility(View.VISIBLE);
            }

            holder.cart_edit.setText("");
            holder.txt_article_batch.setText(rowItem.getArticle());

            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.rgroupCountry.setVisibility(View.INVISIBLE);
            } else {
                holder.rgroupCountry.setVisibility(View.VISIBLE);
            }

            //reset buttons
            holder.rgroupCountry.removeAllViews();
            holder.rgroupCountry.clearCheck();

            // With no batches in either list the spinner area stays hidden and no buttons are
            // made.
            if (batchUAE.size() <= 0 && batchMain.size() <= 0) {
                holder.linear_batch.setVisibility(View.INVISIBLE);
            } else {

                // One button per country, in the order the countries were first seen; ids start at
                // 2 so each button in the group has its own id.
                for (int i = 0; i < stockAvailableCountry.size(); i++) {
                    AppCompatRadioButton rbn = new AppCompatRadioButton(context);
                    rbn.setId(i + 2);
                    rbn.setText(stockAvailableCountry.get(i));
                    rbn.setPadding(5, 0, 5, 0);
                    rbn.setTextColor((ContextCompat.getColorStateList(getContext(), R.color.black)));

                    int[][] states = {{android.R.attr.state_enabled} // enabled
                    };

                    int[] colors = {context.getResources().getColor(R.color.colorPrimary)};

                    ColorStateList myList = new ColorStateList(states, colors);
                    // Button tint lists need API level 21, so older devices keep the default
                    // button colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rbn.setButtonTintList(myList);
                    }

                    holder.rgroupCountry.addView(rbn);
                }

                // Checking a button points batch and quantity at that country's lists and reloads
                // the spinner, or hides it when the first batch is "0".
                holder.rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton btn = (RadioButton) group.getChildAt(i);
                        if (btn.getId() == checkedId) {
                            if (btn.getText().toString().equals("UAE")) {
                                batch = batchUAE;
                                quantity = quantityUAE;
                                if (batch.get(0).equals("0")) {
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    holder.spin_batch.setAdapter(spinnerArrayAdapter1);
                                }
                            } else {
                                batch = batchMain;
                                quantity = quantityMain;
                                if (batch.get(0).equals("0")) {
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                    holder.spin_batch.setAdapter(spinnerArrayAdapter1);
                                }
                            }
                            break;
                        }
                    }
                });

                (((RadioButton) holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount() - 1))).setChecked(true);

                // A button whose label matches selectedRadioBtnText overrides that default; its
                // lists are also assigned directly here.
                for (int i = 0; i < holder.rgroupCountry.getChildCount(); i++) {
                    RadioButton btn = (RadioButton) holder.rgroupCountry.getChildAt(i);
                    String btnTxt = btn.getText().toString();
                    if (btnTxt.equals(selectedRadioBtnText)) {
                        btn.setChecked(true);
                        if (btnTxt.equals("UAE")) {
                            batch = batchUAE;
                            quantity = quantityUAE;
                            if (batch.get(0).equals("0")) {
                                holder.linear_batch.setVisibility(View.INVISIBLE);
                            } else {
                                holder.linear_batch.setVisibility(View.VISIBLE);
                                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                holder.spin_batch.setAdapter(spinnerArrayAdapter1);
                            }
                        } else {
                            batch = batchMain;
                            quantity = quantityMain;
                            if (batch.get(0).equals("0")) {
                                holder.linear_batch.setVisibility(View.INVISIBLE);
                            } else {
                                holder.linear_batch.setVisibility(View.VISIBLE);
                                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                holder.spin_batch.setAdapter(spinnerArrayAdapter1);
                            }
                        }
                        break;
                    }
                }
            }

            // Error rows show the update and delete buttons with a message; error-free rows show
            // the add button instead.
            if (rowItem.getNO_STOCK_IND().equals("X") || rowItem.getPRC_DIFF_IND().equals("X") || rowItem.getNO_STOCK_FOC().equals("X")) {
                if (batch.size() > 0) {
                    if (!batch.get(0).equals("0")) {
                        ArrayAdapter spinadapter = (ArrayAdapter) (holder.spin_batch.getAdapter());
                        // Preselects the row's return batch in the spinner so an update starts
                        // from the batch currently stored.
                        int spinnerPosition = spinadapter.getPosition(rowItem.getBatch_return());
                        holder.spin_batch.setSelection(spinnerPosition);
                    }
                }

                holder.txt_error_msg.setVisibility(View.VISIBLE);
                holder.linear_update_delete.setVisibility(View.VISIBLE);
                holder.linear_addtolist.setVisibility(View.GONE);
                // The message joins each failing check with " , ": for batch "B1" with no stock
                // and no FOC stock it reads "B1 Stock not available , FOC Stock not available".
                String msg = "";
                if (rowItem.getNO_STOCK_IND().contains("X")) {
                    msg = rowItem.getBatch_return().equals("0") ? "Stock not available" : rowItem.getBatch_return() + " Stock not available";
                }
                if (rowItem.getNO_STOCK_FOC().equals("X")) {
                    if (msg.equals("") || msg.equals("0 Stock not available")) {
                        msg = "FOC Stock not available";
                    } else {
                        msg = msg + " , FOC Stock not available";
                    }
                }
                if (rowItem.getPRC_DIFF_IND().equals("X")) {
                    if (msg.equals("")) {
                        msg = "Price not match";
                    } else {
                        msg = msg + " , Price not match";
                    }
                    // For a price mismatch the entered price is struck through and
                    // txt_actual_price shows the new price, which the update handler then reads as
                    // its base price.
                    holder.txt_entered_price.setVisibility(View.VISIBLE);
                    holder.txt_entered_price.setText(holder.txt_price.getText());
                    holder.txt_entered_price.setPaintFlags(holder.txt_entered_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.txt_actual_price.setText(rowItem.getPRC_DIFF_NEW());
                } else {
                    holder.txt_entered_price.setVisibility(View.INVISIBLE);
                    // Without a price mismatch the actual price is the displayed row price.
                    holder.txt_actual_price.setText(holder.txt_price.getText());
                }
                holder.txt_error_msg.setText(msg);
            } else {
                holder.txt_error_msg.setVisibility(View.GONE);
                holder.linear_update_delete.setVisibility(View.GONE);
                holder.linear_addtolist.setVisibility(View.VISIBLE);
                holder.txt_entered_price.setVisibility(View.INVISIBLE);

                // A price flag of "Y", set once a mismatch was resolved, keeps showing the new
                // price in place of the entered one.
                if (rowItem.getPRC_DIFF_IND() != null && rowItem.getPRC_DIFF_IND().equals("Y")) {
                    holder.txt_actual_price.setText(rowItem.getPRC_DIFF_NEW());
                } else {
                    holder.txt_actual_price.setText(holder.txt_price.getText());
                }
            }


        }

        // Collapses the panel opened last for a different position, so only one row shows its
        // batch panel at a time.
        RecordHolder tmp = getViewhold();
        if (tmp != null) {
            if (previousposition != mPosition) {
                tmp.card_view_batch.setVisibility(View.GONE);
                tmp.card_view_main.setVisibility(View.VISIBLE);
                tmp.shadowView.setVisibility(View.GONE);
            }
        }

        // Opens this row's panel, hiding the loading overlay shown by the stock handler.
        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);

        // Recorded so the next addRow call can close this panel if another row is opened.
        previousposition = mPosition;
        setViewhold(holder);
    }

}
