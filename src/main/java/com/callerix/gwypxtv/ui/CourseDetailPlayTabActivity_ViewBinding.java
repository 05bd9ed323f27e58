/*
 * Connects a CourseDetailPlayTabActivity to its inflated layout. The constructor looks up each
 * view by resource id under source, checks and casts it to the widget type of the matching
 * activity field, and stores it there. For eleven clickable views it also keeps its own reference
 * and installs a debounced listener that forwards to target.onViewClicked. unbind reverses all of
 * this: it clears every activity field, detaches those listeners, drops the held references and
 * then calls the base unbind. The constructor runs once, and unbind may run only once after it,
 * because a second call finds target already null and throws.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.MyScrollView;
import com.callerix.gwypxtv.view.playview.MkPlayerTouch;
import com.callerix.gwypxtv.view.playview.MkPlayerView;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Extends the base binding, so the views that the base class binds are handled by the super
 * constructor and by super.unbind, not by this class.
 */
public class CourseDetailPlayTabActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity, kept only so unbind can reach its fields. It is set to null inside unbind,
   * and that null is also how a repeated unbind is detected.
   */
  private CourseDetailPlayTabActivity target;

  /**
   * The click-bound views are held here as well as in the activity fields. unbind nulls the
   * activity fields before it removes listeners, so it needs these separate references to reach
   * the views.
   */
  private View lecturerMoreView;

  private View infoMoreView;

  private View playView;

  private View courseElectiveAndWithdrawalView;

  private View collectionView;

  private View videoImgMenuView;

  private View favoriteView;

  private View favoriteFullView;

  private View courseElectiveView;

  private View imgPlayerView;

  /**
   * The ll_recyclerview container, which is clickable as a whole and is also stored in the
   * activity as ll_recyclerView.
   */
  private View recyclerViewContainer;

  /**
   * Must run on the main thread. Every lookup is required: if an id is missing from the inflated
   * layout, or a view is not of the expected class, the ButterKnife Utils helpers throw. The
   * quoted description, such as "field 'rlBar'", names the field, or the field and method, in the
   * error message.
   */
  @UiThread
  public CourseDetailPlayTabActivity_ViewBinding(final CourseDetailPlayTabActivity target,
      View source) {
    // The super constructor runs before any lookup here, so whatever the base binding sets up on
    // target is already in place when these fields are filled.
    super(target, source);

    // target is stored before the lookups so that unbind can later clear the same instance it was
    // given.
    this.target = target;

    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvLecturerHint = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_hint, "field 'tvLecturerHint'", TextView.class);
    // Clickable views take two steps: findRequiredView returns an untyped View, which is needed
    // for the listener and for the held reference, and castView then checks it against ImageView
    // for the field. The description mentions both the field and onViewClicked because a failure
    // breaks both bindings.
    View view = Utils.findRequiredView(source, R.id.iv_lecturer_more, "field 'ivLecturerMore' and method 'onViewClicked'");
    target.ivLecturerMore = Utils.castView(view, R.id.iv_lecturer_more, "field 'ivLecturerMore'", ImageView.class);
    lecturerMoreView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double press on this icon reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls the same onViewClicked with the clicked view,
        // so the activity must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Plain fields use findRequiredViewAsType, which does the lookup and the class check in a
    // single call because no listener is attached.
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.llLecturer = Utils.findRequiredViewAsType(source, R.id.ll_lecturer, "field 'llLecturer'", RelativeLayout.class);
    target.tvIntroductionHint = Utils.findRequiredViewAsType(source, R.id.tv_introduction_hint, "field 'tvIntroductionHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info_more, "field 'ivInfoMore' and method 'onViewClicked'");
    target.ivInfoMore = Utils.castView(view, R.id.iv_info_more, "field 'ivInfoMore'", ImageView.class);
    infoMoreView = view;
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
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_course_elective_withdrawal, "field 'ivCourseElectiveAndWithdrawal' and method 'onViewClicked'");
    target.ivCourseElectiveAndWithdrawal = Utils.castView(view, R.id.iv_course_elective_withdrawal, "field 'ivCourseElectiveAndWithdrawal'", ImageView.class);
    courseElectiveAndWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // The field named ll is bound to the ConstraintLayout with id ll. A layout that changes that
    // view to another class fails the cast at bind time.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", ConstraintLayout.class);
    // The field name differs from the id here: tvRecyclerView is bound to the view with id list.
    target.tvRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'tvRecyclerView'", TvRecyclerView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ll_course_list = Utils.findRequiredViewAsType(source, R.id.ll_course_list, "field 'll_course_list'", LinearLayout.class);
    target.ll_subject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'll_subject'", LinearLayout.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvSubjectHintName = Utils.findRequiredViewAsType(source, R.id.tv_subject_hint_name, "field 'tvSubjectHintName'", TextView.class);
    // The subject and channel sections follow the same shape as the course list above: a
    // container, a name, a hint, a TvRecyclerView and a left arrow image. Each one is bound by its
    // own ids.
    target.tvRvSubjectList = Utils.findRequiredViewAsType(source, R.id.tvrl_subject_list, "field 'tvRvSubjectList'", TvRecyclerView.class);
    target.ivSubjectLeft = Utils.findRequiredViewAsType(source, R.id.iv_subject_left, "field 'ivSubjectLeft'", ImageView.class);
    target.ll_channel = Utils.findRequiredViewAsType(source, R.id.ll_channel, "field 'll_channel'", LinearLayout.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.tvChannelHintName = Utils.findRequiredViewAsType(source, R.id.tv_channel_hint_name, "field 'tvChannelHintName'", TextView.class);
    target.tvRvChannelList = Utils.findRequiredViewAsType(source, R.id.tvrl_channel_list, "field 'tvRvChannelList'", TvRecyclerView.class);
    target.ivChannelLeft = Utils.findRequiredViewAsType(source, R.id.iv_channel_left, "field 'ivChannelLeft'", ImageView.class);
    target.clview = Utils.findRequiredViewAsType(source, R.id.clview, "field 'clview'", ConstraintLayout.class);
    // player and touchView are checked against the custom MkPlayerView and MkPlayerTouch classes,
    // so the layout must declare exactly these types or subclasses of them.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    view = Utils.findRequiredView(source, R.id.video_img_menu, "field 'videoImgMenu' and method 'onViewClicked'");
    target.videoImgMenu = Utils.castView(view, R.id.video_img_menu, "field 'videoImgMenu'", ImageView.class);
    videoImgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivFavorite and ivFavoriteFull are two separate views with separate listeners. Both report to
    // the same onViewClicked, which can tell them apart only by id.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite_full, "field 'ivFavoriteFull' and method 'onViewClicked'");
    target.ivFavoriteFull = Utils.castView(view, R.id.iv_favorite_full, "field 'ivFavoriteFull'", ImageView.class);
    favoriteFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_course_elective, "field 'ivCourseElective' and method 'onViewClicked'");
    target.ivCourseElective = Utils.castView(view, R.id.iv_course_elective, "field 'ivCourseElective'", ImageView.class);
    courseElectiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoTopOneLayout = Utils.findRequiredViewAsType(source, R.id.video_top_one_layout, "field 'videoTopOneLayout'", LinearLayout.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.videoTopTwoLayout = Utils.findRequiredViewAsType(source, R.id.video_top_two_layout, "field 'videoTopTwoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    target.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    imgPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    // These three use findRequiredView with no type argument, so any view class in the layout is
    // accepted and only a missing id fails.
    target.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
    target.videoTopLayout = Utils.findRequiredView(source, R.id.video_top_layout, "field 'videoTopLayout'");
    target.ll_progress = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", TvRecyclerView.class);
    // The container for recyclerView is itself clickable. Clicks on the LinearLayout reach
    // onViewClicked, while the TvRecyclerView inside it is bound separately as a plain field.
    view = Utils.findRequiredView(source, R.id.ll_recyclerview, "field 'll_recyclerView' and method 'onViewClicked'");
    target.ll_recyclerView = Utils.castView(view, R.id.ll_recyclerview, "field 'll_recyclerView'", LinearLayout.class);
    recyclerViewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCourseDetail = Utils.findRequiredViewAsType(source, R.id.ll_course_detail, "field 'llCourseDetail'", LinearLayout.class);
    target.rlplayview = Utils.findRequiredViewAsType(source, R.id.rlplayview, "field 'rlplayview'", RelativeLayout.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // scrollView is checked against the custom MyScrollView class. mTabLayout below is checked
    // against TvTabLayout in the same way.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MyScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TvTabLayout.class);
    target.tvrlTablist = Utils.findRequiredViewAsType(source, R.id.tvrl_tab_list, "field 'tvrlTablist'", TvRecyclerView.class);
    target.ivTabLeft = Utils.findRequiredViewAsType(source, R.id.iv_tab_left, "field 'ivTabLeft'", ImageView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  /**
   * Releases every reference taken by the constructor. Calling it a second time throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // The activity is copied to a local before the field is nulled, so the clearing below still
    // has an instance to work on.
    CourseDetailPlayTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means that a repeat call, even one made before this call finishes
    // clearing, sees null and throws.
    this.target = null;

    // Each bound field on the activity is set back to null, so the activity keeps no view
    // references after unbinding. Code in the activity that runs after this point must expect null
    // fields.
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
    target.player = null;
    target.touchView = null;
    target.videoImgMenu = null;
    target.ivFavorite = null;
    target.ivFavoriteFull = null;
    target.ivCourseElective = null;
    target.videoTopOneLayout = null;
    target.tvVideoTitle = null;
    target.videoTopTwoLayout = null;
    target.imgPlayer = null;
    target.tvProTimer = null;
    target.seek = null;
    target.tvProTimer2 = null;
    target.videoBottomLayout = null;
    target.videoTopLayout = null;
    target.ll_progress = null;
    target.recyclerView = null;
    target.ll_recyclerView = null;
    target.llCourseDetail = null;
    target.rlplayview = null;
    target.tvOrg = null;
    target.ivLogo = null;
    target.scrollView = null;
    target.mTabLayout = null;
    target.tvrlTablist = null;
    target.ivTabLeft = null;
    target.llTab = null;

    // Each anonymous listener captures target. Detaching the listeners removes the path from these
    // views back to the activity. The held reference is then dropped as well.
    lecturerMoreView.setOnClickListener(null);
    lecturerMoreView = null;
    infoMoreView.setOnClickListener(null);
    infoMoreView = null;
    playView.setOnClickListener(null);
    playView = null;
    courseElectiveAndWithdrawalView.setOnClickListener(null);
    courseElectiveAndWithdrawalView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    videoImgMenuView.setOnClickListener(null);
    videoImgMenuView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    favoriteFullView.setOnClickListener(null);
    favoriteFullView = null;
    courseElectiveView.setOnClickListener(null);
    courseElectiveView = null;
    imgPlayerView.setOnClickListener(null);
    imgPlayerView = null;
    recyclerViewContainer.setOnClickListener(null);
    recyclerViewContainer = null;

    // The base unbind runs last, after this class has released everything it set up.
    super.unbind();
  }
}
