/*
 * Shows products as checkable rows with image, article code and description, and keeps a selection
 * of at most ten articles in the static StockCheckActivity.checked_article map. Each getView binds
 * one product and re-registers the checkbox and image listeners, so they capture that row's
 * current product. It also stores the parsed sell price as the article view's tag. Tapping the
 * image fetches a larger variant in the background and shows it full screen, with a share action
 * that first writes the bitmap to external storage. filter rebuilds the displayed list from a copy
 * taken at construction.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elnolor.DataBase.Products;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.StockCheckActivity;
import com.elnolor.Utils;
import com.elnolor.stockcheck.BackgroundTaskImageExist;
import com.elnolor.stockcheck.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StockCheckAdapter extends ArrayAdapter<Products> {

    int layoutResourceId;
    Context context;
    List<Products> data;
    RecordHolder holder = null;
    MyApp globalVariable;
    /**
     * Copy of the constructor's list taken once; filter always rebuilds data from this copy.
     */
    private final List<Products> scoreList_filter;
    String link;

    public StockCheckAdapter(Context context, int stoch_ckeck, List<Products> scoreList) {
        super(context, stoch_ckeck);
        this.layoutResourceId = stoch_ckeck;
        this.context = context;
        // data is the caller's list itself, not a copy, so filter clears and refills that list in
        // place.
        this.data = scoreList;
        scoreList_filter = new ArrayList<Products>();
        scoreList_filter.addAll(scoreList);
        globalVariable = (MyApp) context.getApplicationContext();
    }

    @Override
    public Products getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        // A new row inflates the layout and caches its views in a RecordHolder tagged on the row.
        // A recycled row reuses that holder, so every view below must be reset on each bind.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.txtArticle = (TextView) row.findViewById(R.id.article);
            holder.txtDiscription = (TextView) row.findViewById(R.id.txtDiscription);
            holder.imageItem = (ImageView) row.findViewById(R.id.imgItem);
            holder.article_check = (CheckBox) row.findViewById(R.id.article_check);
            holder.article_check.setTag(holder);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }


         Products product=getItem(position);
        holder.txtArticle.setText(product.getArticle());

        // The sell price is the second "^" field of the first "|" entry
        if (product.getSellPrice() != null)
            holder.txtArticle.setTag(product.getSellPrice().split("\\|")[0].split("\\^")[1]);
        else
            holder.txtArticle.setTag("0");
        holder.txtDiscription.setText(product.getArticleDiscription());

        // Checked state comes from the map, not from the recycled view, so a reused checkbox never
        // keeps the tick of the article shown there before.
        if (StockCheckActivity.checked_article.containsKey(product.getArticle()))
            holder.article_check.setChecked(true);
        else
            holder.article_check.setChecked(false);

        Glide.with(context).load(globalVariable.getImage_product_url() + product.getArticle() + ".jpg").placeholder(R.color.white).dontAnimate().into(holder.imageItem);

        holder.article_check.setOnClickListener((v) -> {
            RecordHolder holder = (RecordHolder) v.getTag();
            // isChecked already holds the new state when the listener runs. With ten articles in
            // the map, ticking an eleventh reverts the tick and shows a toast. Unticking is always
            // allowed.
            if (holder.article_check.isChecked() && StockCheckActivity.checked_article.size() >= 10) {
                holder.article_check.setChecked(false);
                Toast.makeText(context, "Can't select more than 10 items.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The key is the row's article text, which equals product.getArticle(), so ticking the
            // same article again replaces its entry instead of adding a second one.
            if (holder.article_check.isChecked())
                StockCheckActivity.checked_article.put(holder.txtArticle.getText().toString(), product);


            else
                StockCheckActivity.checked_article.remove(holder.txtArticle.getText().toString());


        });


        holder.imageItem.setOnClickListener(v -> {
            final ProgressDialog pd = new ProgressDialog(context);
            pd.setMessage("loading");
            pd.show();
            // The zoom view loads the article's "PFL.JPG" image, a different file from the ".jpg"
            // thumbnail loaded above.
            link = globalVariable.getImage_product_url() + product.getArticle() + "PFL.JPG";
            // The callback cancels the progress dialog first. A null bitmap means the image could
            // not be fetched, and only a toast is shown.
            BackgroundTaskImageExist task = new BackgroundTaskImageExist(bitmap -> {
                pd.cancel();

                if (bitmap != null) {

                    Dialog AlertDialog = new Dialog(context, (android.R.style.Theme_Black_NoTitleBar_Fullscreen));
                    AlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    AlertDialog.setContentView(R.layout.imagezoom);
                    TouchImageView ps = AlertDialog.findViewById(R.id.imageViewGallery);
                    ImageView close = AlertDialog.findViewById(R.id.btnClose);
                    ImageView btnMail = AlertDialog.findViewById(R.id.btnMail);
                    ps.setImageBitmap(bitmap);
                    ps.setMaxZoom(4f);

                    close.setOnClickListener(v1 -> AlertDialog.dismiss());

                    btnMail.setOnClickListener(v12 -> {
                        try {

                            // The bitmap is written to a file so that the share intent can carry
                            // the Uri obtained for that file.
                            File file = savebitmap(product.getArticle() + "PFL" + ".jpg", bitmap);

                            Uri bmpUri = Utils.getUri(context, file);
                            Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                            emailIntent1.setType("image/*");
                            emailIntent1.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            emailIntent1.putExtra(Intent.EXTRA_TEXT, product.getArticle() + " : " + "\t" + product.getArticleDiscription());

                            context.startActivity(Intent.createChooser(emailIntent1, "Share Image"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                        }

                    });


                    AlertDialog.show();

                } else {
                    Toast.makeText(context, "Image Not Exist.", Toast.LENGTH_SHORT).show();

                }
            }, link,context);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        });


        return row;

    }

    public static class RecordHolder {
        TextView txtArticle;
        TextView txtDiscription;
        ImageView imageItem;
        CheckBox article_check;

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a "westernSale" folder under external
     * storage, creating the folder if needed. It returns null only when the folder neither exists
     * nor can be made. A write error is printed, and the File is still returned.
     */
    private File savebitmap(String filename, Bitmap bmp) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        String filepath = extStorageDirectory + "/westernSale";

        File file = new File(filepath);
        if (file.exists() || file.mkdirs()) {
            file = new File(filepath + File.separator + filename);

            try {
                outStream = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            return null;
        }
        return file;
    }


    /**
     * The search text is upper-cased but the article code is not, so "ab" becomes "AB" and matches
     * "XAB12" but not "xab12". Empty text restores the full copy, and notifyDataSetChanged then
     * redraws the list.
     */
    public void filter(String text) {

        data.clear();
        if (text.length() == 0) {
            data.addAll(scoreList_filter);
        } else {

            for (Products wContact : scoreList_filter) {
                if (wContact.getArticle().contains(text.toUpperCase())) {
                    data.add(wContact);


                }
            }
        }
        notifyDataSetChanged();
    }
}
