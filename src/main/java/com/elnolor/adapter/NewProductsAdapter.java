/*
 * Shows a list of product items, each with article text, GRN date, a Glide thumbnail and buttons
 * for a stock check, a certificate PDF and a full-size image. getView reuses one RecordHolder per
 * row view and wires that row's click listeners. The stock button runs a BackgroundTask on the
 * thread pool with a 15-second cancel timer, and a non-empty result goes to addRow. addRow fills
 * the row's two tables, replaces the static batch and quantity lists on NormalFocActivity, shows
 * the price and flips the card to its batch side, after flipping back the row expanded before it.
 * filter and refresh rebuild the shown list from the full copy kept in scoreList_filter.
 */
package com.elnolor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.elnolor.CertificateActivity;
import com.elnolor.CustomerItemActivity;
import com.elnolor.DataBase.ESMA;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.NewProducts;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.NormalFocActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.stockcheck.BackgroundTaskImageExist;
import com.elnolor.stockcheck.BackgroundTaskPDFExistFTP;
import com.elnolor.stockcheck.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewProductsAdapter extends ArrayAdapter<NewProducts> {

    /**
     * Full unfiltered copy of the items, while data holds the subset now shown; filter reads from
     * this copy and refresh replaces it.
     */
    private final List<NewProducts> scoreList_filter;
    Context context;
    List<NewProducts> data = null;
    /**
     * Running sums of the whole-number ATP values added by addRow, which resets both to zero at
     * its start; totalUAEStock sums rows from sites other than the current one, totalMainStock the
     * rows put in the second table.
     */
    int totalUAEStock = 0, totalMainStock = 0;
    MyApp globalVariable;
    int layoutResourceId;
    /**
     * Most recent full-size image URL built by the thumbnail click listener.
     */
    String link;
    /**
     * Holder of the row last flipped to its batch side by addRow, so a later call on a different
     * position can flip it back.
     */
    private RecordHolder viewhold;

    /**
     * The super call passes no list, so the base ArrayAdapter holds no items of its own; getItem
     * and getCount are overridden to read data instead. The list passed in is kept as data itself,
     * so filter and refresh clear and refill the caller's list object.
     */
    public NewProductsAdapter(Context context, int layoutResourceId, List<NewProducts> data) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        scoreList_filter = new ArrayList<>();
        scoreList_filter.addAll(data);
        // The cast needs the application object to be a MyApp; any other type throws
        // ClassCastException here.
        globalVariable = (MyApp) context.getApplicationContext();
    }

    public RecordHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(RecordHolder viewhold) {
        this.viewhold = viewhold;
    }


    /**
     * Returns the data item associated with the specified position in the
     * data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */

    @Override
    public NewProducts getItem(int position) {
        // Reads from the filtered list, so positions match getCount and the rows the ListView asks
        // for.
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final RecordHolder holder;

        // A new row view is inflated and its child views looked up once, with the holder stored as
        // the view's tag; a recycled view hands its holder back through getTag.
        if (convertView == null) {//initialize holder
            // The cast needs the adapter to be built with an Activity context, since only an
            // Activity supplies getLayoutInflater here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.txtArticle = convertView.findViewById(R.id.article);
            holder.txtDiscription = convertView.findViewById(R.id.txtDiscription);
            holder.txtGRNDate = convertView.findViewById(R.id.txtGRN_Date);
            holder.Stock_check = convertView.findViewById(R.id.btnStock);
            holder.btnESMA = convertView.findViewById(R.id.btnESMA);
            holder.imageItem = convertView.findViewById(R.id.imgItem);
            holder.shadowView = convertView.findViewById(R.id.shadowView);
            holder.Tb = convertView.findViewById(R.id.table);
            holder.Tb2 = convertView.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = convertView.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = convertView.findViewById(R.id.tvStockLocation2);
            holder.linear_uae_stock = convertView.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = convertView.findViewById(R.id.linear_main_stock);
            holder.card_view_main = convertView.findViewById(R.id.card_view_main);
            holder.card_view_batch = convertView.findViewById(R.id.card_view_batch);
            holder.back_batch = convertView.findViewById(R.id.back_batch);
            holder.txt_articlePrice = convertView.findViewById(R.id.txt_article_price);

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        final NewProducts item = getItem(position);

        // Row views are recycled, so each bind resets the row to its main card with the overlay
        // hidden; without this, a reused view could still show another item's batch table.
        holder.card_view_batch.setVisibility(View.GONE);
        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);

        holder.txtArticle.setText(item.getArticle());
        holder.txtDiscription.setText(item.getArticleDiscription());
        holder.txtGRNDate.setText(item.getGrnDate());


        // The thumbnail URL is the configured base URL plus the article plus ".jpg", so article
        // "A100" loads "<base>A100.jpg"; a white placeholder shows until it arrives.
        Glide.with(context).load(globalVariable.getImage_product_url() + item.getArticle() + ".jpg")
                .placeholder(R.color.white).dontAnimate()
                .into(holder.imageItem);


        // The ESMA button appears only when the item has an ESMA article; INVISIBLE rather than
        // GONE keeps its space so row layouts line up.
        if (item.getESMA_Article() == null) {
            holder.btnESMA.setVisibility(View.INVISIBLE);
        } else {
            holder.btnESMA.setVisibility(View.VISIBLE);
        }


        RecordHolder holder1 = holder;
        // The back control on the batch card returns the row to its main card.
        holder.back_batch.setOnClickListener(v -> {
            holder1.card_view_main.setVisibility(View.VISIBLE);
            holder1.card_view_batch.setVisibility(View.GONE);
        });

        // The overlay is shown while the stock request runs, and every outcome below (no network,
        // empty result, null result, timeout) hides it again, except a non-empty result, where
        // addRow hides it.
        holder.Stock_check.setOnClickListener(view -> {

            holder1.shadowView.setVisibility(View.VISIBLE);

            if (!isConnectingToInternet()) {

                holder1.shadowView.setVisibility(View.GONE);
                Toast.makeText(context, "Internet Connection not available.", Toast.LENGTH_SHORT).show();

            } else {

                // The callback has three outcomes: null shows an error toast, an empty list shows
                // a "Stock not available" dialog, and a non-empty list goes to addRow with type
                // "online".
                BackgroundTask task = new BackgroundTask(new AsyncResponse() {
                    @Override
                    public void processFinish(ArrayList<StockDetails> output) {

                        if (output != null) {
                            if (output.size() > 0) {
                                addRow(holder1, output, position, item.getArticle(), "online");
                            } else {
                                holder1.shadowView.setVisibility(View.GONE);
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle("Stock");
                                alert.setMessage("Stock not available");
                                alert.setNegativeButton("OK", null);
                                alert.show();
                            }
                        } else {
                            holder1.shadowView.setVisibility(View.GONE);
                            Toast.makeText(context, "Stock Check Error.Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void processHoldFinish(ArrayList<Holding> output) {
                    }
                }, holder1.txtArticle.getText().toString(), context);

                // THREAD_POOL_EXECUTOR lets several rows' checks run in parallel, instead of
                // queuing behind each other on AsyncTask's default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // The Handler posts to the thread that runs getView, the UI thread; after 15000 ms
                // a task still running and not cancelled is cancelled and the overlay is hidden
                // with a toast, while a task that already finished is left alone.
                Handler h3 = new Handler();
                h3.postDelayed(() -> {

                    if ((task.getStatus() == AsyncTask.Status.RUNNING) && (task.getStatus() != AsyncTask.Status.FINISHED) && (!task.isCancelled())) {
                        task.cancel(true);
                        holder1.shadowView.setVisibility(View.GONE);
                        Toast.makeText(context, "Connection lost,try again now!!", Toast.LENGTH_LONG).show();
                    }

                }, 15000);
            }
        });

        // An empty listener makes the overlay clickable, so taps on it while loading are absorbed
        // instead of reaching the buttons beneath.
        holder.shadowView.setOnClickListener(view -> {
        });

        holder.btnESMA.setOnClickListener(view -> {

            try {
                // Looks up the local certificate records for the item's ESMA article; an empty
                // list makes get(0) below throw, which the outer catch turns into the "ESMA Not
                // Exist." toast.
                List<ESMA> esmaList = SplashScreenActivity.dbHelper.selectAllCertificate(false,
                        null, item.getESMA_Article());
                // More than one certificate opens CertificateActivity with the article, and no
                // network check is made; exactly one is shown here directly.
                if (esmaList.size() > 1) {
                    Intent nextScreen = new Intent(context, CertificateActivity.class);
                    nextScreen.putExtra("article", item.getESMA_Article());
                    context.startActivity(nextScreen);

                } else {

                    if (!isConnectingToInternet()) {
                        Toast.makeText(context, "Internet Connection Error. Please connect to working Internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        // The file name is the certificate number with every slash replaced by a
                        // hyphen plus ".pdf", so "AB/12/3" becomes "AB-12-3.pdf", since a slash
                        // would act as a path separator.
                        String esmaLink = esmaList.get(0).getCertificateNumber().replace("/", "-") + ".pdf";
                        ProgressDialog pDialog = new ProgressDialog(context);
                        pDialog.setMessage("loading");
                        pDialog.show();

                        BackgroundTaskPDFExistFTP task = new BackgroundTaskPDFExistFTP(output -> {

                            // The progress dialog is cancelled before either branch, so it closes
                            // whether the PDF was found or not.
                            pDialog.cancel();

                            // A non-null result leads to a full-screen dialog whose viewer opens
                            // the file of that name in the "westernSale" folder of external
                            // storage.
                            if (output != null) {
                                final Dialog nagDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                nagDialog.setContentView(R.layout.pdfzoom);
                                PDFView pdfView = nagDialog.findViewById(R.id.pdfView);
                                ImageView btnClose = nagDialog.findViewById(R.id.btnClose);
                                ImageView btnMail = nagDialog.findViewById(R.id.btnMail);

                                String ADPath = Environment.getExternalStorageDirectory().toString() + "/westernSale";
                                File ADF = new File(ADPath + File.separator + esmaLink);
                                pdfView.fromFile(ADF)
                                        .load();

                                btnClose.setOnClickListener(v -> nagDialog.dismiss());
                                // Sharing sends that same local PDF through a chooser, with the
                                // URI built by Utils.getUri; any exception is shown as a toast
                                // instead of closing the dialog.
                                btnMail.setOnClickListener(v -> {

                                    try {
                                        String path = Environment.getExternalStorageDirectory().toString() + "/westernSale";
                                        File ADF1 = new File(path + File.separator + esmaLink);
                                        Uri uri1 = Utils.getUri(context, ADF1);
                                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        emailIntent.setType("application/pdf");
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ESMA CERTIFICATE");
                                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find the attached document");
                                        context.startActivity(Intent.createChooser(emailIntent, "Share ESMA"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                });
                                nagDialog.show();

                            } else {
                                Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT).show();
                            }

                        }, esmaLink, context);

                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT).show();
            }
        });

        // Tapping the thumbnail looks for a larger image at the base URL plus the article plus
        // "PFL.JPG", so article "A100" gives "<base>A100PFL.JPG".
        holder.imageItem.setOnClickListener(view -> {
            ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage("loading");
            pDialog.show();
            link = globalVariable.getImage_product_url() + item.getArticle() + "PFL.JPG";

            // The result is a Bitmap handed straight to the zoom view; null means the image was
            // not found and only a toast is shown.
            BackgroundTaskImageExist task = new BackgroundTaskImageExist(output -> {
                pDialog.cancel();
                if (output != null) {
                    final Dialog nagDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    nagDialog.setContentView(R.layout.imagezoom);
                    TouchImageView imageView = nagDialog.findViewById(R.id.imageViewGallery);
                    ImageView btnClose = nagDialog.findViewById(R.id.btnClose);
                    ImageView btnMail = nagDialog.findViewById(R.id.btnMail);
                    imageView.setImageBitmap(output);
                    // Limits pinch zoom in the dialog to four times the fitted size.
                    imageView.setMaxZoom(4f);
                    btnClose.setOnClickListener(view12 -> nagDialog.dismiss());
                    btnMail.setOnClickListener(view1 -> {

                        try {

                            // Sharing first writes the bitmap to a JPEG named article plus
                            // "PFL.jpg" through savebitmap, then sends its URI with the text
                            // "article : <tab> description".
                            File file = savebitmap(item.getArticle() + "PFL.jpg", output);
                            Uri uri1 = Utils.getUri(context, file);
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/*");
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, item.getArticle() + " : \t" + item.getArticleDiscription());
                            context.startActivity(Intent.createChooser(sendIntent, "Share Image"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT)
                                    .show();
                        }

                    });

                    nagDialog.show();

                } else {
                    Toast.makeText(context, "Image Not Exist.", Toast.LENGTH_SHORT).show();
                }
            }, link, context);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        });

        return convertView;
    }

    /**
     * Builds the stock tables for one row from the fetched stock records, refills the static batch
     * and quantity lists, shows the first record's price and flips the row to its batch card. A
     * stockCheckType other than "online" leaves the UOM, total quantity and QIS cells blank and
     * uses fixed text as each row's tag.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    final void addRow(final RecordHolder holder, ArrayList<StockDetails> data, int position, String article, String stockCheckType) {

        // Declare Variables

        TextView txtLocation, txtBatch, txtUom, txtAtp, txtTotalQty, txtQIS;
        // Reset per call so a repeated stock check does not add onto the previous totals.
        totalUAEStock = 0;
        totalMainStock = 0;

        if (data != null) {

            // Fresh lists on every call, so these static fields hold only the batches and
            // quantities of the latest stock check, whichever row made it.
            NormalFocActivity.batchUAE = new ArrayList<>();
            NormalFocActivity.quantityUAE = new ArrayList<>();
            NormalFocActivity.batchMain = new ArrayList<>();
            NormalFocActivity.quantityMain = new ArrayList<>();

            // Both tables are cleared first because the holder may be reused or checked again, and
            // old rows would stay otherwise.
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();

            // Every cell shares these parameters, width 0 with weight 16.5, so the six cells of
            // each row split the width equally.
            TableRow.LayoutParams pa = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);
            // With the multiple-stock flag at 1, records from sites other than the current site go
            // into the first table and into batchUAE and quantityUAE.
            if (globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < data.size(); i++) {

                    if (!(data.get(i).getSiteCode().equals(globalVariable.getSite()))) {

                        TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);
                        row.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The tag holds the site name for online checks, or fixed text otherwise;
                        // the row's click listener shows it in a centred toast.
                        row.setTag(stockCheckType.equals("online") ? data.get(i).getSiteName() : "Site Name not available");

                        txtLocation = new TextView(context);
                        txtLocation.setText(data.get(i).getLocation());
                        txtLocation.setTextAppearance(context, R.style.sTiny);
                        txtLocation.setTextColor(Color.BLACK);
                        txtLocation.setPadding(0, 5, 0, 5);
                        txtLocation.setGravity(Gravity.CENTER);

                        txtLocation.setLayoutParams(pa);
                        row.addView(txtLocation);

                        txtBatch = new TextView(context);

                        // A batch of "0" leaves the cell blank, though the empty cell is still
                        // added to keep the columns aligned.
                        if (!data.get(i).getBatch().equals("0")) {
                            txtBatch.setText(data.get(i).getBatch());
                        }

                        txtBatch.setTextAppearance(context, R.style.sTiny);
                        txtBatch.setTextColor(Color.BLACK);
                        txtBatch.setPadding(0, 5, 0, 5);
                        txtBatch.setGravity(Gravity.CENTER);

                        txtBatch.setLayoutParams(pa);
                        row.addView(txtBatch);

                        txtUom = new TextView(context);
                        // UOM, total quantity and QIS are filled only for online checks; for other
                        // types the cells are added empty so columns stay aligned.
                        if (stockCheckType.equals("online")) {
                            txtUom.setText(data.get(i).getUom());
                        }
                        txtUom.setTextAppearance(context, R.style.sTiny);
                        txtUom.setTextColor(Color.BLACK);
                        txtUom.setPadding(0, 5, 0, 5);
                        txtUom.setGravity(Gravity.CENTER);

                        txtUom.setLayoutParams(pa);
                        row.addView(txtUom);

                        txtAtp = new TextView(context);
                        // Only the text before the first dot is shown, so ATP "12.000" shows "12"
                        // and "7" shows "7".
                        txtAtp.setText(data.get(i).getAtp().split("\\.")[0]);
                        txtAtp.setTextAppearance(context, R.style.sTiny);
                        txtAtp.setTextColor(Color.BLACK);
                        txtAtp.setPadding(0, 5, 0, 5);
                        txtAtp.setGravity(Gravity.CENTER);

                        txtAtp.setLayoutParams(pa);
                        row.addView(txtAtp);

                        txtTotalQty = new TextView(context);
                        if (stockCheckType.equals("online")) {
                            txtTotalQty.setText(data.get(i).getTotalQty().split("\\.")[0]);
                        }
                        txtTotalQty.setTextAppearance(context, R.style.sTiny);
                        txtTotalQty.setTextColor(Color.BLACK);
                        txtTotalQty.setPadding(0, 5, 0, 5);
                        txtTotalQty.setGravity(Gravity.CENTER);

                        txtTotalQty.setLayoutParams(pa);
                        row.addView(txtTotalQty);

                        txtQIS = new TextView(context);
                        if (stockCheckType.equals("online")) {
                            txtQIS.setText(data.get(i).getQIS());
                        }
                        txtQIS.setTextAppearance(context, R.style.sTiny);
                        txtQIS.setTextColor(Color.BLACK);
                        txtQIS.setPadding(0, 5, 0, 5);
                        txtQIS.setGravity(Gravity.CENTER);

                        txtQIS.setLayoutParams(pa);
                        row.addView(txtQIS);
                        holder.Tb.addView(row);

                        // Batch and whole-number ATP are added in pairs, so batchUAE and
                        // quantityUAE keep matching indexes.
                        NormalFocActivity.batchUAE.add(data.get(i).getBatch());
                        NormalFocActivity.quantityUAE.add(data.get(i).getAtp().split("\\.")[0]);


                        // Sums the integer part only, so ATP values "12.000" and "3.5" add 15;
                        // text whose integer part is not a number throws NumberFormatException,
                        // which this method does not catch.
                        totalUAEStock += Integer.parseInt(data.get(i).getAtp().split("\\.")[0]);
                        row.setOnClickListener(view -> {
                            Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }
            }

            // The first table's section is hidden when it received no rows, which is always the
            // case when the flag is not 1.
            if (NormalFocActivity.batchUAE.size() <= 0) {
                holder.linear_uae_stock.setVisibility(View.GONE);
            } else {
                holder.linear_uae_stock.setVisibility(View.VISIBLE);
            }

            // Without multiple stock, rows of every site go into the main table
            boolean isMultipleStock = false;
            // With the flag at 0 the second location label is hidden and the site test below is
            // bypassed.
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.tvStockLocation2.setVisibility(View.GONE);
                isMultipleStock = true;
            }

            for (int i = 0; i < data.size(); i++) {

                // The second table takes records of the current site, or every record when the
                // flag is 0.
                if ((data.get(i).getSiteCode().equals(globalVariable.getSite())) || isMultipleStock) {

                    TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.setTag(stockCheckType.equals("online") ? data.get(i).getSiteName() : "Site Name not available");

                    txtLocation = new TextView(context);
                    txtLocation.setText(data.get(i).getLocation());
                    txtLocation.setTextAppearance(context, R.style.sTiny);
                    txtLocation.setTextColor(Color.BLACK);
                    txtLocation.setPadding(0, 5, 0, 5);
                    txtLocation.setGravity(Gravity.CENTER);

                    txtLocation.setLayoutParams(pa);
                    row.addView(txtLocation);

                    txtBatch = new TextView(context);

                    if (!data.get(i).getBatch().equals("0")) {
                        txtBatch.setText(data.get(i).getBatch());
                    }

                    txtBatch.setTextAppearance(context, R.style.sTiny);
                    txtBatch.setTextColor(Color.BLACK);
                    txtBatch.setPadding(0, 5, 0, 5);
                    txtBatch.setGravity(Gravity.CENTER);

                    txtBatch.setLayoutParams(pa);
                    row.addView(txtBatch);

                    txtUom = new TextView(context);

                    if (stockCheckType.equals("online")) {
                        txtUom.setText(data.get(i).getUom());
                    }

                    txtUom.setTextAppearance(context, R.style.sTiny);
                    txtUom.setTextColor(Color.BLACK);
                    txtUom.setPadding(0, 5, 0, 5);
                    txtUom.setGravity(Gravity.CENTER);

                    txtUom.setLayoutParams(pa);
                    row.addView(txtUom);

                    txtAtp = new TextView(context);
                    txtAtp.setText(data.get(i).getAtp().split("\\.")[0]);
                    txtAtp.setTextAppearance(context, R.style.sTiny);
                    txtAtp.setTextColor(Color.BLACK);
                    txtAtp.setPadding(0, 5, 0, 5);
                    txtAtp.setGravity(Gravity.CENTER);

                    txtAtp.setLayoutParams(pa);
                    row.addView(txtAtp);

                    txtTotalQty = new TextView(context);

                    if (stockCheckType.equals("online")) {
                        txtTotalQty.setText(data.get(i).getTotalQty().split("\\.")[0]);
                    }

                    txtTotalQty.setTextAppearance(context, R.style.sTiny);
                    txtTotalQty.setTextColor(Color.BLACK);
                    txtTotalQty.setPadding(0, 5, 0, 5);
                    txtTotalQty.setGravity(Gravity.CENTER);

                    txtTotalQty.setLayoutParams(pa);
                    row.addView(txtTotalQty);

                    txtQIS = new TextView(context);
                    if (stockCheckType.equals("online")) {
                        txtQIS.setText(data.get(i).getQIS());
                    }
                    txtQIS.setTextAppearance(context, R.style.sTiny);
                    txtQIS.setTextColor(Color.BLACK);
                    txtQIS.setPadding(0, 5, 0, 5);
                    txtQIS.setGravity(Gravity.CENTER);

                    txtQIS.setLayoutParams(pa);
                    row.addView(txtQIS);
                    holder.Tb2.addView(row);

                    // With the flag at 0 only records at the default location feed batchMain and
                    // quantityMain; otherwise every record shown in the second table does.
                    if (globalVariable.getOman_multiple_stock() == 0) {

                        if (data.get(i).getLocation().equals(globalVariable.getDefault_location())) {
                            NormalFocActivity.batchMain.add(data.get(i).getBatch());
                            NormalFocActivity.quantityMain.add(data.get(i).getAtp().split("\\.")[0]);
                        }

                    } else {
                        NormalFocActivity.batchMain.add(data.get(i).getBatch());
                        NormalFocActivity.quantityMain.add(data.get(i).getAtp().split("\\.")[0]);
                    }


                    // Unlike the lists above, this total counts every record in the second table,
                    // whatever its location.
                    totalMainStock += Integer.parseInt(data.get(i).getAtp().split("\\.")[0]);
                    row.setOnClickListener(view -> {
                        Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }
            }
        }

        // The price comes from the first stock record. With three-digit pricing "YES", "1234.5" is
        // divided by 10 and shown as "123.450"; otherwise it shows as "1234.50". Locale.US keeps a
        // dot as the decimal separator.
        if (globalVariable.getThree_digit().equals("YES")) {
            String total = String.format(Locale.US,"%.3f", Double.parseDouble(data.get(0).getPrice()) / 10);
            holder.txt_articlePrice.setText(article + " : " + total);
        } else {
            String total = String.format(Locale.US,"%.2f", Double.parseDouble(data.get(0).getPrice()));
            holder.txt_articlePrice.setText(article + " : " + total);
        }

        // If a different row was expanded before, its stored holder is flipped back to the main
        // card, so only the latest expanded position keeps its batch card.
        RecordHolder viewhold = getViewhold();
        if (viewhold != null) {
            if (CustomerItemActivity.previousPosition != position) {
                viewhold.card_view_batch.setVisibility(View.GONE);
                viewhold.card_view_main.setVisibility(View.VISIBLE);
                viewhold.shadowView.setVisibility(View.GONE);
            }
        }

        // The current row then shows its batch card, and its position and holder are recorded for
        // the next call.
        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        CustomerItemActivity.previousPosition = position;
        setViewhold(holder);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the "westernSale" folder of external storage
     * and returns that file. It returns null only when the folder is missing and cannot be
     * created; write errors are printed and the file object is still returned.
     */
    private File savebitmap(String fileName, Bitmap bmp) {

        String Fnamee;
        String path = Environment.getExternalStorageDirectory()
                .toString() + "/westernSale";
        Fnamee = fileName;
        File file = new File(path);
        // mkdirs also creates any missing parent folders, and its false result ends the method
        // with null.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        file = new File(path + File.separator + Fnamee);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // A failed write is only logged, so the caller receives a file that may be missing or
            // incomplete.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Rebuilds the shown list from the full copy and redraws the list.
     */
    public void filter(String charText) {
        data.clear();
        // Empty text restores every item.
        if (charText.length() == 0) {
            data.addAll(scoreList_filter);
        } else {
            for (NewProducts wp : scoreList_filter) {
                // The search text is upper-cased but the article is not, so "ab1" matches article
                // "XAB12" but not "xab12".
                if (wp.getArticle().contains(charText.toUpperCase())) {
                    data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }



    /**
     * Replaces both the shown list and the full copy with the new items, so any active filter is
     * dropped until filter is called again.
     */
    public void refresh(List<NewProducts> newProductsList) {

        this.data.clear();
        this.data.addAll(newProductsList);
        scoreList_filter.clear();
        scoreList_filter.addAll(newProductsList);
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile data, then the active network reports a
     * connection, and false when none does or their info is null.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // Wi-Fi adapter
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // Mobile network
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }
        // Covers connections that are neither Wi-Fi nor mobile, such as Ethernet or VPN, through
        // the active network.
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        return (activeInfo != null && activeInfo.isConnected());
    }
    /**
     * Caches one row view's child views so getView looks them up once per inflated view; it is
     * stored as that view's tag.
     */
    public static class RecordHolder {

        TextView txtArticle;
        TextView txtDiscription;
        TextView txtGRNDate;
        Button Stock_check;
        Button btnESMA;
        ImageView imageItem;
        LinearLayout shadowView, linear_uae_stock, linear_main_stock;
        TableLayout Tb, Tb2;
        TextView tvStockLocation1, tvStockLocation2;
        CardView card_view_main, card_view_batch;
        ImageView back_batch;
        TextView txt_articlePrice;

    }
}
