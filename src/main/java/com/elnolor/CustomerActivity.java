/*
 * Shows one customer's product catalogue in two tabs, Products and Liquidation, with a search bar,
 * a cart badge, a remaining-balance label and a floating action menu. The menu toggles FOC, ESMA
 * and new-product filters, and opens stock check, the cart and market visits. onCreate loads the
 * customer named by the intent's "customer_id" and wires every listener. A background thread then
 * builds the pager adapter, loads the products and reads the cart total, and the handler fills the
 * badge and balance and attaches the pager. The filter buttons keep their on/off state in their
 * own titles. The *_identification flags carry a toggle requested on the Liquidation tab over to
 * the Products tab. The selected customer, cart count, price and liquidation hand-off are static,
 * so static methods such as setQuantity and selectLiquidationItem can reach them.
 */
package com.elnolor;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.viewpagerindicator.TabPageIndicator;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.Products;
import com.elnolor.fragments.ProductFragment;
import com.elnolor.fragments.ProductWithLiquidationFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomerActivity extends AppCompatActivity {
    public static List<String> commonArticle;
    private static MyApp globalVariable;
    public static Products Foc_product;
    /**
     * Total price of the cart, parsed in the handler from the second part of countAndPrice. It is
     * subtracted from the customer's remaining order value whenever the balance label is
     * refreshed.
     */
    public static float price;
    /**
     * Both lists are replaced with new empty lists each time onCreate runs, so nothing from a
     * previous customer is kept.
     */
    public static List<Products> products_,liquidation;
    /**
     * cust_selected is set to the customer loaded in onCreate. The background thread, the handler,
     * onResume and setQuantity all read it.
     */
    public static Customer cust_selected,cust_selected_credit_note_notification,cust_selected_price_request_notification;
    /**
     * "AFS1" only holds until onCreate overwrites it with the application's default location.
     */
    public static String DefaultLocation="AFS1";
    public static FloatingActionButton fa_foc;
    private static TextView txt_balance;

    public static final int MSG_DOWNLOADED = 0;
    /**
     * Number of items in this customer's cart. Both cart buttons refuse to open the cart while it
     * is zero, and the back button resets it because a static value outlives the activity.
     */
    public static int customerCartItemCont;
    TextView title,time;
    private static TextView txt_basket_count;
    ImageView SearchClose,img_back,img_cart,img_search,searchBack;
    LinearLayout Liner,linerHome;
    private static AutoCompleteTextView SearchEdit;
    FloatingActionButton fa_newProduct,fa_esma,fa_marketvisit,fa_cart_items,stockckeck,fa_pfl_multiple;
    Customer cust;
    int hour,min;
    ViewPager pager;
    /**
     * Title of the tab currently shown, taken from CONTENT. It starts as "Products" because page 0
     * is shown first.
     */
    String tabname="Products";
    /**
     * "yes" marks a filter toggle that was pressed while the Liquidation tab was shown.
     * onPageSelected applies it once page 0 is reached, then sets the flag back to "no".
     */
    String foc_identification="no",esma_identification="no",newProduct_identification="no";
    ProgressDialog pDialog;
    TimePickerDialog timePickerDialog;
    private static TabPageIndicator indicator;
    /**
     * Tab titles indexed by pager position; they also set the page count and the upper-cased
     * titles.
     */
    private static final String[] CONTENT = new String[] { "Products", "Liquidation" };
    FragmentPagerAdapter adapter;
    FloatingActionsMenu rightLabels;
    RelativeLayout rlCart;
    View shadowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        try {
            globalVariable = (MyApp) getApplicationContext();
            DefaultLocation=globalVariable.getDefault_location();
            indicator=(TabPageIndicator)findViewById(R.id.indicator);
            // Kept final so the market-visit click handler can capture it and pass it on to
            // MapsActivity.
            final String customer_id=getIntent().getStringExtra("customer_id");
            cust=SplashScreenActivity.dbHelper.selectCustomer(customer_id);
            img_back=(ImageView)findViewById(R.id.backbutton);
            img_cart=(ImageView)findViewById(R.id.img_cart);
            rlCart = (RelativeLayout) findViewById(R.id.rlCart);
            title=(TextView)findViewById(R.id.title);
            txt_basket_count=(TextView)findViewById(R.id.txt_basket_count);
            title.setText(cust.getName());
            title.setSelected(true);
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR);
            min = calendar.get(Calendar.MINUTE);

            Liner=(LinearLayout)findViewById(R.id.LinearSearch);
            linerHome=(LinearLayout)findViewById(R.id.rlvt11);
            img_search=(ImageView)findViewById(R.id.searchbutton);
            searchBack=(ImageView)findViewById(R.id.SearchBack);
            SearchClose=(ImageView)findViewById(R.id.SearchClose);
            SearchEdit=(AutoCompleteTextView)findViewById(R.id.SearchEdit);
            // Suggestions start after a single typed character.
            SearchEdit.setThreshold(1);
            rightLabels = (FloatingActionsMenu) findViewById(R.id.right_labels);
            stockckeck=(FloatingActionButton) findViewById(R.id.fa_stock_check);
            fa_pfl_multiple=(FloatingActionButton) findViewById(R.id.fa_pfl_multiple);
            fa_foc=(FloatingActionButton)findViewById(R.id.fa_foc);
            fa_cart_items=(FloatingActionButton)findViewById(R.id.fa_cart_items);
            fa_marketvisit=(FloatingActionButton)findViewById(R.id.fa_marketvisits);
            fa_esma=(FloatingActionButton)findViewById(R.id.fa_esma);
            fa_newProduct=(FloatingActionButton)findViewById(R.id.fa_newProducts);
            txt_balance=(TextView)findViewById(R.id.txt_balance);
            shadowView=(View)findViewById(R.id.shadowView);

            //hide remaining order value if it NA(NOT APPLICABLE
            if(cust.getRemainingOrderValue().equals("NA")){txt_balance.setVisibility(View.GONE);}

            // Has its own try so that a malformed button string only shows a toast and the rest of
            // the setup still runs.
            try{
                //HIDE AND SHOW BUTTONS ACCORDING TO THE VALUES IN DATABASE
                if(SplashScreenActivity.dbHelper.BUTTON_Exist()!=null){
                    String button_ex=SplashScreenActivity.dbHelper.BUTTON_Exist();
                    // The string holds underscore-separated flags. Part 0 gates both new products
                    // and ESMA, part 1 new products, part 2 ESMA and part 3 market visits, and "0"
                    // hides the button. For example, "1_0_1_1" hides only New Products. A string
                    // with fewer than four parts throws here and ends in the toast below.
                    String button_details[]=button_ex.split("_");
                    if(button_details[0].equals("0")||button_details[1].equals("0")){fa_newProduct.setVisibility(View.GONE);}
                    if(button_details[0].equals("0")||button_details[2].equals("0")){fa_esma.setVisibility(View.GONE);}
                    if(button_details[3].equals("0")){fa_marketvisit.setVisibility(View.GONE);}
                }}catch (Exception e){
                Toast.makeText(CustomerActivity.this,e.getMessage(), Toast.LENGTH_LONG).show();
            }

            //tab view layouts
            pager = (ViewPager)findViewById(R.id.pager);
            // Must be set before the thread starts, because the thread and the handler both read
            // it.
            cust_selected=cust;
            products_=new ArrayList<>();
            liquidation=new ArrayList<>();

            // A non-cancelable dialog blocks the screen until the handler dismisses it after
            // loading.
            pDialog = new ProgressDialog(CustomerActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            // The tab strip stays hidden until the handler binds it to a pager that has its
            // adapter.
            indicator.setVisibility(View.GONE);
            // Database work runs off the main thread. The thread builds the adapter, loads the
            // products with liquidation for this customer, and reads the cart total as
            // "count_price", then signals MSG_DOWNLOADED.
            Thread thread = new Thread(() -> {
                adapter = new CustomerAdapter(getSupportFragmentManager());
                SplashScreenActivity.dbHelper.selectAllProductsWithLiqudation(cust_selected);
                countAndPrice=SplashScreenActivity.dbHelper.selectCartTotalItemPrice(cust_selected.getId());
                runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
            });
            thread.start();

            // Page changes are heard through the indicator, which is bound to the pager in the
            // handler.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Set first, so every check below sees the newly selected tab.
                    tabname=CONTENT[position];
                    // A pending toggle from a filter button is applied here on arrival at page 0.
                    // For example, FOC pressed on Liquidation sets foc_identification to "yes" and
                    // selects page 0; here the title goes from "FOC" to "All Items", the grid runs
                    // filter_foc, and the flag is cleared.
                    if(foc_identification.equals("yes"))
                    {
                        if(fa_foc.getTitle().equals("FOC"))
                        {
                            fa_foc.setTitle("All Items");
                            ProductFragment.gridAdapter.filter_foc();
                        }
                        else
                        {
                            fa_foc.setTitle("FOC");
                            ProductFragment.gridAdapter.filter("");
                        }
                        foc_identification="no";
                    }

                    else if(esma_identification.equals("yes"))
                    {
                        if(fa_esma.getTitle().equals("ESMA"))
                        {
                            fa_esma.setTitle("All Items(ESMA)");
                            ProductFragment.gridAdapter.filter_esma();
                        }
                        else
                        {
                            fa_esma.setTitle("ESMA");
                            ProductFragment.gridAdapter.filter("");
                        }
                        esma_identification="no";
                    }

                    else if(newProduct_identification.equals("yes"))
                    {
                        if(fa_newProduct.getTitle().equals("New Products"))
                        {
                            fa_newProduct.setTitle("All Items(New Products)");
                            ProductFragment.gridAdapter.filter_NewProducts();
                        }
                        else
                        {
                            fa_newProduct.setTitle("New Products");
                            ProductFragment.gridAdapter.filter("");
                        }
                        newProduct_identification="no";
                    }

                    else
                    {
                        // A plain tab switch: close the menu, clear the search and reapply
                        // whatever filter the button titles show.
                        if(rightLabels.isExpanded()){rightLabels.collapse();}
                        // Clearing the text also fires the search watcher, which refilters with an
                        // empty key before the explicit filter below.
                        SearchEdit.setText("");
                        SearchClose.setVisibility(View.INVISIBLE);
                        if(tabname.equals("Products"))
                        {
                            // The titles are the filter state. All three at their defaults means
                            // no filter; otherwise the button showing an "All Items(...)" title
                            // wins, and FOC is reached last by elimination.
                            if(fa_foc.getTitle().equals("FOC")&&fa_esma.getTitle().equals("ESMA")&&fa_newProduct.getTitle().equals("New Products"))
                            {
                                ProductFragment.gridAdapter.filter("");
                            }
                            else if(fa_esma.getTitle().equals("All Items(ESMA)"))
                            {
                                ProductFragment.gridAdapter.filter_esma();
                            }
                            else if(fa_newProduct.getTitle().equals("All Items(New Products)"))
                            {
                                ProductFragment.gridAdapter.filter_NewProducts();
                            }
                            else
                            {
                                ProductFragment.gridAdapter.filter_foc();
                            }
                        }
                        else
                        {
                            // Set by selectLiquidationItem: the liquidation grid is filtered once
                            // by the handed-over article. The flag is then cleared so later visits
                            // to this tab show every item.
                            if(liquidation_click)
                            {
                                liquidation_click=false;
                                ProductWithLiquidationFragment.gridAdapterLiquidation.filter(article);
                            }
                            else
                            {
                                ProductWithLiquidationFragment.gridAdapterLiquidation.filter("");
                            }
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The shadow only shows while the menu is expanded. Touching it collapses the menu,
            // and returning true consumes the touch so it does not reach the grid beneath.
            shadowView.setOnTouchListener((view, motionEvent) -> {
                    if(rightLabels.isExpanded()){rightLabels.collapse();}
                    return true;
                });

            // Keeps the shadow's visibility in step with the menu's expanded state.
            rightLabels.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    shadowView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMenuCollapsed() {
                    shadowView.setVisibility(View.GONE);
                }
            });

        /*MULTIPLE PFL STOCK CHECK*/
        fa_pfl_multiple.setOnClickListener(v -> {
                rightLabels.collapse();
                // Both stock-check buttons open the same screen with "customer_stock"; they differ
                // only in this static flag set just before launch.
                DashboardActivity.multiplePFL=true;
                Intent intent=new Intent(CustomerActivity.this, StockCheckActivity.class);
                intent.putExtra("stock_identification","customer_stock");
                startActivity(intent);
            });

            /*STOCK CHECK*/
            stockckeck.setOnClickListener(v -> {
                rightLabels.collapse();
                DashboardActivity.multiplePFL=false;
                Intent intent=new Intent(CustomerActivity.this, StockCheckActivity.class);
                intent.putExtra("stock_identification","customer_stock");
                startActivity(intent);
            });

            /*BUTTON CART CLICK*/
            fa_cart_items.setOnClickListener(view -> {
                // The count comes from customerCartItemCont, which the handler sets after loading.
                if(customerCartItemCont!=0)
                {
                    Intent intent=new Intent(CustomerActivity.this,CartActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(CustomerActivity.this, "Please add an item to the basket", Toast.LENGTH_LONG).show();
                }
            });

            // writes the picked time in 12-hour form
            timePickerDialog = new TimePickerDialog(CustomerActivity.this, (view, hourOfDay, minute) -> {
                String am_pm="";
                // Maps the 24-hour value to 12-hour form: 0 becomes 12 AM, 12 stays PM, 13 to 23
                // lose 12 and become PM, and 1 to 11 are AM. For example, 18:05 is shown as "6 : 5
                // : PM", because the minute is not padded.
                if (hourOfDay == 0) {
                    hourOfDay += 12;
                    am_pm = "AM";
                } else if (hourOfDay == 12) {
                    am_pm = "PM";
                } else if (hourOfDay > 12) {
                    hourOfDay -= 12;
                    am_pm = "PM";
                } else {
                    am_pm = "AM";
                }
                time.setText(hourOfDay+" : "+minute+" : "+am_pm);
            }, hour, min, false);

            /*MARKET VISITS BUTTON CLICK*/
            fa_marketvisit.setOnClickListener(view -> {

                // A market visit needs a connected network. Otherwise an alert with the fail icon
                // is shown (status false) and nothing is started.
                if(!isConnectingToInternet())
                {
                    showAlertDialog(CustomerActivity.this, "Internet Connection Error","Please connect to working Internet connection", false);
                }
                else
                {
                    rightLabels.collapse();
                    Intent intent=new Intent(CustomerActivity.this,MapsActivity.class);
                    intent.putExtra("customer_id",customer_id);
                    startActivity(intent);
                }
            });

            /*FOC BUTTONN CLICK*/
            fa_foc.setOnClickListener(view -> {
                rightLabels.collapse();

                // Each filter button first resets the other two titles and flags, so at most one
                // filter is active at a time.
                fa_esma.setTitle("ESMA");
                fa_newProduct.setTitle("New Products");
                esma_identification="no";
                newProduct_identification="no";

                // On the Products tab the filter is toggled at once and the title flipped. On the
                // Liquidation tab both branches only record the request and jump to page 0, where
                // onPageSelected does the toggle.
                if(fa_foc.getTitle().equals("FOC"))
                {
                    if(tabname.equals("Products"))
                    {
                        ProductFragment.gridAdapter.filter_foc();
                        fa_foc.setTitle("All Items");
                    }
                    else
                    {foc_identification="yes";
                        setCurrentViewPagerItem();
                    }
                }
                else
                {
                    if(tabname.equals("Products"))
                    {
                        ProductFragment.gridAdapter.filter("");
                        fa_foc.setTitle("FOC");
                    }
                    else
                    {
                        foc_identification="yes";
                        setCurrentViewPagerItem();
                    }
                }
            });

            /*ESMA BUTTON CLICK*/
            fa_esma.setOnClickListener(view -> {
                // Same toggle scheme as FOC, with "All Items(ESMA)" marking the ESMA filter as on.
                rightLabels.collapse();

                fa_foc.setTitle("FOC");
                fa_newProduct.setTitle("New Products");
                foc_identification="no";
                newProduct_identification="no";
                if(fa_esma.getTitle().equals("ESMA"))
                {
                    if(tabname.equals("Products"))
                    {
                        ProductFragment.gridAdapter.filter_esma();
                        fa_esma.setTitle("All Items(ESMA)");
                    }
                    else
                    {
                        esma_identification="yes";
                        setCurrentViewPagerItem();
                    }
                }
                else
                {
                    if(tabname.equals("Products"))
                    {
                        ProductFragment.gridAdapter.filter("");
                        fa_esma.setTitle("ESMA");
                    }
                    else
                    {
                        esma_identification="yes";
                        setCurrentViewPagerItem();
                    }
                }
            });

            /*NEW PRODUCT BUTTON CLICK*/
            fa_newProduct.setOnClickListener(view -> {
                // Same toggle scheme as FOC, with "All Items(New Products)" marking the
                // new-product filter as on.
                rightLabels.collapse();

                fa_foc.setTitle("FOC");
                fa_esma.setTitle("ESMA");
                esma_identification="no";
                foc_identification="no";

                if(fa_newProduct.getTitle().equals("New Products"))
                {
                    if(tabname.equals("Products"))
                    {
                        ProductFragment.gridAdapter.filter_NewProducts();
                        fa_newProduct.setTitle("All Items(New Products)");
                    }
                    else
                    {
                        newProduct_identification="yes";
                        setCurrentViewPagerItem();
                    }
                }
                else
                {
                    if(tabname.equals("Products"))
                    {
                        ProductFragment.gridAdapter.filter("");
                        fa_newProduct.setTitle("New Products");
                    }
                    else
                    {
                        newProduct_identification="yes";
                        setCurrentViewPagerItem();
                    }
                }
            });

            /*BACK BUTTON*/
            img_back.setOnClickListener(view -> {
                // Cleared on leave because the static count would otherwise carry over to the next
                // customer opened.
                customerCartItemCont=0;
                finish();
            });

            /*SEARCH BACK*/
            searchBack.setOnClickListener(view -> {
                // Clearing the text refilters through the watcher. The search bar is then swapped
                // back for the title bar and the keyboard is hidden.
                SearchEdit.setText("");
                Liner.setVisibility(View.INVISIBLE);
                linerHome.setVisibility(View.VISIBLE);
                InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(),0);
            });

            /*SEARCH BUTTON*/
            img_search.setOnClickListener(view -> {
                // Scrolls the grid of the current tab to its top, through the fragments' static
                // grid references, before searching starts.
                if(tabname.equals("Products"))
                {
                    ProductFragment.gridProduct.setSelection(0);
                }
                else
                {
                    ProductWithLiquidationFragment.grid.setSelection(0);
                }
                Liner.setVisibility(View.VISIBLE);
                SearchClose.setVisibility(View.INVISIBLE);
                linerHome.setVisibility(View.INVISIBLE);
                InputMethodManager imm= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // The field must have focus before showSoftInput will raise the keyboard for it.
                SearchEdit.requestFocus();
                imm.showSoftInput(SearchEdit,0);
            });

            /*CLEAR BUTTON*/
            SearchClose.setOnClickListener(view -> {
                SearchEdit.setText("");
                SearchClose.setVisibility(View.INVISIBLE);
            });

            /*SEARCH TEXT WATCHER*/
            SearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The close icon appears only while there is text to clear.
                    String search_key = SearchEdit.getText().toString();
                    if (search_key.length() == 0) {
                        SearchClose.setVisibility(View.INVISIBLE);
                    } else {
                        SearchClose.setVisibility(View.VISIBLE);
                    }
                    // On the Products tab the search is combined with the active filter, chosen
                    // from the titles in the same order as in onPageSelected. The Liquidation tab
                    // uses a plain filter.
                    if(tabname.equals("Products"))
                    {
                        if(fa_foc.getTitle().equals("FOC")&&fa_esma.getTitle().equals("ESMA")&&fa_newProduct.getTitle().equals("New Products"))
                        {
                            ProductFragment.gridAdapter.filter(search_key);
                        }
                        else if(fa_esma.getTitle().equals("All Items(ESMA)"))
                        {
                            ProductFragment.gridAdapter.filter_esma_search(search_key);
                        }
                        else if(fa_newProduct.getTitle().equals("All Items(New Products)"))
                        {
                            ProductFragment.gridAdapter.filter_newProducts_search(search_key);
                        }
                        else
                        {
                            ProductFragment.gridAdapter.filter_foc_search(search_key);
                        }
                    }
                    else
                    {
                        ProductWithLiquidationFragment.gridAdapterLiquidation.filter(search_key);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The cart area in the title bar behaves like the cart button and needs a non-zero
            // count.
            rlCart.setOnClickListener(view -> {
                if(customerCartItemCont!=0)
                {
                    Intent intent=new Intent(CustomerActivity.this,CartActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(CustomerActivity.this, "Please add an item to the basket", Toast.LENGTH_LONG).show();
                }
            });

        }catch(Exception e)
        {
            // Any exception during setup stops the remaining steps and shows a non-cancelable
            // dialog with the exception's message.
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerActivity.this,R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found").setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==MSG_DOWNLOADED) {
                // countAndPrice is "count_price". For example, "3_125.5" gives a count of 3 and a
                // price of 125.5. With a remaining order value of "500", the label reads "Balance
                // : 374.5".
                int cartItemCount=Integer.parseInt(countAndPrice.split("_")[0]);
                price=Float.parseFloat(countAndPrice.split("_")[1]);

                //show remaining balance
                if(!cust_selected.getRemainingOrderValue().equals("NA")) {
                    txt_balance.setText("Balance : " + ((Float.parseFloat(cust_selected.getRemainingOrderValue()) - price)));
                }
                customerCartItemCont=cartItemCount;
                // The badge is shown only for a positive count and hidden otherwise.
                if(cartItemCount>0)
                {
                    txt_basket_count.setVisibility(View.VISIBLE);
                    txt_basket_count.setText(""+cartItemCount);
                }
                else
                {
                    txt_basket_count.setVisibility(View.GONE);
                }
                indicator.setVisibility(View.VISIBLE);
                // The adapter is attached only now, after the products are loaded, so the
                // fragments are created once the data is ready.
                pager.setAdapter(adapter);
                indicator.setViewPager(pager);
                // Ends the wait that began before the thread started.
                pDialog.dismiss();
            }
        }
    };

    /**
     * Moves to the Products tab, which triggers onPageSelected; any exception is ignored.
     */
    private void setCurrentViewPagerItem() {try{indicator.setCurrentItem(0);}catch (Exception e){}}

    /**
     * Article handed from selectLiquidationItem to onPageSelected, used to filter the liquidation
     * grid.
     */
    private static String article="";
    /**
     * True only between selectLiquidationItem and the next Liquidation page selection.
     */
    private static boolean liquidation_click;

    /**
     * Static, so it works without an instance: it stores the article, raises the flag and selects
     * page 1. The resulting onPageSelected then filters the liquidation grid by that article. It
     * uses the indicator from the most recent onCreate, and any exception is ignored.
     */
    public static void selectLiquidationItem(String article_) {
        try {
            article=article_;
            liquidation_click=true;
            indicator.setCurrentItem(1);
        } catch (Exception e) {
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        //show item cart and price after cart is clicked
        try{
            // Redraws the badge and balance from the static count and price, for example on return
            // from the cart screen.
            if (customerCartItemCont > 0)
            {
                txt_basket_count.setVisibility(View.VISIBLE);
                txt_basket_count.setText("" + customerCartItemCont);
                if(!cust_selected.getRemainingOrderValue().equals("NA")) {
                    txt_balance.setText("Balance : " + (Float.parseFloat(cust_selected.getRemainingOrderValue()) - price));
                }
            } else {
                txt_basket_count.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows qty on the badge and, unless the application's younglife identification is non-zero,
     * clears the search. It does not change customerCartItemCont or price, so the balance uses
     * whatever price is currently stored.
     */
    public static void setQuantity(int qty)
    {
        //show cart & price of items after adding to the cart
        txt_basket_count.setVisibility(View.VISIBLE);
        txt_basket_count.setText(""+qty);
        if (globalVariable.getYounglife_identification()==0) {SearchEdit.setText("");}

        //show remaining balance
        if(!cust_selected.getRemainingOrderValue().equals("NA")) {
            txt_balance.setText("Balance : " + ((Float.parseFloat(cust_selected.getRemainingOrderValue()) - price)));
        }
    }

    /**
     * Two fixed pages. getItem creates a new fragment for position 0 or 1, and
     * FragmentPagerAdapter keeps the fragments it has created.
     */
    class CustomerAdapter extends FragmentPagerAdapter {
        public CustomerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT, giving "PRODUCTS" and "LIQUIDATION".
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 or 1, which getCount never allows.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new ProductFragment(CustomerActivity.this);
                    break;

                case 1:
                    fragment = new ProductWithLiquidationFragment(CustomerActivity.this);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    /**
     * Written by the loading thread and read by the handler, in the "count_price" form.
     */
    String countAndPrice;

    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /*
     * CONNECTION CHECKING
     */
    public boolean isConnectingToInternet(){
        // Checks Wi-Fi, then mobile data, then the active network, and returns true at the first
        // one that is connected.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected())
        {
            return true;
        }
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected())
        {
            return true;
        }
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }

    /*MSG & FLAG*/
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // A null status gives no icon, true the success icon and false the fail icon. The dialog
        // can only be closed with its OK button.
        android.app.AlertDialog alertDialog = new  android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        if(status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", (dialog, which) -> {
            alertDialog.dismiss();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }
}
