package com.elnolor.credinoteprocess;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the Firebase device token (sent as fcm_id at login) in the app's preferences. */
public class SharedPrefManager {
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private final SharedPreferences prefs;

    private SharedPrefManager(Context context) {
        // The application context keeps no activity alive; this is the same "com.westernsale" file
        // used by CustomerOrderActivity.
        prefs = context.getApplicationContext().getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context); // light: the preferences themselves are shared
    }

    public boolean saveDeviceToken(String token) {
        // commit writes synchronously on the calling thread and returns whether it succeeded.
        return prefs.edit().putString(KEY_DEVICE_TOKEN, token).commit();
    }

    public String getDeviceToken() {
        // null until a token has been saved.
        return prefs.getString(KEY_DEVICE_TOKEN, null);
    }
}
