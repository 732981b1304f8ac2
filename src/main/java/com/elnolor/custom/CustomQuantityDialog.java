/*
 * Shows a transparent, dismissible dialog with a quantity field and a submit button, both kept
 * public for the caller to read and wire up.
 */
package com.elnolor.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.elnolor.R;

public class CustomQuantityDialog extends Dialog implements View.OnClickListener {

    /**
     * Both views stay null until onCreate runs on the first show, so callers must attach handlers
     * or read the quantity after that.
     */
    public Button btnSubmit;
    public EditText etQty;

    public CustomQuantityDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_quantity_enter_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnSubmit=findViewById(R.id.btnSubmit);
        etQty=findViewById(R.id.etQty);

    }

    @Override
    public void onClick(View v) {

    }
}
