/*
 * Binds the three view fields of SubjectEducationFragment to views in the inflated layout by id,
 * and clears them on unbind. Each lookup casts to the field's type and throws if the id is missing
 * or the view has another type.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class SubjectEducationFragment_ViewBinding implements Unbinder {
  private SubjectEducationFragment target;

  @UiThread
  public SubjectEducationFragment_ViewBinding(SubjectEducationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'recyclerView'", RecyclerView.class);
    target.llScroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'llScroll'", LinearLayout.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'recyclerViewLeft'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectEducationFragment target = this.target;
    // Unbinding works only once: target is nulled, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llScroll = null;
    target.recyclerViewLeft = null;
  }
}
