/*
 * Binds the three view fields of SubjectRecommendFragment, including the hidden TvRecyclerView, to
 * layout views by id, and nulls them on unbind. Each lookup checks that the view exists and has
 * the field's type, and throws if not.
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

public class SubjectRecommendFragment_ViewBinding implements Unbinder {
  private SubjectRecommendFragment target;

  @UiThread
  public SubjectRecommendFragment_ViewBinding(SubjectRecommendFragment target, View source) {
    this.target = target;

    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.list_rl_left, "field 'recyclerViewLeft'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectRecommendFragment target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLeft = null;
    target.recyclerViewLeft = null;
    target.recyclerView = null;
  }
}
