// Small stand-in for SwipeBack 1.0.x (com.aitangba.swipeback), written for this project.
package com.aitangba.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drag that starts at the left edge slides the activity's content to the right; let go past a
 * third of the width, the activity finishes, otherwise the content springs back.
 */
public class SwipeBackHelper {
    public interface SlideBackManager {
        Activity getSlideActivity();

        boolean supportSlideBack();

        boolean canBeSlideBack();
    }

    private static final int EDGE_SIZE_DP = 20;
    private final SlideBackManager mSlideBackManager;
    private boolean mSliding;
    private float mDownX;

    public SwipeBackHelper(SlideBackManager slideBackManager) {
        mSlideBackManager = slideBackManager;
    }

    /** Returns true while a slide is taking the events. */
    public boolean processTouchEvent(MotionEvent ev) {
        Activity activity = mSlideBackManager.getSlideActivity();
        if (activity == null || !mSlideBackManager.supportSlideBack()) return false;
        View content = activity.findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mSliding = mDownX < EDGE_SIZE_DP * activity.getResources().getDisplayMetrics().density
                        && mSlideBackManager.canBeSlideBack() && ActivityLifecycleHelper.getPreviousActivity() != null;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mSliding) return false;
                content.setTranslationX(Math.max(0f, ev.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSliding) return false;
                mSliding = false;
                if (content.getTranslationX() > content.getWidth() / 3f) {
                    activity.finish();
                } else {
                    content.setTranslationX(0f);
                }
                return true;
            default:
                return mSliding;
        }
    }

    /** Ends any slide at once (called from finish()). */
    public void finishSwipeImmediately() {
        mSliding = false;
    }
}
