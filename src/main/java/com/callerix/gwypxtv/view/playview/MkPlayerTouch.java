package com.callerix.gwypxtv.view.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent overlay over the player. A touch shows the controls and restarts the countdown
 * that hides them again. The touch itself is not consumed, so views below still get it.
 */
public class MkPlayerTouch extends View {

    private static final int HIDE_DELAY = 5000;

    private VideoTouchListener listener;
    private boolean touchEnabled = true;

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.setControlsVisible(false);
            }
        }
    };

    public MkPlayerTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoTouchListener(VideoTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Turns touch handling on and restarts the auto-hide countdown.
     */
    public void enableTouch() {
        touchEnabled = true;
        removeCallbacks(hideControls);
        postDelayed(hideControls, HIDE_DELAY);
    }

    /**
     * Holds the controls as they are (e.g. while the seek bar is dragged) until enableTouch.
     */
    public void disableTouch() {
        touchEnabled = false;
        removeCallbacks(hideControls);
    }

    public void stop() {
        removeCallbacks(hideControls);
    }

    public void release() {
        stop();
        listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled && event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.setControlsVisible(true);
            enableTouch();
        }
        return false;
    }

    public interface VideoTouchListener {
        void setControlsVisible(boolean visible);
    }
}
