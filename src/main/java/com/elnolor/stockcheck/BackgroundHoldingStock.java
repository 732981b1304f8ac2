/*
 * Runs one SOAP RFC call off the main thread and hands the parsed rows to an AsyncResponse on the
 * main thread. doInBackground builds the request and sends it through SAPServiceCaller with the
 * service URL and system choice that MyApp holds. It maps each returned table row into a Holding,
 * and onPostExecute passes that list, or null on any failure, to processHoldFinish. The task is
 * started with execute, and this class never calls processFinish.
 */
package com.elnolor.stockcheck;

import android.content.Context;
import android.os.AsyncTask;

import com.elnolor.DataBase.Holding;
import com.elnolor.MyApp;
import com.elnolor.sap.SAPServiceCaller;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/** Stock of one article held on sale documents at SAP (ZAPP_ART_HOLDING): one Holding per document line. */
public class BackgroundHoldingStock extends AsyncTask<Void, Void, ArrayList<Holding>> {
    private final AsyncResponse delegate;
    private final String article, companyCode;
    private final Context context;

    public BackgroundHoldingStock(AsyncResponse delegate, String article, String companyCode, Context context) {
        this.delegate = delegate;
        this.article = article;
        this.companyCode = companyCode;
        this.context = context;
    }

    @Override
    protected ArrayList<Holding> doInBackground(Void... params) {
        try {
            MyApp globalVariable = (MyApp) context.getApplicationContext();
            SoapObject request = new SoapObject("urn:sap-com:document:sap:rfc:functions", "ZAPP_ART_HOLDING");
            request.addProperty("IM_MATNR", article);
            request.addProperty("IM_VKORG", companyCode);
            // An empty T_DATA table goes out in the request; the reply carries the table of the
            // same name, with each row an "item" property as SAPServiceCaller reads it.
            request.addProperty("T_DATA", new SoapObject("", "T_DATA"));

            // 15000 ms serves as both the connect and the read timeout; a failed call or a fault
            // gives null, which is passed on.
            SoapObject response = SAPServiceCaller.webServiceCall(request, globalVariable.getHolding_stock(), false, 15000, globalVariable.getProdutionOrQuality());
            if (response == null)
                return null;
            // An empty table element is read as a SoapObject with no properties, so no rows give
            // an empty list, not null.
            SoapObject rows = (SoapObject) response.getProperty("T_DATA");
            ArrayList<Holding> result = new ArrayList<>();
            for (int i = 0; i < rows.getPropertyCount(); i++) {
                SoapObject row = (SoapObject) rows.getProperty(i);
                // KWMENG may carry decimals, so it is parsed as a double and truncated: "12.000"
                // gives 12 and "2.5" gives 2. KUNNR and AGED_DAYS must be plain integers; a
                // non-numeric value throws and the whole task answers null, dropping the rows
                // already read.
                Holding holding = new Holding(row.getProperty("ERDAT").toString(),
                        row.getProperty("VBELN").toString(),
                        Integer.parseInt(row.getProperty("KUNNR").toString()),
                        row.getProperty("MATNR").toString(),
                        (int) Double.parseDouble(row.getProperty("KWMENG").toString()),
                        Integer.parseInt(row.getProperty("AGED_DAYS").toString()),
                        row.getProperty("CHARG").toString(),
                        row.getProperty("NAME1").toString(),
                        row.getProperty("MAKTX").toString());
                holding.setExecutive(row.getProperty("ENAME").toString());
                result.add(holding);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Holding> result) {
        // Runs on the main thread: null means the call or the parsing failed, while an empty list
        // means the article has no holdings.
        delegate.processHoldFinish(result);
    }
}
