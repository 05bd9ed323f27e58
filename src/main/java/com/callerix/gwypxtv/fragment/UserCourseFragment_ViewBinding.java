/*
 * Connects a UserCourseFragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type, stores it on the fragment, and wires two clickable views to the
 * fragment's onViewClicked. unbind undoes this by clearing the fragment's view fields and
 * detaching both click listeners, and it may run only once per binding object. The constructor
 * must run on the UI thread before the fragment touches any bound field.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class UserCourseFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private UserCourseFragment target;

  /**
   * Kept so unbind can remove the click listener from this view, since clearing the fragment's
   * field does not touch the listener.
   */
  private View tvAddActivityView;

  private View tvQueryView;

  @UiThread
  public UserCourseFragment_ViewBinding(final UserCourseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent from source
    // or the view has another type, so a layout change that drops or retypes one of these views
    // fails here rather than later as a null field.
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RecyclerView.class);
    target.llStudyTotal = Utils.findRequiredViewAsType(source, R.id.ll_study_total, "field 'llStudyTotal'", LinearLayout.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // receive the click listener; the description names the method too, so a failure message
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.tv_add_activity, "field 'tvAddActivity' and method 'onViewClicked'");
    target.tvAddActivity = Utils.castView(view, R.id.tv_add_activity, "field 'tvAddActivity'", ImageView.class);
    tvAddActivityView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // and passes the clicked view on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    target.rlActivitiesDetail = Utils.findRequiredViewAsType(source, R.id.rl_activities_detail, "field 'rlActivitiesDetail'", RecyclerView.class);
    target.clDetail = Utils.findRequiredViewAsType(source, R.id.cl_detail, "field 'clDetail'", ConstraintLayout.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    // Same pattern as tv_add_activity; both clickable views share the one onViewClicked handler on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    tvQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etStudent = Utils.findRequiredViewAsType(source, R.id.et_student, "field 'etStudent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the fragment; the local copy is used
    // for the nulling below.
    this.target = null;

    target.listLeft = null;
    target.recyclerView = null;
    target.refreshLayout = null;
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
    target.rlActivitiesDetail = null;
    target.clDetail = null;
    target.tvStudentNum = null;
    target.tvQuery = null;
    target.etStudent = null;

    // Listeners are removed from the views themselves, because nulling the fragment fields alone
    // would leave the views still calling into the fragment.
    tvAddActivityView.setOnClickListener(null);
    tvAddActivityView = null;
    tvQueryView.setOnClickListener(null);
    tvQueryView = null;
  }
}
