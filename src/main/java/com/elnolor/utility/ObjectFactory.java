/*
 * Lazily creates a single process-wide instance that owns one AppPreference.
 */
package com.elnolor.utility;

import android.content.Context;

/** Hands out the app's shared helper objects (the preference accessor AppPreference). */
public class ObjectFactory {
    private static ObjectFactory instance;
    private final AppPreference appPreference;

    private ObjectFactory(Context context) {
        appPreference = new AppPreference(context);
    }

    /**
     * The first call builds AppPreference with the given context. Later calls keep the same object
     * and only hand it the newer context through updateContext.
     */
    public static ObjectFactory getInstance(Context context) {
        if (instance == null)
            instance = new ObjectFactory(context);
        else
            instance.appPreference.updateContext(context);
        return instance;
    }

    public AppPreference getAppPreference() {
        return appPreference;
    }
}
