/*
 * Binds the seven views of SubjectCourseActivity and wires the course-detail text view to its
 * onViewClicked method, then undoes both on unbind. The clickable view is kept in a field so
 * unbind can detach its listener.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class SubjectCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubjectCourseActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view.
   */
  private View courseDetailView;

  @UiThread
  public SubjectCourseActivity_ViewBinding(SubjectCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    // findRequiredView followed by castView is used here because the same view also receives the
    // click listener; the description names both the field and the method for the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_course_detail, "field 'tvCourseDetail' and method 'onViewClicked'");
    target.tvCourseDetail = Utils.castView(view, R.id.tv_course_detail, "field 'tvCourseDetail'", TextView.class);
    courseDetailView = view;
    // DebouncingOnClickListener ignores a repeated click arriving right after the previous one, so
    // a rapid double press opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The grid's layout id is list while the field is tvRvGrid; the description string only feeds
    // the error message.
    target.tvRvGrid = Utils.findRequiredViewAsType(source, R.id.list, "field 'tvRvGrid'", TvRecyclerView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubjectCourseActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvSubjectName = null;
    target.tvCourseNum = null;
    target.tvCourseTime = null;
    target.tvCourseDetail = null;
    target.tvRvGrid = null;
    target.tvOrg = null;
    target.ivLogo = null;

    // Detaching the listener drops its reference to the activity before the view field is cleared.
    courseDetailView.setOnClickListener(null);
    courseDetailView = null;

    super.unbind();
  }
}
