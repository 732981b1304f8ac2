/*
 * Shows a transparent, dismissible sort dialog and reports the chosen price order to the caller
 * through FiletDialogListener.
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
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.elnolor.R;

public class CustomProductFilterDialog extends Dialog {

    public Button btnApply;
    public RadioButton rbHtoL,rbLtoH;
    public CheckBox cbOffers;
    FiletDialogListener filetDialogListener;
    public CustomProductFilterDialog(Context context, FiletDialogListener filetDialogListener) {
        super(context);
        this.filetDialogListener=filetDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_product_filter_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnApply=findViewById(R.id.btnApply);
        rbHtoL=findViewById(R.id.rbHtoL);
        rbLtoH=findViewById(R.id.rbLtoH);
        cbOffers=findViewById(R.id.cbOffers);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The dialog closes on every click, but the listener is called only when one of the
               // two sort buttons is checked. True means high to low and false means low to high.
               dismiss();
                    if (rbHtoL.isChecked() || rbLtoH.isChecked()) {
                        filetDialogListener.onApplyClicked(rbHtoL.isChecked());
                    }

            }
        });
    }



    /**
     * Implemented by the caller and passed to the constructor; it receives the sort direction.
     */
    public interface FiletDialogListener {
        void onApplyClicked(Boolean highToLow);

    }




}
