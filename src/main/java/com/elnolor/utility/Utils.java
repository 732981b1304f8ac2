/*
 * Static helpers for dates and times, toasts, title-case text, connectivity, runtime permissions,
 * the soft keyboard and required text fields, plus a shared product list.
 */
package com.elnolor.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.elnolor.DataBase.Products;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** The product list whose images ProductImageListActivity pages through (set by the product fragments). */
    public static ArrayList<Products> filteredArtList = new ArrayList<>();

    /**
     * The current date as day-month-year with dashes in the device's time zone. getDateyyyymmdd
     * gives year-month-day, and getTime gives 24-hour time. Locale.US keeps the digits Latin.
     */
    public static String getDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    public static String getDateyyyymmdd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Delegates entirely to com.elnolor.Utils.getMonth.
     */
    public static String getMonth(String month) {
        return com.elnolor.Utils.getMonth(month);
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** "one thousand two hundred" → "One Thousand Two Hundred". */
    public static String capitalize(String text) {
        StringBuilder result = new StringBuilder();
        // Splitting on single spaces keeps inner runs of spaces: "a  b" gives "A  B". Leading and
        // trailing spaces are dropped: " a " gives "A". Only the first character of each word is
        // changed.
        for (String word : text.split(" ")) {
            if (result.length() > 0)
                result.append(" ");
            if (!word.isEmpty())
                result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return result.toString();
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no network, which gives false. A network that exists
        // but is not connected also gives false.
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // True only if every permission is granted. With no permissions passed it returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** False (and the field marked) when the field is empty. */
    public static boolean validateEditText(EditText editText, Context context) {
        // Text consisting only of whitespace counts as empty. The error message and focus are put
        // on the field itself.
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError("This field is required");
            editText.requestFocus();
            return false;
        }
        return true;
    }
}
