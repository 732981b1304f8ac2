package com.elnolor.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.elnolor.R;

// Asks whether to export as Excel or PDF; the caller sets the clicks on tvExcel and tvPDF after show().
public class CustomFileFormatSelectionDialog extends Dialog {

    /**
     * These stay null until onCreate runs, which happens during the first show(). Clicks can only
     * be set after show().
     */
    public TextView tvExcel, tvPDF;

    public CustomFileFormatSelectionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_file_format_selection);
        tvExcel = findViewById(R.id.tvExcel);
        tvPDF = findViewById(R.id.tvPDF);
    }
}
