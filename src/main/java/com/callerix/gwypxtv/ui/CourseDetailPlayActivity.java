/*
 * Drives a TV course detail screen: it loads one course from the server, shows its details and up
 * to three rows of other courses, and plays the course's items in an embedded player that can go
 * full screen. init sends request 3, and onResult binds the reply and calls loadCourseData, which
 * flattens the manifest into scormList, merges server progress into local ScormStudy records,
 * picks the item to resume and builds the item menu. playCurrentScorm loads the item at
 * currentIndex and creates a ScormStudyTracker, which the player callbacks update and save.
 * Favorite and elective buttons post requests, and their replies refresh the icons or reload the
 * detail with request 4.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.HorizontalCourseAdapter;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.adapter.SectionAdapter;
import com.callerix.gwypxtv.bean.BaseBean;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.bean.LecturerDetailBean;
import com.callerix.gwypxtv.bean.Scobean;
import com.callerix.gwypxtv.bean.ScormBean;
import com.callerix.gwypxtv.bean.ScormStudy;
import com.callerix.gwypxtv.bean.TVCourseDetailBean;
import com.callerix.gwypxtv.db.ScormDao;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.StringUtil;
import com.callerix.gwypxtv.util.DisplayUtil;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ScormStudyTracker;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.view.CommonDialog;
import com.callerix.gwypxtv.view.MyScrollView;
import com.callerix.gwypxtv.view.playview.MkPlayerTouch;
import com.callerix.gwypxtv.view.playview.MkPlayerView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * Registers itself with the touch overlay in initPlayer. Most of its state (course, courseDetail,
 * scormList, currentIndex, studyRecorder) is filled in by the network reply and then read by the
 * player callbacks and key handling.
 */
public class CourseDetailPlayActivity extends BaseActivity implements MkPlayerTouch.VideoTouchListener {

    /**
     * Puts the course under the "course" extra, which is the key init reads back.
     */
    public static void start(Activity activity, CourseBean course) {
        // Starts CourseDetailPlayTabActivity. The item-click handlers and onPlaybackFinished call
        // this and then finish the current screen, so only one detail screen stays on the back
        // stack.
        Intent intent = new Intent(activity, CourseDetailPlayTabActivity.class);
        intent.putExtra("course", course);
        activity.startActivity(intent);
    }

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.scrollview)
    MyScrollView scrollView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_course_elective_withdrawal)
    ImageView ivCourseElectiveAndWithdrawal;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_lecturer_hint)
    TextView tvLecturerHint;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.iv_lecturer_more)
    ImageView ivLecturerMore;
    @BindView(R.id.tv_introduction_hint)
    TextView tvIntroductionHint;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_info_more)
    ImageView ivInfoMore;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_online_date)
    TextView tvOnlineDate;
    @BindView(R.id.ll_lecturer)
    RelativeLayout llLecturer;
    @BindView(R.id.ll_course_time)
    LinearLayout llCourseTime;
    @BindView(R.id.ll_online_date)
    LinearLayout llOnlineDate;
    @BindView(R.id.ll_course_introduction)
    RelativeLayout llCourseIntroduction;
    @BindView(R.id.ll_course_detail)
    LinearLayout llCourseDetail;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.iv_subject_left)
    ImageView ivSubjectLeft;
    @BindView(R.id.tv_subject_hint_name)
    TextView tvSubjectHintName;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.iv_channel_left)
    ImageView ivChannelLeft;
    @BindView(R.id.tv_channel_hint_name)
    TextView tvChannelHintName;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.tvrl_subject_list)
    TvRecyclerView tvRvSubjectList;
    @BindView(R.id.tvrl_channel_list)
    TvRecyclerView tvRvChannelList;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.list)
    TvRecyclerView tvRecyclerView;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_course_elective)
    ImageView ivCourseElective;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.ll_subject)
    LinearLayout ll_subject;
    @BindView(R.id.ll_channel)
    LinearLayout ll_channel;
    @BindView(R.id.ll)
    ConstraintLayout ll;

    /**
     * Adapters for the related, subject and channel rows. They are created only after a detail
     * reply arrives, so a row click can only come after onResult has run.
     */
    private HorizontalCourseAdapter courseAdapter;
    private HorizontalCourseAdapter subjectAdapter;
    private HorizontalCourseAdapter channelAdapter;
    /**
     * Replaced by playCurrentScorm for each item played. It stays null until the first item loads,
     * and the player callbacks write progress through it.
     */
    private ScormStudyTracker studyRecorder;
    @BindView(R.id.player)
    MkPlayerView player;
    @BindView(R.id.rlplayview)
    RelativeLayout rlplayview;
    @BindView(R.id.ll_recyclerview)
    LinearLayout ll_recyclerView;
    @BindView(R.id.recyclerview)
    TvRecyclerView recyclerView;
    private SectionAdapter scormAdapter;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    @BindView(R.id.ll_progress)
    View ll_progress;

    @BindView(R.id.video_top_one_layout)
    LinearLayout videoTopOneLayout;
    @BindView(R.id.video_top_two_layout)
    LinearLayout videoTopTwoLayout;
    @BindView(R.id.video_top_layout)
    View videoTopLayout;
    @BindView(R.id.video_img_menu)
    ImageView videoImgMenu;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;
    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.ll_course_list)
    LinearLayout ll_course_list;
    @BindView(R.id.clview)
    ConstraintLayout clview;

    /**
     * Shown in tvRecyclerView. These three lists are replaced by the server's lists in onResult,
     * not copied into.
     */
    private List<CourseBean> relatedCourses = new ArrayList<>();
    private List<CourseBean> subjectCourses = new ArrayList<>();
    private List<CourseBean> channelCourses = new ArrayList<>();
    /**
     * Set by every detail reply (request 3 or 4). The lecturer button and onPlaybackFinished read
     * it, so they need a reply to have arrived first.
     */
    TVCourseDetailBean courseDetail;
    CourseBean course;
    /**
     * Flattened playable list built by parseScorms. Parent entries with is_child == 1 are followed
     * by their children, so an index into this list is what currentIndex, the menu adapter and
     * playNext use.
     */
    private List<ScormBean> scormList = new ArrayList<>();
    /**
     * The top-level manifest entries as parsed. syncScormProgress checks its size, so it must be
     * filled by parseScorms first.
     */
    private List<ScormBean> manifestScorms;
    /**
     * Index into scormList of the item that is loaded or about to load. restoreLastPosition, menu
     * clicks and playNext set it.
     */
    private int currentIndex = 0;

    @Override
    public void init() {
        // Picks the logo: in the edition tested by isGwEdition, portal types 1, 2 and 3 each get
        // their own image and any other type gets the default. Outside that edition the default is
        // always used.
        ivLogo.setImageResource(isGwEdition() ? getLearningPortalType() == 1 ? R.mipmap.bg_logo_left_dy : getLearningPortalType() == 2 ? R.mipmap.bg_logo_left_jpk :
                getLearningPortalType() == 3 ? R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left : R.mipmap.bg_logo_left);
        tvOrg.setText(MyApplication.getUserBean().org_name);
        // The course from the intent only needs course_id and course_no here, because
        // loadCourseDetail sends those and onResult replaces course with the full record.
        course = (CourseBean) getIntent().getSerializableExtra("course");
        bindFocusScroll(ivPlay);
        bindFocusScroll(ivCollection);
        bindFocusScroll(ivCourseElectiveAndWithdrawal);
        // Listeners are attached in initPlayer before the detail request goes out, so they are in
        // place when the reply calls playCurrentScorm.
        player.reset();
        initPlayer();
        loadCourseDetail(0);
        setViewVisible(videoTopLayout, false);
        setViewVisible(videoBottomLayout, false);
        // Gives the full-screen button focus first, so the remote's center key has a target before
        // any data arrives.
        ivPlay.setFocusable(true);
        ivPlay.setFocusableInTouchMode(true);
        ivPlay.requestFocus();
    }

    /**
     * Hides the keyboard on any focus change. When one of the top buttons gains focus, it scrolls
     * the page back to the top so the player area stays visible.
     */
    void bindFocusScroll(View view) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(CourseDetailPlayActivity.this, v);
                if (hasFocus) {
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail_play;
    }

    @OnClick({R.id.ll_recyclerview, R.id.iv_collection, R.id.iv_course_elective_withdrawal, R.id.video_img_menu, R.id.img_player, R.id.iv_play,
            R.id.iv_lecturer_more, R.id.iv_favorite, R.id.iv_info_more, R.id.iv_course_elective})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicking the menu's container closes the item menu without changing the item.
            case R.id.ll_recyclerview:
                ll_recyclerView.setVisibility(View.INVISIBLE);
                break;
            case R.id.video_img_menu:
                showScormMenu();
                break;
            case R.id.img_player: // 播放/暂停
                togglePlayPause();
                break;
            case R.id.iv_collection:
                // No break here: after the focus request, control falls into the next case so
                // toggleFavorite runs for this button too.
                requestImageFocus(ivCollection);
            case R.id.iv_favorite: // 收藏 / 取消收藏
                toggleFavorite();
                break;
            case R.id.iv_course_elective_withdrawal:
            case R.id.iv_course_elective:
                toggleElective(); // 选课/退课
                // Both elective buttons send the same request. Only the one in the top row takes
                // focus back afterwards.
                if (view.getId() == R.id.iv_course_elective_withdrawal) {
                    requestImageFocus(ivCourseElectiveAndWithdrawal);
                }
                break;
            case R.id.iv_info_more:
                // Opens the detail page with the introduction text, or with the course name when
                // there is no introduction.
                SubjectDetailActivity.start(this, AppConfig.isEmpty(course.introduction) ? course.course_name : course.introduction, 1);
                requestImageFocus(ivInfoMore);
                break;
            case R.id.iv_lecturer_more:

                // Reads courseDetail, so it needs a detail reply first. When neither record has a
                // lecturer id, the lecturer_details JSON list is parsed and handed over whole;
                // otherwise the course's own id is used before the detail's.
                if (course.lecturer_id == 0 && courseDetail.lecturer_id == 0) {
                    List<LecturerDetailBean> list = GsonHolder.getGson().fromJson(course.lecturer_details, new TypeToken<List<LecturerDetailBean>>() {

                    }.getType());
                    Intent intent = new Intent(this, TeacherDetailActivity.class);
                    intent.putExtra("lecturerDetailBean", (Serializable) list);
                    startActivity(intent);
                    requestImageFocus(ivLecturerMore);
                } else {
                    LecturerBean lecturerBean = new LecturerBean();
                    lecturerBean.id = course.lecturer_id != 0 ? course.lecturer_id + "" : courseDetail.lecturer_id + "";
                    LecturerCourseActivity.start(activity, lecturerBean);
                }

                break;
            case R.id.iv_play:  // 全屏播放
                // The flag makes setControlsVisible show the top bar and makes the key handler
                // treat keys as player controls. The layout changes below stretch the player to
                // the whole screen and hide the other sections.
                fullScreen = true;
                rlplayview.setLayoutParams(new ConstraintLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()));
                rlplayview.setPadding(0, 0, 0, 0);


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                layoutParams.setMargins(0, 0, 0, 0);
                clview.setPadding(0, 0, 0, 0);
                clview.setLayoutParams(layoutParams);


                rlBar.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                ll_course_list.setVisibility(View.GONE);


                requestImageFocus(ivPlay);
                break;
            default:
                break;
        }
    }


    /**
     * True while the player fills the screen. The iv_play click sets it, and the back key clears
     * it after restoring the windowed layout.
     */
    private boolean fullScreen = false;

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Request codes: 3 is the first detail load, 4 is the reload after an elective change,
        // 288/289 favorite/unfavorite, and 290/291 elective/withdraw.
        onSetup();
        switch (result.requestCode) {
            case 3:
                courseDetail = GsonHolder.getGson().fromJson(result.data, TVCourseDetailBean.class);
                // An empty course list in the reply leaves the screen as it was and plays nothing.
                if (courseDetail.course.size() > 0) {
                    course = courseDetail.course.get(0);
                    ivPlay.setVisibility(View.VISIBLE);
                    updateFavoriteIcons();
                    updateElectiveButtons();

                    relatedCourses = courseDetail.subject_course;

                    // The arrow shows only when the row holds more than five courses; for example,
                    // six courses make it visible and five hide it.
                    ivLeft.setVisibility(relatedCourses.size() > 5 ? View.VISIBLE : View.INVISIBLE);

                    bindCourseInfo();
                    initCourseList();

                    if (courseDetail.subject != null) {
                        ll_subject.setVisibility(View.VISIBLE);
                        tvSubjectHintName.setText(courseDetail.subject.channel_name);
                        tvSubjectName.setText("[ " + courseDetail.subject.category_name + " ]");
                        subjectCourses = courseDetail.subject.courses;
                        initSubjectList();
                        ivSubjectLeft.setVisibility(subjectCourses.size() > 5 ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        ll_subject.setVisibility(View.GONE);
                    }

                    if (courseDetail.channel != null) {
                        ll_channel.setVisibility(View.VISIBLE);
                        tvChannelHintName.setText(courseDetail.channel.channel_name);
                        tvChannelName.setText("[ " + courseDetail.channel.category_name + " ]");
                        channelCourses = courseDetail.channel.courses;
                        initChannelList();
                        ivChannelLeft.setVisibility(channelCourses.size() > 5 ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        ll_channel.setVisibility(View.GONE);
                    }


                    // Runs before loadCourseData, which saves the manifest items and merged
                    // progress through ScormDao again for this course.
                    ScormDao.deleteCourse(course);
                    loadCourseData();
                    // Indexes scormList by currentIndex, and plays nothing when it is empty.
                    playCurrentScorm();
                }
                break;

            case 4:
                courseDetail = GsonHolder.getGson().fromJson(result.data, TVCourseDetailBean.class);
                if (courseDetail.course.size() > 0) {
                    course = courseDetail.course.get(0);
                    updateFavoriteIcons();
                    updateElectiveButtons();
                    ScormDao.deleteCourse(course);
                    // Reuses manifestScorms and scormList from the first load; only the progress
                    // merge and the course's user id are refreshed.
                    syncScormProgress();
                    ScormDao.updateCourseUserId(course);
                    // The enrolment may have just changed, so the running tracker gets the new
                    // user_course_id and saves at once.
                    if (studyRecorder != null) {
                        studyRecorder.setUserCourseId(course.user_course_id);
                        studyRecorder.saveStudy();
                    }
                }
                break;

            case 288:
            case 289:
                BaseBean bean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
                ToastUtil.show(bean.message);
                // The request code shows which way the toggle went: 288 marks the course as
                // favorite and 289 clears it.
                course.is_favorite = (result.requestCode == 288) ? 1 : 0;
                updateFavoriteIcons();

                break;

            case 290:
            case 291:
                bean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
                ToastUtil.show(bean.message);
                // Only a successful elective or withdraw reloads the detail, through request 4,
                // which refreshes user_course_id and the buttons.
                if (bean.status == 1) {
                    loadCourseDetail(1);
                }
                break;

        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        switch (error.requestCode) {
            case 3:
            case 4:
                ToastUtil.show(GsonHolder.getGson().fromJson(error.data, BaseBean.class).message);
                break;
            case 288:
            case 289:
                ToastUtil.show(GsonHolder.getGson().fromJson(error.data, BaseBean.class).message);
                // course.is_favorite was not changed on failure, so this redraws the icons in
                // their previous state.
                updateFavoriteIcons();
                break;
        }
    }

    void bindCourseInfo() {
        tvCourseName.setText(course.course_name);
        tvLecturer.setText(StringUtil.formatLecturer(course.lecturer, course.lecturer_introduction));
        // The "more" arrow is hidden when the formatted lecturer text is empty, so an empty line
        // never opens a lecturer page.
        ivLecturerMore.setVisibility(TextUtils.isEmpty(StringUtil.formatLecturer(course.lecturer, course.lecturer_introduction)) ? View.INVISIBLE : View.VISIBLE);
        tvIntroduction.setText(course.introduction);
        ivInfoMore.setVisibility(TextUtils.isEmpty(course.introduction) ? View.INVISIBLE : View.VISIBLE);
        tvCourseTime.setText(StringUtil.getString(R.string.tv_course_duration, course.duration + ""));
        tvOnlineDate.setText(StringUtil.getString(R.string.tv_course_online_date, course.online_date + ""));
        // The full-screen button shows only when the course has a manifest to play.
        ivPlay.setVisibility(TextUtils.isEmpty(course.manifest) ? View.GONE : View.VISIBLE);
        ivCourseElectiveAndWithdrawal.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
    }

    void initCourseList() {
        bindScrollListener(tvRecyclerView);
        tvRecyclerView.setNestedScrollingEnabled(false);
        tvRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {

            @Override
            public void onItemSelected(TvRecyclerView parent, View view, int position) {
                PtConverter.getInstance().toPixels(10.0F);
                applyFocusScale(view, 1.1F, 0.0F);
            }

            @Override
            public void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {
                // Clicking a related course opens a new detail screen and closes this one, so the
                // stack does not grow as the user browses.
                start(CourseDetailPlayActivity.this, courseAdapter.getItem(position));
                finish();

            }
        });
        tvRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });
        tvRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                // Returning false leaves key events at the row's edge to the default focus search.
                return false;
            }
        });
        tvRecyclerView.setSpacingWithMargins(0, 40);
        courseAdapter = new HorizontalCourseAdapter(this);
        courseAdapter.setDatas(relatedCourses);
        tvRecyclerView.setAdapter(courseAdapter);
        tvRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    void initSubjectList() {
        bindScrollListener(tvRvSubjectList);
        tvRvSubjectList.setNestedScrollingEnabled(false);
        tvRvSubjectList.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {

            @Override
            public void onItemSelected(TvRecyclerView parent, View view, int position) {
                PtConverter.getInstance().toPixels(10.0F);
                applyFocusScale(view, 1.1F, 0.0F);
            }

            @Override
            public void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {
                start(CourseDetailPlayActivity.this, subjectAdapter.getItem(position));
                finish();

            }
        });
        tvRvSubjectList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });
        tvRvSubjectList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
        tvRvSubjectList.setSpacingWithMargins(0, 40);
        subjectAdapter = new HorizontalCourseAdapter(this);
        subjectAdapter.setDatas(subjectCourses);
        tvRvSubjectList.setAdapter(subjectAdapter);
        tvRvSubjectList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    void initChannelList() {
        bindScrollListener(tvRvChannelList);
        tvRvChannelList.setNestedScrollingEnabled(false);
        tvRvChannelList.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {

            @Override
            public void onItemSelected(TvRecyclerView parent, View view, int position) {
                PtConverter.getInstance().toPixels(10.0F);
                applyFocusScale(view, 1.1F, 0.0F);
            }

            @Override
            public void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {
                start(CourseDetailPlayActivity.this, channelAdapter.getItem(position));
                finish();

            }
        });
        tvRvChannelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });
        tvRvChannelList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
        tvRvChannelList.setSpacingWithMargins(0, 40);
        channelAdapter = new HorizontalCourseAdapter(this);
        channelAdapter.setDatas(channelCourses);
        tvRvChannelList.setAdapter(channelAdapter);
        tvRvChannelList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    /**
     * A completed course hides both elective buttons. The second one and the favorite button also
     * show only in the app edition. An enrolled course (user_course_id not 0) shows the withdraw
     * image instead of the elective one.
     */
    void updateElectiveButtons() {
        ivCourseElectiveAndWithdrawal.setVisibility(course.is_completed == 1 ? View.GONE : View.VISIBLE);

        // 在线选课
        if (course.is_completed == 1 || !isAppEdition()) {
            ivCourseElective.setVisibility(View.GONE);
        } else {
            ivCourseElective.setVisibility(View.VISIBLE);

        }
        ivFavorite.setVisibility(!isAppEdition() ? View.GONE : View.VISIBLE);
        ivCourseElectiveAndWithdrawal.setImageResource(course.user_course_id == 0 ? R.drawable.selector_elective : R.drawable.selector_cancel);
        ivCourseElective.setImageResource(course.user_course_id == 0 ? R.mipmap.elective_black : R.mipmap.cancel_black);
    }

    void updateFavoriteIcons() {
        ivCollection.setImageResource(course.is_favorite == 1 ? R.drawable.selector_favorite : R.drawable.selector_unfavorite);
        ivFavorite.setImageResource(course.is_favorite == 1 ? R.mipmap.collection_black_ysc : R.mipmap.collection_black_wsc);
    }

    void toggleElective() {
        NetworkRequester requester = NetworkRequester.getInstance();
        // A positive user_course_id means the user is enrolled, so request 291 withdraws;
        // otherwise 290 enrols. onResult tells the two apart by code.
        if (course.user_course_id > 0) { // 退课
            requester.post(291, RequestParamsFactory.courseParams(
                    AppConfig.getInstance().course_unelective, course), this);
        } else {
            requester.post(290, RequestParamsFactory.courseStatusParams(
                    AppConfig.getInstance().course_elective, course), this);
        }
    }

    private void loadCourseDetail(int reload) {
        // reload 0 sends request 3, the full first-time setup; any other value sends request 4,
        // which only refreshes enrolment and progress.
        NetworkRequester.getInstance().post(reload == 0 ? 3 : 4,
                RequestParamsFactory.courseNoParams(AppConfig.getInstance().course_detail_new, course.course_id, course.course_no), this);
    }

    void toggleFavorite() {
        NetworkRequester requester = NetworkRequester.getInstance();
        if (course.is_favorite == 1) { // 取消收藏
            requester.post(289, RequestParamsFactory.courseIdParams(AppConfig.getInstance().course_unfavorite, course), this);
        } else {
            requester.post(288, RequestParamsFactory.courseDetailParams(AppConfig.getInstance().course_favorite, course), this);
        }
    }

    void loadCourseData() {
        // Order matters: parseScorms saves the items that syncScormProgress looks up, the merged
        // studies feed restoreLastPosition, and the menu is built from the final scormList.
        parseScorms();
        syncScormProgress();
        restoreLastPosition();
        initScormList();
    }

    /**
     * Flattens the manifest into scormList, with each entry followed directly by its children. An
     * entry with is_child == 1 is listed, but only its children are saved. course.manifest must
     * hold a JSON array; an empty or missing one gives an empty list.
     */
    void parseScorms() {
        String manifest = course.manifest;
        manifestScorms = GsonHolder.getGson().fromJson(manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        if (manifestScorms == null) {
            manifestScorms = new ArrayList<>();
        }


        scormList.clear();

        for (ScormBean bean : manifestScorms) {
            scormList.add(bean);
            if (bean.is_child == 1) {
                for (ScormBean childBean : bean.children) {
                    scormList.add(childBean);
                    ScormDao.saveScormBean(childBean);
                }
            } else {
                ScormDao.saveScormBean(bean);
            }
        }
    }

    void syncScormProgress() {
        String scos = course.sco;

        // Runs only when the manifest has entries and the course carries a non-empty sco JSON
        // string. Each server record is either merged into a local study or added as a new one.
        if (manifestScorms.size() > 0 && scos != null && !TextUtils.isEmpty(scos)) {
            List<Scobean> scoList = GsonHolder.getGson().fromJson(scos, new TypeToken<List<Scobean>>() {

            }.getType());

            for (Scobean sco : scoList) {
                String sco_id = sco.getSco_id();
                if (sco_id == null) {
                    continue;
                }

                String courseId = course.course_id + "";
                // Looks up the server record's id as an item identifier for this course. When
                // nothing matches, the else branch maps it through identifierref instead.
                ScormBean scorm = ScormDao.findBeanByIdentifier(sco_id, courseId);

                if (scorm != null) {
                    ScormStudy study = ScormDao.findStudyBySco(scorm.sco_id, courseId);
                    if (study == null) {
                        study = new ScormStudy();
                        // MyApplication.getCurrentUserId() must be numeric, or Integer.parseInt throws.
                        study.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                        study.sco_id = scorm.sco_id;
                        study.course_id = course.course_id;
                        study.user_course_id = course.user_course_id;
                        study.last_learn_time = sco.getLast_learn_time();
                        study.scorm_status = sco.getCompleted();
                        study.learn_times = 0;
                        study.session_time = 0;
                        study.lesson_location = (int) sco.getLesson_location();
                        study.save();
                    } else {
                        // last_learn_time values are compared as strings, so the server record
                        // wins only when its string sorts later. A local study with no time is
                        // always overwritten.
                        if (study.last_learn_time == null ||
                                study.last_learn_time.compareTo(sco.getLast_learn_time()) < 0) {
                            study.last_learn_time = sco.getLast_learn_time();
                            study.scorm_status = sco.getCompleted();
                            study.lesson_location = (int) sco.getLesson_location();
                            study.save();
                        }
                    }
                } else {
                    // The first item whose identifierref equals the server id lends its sco_id. If
                    // none matches, the server id is kept as it is.
                    for (ScormBean remoteScorm : scormList) {
                        if (sco_id.equals(remoteScorm.identifierref)) {
                            sco_id = remoteScorm.sco_id;
                            break;
                        }
                    }
                    ScormStudy study = new ScormStudy();
                    study.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                    study.sco_id = sco_id;
                    study.course_id = course.course_id;
                    study.user_course_id = course.user_course_id;
                    study.last_learn_time = sco.getLast_learn_time();
                    study.scorm_status = sco.getCompleted();
                    study.learn_times = 0;
                    study.session_time = 0;
                    study.lesson_location = (int) sco.getLesson_location();
                    study.save();
                }
            }
        }
    }

    /**
     * Resumes at the first non-child item matching the latest study, by identifier or
     * identifierref. If nothing matches, or no study exists, it uses the first non-child item. An
     * empty list leaves currentIndex as it was.
     */
    void restoreLastPosition() {
        ScormStudy lastStudy = ScormDao.findLatestStudy(course.course_id);
        if (lastStudy != null) {
            for (int i = 0; i < scormList.size(); i++) {
                ScormBean scorm = scormList.get(i);
                if ((scorm.identifier.equals(lastStudy.sco_id) || scorm.identifierref.equals(lastStudy.sco_id))
                        && scorm.is_child == 0) {
                    currentIndex = i;
                    return;
                }
            }

            // Reached only when no item matched, so currentIndex still holds its earlier value.
            if (currentIndex == 0) {
                for (int i = 0; i < scormList.size(); i++) {
                    ScormBean scorm = scormList.get(i);
                    if (scorm.is_child == 0) {
                        currentIndex = i;
                        return;
                    }
                }


            }
        } else {
            for (int i = 0; i < scormList.size(); i++) {
                ScormBean scorm = scormList.get(i);
                if (scorm.is_child == 0) {
                    currentIndex = i;
                    return;
                }
            }
        }
    }

    void initScormList() {
        bindScrollListener(recyclerView);
        recyclerView.setSpacingWithMargins(20, 0);
        scormAdapter = new SectionAdapter(this, scormList);
        recyclerView.setAdapter(scormAdapter);
        recyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View view, int position) {


            }

            @Override
            public void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {

                ScormBean scormBean = scormAdapter.getItem(position);
                // Selecting a parent entry, or the item already playing, only closes the menu.
                if (scormBean.is_child == 0 && currentIndex != position) {
                    currentIndex = position;
                    scormAdapter.setSelectedIndex(currentIndex);
                    ll_recyclerView.setVisibility(View.INVISIBLE);
                    playCurrentScorm();
                } else {
                    ll_recyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });

        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });
        recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {

            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    void showScormMenu() {
        recyclerView.setFocusable(true);
        // Scrolls to and highlights the playing item before showing the menu, so focus lands near
        // the current position.
        recyclerView.scrollToPosition(currentIndex);
        scormAdapter.setSelectedIndex(currentIndex);
        ll_recyclerView.setVisibility(View.VISIBLE);
    }

    void initPlayer() {
        touchView.setOnVideoTouchListener(this);
        player.setSeekBar(seek);
        player.setOnStatusListener(new MkPlayerView.PlayerStatusListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A playback error reloads the same item from its source path; currentIndex does
                // not change.
                playCurrentScorm();
                return true;
            }

            @Override
            public void onPlaying(int position) {
                if (isFinishing()) {
                    return;
                }

                if (player.isReady()) {

                    // Each call adds one unit of session time and saves the current position, so
                    // saved progress follows playback even if the screen is killed.
                    studyRecorder.addSessionTime(1);
                    studyRecorder.setLessonTime(player.getPlayerProgress());
                    studyRecorder.setUserCourseId(course.user_course_id);
                    studyRecorder.saveStudy();

                    checkNetworkPlayback();
                }
            }

            @Override
            public void onPrepared() {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onCompletion() {
                // A finished item saves position 0 and completed status before moving on, so
                // replaying it starts from the beginning.
                studyRecorder.setLessonTime(0);
                studyRecorder.markCompleted();
                studyRecorder.saveStudy();
                onPlaybackFinished();
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                if (player.isReady()) {
                    studyRecorder.setLessonTime(player.getPlayerProgress());
                    studyRecorder.saveStudy();
                }


                if (isPlaying) {
                    imgPlayer.setImageResource(R.mipmap.button_stop);
                } else {
                    imgPlayer.setImageResource(R.mipmap.button_play);
                }


            }

            @Override
            public void onBufferingStart() {
                setViewVisible(videoTopLayout, false);
                setViewVisible(videoBottomLayout, false);
                ll_progress.setVisibility(View.VISIBLE);

            }

            @Override
            public void onBufferingEnd() {
                setViewVisible(videoTopLayout, false);
                setViewVisible(videoBottomLayout, false);
                ll_progress.setVisibility(View.GONE);

            }

            @Override
            public void onSeekComplete() {
                if (player.isReady()) {
                    // Saved positions within 1000 ms of the end restart the item. For example,
                    // with a 600000 ms item, a saved 599500 restarts at 0, while 598000 resumes
                    // there.
                    if (studyRecorder.getLessonTime() >= player.getMaxPlayerProgress() - 1000) {
                        player.setPlayerProgress(0);
                    } else {
                        player.setPlayerProgress(studyRecorder.getLessonTime());
                    }

                    studyRecorder.onTick(player.getMaxPlayerProgress());
                    studyRecorder.saveStudy();
                }

                player.play();
            }
        });

        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {

                // Negative values count as 0. Milliseconds become mm:ss; for example, 125000 ms
                // gives 125 s, then 2 min 5 s, shown as 02:05.
                int maxTime = seekBar.getMax() >= 0 ? seekBar.getMax() : 0;
                int chapterTime = position >= 0 ? position : 0;

                chapterTime /= 1000;
                maxTime /= 1000;
                int cmin = chapterTime / 60;
                int csec = chapterTime % 60;
                int tmin = maxTime / 60;
                int tsec = maxTime % 60;
                String curPosition = new Formatter().format("%02d:%02d", cmin, csec).toString();
                String duration = new Formatter().format("%02d:%02d", tmin, tsec).toString();

                tvProTimer.setText(curPosition);

                tvProTimer2.setText(duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch gestures are turned off while the seek bar is dragged, so a drag is not
                // also read as a gesture on the video.
                touchView.disableTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchView.enableTouch();
            }
        });

        player.getMediaPlayer().setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        touchView.enableTouch();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // The top bar with the title and menu button shows only in full screen. The bottom bar
        // with the seek controls shows in both layouts.
        if (visible) {
            if (fullScreen) {
                setViewVisible(videoTopLayout, true);
            } else {
                setViewVisible(videoTopLayout, false);
            }

            setViewVisible(videoBottomLayout, true);
        } else {
            setViewVisible(videoTopLayout, false);
            setViewVisible(videoBottomLayout, false);
        }
    }

    public void setViewVisible(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void checkNetworkPlayback() {
        // Without a network, playback only continues from a local file
        if (!NetworkRequester.isNetworkAvailable() && !new File(player.getPlayPath()).exists()) {
            player.pause();
            CommonDialog cd = new CommonDialog.CommonDialogBuilder(this)
                    .setTitle(R.string.kindly_reminder)
                    .setMessage(R.string.network_code_error_nonet)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            cd.setCancelable(false);
            cd.show();
        }
    }

    public void playNext() {
        int size = scormList.size();

        // Looks forward for the next non-child item of type 1 or 2 and plays it.
        if (currentIndex < size - 1) {
            int i;
            for (i = currentIndex + 1; i < size; i++) {
                ScormBean scorm = scormList.get(i);

                if (scorm.is_child == 0 && (scorm.type == 1 || scorm.type == 2)) {
                    currentIndex = i;
                    playCurrentScorm();
                    return;
                }
            }


        } else {
            for (int i = 0; i < scormList.size(); i++) {
                ScormBean scorm = scormList.get(i);
                if (scorm.is_child == 0) {
                    currentIndex = i;


                    return;
                }
            }
            playCurrentScorm();
        }
    }


    void onPlaybackFinished() {
        // Being at the last index of scormList counts as the end of the course. A non-zero
        // next_course_id opens that course by id and number; otherwise a toast says playback is
        // done.
        if (currentIndex == scormList.size() - 1) {
            if (courseDetail.next_course_id != 0) {
                CourseBean nextCourse = new CourseBean();
                nextCourse.course_id = courseDetail.next_course_id;
                nextCourse.course_no = courseDetail.next_course_no;
                start(this, nextCourse);
                finish();
            } else {
                ToastUtil.show("本专题课程已全部播放完毕");
            }
            return;
        } else {
            playNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        player.setFocusable(false);
        touchView.enableTouch();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen picks the resume point again from the stored studies and reloads
        // the source, which can move to a different item.
        restoreLastPosition();
        playCurrentScorm();
    }

    @Override
    public void onActivityStopped() {
        super.onActivityStopped();

        if (touchView != null) {
            touchView.stop();
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // Progress is synced when the screen stops. Studies for a course the user is not enrolled
        // in are then deleted.
        ScormStudyTracker.syncInBackground();
        if (course.user_course_id == 0) {
            ScormDao.deleteStudiesForCourse(course);
        }
    }

    @Override
    public void releaseResources() {
        // The player and touch view are released before the base class releases its own resources.
        releasePlayerResources();
        super.releaseResources();
    }

    public void releasePlayerResources() {
        if (this.player != null) {
            this.player.release();
        }

        if (this.touchView != null) {
            this.touchView.release();
        }
    }

    void togglePlayPause() {
        touchView.enableTouch();
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    void playCurrentScorm() {
        // A course without items has nothing to play.
        if (scormList.isEmpty()) {
            return;
        }
        ScormBean scorm = scormList.get(currentIndex);
        // A new tracker for each item, so session time and position are kept per item.
        studyRecorder = new ScormStudyTracker(course, scorm);

        player.setBackgroundResource(0);
        tvVideoTitle.setText(course.course_name);
        // The full-HD URL is used when present; otherwise the HD URL, which may itself be null.
        String url = scorm.url_FHD != null ? scorm.url_FHD : scorm.url_HD;
        player.setSourcePath(url);
        ivPlay.setFocusable(true);
        ivPlay.setFocusableInTouchMode(true);
        ivPlay.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // In full screen, up or down opens the item menu when it is hidden. The event is
                // still passed on so focus can move into the list.
                if (fullScreen && ll_recyclerView.getVisibility() == View.INVISIBLE) {
                    showScormMenu();
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (fullScreen) {
                    setControlsVisible(true);
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (fullScreen) {
                    togglePlayPause();
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open menu, then leaves full screen, and only then closes
                // the screen.
                if (fullScreen && ll_recyclerView.getVisibility() == View.VISIBLE) {
                    ll_recyclerView.setVisibility(View.INVISIBLE);
                    return true;
                }
                if (fullScreen) {
                    fullScreen = false;

                    // Restores the windowed player at 88/192 of the screen width, 16:9. For
                    // example, a 1920 px wide screen gives 880 x 495.
                    rlplayview.setLayoutParams(new ConstraintLayout.LayoutParams(DisplayUtil.getScreenWidth() * 88 / 192, DisplayUtil.getScreenWidth() * 88 / 192
                            * 9 / 16));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    clview.setPadding(100, 0, 100, 0);
                    clview.setLayoutParams(layoutParams);


                    rlBar.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    ll_course_list.setVisibility(View.VISIBLE);
                    setControlsVisible(false);
                    ivPlay.setFocusable(true);
                    ivPlay.setFocusableInTouchMode(true);
                    ivPlay.requestFocus();
                    return true;
                }
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
