/*
 * Sends the keys of StockCheckActivity.checked_article to a remote SOAP stock service and lists
 * the returned rows grouped per article. onCreate reads the price folder, the service URL and the
 * channel, then starts BackgroundTask right away. The task shows a progress dialog, builds and
 * sends the request off the main thread and fills stock_check and error. onPostExecute then turns
 * those into a StockCheckDetailsAdapter or a toast. backPress stays true while the task runs, so
 * the back key does nothing until it finishes.
 */
package com.elnolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elnolor.DataBase.StockDetails;
import com.elnolor.adapter.StockCheckDetailsAdapter;
import com.elnolor.sap.SAPServiceCaller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class StockCheckDisplayActivity extends Activity {

    private ListView mRecyclerView;
    StockCheckDetailsAdapter mAdapter;
    ImageView back;
    private ProgressDialog dialog;
    MyApp globalVariable;
    private String URL1;
    /**
     * Rows collected so far for the article being grouped; added to stock_check when the article
     * changes and once more after the loop.
     */
    ArrayList<StockDetails> list_same_data = null;
    /**
     * "no" on success, "error" when the call returned null, "no_stock" when it returned no rows;
     * onPostExecute branches on these strings.
     */
    String error = "no";
    boolean backPress = false;
    String folder_name;
    /**
     * One inner list per consecutive run of rows with the same MATNR.
     */
    List<ArrayList<StockDetails>> stock_check = null;
    /**
     * "02" is the default channel, used unless the stored channel preference is non-empty.
     */
    String identification, channel = "02";
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockcheckdetails);

        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            globalVariable = (MyApp) getApplicationContext();
            SharedPreferences prp = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            folder_name = prp.getString("folder_name", "");
            URL1 = globalVariable.getStock_check_url();
            channel = "02";
            // An empty stored channel keeps the default.
            if (!prp.getString("channel", "").equals("")) {
                channel = prp.getString("channel", "");
            }
            // The task starts before the list view and identification are set; this still works
            // because onPostExecute runs on the main thread only after onCreate returns.
            BackgroundTask bf = new BackgroundTask();
            bf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            mRecyclerView = (ListView) findViewById(R.id.my_recycler_view);

            identification = getIntent().getExtras().getString("stock_identification");

            back = (ImageView) findViewById(R.id.backbutton);
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }

            });
        } catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.myDialog);
            alertDialogBuilder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
            alertDialogBuilder.show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!backPress) {
            finish();
        }
    }

    private class BackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Blocks the back key until onPostExecute clears the flag.
            backPress = true;
            dialog = new ProgressDialog(StockCheckDisplayActivity.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            dialog.setMessage("loading...");
            // Prevents closing the dialog by touching outside it while the request runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            backPress = false;
            if (error.equals("no")) {
                mAdapter = new StockCheckDetailsAdapter(stock_check, StockCheckDisplayActivity.this, identification);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                // On failure the screen closes and only the toast is left to explain why.
                finish();
                String msg;
                if (error.equals("error")) {
                    msg = "Stock Check failed";
                } else {
                    msg = "Stock Not Available";
                }
                Toast.makeText(StockCheckDisplayActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Request with the organisation code as an integer, the channel, and a T_DATA table
            // with one item per chosen article.
            SoapObject obj = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_GET_STOCK_MULTIPLE");
            obj.addProperty("IM_VKORG", Integer.valueOf(globalVariable.getCompany_code()));
            obj.addProperty("IM_VTWEG", channel);

            SoapObject soapObject = new SoapObject("", "T_DATA");
            for (String key : StockCheckActivity.checked_article.keySet()) {
                SoapObject soapObject1 = new SoapObject("", "item");
                soapObject1.addProperty("MATNR", key);
                soapObject.addSoapObject(soapObject1);
            }

            obj.addProperty("T_DATA", soapObject);

            SoapObject response = SAPServiceCaller.webServiceCall(obj, URL1, false, 15000, globalVariable.getProdutionOrQuality());

            if (response != null) {
                // Reads the T_DATA table from the reply; its row count decides between showing
                // results and the no_stock error.
                SoapObject soap = (SoapObject) response.getProperty("T_DATA");
                count = soap.getPropertyCount();
                if (count > 0) {
                    stock_check = new ArrayList<ArrayList<StockDetails>>();
                    String previous_po = "";
                    for (int i1 = 0; i1 < soap.getPropertyCount(); i1++) {
                        SoapObject soap1 = (SoapObject) soap.getProperty(i1);
                        // Starts a new group whenever MATNR differs from the previous row. Rows A,
                        // A, B give [[A, A], [B]], but A, B, A give three groups, because only
                        // adjacent rows are merged. The first row only opens a list, since
                        // previous_po starts empty.
                        if (!previous_po.equals(soap1.getProperty("MATNR").toString())) {
                            if (!previous_po.equals("")) {
                                stock_check.add(list_same_data);
                            }
                            list_same_data = new ArrayList<StockDetails>();
                        }
                        double sellingPriceInner;
                        String sellingPriceInnerf = "";
                        // With no folder name set, the price comes from KBETR_02 in the reply;
                        // otherwise it is looked up locally by MATNR.
                        if (folder_name.equals("")) {
                            if(globalVariable.getThree_digit().equals("YES")){
                                // In three-digit mode the value is divided by 10 and printed with
                                // three decimals, for example 125.0 becomes "12.500"; otherwise
                                // 125 becomes "125.00". Locale.US keeps '.' as the decimal
                                // separator.
                                sellingPriceInner = Double.parseDouble(soap1.getProperty("KBETR_02").toString());
                                sellingPriceInner = sellingPriceInner / 10;
                                sellingPriceInnerf = String.format(Locale.US, "%.3f", sellingPriceInner);
                            } else {
                                sellingPriceInner = Double.parseDouble(soap1.getProperty("KBETR_02").toString());
                                sellingPriceInnerf = String.format(Locale.US, "%.2f", sellingPriceInner);
                            }
                        } else {
                            sellingPriceInnerf = SplashScreenActivity.dbHelper.SelectArticlePrice(soap1.getProperty("MATNR").toString());
                        }

                        // The constructor arguments follow this fixed order of reply fields, with
                        // the formatted price ninth.
                        StockDetails stockDetails = new StockDetails(soap1.getProperty("MATNR").toString(),
                                soap1.getProperty("MAKTX").toString(),
                                soap1.getProperty("LGORT").toString(),
                                soap1.getProperty("CHARG").toString(),
                                soap1.getProperty("MEINS").toString(),
                                soap1.getProperty("ATP").toString(),
                                soap1.getProperty("TOT_QTY").toString(),
                                soap1.getProperty("INSME").toString(),
                                sellingPriceInnerf,
                                soap1.getProperty("NAME1").toString(),
                                soap1.getProperty("WERKS").toString());
                        list_same_data.add(stockDetails);
                        previous_po = soap1.getProperty("MATNR").toString();
                    }
                    // Adds the last group, which the loop never adds because no later row changes
                    // the article.
                    stock_check.add(list_same_data);
                } else {
                    error = "no_stock";
                }
            } else {
                error = "error";
            }
            return null;
        }
    }
}
