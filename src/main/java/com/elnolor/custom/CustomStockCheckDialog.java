/*
 * Shows a stock table for one article inside a dialog and offers a batch picker for the order's
 * location. The constructor keeps the order item and its customer id. onCreate inflates the
 * layout, binds the views and settles the location, so addRow works only after the dialog has been
 * created. addRow rebuilds the table from the stock rows, fills the spinner with batches held at
 * the location, and heads the dialog with the article code plus a stored price looked up in the
 * local database. When no batch matches, it hides the picker and the update button and shows an
 * alert.
 */
package com.elnolor.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolor.DataBase.StockDetails;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.model.customer_order.order_response.DataItem;

import java.util.ArrayList;

/**
 * A plain Dialog whose content comes from a layout resource; the stock rows arrive later through
 * addRow.
 */
public class CustomStockCheckDialog extends Dialog {

    Context context;
    /**
     * Left public so code outside the dialog can read the chosen batch and quantity and attach a
     * handler to the update button.
     */
    public Spinner spin_batch;
    TextView txt_article_batch;
    public EditText edit_qty;
    LinearLayout linear_batch;
    TableLayout Tb;
    public Button btnUpdate;
    String customerID;
    DataItem orderResponse;
    /**
     * Fallback location used when the order item gives an empty one; handleEvents replaces it, and
     * the no-stock alert reads it.
     */
    String defaultLocation = "AFS1";


    /**
     * The customer id is read once here, and addRow passes it to the price lookup.
     */
    public CustomStockCheckDialog(Context context, DataItem orderResponse) {
        super(context);
        this.context=context;
        this.orderResponse = orderResponse;
        this.customerID = orderResponse.getCustomerId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_stock_check_dialog);

        // Views must be bound first, because addRow writes into these fields and would hit null
        // views otherwise.
        initViews();
        handleEvents();
    }

    private void handleEvents() {
        // A non-empty location on the order item takes the place of the fallback.
        if(!orderResponse.getDefaultLocation().isEmpty()) {
            defaultLocation = orderResponse.getDefaultLocation();
        }
    }

    private void initViews() {
        Tb = findViewById(R.id.table);

        spin_batch = findViewById(R.id.spin_batch);
        txt_article_batch = findViewById(R.id.txt_article_batch);
        edit_qty = findViewById(R.id.edit_qty);
        linear_batch = findViewById(R.id.linear_batch);
        btnUpdate = findViewById(R.id.btnUpdateBatch);
    }

    public void addRow(ArrayList<StockDetails> stockDetails, String articleCode, String type) {
        if(stockDetails != null) {
            ArrayList<String> batchList = new ArrayList<>();
            ArrayList<String> atpList = new ArrayList<>();

            // Clears earlier rows so that repeated calls redraw the table instead of appending to
            // it.
            Tb.removeAllViews();

            // One params object with zero width and equal weight is shared by all six columns, so
            // each column gets the same share of the row width.
            TableRow.LayoutParams columnWeight = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 16.5f);
            for (int i = 0; i < stockDetails.size(); i++) {
                final TableRow tr = new TableRow(context);
                tr.setBackgroundColor(Color.WHITE);
                tr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Only "online" data fills the site name, unit, total and quality-stock cells;
                // other types leave those cells blank and tag the row with fixed text.
                if (type.equals("online")) {
                    tr.setTag(stockDetails.get(i).getSiteName());
                } else {
                    tr.setTag("Site Name not available");
                }
                TextView label_location = new TextView(context);
                label_location.setText((stockDetails.get(i).getLocation()));
                label_location.setTextAppearance(context, R.style.sTiny);
                label_location.setTextColor(Color.BLACK);
                label_location.setPadding(0, 5, 0, 5);
                label_location.setGravity(Gravity.CENTER);
                label_location.setLayoutParams(columnWeight);
                tr.addView(label_location);


                TextView label_batch = new TextView(context);
                // A batch of "0" is shown as an empty cell, though such a row can still be added
                // to the batch list below.
                if(!stockDetails.get(i).getBatch().equals("0")) {
                    label_batch.setText((stockDetails.get(i).getBatch()));
                }
                label_batch.setTextAppearance(context, R.style.sTiny);
                label_batch.setTextColor(Color.BLACK);
                label_batch.setPadding(0, 5, 0, 5);
                label_batch.setGravity(Gravity.CENTER);
                label_batch.setLayoutParams(columnWeight);
                tr.addView(label_batch);

                TextView label_uom = new TextView(context);
                if (type.equals("online")) {
                    label_uom.setText((stockDetails.get(i).getUom()));
                }
                label_uom.setTextAppearance(context, R.style.sTiny);
                label_uom.setTextColor(Color.BLACK);

                label_uom.setPadding(0, 5, 0, 5);
                label_uom.setGravity(Gravity.CENTER);
                label_uom.setLayoutParams(columnWeight);
                tr.addView(label_uom);

                TextView label_atp = new TextView(context);
                // Keeps the part before the first dot, so "12.500" becomes "12"; a value without a
                // dot is shown unchanged.
                label_atp.setText((stockDetails.get(i).getAtp().split("\\.")[0]));
                label_atp.setTextAppearance(context, R.style.sTiny);
                label_atp.setTextColor(Color.BLACK);
                label_atp.setPadding(0, 5, 0, 5);
                label_atp.setGravity(Gravity.CENTER);
                label_atp.setLayoutParams(columnWeight);
                tr.addView(label_atp);

                TextView label_quantity = new TextView(context);
                if (type.equals("online")) {
                    label_quantity.setText((stockDetails.get(i).getTotalQty().split("\\.")[0]));
                }
                label_quantity.setTextAppearance(context, R.style.sTiny);
                label_quantity.setTextColor(Color.BLACK);
                label_quantity.setPadding(0, 5, 0, 5);
                label_quantity.setGravity(Gravity.CENTER);
                label_quantity.setLayoutParams(columnWeight);
                tr.addView(label_quantity);

                TextView label_qcstock = new TextView(context);
                if (type.equals("online")) {
                    label_qcstock.setText((stockDetails.get(i).getQIS()));
                }
                label_qcstock.setTextAppearance(context, R.style.sTiny);
                label_qcstock.setTextColor(Color.BLACK);
                label_qcstock.setPadding(0, 5, 0, 5);
                label_qcstock.setGravity(Gravity.CENTER);
                label_qcstock.setLayoutParams(columnWeight);
                tr.addView(label_qcstock);

                Tb.addView(tr);

                //Collect batches held at the default location
                String displayLoc = "AFS1";
                // Worked out the same way as defaultLocation in handleEvents, so the filter and
                // the no-stock alert name the same location.
                if(!orderResponse.getDefaultLocation().isEmpty()) {
                    displayLoc = orderResponse.getDefaultLocation();
                }

                // batchList and atpList grow together, so position n in one matches position n in
                // the other.
                if(stockDetails.get(i).getLocation().equals(displayLoc)) {
                    batchList.add(stockDetails.get(i).getBatch());
                    atpList.add(stockDetails.get(i).getAtp().split("\\.")[0]);
                }

                // The lambda captures this row's own TableRow, so a click shows that row's tag and
                // not the last one built.
                tr.setOnClickListener(v -> {
                    Toast t = Toast.makeText(context, tr.getTag().toString(), Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                });
            }

            // The result is read as two parts split by a semicolon, and "0;0" means no stored
            // price.
            String oldprice = SplashScreenActivity.dbHelper.SelectArticleoldprice1(articleCode, customerID);

            if (!oldprice.equals("0;0")) {
                // For "7;150" the header shows the article code followed by "LBP: 150 (7)", with
                // the second part printed first.
                txt_article_batch.setText(articleCode + "   " + "LBP: " + oldprice.split(";")[1] + " (" + oldprice.split(";")[0] + ")");
            } else {
                txt_article_batch.setText(articleCode);
            }

            // With at least one batch at the location, the picker is shown and filled in the order
            // the rows arrived.
            if(batchList.size() > 0) {
                linear_batch.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_dropdown_item, batchList);

                spin_batch.setAdapter(adapter);
            } else {
                // INVISIBLE keeps the picker's space in the layout, while GONE removes the update
                // button from it entirely; the alert opens as a separate dialog on the same
                // context.
                linear_batch.setVisibility(View.INVISIBLE);
                btnUpdate.setVisibility(View.GONE);

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Stock");
                dialog.setMessage("Stock not available for location: "+ defaultLocation);
                dialog.setNegativeButton("OK", null).show();
            }
        }
    }
}
