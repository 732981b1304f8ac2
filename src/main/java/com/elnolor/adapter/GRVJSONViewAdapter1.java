/*
 * Shows one ListView row per JSON object with its article code and description, colouring the code
 * by the object's approved flag. getView reuses a recycled row and the holder kept in its tag, or
 * inflates the constructor's layout and caches the two text views. Values are then read by key
 * from the object at that position.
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

import com.elnolor.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GRVJSONViewAdapter1 extends ArrayAdapter<JSONObject> {
    Context context;
    int layoutResourceId;
    List<JSONObject> Items;
    private ListviewHolder viewhold;

    public GRVJSONViewAdapter1(Context context, int layoutResourceId, List<JSONObject> Items) {
        super(context, layoutResourceId, Items);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.Items = Items;
    }

    public ListviewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ListviewHolder viewhold) {
        this.viewhold = viewhold;
    }

    @Override
    public int getCount() {
        return Items.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListviewHolder db =null;
        if (row == null) {
            // The context must be an Activity, because the inflater is taken from it by cast.
            LayoutInflater inflater =
                    ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            db = new ListviewHolder();
            db.Article = (TextView) row.findViewById(R.id.text_article);
            db.description = (TextView) row.findViewById(R.id.text_description);
            // The holder goes into the tag so that a reused row finds its views without
            // findViewById.
            row.setTag(db);
        } else {
            db = (ListviewHolder) row.getTag();

        }

        final JSONObject item = Items.get(position);
        // set value
        try {
            // Both "article" and "article_descriptions" must be present; a missing key throws, and
            // that skips the colour step below for this row.
            db.Article.setText(item.getString("article"));
            db.description.setText(item.getString("article_descriptions"));
            // unapproved articles are shown in red
            if(item.getInt("approved") == 0){
                // getInt also accepts a numeric string, so "0" counts as unapproved, while any
                // other number, such as 1 or 2, takes the black branch; setting black explicitly
                // clears any red left on a reused row.
                db.Article.setTextColor(Color.parseColor("#e74545"));
            }else{
                db.Article.setTextColor(Color.parseColor("#000000"));
            }
        } catch (JSONException e) {

        }

        return row;
    }


    static class ListviewHolder {
        TextView Article;
        TextView description;
    }


}
