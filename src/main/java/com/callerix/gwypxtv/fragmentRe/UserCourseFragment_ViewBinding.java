/*
 * Connects UserCourseFragment's Butter Knife fields to views found by id under a given root, and
 * sends clicks on the add-activity and query views to onViewClicked. The constructor needs the
 * inflated layout to contain every bound id. unbind undoes everything the constructor did and may
 * be called only once. Both clickable views are kept in fields so that their listeners can be
 * removed later.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class UserCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private UserCourseFragment target;

  /**
   * Keeps the tv_add_activity view so that unbind can remove its click listener.
   */
  private View view2131231193;

  /**
   * Keeps the tv_query view so that unbind can remove its click listener.
   */
  private View view2131231238;

  @UiThread
  public UserCourseFragment_ViewBinding(final UserCourseFragment target, View source) {
    this.target = target;

    View view;
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.tvRvGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'tvRvGrid'", TvRecyclerView.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RecyclerView.class);
    target.llStudyTotal = Utils.findRequiredViewAsType(source, R.id.ll_study_total, "field 'llStudyTotal'", LinearLayout.class);
    // Looked up once and then cast, because this same view serves as both a bound field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_add_activity, "field 'tvAddActivity' and method 'onViewClicked'");
    target.tvAddActivity = Utils.castView(view, R.id.tv_add_activity, "field 'tvAddActivity'", ImageView.class);
    view2131231193 = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so
    // one press cannot trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayoutActivitiesYears = Utils.findRequiredViewAsType(source, R.id.tabLayout_activities_years, "field 'tabLayoutActivitiesYears'", TvTabLayout.class);
    target.rlActivities = Utils.findRequiredViewAsType(source, R.id.rl_activities, "field 'rlActivities'", RecyclerView.class);
    target.llActivities = Utils.findRequiredViewAsType(source, R.id.ll_activities, "field 'llActivities'", LinearLayout.class);
    target.tabLayoutLearningFile = Utils.findRequiredViewAsType(source, R.id.tabLayout_learning_file, "field 'tabLayoutLearningFile'", TvTabLayout.class);
    target.rlLearning = Utils.findRequiredViewAsType(source, R.id.rl_learning, "field 'rlLearning'", RecyclerView.class);
    target.llLearningFiles = Utils.findRequiredViewAsType(source, R.id.ll_learning_files, "field 'llLearningFiles'", RelativeLayout.class);
    target.tabLayoutStatistic = Utils.findRequiredViewAsType(source, R.id.tabLayout_statistic, "field 'tabLayoutStatistic'", TvTabLayout.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_num_5, "field 'tvNum5'", TextView.class);
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_num_6, "field 'tvNum6'", TextView.class);
    target.llStatistic = Utils.findRequiredViewAsType(source, R.id.ll_statistic, "field 'llStatistic'", LinearLayout.class);
    target.llStatisticAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_statistic_analysis, "field 'llStatisticAnalysis'", LinearLayout.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    // The query view is bound the same way and shares onViewClicked, which tells the two apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStudent = Utils.findRequiredViewAsType(source, R.id.et_student, "field 'etStudent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views from the released layout.
    target.listLeft = null;
    target.tvRvGrid = null;
    target.rlTotal = null;
    target.llStudyTotal = null;
    target.tvAddActivity = null;
    target.tabLayoutActivitiesYears = null;
    target.rlActivities = null;
    target.llActivities = null;
    target.tabLayoutLearningFile = null;
    target.rlLearning = null;
    target.llLearningFiles = null;
    target.tabLayoutStatistic = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.llStatistic = null;
    target.llStatisticAnalysis = null;
    target.tvStudentNum = null;
    target.tvQuery = null;
    target.etStudent = null;

    // Removes the click listeners, whose anonymous classes hold the fragment, before dropping the
    // stored views.
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
  }
}
