/*
 * Shows each SaleOrder in a ListView row with customer name, order number and amount, always using
 * the saleorder_with_date_list layout. Rows are reused through a holder kept in the row tag.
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

 public class SaleOrderWithdDateAdapter extends ArrayAdapter<SaleOrder> {
 	Context context;
 	List<SaleOrder> Items;
 	float total_ = 0;

 	public SaleOrderWithdDateAdapter(Context context, List<SaleOrder> objects) {
 		// The same layout id is given to ArrayAdapter here and inflated in getView, so both always
 		// agree on the row layout.
 		super(context, R.layout.saleorder_with_date_list, objects);
 		this.context = context;
 		this.Items = objects;
 	}

 	@Override
 	public View getView(int position, View convertView, ViewGroup parent) {
 		View row = convertView;
 		ListviewHolder holder = null;

 		if (row == null) {
 			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
 			row = inflater.inflate(R.layout.saleorder_with_date_list, parent, false);

 			holder = new ListviewHolder();

 			holder.cust_name = (TextView) row.findViewById(R.id.so_cust_name);
 			holder.so_number = (TextView) row.findViewById(R.id.so_so_number);
 			holder.so_amount = (TextView) row.findViewById(R.id.so_amount);
 			row.setTag(holder);
 		} else {
 			holder = (ListviewHolder) row.getTag();
 		}

 		// The item comes from the list given by the caller, which ArrayAdapter also holds.
 		SaleOrder singleObject = Items.get(position);

 		holder.cust_name.setText(singleObject.getCustomer_name());
 		holder.so_number.setText(singleObject.getSaleorder_num());
 		// amount shown as a whole number
 		String amount = "" + (int) Float.valueOf(singleObject.getAmount()).floatValue();
 		
 		// The float-to-int cast above drops the fraction toward zero: "12.9" shows 12 and "-3.7"
 		// shows -3. An amount that is not numeric makes Float.valueOf throw NumberFormatException.
 		holder.so_amount.setText(amount);
 		return row;
 	}

 	static class ListviewHolder {

 		TextView cust_name;
 		TextView so_number;
 		TextView so_amount; 

 	}
 }
