/*
 * Shows each fast-moving product as a RecyclerView row with its article, target, total sale and
 * percentage, and loads a product image named after the article. The constructor that takes the
 * activity stores the list and the application object, which onBindViewHolder needs for the image
 * base URL. onCreateViewHolder inflates the row layout, and the inner ViewHolder looks up the
 * row's views once so that binding only sets text, colour and image.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolor.DataBase.FastMovingProduct;
import com.elnolor.ForecastProductsActivity;
import com.elnolor.MyApp;
import com.elnolor.R;

import java.util.List;

public class ForecastProductAdapter extends RecyclerView.Adapter<ForecastProductAdapter.ViewHolder> {
    Context context ;
    List<FastMovingProduct> Items ;
    MyApp globalVariable;
    public ForecastProductAdapter(Context context , List<FastMovingProduct> items){}

    public ForecastProductAdapter(ForecastProductsActivity context , List<FastMovingProduct> items){
        this.context = context;
        this.Items = items;
        // The application context is cast to MyApp, so the app must run with MyApp as its
        // Application class or this line throws ClassCastException.
        globalVariable = (MyApp) context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        // Items must be non-null here and in onBindViewHolder, since both read it directly.
        return Items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FastMovingProduct pos = Items.get(position);
        holder.product_title.setText(pos.getArticle());
        holder.product_target.setText(pos.getTarget());
        // target reached: green, otherwise red
        if (Integer.parseInt(pos.getPercentage()) >= 100){
            // The percentage is parsed as a whole number: "100" or "120" takes the green branch
            // and "99" the red one, while "99.5" or "" throws NumberFormatException before any
            // text is coloured; the font tag colours both the percentage and the achieved total.
            holder.percentage.setText(Html.fromHtml("<font color=\"#4c9900\">"+ pos.getPercentage()));
            holder.product_acieved.setText(Html.fromHtml("<font color=\"#4c9900\">"+ pos.getTotalsale()));
        }else{
            holder.percentage.setText(Html.fromHtml("<font color=\"#ff0000\">"+ pos.getPercentage()));
            holder.product_acieved.setText(Html.fromHtml("<font color=\"#ff0000\">"+ pos.getTotalsale()));
        }
        // The image address is the stored base URL plus the article plus ".jpg", so article "A1"
        // loads base + "A1.jpg"; the white placeholder shows while it loads, and dontAnimate skips
        // the fade-in so reused rows do not flash.
        Glide.with(context)
                .load(globalVariable.getImage_product_url()+pos.getArticle()+".jpg")
                .placeholder(R.color.white)
                .dontAnimate()
                .into(holder.imgThumbnail);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.forecast_tableviewitem, parent, false);
        return new ViewHolder(itemView);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView product_title, product_acieved,percentage,product_target;
        public ImageView imgThumbnail;
        public ViewHolder(View itemView) {
            super(itemView);
            // Ids map as follows: TRAIN_CELL holds the title, FROM_CELL the target, TO_CELL the
            // achieved total and per the percentage.
            imgThumbnail = (ImageView) itemView.findViewById(R.id.imageView1);
            product_title = (TextView) itemView.findViewById(R.id.TRAIN_CELL);
            product_target = (TextView) itemView.findViewById(R.id.FROM_CELL);
            product_acieved = (TextView) itemView.findViewById(R.id.TO_CELL);
            percentage = (TextView) itemView.findViewById(R.id.per);
        }
    }
}
