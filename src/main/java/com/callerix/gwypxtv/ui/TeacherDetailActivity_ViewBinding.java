/*
 * Binds the time text, lecturer list and logo of TeacherDetailActivity from the source view and
 * nulls them on unbind, before the superclass releases its bindings.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class TeacherDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherDetailActivity target;

  @UiThread
  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The layout id list is mapped onto the field mRecyclerViewV7; each lookup throws if its id is
    // missing or the view has another type.
    target.mRecyclerViewV7 = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerViewV7'", TvRecyclerView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // The first unbind clears target, so any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.mRecyclerViewV7 = null;
    target.ivLogo = null;

    // Base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
