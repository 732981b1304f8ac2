/*
 * Binds a list of liquidation products to grid cells and runs each cell's stock-check,
 * batch-choice and add-to-cart flow. getView fills a cell from a Products entry and wires its
 * click handlers. A stock-check tap either builds stock rows offline from the product's own batch
 * strings or starts a background lookup. addRow turns the stock rows into two tables, per-country
 * batch lists and totals, then flips the cell to its batch card. The add-to-cart handler reads
 * those adapter-wide lists and totals, checks stock and the customer's remaining order value, and
 * writes a Cart row through the shared database helper, while filter narrows the shown list from a
 * snapshot taken at construction.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.elnolor.CertificateActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.ESMA;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.custom.CustomQuantityDialog;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.stockcheck.BackgroundTaskImageExist;
import com.elnolor.stockcheck.BackgroundTaskPDFExistFTP;
import com.elnolor.stockcheck.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The superclass is given no list, so its own storage stays empty; getItem and getCount are
 * overridden to serve data_liquidation instead, and any other ArrayAdapter method that reads the
 * internal storage sees nothing.
 */
public class productLiquidationGridViewAdapter extends ArrayAdapter<Products> {
    /**
     * Holds the last PFL image URL built by the PFL handler; the ESMA handler declares a local
     * link of its own that hides this field inside that lambda.
     */
    String link = "";
    MyApp globalVariable;
    /**
     * Reset to zero at the start of each addRow, then summed from the whole-number part of each
     * shown row's getAtp value; add-to-cart compares the entered quantity against them.
     */
    int totalUAEStock = 0, totalMainStock = 0;
    /**
     * Rebuilt by every addRow call. Each batch list is index-aligned with its quantity list, so
     * one spinner position picks both. stockAvailableCountry gets "UAE" before "OMAN" when both
     * have rows, and its order decides the radio-button order.
     */
    ArrayList<String> stockAvailableCountry, batchUAE, quantityUAE, batchMain, quantityMain;
    int layoutResourceId;
    /**
     * The holder of the cell last flipped to its batch card, so the next addRow on another
     * position can flip that cell back.
     */
    private RecordHolder viewhold;
    /**
     * Position of the cell recorded by the last addRow; compared with the new position before
     * collapsing the old cell.
     */
    private int previousposition;
    /**
     * The list the grid shows; filter clears and refills this same list object in place.
     */
    public List<Products> data_liquidation;
    /**
     * Fixed copy of the full product list taken in the constructor; filter always rebuilds from
     * it, so earlier filters never narrow later ones.
     */
    private final List<Products> scoreList_filter;
    Context context;
    AdapterListener mListener;
    SharedPreferences prefs;
    /**
     * Order type written into Cart rows, read once at construction.
     */
    String order_type_liq;


    public RecordHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(RecordHolder viewhold) {
        this.viewhold = viewhold;
    }

    /**
     * When data_liquidation is non-null, the caller's list object itself is kept as the shown
     * list, so filter's clear and refill also change the caller's list; a null list leaves both
     * lists empty.
     */
    public productLiquidationGridViewAdapter(Context context, int layoutResourceId, List<Products> data_liquidation, AdapterListener listener) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        mListener = listener;
        this.data_liquidation = new ArrayList<>();
        scoreList_filter = new ArrayList();

        if (data_liquidation != null) {
            this.data_liquidation = data_liquidation;
            scoreList_filter.addAll(data_liquidation);
        }
        // The cast requires the application object to be a MyApp.
        globalVariable = (MyApp) context.getApplicationContext();
        prefs = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        // A missing or empty preference falls back to the literal "ZWLS".
        if (!prefs.getString("order_type_liq", "").equals(""))
            order_type_liq = prefs.getString("order_type_liq", "");
        else
            order_type_liq = "ZWLS";
    }

    @Override
    public Products getItem(int position) {
        return data_liquidation.get(position);
    }

    @Override
    public int getCount() {
        return data_liquidation.size();
    }

    /**
     * Cells are recycled, so the holder is cached in the view's tag and every bind resets the
     * card, overlay and price-list visibility before filling text and handlers; without the reset
     * a reused cell could still show another product's batch card.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder;

        if (row == null) {
            // Inflation takes the inflater from the context, so the adapter must be built with an
            // Activity context or this cast fails.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.txtArticle = row.findViewById(R.id.txtArticle);
            holder.textBatchQty = row.findViewById(R.id.textBatchQty);
            holder.txtArtcileDesc = row.findViewById(R.id.txtArticleDescription);
            holder.txtPrice = row.findViewById(R.id.txtprice);
            holder.article_barcode = row.findViewById(R.id.txtArticleBarcode);
            holder.imageItem = row.findViewById(R.id.imgItem);
            holder.linear_stock_check = row.findViewById(R.id.linear_stock_check);
            holder.card_view_main = row.findViewById(R.id.card_view_main);
            holder.card_view_batch = row.findViewById(R.id.card_view_batch);
            holder.Tb = row.findViewById(R.id.table);
            holder.Tb2 = row.findViewById(R.id.tableOMAN);
            holder.tvStockLocation1 = row.findViewById(R.id.tvStockLocation1);
            holder.tvStockLocation2 = row.findViewById(R.id.tvStockLocation2);
            holder.spin_batch = row.findViewById(R.id.spin_batch);
            holder.rgroupCountry = row.findViewById(R.id.rgroupCountry);
            holder.linear_batch = row.findViewById(R.id.linear_batch);
            holder.linear_addtocart = row.findViewById(R.id.linear_addtocart);
            holder.edit_qty = row.findViewById(R.id.edit_qty);
            holder.txt_article_batch = row.findViewById(R.id.txt_article_batch);
            holder.back_batch = row.findViewById(R.id.back_batch);
            holder.shadowView = row.findViewById(R.id.shadowView);
            holder.txt_pricelist = row.findViewById(R.id.txt_pricelist);
            holder.PricelistView = row.findViewById(R.id.PricelistView);
            holder.linear_uae_stock = row.findViewById(R.id.linear_uae_stock);
            holder.linear_main_stock = row.findViewById(R.id.linear_main_stock);
            holder.linear_stock_check.setTag(holder);
            holder.linear_esma = row.findViewById(R.id.linear_esma);
            holder.linear_esma_yes = row.findViewById(R.id.linear_esma_yes);
            holder.linear_pricelist = row.findViewById(R.id.linear_pricelist);
            holder.linear_pricelist_yes = row.findViewById(R.id.linear_pricelist_yes);
            holder.linear_pfl = row.findViewById(R.id.linear_pfl);
            holder.img_newProduct = row.findViewById(R.id.img_newItem);

            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        holder.card_view_batch.setVisibility(View.GONE);
        holder.card_view_main.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        holder.PricelistView.setVisibility(View.GONE);
        // obj is captured by every handler set below, so each handler acts on the product bound at
        // this position.
        Products obj = data_liquidation.get(position);
        holder.txtArticle.setText(obj.getArticle());
        holder.article_barcode.setText(obj.getBarcode());

        holder.txtArtcileDesc.setText(obj.getArticleDiscription());
        // Shows the price of the first tier. With a sell price of "1^10.50|12^9.00" the split on
        // "|" gives "1^10.50", and the split on "^" gives "10.50".
        holder.txtPrice.setText(obj.getSellPrice().split("\\|")[0].split("\\^")[1]);

        // Sums the comma-separated batch quantities, so "3,5,2" shows "Offline Stock : 10"; every
        // entry must parse as an int.
        String[] batchqtylist = data_liquidation.get(position).getBatch_qty().split(",");
        int total = 0;
        for (String s : new ArrayList<>(Arrays.asList(batchqtylist))) {
            total = total + Integer.parseInt(s);
        }
        holder.textBatchQty.setText("Offline Stock : " + String.valueOf(total));


        // The price-list button is shown only when the sell price has more than one tier;
        // INVISIBLE keeps its space in the layout.
        if (obj.getSellPrice().split("\\|").length > 1) {
            holder.linear_pricelist_yes.setVisibility(View.VISIBLE);
        } else {
            holder.linear_pricelist_yes.setVisibility(View.INVISIBLE);
        }

        if (obj.getNewProduct_Article() != null) {
            holder.img_newProduct.setVisibility(View.VISIBLE);
        } else {
            holder.img_newProduct.setVisibility(View.GONE);
        }

        if (obj.getESMA_Article() != null) {
            holder.linear_esma_yes.setVisibility(View.VISIBLE);
        } else {
            holder.linear_esma_yes.setVisibility(View.GONE);
        }

        // The image URL is the configured product image base plus the article and ".jpg"; a white
        // placeholder shows while loading and dontAnimate shows the result without a transition.
        Glide.with(context).load(globalVariable.getImage_product_url() + obj.getArticle() + ".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .into(holder.imageItem);

        holder.imageItem.setOnClickListener(v -> {
            // The listener gets the whole currently shown list plus this position, so after a
            // filter the position refers to the filtered list.
            mListener.onProductImageClick((ArrayList<Products>) data_liquidation, position);
        });

        // Copy of holder for use inside the lambdas below.
        RecordHolder finalHolder = holder;
        holder.linear_pricelist_yes.setOnClickListener(v -> {
            finalHolder.PricelistView.setVisibility(View.VISIBLE);
            // Turns each "^" into " for " and each "|" into a line break, so "1^10.50|12^9.00"
            // reads "1 for 10.50" then "12 for 9.00".
            finalHolder.txt_pricelist.setText(obj.getSellPrice().replace("^", " for ").replace("|", "\n"));
        });

        // Tapping the price-list overlay closes it again.
        holder.PricelistView.setOnClickListener(v -> finalHolder.PricelistView.setVisibility(View.GONE));

        holder.linear_esma_yes.setOnClickListener(v -> {

            try {
                // Looks up certificates stored locally for this product's ESMA article.
                List<ESMA> esmaCertificates = SplashScreenActivity.dbHelper.selectAllCertificate
                        (false, null, obj.getESMA_Article());

                // More than one certificate opens a separate screen keyed by the ESMA article; one
                // certificate is shown here directly.
                if (esmaCertificates.size() > 1) {
                    Intent intent = new Intent(context, CertificateActivity.class);
                    intent.putExtra("article", obj.getESMA_Article());
                    context.startActivity(intent);

                } else {

                    // The single-certificate path needs a network connection; without one it stops
                    // after the toast.
                    if (!isConnectingToInternet()) {
                        Toast.makeText(context, "Internet Connection Error. Please connect to working Internet connection", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    // The PDF name comes from the certificate number with each "/" made "-", so
                    // "AB/12/3" becomes "AB-12-3.pdf".
                    String link = esmaCertificates.get(0).getCertificateNumber().replace("/", "-") + ".pdf";
                    ProgressDialog progress = new ProgressDialog(context);
                    progress.setMessage("loading");
                    progress.show();

                    // The task is given the file name and context; a non-null result opens a
                    // full-screen viewer, null shows "ESMA Not Exist.".
                    new BackgroundTaskPDFExistFTP(resultString -> {
                        progress.cancel();
                        if (resultString != null) {
                            Dialog builder = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            builder.setContentView(R.layout.pdfzoom);
                            PDFView pdfView = builder.findViewById(R.id.pdfView);
                            ImageView iv_close = builder.findViewById(R.id.btnClose);
                            ImageView iv_mail = builder.findViewById(R.id.btnMail);
                            // The viewer loads the file of that name from the westernSale folder
                            // on external storage, the same folder savebitmap writes to.
                            String path = Environment.getExternalStorageDirectory().toString() + "/westernSale";
                            File outputFile = new File(path + File.separator + link);
                            pdfView.fromFile(outputFile).load();
                            iv_close.setOnClickListener(v14 -> builder.dismiss());
                            // The mail button shares that same PDF through a chooser, with a fixed
                            // subject and body text.
                            iv_mail.setOnClickListener(v13 -> {
                                try {
                                    String outputpath = Environment.getExternalStorageDirectory().toString() + "/westernSale";
                                    File file = new File(outputpath + File.separator + link);
                                    Uri uri = Utils.getUri(context, file);
                                    Intent intent1 = new Intent(android.content.Intent.ACTION_SEND);
                                    intent1.setType("application/pdf");
                                    intent1.putExtra(Intent.EXTRA_SUBJECT, "ESMA CERTIFICATE");
                                    intent1.putExtra(Intent.EXTRA_STREAM, uri);
                                    intent1.putExtra(Intent.EXTRA_TEXT, "Please find the attached document");
                                    context.startActivity(Intent.createChooser(intent1, "Share ESMA"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }, link, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            } catch (Exception e) {
                // Reached by any failure above, including an empty certificate list whose get(0)
                // throws, and shows the same not-exist message.
                e.printStackTrace();
                Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT).show();
            }
        });

        // Shows the product's PFL image: the URL is the image base plus the article and "PFL.JPG",
        // and the background task returns a bitmap or null.
        holder.linear_pfl.setOnClickListener(v -> {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setMessage("loading");
            progress.show();
            link = globalVariable.getImage_product_url() + obj.getArticle() + "PFL.JPG";
            new BackgroundTaskImageExist(result -> {
                progress.cancel();
                if (result != null) {
                    Dialog builder = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setContentView(R.layout.imagezoom);
                    TouchImageView image = builder.findViewById(R.id.imageViewGallery);
                    ImageView iv_close = builder.findViewById(R.id.btnClose);
                    ImageView iv_mail = builder.findViewById(R.id.btnMail);
                    image.setImageBitmap(result);
                    // Lets the zoomable view scale the image up to four times.
                    image.setMaxZoom(4f);
                    iv_close.setOnClickListener(v12 -> builder.dismiss());

                    iv_mail.setOnClickListener(v1 -> {
                        try {
                            // Saves the shown bitmap as the article plus "PFL.jpg" so it can be
                            // attached to a share intent.
                            File file = savebitmap(obj.getArticle() + "PFL.jpg", result);
                            Uri uri = Utils.getUri(context, file);
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // The share text joins article, description and first-tier price with
                            // tab separators, using the same price parsing as the grid cell.
                            intent.putExtra(Intent.EXTRA_TEXT, obj.getArticle() + " : \t" + obj.getArticleDiscription() + " : \t" + obj.getSellPrice().split("\\|")[0].split("\\^")[1]);
                            context.startActivity(Intent.createChooser(intent, "Share Image"));

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();

                        }
                    });

                    builder.show();
                } else {
                    Toast.makeText(context, "Image Not Exist.", Toast.LENGTH_SHORT)
                            .show();

                }
            }, link, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });

        // Opens the stock view; offline it builds rows from the product's own batch strings,
        // online it starts a background lookup whose response object gets this adapter, holder,
        // position and product.
        holder.linear_stock_check.setOnClickListener(v -> {
            // The overlay covers the cell while stock loads; its empty click handler keeps taps
            // from reaching the cell beneath.
            finalHolder.shadowView.setVisibility(View.VISIBLE);

            if (!isConnectingToInternet()) {
                Toast.makeText(context, "Showing offline Stock", Toast.LENGTH_LONG).show();
                // Offline rows are passed with source "offline", which makes addRow leave the
                // unit, total and QIS columns blank and tag rows with a fixed text.
                addRow(finalHolder, offline_ArticleGroup(obj), position, obj.getArticle(), "offline");
            } else {

                BackgroundTask bg = new BackgroundTask(new ProductLiquidationGridViewAdapterStockResponse(this, finalHolder, position, obj),
                        finalHolder.txtArticle.getText().toString(), context);
                bg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // set a delay time in execution
                new Handler().postDelayed(() -> {
                    if (bg.getStatus() == AsyncTask.Status.RUNNING) {
                        if (bg.getStatus() != AsyncTask.Status.FINISHED && !bg.isCancelled()) {
                            bg.cancel(true);
                            finalHolder.shadowView.setVisibility(View.GONE);
                            Toast.makeText(context, "coneection lost,try again now!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 15000);
            }
        });

        // Relies on the lists and totals that addRow left in the adapter fields, which belong to
        // the cell last opened, since this button sits on the batch card addRow shows.
        holder.linear_addtocart.setOnClickListener(v -> {
            if (batchUAE.size() > 0 || batchMain.size() > 0) {

                String qty;
                int selected_qty;
                // addRow checks the last radio button whenever stock exists, so a checked button
                // is present on this path.
                int checked = finalHolder.rgroupCountry.getCheckedRadioButtonId();
                RadioButton countrySelected = finalHolder.rgroupCountry.findViewById(checked);
                String price = null;

                // A first batch of "0" means the stock has no batches and no spinner is shown, so
                // index 0 is used instead of the spinner position.
                if (countrySelected.getText().toString().equals("UAE")) {

                    int pos = batchUAE.get(0).equals("0") ? 0 : finalHolder.spin_batch.getSelectedItemPosition();

                    // qty holds the chosen batch code, not a quantity; it is what the duplicate
                    // check and the Cart row receive as the batch.
                    qty = batchUAE.get(pos);
                    // UAE stock is checked against the total of all UAE rows, not against the
                    // chosen batch.
                    selected_qty = totalUAEStock;
                } else {
                    int pos = batchMain.get(0).equals("0") ? 0 : finalHolder.spin_batch.getSelectedItemPosition();
                    qty = batchMain.get(pos);
                    // Main stock is checked against the chosen batch's quantity, except in
                    // multi-stock mode where the total of all main rows is used.
                    selected_qty = Integer.parseInt(quantityMain.get(pos));
                    if (globalVariable.getOman_multiple_stock() == 1) {
                        selected_qty = totalMainStock;
                    }
                }

                // Strips leading zeros but keeps a lone final zero, so "007" becomes "7" and "000"
                // becomes "0", which is then refused along with an empty entry.
                String quantity = finalHolder.edit_qty.getText().toString().replaceFirst("^0+(?!$)", "");
                if (!quantity.equals("0") && !quantity.equals("")) {
                    // Asking for more than the stock limit shows a dialog whose ON HOLD button
                    // opens a quantity dialog that saves the product on hold instead.
                    if (Integer.parseInt(quantity) > selected_qty) {

                        AlertDialog.Builder alert_error = new AlertDialog.Builder(context);

                        // Setting Dialog Title
                        alert_error.setTitle("Stock");

                        // Setting Dialog Message
                        alert_error.setMessage("Stock not available");

                        alert_error.setPositiveButton("OK", null);

                        alert_error.setNegativeButton("ON HOLD", (dialog, which) -> {

                            final CustomQuantityDialog quantityDialog = new CustomQuantityDialog(context);
                            quantityDialog.show();
                            quantityDialog.btnSubmit.setOnClickListener(v12 -> addToOnHold(obj, quantityDialog));
                        });

                        alert_error.show();
                    } else {

                        // UAE stock in multi-stock mode uses "ZWHL", or the configured liquidation
                        // UAE sale type when that is set; every other case uses order_type_liq.
                        String orderType = order_type_liq;
                        if (countrySelected.getText().toString().equals("UAE")
                                && globalVariable.getOman_multiple_stock() == 1) {
                            orderType = "ZWHL";
                            if (!globalVariable.getLiquidation_uae_sale_type().isEmpty()) {
                                orderType = globalVariable.getLiquidation_uae_sale_type();
                            }
                        }

                        // The same article, customer, batch and order type already in the cart is
                        // refused rather than merged.
                        if (SplashScreenActivity.dbHelper.getCartProductExist(finalHolder.txtArticle.getText().toString(), CustomerActivity.cust_selected.getId(), qty, orderType) > 0) {
                            Toast.makeText(context, "Item Already Exist", Toast.LENGTH_SHORT).show();
                        } else {
                            int qty1 = Integer.parseInt(quantity);
                            // With one price tier the displayed price is used, with commas
                            // removed.
                            if (obj.getSellPrice().split("\\|").length == 1)
                                price = finalHolder.txtPrice.getText().toString().replace(",", "").trim();
                            else {
                                // With several tiers the last tier in list order whose threshold
                                // is at most the quantity sets the price: for "1^10.50|12^9.00"
                                // and quantity 15, both thresholds match and the price ends as
                                // 9.00.
                                for (String aRate : obj.getSellPrice().split("\\|")) {
                                    int value = Integer.parseInt(aRate.split("\\^")[0].trim());
                                    if (value <= qty1) {
                                        price = aRate.split("\\^")[1].replace(",", "").trim();
                                    }
                                }
                            }

                            // "NA" means no order limit. Otherwise, with 1000 remaining, 800
                            // already in the cart and 10 units at 25, the total of 1050 exceeds
                            // 1000, so the warning shows and states that 200 can still be ordered.
                            if (!CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA") &&
                                    (Float.parseFloat(price) * Integer.parseInt(quantity) + CustomerActivity.price) > Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue())) {
                                new MaterialDialog.Builder(context)
                                        .backgroundColor(Color.parseColor("#ffffff"))
                                        .titleColor(Color.parseColor("#900C3F"))
                                        .contentColor(Color.parseColor("#000000"))
                                        .title("Warning!")
                                        .content("You have reached the limit \n Remaining order value : " + CustomerActivity.cust_selected.getRemainingOrderValue() + "\nTotal cart value : " + CustomerActivity.price + "\n You can order only " + (Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue()) - CustomerActivity.price))
                                        .negativeText("CANCEL")
                                        .onNegative((dialog, which) -> dialog.dismiss())
                                        .show();
                            } else {

                                // Argument order is fixed by the Cart constructor; the batch code
                                // goes in after the entered quantity, and the full sell-price
                                // string is stored with the row.
                                Cart cart = new Cart(CustomerActivity.cust_selected.getId(),
                                        CustomerActivity.cust_selected.getName(),
                                        finalHolder.txtArticle.getText().toString(),
                                        finalHolder.txtArtcileDesc.getText().toString(),
                                        obj.getUOM(),
                                        orderType,
                                        price,
                                        quantity,
                                        qty,
                                        obj.getSellPrice(),
                                        "0",
                                        "",
                                        "0",
                                        obj.getMc(),
                                        obj.getMc_selection(),
                                        "",
                                        obj.getBarcode(),
                                        obj.getParent_article(),
                                        "");

                                // Only a successful insert updates the static cart count, cart
                                // value and badge on CustomerActivity; a result of -1 leaves them
                                // unchanged with no message.
                                if (SplashScreenActivity.dbHelper.insertCart(cart) != -1) {
                                    CustomerActivity.customerCartItemCont++;
                                    CustomerActivity.price = (CustomerActivity.price + (Float.parseFloat(price) * Integer.parseInt(quantity)));
                                    CustomerActivity.setQuantity(CustomerActivity.customerCartItemCont);
                                    if (CustomerActivity.cust_selected.getRemainingOrderValue().equals("NA"))
                                        Toast.makeText(context, "Added to the cart", Toast.LENGTH_SHORT).show();

                                    else {
                                        // Balance is the remaining order value minus the cart
                                        // value, which now includes this item.
                                        float balance = Float.parseFloat(CustomerActivity.cust_selected.getRemainingOrderValue()) - CustomerActivity.price;
                                        Toast.makeText(context, "Added to the cart. \n Balance :" + balance + " left", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "Please Enter Valid Quantity !", Toast.LENGTH_LONG).show();
                }
            } else {
                // With no batches in either country the same stock dialog appears, so the product
                // can still be put on hold.
                AlertDialog.Builder alert_error = new AlertDialog.Builder(context);

                // Setting Dialog Title
                alert_error.setTitle("Stock");

                // Setting Dialog Message
                alert_error.setMessage("Stock not available");

                alert_error.setPositiveButton("OK", null);

                alert_error.setNegativeButton("ON HOLD", (dialog, which) -> {

                    final CustomQuantityDialog quantityDialog = new CustomQuantityDialog(context);
                    quantityDialog.show();
                    quantityDialog.btnSubmit.setOnClickListener(v13 -> addToOnHold(obj, quantityDialog));
                });

                alert_error.show();
            }

        });

        // Returns the cell from the batch card to the main card without clearing the stock fields.
        holder.back_batch.setOnClickListener(v -> {
            finalHolder.card_view_main.setVisibility(View.VISIBLE);
            finalHolder.card_view_batch.setVisibility(View.GONE);
        });

        // An empty handler makes the overlay consume taps while stock loads.
        holder.shadowView.setOnClickListener(v -> {
        });

        // Offers to send a plain-text request for a missing certificate naming this article and
        // its description.
        holder.linear_esma.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("ESMA Not Available");
            builder.setMessage("Do you want to send a request mail for ESMA Certificate?");
            builder.setPositiveButton("EMAIL", (dialog, id) -> {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ESMA Certificate not Available");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear Team,\n\n\nESMA Certificate not found for the below Article.\n\n\tArticle : " + obj.getArticle() + "\n\tDescription : " + obj.getArticleDiscription());
                context.startActivity(Intent.createChooser(emailIntent, "Send Email"));

            });
            builder.setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
            builder.show();
        });

        return row;
    }

    /**
     * Saves a product on hold with the quantity from the dialog; an entry that does not parse as
     * an int shows a toast and leaves the dialog open. The row always uses order_type_liq and
     * batch "0".
     */
    final void addToOnHold(Products product, CustomQuantityDialog quantityDialog) {
        String price;
        String quantity = quantityDialog.etQty.getText().toString().replaceFirst("^0+(?!$)", "");
        int qty;
        try {
            qty = Integer.parseInt(quantity);
        } catch (NumberFormatException e) {
            com.elnolor.utility.Utils.toast(context, "Please Enter Valid Quantity !");
            return;
        }
        if (product.getSellPrice().split("\\|").length == 1)
            price = product.getSellPrice().split("\\^")[1].replace(",", "").trim();
        else {
            price = null;
            // Same tier rule as add-to-cart: the last matching threshold in list order sets the
            // price.
            for (String aRate : product.getSellPrice().split("\\|")) {
                int value = Integer.parseInt(aRate.split("\\^")[0].trim());
                if (value <= qty) {
                    price = aRate.split("\\^")[1].replace(",", "").trim();
                }
            }
        }
        Cart cart = new Cart(CustomerActivity.cust_selected.getId(),
                CustomerActivity.cust_selected.getName(),
                product.getArticle(),
                product.getArticleDiscription(),
                product.getUOM(),
                order_type_liq,
                price,
                quantity,
                "0",
                product.getSellPrice(),
                "0",
                "",
                "0",
                product.getMc(),
                product.getMc_selection(),
                "",
                product.getBarcode(),
                product.getParent_article(),
                "");

        // The toast and the dialog dismissal follow the insert whatever it returns.
        SplashScreenActivity.dbHelper.insertOnHold(cart);
        com.elnolor.utility.Utils.toast(context, "Added to On Hold");
        quantityDialog.dismiss();
    }

    /**
     * Checks Wi-Fi, then mobile data, then the active network, and returns true as soon as one of
     * them reports connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null)
            if (info.isConnected())
                return true;

        info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null)
            if (info.isConnected())
                return true;

        info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Pairs each "^"-joined batch entry with the batch quantity at the same index and tags every
     * entry with the current site. For batches "B1^L1,B2^L2" and quantities "4,6" it yields two
     * entries; batch_qty must not list more entries than batch.
     */
    final ArrayList<StockDetails> offline_ArticleGroup(Products product) {
        String[] batchList = product.getBatch().split(",");
        String[] batchQtyList = product.getBatch_qty().split(",");
        ArrayList<StockDetails> stockDataset = new ArrayList<>();
        for (int i = 0; i < batchQtyList.length; i++) {
            String[] batch = batchList[i].split("\\^");
            stockDataset.add(new StockDetails(batch[0], batch[1], batchQtyList[i], globalVariable.getSite()));

        }
        return stockDataset;
    }

    /**
     * Fills the stock tables, lists and totals from stockList, then shows this cell's batch card
     * and collapses the cell opened before. A null stockList skips the tables and lists but still
     * flips the card.
     */
    final void addRow(RecordHolder holder, ArrayList<StockDetails> stockList, int position, String article, String sources) {
        totalUAEStock = 0;
        totalMainStock = 0;
        if (stockList != null) {
            stockAvailableCountry = new ArrayList<>();
            batchUAE = new ArrayList<>();
            quantityUAE = new ArrayList<>();
            batchMain = new ArrayList<>();
            quantityMain = new ArrayList<>();
            // Clearing both tables first keeps rows from an earlier check of this cell from piling
            // up.
            holder.Tb.removeAllViews();
            holder.Tb2.removeAllViews();

            // Every column shares this weight with zero base width, so the six columns split the
            // row width equally.
            TableRow.LayoutParams para = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);
            // UAE rows exist only in multi-stock mode; a site code that differs from the current
            // site marks a row as UAE stock.
            if(globalVariable.getOman_multiple_stock() == 1) {
                for (int i = 0; i < stockList.size(); i++) {
                    if (!stockList.get(i).getSiteCode().equals(globalVariable.getSite())) {
                        if (!stockAvailableCountry.contains("UAE"))
                            stockAvailableCountry.add("UAE");

                        TableRow row = new TableRow(context);
                        row.setBackgroundColor(Color.WHITE);
                        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The row tag holds the site name shown in a toast when the row is tapped;
                        // offline rows carry a fixed text instead.
                        row.setTag((sources.equals("online") ? stockList.get(i).getSiteName() : "Site Name not available"));

                        TextView txtColumn = new TextView(context);
                        txtColumn.setText(stockList.get(i).getLocation());
                        txtColumn.setTextAppearance(context, R.style.sTiny);
                        txtColumn.setTextColor(Color.BLACK);
                        txtColumn.setPadding(0, 5, 0, 5);
                        txtColumn.setGravity(Gravity.CENTER);
                        txtColumn.setLayoutParams(para);
                        row.addView(txtColumn);

                        TextView txtColumn1 = new TextView(context);
                        // A batch of "0" means no batch, so the column is left blank.
                        if (!stockList.get(i).getBatch().equals("0"))
                            txtColumn1.setText(stockList.get(i).getBatch());
                        txtColumn1.setTextAppearance(context, R.style.sTiny);
                        txtColumn1.setTextColor(Color.BLACK);
                        txtColumn1.setPadding(0, 5, 0, 5);
                        txtColumn1.setGravity(Gravity.CENTER);
                        txtColumn1.setLayoutParams(para);
                        row.addView(txtColumn1);

                        TextView txtColumn2 = new TextView(context);
                        // Unit, total and QIS come only from online data and stay blank offline.
                        if (sources.equals("online"))
                            txtColumn2.setText(stockList.get(i).getUom());
                        txtColumn2.setTextAppearance(context, R.style.sTiny);
                        txtColumn2.setTextColor(Color.BLACK);
                        txtColumn2.setPadding(0, 5, 0, 5);
                        txtColumn2.setGravity(Gravity.CENTER);
                        txtColumn2.setLayoutParams(para);
                        row.addView(txtColumn2);

                        TextView txtColumn3 = new TextView(context);
                        // Only the whole-number part of the quantity is shown and parsed, so
                        // "12.000" becomes "12"; a non-numeric value makes the parse below throw.
                        txtColumn3.setText(stockList.get(i).getAtp().split("\\.")[0]);
                        txtColumn3.setTextAppearance(context, R.style.sTiny);
                        txtColumn3.setTextColor(Color.BLACK);
                        txtColumn3.setPadding(0, 5, 0, 5);
                        txtColumn3.setGravity(Gravity.CENTER);
                        txtColumn3.setLayoutParams(para);
                        row.addView(txtColumn3);

                        TextView txtColumn4 = new TextView(context);
                        if (sources.equals("online"))
                            txtColumn4.setText(stockList.get(i).getTotalQty().split("\\.")[0]);
                        txtColumn4.setTextAppearance(context, R.style.sTiny);
                        txtColumn4.setTextColor(Color.BLACK);
                        txtColumn4.setPadding(0, 5, 0, 5);
                        txtColumn4.setGravity(Gravity.CENTER);
                        txtColumn4.setLayoutParams(para);
                        row.addView(txtColumn4);

                        TextView txtColumn5 = new TextView(context);
                        if (sources.equals("online"))
                            txtColumn5.setText(stockList.get(i).getQIS());
                        txtColumn5.setTextAppearance(context, R.style.sTiny);
                        txtColumn5.setTextColor(Color.BLACK);
                        txtColumn5.setPadding(0, 5, 0, 5);
                        txtColumn5.setGravity(Gravity.CENTER);
                        txtColumn5.setLayoutParams(para);
                        row.addView(txtColumn5);

                        holder.Tb.addView(row);

                        batchUAE.add(stockList.get(i).getBatch());
                        quantityUAE.add(stockList.get(i).getAtp().split("\\.")[0]);
                        totalUAEStock = totalUAEStock + Integer.parseInt(stockList.get(i).getAtp().split("\\.")[0]);

                        row.setOnClickListener(v -> {
                            Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }
            }
            // The UAE section is shown only when at least one UAE row was added.
            if (batchUAE.size() <= 0)
                holder.linear_uae_stock.setVisibility(View.GONE);
            else
                holder.linear_uae_stock.setVisibility(View.VISIBLE);

            // Outside multi-stock mode isBelowVersion puts every row in the main table whatever
            // its site, and the second location heading is hidden.
            boolean isBelowVersion = false;
            if (globalVariable.getOman_multiple_stock() == 0) {
                holder.tvStockLocation2.setVisibility(View.GONE);
                isBelowVersion = true;
            }

            for (int j = 0; j < stockList.size(); j++) {
                if (stockList.get(j).getSiteCode().equals(globalVariable.getSite()) || isBelowVersion) {
                    if (!stockAvailableCountry.contains("OMAN"))
                        stockAvailableCountry.add("OMAN");

                    TableRow row = new TableRow(context);
                    row.setBackgroundColor(Color.WHITE);
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.setTag((sources.equals("online") ? stockList.get(j).getSiteName() : "Site Name not available"));

                    TextView txtColumn = new TextView(context);
                    txtColumn.setText(stockList.get(j).getLocation());
                    txtColumn.setTextAppearance(context, R.style.sTiny);
                    txtColumn.setTextColor(Color.BLACK);
                    txtColumn.setPadding(0, 5, 0, 5);
                    txtColumn.setGravity(Gravity.CENTER);
                    txtColumn.setLayoutParams(para);
                    row.addView(txtColumn);

                    TextView txtColumn1 = new TextView(context);
                    if (!stockList.get(j).getBatch().equals("0"))
                        txtColumn1.setText(stockList.get(j).getBatch());
                    txtColumn1.setTextAppearance(context, R.style.sTiny);
                    txtColumn1.setTextColor(Color.BLACK);
                    txtColumn1.setPadding(0, 5, 0, 5);
                    txtColumn1.setGravity(Gravity.CENTER);
                    txtColumn1.setLayoutParams(para);
                    row.addView(txtColumn1);

                    TextView txtColumn2 = new TextView(context);
                    if (sources.equals("online"))
                        txtColumn2.setText(stockList.get(j).getUom());
                    txtColumn2.setTextAppearance(context, R.style.sTiny);
                    txtColumn2.setTextColor(Color.BLACK);
                    txtColumn2.setPadding(0, 5, 0, 5);
                    txtColumn2.setGravity(Gravity.CENTER);
                    txtColumn2.setLayoutParams(para);
                    row.addView(txtColumn2);

                    TextView txtColumn3 = new TextView(context);
                    txtColumn3.setText(stockList.get(j).getAtp().split("\\.")[0]);
                    txtColumn3.setTextAppearance(context, R.style.sTiny);
                    txtColumn3.setTextColor(Color.BLACK);
                    txtColumn3.setPadding(0, 5, 0, 5);
                    txtColumn3.setGravity(Gravity.CENTER);
                    txtColumn3.setLayoutParams(para);
                    row.addView(txtColumn3);

                    TextView txtColumn4 = new TextView(context);
                    if (sources.equals("online"))
                        txtColumn4.setText(stockList.get(j).getTotalQty().split("\\.")[0]);
                    txtColumn4.setTextAppearance(context, R.style.sTiny);
                    txtColumn4.setTextColor(Color.BLACK);
                    txtColumn4.setPadding(0, 5, 0, 5);
                    txtColumn4.setGravity(Gravity.CENTER);
                    txtColumn4.setLayoutParams(para);
                    row.addView(txtColumn4);

                    TextView txtColumn5 = new TextView(context);
                    if (sources.equals("online"))
                        txtColumn5.setText(stockList.get(j).getQIS());
                    txtColumn5.setTextAppearance(context, R.style.sTiny);
                    txtColumn5.setTextColor(Color.BLACK);
                    txtColumn5.setPadding(0, 5, 0, 5);
                    txtColumn5.setGravity(Gravity.CENTER);
                    txtColumn5.setLayoutParams(para);
                    row.addView(txtColumn5);

                    holder.Tb2.addView(row);

                    // Outside multi-stock mode only rows at the default location feed the batch
                    // lists, though every shown row still adds to totalMainStock; in multi-stock
                    // mode all main rows do.
                    if(globalVariable.getOman_multiple_stock() == 0) {
                        if (stockList.get(j).getLocation().equals(globalVariable.getDefault_location())) {
                            batchMain.add(stockList.get(j).getBatch());
                            quantityMain.add(stockList.get(j).getAtp().split("\\.")[0]);
                        }
                    }else {
                            batchMain.add(stockList.get(j).getBatch());
                            quantityMain.add(stockList.get(j).getAtp().split("\\.")[0]);
                    }
                    totalMainStock = totalMainStock + Integer.parseInt(stockList.get(j).getAtp().split("\\.")[0]);

                    row.setOnClickListener(v -> {
                        Toast toast = Toast.makeText(context, row.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }
            }

            // The main section is hidden when its table has no rows.
            if (holder.Tb2.getChildCount() <= 0)
                holder.linear_main_stock.setVisibility(View.GONE);
            else
                holder.linear_main_stock.setVisibility(View.VISIBLE);


            // The lookup returns two parts joined by ";" and "0;0" means none; otherwise the
            // heading shows the article, the second part after "LBP:", and the first part in
            // brackets.
            String oldPrice = SplashScreenActivity.dbHelper.SelectArticleoldprice1(article, CustomerActivity.cust_selected.getId());
            holder.edit_qty.setText("");
            if (!oldPrice.equals("0;0"))
                holder.txt_article_batch.setText(article + "   LBP: " + oldPrice.split(";")[1] + " (" + oldPrice.split(";")[0] + ")");
            else
                holder.txt_article_batch.setText(article);

            // The country choice is hidden outside multi-stock mode but still built and checked,
            // because add-to-cart reads the checked button's text.
            if(globalVariable.getOman_multiple_stock() == 0) {
                holder.rgroupCountry.setVisibility(View.INVISIBLE);
            }else {
                holder.rgroupCountry.setVisibility(View.VISIBLE);
            }

            // Old buttons are removed before new ones are added, so their ids, which start at 2,
            // cannot clash.
            holder.rgroupCountry.removeAllViews();
            holder.rgroupCountry.clearCheck();

            if (batchUAE.size() > 0 || batchMain.size() > 0) {
                for (int i = 0; i < stockAvailableCountry.size(); i++) {
                    final AppCompatRadioButton rbnpTrue = new AppCompatRadioButton(context);
                    // Ids are set by index plus 2.
                    rbnpTrue.setId(i + 2);
                    rbnpTrue.setText(stockAvailableCountry.get(i));
                    rbnpTrue.setPadding(5, 0, 5, 0);
                    rbnpTrue.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));
                    // Tints the button in the primary color while enabled; the tint is applied
                    // only on API 21 and above.
                    int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, // enabled
                    };

                    int[] colors = new int[]{
                            context.getResources().getColor(R.color.colorPrimary),
                    };

                    ColorStateList myList = new ColorStateList(states, colors);
                    if (Build.VERSION.SDK_INT >= 21)
                        rbnpTrue.setButtonTintList(myList);
                    holder.rgroupCountry.addView(rbnpTrue);
                }

                // On each selection, fills the batch spinner with that country's batches, or hides
                // the spinner when its first batch is "0".
                holder.rgroupCountry.setOnCheckedChangeListener((group, checkedId) -> {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton btn = (RadioButton) group.getChildAt(i);
                        if (btn.getId() == checkedId) {
                            if (btn.getText().toString().equals("UAE")) {
                                if (batchUAE.get(0).equals("0"))
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchUAE);
                                    holder.spin_batch.setAdapter(adapter);
                                }
                            } else {
                                if (batchMain.get(0).equals("0"))
                                    holder.linear_batch.setVisibility(View.INVISIBLE);
                                else {
                                    holder.linear_batch.setVisibility(View.VISIBLE);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, batchMain);
                                    holder.spin_batch.setAdapter(adapter);
                                }
                            }
                            return;
                        }
                    }
                });
                // The listener is set before this call, so checking the last button fills the
                // spinner at once; that button is "OMAN" whenever main rows exist, else "UAE".
                RadioButton rd = (RadioButton) holder.rgroupCountry.getChildAt(holder.rgroupCountry.getChildCount() - 1);
                rd.setChecked(true);
            } else {
                holder.linear_batch.setVisibility(View.INVISIBLE);
            }


        }

        // Collapses the cell opened before when it was at another position, so only one cell at a
        // time shows its batch card.
        RecordHolder oldviewhold = getViewhold();

        if (oldviewhold != null && previousposition != position) {

            oldviewhold.card_view_batch.setVisibility(View.GONE);
            oldviewhold.card_view_main.setVisibility(View.VISIBLE);
            oldviewhold.shadowView.setVisibility(View.GONE);
        }


        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);
        // Recorded so the next call can tell whether it is opening the same cell or another one.
        previousposition = position;

        setViewhold(holder);
    }

    /**
     * Caches each cell's views so a recycled cell is filled without new lookups; Tb holds UAE rows
     * and Tb2 the main-stock rows.
     */
    static class RecordHolder {
        TextView txtArticle, textBatchQty, txtArtcileDesc, txtPrice, tvStockLocation1, tvStockLocation2, article_barcode, txt_pricelist,
                txt_article_batch;
        ImageView imageItem, back_batch, img_newProduct;
        LinearLayout linear_stock_check, shadowView, linear_batch, linear_addtocart, linear_uae_stock, linear_main_stock,
                linear_esma, linear_esma_yes, linear_pricelist, linear_pricelist_yes, linear_pfl, PricelistView;
        TableLayout Tb, Tb2;
        CardView card_view_main, card_view_batch;
        Spinner spin_batch;
        RadioGroup rgroupCountry;
        EditText edit_qty;

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the westernSale folder on external storage,
     * creating the folder if needed. Returns null only when the folder cannot be created; a write
     * error is printed and the file is still returned.
     */
    private File savebitmap(String fileName, Bitmap bmp) {
        String path = Environment.getExternalStorageDirectory().toString() + "/westernSale";
        OutputStream outStream = null;
        File file = new File(path);
        if (!file.exists()) {
            boolean isDirectoryCreated = file.mkdirs();
            if (!isDirectoryCreated)
                return null;
        }

        File outputFile = new File(path + File.separator + fileName);
        try {
            outStream = new FileOutputStream(outputFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputFile;
    }

    /**
     * Implemented by the host to handle a tap on a product image.
     */
    public interface AdapterListener {
        void onProductImageClick(ArrayList<Products> list, int position);
    }

    /**
     * Rebuilds the shown list from the snapshot: an empty query restores every product, otherwise
     * an article is kept when it contains the upper-cased query, so "ab" keeps "XAB12". The match
     * is case-sensitive on the article side.
     */
    public void filter(String charText) {
        data_liquidation.clear();
        if (charText.length() == 0) {
            data_liquidation.addAll(scoreList_filter);
        } else {
            for (Products wp : scoreList_filter) {
                if (wp.getArticle().contains(charText.toUpperCase())) {
                    data_liquidation.add(wp);
                }
            }

        }
        notifyDataSetChanged();
    }
}
