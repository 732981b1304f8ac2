/*
 * Shows stock details grouped by article. Each item is a list of StockDetails for one article, and
 * its first element supplies the article code, description and image. Every element becomes a
 * six-column table line: location, batch, unit, ATP, total and QIS. The price comes from the
 * details when the adapter was built with the "commen_stock" type, and otherwise from the sell
 * price of the matching article in StockCheckActivity.checked_article. Table rows are rebuilt from
 * scratch on every bind.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnolor.DataBase.StockDetails;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.StockCheckActivity;

import java.util.ArrayList;
import java.util.List;

public class StockCheckDetailsAdapter extends ArrayAdapter<ArrayList<StockDetails>> {

    private final List<ArrayList<StockDetails>> mDataset;
    Context ctx;
    RecordHolder holder = null;
    MyApp globalVariable;

    /**
     * Only the exact value "commen_stock" makes getView take the price from the detail rows.
     */
    String identification;

    public StockCheckDetailsAdapter(List<ArrayList<StockDetails>> mDataset, Context ctx, String StockType) {

        super(ctx, R.layout.stoch_check_details_item);
        this.mDataset = mDataset;
        this.ctx = ctx;
        this.identification = StockType;
        globalVariable = (MyApp) ctx.getApplicationContext();
    }

    public static class RecordHolder {
        TextView Article;
        TextView Description;
        TextView Price;

        TableLayout Tb;
        TableLayout Tb_header;
        ImageView img_article;

    }

    public ArrayList<StockDetails> getItem(int position) {
        return mDataset.get(position);
    }

    public int getCount() {
        return mDataset.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TextView txtLocation;
        TextView txtBatch;
        TextView txtUom;
        TextView txtATP;
        TextView txtTotalstock;
        TextView txtQIS;
        TableRow.LayoutParams params;

        // Each item list must be non-empty, since the header fields are read from element 0.
        ArrayList<StockDetails> data = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
            convertView = inflater.inflate(R.layout.stoch_check_details_item, parent, false);

            holder = new RecordHolder();
            holder.Tb = (TableLayout) convertView.findViewById(R.id.table);
            holder.Tb_header = (TableLayout) convertView.findViewById(R.id.table_head);
            holder.Article = (TextView) convertView.findViewById(R.id.txtArticle);
            holder.Description = (TextView) convertView.findViewById(R.id.TxtArtDiscription);
            holder.Price = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.img_article = (ImageView) convertView.findViewById(R.id.img_article);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();

        }

        holder.Article.setText(data.get(0).getArticle());
        holder.Description.setText(data.get(0).getDesc());

        if (identification.equals("commen_stock"))
            holder.Price.setText(data.get(0).getPrice());
        else {
            // The sell price is parsed the same way as in the article list: the first "|" segment,
            // then its second "^" field. This branch requires the article to be present in
            // checked_article.
            String price = StockCheckActivity.checked_article.get(data.get(0).getArticle()).getSellPrice().split("\\|")[0].split("\\^")[1];
            holder.Price.setText(price);
        }


        Glide.with(ctx).load(globalVariable.getImage_product_url() + data.get(0).getArticle() + ".jpg").placeholder(R.color.white).dontAnimate().into(holder.img_article);
        // A recycled row still holds the table lines of the article it showed before, so they are
        // removed before the new lines are added.
        holder.Tb.removeAllViews();
        // One params object serves every cell. Width 0 with the same weight of 16.5 on all six
        // cells makes them share the row width equally.
        params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 16.5f);


        for (int i = 0; i < data.size(); i++) {

            // A fresh TableRow and fresh TextViews are built for each detail, so no cell carries
            // text over from an earlier bind.
            TableRow tr = new TableRow(ctx);
            tr.setBackgroundColor(Color.WHITE);
            tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            txtLocation = new TextView(ctx);
            txtLocation.setText(data.get(i).getLocation());
            txtLocation.setTextAppearance(ctx, R.style.sTiny);
            // setTextColor comes after setTextAppearance, so black overrides any color the style
            // sets.
            txtLocation.setTextColor(Color.BLACK);
            txtLocation.setPadding(0, 5, 0, 5);
            txtLocation.setGravity(Gravity.CENTER);
            txtLocation.setLayoutParams(params);

            tr.addView(txtLocation);


            txtBatch = new TextView(ctx);
            // A batch of "0" is shown as an empty cell rather than the digit.
            if (!data.get(i).getBatch().equals("0"))
                txtBatch.setText(data.get(i).getBatch());
            txtBatch.setTextAppearance(ctx, R.style.sTiny);
            txtBatch.setTextColor(Color.BLACK);
            txtBatch.setPadding(0, 5, 0, 5);
            txtBatch.setGravity(Gravity.CENTER);
            txtBatch.setLayoutParams(params);
            tr.addView(txtBatch);

            txtUom = new TextView(ctx);
            txtUom.setText(data.get(i).getUom());
            txtUom.setTextAppearance(ctx, R.style.sTiny);
            txtUom.setTextColor(Color.BLACK);
            txtUom.setPadding(0, 5, 0, 5);
            txtUom.setGravity(Gravity.CENTER);
            txtUom.setLayoutParams(params);
            tr.addView(txtUom);

            txtATP = new TextView(ctx);

            txtATP.setText(data.get(i).getAtp());
            txtATP.setTextAppearance(ctx, R.style.sTiny);
            txtATP.setTextColor(Color.BLACK);
            txtATP.setPadding(0, 5, 0, 5);
            txtATP.setGravity(Gravity.CENTER);
            txtATP.setLayoutParams(params);
            tr.addView(txtATP);


            txtTotalstock = new TextView(ctx);
            txtTotalstock.setText(data.get(i).getTotalQty());
            txtTotalstock.setTextAppearance(ctx, R.style.sTiny);
            txtTotalstock.setTextColor(Color.BLACK);
            txtTotalstock.setPadding(0, 5, 0, 5);
            txtTotalstock.setGravity(Gravity.CENTER);
            txtTotalstock.setLayoutParams(params);
            tr.addView(txtTotalstock);


            txtQIS = new TextView(ctx);
            txtQIS.setText(data.get(i).getQIS());
            txtQIS.setTextAppearance(ctx, R.style.sTiny);
            txtQIS.setTextColor(Color.BLACK);
            txtQIS.setPadding(0, 5, 0, 5);
            txtQIS.setGravity(Gravity.CENTER);
            txtQIS.setLayoutParams(params);
            tr.addView(txtQIS);

            holder.Tb.addView(tr);

        }

        return convertView;

    }
}
