/*
 * Shows short or long toasts from any thread.
 */
package com.callerix.gwypxtv.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.callerix.gwypxtv.MyApplication;

/**
 * Toasts on the app context. Calls from other threads are posted to the main looper.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so it posts there whichever thread first uses
     * the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void show(final String message, final int duration) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getAppContext(), message, duration).show();
            }
        };
        // Comparing loopers tells whether the caller is on the main thread: there the toast
        // appears at once, and elsewhere it is queued until the main thread runs it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            mainHandler.post(toast);
        }
    }
}
