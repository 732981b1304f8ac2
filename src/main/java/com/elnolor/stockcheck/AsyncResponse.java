package com.elnolor.stockcheck;

import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.StockDetails;

import java.util.ArrayList;

/** Answer of the SAP stock tasks: null when SAP did not answer, else the rows (possibly none). */
public interface AsyncResponse {
    /**
     * Delivered from BackgroundTask.onPostExecute, on the UI thread.
     */
    void processFinish(ArrayList<StockDetails> output);

    /**
     * Delivered from BackgroundHoldingStock.onPostExecute, on the UI thread.
     */
    void processHoldFinish(ArrayList<Holding> output);
}
