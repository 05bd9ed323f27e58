/*
 * Binds the list and student-name views of a StudentFileDetailActivity from the source view and
 * nulls both on unbind, before the superclass releases the base activity's bindings.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class StudentFileDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentFileDetailActivity target;

  @UiThread
  public StudentFileDetailActivity_ViewBinding(StudentFileDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both ids.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", TvRecyclerView.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentFileDetailActivity target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.tvStudent = null;

    super.unbind();
  }
}
