/*
 * Connects GridFragment's left list and grid fields to the inflated layout, and nulls both in
 * unbind. Each instance can be unbound only once.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class GridFragment_ViewBinding implements Unbinder {
  private GridFragment target;

  @UiThread
  public GridFragment_ViewBinding(GridFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if list_left is missing or is not a TvRecyclerView.
    target.tvRvLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'tvRvLeft'", TvRecyclerView.class);
    target.tvRvGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'tvRvGrid'", TvRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridFragment target = this.target;
    // target was cleared by the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRvLeft = null;
    target.tvRvGrid = null;
  }
}
