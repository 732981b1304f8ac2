/*
 * Shows a per-date summary list for one of three document kinds: credit notes, GRV requests or
 * proformas. The kind is chosen by the "value" extra of the starting intent. onCreate fixes the
 * kind into the credit_note and grv flags and the title, then wires row taps and the add button to
 * the matching view or add screen. onResume reloads the summary from the database each time the
 * screen comes back, keyed by the title text and, when one is set, the selected customer's id. The
 * static date_ carries the tapped row's created date to the next screen.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.elnolor.DataBase.CreditNotes;
import com.elnolor.adapter.CreditNoteDateAdapter;
import com.elnolor.credinoteprocess.CreditNoteViewActivity;
import com.elnolor.credinoteprocess.CreditNotesAddActivity;

import java.util.LinkedList;
import java.util.List;

public class DateSummeryActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_summery);
        try {
            // The static list is cleared on every creation, so no list from an earlier instance
            // remains.
            cn_list = null;
            listView = (ListView) findViewById(R.id.listView);

            img_back = (ImageView) findViewById(R.id.backbutton);
            title = (TextView) findViewById(R.id.title);
            AddNew = (FloatingActionButton) findViewById(R.id.fa_new);

            // Any value other than the two known keys falls through to proforma mode with both
            // flags false. The title text set here is also the type key that onResume passes to
            // the database query, so changing these strings changes what is loaded.
            if (getIntent().getStringExtra("value").equals("credit_note")) {
                credit_note = true;
                title.setText("Credit Note");
            } else if (getIntent().getStringExtra("value").equals("grv_request")) {
                grv = true;
                title.setText("GRV Request");
            } else {
                title.setText("Proforma");
            }

            date_ = null;
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // The created date is written to the static date_ before startActivity, so it is
                // already set when the chosen screen starts.
                date_ = ((CreditNotes) parent.getAdapter().getItem(position)).getCreatedDate();
                Intent intent;
                if (credit_note) {
                    intent = new Intent(DateSummeryActivity.this, CreditNoteViewActivity.class);
                } else if (grv) {
                    intent = new Intent(DateSummeryActivity.this, GRVRequestViewActivity.class);
                } else {
                    intent = new Intent(DateSummeryActivity.this, ProformaActivity.class);
                }
                startActivity(intent);
            });

            AddNew.setOnClickListener(v -> {
                Intent intent;
                if (credit_note) {
                    intent = new Intent(DateSummeryActivity.this, CreditNotesAddActivity.class);
                } else if (grv) {
                    intent = new Intent(DateSummeryActivity.this, GRVAddActivity.class);
                } else {
                    // Only the proforma branch clears date_, so ProformaActivity opened from the
                    // add button sees a null date, unlike when it is opened from a row tap.
                    date_ = null;
                    intent = new Intent(DateSummeryActivity.this, ProformaActivity.class);
                }
                startActivity(intent);
            });

            img_back.setOnClickListener(v -> finish());
        } catch (Exception e) {
            // A failure during setup shows a dialog that can only be closed with Ok; the activity
            // itself stays open behind it.
            AlertDialog.Builder builder = new AlertDialog.Builder(DateSummeryActivity.this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Both flags false means proforma mode; onCreate sets at most one of them.
     */
    boolean credit_note = false, grv = false;
    private CreditNoteDateAdapter itemArrayAdapter;
    private ListView listView;
    FloatingActionButton AddNew;
    ImageView img_back;
    TextView title;
    public static List<CreditNotes> cn_list;
    public static String date_;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Parcelable state = null;
            // With a selected customer, the query is narrowed to that customer's id, turned into a
            // string by concatenating it with an empty string; otherwise null is passed.
            if (CustomerActivity.cust_selected != null) {
                cn_summery = SplashScreenActivity.dbHelper.selectAllDateSummery(
                        CustomerActivity.cust_selected.getId() + "", title.getText().toString()
                );
            } else {
                cn_summery = SplashScreenActivity.dbHelper.selectAllDateSummery(null, title.getText().toString());
            }

            if (cn_summery.size() > 0) {
                // The adapter is built only on the first non-empty load, and later resumes reuse
                // it through refresh. The list's scroll state is saved before setAdapter and
                // restored after it.
                if (itemArrayAdapter == null) {
                    itemArrayAdapter = new CreditNoteDateAdapter(DateSummeryActivity.this, R.layout.creditnotes_date_row, cn_summery);
                    state = listView.onSaveInstanceState();
                    listView.setAdapter(itemArrayAdapter);
                    listView.onRestoreInstanceState(state);
                } else {
                    itemArrayAdapter.refresh(cn_summery);
                }
            } else {
                // An empty result still refreshes an existing adapter with an empty list, so rows
                // from the previous resume disappear, and then a toast names the empty kind.
                if (itemArrayAdapter != null) {
                    itemArrayAdapter.refresh(new LinkedList<>());
                }
                if (credit_note) {
                    Toast.makeText(DateSummeryActivity.this, "No Credit Order Created", Toast.LENGTH_SHORT).show();
                } else if (grv) {
                    Toast.makeText(DateSummeryActivity.this, "No GRV Request Created", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DateSummeryActivity.this, "No Proforma  Created", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // Errors on resume only show a long toast with the exception message.
            Toast.makeText(DateSummeryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    List<CreditNotes> cn_summery;
}
