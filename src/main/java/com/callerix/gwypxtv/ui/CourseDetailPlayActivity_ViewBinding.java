/*
 * Binds the views of the course detail and playback screen to fields of CourseDetailPlayActivity
 * and wires its clickable views to that activity. The constructor looks up every view by resource
 * id inside source, casts it to the field's type and stores it on the target. Ten of those views
 * also get a debouncing click listener that forwards to target.onViewClicked, and each of them is
 * kept in a private field of this binding. unbind is meant to run once after binding: it clears
 * every target field, detaches the ten listeners through the kept views and then hands over to the
 * base binding.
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
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Holds the activity only between construction and unbind; a null target marks a binding that has
 * already been cleared, which unbind checks to reject a second call.
 */
public class CourseDetailPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseDetailPlayActivity target;

  /**
   * The ten View fields below hold the clickable views so that unbind can remove their listeners
   * after the activity's own fields have been nulled; nothing else reads them.
   */
  private View viewLecturerMore;

  private View viewInfoMore;

  private View viewPlay;

  private View viewCourseElectiveWithdrawal;

  private View viewCollection;

  private View viewImgMenu;

  private View viewFavorite;

  private View viewCourseElective;

  private View viewImgPlayer;

  private View viewRecyclerView;

  /**
   * Must run on the main thread, as the annotation states. Each required lookup throws
   * IllegalStateException naming the field when the id is missing from source or the view has
   * another type, so a layout lacking any of these ids fails here rather than later with a null
   * field.
   */
  @UiThread
  public CourseDetailPlayActivity_ViewBinding(CourseDetailPlayActivity target, View source) {
    // The base constructor gets the same target and source and finishes before any lookup below.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: found once as a plain View, then cast for the typed field
    // and kept for listener removal.
    View view;
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvLecturerHint = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_hint, "field 'tvLecturerHint'", TextView.class);
    // Click-bound views are fetched untyped first so that one reference serves the typed field,
    // the kept listener field and setOnClickListener; the description names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_lecturer_more, "field 'ivLecturerMore' and method 'onViewClicked'");
    target.ivLecturerMore = Utils.castView(view, R.id.iv_lecturer_more, "field 'ivLecturerMore'", ImageView.class);
    viewLecturerMore = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double press does
    // not call onViewClicked twice. All ten listeners call the same method and pass the tapped
    // view, which is the only thing onViewClicked gets to tell them apart.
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
    // The field name ivCourseElectiveAndWithdrawal differs from the id
    // iv_course_elective_withdrawal; renaming either side means keeping this id in step with the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_course_elective_withdrawal, "field 'ivCourseElectiveAndWithdrawal' and method 'onViewClicked'");
    target.ivCourseElectiveAndWithdrawal = Utils.castView(view, R.id.iv_course_elective_withdrawal, "field 'ivCourseElectiveAndWithdrawal'", ImageView.class);
    viewCourseElectiveWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The ll prefix does not fix the class: ll is a ConstraintLayout and llLecturer a
    // RelativeLayout, and the layout element at each id must match the class given here or binding
    // throws.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", ConstraintLayout.class);
    // tvRecyclerView comes from id list, while recyclerView further down comes from id
    // recyclerview; both are TvRecyclerView.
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
    // player and touchView use the project's own view classes, so the layout must declare these
    // classes or subclasses of them at these ids.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    view = Utils.findRequiredView(source, R.id.video_img_menu, "field 'videoImgMenu' and method 'onViewClicked'");
    target.videoImgMenu = Utils.castView(view, R.id.video_img_menu, "field 'videoImgMenu'", ImageView.class);
    viewImgMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_course_elective, "field 'ivCourseElective' and method 'onViewClicked'");
    target.ivCourseElective = Utils.castView(view, R.id.iv_course_elective, "field 'ivCourseElective'", ImageView.class);
    viewCourseElective = view;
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
    viewImgPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    // These three are fetched without a type argument, so any View at the ids is accepted.
    target.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
    target.videoTopLayout = Utils.findRequiredView(source, R.id.video_top_layout, "field 'videoTopLayout'");
    target.ll_progress = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", TvRecyclerView.class);
    // A LinearLayout container is click-bound here, and its clicks reach the same onViewClicked as
    // the image buttons.
    view = Utils.findRequiredView(source, R.id.ll_recyclerview, "field 'll_recyclerView' and method 'onViewClicked'");
    target.ll_recyclerView = Utils.castView(view, R.id.ll_recyclerview, "field 'll_recyclerView'", LinearLayout.class);
    viewRecyclerView = view;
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
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MyScrollView.class);
  }

  /**
   * Releases the activity's views. The target check makes a second call throw
   * IllegalStateException, and the field is cleared before any other step, so a repeated call is
   * rejected even if a later step here throws.
   */
  @Override
  public void unbind() {
    CourseDetailPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity object lives on; activity
    // code that touches a bound field after unbind sees null.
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

    // Listeners are removed only after the fields are nulled, using the kept references. Each
    // anonymous listener holds target, so leaving it attached would keep the activity reachable
    // from the view.
    viewLecturerMore.setOnClickListener(null);
    viewLecturerMore = null;
    viewInfoMore.setOnClickListener(null);
    viewInfoMore = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewCourseElectiveWithdrawal.setOnClickListener(null);
    viewCourseElectiveWithdrawal = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewImgMenu.setOnClickListener(null);
    viewImgMenu = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewCourseElective.setOnClickListener(null);
    viewCourseElective = null;
    viewImgPlayer.setOnClickListener(null);
    viewImgPlayer = null;
    viewRecyclerView.setOnClickListener(null);
    viewRecyclerView = null;

    // The base binding is released last, after this subclass's own fields and listeners.
    super.unbind();
  }
}
