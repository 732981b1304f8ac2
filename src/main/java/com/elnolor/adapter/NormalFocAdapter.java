/*
 * Shows one row per free-of-charge offer for the product held in CustomerActivity.Foc_product, and
 * turns a tap on a row's add button into a cart or on-hold entry for the customer in
 * CustomerActivity.cust_selected. The three offer arrays run in parallel by adapter position, and
 * the row count comes from min_quantity. On a click, batch and stock come from static lists and
 * the country radio group in NormalFocActivity, and an order type is chosen from shared
 * preferences. A price is then picked from the product's price-break string and the entry is
 * written through SplashScreenActivity.dbHelper. The customer's order limit and the cart count and
 * total in CustomerActivity's static fields are checked and refreshed along the way; when stock is
 * short, a CustomQuantityDialog lets the user save an on-hold entry instead.
 */
package com.elnolor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.MyApp;
import com.elnolor.NormalFocActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The article, customer id and customer name are captured once in the constructor, while price,
 * MC, barcode and the other product fields are read from CustomerActivity.Foc_product each time a
 * click is handled.
 */
public class NormalFocAdapter extends RecyclerView.Adapter<NormalFocAdapter.ViewHolder> {

    MyApp globalVariable;
    Context context_;
    /**
     * Parallel arrays indexed by row; foc_quantity and foc_item must be at least as long as
     * min_quantity. Each quantity entry must contain a '.', because only the part before it is
     * shown and parsed, so "10.000" becomes 10. A foc_item of "0" means the free goods are the
     * same article.
     */
    String[] min_quantity, foc_quantity, foc_item;
    String article_foc_selected, customer_id, customer_name;
    RecyclerView rv;

    SharedPreferences register, prefs;
    /**
     * Shared by all click handlers; each one reassigns it before use, so its value reflects only
     * the most recent click or on-hold submit.
     */
    String order_type;
    /**
     * True when the "external_mc" preference holds anything but "0"; a missing key defaults to "0"
     * and leaves it false.
     */
    boolean external_mc_permission;

    /**
     * CustomerActivity.Foc_product and CustomerActivity.cust_selected must already be set, since
     * both are dereferenced here.
     */
    public NormalFocAdapter(@NonNull Context context_, String[] min_quantity, String[] foc_quantity, String[] foc_item) {
        this.context_ = context_;
        this.min_quantity = min_quantity;
        this.foc_quantity = foc_quantity;
        this.foc_item = foc_item;
        article_foc_selected = CustomerActivity.Foc_product.getArticle();
        customer_id = CustomerActivity.cust_selected.getId();
        customer_name = CustomerActivity.cust_selected.getName();
        globalVariable = (MyApp) context_.getApplicationContext();
        register = PreferenceManager.getDefaultSharedPreferences(context_);
        // This preference file supplies external_mc, external_mc_type and order_type_normal for
        // the order-type rules used on every add.
        prefs = context_.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);

        String external = prefs.getString("external_mc", "0");
        if (!external.equals("0"))
            external_mc_permission = true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.normal_foc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Builds the offer text from the integer parts. For example, min "10.0", free "2.0",
        // foc_item "0" and article A give "Buy 10 A  get 2 Free". With foc_item "X" the text
        // becomes "Buy 10 A  get 2 X Free".
        if (foc_item[position].equals("0"))
            holder.foc_discription.setText("Buy " + min_quantity[position].substring(0, min_quantity[position].indexOf(".")) + " " + article_foc_selected
                    + "  get " + foc_quantity[position].substring(0, foc_quantity[position].indexOf(".")) + " Free");
        else
            holder.foc_discription.setText("Buy " + min_quantity[position].substring(0, min_quantity[position].indexOf(".")) + " " + article_foc_selected
                    + "  get " + foc_quantity[position].substring(0, foc_quantity[position].indexOf(".")) + " " + foc_item[position] + " Free");


        // The click handler reads the row index back from this tag.
        holder.addtoCart.setTag(position);
        holder.addtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity_uae = 0;
                String batch_selected;

                // Both batch lists being empty means no stock in either store, so the only choices
                // are OK or saving the quantity on hold.
                if (NormalFocActivity.batchUAE.size() <= 0 && NormalFocActivity.batchMain.size() <= 0) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(context_);
                    alert.setTitle("Stock");
                    alert.setMessage("Stock not available");
                    alert.setPositiveButton("OK", null);
                    alert.setNegativeButton("ON HOLD", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            final CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context_);
                            customQuantityDialog.show();
                            // Submit runs addToOnHold; an invalid quantity returns before dismiss,
                            // so the dialog stays open for another try.
                            customQuantityDialog.btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addToOnHold();
                                }

                                // Picks the order type before saving. The default is "ZWIO". With
                                // external MC permission, a single configured MC takes the whole
                                // external_mc_type value. Several comma-separated MCs map position
                                // by position to comma-separated types: external_mc "A,B", types
                                // "T1,T2" and product MC "B" give T2. The product's MC must appear
                                // in the list, since an index of -1 makes get throw. Without
                                // permission, a non-empty order_type_normal replaces the default.
                                private void addToOnHold() {
                                    //Configure the order type according to the external MC
                                    order_type = "ZWIO";
                                    if (external_mc_permission) {
                                        String external_mc = prefs.getString("external_mc", "");
                                        List<String> external_mc_list = new ArrayList<>(Arrays.asList(external_mc.split(",")));

                                        if (external_mc_list.size() == 1) {
                                            order_type = prefs.getString("external_mc_type", "");
                                        } else {
                                            String order_type_external = prefs.getString("external_mc_type", "");
                                            List<String> order_type_external_list = new ArrayList<>(Arrays.asList(order_type_external.split(",")));
                                            order_type = order_type_external_list.get(external_mc_list.indexOf("" + CustomerActivity.Foc_product.getExternalMC()));

                                        }

                                    } else if (!prefs.getString("order_type_normal", "").equals("")) {
                                        order_type = prefs.getString("order_type_normal", "");
                                    }

                                    // The regex strips leading zeros but keeps a final digit:
                                    // "007" becomes "7" and "000" becomes "0". So zero and empty
                                    // input are both rejected below.
                                    String hold_quantity = customQuantityDialog.etQty.getText().toString().replaceFirst("^0+(?!$)", "");
                                    if (hold_quantity.equals("0") || hold_quantity.equals("")) {
                                        Toast.makeText(context_, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    String price_ = null;

                                    // The sell price is a '|'-separated list of "breakQty^price"
                                    // entries, and commas are removed from the price. With one
                                    // entry its price is used whatever the quantity. With several,
                                    // the loop keeps the last entry whose break is at or below the
                                    // quantity, so ascending breaks yield the highest one reached.
                                    // For example, "1^1,200|10^1,100" at quantity 12 gives "1100".
                                    // If no break qualifies, price_ stays null.
                                    if (CustomerActivity.Foc_product.getSellPrice().split("\\|").length == 1) {
                                        String[] price1 = CustomerActivity.Foc_product.getSellPrice().split("\\|")[0].split("\\^");
                                        price_ = price1[1].replace(",", "");
                                    } else {
                                        String[] complete_price_break_string_array = CustomerActivity.Foc_product.getSellPrice().split("\\|");
                                        for (String complete_price_break_string : complete_price_break_string_array) {
                                            int quantity_break_value = Integer.valueOf(complete_price_break_string.split("\\^")[0].trim());
                                            if (quantity_break_value <= Integer.parseInt(hold_quantity))
                                                price_ = complete_price_break_string.split("\\^")[1].replace(",", "").trim();
                                        }
                                    }

                                    // The stored quantity is the dialog text as typed, while the
                                    // trimmed value only drives validation and pricing. The batch
                                    // is "0" and the FOC identification is "NF".
                                    Cart cart_ = new Cart(customer_id, customer_name, article_foc_selected, CustomerActivity.Foc_product.getArticleDiscription(), "EA", order_type, price_, customQuantityDialog.etQty.getText().toString(), "0",
                                            CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection()
                                            , "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");

                                    // Saves the entry to the on-hold store, not the cart, then
                                    // confirms and closes the quantity dialog.
                                    SplashScreenActivity.dbHelper.insertOnHold(cart_);
                                    Utils.toast(context_, "Added to On Hold");
                                    customQuantityDialog.dismiss();
                                }
                            });
                        }
                    });
                    alert.show();
                } else {
                    // The checked country button decides the store: text "UAE" uses the UAE batch
                    // and quantity lists, and any other text uses the main ones. A button must be
                    // checked for getText to have a view to read.
                    int selectedId = NormalFocActivity.rgroupCountry.getCheckedRadioButtonId();
                    RadioButton radioButton = NormalFocActivity.rgroupCountry.findViewById(selectedId);

                    if (radioButton.getText().toString().equals("UAE")) {
                        int batch_selected_pos_uae = 0;
                        // A first batch entry of "0" marks the list as having no real batches, so
                        // index 0 is used instead of the spinner selection.
                        if (!NormalFocActivity.batchUAE.get(0).equals("0"))
                            batch_selected_pos_uae = NormalFocActivity.spin_batch.getSelectedItemPosition();

                        batch_selected = NormalFocActivity.batchUAE.get(batch_selected_pos_uae);
                        quantity_uae = Integer.valueOf(NormalFocActivity.quantityUAE.get(batch_selected_pos_uae));
                        // The stock limit used below is the UAE total across batches, replacing
                        // the per-batch figure read just before.
                        quantity_uae = NormalFocActivity.totalUAEStock;
                    } else {
                        int batch_selected_pos = 0;
                        if (!NormalFocActivity.batchMain.get(0).equals("0"))
                            batch_selected_pos = NormalFocActivity.spin_batch.getSelectedItemPosition();

                        batch_selected = NormalFocActivity.batchMain.get(batch_selected_pos);
                        quantity_uae = Integer.valueOf(NormalFocActivity.quantityMain.get(batch_selected_pos));
                        // For the main store the selected batch's quantity is the limit, unless
                        // the Oman multiple-stock flag is 1; in that case the total main stock is
                        // used.
                        if (globalVariable.getOman_multiple_stock() == 1)
                            quantity_uae = NormalFocActivity.totalMainStock;
                    }

                    final int uae_quantity = quantity_uae;
                    final int position = Integer.valueOf(v.getTag().toString());

                    //Configure the order type according to the external MC
                    order_type = "ZWIO";
                    if (external_mc_permission) {
                        String external_mc = prefs.getString("external_mc", "");
                        List<String> external_mc_list = new ArrayList<>(Arrays.asList(external_mc.split(",")));

                        if (external_mc_list.size() == 1) {
                            order_type = prefs.getString("external_mc_type", "");
                        } else {
                            String order_type_external = prefs.getString("external_mc_type", "");
                            List<String> order_type_external_list = new ArrayList<>(Arrays.asList(order_type_external.split(",")));
                            order_type = order_type_external_list.get(external_mc_list.indexOf("" + CustomerActivity.Foc_product.getExternalMC()));

                        }

                    } else if (!prefs.getString("order_type_normal", "").equals("")) {
                        order_type = prefs.getString("order_type_normal", "");
                    }
                    // Applied after the external MC rules, so it wins. A UAE sale with multiple
                    // stock uses "ZWHO", or the configured normal UAE sale type when that is
                    // non-empty.
                    if (radioButton.getText().toString().equals("UAE") && globalVariable.getOman_multiple_stock() == 1) {
                        order_type = "ZWHO";
                        if (!globalVariable.getNormal_uae_sale_type().isEmpty()){
                            order_type = globalVariable.getNormal_uae_sale_type();
                        }
                    }

                    // An existing line must match on article, customer, batch and order type. The
                    // same article with another batch or order type therefore becomes a separate
                    // cart line.
                    Cart cart_exist = SplashScreenActivity.dbHelper.getCartProductExist1(article_foc_selected, customer_id, batch_selected, order_type);

                    // Each tap adds the offer's minimum quantity. With 5 already in the cart and
                    // min "10.0", dialog_quantity is 15.
                    final int min_quantity_ = Integer.valueOf(min_quantity[position].substring(0, min_quantity[position].indexOf(".")).trim());
                    String min_q_ = min_quantity[position].substring(0, min_quantity[position].indexOf(".")).trim();
                    int temp_quantity = cart_exist != null ? Integer.valueOf(cart_exist.getQuantity()) : 0;

                    final int dialog_quantity = temp_quantity + min_quantity_;
                    final Cart cart_exist_1 = cart_exist;

                    // free quantity counts towards stock and price break, not the cart quantity
                    int total_quantity = dialog_quantity;
                    // When the free goods are the same article, the free units count toward stock
                    // and the price break. For example, 15 + 2 = 17 must fit in stock. Free units
                    // of a different item are not counted here.
                    if (foc_item[position].equals("0"))
                        total_quantity += Integer.valueOf(foc_quantity[position].substring(0, foc_quantity[position].indexOf(".")));

                    //available quantity is verified
                    if (total_quantity <= uae_quantity) {

                        //Get price and check the limits
                        String price_ = null;

                        if (CustomerActivity.Foc_product.getSellPrice().split("\\|").length == 1) {
                            String[] price1 = CustomerActivity.Foc_product.getSellPrice().split("\\|")[0].split("\\^");
                            price_ = price1[1].replace(",", "");
                        } else {
                            String[] complete_price_break_string_array = CustomerActivity.Foc_product.getSellPrice().split("\\|");
                            for (String complete_price_break_string : complete_price_break_string_array) {
                                int quantity_break_value = Integer.valueOf(complete_price_break_string.split("\\^")[0].trim());
                                // The price break is chosen on total_quantity, free units
                                // included, not on the quantity written to the cart.
                                if (quantity_break_value <= total_quantity)
                                    price_ = complete_price_break_string.split("\\^")[1].replace(",", "").trim();
                            }
                        }

                        boolean check_limit = false;
                        // "NA" means the customer has no order limit. Otherwise only the newly
                        // added minimum units are priced and added to the current cart total. For
                        // example, cart 900, price 12.5 and min 10 give 1025, which exceeds a
                        // remaining 1000 and triggers the warning.
                        if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA")) {
                            float temp_price = CustomerActivity.price;
                            float myEntry_ = Float.valueOf(price_);
                            temp_price = temp_price + myEntry_ * Integer.valueOf(min_quantity_);
                            if (temp_price > Float.valueOf(CustomerActivity.cust_selected.getRemainingOrderValue()))
                                check_limit = true;
                        }

                        if (check_limit) {

                            // Nothing is added on this branch. The dialog shows the remaining
                            // value minus the cart total as what can still be ordered, and only
                            // offers cancel.
                            new MaterialDialog.Builder(context_)
                                    .backgroundColor(Color.parseColor("#ffffff"))
                                    .titleColor(Color.parseColor("#900C3F"))
                                    .contentColor(Color.parseColor("#000000"))
                                    .title("Warning!")
                                    .content("You have reached the limit \n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue() + "\n" +
                                            "Total cart value : " + CustomerActivity.price + "\n You can order only " + (Float.valueOf(CustomerActivity.cust_selected.getRemainingOrderValue()) - CustomerActivity.price))
                                    .negativeText("CANCEL")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        } else if (temp_quantity > 0) {

                            final String price_selected_ = price_;
                            final String batch_final = batch_selected;

                            AlertDialog.Builder a_builder = new AlertDialog.Builder(context_, R.style.myDialog);
                            a_builder.setMessage("You have already added " + temp_quantity + " quantity.Do you want more?")
                                    .setTitle("Add to Cart")
                                    .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    String foc_identification_ = "NF";
                                    // Keeps an existing "MCF" identification on the line; any
                                    // other value is rewritten as "NF".
                                    if (cart_exist_1.getFoc_identification().equals("MCF"))
                                        foc_identification_ = "MCF";

                                    int tt = SplashScreenActivity.dbHelper.UpdateCartitemCount(article_foc_selected, customer_id, batch_final, price_selected_, "" + dialog_quantity, order_type, foc_identification_);

                                    // A positive row count means the update happened. The cart
                                    // count and total are then reloaded from the database as a
                                    // "count_total" string split on '_'.
                                    if (tt > 0) {
                                        String result_ = SplashScreenActivity.dbHelper.selectCartTotalItemPrice(CustomerActivity.cust_selected.getId());
                                        CustomerActivity.customerCartItemCont = Integer.valueOf(result_.split("_")[0]);
                                        CustomerActivity.price = Float.valueOf(result_.split("_")[1]);
                                        if (CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA"))
                                            Toast.makeText(context_, "Added to the cart", Toast.LENGTH_SHORT).show();
                                        else {
                                            float balance = Float.valueOf(CustomerActivity.cust_selected.getRemainingOrderValue()) - CustomerActivity.price;
                                            Toast.makeText(context_, "Added to the cart. \n Balance : " + balance + " left", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }).setNegativeButton("CANCEL", null);
                            a_builder.show();
                        } else {

                            // This is a new cart line with the offer's minimum quantity, the
                            // selected batch and FOC identification "NF".
                            Cart cart = new Cart(customer_id, customer_name, article_foc_selected, CustomerActivity.Foc_product.getArticleDiscription(), "EA", order_type, price_, min_q_, batch_selected,
                                    CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection()
                                    , "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");

                            // A result of -1 is treated as failure and leaves the counters and
                            // total untouched. On success the count is bumped locally, while the
                            // total is reloaded from the database.
                            if (SplashScreenActivity.dbHelper.insertCart(cart) != -1) {

                                CustomerActivity.customerCartItemCont++;
                                CustomerActivity.setQuantity(CustomerActivity.customerCartItemCont);
                                String result = SplashScreenActivity.dbHelper.selectCartTotalItemPrice(CustomerActivity.cust_selected.getId());
                                CustomerActivity.price = Float.valueOf(result.split("_")[1]);

                                if (CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA"))
                                    Toast.makeText(context_, "Added to the cart", Toast.LENGTH_SHORT).show();
                                else {
                                    float balance = Float.valueOf(CustomerActivity.cust_selected.getRemainingOrderValue()) - CustomerActivity.price;
                                    Toast.makeText(context_, "Added to the cart. \n Balance : " + balance + " left", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {

                        // When stock is short but the article is already in the cart, only the
                        // headroom is reported and no on-hold option is offered. For example,
                        // stock 20 and 15 in the cart gives "Only 5 left".
                        if (temp_quantity != 0) {
                            Toast.makeText(context_, "Only " + (uae_quantity - temp_quantity) + " left for this article", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Nothing is in the cart and stock cannot cover the offer, so the same OK
                        // / ON HOLD choice as for empty batch lists is shown.
                        AlertDialog.Builder alert = new AlertDialog.Builder(context_);
                        alert.setTitle("Stock");
                        alert.setMessage("Stock not available");
                        alert.setPositiveButton("OK", null);
                        alert.setNegativeButton("ON HOLD", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final CustomQuantityDialog customQuantityDialog = new CustomQuantityDialog(context_);
                                customQuantityDialog.show();
                                customQuantityDialog.btnSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addToOnHold();
                                    }

                                    // Same on-hold flow as above: order type, quantity check,
                                    // price break on the entered quantity, then insertOnHold with
                                    // batch "0".
                                    private void addToOnHold() {
                                        //Configure the order type according to the external MC
                                        order_type = "ZWIO";
                                        if (external_mc_permission) {
                                            String external_mc = prefs.getString("external_mc", "");
                                            List<String> external_mc_list = new ArrayList<>(Arrays.asList(external_mc.split(",")));

                                            if (external_mc_list.size() == 1) {
                                                order_type = prefs.getString("external_mc_type", "");
                                            } else {
                                                String order_type_external = prefs.getString("external_mc_type", "");
                                                List<String> order_type_external_list = new ArrayList<>(Arrays.asList(order_type_external.split(",")));
                                                order_type = order_type_external_list.get(external_mc_list.indexOf("" + CustomerActivity.Foc_product.getExternalMC()));

                                            }

                                        } else if (!prefs.getString("order_type_normal", "").equals("")) {
                                            order_type = prefs.getString("order_type_normal", "");
                                        }

                                        String hold_quantity = customQuantityDialog.etQty.getText().toString().replaceFirst("^0+(?!$)", "");
                                        if (hold_quantity.equals("0") || hold_quantity.equals("")) {
                                            Toast.makeText(context_, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        String price_ = null;

                                        if (CustomerActivity.Foc_product.getSellPrice().split("\\|").length == 1) {
                                            String[] price1 = CustomerActivity.Foc_product.getSellPrice().split("\\|")[0].split("\\^");
                                            price_ = price1[1].replace(",", "");
                                        } else {
                                            String[] complete_price_break_string_array = CustomerActivity.Foc_product.getSellPrice().split("\\|");
                                            for (String complete_price_break_string : complete_price_break_string_array) {
                                                int quantity_break_value = Integer.valueOf(complete_price_break_string.split("\\^")[0].trim());
                                                if (quantity_break_value <= Integer.parseInt(hold_quantity))
                                                    price_ = complete_price_break_string.split("\\^")[1].replace(",", "").trim();
                                            }
                                        }

                                        Cart cart_ = new Cart(customer_id, customer_name, article_foc_selected, CustomerActivity.Foc_product.getArticleDiscription(), "EA", order_type, price_, customQuantityDialog.etQty.getText().toString(), "0",
                                                CustomerActivity.Foc_product.getSellPrice(), "0", "", "NF", CustomerActivity.Foc_product.getMc(), CustomerActivity.Foc_product.getMc_selection()
                                                , "", CustomerActivity.Foc_product.getBarcode(), CustomerActivity.Foc_product.getParent_article(), "");

                                        SplashScreenActivity.dbHelper.insertOnHold(cart_);
                                        Utils.toast(context_, "Added to On Hold");
                                        customQuantityDialog.dismiss();
                                    }
                                });
                            }
                        });
                        alert.show();
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count comes only from min_quantity, which is why the other two arrays must be at
        // least this long.
        return min_quantity.length;
    }

    /**
     * Holds the offer text view and the add-to-cart view, which is a TextView used as a button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView foc_discription, addtoCart;

        public ViewHolder(View itemView) {
            super(itemView);
            addtoCart = itemView.findViewById(R.id.btn_normalfoc_addToCart);
            foc_discription = itemView.findViewById(R.id.txt_normalfoc);
        }
    }

}
