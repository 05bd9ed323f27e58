/*
 * Connects CourseRecommendFragment's two list fields to the views in an inflated layout, and
 * clears them in unbind. Each instance can be unbound only once.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class CourseRecommendFragment_ViewBinding implements Unbinder {
  private CourseRecommendFragment target;

  @UiThread
  public CourseRecommendFragment_ViewBinding(CourseRecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a TvRecyclerView. The quoted
    // field name appears in that error.
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", TvRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRecommendFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLeft = null;
    target.listGrid = null;
  }
}
