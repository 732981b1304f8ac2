/*
 * Gives the expense screens shared behaviour. setupUI walks a view tree once so touches outside
 * text fields hide the keyboard, setUpHeader sends the header back button to onClick, and a
 * progress dialog created on first use is shown and hidden through a pair of helpers. setUpHeader
 * looks the button up by id, so it needs the layout to be set first.
 */
package com.elnolor.expense.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elnolor.R;
import com.elnolor.utility.ProgressDialogUtils;

// Base of the expense screens: header back button, keyboard hiding, progress dialog.
public class WesternExpenseBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialogUtils progressDialog;

    // Hides the keyboard when a view other than an EditText is touched
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            // Returning false leaves the touch to the view's own handling, so clicks and scrolling
            // still work.
            view.setOnTouchListener((v, event) -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                return false;
            });
        }
        // Recurses into children, so one call on the root covers the whole tree; a container
        // holding EditTexts still gets the listener itself.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                setupUI(((ViewGroup) view).getChildAt(i));
        }
    }

    public void setUpHeader() {
        findViewById(R.id.backbutton).setOnClickListener(this);
    }

    public void showProgress() {
        // Created on first use and reused by later calls.
        if (progressDialog == null) progressDialog = new ProgressDialogUtils(this);
        progressDialog.showView("Please wait...");
    }

    public void dismissProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null) progressDialog.dismissView();
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; clicks on other views registered with this listener
        // do nothing here.
        if (v != null && v.getId() == R.id.backbutton) onBackPressed();
    }
}
