/*
 * Lets the user pick a from date and a to date, each written as yyyy-MM-dd into its own label.
 * Tapping either label opens a date picker seeded from one shared calendar. The chosen date is
 * written back to that calendar before the label is updated, so the second picker opens on
 * whichever date was picked last. Cancel dismisses the dialog. The submit button and both labels
 * are public, and no listener is set on the submit button here.
 */
package com.elnolor.custom;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnolor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CustomTransitDetailsDateFilterDialog extends Dialog implements View.OnClickListener {

    Context context;

    public TextView tvDateFrom, tvDateTo;
    public Button btnCancel, btnSubmit;

    /**
     * Shared by both pickers; it starts at the current date and time.
     */
    final Calendar myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener dateFrom,
            dateTo;

    public CustomTransitDetailsDateFilterDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.custom_transit_details_date_filter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Replaces the default dialog window background, so only what the layout draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvDateFrom = findViewById(R.id.tvDateFrom);
        tvDateTo = findViewById(R.id.tvDateTo);
        btnCancel = findViewById(R.id.btnCancel);
        btnSubmit = findViewById(R.id.btnSubmit);

        btnCancel.setOnClickListener(this);
        tvDateFrom.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);

        // The listeners are created in onCreate, before any click can open a picker, so onClick
        // never hands a picker a null listener.
        dateFrom = (datePicker, year, month, day) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            updateLabel(1);
        };

        dateTo = (datePicker, year, month, day) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            updateLabel(2);
        };
    }

    /**
     * 1 targets the from label, and any other value targets the to label. Calendar months are
     * zero-based but the MM pattern prints them one-based, so month index 0 shows as 01. Locale.US
     * keeps the digits ASCII.
     */
    private void updateLabel(int i) {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        if(i==1) {
            tvDateFrom.setText(sdf.format(myCalendar.getTime()));
        } else {
            tvDateTo.setText(sdf.format(myCalendar.getTime()));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only the three views registered in onCreate reach these
        // branches.
        int id = view.getId();
        if (id == R.id.btnCancel) {
            dismiss();
        } else if (id == R.id.tvDateFrom) {
            new DatePickerDialog(context, dateFrom, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.tvDateTo) {
            new DatePickerDialog(context, dateTo, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
