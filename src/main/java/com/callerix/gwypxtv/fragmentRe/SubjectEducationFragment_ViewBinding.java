/*
 * Looks up SubjectEducationFragment's menu list, its rl list and its ll_scroll container by id
 * under source, and stores them in the fragment's fields. Each lookup fails with the named field
 * if the view is missing or has the wrong type. unbind nulls the target and those fields, so it
 * may run only once; a second call throws IllegalStateException.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class SubjectEducationFragment_ViewBinding implements Unbinder {
  private SubjectEducationFragment target;

  @UiThread
  public SubjectEducationFragment_ViewBinding(SubjectEducationFragment target, View source) {
    this.target = target;

    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl, "field 'recyclerView'", RecyclerView.class);
    target.llScroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'llScroll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectEducationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLeft = null;
    target.recyclerView = null;
    target.llScroll = null;
  }
}
