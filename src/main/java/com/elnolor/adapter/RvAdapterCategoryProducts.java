/*
 * Binds a list of product records to product cards in a RecyclerView and lets a text filter narrow
 * the shown list. It also wires per-card actions for images, price lists, certificates, holding
 * stock and stock checks. Each bound card reads from filteredArtList, while allArtList keeps the
 * full set for the filter to search. Long lookups run as AsyncTasks on the thread pool and report
 * back through the nested HoldingResponse and StockCheckResponse callbacks, which feed addRow.
 * addRow fills two stock tables, flips the card from its main face to its batch face, and uses the
 * shared viewhold and previousposition fields so only one card shows its batch face at a time.
 * setArtList must be called before the adapter is asked for its item count.
 */
package com.elnolor.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.elnolor.CertificateActivity;
import com.elnolor.DataBase.ESMA;
import com.elnolor.DataBase.Holding;
import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.activity.ProductDetailsActivity;
import com.elnolor.model.images.ImageResponse;
import com.elnolor.model.images.image_request.ImageRequest;
import com.elnolor.stockcheck.AsyncResponse;
import com.elnolor.stockcheck.BackgroundHoldingStock;
import com.elnolor.stockcheck.BackgroundTask;
import com.elnolor.stockcheck.BackgroundTaskImageExist;
import com.elnolor.stockcheck.BackgroundTaskPDFExistFTP;
import com.elnolor.stockcheck.TouchImageView;
import com.elnolor.utility.AppContants;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Two list references back the adapter. allArtList is what the filter searches; filteredArtList is
 * what getItemCount, every binding and every click handler index into, so positions always refer
 * to the filtered list.
 */
public class RvAdapterCategoryProducts extends RecyclerView.Adapter<RvAdapterCategoryProducts.ProductViewHolder> implements Filterable {
    Context context;
    ArrayList<Products> allArtList;
    ArrayList<Products> filteredArtList;

    /**
     * URL of the last PFL image requested; it is overwritten on each tap of the PFL button and
     * read only inside that click handler.
     */
    String link = "";
    MyApp globalVariable;

    /**
     * Batch and quantity lists filled by addRow. The UAE pair takes rows of other sites; the Main
     * pair takes the current site's rows, or in old mode only rows at the default location. They
     * are replaced with new lists on every addRow call that gets a non-null list.
     */
    ArrayList<String> batchUAE;
    ArrayList<String> quantityUAE;
    ArrayList<String> batchMain;
    ArrayList<String> quantityMain;
    /**
     * Running ATP sums for the two stock tables, reset to zero at the start of each addRow call.
     */
    int totalUAEStock = 0;
    int totalMainStock = 0;
    /**
     * Holder last handed to addRow or onBindViewHolder; both overwrite it, and addRow uses it to
     * close the batch face it opened before.
     */
    ProductViewHolder viewhold;
    int currentPosition = 0;
    /**
     * Adapter position at which addRow last opened a batch face; starts at 0 in the constructor.
     */
    private int previousposition;
    AdapterListener mListener;


    public RvAdapterCategoryProducts(Context context, AdapterListener mListener) {
        this.context = context;
        // The application context is cast to MyApp, so the app's Application class must be MyApp
        // or this throws ClassCastException. It supplies the image URL, company code, site,
        // default location and stock mode used throughout.
        globalVariable = (MyApp) context.getApplicationContext();
        previousposition = 0;
        this.mListener = mListener;
    }

    /**
     * Both fields point to the same list object, so until a filter runs the shown list is the full
     * list. No change notification is sent here, so the caller has to notify or run the filter
     * before the RecyclerView redraws.
     */
    public void setArtList(ArrayList<Products> artList) {
        this.allArtList = artList;
        this.filteredArtList = artList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_product_single, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        // The position is captured once in pos and used by every listener below. Those lambdas
        // look the product up in filteredArtList at click time, so they use whatever sits at that
        // index then.
        final int pos = holder.getAdapterPosition();
        currentPosition = pos;
        viewhold = holder;

        // Any exception while binding, such as a malformed price or quantity string, is caught at
        // the bottom and shown as a toast; the steps after the failing one are skipped for this
        // card.
        try {
            // Every bind resets the card to its main face with the stock overlay and price list
            // hidden, because holders are recycled and may still show a batch face opened for
            // another product.
            holder.card_view_batch.setVisibility(View.GONE);
            holder.card_view_main.setVisibility(View.VISIBLE);

            holder.shadowView.setVisibility(View.GONE);
            holder.PricelistView.setVisibility(View.GONE);

            holder.txtArticle.setText(filteredArtList.get(pos).getArticle());
            holder.txtArticleDescription.setText(filteredArtList.get(pos).getArticleDiscription());
            holder.txtArticleBarcode.setText(filteredArtList.get(pos).getBarcode());

             // The sell price is a '|'-separated list of '^'-joined pairs, and the second part of
             // the first pair is shown. For example "1^10.50|12^9.75" splits to "1^10.50", then to
             // "10.50". A first entry without '^' throws ArrayIndexOutOfBoundsException, handled
             // by the catch below.
             String sellingPrice = filteredArtList.get(pos).getSellPrice().split("\\|")[0].split("\\^")[1];

             holder.txtprice.setText("Price: "+sellingPrice);

            // The image URL is the configured image base URL plus the article code and ".jpg".
            // White shows until the image loads, and dontAnimate stops Glide's transition on
            // recycled cards.
            Glide.with(context).load(globalVariable.getImage_product_url() + filteredArtList.get(pos).getArticle() + ".jpg")
                    .placeholder(R.color.white)
                    .dontAnimate()
                    .into(holder.imgItem);


            // Offline stock is the sum of the comma-separated batch quantities; for example
            // "5,3,12" gives 20. Each entry must be a plain integer: "5.0" or an empty entry
            // throws NumberFormatException and binding stops here for this card.
            String[] strs = filteredArtList.get(pos).getBatch_qty().split(",");

            ArrayList<String> tempOnhand = new ArrayList<>(Arrays.asList(strs));

            int total = 0;
            Iterator i = tempOnhand.iterator();
            while (i.hasNext()) {
                total += Integer.parseInt((String) i.next());
            }
            holder.textBatchQty.setText("Offline Stock : " + total);


            // Image taps are handed to the listener with the filtered list and this position;
            // nothing is opened by the adapter itself.
            holder.imgItem.setOnClickListener(view ->
                    mListener.onProductImageClick(filteredArtList, pos));


            // The certificate button appears only when the product carries an ESMA article code.
            if (filteredArtList.get(pos).getESMA_Article() != null) {
                holder.linear_esma_yes.setVisibility(View.VISIBLE);
            } else {
                holder.linear_esma_yes.setVisibility(View.GONE);
            }

            // The price-list button shows only when the sell price has more than one '|'-separated
            // entry. INVISIBLE rather than GONE keeps its space in the row layout.
            if (filteredArtList.get(pos).getSellPrice().split("\\|").length > 1) {
                holder.linear_pricelist_yes.setVisibility(View.VISIBLE);
            } else {
                holder.linear_pricelist_yes.setVisibility(View.INVISIBLE);
            }


            if (filteredArtList.get(pos).getNormalfoc_article() == null
                    && filteredArtList.get(pos).getMc_min_qty().equals("0")
                    && filteredArtList.get(pos).getParent_article() == null) {
                holder.linear_foc_yes.setVisibility(View.GONE);
            } else {
                holder.linear_foc_yes.setVisibility(View.VISIBLE);
            }

            holder.linear_foc_yes.setTag(filteredArtList.get(pos));
            holder.linear_foc_yes.setVisibility(View.GONE);


            // Holding stock lookup. A progress dialog is shown, then BackgroundHoldingStock runs
            // on the thread pool with the article and the company code turned into a string.
            // HoldingResponse dismisses the dialog when the result arrives.
            holder.linear_stock_hold.setOnClickListener(view ->{

                final ProgressDialog progressBar = new ProgressDialog(context);
                progressBar.setMessage("Search holding quantity ...");
                progressBar.show();
                BackgroundHoldingStock bh = new BackgroundHoldingStock(new HoldingResponse(this, pos, progressBar),
                        filteredArtList.get(pos).getArticle(),
                        globalVariable.getCompany_code() + "", context);
                bh.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });

            // Opens the article's PFL image, whose URL is the image base URL plus the article plus
            // "PFL.JPG". BackgroundTaskImageExist hands back a Bitmap or null. Null shows "Image
            // Not Exist."; otherwise a full-screen zoom dialog with up to 4x zoom and a share
            // button opens.
            holder.linear_pfl.setOnClickListener(view ->{

                final ProgressDialog progressBar = new ProgressDialog(context);
                progressBar.setMessage("loading");
                progressBar.show();
                link = globalVariable.getImage_product_url()+filteredArtList.get(pos).getArticle()+"PFL.JPG";
                BackgroundTaskImageExist bf = new BackgroundTaskImageExist(image -> {

                    // The progress dialog is closed first, so it never stays on top of the zoom
                    // dialog or the toast.
                    progressBar.cancel();

                    if (image!= null) {
                        final Dialog dialog = new Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.imagezoom);
                        TouchImageView imgDisplay = dialog.findViewById(R.id.imageViewGallery);
                        ImageView btnClose = dialog.findViewById(R.id.btnClose);
                        ImageView btnMail = dialog.findViewById(R.id.btnMail);
                        imgDisplay.setImageBitmap(image);
                        imgDisplay.setMaxZoom(4f);
                        btnClose.setOnClickListener(v -> dialog.dismiss());
                        btnMail.setOnClickListener(v -> {
                            Utils.shareImage(context,filteredArtList.get(pos),image);
                        });
                        dialog.show();
                    } else {
                        Toast.makeText(context, "Image Not Exist.", Toast.LENGTH_SHORT).show();
                    }
                },link,context);
                bf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });


            // Certificates for the product's ESMA code are read from the local database. More than
            // one opens CertificateActivity with that code; otherwise the single certificate's PDF
            // is shown in place.
            holder.linear_esma_yes.setOnClickListener(view -> {

                try {
                    List<ESMA> certificates = SplashScreenActivity.dbHelper.selectAllCertificate(false, null,
                            filteredArtList.get(pos).getESMA_Article());

                    // With zero certificates, certificates.get(0) below throws
                    // IndexOutOfBoundsException. The outer catch turns that, like any other
                    // failure here, into the "ESMA Not Exist." toast.
                    if(certificates.size() > 1) {
                        Intent intent = new Intent(context, CertificateActivity.class);
                        intent.putExtra("article",filteredArtList.get(pos).getESMA_Article());
                        context.startActivity(intent);
                    } else {
                        // The internet state is checked at tap time. Offline, a toast is shown and
                        // nothing opens.
                        if (com.elnolor.utility.Utils.isInternetOn(context)) {
                            // The PDF name is the certificate number with every '/' replaced by
                            // '-' plus ".pdf"; for example "AB/12/3" becomes "AB-12-3.pdf". This
                            // keeps the number from being read as folders.
                            String name = certificates.get(0).getCertificateNumber().replace("/", "-")+".pdf";
                            final ProgressDialog progressBar = new ProgressDialog(context);
                            progressBar.setMessage("loading");
                            progressBar.show();
                            // The callback gets null when no file is available, which shows "ESMA
                            // Not Exist."; otherwise it opens the full-screen PDF viewer.
                            BackgroundTaskPDFExistFTP pff = new BackgroundTaskPDFExistFTP(picExist -> {

                                progressBar.cancel();
                                if (picExist != null) {
                                    final Dialog dialog = new Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.pdfzoom);
                                    PDFView pdf = dialog.findViewById(R.id.pdfView);
                                    ImageView btnClose = dialog.findViewById(R.id.btnClose);
                                    ImageView btnMail = dialog.findViewById(R.id.btnMail);
                                    // The viewer reads the PDF from the westernSale folder at the
                                    // root of external storage, under the same name passed to
                                    // BackgroundTaskPDFExistFTP. The file must exist at that path
                                    // for the viewer to show it.
                                    String root = Environment.getExternalStorageDirectory().toString();
                                    File dir = new File(root + "/westernSale");
                                    pdf.fromFile(new File(dir + File.separator + name))
                                            .load();
                                    btnClose.setOnClickListener(v -> dialog.dismiss());
                                    // Sharing rebuilds the same path and turns it into a content
                                    // Uri through Utils.getUri. It then offers the file as a PDF
                                    // attachment through the system chooser, and any exception is
                                    // shown as a toast with its text.
                                    btnMail.setOnClickListener(v -> {
                                        try {

                                            String root2 = Environment.getExternalStorageDirectory().toString();
                                            File dir2 = new File(root2 + "/westernSale");
                                            File pathSend =new File(dir2 + File.separator + name);
                                            Uri path = Utils.getUri(context, pathSend);
                                            Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                                            emailIntent1.setType("application/pdf");
                                            emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "ESMA CERTIFICATE");
                                            emailIntent1.putExtra(Intent.EXTRA_STREAM, path);
                                            emailIntent1.putExtra(Intent.EXTRA_TEXT, "Please find the attached document");
                                            context.startActivity(Intent.createChooser(emailIntent1, "Share ESMA"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT).show();
                                }
                            }, name, context);
                            pff.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Toast.makeText(context, "Internet Connection Error. Please connect to working Internet connection", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT).show();
                }
            });

            // Tapping the price-list button shows an overlay with every price entry on its own
            // line. For example "1^10.50|12^9.75" reads as "1 for 10.50" and "12 for 9.75".
            // Tapping the overlay hides it again.
            holder.linear_pricelist_yes.setOnClickListener(v -> {
                holder.PricelistView.setVisibility(View.VISIBLE);

                holder.txt_pricelist.setText(filteredArtList.get(pos).getSellPrice().replace("^", " for ").replace("|", "\n"));
            });


            holder.PricelistView.setOnClickListener(v -> holder.PricelistView.setVisibility(View.GONE));

            // Stock check. The shadow overlay marks the card busy. Without internet, offline rows
            // built from the product's own batch fields are drawn at once. With internet,
            // BackgroundTask queries by the article shown on the card, and StockCheckResponse
            // draws the result or falls back to the offline rows.
            holder.linear_stock_check.setOnClickListener(view -> {
                holder.shadowView.setVisibility(View.VISIBLE);

                if (!com.elnolor.utility.Utils.isInternetOn(context)) {
                    com.elnolor.utility.Utils.toast(context, "Showing Offline Stock");
                    ArrayList<StockDetails> listStockDetails = offline_ArticleGroup(filteredArtList.get(pos));

                    addRow(holder, listStockDetails, pos, filteredArtList.get(pos).getArticle(), "offline");
                } else {
                    BackgroundTask bt = new BackgroundTask(new StockCheckResponse(this, holder, pos),
                            holder.txtArticle.getText().toString(), context);
                    bt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // give up on the online stock lookup after 15 seconds
                    new Handler().postDelayed(() -> {
                        if (bt.getStatus() == AsyncTask.Status.RUNNING) {
                            if (bt.getStatus() != AsyncTask.Status.FINISHED && !bt.isCancelled()) {
                                // cancel(true) asks the task to stop and may interrupt its thread.
                                // The overlay is hidden so the card is usable again, and the user
                                // is asked to retry.
                                bt.cancel(true);

                                holder.shadowView.setVisibility(View.GONE);
                                Toast.makeText(context, "coneection lost,try again now!!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 15000);
                }
            });


            // The back arrow on the batch face returns the card to its main face; previousposition
            // and viewhold are left unchanged.
            holder.back_batch.setOnClickListener(v -> {

                holder.card_view_main.setVisibility(View.VISIBLE);
                holder.card_view_batch.setVisibility(View.GONE);

            });
        } catch (Exception e) {
            Toast.makeText(context, "Error:  " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lets the hosting screen handle product image taps; it receives the filtered list and the
     * tapped index within it.
     */
    public interface AdapterListener {
        void onProductImageClick(ArrayList<Products> artList, int position);
    }

    @Override
    public int getItemCount() {

        // Throws NullPointerException if called before setArtList, since filteredArtList starts
        // null.
        return filteredArtList.size();
    }

    /**
     * Holds the views of one product card, which has a main face and a batch face; all views are
     * looked up once when the holder is created. Tapping anywhere on the card opens the product
     * details screen.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgItem,img_newItem;
        TextView txtArticle, txtArticleDescription,txtArticleBarcode, txtprice, textBatchQty;
        LinearLayout linear_esma, linear_esma_yes, linear_pfl, linear_pricelist, linear_pricelist_yes,
                linear_liquid, linear_liquid_yes, linear_foc, linear_foc_yes, linear_stock_hold, linear_stock_check, shadowView , PricelistView;
        CardView card_view_batch;
        TableLayout table;
        TextView txt_pricelist;

        EditText edit_qty;
        TextView txt_article_batch;
        LinearLayout linear_batch;
        Spinner spin_batch;

        CardView card_view_main;
        ImageView back_batch;
        TableLayout tableOMAN;
        LinearLayout linear_uae_stock, linear_main_stock;
        TextView tvStockLocation1,tvStockLocation2;


        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            imgItem = itemView.findViewById(R.id.imgItem);
            img_newItem = itemView.findViewById(R.id.img_newItem);
            txtArticle = itemView.findViewById(R.id.txtArticle);
            txtArticleDescription = itemView.findViewById(R.id.txtArticleDescription);
            txtArticleBarcode = itemView.findViewById(R.id.txtArticleBarcode);
            txtprice = itemView.findViewById(R.id.txtprice);
            textBatchQty = itemView.findViewById(R.id.textBatchQty);
            linear_esma = itemView.findViewById(R.id.linear_esma);
            linear_esma_yes = itemView.findViewById(R.id.linear_esma_yes);
            linear_pfl = itemView.findViewById(R.id.linear_pfl);
            linear_pricelist = itemView.findViewById(R.id.linear_pricelist);
            linear_pricelist_yes = itemView.findViewById(R.id.linear_pricelist_yes);
            linear_liquid = itemView.findViewById(R.id.linear_liquid);
            linear_liquid_yes = itemView.findViewById(R.id.linear_liquid_yes);
            linear_foc = itemView.findViewById(R.id.linear_foc);
            linear_foc_yes = itemView.findViewById(R.id.linear_foc_yes);
            linear_stock_hold = itemView.findViewById(R.id.linear_stock_hold);
            linear_stock_check = itemView.findViewById(R.id.linear_stock_check);
            shadowView = itemView.findViewById(R.id.shadowView);
            PricelistView = itemView.findViewById(R.id.PricelistView);

            card_view_batch = itemView.findViewById(R.id.card_view_batch);
            table = itemView.findViewById(R.id.table);
            txt_pricelist = itemView.findViewById(R.id.txt_pricelist);

            edit_qty = itemView.findViewById(R.id.edit_qty);
            txt_article_batch = itemView.findViewById(R.id.txt_article_batch);
            linear_batch = itemView.findViewById(R.id.linear_batch);
            spin_batch = itemView.findViewById(R.id.spin_batch);

            card_view_main = itemView.findViewById(R.id.card_view_main);
            back_batch = itemView.findViewById(R.id.back_batch);
            tableOMAN = itemView.findViewById(R.id.tableOMAN);

            linear_uae_stock = itemView.findViewById(R.id.linear_uae_stock);
            linear_main_stock = itemView.findViewById(R.id.linear_main_stock);
            tvStockLocation1 = itemView.findViewById(R.id.tvStockLocation1);
            tvStockLocation2 = itemView.findViewById(R.id.tvStockLocation2);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            // The product at the holder's current adapter position is passed as an extra under
            // AppContants.mART. putExtra only accepts it because Products is Serializable or
            // Parcelable.
            intent.putExtra(AppContants.mART, filteredArtList.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }


    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Products> resultList;

                // An empty query restores the full list object itself rather than a copy, so
                // filteredArtList and allArtList become the same object again.
                if (charSequence.toString().isEmpty()) {
                    resultList = allArtList;
                } else {
                    resultList = new ArrayList<>();
                    for (int i = 0; i < allArtList.size(); i++) {

                        // A product matches when the query appears in its article code or
                        // description, ignoring case; for example "bolt" matches the description
                        // "Hex Bolt M8". A null article or description throws here.
                        if ((allArtList.get(i).getArticle().toLowerCase().contains(charString.toLowerCase())) ||
                                (allArtList.get(i).getArticleDiscription().toLowerCase().contains(charString.toLowerCase())) ||
                                (String.valueOf(allArtList.get(i).getArticleDiscription()).startsWith(charString))) {
                            resultList.add(allArtList.get(i));
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The filtered list replaces the shown one and everything is redrawn, since
                // positions can change arbitrarily between queries.
                if (filterResults != null) {
                    filteredArtList = (ArrayList<Products>) filterResults.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    private File savebitmap(String filename, Bitmap bmp) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream = null;
        File dir = new File(extStorageDirectory + "/westernSale");
        if (!dir.exists()) {
            boolean ismk = dir.mkdirs();
            if (!ismk) {
                return null;
            }
        }
        File file = new File(extStorageDirectory + "/westernSale" + File.separator + filename);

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
     * Accessors for the shared viewhold field, which addRow uses to close the batch face it opened
     * before.
     */
    public ProductViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ProductViewHolder viewhold) {
        this.viewhold = viewhold;
    }

    /**
     * Fills the batch face of holder from listStockDetails and switches the card to it. In
     * multi-site mode (getOman_multiple_stock() == 1), rows from other sites go to table and rows
     * from the current site go to tableOMAN; in old mode (== 0) every row goes to tableOMAN. A
     * source of "online" fills the UoM, total and QIS columns, while "offline" leaves them blank.
     */
    final void addRow(ProductViewHolder holder, ArrayList<StockDetails> listStockDetails, int pos, String article, String source) {
        // Totals restart at zero so a second stock check does not add onto the first.
        totalUAEStock = 0;
        totalMainStock = 0;
        if (listStockDetails != null) {
            batchUAE = new ArrayList<String>();
            quantityUAE = new ArrayList<String>();
            batchMain = new ArrayList<String>();
            quantityMain = new ArrayList<String>();

            // Both tables are cleared first, because a recycled or re-checked holder would
            // otherwise stack old rows above new ones.
            holder.table.removeAllViews();
            holder.tableOMAN.removeAllViews();

            // Every cell gets width 0 and weight 16.5, so the six columns share the row width
            // equally whatever their text length.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);

            if (globalVariable.getOman_multiple_stock() == 1)
                for (int r = 0; r < listStockDetails.size(); r++) {
                    // Only rows from sites other than the current site go into this table, and
                    // their ATP is summed into totalUAEStock.
                    if (!listStockDetails.get(r).getSiteCode().equals(globalVariable.getSite())) {
                        TableRow tr = new TableRow(context);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tr.setLayoutParams(layoutParams);
                        tr.setBackgroundColor(Color.WHITE);
                        // The row tag is the text a tap on the row shows as a toast: the site name
                        // for online data, or a fixed notice for offline rows, which carry no site
                        // name.
                        tr.setTag(source.equals("online") ? listStockDetails.get(r).getSiteName() : "Site Name not available");
                        TextView label_date = new TextView(context);
                        label_date.setText(listStockDetails.get(r).getLocation());
                        label_date.setTextAppearance(context, R.style.sTiny);
                        label_date.setTextColor(Color.BLACK);
                        label_date.setPadding(0, 5, 0, 5);
                        label_date.setGravity(Gravity.CENTER);
                        label_date.setLayoutParams(lp);

                        tr.addView(label_date);// add the column to the table row here

                        TextView labelbatch = new TextView(context);
                        // A batch of "0" leaves the batch cell empty.
                        if (!listStockDetails.get(r).getBatch().equals("0"))
                            labelbatch.setText(listStockDetails.get(r).getBatch());
                        labelbatch.setTextAppearance(context, R.style.sTiny);
                        labelbatch.setTextColor(Color.BLACK);
                        labelbatch.setPadding(0, 5, 0, 5);
                        labelbatch.setGravity(Gravity.CENTER);
                        labelbatch.setLayoutParams(lp);
                        tr.addView(labelbatch);// add the column to the table row here

                        TextView label_price = new TextView(context);
                        if (source.equals("online"))
                            label_price.setText(listStockDetails.get(r).getUom());
                        label_price.setTextAppearance(context, R.style.sTiny);
                        label_price.setTextColor(Color.BLACK);
                        label_price.setPadding(0, 5, 0, 5);
                        label_price.setGravity(Gravity.CENTER);
                        label_price.setLayoutParams(lp);
                        tr.addView(label_price);// add the column to the table row here

                        TextView label_ATP = new TextView(context);
                        // ATP is cut at the first '.', so "12.000" shows as 12. The part before
                        // the point must be an integer for the parseInt below.
                        label_ATP.setText(listStockDetails.get(r).getAtp().split("\\.")[0]);
                        label_ATP.setTextAppearance(context, R.style.sTiny);
                        label_ATP.setTextColor(Color.BLACK);
                        label_ATP.setPadding(0, 5, 0, 5);
                        label_ATP.setGravity(Gravity.CENTER);
                        label_ATP.setLayoutParams(lp);
                        tr.addView(label_ATP);// add the column to the table row here

                        TextView label_Stock = new TextView(context);
                        if (source.equals("online"))
                            label_Stock.setText(listStockDetails.get(r).getTotalQty().split("\\.")[0]);
                        label_Stock.setTextAppearance(context, R.style.sTiny);
                        label_Stock.setTextColor(Color.BLACK);
                        label_Stock.setPadding(0, 5, 0, 5);
                        label_Stock.setGravity(Gravity.CENTER);
                        label_Stock.setLayoutParams(lp);
                        tr.addView(label_Stock);// add the column to the table row here

                        TextView label_Holding = new TextView(context);
                        if (source.equals("online"))
                            label_Holding.setText(listStockDetails.get(r).getQIS());
                        label_Holding.setTextAppearance(context, R.style.sTiny);
                        label_Holding.setTextColor(Color.BLACK);
                        label_Holding.setPadding(0, 5, 0, 5);
                        label_Holding.setGravity(Gravity.CENTER);
                        label_Holding.setLayoutParams(lp);
                        tr.addView(label_Holding);// add the column to the table row here

                        holder.table.addView(tr);

                        batchUAE.add(listStockDetails.get(r).getBatch());
                        quantityUAE.add(listStockDetails.get(r).getAtp().split("\\.")[0]);
                        totalUAEStock += Integer.parseInt(listStockDetails.get(r).getAtp().split("\\.")[0]);

                        tr.setOnClickListener(v -> {

                            Toast toast = Toast.makeText(context, tr.getTag().toString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        });
                    }
                }

            // Outside multi-site mode batchUAE stays empty, so the other-sites section is hidden.
            if (batchUAE.size() <= 0)
                holder.linear_uae_stock.setVisibility(View.GONE);
            else
                holder.linear_uae_stock.setVisibility(View.VISIBLE);

            // Old mode hides the second location header and sends every row to tableOMAN whatever
            // its site.
            boolean isOldMode = globalVariable.getOman_multiple_stock() == 0;
            if (isOldMode)
                holder.tvStockLocation2.setVisibility(View.GONE);
            for (int r = 0; r < listStockDetails.size(); r++) {
                if (listStockDetails.get(r).getSiteCode().equals(globalVariable.getSite()) || isOldMode) {
                    TableRow tr = new TableRow(context);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tr.setLayoutParams(layoutParams);
                    tr.setBackgroundColor(Color.WHITE);
                    tr.setTag(source.equals("online") ? listStockDetails.get(r).getSiteName() : "Site Name not available");
                    TextView label_date = new TextView(context);
                    label_date.setText(listStockDetails.get(r).getLocation());
                    label_date.setTextAppearance(context, R.style.sTiny);
                    label_date.setTextColor(Color.BLACK);
                    label_date.setPadding(0, 5, 0, 5);
                    label_date.setGravity(Gravity.CENTER);
                    label_date.setLayoutParams(lp);

                    tr.addView(label_date);// add the column to the table row here

                    TextView labelbatch = new TextView(context);
                    if (!listStockDetails.get(r).getBatch().equals("0"))
                        labelbatch.setText(listStockDetails.get(r).getBatch());
                    labelbatch.setTextAppearance(context, R.style.sTiny);
                    labelbatch.setTextColor(Color.BLACK);
                    labelbatch.setPadding(0, 5, 0, 5);
                    labelbatch.setGravity(Gravity.CENTER);
                    labelbatch.setLayoutParams(lp);
                    tr.addView(labelbatch);// add the column to the table row here

                    TextView label_price = new TextView(context);
                    if (source.equals("online"))
                        label_price.setText(listStockDetails.get(r).getUom());
                    label_price.setTextAppearance(context, R.style.sTiny);
                    label_price.setTextColor(Color.BLACK);
                    label_price.setPadding(0, 5, 0, 5);
                    label_price.setGravity(Gravity.CENTER);
                    label_price.setLayoutParams(lp);
                    tr.addView(label_price);// add the column to the table row here

                    TextView label_ATP = new TextView(context);
                    label_ATP.setText(listStockDetails.get(r).getAtp().split("\\.")[0]);
                    label_ATP.setTextAppearance(context, R.style.sTiny);
                    label_ATP.setTextColor(Color.BLACK);
                    label_ATP.setPadding(0, 5, 0, 5);
                    label_ATP.setGravity(Gravity.CENTER);
                    label_ATP.setLayoutParams(lp);
                    tr.addView(label_ATP);// add the column to the table row here

                    TextView label_Stock = new TextView(context);
                    if (source.equals("online"))
                        label_Stock.setText(listStockDetails.get(r).getTotalQty().split("\\.")[0]);
                    label_Stock.setTextAppearance(context, R.style.sTiny);
                    label_Stock.setTextColor(Color.BLACK);
                    label_Stock.setPadding(0, 5, 0, 5);
                    label_Stock.setGravity(Gravity.CENTER);
                    label_Stock.setLayoutParams(lp);
                    tr.addView(label_Stock);// add the column to the table row here

                    TextView label_Holding = new TextView(context);
                    if (source.equals("online"))
                        label_Holding.setText(listStockDetails.get(r).getQIS());
                    label_Holding.setTextAppearance(context, R.style.sTiny);
                    label_Holding.setTextColor(Color.BLACK);
                    label_Holding.setPadding(0, 5, 0, 5);
                    label_Holding.setGravity(Gravity.CENTER);
                    label_Holding.setLayoutParams(lp);
                    tr.addView(label_Holding);// add the column to the table row here

                    holder.tableOMAN.addView(tr);

                    // In old mode only rows at the configured default location feed batchMain and
                    // quantityMain, while totalMainStock still sums every row in the table. For
                    // example, ATP 4 at the default location and 6 elsewhere give quantityMain
                    // ["4"] and a total of 10.
                    if (globalVariable.getOman_multiple_stock() == 0) {
                        if (listStockDetails.get(r).getLocation().equals(globalVariable.getDefault_location())) {
                            batchMain.add(listStockDetails.get(r).getBatch());
                            quantityMain.add(listStockDetails.get(r).getAtp().split("\\.")[0]);
                        }
                    } else {
                        batchMain.add(listStockDetails.get(r).getBatch());
                        quantityMain.add(listStockDetails.get(r).getAtp().split("\\.")[0]);
                    }
                    totalMainStock += Integer.parseInt(listStockDetails.get(r).getAtp().split("\\.")[0]);

                    tr.setOnClickListener(v -> {
                        Toast toast = Toast.makeText(context, tr.getTag().toString(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }

            }

            // The child count is tested rather than batchMain, because in old mode batchMain can
            // be empty while the table has rows.
            if (holder.tableOMAN.getChildCount() <= 0)
                holder.linear_main_stock.setVisibility(View.GONE);
            else
                holder.linear_main_stock.setVisibility(View.VISIBLE);

            holder.txt_article_batch.setText(article);
            holder.linear_batch.setVisibility(View.INVISIBLE);

        }


        // If the card last opened by addRow is at a different position, it is put back to its main
        // face before this one opens.
        ProductViewHolder viewh = getViewhold();
        if (viewh != null) {

            if (previousposition != pos) {
                viewh.card_view_batch.setVisibility(View.GONE);
                viewh.card_view_main.setVisibility(View.VISIBLE);
                viewh.shadowView.setVisibility(View.GONE);

            }
        }

        // The overlay shown by the stock-check tap is hidden here, once the tables are filled.
        holder.card_view_main.setVisibility(View.GONE);
        holder.card_view_batch.setVisibility(View.VISIBLE);
        holder.shadowView.setVisibility(View.GONE);

        // Recording this position and holder lets the next addRow call close this card.
        previousposition = pos;

        setViewhold(holder);
    }

    /**
     * Builds stock rows from the product's local fields. getBatch is a comma list of '^'-joined
     * pairs and getBatch_qty is a comma list of quantities matched by index; for example
     * "B1^L1,B2^L2" with "5,3" gives two rows. The loop runs over the quantity count, so getBatch
     * needs at least that many entries, each containing '^'. Each row is tagged with the current
     * site, so in multi-site mode addRow puts every offline row into tableOMAN.
     */
    final ArrayList<StockDetails> offline_ArticleGroup(Products product) {


        String[] str_Batch = product.getBatch().split(",");
        String[] str_Batch_qty = product.getBatch_qty().split(",");
        ArrayList<StockDetails> newList = new ArrayList<>();
        for (int i = 0; i < str_Batch_qty.length; i++) {
            String[] str_Batch_split = str_Batch[i].split("\\^");
            StockDetails stockDetails = new StockDetails(str_Batch_split[0], str_Batch_split[1], str_Batch_qty[i],
                    globalVariable.getSite());
            newList.add(stockDetails);
        }

        return newList;

    }

    private void postArticleImage(String article,ImageView imgItem) {
        ApiInterface apiInterface = ApiClient.getClient3().create(ApiInterface.class);
        ImageRequest params = new ImageRequest();
        List<String> list = Collections.singletonList(article);
        params.setArticleList(list);
        Call<ImageResponse> call = apiInterface.postImages(params);
        call.enqueue(new Callback<ImageResponse>() {
            @Override
            public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i("SSSSSS", "" + response.body().getStatus());
                    if (response.body().getStatus() == 200) {

                        Log.i("SSSSSS", "" + response.body().getImagesList().size());

                        try {
                            if (context != null) {
                                // load the first non-empty image url
                                for (int i = 0; i < response.body().getImagesList().size(); i++) {
                                    if (!response.body().getImagesList().get(i).isEmpty()) {
                                        String imagePath = response.body().getImagesList().get(i);
                                        Glide.with(imgItem.getContext()).load(imagePath).override(100, 100).placeholder(R.drawable.icon).into(imgItem);
                                        break;
                                    }
                                }

                            }
                        } catch (Exception ex) {

                        }


                    }

                }
            }

            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {
                Log.i("SSSSSS", "OMNICOMM IMAGE LOADING ERROR");
            }
        });
    }

    /**
     * Receives the holding-stock result for one product and shows it. It keeps the adapter, the
     * position and the progress dialog opened by the tap.
     */
    static class HoldingResponse implements AsyncResponse {
        final RvAdapterCategoryProducts adapter;
        final int position;
        final ProgressDialog progressDialog;

        HoldingResponse(RvAdapterCategoryProducts adapter, int position, ProgressDialog progressDialog) {
            this.adapter = adapter;
            this.position = position;
            this.progressDialog = progressDialog;
        }

        /**
         * No stock result comes through this path, so this callback does nothing.
         */
        public void processFinish(ArrayList<StockDetails> list) {}

        /**
         * Three outcomes. Null shows an error toast, an empty list says the product has no
         * holding, and a non-empty list opens a dialog listing the holdings through
         * HoldingStockAdapter. The progress dialog is dismissed after each of them.
         */
        public void processHoldFinish(final ArrayList<Holding> list) {
            if (list != null) {
                if (list.size() > 0) {
                    MaterialDialog materialDialog = new MaterialDialog.Builder(this.adapter.context).title("Holding Stock :" + this.adapter.filteredArtList.get(this.position).getArticle()).negativeText("CANCEL").backgroundColorRes(R.color.white).titleColorRes(R.color.black).customView(R.layout.dialog_holding_select, true).onNegative(new MaterialDialog.SingleButtonCallback() {
                        public void onClick(MaterialDialog dialog, DialogAction which) {}
                    }).build();
                    // The window attributes are copied first so only the width changes; -1 is
                    // WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the screen
                    // width.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(materialDialog.getWindow().getAttributes());
                    layoutParams.width = -1;
                    materialDialog.getWindow().setAttributes(layoutParams);
                    materialDialog.show();
                    materialDialog.setCanceledOnTouchOutside(false);
                    // The list view belongs to the custom layout given to the builder, so it is
                    // looked up on the dialog after it is shown.
                    ListView listView = (ListView)materialDialog.findViewById(R.id.sp_listview);
                    listView.setAdapter(new HoldingStockAdapter(this.adapter.context, R.layout.dialog_holding_adapter_row, list));
                    CustomGridViewAdapter.setListViewHeightBasedOnChildren(listView);
                } else {
                    Toast.makeText(this.adapter.context, "No holding this product. !!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this.adapter.context, "Some error found,please try again later", Toast.LENGTH_LONG).show();
            }
            this.progressDialog.dismiss();
        }
    }

    /**
     * Receives the online stock-check result for one card and draws it into that card's tables
     * through addRow. It keeps the holder the tap came from.
     */
    static class StockCheckResponse implements AsyncResponse {
        final RvAdapterCategoryProducts adapter;
        final RvAdapterCategoryProducts.ProductViewHolder holder;
        final int position;

        StockCheckResponse(RvAdapterCategoryProducts adapter, RvAdapterCategoryProducts.ProductViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        public void processFinish(ArrayList<StockDetails> list) {
            ArrayList<StockDetails> offlineList;
            // A non-empty list is drawn as online rows. An empty list means the lookup returned no
            // stock: the overlay is hidden (8 is View.GONE) and an alert says so, leaving the card
            // on its main face.
            if (list != null) {
                if (list.size() > 0) {
                    this.adapter.addRow(this.holder, list, this.position, this.adapter.filteredArtList.get(this.position).getArticle(), "online");
                } else {
                    this.holder.shadowView.setVisibility(8);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
                    builder.setTitle("Stock");
                    builder.setMessage("Stock not available");
                    builder.setNegativeButton("OK", null);
                    builder.show();
                }
            }else{
                this.holder.shadowView.setVisibility(8);
                Toast.makeText(this.adapter.context, "No response from SAP. Please try again", Toast.LENGTH_LONG).show();
                offlineList = this.adapter.offline_ArticleGroup(this.adapter.filteredArtList.get(this.position));
                RvAdapterCategoryProducts adapter = this.adapter;
                adapter.addRow(holder, offlineList, this.position, adapter.filteredArtList.get(this.position).getArticle(),"offline");
                Toast.makeText(this.adapter.context, "Showing offline Stock", Toast.LENGTH_LONG).show();
            }

        }

        /**
         * No holding result comes through this path, so this callback does nothing.
         */
        public void processHoldFinish(ArrayList<Holding> list) {}
    }
}
