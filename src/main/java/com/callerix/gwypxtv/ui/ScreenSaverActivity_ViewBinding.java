/*
 * Binds the portal title view into a ScreenSaverActivity and clears it on unbind; unlike the other
 * bindings it has no base class to call.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class ScreenSaverActivity_ViewBinding implements Unbinder {
  private ScreenSaverActivity target;

  @UiThread
  public ScreenSaverActivity_ViewBinding(ScreenSaverActivity target, View source) {
    this.target = target;

    target.tvPortal = Utils.findRequiredViewAsType(source, R.id.tv_portal, "field 'tvPortal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenSaverActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPortal = null;
  }
}
