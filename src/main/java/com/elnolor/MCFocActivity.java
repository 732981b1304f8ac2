/*
 * Shows the products of one mix-and-match free-goods offer for the selected customer and writes
 * the chosen quantities into the cart. onCreate reads the customer from CustomerActivity, takes
 * the offer code and selection from the intent or CustomerActivity.Foc_product, loads the product
 * rows through SplashScreenActivity.dbHelper and prints each offer tier. Quantities chosen in the
 * list are read back from the static map mc_product1 and counter entered_allowed_num when the add
 * button runs mc_addToCart. An incoming mc_error switches to the error adapter and changes
 * mc_addToCart to replace the offer's cart rows instead of merging into them.
 */
package com.elnolor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Products;
import com.elnolor.adapter.MCFocError_Adapter;
import com.elnolor.adapter.MCFoc_Adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MCFocActivity extends Activity {

    /**
     * Adapter for normal mode; used only when mc_error is null.
     */
    private MCFoc_Adapter adapter;
    /**
     * Adapter for error mode; set when the intent carries mc_error, and rebuilt with the same
     * product list when the country changes.
     */
    private MCFocError_Adapter adapter1;
    CheckBox check_netPrice;
    String customer_id, customer_name,customerGroup,customerCountry,customerSaleDst,mc,mc_selection;
    MyApp globalVariable;
    TextView txt_offer_details;
    SharedPreferences prefs,register;
    /**
     * Chosen products keyed by a string whose second underscore-separated part becomes the cart's
     * cust value. Being static, it outlives this activity, so the back paths set it to null and a
     * country change replaces it with an empty map.
     */
    public static HashMap<String, Products> mc_product1;
    String[] min_quantity,foc_item,foc_quantity;
    /**
     * Smallest buy quantity of the offer, taken from the first entry of the minimum-quantity list,
     * so with tiers "3,6" it is 3.
     */
    private int num_allowed=0;
    /**
     * Static flags read by the net-price check in mc_addToCart; foc_same_article and foc_error are
     * cleared before the product query, and netPrice follows the screen checkbox.
     */
    public static boolean foc_same_article,netPrice,foc_error;
    /**
     * np is the remark prefix chosen in the short-quantity dialog, either "NP" or empty.
     */
    String mc_error=null,np="";
    Button btn_addToCart,btn_clearAll;
    public static String foc_article,foc_article_price;
    /**
     * entered_allowed_num is compared with num_allowed by the add button and reset to 0 after a
     * successful add or on leaving; error_num is set to 0 here and mc_addToCart refuses to save in
     * error mode while it is above 0.
     */
    public static int entered_allowed_num,error_num;
    /**
     * price is cleared before the product query; price_copy holds its value as it stands once the
     * query returns.
     */
    public static float price,price_copy;
    RadioGroup radioGroupCountry;
    LinearLayout linear_foc_stock_error,llMultipleStockLayout;
    ListView list;
    /**
     * True when the stored external_mc preference is anything other than its default "0"; it makes
     * order types come from the external_mc_type preference.
     */
    boolean external_mc_permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_foc);

        // Any exception during setup is caught below and shown in a non-cancelable dialog, leaving
        // the screen open with whatever was set up before the failure.
        try
        {
            customer_id= CustomerActivity.cust_selected.getId();
            customer_name= CustomerActivity.cust_selected.getName();
            customerGroup=CustomerActivity.cust_selected.getGroup();
            customerSaleDst=CustomerActivity.cust_selected.getSaleDst();
            customerCountry=CustomerActivity.cust_selected.getCountry();

            register= PreferenceManager.getDefaultSharedPreferences(this);

            prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE);
            // A missing preference falls back to "0", which keeps the permission off.
            if(!prefs.getString("external_mc","0").equals("0")){
                external_mc_permission=true;
            }

            ImageView backbutton=(ImageView) findViewById(R.id.backbutton);
            list=(ListView) findViewById(R.id.gridView);
            txt_offer_details=(TextView) findViewById(R.id.txt_offer_deatails);
            btn_addToCart=(Button) findViewById(R.id.btn_addToCart);
            btn_clearAll=(Button) findViewById(R.id.btn_clearAll);
            linear_foc_stock_error=(LinearLayout) findViewById(R.id.linear_foc_stock_error);
            check_netPrice=(CheckBox) findViewById(R.id.check_netprice);
            llMultipleStockLayout = (LinearLayout) findViewById(R.id.llMutlipleStockLayout);
            radioGroupCountry = (RadioGroup) findViewById(R.id.rgroupCountry);

            mc_product1=new HashMap<String, Products>();

            globalVariable = (MyApp) getApplicationContext();

            // The stock section is shown only when the app-wide flag equals 1; the same flag picks
            // OMAN rather than UAE as the starting country below.
            if(globalVariable.getOman_multiple_stock()==1){
                llMultipleStockLayout.setVisibility(View.VISIBLE);
            }
            else{
                llMultipleStockLayout.setVisibility(View.GONE);
            }

            error_num=0;
            // A non-null value here puts the whole screen in error mode: the clear-all button, the
            // error adapter and the replace-style save in mc_addToCart.
            mc_error=(String) getIntent().getStringExtra("mc_error");

            // Intent extras take precedence; the offer stored on CustomerActivity.Foc_product is
            // the fallback for both the selection and the offer code.
            if(getIntent().getStringExtra("mc_selection")!=null){
                mc_selection=getIntent().getStringExtra("mc_selection");
            }
            else{
                mc_selection= CustomerActivity.Foc_product.getMc_selection();
            }

            if(getIntent().getStringExtra("mc")!=null){
                mc=getIntent().getStringExtra("mc");
            }
            else{
                mc= CustomerActivity.Foc_product.getMc();
            }

            // The statics are cleared before selectAllMCProducts so values left by an earlier
            // visit do not carry into the checks that read them after the query.
            price=0;
            foc_same_article=false;
            foc_error=false;
            List<Products> product_list = SplashScreenActivity.dbHelper.selectAllMCProducts(mc,mc_selection,customer_id,customerGroup,customerSaleDst,customerCountry,mc_error);
            price_copy=price;

            if(mc_error !=null) {
                btn_clearAll.setVisibility(View.VISIBLE);

                // The stock error panel shows only in error mode and only when foc_same_article is
                // false after the query.
                if(!foc_same_article) {
                    linear_foc_stock_error.setVisibility(View.VISIBLE);
                }
                else{
                    linear_foc_stock_error.setVisibility(View.GONE);
                }
            }

            // The offer fields are comma lists with one entry per tier; min quantity, free
            // quantity and free item share positions.
            min_quantity= CustomerActivity.Foc_product.getMc_min_qty().split(",");

            // A single tier can still carry a trailing comma, since "5,".split(",") yields one
            // element; the commas are stripped so "5," parses as 5.
            if(min_quantity.length==1) {
                String minQuantity = CustomerActivity.Foc_product.getMc_min_qty().replace(",", "");
                String focQty = CustomerActivity.Foc_product.getMc_foc_qty().replace(",", "");

                num_allowed = Integer.parseInt(minQuantity);

                String mc_foc_item = CustomerActivity.Foc_product.getMc_foc_item();

                // A free item of "0" means no named item, so the text reads "Buy Any 5 Get 1 Free"
                // instead of naming one.
                if (mc_foc_item.equals("0")) {
                    txt_offer_details.setText("Buy Any " + minQuantity + " Get " + focQty + " Free");
                }
                else {
                    txt_offer_details.setText("Buy Any " + minQuantity + " Get " + focQty + " "+mc_foc_item+" Free");
                }
            }
            else{
                // One line per tier: min "3,6", free "1,3" and items "0,X" give "Buy Any 3 Get 1
                // Free" and "Buy Any 6 Get 3 X Free" on two lines.
                StringBuilder sb = new StringBuilder();
                foc_quantity= CustomerActivity.Foc_product.getMc_foc_qty().split(",");
                foc_item= CustomerActivity.Foc_product.getMc_foc_item().split(",");
                num_allowed = Integer.parseInt(min_quantity[0]);

                for (int i=0;i<min_quantity.length;i++){
                    if(i!=0) {
                        sb.append("\n");
                    }

                    if (foc_item[i].equals("0")) {
                        sb.append("Buy Any ").append(min_quantity[i]).append(" Get ").append(foc_quantity[i]).append(" Free");
                    } else {
                        sb.append("Buy Any ").append(min_quantity[i]).append(" Get ").append(foc_quantity[i]).append(" ").append(foc_item[i]).append(" Free");
                    }
                }

                txt_offer_details.setText(sb.toString());
            }

            check_netPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the checkbox into the static flag that the dialog and the error-mode
                    // remark logic read later.
                    netPrice=check_netPrice.isChecked();
                }
            });

            String cntry = "UAE";

            if(globalVariable.getOman_multiple_stock()==1){
                cntry = "OMAN";
            }

            if(mc_error !=null){
                adapter1 = new MCFocError_Adapter(this,product_list, cntry);
                list.setAdapter(adapter1);
            }
            else {
                adapter = new MCFoc_Adapter(this, product_list, cntry);
                list.setAdapter(adapter);
            }


            // Choosing another country drops every chosen quantity by replacing mc_product1 with
            // an empty map and rebuilds the adapter with the button's text as the country, over
            // the same product list.
            radioGroupCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Finds the radio button whose id matches the checked id and stops at the
                    // first match.
                    for(int i=0; i < group.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton)group.getChildAt(i) ;
                        if(radioButton.getId() == checkedId) {
                            String c=radioButton.getText().toString();

                            mc_product1=new HashMap<String, Products>();

                            if(mc_error !=null){
                                adapter1 = new MCFocError_Adapter(MCFocActivity.this,product_list,c);
                                list.setAdapter(adapter1);
                            }
                            else {
                                adapter = new MCFoc_Adapter(MCFocActivity.this, product_list, c);
                                list.setAdapter(adapter);
                            }

                            return ;
                        }
                    }

                }
            });

            btn_addToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Three cases: nothing counted yet blocks the add; fewer than num_allowed asks
                    // for confirmation; num_allowed or more adds directly without a net-price
                    // remark.
                    if(entered_allowed_num==0) {
                        Toast.makeText(MCFocActivity.this, "Minimum Quantity must be "+num_allowed, Toast.LENGTH_LONG).show();
                    }
                    else if(entered_allowed_num < num_allowed) {

                        // The dialog carries a checkbox that starts checked when the screen's
                        // net-price box was ticked, and its state is passed to mc_addToCart
                        // together with the matching "NP" or empty remark.
                        View checkboxLayout = View.inflate(MCFocActivity.this, R.layout.checkbox, null);
                        final CheckBox chk=(CheckBox) checkboxLayout.findViewById(R.id.checkbox);

                        np="";
                        if(netPrice) {
                            np="NP";
                            chk.setChecked(true);
                        }

                        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(isChecked) {
                                    np="NP";
                                }
                                else {
                                    np="";
                                }
                            }
                        });

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MCFocActivity.this, R.style.myDialog);
                        alertDialogBuilder.setMessage("Minimum Quantity must be "+num_allowed+". Do you want to continue with this quantity?")
                                .setView(checkboxLayout)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                mc_addToCart(np,chk.isChecked());
                                            }
                                        });

                        alertDialogBuilder.setNegativeButton("Cancel", null);

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    else if(entered_allowed_num >= num_allowed) {
                        mc_addToCart("",false);
                    }
                }
            });

            btn_clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes every cart row of this offer, selection and customer, then closes
                    // without saving anything new.
                    SplashScreenActivity.dbHelper.DeleteMCCartitem(mc,mc_selection,customer_id);
                    finish();
                }
            });

            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the shared statics so a later visit starts with no chosen products
                    // and a zero count.
                    mc_product1=null;
                    entered_allowed_num=0;
                    finish();
                }
            });
        }
        catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(MCFocActivity.this, R.style.myDialog);
            builder.setMessage("Error Message : "+e.getLocalizedMessage()+". Please contact application team.").setTitle("Error Found").setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }

    }

    /**
     * Writes every chosen product to the cart. np1 is the remark prefix and netpr whether net
     * price was confirmed in the dialog. In normal mode each product is merged into an existing
     * cart row or inserted. In error mode the offer's rows are first deleted and then all inserted
     * again.
     */
    private void mc_addToCart(String np1,boolean netpr) {

        if(mc_error==null) {

            for(String key : mc_product1.keySet()){

                // Takes the second underscore-separated part of the key, so a key "A100_S1" gives
                // "S1".
                String cust=key.split("_")[1];

                Products product = mc_product1.get(key);

                String order_type="";

                if(external_mc_permission){

                    // With one stored external code the whole external_mc_type string is the order
                    // type; with several, the type at the same position as the product's external
                    // code is used, so keys "10,20", types "ZA,ZB" and code 20 give "ZB".
                    String stored_keys = prefs.getString("external_mc", "");
                    List<String> foc_list=new ArrayList<String>(Arrays.asList(stored_keys.split(",")));
                    if(foc_list.size()==1){
                        order_type = prefs.getString("external_mc_type", "");
                    }
                    else{
                        String stored_values = prefs.getString("external_mc_type", "");
                        List<String> foc_list1=new ArrayList<String>(Arrays.asList(stored_values.split(",")));

                        if(product != null){
                            order_type=foc_list1.get(foc_list.indexOf(product.getExternalMC()+""));
                        }
                        else{
                            // A null product falls back to order type ZWIO here; it is not saved
                            // below.
                            order_type="ZWIO";
                        }
                    }
                }
                else{
                    // Without the external permission the stored normal order type is used, and
                    // ZWIO when it is empty.
                    if(!prefs.getString("order_type_normal", "").equals("")){
                        order_type = prefs.getString("order_type_normal", "");
                    }
                    else {
                        order_type = "ZWIO";
                    }
                }


                int product_count = 0;
                if (product != null) {
                    // A null product leaves the count at 0, which routes it to the insert branch
                    // and its error toast.
                    product_count= SplashScreenActivity.dbHelper.getCartProductExist(product.getArticle(), customer_id,cust,order_type);
                }

                String price_return = null;
                if (product != null) {
                    // Sell price holds tiers as "minQty^price" joined by "|". A single tier uses
                    // its price with thousands commas removed, so "1^1,150.00" gives "1150.00".
                    if(product.getSellPrice().split("\\|").length == 1) {
                        price_return = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                    }
                    else{
                        String[] price = product.getSellPrice().split("\\|");

                        // Each tier whose minimum is at or below the free-item quantity overwrites
                        // the price, so the last such tier wins: with "1^12.50|6^11.00" and
                        // quantity 7 the price is "11.00". If no tier qualifies the price stays
                        // null.
                        for (int j = 0; j < price.length; j++) {

                            int min_foc = Integer.parseInt(price[j].split("\\^")[0].trim());

                            if(min_foc <= product.getMc_foc_item_qty()){
                                price_return = price[j].split("\\^")[1].replace(",", "").trim();
                            }
                        }
                    }
                }

                // An existing cart row for the same article, customer, cust value and order type
                // gets its count updated to the free-item quantity and the computed price.
                if (product_count > 0) {
                    int t1=product.getMc_foc_item_qty();

                    SplashScreenActivity.dbHelper.UpdateCartitemCount(product.getArticle(), customer_id,cust, price_return, t1 + "", order_type,"MCF");
                } else {
                    if(product != null){
                        Cart c = new Cart(customer_id, customer_name, product.getArticle(), product.getArticleDiscription(), product.getUOM(),
                                order_type, price_return, product.getMc_foc_item_qty()+ "",
                                cust, product.getSellPrice(), "0", np1,"MCF",product.getMc(),product.getMc_selection(),"",product.getBarcode(),"","");
                        SplashScreenActivity.dbHelper.insertCart(c);
                    }
                    else{
                        Toast.makeText(MCFocActivity.this, "Product getting null, Please check", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Refreshes the cart count shown on CustomerActivity after all rows are written, then
            // resets the counter and closes.
            CustomerActivity.customerCartItemCont = SplashScreenActivity.dbHelper.getCartCount(customer_id);
            CustomerActivity.setQuantity(CustomerActivity.customerCartItemCont);

            Toast.makeText(MCFocActivity.this, "Added to the cart", Toast.LENGTH_SHORT).show();
            entered_allowed_num=0;
            finish();
        }
        else{
            if(error_num<=0){
                // When the free item is the same article and its stock is short, saving requires
                // net price, confirmed either in the dialog or with the screen checkbox.
                if(foc_same_article && foc_error && !(netpr || check_netPrice.isChecked())){
                    Toast.makeText(MCFocActivity.this, "Foc stock not available,Please click net price", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Error mode replaces rather than merges: all of this offer's rows for the
                // customer are deleted before the chosen products are inserted again.
                SplashScreenActivity.dbHelper.DeleteMCCartitem(mc,mc_selection,customer_id);

                // The remark value starts from the selected value for each product
                String np3=np1;

                for(String key : mc_product1.keySet()){

                    String cust=key.split("_")[1];

                    Products product = mc_product1.get(key);

                    if (product != null) {
                        String price_return = null;

                        // A price already set on the product wins; otherwise the tier rules from
                        // normal mode apply.
                        if(product.getPrice_return()!=null){
                            price_return=product.getPrice_return();
                        }
                        else if(product.getSellPrice().split("\\|").length == 1)  {
                            price_return = product.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "");
                        }
                        else{
                            // In this branch the stored price is null, so the tier loop that
                            // follows sets the price whenever a tier qualifies.
                            if(product.getPRC_DIFF_IND().equals("Y")){
                                price_return = product.getPrice_return();
                            }

                            String[] price = product.getSellPrice().split("\\|");

                            for (int j = 0; j < price.length; j++) {

                                int min_foc = Integer.parseInt(price[j].split("\\^")[0].trim());

                                if(min_foc <= product.getMc_foc_item_qty()){
                                    price_return = price[j].split("\\^")[1].replace(",", "").trim();
                                }
                            }
                        }

                        // The remark starts fresh for each product from the dialog choice, and the
                        // screen's net-price flag forces "NP".
                        np3=np1;
                        if(netPrice) {
                            np3="NP";
                        }

                        // Existing product remarks are kept. With NP they gain the prefix unless
                        // they already start with it, so "ABC" becomes "NPABC" while "NPABC" stays
                        // as it is. Without NP the remark replaces np1 entirely.
                        if(product.getRemarks()!=null){
                            if(np3.equals("NP")) {

                                if(product.getRemarks().startsWith(np3)){
                                    np3=product.getRemarks();
                                }
                                else{
                                    np3=np3+product.getRemarks();
                                }
                            }
                            else{
                                np3=product.getRemarks();
                            }
                        }

                        String order_type="";

                        // Same order-type rules as normal mode, except that the product is known
                        // to be non-null here.
                        if(external_mc_permission){

                            String stored_keys = prefs.getString("external_mc", "");
                            List<String> foc_list=new ArrayList<String>(Arrays.asList(stored_keys.split(",")));
                            if(foc_list.size()==1){
                                order_type = prefs.getString("external_mc_type", "");
                            }
                            else{
                                String stored_values = prefs.getString("external_mc_type", "");
                                List<String> foc_list1=new ArrayList<String>(Arrays.asList(stored_values.split(",")));

                                order_type=foc_list1.get(foc_list.indexOf(product.getExternalMC()+""));
                            }
                        }
                        else{
                            if(!prefs.getString("order_type_normal", "").equals("")){
                                order_type = prefs.getString("order_type_normal", "");
                            }
                            else {
                                order_type = "ZWIO";
                            }
                        }


                        // Each product is inserted as a new row because the offer's old rows were
                        // deleted above.
                        Cart c = new Cart(customer_id, customer_name, product.getArticle(), product.getArticleDiscription(), product.getUOM(),
                                order_type, price_return, product.getMc_foc_item_qty()+ "",
                                cust, product.getSellPrice(), "0", np3,"MCF",product.getMc(),product.getMc_selection(),"",product.getBarcode(),"","");
                        SplashScreenActivity.dbHelper.insertCart(c);
                    }

                }

                Toast.makeText(MCFocActivity.this, "Added to the cart", Toast.LENGTH_SHORT).show();
                entered_allowed_num=0;

                finish();
            }
            else{
                // Saving is refused while error_num is above 0; the screen stays open.
                Toast.makeText(MCFocActivity.this, "Please Clear error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key clears the same shared statics as the on-screen back button.
        mc_product1=null;
        entered_allowed_num=0;
        finish();
    }
}
