/*
 * Shows one customer's twelve monthly sale figures in a dialog. Each full US month name is paired
 * with the monthN value of the same index, and one text row per month is added to the layout under
 * the customer's name and id.
 */
package com.elnolor.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolor.R;
import com.elnolor.model.customer_one_year_sale.DataItem;

import java.text.DateFormatSymbols;
import java.util.Locale;

// A customer's sale by month over the last year (monthN = calendar month N).
public class CustomCustomerOneYearSaleDialog extends Dialog {

    DataItem sale;
    String customerName, customerId;

    public CustomCustomerOneYearSaleDialog(Context context, DataItem sale, String customerName, String customerId) {
        super(context);
        this.sale = sale;
        this.customerName = customerName;
        this.customerId = customerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_customer_one_year_sale);
        ((TextView) findViewById(R.id.tvCustomer)).setText(customerName + " (" + customerId + ")");

        // getMonths can carry a thirteenth, empty entry, so the loop stops at twelve rather than
        // using the array length; index 0 is January, matching month1.
        String[] months = new DateFormatSymbols(Locale.US).getMonths();
        String[] values = {sale.getMonth1(), sale.getMonth2(), sale.getMonth3(), sale.getMonth4(), sale.getMonth5(), sale.getMonth6(),
                sale.getMonth7(), sale.getMonth8(), sale.getMonth9(), sale.getMonth10(), sale.getMonth11(), sale.getMonth12()};
        LinearLayout llMonths = findViewById(R.id.llMonths);
        for (int i = 0; i < 12; i++) {
            TextView tv = new TextView(getContext());
            // A null month value prints as "null" through string concatenation.
            tv.setText(months[i] + ": " + values[i]);
            llMonths.addView(tv);
        }
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }
}
