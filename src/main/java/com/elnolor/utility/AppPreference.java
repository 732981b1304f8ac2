/*
 * Wraps Android SharedPreferences behind one object that keeps a Context and reads or writes a
 * price reduction value stored as a String.
 */
package com.elnolor.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreference {


    private static final String price_reduction = "price_reduction";
    private Context context;

    public AppPreference(Context context) {
        this.context = context;
    }

    /**
     * Replaces the context used by every later preference lookup, so the owner can swap in a newer
     * context without building a new object.
     */
    public void updateContext(Context context) {
        this.context = context;
    }

    /**
     * Goes through the application context, so the same named private store is opened whichever
     * context was passed in.
     */
    private SharedPreferences getSharedPreferences() {
        return context.getApplicationContext().getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
    }

    /**
     * Opens the default preference store, which is separate from the named store above, so values
     * written in one are not seen in the other.
     */
    private SharedPreferences getSharedPreferencesLocal() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getPrice_reduction() {
        // Falls back to "0" when nothing has been saved yet.
        return getSharedPreferences().getString(price_reduction, "0");
    }

    public void setPrice_reduction(String price) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(price_reduction, price);
        editor.apply();
        // apply has already queued an asynchronous write; commit then writes synchronously and
        // blocks until it finishes.
        editor.commit();
    }
}
