/*
 * Binds MaintenancePageActivity's webView field to the webView id of its layout; unbind clears
 * that field once and then hands over to the base binding.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class MaintenancePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MaintenancePageActivity target;

  @UiThread
  public MaintenancePageActivity_ViewBinding(MaintenancePageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MaintenancePageActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
