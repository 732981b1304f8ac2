/*
 * Lets a user raise a price request for one cart article. It loads the article's description,
 * price tiers, wac and unit from the local database and shows the current price. It recomputes the
 * line total and the FOC tier whenever the quantity or the proposed price changes. The text
 * watchers call ChangeTotalValue, which calls FOC_Calculation; that method stores the matched tier
 * indexes and free quantity in fields that savePriceRequest later reads. On submit,
 * savePriceRequest validates the inputs, derives per-unit values and margins net of free goods,
 * and inserts or updates a PriceRequest row for CustomerActivity.cust_selected, which must be set
 * before the dialog is shown.
 */
package com.elnolor.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolor.CustomerActivity;
import com.elnolor.CustomerOrderPreviewActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.PriceRequest;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.activity.CustomerOrderDetailsActivity;
import com.elnolor.adapter.PriceRequestAdapter;

import java.util.List;
import java.util.Locale;

public class CustomPriceRequestDialog extends Dialog {

    private MyApp globalVariable;


    Context context;

    AutoCompleteTextView article_search;
    EditText edit_proposed_price, edit_rsp, edit_quantity, edit_total, edit_cur_price;
    EditText edit_remarks;
    TextView txt_add, txt_article_desc,tvCustomer;
    TextView txt_foc;
    String[] foc_pr_array;
    /**
     * Raw tier string of the form "minQty^price|minQty^price", where "0" means the article has no
     * price list. For example, "1^10.5|12^9.75" gives a starting current price of 10.5.
     */
    String price_list = "0";
    /**
     * Cost figure from the article lookup; margins measure the unit value above it.
     */
    double wac = 0;
    /**
     * Unit written with the request, replaced by the fourth field of the article lookup.
     */
    String uom = "EA";
    private PriceRequestAdapter itemArrayAdapter;
    /**
     * Row being edited, read only when the submit label reads UPDATE.
     */
    PriceRequest list_created_selected;
    public List<PriceRequest> pricerequest_list;
    TableRow tab1_list1;
    Cart cart;

    /**
     * The cart supplies the customer and article to show; views are bound later in onCreate.
     */
    public CustomPriceRequestDialog(Context context, Cart cart) {
        super(context);
        this.context = context;
        this.cart=cart;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_price_request_dialog);

        // The context must be one of these two activities, since any other fails the cast in the
        // else branch.
        if (context instanceof CustomerOrderPreviewActivity) {
            globalVariable = (MyApp) ((CustomerOrderPreviewActivity) context).getApplicationContext();
        }else {
            globalVariable = (MyApp) ((CustomerOrderDetailsActivity) context).getApplicationContext();
        }

         article_search = findViewById(R.id.article_search);
        edit_cur_price = findViewById(R.id.edit_cur_price);
        edit_quantity = findViewById(R.id.edit_quantity);
        edit_proposed_price = findViewById(R.id.edit_proposed_price);
        edit_total = findViewById(R.id.edit_total);
        edit_rsp = findViewById(R.id.edit_rsp);
        edit_remarks = findViewById(R.id.edit_remarks);
        txt_add = findViewById(R.id.txt_submit);
        txt_article_desc = findViewById(R.id.txt_article_desc);
        tvCustomer = findViewById(R.id.tvCustomer);
        txt_foc = findViewById(R.id.txt_foc);
        // Stays hidden until FOC_Calculation matches a tier.
        txt_foc.setVisibility(View.GONE);

        tvCustomer.setText(cart.getCustomer_name()+"("+cart.getCustomer_id()+")");
        article_search.setText(cart.getArticle());
        txt_article_desc.setText(cart.getArticleDiscription());

        // A result of "1" means the article already has a price-list entry for this customer. The
        // field is then cleared, and no watchers or submit handler are attached.
        if(SplashScreenActivity.dbHelper.SelectArticleExistPricelistTable(article_search.getText().toString(),CustomerActivity.cust_selected.getId(),"0").equals("1")){
            article_search.setText("");
            Toast toast= Toast.makeText(context,  " Article Already Added in price request list..", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        }
        else {
            // The lookup returns underscore-separated fields (description, price tiers, wac and
            // unit), which are read below by index.
            String pro_detail = SplashScreenActivity.dbHelper.SelectArticleAndPriceInPricerequest(article_search.getText().toString(),
                    CustomerActivity.cust_selected);
            txt_article_desc.setText(pro_detail.split("_")[0]);
            price_list = pro_detail.split("_")[1];
            wac = Double.valueOf(pro_detail.split("_")[2]);
            uom = pro_detail.split("_")[3];
            // Shows the price of the first tier as the current price.
            if (!price_list.equals("0"))
                edit_cur_price.setText(price_list.split("\\|")[0].split("\\^")[1]);
            else
                edit_cur_price.setText("0");
            // FOC rules for the article, split on underscores; FOC_Calculation reads positions 0
            // to 12 by index.
            foc_pr_array = SplashScreenActivity.dbHelper.SelectFOCPriceRequest(article_search.getText().toString()).split("_");



            // Quantity edits recompute both the total and the FOC tier.
            edit_quantity.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    ChangeTotalValue(true);
                }

            });

            // Price edits recompute only the total; passing false keeps the current FOC match.
            edit_proposed_price.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                    ChangeTotalValue(false);
                }

            });

            // Set after the watchers are attached, so the cart quantity at once fills the total
            // and runs the FOC match.
            edit_quantity.setText(cart.getQuantity());
            txt_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    savePriceRequest();


                }
            });
        }
    }

    /**
     * Checks run in order: the article exists as a product, the quantity is neither empty nor "0",
     * and the proposed price is neither empty nor "0". Each failed check shows its own toast and
     * saves nothing.
     */
    private void savePriceRequest() {
        String focsum = "";
        String article_id = article_search.getText().toString();
        if (SplashScreenActivity.dbHelper.SelectArticleExist(article_id, "PRODUCT")) {

            if (!edit_quantity.getText().toString().equals("") && !edit_quantity.getText().toString().equals("0")) {

                if (!edit_proposed_price.getText().toString().equals("") && !edit_proposed_price.getText().toString().equals("0")) {

                    int quantity = Integer.valueOf(edit_quantity.getText().toString());
                    float proposed_price = Float.valueOf(edit_proposed_price.getText().toString());
                    // Commas are stripped because the displayed price may carry grouping
                    // separators.
                    float current_price = Float.valueOf(edit_cur_price.getText().toString().replace(",", "").trim());
                    float current_rsp;
                    // An empty RSP field is stored as 0.
                    if (!edit_rsp.getText().toString().equals(""))
                        current_rsp = Float.valueOf(edit_rsp.getText().toString());
                    else
                        current_rsp = 0;

                    String remarks = edit_remarks.getText().toString();

                    double current_value, proposed_value;

                    String foc_item = "0";
                    float focUnitPrice = 0;
                    // The free item comes from the tier list that the label names, at the index
                    // FOC_Calculation stored.
                    if (foc_qty_total > 0) {

                        if (txt_foc.getText().toString().equals("MC FOC")) {
                            foc_item = foc_item_mc[foc_pos_mc];
                        } else {
                            foc_item = foc_item_nor[foc_pos_nor];
                        }
                        // A free item other than "0" is a separate article, so its own first-tier
                        // price is looked up to value the free goods.
                        if (!foc_item.equals("0")) {
                            String pro_detail = SplashScreenActivity.dbHelper.SelectArticleAndPriceInPricerequest(foc_item,
                                    CustomerActivity.cust_selected);
                            String foc_price_list = pro_detail.split("_")[1];
                            if (!foc_price_list.equals("0"))
                                focUnitPrice = Float.valueOf(foc_price_list.split("\\|")[0].split("\\^")[1]);
                        }
                    }

                    // With a priced free article, the free goods' value is subtracted from the
                    // line and spread over the paid quantity. Otherwise the free units are of the
                    // same article, and the line value is spread over paid plus free units.
                    // Example: price 10, quantity 20 and 2 free units give 200 / 22 = 9.0909.
                    if (!foc_item.equals("0") && focUnitPrice != 0) {
                        current_value = ((current_price * (quantity)) - (foc_qty_total * focUnitPrice)) / (quantity);
                        proposed_value = ((proposed_price * (quantity) - (foc_qty_total * focUnitPrice))) / (quantity);
                    } else {
                        current_value = (current_price * (quantity)) / (quantity + foc_qty_total);
                        proposed_value = ((proposed_price) * (quantity)) / (foc_qty_total + quantity);
                    }
                    double current_value_rounded;
                    double proposed_value_rounded;
                    // A negative unit value, such as when the free goods are worth more than the
                    // paid line, blocks saving with a toast.
                    if (proposed_value < 0) {
                        Toast toast = Toast.makeText(context, "Proposed price too low. Please increase price ", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Locale.US keeps a dot as the decimal separator so that Double.valueOf
                        // can parse the text back; the app setting chooses 3 or 2 decimals.
                        if (globalVariable.getThree_digit().equals("YES")) {
                            current_value_rounded = Double.valueOf(String.format(Locale.US, "%.3f", current_value));
                            proposed_value_rounded = Double.valueOf(String.format(Locale.US, "%.3f", proposed_value));
                        } else {
                            current_value_rounded = Double.valueOf(String.format(Locale.US, "%.2f", current_value));
                            proposed_value_rounded = Double.valueOf(String.format(Locale.US, "%.2f", proposed_value));
                        }

                        // Margin is the percentage of the rounded unit value above wac. Example:
                        // value 9.09 and wac 7 give (2.09 / 9.09) * 100 = 22.99.
                        double current_margin_d = (((current_value_rounded - wac) / current_value_rounded) * 100);
                        double current_margin = Double.valueOf(String.format(Locale.US, "%.2f", current_margin_d));
                        double proposed_margin_d = (((proposed_value_rounded - wac) / proposed_value_rounded) * 100);
                        double proposed_margin = Double.valueOf(String.format(Locale.US, "%.2f", proposed_margin_d));


                        // The negative-margin check applies only when customer_ways is false.
                        if (!customer_ways) {
                            if (proposed_margin < 0) {

                                Toast toast = Toast.makeText(context, "Proposed price too low. Please increase price ", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                return;
                            }
                        }
                        // Summarises every tier of the chosen list, not just the matched one, as
                        // "min+free" or "min+free item", each followed by a comma, with decimal
                        // parts dropped. Example: minimums "10.0,20.0" and free counts "1.0,2.0"
                        // with no items give "10+1,20+2,".
                        if (foc_pos_mc >= 0) {
                            for (int i = 0; i < min_quantity_mc.length; i++) {
                                if (foc_item_mc[i].equals("0"))
                                    focsum = focsum + min_quantity_mc[i].split("\\.", 2)[0] + "+" + foc_quantity_mc[i].split("\\.", 2)[0] + ",";
                                else
                                    focsum = focsum + min_quantity_mc[i].split("\\.", 2)[0] + "+" + foc_quantity_mc[i].split("\\.", 2)[0] + " " + foc_item_mc[i] + ",";
                            }
                        } else if (foc_pos_nor >= 0) {
                            for (int i = 0; i < min_quantity_nor.length; i++) {
                                if (foc_item_nor[i].equals("0"))
                                    focsum = focsum + min_quantity_nor[i].split("\\.", 2)[0] + "+" + foc_quantity_nor[i].split("\\.", 2)[0] + ",";
                                else
                                    focsum = focsum + min_quantity_nor[i].split("\\.", 2)[0] + "+" + foc_quantity_nor[i].split("\\.", 2)[0] + " " + foc_item_nor[i] + ",";
                            }
                        }


                        // The button label selects between updating the edited row and inserting a
                        // new one.
                        if (txt_add.getText().equals("UPDATE")) {
                            String pro_detail = SplashScreenActivity.dbHelper.SelectArticleAndPriceInPricerequest(article_search.getText().toString(), CustomerActivity.cust_selected);
                            txt_article_desc.setText(pro_detail.split("_")[0]);
                            price_list = pro_detail.split("_")[1];

                            // Keeps the row id and rewrites the figures, then reloads the
                            // customer's list into the adapter and clears the inputs for the next
                            // entry.
                            int sel_id = list_created_selected.getId();
                            PriceRequest pro = new PriceRequest(sel_id, quantity, current_price, proposed_price, current_rsp, remarks, focsum, current_value_rounded, proposed_value_rounded, wac,
                                    current_margin, proposed_margin, uom);
                            int c = SplashScreenActivity.dbHelper.UpdatePriceRequest(pro);
                            if (c > 0) {
                                pricerequest_list = SplashScreenActivity.dbHelper.selectAllPricerequest(CustomerActivity.cust_selected, customer_ways);
                                itemArrayAdapter.Refresh(pricerequest_list);

                                clear_fileds();

                            } else
                                Toast.makeText(context, "Updation failed ", Toast.LENGTH_SHORT).show();
                        } else {
                            PriceRequest item;
                            // When customer_ways is false, the row carries customer id "0" and the
                            // customer's group; otherwise it carries the customer id and group
                            // "0".
                            if (!customer_ways) {


                                item = new PriceRequest("0", article_id, quantity, current_price, proposed_price, current_rsp, remarks, focsum, current_value_rounded, proposed_value_rounded, wac,
                                        current_margin, proposed_margin, CustomerActivity.cust_selected.getGroup(),
                                        uom);
                            } else {

                                item = new PriceRequest(CustomerActivity.cust_selected.getId(), article_id, quantity, current_price, proposed_price, current_rsp, remarks, focsum,
                                        current_value_rounded, proposed_value_rounded, wac,
                                        current_margin, proposed_margin, "0",
                                        uom);

                            }


                            // A returned row id below 1 counts as failure; on success the dialog
                            // closes.
                            long l = SplashScreenActivity.dbHelper.insertPriceRequest(item);
                            if (l < 1) {
                                Toast.makeText(context, "Insertion failed ", Toast.LENGTH_SHORT).show();
                            } else {
                                dismiss();
                            }
                        }

                    }

                } else
                    Toast.makeText(context, "Plaese Fill the Proposed Price", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(context, "Plaese Fill Quantity", Toast.LENGTH_SHORT).show();
        } else {

            Toast toast = Toast.makeText(context, "Article Not Found ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Clearing the quantity fires the quantity watcher, whose empty-field path resets the FOC
     * fields. Nulling foc_pr_array stops later quantity edits from matching tiers.
     */
    private void clear_fileds() {
        foc_pr_array = null;
        article_search.setText("");
        txt_article_desc.setText("");
        edit_quantity.setText("");
        edit_cur_price.setText("");
        edit_proposed_price.setText("");
        edit_total.setText("");
        edit_rsp.setText("");
        edit_remarks.setText("");
        article_search.requestFocus();
        txt_add.setText("ADD");
        txt_foc.setVisibility(View.GONE);
    }

    /**
     * Sets the total to proposed price times quantity, formatted to 3 or 2 decimals. It shows "0"
     * when either field is empty or unparsable, and FOC_Calculation runs on every path.
     */
    private void ChangeTotalValue(boolean qtychange) {


        if (!(edit_proposed_price.getText().toString().equals("")) && !(edit_quantity.getText().toString()
                .equals(""))) {
            float proposed_price;
            float quantity;
            try {
                proposed_price = Float.valueOf(edit_proposed_price.getText().toString());
                quantity = Float.valueOf(edit_quantity.getText().toString());
            } catch (NumberFormatException e) {
                edit_total.setText("0");
                FOC_Calculation(qtychange);
                return;
            }
            // With several tiers, the current price switches to the last tier in list order whose
            // minimum is at most the quantity. Example: "1^10.5|12^9.75" with quantity 15 shows
            // 9.75. A single tier leaves the price set in onCreate.
            if (price_list.split("\\|").length > 1) {
                String tier_price = null;
                for (String temp : price_list.split("\\|")) {
                    if (Integer.valueOf(temp.split("\\^")[0].trim()) <= quantity) {
                        tier_price = temp.split("\\^")[1].replace(",", "").trim();
                    }
                }
                // If no tier minimum is reached, the displayed price is left unchanged.
                if (tier_price != null)
                    edit_cur_price.setText(Float.valueOf(tier_price) + "");
            }

            // The total uses the proposed price, not the current one.
            float total = (proposed_price) * (quantity);
            if (globalVariable.getThree_digit().equals("YES"))
                edit_total.setText(String.format(Locale.US, "%.3f", total));
            else
                edit_total.setText(String.format(Locale.US, "%.2f", total));
        } else
            edit_total.setText("0");
        FOC_Calculation(qtychange);

    }

    /**
     * FOC state written by FOC_Calculation and read by savePriceRequest; a position of -1 means no
     * tier of that kind matched.
     */
    String[] foc_item_mc = null;
    int foc_qty_total = 0;
    int foc_pos_nor = -1, foc_pos_mc = -1;
    String[] foc_item_nor = null;
    /**
     * customer_ways decides which id and group a new row gets, and whether a negative margin
     * blocks saving.
     */
    boolean customer_ways = true, foc_aval = false;

    /**
     * Parallel arrays: the same index gives a tier's minimum, free count and free item.
     */
    String[] min_quantity_mc = null, foc_quantity_mc = null, min_quantity_nor = null, foc_quantity_nor = null;

    /**
     * Tiers are matched again only on a quantity change while rules are loaded. A price change or
     * missing rules keeps the previous match, and an unparsable quantity returns without touching
     * the state.
     */
    private void FOC_Calculation(boolean qtychange) {

        if (!(edit_quantity.getText().toString()
                .equals(""))) {
            if (qtychange) {
                if (foc_pr_array != null) {
                    float quantity;
                    try {
                        quantity = Float.valueOf(edit_quantity.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }

                    foc_pos_nor = -1;
                    foc_pos_mc = -1;
                    // Both flags at "0" mean the article has no FOC of either kind.
                    if (foc_pr_array[0].equals("0") && foc_pr_array[1].equals("0")) {
                        foc_qty_total = 0;
                        txt_foc.setVisibility(View.GONE);
                        foc_aval = false;
                        foc_pos_nor = -1;
                        foc_pos_mc = -1;
                    } else {

                        // normal FOC
                        if (!foc_pr_array[0].equals("0")) {

                            // Uses the first of three normal rule sets whose minimum list is not
                            // "0"; the third set is the fallback.
                            if (!foc_pr_array[4].equals("0")) {
                                min_quantity_nor = foc_pr_array[4].split(",");
                                foc_quantity_nor = foc_pr_array[5].split(",");
                                foc_item_nor = foc_pr_array[6].split(",");
                            } else if (!foc_pr_array[7].equals("0")) {
                                min_quantity_nor = foc_pr_array[7].split(",");
                                foc_quantity_nor = foc_pr_array[8].split(",");
                                foc_item_nor = foc_pr_array[9].split(",");
                            } else {
                                min_quantity_nor = foc_pr_array[10].split(",");
                                foc_quantity_nor = foc_pr_array[11].split(",");
                                foc_item_nor = foc_pr_array[12].split(",");
                            }

                            // stop at the first tier whose minimum quantity is not reached
                            for (int i = 0; i < min_quantity_nor.length; i++) {
                                // The loop relies on ascending minimums, so the kept index is the
                                // highest tier reached. Example: minimums "10,20,50" with quantity
                                // 25 give index 1.
                                if (Integer.valueOf(min_quantity_nor[i].split("\\.")[0]) <= quantity) {
                                    foc_pos_nor = i;
                                } else {
                                    break;
                                }
                            }
                        }

                        if (!foc_pr_array[1].equals("0")) {
                            // MC FOC
                            int mc_cur_pos;
                            if (foc_pos_nor >= 0) {// an MC tier must exceed the matched normal tier
                                mc_cur_pos = Integer.valueOf(min_quantity_nor[foc_pos_nor].split("\\.")[0]);
                            } else
                                mc_cur_pos = 0;
                            min_quantity_mc = foc_pr_array[1].split(",");
                            foc_quantity_mc = foc_pr_array[2].split(",");
                            foc_item_mc = foc_pr_array[3].split(",");
                            // Keeps the last MC tier whose minimum is reached and exceeds the
                            // matched normal minimum. Example: normal match at 20, MC minimums
                            // "24" and quantity 25 select MC index 0.
                            for (int i = 0; i < min_quantity_mc.length; i++) {
                                int temp_m = Integer.valueOf(min_quantity_mc[i].split("\\.")[0]);
                                if (temp_m <= quantity && temp_m > mc_cur_pos)
                                    foc_pos_mc = i;

                            }
                        }

                        foc_qty_total = 0;

                        // An MC match takes precedence over a normal one. The free quantity is the
                        // number of whole minimum blocks in the quantity times the tier's free
                        // count: quantity 25, minimum 24 and free count 3 give 1 * 3 = 3.
                        if (foc_pos_mc >= 0) {
                            foc_qty_total = ((int) (quantity / Integer.valueOf(min_quantity_mc[foc_pos_mc].split("\\.")[0])))
                                    * Integer.valueOf(foc_quantity_mc[foc_pos_mc].split("\\.")[0]);
                            // savePriceRequest checks this label to choose the MC item list.
                            txt_foc.setText("MC FOC");
                            foc_aval = true;
                            txt_foc.setVisibility(View.VISIBLE);
                        } else if (foc_pos_nor >= 0) {
                            foc_qty_total = ((int) (quantity / Integer.valueOf(min_quantity_nor[foc_pos_nor].split("\\.")[0])))
                                    * Integer.valueOf(foc_quantity_nor[foc_pos_nor].split("\\.")[0]);
                            txt_foc.setText("Normal FOC");
                            foc_aval = true;
                            txt_foc.setVisibility(View.VISIBLE);
                        } else {
                            foc_qty_total = 0;
                            txt_foc.setVisibility(View.GONE);
                            foc_aval = false;
                            foc_pos_nor = -1;
                            foc_pos_mc = -1;
                        }
                    }
                }
            }
        } else {
            // An empty quantity clears every FOC result, whatever qtychange is.
            foc_qty_total = 0;
            txt_foc.setVisibility(View.GONE);
            foc_aval = false;
            foc_pos_nor = -1;
            foc_pos_mc = -1;
        }


    }



}
