package com.callerix.gwypxtv.util;

import com.callerix.gwypxtv.MyApplication;

/**
 * Screen size in pixels. The layouts are designed for 1920x1080.
 */
public class DisplayUtil {

    public static int getScreenWidth() {
        return MyApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
