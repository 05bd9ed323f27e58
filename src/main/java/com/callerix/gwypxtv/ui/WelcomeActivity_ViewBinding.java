/*
 * Binds the background layout and the portal title of WelcomeActivity, and nulls both on unbind
 * before the superclass releases its bindings.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class WelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // bg must be a ConstraintLayout in the layout, or the typed lookup throws.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ConstraintLayout.class);
    target.tvPortal = Utils.findRequiredViewAsType(source, R.id.tv_portal, "field 'tvPortal'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.tvPortal = null;

    super.unbind();
  }
}
