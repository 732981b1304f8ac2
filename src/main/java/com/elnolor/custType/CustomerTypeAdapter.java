/*
 * Shows customers with area, id, name, type and a done marker when collected, and lets the list be
 * searched, reordered, replaced or extended. Items is the list on screen and is the caller's list
 * itself. scoreList_filter is a private copy of all customers, and filter() and Sort() rebuild
 * Items from it. Refresh() and AddItem() update both lists so they stay in step, and each change
 * calls notifyDataSetChanged to redraw.
 */
package com.elnolor.custType;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Customer;
import com.elnolor.R;
import com.elnolor.android.ActionItem;
import com.elnolor.android.QuickAction;

import java.util.ArrayList;
import java.util.List;

public class CustomerTypeAdapter extends ArrayAdapter<Customer> {
	Context context;
    int layoutResourceId;
    List<Customer> Items;
	private List<Customer> scoreList_filter;

    public CustomerTypeAdapter(Context context, int layoutResourceId, List<Customer> items) {
        // The same list object is also given to ArrayAdapter; getCount is overridden to read
        // Items.
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        Items=items;
        this.scoreList_filter = new ArrayList<Customer>();
        this.scoreList_filter.addAll(items);
    }

    @Override
    public int getCount() {
        return this.Items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder = null;
        
        if(row == null) {
        	
            // The context must be an Activity, because both this cast and the QuickAction below
            // depend on it.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();
            
            holder.txt_area = (TextView)row.findViewById(R.id.txt_area);
            holder.txt_id = (TextView)row.findViewById(R.id.txt_id);
            holder.txt_name = (TextView)row.findViewById(R.id.txt_name);
            holder.txt_type = (TextView)row.findViewById(R.id.txt_type);
            holder.txt_done = (TextView)row.findViewById(R.id.txt_done);
           
            row.setTag(holder);
        }
        else {
            holder = (ListviewHolder)row.getTag();
        }
        
        Customer local= Items.get(position);
        // Any exception thrown while binding is caught and dropped, so the row is still returned
        // with whatever fields were set before it.
        try {
        holder.txt_area.setText(local.getArea());
        holder.txt_id.setText(local.getId());
        holder.txt_name.setText(local.getName());
        holder.txt_type.setText(local.getType());

        // Only a collected value of exactly 1 shows the marker, and GONE also removes its space.
        // Both branches set the visibility because rows are recycled.
        if(local.getCollected()==1)
        {
        	holder.txt_done.setVisibility(View.VISIBLE);
        }else
        {
        	holder.txt_done.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and replaces the one from the row's previous
        // position. Tapping the name pops up a sticky QuickAction, anchored to the name, that
        // carries the name text.
        holder.txt_name.setOnClickListener(new View.OnClickListener() {
		    
           @Override
           public void onClick(View v) {
                 
                 TextView txt = (TextView) v;
                 final ActionItem actionItem = new ActionItem(1, txt.getText().toString());
                 actionItem.setSticky(true);
                   final  QuickAction qa=new QuickAction(context, 1);
                   qa.addActionItem(actionItem);
                   qa.show(v);
                   
                   
           }
});
        }
        catch (Exception e) {
			
		}
        return row;
    }
    
    static class ListviewHolder
    {
    	TextView txt_area;
    	TextView txt_id;
    	TextView txt_name;
    	TextView txt_type;
    	TextView txt_done;
    }
    
    
    public void filter(String val) {
		this.Items.clear();
		if (val.length() == 0) {
		    this.Items.addAll(this.scoreList_filter);
		}
		else {
			for (Customer value : this.scoreList_filter) {
		    	// Checks whether the upper-cased query is a substring of either the name or the
		    	// id, so "12" finds id "A123" and any name containing "12".
		    	if (value.getName().contains(val.toUpperCase()) ||  value.getId().contains(val.toUpperCase())) {
		    		this.Items.add(value);
		    	}
		    } 
		}

	    notifyDataSetChanged();
	}

    /**
     * Sorting ignores any current filter and rebuilds from the full list; passing false restores
     * the original order.
     */
    public void Sort(boolean val) {
    	this.Items.clear();
    	if (val ==true)	{
			for (Customer value : this.scoreList_filter) {
		    	if (value.getCollected()==1) {
		    		// Each collected customer is inserted at the front, so the collected ones end
		    		// up in reverse order: [A*, B, C*, D] becomes [C*, A*, B, D].
		    		this.Items.add(0,value);
		    	} else {
		    		this.Items.add(this.Items.size(),value);
		    	}
		    } 
		} else {
		    this.Items.addAll(this.scoreList_filter);
		}

	    notifyDataSetChanged();
	}
    
    /**
     * Replaces both the shown list and the full copy, which drops any filter or sort.
     */
    public void Refresh(List<Customer> value) {
    	this.Items.clear();
    	this.Items.addAll(value);
    	this.scoreList_filter.clear();
    	this.scoreList_filter.addAll(value);
    	notifyDataSetChanged();
    }
    
    /**
     * The customer is appended to both lists so it survives a later filter or sort.
     */
    public void AddItem(Customer object) {
    	this.Items.add(object);
    	this.scoreList_filter.add(object);
	    notifyDataSetChanged();
	}

}
