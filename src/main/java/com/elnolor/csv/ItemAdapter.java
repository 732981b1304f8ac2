/*
 * Lists Customer rows by name only, with the price view hidden, and narrows them by a name prefix.
 * The adapter shows the caller's list directly and keeps its own full copy. filter() refills the
 * shown list from that copy and then redraws.
 */
package com.elnolor.csv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Customer;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends ArrayAdapter<Customer> {
	Context context;
	private List<Customer> scoreList = new ArrayList<Customer>();
	private List<Customer> scoreList_filter;
	
	public ItemAdapter(Context context, int resource, List<Customer> customers) {
		// No list is passed to the superclass, so getItem and getCount below are overridden to
		// read scoreList instead.
		super(context, resource);
		this.context = context;
		// The list is held by reference, so filter() clears and refills the caller's own list.
		this.scoreList = customers;
		this.scoreList_filter = new ArrayList<Customer>();
		this.scoreList_filter.addAll(customers);
	}

	@Override
	public Customer getItem(int position) {
		return scoreList.get(position);
	}

	@Override
	public int getCount() {
		return this.scoreList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ItemViewHolder holder = null;
		
		if(row == null) {
			LayoutInflater inflater = (LayoutInflater) 
		            this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// A row is inflated only when no recycled row is offered; the holder stored as its tag
			// saves the findViewById lookups when the row is reused.
			row = inflater.inflate(R.layout.itemcsv, parent, false);
			holder = new ItemViewHolder();
			
			holder.name = (TextView)row.findViewById(R.id.name);
			holder.price = (TextView)row.findViewById(R.id.price);
			
			
			row.setTag(holder);
		}
		else {
			holder = (ItemViewHolder)row.getTag();
		}
		
		Customer item = getItem(position);
		holder.name.setText(item.getName());
		// INVISIBLE keeps the space of the price view in the layout, unlike GONE.
		holder.price.setVisibility(View.INVISIBLE);
		return row;
	}
	
	public void filter(String val) {
		this.scoreList.clear();
		// An empty string restores every customer in its original order.
		if (val.length() == 0) {
		    this.scoreList.addAll(this.scoreList_filter);
		}
		else {
			for (Customer value : this.scoreList_filter) {
		    	// Only the query is upper-cased, so the match is case-sensitive on the name side:
		    	// "ab" matches "ABC" but not "Abc".
		    	if (value.getName().startsWith(val.toUpperCase())) {
		    		this.scoreList.add(value);
		    	}
		    } 
		}

	    notifyDataSetChanged();
	}
	
	
	static class ItemViewHolder
	{
		TextView name;
		TextView price;
	}
}
