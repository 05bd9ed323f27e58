/*
 * Connects CourseRecommendTestFragment's left RecyclerView and course grid to the inflated layout,
 * and clears both in unbind. The left view is looked up as a plain RecyclerView, not a
 * TvRecyclerView.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class CourseRecommendTestFragment_ViewBinding implements Unbinder {
  private CourseRecommendTestFragment target;

  @UiThread
  public CourseRecommendTestFragment_ViewBinding(CourseRecommendTestFragment target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if list_left is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'recyclerView'", RecyclerView.class);
    target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", TvRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRecommendTestFragment target = this.target;
    // The first unbind nulls target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.listGrid = null;
  }
}
