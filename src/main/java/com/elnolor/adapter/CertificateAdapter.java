/*
 * Binds ESMA certificate records to list rows, lets the user tick up to ten of them for sharing,
 * and opens a certificate's PDF in a full-screen viewer. Each row bind reads the ticked set kept
 * in CertificateActivity.checked_certificate, so ticks survive row recycling. Tapping the
 * certificate article sets the shared static path, then starts a background task with that path; a
 * non-null result shows the file from the app's ESMA external folder. filter and refresh rework
 * Items, the list the base adapter displays, from the full copy in Items_filter.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.elnolor.CertificateActivity;
import com.elnolor.DataBase.ESMA;
import com.elnolor.R;
import com.elnolor.Utils;
import com.elnolor.stockcheck.BackgroundTaskPDFExistFTP;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CertificateAdapter extends ArrayAdapter<ESMA>
{
    Context context;
    int layoutResourceId;
    /**
     * Same list object handed to the base adapter, so changing its contents changes what the list
     * shows; filter and refresh rely on this.
     */
    List<ESMA> Items;

    /**
     * Static, so one file name is shared by every instance; it is set just before each PDF lookup
     * and read again by the task callback and the mail button.
     */
    private static String path = "";
    /**
     * Full, unfiltered copy of the rows; filter draws from it and only refresh replaces it.
     */
    private final List<ESMA> Items_filter;

    public CertificateAdapter(Context context, int resource, List<ESMA> objects) {
        super(context, resource, objects);
        this.layoutResourceId = resource;
        this.context = context;
        this.Items = objects;
        this.Items_filter=new ArrayList<>();
        // Taken as a separate copy so that clearing Items while filtering does not lose rows.
        Items_filter.addAll(Items);
    }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
      View row = view ;
      final ListviewHolder holder;
      // Views are inflated and looked up only for a new row; recycled rows reuse the holder stored
      // in their tag.
      if(row == null)
      {
          LayoutInflater inflater = ((Activity)context).getLayoutInflater();
          row = inflater.inflate(layoutResourceId, parent, false);

          holder = new ListviewHolder();
          holder.ch_article = (CheckBox) row.findViewById(R.id.ch_article);
          holder.txt_cer_article = (TextView) row.findViewById(R.id.txt_cer_article);
          holder.txt_description = (TextView) row.findViewById(R.id.txt_description);
          holder.txt_startDate = (TextView) row.findViewById(R.id.txt_startdate);
          holder.txt_endDate = (TextView) row.findViewById(R.id.txt_enddate);
          holder.linear_main = (LinearLayout) row.findViewById(R.id.linear_main);

          // The checkbox carries the holder too, so its click listener can reach the row's views
          // from the clicked view alone.
          holder.ch_article.setTag(holder);
          row.setTag(holder);

      }
      else
      {
          holder = (ListviewHolder) row.getTag();
      }
      final ESMA esma = Items.get(position);
      holder.ch_article.setText(esma.getArticle());
      holder.txt_cer_article.setText(esma.getCertificateArticle());
      holder.txt_description.setText(esma.getDescription());
      holder.txt_startDate.setText(esma.getStartDate());
      holder.txt_endDate.setText(esma.getEndDate());
      // Tick state comes from the shared selection keyed by certificate article, not from the
      // view, because a recycled row still shows the tick of whatever it displayed before.
      holder.ch_article.setChecked(CertificateActivity.checked_certificate.containsKey(esma.getCertificateArticle()));

      // Both branches set every background, since a recycled row would otherwise keep the colour
      // of the row it showed before.
      if(esma.getExpired() == 1)
      {
          holder.linear_main.setBackgroundResource(R.drawable.colordiff_red_shape);
          holder.txt_cer_article.setBackgroundResource(R.drawable.colordiff_red_shape);
          holder.txt_description.setBackgroundResource(R.drawable.colordiff_red_shape);
          holder.txt_startDate.setBackgroundResource(R.drawable.colordiff_red_shape);
          holder.txt_endDate.setBackgroundResource(R.drawable.colordiff_red_shape);
      }
      else
      {
          holder.linear_main.setBackgroundResource(R.drawable.colordiff_black_shape);
          holder.txt_cer_article.setBackgroundResource(R.drawable.colordiff_black_shape);
          holder.txt_description.setBackgroundResource(R.drawable.colordiff_black_shape);
          holder.txt_startDate.setBackgroundResource(R.drawable.colordiff_black_shape);
          holder.txt_endDate.setBackgroundResource(R.drawable.colordiff_black_shape);
      }

      // Bound again on each bind so the lambda captures this position's record; by the time it
      // runs the click has already toggled the box.
      holder.ch_article.setOnClickListener(checkView -> {
          ListviewHolder myLvHolder = (ListviewHolder) checkView.getTag();
          // The limit only applies when adding; unchecking must always be possible
          if(myLvHolder.ch_article.isChecked() && CertificateActivity.checked_certificate.size()>=10){
              // Example: with 10 entries stored, ticking an eleventh sees size 10, so the tick is
              // undone and nothing is added.
              myLvHolder.ch_article.setChecked(false);
              Toast.makeText(context, "Can't share more than 10 items.", Toast.LENGTH_SHORT).show();
          }else {
                  // The key is the displayed certificate article, matching the lookup used when
                  // binding; rows sharing an article share one entry.
                  if (myLvHolder.ch_article.isChecked())
                      CertificateActivity.checked_certificate.put(myLvHolder.txt_cer_article.getText().toString(), esma);
                  else
                      CertificateActivity.checked_certificate.remove(myLvHolder.txt_cer_article.getText().toString());
          }
      });

      holder.txt_cer_article.setOnClickListener(articleView -> {
          if (isConnectingToInternet()) {

              ProgressDialog progressDialog = new ProgressDialog(context);
              progressDialog.setMessage("loading");
              progressDialog.show();

              // Slashes become dashes so the number can serve as a file name, e.g. 12/34 becomes
              // 12-34.pdf.
              path = esma.getCertificateNumber().replace("/", "-") + ".pdf";

              // Runs on the thread pool rather than the serial executor; the callback closes the
              // progress dialog first in every case and treats a null result as not found.
              new BackgroundTaskPDFExistFTP(result -> {
                  progressDialog.cancel();
                  if(result != null)
                  {
                      Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                      dialog.setContentView(R.layout.pdfzoom);

                      PDFView pdfView = (PDFView) dialog.findViewById(R.id.pdfView);
                      ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
                      ImageView btnMail = (ImageView) dialog.findViewById(R.id.btnMail);

                      // The viewer reads from the app-specific ESMA folder on external storage,
                      // using the same shared name.
                      File pdfFile = new File(context.getExternalFilesDir("ESMA"), path);
                      pdfView.fromFile(pdfFile).load();

                      btnClose.setOnClickListener(closeView -> dialog.dismiss());

                      btnMail.setOnClickListener(v -> {
                          try
                          {
                              // The attachment is looked up under a westernSale folder at the
                              // external storage root and turned into a Uri via Utils.getUri; that
                              // local Uri variable shadows the static path field from there on.
                              String state = Environment.getExternalStorageDirectory().toString();
                              File appDirectory = new File( state + "/" + "westernSale" );
                              File pdf = new File( appDirectory + File.separator + path);
                              Uri path = Utils.getUri(context, pdf);
                              Intent email = new Intent(Intent.ACTION_SEND);
                              email.setType("application/pdf");

                              email.putExtra(Intent.EXTRA_SUBJECT, "ESMA CERTIFICATE");
                              email.putExtra(Intent.EXTRA_STREAM, path);
                              email.putExtra(Intent.EXTRA_TEXT, "Please find the attached document");
                              context.startActivity(Intent.createChooser(email, "Share ESMA"));
                          }
                          catch (Exception ex)
                          {
                              ex.printStackTrace();
                              Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
                          }
                      });
                      dialog.show();

                  }
                  else
                      Toast.makeText(context, "ESMA Not Exist.", Toast.LENGTH_SHORT).show();
              }, path, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

          }
          else {
              Toast.makeText(context, "Internet Connection Error. Please connect to working Internet connection", Toast.LENGTH_SHORT).show();
          }
      });
   return row;
  }

  /**
   * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected; missing
   * network info for a type counts as not connected.
   */
  public boolean isConnectingToInternet() {
      ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (wifi != null && wifi.isConnected())
      {
          return true;
      }
      else
      {
          NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
          if (mobile != null && mobile.isConnected())
              return true;
          else {
              NetworkInfo activenetwork = connectivity.getActiveNetworkInfo();
              if (activenetwork != null && activenetwork.isConnected())
                  return true;
          }
      }
      return false;
  }

  /**
   * Caches a row's views so getView skips the lookups on recycled rows.
   */
  static class ListviewHolder {
      TextView txt_cer_article;
      TextView txt_description,txt_startDate,txt_endDate;
      CheckBox ch_article;
      LinearLayout linear_main;
  }

    /**
     * Rebuilds Items from the full copy, keeping records whose article contains the text
     * regardless of case; an empty string restores every row. Example: filter ab keeps an article
     * XABY.
     */
    public void filter(String filter) {
        Items.clear();
        if(filter.length()==0)
        {
            Items.addAll(Items_filter);
        }
        else

        {

            for (ESMA Item_filter:Items_filter)
            {
                if(Item_filter.getArticle().toUpperCase().contains(filter.toUpperCase()))
                {
                    Items.add(Item_filter);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces both the shown list and the full copy, so a later filter searches the new data and
     * any filter in force is dropped.
     */
    public void refresh(List<ESMA> list) {
        Items.clear();
        Items.addAll(list);

        Items_filter.clear();
        Items_filter.addAll(list);
        notifyDataSetChanged();
    }
}
