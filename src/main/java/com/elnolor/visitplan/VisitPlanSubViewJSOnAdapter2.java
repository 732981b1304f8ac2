/*
 * Binds one JSONObject per row of a visit-plan detail list into a row layout, reusing each row's
 * TextViews through a ListviewHolder kept in the row's tag. getView reads string fields from the
 * object and picks one of two views: a full record for entries whose pending value is "0", or a
 * placeholder showing YES/NO with every other field blank. The list given to the constructor is
 * shared with ArrayAdapter, and Refresh and AddItem change it in place before asking the list to
 * redraw.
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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanSubViewJSOnAdapter2 extends ArrayAdapter<JSONObject> {
	Context context; 
    int layoutResourceId;    
    /**
     * Same reference passed to super, so getCount and the base adapter see the same contents, and
     * edits made through Refresh or AddItem are visible to both.
     */
    List<JSONObject> Items = null;
    
    public VisitPlanSubViewJSOnAdapter2(Context context, int layoutResourceId,List<JSONObject> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
    }
    
    @Override
	public int getCount() {
		// Count is the held list's size, so it follows in-place edits without any copy.
		return this.Items.size();
	}
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder holder = null;
        
        // convertView is null only when the list has no recycled row to offer; then the layout is
        // inflated once and its views are looked up and cached, and later binds reuse them via the
        // tag.
        if(row == null)
        {
            // The Context must be an Activity, otherwise this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row; the ListView adds it itself.
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new ListviewHolder();
            holder.txt_area = (TextView)row.findViewById(R.id.txt_area);
			
			holder.txt_overdue = (TextView)row.findViewById(R.id.txt_overdue);
			holder.txt_exp_collection = (TextView)row.findViewById(R.id.txt_exp_collection);
			holder.txt_exp_sale = (TextView)row.findViewById(R.id.txt_exp_sale);
			holder.order = (TextView)row.findViewById(R.id.order);
			holder.collection = (TextView)row.findViewById(R.id.collection);

            holder.txt_planned_date = (TextView)row.findViewById(R.id.txt_planned_date);
            holder.txt_chekedin_date = (TextView)row.findViewById(R.id.txt_chekedin_date);
            holder.txt_chekedout_date = (TextView)row.findViewById(R.id.txt_chekedout_date);
            holder.txt_distancein = (TextView)row.findViewById(R.id.txt_distancein);
            holder.txt_distanceout= (TextView)row.findViewById(R.id.txt_distanceout);
			holder.txt_timediff= (TextView)row.findViewById(R.id.txt_timediff);
			holder.remarks= (TextView)row.findViewById(R.id.remarks);
			
			holder.txt_area = (TextView)row.findViewById(R.id.txt_area);
			
			holder.txt_area = (TextView)row.findViewById(R.id.txt_area);
			holder.visited = (TextView)row.findViewById(R.id.visited);
			holder.planned = (TextView)row.findViewById(R.id.planned);
            row.setTag(holder);
        }
        else
        {
            holder = (ListviewHolder)row.getTag();
        }
        
        JSONObject item = Items.get(position);
        // Each getString throws JSONException when its key is absent; the catch below then ends
        // binding, so fields after the missing key keep whatever a recycled row last showed.
        try {
			holder.txt_area.setText(item.getString("area"));
			// Only pending equal to "0" shows the full record; any other value takes the
			// placeholder branch below.
			if(item.getString("pending").equals("0"))
			{
			// org.json returns the text "null" for a JSON null, so that text becomes "0" in the
			// amount fields and an empty string in the date fields.
			holder.txt_overdue.setText(item.getString("overdue").equalsIgnoreCase("null")?"0":item.getString("overdue"));
			holder.txt_exp_collection.setText(item.getString("exp_collection").equalsIgnoreCase("null")?"0":item.getString("exp_collection"));
			holder.txt_exp_sale.setText(item.getString("exp_sale").equalsIgnoreCase("null")?"0":item.getString("exp_sale"));
			
			if(item.getString("order").equals("null"))
			holder.order.setText("0");
			else
			holder.order.setText(item.getString("order"));
			
			if(item.getString("collection").equals("null"))
			holder.collection.setText("0");
			else
			holder.collection.setText(item.getString("collection"));
			
			holder.txt_planned_date.setText(item.getString("visitdate").equalsIgnoreCase("null")?"":item.getString("visitdate"));
			
			if(item.getString("date_in").equals("null"))
			holder.txt_chekedin_date.setText("");
			else
			holder.txt_chekedin_date.setText(item.getString("date_in"));
			
			if(item.getString("date_out").equals("null"))
			holder.txt_chekedout_date.setText("");
			else
			holder.txt_chekedout_date.setText(item.getString("date_out"));
			
			// Distances are parsed as doubles and printed with two decimals and a KM suffix;
			// Locale.US keeps a dot separator, so "3.456" becomes "3.46 KM". The value must be
			// numeric or "null", since Double.valueOf throws NumberFormatException otherwise and
			// the JSONException catch does not take it.
			if(item.getString("distance_in").equals("null"))
			holder.txt_distancein.setText("");
			else
			holder.txt_distancein.setText(String.format(Locale.US,"%.2f", Double.valueOf(item.getString("distance_in")))+" KM");
			
			if(item.getString("distance_out").equals("null"))
			holder.txt_distanceout.setText("");
			else
            holder.txt_distanceout.setText(String.format(Locale.US,"%.2f", Double.valueOf(item.getString("distance_out")))+" KM");
			
			// The time difference is shown only when present and when date_out is not the all-zero
			// timestamp; an entry with that checkout value gets a blank cell even if timediff has
			// text.
			if(item.getString("timediff").equals("null"))
			holder.txt_timediff.setText("");
			else
				if(item.getString("date_out").equalsIgnoreCase("0000-00-00 00:00:00"))
				{
				holder.txt_timediff.setText("");
				}
				else
					{
					holder.txt_timediff.setText(item.getString("timediff"));
					}
			if(item.getString("remarks").equals("null"))
			holder.remarks.setText("0");
			else
			holder.remarks.setText(item.getString("remarks"));				
			

			// visited "2" blanks planned, visited and both distances after they were filled above,
			// so this check must stay after the distance lines.
			if(item.getString("visited").equals("2"))
            {
                holder.planned.setText("");
                holder.visited.setText("");
                holder.txt_distancein.setText("");
                holder.txt_distanceout.setText("");
            }
			else
            {
                holder.planned.setText(item.getString("planned"));
                holder.visited.setText(item.getString("visited"));
            }
			
			// Set on each full bind, replacing the listener a recycled row carried; it reads the
			// remark from the clicked view at click time and shows it in a new sticky QuickAction
			// anchored to that view.
			holder.remarks.setOnClickListener(new View.OnClickListener() {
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
			}
			else
				{
				// Every field is blanked explicitly so a recycled row does not keep values from a
				// full record.
				holder.planned.setText("YES");
				holder.visited.setText("NO");
				holder.txt_overdue.setText("");
				holder.txt_exp_collection.setText("");
				holder.txt_exp_sale.setText("");
				holder.order.setText("");
				holder.collection.setText("");
				holder.txt_planned_date.setText("");
				holder.txt_chekedin_date.setText("");
				holder.txt_chekedout_date.setText("");
				holder.txt_distancein.setText("");
				holder.txt_distanceout.setText("");
				holder.txt_timediff.setText("");
				holder.remarks.setText("");
				}
        }
		catch (JSONException e) {}
        return row;
    }

	/**
	 * Cached in each row's tag so findViewById runs only when a row is inflated.
	 */
	static class ListviewHolder
    {
        TextView txt_area;
        
        TextView txt_overdue;
        TextView txt_exp_collection;
        TextView txt_exp_sale;
        TextView order;
        TextView collection;
        TextView txt_planned_date;
        TextView txt_chekedin_date;
        TextView txt_chekedout_date;
        TextView txt_distancein;
        TextView txt_distanceout;
		TextView txt_timediff;
		TextView remarks;
        TextView visited;
        TextView planned;
    }
	
	/**
	 * The held list is cleared before copying, so passing that same list leaves the adapter empty;
	 * the argument must be a different list.
	 */
	public void Refresh(List<JSONObject>  Items){
		this.Items.clear();
		this.Items.addAll(Items);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends to the shared list with no duplicate check, then redraws.
	 */
	public void AddItem(JSONObject item){
		Items.add(item);
		this.notifyDataSetChanged();
	}
}
