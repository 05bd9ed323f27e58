/*
 * Fills GridFragment's three view fields from the inflated layout and clears them again in unbind.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

/**
 * Each lookup throws when its id is missing or has another view type. Both layouts getLayoutId can
 * return must therefore contain list_left, constraintLayout and list_grid.
 */
public class GridFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private GridFragment target;

  @UiThread
  public GridFragment_ViewBinding(GridFragment target, View source) {
    this.target = target;

    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'recyclerViewLeft'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * May be called only once: this.target is cleared first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    GridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields on the fragment would hit null.
    target.recyclerViewLeft = null;
    target.constraintLayout = null;
    target.recyclerView = null;
  }
}
