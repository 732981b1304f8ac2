/*
 * Lists the sale orders recorded for one date and opens the order preview for the tapped order.
 * The date arrives as the "date" extra from the date-total screen and is kept in date_, so the
 * item click handler can forward it along with the order number.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnolor.DataBase.SaleOrder;
import com.elnolor.adapter.SaleOrderWithdDateAdapter;

import java.util.List;

public class SaleOrderWithDateActivity extends Activity {
    ImageView backButton;
    String date_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saleorder_withdate);

        try {
            TextView title=(TextView)findViewById(R.id.title);
            backButton = findViewById(R.id.backbutton);
            ListView lstview =findViewById(R.id.listView1);

            // If the extra is missing, date_ is null: the title shows no text and null is passed
            // to selectAllSaleOrderWithDate.
            date_=getIntent().getStringExtra("date");
            title.setText(date_);
            List<SaleOrder> saleOrders=
                    SplashScreenActivity.dbHelper.selectAllSaleOrderWithDate(date_);
            lstview.setAdapter(new SaleOrderWithdDateAdapter(this,saleOrders));

            //onclick list item
            lstview.setOnItemClickListener((parent, view, position, id) -> {
                // The order is read back through the adapter, so its number comes from whatever
                // object the adapter holds at that position.
                SaleOrder saleorder=(SaleOrder) parent.getAdapter().getItem(position);

                Intent intent=new Intent(SaleOrderWithDateActivity.this,CustomerOrderPreviewActivity.class);
                // The preview screen receives the order number under "so" and the same date under
                // "date".
                intent.putExtra("so",saleorder.getSaleorder_num());
                intent.putExtra("date",date_);
                startActivity(intent);
            });

            //Back Button
            backButton.setOnClickListener(view -> SaleOrderWithDateActivity.this.finish());

        } catch (Exception e) {
            // Any exception from view lookup or the query lands here, and the steps after the
            // failing one are skipped; that includes the back button listener, which is attached
            // last.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SaleOrderWithDateActivity.this, R.style.myDialog);
            builder.setMessage(
                    "Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found").setCancelable(false)
                    .setPositiveButton("Ok",
                            (arg0, arg1) -> arg0.dismiss()
                    );
            builder.show();
        }
    }

}
