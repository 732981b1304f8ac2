/*
 * Binds a list of MarketVisitSummary rows to a wide table row of text cells: visit and order
 * counts, order and collection values, outstanding, thirteen year columns and a total. The
 * constructor keeps the caller's list as Items and a separate copy in Items_filter. getCount and
 * getView read only Items, and sort_adpater refills both lists before asking the list view to
 * redraw. For each bound row, getView looks up the row's customer through the shared
 * SplashScreenActivity.dbHelper to fill the first year column. It then styles every cell from the
 * row's customer name, area and visit count, and rows are recycled through a ListviewHolder stored
 * as the view tag.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.MarketVisitSummary;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class MarketVisitAdapter2 extends ArrayAdapter<MarketVisitSummary> {
    int layoutResourceId;
    Context context;
    /**
     * Same list object the constructor hands to super; getCount and getView index into it
     * directly, so any change to the caller's list shows here after a notifyDataSetChanged.
     */
    List<MarketVisitSummary> Items;
    /**
     * Separate ArrayList that holds the same elements as Items after the constructor and after
     * each sort_adpater call; edits made to Items by any other path do not reach it.
     */
    private List<MarketVisitSummary> Items_filter;
    private ListviewHolder viewhold;
    MarketVisitSummary marketVisitSummary;
    int previousposition=-1;
    String tempname;
    /**
     * context must be an Activity because getView casts it to get a LayoutInflater, and resource
     * must be a row layout containing every id the holder looks up.
     */
    public MarketVisitAdapter2(Context context, int resource, List<MarketVisitSummary> objects) {
        super(context, resource, objects);
        layoutResourceId = resource;
        this.context = context;
        this.Items = objects;
        this.Items_filter = new ArrayList<>();
        // The copy is taken once here, so later changes the caller makes to objects reach Items
        // but not Items_filter.
        this.Items_filter.addAll(Items);
    }

    /**
     * Holder slot for callers; getView neither reads nor writes it and keeps its own holder per
     * row instead.
     */
    public ListviewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    @Override
    public int getCount() {
        // Counts the caller's list held in Items, so Items_filter has no effect on how many rows
        // are shown.
        return Items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListviewHolder holder;
        View row = convertView;
        // A null convertView means there is no recycled row to reuse: inflate a new one, with
        // attach false so the list view adds it itself, and cache its cells in a new holder.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ListviewHolder();



            // Each cell is found once per inflated row; an id missing from the layout leaves its
            // holder field null, and the setText calls below would then throw.
            holder.novisit = (TextView) row.findViewById(R.id.noofvisit);
            holder.nooforder = (TextView) row.findViewById(R.id.nooforder);
            holder.orderval = (TextView) row.findViewById(R.id.orderval);
            holder.colctnval = (TextView) row.findViewById(R.id.colctnval);
            holder.outstdng = (TextView) row.findViewById(R.id.outstadng);

            holder.Year1 = (TextView) row.findViewById(R.id.year1);
            holder.Year2 = (TextView) row.findViewById(R.id.year2);
            holder.Year3 = (TextView) row.findViewById(R.id.year3);
            holder.Year4 = (TextView) row.findViewById(R.id.year4);
            holder.Year5 = (TextView) row.findViewById(R.id.year5);
            holder.Year6 = (TextView) row.findViewById(R.id.year6);
            holder.Year7 = (TextView) row.findViewById(R.id.year7);
            holder.Year8 = (TextView) row.findViewById(R.id.year8);
            holder.Year9 = (TextView) row.findViewById(R.id.year9);
            holder.Year10 = (TextView) row.findViewById(R.id.year10);
            holder.Year11 = (TextView) row.findViewById(R.id.year11);
            holder.Year12 = (TextView) row.findViewById(R.id.year12);
            holder.Year13 = (TextView) row.findViewById(R.id.year13);
            holder.Total = (TextView) row.findViewById(R.id.total);






            // The holder is kept as the row's tag so the else branch can recover the cached cells
            // when this row is recycled for another position.
            row.setTag(holder);
        } else {
            holder = (ListviewHolder) row.getTag();
        }
        // position must be below getCount, since it indexes straight into Items.
        MarketVisitSummary marketVisitSummary = Items.get(position);

        // One database lookup per bind, run on whatever thread calls getView, so scrolling repeats
        // it for each row that comes into view; null means no customer matched the code.
        Customer customer = SplashScreenActivity.dbHelper.selectCustomer(marketVisitSummary.getCustomerCode());

        // The visit count written here is read back from the cell twice below to pick the styling,
        // so it must be set before those checks.
        holder.novisit.setText(marketVisitSummary.getNoofVisit());
        holder.nooforder.setText(marketVisitSummary.getNoofOrder());
        holder.orderval.setText(marketVisitSummary.getOrderValue());
        holder.colctnval.setText(marketVisitSummary.getCollectionValue());
        holder.outstdng.setText(marketVisitSummary.getOutstanding());


        // Year1 comes from the customer record rather than the summary; with no matching customer
        // it shows "0".
        if (customer != null) {
            holder.Year1.setText(customer.getCustomer_sale());
        }else {
            holder.Year1.setText("0");
        }

        holder.Year2.setText(marketVisitSummary.getY2());
        holder.Year3.setText(marketVisitSummary.getY3());
        holder.Year4.setText(marketVisitSummary.getY4());
        holder.Year5.setText(marketVisitSummary.getY5());
        holder.Year6.setText(marketVisitSummary.getY6());
        holder.Year7.setText(marketVisitSummary.getY7());
        holder.Year8.setText(marketVisitSummary.getY8());
        holder.Year9.setText(marketVisitSummary.getY9());
        holder.Year10.setText(marketVisitSummary.getY10());
        holder.Year11.setText(marketVisitSummary.getY11());
        holder.Year12.setText(marketVisitSummary.getY12());
        holder.Year13.setText(marketVisitSummary.getY13());
        holder.Total.setText(marketVisitSummary.getTotal());

        tempname = marketVisitSummary.getArea();

        // Highlight visited total rows and the "All" area row
        if ((marketVisitSummary.getCustomerName().equals("Total") && !holder.novisit.getText().equals("0")) || (marketVisitSummary.getArea().equals("All"))) {
            // Both branches set every cell because a recycled row keeps the styling of whatever
            // row it showed before. Example: a row named "Total" with visit count "3" takes this
            // branch, while a "Total" row with "0" only does if its area is "All". getCustomerName
            // and getArea must not return null, since equals is called on them.
            holder.novisit.setBackgroundResource(R.drawable.normalblue);
            holder.nooforder.setBackgroundResource(R.drawable.normalblue);
            holder.orderval.setBackgroundResource(R.drawable.normalblue);
            holder.colctnval.setBackgroundResource(R.drawable.normalblue);
            holder.outstdng.setBackgroundResource(R.drawable.normalblue);
            holder.Year1.setBackgroundResource(R.drawable.normalblue);
            holder.Year2.setBackgroundResource(R.drawable.normalblue);
            holder.Year3.setBackgroundResource(R.drawable.normalblue);
            holder.Year4.setBackgroundResource(R.drawable.normalblue);
            holder.Year5.setBackgroundResource(R.drawable.normalblue);
            holder.Year6.setBackgroundResource(R.drawable.normalblue);
            holder.Year7.setBackgroundResource(R.drawable.normalblue);
            holder.Year8.setBackgroundResource(R.drawable.normalblue);
            holder.Year9.setBackgroundResource(R.drawable.normalblue);
            holder.Year10.setBackgroundResource(R.drawable.normalblue);
            holder.Year11.setBackgroundResource(R.drawable.normalblue);
            holder.Year12.setBackgroundResource(R.drawable.normalblue);
            holder.Year13.setBackgroundResource(R.drawable.normalblue);
            holder.Total.setBackgroundResource(R.drawable.normalblue);
            // These text colours are set again by the visit-count check below, which runs after
            // this branch, so the background is what this branch settles.
            holder.novisit.setTextColor(Color.parseColor("#ffffff"));
            holder.nooforder.setTextColor(Color.parseColor("#ffffff"));
            holder.orderval.setTextColor(Color.parseColor("#ffffff"));
            holder.colctnval.setTextColor(Color.parseColor("#ffffff"));
            holder.outstdng.setTextColor(Color.parseColor("#ffffff"));
            holder.Year1.setTextColor(Color.parseColor("#ffffff"));
            holder.Year2.setTextColor(Color.parseColor("#ffffff"));
            holder.Year3.setTextColor(Color.parseColor("#ffffff"));
            holder.Year4.setTextColor(Color.parseColor("#ffffff"));
            holder.Year5.setTextColor(Color.parseColor("#ffffff"));
            holder.Year6.setTextColor(Color.parseColor("#ffffff"));
            holder.Year7.setTextColor(Color.parseColor("#ffffff"));
            holder.Year8.setTextColor(Color.parseColor("#ffffff"));
            holder.Year9.setTextColor(Color.parseColor("#ffffff"));
            holder.Year10.setTextColor(Color.parseColor("#ffffff"));
            holder.Year11.setTextColor(Color.parseColor("#ffffff"));
            holder.Year12.setTextColor(Color.parseColor("#ffffff"));
            holder.Year13.setTextColor(Color.parseColor("#ffffff"));
            holder.Total.setTextColor(Color.parseColor("#ffffff"));
        }else{
            // Ordinary rows get the black shape background; their red text is likewise set again
            // by the check below.
            holder.novisit.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.nooforder.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.orderval.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.colctnval.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.outstdng.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year1.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year2.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year3.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year4.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year5.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year6.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year7.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year8.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year9.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year10.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year11.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year12.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Year13.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.Total.setBackgroundResource(R.drawable.colordiff_black_shape);
            holder.novisit.setTextColor(Color.parseColor("#FF0000"));
            holder.nooforder.setTextColor(Color.parseColor("#FF0000"));
            holder.orderval.setTextColor(Color.parseColor("#FF0000"));
            holder.colctnval.setTextColor(Color.parseColor("#FF0000"));
            holder.outstdng.setTextColor(Color.parseColor("#FF0000"));
            holder.Year1.setTextColor(Color.parseColor("#FF0000"));
            holder.Year2.setTextColor(Color.parseColor("#FF0000"));
            holder.Year3.setTextColor(Color.parseColor("#FF0000"));
            holder.Year4.setTextColor(Color.parseColor("#FF0000"));
            holder.Year5.setTextColor(Color.parseColor("#FF0000"));
            holder.Year6.setTextColor(Color.parseColor("#FF0000"));
            holder.Year7.setTextColor(Color.parseColor("#FF0000"));
            holder.Year8.setTextColor(Color.parseColor("#FF0000"));
            holder.Year9.setTextColor(Color.parseColor("#FF0000"));
            holder.Year10.setTextColor(Color.parseColor("#FF0000"));
            holder.Year11.setTextColor(Color.parseColor("#FF0000"));
            holder.Year12.setTextColor(Color.parseColor("#FF0000"));
            holder.Year13.setTextColor(Color.parseColor("#FF0000"));
            holder.Total.setTextColor(Color.parseColor("#FF0000"));
        }


        // Final text colour depends only on the shown visit count: any text other than "0" gives
        // amber #feb107 and "0" gives red. Combined with the backgrounds above, a "Total" row with
        // 3 visits is blue with amber text, an "All" row with 0 visits is blue with red text, and
        // an ordinary row with 0 visits is black-shaped with red text.
        if (!holder.novisit.getText().equals("0")) {

            holder.novisit.setTextColor(Color.parseColor("#feb107"));
            holder.nooforder.setTextColor(Color.parseColor("#feb107"));
            holder.orderval.setTextColor(Color.parseColor("#feb107"));
            holder.colctnval.setTextColor(Color.parseColor("#feb107"));
            holder.outstdng.setTextColor(Color.parseColor("#feb107"));
            holder.Year1.setTextColor(Color.parseColor("#feb107"));
            holder.Year2.setTextColor(Color.parseColor("#feb107"));
            holder.Year3.setTextColor(Color.parseColor("#feb107"));
            holder.Year4.setTextColor(Color.parseColor("#feb107"));
            holder.Year5.setTextColor(Color.parseColor("#feb107"));
            holder.Year6.setTextColor(Color.parseColor("#feb107"));
            holder.Year7.setTextColor(Color.parseColor("#feb107"));
            holder.Year8.setTextColor(Color.parseColor("#feb107"));
            holder.Year9.setTextColor(Color.parseColor("#feb107"));
            holder.Year10.setTextColor(Color.parseColor("#feb107"));
            holder.Year11.setTextColor(Color.parseColor("#feb107"));
            holder.Year12.setTextColor(Color.parseColor("#feb107"));
            holder.Year13.setTextColor(Color.parseColor("#feb107"));
            holder.Total.setTextColor(Color.parseColor("#feb107"));

        } else {


            holder.novisit.setTextColor(Color.parseColor("#FF0000"));
            holder.nooforder.setTextColor(Color.parseColor("#FF0000"));
            holder.orderval.setTextColor(Color.parseColor("#FF0000"));
            holder.colctnval.setTextColor(Color.parseColor("#FF0000"));
            holder.outstdng.setTextColor(Color.parseColor("#FF0000"));
            holder.Year1.setTextColor(Color.parseColor("#FF0000"));
            holder.Year2.setTextColor(Color.parseColor("#FF0000"));
            holder.Year3.setTextColor(Color.parseColor("#FF0000"));
            holder.Year4.setTextColor(Color.parseColor("#FF0000"));
            holder.Year5.setTextColor(Color.parseColor("#FF0000"));
            holder.Year6.setTextColor(Color.parseColor("#FF0000"));
            holder.Year7.setTextColor(Color.parseColor("#FF0000"));
            holder.Year8.setTextColor(Color.parseColor("#FF0000"));
            holder.Year9.setTextColor(Color.parseColor("#FF0000"));
            holder.Year10.setTextColor(Color.parseColor("#FF0000"));
            holder.Year11.setTextColor(Color.parseColor("#FF0000"));
            holder.Year12.setTextColor(Color.parseColor("#FF0000"));
            holder.Year13.setTextColor(Color.parseColor("#FF0000"));
            holder.Total.setTextColor(Color.parseColor("#FF0000"));

        }


        return  row;
    }


    /**
     * Replaces the contents of Items, then Items_filter, with objects and notifies the list view
     * so visible rows are rebound. objects must not be Items or Items_filter itself, because each
     * list is cleared before being refilled from objects and would leave that list empty.
     */
    public void sort_adpater(List<MarketVisitSummary> objects) {

        Items.clear();
        Items.addAll(objects);
        Items_filter.clear();
        Items_filter.addAll(objects);
        notifyDataSetChanged();

    }



    /**
     * Caches the cells of one inflated row so recycled rows skip the id lookups; getView fills
     * every field except empnmae.
     */
    static class ListviewHolder {
        TextView empnmae, novisit,nooforder,orderval,colctnval,outstdng,Year1,Year2,Year3,Year4,Year5,Year6,Year7,Year8,Year9,Year10,Year11,Year12,Year13,Total;
    }



}
