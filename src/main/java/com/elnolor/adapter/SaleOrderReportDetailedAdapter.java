/*
 * Shows each SaleOrderReportDetailed as a ListView row with date, customer name, document number
 * and total amount, reusing rows through a holder in the row tag. Items is the caller's list that
 * ArrayAdapter reads, and Items_filter is a copy taken at construction that filter rebuilds Items
 * from.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.SaleOrderReportDetailed;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderReportDetailedAdapter extends ArrayAdapter<SaleOrderReportDetailed> {
	int layoutResourceId,layoutResourceIdChild;
	Context context;
	List<SaleOrderReportDetailed> Items;

	private List<SaleOrderReportDetailed> Items_filter;

	public SaleOrderReportDetailedAdapter(Context context, int layoutResourceId,
			List<SaleOrderReportDetailed> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.Items = objects;

		// filter clears Items in place, so this snapshot is the only source it can refill from.
		this.Items_filter = new ArrayList<SaleOrderReportDetailed>();
		this.Items_filter.addAll(Items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListviewHolder holder = null;

		if (row == null) {
			// The context is cast to Activity to get its inflater, so an Activity context is
			// required.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListviewHolder();
			holder.date = (TextView) row.findViewById(R.id.txtdate);

			holder.cusname = (TextView) row
					.findViewById(R.id.txtcustname);
			holder.cusno = (TextView) row.findViewById(R.id.txtdocno);
			holder.saleAmount = (TextView) row.findViewById(R.id.txttotamt);
			row.setTag(holder);
		} else {
			holder = (ListviewHolder) row.getTag();
		}

		// Rows are read from Items, the same list filter edits, so after a filter the positions
		// follow the filtered contents.
		SaleOrderReportDetailed pp = Items.get(position);
		
		
		holder.date.setText(pp.getSod_documentdate());
		holder.cusname.setText(pp.getSod_cusname());
		holder.cusno.setText(pp.getSod_docno());
		holder.saleAmount.setText(pp.getsod_toatalamount());

		return row;
	}

	static class ListviewHolder {
		TextView date;
		TextView cusname,cusno,saleAmount;
	}

	public void filter(String charText) {
		Items.clear();
		if (charText.length() == 0) {
			Items.addAll(Items_filter);

		} else {
			for (SaleOrderReportDetailed st : Items_filter) {
				// The match is on the sod code, a field this row does not display. The upper-cased
				// query must appear in the code exactly, so a code holding lower-case letters
				// cannot match them.
				if (st.getSod_code().contains(charText.toUpperCase())){
					Items.add(st);
				}

			}
		}
		notifyDataSetChanged();
	}
}
