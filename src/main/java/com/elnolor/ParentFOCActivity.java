/*
 * Shows the products of one parent article for the customer chosen in CustomerActivity and turns
 * the picked quantities into cart rows of type PAF. onCreate reads the customer and the parent
 * article, from the intent or from CustomerActivity.Foc_product. It loads the products and the
 * article's buy-X-get-Y offer. It then shows ParentFOCAdapter, or PAFocErrorAdapter when an
 * mc_error extra is present. Public static fields hold the state that gates saving, such as the
 * picked products, the entered quantity, the net price flag and the error count. Add to cart
 * checks the quantity against the offer minimum, asks for a FOC article or confirms a short order,
 * and then mc_addToCart either merges rows into the cart or, in error mode, replaces every row of
 * the parent.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.ParentArticle;
import com.elnolor.DataBase.Products;
import com.elnolor.adapter.PAFocErrorAdapter;
import com.elnolor.adapter.ParentFOCAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ParentFOCActivity extends Activity {

    public static String foc_article;
    public static String foc_article_price;
    /**
     * Article chosen as the free item in the FOC dialogs. It starts from the foc_item extra and
     * becomes an empty string before saving when no FOC is chosen.
     */
    public static String mc_foc_item;
    ListView list;
    private ParentFOCAdapter adapter;
    private PAFocErrorAdapter adapter1;
    public static TextView title;
    public static float price;
    Button btn_addToCart, btn_clearAll;
    /**
     * Offer minimum parsed in onCreate. A quantity at or above it opens the FOC choice; a quantity
     * below it opens the short-order confirmation.
     */
    private int num_allowed = 0;

    TextView txt_offer_details;
    String customer_name, customer_id, customerGroup, customerSaleDst, customerCountry, parent;
    public static boolean netPrice, foc_error, foc_same_article;
    CheckBox check_netPrice;
    SharedPreferences set, prefs;
    boolean external_mc_permission;
    MyApp globalVariable;
    LinearLayout llMultipleStockLayout, linear_foc_stock_error;
    public static TextView headerText;
    RadioGroup regroupCountry;
    List<String> lists = null;
    /**
     * Net price marker, "NP" or empty, set by the checkbox in the short-order dialog and passed to
     * mc_addToCart.
     */
    String np = "";
    /**
     * Error code from the intent. When it is non-null, the screen uses the error adapter, shows
     * the clear-all button and saves through the replace-all path.
     */
    String mc_error = null;
    /**
     * mc_addToCart saves in error mode only while this is 0 or less.
     */
    public static int error_num;
    List<Products> pa_foc_product;
    Spinner spinner;
    String mc_selection = null;
    /**
     * Compared with num_allowed on add to cart, where 0 means nothing was entered. This class only
     * reads it and resets it to 0. Because it is static, the reset on leaving keeps an old value
     * out of the next opening.
     */
    public static int entered_allowed_num = 0;
    public static Dialog dialog1;
    /**
     * Selected products, keyed with the MC after an underscore. The LinkedHashMap keeps insertion
     * order, so cart rows are written in the order the entries were added.
     */
    public static LinkedHashMap<String, Products> mc_product1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_foc);
        try {
            ImageView img_back = (ImageView) findViewById(R.id.backbutton);
            list = (ListView) findViewById(R.id.gridView);
            title = (TextView) findViewById(R.id.title);
            headerText = title;
            txt_offer_details = (TextView) findViewById(R.id.txt_offer_deatails);
            btn_addToCart = (Button) findViewById(R.id.btn_addToCart);
            btn_clearAll = (Button) findViewById(R.id.btn_clearAll);
            globalVariable = (MyApp) getApplicationContext();
            linear_foc_stock_error = (LinearLayout) findViewById(R.id.linear_foc_stock_error);
            spinner = (Spinner) findViewById(R.id.spinner);
            check_netPrice = (CheckBox) findViewById(R.id.check_netprice);
            llMultipleStockLayout = (LinearLayout) findViewById(R.id.llMutlipleStockLayout);
            regroupCountry = (RadioGroup) findViewById(R.id.rgroupCountry);
            mc_product1 = new LinkedHashMap<String, Products>();

            set = PreferenceManager.getDefaultSharedPreferences(this);
            prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            title.setText("Parent FOC");

            // A missing external_mc preference reads as "0", so only a stored value other than "0"
            // turns on the per-MC order types.
            if (!prefs.getString("external_mc", "0").equals("0")) {
                external_mc_permission = true;
            }

            if (globalVariable.getOman_multiple_stock() == 1) {
                llMultipleStockLayout.setVisibility(View.VISIBLE);
            } else {
                llMultipleStockLayout.setVisibility(View.GONE);
            }

            // Static, so a count left by an earlier opening is cleared here.
            error_num = 0;
            customer_id = CustomerActivity.cust_selected.getId();
            customer_name = CustomerActivity.cust_selected.getName();
            customerGroup = CustomerActivity.cust_selected.getGroup();
            customerSaleDst = CustomerActivity.cust_selected.getSaleDst();
            customerCountry = CustomerActivity.cust_selected.getCountry();
            mc_error = getIntent().getStringExtra("mc_error");
            mc_foc_item = getIntent().getStringExtra("foc_item");
            // Intent extras take precedence. Otherwise the selection and the parent come from the
            // FOC product last chosen in CustomerActivity.
            if (getIntent().getStringExtra("mc_selection") != null) {
                mc_selection = getIntent().getStringExtra("mc_selection");
            } else {
                mc_selection = CustomerActivity.Foc_product.getMc_selection();
            }
            if (getIntent().getStringExtra("parent") != null) {
                parent = getIntent().getStringExtra("parent");
            } else {
                parent = CustomerActivity.Foc_product.getParent_article();
            }

            // Both statics are cleared on each opening. Because foc_same_article is false here,
            // the stock error panel below is shown whenever mc_error is set.
            foc_same_article = false;
            foc_error = false;
            pa_foc_product = SplashScreenActivity.dbHelper.selectAllParentProducts(parent, customer_id, customerGroup, customerSaleDst, customerCountry, mc_error);
            ParentArticle article = SplashScreenActivity.dbHelper.selectParentNormalFoc(customer_id, parent);

            if (mc_error != null) {
                btn_clearAll.setVisibility(View.VISIBLE);
                if (!foc_same_article) {
                    linear_foc_stock_error.setVisibility(View.VISIBLE);
                } else {
                    linear_foc_stock_error.setVisibility(View.GONE);
                }
            }
            // Example: minimum 6, article ABC and free quantity 1 give "Buy Any 6 ABC Get 1 Free".
            txt_offer_details.setText("Buy Any " + article.getFoc_min_qty() + " " + article.getArticle() + " Get " + article.getFoc_item_qty() + " Free");
            // A non-numeric minimum throws NumberFormatException. The catch at the end turns it
            // into an error dialog and skips the rest of the setup.
            num_allowed = Integer.parseInt(article.getFoc_min_qty());
            check_netPrice.setOnClickListener(arg0 -> netPrice = check_netPrice.isChecked());
            // The FOC choices are the loaded products' article codes in query order, and both
            // dialogs index into this list.
            lists = new ArrayList<String>();
            for (int i = 0; i < pa_foc_product.size(); i++) {
                lists.add(pa_foc_product.get(i).getArticle());
            }
            // Stock country for the adapters: UAE unless multiple Oman stock is enabled. The radio
            // group can change it later.
            String country = "UAE";
            if (globalVariable.getOman_multiple_stock() == 1) {
                country = "OMAN";
            }
            if (mc_error != null) {
                if (mc_error.equals("foc_stock_not_available")) {
                    // Removes the first entry equal to the out-of-stock FOC item so it can't be
                    // picked again. A null item removes nothing.
                    lists.remove(mc_foc_item);
                    getWindow().getDecorView().clearFocus();
                    headerText.setText("FOC Stock not available");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String[] options_array = lists.toArray(new String[0]);
                    // The dialog can't be cancelled, so the user must choose an article or NO FOC.
                    // A click stores lists.get(i) directly in the static mc_foc_item.
                    builder.setTitle("Please select a FOC article")
                            .setSingleChoiceItems(options_array, -1, (dialog, i) -> mc_foc_item = lists.get(i))
                            .setPositiveButton("OK", null)
                            .setNeutralButton("NO FOC", (dialog, id) -> {
                                // NO FOC passes an empty parent, while OK passes the current
                                // parent. Either button then returns to the cart and closes this
                                // screen.
                                SplashScreenActivity.dbHelper.UpdateCartPA_FOC_Item(customer_id, mc_foc_item, "");
                                startActivity(new Intent(ParentFOCActivity.this, CartActivity.class));
                                finish();

                            });
                    dialog1 = new Dialog(this);
                    dialog1 = builder.create();
                    dialog1.setCancelable(false);
                    dialog1.setCanceledOnTouchOutside(false);
                    // show() must run before getButton, which returns null on a dialog that hasn't
                    // been shown. Replacing the button's default listener keeps the dialog open
                    // when the check below fails.
                    dialog1.show();
                    ((AlertDialog) dialog1).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                        // mc_foc_item still holds the removed out-of-stock item until a row is
                        // picked, so pressing OK without a choice gets the toast.
                        if (!lists.contains(mc_foc_item)) {
                            Toast.makeText(ParentFOCActivity.this, "Please select a FOC article", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dialog1.dismiss();
                        SplashScreenActivity.dbHelper.UpdateCartPA_FOC_Item(customer_id, mc_foc_item, parent);
                        startActivity(new Intent(ParentFOCActivity.this, CartActivity.class));
                        finish();
                    });
                }
                // In error mode the error adapter is used whether or not the FOC dialog opened.
                adapter1 = new PAFocErrorAdapter(this, pa_foc_product, country);
                list.setAdapter(adapter1);
            } else {
                adapter = new ParentFOCAdapter(this, pa_foc_product, country);
                list.setAdapter(adapter);
            }

            // Picking another country rebuilds the adapter for that country. It also drops earlier
            // selections by giving mc_product1 a new empty map.
            regroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton.getId() == checkedId) {
                        String selectedItemText = radioButton.getText().toString();
                        mc_product1 = new LinkedHashMap<String, Products>();
                        if (mc_error != null) {
                            adapter1 = new PAFocErrorAdapter(ParentFOCActivity.this, pa_foc_product, selectedItemText);
                            list.setAdapter(adapter1);

                        } else {
                            adapter = new ParentFOCAdapter(ParentFOCActivity.this, pa_foc_product, selectedItemText);
                            list.setAdapter(adapter);
                        }
                        break;
                    }
                }
            });
            btn_addToCart.setOnClickListener(arg0 -> {
                if (entered_allowed_num == 0) {
                    Toast.makeText(ParentFOCActivity.this, "Minimum Quantity must be " + num_allowed, Toast.LENGTH_LONG).show();
                } else {
                    getWindow().getDecorView().clearFocus();
                    // Preselects the FOC article chosen before. The index -1 leaves no row
                    // checked, for example when nothing was chosen or the item is no longer in
                    // lists.
                    int mc_foc_index = -1;
                    if (mc_foc_item != null) {
                        mc_foc_index = lists.indexOf(mc_foc_item);
                    }
                    // At or above the minimum, such as 8 entered against 6, the user picks a FOC
                    // article. Below it, such as 4, the order can still be saved but only as NO
                    // FOC.
                    if (entered_allowed_num >= num_allowed) {
                        String[] options_array = lists.toArray(new String[0]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ParentFOCActivity.this);
                        builder.setTitle("Please select a FOC article")
                                .setSingleChoiceItems(options_array, mc_foc_index, (dialog, i) -> mc_foc_item = lists.get(i))
                                .setPositiveButton("OK", (dialog, id) -> {
                                    // OK saves with the picked FOC item, and NO FOC makes
                                    // mc_addToCart blank it. Neither passes a net price marker.
                                    mc_addToCart("ok", "", false);
                                })
                                .setNeutralButton("NO FOC", (dialog, id) -> {
                                    mc_addToCart("no_foc", "", false);
                                }).setNegativeButton("CANCEL", (dialog, id) -> {
                                });
                        dialog1 = new Dialog(ParentFOCActivity.this);
                        dialog1 = builder.create();
                        dialog1.setCancelable(false);
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.show();
                        // Hides the soft keyboard for the window of the clicked button.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
                    } else {
                        View toolbarView = View.inflate(ParentFOCActivity.this, R.layout.checkbox, null);
                        CheckBox chckbx_netPrice = (CheckBox) toolbarView.findViewById(R.id.checkbox);

                        // Starts from the screen's net price box, so a checked screen box
                        // pre-checks the dialog's box.
                        np = "";
                        if (netPrice) {
                            chckbx_netPrice.setChecked(true);
                            np = "NP";
                        }
                        chckbx_netPrice.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (isChecked) {
                                np = "NP";
                            } else {
                                np = "";

                            }
                        });
                        // OK saves as no_foc with the marker and the checkbox state. In error
                        // mode, mc_addToCart treats a true state the same as a checked screen box.
                        AlertDialog.Builder alert_lock = new AlertDialog.Builder(ParentFOCActivity.this, R.style.myDialog);
                        alert_lock.setMessage("Minimum Quantity must be " + num_allowed + ". Do you want to continue with this quantity?")
                                .setView(toolbarView)
                                .setPositiveButton("OK", (dialog, id) -> mc_addToCart("no_foc", np, chckbx_netPrice.isChecked()));
                        alert_lock.setNegativeButton("Cancel", null);
                        alert_lock.show();
                    }
                }
            });

            // Deletes every cart row of this parent for the customer, then closes without
            // refreshing the cart count.
            btn_clearAll.setOnClickListener(view -> {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ParentFOCActivity.this, R.style.myDialog);
                builder.setTitle("Delete");
                builder.setMessage("Do you want to delete all product in FOC ? ");
                builder.setPositiveButton("SUBMIT", (dialog, which) -> {
                    SplashScreenActivity.dbHelper.DeleteParentCartitem(parent, customer_id);
                    finish();

                });
                builder.setNegativeButton("CANCEL", (dialog, which) -> {
                });

                builder.show();


            });

            // Resets the shared statics so they don't carry into the next opening.
            img_back.setOnClickListener(v -> {
                mc_product1 = null;
                entered_allowed_num = 0;
                finish();
            });
        } catch (Exception e) {
            // Any exception stops the setup at that point and shows its message. The screen stays
            // open with the parts set up so far.
            androidx.appcompat.app.AlertDialog.Builder alert_lock = new androidx.appcompat.app.AlertDialog.Builder(ParentFOCActivity.this, R.style.myDialog);
            alert_lock.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                    });

            alert_lock.show();
        }
    }

    @Override
    public void onBackPressed() {

        // Same reset as the back arrow.
        mc_product1 = null;
        entered_allowed_num = 0;
        finish();
    }

    /**
     * Saves the products in mc_product1 to the cart. A status of "no_foc" blanks the FOC item, NP
     * is the net price marker and pbNetPrice is the dialog checkbox state. Without mc_error,
     * existing rows are updated and new ones inserted. In error mode, after the error and net
     * price checks, all rows of this parent are deleted and written again.
     */
    private void mc_addToCart(String status, String NP, boolean pbNetPrice) {
        String order_type;
        if (mc_error == null) {
            for (String keys : mc_product1.keySet()
            ) {
                // the MC is the second part of the key
                String mc = keys.split("_")[1];
                // The key split above needs an underscore in every key, or index 1 throws
                // ArrayIndexOutOfBoundsException. Entries with null values are skipped.
                Products product1 = mc_product1.get(keys);
                if (product1 != null) {
                    // With a single external MC, the stored type is used as is. With several, the
                    // type at the same position as the product's external MC is used. Example:
                    // external_mc "10,20", types "ZA,ZB" and product MC 20 give index 1, so "ZB".
                    // The product's MC must be in the list, or get(-1) throws.
                    if (external_mc_permission) {
                        String mc_list = prefs.getString("external_mc", "");
                        List<String> mc_list_array = new ArrayList<String>(Arrays.asList(mc_list.split(",")));
                        if (mc_list_array.size() == 1) {
                            order_type = prefs.getString("external_mc_type", "");
                        } else {
                            String mc_type_list = prefs.getString("external_mc_type", "");
                            List<String> mc_type_list_array = new ArrayList<String>(Arrays.asList(mc_type_list.split(",")));
                            order_type = mc_type_list_array.get(mc_list_array.indexOf("" + product1.getExternalMC()));
                        }
                    } else {
                        // Without external MCs, the configured normal order type is used, or ZWIO
                        // when none is stored.
                        if (!prefs.getString("order_type_normal", "").equals("")) {
                            order_type = prefs.getString("order_type_normal", "");
                        } else {
                            order_type = "ZWIO";
                        }
                    }

                    // Counts existing rows for the same article, customer, MC and order type.
                    int counts = SplashScreenActivity.dbHelper.getCartProductExist(product1.getArticle(), customer_id, mc, order_type);
                    String price = "";
                    // With one tier, the price is the part after '^' with commas removed, so
                    // "1^1,200.00" gives "1200.00".
                    if (product1.getSellPrice().split("\\|").length == 1) {
                        price = product1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                    } else {
                        // sell price tiers are "minQty^price" separated by '|'
                        price = null;
                        // Each tier whose minimum is at most the item quantity overwrites price,
                        // so the last matching tier wins. Example: "1^1,200.00|6^1,100.00" gives
                        // "1100.00" at quantity 8 and "1200.00" at quantity 4. If no tier matches,
                        // price stays null.
                        for (String s : product1.getSellPrice().split("\\|")) {
                            int minQty = Integer.parseInt(s.split("\\^")[0].trim());
                            if (minQty <= product1.getMc_foc_item_qty()) {
                                price = s.split("\\^")[1].replace(",", "").trim();
                            }
                        }
                    }

                    // An existing row has its quantity and price overwritten instead of a second
                    // row being inserted.
                    if (counts > 0) {
                        int quantity = product1.getMc_foc_item_qty();
                        SplashScreenActivity.dbHelper.UpdateCartitemCount(product1.getArticle(), customer_id, mc, price, "" + quantity, order_type, "PAF");
                    } else {
                        // Once blanked, mc_foc_item stays empty for the remaining products and for
                        // later saves.
                        if (mc_foc_item == null || status.equals("no_foc")) {
                            mc_foc_item = "";
                        }
                        Cart cart = new Cart(customer_id, customer_name, product1.getArticle(), product1.getArticleDiscription(), product1
                                .getUOM(), order_type, price, "" + product1.getMc_foc_item_qty(), mc, product1.getSellPrice(),
                                "0", NP, "PAF", product1.getMc(), product1.getMc_selection(), "", product1.getBarcode(), parent, mc_foc_item);

                        SplashScreenActivity.dbHelper.insertCart(cart);
                    }
                }

            }
            // Reads the customer's cart count and passes it to CustomerActivity.setQuantity. Only
            // this merge path does so.
            CustomerActivity.customerCartItemCont = SplashScreenActivity.dbHelper.getCartCount(customer_id);
            CustomerActivity.setQuantity(CustomerActivity.customerCartItemCont);
            Toast.makeText(ParentFOCActivity.this, "Added to the cart", Toast.LENGTH_SHORT).show();
            // Clears the shared quantity before closing so the next opening starts at 0.
            entered_allowed_num = 0;
            finish();
        } else {
            // A positive error_num blocks saving and shows the "Please Clear error" toast.
            if (error_num <= 0) {
                int pi_netPrice = 0;
                // Either the dialog's checkbox or the screen's checkbox counts as net price.
                if (pbNetPrice || check_netPrice.isChecked()) {
                    pi_netPrice = 1;
                }
                // When the FOC stock error is on the same article, saving requires net price.
                if (foc_error && foc_same_article && pi_netPrice == 0) {
                    Toast.makeText(ParentFOCActivity.this, "Foc stock not available,Please click net price", Toast.LENGTH_SHORT).show();
                } else {

                    // Deleting first makes this a replace. The parent's rows are rewritten from
                    // mc_product1, so items that are no longer selected drop out of the cart.
                    SplashScreenActivity.dbHelper.DeleteParentCartitem(parent, customer_id);
                    for (String keys : mc_product1.keySet()
                    ) {
                        String mc = keys.split("_")[1];
                        Products product1 = mc_product1.get(keys);
                        if (product1 != null) {
                            String price = "";
                            // A return price set on the product takes precedence over the sell
                            // price tiers.
                            if (product1.getPrice_return() != null) {
                                price = product1.getPrice_return();
                            } else {

                                if (product1.getSellPrice().split("\\|").length == 1) {
                                    price = product1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                                } else {
                                    price = null;
                                    if (product1.getPRC_DIFF_IND().equals("Y")) {
                                        price = product1.getPrice_return();
                                    }
                                    // Same tier scan as the merge path. A matching tier overrides
                                    // any price set before it.
                                    for (String s : product1.getSellPrice().split("\\|")) {
                                        int minQty = Integer.parseInt(s.split("\\^")[0].trim());
                                        if (minQty <= product1.getMc_foc_item_qty()) {
                                            price = s.split("\\^")[1].replace(",", "").trim();
                                        }
                                    }
                                }
                            }
                            // Uses the passed NP, forced to "NP" when the static netPrice is set.
                            String item_np = NP;
                            if (netPrice) {
                                item_np = "NP";
                            }
                            // Remarks are merged in. With NP, remarks "X" become "NPX" and "NPX"
                            // stays "NPX". Without NP, the remarks replace the marker.
                            if (product1.getRemarks() != null) {
                                if (item_np.equals("NP")) {
                                    if (!product1.getRemarks().startsWith(item_np)) {
                                        item_np = item_np + product1.getRemarks();
                                    } else {
                                        item_np = product1.getRemarks();
                                    }
                                } else {
                                    item_np = product1.getRemarks();

                                }
                            }

                            // Same order type rule as the merge path.
                            if (external_mc_permission) {
                                String mc_list = prefs.getString("external_mc", "");
                                List<String> mc_list_array = new ArrayList<String>(Arrays.asList(mc_list.split(",")));
                                if (mc_list_array.size() == 1) {
                                    order_type = prefs.getString("external_mc_type", "");
                                } else {
                                    String mc_type_list = prefs.getString("external_mc_type", "");
                                    List<String> mc_type_list_array = new ArrayList<String>(Arrays.asList(mc_type_list.split(",")));
                                    order_type = mc_type_list_array.get(mc_list_array.indexOf("" + product1.getExternalMC()));
                                }
                            } else {
                                if (!prefs.getString("order_type_normal", "").equals("")) {
                                    order_type = prefs.getString("order_type_normal", "");
                                } else {
                                    order_type = "ZWIO";
                                }
                            }
                            if (mc_foc_item == null || status.equals("no_foc")) {
                                mc_foc_item = "";
                            }
                            Cart cart = new Cart(customer_id, customer_name, product1.getArticle(), product1.getArticleDiscription(), product1
                                    .getUOM(), order_type, price, "" + product1.getMc_foc_item_qty(), mc, product1.getSellPrice(),
                                    "0", item_np, "PAF", product1.getMc(), product1.getMc_selection(), "", product1.getBarcode(), parent, mc_foc_item);

                            SplashScreenActivity.dbHelper.insertCart(cart);
                        }

                    }
                    Toast.makeText(ParentFOCActivity.this, "Added to the cart", Toast.LENGTH_SHORT).show();
                    entered_allowed_num = 0;
                    finish();
                }

            } else {
                Toast.makeText(ParentFOCActivity.this, "Please Clear error", Toast.LENGTH_SHORT).show();

            }
        }


    }


}
