/*
 * Binds four views from the inflated layout into a QRBitmapActivity's fields, after the base
 * binding has bound its own, and clears them again on unbind.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class QRBitmapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QRBitmapActivity target;

  @UiThread
  public QRBitmapActivity_ViewBinding(QRBitmapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.ivScanner = Utils.findRequiredViewAsType(source, R.id.iv_scanner, "field 'ivScanner'", ImageView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    QRBitmapActivity target = this.target;
    // A second unbind throws, because the target reference is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.ivScanner = null;
    target.tvCountDown = null;
    target.tvTime = null;

    // The base class runs last, so its own fields are cleared after this class's.
    super.unbind();
  }
}
