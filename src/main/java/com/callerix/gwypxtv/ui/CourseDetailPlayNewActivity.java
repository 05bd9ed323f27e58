/*
 * Drives a TV course screen that shows one course's details, plays its learning items in an
 * embedded video player and records study progress locally. start passes the course as an extra,
 * and init builds the player and asks the server for the course detail. The response in onResult
 * fills the text views and the three related-course rows, flattens the manifest into
 * flatScormList, merges server progress into local study records, picks a start item and hands its
 * video URL to the player. Player callbacks then save progress through the per-item study tracker
 * and step to the next item or course when playback ends. Favorite and elective buttons post
 * requests whose codes come back through onResult and onError, which update course and the icons.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * Implements VideoTouchListener so the player's touch overlay can call setControlsVisible;
 * setupPlayer registers the activity as that listener.
 */
public class CourseDetailPlayNewActivity extends BaseActivity implements MkPlayerTouch.VideoTouchListener {
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_online_date)
    TextView tvOnlineDate;
    @BindView(R.id.ll_course_time)
    LinearLayout llCourseTime;
    @BindView(R.id.ll_online_date)
    LinearLayout llOnlineDate;
    @BindView(R.id.ll_course_detail)
    LinearLayout llCourseDetail;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_lecturer_hint)
    TextView tvLecturerHint;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.iv_lecturer_more)
    ImageView ivLecturerMore;
    @BindView(R.id.ll_lecturer)
    RelativeLayout llLecturer;
    @BindView(R.id.tv_introduction_hint)
    TextView tvIntroductionHint;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_info_more)
    ImageView ivInfoMore;
    @BindView(R.id.ll_course_introduction)
    RelativeLayout llCourseIntroduction;
    @Nullable
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.clview)
    ConstraintLayout clview;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_course_elective_withdrawal)
    ImageView ivCourseElectiveAndWithdrawal;
    @BindView(R.id.ll)
    ConstraintLayout ll;

    @BindView(R.id.rlplayview)
    RelativeLayout rlplayview;
    @BindView(R.id.scrollview)
    MyScrollView scrollView;
    @BindView(R.id.tv_channel_hint_name)
    TextView tvChannelHintName;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.list)
    TvRecyclerView tvRecyclerView;
    @BindView(R.id.tv_subject_hint_name)
    TextView tvSubjectHintName;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tvrl_channel_list)
    TvRecyclerView tvRvChannelList;
    @BindView(R.id.tvrl_subject_list)
    TvRecyclerView tvRvSubjectList;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_channel_left)
    ImageView ivChannelLeft;
    @BindView(R.id.iv_subject_left)
    ImageView ivSubjectLeft;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.ll_course_list)
    LinearLayout ll_course_list;
    @BindView(R.id.ll_channel)
    LinearLayout ll_channel;
    @BindView(R.id.ll_subject)
    LinearLayout ll_subject;

    /**
     * Player and overlay views come from layout_video, which createPlayerView inflates separately,
     * so they are assigned by hand rather than bound.
     */
    MkPlayerView playerView;
    View topLayout;
    LinearLayout topOneLayout;
    TextView videoTitle;
    LinearLayout topTwoLayout;
    MkPlayerTouch playerTouch;
    View bottomLayout;
    ImageView playImage;
    TextView progressTimer;
    SeekBar seekBar;
    TextView durationTimer;
    ImageView videoMenuImage;
    TvRecyclerView scormRecyclerView;
    LinearLayout scormListLayout;
    ImageView favoriteImage;
    ImageView electiveImage;

    /**
     * Loading indicator inside the player, shown between onBufferingStart and onBufferingEnd.
     */
    View progressLayout;

    /**
     * Starts as the extra passed to start and is replaced by the first entry of
     * courseDetail.course on each successful detail response, so later requests and icons use the
     * server's values.
     */
    CourseBean course;
    TVCourseDetailBean courseDetail;

    /**
     * Back the three related-course rows; onResult replaces them with lists taken from
     * courseDetail before the matching setup method gives them to an adapter.
     */
    private List<CourseBean> recommendCourses = new ArrayList<>();
    private List<CourseBean> subjectCourses = new ArrayList<>();
    private List<CourseBean> channelCourses = new ArrayList<>();

    /**
     * Top-level manifest entries; set only by parseManifest and read by syncScormStudy.
     */
    private List<ScormBean> scormBeans;
    /**
     * Manifest entries in play order, each parent followed by its children; the item list, the
     * next-item logic and loadCurrentSco all index into it.
     */
    private List<ScormBean> flatScormList = new ArrayList<>();
    /**
     * Position in flatScormList of the item being played; set by selectStartIndex, item clicks and
     * playNextSco.
     */
    private int currentIndex = 0;

    /**
     * Set by the play button and cleared by the back key; it changes what the D-pad keys do and
     * whether the top control bar may show.
     */
    private boolean fullscreen = false;

    private SectionAdapter scormAdapter;
    private HorizontalCourseAdapter courseAdapter;
    private HorizontalCourseAdapter subjectAdapter;
    private HorizontalCourseAdapter channelAdapter;
    /**
     * Replaced with a new tracker for each item in loadCurrentSco and null until the first item
     * loads; every player callback that saves progress writes through it.
     */
    private ScormStudyTracker studyRecorder;
    /**
     * The course travels as the serializable extra "course", which init reads back under the
     * same key.
     */
    public static void start(Activity context, CourseBean course){
        Intent intent = new Intent(context, CourseDetailPlayNewActivity.class);
        intent.putExtra("course", course);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail_play_new;
    }

    /**
     * Handles the page's buttons; the switch also has cases for ids from the player overlay (menu,
     * item list, play/pause, favorite, elective).
     */
    @OnClick({R.id.iv_lecturer_more, R.id.iv_info_more, R.id.iv_play, R.id.iv_collection})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.video_img_menu:
                showScormList();
                break;
            case R.id.ll_recyclerview:
                scormListLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_player:
                togglePlayPause();
                break;
            case R.id.iv_info_more:
                // Opens the detail text screen with the introduction, or the course name when the
                // introduction is empty.
                SubjectDetailActivity.start(CourseDetailPlayNewActivity.this, AppConfig.isEmpty(course.introduction) ? course.course_name : course.introduction, 1);
                requestImageFocus(ivInfoMore);
                break;
            case R.id.iv_lecturer_more:
                // When neither the course nor the detail carries a lecturer id, the
                // lecturer_details JSON is parsed into a list and passed whole to
                // TeacherDetailActivity.
                if(course.lecturer_id == 0 && courseDetail.lecturer_id == 0) {
                    Type type = new TypeToken<List<LecturerDetailBean>>() {
                    }.getType();
                    List<LecturerDetailBean> lecturerDetails = GsonHolder.getGson().fromJson(course.lecturer_details, type);
                    Intent intent = new Intent(CourseDetailPlayNewActivity.this, TeacherDetailActivity.class);
                    intent.putExtra("lecturerDetailBean", (Serializable) lecturerDetails);
                    startActivity(intent);
                    requestImageFocus(ivLecturerMore);
                }else {
                    LecturerBean lecturerBean = new LecturerBean();
                    // The course's own lecturer id wins; the detail's id is used only when the
                    // course's is 0, and the chosen id is turned into a string.
                    lecturerBean.id = (course.lecturer_id != 0 ? course.lecturer_id : courseDetail.lecturer_id) + "";
                    LecturerCourseActivity.start(activity, lecturerBean);
                }
                break;
            case R.id.iv_play:
                // Enters fullscreen by sizing both the player container and clview to the screen,
                // removing their padding and hiding the bar, info block and course rows; the back
                // key in onKeyDown reverses each step.
                fullscreen = true;
                rlplayview.setLayoutParams(new ConstraintLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()));
                rlplayview.setPadding(0,0,0,0);
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                linearLayoutParams.setMargins(0, 0, 0, 0);
                clview.setPadding(0,0,0,0);
                clview.setLayoutParams(linearLayoutParams);
                rlBar.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                ll_course_list.setVisibility(View.GONE);
                requestImageFocus(ivPlay);
                break;
            case R.id.iv_collection:
            // Both favorite buttons share the request; only the page button asks for focus back.
            case R.id.iv_favorite:
                if(view.getId() == R.id.iv_collection){
                    requestImageFocus(ivCollection);
                }
                toggleFavorite();
                break;
            case R.id.iv_course_elective:
            case R.id.iv_course_elective_withdrawal:
                // Sends the elective or withdraw request first, then puts focus back on the page
                // button when that is where the click came from.
                toggleElective();
                if(view.getId() == R.id.iv_course_elective_withdrawal){
                    requestImageFocus(ivCourseElectiveAndWithdrawal);
                }
                break;
        }
    }

    /**
     * Inflates layout_video and returns its player view, which init casts to MkPlayerView. Every
     * overlay field is looked up inside that view, so this has to run before setupPlayer or any
     * method that touches those fields.
     */
    View createPlayerView(){
        View videoView = View.inflate(CourseDetailPlayNewActivity.this, R.layout.layout_video, null).findViewById(R.id.player);
        playerTouch = videoView.findViewById(R.id.touchView);
        videoMenuImage = videoView.findViewById(R.id.video_img_menu);
        favoriteImage = videoView.findViewById(R.id.iv_favorite);
        electiveImage = videoView.findViewById(R.id.iv_course_elective);
        topOneLayout = videoView.findViewById(R.id.video_top_one_layout);
        videoTitle = videoView.findViewById(R.id.tv_video_title);
        topTwoLayout = videoView.findViewById(R.id.video_top_two_layout);
        //控制栏
        playImage = videoView.findViewById(R.id.img_player);
        progressTimer = videoView.findViewById(R.id.tv_pro_timer);
        seekBar = videoView.findViewById(R.id.seek);
        durationTimer = videoView.findViewById(R.id.tv_pro_timer2);

        bottomLayout = videoView.findViewById(R.id.video_bottom_layout);
        topLayout = videoView.findViewById(R.id.video_top_layout);

        progressLayout = videoView.findViewById(R.id.ll_progress);

        scormRecyclerView = videoView.findViewById(R.id.recyclerview);
        scormListLayout = videoView.findViewById(R.id.ll_recyclerview);

        return videoView;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        selectStartIndex();
        loadCurrentSco();
    }

    @Override
    public void init() {
        ToastUtil.show("新的");
        playerView = (MkPlayerView) createPlayerView();
        rlplayview.addView(playerView);
        // Fires on every scroll change: once the page has scrolled past the height of rlBar the
        // player is hidden and paused, otherwise it is shown and play is called again.
        scrollView.setOnScrollChanged(new MyScrollView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if(t > rlBar.getHeight()){
                    playerView.setVisibility(View.INVISIBLE);
                    playerView.pause();
                }else{
                    playerView.setVisibility(View.VISIBLE);
                    playerView.play();
                }
            }
        });
        // Edition check plus portal type picks the logo: types 1, 2 and 3 each have their own
        // image, and any other case uses the default.
        ivLogo.setImageResource(isGwEdition() && getLearningPortalType() == 1      ? R.mipmap.bg_logo_left_dy
                              : isGwEdition() && getLearningPortalType() == 2        ? R.mipmap.bg_logo_left_jpk
                              : isGwEdition() && getLearningPortalType() == 3        ? R.mipmap.bg_logo_left_zhibo
                              :                                                                          R.mipmap.bg_logo_left);
        tvOrg.setText(MyApplication.getUserBean().org_name);
        this.course = (CourseBean) this.getIntent().getSerializableExtra("course");
        bindFocusBehavior(this.ivPlay);
        bindFocusBehavior(this.ivCollection);
        bindFocusBehavior(this.ivCourseElectiveAndWithdrawal);
        this.playerView.reset();
        this.setupPlayer();
        this.requestCourseDetail(0);
        // Both control bars start hidden until a touch or D-pad event shows them.
        this.setViewVisible(this.topLayout, false);
        this.setViewVisible(this.bottomLayout, false);
        ivPlay.setFocusable(true);
        ivPlay.setFocusableInTouchMode(true);
        ivPlay.requestFocus();
    }

    /**
     * Each focus change hides the soft keyboard; gaining focus also scrolls the page back to the
     * top so the player and its buttons stay in view.
     */
    void bindFocusBehavior(final View view) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                hideKeyboard(CourseDetailPlayNewActivity.this, view);
                if (hasFocus) {
                    scrollView.smoothScrollTo(0,0);
                }
            }
        });
    }


    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onSetup();
        switch (result.requestCode) {
            case 3:
                courseDetail = GsonHolder.getGson().fromJson(result.data, TVCourseDetailBean.class);
                // An empty course list leaves the screen as it was, with no item list and no
                // playback.
                if(courseDetail.course.size() > 0) {
                    this.course = courseDetail.course.get(0);
                    ivPlay.setVisibility(View.VISIBLE);
                    updateFavoriteIcon();
                    updateElectiveIcons();
                    recommendCourses = this.courseDetail.subject_course;
                    // The scroll arrow shows only when a row has more than five courses: six gives
                    // VISIBLE, five gives INVISIBLE. The subject and channel rows below use the
                    // same rule.
                    ivLeft.setVisibility(recommendCourses.size() > 5 ? View.VISIBLE : View.INVISIBLE);
                    this.bindCourseInfo();
                    this.setupCourseList();
                    // Each extra row is shown only when the detail carries that group; otherwise
                    // its whole layout is GONE.
                    if(courseDetail.subject != null) {
                        ll_subject.setVisibility(View.VISIBLE);
                        tvSubjectHintName.setText(courseDetail.subject.channel_name);
                        tvSubjectName.setText("[ " + courseDetail.subject.category_name + " ]");
                        subjectCourses = this.courseDetail.subject.courses;
                        this.setupSubjectList();
                        ivSubjectLeft.setVisibility(subjectCourses.size() > 5 ? View.VISIBLE : View.INVISIBLE);
                    }else {
                        ll_subject.setVisibility(View.GONE);
                    }
                    if(courseDetail.channel != null) {
                        ll_channel.setVisibility(View.VISIBLE);
                        tvChannelHintName.setText(courseDetail.channel.channel_name);
                        tvChannelName.setText("[ " + courseDetail.channel.category_name + " ]");
                        channelCourses = this.courseDetail.channel.courses;
                        this.setupChannelList();
                        ivChannelLeft.setVisibility(channelCourses.size() > 5 ? View.VISIBLE : View.INVISIBLE);
                    }else {
                        ll_channel.setVisibility(View.GONE);
                    }
                    // Removes the course's stored items before parseManifest saves them again.
                    ScormDao.deleteCourse(course);
                    // setupLearningData must come before loadCurrentSco, because loadCurrentSco
                    // indexes flatScormList with currentIndex. With an empty list it loads nothing.
                    this.setupLearningData();
                    this.loadCurrentSco();
                }
                break;
            case 4:
                // Reached through requestCourseDetail(1) after a successful elective change. It
                // refreshes course, which may now carry a new user_course_id, rebuilds the study
                // records and tags the current tracker with that id.
                courseDetail = GsonHolder.getGson().fromJson(result.data, TVCourseDetailBean.class);
                if(courseDetail.course.size() > 0) {
                    this.course = courseDetail.course.get(0);
                    updateFavoriteIcon();
                    updateElectiveIcons();
                    ScormDao.deleteCourse(course);
                    // syncScormStudy reads scormBeans, which only parseManifest sets, so this path
                    // relies on an earlier code-3 response.
                    this.syncScormStudy();
                    ScormDao.updateCourseUserId(course);
                    if (this.studyRecorder != null) {
                        this.studyRecorder.setUserCourseId(this.course.user_course_id);
                        this.studyRecorder.saveStudy();
                    }
                }
                break;
            case 288:
            case 289:
                ToastUtil.show(GsonHolder.getGson().fromJson(result.data, BaseBean.class).message);
                // The new favorite state comes from the request code, not the response body: 288
                // gives 1 and 289 gives 0.
                this.course.is_favorite = result.requestCode == 288 ? 1 : 0;
                updateFavoriteIcon();
                break;
            case 290:
            case 291:
                BaseBean baseBean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
                ToastUtil.show(baseBean.message);
                // The detail is fetched again only when the server reports status 1, so that
                // user_course_id and the icons follow the new elective state.
                if(baseBean.status == 1){
                    requestCourseDetail(1);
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
                updateFavoriteIcon();
                break;
        }
    }
    /**
     * Fills the info block from course. Each "more" arrow is hidden when its text is empty, and
     * the play button is hidden when the manifest is empty because there would be no item to play.
     */
    void bindCourseInfo() {
        this.tvCourseName.setText(this.course.course_name);
        this.tvLecturer.setText(StringUtil.formatLecturer(this.course.lecturer, this.course.lecturer_introduction));
        this.ivLecturerMore.setVisibility(TextUtils.isEmpty(StringUtil.formatLecturer(this.course.lecturer, this.course.lecturer_introduction)) ? View.INVISIBLE : View.VISIBLE);
        this.tvIntroduction.setText(this.course.introduction);
        this.ivInfoMore.setVisibility(TextUtils.isEmpty(this.course.introduction) ? View.INVISIBLE : View.VISIBLE);
        this.tvCourseTime.setText(StringUtil.getString(R.string.tv_course_duration, this.course.duration + ""));
        this.tvOnlineDate.setText(StringUtil.getString(R.string.tv_course_online_date, this.course.online_date + ""));
        this.ivPlay.setVisibility(TextUtils.isEmpty(this.course.manifest) ? View.GONE : View.VISIBLE);
        this.ivCourseElectiveAndWithdrawal.setVisibility(View.VISIBLE);
        this.ivCollection.setVisibility(View.VISIBLE);
    }

    void setupCourseList() {
        // The recommended row. Selecting an item scales it to 1.1, and clicking one opens a fresh
        // detail screen for that course and finishes this one, so the back stack does not grow
        // with each jump.
        bindScrollListener(this.tvRecyclerView);
        tvRecyclerView.setNestedScrollingEnabled(false);
        this.tvRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                PtConverter.getInstance().toPixels(10f);
                applyFocusScale(itemView, 1.1f, 0);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseDetailPlayNewActivity.start(CourseDetailPlayNewActivity.this, courseAdapter.getItem(position));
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
                // Returning false leaves border key presses unconsumed, so focus can leave the row
                // as usual.
                return false;
            }
        });
        tvRecyclerView.setSpacingWithMargins(0, 40);
        courseAdapter = new HorizontalCourseAdapter(this);
        courseAdapter.setDatas(recommendCourses);
        tvRecyclerView.setAdapter(courseAdapter);
        tvRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    /**
     * Same setup as the recommended row, but backed by the subject group's courses and
     * subjectAdapter.
     */
    void setupSubjectList() {
        bindScrollListener(this.tvRvSubjectList);
        tvRvSubjectList.setNestedScrollingEnabled(false);
        this.tvRvSubjectList.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                PtConverter.getInstance().toPixels(10f);
                applyFocusScale(itemView, 1.1f, 0);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseDetailPlayNewActivity.start(CourseDetailPlayNewActivity.this, subjectAdapter.getItem(position));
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

    /**
     * Same setup again for the channel group, backed by channelCourses and channelAdapter.
     */
    void setupChannelList() {
        bindScrollListener(this.tvRvChannelList);
        tvRvChannelList.setNestedScrollingEnabled(false);
        this.tvRvChannelList.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                PtConverter.getInstance().toPixels(10f);
                applyFocusScale(itemView, 1.1f, 0);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseDetailPlayNewActivity.start(CourseDetailPlayNewActivity.this, channelAdapter.getItem(position));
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
     * A positive user_course_id means the course is already elected, so it sends the withdraw
     * request (291); 0 or below sends the elective request (290).
     */
    void toggleElective() {
        if(course.user_course_id > 0) {
            NetworkRequester.getInstance().post(291, RequestParamsFactory.courseParams(AppConfig.getInstance().course_unelective, course), this);
        }else{
            NetworkRequester.getInstance().post(290, RequestParamsFactory.courseStatusParams(AppConfig.getInstance().course_elective, course), this);
        }
    }

    /**
     * refresh 0 maps to request code 3 (full load) and any other value to 4 (refresh); both send
     * the current course id and number.
     */
    private void requestCourseDetail(int refresh) {
        NetworkRequester.getInstance().post(refresh == 0 ? 3 : 4,
                RequestParamsFactory.courseNoParams(AppConfig.getInstance().course_detail_new, this.course.course_id, this.course.course_no), this);
    }

    /**
     * is_favorite 1 sends the unfavorite request (289); any other value sends favorite (288).
     */
    void toggleFavorite() {
        if (this.course.is_favorite == 1) {
            NetworkRequester.getInstance().post(289, RequestParamsFactory.courseIdParams(AppConfig.getInstance().course_unfavorite, this.course), this);
        } else {
            NetworkRequester.getInstance().post(288, RequestParamsFactory.courseDetailParams(AppConfig.getInstance().course_favorite, this.course), this);
        }
    }

    /**
     * Order matters: parseManifest fills scormBeans and flatScormList, syncScormStudy needs
     * scormBeans, selectStartIndex reads flatScormList against local records, and setupScormList
     * gives that same list to the adapter.
     */
    void setupLearningData() {
        this.parseManifest();
        this.syncScormStudy();
        this.selectStartIndex();
        this.setupScormList();
    }

    /**
     * Flattens the manifest JSON and stores the items. For [A with is_child 1 and children c1, c2;
     * B with is_child 0] the list becomes [A, c1, c2, B] and c1, c2 and B are saved; A is listed
     * but not saved. An entry with is_child 1 needs a children list.
     */
    void parseManifest() {
        String jsonString = this.course.manifest;
        scormBeans = GsonHolder.getGson().fromJson(jsonString, new TypeToken<List<ScormBean>>() {}.getType());
        // An empty or missing manifest parses to null and gives no items.
        if (scormBeans == null) {
            scormBeans = new ArrayList<>();
        }
        // Cleared first so that a second parse does not append duplicate entries.
        this.flatScormList.clear();
        for (ScormBean scormBean : scormBeans) {
            flatScormList.add(scormBean);
            if (scormBean.is_child == 1) {
                for (ScormBean child : scormBean.children) {
                    flatScormList.add(child);
                    ScormDao.saveScormBean(child);
                }
            } else {
                ScormDao.saveScormBean(scormBean);
            }
        }
    }

    /**
     * Merges the server's per-item progress JSON into local ScormStudy rows. A known item with a
     * local row is updated, a known item without one gets a new row, and an unknown sco id gets a
     * new row keyed by the matching flat entry. Nothing happens when there are no items or sco is
     * empty.
     */
    void syncScormStudy() {
        String scoString = this.course.sco;
        if (scormBeans.size() > 0 && scoString != null && !TextUtils.isEmpty(scoString)) {
            List<Scobean> scos = GsonHolder.getGson().fromJson(scoString, new TypeToken<List<Scobean>>() {}.getType());
            for (Scobean scobean : scos) {
                String scoId = scobean.getSco_id();
                if (scoId != null) {
                    String courseId = course.course_id + "";
                    ScormBean scorm = ScormDao.findBeanByIdentifier(scoId, courseId);
                    if (scorm != null) {
                        ScormStudy study = ScormDao.findStudyBySco(scorm.sco_id, courseId);
                        if (study != null) {
                            // only overwrite local progress when the server record is newer
                            if(study.last_learn_time == null || study.last_learn_time.compareTo(scobean.getLast_learn_time()) < 0) {
                                study.last_learn_time = scobean.getLast_learn_time();
                                study.scorm_status = scobean.getCompleted();
                                // The server's lesson location is cast to int before it is stored.
                                study.lesson_location = (int) scobean.getLesson_location();
                                study.save();
                            }
                        } else {
                            ScormStudy newStudy = new ScormStudy();
                            // The current user id is parsed as an int; a non-numeric id would
                            // throw NumberFormatException here and in the branch below.
                            newStudy.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                            newStudy.sco_id = scorm.sco_id;
                            newStudy.course_id = course.course_id;
                            newStudy.user_course_id = course.user_course_id;
                            newStudy.last_learn_time = scobean.getLast_learn_time();
                            newStudy.scorm_status = scobean.getCompleted();
                            newStudy.learn_times = 0;
                            newStudy.session_time = 0;
                            newStudy.lesson_location = (int) scobean.getLesson_location();
                            newStudy.save();
                        }
                    } else {
                        // When no stored item matches, the first flat entry whose identifierref
                        // equals the server id supplies its sco_id; if none matches, the raw
                        // server id is used.
                        String identifier = scoId;
                        for (ScormBean scormBean : flatScormList) {
                            if(scoId.equals(scormBean.identifierref)){
                                identifier = scormBean.sco_id;
                                break;
                            }
                        }
                        ScormStudy newStudy = new ScormStudy();
                        newStudy.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                        newStudy.sco_id = identifier;
                        newStudy.course_id = course.course_id;
                        newStudy.user_course_id = course.user_course_id;
                        newStudy.last_learn_time = scobean.getLast_learn_time();
                        newStudy.scorm_status = scobean.getCompleted();
                        newStudy.learn_times = 0;
                        newStudy.session_time = 0;
                        newStudy.lesson_location = (int)scobean.getLesson_location();
                        newStudy.save();
                    }
                }
            }
        }
    }

    /**
     * Picks the start item. With a latest study record, the first entry with is_child 0 whose
     * identifier or identifierref equals its sco_id wins. With no record, or no match while
     * currentIndex is still 0, the first entry with is_child 0 wins. For [P(1), x(0), y(0)] a
     * record matching y gives 2, and no match gives 1.
     */
    void selectStartIndex() {
        ScormStudy latestStudy = ScormDao.findLatestStudy(course.course_id);
        if (latestStudy != null) {
            for (int i = 0; i < flatScormList.size(); i++) {
                ScormBean sb = flatScormList.get(i);
                if ((sb.identifier.equals(latestStudy.sco_id) || sb.identifierref.equals(latestStudy.sco_id)) && sb.is_child == 0) {
                    currentIndex = i;
                    return;
                }
            }
            // When the record matches nothing and currentIndex is already non-zero, the current
            // position is kept.
            if(currentIndex == 0) {
                for (int i = 0; i < flatScormList.size(); i++) {
                    ScormBean sb = flatScormList.get(i);
                    if (sb.is_child == 0) {
                        currentIndex = i;
                        return;
                    }
                }
            }
        }else {
            for (int i = 0; i < flatScormList.size(); i++) {
                ScormBean sb = flatScormList.get(i);
                if (sb.is_child == 0) {
                    currentIndex = i;
                    return;
                }
            }
        }
    }
    /**
     * Builds the in-player item list over flatScormList. A click on an entry whose is_child is not
     * 0, or on the item already playing, just closes the list; any other click moves currentIndex
     * there, highlights it, closes the list and loads it.
     */
    void setupScormList() {
        bindScrollListener(this.scormRecyclerView);
        this.scormRecyclerView.setSpacingWithMargins(20, 0);
        scormAdapter = new SectionAdapter(this, this.flatScormList);
        this.scormRecyclerView.setAdapter(scormAdapter);
        this.scormRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (scormAdapter.getItem(position).is_child != 0 || currentIndex == position) {
                    scormListLayout.setVisibility(View.INVISIBLE);
                } else {
                    currentIndex = position;
                    scormAdapter.setSelectedIndex(currentIndex);
                    scormListLayout.setVisibility(View.INVISIBLE);
                    loadCurrentSco();
                }
            }

            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
            }
        });
        this.scormRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });
        this.scormRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    /**
     * Scrolls to and highlights the playing item before showing the list, so focus opens on it.
     */
    void showScormList() {
        this.scormRecyclerView.setFocusable(true);
        this.scormRecyclerView.scrollToPosition(this.currentIndex);
        scormAdapter.setSelectedIndex(this.currentIndex);
        this.scormListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the player. State changes and each playing tick save the lesson position while the
     * player is ready, completion marks the item done and moves on, and a finished seek restores
     * the saved position and starts playback.
     */
    void setupPlayer() {
        this.playerTouch.setOnVideoTouchListener(this);
        this.playerView.setSeekBar(this.seekBar);
        this.playerView.setOnStatusListener(new MkPlayerView.PlayerStatusListener() {
            public void onPlayStateChanged(boolean isPlaying) {
                if (playerView.isReady()) {
                    studyRecorder.setLessonTime(playerView.getPlayerProgress());
                    studyRecorder.saveStudy();
                }

                if (isPlaying) {
                    playImage.setImageResource(R.mipmap.button_stop);
                } else {
                    playImage.setImageResource(R.mipmap.button_play);
                }

            }

            // Reloads the current item after any player error; returning true marks the error as
            // handled.
            public boolean onError(MediaPlayer player, int what, int extra) {
                loadCurrentSco();
                return true;
            }

            // Each tick while ready adds 1 to session time, stores the position and the current
            // user_course_id, saves, and then checks whether playback can go on without a network.
            public void onPlaying(int currentPosition) {
                if (isFinishing()) {
                    return;
                }
                if (playerView.isReady()) {
                    studyRecorder.addSessionTime(1);
                    studyRecorder.setLessonTime(playerView.getPlayerProgress());
                    studyRecorder.setUserCourseId(course.user_course_id);
                    studyRecorder.saveStudy();
                    showNoNetworkDialog();
                }

            }

            public void onPrepared() {
                if (isFinishing()) {
                    return;
                }
            }

            public void onCompletion() {
                // Position is reset to 0 before marking the item complete, so a replay starts from
                // the beginning.
                studyRecorder.setLessonTime(0);
                studyRecorder.markCompleted();
                studyRecorder.saveStudy();
                playNextCourse();
            }

            public void onBufferingStart() {
                setViewVisible(topLayout, false);
                setViewVisible(bottomLayout, false);
                progressLayout.setVisibility(View.VISIBLE);
            }

            public void onBufferingEnd() {
                setViewVisible(topLayout, false);
                setViewVisible(bottomLayout, false);
                progressLayout.setVisibility(View.GONE);
            }

            public void onSeekComplete() {
                if (playerView.isReady()) {
                    // restart from the beginning when the saved position is within the last second
                    if (studyRecorder.getLessonTime() >= playerView.getMaxPlayerProgress() - 1000) {
                        playerView.setPlayerProgress(0);
                    } else {
                        playerView.setPlayerProgress(studyRecorder.getLessonTime());
                    }
                    // Passes the total length to the tracker and saves. play is called whether or
                    // not the player was ready.
                    studyRecorder.onTick(playerView.getMaxPlayerProgress());
                    studyRecorder.saveStudy();
                }
                playerView.play();
            }
        });
        this.playerView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Formats both timers as mm:ss from milliseconds, with negatives clamped to 0.
            // Example: progress 125000 gives 125 seconds, which is 2 minutes and 5 seconds, shown
            // as "02:05".
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int totalDuration = seekBar.getMax();
                int currentPosition = progress;
                if (totalDuration < 0) {
                    totalDuration = 0;
                }
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                int totalSeconds = totalDuration / 1000;
                int position = currentPosition / 1000;
                int currentMinute = position / 60;
                int cSec = position % 60;
                String currentText = new Formatter().format("%02d:%02d", currentMinute, cSec).toString();
                int totalMinute = totalSeconds / 60;
                int tSec = totalSeconds % 60;
                String totalText = new Formatter().format("%02d:%02d", totalMinute, tSec).toString();
                progressTimer.setText(currentText);
                durationTimer.setText(totalText);
            }

            // Touch gestures are switched off while the seek bar is dragged and switched back on
            // when it is released, so the two do not fight.
            public void onStartTrackingTouch(SeekBar seekBar) {
                playerTouch.disableTouch();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                playerTouch.enableTouch();
            }
        });
        this.playerView.getMediaPlayer().setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning false leaves every info event unhandled by this listener.
                return false;
            }
        });
        this.playerTouch.enableTouch();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (visible) {
            if (fullscreen) {
                setViewVisible(topLayout, true);
            } else {
                setViewVisible(topLayout, false);
            }
            setViewVisible(bottomLayout, true);
        } else {
            setViewVisible(topLayout, false);
            setViewVisible(bottomLayout, false);
        }
    }

    /**
     * Null views are skipped, and hidden views use GONE, so they take up no layout space.
     */
    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shown only when there is no network and the play path is not an existing local file, so
     * downloaded items keep playing offline. It pauses first; both buttons only dismiss, and the
     * dialog cannot be cancelled with back.
     */
    public void showNoNetworkDialog() {
        if (!NetworkRequester.isNetworkAvailable() && !new File(this.playerView.getPlayPath()).exists()) {
            this.playerView.pause();
            CommonDialog dialog = new CommonDialog.CommonDialogBuilder(this) .setTitle(R.string.kindly_reminder) .setMessage(R.string.network_code_error_nonet) .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }) .create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Looks forward from currentIndex for the next entry with is_child 0 and type 1 or 2 and loads
     * it; if none is found, nothing changes. At or past the last entry, currentIndex moves back to
     * the first entry with is_child 0.
     */
    public void playNextSco() {
        int size = this.flatScormList.size();
        if (currentIndex < size - 1) {
            for (int i = currentIndex + 1; i < size; i++) {
                ScormBean scorm = this.flatScormList.get(i);
                if (scorm.is_child == 0 && (scorm.type == 1 || scorm.type == 2)) {
                    currentIndex = i;
                    loadCurrentSco();
                    return;
                }
            }
        } else {
            for (int j = 0; j < flatScormList.size(); j++) {
                ScormBean sb = flatScormList.get(j);
                if (sb.is_child == 0) {
                    currentIndex = j;
                    return;
                }
            }
            loadCurrentSco();
        }
    }
    /**
     * With size 4 and currentIndex 3 the course is done: a non-zero next_course_id opens that
     * course in CourseDetailPlayActivity with only its id and number and finishes this screen, and
     * 0 shows a toast. Any earlier index goes on to playNextSco.
     */
    void playNextCourse(){
        if(currentIndex == flatScormList.size() - 1){
            if(courseDetail.next_course_id != 0){
                CourseBean course = new CourseBean();
                course.course_id = courseDetail.next_course_id;
                course.course_no = courseDetail.next_course_no;
                CourseDetailPlayActivity.start(CourseDetailPlayNewActivity.this, course);
                finish();
            }else{
                ToastUtil.show("本专题课程已全部播放完毕");
            }
        }else {
            playNextSco();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.playerView.setFocusable(false);
        this.playerTouch.enableTouch();
    }

    @Override
    public void onActivityStopped() {
        super.onActivityStopped();
        if (this.playerTouch != null) {
            this.playerTouch.stop();
        }

        if (this.playerView != null) {
            if (this.playerView.isPlaying()) {
                this.playerView.pause();
            }
        }

        ScormStudyTracker.syncInBackground();
        if(this.course.user_course_id == 0){
            ScormDao.deleteStudiesForCourse(this.course);
        }

    }

    @Override
    public void releaseResources() {
        this.releasePlayer();
        super.releaseResources();
    }

    public void releasePlayer() {
        if (this.playerView != null) {
            this.playerView.release();
        }
        if (this.playerTouch != null) {
            this.playerTouch.release();
        }
    }

    /**
     * Touch is switched back on before toggling, so the overlay responds again after a key press.
     */
    void togglePlayPause() {
        this.playerTouch.enableTouch();
        if (playerView.isPlaying()) {
            playerView.pause();
        } else {
            playerView.play();
        }
    }

    /**
     * Creates a new tracker bound to the course and this item, clears the placeholder background,
     * and prefers url_FHD over url_HD when it is non-null. currentIndex has to be below the list
     * size. Focus then returns to the play button.
     */
    void loadCurrentSco() {
        // A course without items (or whose detail has not arrived yet) has nothing to load.
        if (this.flatScormList.isEmpty()) {
            return;
        }
        ScormBean scorm = this.flatScormList.get(this.currentIndex);
        this.studyRecorder = new ScormStudyTracker(this.course, scorm);
        this.playerView.setBackgroundResource(0);
        this.videoTitle.setText(this.course.course_name);
        String path = scorm.url_FHD != null ? scorm.url_FHD : scorm.url_HD;
        this.playerView.setSourcePath(path);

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
            case KeyEvent.KEYCODE_BACK:
                if (this.fullscreen && this.scormListLayout.getVisibility() == View.VISIBLE) {
                    this.scormListLayout.setVisibility(View.INVISIBLE);
                    return true;
                }
                if (this.fullscreen) {
                    this.fullscreen = false;
                    // Restores the embedded size at 88/192 of the screen width with a 16:9 height:
                    // a 1920 px screen gives 880 by 495.
                    rlplayview.setLayoutParams(new ConstraintLayout.LayoutParams
                            (DisplayUtil.getScreenWidth() * 88 / 192, DisplayUtil.getScreenWidth() * 88 / 192 * 9 / 16));
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    clview.setPadding(100,0,100,0);
                    clview.setLayoutParams(linearLayoutParams);
                    rlBar.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.VISIBLE);
                    ll_course_list.setVisibility(View.VISIBLE);
                    setControlsVisible(false);
                    ivPlay.setFocusable(true);
                    ivPlay.setFocusableInTouchMode(true);
                    ivPlay.requestFocus();
                    return true;
                }
                this.finish();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (this.fullscreen) {
                    if (this.scormListLayout.getVisibility() == View.INVISIBLE) {
                        showScormList();
                    }

                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (this.fullscreen) {
                    this.togglePlayPause();
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (this.fullscreen) {
                    this.setControlsVisible(true);
                }
                return super.onKeyDown(keyCode, event);
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    void updateFavoriteIcon() {
        ivCollection.setImageResource(this.course.is_favorite == 1 ?  R.drawable.selector_favorite : R.drawable.selector_unfavorite);
        favoriteImage.setImageResource(this.course.is_favorite == 1 ?  R.mipmap.collection_black_ysc : R.mipmap.collection_black_wsc);
    }

    void updateElectiveIcons() {
        ivCourseElectiveAndWithdrawal.setVisibility(this.course.is_completed == 1 ? View.GONE : View.VISIBLE);
        electiveImage.setVisibility(this.course.is_completed == 1 ? View.GONE : (isAppEdition() ? View.VISIBLE : View.GONE));
        favoriteImage.setVisibility(isAppEdition() ? View.VISIBLE : View.GONE);
        ivCourseElectiveAndWithdrawal.setImageResource(this.course.user_course_id == 0 ? R.drawable.selector_elective : R.drawable.selector_cancel);
        electiveImage.setImageResource(this.course.user_course_id == 0 ? R.mipmap.elective_black : R.mipmap.cancel_black);
    }

}
