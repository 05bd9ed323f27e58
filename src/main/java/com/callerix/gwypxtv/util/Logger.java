package com.callerix.gwypxtv.util;

import android.util.Log;

import com.callerix.gwypxtv.util.http.LifecycleController;

/**
 * Debug log. Request logs are tagged with the caller's class name.
 */
public class Logger {

    private static final String TAG = "gwypxtv";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(LifecycleController caller, int requestCode, String msg) {
        Log.d(caller.getClass().getSimpleName(), "[" + requestCode + "] " + msg);
    }

    /**
     * Writes the lines as one entry, at error priority when level is "ERROR".
     */
    public static void log(String level, LifecycleController caller, String... lines) {
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line).append('\n');
        }
        Log.println("ERROR".equals(level) ? Log.ERROR : Log.DEBUG, caller.getClass().getSimpleName(), builder.toString());
    }
}
