/*
 * Shows holding products as a table split into two ListViews that draw from one list loaded at
 * creation, each with its own adapter and row layout. A search bar replaces the action bar on
 * demand. Each edit of its text filters both adapters with the same string, so their rows stay in
 * step. Touches on the second list are forwarded to the first so both scroll together, and the
 * first header row is stretched to the second's height. Opening the screen also logs two analytics
 * events.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Holding;
import com.elnolor.adapter.HoldingProductAdapter1;
import com.elnolor.adapter.HoldingProductAdapter2;

import java.util.List;

public class HoldingProductActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_listview);
        try{
            // The cast requires the application class to be MyApp; otherwise the
            // ClassCastException lands in the catch below and shows the error dialog.
            globalVariable = (MyApp) getApplicationContext();
            backButton = (ImageView) findViewById(R.id.backbutton);
            img_search = (ImageView) findViewById(R.id.searchbutton);
            searchBack = (ImageView) findViewById(R.id.SearchBack);
            SearchClose = (ImageView) findViewById(R.id.SearchClose);
            LinearSearch = (LinearLayout) findViewById(R.id.LinearSearch);
            linear_actionbar = (LinearLayout) findViewById(R.id.linear_actionbar);
            SearchEdit = (AutoCompleteTextView) findViewById(R.id.SearchEdit);
            // Suggestions start appearing after one typed character.
            SearchEdit.setThreshold(1);

            listView1 = (ListView)findViewById(R.id.my_list1);
            listView2 = (ListView)findViewById(R.id.my_list2);
            tableRow1 = (TableRow)findViewById(R.id.tablerow_1);
            tableRow2 = (TableRow)findViewById(R.id.tablerow_2);

            // Both adapters receive the same list instance, so their row counts line up before any
            // filtering.
            holding_products = SplashScreenActivity.dbHelper.selectHoldingProduct();
            itemArrayAdapter1 = new HoldingProductAdapter1(HoldingProductActivity.this,R.layout.holding_table_list1, holding_products);
            itemArrayAdapter2 = new HoldingProductAdapter2(HoldingProductActivity.this,R.layout.holding_table_list2, holding_products);
            listView1.setAdapter(itemArrayAdapter1);
            listView2.setAdapter(itemArrayAdapter2);

            backButton.setOnClickListener(v -> finish());
            searchBack.setOnClickListener(v -> {
                // Leaving search hides the bar and restores the action bar, then closes the
                // keyboard using the root view's window token.
                LinearSearch.setVisibility(View.INVISIBLE);
                linear_actionbar.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
            });
            img_search.setOnClickListener(v -> {
                LinearSearch.setVisibility(View.VISIBLE);
                // The clear button starts hidden; onTextChanged shows it once there is text to
                // clear.
                SearchClose.setVisibility(View.INVISIBLE);
                linear_actionbar.setVisibility(View.INVISIBLE);
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                SearchEdit.requestFocus();
                imgr.showSoftInput(SearchEdit, 0);
            });
            SearchClose.setOnClickListener(v -> {
                // Setting empty text fires onTextChanged, which hides the clear button again and
                // filters both adapters with the empty string.
                SearchEdit.setText("");
                SearchClose.setVisibility(View.INVISIBLE);
            });

            //Search in Edittext
            SearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String text = SearchEdit.getText().toString();
                    if (text.length() == 0) {
                        SearchClose.setVisibility(View.INVISIBLE);
                    } else {
                        SearchClose.setVisibility(View.VISIBLE);
                    }
                    // Both adapters must be filtered with the same text, or the two halves of the
                    // table would show different rows side by side.
                    itemArrayAdapter1.filter(text);
                    itemArrayAdapter2.filter(text);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });


            //change table height
            tableRow2.post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers this until after layout, because before that getHeight
                    // returns 0. The first row gets at least the second row's height so both
                    // headers line up.
                    int height = tableRow2.getHeight();
                    tableRow1.setMinimumHeight(height);
                }
            });

            //scroll listviews same.
            listView2.setOnTouchListener((view, motionEvent) -> {
                // Returning false lets listView2 also handle the event, so one gesture drives both
                // lists.
                listView1.dispatchTouchEvent(motionEvent);
                return false;
            });

            FirebaseAnalytics fa = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            // The event parameters carry the shop name from key "NAME" in the default preferences
            // and the user name from key "name" in a named preferences file. Each is empty when
            // its key is absent.
            String shopname = PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", "");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, shopname);
            SharedPreferences pref = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            String username = pref.getString("name", "");
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, username);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");

            // Two events are logged with the same parameters: one named after this class's simple
            // name, and one named UserTracking.
            fa.logEvent(HoldingProductActivity.this.getClass().getSimpleName(), params);
            fa.logEvent("UserTracking", params);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HoldingProductActivity.this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    ImageView backButton, img_search, searchBack, SearchClose;
    LinearLayout linear_actionbar, LinearSearch;
    private AutoCompleteTextView SearchEdit;
    ListView listView1, listView2;
    TableRow tableRow1, tableRow2;
    private HoldingProductAdapter1 itemArrayAdapter1;
    private HoldingProductAdapter2 itemArrayAdapter2;
    List<Holding> holding_products;
    MyApp globalVariable;

}
