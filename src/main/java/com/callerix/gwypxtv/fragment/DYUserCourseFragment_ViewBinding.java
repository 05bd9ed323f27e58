/*
 * Binds a DYUserCourseFragment's views to its fields and sends clicks from five views to its
 * onViewClicked, and unbind undoes both. The constructor looks each id up in source and stores the
 * result on target. Two views, tv_add_activity and tv_query, both fill a field and take clicks;
 * the three back buttons only take clicks. The five clickable views are also kept in this object's
 * own fields, so unbind can detach their listeners after it has cleared the fragment's fields.
 * Build it on the UI thread once the layout is inflated, and call unbind exactly once.
 */
package com.callerix.gwypxtv.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DYUserCourseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private DYUserCourseFragment target;

  /**
   * The clickable views are held here rather than read back from the fragment, because unbind
   * nulls the fragment's fields first.
   */
  private View viewAddActivity;

  private View viewQuery;

  /**
   * The three back-button views have no field on the fragment, so these references are the only
   * way unbind can reach them.
   */
  private View viewActivityBack;

  private View viewLearningFilesBack;

  private View viewStatisticsDetailBack;

  /**
   * Each findRequiredViewAsType throws when source lacks the id or the view is not of the given
   * class, so the layout must contain every id below; the quoted text only names the field or
   * method in that error message.
   */
  @UiThread
  public DYUserCourseFragment_ViewBinding(final DYUserCourseFragment target, View source) {
    this.target = target;

    // Reused for each lookup that needs a click listener.
    View view;
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llPartyBranch = Utils.findRequiredViewAsType(source, R.id.ll_party_branch, "field 'llPartyBranch'", LinearLayout.class);
    target.tabPartyBranchYears = Utils.findRequiredViewAsType(source, R.id.tabLayout_party_branch_years, "field 'tabPartyBranchYears'", TvTabLayout.class);
    target.rlPartyBranch = Utils.findRequiredViewAsType(source, R.id.rl_party_branch, "field 'rlPartyBranch'", RecyclerView.class);
    target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RecyclerView.class);
    target.llStudyTotal = Utils.findRequiredViewAsType(source, R.id.ll_study_total, "field 'llStudyTotal'", LinearLayout.class);
    // The lookup and the cast are done as separate steps, so the same untyped View can both fill
    // tvAddActivity and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_add_activity, "field 'tvAddActivity' and method 'onViewClicked'");
    target.tvAddActivity = Utils.castView(view, R.id.tv_add_activity, "field 'tvAddActivity'", ImageView.class);
    viewAddActivity = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a fast double press reaches onViewClicked once; the clicked view is passed on so the
    // fragment can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPartyBranchName = Utils.findRequiredViewAsType(source, R.id.tv_party_branch_name, "field 'tvPartyBranchName'", TextView.class);
    target.rlActivities = Utils.findRequiredViewAsType(source, R.id.rl_activities, "field 'rlActivities'", RecyclerView.class);
    target.llActivities = Utils.findRequiredViewAsType(source, R.id.ll_activities, "field 'llActivities'", LinearLayout.class);
    target.tvLearningPatyBrach = Utils.findRequiredViewAsType(source, R.id.tv_learning_party_branch, "field 'tvLearningPatyBrach'", TextView.class);
    target.rlLearning = Utils.findRequiredViewAsType(source, R.id.rl_learning, "field 'rlLearning'", RecyclerView.class);
    target.llLearningFiles = Utils.findRequiredViewAsType(source, R.id.ll_learning_files, "field 'llLearningFiles'", RelativeLayout.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    // Same pattern as tv_add_activity: the field is typed as TextView and clicks go to the shared
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    viewQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The plain lookups between the clickable views follow the same rule: a missing id or wrong
    // class throws here, at binding time.
    target.etStudent = Utils.findRequiredViewAsType(source, R.id.et_student, "field 'etStudent'", EditText.class);
    target.tabLayoutRecordStatisticsYears = Utils.findRequiredViewAsType(source, R.id.tabLayout_record_statistics_years, "field 'tabLayoutRecordStatisticsYears'", TvTabLayout.class);
    target.tvStatistics1 = Utils.findRequiredViewAsType(source, R.id.tv_statistics_1, "field 'tvStatistics1'", TextView.class);
    target.tvStatistics2 = Utils.findRequiredViewAsType(source, R.id.tv_statistics_2, "field 'tvStatistics2'", TextView.class);
    target.llRecordStatistics = Utils.findRequiredViewAsType(source, R.id.ll_record_statistics, "field 'llRecordStatistics'", LinearLayout.class);
    target.rlRecordStatistics = Utils.findRequiredViewAsType(source, R.id.rl_record_statistics, "field 'rlRecordStatistics'", RecyclerView.class);
    target.tvStatisticsPartyBranch = Utils.findRequiredViewAsType(source, R.id.tv_statistics_party_branch, "field 'tvStatisticsPartyBranch'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_num_5, "field 'tvNum5'", TextView.class);
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_num_6, "field 'tvNum6'", TextView.class);
    target.llStatisticAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_statistic_analysis, "field 'llStatisticAnalysis'", LinearLayout.class);
    // A click-only view: the error text names just the method, and the view survives only in
    // viewActivityBack.
    view = Utils.findRequiredView(source, R.id.iv_activity_back, "method 'onViewClicked'");
    viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same click-only handling; onViewClicked has to branch on this view's id to act on it.
    view = Utils.findRequiredView(source, R.id.iv_learning_files_back, "method 'onViewClicked'");
    viewLearningFilesBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last listener attached; all five must exist, or the constructor throws before
    // finishing.
    view = Utils.findRequiredView(source, R.id.iv_statistics_detail_back, "method 'onViewClicked'");
    viewStatisticsDetailBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Tears down in three steps: mark this object cleared, null the fragment's view fields, then
   * detach the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    DYUserCourseFragment target = this.target;
    // A second call lands here and throws, instead of dereferencing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a failure later in unbind leaves the object marked as
    // unbound.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the view tree after its views are
    // destroyed.
    target.listLeft = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llPartyBranch = null;
    target.tabPartyBranchYears = null;
    target.rlPartyBranch = null;
    target.rlTotal = null;
    target.llStudyTotal = null;
    target.tvAddActivity = null;
    target.tvPartyBranchName = null;
    target.rlActivities = null;
    target.llActivities = null;
    target.tvLearningPatyBrach = null;
    target.rlLearning = null;
    target.llLearningFiles = null;
    target.tvStudentNum = null;
    target.tvQuery = null;
    target.etStudent = null;
    target.tabLayoutRecordStatisticsYears = null;
    target.tvStatistics1 = null;
    target.tvStatistics2 = null;
    target.llRecordStatistics = null;
    target.rlRecordStatistics = null;
    target.tvStatisticsPartyBranch = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.llStatisticAnalysis = null;

    // Each anonymous listener captures target; without removal the views keep the fragment
    // reachable, and a later click would call onViewClicked on an unbound fragment.
    viewAddActivity.setOnClickListener(null);
    viewAddActivity = null;
    viewQuery.setOnClickListener(null);
    viewQuery = null;
    viewActivityBack.setOnClickListener(null);
    viewActivityBack = null;
    viewLearningFilesBack.setOnClickListener(null);
    viewLearningFilesBack = null;
    viewStatisticsDetailBack.setOnClickListener(null);
    viewStatisticsDetailBack = null;
  }
}
