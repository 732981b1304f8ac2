/*
 * Sends one price-check RFC for an article and the customer held in
 * CustomerActivity.cust_selected. The SAP price is formatted as text for the delegate, which
 * receives it on the main thread. The channel and the three-digit rule are the same as in the
 * stock task.
 */
package com.elnolor.stockcheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.elnolor.CustomerActivity;
import com.elnolor.MyApp;
import com.elnolor.sap.SAPServiceCaller;

import org.ksoap2.serialization.SoapObject;

import java.util.Locale;

/** Current SAP price (ZAPP_PRICE_CHECK) of an article for the selected customer; null when SAP did not answer. */
public class BackgroundTaskPriceCheck extends AsyncTask<Void, Void, String> {

    public interface AsyncResponse {
        void processFinish(String output);
    }

    private final AsyncResponse delegate;
    private final String article;
    private final Context context;

    public BackgroundTaskPriceCheck(AsyncResponse delegate, String article, Context context) {
        this.delegate = delegate;
        this.article = article;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            MyApp globalVariable = (MyApp) context.getApplicationContext();
            SharedPreferences prp = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
            String channel = "02";
            // Channel "02" applies unless a non-empty channel preference is stored.
            if (!prp.getString("channel", "").equals(""))
                channel = prp.getString("channel", "");

            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_PRICE_CHECK");
            // Requires a selected customer. If cust_selected is null, the exception is caught
            // below and the result is null.
            request.addProperty("IM_KUNNR", CustomerActivity.cust_selected.getId());
            request.addProperty("IM_MATNR", article);
            request.addProperty("IM_VKORG", Integer.valueOf(globalVariable.getCompany_code()));
            request.addProperty("IM_VTWEG", channel);

            // The timeout is 20 s, longer than the 15 s of the stock call.
            SoapObject response = SAPServiceCaller.webServiceCall(request, globalVariable.getPrice_check_url(), false, 20000, globalVariable.getProdutionOrQuality());
            if (response == null)
                return null;
            // Three-digit mode divides by 10 and keeps three decimals: 456.0 becomes "45.600".
            // Otherwise it becomes "456.00", always with a dot.
            double price = Double.parseDouble(response.getProperty("EX_KBETR").toString());
            if (globalVariable.getThree_digit().equals("YES"))
                return String.format(Locale.US, "%.3f", price / 10);
            return String.format(Locale.US, "%.2f", price);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse, cast and network errors all give null, the same as no response.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.processFinish(result);
    }
}
