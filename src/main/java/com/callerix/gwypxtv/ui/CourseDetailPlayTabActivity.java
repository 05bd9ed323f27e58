/*
 * Shows one course on a TV screen: an embedded video player, a chapter list built from the
 * course's SCORM manifest, and tabs and rows of related courses. init posts request code 3. Its
 * result replaces the minimal intent bean with the server's course, builds the tabs and course
 * rows, and runs initScormData. That step flattens the manifest into scormItems, merges server
 * progress into local ScormDao records, picks chapterIndex, and loadChapter hands that chapter's
 * URL to the player. Player callbacks feed a per-chapter ScormStudyTracker. Favorite and elective
 * posts use codes 288 to 291, and a successful elect or withdraw reloads with code 4, which
 * refreshes state without rebuilding the views.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

// 课程详情播放页（带Tab的布局）
public class CourseDetailPlayTabActivity extends BaseActivity implements MkPlayerTouch.VideoTouchListener {
    @BindView(R.id.player)
    MkPlayerView player;

    /**
     * The player drives this bar through setSeekBar in initPlayer, and its change listener writes
     * the elapsed and total times into tvProTimer and tvProTimer2; initSeekBar makes it inert for
     * lecturers.
     */
    @BindView(R.id.seek)
    SeekBar seek;

    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;

    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;

    /**
     * Row of related courses from courseDetail.subject_course, set up by initCourseList once code
     * 3 arrives.
     */
    @BindView(R.id.list)
    TvRecyclerView tvRecyclerView;
    /**
     * Chapter list shown over the player inside ll_recyclerView; it is backed by scormItems
     * through chapterAdapter.
     */
    @BindView(R.id.recyclerview)
    TvRecyclerView recyclerView;
    @BindView(R.id.tvrl_channel_list)
    TvRecyclerView tvRvChannelList;
    @BindView(R.id.tvrl_subject_list)
    TvRecyclerView tvRvSubjectList;
    /**
     * Row showing whichever course list the selected tab maps to; TabSelectionListener swaps its
     * data.
     */
    @BindView(R.id.tvrl_tab_list)
    TvRecyclerView tvrlTablist;


    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.ll_course_detail)
    LinearLayout llCourseDetail;
    @BindView(R.id.scrollview)
    MyScrollView scrollView;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    /**
     * Buffering indicator, shown between onBufferingStart and onBufferingEnd.
     */
    @BindView(R.id.ll_progress)
    View ll_progress;
    @BindView(R.id.ll_channel)
    LinearLayout ll_channel;
    @BindView(R.id.ll_subject)
    LinearLayout ll_subject;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.tv_channel_hint_name)
    TextView tvChannelHintName;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tv_subject_hint_name)
    TextView tvSubjectHintName;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.ll_course_time)
    LinearLayout llCourseTime;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.ll_online_date)
    LinearLayout llOnlineDate;
    @BindView(R.id.tv_online_date)
    TextView tvOnlineDate;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.iv_lecturer_more)
    ImageView ivLecturerMore;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_info_more)
    ImageView ivInfoMore;
    @BindView(R.id.tv_lecturer_hint)
    TextView tvLecturerHint;
    @BindView(R.id.ll_lecturer)
    RelativeLayout llLecturer;
    @BindView(R.id.tv_introduction_hint)
    TextView tvIntroductionHint;
    @BindView(R.id.ll_course_introduction)
    RelativeLayout llCourseIntroduction;
    @BindView(R.id.video_img_menu)
    ImageView videoImgMenu;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    @BindView(R.id.video_top_one_layout)
    LinearLayout videoTopOneLayout;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_channel_left)
    ImageView ivChannelLeft;
    @BindView(R.id.iv_subject_left)
    ImageView ivSubjectLeft;
    @BindView(R.id.iv_tab_left)
    ImageView ivTabLeft;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_favorite_full)
    ImageView ivFavoriteFull;
    @BindView(R.id.iv_course_elective_withdrawal)
    ImageView ivCourseElectiveAndWithdrawal;
    @BindView(R.id.iv_course_elective)
    ImageView ivCourseElective;
    @BindView(R.id.video_top_two_layout)
    LinearLayout videoTopTwoLayout;

    @BindView(R.id.iv_collection)
    ImageView ivCollection;

    @BindView(R.id.video_top_layout)
    View videoTopLayout;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;

    @BindView(R.id.tabLayout)
    TvTabLayout mTabLayout;

    /**
     * Top-level manifest entries as parsed, before children are flattened; syncScormStudy skips
     * all work when it is empty.
     */
    private List<ScormBean> scormList;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_course_list)
    LinearLayout ll_course_list;
    /**
     * Chapter overlay container: VISIBLE means open, INVISIBLE means closed, and dispatchKeyEvent
     * and onKeyDown branch on that state.
     */
    @BindView(R.id.ll_recyclerview)
    LinearLayout ll_recyclerView;
    @BindView(R.id.clview)
    ConstraintLayout clview;
    /**
     * Player container: resized to the full screen by the iv_play click and back to 88/192 of the
     * screen width by BACK in onKeyDown.
     */
    @BindView(R.id.rlplayview)
    RelativeLayout rlplayview;
    @BindView(R.id.ll)
    ConstraintLayout ll;
    /**
     * Created in initTabList, which must run before onResult calls tabAdapter.setDatas and before
     * the delayed tab selection fires.
     */
    private HorizontalCourseAdapter tabAdapter;

    /**
     * Only the "course" extra is passed. init reads it back, and loadCourseDetail uses just
     * course_id and course_no from it, so a bean with only those two fields set is enough, as
     * onPlayFinished relies on.
     */
    public static void start(Activity activity, CourseBean course) {
        Intent intent = new Intent(activity, CourseDetailPlayTabActivity.class);
        intent.putExtra("course", course);
        activity.startActivity(intent);
    }

    /**
     * Related courses; after code 3 this points at the server's subject_course list, not a copy.
     */
    private List<CourseBean> courseList = new ArrayList<>();
    private List<CourseBean> subjectCourses = new ArrayList<>();
    private List<CourseBean> channelCourses = new ArrayList<>();
    /**
     * List currently shown in tvrlTablist; it is reassigned rather than refilled whenever a tab is
     * chosen.
     */
    private List<CourseBean> tabCourses = new ArrayList<>();
    private HorizontalCourseAdapter courseAdapter;
    private HorizontalCourseAdapter subjectAdapter;
    private HorizontalCourseAdapter channelAdapter;
    /**
     * Flattened chapter list: each top-level entry, followed directly by its children when its
     * is_child is 1. chapterIndex, chapterAdapter and loadChapter all index into it.
     */
    private List<ScormBean> scormItems = new ArrayList<>();


    /**
     * Holds the intent's bean at first and is replaced by the server's full course in onResult
     * codes 3 and 4.
     */
    CourseBean course;
    private SectionAdapter chapterAdapter;
    /**
     * Index into scormItems of the chapter being played; set by locateCurrentChapter, chapter
     * clicks and playNextChapter.
     */
    private int chapterIndex = 0;

    /**
     * Last course detail response; onPlayFinished, the tab listener and the lecturer click read
     * it, so they depend on code 3 having arrived.
     */
    TVCourseDetailBean courseDetail;
    /**
     * One tracker per loaded chapter, created in loadChapter; the player callbacks call it without
     * a null check, so they expect a chapter to have been loaded.
     */
    private ScormStudyTracker studyRecord;
    /**
     * True while the player fills the screen; it switches the key handling and decides whether
     * setControlsVisible shows the top bar.
     */
    private boolean fullscreen = false;

    @Override
    public void onActivityStopped() {
        // Stops touch handling and playback, releases the player, then asks the tracker to sync
        // stored studies in the background; onRestart rebuilds the player afterwards.
        super.onActivityStopped();
        if (touchView != null) {
            touchView.stop();
        }
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        player.release();
        ScormStudyTracker.syncInBackground();

        // A user_course_id of 0 means the course was never elected, so the local study rows for it
        // are dropped instead of kept.
        if (course.user_course_id == 0) {
            ScormDao.deleteStudiesForCourse(course);
        }
    }

    @Override
    public void releaseResources() {
        // Player and touch view are released before the base class frees its own resources.
        releasePlayer();
        super.releaseResources();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
        if (touchView != null) {
            touchView.release();
        }
    }

    /**
     * Order matters: parseManifest fills scormItems and saves the beans that syncScormStudy looks
     * up by identifier; locateCurrentChapter reads the merged studies; initChapterList then binds
     * the adapter to the finished scormItems.
     */
    void initScormData() {
        parseManifest();
        syncScormStudy();
        locateCurrentChapter();
        initChapterList();
    }

    void initSeekBar() {
        // Lecturers get a seek bar that can't be clicked, enabled or focused, so their playback
        // position can't be moved from it.
        seek.setClickable(!MyApplication.isLecturer());
        seek.setEnabled(!MyApplication.isLecturer());
        seek.setFocusable(!MyApplication.isLecturer());
        // Returning true for lecturers consumes every touch before the SeekBar sees it; other
        // users fall through to normal seeking.
        seek.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MyApplication.isLecturer()) {
                    return true;
                }
                return false;
            }
        });
    }

    /*
   * 解析Manifest文件
   */
    void parseManifest() {
        // Example: a manifest [A(is_child 0), B(is_child 1, children [B1, B2])] gives scormItems
        // [A, B, B1, B2] and saves A, B1 and B2 to ScormDao; B itself is listed but not saved.
        String manifest = course.manifest;
        Type type = new TypeToken<List<ScormBean>>() {
        }.getType();
        scormList = GsonHolder.getGson().fromJson(manifest, type);
        // An empty or missing manifest parses to null and gives no chapters.
        if (scormList == null) {
            scormList = new ArrayList<>();
        }

        scormItems.clear();
        for (ScormBean scormBean : scormList) {
            scormItems.add(scormBean);
            // A parent with is_child 1 is never saved itself; only its children are stored.
            if (scormBean.is_child == 1) {
                for (ScormBean child : scormBean.children) {
                    scormItems.add(child);
                    ScormDao.saveScormBean(child);
                }
            } else {
                ScormDao.saveScormBean(scormBean);
            }
        }
    }


    /*
   * 同步后台与本地SCORM学习进度
   */
    void syncScormStudy() {
        // Merges the server's per-SCO progress (course.sco JSON) into local ScormStudy rows. It
        // runs only when the manifest had entries and sco is non-empty, because matching relies on
        // the beans parseManifest just saved.
        String sco = course.sco;
        if (scormList.size() > 0 && sco != null && !TextUtils.isEmpty(sco)) {
            Type type = new TypeToken<List<Scobean>>() {
            }.getType();
            List<Scobean> scobeanList = GsonHolder.getGson().fromJson(sco, type);
            for (Scobean scobean : scobeanList) {
                String scoId = scobean.getSco_id();
                if (scoId != null) {
                    String courseId = "" + course.course_id;
                    // The server sco_id is first tried as a stored bean identifier for this
                    // course; if that fails, the else branch maps it through identifierref.
                    ScormBean scormBean = ScormDao.findBeanByIdentifier(scoId, courseId);
                    if (scormBean != null) {
                        ScormStudy study = ScormDao.findStudyBySco(scormBean.sco_id, courseId);
                        if (study != null) {
                            // The server record wins only when the local row has no time or an
                            // earlier one; a newer local row is kept unchanged.
                            if (study.last_learn_time == null || study.last_learn_time.compareTo(scobean.getLast_learn_time()) < 0) {
                                study.last_learn_time = scobean.getLast_learn_time();
                                study.scorm_status = scobean.getCompleted();
                                study.lesson_location = (int) scobean.getLesson_location();
                                study.save();
                            }
                        } else {
                            ScormStudy scormStudy = new ScormStudy();
                            // The current user id is stored as a string and must parse as an int
                            // here, or parseInt throws.
                            scormStudy.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                            scormStudy.sco_id = scormBean.sco_id;
                            scormStudy.course_id = course.course_id;
                            scormStudy.user_course_id = course.user_course_id;
                            scormStudy.last_learn_time = scobean.getLast_learn_time();
                            scormStudy.scorm_status = scobean.getCompleted();
                            scormStudy.learn_times = 0;
                            scormStudy.session_time = 0;
                            scormStudy.lesson_location = (int) scobean.getLesson_location();
                            scormStudy.save();
                        }
                    } else {
                        // 按 identifierref 查找对应的 sco_id
                        for (ScormBean scoBean : scormItems) {
                            if (scoId.equals(scoBean.identifierref)) {
                                scoId = scoBean.sco_id;
                                break;
                            }
                        }
                        // If no item's identifierref matched, scoId keeps the server's value, so
                        // the new row is stored under that raw id.
                        ScormStudy scormStudy = new ScormStudy();
                        scormStudy.user_id = Integer.parseInt(MyApplication.getCurrentUserId());
                        scormStudy.sco_id = scoId;
                        scormStudy.course_id = course.course_id;
                        scormStudy.user_course_id = course.user_course_id;
                        scormStudy.last_learn_time = scobean.getLast_learn_time();
                        scormStudy.scorm_status = scobean.getCompleted();
                        scormStudy.learn_times = 0;
                        scormStudy.session_time = 0;
                        scormStudy.lesson_location = (int) scobean.getLesson_location();
                        scormStudy.save();
                    }
                }
            }
        }
    }

    /**
     * Picks the chapter to resume from the course's latest study. The first entry whose identifier
     * or identifierref equals the study's sco_id and whose is_child is 0 wins. Otherwise the first
     * entry with is_child 0 is used, but only when chapterIndex is still 0, so a value set earlier
     * survives a failed match. With no entry that has is_child 0, chapterIndex is left as it was.
     */
    void locateCurrentChapter() {
        ScormStudy scormStudy = ScormDao.findLatestStudy(course.course_id);
        if (scormStudy != null) {
            for (int i = 0; i < scormItems.size(); i++) {
                ScormBean scorm = scormItems.get(i);
                // Entries with is_child 1 are skipped even on a match, so a parent heading is
                // never chosen as the chapter.
                if (scorm.identifier.equals(scormStudy.sco_id) || scorm.identifierref.equals(scormStudy.sco_id)) {
                    if (scorm.is_child == 0) {
                        chapterIndex = i;
                        return;
                    }
                }
            }
            if (chapterIndex == 0) {
                for (int i = 0; i < scormItems.size(); i++) {
                    ScormBean scorm = scormItems.get(i);
                    if (scorm.is_child == 0) {
                        chapterIndex = i;
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < scormItems.size(); i++) {
                ScormBean scorm = scormItems.get(i);
                if (scorm.is_child == 0) {
                    chapterIndex = i;
                    return;
                }
            }
        }
    }

    @Override
    public void init() {
        // watchedTime counts toward the lecturer viewing cap and restarts at 0 for each new detail
        // page.
        watchedTime = 0;
        // Logo choice: for the Gw edition, portal types 1, 2 and 3 each get their own image; every
        // other case uses the default logo.
        ivLogo.setImageResource(isGwEdition() && getLearningPortalType() == 1 ? R.mipmap.bg_logo_left_dy : isGwEdition() && getLearningPortalType() == 2 ? R.mipmap.bg_logo_left_jpk : isGwEdition() && getLearningPortalType() == 3 ? R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left);
        tvOrg.setText(MyApplication.getUserBean().org_name);
        // The extra may carry only course_id and course_no (see start); everything else arrives
        // with the code 3 response.
        course = (CourseBean) getIntent().getSerializableExtra("course");
        bindFocusScroll(ivPlay);
        bindFocusScroll(ivCollection);
        bindFocusScroll(ivCourseElectiveAndWithdrawal);

        // The player is reset and given its listeners before the detail request, so callbacks are
        // in place when loadChapter later sets a source.
        player.reset();
        initSeekBar();
        initPlayer();

        // Argument 0 posts request code 3, the full build handled in onResult.
        loadCourseDetail(0);

        setViewVisible(videoTopLayout, false);
        setViewVisible(videoBottomLayout, false);
        ivPlay.setFocusable(true);
        ivPlay.setFocusableInTouchMode(true);
        ivPlay.requestFocus();
    }


    void bindFocusScroll(View view) {
        // Any focus change hides the keyboard; gaining focus also scrolls the page to the top so
        // the player area stays in view.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(CourseDetailPlayTabActivity.this, v);
                if (hasFocus) {
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // onSetup runs for every result before the request code is examined.
        onSetup();

        switch (result.requestCode) {

            case 3: {
                // The cases below index course.get(0) only after checking the list isn't empty; an
                // empty list leaves the page without a loaded course.
                courseDetail = GsonHolder.getGson().fromJson(result.data, TVCourseDetailBean.class);
                if (courseDetail.course.size() > 0) {
                    // From here course is the server's full bean; the fields later code reads
                    // (manifest, sco, is_favorite, user_course_id, play_time) come from it.
                    course = courseDetail.course.get(0);

                    ivPlay.setVisibility(View.VISIBLE);

                    refreshFavoriteIcons();
                    refreshElectiveIcons();

                    // Tabs are added in a fixed order (subject if present, channel if present,
                    // then related), so a tab's position depends on which sections exist.
                    // TabSelectionListener decodes positions by the same rule.
                    mTabLayout.removeAllTabs();
                    mTabLayout.addOnTabChangeListener(new TabSelectionListener());
                    if (courseDetail.subject != null) {//所属专题
                        mTabLayout.addTab(mTabLayout.newTab().setText(courseDetail.subject.channel_name + "  [ " + courseDetail.subject.category_name + " ]"));
                    }
                    if (courseDetail.channel != null) {//二级专题
                        mTabLayout.addTab(mTabLayout.newTab().setText(courseDetail.channel.channel_name + "  [ " + courseDetail.channel.category_name + " ]"));
                    }
                    mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.related_courses)));

                    int tabTotal=mTabLayout.getTabCount();
                    for (int i = 0; i < tabTotal; i++) {
                        // Each tab gets the inflated view from createTabView, which copies the tab
                        // text set just above, so the text must be set before this loop.
                        mTabLayout.getTabAt(i).setCustomView(createTabView(i));
                    }

                    // Selection is posted 100 ms later, so it runs after initTabList and
                    // initCourseList below have created tabAdapter and courseAdapter, which the
                    // tab listener uses.
                    mTabLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TvTabLayout.Tab tab = mTabLayout.getTabAt(0);
                            tab.select();
                        }
                    },100);
                    // Creates tabAdapter before the setDatas call a few lines down.
                    initTabList();


                    // clear empties the list the adapter currently holds; the field is then
                    // pointed at the server's list for the first tab, in the same order the tabs
                    // were added.
                    tabCourses.clear();
                    if(courseDetail.subject!=null){
                        tabCourses= courseDetail.subject.courses;
                    }else if(courseDetail.channel!=null){
                        tabCourses=courseDetail.channel.courses;
                    }else{
                        tabCourses =courseDetail.subject_course;
                    }

                    tabAdapter.setDatas(tabCourses);
                    // The arrow shows only when there are more than five items, for example six
                    // courses show it and five don't; INVISIBLE keeps its space in the layout.
                    ivTabLeft.setVisibility(tabCourses.size()>5?View.VISIBLE:View.INVISIBLE);




                    // Same five-item rule for the related row's arrow.
                    courseList = courseDetail.subject_course;
                    ivLeft.setVisibility(courseList.size() > 5 ? View.VISIBLE : View.INVISIBLE);


                    // showCourseInfo runs after refreshElectiveIcons, so after a full load its
                    // lecturer rule sets the combined elective button's visibility, overriding the
                    // is_completed rule.
                    showCourseInfo();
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

                    // Runs before initScormData, which saves the manifest beans again and merges
                    // server progress.
                    ScormDao.deleteCourse(course);
                    initScormData();
                    // loadChapter reads scormItems at chapterIndex, and loads nothing when the
                    // manifest has no entries.
                    loadChapter();
                }
                break;
            }

            case 4: {
                // Refresh after an elect or withdraw: course state and icons are updated, but
                // tabs, rows and the chapter list are left as built by code 3.
                courseDetail = GsonHolder.getGson().fromJson(result.data, TVCourseDetailBean.class);
                if (courseDetail.course.size() > 0) {
                    course = courseDetail.course.get(0);

                    refreshFavoriteIcons();
                    refreshElectiveIcons();

                    ScormDao.deleteCourse(course);
                    // Reuses scormList from the code 3 load; parseManifest is not run again here.
                    syncScormStudy();

                    ScormDao.updateCourseUserId(course);

                    // The running tracker picks up the new user_course_id so later saves for the
                    // current chapter carry it.
                    if (studyRecord != null) {
                        studyRecord.setUserCourseId(course.user_course_id);
                        studyRecord.saveStudy();
                    }
                }
                break;
            }

            case 288:
            case 289: {
                BaseBean bean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
                ToastUtil.show(bean.message);
                // Code 288 is the favorite request and 289 the unfavorite one (see
                // toggleFavorite); the flag is set from the code alone before the icons are
                // redrawn.
                course.is_favorite = result.requestCode == 288 ? 1 : 0;
                refreshFavoriteIcons();
                break;
            }

            case 290:
            case 291: {
                BaseBean bean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
                ToastUtil.show(bean.message);
                // Only status 1 triggers the code 4 reload, so a refused elect or withdraw changes
                // nothing but the toast.
                if (bean.status == 1) {
                    loadCourseDetail(1);
                }
                break;
            }
        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // Codes 3, 4, 288 and 289 show the server message from the error body; other codes get
        // only the base class handling.
        switch (error.requestCode) {

            case 4: {
                ToastUtil.show(GsonHolder.getGson().fromJson(error.data, BaseBean.class).message);
                break;
            }

            case 3: {
                ToastUtil.show(GsonHolder.getGson().fromJson(error.data, BaseBean.class).message);
                break;
            }
            case 288:
            case 289: {
                ToastUtil.show(GsonHolder.getGson().fromJson(error.data, BaseBean.class).message);
                // Redraws the favorite icons from the unchanged is_favorite value.
                refreshFavoriteIcons();
                break;
            }
        }
    }

    /**
     * Same setup as the other course rows: items scale to 1.1 when selected, the focus highlight
     * follows list focus, and a click opens that course.
     */
    void initTabList() {
        bindScrollListener(tvrlTablist);
        tvrlTablist.setNestedScrollingEnabled(false);
        tvrlTablist.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                PtConverter.getInstance().toPixels(10.0F);
                applyFocusScale(itemView, 1.1f, 0);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Reads tabCourses at click time, so it follows whichever tab is selected.
                CourseBean bean = tabCourses.get(position);
                CourseDetailPlayTabActivity.start(CourseDetailPlayTabActivity.this, bean);
                // The new page is started and this one finished, so only one detail page stays on
                // the back stack.
                finish();
            }
        });

        tvrlTablist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The shared focus highlight is shown only while this list holds focus.
                focusManager.setVisible(hasFocus);
            }
        });

        tvrlTablist.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });

        tvrlTablist.setSpacingWithMargins(0, 40);

        tabAdapter = new HorizontalCourseAdapter(this);
        tabAdapter.setDatas(tabCourses);
        tvrlTablist.setAdapter(tabAdapter);

        tvrlTablist.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    /**
     * Builds a tab's custom view from the tab's current text; clicking it selects the tab at the
     * captured position.
     */
    View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_subject_name_tab, null);
        TextView tv = view.findViewById(R.id.tv);
        LinearLayout ll_item = view.findViewById(R.id.ll_item);
        // Width cap is 97/192 of the screen width: on a 1920-pixel screen that is 1920 * 97 / 192
        // = 970 pixels.
        tv.setMaxWidth(DisplayUtil.getScreenWidth()*97/192);

        tv.setText(mTabLayout.getTabAt(position).getText().toString());

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabLayout.getTabAt(position).select();
            }
        });
        return view;
    }

    /**
     * Fills the info panel from course. The "more" arrows show only when there is lecturer or
     * introduction text to open, and the play button only when the course has a manifest.
     */
    void showCourseInfo() {
        tvCourseName.setText(course.course_name);
        tvLecturer.setText(StringUtil.formatLecturer(course.lecturer, course.lecturer_introduction));
        ivLecturerMore.setVisibility(TextUtils.isEmpty(StringUtil.formatLecturer(course.lecturer, course.lecturer_introduction)) ? View.INVISIBLE : View.VISIBLE);
        tvIntroduction.setText(course.introduction);
        ivInfoMore.setVisibility(!TextUtils.isEmpty(course.introduction) ? View.VISIBLE : View.INVISIBLE);
        tvCourseTime.setText(StringUtil.getString(R.string.tv_course_duration, "" + course.duration));
        tvOnlineDate.setText(StringUtil.getString(R.string.tv_course_online_date, "" + course.online_date));
        ivPlay.setVisibility(TextUtils.isEmpty(course.manifest) ? View.GONE : View.VISIBLE);
        // Lecturers never see the combined elective button.
        ivCourseElectiveAndWithdrawal.setVisibility(!MyApplication.isLecturer() ? View.VISIBLE : View.GONE);
        ivCollection.setVisibility(View.VISIBLE);
    }

    void initCourseList() {
        bindScrollListener(tvRecyclerView);
        tvRecyclerView.setNestedScrollingEnabled(false);
        tvRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                PtConverter.getInstance().toPixels(10.0F);
                applyFocusScale(itemView, 1.1f, 0);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Reads from courseAdapter, which holds the list given in setDatas.
                CourseBean bean = courseAdapter.getItem(position);
                CourseDetailPlayTabActivity.start(CourseDetailPlayTabActivity.this, bean);
                finish();
            }
        });

        tvRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });

        // 当焦点分发到边界时会调此方法
        tvRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });

        tvRecyclerView.setSpacingWithMargins(0, 40);

        courseAdapter = new HorizontalCourseAdapter(this);
        courseAdapter.setDatas(courseList);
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
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                PtConverter.getInstance().toPixels(10.0F);
                applyFocusScale(itemView, 1.1f, 0);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseBean bean = subjectAdapter.getItem(position);
                CourseDetailPlayTabActivity.start(CourseDetailPlayTabActivity.this, bean);
                finish();
            }
        });

        tvRvSubjectList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });

        // 当焦点分发到边界时会调此方法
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
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                PtConverter.getInstance().toPixels(10.0F);
                applyFocusScale(itemView, 1.1f, 0);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseBean bean = channelAdapter.getItem(position);
                CourseDetailPlayTabActivity.start(CourseDetailPlayTabActivity.this, bean);
                finish();
            }
        });

        tvRvChannelList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });

        // 当焦点分发到边界时会调此方法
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


    void initChapterList() {
        bindScrollListener(recyclerView);
        recyclerView.setSpacingWithMargins(20, 0);
        // The adapter is built over scormItems itself, so it must be created after parseManifest
        // has filled that list.
        chapterAdapter = new SectionAdapter(this, scormItems);
        recyclerView.setAdapter(chapterAdapter);
        recyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {

            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // Lecturers can't switch chapters: they get the server's message and the overlay
                // closes.
                if (MyApplication.isLecturer()) {
                    ToastUtil.showLong(MyApplication.getUserBean().not_select_chapter_message);
                    ll_recyclerView.setVisibility(View.INVISIBLE);
                    return;
                }
                ScormBean scorm = chapterAdapter.getItem(position);
                // Only an entry with is_child 0 other than the current one starts a new chapter;
                // clicking the current chapter or any other entry just closes the overlay.
                if (scorm.is_child == 0) {
                    if (chapterIndex != position) {
                        chapterIndex = position;
                        chapterAdapter.setSelectedIndex(chapterIndex);
                        ll_recyclerView.setVisibility(View.INVISIBLE);
                        loadChapter();
                        return;
                    }
                }
                ll_recyclerView.setVisibility(View.INVISIBLE);
            }
        });

        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });

        // 当焦点分发到边界时会调此方法
        recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
    }

    void initPlayer() {
        // Wires the touch view, seek bar and player callbacks. It is called from init and again
        // from onRestart after the player was released.
        touchView.setOnVideoTouchListener(this);
        player.setSeekBar(seek);
        player.setOnStatusListener(new MkPlayerView.PlayerStatusListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a player error the current chapter's source is set again; returning true
                // marks the error as handled.
                loadChapter();
                return true;
            }

            @Override
            public void onPlaying(int playerProgress) {
                if (isFinishing()) {
                    return;
                }
                if (player.isReady()) {
                    // watchedTime grows by one per onPlaying callback while the player is ready.
                    // The cap converts play_time minutes to milliseconds, for example 45 gives 45
                    // * 60 * 1000 = 2,700,000.
                    watchedTime = watchedTime + 1;
                    int playTime = course.play_time * 60 * 1000;
                    if (watchedTime >= playTime || player.getPlayerProgress() >= playTime) {
                        // Only lecturers are stopped at the cap: playback pauses, the placeholder
                        // background is shown, and the server's message appears. loadChapter
                        // clears the background again.
                        if (MyApplication.isLecturer()) {
                            player.pause();
                            player.setBackgroundResource(R.mipmap.bg_video);
                            ToastUtil.showLong(MyApplication.getUserBean().tick_out_message);
                        }
                    }

                    // Every ready tick adds one unit of session time, records the position and
                    // user course id, and saves, so progress is stored continually rather than
                    // only at stop.
                    studyRecord.addSessionTime(1);
                    studyRecord.setLessonTime(player.getPlayerProgress());
                    studyRecord.setUserCourseId(course.user_course_id);
                    studyRecord.saveStudy();

                    checkNetwork();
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
                // A finished chapter is saved with position 0 and marked completed before moving
                // on.
                studyRecord.setLessonTime(0);
                studyRecord.markCompleted();
                studyRecord.saveStudy();
                onPlayFinished();
            }

            @Override
            public void onPlayStateChanged(boolean playing) {
                // Saves the position whenever playback starts or pauses, provided a source is
                // ready.
                if (player.isReady()) {
                    studyRecord.setLessonTime(player.getPlayerProgress());
                    studyRecord.saveStudy();
                }
                if (playing) {
                    imgPlayer.setImageResource(R.mipmap.button_stop);
                } else {
                    imgPlayer.setImageResource(R.mipmap.button_play);
                }
            }

            @Override
            public void onBufferingStart() {
                setViewVisible(videoTopLayout, false);
                setViewVisible(videoBottomLayout, false);
                // Both control bars are hidden while the buffering indicator shows, and they stay
                // hidden when it ends.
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
                    // Resume rule: a saved position within the last second restarts from 0,
                    // otherwise playback jumps to it. With a 600,000 ms chapter, 599,500 gives 0
                    // and 300,000 gives 300,000.
                    if (studyRecord.getLessonTime() >= player.getMaxPlayerProgress() - 1000) {
                        player.setPlayerProgress(0);
                    } else {
                        player.setPlayerProgress(studyRecord.getLessonTime());
                    }
                    studyRecord.onTick(player.getMaxPlayerProgress());
                    studyRecord.saveStudy();
                }
                // play is called whether or not the player reported ready.
                player.play();
            }
        });

        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = seekBar.getMax();
                if (max < 0) {
                    max = 0;
                }
                if (progress < 0) {
                    progress = 0;
                }

                // Seek values are milliseconds and are shown as mm:ss. For example 754,321 ms
                // gives 754 s, which is 12:34. Minutes are not capped at 59, so 3,725,000 ms shows
                // 62:05. Negative values are clamped to 00:00.
                max = max / 1000;
                progress = progress / 1000;

                int minute = progress / 60;
                int second = progress % 60;

                String timer = new Formatter().format("%02d:%02d", minute, second).toString();
                tvProTimer.setText(timer);

                minute = max / 60;
                second = max % 60;

                String totalTime = new Formatter().format("%02d:%02d", minute, second).toString();
                tvProTimer2.setText(totalTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch gestures on the player are off while the bar is dragged and back on when
                // the drag ends.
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

    void checkNetwork() {
        // With no network, playback pauses only when the current path isn't an existing local
        // file. The dialog can't be dismissed by back, and both buttons just close it, leaving the
        // player paused.
        if (!NetworkRequester.isNetworkAvailable()) {
            File file = new File(player.getPlayPath());
            if (!file.exists()) {
                player.pause();
                CommonDialog dialog = new CommonDialog.CommonDialogBuilder(this)
                        .setTitle(R.string.kindly_reminder)
                        .setMessage(R.string.network_code_error_nonet)
                        .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Count of ready onPlaying callbacks since init, compared against the lecturer cap.
     */
    private int watchedTime = 0;

    void toggleFavorite() {
        // is_favorite 1 sends the unfavorite request (289), otherwise favorite (288); onResult
        // updates the flag when the reply comes.
        if (course.is_favorite == 1) {
            NetworkRequester.getInstance().post(289,
                    RequestParamsFactory.courseIdParams(AppConfig.getInstance().course_unfavorite, course), this);
        } else {
            NetworkRequester.getInstance().post(288,
                    RequestParamsFactory.courseDetailParams(AppConfig.getInstance().course_favorite, course), this);
        }
    }

    void electOrWithdraw() {
        // A positive user_course_id means the course is elected, so this withdraws (291);
        // otherwise it elects (290). A success reloads the detail with code 4.
        if (course.user_course_id > 0) {
            NetworkRequester.getInstance().post(291,
                    RequestParamsFactory.courseParams(AppConfig.getInstance().course_unelective, course), this);
        } else {
            NetworkRequester.getInstance().post(290,
                    RequestParamsFactory.courseStatusParams(AppConfig.getInstance().course_elective, course), this);
        }
    }

    /**
     * reload 0 posts code 3 for the full build; any other value posts code 4 for a refresh.
     */
    private void loadCourseDetail(int reload) {
        NetworkRequester.getInstance().post(reload == 0 ? 3 : 4,
                RequestParamsFactory.courseNoParams(AppConfig.getInstance().course_detail_new, course.course_id,
                        course.course_no), this);
    }

    public void playNextChapter() {
        int size = scormItems.size();
        // From the next index, the first entry with is_child 0 and type 1 or 2 is loaded. For
        // example, items of types [1, 3, 2] at index 0 skip the type 3 entry and load index 2. If
        // none qualifies, nothing is loaded.
        if (chapterIndex < size - 1) {
            for (int i = chapterIndex + 1; i < size; i++) {
                ScormBean bean = scormItems.get(i);
                if (bean.is_child == 0 && (bean.type == 1 || bean.type == 2)) {
                    chapterIndex = i;
                    loadChapter();
                    return;
                }
            }
        } else {
            // At the last index this moves chapterIndex back to the first entry with is_child 0
            // and returns without loading it. onPlayFinished never calls this method from the last
            // index, since it handles that case itself.
            for (int i = 0; i < scormItems.size(); i++) {
                ScormBean scorm = scormItems.get(i);
                if (scorm.is_child == 0) {
                    chapterIndex = i;
                    return;
                }
            }
            // Reached only when no entry has is_child 0; it reloads whatever chapterIndex already
            // holds.
            loadChapter();
        }
    }

    void loadChapter() {
        // A course without chapters has nothing to play.
        if (scormItems.isEmpty()) {
            return;
        }
        ScormBean bean = scormItems.get(chapterIndex);
        // Each chapter gets a fresh tracker bound to the course and that SCORM bean; the player
        // callbacks write into it.
        studyRecord = new ScormStudyTracker(course, bean);


        // Clears the placeholder background the lecturer cap may have set.
        player.setBackgroundResource(0);

        tvVideoTitle.setText(course.course_name);
        // The sharpest available stream is chosen: url_FHD, then url_HD, then url, then
        // url_fluent. For example, with url_FHD null and url_HD set, url_HD plays.
        String playPath = bean.url_FHD != null ? bean.url_FHD : (bean.url_HD != null ? bean.url_HD : (bean.url != null ? bean.url : bean.url_fluent));
        player.setSourcePath(playPath);

        ivPlay.setFocusable(true);
        ivPlay.setFocusableInTouchMode(true);
        ivPlay.requestFocus();
    }

    void onPlayFinished() {
        // On the last entry of scormItems the page moves to the next course if courseDetail names
        // one, otherwise the toast reports that all the subject's courses have been played. Any
        // earlier entry goes to playNextChapter.
        if (chapterIndex == scormItems.size() - 1) {
            if (courseDetail.next_course_id != 0) {
                // A bean with just course_id and course_no is enough, because the new page loads
                // everything else itself.
                CourseBean bean = new CourseBean();
                bean.course_id = courseDetail.next_course_id;
                bean.course_no = courseDetail.next_course_no;
                CourseDetailPlayTabActivity.start(CourseDetailPlayTabActivity.this, bean);
                finish();
            } else {
                ToastUtil.show("本专题课程已全部播放完毕");
            }
        } else {
            playNextChapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player view itself never takes D-pad focus; the control bars and buttons keep it.
        player.setFocusable(false);
        touchView.enableTouch();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (visible) {
            // The top bar (title) appears only in fullscreen; the bottom bar appears whenever
            // controls are shown.
            if (fullscreen) {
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

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Hiding uses GONE, so hidden bars take no layout space; a null view is ignored.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The player was released in onActivityStopped, so it is reset and rewired, and the
        // chapter is located again from the stored studies before its source is set.
        player.reset();
        initPlayer();
        locateCurrentChapter();
        loadChapter();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In fullscreen with the chapter list closed, UP/DOWN are the player's (onKeyDown). So are
        // LEFT/RIGHT and OK while focus is off the control bars (on the hidden iv_play, say, which
        // would take OK); LEFT/RIGHT then move focus into the bottom bar. A bar control takes the rest.
        int keyCode = event.getKeyCode();
        boolean offBars = !videoTopLayout.hasFocus() && !videoBottomLayout.hasFocus();
        if (fullscreen && ll_recyclerView.getVisibility() != View.VISIBLE && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || offBars && (keyCode == KeyEvent.KEYCODE_ENTER || (keyCode >= KeyEvent.KEYCODE_DPAD_LEFT && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER)))) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onKeyDown(keyCode, event);
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    videoBottomLayout.requestFocus();
                }
            }
            // Both the down and the up event are consumed here, but only ACTION_DOWN acts, so the
            // base class never sees either half of a rerouted key. The range LEFT to CENTER covers
            // LEFT, RIGHT and CENTER.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    void refreshFavoriteIcons() {
        // The three favorite icons all mirror course.is_favorite; the full-screen and inline
        // variants use different image resources.
        ivCollection.setImageResource(course.is_favorite == 1
                ? R.drawable.selector_favorite : R.drawable.selector_unfavorite);
        ivFavorite.setImageResource(course.is_favorite == 1
                ? R.mipmap.collection_black_ysc : R.mipmap.collection_black_wsc);
        ivFavoriteFull.setImageResource(course.is_favorite == 1
                ? R.mipmap.collection_black_ysc : R.mipmap.collection_black_wsc);
    }

    void refreshElectiveIcons() {
        // A completed course hides the combined elective button; a non-completed one shows the
        // elect image while user_course_id is 0 and the cancel image otherwise.
        ivCourseElectiveAndWithdrawal.setVisibility(course.is_completed == 1 ? View.GONE : View.VISIBLE);
        ivCourseElective.setVisibility(!MyApplication.isLecturer() && course.is_completed != 1 ? View.VISIBLE : View.GONE);
        ivFavoriteFull.setVisibility(View.VISIBLE);
        ivCourseElectiveAndWithdrawal.setImageResource(course.user_course_id == 0
                ? R.drawable.selector_elective : R.drawable.selector_cancel);
        ivCourseElective.setImageResource(course.user_course_id == 0
                ? R.mipmap.elective_black : R.mipmap.cancel_black);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail_play_tab;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // UP or DOWN opens the chapter list only in fullscreen and only when it is
                // currently INVISIBLE.
                if (fullscreen) {
                    if (ll_recyclerView.getVisibility() == View.INVISIBLE) {
                        showChapterList();
                    }
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (fullscreen) {
                    togglePlay();
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (fullscreen) {
                    setControlsVisible(true);
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                if (fullscreen) {
                    // BACK in fullscreen closes an open chapter list first; a second BACK leaves
                    // fullscreen.
                    if (ll_recyclerView.getVisibility() == View.VISIBLE) {
                        ll_recyclerView.setVisibility(View.INVISIBLE);
                        return true;
                    } else {
                        fullscreen = false;
                        // Inline player size is 88/192 of the screen width at 16:9. On a
                        // 1920-pixel screen that is 880 by 880 * 9 / 16 = 495 pixels.
                        rlplayview.setLayoutParams(new ConstraintLayout.LayoutParams(DisplayUtil.getScreenWidth() * 88 / 192, DisplayUtil.getScreenWidth() * 88 / 192 * 9 / 16));
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        clview.setPadding(100, 0, 100, 0);
                        clview.setLayoutParams(params);
                        rlBar.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.VISIBLE);
                        ll_course_list.setVisibility(View.GONE);
                        llTab.setVisibility(View.VISIBLE);
                        setControlsVisible(false);
                        ivPlay.setFocusable(true);
                        ivPlay.setFocusableInTouchMode(true);
                        ivPlay.requestFocus();
                        return true;
                    }
                } else {
                    // Outside fullscreen, BACK closes the page.
                    finish();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.iv_favorite, R.id.iv_favorite_full, R.id.iv_course_elective, R.id.iv_lecturer_more, R.id.iv_info_more, R.id.iv_play, R.id.ll_recyclerview, R.id.img_player, R.id.video_img_menu, R.id.iv_course_elective_withdrawal, R.id.iv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_favorite:
            case R.id.iv_favorite_full:
            case R.id.iv_collection:
                if (view.getId() == R.id.iv_collection) {
                    requestImageFocus(ivCollection);
                }
                toggleFavorite();
                break;
            case R.id.iv_course_elective_withdrawal:
            case R.id.iv_course_elective:
                electOrWithdraw();
                if (view.getId() == R.id.iv_course_elective_withdrawal) {
                    requestImageFocus(ivCourseElectiveAndWithdrawal);
                }
                break;
            case R.id.iv_lecturer_more:
                // Without a lecturer id on either the course or the detail, the lecturer_details
                // JSON list is parsed and shown directly; otherwise the lecturer's course page
                // opens, preferring the course's own id.
                if (course.lecturer_id == 0 && courseDetail.lecturer_id == 0) {
                    String lecturerDetailJson = course.lecturer_details;
                    Type type = new TypeToken<List<LecturerDetailBean>>() {
                    }.getType();
                    List<LecturerDetailBean> list = GsonHolder.getGson().fromJson(lecturerDetailJson, type);
                    Intent intent = new Intent(CourseDetailPlayTabActivity.this, TeacherDetailActivity.class);
                    intent.putExtra("lecturerDetailBean", (Serializable) list);
                    startActivity(intent);
                    requestImageFocus(ivLecturerMore);
                } else {
                    LecturerBean bean = new LecturerBean();
                    bean.id = course.lecturer_id != 0 ? course.lecturer_id + "" : courseDetail.lecturer_id + "";
                    LecturerCourseActivity.start(activity, bean);
                }
                break;
            case R.id.iv_info_more:
                // Opens the introduction text, or the course name when the introduction is empty.
                SubjectDetailActivity.start(this, AppConfig.isEmpty(course.introduction) ? course.course_name : course.introduction, 1);
                requestImageFocus(ivInfoMore);
                break;
            case R.id.iv_play:
                fullscreen = true;

                // Entering fullscreen sizes the player to the whole screen and hides the bar, info
                // and course sections; it doesn't start playback, and the remote's OK key does
                // that through togglePlay.
                rlplayview.setLayoutParams(new ConstraintLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()));
                rlplayview.setPadding(0,0,0,0);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                params.setMargins(0,0,0,0);
                clview.setPadding(0, 0,  0, 0);
                clview.setLayoutParams(params);
                rlBar.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                ll_course_list.setVisibility(View.GONE);
                llTab.setVisibility(View.GONE);
                requestImageFocus(ivPlay);
                break;
            case R.id.ll_recyclerview:
                // Clicking the overlay background closes the chapter list.
                ll_recyclerView.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_player:
                togglePlay();
                break;
            case R.id.video_img_menu:
                showChapterList();
                break;
        }
    }

    void showChapterList() {
        // Opens the overlay scrolled to the current chapter with that chapter highlighted and focused.
        recyclerView.setFocusable(true);
        // Relies on chapterAdapter, which initChapterList creates during the code 3 load.
        recyclerView.scrollToPosition(chapterIndex);
        chapterAdapter.setSelectedIndex(chapterIndex);
        ll_recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setSelection(chapterIndex);
    }

    void togglePlay() {
        touchView.enableTouch();
        // Touch is re-enabled before the toggle, so a gesture disabled by a seek drag is restored.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    public class TabSelectionListener implements TvTabLayout.OnTabChangeListener {

        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            // Positions follow the order tabs were added in onResult. With both subject and
            // channel: 0 is subject, 1 is channel, 2 is related. With only one of them: 0 is that
            // one, 1 is related. With neither, 0 is related, and case 0 keeps tabCourses, which
            // onResult already set to subject_course.
            switch (tab.getPosition()) {
                case 0:
                    if (courseDetail.subject != null) {
                        tabCourses = courseDetail.subject.courses;
                    } else if (courseDetail.channel != null) {
                        tabCourses = courseDetail.channel.courses;
                    }
                    tabAdapter.setDatas(tabCourses);
                    tvrlTablist.setAdapter(tabAdapter);
                    ivTabLeft.setVisibility(tabCourses.size()>5?View.VISIBLE:View.INVISIBLE);
                    break;
                case 1:
                    // Position 1 is the channel tab only after a subject tab; otherwise it is related.
                    if (courseDetail.subject != null && courseDetail.channel != null) {
                        tabCourses = courseDetail.channel.courses;
                    } else {
                        tabCourses = courseDetail.subject_course;
                    }
                    tabAdapter.setDatas(tabCourses);
                    tvrlTablist.setAdapter(tabAdapter);
                    // Refreshes the related row as well, though its data is not changed here.
                    courseAdapter.notifyDataSetChanged();
                    ivTabLeft.setVisibility(tabCourses.size()>5?View.VISIBLE:View.INVISIBLE);
                    break;
                case 2://课程相关
                    // Position 2 exists only when both subject and channel tabs were added.
                    tabCourses = courseDetail.subject_course;
                    tabAdapter.setDatas(tabCourses);
                    tvrlTablist.setAdapter(tabAdapter);
                    courseAdapter.notifyDataSetChanged();
                    ivTabLeft.setVisibility(tabCourses.size()>5?View.VISIBLE:View.INVISIBLE);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }
}
