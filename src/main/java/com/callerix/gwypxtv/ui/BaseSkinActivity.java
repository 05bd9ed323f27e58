/*
 * Base screen that adds skin theming and swipe-to-go-back. onCreate installs a SkinInflaterFactory
 * as the inflater's Factory2 before super.onCreate, so views inflated later pass through it, then
 * tints the status bar. The screen attaches to the SkinManager on every resume and detaches on
 * destroy, where the factory is also cleaned. Touches go first to a lazily created
 * SwipeBackHelper, which may consume them, and finish ends any swipe in progress before closing.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.aitangba.swipeback.SwipeBackHelper;

import java.lang.ref.WeakReference;

import solid.ren.skinlibrary.IDynamicNewView;
import solid.ren.skinlibrary.ISkinUpdate;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import solid.ren.skinlibrary.SkinConfig;

/**
 * 框架基类
 */
public abstract class BaseSkinActivity extends AppCompatActivity implements SwipeBackHelper.SlideBackManager, IDynamicNewView, ISkinUpdate {
    /**
     * Created in the constructor and read in onCreate to fill the activity field.
     */
    WeakReference selfRef;
    Activity activity;//当前Activity
    private SwipeBackHelper swipeBackHelper;

    public BaseSkinActivity() {
        selfRef = new WeakReference(this);
    }

    private solid.ren.skinlibrary.loader.SkinInflaterFactory skinFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        skinFactory = new solid.ren.skinlibrary.loader.SkinInflaterFactory(this);
        // Must come before super.onCreate. A LayoutInflater accepts only one factory, and
        // AppCompat installs its own only when none is set yet.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), skinFactory);
        super.onCreate(savedInstanceState);

        applyStatusBarColor();
        activity = (Activity) selfRef.get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        solid.ren.skinlibrary.loader.SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        solid.ren.skinlibrary.loader.SkinManager.getInstance().detach(this);
        skinFactory.clean();

    }

    public void applyStatusBarColor() {
        if (!SkinConfig.isCanChangeStatusColor()) {
            return;
        }
        // Tinting needs API 21 or later, where setStatusBarColor exists, and a skin primaryDark
        // colour other than -1. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag is required for the
        // colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && SkinResourcesUtils.getColorPrimaryDark() != -1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SkinResourcesUtils.getColorPrimaryDark());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackHelper == null) {
            swipeBackHelper = new SwipeBackHelper(this);
        }
        boolean ret = swipeBackHelper.processTouchEvent(ev);
        // When the helper handles the event, normal dispatch to the views is skipped.
        if (ret) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        if (swipeBackHelper != null) {
            // Ends any swipe in progress and drops the helper. A later touch would create a new
            // one.
            swipeBackHelper.finishSwipeImmediately();
            swipeBackHelper = null;
        }
        super.finish();
    }
}
