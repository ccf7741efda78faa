/*
 * Wraps one SharedPreferences file behind a static instance. init must run before getInstance,
 * which otherwise returns null. Each later init replaces the instance. Writes use apply, so a
 * value can be read back at once while it is saved to disk in the background.
 */
package com.gallavel.jujutsu.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide access to the app's one preferences file. init must run first, from the
 * Application.
 */
public class SharedPreferenceUtil {
    private static final String PREF_NAME = "jujutsu_pref";
    private static SharedPreferenceUtil instance;
    private final SharedPreferences mPref;

    private SharedPreferenceUtil(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps the instance from holding a passed activity alive.
        instance = new SharedPreferenceUtil(context.getApplicationContext());
    }

    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, without blocking the caller.
        mPref.edit().putBoolean(key, value).apply();
    }
}
