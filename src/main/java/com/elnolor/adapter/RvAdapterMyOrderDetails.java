/*
 * Shows the product lines of one order in a RecyclerView and lets them be narrowed by a text
 * query. The showImage flag is fixed at construction. It picks the row layout, which views each
 * holder looks up, and which fields binding fills. Binding and the item count both read
 * filteredData. The Filter returned by getFilter matches the query against the full data list and
 * swaps the result into filteredData, then refreshes every row.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.model.my_order.my_order_customer_products.Datum;

import java.util.ArrayList;
import java.util.List;

public class RvAdapterMyOrderDetails extends RecyclerView.Adapter<RvAdapterMyOrderDetails.MyOrderViewHolder> implements Filterable {

    /**
     * data is the full list the filter searches; filteredData is the subset currently shown and
     * counted.
     */
    List<Datum> data;
    List<Datum> filteredData;
    Context context;
    SharedPreferences prefs;
    MyApp globalVariable;
    /**
     * Chooses between two layouts with different view sets, so every branch on it in this class
     * must agree with the others.
     */
    boolean showImage;

    public RvAdapterMyOrderDetails(Context context, List<Datum> data, boolean showImage) {
        this.context = context;
        prefs = context.getSharedPreferences("com.westernsale", 0);
        globalVariable = (MyApp) context.getApplicationContext();
        this.showImage = showImage;
        // Both fields start as the same list reference, so every item shows before any filtering,
        // and an empty query later restores this same reference.
        this.filteredData = data;
        this.data = data;
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // There is one view type, and the layout depends only on showImage, so every holder this
        // adapter creates matches the branch used when binding.
        if (showImage)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_orders_customer_product_with_image_single, parent, false);
        else
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_orders_customer_product_without_image_single, parent, false);
        return new MyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyOrderViewHolder holder, int position) {

        // Every value is read from filteredData at the holder's adapter position, so rows follow
        // the latest filter result.
        holder.txt_article.setText(filteredData.get(holder.getAdapterPosition()).getArticle());
        holder.txt_price.setText(filteredData.get(holder.getAdapterPosition()).getActualPrice());
        holder.txt_qty.setText(filteredData.get(holder.getAdapterPosition()).getQuantity());
        // The empty-string prefix makes the total a String, so setText receives text whatever type
        // getTotalPrice returns.
        holder.tvAmount.setText("" + filteredData.get(holder.getAdapterPosition()).getTotalPrice());

        if (showImage) {
            // The image URL is the app-wide base URL, then the article code, then ".jpg". For
            // article "A100" the image is loaded from that base followed by "A100.jpg". A white
            // placeholder shows while it loads, and dontAnimate skips the transition.
            Glide.with(context)
                    .load(globalVariable.getImage_product_url() + filteredData.get(holder.getAdapterPosition()).getArticle() + ".jpg")
                    .placeholder(R.color.white)
                    .dontAnimate()
                    .into(holder.img_article);
            // Remarks show only when they are non-null and non-empty. Otherwise the view is set to
            // GONE so a recycled row does not keep the previous item's remarks.
            if (filteredData.get(holder.getAdapterPosition()).getRemarks() != null && !filteredData.get(holder.getAdapterPosition()).getRemarks().equals("")) {
                holder.txt_remarks.setVisibility(View.VISIBLE);
                holder.txt_remarks.setText("Remarks  " + filteredData.get(holder.getAdapterPosition()).getRemarks());
            } else {
                holder.txt_remarks.setVisibility(View.GONE);
            }
            holder.txt_ArticleDescription.setText(filteredData.get(holder.getAdapterPosition()).getDescription());
        } else {
            // The serial number is the 1-based position in the filtered list: the third visible
            // row shows "3", and numbers shift when the filter changes.
            holder.txt_slNo.setText("" + (holder.getAdapterPosition() + 1));
            holder.tvBatch.setText("" + filteredData.get(holder.getAdapterPosition()).getBatch());
        }
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_remarks;
        TextView txt_article, txt_price, txt_qty, tvAmount, txt_slNo, tvBatch;
        ImageView img_article;
        TextView txt_ArticleDescription;

        public MyOrderViewHolder(View itemView) {
            super(itemView);

            // Only the views in the inflated layout are looked up, and the other group stays null.
            // onBindViewHolder touches those views only under the same showImage branch.
            if (!showImage) {
                txt_slNo = (TextView) itemView.findViewById(R.id.txt_slNo);
                tvBatch = (TextView) itemView.findViewById(R.id.tvBatch);
            } else {
                txt_remarks = (TextView) itemView.findViewById(R.id.txt_remarks);
                img_article = (ImageView) itemView.findViewById(R.id.img_article);
                txt_ArticleDescription = (TextView) itemView.findViewById(R.id.txt_ArticleDescription);
            }
            txt_article = (TextView) itemView.findViewById(R.id.txt_article);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_qty = (TextView) itemView.findViewById(R.id.txt_qty);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);

        }
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering off the main thread and publishResults on it, so
        // filteredData is only reassigned on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Datum> result;
                // An empty query returns the full list itself. Otherwise an item is kept when its
                // article or description contains the query, ignoring case: "bl" keeps article
                // "BL-20" or description "Blue shirt". Each item needs a non-null article, and
                // also a non-null description when its article does not match.
                if (charSequence.toString().isEmpty()) {
                    result = data;
                } else {
                    result = new ArrayList<>();
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).getArticle().toLowerCase().contains(charString.toLowerCase()) ||
                                data.get(j).getDescription().toLowerCase().contains(charString.toLowerCase())
                        ) {
                            result.add(data.get(j));
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The whole list is redrawn because any number of rows may have appeared or
                // vanished.
                if (filterResults != null)
                    filteredData = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
