/*
 * Subclass that forwards ScrollView's onScrollChanged callback, with the new and old scroll
 * offsets, to a single optional listener.
 */
package com.callerix.gwypxtv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to a listener.
 */
public class MyScrollView extends ScrollView {

    private ScrollChangeListener scrollChangeListener;

    /**
     * Only the two-argument constructor exists, so the view can be inflated from XML layouts but
     * has no one-argument constructor for code.
     */
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChanged(ScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is kept: setting another replaces it, and null stops the reporting.
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
