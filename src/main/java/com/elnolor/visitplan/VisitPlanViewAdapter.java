/*
 * Shows VisitPlan records in a list, one row per record, copying area, customer name, date and
 * time from the record's getters into four TextViews. Those views are cached in a ListviewHolder
 * on each row. The list passed in is shared with ArrayAdapter, and Refresh and AddItem change it
 * in place and then ask the list to redraw.
 */
package com.elnolor.visitplan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.VisitPlan;
import com.elnolor.R;

import java.util.List;

public class VisitPlanViewAdapter extends ArrayAdapter<VisitPlan> {
	Context context; 
    int layoutResourceId;    
    List<VisitPlan> Items = null;
    
    public VisitPlanViewAdapter(Context context, int layoutResourceId,List<VisitPlan> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
    }
    
    @Override
	public int getCount() {
		return this.Items.size();
	}
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder = null;
        
        // Views are inflated and looked up only for a new row; a recycled row hands back its
        // holder through getTag.
        if(row == null)
        {
            // The Context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new ListviewHolder();
            holder.area = (TextView)row.findViewById(R.id.area);
            holder.customer = (TextView)row.findViewById(R.id.customer);
            holder.date = (TextView)row.findViewById(R.id.date);
            holder.time = (TextView)row.findViewById(R.id.time);
            row.setTag(holder);
        }
        else
        {
            holder = (ListviewHolder)row.getTag();
        }
        
        // The list asks only for positions 0 to getCount()-1, so this reads the record for the row
        // being drawn.
        VisitPlan item = Items.get(position);
        holder.area.setText(item.getArea());
        holder.customer.setText(item.getName());
        holder.date.setText(item.getDate());
        holder.time.setText(item.getTime());
        return row;
    }

	static class ListviewHolder
    {
        TextView area;
        TextView customer;
        TextView date;
        TextView time;
    }
	
	/**
	 * Clearing comes first, so passing the adapter's own list leaves it empty.
	 */
	public void Refresh(List<VisitPlan>  Items){
		this.Items.clear();
		this.Items.addAll(Items);
		this.notifyDataSetChanged();
	}
	
	/**
	 * No duplicate check; the same record can appear twice.
	 */
	public void AddItem(VisitPlan item){
		Items.add(item);
		this.notifyDataSetChanged();
	}
}
