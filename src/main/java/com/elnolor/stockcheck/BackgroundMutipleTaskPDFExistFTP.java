/*
 * Downloads over FTP, one after another, the PDF of every entry in
 * CertificateActivity.checked_certificate through BackgroundTaskPDFExistFTP.download. The local
 * paths it gets back are delivered to the delegate on the main thread, keyed as the checked map
 * is.
 */
package com.elnolor.stockcheck;

import android.content.Context;
import android.os.AsyncTask;

import com.elnolor.CertificateActivity;
import com.elnolor.DataBase.ESMA;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the PDF of every certificate ticked in CertificateActivity (see BackgroundTaskPDFExistFTP) from
 * ESMA/<folder> on the file server; answers ticked key → local path, leaving out those not on the server.
 */
public class BackgroundMutipleTaskPDFExistFTP extends AsyncTask<Void, Void, HashMap<String, String>> {

    public interface AsyncResponse {
        void processFinish(HashMap<String, String> output);
    }

    private final AsyncResponse delegate;
    private final String folder;
    private final Context context;

    public BackgroundMutipleTaskPDFExistFTP(AsyncResponse delegate, String folder, Context context) {
        this.delegate = delegate;
        this.folder = folder;
        this.context = context;
    }

    @Override
    protected HashMap<String, String> doInBackground(Void... params) {
        HashMap<String, String> files = new HashMap<>();
        for (Map.Entry<String, ESMA> entry : CertificateActivity.checked_certificate.entrySet()) {
            // Slashes in the certificate number are replaced by dashes, so number "12/34" becomes
            // "12-34.pdf".
            String fileName = entry.getValue().getCertificateNumber().replace("/", "-") + ".pdf";
            // No separator is added between folder and file name, so folder "certs/" gives the
            // remote path "ESMA/certs/12-34.pdf".
            String path = BackgroundTaskPDFExistFTP.download(context, "ESMA/" + folder + fileName, fileName);
            // A null path means the file was missing or the transfer failed. The key is left out,
            // so the map can be smaller than the checked set or empty.
            if (path != null)
                files.put(entry.getKey(), path);
        }
        return files;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {
        delegate.processFinish(result);
    }
}
