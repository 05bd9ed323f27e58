package com.callerix.gwypxtv.util;

import android.text.TextUtils;

import com.callerix.gwypxtv.MyApplication;

public class StringUtil {

    /**
     * Fills the format resource with arg, e.g. tv_course_duration with "45".
     */
    public static String getString(int resId, String arg) {
        return MyApplication.getAppContext().getString(resId, arg);
    }

    /**
     * Lecturer name and introduction separated by a space; "" when both are empty.
     */
    public static String formatLecturer(String lecturer, String introduction) {
        String name = TextUtils.isEmpty(lecturer) ? "" : lecturer;
        String intro = TextUtils.isEmpty(introduction) ? "" : introduction;
        return (name + " " + intro).trim();
    }
}
