/*
 * Lists customers of a visit plan from JSONObjects, filling area, name, code, overdue, expected
 * collection, expected sale and date from the keys cust_area, cust_name, cust_id, overdue,
 * exp_collection, exp_sale and dt. Row views are looked up once at inflation and cached in a
 * ListviewHolder kept as the row's tag. Tapping the customer name opens a popup repeating that
 * name. The constructor's list is shared with ArrayAdapter and is changed in place by Refresh and
 * AddItem.
 */
package com.elnolor.visitplan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.R;
import com.elnolor.android.ActionItem;
import com.elnolor.android.QuickAction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanViewJSOnAdapter extends ArrayAdapter<JSONObject> {
	Context context; 
    int layoutResourceId;    
    List<JSONObject> Items = null;
    
    public VisitPlanViewJSOnAdapter(Context context, int layoutResourceId,List<JSONObject> Items) {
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
        
        if(row == null)
        {
            // The Context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new ListviewHolder();
            holder.area = (TextView)row.findViewById(R.id.text_area);
            holder.customer = (TextView)row.findViewById(R.id.text_customer);
			
            holder.customer_id = (TextView)row.findViewById(R.id.text_customer_code);
			holder.text_overdue = (TextView)row.findViewById(R.id.text_overdue);
			holder.text_exp_collection = (TextView)row.findViewById(R.id.text_exp_collection);
			holder.text_exp_sale = (TextView)row.findViewById(R.id.text_exp_sale);
			
            holder.date_ = (TextView)row.findViewById(R.id.txt_date);
            row.setTag(holder);
        }
        else
        {
            holder = (ListviewHolder)row.getTag();
        }
        
        JSONObject item = Items.get(position);
        // Values are shown as returned, so a JSON null appears as the text "null". A missing key
        // throws JSONException, caught below, which stops binding: later fields keep a recycled
        // row's text and the click listener is not replaced.
        try {
			holder.area.setText(item.getString("cust_area"));
			holder.customer.setText(item.getString("cust_name"));
			holder.customer_id.setText(item.getString("cust_id"));
			holder.text_overdue.setText(item.getString("overdue"));
			holder.text_exp_collection.setText(item.getString("exp_collection"));
			holder.text_exp_sale.setText(item.getString("exp_sale"));
			holder.date_.setText(item.getString("dt"));
			// Reads the name from the clicked view at click time and builds a new sticky
			// QuickAction on each tap, anchored to that view.
			holder.customer.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) 
			        {
			        	TextView txtSender = (TextView)v;
			        	final ActionItem message = new ActionItem(1, txtSender.getText().toString());
			    		message.setSticky(true);
			    		final QuickAction mQuickAction 	= new QuickAction(context,1);
			    		mQuickAction.addActionItem(message);
			    		mQuickAction.show(v);
			        }
			    });
		} catch (JSONException e) {}
        return row;
    }

	static class ListviewHolder
    {
        TextView area;
        TextView customer;
        TextView customer_id;
        TextView text_overdue;
        TextView text_exp_collection;
        TextView text_exp_sale;
        TextView date_;
    }
	
	/**
	 * The held list is cleared before copying, so the argument must be a different list or the
	 * adapter ends up empty.
	 */
	public void Refresh(List<JSONObject>  Items){
		this.Items.clear();
		this.Items.addAll(Items);
		this.notifyDataSetChanged();
	}
	
	public void AddItem(JSONObject item){
		Items.add(item);
		this.notifyDataSetChanged();
	}
}
