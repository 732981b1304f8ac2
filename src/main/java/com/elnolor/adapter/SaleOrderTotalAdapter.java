/*
 * Shows each SaleOrder in a ListView row as its date and its amount followed by " AED". The row
 * layout is the one passed to the constructor, and rows are reused through a holder stored in
 * their tag.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.SaleOrder;
import com.elnolor.R;

import java.util.List;

public class SaleOrderTotalAdapter extends ArrayAdapter<SaleOrder> {
	int layoutResourceId;
	Context context;
	List<SaleOrder> Items;

	public SaleOrderTotalAdapter(Context context, int layoutResourceId,
			List<SaleOrder> objects) {
		super(context, layoutResourceId, objects);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.Items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListviewHolder holder = null;

		if (row == null) {
			// Inflation happens only when ListView offers no recycled row; the cast requires an
			// Activity context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ListviewHolder();
			holder.date_ = (TextView) row.findViewById(R.id.txt_saleorder_date);
			holder.total_amount = (TextView) row
					.findViewById(R.id.txt_saleorder_total);
			row.setTag(holder);
		} else {
			holder = (ListviewHolder) row.getTag();
		}

		// The item comes from the caller's list, the same object ArrayAdapter was given, so both
		// agree on positions.
		SaleOrder pp = Items.get(position);

		holder.date_.setText(pp.getDate());
		// The amount is shown as stored, with only the currency suffix added; no rounding or
		// formatting is applied.
		holder.total_amount.setText(pp.getAmount()+" AED"); 

		return row;
	}

	class ListviewHolder {
		TextView date_;
		TextView total_amount;
	}
}
