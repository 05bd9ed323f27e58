package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.aitangba.swipeback.d;

import java.lang.ref.WeakReference;

import solid.ren.skinlibrary.a_2;
import solid.ren.skinlibrary.b_2;
import solid.ren.skinlibrary.c.f;
import solid.ren.skinlibrary.c_2;

/**
 * 框架基类
 */
public abstract class BaseSkinActivity extends AppCompatActivity implements d.a_2, a_2, b_2 {
    WeakReference selfRef;
    Activity activity;//当前Activity
    private d swipeBackHelper;

    public BaseSkinActivity() {
        selfRef = new WeakReference(this);
    }

    private solid.ren.skinlibrary.b.a_2 skinFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        skinFactory = new solid.ren.skinlibrary.b.a_2(this);
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), skinFactory);
        super.onCreate(savedInstanceState);

        applyStatusBarColor();
        activity = (Activity) selfRef.get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        solid.ren.skinlibrary.b.b_2.a().a((b_2) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        solid.ren.skinlibrary.b.b_2.a().b(this);
        skinFactory.b();

    }

    public void applyStatusBarColor() {
        if (!c_2.a()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && f.a() != -1) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(f.a());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackHelper == null) {
            swipeBackHelper = new d(this);
        }
        boolean ret = swipeBackHelper.a(ev);
        if (ret) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        if (swipeBackHelper != null) {
            swipeBackHelper.a();
            swipeBackHelper = null;
        }
        super.finish();
    }
}
