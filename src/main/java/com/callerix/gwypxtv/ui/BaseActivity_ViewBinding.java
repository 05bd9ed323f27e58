/*
 * Connects BaseActivity's three optional view fields to its layout. The constructor looks up
 * cl_qr, iv_qr and tv_countdown_time in the source view and leaves a field null when its id is
 * missing. unbind nulls those fields and drops the target. A second unbind call throws
 * IllegalStateException.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity activity;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.activity = target;

        target.clQR = Utils.findOptionalViewAsType(source, R.id.cl_qr, "field 'clQR'", ConstraintLayout.class);
        target.ivQR = Utils.findOptionalViewAsType(source, R.id.iv_qr, "field 'ivQR'", ImageView.class);
        target.tvCountDownTime = Utils.findOptionalViewAsType(source, R.id.tv_countdown_time, "field 'tvCountDownTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.clQR = null;
        target.ivQR = null;
        target.tvCountDownTime = null;
    }
}
