/*
 * Lazily created singleton around the default SharedPreferences. Each call fetches the preferences
 * again from the application context. Each put opens its own editor and commits synchronously, so
 * the value is on disk when the call returns, and a call on the main thread waits for the write.
 */
package com.callerix.gwypxtv.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.callerix.gwypxtv.MyApplication;

/**
 * Key-value settings of the app, kept in the default preferences file
 * (com.callerix.gwypxtv_preferences). Writes are committed at once.
 */
public class SpUtil {

    private static SpUtil instance;

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }
}
