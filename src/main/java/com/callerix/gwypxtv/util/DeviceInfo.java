/*
 * Three static getters read the device model, brand and Android release string directly from the
 * android.os.Build fields.
 */
package com.callerix.gwypxtv.util;

import android.os.Build;

/**
 * Device facts sent with crash reports.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
