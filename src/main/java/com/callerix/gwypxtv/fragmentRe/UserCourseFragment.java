/*
 * Drives a TV screen of the user's courses and study records, in which a left menu picks one panel
 * and each pick sends a matching network request. Each reply reaches onResult tagged with its
 * request code and is passed to the loader for that panel. The fields selectedIndex and page are
 * shared by all these steps. They are reset on every menu change, they choose what loadData sends,
 * and they decide whether a course reply is applied, while courses collects the grid's pages. On
 * two channels the menu is cut to its two course entries, so only the grid panel can be reached
 * there.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.ActivitiesAdapter;
import com.callerix.gwypxtv.adapter.ActivitiesDetailAdapter;
import com.callerix.gwypxtv.adapter.CourseProgressAdapter;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.adapter.StudentRecordAdapter;
import com.callerix.gwypxtv.adapter.TotalAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVActivitiesBean;
import com.callerix.gwypxtv.bean.TVActivityDetailBean;
import com.callerix.gwypxtv.bean.TVStudentRecordBean;
import com.callerix.gwypxtv.bean.TVStudentRecordStatisticsBean;
import com.callerix.gwypxtv.bean.TVTotalBean;
import com.callerix.gwypxtv.ui.ActivitiesDetailActivity;
import com.callerix.gwypxtv.ui.AddStudyActivity;
import com.callerix.gwypxtv.ui.CourseDetailPlayActivity;
import com.callerix.gwypxtv.ui.QRBitmapActivity;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.event.EventMessages;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * Inherits context, focusManager, onTvScrolled, applyFocusScale and the onResult/onError callbacks
 * that loadData hands to NetworkRequester.
 */
public class UserCourseFragment extends BaseFragment {
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    TvRecyclerView tvRvGrid;//课程列表

    @BindView(R.id.rl_total)
    RecyclerView rlTotal;//学习总时长列表
    @BindView(R.id.ll_study_total)
    LinearLayout llStudyTotal;
    @BindView(R.id.tv_add_activity)
    ImageView tvAddActivity;
    @BindView(R.id.tabLayout_activities_years)
    TvTabLayout tabLayoutActivitiesYears;
    @BindView(R.id.rl_activities)
    RecyclerView rlActivities;
    @BindView(R.id.ll_activities)
    LinearLayout llActivities;
    @BindView(R.id.tabLayout_learning_file)
    TvTabLayout tabLayoutLearningFile;
    @BindView(R.id.rl_learning)
    RecyclerView rlLearning;
    @BindView(R.id.ll_learning_files)
    RelativeLayout llLearningFiles;
    @BindView(R.id.tabLayout_statistic)
    TvTabLayout tabLayoutStatistic;
    @BindView(R.id.tv_num_1)
    TextView tvNum1;
    @BindView(R.id.tv_num_2)
    TextView tvNum2;
    @BindView(R.id.tv_num_3)
    TextView tvNum3;
    @BindView(R.id.tv_num_4)
    TextView tvNum4;
    @BindView(R.id.tv_num_5)
    TextView tvNum5;
    @BindView(R.id.tv_num_6)
    TextView tvNum6;
    @BindView(R.id.ll_statistic)
    LinearLayout llStatistic;
    @BindView(R.id.ll_statistic_analysis)
    LinearLayout llStatisticAnalysis;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.tv_query)
    TextView tvQuery;


    /**
     * Built from menuTitles in initLeftMenu, so it reflects whatever array init left in place.
     */
    private LeftMenuAdapter leftMenuAdapter;
    private CourseProgressAdapter courseAdapter;
    /**
     * Array order sets the menu positions that showPanel and loadData switch on: 0 and 1 are the
     * course lists, 2 collective learning, 3 student files and 4 statistics.
     */
    private String[] menuTitles = new String[]{
            MyApplication.getAppString(R.string.unfinished_course)
            , MyApplication.getAppString(R.string.completed_course)
            , MyApplication.getAppString(R.string.collective_learning)
            , MyApplication.getAppString(R.string.student_files)
            , MyApplication.getAppString(R.string.statistic_analysis)
    };
    /**
     * Holds every course page loaded so far for the current menu entry. It is replaced with a new
     * list on reset, and setDatas then gives the adapter that new list.
     */
    private List<CourseBean> courses = new ArrayList<>();
    private TotalAdapter totalAdapter;
    private List<TVTotalBean.TotalBean.DetailBean> totalDetails = new ArrayList<>();
    /**
     * Next course page to request: it is 1 after init or a menu change, and loadCourses raises it
     * only after a non-empty page.
     */
    private int page = 1;
    /**
     * Current menu position. It sets what loadData and load-more request, and onResult uses it to
     * drop course replies for the other course tab.
     */
    private int selectedIndex = 0;
    ActivitiesAdapter activitiesAdapter;
    ActivitiesDetailAdapter activitiesDetailAdapter;
    @BindView(R.id.et_student)
    EditText etStudent;
    StudentRecordAdapter studentRecordAdapter;
    TVStudentRecordBean studentRecord;
    /**
     * Last parsed statistics reply. StatisticTabListener indexes its data by tab position, so it
     * must be set before any tab is selected.
     */
    TVStudentRecordStatisticsBean studentRecordStatistics;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_course;
    }

    @Override
    public void init() {
        // Registration lets onActivityUpdate receive ResetMessage events on the main thread.
        EventBusHelper.register(this);
        // This must run before initLeftMenu, which builds the menu adapter from whatever
        // menuTitles holds at that moment.
        if (AppChannel.getChannel().equals("dxykt") || AppChannel.getChannel().equals("gwtv")) {
            menuTitles = new String[]{
                    MyApplication.getAppString(R.string.unfinished_course)
                    , MyApplication.getAppString(R.string.completed_course)
            };
        }
        // Starts a fresh course list at page 1, so the first reply is treated as page one.
        courses.removeAll(courses);
        courses = new ArrayList<>();
        page = 1;

        llStudyTotal.setVisibility(View.GONE);
        tvRvGrid.setVisibility(View.VISIBLE);
        initLeftMenu();
        initGrid();
        initTotalList();
        initLearningList();
        initActivityList();
        initLearningList();
        // Requests data for the current menu entry, which is position 0 on the first run because
        // selectedIndex starts at 0.
        loadData(selectedIndex);

    }


    void initLeftMenu() {
        listLeft.setSpacingWithMargins(20, 0);
        leftMenuAdapter = new LeftMenuAdapter(context, Arrays.asList(menuTitles));
        listLeft.setAdapter(leftMenuAdapter);
        listLeft.setMenu(true);
        // Draws a one-unit light-blue line above the item at position 2, setting the two course
        // entries apart from the rest.
        listLeft.addItemDecoration(new Y_DividerItemDecoration(context) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int itemPosition) {
                final Y_DividerBuilder builder = new Y_DividerBuilder();
                if (itemPosition == 2) {
                    builder.setTopSideLine(true, getResources().getColor(R.color.bg_light_blue), 1, 0, 0);
                }
                return builder.create();
            }

        });
        // Focus and click both go to the same handler, so moving the focus onto an entry already
        // switches the panel and reloads it.
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                onLeftMenuSelected(parent, itemView, position);
            }


            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                onLeftMenuSelected(parent, itemView, position);
            }

        });

    }

    void onLeftMenuSelected(TvRecyclerView parent, View itemView, int position) {
        if (!listLeft.isMenu()) {
            listLeft.setMenu(true);
        }
        // Walks only the child views that currently exist and marks as activated the one whose
        // layout position matches.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                parent.getChildAt(i).setActivated(false);
            } else {
                parent.getChildAt(i).setActivated(true);
            }
        }
        // The reset must come before loadData: if the user moves from entry 0 at page 3 to entry
        // 1, the request asks for page 1 and the reply starts a new list.
        selectedIndex = position;
        page = 1;
        courses.removeAll(courses);
        courses = new ArrayList<>();
        showPanel(position);
        loadData(position);
    }

    /**
     * Each panel belongs to one position; the unfinished and completed course lists share the
     * single grid.
     */
    void showPanel(int position) {
        tvRvGrid.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
        llStudyTotal.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
        llActivities.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        llLearningFiles.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        llStatisticAnalysis.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
    }


    void initGrid() {
        onTvScrolled(tvRvGrid);
        tvRvGrid.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // A 10-unit corner radius is converted to pixels, and the focused card is scaled
                // to 1.1 times its size.
                float mRadius = PtConverter.getInstance().toPixels(10);
                applyFocusScale(itemView, 1.1f, mRadius);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseDetailPlayActivity.start(context, (CourseBean) courseAdapter.getItem(position));
            }
        });

        // The focus highlight is shown only while the grid itself holds focus.
        tvRvGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });

        // Asks for the next page of the selected course tab. The loading flag stays set until
        // loadCourses or onError clears it.
        tvRvGrid.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {

            @Override
            public boolean onLoadMore() {
                tvRvGrid.setLoadingMore(true);
                loadData(selectedIndex);
                return true;
            }
        });

        tvRvGrid.setSpacingWithMargins(30, 40);
        courseAdapter = new CourseProgressAdapter(context);
        tvRvGrid.setAdapter(courseAdapter);
    }

    /**
     * Each position sends a different request code, and onResult dispatches on that code. Only the
     * course requests carry page, and a position outside 0 to 5 sends nothing.
     */
    void loadData(int position) {
        switch (position) {
            case 0:
                NetworkRequester.getInstance().post(65808, RequestParamsFactory.courseListParams(AppConfig.getInstance().course_uncomplete, "", page, "", ""), this);
                break;
            case 1:
                NetworkRequester.getInstance().post(65809, RequestParamsFactory.searchCourseParams(AppConfig.getInstance().course_complete, "", page, ""), this);
                break;
            case 5:
                NetworkRequester.getInstance().post(65810, RequestParamsFactory.profileParams(AppConfig.getInstance().statistics), this);
                break;
            case 2:
                NetworkRequester.getInstance().post(65811, RequestParamsFactory.activityListParams(AppConfig.getInstance().activity_list), this);
                break;
            case 3:
                NetworkRequester.getInstance().post(65812, RequestParamsFactory.realnameParams(AppConfig.getInstance().student_record, ""), this);
                break;
            case 4:
                NetworkRequester.getInstance().post(65813, RequestParamsFactory.noticeParams(AppConfig.getInstance().student_record_statistics), this);
                break;
        }
    }

    /**
     * The adapter starts on totalDetails, and loadTotal later swaps in new rows through
     * setNewData.
     */
    void initTotalList() {
        totalAdapter = new TotalAdapter(totalDetails);
        rlTotal.setFocusable(true);
        rlTotal.setLayoutManager(new LinearLayoutManager(context));
        rlTotal.setAdapter(totalAdapter);
    }

    /**
     * Butter Knife binds this method to both views through UserCourseFragment_ViewBinding.
     */
    @OnClick({R.id.tv_add_activity, R.id.tv_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_activity:

                Intent intent = new Intent(context, AddStudyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_query:
                // The typed name is sent with a request code of its own. onResult routes that code
                // to the same loader as the unfiltered record request, so an empty name acts like
                // the first load.
                String name = etStudent.getText().toString();
                NetworkRequester.getInstance().post(66069, RequestParamsFactory.realnameParams(AppConfig.getInstance().student_record, name), this);
                break;
        }
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onDataChanged();
        switch (result.requestCode) {
            case 65808:
            case 65809:
                // A late answer for a menu entry no longer selected is dropped.
                if (result.requestCode == 65808 + selectedIndex) {
                    loadCourses(result.data);
                }
                break;
            case 65810:
                loadTotal(result.data);
                break;
            case 65811:
                loadActivities(result.data);
                break;
            case 66068:
                TVActivityDetailBean activityDetail = GsonHolder.getGson().fromJson(result.data, TVActivityDetailBean.class);
                activitiesDetailAdapter.setNewData(activityDetail.data);
                break;
            case 65812:
            case 66069:
                loadStudentRecord(result.data);
                break;
            case 65813:
                loadStatistics(result.data);
                break;


        }
    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {
        super.onError(errorResult);
        ToastUtil.show(errorResult.resultMessage);
        // A failed course page ends the loading state, so a later scroll asks for it again.
        if (errorResult.requestCode == 65808 || errorResult.requestCode == 65809) {
            tvRvGrid.setLoadingMore(false);
        }
    }

    /**
     * A status of 1 counts as success; any other status only shows the server message.
     */
    void loadCourses(String data) {
        JsonCourseBean value = GsonHolder.getGson().fromJson(data, JsonCourseBean.class);
        if (value.status == 1) {
            // On page 1 earlier pages are dropped, so switching tabs or reloading never mixes
            // lists.
            if (page == 1) {
                courses.removeAll(courses);
                courses = new ArrayList<>();
            }
            courseAdapter.notifyDataSetChanged();
            courses.addAll(value.course);
            // The adapter receives the whole accumulated list, not just the new page.
            courseAdapter.setDatas(courses);
            // Selection mode is turned on only for the unfinished-course tab.
            if (selectedIndex == 0) {
                courseAdapter.setSelectionMode(true);
            }
            courseAdapter.notifyDataSetChanged();
            // Any page of the selected tab ends the loading state, also one that a switch of tab
            // left unanswered.
            tvRvGrid.setLoadingMore(false);
            // For example, if page 1 returns 12 courses while the grid is shown, page becomes 2.
            // An empty page leaves page unchanged, so the next scroll asks for the same page
            // again.
            if (value.course.size() > 0) {
                if (tvRvGrid.getVisibility() == View.VISIBLE) {
                    page++;
                }
            }
        } else {
            ToastUtil.show(value.message);
        }
    }


    /**
     * Uses only the first entry of total, so the reply must hold at least one.
     */
    void loadTotal(String data) {
        TVTotalBean totalBean = GsonHolder.getGson().fromJson(data, TVTotalBean.class);
        totalAdapter.setNewData(totalBean.total.get(0).detail);
    }

    void initActivityList() {
        activitiesAdapter = new ActivitiesAdapter(new ArrayList<>());
        rlActivities.setFocusable(true);
        rlActivities.setLayoutManager(new LinearLayoutManager(context));
        rlActivities.setAdapter(activitiesAdapter);
        // Start and end icons open the QR screen with singType 1 or 2 and the activity id. The
        // view icon hides the activities panel before opening the detail screen.
        activitiesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TVActivitiesBean.DataBean.ActivitiesBean item = (TVActivitiesBean.DataBean.ActivitiesBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_start:
                    case R.id.iv_end:
                        Intent intent = new Intent(context, QRBitmapActivity.class);
                        intent.putExtra("singType", view.getId() == R.id.iv_start ? 1 : 2);
                        intent.putExtra("activity_id", item.id);
                        startActivity(intent);
                        break;
                    case R.id.iv_see:
                        llActivities.setVisibility(View.GONE);
                        Intent intentDetail = new Intent(context, ActivitiesDetailActivity.class);
                        intentDetail.putExtra("activity_id", item.id);
                        startActivity(intentDetail);
                        break;

                }

            }
        });
    }

    void loadActivities(String data) {

    }

    /**
     * Runs on the main thread and reloads the activity list whatever menu entry is selected at the
     * time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityUpdate(EventMessages.ResetMessage message) {
        LogUtil.e("接收");
        loadData(2);
    }

    void initLearningList() {
        studentRecordAdapter = new StudentRecordAdapter(new ArrayList<>());
        rlLearning.setFocusable(true);
        rlLearning.setLayoutManager(new LinearLayoutManager(context));
        // Adds a 10-unit gap above and below every record row.
        rlLearning.addItemDecoration(new Y_DividerItemDecoration(context) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int itemPosition) {
                final Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setBottomSideLine(true, 0, 10, 0, 0).setTopSideLine(true, 0, 10, 0, 0);
                return builder.create();
            }
        });
        rlLearning.setAdapter(studentRecordAdapter);
        studentRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TVStudentRecordBean.DataBean.RecordsBean item = (TVStudentRecordBean.DataBean.RecordsBean) adapter.getItem(position);
                int tabPosition = tabLayoutLearningFile.getSelectedTabPosition();

            }
        });
    }

    /**
     * Stores both the unfiltered reply and the reply to a name query.
     */
    void loadStudentRecord(String data) {
        studentRecord = GsonHolder.getGson().fromJson(data, TVStudentRecordBean.class);
    }

    void loadStatistics(String data) {

        studentRecordStatistics = GsonHolder.getGson().fromJson(data, TVStudentRecordStatisticsBean.class);
        List<TVStudentRecordStatisticsBean.DataBean> datas = studentRecordStatistics.data;

        tabLayoutStatistic.addOnTabChangeListener(new StatisticTabListener());
        // Tabs are rebuilt in data order, one per year, so tab index i matches data entry i, which
        // StatisticTabListener relies on.
        tabLayoutStatistic.removeAllTabs();
        for (TVStudentRecordStatisticsBean.DataBean item : datas) {
            tabLayoutStatistic.addTab(tabLayoutStatistic.newTab().setText(item.year));
        }
        //延迟100毫秒自动选中第一个tab
        tabLayoutStatistic.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Selecting the tab fires onTabSelected, which fills the six counters for that
                // year. With no year there is no tab to select.
                if (tabLayoutStatistic.getTabCount() > 0) {
                    tabLayoutStatistic.getTabAt(0).select();
                }
            }
        }, 100);

    }


    /**
     * Left menu rows. The items are the menuTitles strings, whose text is shown through toString.
     */
    private class LeftMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public LeftMenuAdapter(Context context, List mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object item, int position) {
            // A "$" in a title becomes a line break, so one entry can show on two lines.
            holder.getHolder().setText(R.id.tv, item.toString().replace("$", "\r\n"));
            final ConstraintLayout root = holder.getHolder().getView(R.id.ll_home_item);
            // On these three channels positions 1 and 2 get 10 units of padding on the sides
            // facing each other, spacing them around the divider drawn above position 2.
            if (AppChannel.getChannel().equals("app") || AppChannel.getChannel().equals("apptv") || AppChannel.getChannel().equals("appdstv")) {
                if (position == 1) {
                    root.setPadding(0, 0, 0, 10);
                } else if (position == 2) {
                    root.setPadding(0, 10, 0, 0);
                }
            }
        }
    }

    /**
     * Fills the six counters from the statistics entry of the chosen year.
     */
    class StatisticTabListener implements TvTabLayout.OnTabChangeListener {

        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            // The tab position is used directly as an index into studentRecordStatistics.data,
            // matching the tab order built in loadStatistics.
            int index = tab.getPosition();
            TVStudentRecordStatisticsBean.DataBean item = studentRecordStatistics.data.get(index);
            TVStudentRecordStatisticsBean.DataBean.StatisticsBean statistics = item.statistics;
            // Each counter shows "0" when the statistics object or its field is empty by
            // AppConfig.isEmpty. The percentage falls back to "0.0%" instead.
            tvNum1.setText(AppConfig.isEmpty(statistics) ? "0" : (AppConfig.isEmpty(statistics.activity_num) ? "0" : statistics.activity_num));
            tvNum2.setText(AppConfig.isEmpty(statistics) ? "0" : (AppConfig.isEmpty(statistics.period) ? "0" : statistics.period));
            tvNum3.setText(AppConfig.isEmpty(statistics) ? "0" : (AppConfig.isEmpty(statistics.studentNum) ? "0" : statistics.studentNum));
            tvNum4.setText(AppConfig.isEmpty(statistics) ? "0" : (AppConfig.isEmpty(statistics.studentCompletedNum) ? "0" : statistics.studentCompletedNum));
            tvNum5.setText(AppConfig.isEmpty(statistics) ? "0" : (AppConfig.isEmpty(statistics.taskPeriod) ? "0" : statistics.taskPeriod));
            tvNum6.setText(AppConfig.isEmpty(statistics) ? "0.0%" : (AppConfig.isEmpty(statistics.percentage) ? "0.0%" : statistics.percentage));
        }

        /**
         * Leaving or reselecting a tab keeps the counters as they are.
         */
        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }
}
