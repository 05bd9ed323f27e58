/*
 * Binds the list and student-name views of a StudentFileDetailPartyBranchActivity and nulls them
 * on unbind, after which the superclass clears the base bindings.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class StudentFileDetailPartyBranchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentFileDetailPartyBranchActivity target;

  @UiThread
  public StudentFileDetailPartyBranchActivity_ViewBinding(StudentFileDetailPartyBranchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given type, so a broken
    // layout fails at bind time.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", TvRecyclerView.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentFileDetailPartyBranchActivity target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.tvStudent = null;

    super.unbind();
  }
}
