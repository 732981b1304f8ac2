/*
 * Backs a product grid for the currently selected customer: it binds each product card and
 * attaches the card's actions. These actions are a live or offline stock lookup, choosing a batch
 * and country, adding to the cart with tiered pricing and an order-value limit, putting items on
 * hold, opening the FOC screens, showing ESMA certificates and the PFL image, and showing the
 * price list. The visible list `data` is rebuilt by the filter methods from one full copy or from
 * one of three subsets that the constructor builds once. addRow fills adapter-wide batch, quantity
 * and total fields, and the add-to-cart handler later reads them, so the cart path uses whatever
 * the latest stock lookup produced. Cart state lives in static CustomerActivity fields, and
 * persistence goes through SplashScreenActivity.dbHelper.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.barteksc.pdfviewer.PDFView;
import com.elnolor.CertificateActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.ESMA;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MCFocActivity;
import com.elnolor.MyApp;
import com.elnolor.NormalFocActivity;
import com.elnolor.ParentFOCActivity;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.activity.ProductDetailsActivity;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.stockcheck.BackgroundHoldingStock;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.stockcheck.BackgroundTaskImageExist;
import com.elnolor.stockcheck.BackgroundTaskPDFExistFTP;
import com.elnolor.stockcheck.TouchImageView;
import com.elnolor.utility.AppContants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomGridViewAdapter extends ArrayAdapter<Products> {
    /**
     * Must be an Activity, because getView casts it to inflate rows and dialogs are built on it.
     */
    Context context;
    int layoutResourceId;
    /**
     * The list that getItem and getCount read; the filter methods clear it and refill it in place.
     */
    public List<Products> data;
    /**
     * Full, unfiltered copy taken in the constructor; filter() and filter_foc_article read from it
     * and never change it.
     */
    private final List<Products> scoreList_filter;
    /**
     * FOC, ESMA and new-product subsets of the full list, filled once by filter_foc_article; a
     * product may appear in several of them.
     */
    private final List<Products> scoreList_filter_foc;
    private final List<Products> scoreList_filter_ESMA;
    private final List<Products> scoreList_filter_NewProducts;
    /**
     * Receives taps on a product image together with the whole visible list.
     */
    AdapterListener mListener;
    /**
     * Position of the card whose batch view addRow opened last; it is compared with the next
     * opening to decide whether the old card must be closed.
     */
    private int previousPosition;
    /**
     * URL of the PFL image most recently requested.
     */
    String link = "";
    /**
     * Holder of the card that addRow last switched to batch view; it is null until the first stock
     * lookup.
     */
    private RecordHolder viewhold;
    /**
     * Rebuilt by every addRow call: batchUAE[i] pairs with quantityUAE[i], and batchMain[i] with
     * quantityMain[i]. stockAvailableCountry holds "UAE" and/or "OMAN" in the order first seen and
     * drives the radio buttons.
     */
    ArrayList<String> stockAvailableCountry, batchUAE, quantityUAE, batchMain, quantityMain;
    /**
     * Sums of the integer ATP parts of the rows added to each table; both are reset at the start
     * of addRow.
     */
    int totalUAEStock = 0, totalMainStock = 0;
    /**
     * Kept as a field so the FOC chooser's item callback can dismiss the dialog it belongs to.
     */
    AlertDialog levelDialog = null;
    /**
     * Named preference file that supplies external_mc, external_mc_type and order_type_normal for
     * choosing an order type.
     */
    SharedPreferences prefs;
    /**
     * Application object that supplies the image base URL, company code, site, default location
     * and the multiple-stock flag.
     */
    MyApp globalVariable;
    SharedPreferences register;

    public RecordHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(RecordHolder viewhold) {
        this.viewhold = viewhold;
    }

    /**
     * True when the stored external_mc value is anything but "0"; a missing key reads as "0", so
     * it stays false.
     */
    boolean external_mc_permission;

    /**
     * Copies the incoming list into two separate lists so that filtering `data` never loses items
     * from the full copy; a null list leaves every list empty.
     */
    public CustomGridViewAdapter(Context context, int layoutResourceId, List<Products> data, AdapterListener mListener) {
        // The superclass gets no item list, so getItem and getCount are overridden to serve `data`
        // instead.
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.mListener = mListener;
        this.data = new ArrayList<Products>();
        scoreList_filter = new ArrayList<>();
        if (data != null) {
            this.data.addAll(data);
            scoreList_filter.addAll(data);
        }

        scoreList_filter_foc = new ArrayList<>();
        scoreList_filter_ESMA = new ArrayList<>();
        scoreList_filter_NewProducts = new ArrayList<>();
        // Must run after scoreList_filter is filled and after the three subset lists exist,
        // because it reads the first and appends to the others.
        filter_foc_article();
        previousPosition = 0;
        globalVariable = ((MyApp) context.getApplicationContext());
        register = PreferenceManager.getDefaultSharedPreferences(context);
        prefs = context.getSharedPreferences(
                "com.westernsale", Context.MODE_PRIVATE);
        if (!prefs.getString("external_mc", "0").equals("0")) {
            external_mc_permission = true;
        }

    }

    /**
     * Reads the visible list, so positions always refer to the current filter result.
     */
    @Override
    public Products getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Uses the holder pattern. On first inflation the view lookups are cached and two listeners
     * are installed that read their product from view tags, so they stay correct when the row is
     * recycled. Every other listener is re-created on each bind and captures this bind's product
     * and position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecordHolder holder;
        if (convertView == null) {
            holder = new RecordHolder();
            // The cast throws ClassCastException if the adapter was built with a non-Activity
            // context.
            final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder.txtArticle = (TextView) convertView.findViewById(R.id.txtArticle);
            holder.textBatchQty = (TextView) convertView.findViewById(R.id.textBatchQty);
            holder.article_barcode = (TextView) convertView.findViewById(R.id.txtArticleBarcode);
            holder.txtArtcileDesc = (TextView) convertView.findViewById(R.id.txtArticleDescription);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtprice);
            holder.imageItem = (ImageView) convertView.findViewById(R.id.imgItem);
            holder.linear_stock_check = (LinearLayout) convertView.findViewById(R.id.linear_stock_check);
            holder.card_view_main = (CardView) convertView.findViewById(R.id.card_view_main);
            holder.card_view_batch = (CardView) convertView.findViewById(R.id.card_view_batch);
            holder.Tb = (TableLayout) convertView.findViewById(R.id.table);
            holder.Tb2 = (TableLayout) convertView.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = (TextView) convertView.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = (TextView) convertView.findViewById(R.id.tvStockLocation2);
            holder.spin_batch = (Spinner) convertView.findViewById(R.id.spin_batch);
            holder.rgroupCountry = (RadioGroup) convertView.findViewById(R.id.rgroupCountry);
            holder.linear_batch = (LinearLayout) convertView.findViewById(R.id.linear_batch);
            holder.linear_addtocart = (LinearLayout) convertView.findViewById(R.id.linear_addtocart);
            holder.edit_qty = (EditText) convertView.findViewById(R.id.edit_qty);
            holder.txt_article_batch = (TextView) convertView.findViewById(R.id.txt_article_batch);
            holder.back_batch = (ImageView) convertView.findViewById(R.id.back_batch);
            holder.shadowView = (LinearLayout) convertView.findViewById(R.id.shadowView);
            holder.txt_pricelist = (TextView) convertView.findViewById(R.id.txt_pricelist);
            holder.PricelistView = (LinearLayout) convertView.findViewById(R.id.PricelistView);
            holder.linear_esma = convertView.findViewById(R.id.linear_esma);
            holder.linear_esma_yes = convertView.findViewById(R.id.linear_esma_yes);
            holder.linear_pricelist = convertView.findViewById(R.id.linear_pricelist);
            holder.linear_pricelist_yes = convertView.findViewById(R.id.linear_pricelist_yes);
            holder.linear_liquid = convertView.findViewById(R.id.linear_liquid);
            holder.linear_liquid_yes = convertView.findViewById(R.id.linear_liquid_yes);
            holder.linear_foc = convertView.findViewById(R.id.linear_foc);
            holder.linear_foc_yes = convertView.findViewById(R.id.linear_foc_yes);
            holder.linear_pfl = convertView.findViewById(R.id.linear_pfl);
            holder.linear_stock_hold = convertView.findViewById(R.id.linear_stock_hold);
            holder.img_newProduct = (ImageView) convertView.findViewById(R.id.img_newItem);
            holder.linear_uae_stock = (LinearLayout) convertView.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = (LinearLayout) convertView.findViewById(R.id.linear_main_stock);
            holder.linear_stock_check.setTag(holder);
            // The tag is the article string set on every bind, so a recycled row passes the
            // product it currently shows.
            holder.linear_liquid_yes.setOnClickListener(v -> {
                CustomerActivity.selectLiquidationItem(v.getTag().toString());
            });
            // The product comes from the tag set on each bind and is placed in static
            // CustomerActivity.Foc_product before any FOC screen starts. One entry is collected
            // per FOC kind that applies: normal FOC when normalfoc_article is set, MC level when
            // mc_min_qty is not "0", and parent when parent_article is set.
            holder.linear_foc_yes.setOnClickListener(v -> {
                Products prod = (Products) v.getTag();
                CustomerActivity.Foc_product = prod;

                    List<String> listFoc = new ArrayList<>();

                    if (prod.getNormalfoc_article() != null)
                        listFoc.add("Normal FOC");
                    if (!prod.getMc_min_qty().equals("0"))
                        listFoc.add("MC Level FOC");
                    if (prod.getParent_article() != null)
                        listFoc.add("Parent FOC");
                    // With two or three kinds the user picks one; the chosen index is mapped back
                    // through listFoc, so the switch labels must match the strings added above.
                    if (listFoc.size() > 1) {
                        String[] items = listFoc.toArray(new String[0]);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myDialog);
                        builder.setTitle("Select FOC");
                        builder.setNegativeButton("Cancel", null);
                        // -1 leaves no item pre-selected; a pick starts the matching activity and
                        // then dismisses the dialog.
                        builder.setSingleChoiceItems(items, -1, (dialog, which) -> {
                            switch (listFoc.get(which)) {
                                case "Normal FOC":
                                    Intent intent = new Intent(context, NormalFocActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case "MC Level FOC":
                                    Intent intent1 = new Intent(context, MCFocActivity.class);
                                    context.startActivity(intent1);
                                    break;
                                case "Parent FOC":
                                    Intent intent2 = new Intent(context, ParentFOCActivity.class);
                                    context.startActivity(intent2);
                                    break;
                            }
                            levelDialog.dismiss();

                        });
                        levelDialog = builder.create();
                        levelDialog.setCanceledOnTouchOutside(true);
                        levelDialog.show();


                    }
                    else{
                        // Exactly one kind applies here, and the checks run in the order MC,
                        // normal, then parent. For example, a product with only parent_article set
                        // fails the first two tests and opens ParentFOCActivity.
                        if(!prod.getMc_min_qty().equals("0"))
                        {
                            Intent intent1 = new Intent(context, MCFocActivity.class);
                            context.startActivity(intent1);
                        }
                        else if(prod.getNormalfoc_article() != null)
                        {
                            Intent intent = new Intent(context, NormalFocActivity.class);
                            context.startActivity(intent);
                        }
                        else{
                            Intent intent2 = new Intent(context, ParentFOCActivity.class);
                            context.startActivity(intent2);
                        }
                    }


            });
            // Lets a recycled convertView hand back its cached holder in the else branch.
            convertView.setTag(holder);
        } else
            holder = (RecordHolder) convertView.getTag();

        final Products productList = getItem(position);
        // A recycled row may still show the batch card, loading shade or price list of another
        // product, so every bind resets them.
        holder.card_view_batch.setVisibility(View.GONE);
        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        holder.PricelistView.setVisibility(View.GONE);

        holder.linear_foc_yes.setTag(productList);
        holder.txtArticle.setText(productList.getArticle());
        holder.article_barcode.setText(productList.getBarcode());
        // batch_qty is a comma-separated list of integers whose sum is shown; for example,
        // "10,5,0" gives "Offline Stock : 15". An empty or non-integer entry makes
        // Integer.parseInt throw out of getView.
        String batchQuantities[] = data.get(position).getBatch_qty().split(",");
        int sum = 0;
        ArrayList<String> list = new ArrayList<>(Arrays.asList(batchQuantities));
        for (String s : list) {
            sum += Integer.parseInt(s) ;
        }
        holder.textBatchQty.setText("Offline Stock : " + sum);

        // The liquidation badge appears only for articles in CustomerActivity.commonArticle.
        if (CustomerActivity.commonArticle.contains(productList.getArticle())) {
            holder.linear_liquid_yes.setVisibility(View.VISIBLE);
        } else {
            holder.linear_liquid_yes.setVisibility(View.GONE);
        }
        holder.linear_liquid_yes.setTag(productList.getArticle());

        if (productList.getESMA_Article() != null){
            holder.linear_esma_yes.setVisibility(View.VISIBLE);
        } else {
            holder.linear_esma_yes.setVisibility(View.GONE);
        }

        // A selected customer with price list "0" never sees the FOC badge. Otherwise the badge
        // shows when any of the three FOC kinds applies, which is the same test filter_foc_article
        // uses.
        if (CustomerActivity.cust_selected.getPricelist().equals("0")) {
            holder.linear_foc_yes.setVisibility(View.GONE);

        } else if (productList.getNormalfoc_article() == null && productList.getMc_min_qty().equals("0") && productList.getParent_article() == null ) {
            holder.linear_foc_yes.setVisibility(View.GONE);
        } else {
            holder.linear_foc_yes.setVisibility(View.VISIBLE);
        }
        holder.txtArtcileDesc.setText(productList.getArticleDiscription());
        // sellPrice holds tiers separated by "|", each written as "minQty^price". More than one
        // tier enables the price-list button; INVISIBLE keeps its space in the layout.
        if (productList.getSellPrice().split("\\|").length > 1){
            holder.linear_pricelist_yes.setVisibility(View.VISIBLE);
        } else {
            holder.linear_pricelist_yes.setVisibility(View.INVISIBLE);
        }
        // The card shows the first tier's price; for example, "1^12.50|10^11.00" shows "12.50". A
        // first tier without "^" throws ArrayIndexOutOfBoundsException.
        String price = productList.getSellPrice().split("\\|")[0].split("\\^")[1];
        holder.txtPrice.setText(price);
        if(productList.getNewProduct_Article() == null){
            holder.img_newProduct.setVisibility(View.GONE);
        } else {
            holder.img_newProduct.setVisibility(View.VISIBLE);
        }
        // The thumbnail URL is the image base URL plus the article plus ".jpg". Both listener
        // methods return false, so Glide still applies its normal handling of the loaded image or
        // the error.
        Glide.with(context)
                .load(globalVariable.getImage_product_url() + productList.getArticle() + ".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.imageItem);

        holder.imageItem.setOnClickListener(v -> {
            // The cast holds because the constructor creates `data` as an ArrayList.
            mListener.onProductImageClick((ArrayList<Products>) data, position);
        });
        // The progress dialog and the product go to CustomGridViewAdapterHoldingResponse, which
        // receives the lookup result; nothing here closes the dialog. THREAD_POOL_EXECUTOR lets
        // this task run in parallel with other AsyncTasks instead of queuing on the serial default
        // executor.
        holder.linear_stock_hold.setOnClickListener(v -> {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Search holding quantity ...");
            progressDialog.show();
            BackgroundHoldingStock stock = new BackgroundHoldingStock(new CustomGridViewAdapterHoldingResponse(this, productList, progressDialog),
                    productList.getArticle(), globalVariable.getCompany_code() + "", context);
            stock.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        holder.linear_pfl.setOnClickListener(v -> {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("loading");
            progressDialog.show();
            // The PFL image uses the same base URL with "PFL.JPG" appended to the article, in
            // capitals, unlike the ".jpg" thumbnail.
            link = globalVariable.getImage_product_url() + productList.getArticle() + "PFL" + ".JPG";
            // The callback gets the decoded Bitmap, or null when the image cannot be fetched. A
            // non-null result opens in a full-screen zoomable dialog whose mail button shares that
            // bitmap through Utils.shareImage.
            BackgroundTaskImageExist holdingTask = new BackgroundTaskImageExist(result -> {
                progressDialog.cancel();
                final Bitmap bitmap = result;
                if (result != null) {
                    final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.imagezoom);
                    TouchImageView imageView = (TouchImageView) dialog.findViewById(R.id.imageViewGallery);
                    ImageView ibClose = (ImageView) dialog.findViewById(R.id.btnClose);
                    ImageView btnMail = (ImageView) dialog.findViewById(R.id.btnMail);
                    imageView.setImageBitmap(result);
                    imageView.setMaxZoom(4f); //change the max level of zoom
                    ibClose.setOnClickListener(v1 -> dialog.dismiss());
                    btnMail.setOnClickListener(v1 -> {
                        Utils.shareImage(context, productList, bitmap);
                    });
                    dialog.show();
                } else {
                    Toast.makeText(context, "Image Not Exist.", Toast.LENGTH_SHORT).show();
                }
            }, link, context);
            holdingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });

        // Looks up the certificates for the product's ESMA article in the local database. More
        // than one opens CertificateActivity to list them. Otherwise the first certificate is
        // fetched as a PDF, which needs a network connection. An empty result makes get(0) throw,
        // and the outer catch shows the exception message.
        holder.linear_esma_yes.setOnClickListener(v -> {

            try {
                List<ESMA> ESMA_data = null;
                ESMA_data = SplashScreenActivity.dbHelper.selectAllCertificate(false, null, productList.getESMA_Article());
                if (ESMA_data.size() > 1){
                    Intent intent = new Intent(context, CertificateActivity.class);
                    intent.putExtra("article", productList.getESMA_Article());
                    context.startActivity(intent);
                } else {

                    if (!isConnectingToInternet()) {
                        Toast.makeText(context, "Internet Connection Error. Please connect to working Internet connection", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    // The file name is the certificate number with "/" turned into "-"; for
                    // example, "AB/12/3" becomes "AB-12-3.pdf".
                    String esma_pdf_name = ESMA_data.get(0).getCertificateNumber().replace("/", "-") + ".pdf";
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("loading");
                    progressDialog.show();

                    // A non-null result means the PDF was found. The viewer then opens the file of
                    // the same name in the app folder on external storage, so that file must
                    // already be present there.
                    BackgroundTaskPDFExistFTP holdingTask = new BackgroundTaskPDFExistFTP(result -> {
                        progressDialog.cancel();
                        if (result != null) {
                            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.pdfzoom);
                            PDFView pdfView = dialog.findViewById(R.id.pdfView);
                            ImageView ibClose = (ImageView) dialog.findViewById(R.id.btnClose);
                            ImageView btnMail = (ImageView) dialog.findViewById(R.id.btnMail);
                            final String folder_main = "westernSale";
                            File folder = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + folder_main);
                            String pathName = folder.toString();
                            File file = new File(pathName + File.separator + esma_pdf_name);
                            pdfView.fromFile(file).load();
                            ibClose.setOnClickListener(v1 -> dialog.dismiss());
                            // Rebuilds the same path and shares it as application/pdf through a
                            // content Uri from Utils.getUri; any failure is printed and shown as a
                            // toast.
                            btnMail.setOnClickListener(v1 -> {
                                try {
                                    File folder1 = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + folder_main);
                                    File file1 = new File(folder1.toString() + File.separator + esma_pdf_name);
                                    Uri photoURI = Utils.getUri(context, file1);
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("application/pdf");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "ESMA CERTIFICATE");
                                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                                    intent.putExtra(Intent.EXTRA_TEXT, "Please find the attached document");
                                    context.startActivity(Intent.createChooser(intent, "Share ESMA"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT).show();
                        }
                    }, esma_pdf_name, context);

                    holdingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } catch (Exception e){
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        holder.card_view_main.setOnClickListener(v -> {

            // Passes the whole Products object as an extra under AppContants.mART.
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra(AppContants.mART, productList);
            context.startActivity(intent);
        });

        holder.linear_pricelist_yes.setOnClickListener(v -> {
            holder.PricelistView.setVisibility(View.VISIBLE);
            // Turns the tier string into readable lines; for example, "1^12.50|10^11.00" becomes
            // "1 for 12.50" and "10 for 11.00" on separate lines. Tapping the overlay hides it
            // again.
            holder.txt_pricelist.setText(productList.getSellPrice().replace("^", " for ").replace("|", "\n"));
        });
        holder.PricelistView.setOnClickListener(v -> {
            holder.PricelistView.setVisibility(View.GONE);
        });

        // The shade is shown first and is hidden again by addRow or by the timeout. Without any
        // network the stored batches of the product are used and the rows are rendered in
        // "offline" mode.
        holder.linear_stock_check.setOnClickListener(v -> {
            holder.shadowView.setVisibility(View.VISIBLE);
            if (!isConnectingToInternet()) {
                try {
                    Toast.makeText(context, "Showing offline Stock", Toast.LENGTH_LONG).show();
                    addRow(holder, offline_ArticleGroup(productList), position, productList.getArticle(), "offline");
                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Queries live stock for the article shown on the card; the response object gets
                // the holder and position so it can fill this card.
                BackgroundTask holdingTask = new BackgroundTask(new CustomGridViewAdapterStockResponse(this, holder, position, productList),
                        holder.txtArticle.getText().toString(), context);

                holdingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The Handler is created on the UI thread, so the timeout check runs there 15000
                // ms later. A task still RUNNING at that point is cancelled and the shade removed;
                // a task that ended sooner, for example after 3 s, is FINISHED and nothing
                // happens.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (holdingTask.getStatus() == AsyncTask.Status.RUNNING) {
                        if (holdingTask.getStatus() != AsyncTask.Status.FINISHED && !holdingTask.isCancelled()) {
                            holdingTask.cancel(true);
                            holder.shadowView.setVisibility(View.GONE);
                            Toast.makeText(context, "coneection lost,try again now!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 15000); // Timeout after 15 seconds

            }
        });
        // Depends on the adapter-wide stock lists from the last addRow call; with no batch in
        // either list, only the hold dialog at the end is offered. The checked radio button picks
        // the country list, and the spinner picks the batch unless the first batch is "0", in
        // which case index 0 is used.
        holder.linear_addtocart.setOnClickListener(v -> {
            if (batchUAE.size() > 0 || batchMain.size() > 0) {
                int getRadIndex = holder.rgroupCountry.getCheckedRadioButtonId();
                final RadioButton radioButton = (RadioButton) holder.rgroupCountry.findViewById(getRadIndex);
                String batch = null;
                String orderType = "";
                int selectedIndex = 0;
                int stockQuantity = 0;
                if (radioButton.getText().toString().equals("UAE")) {
                    if (!batchUAE.get(0).equals("0")) {
                        selectedIndex = holder.spin_batch.getSelectedItemPosition();
                    }
                    batch = batchUAE.get(selectedIndex);
                    // For UAE stock the limit is the summed UAE ATP, not the quantity of the
                    // chosen batch.
                    stockQuantity = totalUAEStock;
                } else {
                    if (!batchMain.get(0).equals("0")) {
                        selectedIndex = holder.spin_batch.getSelectedItemPosition();
                    }
                    batch = batchMain.get(selectedIndex);
                    // For main stock the limit is the chosen batch's quantity, or the summed main
                    // ATP in multiple-stock mode. For example, with batchMain ["B1","B2"] and
                    // quantityMain ["4","9"], spinner position 1 gives batch B2 and a limit of 9,
                    // or 13 in multiple-stock mode.
                    stockQuantity = Integer.parseInt(quantityMain.get(selectedIndex));
                    if (globalVariable.getOman_multiple_stock() == 1) {
                        stockQuantity = totalMainStock;
                    }
                }
                String enteredQty = holder.edit_qty.getText().toString();
                // Strips leading zeros but keeps one digit when the input is all zeros: "007"
                // becomes "7", "000" becomes "0", and "" stays "". Both "0" and "" are then
                // rejected.
                String qty = enteredQty.replaceFirst("^0+(?!$)", "");
                if (qty.equals("0") || qty.equals(""))
                    Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                else {
                    // A quantity above the limit is refused; the dialog shows the last billed
                    // price and offers to put the item on hold instead.
                    if (Integer.parseInt(qty) > stockQuantity) {
                        // The lookup returns two values joined by ";", with "0;0" meaning none.
                        // For example, "5;12.00" is shown as "Last Billed Price: 12.00 (5)".
                        String priceQty = SplashScreenActivity.dbHelper.SelectArticleoldprice1(productList.getArticle(), CustomerActivity.cust_selected.getId());
                        final String oldprice;
                        if (!priceQty.equals("0;0"))
                            oldprice = "Last Billed Price: " + priceQty.split(";")[1] + " (" + priceQty.split(";")[0] + ")";
                        else
                            oldprice = "";

                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
                        alert.setTitle("Stock");
                        alert.setMessage("Stock not available" + "\n" + oldprice);
                        alert.setPositiveButton("OK", null);
                        alert.setNegativeButton("ON HOLD", (dialog, which) -> {
                            final CustomQuantityDialog cdd = new CustomQuantityDialog(context);
                            cdd.show();
                            cdd.btnSubmit.setOnClickListener(v1 -> {
                                addToOnHold(productList, cdd);
                            });
                        });
                        alert.show();

                    } else {
                        // With external MC enabled, one entry in external_mc means the whole
                        // external_mc_type value is used. Otherwise the type at the same index as
                        // the product's MC is used; for example, "10,20" with "ZA,ZB" and MC 20
                        // gives "ZB". An MC missing from the list gives index -1, and get throws.
                        // Without external MC the normal order type applies, or ZWIO when it is
                        // empty.
                        if (external_mc_permission) {
                            String ext_mc = prefs.getString("external_mc", "");
                            String mc_types1 = prefs.getString("external_mc_type", "");
                            List<String> AList2 = new ArrayList<>(Arrays.asList(ext_mc.split(",")));
                            List<String> AList3 = new ArrayList<>(Arrays.asList(mc_types1.split(",")));
                            if (AList2.size() == 1)
                                orderType = prefs.getString("external_mc_type", "");
                            else
                                orderType = AList3.get(AList2.indexOf(productList.getExternalMC() + ""));
                        } else {
                            orderType = prefs.getString("order_type_normal", "").equals("") ?
                                    "ZWIO" : prefs.getString("order_type_normal", "");
                        }

                        // In multiple-stock mode, UAE stock always uses the app's UAE sale type,
                        // or ZWHO when that is empty, replacing the type chosen above.
                        if (radioButton.getText().toString().equals("UAE") && globalVariable.getOman_multiple_stock() == 1) {
                            if (!globalVariable.getNormal_uae_sale_type().isEmpty())
                                orderType = globalVariable.getNormal_uae_sale_type();
                            else
                                orderType = "ZWHO";
                        }

                        // A cart line counts as a duplicate only when article, customer, batch and
                        // order type all match, so the same article can be added again with
                        // another batch.
                        int cartStatus = SplashScreenActivity.dbHelper.getCartProductExist(holder.txtArticle.getText().toString(), CustomerActivity.cust_selected.getId(), batch, orderType);
                        if (cartStatus > 0) {
                            Toast.makeText(context, "Item Already Exist", Toast.LENGTH_SHORT).show();
                        } else {
                            int quantity = Integer.parseInt(qty);
                            final String sellprice;
                            // A single tier yields its price with thousands commas removed; for
                            // example, "1^1,250.00" gives "1250.00". With several tiers every tier
                            // is checked in the listed order and the last one whose minimum is at
                            // most the quantity wins. For example, "1^12.50|10^11.00|50^9.75" with
                            // quantity 20 gives 11.00. If no tier qualifies, sellprice stays null.
                            if (productList.getSellPrice().split("\\|").length == 1)
                                sellprice = productList.getSellPrice().split("\\^")[1].replace(",", "").trim();
                            else {
                                String sell = null;
                                for (String pricelist : productList.getSellPrice().split("\\|")) {
                                    if (Integer.parseInt(pricelist.split("\\^")[0].trim()) <= quantity)
                                        sell = pricelist.split("\\^")[1].replace(",", "").trim();

                                }
                                sellprice = sell;
                            }

                            // Only normal and MC-level FOC set the flag; a product with only a
                            // parent article gets "0".
                            String normalfoc_mcfoc;
                            if (productList.getNormalfoc_article() != null || !productList.getMc_min_qty().equals("0"))
                                normalfoc_mcfoc = "NF/MCF";
                            else
                                normalfoc_mcfoc = "0";
                            // "NA" means no order limit. Otherwise this line's total plus the
                            // running cart total in CustomerActivity.price must not exceed the
                            // remaining order value; equality is allowed. For example, remaining
                            // 1000, cart 800 and 10 x 25 = 250 gives 1050, so a warning says only
                            // 200 can be ordered.
                            if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA") && (Float.parseFloat(sellprice) * Integer.parseInt(qty) + CustomerActivity.price > Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue()))) {
                                new MaterialDialog.Builder(context)
                                        .backgroundColor(Color.parseColor("#ffffff"))
                                        .titleColor(Color.parseColor("#900C3F"))
                                        .contentColor(Color.parseColor("#000000"))
                                        .title("Warning!")
                                        .content("You have reached the limit \n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue() +
                                                "\nTotal cart value : " + CustomerActivity.price + "\n You can order only " +
                                                (Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue()) - CustomerActivity.price))

                                        .negativeText("CANCEL")
                                        .onNegative((dialog, which) -> dialog.dismiss())
                                        .show();

                            } else {
                                // Article and description come from the card's text views, which
                                // this bind filled from the same product.
                                Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), holder.txtArticle.getText().toString(), holder.txtArtcileDesc.getText().toString(),
                                        productList.getUOM(), orderType, sellprice, qty, batch, productList.getSellPrice()
                                        , "0", "", normalfoc_mcfoc, productList.getMc(), productList.getMc_selection(),
                                        "", productList.getBarcode(), productList.getParent_article(), "");

                                // A result of -1 means the insert failed. Only on success are the
                                // static item count and cart total increased and the count pushed
                                // through CustomerActivity.setQuantity, so they stay in step with
                                // the table.
                                long result = SplashScreenActivity.dbHelper.insertCart(cart);
                                if (result != -1) {
                                    CustomerActivity.customerCartItemCont++;
                                    CustomerActivity.price = CustomerActivity.price + (Float.parseFloat(sellprice) * Integer.parseInt(qty));
                                    CustomerActivity.setQuantity(CustomerActivity.customerCartItemCont);
                                    if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA")) {
                                        float balanceStock = Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue()) - CustomerActivity.price;
                                        Toast.makeText(context, "Added to the cart. \n Balance : " + balanceStock + " left", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(context, "Added to the cart", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                }

            } else {
                // Reached when the last lookup found no batch at all; only the hold path is
                // offered.
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
                alert.setTitle("Stock");
                alert.setMessage("Stock not available");
                alert.setNegativeButton("ON HOLD", (dialog, which) -> {
                    final CustomQuantityDialog cdd = new CustomQuantityDialog(context);
                    cdd.show();
                    cdd.btnSubmit.setOnClickListener(v12 -> {
                        addToOnHold(productList, cdd);
                    });
                });
                alert.setPositiveButton("OK",null);
                alert.show();

            }
        });
        holder.back_batch.setOnClickListener(v -> {
            holder.card_view_main.setVisibility(View.VISIBLE);
            holder.card_view_batch.setVisibility(View.GONE);
        });
        // The empty listener makes the shade clickable, so taps on it are consumed instead of
        // reaching the card beneath.
        holder.shadowView.setOnClickListener(v -> {

        });

        // Shown when the product has no ESMA certificate; it prepares a plain-text email naming
        // the article and its description for the user's mail app.
        holder.linear_esma.setOnClickListener(v -> {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("ESMA Not Available");
            alertDialogBuilder.setMessage("Do you want to send a request mail for ESMA Certificate?");
            alertDialogBuilder.setPositiveButton("EMAIL",
                    (arg0, arg1) -> {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "ESMA Certificate not Available");
                        intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n\nESMA Certificate not found for the below Article.\n\n" +
                                "\tArticle : " + productList.getArticle() + "\n\tDescription : " + productList.getArticleDiscription());
                        context.startActivity(Intent.createChooser(intent, "Send Email"));
                    });
            alertDialogBuilder.setNegativeButton("Cancel",
                    (dialog, which) -> dialog.dismiss());
            alertDialogBuilder.show();

        });


        return convertView;
    }

    /**
     * Writes a hold line with batch "0", using the same order-type rules as the cart path but
     * without the UAE override. On an invalid quantity it shows a toast and returns, so the dialog
     * stays open for another try; on success the dialog is dismissed.
     */
    final void addToOnHold(final Products productList, CustomQuantityDialog cdd) {
        String orderType = "0";
        if (external_mc_permission) {
            String ext_mc = prefs.getString("external_mc", "");
            String mc_types1 = prefs.getString("external_mc_type", "");
            List<String> AList2 = new ArrayList<>(Arrays.asList(ext_mc.split(",")));
            List<String> AList3 = new ArrayList<>(Arrays.asList(mc_types1.split(",")));
            if (AList2.size() == 1)
                orderType = prefs.getString("external_mc_type", "");
            else
                orderType = AList3.get(AList2.indexOf(productList.getExternalMC() + ""));
        } else {
            orderType = prefs.getString("order_type_normal", "").equals("") ?
                    "ZWIO" : prefs.getString("order_type_normal", "");
        }

        String enteredQty = cdd.etQty.getText().toString();
        String qty = enteredQty.replaceFirst("^0+(?!$)", "");
        if (qty.equals("0") || qty.equals("")) {
            Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
            return;
        }


        // Price tiers are resolved exactly as in the cart path, so both kinds of line price the
        // same quantity the same way.
        int quantity = Integer.parseInt(qty);
        final String sellprice;
        if (productList.getSellPrice().split("\\|").length == 1)
            sellprice = productList.getSellPrice().split("\\^")[1].replace(",", "").trim();
        else {
            String sell = null;
            for (String pricelist : productList.getSellPrice().split("\\|")) {
                if (Integer.parseInt(pricelist.split("\\^")[0].trim()) <= quantity)
                    sell = pricelist.split("\\^")[1].replace(",", "").trim();

            }
            sellprice = sell;
        }

        String normalfoc_mcfoc;
        if (productList.getNormalfoc_article() != null || !productList.getMc_min_qty().equals("0"))
            normalfoc_mcfoc = "NF/MCF";
        else
            normalfoc_mcfoc = "0";

        Cart cart = new Cart(CustomerActivity.cust_selected.getId(), CustomerActivity.cust_selected.getName(), productList.getArticle(), productList.getArticleDiscription(),
                productList.getUOM(), orderType, sellprice, qty, "0", productList.getSellPrice()
                , "0", "", normalfoc_mcfoc, productList.getMc(), productList.getMc_selection(),
                "", productList.getBarcode(), productList.getParent_article(), "");

        SplashScreenActivity.dbHelper.insertOnHold(cart);
        com.elnolor.utility.Utils.toast(context, "Added to On Hold");
        cdd.dismiss();
    }

    /**
     * Saves the bitmap as JPEG at quality 100 under the app folder on external storage and creates
     * the folder when needed. It returns null only when the folder cannot be created; a write
     * error is printed and the File is still returned.
     */
    private File savebitmap(String filename, Bitmap bmp) {
        String extStorageDirectory = android.os.Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        final String folder_main = "westernSale";
        File folder = new File(extStorageDirectory + File.separator + folder_main);
        File file = new File(extStorageDirectory + File.separator + folder_main, filename);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Sets the list height to the sum of every item's measured height plus one divider between
     * each pair of items; for example, three 100 px items with a 2 px divider give 304 px. Each
     * item is inflated afresh with a null convertView and measured at most as wide as the list,
     * with unbounded height.
     */
    static public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * An empty query restores the full list. Otherwise an article match, tested against the
     * upper-cased query, is inserted at the front, and a description or barcode match is appended.
     * Because of the else-if, no product is added twice. Front insertion reverses the order of
     * article matches: with A1 and A3 matching, the list starts A3, A1.
     */
    public void filter(String pro_name) {
        String charCode = pro_name;
        data.clear();
        if (charCode.length() == 0) {
            data.addAll(scoreList_filter);
        } else {
            for (Products wp : scoreList_filter) {
                if (wp.getArticle().contains(charCode.toUpperCase())) {
                    data.add(0, wp);
                } else if (wp.getArticleDiscription().toUpperCase().contains(charCode.toUpperCase()) || wp.getBarcode().contains(charCode.toUpperCase())) {
                    data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same matching and ordering as filter(), but searching only the FOC subset.
     */
    public void filter_foc_search(String pro_name) {
        String charCode = pro_name;
        data.clear();
        if (charCode.length() == 0) {
            data.addAll(scoreList_filter_foc);
        } else {
            for (Products wp : scoreList_filter_foc) {
                if (wp.getArticle().contains(charCode.toUpperCase())) {
                    data.add(0, wp);
                } else if (wp.getArticleDiscription().toUpperCase().contains(charCode.toUpperCase()) || wp.getBarcode().contains(charCode.toUpperCase())) {
                    data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same matching and ordering as filter(), restricted to products with an ESMA article.
     */
    public void filter_esma_search(String pro_name) {
        String charCode = pro_name;
        data.clear();
        if (charCode.length() == 0) {
            data.addAll(scoreList_filter_ESMA);
        } else {
            for (Products wp : scoreList_filter_ESMA) {
                if (wp.getArticle().contains(charCode.toUpperCase())) {
                    data.add(0, wp);
                } else if (wp.getArticleDiscription().toUpperCase().contains(charCode.toUpperCase()) || wp.getBarcode().contains(charCode.toUpperCase())) {
                    data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same matching and ordering as filter(), restricted to products flagged as new.
     */
    public void filter_newProducts_search(String pro_name) {
        String charCode = pro_name;
        data.clear();
        if (charCode.length() == 0) {
            data.addAll(scoreList_filter_NewProducts);
        } else {
            for (Products wp : scoreList_filter_NewProducts) {
                if (wp.getArticle().contains(charCode.toUpperCase())) {
                    data.add(0, wp);
                } else if (wp.getArticleDiscription().toUpperCase().contains(charCode.toUpperCase()) || wp.getBarcode().contains(charCode.toUpperCase())) {
                    data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the whole FOC subset, dropping any current search.
     */
    public void filter_foc() {
        data.clear();
        data.addAll(scoreList_filter_foc);
        notifyDataSetChanged();
    }

    public void filter_esma() {
        data.clear();
        data.addAll(scoreList_filter_ESMA);
        notifyDataSetChanged();
    }

    public void filter_NewProducts() {
        data.clear();
        data.addAll(scoreList_filter_NewProducts);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so each call adds the matching products again; the constructor
     * calls it once. When no product has any FOC kind, the FOC control in CustomerActivity is
     * hidden, if it exists.
     */
    public void filter_foc_article() {
        for (Products wp : scoreList_filter) {
            if (wp.getNormalfoc_article() != null || !wp.getMc_min_qty().equals("0") || wp.getParent_article() != null) {
                scoreList_filter_foc.add(wp);
            }
            if(wp.getESMA_Article() != null){
                scoreList_filter_ESMA.add(wp);
            }
            if(wp.getNewProduct_Article() != null){
                scoreList_filter_NewProducts.add(wp);
            }
        }
        if (scoreList_filter_foc.size() == 0 && CustomerActivity.fa_foc != null)
            CustomerActivity.fa_foc.setVisibility(View.GONE);
    }

    /**
     * Implemented by the host screen to react to image taps.
     */
    public interface AdapterListener {
        void onProductImageClick(ArrayList<Products> productsArrayList, int position);
    }

    /**
     * Returns true when Wi-Fi, mobile data or the active network reports a connection, checked in
     * that order. It needs a non-null ConnectivityManager from the context.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo;

        netInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }

        netInfo = connectivity.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    // Builds the stock list from the batches stored with the product
    final ArrayList<StockDetails> offline_ArticleGroup(Products productList) {
        // Batch entries and quantities are paired by index, and the quantity count sets the number
        // of rows. Each batch entry is split on "^" into two parts, which are passed with the
        // quantity and the app site. Any exception, such as fewer batch entries than quantities or
        // an entry without "^", yields an empty list.
        try {
            String[] batches = productList.getBatch().split(",");
            String[] batchQuantities = productList.getBatch_qty().split(",");
            ArrayList<StockDetails> stockList = new ArrayList<>();
            for (int i = 0; i < batchQuantities.length; i++) {
                String[] batchParts = batches[i].split("\\^");
                stockList.add(new StockDetails(batchParts[0], batchParts[1], batchQuantities[i], globalVariable.getSite()));
            }
            return stockList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    // Fills the stock tables and the batch selection, then shows the batch card
    final void addRow(RecordHolder holder, ArrayList<StockDetails> stockList, int position, String article, String mode) {
        // Totals are reset even when stockList is null; the batch lists are only replaced inside
        // the null check.
        totalUAEStock = 0;
        totalMainStock = 0;
        if (stockList != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            // Clearing both tables first keeps rows from an earlier product or lookup from showing
            // up on this card.
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();
            // Zero width with equal weights splits the row width evenly across the six cells.
            TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);
            // Stock of other sites goes to the UAE table
            if (globalVariable.getOman_multiple_stock() == 1) {
                // Only in multiple-stock mode: each entry from a site other than the app's site
                // becomes a row here, and its batch and integer ATP go into the UAE lists and
                // total.
                for (int i = 0; i < stockList.size(); i++) {
                    StockDetails stock = stockList.get(i);
                    if (!stock.getSiteCode().equals(globalVariable.getSite())) {
                        if (!stockAvailableCountry.contains("UAE"))
                            stockAvailableCountry.add("UAE");
                        final TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);
                        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Online rows carry the site name and offline rows a placeholder; a tap on
                        // the row shows it in a centred toast.
                        row.setTag(mode.equals("online") ? stock.getSiteName() : "Site Name not available");

                        TextView txtLocation = new TextView(context);
                        txtLocation.setText(stock.getLocation());
                        txtLocation.setTextAppearance(context, R.style.sTiny);
                        txtLocation.setTextColor(Color.BLACK);
                        txtLocation.setPadding(0, 5, 0, 5);
                        txtLocation.setGravity(Gravity.CENTER);
                        txtLocation.setLayoutParams(cellParams);
                        row.addView(txtLocation);

                        TextView txtBatch = new TextView(context);
                        // Batch "0" is left blank in the table.
                        if (!stock.getBatch().equals("0"))
                            txtBatch.setText(stock.getBatch());
                        txtBatch.setTextAppearance(context, R.style.sTiny);
                        txtBatch.setTextColor(Color.BLACK);
                        txtBatch.setPadding(0, 5, 0, 5);
                        txtBatch.setGravity(Gravity.CENTER);
                        txtBatch.setLayoutParams(cellParams);
                        row.addView(txtBatch);

                        TextView txtUom = new TextView(context);
                        // UOM, total quantity and QIS are only filled in online mode; offline rows
                        // leave those cells empty.
                        if (mode.equals("online"))
                            txtUom.setText(stock.getUom());
                        txtUom.setTextAppearance(context, R.style.sTiny);
                        txtUom.setTextColor(Color.BLACK);
                        txtUom.setPadding(0, 5, 0, 5);
                        txtUom.setGravity(Gravity.CENTER);
                        txtUom.setLayoutParams(cellParams);
                        row.addView(txtUom);

                        TextView txtAvailable = new TextView(context);
                        // Only the integer part of ATP is kept; for example, "12.000" becomes
                        // "12", and Integer.parseInt later reads that same part.
                        txtAvailable.setText(stock.getAtp().split("\\.")[0]);
                        txtAvailable.setTextAppearance(context, R.style.sTiny);
                        txtAvailable.setTextColor(Color.BLACK);
                        txtAvailable.setPadding(0, 5, 0, 5);
                        txtAvailable.setGravity(Gravity.CENTER);
                        txtAvailable.setLayoutParams(cellParams);
                        row.addView(txtAvailable);

                        TextView txtTotal = new TextView(context);
                        if (mode.equals("online"))
                            txtTotal.setText(stock.getTotalQty().split("\\.")[0]);
                        txtTotal.setTextAppearance(context, R.style.sTiny);
                        txtTotal.setTextColor(Color.BLACK);
                        txtTotal.setPadding(0, 5, 0, 5);
                        txtTotal.setGravity(Gravity.CENTER);
                        txtTotal.setLayoutParams(cellParams);
                        row.addView(txtTotal);

                        TextView txtQis = new TextView(context);
                        if (mode.equals("online"))
                            txtQis.setText(stock.getQIS());
                        txtQis.setTextAppearance(context, R.style.sTiny);
                        txtQis.setTextColor(Color.BLACK);
                        txtQis.setPadding(0, 5, 0, 5);
                        txtQis.setGravity(Gravity.CENTER);
                        txtQis.setLayoutParams(cellParams);
                        row.addView(txtQis);

                        holder.Tb.addView(row);
                        batchUAE.add(stock.getBatch());
                        quantityUAE.add(stock.getAtp().split("\\.")[0]);
                        totalUAEStock += Integer.parseInt(stock.getAtp().split("\\.")[0]);
                        row.setOnClickListener(v -> {
                            Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }
            }
            // The UAE section is visible only when at least one UAE row was added.
            if (batchUAE.size() > 0)
                holder.linear_uae_stock.setVisibility(View.VISIBLE);
            else
                holder.linear_uae_stock.setVisibility(View.GONE);

            // With multiple-stock mode off, every entry goes to the main table, and the second
            // location label is hidden.
            boolean showAllSites;
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.tvStockLocation2.setVisibility(View.GONE);
                showAllSites = true;
            } else {
                showAllSites = false;
            }
            for (int i = 0; i < stockList.size(); i++) {
                StockDetails stock = stockList.get(i);
                if (stock.getSiteCode().equals(globalVariable.getSite()) || showAllSites) {
                    if (!stockAvailableCountry.contains("OMAN"))
                        stockAvailableCountry.add("OMAN");
                    final TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.setTag(mode.equals("online") ? stock.getSiteName() : "Site Name not available");

                    TextView txtLocation = new TextView(context);
                    txtLocation.setText(stock.getLocation());
                    txtLocation.setTextAppearance(context, R.style.sTiny);
                    txtLocation.setTextColor(Color.BLACK);
                    txtLocation.setPadding(0, 5, 0, 5);
                    txtLocation.setGravity(Gravity.CENTER);
                    txtLocation.setLayoutParams(cellParams);
                    row.addView(txtLocation);

                    TextView txtBatch = new TextView(context);
                    if (!stock.getBatch().equals("0"))
                        txtBatch.setText(stock.getBatch());
                    txtBatch.setTextAppearance(context, R.style.sTiny);
                    txtBatch.setTextColor(Color.BLACK);
                    txtBatch.setPadding(0, 5, 0, 5);
                    txtBatch.setGravity(Gravity.CENTER);
                    txtBatch.setLayoutParams(cellParams);
                    row.addView(txtBatch);

                    TextView txtUom = new TextView(context);
                    if (mode.equals("online"))
                        txtUom.setText(stock.getUom());
                    txtUom.setTextAppearance(context, R.style.sTiny);
                    txtUom.setTextColor(Color.BLACK);
                    txtUom.setPadding(0, 5, 0, 5);
                    txtUom.setGravity(Gravity.CENTER);
                    txtUom.setLayoutParams(cellParams);
                    row.addView(txtUom);

                    TextView txtAvailable = new TextView(context);
                    txtAvailable.setText(stock.getAtp().split("\\.")[0]);
                    txtAvailable.setTextAppearance(context, R.style.sTiny);
                    txtAvailable.setTextColor(Color.BLACK);
                    txtAvailable.setPadding(0, 5, 0, 5);
                    txtAvailable.setGravity(Gravity.CENTER);
                    txtAvailable.setLayoutParams(cellParams);
                    row.addView(txtAvailable);

                    TextView txtTotal = new TextView(context);
                    if (mode.equals("online"))
                        txtTotal.setText(stock.getTotalQty().split("\\.")[0]);
                    txtTotal.setTextAppearance(context, R.style.sTiny);
                    txtTotal.setTextColor(Color.BLACK);
                    txtTotal.setPadding(0, 5, 0, 5);
                    txtTotal.setGravity(Gravity.CENTER);
                    txtTotal.setLayoutParams(cellParams);
                    row.addView(txtTotal);

                    TextView txtQis = new TextView(context);
                    if (mode.equals("online"))
                        txtQis.setText(stock.getQIS());
                    txtQis.setTextAppearance(context, R.style.sTiny);
                    txtQis.setTextColor(Color.BLACK);
                    txtQis.setPadding(0, 5, 0, 5);
                    txtQis.setGravity(Gravity.CENTER);
                    txtQis.setLayoutParams(cellParams);
                    row.addView(txtQis);

                    holder.Tb2.addView(row);
                    // In single-stock mode all rows are shown and counted in totalMainStock, but
                    // only rows at the default location become selectable batches. For example,
                    // default L1 with ATP 5 and L2 with ATP 3 gives one batch and a total of 8.
                    if (globalVariable.getOman_multiple_stock() == 0) {
                        if (stock.getLocation().equals(globalVariable.getDefault_location())) {
                            batchMain.add(stock.getBatch());
                            quantityMain.add(stock.getAtp().split("\\.")[0]);
                        }
                    } else {
                        batchMain.add(stock.getBatch());
                        quantityMain.add(stock.getAtp().split("\\.")[0]);
                    }
                    totalMainStock += Integer.parseInt(stock.getAtp().split("\\.")[0]);
                    row.setOnClickListener(v -> {
                        Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }
            }
            if (holder.Tb2.getChildCount() > 0)
                holder.linear_main_stock.setVisibility(View.VISIBLE);
            else
                holder.linear_main_stock.setVisibility(View.GONE);

            // The header shows the last billed price in the same "value (first part)" form as the
            // cart dialog.
            String priceQty = SplashScreenActivity.dbHelper.SelectArticleoldprice1(article, CustomerActivity.cust_selected.getId());
            holder.edit_qty.setText("");
            if (!priceQty.equals("0;0"))
                holder.txt_article_batch.setText(article + "   LBP: " + priceQty.split(";")[1] + " (" + priceQty.split(";")[0] + ")");
            else
                holder.txt_article_batch.setText(article);

            // In single-stock mode the group is hidden but still filled and checked, because the
            // cart handler reads the checked button.
            if (globalVariable.getOman_multiple_stock() == 0)
                holder.rgroupCountry.setVisibility(View.INVISIBLE);
            else
                holder.rgroupCountry.setVisibility(View.VISIBLE);
            // Drops the previous product's buttons and selection before new ones are added.
            holder.rgroupCountry.removeAllViews();
            holder.rgroupCountry.clearCheck();
            if (batchUAE.size() > 0 || batchMain.size() > 0) {
                for (int i = 0; i < stockAvailableCountry.size(); i++) {
                    AppCompatRadioButton countryButton = new AppCompatRadioButton(context);
                    // Ids 2, 3 and so on give each button a distinct id inside the group; the
                    // checked-change listener matches on these ids.
                    countryButton.setId(i + 2);
                    countryButton.setText(stockAvailableCountry.get(i));
                    countryButton.setPadding(5, 0, 5, 0);
                    countryButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));
                    // Tints every enabled button with colorPrimary; setButtonTintList needs API
                    // 21.
                    ColorStateList tintList = new ColorStateList(new int[][]{{android.R.attr.state_enabled}},
                            new int[]{context.getResources().getColor(R.color.colorPrimary)});
                    if (Build.VERSION.SDK_INT >= 21)
                        countryButton.setButtonTintList(tintList);
                    holder.rgroupCountry.addView(countryButton);
                }
                // The listener is set before the last button is checked below, so that first check
                // already fills the spinner. For the checked country the spinner shows that
                // country's batch list, or is hidden when the first batch is "0", meaning no batch
                // choice applies.
                holder.rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton child = (RadioButton) group.getChildAt(i);
                        if (child.getId() == checkedId) {
                            if (child.getText().toString().equals("UAE")) {
                                if (batchUAE.get(0).equals("0")) {
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> batchAdapter = new ArrayAdapter<>(context,
                                            android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    holder.spin_batch.setAdapter(batchAdapter);
                                }
                            } else if (batchMain.get(0).equals("0")) {
                                holder.linear_batch.setVisibility(View.INVISIBLE);
                            } else {
                                holder.linear_batch.setVisibility(View.VISIBLE);
                                ArrayAdapter<String> batchAdapter = new ArrayAdapter<>(context,
                                        android.R.layout.simple_spinner_dropdown_item, batchMain);
                                holder.spin_batch.setAdapter(batchAdapter);
                            }
                            return;
                        }
                    }
                });
                ((RadioButton) holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount() - 1)).setChecked(true);
            } else {
                // Without any batch there is nothing to choose, and the cart handler takes the
                // hold path.
                holder.linear_batch.setVisibility(View.INVISIBLE);
            }
        }
        // Opening a different card closes the one opened before, so at most one card at a time is
        // in batch view; reopening the same position skips this.
        RecordHolder previousHolder = getViewhold();
        if (previousHolder != null && this.previousPosition != position) {
            previousHolder.card_view_batch.setVisibility(View.GONE);
            previousHolder.card_view_main.setVisibility(View.VISIBLE);
            previousHolder.shadowView.setVisibility(View.GONE);
        }
        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        // The position and holder are saved so the next addRow call can close this card.
        this.previousPosition = position;
        setViewhold(holder);
    }

    /**
     * Caches one row's views so that a recycled row skips the findViewById calls.
     */
    static class RecordHolder {
        TextView txtArticle, textBatchQty, txtArtcileDesc, txtPrice, tvStockLocation1, tvStockLocation2, txt_article_batch, txt_pricelist, article_barcode;

        LinearLayout PricelistView, linear_stock_check, linear_addtocart, linear_batch, linear_uae_stock, linear_main_stock, shadowView, linear_esma, linear_pricelist, linear_liquid, linear_pfl, linear_foc, linear_stock_hold, linear_esma_yes,
                linear_pricelist_yes, linear_liquid_yes, linear_foc_yes;
        ImageView imageItem, back_batch, img_newProduct;
        TableLayout Tb, Tb2;
        CardView card_view_batch, card_view_main;
        EditText edit_qty;
        Spinner spin_batch;
        RadioGroup rgroupCountry;

        private RecordHolder() {
        }
    }
}
