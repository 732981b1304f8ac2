/*
 * Fetches one image URL on a background thread and passes the decoded Bitmap, or null, to the
 * delegate. The static download method is shared with the multiple-article task.
 */
package com.elnolor.stockcheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a product image (e.g. MyApp.getImage_product_url() + article + "PFL.JPG"); null when it does not exist. */
public class BackgroundTaskImageExist extends AsyncTask<Void, Void, Bitmap> {

    public interface AsyncResponse {
        void processFinish(Bitmap output);
    }

    private final AsyncResponse delegate;
    private final String url;
    private final Context context;

    public BackgroundTaskImageExist(AsyncResponse delegate, String url, Context context) {
        this.delegate = delegate;
        this.url = url;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return download(url);
    }

    /**
     * Blocking helper that must run off the main thread. Connect and read each time out after 15
     * s.
     */
    static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 (for example 404 for a missing image) returns null without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null when the bytes are not a decodable image, so the
                // caller sees "missing" in that case too. Try-with-resources closes the stream.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        delegate.processFinish(result);
    }
}
