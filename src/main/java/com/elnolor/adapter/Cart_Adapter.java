/*
 * Adapter that shows a customer's cart rows and turns every edit made on a row (price, quantity,
 * batch, free-item remarks, delete, on hold) into a database write through
 * SplashScreenActivity.dbHelper. After each write it reloads the cart from the database, refreshes
 * the list and, on most paths, passes the new list to CartActivity.setQuantityAndPrice. Rows
 * flagged with "X" after an order attempt are shown in red, and tapping one opens either another
 * activity or an inline panel built from the matching entry in
 * CartActivity.list_placeOrderresponse_data. The field stdetails and the batch and quantity lists
 * filled by that tap are later read by the row's update button, so the tap must come first. A
 * blocked flag read from the failed-order record decides whether each row is covered by an
 * overlay.
 */
package com.elnolor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.elnolor.CartActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.NormalFoc;
import com.elnolor.DataBase.PlaceOrderResponce;
import com.elnolor.DataBase.SaleOrderFaild;
import com.elnolor.MCFocActivity;
import com.elnolor.MyApp;
import com.elnolor.ParentFOCActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.utility.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own list in cartItems and overrides getCount and getItem to read from it, so the list
 * given to the superclass constructor is not used for display. State for the selected customer is
 * read once in the constructor and then from static fields of CustomerActivity and CartActivity
 * whenever a listener runs.
 */
public class Cart_Adapter extends ArrayAdapter<Cart> {
    public Resources res;

    /**
     * Holder of the row whose inline error panel was opened last; the card click handler reads it
     * to collapse that panel before it opens another one.
     */
    private ViewHolder viewhold  ;
    private final Context context;
    private List<Cart> cartItems;
    /**
     * Position of the row in viewhold. When the same row is tapped again, its panel is not
     * collapsed first.
     */
    private int previousposition;
    /**
     * Stays "" when the selected customer has no id; every database call in this class is made
     * with this value.
     */
    String customer_id="";
    /**
     * Order-response entry of the last red row that was tapped; set only by the card click handler
     * and then read by the update button handler.
     */
    PlaceOrderResponce  stdetails;
    /**
     * Batches at the default location and their whole-unit stock, filled in step from the tapped
     * row's batch list; index i of quantity is the stock of batch i.
     */
    ArrayList<String> batch;
    ArrayList<String> quantity;
    /**
     * "Y" puts the overlay on every row. Most successful edits reset it to "N" locally, and
     * Sort_error_article and Referesh read it again from the database.
     */
    String blocked="N";
    MyApp globalVariable;
    ListView list;
    /**
     * Needs an Activity as context, because getView casts it to Activity to get a layout inflater,
     * and an Application of type MyApp, which supplies the image URL and the default location.
     */
    public Cart_Adapter(Context context,List<Cart> cartItems,ListView list){
        super(context, R.layout.cartitem);
        this.context = context;
        this.cartItems=cartItems;
        this.list=list;
        previousposition=0;

        if(CustomerActivity.cust_selected.getId()!=null){
            customer_id=CustomerActivity.cust_selected.getId();
        }
        // The failed-order lookup is made with a null second argument; when it returns null,
        // blocked keeps its default "N".
        SaleOrderFaild saleOrderFaild=SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id,null);
        if(saleOrderFaild!=null) {
            blocked = saleOrderFaild.getBlocked();
        }

        globalVariable=(MyApp) context.getApplicationContext();
    }

    public ViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ViewHolder viewhold) {
        this.viewhold = viewhold;
    }

    /**
     * Counts cartItems rather than the superclass list, so replacing cartItems and then calling
     * notifyDataSetChanged is enough to change what the list shows.
     */
    @Override public int getCount() {
        return cartItems.size();
    }

    @Override
    public Cart getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a cart row when rows are removed or
        // reloaded.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new view finds all its child views once and stores the holder in the view's tag; a
        // reused view gets its holder back from that tag.
        if(convertView == null)
        {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.cartitem, parent, false);
            holder = new ViewHolder();
            holder.txt_article = (TextView) convertView.findViewById(R.id.txt_article);
            holder.txt_ArticleDescription=(TextView) convertView.findViewById(R.id.txt_ArticleDescription);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_qty = (TextView) convertView.findViewById(R.id.txt_qty);
            holder.txt_remarks = (TextView) convertView.findViewById(R.id.txt_remarks);
            holder.txt_remove_layout = convertView.findViewById(R.id.txt_remove_layout);
            holder.img_article= (ImageView) convertView.findViewById(R.id.img_article);
            holder.article_indication= (CheckBox) convertView.findViewById(R.id.checkBox_foc);
            holder.img_plus = (ImageView) convertView.findViewById(R.id.img_plus);
            holder.img_minus = (ImageView) convertView.findViewById(R.id.img_minus);
            holder.card_view_error=(CardView) convertView.findViewById(R.id.card_view_error);
            holder.card_view_main=(CardView) convertView.findViewById(R.id.card_view_main);
            holder.linear_cart_stock_error=(LinearLayout) convertView.findViewById(R.id.linear_cart_stock_error);
            holder.txt_entered_price=(TextView) convertView.findViewById(R.id.txt_entered_price);
            holder.txt_actual_price=(TextView) convertView.findViewById(R.id.txt_actual_price);
            holder.txt_article_batch=(TextView) convertView.findViewById(R.id.txt_article_batch);
            holder.txt_cart_delete=(TextView) convertView.findViewById(R.id.txt_cart_delete);
            holder.txt_cart_update=(TextView) convertView.findViewById(R.id.txt_cart_update);
            holder.table_row=(TableLayout) convertView.findViewById(R.id.table);
            holder.cart_edit=(EditText) convertView.findViewById(R.id.cart_edit);
            holder.spin_batch=(Spinner) convertView.findViewById(R.id.spin_batch);
            holder.linear_batch=(LinearLayout) convertView.findViewById(R.id.linear_batch);
            holder.linear_batch_main=(LinearLayout) convertView.findViewById(R.id.linear_batch_main);
            holder.txt_error_msg=(TextView) convertView.findViewById(R.id.txt_error_msg);
            holder.txt_normalfoc_list=(TextView) convertView.findViewById(R.id.txt_normalfoc_list);
            holder.linear_normalfoc_list=(LinearLayout) convertView.findViewById(R.id.linear_normalfoc_list);
            holder.linear_netprice=(LinearLayout) convertView.findViewById(R.id.linear_netprice);
            holder.txt_on_hold_layout=convertView.findViewById(R.id.txt_on_hold_layout);
            holder.check_netprice=(CheckBox) convertView.findViewById(R.id.check_netprice);
            holder.shadowView=(LinearLayout) convertView.findViewById(R.id.shadowView);
            holder.txt_price_edit=(TextView) convertView.findViewById(R.id.txt_price_edit);
            holder.edit_price=(EditText) convertView.findViewById(R.id.edit_price);
            // The plus, minus, quantity and checkbox views carry the holder as their tag, so the
            // plus and minus handlers read the current quantity through the clicked view.
            holder.img_plus.setTag(holder);
            holder.img_minus.setTag(holder);
            holder.txt_qty.setTag(holder);
            holder.article_indication.setTag(holder);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder)convertView.getTag();

        final Cart item = getItem(position);
        // A reused view may still show the error panel that was opened for another row, so each
        // bind shows the main card again and hides the panel.
        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.card_view_error.setVisibility(View.GONE);

        // Any error indicator containing "X" colours the card red. The indicator is also stored as
        // the card's tag, and only tags containing "X" make the card respond to a tap.
        if(cartItems.get(position).getError_indicator().contains("X"))
            holder.card_view_main.setCardBackgroundColor(Color.parseColor("#FF0000"));
        else
            holder.card_view_main.setCardBackgroundColor(Color.parseColor("#FFFFFF"));

        holder.card_view_main.setTag(cartItems.get(position).getError_indicator());
        holder.txt_remove_layout.setTag(position);

        // Batch "0" means the row has no batch, so only the article is shown; otherwise the batch
        // goes in brackets, as in "A100  (B7)". The tag keeps the bare article for later database
        // calls.
        if(!cartItems.get(position).getBatch().equals("0")){
            holder.txt_article.setText(cartItems.get(position).getArticle()+"  ("+cartItems.get(position).getBatch()+")");
        }
        else {
            holder.txt_article.setText(cartItems.get(position).getArticle());
        }
        holder.txt_article.setTag(cartItems.get(position).getArticle());
        holder.txt_ArticleDescription.setText(cartItems.get(position).getArticleDiscription());
        holder.txt_price.setText(cartItems.get(position).getActual_price()+"");
        holder.txt_qty.setText(cartItems.get(position).getQuantity());


        holder.edit_price.setText(cartItems.get(position).getPrice()+"");

        // The FOC checkbox is ticked exactly when the row has non-empty remarks, so it reflects
        // the stored remarks rather than a separate flag.
        if(cartItems.get(position).getRemarks()!=null && !cartItems.get(position).getRemarks().equals("")) {
            holder.txt_remarks.setVisibility(View.VISIBLE);
            holder.txt_remarks.setText(cartItems.get(position).getRemarks());
            holder.article_indication.setChecked(true);
        }
        else {
            holder.txt_remarks.setVisibility(View.GONE);
            holder.article_indication.setChecked(false);

        }
        // The overlay's click listener below is empty; that makes the overlay clickable, so taps
        // that land on it do nothing.
        if(blocked.equals("Y"))
            holder.shadowView.setVisibility(View.VISIBLE);
        else
            holder.shadowView.setVisibility(View.GONE);

        // With a price increment of 0 the price editor is hidden; INVISIBLE keeps its space in the
        // layout, so rows keep the same height.
        if(CartActivity.price_increment==0){
            holder.edit_price.setVisibility(View.INVISIBLE);
            holder.txt_price_edit.setVisibility(View.INVISIBLE);
        }
        else {
            holder.edit_price.setVisibility(View.VISIBLE);
            holder.txt_price_edit.setVisibility(View.VISIBLE);
        }


        // The image URL is the configured product image base followed by the article and ".jpg";
        // while it loads, a white placeholder is shown.
        Glide.with(context)
                .load(globalVariable.getImage_product_url()+cartItems.get(position).getArticle()+".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .into(holder.img_article);


        // holder is reassigned above, so lambdas need this effectively final copy.
        ViewHolder finalHolder = holder;
        // The price link has two modes. When it reads "Edit", a tap makes the field editable,
        // turns the link into an "Update" link and shows the keyboard. In any other state a tap
        // checks the entered price and saves it. An empty field is refused in both modes.
        holder.txt_price_edit.setOnClickListener(view -> {
            if (finalHolder.edit_price.getText().toString().isEmpty()) {
                Toast.makeText(context, "Edit price value is empty", Toast.LENGTH_LONG).show();
            } else if (finalHolder.txt_price_edit.getText().toString().trim().equals("Edit")) {
                finalHolder.edit_price.setFocusable(true);
                finalHolder.edit_price.setFocusableInTouchMode(true);
                finalHolder.edit_price.setClickable(true);
                finalHolder.edit_price.setSelection(finalHolder.edit_price.getText().length());
                finalHolder.txt_price_edit.setText(Html.fromHtml("<a href=\"\" " + "color=\"#0727da\">Update</a>"));
                finalHolder.edit_price.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(finalHolder.edit_price, InputMethodManager.SHOW_IMPLICIT);
            } else {
                boolean validated = false;
                // Values are parsed as floats, so a field that is not a number, such as "", a
                // comma decimal or text, throws at this point.
                float enter_price = Float.parseFloat(finalHolder.edit_price.getText().toString());
                float actual_price = Float.parseFloat(item.getActual_price());
                float price_reduction = Float.parseFloat((ObjectFactory.getInstance(context).getAppPreference().getPrice_reduction()));
                // With a positive reduction percentage the entered price may fall at most that far
                // below the actual price. For example, actual 200 and reduction 10 give 20, so the
                // floor is 180: 175 is refused and 180 is accepted. With a reduction of 0 or less,
                // the price must be strictly above the actual price, so entering 200 against 200
                // is refused.
                if (price_reduction > 0) {
                    float reducedValue = price_reduction * actual_price / (float) 100;
                    float max_price = actual_price - reducedValue;
                    if (enter_price < max_price) {
                        Toast.makeText(context, "Please enter price " + " above the max reduction price (" + max_price + ")", Toast.LENGTH_SHORT).show();
                        validated = false;
                        return;
                    } else {
                        validated = true;
                    }

                } else if (enter_price <= actual_price) {
                    Toast.makeText(context, "Please enter price " + " above the actual price", Toast.LENGTH_SHORT).show();
                    validated = false;
                    return;
                } else {
                    validated = true;
                }
                boolean status = false;
                // "NA" means there is no order limit. Otherwise the cart total is recomputed with
                // this article's quantity at the new price: total 1000, quantity 4, actual 50, new
                // 60 gives 1000 - 200 + 240 = 1040, which is over a limit of 1020, so the warning
                // is shown.
                if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA")) {
                    float quantity_temp = SplashScreenActivity.dbHelper.GetCartitemArticleCount(finalHolder.txt_article.getTag().toString(), customer_id);
                    float Remaining_cart_value = (CustomerActivity.price - (quantity_temp * actual_price)) + (quantity_temp * enter_price);
                    if (Remaining_cart_value > Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue())) {
                        status = true;
                    }
                }

                // The warning only informs and closes; nothing is saved when the limit would be
                // passed.
                if (status) {

                    MaterialDialog mDialog = new MaterialDialog.Builder(context)
                            .backgroundColor(Color.parseColor("#ffffff"))
                            .titleColor(Color.parseColor("#900C3F"))
                            .contentColor(Color.parseColor("#000000"))
                            .title("Warning!")
                            .content("You have reached the limit " + "\n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue()
                                    + "\nTotal cart value : " + CustomerActivity.price+"\n You can order only "+(Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue())-CustomerActivity.price))
                            .negativeText("CANCEL")
                            .onNegative((dialog, which) -> dialog.dismiss())
                            .show();
                } else if (validated) {
                    // Only the price changes here: the batch is passed as null and the quantity as
                    // "", and the stored article is read from the text view's tag.
                    int n = SplashScreenActivity.dbHelper.UpdateCartitemCount(finalHolder.txt_article.getTag().toString(), customer_id, null, enter_price + "", "", item.getSalType(), "cart");

                    if (n > 0) {
                        // A positive count from the update leads to a reload of the whole cart
                        // from the database, so every row shows stored values and not edited ones.
                        cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                        blocked = "N";
                        notifyDataSetChanged();

                        Toast.makeText(context,"Price edit done successfully.",Toast.LENGTH_SHORT).show();
                        CartActivity.setQuantityAndPrice(cartItems);
                    }
                }
            }
        });

        // Makes the overlay clickable so it takes the taps that land on it.
        holder.shadowView.setOnClickListener(v -> {

        });

        // Update button of the inline error panel; it acts on stdetails, batch and quantity as
        // last set by the card click handler.
        holder.txt_cart_update.setOnClickListener(view -> {
            // When neither stock flag is "X", the button can only settle a price difference. The
            // price shown in the panel, with commas removed, is stored, and "price_dif" is passed
            // where the other calls pass a quantity.
            if (!stdetails.getNO_STOCK_IND().equals("X") && !stdetails.getNO_STOCK_FOC().equals("X")) {
                if (stdetails.getPRC_DIFF_IND().equals("X")) {
                    SplashScreenActivity.dbHelper.UpdateCartitemReturnSap(item.getArticle(), item.getBatch(), finalHolder.txt_actual_price.getText().toString().replace(",", "").trim(), item.getSalType(), "price_dif", item.getRemarks());
                    cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                    blocked = "N";
                    notifyDataSetChanged();
                    CartActivity.setQuantityAndPrice(cartItems);
                }
            } else if (batch.size() > 0) {
                // When the first batch is "0" the spinner was hidden and index 0 is used;
                // otherwise the spinner's selection indexes into batch and quantity.
                int artpos = 0;
                if (!batch.get(0).equals("0")) {
                    artpos = finalHolder.spin_batch.getSelectedItemPosition();
                }
                String batch1 = batch.get(artpos);
                int quantity1 = Integer.parseInt(quantity.get(artpos));
                // The pattern strips leading zeros but keeps a lone zero: "007" becomes "7" and
                // "000" becomes "0". An empty or zero result is refused.
                String articlequantity = finalHolder.cart_edit.getText().toString().replaceFirst("^0+(?!$)", "");
                if (!articlequantity.equals("0") && !articlequantity.equals("")) {
                    // The entered quantity may not exceed the stock of the chosen batch; for
                    // example, 15 against a stock of 12 opens the dialog and stops.
                    if (Integer.parseInt(articlequantity) > quantity1) {
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle("Stock");
                        alertDialog.setMessage("Stock not available");
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
                                (dialog, which) -> dialog.dismiss());
                        alertDialog.show();
                        return;
                    }


                    int artqty = Integer.parseInt(articlequantity);
                    // Starts from the price shown in the panel, which is the response's new price
                    // when prices differed and otherwise the row's price.
                    String selllingprice = finalHolder.txt_actual_price.getText().toString().replace(",", "").trim();

                    // tiered prices: take the last tier whose minimum quantity is reached
                    if (item.getSellPrice().split("\\|").length != 1) {
                        // Example: sell price "1^12.50|10^11.00|50^10.00" with quantity 20 gives
                        // 12.50, then 11.00, and 50 is skipped, so 11.00 is used. When no tier is
                        // reached, the panel price stays.
                        String[] sellpricesplit = item.getSellPrice().split("\\|");
                        for (String sellprice : sellpricesplit) {
                            String split_qty = sellprice.split("\\^")[0].trim();
                            int qty = Integer.parseInt(split_qty);
                            if (qty <= artqty) {
                                selllingprice = sellprice.split("\\^")[1].replace(",", "").trim();
                            }
                        }
                    }
                    // A different batch was chosen. If the cart already holds that batch with a
                    // positive quantity, the two rows are merged; if it does not, the row is moved
                    // to the new batch. If a row exists with a quantity of 0 or less, nothing is
                    // written.
                    if (!item.getBatch().equals(batch1)) {
                        Cart data = SplashScreenActivity.dbHelper.getCartProductExist1(item.getArticle(), customer_id, batch1, item.getSalType());
                        if (data != null) {
                            int qty = Integer.parseInt(data.getQuantity());
                            if (qty > 0) {
                                // The merged quantity must fit the new batch's stock: 5 in the
                                // cart plus 8 entered against a stock of 12 is refused with a
                                // toast.
                                if (Integer.parseInt(articlequantity) + qty > quantity1) {
                                    Toast.makeText(context, "Please find the basket,avilable Qty for this article has reached Max,", Toast.LENGTH_SHORT).show();
                                } else {
                                    String remarks = data.getRemarks();
                                    // When free-item stock is missing, the net-price checkbox adds
                                    // or removes the leading "NP," of the existing row's remarks,
                                    // and each call changes it only once.
                                    if (stdetails.getNO_STOCK_FOC().equals("X")) {
                                        if (finalHolder.check_netprice.isChecked()) {
                                            if (!data.getRemarks().startsWith("NP")) {
                                                remarks = "NP," + data.getRemarks();
                                            }
                                        } else {
                                            if (data.getRemarks().startsWith("NP")) {
                                                remarks = data.getRemarks().replace("NP,", "");
                                            }
                                        }
                                    }
                                    qty = qty + Integer.parseInt(articlequantity);
                                    SplashScreenActivity.dbHelper.UpdateCartitemReturnSap(item.getArticle(), batch1, selllingprice, item.getSalType(), qty + "", remarks);
                                    // The target batch row now holds the sum, so the old batch row
                                    // is deleted; the order of update, delete and reload keeps the
                                    // quantity from being counted twice.
                                    SplashScreenActivity.dbHelper.DeleteCartitem(item.getArticle(), item.getBatch(), item.getSalType(), customer_id);

                                    cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                                    notifyDataSetChanged();
                                    CartActivity.setQuantityAndPrice(cartItems);
                                }
                            }
                        } else {
                            // No row exists for the new batch, so the current row's batch, price
                            // and quantity are rewritten in place.
                            SplashScreenActivity.dbHelper.UpdateCartitemBatchReturnSap(item.getArticle(), item.getBatch(), batch1, selllingprice, item.getSalType(), articlequantity);

                            cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                            notifyDataSetChanged();
                            CartActivity.setQuantityAndPrice(cartItems);
                        }
                    } else {
                        // Same batch. A ticked net-price box adds "NP," when it is missing, and a
                        // null remark gives "NP,null". When the box is clear, the remarks are
                        // stored as they are, and an existing "NP," is not removed here.
                        String remarks = item.getRemarks();
                        if (stdetails.getNO_STOCK_FOC().equals("X")) {
                            if (finalHolder.check_netprice.isChecked()) {
                                if (remarks == null || !remarks.startsWith("NP")) {
                                    remarks = "NP," + item.getRemarks();
                                }
                            } else {
                                remarks = item.getRemarks();
                            }
                        }

                        SplashScreenActivity.dbHelper.UpdateCartitemReturnSap(item.getArticle(), item.getBatch(), selllingprice, item.getSalType(), articlequantity, remarks);

                        cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                        blocked = "N";
                        notifyDataSetChanged();
                        CartActivity.setQuantityAndPrice(cartItems);
                    }
                } else {
                    Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                }
            } else {
                // Reached when the response flags missing stock but no batch is held at the
                // default location.
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Stock");
                alertDialog.setMessage("Stock not available");
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
                        (dialog, which) -> dialog.dismiss());
                alertDialog.show();
                return;
            }
        });
        // The delete link and the remove area both ask for confirmation with the plain delete
        // message.
        holder.txt_cart_delete.setOnClickListener(view -> {
            deleteItem(item,position,"no");
        });
        holder.txt_remove_layout.setOnClickListener(v->{
            deleteItem(item,position,"no");
        });

        // Opens the confirmation that moves the row to on-hold storage.
        holder.txt_on_hold_layout.setOnClickListener(v->{
          showOnHoldDialog(item,position);
        });

        // Only rows whose tag contains "X" react. The response entry is found by the key
        // article_batch, for example "A100_B7", the same key format used by
        // CartActivity.list_placeOrderresponse_data.
        holder.card_view_main.setOnClickListener(v -> {
            if(finalHolder.card_view_main.getTag().toString().contains("X")) {
                String key = item.getArticle() + "_" + item.getBatch();
               stdetails = CartActivity.list_placeOrderresponse_data.get(key);

                // An INDICATOR1 flag offers only deletion, with a message about the selling price.
                if (stdetails.getINDICATOR1().equals("X")) {
                    deleteItem(item,position,"yes");
                } else {
                    //----------error multi material code popup
                    //----------------MC Check------------------------------------
                    if (stdetails.getFOC_MCL().equals("X") || stdetails.getFOC_ART().equals("X")) {
                        // Multi-material and free-article errors go to MCFocActivity; mc_selection
                        // is "Y" when FOC_ART is set and "X" when only FOC_MCL is set.
                        Intent intent = new Intent(context, MCFocActivity.class);
                        intent.putExtra("mc_error", "error");
                        if (stdetails.getFOC_ART().equals("X")) {
                            intent.putExtra("mc_selection", "Y");
                        }else {
                            intent.putExtra("mc_selection", "X");
                        }
                        intent.putExtra("mc", item.getMc());
                        context.startActivity(intent);
                    }

                    //----------error parent article popup
                    else if (stdetails.getFOC_PAR().equals("X")){
                        // Parent-article errors go to ParentFOCActivity. A missing free-item stock
                        // flag selects the stock error and also sends the free item; otherwise the
                        // error is a parent-article error.
                        Intent intent = new Intent(context, ParentFOCActivity.class);
                        //----------error multi foc article
                        if (stdetails.getNO_STOCK_FOC().equals("X")){
                            intent.putExtra("mc_error", "foc_stock_not_available");
                            intent.putExtra("foc_item", item.getFoc_item());
                        }else {
                            intent.putExtra("mc_error", "PA_error");
                        }
                        intent.putExtra("parent", item.getParent_article());
                        if (stdetails.getFOC_ART().equals("X")) {
                            intent.putExtra("mc_selection", "Y");
                        }
                        else {
                            intent.putExtra("mc_selection", "X");
                        }
                        context.startActivity(intent);
                    }

                    //----------Open Expantion cardview for other error
                    else {

                        // Only one inline panel is kept open at a time: the holder stored by the
                        // last open is collapsed first, unless it was opened for this same
                        // position.
                        ViewHolder previousView = getViewhold();

                        // hide previous view
                        if (previousView != null) {
                            if (previousposition != position) {
                                previousView.card_view_error.setVisibility(View.GONE);
                                previousView.card_view_main.setVisibility(View.VISIBLE);
                            }
                        }
                        // show currently clicked layout.
                        finalHolder.card_view_error.setVisibility(View.VISIBLE);
                        finalHolder.card_view_main.setVisibility(View.GONE);

                        finalHolder.txt_article_batch.setText(item.getArticle());
                        finalHolder.txt_actual_price.setText(item.getPrice());
                        finalHolder.txt_entered_price.setVisibility(View.GONE);

                        // The stock table and both batch lists are rebuilt from scratch on each
                        // open, so the update button only sees batches of the row opened last.
                        finalHolder.table_row.removeAllViews();
                        batch = new ArrayList<>();
                        quantity = new ArrayList<>();


                        // A width of 0 with a weight of 33.3 splits each table row into three
                        // equal columns.
                        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, (float) 33.3);

                        // The batch list is entries separated by ";" with fields separated by ",":
                        // location, batch, quantity. For example, "1000,B7,12.000" shows 1000, B7
                        // and 12.
                        String b_l = stdetails.getCHARG_LIST();
                        String [] b_list = b_l.split(";");
                        for (String aB_list : b_list) {
                            TableRow row = new TableRow(context);
                            String[] rowInfo = aB_list.split(",");


                            // Entries with fewer than three fields are skipped, so a trailing ";"
                            // or an empty list adds no row.
                            if (rowInfo.length>=3)
                            {
                                row.setBackgroundColor(Color.WHITE);
                                ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                row.setLayoutParams(rowParams);


                                TextView txt_werks = new TextView(context);
                                txt_werks.setText(rowInfo[0]);
                                txt_werks.setTextAppearance(context, R.style.sTiny);
                                txt_werks.setTextColor(Color.BLACK);
                                txt_werks.setPadding(0, 5, 0, 5);
                                txt_werks.setGravity(Gravity.CENTER);
                                txt_werks.setLayoutParams(params);

                                row.addView(txt_werks);

                                TextView txt_batch = new TextView(context);
                                // Batch "0" leaves the batch column blank.
                                if(!rowInfo[1].equals("0"))
                                    txt_batch.setText(rowInfo[1]);
                                txt_batch.setTextAppearance(context, R.style.sTiny);
                                txt_batch.setTextColor(Color.BLACK);
                                txt_batch.setPadding(0, 5, 0, 5);
                                txt_batch.setGravity(Gravity.CENTER);
                                txt_batch.setLayoutParams(params);

                                row.addView(txt_batch);

                                TextView txt_qty = new TextView(context);
                                // The quantity keeps only the part before the first ".", so
                                // "12.000" becomes "12", which Integer.parseInt can later read.
                                txt_qty.setText(rowInfo[2].split("\\.")[0]);
                                txt_qty.setTextAppearance(context, R.style.sTiny);
                                txt_qty.setTextColor(Color.BLACK);
                                txt_qty.setPadding(0, 5, 0, 5);
                                txt_qty.setGravity(Gravity.CENTER);
                                txt_qty.setLayoutParams(params);

                                row.addView(txt_qty);

                                finalHolder.table_row.addView(row);


                                // Only entries at the app's default location feed the batch and
                                // quantity lists; other locations are shown but cannot be chosen.
                                if (rowInfo[0].equals(globalVariable.getDefault_location())){
                                    batch.add(rowInfo[1]);
                                    quantity.add(rowInfo[2].split("\\.")[0]);
                                }
                            }
                        }
                        // The field starts empty with the current quantity as a hint, so the
                        // update button reads only what the user types.
                        finalHolder.cart_edit.setText("");
                        finalHolder.cart_edit.setHint(item.getQuantity());
                        // When the first batch is "0" the batch picker is hidden; this matches the
                        // index choice in the update handler.
                        if (batch.size() > 0) {
                            if (batch.get(0).equals("0")) {
                                finalHolder.linear_batch.setVisibility(View.INVISIBLE);
                            } else {
                                finalHolder.linear_batch.setVisibility(View.VISIBLE);
                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batch);
                                finalHolder.spin_batch.setAdapter(spinnerArrayAdapter);
                                // Preselects the row's current batch. If it is not in the list,
                                // getPosition returns -1.
                                int artpos = spinnerArrayAdapter.getPosition(item.getBatch());
                                finalHolder.spin_batch.setSelection(artpos);
                            }
                        } else {
                            finalHolder.linear_batch.setVisibility(View.INVISIBLE);
                        }
                        // Messages are joined with " , ", so both stock flags give "Stock not
                        // available , FOC Stock not available".
                        String error_msg = "";
                        if (stdetails.getNO_STOCK_IND().equals("X") || stdetails.getNO_STOCK_FOC().equals("X")) {
                            if (stdetails.getNO_STOCK_IND().equals("X")) {
                                finalHolder.cart_edit.setHintTextColor(Color.RED);
                                error_msg = "Stock not available";
                            }
                            finalHolder.linear_cart_stock_error.setVisibility(View.VISIBLE);

                            finalHolder.linear_batch_main.setVisibility(View.VISIBLE);
                            finalHolder.txt_entered_price.setVisibility(View.GONE);
                            if (stdetails.getNO_STOCK_FOC().equals("X")) {
                                if (error_msg.equals("")) {
                                    error_msg = "FOC Stock not available";
                                } else {
                                    error_msg = error_msg + " , " + "FOC Stock not available";
                                }
                                finalHolder.linear_netprice.setVisibility(View.VISIBLE);
                                // When the free item is the same as the article, the quantity hint
                                // turns red as well.
                                if (stdetails.getArticle().equals(stdetails.getFOC_ITEM()))
                                {
                                    finalHolder.cart_edit.setHintTextColor(Color.RED);
                                }
                            } else {
                                finalHolder.linear_netprice.setVisibility(View.GONE);
                            }
                            // With the standard free-goods flag, the free-goods rules of the
                            // article are listed below the error; without it the list area is
                            // shown but left unchanged.
                            if(stdetails.getFOC_STD().equals("X")){
                                finalHolder.linear_normalfoc_list.setVisibility(View.VISIBLE);

                                NormalFoc normalFoc=SplashScreenActivity.dbHelper.selectNormalFoc(item.getArticle());
                                String min_quantity[],foc_qty[],foc_item[];
                                // The customer rule is used when its minimum is not "0"; if not,
                                // the group rule is used when a customer group is set; if not, the
                                // price-list rule. The three comma-separated arrays are read by
                                // the same index.
                                if(!normalFoc.getCustomer_min_qty().equals("0")){
                                    min_quantity=normalFoc.getCustomer_min_qty().split(",");
                                    foc_qty=normalFoc.getCustomer_foc().split(",");
                                    foc_item=normalFoc.getCustomer_foc_item().split(",");
                                }
                                else
                                    if(!normalFoc.getCustomer_group().equals("0")){
                                        min_quantity=normalFoc.getGroup_min_qty().split(",");
                                        foc_qty=normalFoc.getGroup_foc().split(",");
                                        foc_item=normalFoc.getGroup_foc_item().split(",");
                                    }
                                    else{
                                        min_quantity=normalFoc.getPricelist_min_qty().split(",");
                                        foc_qty=normalFoc.getPricelist_foc().split(",");
                                        foc_item=normalFoc.getPricelist_foc_item().split(",");
                                    }

                                StringBuilder list=new StringBuilder();
                                if(min_quantity.length>0){
                                    for(int i=0;i<min_quantity.length;i++){

                                        if(i!=0)
                                            list.append("\n");
                                        // Each line keeps the whole-number part of the minimum and
                                        // of the free quantity. For minimum "10.000", free "2.000"
                                        // and item "0", it reads "Buy 10 A100
                                        // getCollectedCustomer 2 Free"; a real item is named
                                        // before "Free".
                                        if(foc_item[i].equals("0"))
                                            list.append("Buy ").append(min_quantity[i].substring(0, min_quantity[i].indexOf("."))).
                                                    append(" ").append(item.getArticle()).append("  getCollectedCustomer ").append(foc_qty[i].substring(0, foc_qty[i].indexOf("."))).append(" ").append("Free");
                                        else
                                            list.append("Buy ").append(min_quantity[i].substring(0, min_quantity[i].indexOf("."))).
                                                    append(" ").append(item.getArticle()).append("  getCollectedCustomer ").append(foc_qty[i].substring(0, foc_qty[i].indexOf("."))).append(" ").append(foc_item[i]).append(" ").append("Free");
                                    }
                                    finalHolder.txt_normalfoc_list.setText(list.toString());//normal foc list
                                }
                                else
                                    finalHolder.linear_normalfoc_list.setVisibility(View.GONE);
                            }
                            else{
                                finalHolder.linear_normalfoc_list.setVisibility(View.VISIBLE);
                            }
                        }

/////////////////////////////////////price_different////////////////////////////////
                        if (stdetails.getPRC_DIFF_IND().equals("X")) {
                            // A price difference adds its message, shows the row's price struck
                            // through and puts the response's new price in the price field, which
                            // the update handler then saves.
                            if (!error_msg.equals("")) {
                                error_msg = error_msg + " , " + "Price not match";
                            } else {
                                error_msg = "Price not match";
                            }
                            finalHolder.txt_entered_price.setVisibility(View.VISIBLE);
                            finalHolder.txt_entered_price.setText(item.getPrice());
                            finalHolder.txt_entered_price.setPaintFlags(finalHolder.txt_entered_price.getPaintFlags()
                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                            finalHolder.txt_actual_price.setText(stdetails.getPRC_DIFF_NEW());
                        }

                        finalHolder.txt_error_msg.setText(error_msg);


                        // Remembers this panel so the next tap on another row can collapse it.
                        previousposition = position;
                        setViewhold(finalHolder);
                    }
                }
            }
        });

        // The checkbox has already toggled when this runs, so a tick means free-item remarks are
        // being added and a clear means they are removed.
        holder.article_indication.setOnClickListener(v -> {


            if(finalHolder.article_indication.isChecked()){ // for FOC
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.item_quantity);
                dialog.setCanceledOnTouchOutside(false);
                Button ok,Cancel,np_foc;

                Cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                ok = (Button) dialog.findViewById(R.id.dialog_ok);
                np_foc=(Button) dialog.findViewById(R.id.dialog_np);
                // The NP button's tag acts as a two-state switch between "0" and "NP", and each
                // press also changes its colour. It is hidden for items whose free-item
                // identification is "0".
                np_foc.setTag("0");
                if(item.getFoc_identification().equals("0"))
                    np_foc.setVisibility(View.GONE);

                EditText editText=(EditText) dialog.findViewById(R.id.dialog_edit);
                editText.requestFocus();
                // Remarks are limited to 35 characters.
                int maxLength = 35;
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                np_foc.setOnClickListener(v1 -> {
                    if(np_foc.getTag().equals("0")){
                        np_foc.setTag("NP");
                        np_foc.setBackgroundColor(Color.parseColor("#66B2FF"));
                    }
                    else{
                        np_foc.setTag("0");
                        np_foc.setBackgroundColor(Color.parseColor("#0066FF"));
                    }
                });
                Cancel.setOnClickListener(v12 -> {
                    dialog.dismiss();
                    finalHolder.article_indication.setChecked(false);
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getRootView().getWindowToken(), 0);

                });
                ok.setOnClickListener(v13 -> {
                    // The leading-zero pattern also runs on the remark, so "007 ok" is stored as
                    // "7 ok". An empty remark is accepted only when NP is on.
                    String edit_text=editText.getText().toString().replaceFirst("^0+(?!$)", "");
                    if(edit_text.equals("") && np_foc.getTag().equals("0")){
                        Toast.makeText(context, "Please enter a remarks !", Toast.LENGTH_LONG).show();
                    }
                    else{

                        // With NP on, the stored remarks are "NP," followed by the text, for
                        // example "NP,gift"; an empty text gives "NP,", which still counts as
                        // ticked on the next bind.
                        String remarks=edit_text;
                        if(!np_foc.getTag().equals("0"))
                            remarks=np_foc.getTag()+","+edit_text;

                        // Unlike the quantity and price paths, changing remarks does not call
                        // CartActivity.setQuantityAndPrice.
                        int n = SplashScreenActivity.dbHelper.UpdateCartfocIndication(item.getArticle(),customer_id, item.getBatch(),remarks,item.getSalType());

                        if(n==1)
                        {
                            cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id,"all");
                            blocked="N";
                            notifyDataSetChanged();
                        }
                        dialog.dismiss();

                    }

                });

                dialog.show();
            }
            else{  // for removing FOC
                // Unticking clears the remarks, and the next bind shows the box unticked and the
                // remark hidden.
                int n = SplashScreenActivity.dbHelper.UpdateCartfocIndication(item.getArticle(),customer_id, item.getBatch(),"",item.getSalType());

                if(n==1)
                {
                    cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id,"all");
                    blocked="N";
                    notifyDataSetChanged();
                }
            }

        });

        // Opens a numeric dialog to set the quantity directly, reusing the remarks dialog layout
        // with the NP button hidden.
        holder.txt_qty.setOnClickListener(v -> {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.item_quantity);
            Button ok, Cancel, np_foc;

            Cancel = dialog.findViewById(R.id.dialog_cancel);
            ok = dialog.findViewById(R.id.dialog_ok);
            np_foc = dialog.findViewById(R.id.dialog_np);
            np_foc.setVisibility(View.GONE);

            EditText editText = dialog.findViewById(R.id.dialog_edit);

            // Three digits at most, so a valid entry is 1 to 999 after zeros are stripped.
            int maxLength = 3;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            editText.requestFocus();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            Cancel.setOnClickListener(v14 -> dialog.dismiss());

            ok.setOnClickListener(view -> {
                String articlequantity = editText.getText().toString().replaceFirst("^0+(?!$)", "");
                if (articlequantity.equals("0") || (articlequantity.equals(""))) {
                    Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                } else {
                    String price;
                    // A row priced at or above its actual price keeps that price; otherwise the
                    // tier price for the new quantity is used, through Updated_price.
                    if(Float.parseFloat(item.getPrice()) >= Float.parseFloat(item.getActual_price()))
                        price=item.getPrice();
                    else
                        price=Updated_price(Integer.parseInt(articlequantity), item.getSellPrice());

                    boolean status = false;
                    if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA")) {
                        int quantity = Integer.parseInt(finalHolder.txt_qty.getText().toString());
                        int new_quantity = Integer.parseInt(articlequantity);

                        // The limit is checked only when the quantity does not go down. From 3 to
                        // 5 at price 20 with a cart total of 900, the new total is 900 + 40 = 940,
                        // compared with the remaining order value.
                        if (new_quantity >= quantity) {
                            int change_quantity = new_quantity - quantity;
                            float Remaining_cart_value = CustomerActivity.price + (change_quantity * Float.parseFloat(price));
                            if (Remaining_cart_value > Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue())) {
                                status = true;
                            }
                        }
                    }

                    if (status) {
                        MaterialDialog mDialog = new MaterialDialog.Builder(context)
                                .backgroundColor(Color.parseColor("#ffffff"))
                                .titleColor(Color.parseColor("#900C3F"))
                                .contentColor(Color.parseColor("#000000"))
                                .title("Warning!")
                                .content("You have reached the limit " + "\n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue()
                                        + "\nTotal cart value : " + CustomerActivity.price+"\n You can order only "+(Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue())-CustomerActivity.price))
                                .negativeText("CANCEL")
                                .onNegative((dialog2, which) -> dialog2.dismiss())
                                .show();
                    } else {

                        // The dialog closes only after an update attempt; a refused entry or the
                        // limit warning leaves it open.
                        int n = SplashScreenActivity.dbHelper.UpdateCartitemCount(finalHolder.txt_article.getTag().toString(), customer_id, item.getBatch(), price, articlequantity, item.getSalType(),"cart");

                        if (n > 0) {
                            cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                            blocked = "N";
                            notifyDataSetChanged();

                            CartActivity.setQuantityAndPrice(cartItems);

                        }
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();

        });
        // Adds one unit. The price is chosen as in the quantity dialog for the new quantity, and
        // the limit check adds one unit's price to the cart total.
        holder.img_plus.setOnClickListener(v -> {
            ViewHolder holdert = (ViewHolder) v.getTag();
            int quantity = Integer.parseInt(holdert.txt_qty.getText().toString()) + 1;

            String price;
            if(Float.parseFloat(item.getPrice()) >= Float.parseFloat(item.getActual_price()))
                price=item.getPrice();
            else
                price=Updated_price(quantity, item.getSellPrice());

            boolean status = false;
            if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA")) {
                float Remaining_cart_value = CustomerActivity.price + 1 * (Float.parseFloat(price));
                if (Remaining_cart_value > Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue())) {
                    status = true;
                }
            }
            if (status) {
                MaterialDialog mDialog = new MaterialDialog.Builder(context)
                        .backgroundColor(Color.parseColor("#ffffff"))
                        .titleColor(Color.parseColor("#900C3F"))
                        .contentColor(Color.parseColor("#000000"))
                        .title("Warning!")
                        .content("You have reached the limit " + "\n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue()
                                + "\nTotal cart value : " + CustomerActivity.price +"\n You can order only "+(Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue())-CustomerActivity.price))
                        .negativeText("CANCEL")
                        .onNegative((dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                int n;
                n = SplashScreenActivity.dbHelper.UpdateCartitemCount(finalHolder.txt_article.getTag().toString(), customer_id, item.getBatch(), price, quantity + "", item.getSalType(), "cart");

                if (n > 0) {
                    cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                    blocked = "N";
                    notifyDataSetChanged();

                    CartActivity.setQuantityAndPrice(cartItems);

                }
            }

        });
        // Lowers the quantity by one but never below 1; there is no order-limit check because the
        // total can only go down.
        holder.img_minus.setOnClickListener(view -> {
            ViewHolder holder1 = (ViewHolder) view.getTag();
            int quantity = Integer.parseInt(holder1.txt_qty.getText().toString());
                if (quantity > 1) {

                String price;
                if(Float.parseFloat(item.getPrice()) >= Float.parseFloat(item.getActual_price()))
                    price=item.getPrice();
                else
                    price=Updated_price(quantity - 1, item.getSellPrice());

                int n = SplashScreenActivity.dbHelper.UpdateCartitemCount(finalHolder.txt_article.getTag().toString(), customer_id, item.getBatch(), price, (quantity - 1) + "", item.getSalType(), "cart");
                // Here the list reloads only when the count is exactly 1, while plus and the
                // quantity dialog accept any positive count.
                if (n == 1) {
                    cartItems = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(customer_id, "all");
                    blocked = "N";
                    notifyDataSetChanged();


                    CartActivity.setQuantityAndPrice(cartItems);

                }
            }
        });
        return convertView;

    }

    /**
     * On confirmation the row is copied to on-hold storage before it is deleted from the cart. It
     * is then removed from the in-memory list by the position captured when the row was bound,
     * instead of by a reload.
     */
    private void showOnHoldDialog(Cart item,int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Confirm On Hold");
        alertDialog.setMessage("Do you want move the product On Hold");
        alertDialog.setPositiveButton("YES",
                (dialog, which) -> {

                    SplashScreenActivity.dbHelper.insertOnHold(item);

                    SplashScreenActivity.dbHelper.DeleteCartitem(item.getArticle(), item.getBatch(), item.getSalType(), customer_id);

                    cartItems.remove(position);
                    blocked="N";
                    notifyDataSetChanged();
                    CartActivity.setQuantityAndPrice(cartItems);
                    dialog.cancel();

                });

        alertDialog.setNegativeButton("NO", null);

        alertDialog.show();
    }

    /**
     * Replaces the list contents in place and reads the blocked flag again, so an overlay set by a
     * failed order is shown again after sorting.
     */
    public void Sort_error_article(List<Cart> cartItem)
    {

        cartItems.clear();
        cartItems.addAll(cartItem);
        SaleOrderFaild saleOrderFaild=SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id,null);
        blocked="N";
        if(saleOrderFaild!=null)
            blocked=saleOrderFaild.getBlocked();
        notifyDataSetChanged();
    }

    /**
     * Redraws with the current list after reading the blocked flag from the database again.
     */
    public void Referesh()
    {
        SaleOrderFaild saleOrderFaild=SplashScreenActivity.dbHelper.selectSaleOrderFaild(customer_id,null);
        blocked="N";
        if(saleOrderFaild!=null)
            blocked=saleOrderFaild.getBlocked();
        notifyDataSetChanged();
    }
    //-------------------------------------------------Static Class-------------------------------------
    public static class ViewHolder
    {
        /**
         * Child views of a row found once per inflated view. Main-card views and error-panel views
         * share one holder because both cards are in the same row layout.
         */
        TextView txt_article,txt_price,txt_qty,txt_remarks,txt_ArticleDescription,txt_article_batch;
        CheckBox article_indication,check_netprice;
        ImageView img_plus,img_minus,img_article;
        CardView card_view_error,card_view_main;
        LinearLayout linear_batch,linear_batch_main,linear_normalfoc_list,linear_cart_stock_error,linear_netprice;
        TableLayout table_row;
        EditText cart_edit;
        TextView txt_entered_price,txt_actual_price,txt_cart_update,txt_cart_delete,txt_normalfoc_list,txt_error_msg,txt_price_edit;
        Spinner spin_batch;

        LinearLayout txt_remove_layout,shadowView,txt_on_hold_layout;
        EditText edit_price;
    }


    /**
     * Picks a price from a tiered string of "minimum^price" pairs separated by "|", removing
     * commas. A single pair returns its price untrimmed. With several pairs, the last pair in list
     * order whose minimum is at most the quantity wins, and the first pair's price is used when
     * none is reached: "1^12.50|10^11.00" gives 12.50 for 9 and 11.00 for 10.
     */
    private String Updated_price(int quantity, String sell_price) {
        String price=null;
        String[] sell_price_array;
        if(sell_price.split("\\|").length==1){
            sell_price_array=sell_price.split("\\|");
            price=sell_price_array[0].split("\\^")[1].replace(",", "");
        }
        else {
            sell_price_array = sell_price.split("\\|");
            price = sell_price_array[0].split("\\^")[1].replace(",", "").trim();

            for (String aSell_price_array : sell_price_array) {
                String qty = aSell_price_array.split("\\^")[0].trim();
                int qty1 = Integer.parseInt(qty);
                if (qty1 <= quantity) {
                    price = aSell_price_array.split("\\^")[1].replace(",", "").trim();
                }
            }
        }
        return price;
    }

    /**
     * The only difference between the two modes is the message; "yes" is passed by the card click
     * handler for INDICATOR1 errors.
     */
    private void deleteItem(Cart tabCartBean,int position,String price_dif){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        if(price_dif.equals("yes")){
            alertDialog.setTitle("Confirm Delete");
            alertDialog.setMessage("Selling price lesser than cost price");
        }
        else {
            alertDialog.setTitle("Confirm Delete");
            alertDialog.setMessage("Do you want delete");
        }

        alertDialog.setPositiveButton("YES",
                (dialog, which) -> {

                        SplashScreenActivity.dbHelper.DeleteCartitem(tabCartBean.getArticle(), tabCartBean.getBatch(), tabCartBean.getSalType(), customer_id);

                        // Removes by the position captured when the row was bound, rather than
                        // reloading from the database, and then recomputes the cart totals from
                        // the list that is left.
                        cartItems.remove(position);
                        blocked="N";
                        notifyDataSetChanged();
                        CartActivity.setQuantityAndPrice(cartItems);
                        dialog.cancel();

                });

        alertDialog.setNegativeButton("NO", null);

        alertDialog.show();

    }
}
