/*
 * Binds the views of a course detail screen to fields of CourseDetailPlayNewActivity. This is a
 * smaller set than CourseDetailPlayActivity_ViewBinding binds, with no player, seek bar or video
 * overlay views. The constructor looks up views by id in source and stores them on the target;
 * four clickable views get debouncing listeners that forward to target.onViewClicked and are also
 * kept in private fields. unbind, called once, nulls the target's fields, detaches those four
 * listeners and then releases the base binding.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.MyScrollView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Null once unbind has run, which is how a repeated unbind is detected.
 */
public class CourseDetailPlayNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseDetailPlayNewActivity target;

  /**
   * Only these four views carry listeners, so only they need to be kept for removal in unbind.
   */
  private View viewLecturerMore;

  private View viewInfoMore;

  private View viewPlay;

  private View viewCollection;

  /**
   * Must run on the main thread. Any required id missing from source, or a view of the wrong type,
   * throws IllegalStateException naming the field.
   */
  @UiThread
  public CourseDetailPlayNewActivity_ViewBinding(CourseDetailPlayNewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // rlBar is the one optional lookup: it is null when source has no rl_bar, so code using it
    // must check for null, and unbind nulls it either way.
    target.rlBar = Utils.findOptionalViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvLecturerHint = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_hint, "field 'tvLecturerHint'", TextView.class);
    // The untyped view is reused for the typed field, the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.iv_lecturer_more, "field 'ivLecturerMore' and method 'onViewClicked'");
    target.ivLecturerMore = Utils.castView(view, R.id.iv_lecturer_more, "field 'ivLecturerMore'", ImageView.class);
    viewLecturerMore = view;
    // Clicks in quick succession are dropped by the debouncing listener; the clicked view is
    // passed on so that onViewClicked can tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.llLecturer = Utils.findRequiredViewAsType(source, R.id.ll_lecturer, "field 'llLecturer'", RelativeLayout.class);
    target.tvIntroductionHint = Utils.findRequiredViewAsType(source, R.id.tv_introduction_hint, "field 'tvIntroductionHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info_more, "field 'ivInfoMore' and method 'onViewClicked'");
    target.ivInfoMore = Utils.castView(view, R.id.iv_info_more, "field 'ivInfoMore'", ImageView.class);
    viewInfoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.llCourseIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_course_introduction, "field 'llCourseIntroduction'", RelativeLayout.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.llCourseTime = Utils.findRequiredViewAsType(source, R.id.ll_course_time, "field 'llCourseTime'", LinearLayout.class);
    target.tvOnlineDate = Utils.findRequiredViewAsType(source, R.id.tv_online_date, "field 'tvOnlineDate'", TextView.class);
    target.llOnlineDate = Utils.findRequiredViewAsType(source, R.id.ll_online_date, "field 'llOnlineDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the other clickable images, this one is bound without a listener here, so clicks on
    // it do not reach onViewClicked through this binding.
    target.ivCourseElectiveAndWithdrawal = Utils.findRequiredViewAsType(source, R.id.iv_course_elective_withdrawal, "field 'ivCourseElectiveAndWithdrawal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // ll is a ConstraintLayout and llLecturer above is a RelativeLayout, so the ll prefix says
    // nothing about the class; the layout must match the class given or the lookup throws.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", ConstraintLayout.class);
    // The id list feeds tvRecyclerView; the subject and channel lists use their own tvrl ids.
    target.tvRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'tvRecyclerView'", TvRecyclerView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ll_course_list = Utils.findRequiredViewAsType(source, R.id.ll_course_list, "field 'll_course_list'", LinearLayout.class);
    target.ll_subject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'll_subject'", LinearLayout.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvSubjectHintName = Utils.findRequiredViewAsType(source, R.id.tv_subject_hint_name, "field 'tvSubjectHintName'", TextView.class);
    target.tvRvSubjectList = Utils.findRequiredViewAsType(source, R.id.tvrl_subject_list, "field 'tvRvSubjectList'", TvRecyclerView.class);
    target.ivSubjectLeft = Utils.findRequiredViewAsType(source, R.id.iv_subject_left, "field 'ivSubjectLeft'", ImageView.class);
    target.ll_channel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'll_channel'", LinearLayout.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.tvChannelHintName = Utils.findRequiredViewAsType(source, R.id.tv_channel_hint_name, "field 'tvChannelHintName'", TextView.class);
    target.tvRvChannelList = Utils.findRequiredViewAsType(source, R.id.tvrl_channel_list, "field 'tvRvChannelList'", TvRecyclerView.class);
    target.ivChannelLeft = Utils.findRequiredViewAsType(source, R.id.iv_channel_left, "field 'ivChannelLeft'", ImageView.class);
    target.clview = Utils.findRequiredViewAsType(source, R.id.clview, "field 'clview'", ConstraintLayout.class);
    target.llCourseDetail = Utils.findRequiredViewAsType(source, R.id.ll_course_detail, "field 'llCourseDetail'", LinearLayout.class);
    target.rlplayview = Utils.findRequiredViewAsType(source, R.id.rlplayview, "field 'rlplayview'", RelativeLayout.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MyScrollView.class);
  }

  /**
   * A second call throws because target was cleared on the first; the field is nulled before any
   * other step.
   */
  @Override
  public void unbind() {
    CourseDetailPlayNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code reading these fields after unbind sees null, including rlBar even when it was
    // found.
    target.rlBar = null;
    target.tvCourseName = null;
    target.tvLecturerHint = null;
    target.ivLecturerMore = null;
    target.tvLecturer = null;
    target.llLecturer = null;
    target.tvIntroductionHint = null;
    target.ivInfoMore = null;
    target.tvIntroduction = null;
    target.llCourseIntroduction = null;
    target.tvCourseTime = null;
    target.llCourseTime = null;
    target.tvOnlineDate = null;
    target.llOnlineDate = null;
    target.ivPlay = null;
    target.ivCourseElectiveAndWithdrawal = null;
    target.ivCollection = null;
    target.llBtn = null;
    target.ll = null;
    target.tvRecyclerView = null;
    target.ivLeft = null;
    target.ll_course_list = null;
    target.ll_subject = null;
    target.tvSubjectName = null;
    target.tvSubjectHintName = null;
    target.tvRvSubjectList = null;
    target.ivSubjectLeft = null;
    target.ll_channel = null;
    target.tvChannelName = null;
    target.tvChannelHintName = null;
    target.tvRvChannelList = null;
    target.ivChannelLeft = null;
    target.clview = null;
    target.llCourseDetail = null;
    target.rlplayview = null;
    target.tvOrg = null;
    target.ivLogo = null;
    target.scrollView = null;

    // Listeners come off after the fields. Each listener holds the target, so removing them stops
    // the views from keeping the activity reachable.
    viewLecturerMore.setOnClickListener(null);
    viewLecturerMore = null;
    viewInfoMore.setOnClickListener(null);
    viewInfoMore = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;

    // The base binding is released last.
    super.unbind();
  }
}
