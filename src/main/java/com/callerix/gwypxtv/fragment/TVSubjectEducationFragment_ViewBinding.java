/*
 * Binds the three views of TVSubjectEducationFragment's layout to its fields and clears them
 * again. The constructor looks up list_left, rl and ll_scroll in source; the quoted field name
 * goes into the error raised when a required view is missing or has the wrong type. unbind nulls
 * those fields and the stored target.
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
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class TVSubjectEducationFragment_ViewBinding implements Unbinder {
  private TVSubjectEducationFragment target;

  @UiThread
  public TVSubjectEducationFragment_ViewBinding(TVSubjectEducationFragment target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so a view of another class under that id
    // fails here instead of at first use.
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'recyclerView'", RecyclerView.class);
    target.llScroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'llScroll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVSubjectEducationFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its listeners and response handlers must
    // not touch them once unbound.
    target.listLeft = null;
    target.recyclerView = null;
    target.llScroll = null;
  }
}
