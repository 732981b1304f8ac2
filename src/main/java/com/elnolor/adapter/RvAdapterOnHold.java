/*
 * Shows on-hold Cart entries as RecyclerView cards and handles each card's actions: opening an
 * on-hold screen for one article, checking live stock, moving the held item into a customer's
 * cart, and removing it from on hold. The adapter runs in one of two modes, chosen by
 * goToNextPageOnClick. In list mode a tap first asks the user to pick a customer, taken from the
 * local database when offline or from a web call when online. In detail mode the customer is fixed
 * from the first entry when the adapter is built. A stock check fills batch lists and stock totals
 * held on the adapter, and addToCart reads them later, so a stock check has to come before adding
 * to the cart. addRow remembers the holder and position it last opened, so it can turn the
 * previous card back when another card opens.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.activity.OnHoldActivity;
import com.elnolor.custom.CustomOnHoldStockAndCustomerDialog;
import com.elnolor.model.customer_order.order_response.CustomerOrderResponse;
import com.elnolor.model.onhold.Datum;
import com.elnolor.model.onhold.on_hold_customer_with_article.OnHoldCustomerWithArticleResponse;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.utility.AppContants;
import com.elnolor.utility.Utils;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter-level fields below are shared by every holder. The stock lists, totals and selected
 * customer therefore describe the last article checked and the last customer chosen, not a single
 * row.
 */
public class RvAdapterOnHold extends RecyclerView.Adapter<RvAdapterOnHold.OnHoldViewHolder>{

    Context context;
    List<Cart> list;
    MyApp globalVariable;
    SharedPreferences prefs;
    String type;
    /**
     * external_mc_permission is true whenever the "external_mc" preference holds anything other
     * than "0". goToNextPageOnClick picks list mode (true) or detail mode (false). showButtons
     * decides whether each card's button bar is shown.
     */
    boolean external_mc_permission ,goToNextPageOnClick ,showButtons;
    /**
     * Adapter position of the card whose batch panel addRow opened last. It starts at 0.
     */
    private int previousposition;

    /**
     * Holds the country labels "UAE" and/or "OMAN" in the order addRow meets them, each at most
     * once. Each label becomes one radio button.
     */
    ArrayList<String> stockAvailableCountry;
    /**
     * batchUAE[i] pairs with quantityUAE[i], and batchMain[i] with quantityMain[i]. Each quantity
     * is the integer part of that batch's ATP. addRow creates fresh lists on every stock check,
     * and they stay null until the first check runs.
     */
    ArrayList<String> batchUAE;
    ArrayList<String> quantityUAE;
    ArrayList<String> batchMain;
    ArrayList<String> quantityMain;
    /**
     * Holder whose batch panel was opened last. addRow uses it to close that card when a different
     * position opens.
     */
    OnHoldViewHolder viewhold;
    /**
     * Sums of the integer ATP values for the UAE-side rows and the home-site rows. addRow resets
     * both to 0 before recounting.
     */
    int totalUAEStock = 0;
    int totalMainStock = 0;
    /**
     * Set only by setCustomerDetailsAndCartTotal. addToCart, the offline remove path,
     * postDeleteOnHold and addRow in detail mode all read it. It stays null until a customer is
     * loaded.
     */
    Customer selectedCustomer;
    /**
     * The chosen customer's cart value as returned by the database helper. addToCart re-reads it
     * after every insert, so the next limit check sees the new item.
     */
    float currentCartTotal;

    /**
     * The context must be an Activity whose application object is MyApp, because of the cast
     * below. The list is kept by reference, so removals made here change the caller's list as
     * well.
     */
    public RvAdapterOnHold(Activity context, List<Cart> list_onhold, String type,boolean goToNextPageOnClick , boolean showButtons) {
        this.context = context;
        this.list = list_onhold;
        this.type = type;
        globalVariable = (MyApp) context.getApplicationContext();
        prefs = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        // A missing key reads as "0", which leaves the flag false.
        if (!prefs.getString("external_mc", "0").equals("0")) {
            external_mc_permission = true;
        }
        this.goToNextPageOnClick = goToNextPageOnClick;
        // In detail mode every entry is served against the first entry's customer. With an empty
        // list no customer is loaded and selectedCustomer stays null.
        if(!goToNextPageOnClick && list_onhold.size() > 0) {
            setCustomerDetailsAndCartTotal(list.get(0).getCustomer_id());
        }
        this.showButtons = showButtons;
    }


    /**
     * Caches the views of one onhold_list_single card. The card has two faces, card_view_main and
     * card_view_batch, and only one is shown at a time. Taps on the five registered views go
     * through onClick.
     */
    public class OnHoldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_article, txt_ArticleDescription, txt_price, txt_qty, txt_remarks;
        LinearLayout txt_remove_layout;
        ImageView img_article, img_plus, img_minus;
        CardView card_view_main, card_view_batch;
        TextView txt_entered_price, txt_actual_price, txt_article_batch, txt_cart_delete, txt_cart_update;
        TableLayout table_row;
        TextView txt_error_msg;
        TextView txt_normalfoc_list;
        LinearLayout linear_netprice;
        TextView txt_price_edit;
        LinearLayout linear_stock_check;
        LinearLayout shadowView;
        TableLayout Tb,Tb2;

        Spinner spin_batch;
        LinearLayout linear_uae_stock, linear_main_stock ;
        TextView tvStockLocation1, tvStockLocation2;
        LinearLayout linear_batch;
        ImageView back_batch;
        EditText edit_qty;
        RadioGroup rgroupCountry;
        LinearLayout linear_addtocart, llButtonLayout;
        public OnHoldViewHolder(View itemview) {
            super(itemview);

            txt_article = itemview.findViewById(R.id.txt_article);
            txt_ArticleDescription = itemview.findViewById(R.id.txt_ArticleDescription);
            txt_price = itemview.findViewById(R.id.txt_price);
            txt_qty = itemview.findViewById(R.id.txt_qty);
            txt_remarks = itemview.findViewById(R.id.txt_remarks);
            txt_remove_layout = itemview.findViewById(R.id.txt_remove_layout);
            img_article = itemview.findViewById(R.id.img_article);
            img_plus = itemview.findViewById(R.id.img_plus);
            img_minus = itemview.findViewById(R.id.img_minus);
            card_view_main = itemview.findViewById(R.id.card_view_main);
            card_view_batch = itemview.findViewById(R.id.card_view_batch);
            txt_entered_price = itemview.findViewById(R.id.txt_entered_price);
            txt_actual_price = itemview.findViewById(R.id.txt_actual_price);
            txt_article_batch = itemview.findViewById(R.id.txt_article_batch);
            txt_cart_delete = itemview.findViewById(R.id.txt_cart_delete);
            txt_cart_update = itemview.findViewById(R.id.txt_cart_update);
            // table_row and Tb both look up R.id.table, so they refer to the same view. addRow
            // fills Tb with other-site rows and Tb2 with home-site rows.
            table_row = itemview.findViewById(R.id.table);
            txt_error_msg = itemview.findViewById(R.id.txt_error_msg);
            txt_normalfoc_list = itemview.findViewById(R.id.txt_normalfoc_list);
            linear_netprice = itemview.findViewById(R.id.linear_netprice);
            txt_price_edit = itemview.findViewById(R.id.txt_price_edit);
            linear_stock_check = itemview.findViewById(R.id.linear_stock_check);
            shadowView = itemview.findViewById(R.id.shadowView);
            Tb = itemview.findViewById(R.id.table);
            Tb2 = itemview.findViewById(R.id.tableOMAN);

            spin_batch = itemview.findViewById(R.id.spin_batch);
            linear_uae_stock = itemview.findViewById(R.id.linear_uae_stock);
            linear_main_stock = itemview.findViewById(R.id.linear_main_stock);
            tvStockLocation1 = itemview.findViewById(R.id.tvStockLocation1);
            tvStockLocation2 = itemview.findViewById(R.id.tvStockLocation2);
            linear_batch = itemview.findViewById(R.id.linear_batch);
            back_batch = itemview.findViewById(R.id.back_batch);
            edit_qty = itemview.findViewById(R.id.edit_qty);
            rgroupCountry = itemview.findViewById(R.id.rgroupCountry);
            linear_addtocart = itemview.findViewById(R.id.linear_addtocart);
            llButtonLayout = itemview.findViewById(R.id.llButtonLayout);


            // Only these five views route taps into onClick below.
            back_batch.setOnClickListener(this);
            linear_stock_check.setOnClickListener(this);
            linear_addtocart.setOnClickListener(this);
            txt_remove_layout.setOnClickListener(this);
            card_view_main.setOnClickListener(this);
        }

        /**
         * Each branch looks up the entry with getAdapterPosition() at tap time, so it acts on the
         * row as it now stands in the list.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Card taps act only in list mode. They open OnHoldActivity for this article, keep
                // the same online/offline type and hide the switch button. In detail mode a tap
                // does nothing.
                case R.id.card_view_main:
                    if(goToNextPageOnClick) {
                        Intent intent = new Intent(context, OnHoldActivity.class);
                        intent.putExtra(AppContants.mShowSwitchButton, false);
                        intent.putExtra(AppContants.mTYPE, RvAdapterOnHold.this.type);
                        intent.putExtra(AppContants.mFROM, "ARTICLE");
                        intent.putExtra(AppContants.mARTICLENAME, list.get(getAdapterPosition()).getArticle());
                        context.startActivity(intent);
                    }
                    break;

                // The card first flips back to its main face. Detail mode adds at once for the
                // fixed customer. List mode fetches the customers holding this article, and status
                // 1 means "add to cart" once a customer is picked.
                case R.id.linear_addtocart:
                    card_view_main.setVisibility(View.VISIBLE);
                    card_view_batch.setVisibility(View.GONE);
                    if(!goToNextPageOnClick) {
                        addToCart();
                    } else {
                        if (RvAdapterOnHold.this.type.equalsIgnoreCase("offline")) {
                            // Offline, the customers come from the local on-hold table filtered by
                            // this article.
                            List<Datum> customerOnHoldWithFilter = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerWithFilter(list.get(getAdapterPosition()).getArticle());
                            showCustomerSelectionDialog(customerOnHoldWithFilter ,1);
                        } else {
                            postOnlineCustomerOnHoldWithArticle(list.get(getAdapterPosition()).getArticle(), 1);
                        }
                    }

                    break;

                case R.id.back_batch:
                    card_view_main.setVisibility(View.VISIBLE);
                    card_view_batch.setVisibility(View.GONE);
                    break;

                // Both modes need a connection. List mode opens the stock-and-customer dialog.
                // Detail mode runs BackgroundTask with shadowView shown as a busy overlay, and
                // each result path below hides it again.
                case R.id.linear_stock_check:
                    if (!Utils.isInternetOn(context)) {
                        Utils.toast(context, "Please check your internet connection");
                    } else if(goToNextPageOnClick) {
                        showStockAndCustomerDialog(list.get(getAdapterPosition()));
                    } else {
                        shadowView.setVisibility(View.VISIBLE);
                        final BackgroundTask task = new BackgroundTask(new AsyncResponse() {
                            @Override
                            public void processFinish(ArrayList<StockDetails> output) {
                                // A null output means the task got no response. An empty list
                                // means no stock. Anything else goes to addRow, which also hides
                                // the overlay and opens the batch face.
                                if (output != null) {
                                    if (output.size() > 0) {
                                        // getAdapterPosition() is read when the result arrives, so
                                        // the lookup follows the row even if the list changed
                                        // during the request.
                                        addRow(OnHoldViewHolder.this ,output, getAdapterPosition(), list.get(getAdapterPosition()).getArticle(),"online");
                                    } else {
                                        shadowView.setVisibility(View.GONE);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("Stock");
                                        builder.setMessage("Stock not available");
                                        builder.setNegativeButton("OK", null);
                                        builder.show();
                                    }
                                } else {
                                    shadowView.setVisibility(View.GONE);
                                    Toast.makeText(context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void processHoldFinish(ArrayList<Holding> output) {

                            }
                        }, list.get(getAdapterPosition()).getArticle() , context);
                        // Running on the thread pool keeps this request from waiting behind other
                        // AsyncTasks on the default serial executor.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        final Handler handler = new Handler();
                        // Give up on the stock request after 15 seconds
                        handler.postDelayed(() -> {
                            // Only a task still RUNNING at the deadline is cancelled and reported.
                            // A task that already finished leaves the UI as its callback set it.
                            if (task.getStatus() == AsyncTask.Status.RUNNING) {
                                if (task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled()) {
                                    task.cancel(true);
                                    shadowView.setVisibility(View.GONE);
                                    Toast.makeText(context, "coneection lost,try again now!!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 15000);
                    }
                    break;

                // Detail mode asks for confirmation straight away with mode 1. List mode first
                // picks a customer, and status 2 means "remove" after the pick.
                case R.id.txt_remove_layout:
                    if(!goToNextPageOnClick) {
                        showRemoveDialog(1);
                    } else {
                        if (RvAdapterOnHold.this.type.equalsIgnoreCase("offline")) {
                            List<Datum> customerOnHoldWithFilter = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerWithFilter(list.get(getAdapterPosition()).getArticle());
                            showCustomerSelectionDialog(customerOnHoldWithFilter , 2);
                        } else {
                            postOnlineCustomerOnHoldWithArticle(list.get(getAdapterPosition()).getArticle(), 2);
                        }
                    }
                    break;
            }
        }


        /**
         * Opens a non-cancellable dialog built from this entry and the adapter's type. The dialog
         * handles the stock and customer display.
         */
        private void showStockAndCustomerDialog(Cart onHold) {
            CustomOnHoldStockAndCustomerDialog customOnHoldStockAndCustomerDialog = new CustomOnHoldStockAndCustomerDialog(context , onHold , type);
            customOnHoldStockAndCustomerDialog.setCancelable(false);
            customOnHoldStockAndCustomerDialog.show();
        }

        /**
         * Online, the delete goes to the server, and postDeleteOnHold drops the row once the
         * server confirms. Offline, the local row is deleted, and the list row goes only when the
         * helper returns 1 and mode is 1. Detail mode passes 1. The customer picker passes the
         * number of customers it listed, so with three customers listed the database row is
         * deleted but the card stays.
         */
        private void showRemoveDialog(int mode) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle("Confirm Remove");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setMessage("Are you sure you want to remove product from On Hold");
            dialog.setButton("Remove", (dialog1, which) -> {

                if (RvAdapterOnHold.this.type.equals("online")) {
                    postDeleteOnHold(list.get(getAdapterPosition()));
                }
                else {
                    // The offline delete is keyed on article and selectedCustomer's id, so a
                    // customer must already be loaded, either by the constructor or by the picker.
                    int id = SplashScreenActivity.dbHelper.DeleteOnHolditem(list.get(getAdapterPosition()).getArticle(), selectedCustomer.getId());
                    if (id == 1 && mode == 1) {
                        list.remove(getAdapterPosition());
                        notifyDataSetChanged();
                    }
                }

                dialog.dismiss();
            });
            dialog.setButton2("Cancel", (dialog12, which) -> dialog.dismiss());
            dialog.show();
        }

        /**
         * Each option reads "name-id". After a pick, the id is taken as the text after the last
         * '-', so hyphens inside the name do no harm: "A-B-1002" yields "1002". With an empty list
         * the dialog offers only cancel.
         */
        private void showCustomerSelectionDialog(List<Datum> customerOnHoldWithFilter, int status) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myDialog);
            builder.setTitle("Select Customer:-");
            final ArrayAdapter adapter
                    = new ArrayAdapter(context, android.R.layout.select_dialog_singlechoice);
            for (Datum data : customerOnHoldWithFilter) {
                adapter.add(data.getCustomerName() + "-" + data.getCustomerId());
            }
            builder.setNegativeButton("cancel", (dialog1, which) -> dialog1.dismiss());
            builder.setAdapter(adapter,(dialog1, which) -> {

                String strName = adapter.getItem(which).toString();
                final String[] customerIdl = strName.split("-");
                String customerId = customerIdl[customerIdl.length - 1];

                // The picked customer and that customer's cart total are loaded into the shared
                // fields first, because addToCart and showRemoveDialog read them.
                RvAdapterOnHold.this.setCustomerDetailsAndCartTotal(customerId);

                if(status ==1 ){
                    addToCart();
                } else {
                    showRemoveDialog(customerOnHoldWithFilter.size());
                }

            });
            builder.show();
        }


        /**
         * Sends the executive id from preferences ("" if missing), the company code and the
         * article. A progress dialog stays up until the callback. A status of true opens the
         * customer picker with the returned data and the given status. Otherwise the server
         * message, the HTTP message or the failure message is toasted.
         */
        private void postOnlineCustomerOnHoldWithArticle(String article , int status) {
            Map<String, String> map = new HashMap<>();
            map.put("executive_id", prefs.getString("user_id", ""));
            map.put("company", "" + globalVariable.getCompany_code());
            map.put("article", article);
            final ProgressDialog dialog2 = new ProgressDialog(context, 5);
            dialog2.setMessage("Please wait...");
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
            ApiInterface apiService = ApiClient.getClient2(context).create(ApiInterface.class);
            Call<OnHoldCustomerWithArticleResponse> call = apiService.postOnHoldCustomerWithArticle(map);
            call.enqueue(new Callback<OnHoldCustomerWithArticleResponse>() {
                @Override
                public void onResponse(Call<OnHoldCustomerWithArticleResponse> call, Response<OnHoldCustomerWithArticleResponse> response) {
                    dialog2.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {
                            List<Datum> data = response.body().getData();
                            showCustomerSelectionDialog(data ,status);
                        } else {
                            Utils.toast(context, response.body().getMessage());
                        }
                    } else {
                        Utils.toast(context, response.message());
                    }
                }

                @Override
                public void onFailure(Call<OnHoldCustomerWithArticleResponse> call, Throwable t) {

                    dialog2.dismiss();
                    Utils.toast(context, t.getLocalizedMessage());
                }
            });
        }


        /**
         * Preconditions: a stock check has filled the batch lists, a customer is loaded, and a
         * country button is checked (addRow checks the last one). The steps run in order: pick
         * batch and available quantity, validate the quantity, compare it with stock, reject
         * duplicates, resolve the price tier, check the order limit, insert, then take the item
         * off hold.
         */
        private void addToCart() {
                // batchUAE is null until a stock check runs, and that case falls through to "Stock
                // not available". When only one list has batches, the other is empty but not null,
                // because addRow creates all of them together.
                if (batchUAE != null && (batchUAE.size() > 0 || batchMain.size() > 0)) {
                    String batchNumber;
                    int availableQuantity;
                    int batchId = rgroupCountry.getCheckedRadioButtonId();
                    RadioButton countryButton = rgroupCountry.findViewById(batchId);
                    String countrySelected = countryButton.getText().toString();

                    // A first batch of "0" makes addRow hide the batch spinner, so index 0 is used
                    // instead of the spinner's selection. On the UAE side the limit is the total
                    // across all UAE batches, not just the chosen batch.
                    if (countrySelected.equals("UAE")) {
                        int position = 0;
                        if (!batchUAE.get(0).equals("0")) {
                            position = spin_batch.getSelectedItemPosition();
                        }
                        batchNumber = batchUAE.get(position);
                        availableQuantity = totalUAEStock;
                    } else {
                        int position = 0;
                        if (!batchMain.get(0).equals("0")) {
                            position = spin_batch.getSelectedItemPosition();
                        }
                        batchNumber = batchMain.get(position);
                        availableQuantity = Integer.parseInt(quantityMain.get(position));
                        if(globalVariable.getOman_multiple_stock() == 1){
                            availableQuantity = totalMainStock;
                        }
                    }

                    String strQty = edit_qty.getText().toString();
                    // The regex strips leading zeros but keeps a lone zero: "007" becomes "7", and
                    // "000" becomes "0". This lets the next check reject every all-zero entry as
                    // well as an empty one.
                    strQty = strQty.replaceFirst("^0+(?!$)", "");
                    if (!strQty.equals("0") && !strQty.equals("")) {
                        if (Integer.parseInt(strQty) > availableQuantity) {
                            // SelectArticleoldprice1 returns "x;y", and "0;0" means there is no
                            // history. When there is history, the part after ';' is shown first
                            // and the part before it in parentheses.
                            String strLatestPrice = SplashScreenActivity.dbHelper.SelectArticleoldprice1(list.get(getAdapterPosition()).getArticle(), selectedCustomer.getId());
                            String strbillPrice = "";
                            if (!strLatestPrice.equals("0;0")) {
                                strbillPrice = "Last Billed Price: " + strLatestPrice.split(";")[1] + " (" + strLatestPrice.split(";")[0] + ")";
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Stock");
                            builder.setMessage("Stock not available" + "\n" + strbillPrice);
                            builder.setNegativeButton("OK", null);
                            builder.show();
                        } else {
                            // A duplicate means the same article, customer, batch and sale type.
                            // The same article in a different batch can still be added.
                            boolean isItemExist = SplashScreenActivity.dbHelper.getCartProductExist(list.get(getAdapterPosition()).getArticle(), selectedCustomer.getId(), batchNumber, list.get(getAdapterPosition()).getSalType()) > 0;
                            if (isItemExist) {
                                Toast.makeText(context, "Item Already Exist", Toast.LENGTH_SHORT).show();
                            } else {
                                String tempPrice = null;
                                int quantity = Integer.parseInt(strQty);
                                String EnteredPrice = "";
                                // Sell price is a list of "minQty^price" tiers separated by '|'
                                if (list.get(getAdapterPosition()).getSellPrice().split("\\|").length == 1) {
                                    // With a single tier, that tier's price is used whatever the
                                    // quantity. Commas are removed so "1,250.00" parses as
                                    // 1250.00.
                                    tempPrice = list.get(getAdapterPosition()).getSellPrice().split("\\^")[1].replace(",", "").trim();

                                } else {
                                    // The loop keeps the last tier whose minimum quantity is at or
                                    // below the entered quantity. With tiers
                                    // "1^10.00|12^9.50|50^9.00" and a quantity of 20, tiers 1 and
                                    // 12 match, so the price is "9.50".
                                    for (String sellPrices : list.get(getAdapterPosition()).getSellPrice().split("\\|")) {
                                        int price1 = Integer.parseInt(sellPrices.split("\\^")[0].trim());
                                        if (price1 <= quantity) {
                                            tempPrice = sellPrices.split("\\^")[1].replace(",", "").trim();
                                        }
                                    }
                                }
                                boolean disable = false;
                                Customer outstanding = selectedCustomer;
                                // "NA" means the customer has no order limit. Otherwise, if this
                                // line's value plus the current cart value exceeds the remaining
                                // order value, the add is blocked. Example: remaining 1000, cart
                                // 850, 20 × 9.50 = 190 gives 1040 > 1000, so the warning offers
                                // 150.0.
                                if (!outstanding.getRemainingOrderValue().equals("NA")) {
                                    float totalAmount = Float.parseFloat(tempPrice) * Integer.parseInt(strQty);
                                    if ((totalAmount + currentCartTotal) > Float.parseFloat(outstanding.getRemainingOrderValue())) {
                                        disable = true;

                                    }
                                }
                                if (disable) {
                                    new MaterialDialog.Builder(context)
                                            .backgroundColor(Color.parseColor("#ffffff"))
                                            .titleColor(Color.parseColor("#900C3F"))
                                            .contentColor(Color.parseColor("#000000"))
                                            .title("Warning!")
                                            .content("You have reached the limit \n Remaining order value : " + selectedCustomer.getRemainingOrderValue() +
                                                    "\nTotal cart value : " + currentCartTotal + "\n You can order only " + (Float.parseFloat(selectedCustomer.getRemainingOrderValue()) - currentCartTotal))
                                            .negativeText("CANCEL")
                                            .onNegative((dialog, which2) -> dialog.dismiss())
                                            .show();

                                } else {
                                    // The balance shown is the remaining value minus the cart
                                    // minus this line. For example, 1000 − 700 − 190 = 110.0.
                                    if (selectedCustomer.getRemainingOrderValue().equals("NA")) {
                                        Toast.makeText(context, "Added to the cart", Toast.LENGTH_SHORT).show();
                                    } else {
                                        float balance = Float.parseFloat(selectedCustomer.getRemainingOrderValue()) - currentCartTotal - Float.parseFloat(tempPrice) * quantity;
                                        Toast.makeText(context, "Added to the cart. \n Balance : " + balance + " left", Toast.LENGTH_SHORT).show();
                                    }
                                        String remarks = "";
                                        // The new cart line takes the chosen customer, the typed
                                        // quantity and the chosen batch. It copies the held
                                        // entry's price, sell-price tier string and article
                                        // details. The entered price and remarks are left empty.
                                        Cart cart = new Cart(selectedCustomer.getId(), selectedCustomer.getName(),list.get(getAdapterPosition()).getArticle(), list.get(getAdapterPosition()).getArticleDiscription(), list.get(getAdapterPosition()).getUOM(), list.get(getAdapterPosition()).getSalType(),
                                                list.get(getAdapterPosition()).getPrice(), strQty, batchNumber, list.get(getAdapterPosition()).getSellPrice(), "0", EnteredPrice, list.get(getAdapterPosition()).getFoc_identification(), list.get(getAdapterPosition()).getMc(), list.get(getAdapterPosition()).getMc_selection(), remarks, list.get(getAdapterPosition()).getBarcode(), list.get(getAdapterPosition()).getParent_article(), "");

                                        SplashScreenActivity.dbHelper.insertCart(cart);
                                        // The total is re-read from the database after the insert,
                                        // so the next add is checked against the updated cart.
                                        currentCartTotal = SplashScreenActivity.dbHelper.getCustomerCartPrice(selectedCustomer.getId());

                                        // Offline, the held entry is deleted locally and its row
                                        // is removed at once. Online, postDeleteOnHold removes the
                                        // row only after the server confirms.
                                        if(RvAdapterOnHold.this.type.equals("offline")) {
                                            SplashScreenActivity.dbHelper.DeleteOnHolditem(list.get(getAdapterPosition()).getArticle(), selectedCustomer.getId());
                                            list.remove(getAdapterPosition());
                                            RvAdapterOnHold.this.notifyDataSetChanged();
                                        } else {
                                            postDeleteOnHold(list.get(getAdapterPosition()));
                                        }

                                    }
                            }
                        }

                    } else {
                        Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Stock");
                    builder.setMessage("Stock not available");
                    builder.setNegativeButton("OK", null);
                    builder.show();
            }
        }

        /**
         * Rebuilds both batch tables and all batch lists from a stock result. When
         * oman_multiple_stock is 1, rows whose site code differs from the app's site go to Tb
         * under "UAE", and matching rows go to Tb2 under "OMAN". When it is 0, every row goes to
         * Tb2 and Tb stays empty. The type parameter hides the adapter's type field.
         */
        private void addRow(OnHoldViewHolder holder, ArrayList<StockDetails> output, int position, String article, String type) {
            // Totals and lists are reset first, so no batches from a previously checked article
            // carry over.
            totalUAEStock = 0;
            totalMainStock = 0;
            if (output != null) {
                stockAvailableCountry = new ArrayList<>();
                batchUAE = new ArrayList<>();
                quantityUAE = new ArrayList<>();
                batchMain = new ArrayList<>();
                quantityMain = new ArrayList<>();
                holder.Tb.removeAllViews();
                holder.Tb2.removeAllViews();
                // Every cell has width 0 and weight 16.5, so the six cells of a row split its
                // width equally.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);

                if (globalVariable.getOman_multiple_stock() == 1) {
                    for (int i = 0; i < output.size(); i++) {
                        if (!output.get(i).getSiteCode().equals(globalVariable.getSite())) {
                            if (!stockAvailableCountry.contains("UAE")) {
                                stockAvailableCountry.add("UAE");
                            }
                            TableRow trr = new TableRow(context);
                            trr.setBackgroundColor(Color.WHITE);
                            trr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            if (type.equals("online")) {
                                // The tag holds the site name when online, and tapping the row
                                // toasts it.
                                trr.setTag(output.get(i).getSiteName());
                            } else {
                                trr.setTag("Site Name not available");
                            }
                            TextView txtLocationName = new TextView(context);
                            txtLocationName.setText(output.get(i).getLocation());
                            txtLocationName.setTextAppearance(context, R.style.sTiny);
                            txtLocationName.setTextColor(Color.BLACK);
                            txtLocationName.setPadding(0, 5, 0, 5);
                            txtLocationName.setGravity(Gravity.CENTER);
                            txtLocationName.setLayoutParams(params);
                            trr.addView(txtLocationName);

                            TextView txtBatch = new TextView(context);
                            // A batch of "0" leaves the batch cell blank.
                            if (!output.get(i).getBatch().equals("0")) {
                                txtBatch.setText(output.get(i).getBatch());
                            }
                            txtBatch.setTextAppearance(context, R.style.sTiny);
                            txtBatch.setTextColor(Color.BLACK);
                            txtBatch.setPadding(0, 5, 0, 5);
                            txtBatch.setGravity(Gravity.CENTER);
                            txtBatch.setLayoutParams(params);
                            trr.addView(txtBatch);

                            TextView txtUom = new TextView(context);
                            if (type.equals("online")) {
                                txtUom.setText(output.get(i).getUom());
                            }
                            txtUom.setTextAppearance(context, R.style.sTiny);
                            txtUom.setTextColor(Color.BLACK);
                            txtUom.setPadding(0, 5, 0, 5);
                            txtUom.setGravity(Gravity.CENTER);
                            txtUom.setLayoutParams(params);
                            trr.addView(txtUom);

                            TextView txtAtp = new TextView(context);
                            // Only the integer part before '.' is shown and summed, so "12.000"
                            // counts as 12.
                            txtAtp.setText(output.get(i).getAtp().split("\\.")[0]);
                            txtAtp.setTextAppearance(context, R.style.sTiny);
                            txtAtp.setTextColor(Color.BLACK);
                            txtAtp.setPadding(0, 5, 0, 5);
                            txtAtp.setGravity(Gravity.CENTER);
                            txtAtp.setLayoutParams(params);
                            trr.addView(txtAtp);

                            TextView txtAvailable = new TextView(context);
                            if (type.equals("online")) {
                                txtAvailable.setText(output.get(i).getTotalQty().split("\\.")[0]);
                            }
                            txtAvailable.setTextAppearance(context, R.style.sTiny);
                            txtAvailable.setTextColor(Color.BLACK);
                            txtAvailable.setPadding(0, 5, 0, 5);
                            txtAvailable.setGravity(Gravity.CENTER);
                            txtAvailable.setLayoutParams(params);
                            trr.addView(txtAvailable);

                            TextView txtInspection = new TextView(context);
                            if (type.equals("online")) {
                                txtInspection.setText(output.get(i).getQIS());
                            }
                            txtInspection.setTextAppearance(context, R.style.sTiny);
                            txtInspection.setTextColor(Color.BLACK);
                            txtInspection.setPadding(0, 5, 0, 5);
                            txtInspection.setGravity(Gravity.CENTER);
                            txtInspection.setLayoutParams(params);
                            trr.addView(txtInspection);

                            holder.Tb.addView(trr);
                            batchUAE.add(output.get(i).getBatch());
                            quantityUAE.add(output.get(i).getAtp().split("\\.")[0]);
                            totalUAEStock = totalUAEStock + Integer.parseInt(output.get(i).getAtp().split("\\.")[0]);
                            trr.setOnClickListener(v -> {
                                Toast toast = Toast.makeText(context, trr.getTag().toString(), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            });
                        }
                    }
                }

                // The UAE panel is shown only when at least one other-site row was found.
                if (batchUAE.size() <= 0) {
                    holder.linear_uae_stock.setVisibility(View.GONE);
                } else {
                    holder.linear_uae_stock.setVisibility(View.VISIBLE);
                }

                boolean local = false;
                // With single stock, local is true, so the loop below takes every row whatever its
                // site code. The second location header is hidden.
                if (globalVariable.getOman_multiple_stock() == 0) {
                    holder.tvStockLocation2.setVisibility(View.GONE);
                    local = true;
                }
                for (int i = 0; i < output.size(); i++) {
                    if (output.get(i).getSiteCode().equals(globalVariable.getSite()) || local) {
                        if (!stockAvailableCountry.contains("OMAN")) {
                            stockAvailableCountry.add("OMAN");
                        }
                        TableRow trr = new TableRow(context);
                        trr.setBackgroundColor(Color.WHITE);
                        trr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (type.equals("online")) {
                            trr.setTag(output.get(i).getSiteName());
                        } else {
                            trr.setTag("Site Name not available");
                        }
                        TextView txtLocationName = new TextView(context);
                        txtLocationName.setText(output.get(i).getLocation());
                        txtLocationName.setTextAppearance(context, R.style.sTiny);
                        txtLocationName.setTextColor(Color.BLACK);
                        txtLocationName.setPadding(0, 5, 0, 5);
                        txtLocationName.setGravity(Gravity.CENTER);
                        txtLocationName.setLayoutParams(params);
                        trr.addView(txtLocationName);

                        TextView txtBatch = new TextView(context);
                        if (!output.get(i).getBatch().equals("0")) {
                            txtBatch.setText(output.get(i).getBatch());
                        }
                        txtBatch.setTextAppearance(context, R.style.sTiny);
                        txtBatch.setTextColor(Color.BLACK);
                        txtBatch.setPadding(0, 5, 0, 5);
                        txtBatch.setGravity(Gravity.CENTER);
                        txtBatch.setLayoutParams(params);
                        trr.addView(txtBatch);

                        TextView txtUom = new TextView(context);
                        if (type.equals("online")) {
                            txtUom.setText(output.get(i).getUom());
                        }
                        txtUom.setTextAppearance(context, R.style.sTiny);
                        txtUom.setTextColor(Color.BLACK);
                        txtUom.setPadding(0, 5, 0, 5);
                        txtUom.setGravity(Gravity.CENTER);
                        txtUom.setLayoutParams(params);
                        trr.addView(txtUom);

                        TextView txtAtp = new TextView(context);
                        txtAtp.setText(output.get(i).getAtp().split("\\.")[0]);
                        txtAtp.setTextAppearance(context, R.style.sTiny);
                        txtAtp.setTextColor(Color.BLACK);
                        txtAtp.setPadding(0, 5, 0, 5);
                        txtAtp.setGravity(Gravity.CENTER);
                        txtAtp.setLayoutParams(params);
                        trr.addView(txtAtp);

                        TextView txtAvailable = new TextView(context);
                        if (type.equals("online")) {
                            txtAvailable.setText(output.get(i).getTotalQty().split("\\.")[0]);
                        }
                        txtAvailable.setTextAppearance(context, R.style.sTiny);
                        txtAvailable.setTextColor(Color.BLACK);
                        txtAvailable.setPadding(0, 5, 0, 5);
                        txtAvailable.setGravity(Gravity.CENTER);
                        txtAvailable.setLayoutParams(params);
                        trr.addView(txtAvailable);

                        TextView txtInspection = new TextView(context);
                        if (type.equals("online")) {
                            txtInspection.setText(output.get(i).getQIS());
                        }
                        txtInspection.setTextAppearance(context, R.style.sTiny);
                        txtInspection.setTextColor(Color.BLACK);
                        txtInspection.setPadding(0, 5, 0, 5);
                        txtInspection.setGravity(Gravity.CENTER);
                        txtInspection.setLayoutParams(params);
                        trr.addView(txtInspection);

                        holder.Tb2.addView(trr);

                        // In single-stock mode every row is shown and counted into totalMainStock,
                        // but only rows at the default location become selectable batches. With
                        // rows at the default location (4) and another location (6), the total is
                        // 10, but only the first row can be picked.
                        if (globalVariable.getOman_multiple_stock() == 0) {
                            if (output.get(i).getLocation().equals(globalVariable.getDefault_location())) {
                                batchMain.add(output.get(i).getBatch());
                                quantityMain.add(output.get(i).getAtp().split("\\.")[0]);
                            }
                        } else {
                            batchMain.add(output.get(i).getBatch());
                            quantityMain.add(output.get(i).getAtp().split("\\.")[0]);
                        }
                        totalMainStock = totalMainStock + Integer.parseInt(output.get(i).getAtp().split("\\.")[0]);

                        trr.setOnClickListener(v -> {
                            Toast toast = Toast.makeText(context, trr.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }

                // The main panel is hidden when no rows were added to Tb2.
                if (holder.Tb2.getChildCount() <= 0) {
                    holder.linear_main_stock.setVisibility(View.GONE);
                } else {
                    holder.linear_main_stock.setVisibility(View.VISIBLE);
                }

                // Detail mode only: clears the quantity and titles the batch face with the article
                // plus the last billed price. The two parts of "x;y" are shown in the same order
                // as in addToCart.
                if(!goToNextPageOnClick) {
                    String strLatestPrice = SplashScreenActivity.dbHelper.SelectArticleoldprice1(article, selectedCustomer.getId());
                    holder.edit_qty.setText("");
                    String strArticle = article;
                    if (!strLatestPrice.equals("0;0")) {
                        strArticle = article + "   LBP: " + strLatestPrice.split(";")[1] + " (" + strLatestPrice.split(";")[0] + ")";
                    }
                    holder.txt_article_batch.setText(strArticle);
                }


                // INVISIBLE keeps the chooser's space. In single-stock mode the buttons are still
                // built and one is checked below, because addToCart reads the checked button.
                if (globalVariable.getOman_multiple_stock() == 0) {
                    holder.rgroupCountry.setVisibility(View.INVISIBLE);
                } else {
                    holder.rgroupCountry.setVisibility(View.VISIBLE);
                }

                // Old buttons are removed and the check cleared before the new buttons are added,
                // so no button from an earlier article stays selected.
                holder.rgroupCountry.removeAllViews();
                holder.rgroupCountry.clearCheck();
                if (!(batchUAE.size() <= 0 && batchMain.size() <= 0)) {
                    for (int i = 0; i < stockAvailableCountry.size(); i++) {
                        AppCompatRadioButton rdbtn = new AppCompatRadioButton(context);
                        // Button ids start at 2 and follow the order of stockAvailableCountry.
                        rdbtn.setId(i + 2);
                        rdbtn.setText(stockAvailableCountry.get(i));
                        rdbtn.setPadding(5, 0, 5, 0);
                        rdbtn.setTextColor(ContextCompat.getColorStateList(context, R.color.black));
                        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{context.getResources().getColor(R.color.colorPrimary)});
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            rdbtn.setButtonTintList(colorStateList);
                        }
                        holder.rgroupCountry.addView(rdbtn);
                    }
                    // The checked label decides which batch list feeds the spinner. A first batch
                    // of "0" hides the batch row instead of offering it.
                    holder.rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                        for (int i = 0; i < group.getChildCount(); i++) {
                            RadioButton childAt = (RadioButton) group.getChildAt(i);
                            if (childAt.getId() == checkedId) {
                                if (childAt.getText().toString().equals("UAE")) {
                                    if (batchUAE.get(0).equals("0")) {
                                        holder.linear_batch.setVisibility(View.INVISIBLE);
                                    } else {
                                        holder.linear_batch.setVisibility(View.VISIBLE);
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                                                android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                        holder.spin_batch.setAdapter(dataAdapter);
                                    }
                                } else {
                                    if (batchMain.get(0).equals("0")) {
                                        holder.linear_batch.setVisibility(View.INVISIBLE);
                                    } else {
                                        holder.linear_batch.setVisibility(View.VISIBLE);
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                                                android.R.layout.simple_spinner_dropdown_item, batchMain);
                                        holder.spin_batch.setAdapter(dataAdapter);
                                    }
                                }
                                break;
                            }
                        }
                    });
                    // Checking the last button fires the listener, which fills the spinner at
                    // once. "UAE" is added in the first loop and "OMAN" in the second, so "OMAN"
                    // is the default whenever home-site rows exist.
                    View viewItem = holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount() - 1);
                    RadioButton radioButton = (RadioButton) viewItem;
                    radioButton.setChecked(true);

                } else {
                    // With no batches at all, the batch row is hidden and no button is added.
                    holder.linear_batch.setVisibility(View.INVISIBLE);
                }
            }
            // If another position's batch face is open, that card is flipped back to its main face
            // and its overlay hidden. Then this card shows its batch face.
            OnHoldViewHolder ih = getViewhold();
            if (ih != null) {
                if (previousposition != position) {
                    ih.card_view_batch.setVisibility(View.GONE);
                    ih.card_view_main.setVisibility(View.VISIBLE);
                    ih.shadowView.setVisibility(View.GONE);
                }
            }
            holder.card_view_main.setVisibility(View.GONE);
            holder.card_view_batch.setVisibility(View.VISIBLE);
            holder.shadowView.setVisibility(View.GONE);
            previousposition = position;
            setViewhold(holder);
        }


        /**
         * Sends the article, company code and selected customer's id. Once the server reports
         * success, the row at the current adapter position is removed and the list refreshed.
         * Otherwise the server, HTTP or failure message is toasted.
         */
        private void postDeleteOnHold(Cart onHold) {
            Map<String, String> map = new HashMap<>();
            map.put("article", onHold.getArticle());
            map.put("company_id", "" + globalVariable.getCompany_code());
            map.put("customer_id",  selectedCustomer.getId());
            final ProgressDialog dialog2 = new ProgressDialog(context,5);
            dialog2.setMessage("Removing Product from On Hold");
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
            ApiInterface apiService = ApiClient.getClient2(context).create(ApiInterface.class);
            Call<CustomerOrderResponse> call = apiService.postDeleteOnHold(map);
            call.enqueue(new Callback<CustomerOrderResponse>() {
                @Override
                public void onResponse(Call<CustomerOrderResponse> call, Response<CustomerOrderResponse> response) {
                    dialog2.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            Utils.toast(context, "Successfully Removed " + "from on Hold");
                            // The position is read when the response arrives, so the removal
                            // follows the row if the list changed during the call.
                            list.remove(getAdapterPosition());
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CustomerOrderResponse> call, Throwable t) {
                    dialog2.dismiss();
                    Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * Loads the customer and that customer's cart total into the shared fields. Both detail mode
     * (from the constructor) and the customer picker use this method.
     */
    private void setCustomerDetailsAndCartTotal(String customerId) {
        selectedCustomer = SplashScreenActivity.dbHelper.selectCustomer(customerId);
        currentCartTotal = SplashScreenActivity.dbHelper.getCustomerCartPrice(customerId);
    }

    @Override
    public OnHoldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onhold_list_single, parent, false);
        return new OnHoldViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnHoldViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        try {
        Cart onHold = list.get(pos);
        holder.card_view_main.setVisibility(View.VISIBLE);
        // A batch of "0" leaves the batch out of the article line. The article is also stored as
        // the text view's tag.
        if (!onHold.getBatch().equals("0")) {
            holder.txt_article.setText(onHold.getArticle() + "  (" + onHold.getBatch() + ")");
        } else {
            holder.txt_article.setText(onHold.getArticle());
        }
        holder.txt_article.setTag(onHold.getArticle());
            holder.txt_ArticleDescription.setText(onHold.getArticleDiscription());
            holder.txt_price.setText("" + onHold.getActual_price());
            holder.txt_qty.setText(onHold.getTotalOnHoldQty());

            if(onHold.getRemarks() != null && !onHold.getRemarks().equals("")) {
                holder.txt_remarks.setVisibility(View.VISIBLE);
                holder.txt_remarks.setText(onHold.getRemarks());
            } else {
                holder.txt_remarks.setVisibility(View.GONE);
            }

        // The image URL is the configured product image base plus the article and ".jpg". A white
        // placeholder shows while it loads.
        Glide.with(context).load(globalVariable.getImage_product_url() + onHold.getArticle() + ".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .into(holder.img_article);

            // The action button bar follows the showButtons flag given to the constructor.
            if (showButtons) {
                holder.llButtonLayout.setVisibility(View.VISIBLE);
            } else {
                holder.llButtonLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {  }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the holder addRow opened last, or null before any stock check has opened a card.
     */
    public OnHoldViewHolder getViewhold() {
        return viewhold;
    }

    /**
     * addRow calls this after opening a card, so the next addRow call can close that card.
     */
    public void setViewhold(OnHoldViewHolder viewhold) {
        this.viewhold = viewhold;
    }
}
