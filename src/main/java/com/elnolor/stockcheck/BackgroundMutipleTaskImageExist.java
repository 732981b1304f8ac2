/*
 * Downloads, off the main thread, the image of each article key in
 * StockCheckActivity.checked_article using the same downloader as BackgroundTaskImageExist, then
 * hands the collected map to the delegate on the main thread. The downloads run one after another,
 * so the total wait grows with the number of ticked articles.
 */
package com.elnolor.stockcheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.elnolor.StockCheckActivity;

import java.util.HashMap;

/** Downloads the PFL image (base URL + article + "PFL.JPG") of every article ticked in StockCheckActivity; article → image, missing ones left out. */
public class BackgroundMutipleTaskImageExist extends AsyncTask<Void, Void, HashMap<String, Bitmap>> {

    public interface AsyncResponse {
        void processFinish(HashMap<String, Bitmap> output);
    }

    private final AsyncResponse delegate;
    private final String imageUrl;
    private final Context context;

    public BackgroundMutipleTaskImageExist(AsyncResponse delegate, String imageUrl, Context context) {
        this.delegate = delegate;
        this.imageUrl = imageUrl;
        this.context = context;
    }

    @Override
    protected HashMap<String, Bitmap> doInBackground(Void... params) {
        HashMap<String, Bitmap> images = new HashMap<>();
        // The key set is walked on the background thread. An article whose download gives null (no
        // image, an error or a timeout) is skipped, so an empty map means no image was found.
        for (String article : StockCheckActivity.checked_article.keySet()) {
            Bitmap bitmap = BackgroundTaskImageExist.download(imageUrl + article + "PFL.JPG");
            if (bitmap != null)
                images.put(article, bitmap);
        }
        return images;
    }

    @Override
    protected void onPostExecute(HashMap<String, Bitmap> result) {
        // Runs on the UI thread. The map is never null here, only possibly empty.
        delegate.processFinish(result);
    }
}
