/*
 * Shows the details of transit records, one TransitDetails per row, bound to twenty-one text views
 * that cover quantities, dates, references and origin. Like the other transit adapter, it reuses
 * rows through a holder kept in the view tag. The displayed list is the one passed to
 * ArrayAdapter, and filter rebuilds it by article from a snapshot taken in the constructor. Only
 * the description cell reacts to taps, by showing its full text in a toast.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolor.R;
import com.elnolor.model.transit_details.TransitDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for displaying an array of TransitDetails objects.
 */
public class CustomTransitDetailsAdapter2 extends ArrayAdapter<TransitDetails> {

    /**
     * Starting contents captured once; filter reads this list and never writes to it.
     */
    private List<TransitDetails> Items_filter;
    int layoutResourceId;
    Context context;
    List<TransitDetails> Items;

    public CustomTransitDetailsAdapter2(Context context, int layoutResourceId,
                                        List<TransitDetails> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<TransitDetails>();
        this.Items_filter.addAll(Items);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder;
        if (row == null) {
            // A context that is not an Activity fails this cast with ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            // Each id must exist in the row layout. A missing id leaves the holder field null, and
            // the matching setText below then throws.
            holder.description = (TextView) row.findViewById(R.id.description);
            holder.stock = (TextView) row.findViewById(R.id.stock);
            holder.po_number = (TextView) row.findViewById(R.id.po_number);
            holder.po_qty = (TextView) row.findViewById(R.id.po_qty);
            holder.pending_po_qty = (TextView) row.findViewById(R.id.pending_po_qty);
            holder.uom = (TextView) row.findViewById(R.id.uom);
            holder.batch = (TextView) row.findViewById(R.id.batch);
            holder.po_date = (TextView) row.findViewById(R.id.po_date);
            holder.etd_date = (TextView) row.findViewById(R.id.etd_date);
            holder.inbound_qty = (TextView) row.findViewById(R.id.inbound_qty);
            holder.eta = (TextView) row.findViewById(R.id.eta);
            holder.extrnal_mc_name = (TextView) row.findViewById(R.id.extrnal_mc_name);
            holder.document_type = (TextView) row.findViewById(R.id.document_type);
            holder.your_reference = (TextView) row.findViewById(R.id.your_reference);
            holder.new_product_indicator = (TextView) row.findViewById(R.id.new_product_indicator);
            holder.article_type = (TextView) row.findViewById(R.id.article_type);
            holder.container_no = (TextView) row.findViewById(R.id.container_no);
            holder.do_no = (TextView) row.findViewById(R.id.do_no);
            holder.do_created_date = (TextView) row.findViewById(R.id.do_created_date);
            holder.country_of_origin = (TextView) row.findViewById(R.id.country_of_origin);
            holder.division = (TextView) row.findViewById(R.id.division);
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }


        // The position indexes the shared list, which holds the filtered contents after filter
        // runs.
        final TransitDetails transitDetails = Items.get(position);

        // Every view is set on each bind, so a reused row keeps no text from its previous item.
        holder.description.setText(transitDetails.getArticleDescription());
        holder.stock.setText(transitDetails.getStock());
        holder.po_qty.setText(transitDetails.getPo_qty());
        holder.pending_po_qty.setText(transitDetails.getPending_po_qty());
        holder.uom.setText(transitDetails.getUom());
        holder.batch.setText(transitDetails.getBatch());
        holder.po_date.setText(transitDetails.getPo_date());
        holder.etd_date.setText(transitDetails.getEtd_date());
        holder.inbound_qty.setText(transitDetails.getInbound_qty());
        holder.eta.setText(transitDetails.getEta());
        holder.extrnal_mc_name.setText(transitDetails.getExternal_mc_name());
        holder.document_type.setText(transitDetails.getDocument_type());
        holder.your_reference.setText(transitDetails.getYour_reference());
        // An indicator of "X" in either case is shown as "New Product"; any other value, including
        // an empty one, is shown unchanged. A null indicator throws here.
        if (transitDetails.getNew_product_indicator().equalsIgnoreCase("X")) {
            holder.new_product_indicator.setText("New Product");
        } else {
            holder.new_product_indicator.setText(transitDetails.getNew_product_indicator());
        }
        holder.article_type.setText(transitDetails.getArticle_type());
        holder.container_no.setText(transitDetails.getContainer_no());
        holder.do_no.setText(transitDetails.getDo_no());
        holder.do_created_date.setText(transitDetails.getDo_created_date());
        holder.country_of_origin.setText(transitDetails.getCountry_origin());
        // The division view shows the company name.
        holder.division.setText(transitDetails.getCompanyName());
        // Set last, but it is independent of the other calls, so the order among these setText
        // lines does not matter.
        holder.po_number.setText(transitDetails.getPo_number());

        // Only the description gets a tap listener. It is reattached on every bind and reads the
        // text when tapped.
        holder.description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, holder.description.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        return row;
    }

    /**
     * Empty text restores the snapshot. Otherwise items stay when their article contains the
     * upper-cased query, matched case-sensitively: "1a" becomes "1A", which keeps "X1A2". The
     * match uses the article even though no article cell is bound in these rows. A null text
     * throws.
     */
    public void filter(String text) {
        Items.clear();
        if (text.length() == 0) {
            Items.addAll(Items_filter);
        } else {
            for (TransitDetails f : Items_filter) {
                if (f.getArticle().contains(text.toUpperCase())) {
                    Items.add(f);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches all twenty-one views of a row so the lookups run once per inflated row instead of on
     * every bind.
     */
    static class ListviewHolder {
        TextView description;
        TextView stock;
        TextView po_number;
        TextView po_qty;
        TextView pending_po_qty;
        TextView uom;
        TextView batch;
        TextView po_date;
        TextView etd_date;
        TextView inbound_qty;
        TextView eta;
        TextView extrnal_mc_name;
        TextView document_type;
        TextView your_reference;
        TextView new_product_indicator;
        TextView article_type;
        TextView container_no;
        TextView do_no;
        TextView do_created_date;
        TextView country_of_origin;
        TextView division;
    }


}
