/*
 * Binds the three views of TVGridFragment's layout to its fields and clears them again. The
 * constructor looks up list_left, constraintLayout and list_grid in source; the quoted field name
 * goes into the error raised when a required view is missing or has the wrong type. unbind nulls
 * those fields and the stored target.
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
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class TVGridFragment_ViewBinding implements Unbinder {
  private TVGridFragment target;

  @UiThread
  public TVGridFragment_ViewBinding(TVGridFragment target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so a layout whose view of that id has
    // another class fails here instead of at first use.
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVGridFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its listeners and response handlers must
    // not touch them once unbound.
    target.listLeft = null;
    target.constraintLayout = null;
    target.recyclerView = null;
  }
}
