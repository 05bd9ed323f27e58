/*
 * Converts typographic points to pixels using the application's display metrics, through a
 * singleton that is created lazily.
 */
package com.callerix.gwypxtv.adapter;

import android.util.TypedValue;

import com.callerix.gwypxtv.MyApplication;

public class PtConverter {

    private static class InstanceHolder {
        private static final PtConverter INSTANCE = new PtConverter();
    }

    private PtConverter() {
    }

    public static PtConverter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public float toPixels(float pt) {
        // One point is 1/72 inch at the screen's xdpi, e.g. at 144 xdpi, 10 pt becomes 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt, MyApplication.getInstance().getResources().getDisplayMetrics());
    }
}
