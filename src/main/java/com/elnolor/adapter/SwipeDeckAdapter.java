/*
 * Feeds a swipe card stack with one card per string. Each card shows its string as the main figure
 * plus a fixed message chosen by position: the first card reports dues within five days, and every
 * later card reports overdue items. Tapping any card clears the dashboard's card stack and opens
 * StatementAlertActivity.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnolor.DashboardActivity;
import com.elnolor.R;
import com.elnolor.StatementAlertActivity;

import java.util.List;

public class SwipeDeckAdapter extends BaseAdapter {
    private final List<String> data;
    private final Context context;

    public SwipeDeckAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        // Only a missing view is inflated. A recycled card is reused, and both texts are set again
        // below, so no message from another position carries over.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            v = inflater.inflate(R.layout.duealertcard, parent, false);

        }
        TextView txtStmt = (TextView) v.findViewById(R.id.txtpercent);
        txtStmt.setText(data.get(position));
        if (position == 0) {
            txtStmt = (TextView) v.findViewById(R.id.txtstmt);
            txtStmt.setText("You have some pending due to be collected within 5 days");
        } else {
            txtStmt = (TextView) v.findViewById(R.id.txtstmt);
            txtStmt.setText("You have some over due dated 1-10 days");
        }

        v.setOnClickListener((v1) -> {

            // The dashboard's stack is emptied before the activity starts, whichever card was
            // tapped.
            DashboardActivity.cardStack.removeAllViews();
            Intent intent = new Intent(context, StatementAlertActivity.class);
            context.startActivity(intent);
        });


        return v;
    }
}
