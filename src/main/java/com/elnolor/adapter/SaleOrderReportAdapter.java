/*
 * Shows each SaleOrderReport in a ListView row of seven text fields, using the layout id passed to
 * the constructor and reusing rows through a holder stored in the row's tag. Items is the caller's
 * list, which ArrayAdapter also reads. Items_filter is a copy taken at construction, and filter
 * refills Items from it.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.SaleOrderReport;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderReportAdapter extends ArrayAdapter<SaleOrderReport> {
	int layoutResourceId;
	Context context;
	List<SaleOrderReport> Items;

	private List<SaleOrderReport> Items_filter;

	public SaleOrderReportAdapter(Context context, int layoutResourceId,
			List<SaleOrderReport> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.Items = objects;

		// filter clears Items, so it needs this separate copy to refill from; entries added to the
		// caller's list after construction are not in it.
		this.Items_filter = new ArrayList<SaleOrderReport>();
		this.Items_filter.addAll(Items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListviewHolder holder = null;

		if (row == null) {
			// The inflater comes from the context cast to Activity, so the adapter must be built
			// with an Activity context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListviewHolder();
			holder.Target = (TextView) row.findViewById(R.id.target);

			holder.confirmedsales = (TextView) row
					.findViewById(R.id.confirmedsales);
			holder.opendelivery = (TextView) row.findViewById(R.id.opendel);
			holder.totalsale = (TextView) row.findViewById(R.id.totals);
			holder.Acieved = (TextView) row.findViewById(R.id.achieved);
			holder.openorder = (TextView) row.findViewById(R.id.openorder);
			holder.TodayssaleOrder = (TextView) row.findViewById(R.id.todayssale);
			// The holder is kept in the tag, so a recycled convertView skips the findViewById
			// lookups.
			row.setTag(holder);
		} else {
			holder = (ListviewHolder) row.getTag();
		}

		SaleOrderReport pp = Items.get(position);


		holder.Target.setText(pp.getSo_emp_target());
		holder.confirmedsales.setText(pp.getSo_confirmed_sales());
		holder.opendelivery.setText(pp.getSo_opendelivery());
		holder.totalsale.setText(pp.getSo_totalsales());
		holder.Acieved.setText(pp.getSo_achieved());
		holder.openorder.setText(pp.getSo_openorder());
		holder.TodayssaleOrder.setText(pp.getSo_todaysorder());

		return row;
	}

	static class ListviewHolder {
		TextView Target;
		TextView confirmedsales, opendelivery, Acieved,totalsale,openorder,TodayssaleOrder;;
	}

	public void filter(String charText) {
		// An empty query restores every saved report. Otherwise the query is upper-cased and
		// tested as a case-sensitive substring of the confirmed-sales text. So "ab" becomes "AB"
		// and matches "XAB" but not "xab".
		Items.clear();
		if (charText.length() == 0) {
			Items.addAll(Items_filter);

		} else {
			for (SaleOrderReport st : Items_filter) {
				if (st.getSo_confirmed_sales().contains(charText.toUpperCase())){
					Items.add(st);
				}

			}
		}
		notifyDataSetChanged();
	}
}
