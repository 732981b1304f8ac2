/*
 * Lists tax invoice documents, one DataItem per row. Each row shows area, document number, amounts
 * with and without VAT, settlement date, remarks, MIRO number and the collection details. Rows are
 * reused through a holder kept in the view tag. Tapping the select cell passes the item to a
 * TaxInvoiceLongPressedListener, but only when its tax status is "0". filter narrows the displayed
 * list by customer code or name, starting from a snapshot taken at construction. The showCollected
 * flag decides whether the collected-by view is visible.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolor.R;
import com.elnolor.interfaces.TaxInvoiceLongPressedListener;
import com.elnolor.model.tax_invoice.DataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for displaying an array of DataItem objects.
 */
public class CustomTaxInvoiceAdapter2 extends ArrayAdapter<DataItem> {

    /**
     * Starting contents captured once in the constructor; filter rebuilds Items from this list and
     * never writes to it.
     */
    private List<DataItem> Items_filter;
    int layoutResourceId;
    Context context;
    List<DataItem> Items;
    /**
     * Fixed at construction. getView uses it only to show or hide the collected-by view; the
     * collected date always stays visible.
     */
    boolean showCollected;
    TaxInvoiceLongPressedListener taxInvoiceLongPressedListener;

    public CustomTaxInvoiceAdapter2(Context context, int layoutResourceId,
                                    List<DataItem> Items, TaxInvoiceLongPressedListener taxInvoiceLongPressedListener, boolean showCollected) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
        this.Items_filter = new ArrayList<DataItem>();
        this.Items_filter.addAll(Items);
        this.taxInvoiceLongPressedListener = taxInvoiceLongPressedListener;
        this.showCollected = showCollected;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder;
        if (row == null) {
            // Requires an Activity context; any other Context fails this cast with
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            holder.tvArea = (TextView) row.findViewById(R.id.tvArea);
            holder.tvDocNo = (TextView) row.findViewById(R.id.tvDocNo);
            holder.tvAmountExclVAT = (TextView) row.findViewById(R.id.tvAmountExclVAT);
            holder.tvVatAmount = (TextView) row.findViewById(R.id.tvVatAmount);
            holder.tvAmountIncVAT = (TextView) row.findViewById(R.id.tvAmountIncVAT);
            holder.tvSettlementDate = (TextView) row.findViewById(R.id.tvSettlementDate);
            holder.tvRemarks = (TextView) row.findViewById(R.id.tvRemarks);
            holder.tvMiroNo = (TextView) row.findViewById(R.id.tvMiroNo);
            holder.tableRow = (TableRow) row.findViewById(R.id.tableRow);
            holder.tvCollectedBy = (TextView) row.findViewById(R.id.tvCollectedBy);
            holder.tvSelect = (TextView) row.findViewById(R.id.tvSelect);
            holder.tvCollectedDate = (TextView) row.findViewById(R.id.tvCollectedDate);
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }
        // Items is the list the superclass displays, so the position indexes the filtered contents
        // after filter runs.
        final DataItem dataItem = Items.get(position);
        holder.tvArea.setText(dataItem.getArea());
        holder.tvDocNo.setText(dataItem.getDocNo());
        holder.tvAmountExclVAT.setText(dataItem.getAmount_exclude_vat());
        holder.tvVatAmount.setText(dataItem.getVat_amount());
        holder.tvAmountIncVAT.setText(dataItem.getAmount_include_vat());
        holder.tvSettlementDate.setText(dataItem.getSettlmentDate());
        holder.tvRemarks.setText(dataItem.getSummery());
        holder.tvMiroNo.setText(dataItem.getMiroNo());
        // A collected-by value of exactly "0" is shown as blank, and any other value is shown as
        // given. A null value throws here.
        if (!dataItem.getCollectedBy().equals("0")) {
            holder.tvCollectedBy.setText(dataItem.getCollectedBy());
        } else {
            holder.tvCollectedBy.setText("");
        }
        // Any collected date that begins with "00" is blanked; for example "00" and "0012" both
        // show nothing, while other values show as given.
        if (!dataItem.getCollectedDate().startsWith("00")) {
            holder.tvCollectedDate.setText(dataItem.getCollectedDate());
        } else {
            holder.tvCollectedDate.setText("");
        }
        // With showCollected false, the collected-by text is still set above and only the view is
        // hidden.
        if (showCollected) {
            holder.tvCollectedBy.setVisibility(View.VISIBLE);
        } else {
            holder.tvCollectedBy.setVisibility(View.GONE);
        }

        // The listener fires on a plain tap despite its name. Items whose tax status is anything
        // other than "0" ignore the tap. The captured dataItem is the item bound in this call, so
        // a reused row reports its current item.
        holder.tvSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dataItem.getTaxStatus().equals("0")) {
                    taxInvoiceLongPressedListener.onLongPressed(dataItem);
                }
            }
        });


        // Shows the full remarks text in a short toast, read from the view when tapped.
        holder.tvRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, holder.tvRemarks.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        return row;
    }

    /**
     * Empty text restores all snapshot items. Otherwise an item stays if its customer code or name
     * contains the upper-cased text, compared case-sensitively, even though neither field is bound
     * in these rows. A null text throws.
     */
    public void filter(String text) {
        Items.clear();
        if (text.length() == 0) {
            Items.addAll(Items_filter);
        } else {
            for (DataItem f : Items_filter) {
                if (f.getCustomerCode().contains(text.toUpperCase())
                        ||
                        f.getCustomerName().contains(text.toUpperCase())
                ) {
                    Items.add(f);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so the lookups happen once per inflated row instead of on every bind.
     */
    static class ListviewHolder {
        TextView tvArea;
        TextView tvDocNo;
        TextView tvAmountExclVAT;
        TextView tvVatAmount;
        TextView tvAmountIncVAT;
        TextView tvSettlementDate;
        TextView tvRemarks;
        TextView tvMiroNo;
        TableRow tableRow;
        TextView tvCollectedDate;
        TextView tvCollectedBy;
        TextView tvSelect;
    }


}
