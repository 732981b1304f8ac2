/*
 * Binds a list of Proforma rows into a RecyclerView and filters them by article or description
 * text. The showImage flag picks one of two row layouts for the whole adapter. data holds the full
 * list and filteredData the list on screen. Both start as the same list, and each published filter
 * result replaces filteredData with either data itself or a new list of matches. The last entry of
 * data is drawn as a totals row: its price is blanked, and in the image layout its llMain is
 * hidden. A tap sends the shown Proforma to the listener with code 2, and a long press sends it
 * with code 1.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolor.DataBase.Proforma;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.interfaces.ProformaItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RvAdapterProforma extends RecyclerView.Adapter<RvAdapterProforma.MyOrderViewHolder> implements Filterable {

    Context context;
    SharedPreferences prefs;
    List<Proforma> data;
    List<Proforma> filteredData;
    ProformaItemClickListener listener;
    MyApp globalVariable;
    boolean showImage;

    public RvAdapterProforma(Context context, List<Proforma> contentList, boolean showImage, ProformaItemClickListener listener) {
        this.context = context;
        prefs = context.getSharedPreferences(
                "com.westernsale", Context.MODE_PRIVATE);
        globalVariable = (MyApp) context.getApplicationContext();
        this.showImage = showImage;
        // filteredData and data are one list object until the first filter result is published, so
        // changes the caller makes to contentList reach both.
        filteredData = contentList;
        data = contentList;
        this.listener = listener;
    }

    @Override
    public RvAdapterProforma.MyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // showImage is fixed at construction, so every holder gets the same layout, and
        // MyOrderViewHolder checks the same flag to decide which views to look up.
        if (showImage) {
             v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.proforma_product_with_image_single, parent, false);
        } else {
             v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.proforma_product_without_image_single, parent, false);
        }

        return new MyOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RvAdapterProforma.MyOrderViewHolder holder, final int position) {
        holder.txt_article.setText(filteredData.get(position).getArticle());
        holder.txt_price.setText(filteredData.get(position).getPrice());
        holder.txt_qty.setText(filteredData.get(position).getQty() + "");
        holder.tvAmount.setText(filteredData.get(position).getTotal() + "");
        // A row counts as the totals row only if it is the last row shown and is the same object
        // (reference equality) as the last entry of data. With five items, a filter that keeps
        // items 2 and 5 makes position 1 the totals row. A filter that keeps items 2 and 3 has no
        // totals row.
        boolean isTotalRow = position == filteredData.size()-1 && filteredData.get(position) == data.get(data.size()-1);
        if(isTotalRow){
            // The price was set just above, so it is cleared here for the totals row; recycled
            // holders would otherwise keep whatever was bound before.
            holder.txt_price.setText("");
        }
        if (showImage) {
            if(isTotalRow){
                // The else branch makes llMain visible again, because a holder hidden for the
                // totals row can later be recycled for an ordinary item.
                holder.llMain.setVisibility(View.GONE);
            }else {
                holder.llMain.setVisibility(View.VISIBLE);
                // The image URL is the base URL held in MyApp, then the article code, then ".jpg";
                // a white placeholder fills the view until the load finishes.
                Glide.with(context).load(globalVariable.getImage_product_url() + filteredData.get(position).getArticle() + ".jpg")
                        .placeholder(R.color.white)
                        .dontAnimate()
                        .into(holder.img_article);
                holder.txt_ArticleDescription.setText(filteredData.get(position).getArt_desc());

            }
        } else {
            if(isTotalRow){
                // The totals row gets empty serial and batch text, so a recycled holder does not
                // show an earlier item's values.
                holder.txt_slNo.setText("");
                holder.tvBatch.setText("");
            }else {
                // The serial number is the 1-based position in the list currently shown, so it
                // renumbers after every filter.
                holder.txt_slNo.setText((position + 1) + "");
                holder.tvBatch.setText(filteredData.get(position).getBatch() + "");

            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                List<Proforma> result;
                // An empty query returns data itself, not a copy, so clearing the search restores
                // the original list object.
                if (constraint.toString().isEmpty()) {
                    result = data;
                } else {
                    ArrayList<Proforma> filteredList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        // Matching is a case-insensitive substring test on the article or the
                        // article description, so "ab" matches an article "XAB12".
                        if (data.get(i).getArticle().toLowerCase().contains(charString.toLowerCase())
                                || data.get(i).getArt_desc().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(data.get(i));
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;

            }

            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (results != null) {
                    // publishResults runs after performFiltering; the whole list is redrawn
                    // because the row set may change completely.
                    filteredData = (ArrayList<Proforma>) results.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        //for with image
        ImageView img_article;
        TextView txt_ArticleDescription;
        //for without image
        TextView txt_slNo,tvBatch;

        TextView txt_qty;
        TextView txt_price, txt_article,tvAmount;
        LinearLayout llMain;

        public MyOrderViewHolder(View view) {
            super(view);

            // Views that belong only to the other layout stay null, so onBindViewHolder touches
            // them only under the same showImage branch.
            if (showImage) {
                img_article = (ImageView) view.findViewById(R.id.img_article);
                txt_ArticleDescription = (TextView) view.findViewById(R.id.txt_ArticleDescription);

            } else {
                txt_slNo = (TextView) view.findViewById(R.id.txt_slNo);
                tvBatch = (TextView) view.findViewById(R.id.tvBatch);
            }
            txt_article = (TextView) view.findViewById(R.id.txt_article);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_qty = (TextView) view.findViewById(R.id.txt_qty);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);

            // The click listeners sit on llMain, so a totals row whose llMain is hidden cannot be
            // tapped.
            llMain.setOnClickListener(this);
            llMain.setOnLongClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the position in filteredData at the time of the click, so
            // the listener receives the item actually shown.
            listener.onItemClick(filteredData.get(getAdapterPosition()), 2);
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onItemClick(filteredData.get(getAdapterPosition()), 1);
            // Returning true consumes the long press, so the tap callback with code 2 does not
            // also fire.
            return true;
        }
    }

}
