/*
 * Calls a SAP RFC over SOAP with one article. Each returned row becomes a StockDetails, and the
 * list goes to the delegate on the main thread. The sales organisation comes from the MyApp
 * company code, and the channel comes from shared preferences. The row price comes from SAP unless
 * a folder name is stored, in which case the local database supplies it. Any failure ends in null
 * rather than an exception.
 */
package com.elnolor.stockcheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.SplashScreenActivity;
import com.elnolor.sap.SAPServiceCaller;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Locale;

/** Live stock of one article at SAP (ZAPP_GET_STOCK_MULTIPLE): one StockDetails per site/location/batch. */
public class BackgroundTask extends AsyncTask<Void, Void, ArrayList<StockDetails>> {
    private final AsyncResponse delegate;
    private final String article;
    private final Context context;

    public BackgroundTask(AsyncResponse delegate, String article, Context context) {
        this.delegate = delegate;
        this.article = article;
        this.context = context;
    }

    @Override
    protected ArrayList<StockDetails> doInBackground(Void... params) {
        try {
            // Throws if the company code is not numeric (Integer.valueOf), which lands in the
            // catch below and gives null.
            MyApp globalVariable = (MyApp) context.getApplicationContext();
            SharedPreferences prp = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            String folder_name = prp.getString("folder_name", "");
            String channel = "02";
            // Channel "02" is used unless a non-empty channel preference is stored.
            if (!prp.getString("channel", "").equals(""))
                channel = prp.getString("channel", "");

            // The request carries a T_DATA table with a single item, holding only the requested
            // article.
            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_GET_STOCK_MULTIPLE");
            request.addProperty("IM_VKORG", Integer.valueOf(globalVariable.getCompany_code()));
            request.addProperty("IM_VTWEG", channel);
            SoapObject table = new SoapObject("", "T_DATA");
            SoapObject item = new SoapObject("", "item");
            item.addProperty("MATNR", article);
            table.addSoapObject(item);
            request.addProperty("T_DATA", table);

            // 15 s timeout. The URL and the production or quality system switch both come from
            // MyApp.
            SoapObject response = SAPServiceCaller.webServiceCall(request, globalVariable.getStock_check_url(), false, 15000, globalVariable.getProdutionOrQuality());
            // A null response means the call gave nothing back. The caller receives null, not an
            // empty list.
            if (response == null)
                return null;
            // An empty T_DATA yields an empty list, so the caller can tell "no stock rows" apart
            // from "call failed" (null).
            SoapObject rows = (SoapObject) response.getProperty("T_DATA");
            ArrayList<StockDetails> result = new ArrayList<>();
            for (int i = 0; i < rows.getPropertyCount(); i++) {
                SoapObject row = (SoapObject) rows.getProperty(i);
                String price;
                // With no folder_name stored, the price is taken from the SAP row. Otherwise it is
                // looked up locally by the row's article.
                if (folder_name.equals("")) {
                    double sellingPrice = Double.parseDouble(row.getProperty("KBETR_02").toString());
                    // In three-digit mode the SAP value is divided by 10 and shown with three
                    // decimals: 1234.5 becomes "123.450". Otherwise it becomes "1234.50".
                    // Locale.US keeps the decimal point regardless of the device locale.
                    if (globalVariable.getThree_digit().equals("YES"))
                        price = String.format(Locale.US, "%.3f", sellingPrice / 10);
                    else
                        price = String.format(Locale.US, "%.2f", sellingPrice);
                } else {
                    price = SplashScreenActivity.dbHelper.SelectArticlePrice(row.getProperty("MATNR").toString());
                }
                result.add(new StockDetails(row.getProperty("MATNR").toString(),
                        row.getProperty("MAKTX").toString(),
                        row.getProperty("LGORT").toString(),
                        row.getProperty("CHARG").toString(),
                        row.getProperty("MEINS").toString(),
                        row.getProperty("ATP").toString(),
                        row.getProperty("TOT_QTY").toString(),
                        row.getProperty("INSME").toString(),
                        price,
                        row.getProperty("NAME1").toString(),
                        row.getProperty("WERKS").toString()));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // A missing property, a failed cast or an unparsable price drops the whole result, not
            // just that row.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<StockDetails> result) {
        delegate.processFinish(result);
    }
}
