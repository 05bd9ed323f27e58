/*
 * Binds the fragment's two lists by id: the constructor looks up list_left as a TvRecyclerView and
 * list_grid as a RecyclerView and stores them in the fragment's fields, and unbind sets them back
 * to null.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class TVSubjectRecommendFragment_ViewBinding implements Unbinder {
  private TVSubjectRecommendFragment target;

  @UiThread
  public TVSubjectRecommendFragment_ViewBinding(TVSubjectRecommendFragment target, View source) {
    this.target = target;

    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVSubjectRecommendFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLeft = null;
    target.recyclerView = null;
  }
}
