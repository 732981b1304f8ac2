/*
 * Lists fast-moving products in a vertical RecyclerView, under a title taken from shared
 * preferences. The products are read once from the database when the screen is created. The list
 * is not reloaded afterwards, so database changes appear only when the activity is created again.
 */
package com.elnolor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.DataBase.FastMovingProduct;
import com.elnolor.adapter.ForecastProductAdapter;

import java.util.List;

public class ForecastProductsActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastmovinglayout);
        try {
            rv = (RecyclerView) findViewById(R.id.rv);
            fmp = SplashScreenActivity.dbHelper.selectAllFastMovingProduct();
            fmAdapter = new ForecastProductAdapter(ForecastProductsActivity.this, fmp);
            // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
            // change.
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(ForecastProductsActivity.this));
            rv.setAdapter(fmAdapter);

            backbutton = (ImageView) findViewById(R.id.backbutton);
            title = (TextView) findViewById(R.id.title);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The title is the string stored under key "FMP" in the default preferences, or empty
            // when that key is absent.
            title.setText(pref.getString("FMP", ""));

            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            // Any failure during setup shows a non-cancelable dialog with the exception message;
            // the activity stays open.
            AlertDialog.Builder builder = new AlertDialog.Builder(ForecastProductsActivity.this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    RecyclerView rv;
    ForecastProductAdapter fmAdapter;
    TextView title;
    ImageView backbutton;
    List<FastMovingProduct> fmp;
}
