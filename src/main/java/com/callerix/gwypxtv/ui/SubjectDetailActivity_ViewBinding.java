/*
 * Binds the title and detail text views of SubjectDetailActivity and nulls them on unbind, after
 * which the superclass clears its own bindings.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class SubjectDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubjectDetailActivity target;

  @UiThread
  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSubjectDetail = Utils.findRequiredViewAsType(source, R.id.tv_subject_detail, "field 'tvSubjectDetail'", TextView.class);
    // Both lookups throw if the layout lacks the id or the view is not a TextView, so a missing
    // view fails at bind time.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectDetailActivity target = this.target;
    // The first unbind clears target, so another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubjectDetail = null;
    target.tv = null;

    super.unbind();
  }
}
