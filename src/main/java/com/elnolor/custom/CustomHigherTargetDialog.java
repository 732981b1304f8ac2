/*
 * Shows the executive's higher-target items in a dialog, one inflated row per item with its
 * external MC description, sub description and target against sale, followed by a close button.
 */
package com.elnolor.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolor.R;
import com.elnolor.model.higher_target.DataItem;

import java.util.List;

// The executive's higher targets per external MC: target against sale.
public class CustomHigherTargetDialog extends Dialog {

    List<DataItem> data;

    public CustomHigherTargetDialog(Context context, List<DataItem> data) {
        super(context);
        // Kept as given and read once in onCreate; an empty list shows no rows, and the list must
        // not be null.
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_higher_target_dialog);
        LinearLayout llHigherTarget = findViewById(R.id.llHigherTarget);
        for (DataItem item : data) {
            // Passing the parent with attach false gives the row the container's layout params
            // while addView below does the attaching.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.custom_higher_target_single, llHigherTarget, false);
            ((TextView) row.findViewById(R.id.tvDescription)).setText(item.getExternalMcDescription());
            ((TextView) row.findViewById(R.id.tvSubDescription)).setText(item.getSubDescription());
            ((TextView) row.findViewById(R.id.tvTargetSale)).setText("Target: " + item.getTarget() + "   Sale: " + item.getSale());
            llHigherTarget.addView(row);
        }
        // The button only dismisses; nothing is returned to the caller.
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }
}
