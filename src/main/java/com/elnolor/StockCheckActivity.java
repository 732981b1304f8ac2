/*
 * Lets the user choose articles from a searchable list and then either check their stock or share
 * their images. The list comes from the local database or from CustomerActivity.products_,
 * depending on the stock_identification extra, and StockCheckAdapter shows and filters it. The
 * chosen articles are held in the static checked_article map, and StockCheckDisplayActivity reads
 * its keys, so the map must hold entries before the stock check button opens that screen. When
 * DashboardActivity.multiplePFL is set, the same button instead loads images in the background,
 * saves them to external storage and passes them to a share chooser.
 */
package com.elnolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Products;
import com.elnolor.adapter.StockCheckAdapter;
import com.elnolor.stockcheck.BackgroundMutipleTaskImageExist;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockCheckActivity extends Activity{

    private AutoCompleteTextView SearchEdit;
    LinearLayout linerHome,Liner;
    TextView title, clear;
    StockCheckAdapter adapter;
    /**
     * Value of the stock_identification extra: "commen_stock" picks the database product list and
     * the shorter share message, and the value is passed on unchanged to the display screen.
     */
    String identification;
    List<Products> products_ = null;
    Button btn_stock_check;
    ImageView img_search, SearchClose, backButton, searchBack;
    ListView listview;
    MyApp globalVariable;
    /**
     * Static so other screens can read it: keys are the strings later sent as MATNR and matched
     * against the image task's result keys. It gets a new empty map on every onCreate and is set
     * to null when this screen is left.
     */
    public static HashMap<String, Products> checked_article = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockcheck);

        // Any exception during setup, including a missing extras bundle, is caught below and shown
        // as a dialog that cannot be cancelled, so the screen stays open with whatever was set up
        // before the failure.
        try{
            globalVariable = (MyApp) getApplicationContext();
            listview = (ListView) findViewById(R.id.rv);
            backButton = (ImageView) findViewById(R.id.backbutton);
            SearchEdit = (AutoCompleteTextView) findViewById(R.id.SearchEdit);
            // Suggestions start after one typed character.
            SearchEdit.setThreshold(1);
            img_search = (ImageView) findViewById(R.id.searchbutton);
            searchBack = (ImageView) findViewById(R.id.SearchBack);
            SearchClose = (ImageView) findViewById(R.id.SearchClose);
            Liner = (LinearLayout) findViewById(R.id.LinearSearch);
            linerHome = (LinearLayout) findViewById(R.id.rlvt11);
            clear = (TextView) findViewById(R.id.clear);
            title = (TextView) findViewById(R.id.title);
            btn_stock_check = (Button) findViewById(R.id.btn_stock_check);
            identification = getIntent().getExtras().getString("stock_identification");

            // Replaces any map left from an earlier visit, so each visit starts with no articles
            // chosen.
            checked_article = new HashMap<>();
            // The mode flag only changes the labels here; the button handler checks it again to
            // choose between sharing and stock check.
            if (DashboardActivity.multiplePFL) {
                title.setText("PFL");
                btn_stock_check.setText("SHARE");
            } else {
                title.setText("Stock Availability");
                btn_stock_check.setText("STOCK CHECK");
            }

            // A literal string comparison, so any other value, including a different spelling,
            // takes the customer product list.
            if(identification.equals("commen_stock")) {
                products_ = SplashScreenActivity.dbHelper.selectAllProductsArticle();
            } else {
                products_ = CustomerActivity.products_;
            }

            adapter = new StockCheckAdapter(StockCheckActivity.this, R.layout.stock_check_item,products_);
            listview.setAdapter(adapter);

            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting a new empty map empties the choice, and notifyDataSetChanged makes
                    // the list rebind its rows against it.
                    checked_article = null;
                    checked_article = new HashMap<String, Products>();
                    adapter.notifyDataSetChanged();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing the static map before finishing matches onBackPressed, so both ways
                    // out leave the same state.
                    checked_article = null;
                    finish();
                }

            });

            searchBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text fires the text watcher, which hides the close icon and
                    // runs the filter with an empty string.
                    SearchEdit.setText("");
                    Liner.setVisibility(LinearLayout.INVISIBLE);
                    linerHome.setVisibility(LinearLayout.VISIBLE);
                }
            });

            img_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shows the search bar in place of the header; the close icon stays hidden
                    // until text is typed.
                    Liner.setVisibility(LinearLayout.VISIBLE);
                    SearchClose.setVisibility(ImageView.INVISIBLE);
                    linerHome.setVisibility(LinearLayout.INVISIBLE);
                }

            });

            SearchClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SearchEdit.setText("");
                    SearchClose.setVisibility(ImageView.INVISIBLE);
                }
            });

            SearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Runs on every edit, so the close icon follows whether the field is empty and
                    // the list is refiltered each time.
                    String text = SearchEdit.getText().toString();
                    if (text.length() == 0) {
                        SearchClose.setVisibility(ImageView.INVISIBLE);
                    } else {
                        SearchClose.setVisibility(ImageView.VISIBLE);
                    }
                    adapter.filter(text);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });

            btn_stock_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent until at least one article is in the map.
                    if(checked_article.size() == 0){
                        Toast.makeText(StockCheckActivity.this,"Please select minimum 1 article", Toast.LENGTH_LONG).show();
                    } else {
                        if (!isConnectingToInternet()) {
                            showAlertDialog(StockCheckActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
                        } else {
                            // Share mode: the progress dialog stays until the image task calls
                            // processFinish, which cancels it first thing.
                            if(DashboardActivity.multiplePFL){
                                final ProgressDialog dialog;
                                dialog = new ProgressDialog(StockCheckActivity.this);
                                dialog.setMessage("loading");
                                dialog.show();
                                String image_prod_url = globalVariable.getImage_product_url();
                                new BackgroundMutipleTaskImageExist(new BackgroundMutipleTaskImageExist.AsyncResponse() {
                                    @Override
                                    public void processFinish(HashMap<String, Bitmap> output) {
                                        dialog.cancel();
                                        // An empty result means none of the chosen articles had an
                                        // image, so only a toast is shown.
                                        if(output.size() > 0) {
                                            ArrayList<Uri> imageUris = new ArrayList<Uri>();
                                            StringBuilder message = new StringBuilder();
                                            try {
                                                Uri uri = null;
                                                for(String key : output.keySet()){
                                                    // Each image is saved as its key followed by
                                                    // "PFL.JPG" and turned into a Uri through
                                                    // Utils.getUri for the share intent.
                                                    File file = saveBitmap(key + "PFL.JPG", output.get(key));
                                                    uri = Utils.getUri(StockCheckActivity.this, file);
                                                    imageUris.add(uri);

                                                    // Only keys that are also in checked_article add a
                                                    // message line; images are attached either way.
                                                    Products product = checked_article.get(key);
                                                    if (product != null)
                                                        if (identification.equals("commen_stock")) {
                                                            message.append(product.getArticle())
                                                                    .append(" : \t")
                                                                    .append(product.getArticleDiscription())
                                                                    .append("\n");
                                                        } else {
                                                            // The price takes the first '|'-separated part of
                                                            // getSellPrice and then the text after its first
                                                            // '^', for example "A^12.50|B^13" gives "12.50". A
                                                            // first part with no '^' throws, and the catch below
                                                            // shows that as a toast.
                                                            message.append(product.getArticle())
                                                                    .append(" : \t")
                                                                    .append(product.getArticleDiscription())
                                                                    .append(" : \t")
                                                                    .append(product.getSellPrice().split("\\|")[0].split("\\^")[1])
                                                                    .append("\n");
                                                        }
                                                }
                                                // ACTION_SEND_MULTIPLE with EXTRA_STREAM as a list
                                                // lets a single chooser send all saved images plus
                                                // the text summary.
                                                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                                emailIntent.setType("image/*");
                                                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Product PFL");
                                                emailIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
                                                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                                            } catch (Exception e) {
                                                Toast.makeText(StockCheckActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(StockCheckActivity.this,"There is no PFL file which you selected in list", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, image_prod_url, StockCheckActivity.this)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                // Stock mode only passes the identification; the display screen
                                // reads the chosen articles from the static map.
                                Intent i = new Intent(StockCheckActivity.this, StockCheckDisplayActivity.class);
                                i.putExtra("stock_identification",identification);
                                startActivity(i);
                            }
                        }
                    }
                }
            });

            // Logs an event named after this class, with two stored names read from the default
            // preferences and from the app's private preferences.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(StockCheckActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(StockCheckActivity.this).getString("NAME",""));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, (getSharedPreferences("com.westernsale", Context.MODE_PRIVATE)).getString("name", ""));
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            mFirebaseAnalytics.logEvent(StockCheckActivity.class.getSimpleName(), bundle);
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.myDialog);
            alertDialogBuilder.setMessage("Error Message : "+e.getLocalizedMessage()+". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
            alertDialogBuilder.show();
        }
    }

    /**
     * Saves a bitmap as a JPEG in a fixed folder under external storage and returns the file.
     */
    private File saveBitmap(String name, Bitmap bitmap) {
        File f = null;
        //Creating folder if not exist
        String folder_main = Environment.getExternalStorageDirectory().toString() + "/westernSale";
        File f1 = new File(folder_main);
        if (!f1.exists()) {
            // If the folder cannot be created the method returns null without writing.
            if (!f1.mkdirs()){
                return null;
            }
        }
        f = new File(folder_main + File.separator + name);
        try {
            OutputStream fos = new FileOutputStream(f);
            // Quality 100 asks for the least JPEG compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file is returned even when writing threw, since the exception is only printed.
        return f;
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * reports connected.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null)
            if(wifi.isConnected()) {
                return true;
            }

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null)
            if(mobile.isConnected()) {
                return true;
            }

        // The active network check also covers connection types other than the two asked for
        // above.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a plain dialog with an OK button; status picks the success or fail icon, and null
     * leaves the icon out.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // The stock check call passes false, so that dialog shows the fail icon.
        if(status != null)
            // Setting alert dialog icon
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", (dialog, id) -> {
            // Dismissing both the dialog interface and the dialog object closes the same window.
            dialog.dismiss();
            alertDialog.dismiss();
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Clears the shared choice before closing, like the back button.
     */
    @Override
    public void onBackPressed() {
        checked_article = null;
        finish();
    }

}
