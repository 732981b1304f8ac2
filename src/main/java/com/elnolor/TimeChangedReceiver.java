/*
 * Stores "YES" under D_TIME_CHANGED in the default shared preferences each time this receiver gets
 * a broadcast; commit writes it synchronously before onReceive returns.
 */
package com.elnolor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TimeChangedReceiver extends BroadcastReceiver{
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString("D_TIME_CHANGED", "YES");
        editor.commit();
    }
}
