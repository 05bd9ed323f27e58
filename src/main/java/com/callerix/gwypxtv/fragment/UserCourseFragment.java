/*
 * Drives a TV screen with a left menu that switches between course grids, collective learning
 * activities, student files and statistics. Choosing a menu entry stores its index, resets paging,
 * shows one panel and posts a network request tagged with a numeric request code, passing the
 * fragment itself as the callback. onResult routes each reply by that code to a parse method that
 * fills the matching adapter. The year-tabbed panels rebuild their tabs from the reply, select the
 * first tab after a short delay, and their tab listeners read the stored bean by tab position. An
 * EventBus subscription reloads the collective learning data.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.callerix.gwypxtv.adapter.CourseListAdapter;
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
import com.callerix.gwypxtv.ui.QRBitmapActivity;
import com.callerix.gwypxtv.ui.StudentFileDetailActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * Receives replies from every NetworkRequester post through the onResult and onError overrides
 * below, because each post passes this fragment as its callback.
 */
public class UserCourseFragment extends BaseFragment {

    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_student)
    EditText etStudent;
    @BindView(R.id.tabLayout_learning_file)
    TvTabLayout tabLayoutLearningFile;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.rl_learning)
    RecyclerView rlLearning;
    @BindView(R.id.tv_add_activity)
    ImageView tvAddActivity;
    @BindView(R.id.tabLayout_activities_years)
    TvTabLayout tabLayoutActivitiesYears;
    @BindView(R.id.rl_activities)
    RecyclerView rlActivities;
    @BindView(R.id.rl_activities_detail)
    RecyclerView rlActivitiesDetail;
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
    @BindView(R.id.rl_total)
    RecyclerView rlTotal;
    @BindView(R.id.ll_study_total)
    LinearLayout llStudyTotal;
    @BindView(R.id.ll_activities)
    LinearLayout llActivities;
    @BindView(R.id.ll_learning_files)
    RelativeLayout llLearningFiles;
    @BindView(R.id.ll_statistic)
    LinearLayout llStatistic;
    @BindView(R.id.cl_detail)
    ConstraintLayout clDetail;
    @BindView(R.id.ll_statistic_analysis)
    LinearLayout llStatisticAnalysis;
    private LeftMenuAdapter leftMenuAdapter;
    /**
     * The order of these titles is the menu index used by loadData and showPanel: 0
     * unfinished, 1 completed, 2 collective learning, 3 student files, 4 statistics.
     */
    private String[] menuTitles = {MyApplication.getAppString(R.string.unfinished_course), MyApplication.getAppString(R.string.completed_course),
            MyApplication.getAppString(R.string.collective_learning), MyApplication.getAppString(R.string.student_files),
            MyApplication.getAppString(R.string.statistic_analysis)};
    private CourseListAdapter courseAdapter;
    /**
     * Holds every course page loaded so far. parseCourses appends each page's items to it and
     * swaps in a new empty list when page is 1.
     */
    private List<CourseBean> courses = new ArrayList<>();
    private TotalAdapter totalAdapter;
    /**
     * Handed to TotalAdapter when it is built. Later replies replace the adapter's data through
     * setNewData instead of filling this list.
     */
    private List<TVTotalBean.TotalBean.DetailBean> totalDetails = new ArrayList<>();
    ActivitiesAdapter activitiesAdapter;
    ActivitiesDetailAdapter activitiesDetailAdapter;
    /**
     * The 1-based page number sent with course requests. It is reset to 1 on init and on each menu
     * change, and parseCourses advances it.
     */
    private int page = 1;
    /**
     * Kept across init, so a restart reloads the menu that was last chosen.
     */
    private int menuIndex = 0;
    StudentRecordAdapter studentRecordAdapter;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_user_course;
    }

    @Override
    public void init()
    {
        // Registers for EventBus so that onActivityUpdate receives ResetMessage events.
        EventBusHelper.register(this);
        // For these two channels only the two course entries remain, so 0 and 1 are then the only
        // menu positions that can be chosen.
        if(AppChannel.getChannel().equals("dxykt")||AppChannel.getChannel().equals("gwtv")){
            menuTitles=new String[]{MyApplication.getAppString(R.string.unfinished_course), MyApplication.getAppString(R.string.completed_course),};
        }
        // Clearing the old list first also empties it for an adapter still holding that instance.
        // The new list reaches the adapter through setDatas in initRefreshAndGrid.
        courses.removeAll(courses);
        courses=new ArrayList<>();
        page = 1;
        // The course grid is shown and the overview panel hidden directly here; showPanel only
        // runs later, when a menu entry is selected.
        llStudyTotal.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Must run after menuTitles is chosen above, because the menu adapter is built from that
        // array.
        initLeftMenu();
        // Must run after courses is replaced above, so that the adapter receives this new list
        // instance.
        initRefreshAndGrid();

        initTotal();
        initLearningRecords();
        initActivities();
        initLearningRecords();

        // Requests data for the remembered menu index, which is 0 on the first start.
        loadData(menuIndex);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Collective learning data is fetched again each time the fragment starts while that panel
        // is the current one, so activities added or changed on another screen show up.
        if (menuIndex == 2)
        {
            //在集体学习页时更新数据
            loadData(menuIndex);
        }
    }

    /**
     * 初始化左侧菜单
     */
    void initLeftMenu()
    {
        listLeft.setSpacingWithMargins(20,0);
        leftMenuAdapter = new LeftMenuAdapter(activity, Arrays.asList(menuTitles));
        listLeft.setAdapter(leftMenuAdapter);
        listLeft.setMenu(true);
        //第三项添加分隔线
        listLeft.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                com.yanyusong.y_divideritemdecoration.Y_DividerBuilder builder = new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder();
                // Position 2 is the collective learning entry, so this line divides the two course
                // entries from the rest of the menu.
                if (position==2){
                    builder.setTopSideLine(true, getResources().getColor(R.color.bg_light_blue), 1, 0f, 0f);
                }
                return builder.create();
            }
        });
        // 条目监听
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

    void onLeftMenuSelected(TvRecyclerView parent, View itemView, int position)
    {
        if (!listLeft.isMenu())
        {
            listLeft.setMenu(true);
        }
        // Marks the chosen child as activated and clears every other child, so only one entry is
        // highlighted.
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            if (i != position)
            {
                parent.getChildAt(i).setActivated(false);
            } else
            {
                parent.getChildAt(i).setActivated(true);
            }
        }

        // menuIndex and page are updated before loading because load-more, onStart and
        // parseCourses all read them.
        menuIndex = position;
        page=1;
        // Starts a fresh list for the new panel. The adapter keeps the old instance until
        // parseCourses calls setDatas with this one.
        courses.removeAll(courses);
        courses=new ArrayList<>();
        showPanel(position);
        loadData(position);
    }

    /**
     * 页面切换
     *
     */
    void showPanel(int position)
    {
        // Menu positions 0 and 1 share the course grid, 5 shows the overview, and the detail
        // layout is hidden for every position.
        refreshLayout.setVisibility(position == 0 || position == 1 ? ViewGroup.VISIBLE : ViewGroup.GONE);
        llStudyTotal.setVisibility(position == 5 ? ViewGroup.VISIBLE : ViewGroup.GONE);
        llActivities.setVisibility(position == 2 ? ViewGroup.VISIBLE : ViewGroup.GONE);
        llLearningFiles.setVisibility(position == 3 ? ViewGroup.VISIBLE : ViewGroup.GONE);
        llStatisticAnalysis.setVisibility(position == 4 ? ViewGroup.VISIBLE : ViewGroup.GONE);
        clDetail.setVisibility(ViewGroup.GONE);
    }

    /**
     * 初始化课程列表，SmartRefreshLayout
     */
    void initRefreshAndGrid()
    {
        // Paging only moves forward. Load-more is on and pull-to-refresh is off.
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the current menu's next page. finishLoadMore runs right away instead of
                // waiting for the reply, so the footer closes while the request is still in
                // flight.
                loadData(menuIndex);
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setEnableRefresh(false);
        recyclerView.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                // The grid has 4 columns, so position>3 adds a top line from the second row
                // onward. For example, position 4 starts row two and gets one, while positions 0
                // to 3 do not.
                return new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0f, 0f)
                        .setTopSideLine(position>3, 0, 30, 0f, 0f)
                        .setLeftSideLine(true, 0, 25, 0f, 0f)
                        .setRightSideLine(true, 0, 25, 0f, 0f)
                        .create();
            }
        });
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        courseAdapter = new CourseListAdapter(activity);
        recyclerView.setAdapter(courseAdapter);
        // The adapter holds this list instance, so whenever courses is replaced, setDatas must
        // be called with the new one.
        courseAdapter.setDatas(courses);
    }

    /**
     * Each case posts with its own request code, and onResult uses that code to pick the parser.
     * Only cases 0 and 1 send page. Position values with no case send nothing.
     */
    void loadData(int position){
        switch (position){
            case 0:
                //未完成课程
                NetworkRequester.getInstance().post(65808,RequestParamsFactory.courseListParams(AppConfig.getInstance().course_uncomplete,"",page,"",""),this);
                break;
            case 1:
                //已完成课程
                NetworkRequester.getInstance().post(65809,RequestParamsFactory.searchCourseParams(AppConfig.getInstance().course_complete,"",page,""),this);
                break;
            case 2:
                //集体学习
                NetworkRequester.getInstance().post(65811,RequestParamsFactory.activityListParams(AppConfig.getInstance().activity_list),this);
                break;
            case 3:
                //学员档案
                NetworkRequester.getInstance().post(65812,RequestParamsFactory.realnameParams(AppConfig.getInstance().student_record,""),this);
                break;
            case 4:
                //统计分析
                NetworkRequester.getInstance().post(65813,RequestParamsFactory.noticeParams(AppConfig.getInstance().student_record_statistics),this);
                break;
            case 5:
                //学习总览
                NetworkRequester.getInstance().post(65810,RequestParamsFactory.profileParams(AppConfig.getInstance().statistics),this);
                break;
        }
    }

    /**
     * 学习总览
     *
     */
    void initTotal()
    {
        // The overview list is focusable and vertical. Its rows come from parseTotal.
        totalAdapter = new TotalAdapter(totalDetails);
        rlTotal.setFocusable(true);
        rlTotal.setLayoutManager(new LinearLayoutManager(activity));
        rlTotal.setAdapter(totalAdapter);
    }

    @OnClick({R.id.tv_add_activity, R.id.tv_query})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.tv_add_activity:
                startActivity(new Intent(activity, AddStudyActivity.class));
                break;
            case R.id.tv_query:
                //查询 联网
                String name = etStudent.getText().toString();
                int tabIndex = tabLayoutLearningFile.getSelectedTabPosition();
                // No year is sent (the answer holds every year), and none may be chosen yet.
                String year = tabIndex >= 0 ? studentRecord.data.get(tabIndex).year : "";
                NetworkRequester.getInstance().post(66069, RequestParamsFactory.realnameParams(AppConfig.getInstance().student_record,name), this);
                break;
        }
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Runs for every reply before it is dispatched, whatever its request code.
        onRequestFinished();

        switch (result.requestCode) {
            //未完成课程、已完成课程
            case 65808:
            case 65809:
                parseCourses(result.data);
                break;
            //学习总览
            case 65810:
                parseTotal(result.data);
                break;
            //集体学习
            case 65811:
                parseActivities(result.data);
                break;
            //学员档案
            case 65812:
            case 66069:
                parseStudentRecords(result.data);
                break;
            //统计分析
            case 65813:
                parseStatistics(result.data);
                break;
            //集体学习详情
            case 66068:
                // Fills the detail list straight from the data field of the parsed reply.
                activitiesDetailAdapter.setNewData(GsonHolder.getGson().fromJson(result.data,TVActivityDetailBean.class).data);
                break;


        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // Failures only show the server's message. Paging state and lists are left as they were.
        ToastUtil.show(error.resultMessage);
    }

    /**
     * 课程列表
     *
     * @param s
     */
    void parseCourses(String s)
    {
        JsonCourseBean bean = GsonHolder.getGson().fromJson(s, JsonCourseBean.class);
        // Status 1 marks success. Any other status shows the reply's message and changes no data.
        if (bean.status == 1)
        {
            // Page 1 starts a new list, and later pages append to the current one.
            if (page==1){
                courses.removeAll(courses);
                courses=new ArrayList<>();
            }
            courseAdapter.notifyDataSetChanged();
            courses.addAll(bean.course);
            // setDatas is needed because courses may now be a new instance that the adapter does
            // not hold yet.
            courseAdapter.setDatas(courses);
            if(menuIndex == 0){
                // Only the unfinished course list turns on the adapter's selection mode.
                courseAdapter.setSelectionMode(true);
            }
            courseAdapter.notifyDataSetChanged();;
            // page moves on only when the reply had courses and the grid is visible. For example,
            // a first load on page 1 that returns 12 courses sets page to 2, so the next load-more
            // asks for page 2. An empty reply leaves page unchanged, so the same page is asked for
            // again.
            if(bean.course.size()>0){
                if(refreshLayout.getVisibility()==View.VISIBLE){
                    page=page+1;
                }
            }
        } else
        {
            ToastUtil.show(bean.message);
        }
    }

    /**
     * 课程总览
     *
     * @param s
     */
    void parseTotal(String s)
    {
        TVTotalBean bean = GsonHolder.getGson().fromJson(s, TVTotalBean.class);
        // Only the detail rows of the first total entry are shown.
        totalAdapter.setNewData(bean.total.get(0).detail);
    }

    /**
     * 集体学习活动列表
     */
    void initActivities()
    {
        activitiesAdapter = new ActivitiesAdapter(new ArrayList<>());
        rlActivities.setFocusable(true);
        rlActivities.setLayoutManager(new LinearLayoutManager(activity));
        rlActivities.setAdapter(activitiesAdapter);

        //按钮监听
        activitiesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                TVActivitiesBean.DataBean.ActivitiesBean item = (TVActivitiesBean.DataBean.ActivitiesBean) adapter.getItem(position);
                Intent i;
                switch (view.getId())
                {
                    case R.id.iv_start:
                        //开始，签到二维码
                    case R.id.iv_end:
                        //结束，签离二维码
                        i = new Intent(activity, QRBitmapActivity.class);
                        // Start and end share one intent and differ only in this extra: 1 for
                        // sign-in, 2 for sign-out.
                        i.putExtra("singType", view.getId() == R.id.iv_start ? 1 : 2);
                        i.putExtra("activity_id", item.id);
                        startActivity(i);
                        break;
                    case R.id.iv_see:
                        //查看详情
                        i = new Intent(activity, ActivitiesDetailActivity.class);
                        i.putExtra("activity_id", item.id);
                        i.putExtra("student_num", item.student_num);
                        i.putExtra("activity_date", item.activity_date);
                        i.putExtra("begin_time", item.begin_time);
                        i.putExtra("end_time", item.end_time);
                        i.putExtra("activity_name", item.activity_name);
                        startActivity(i);
                        break;
                }
            }
        });
    }

    /**
     * Kept so that the year tab listener can look up the activities of the selected year by tab
     * position.
     */
    TVActivitiesBean activitiesBean;

    /**
     * 解析活动列表的年份，tab
     *
     * @param s
     */
    void parseActivities(String s)
    {
        activitiesBean = GsonHolder.getGson().fromJson(s, TVActivitiesBean.class);
        List<TVActivitiesBean.DataBean> dataBeans = activitiesBean.data;
        tabLayoutActivitiesYears.addOnTabChangeListener(new ActivitiesYearTabListener());
        // Tabs are rebuilt in the order of the data list, one per year, so tab position equals the
        // index into activitiesBean.data.
        tabLayoutActivitiesYears.removeAllTabs();
        for (TVActivitiesBean.DataBean item : dataBeans)
        {
            TvTabLayout.Tab tab = tabLayoutActivitiesYears.newTab();
            tab.setText(item.year);
            tabLayoutActivitiesYears.addTab(tab);
        }
        // The first tab is selected after a 100 ms delay posted on the tab view. With no years,
        // nothing is selected and the activity list keeps its previous contents.
        tabLayoutActivitiesYears.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayoutActivitiesYears.getTabCount() > 0) tabLayoutActivitiesYears.getTabAt(0).select();
            }
        },100);


    }

    /**
     * Shows the activities of the year whose tab was selected. Unselect and reselect do nothing.
     */
    class ActivitiesYearTabListener implements TvTabLayout.OnTabChangeListener
    {
        @Override
        public void onTabSelected(TvTabLayout.Tab tab)
        {
            // Relies on the tab order matching activitiesBean.data, as built in parseActivities.
            showActivities(activitiesBean.data.get(tab.getPosition()).activities);
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {}
    }

    /**
     * 显示活动列表
     *
     * @param activities
     */
    void showActivities(List<TVActivitiesBean.DataBean.ActivitiesBean> activities)
    {
        activitiesAdapter.setNewData(activities);
    }

    /**
     * 接收刷新消息，重新加载集体学习数据
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityUpdate(EventMessages.ResetMessage message)
    {
        LogUtil.e("接收");
        // Always reloads collective learning data, whichever panel is currently shown.
        loadData(2);
    }



    /**
     * Set by parseStudentRecords and null until the first reply. The tab listener, the row click
     * handler and the query button all read it by tab position.
     */
    TVStudentRecordBean studentRecord;

    /**
     * 列表
     * 学员详情全部列表，包括查询信息
     */
    void initLearningRecords()
    {
        studentRecordAdapter = new StudentRecordAdapter(new ArrayList<>());
        rlLearning.setFocusable(true);
        rlLearning.setLayoutManager(new LinearLayoutManager(activity));
        // Adds a 10-unit line above and below each student row.
        rlLearning.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                return new com.yanyusong.y_divideritemdecoration.Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 10, 0f, 0f)
                        .setTopSideLine(true, 0, 10, 0f, 0f)
                        .create();
            }
        });
        rlLearning.setAdapter(studentRecordAdapter);

        studentRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                TVStudentRecordBean.DataBean.RecordsBean item = (TVStudentRecordBean.DataBean.RecordsBean) adapter.getItem(position);
                // The year comes from the selected tab, so it matches the list of rows currently
                // shown. It is sent together with the clicked student's id.
                int tabIndex = tabLayoutLearningFile.getSelectedTabPosition();
                String year = studentRecord.data.get(tabIndex).year;
                Intent i;
                i = new Intent(activity, StudentFileDetailActivity.class);
                i.putExtra("year", year);
                i.putExtra("student_id", item.student_id);
                startActivity(i);
            }
        });
    }

    /**
     * 解析年份tab
     *
     * @param s
     */
    void parseStudentRecords(String s)
    {
        // Student file and search replies both end up here, so a search also rebuilds the year
        // tabs.
        studentRecord = GsonHolder.getGson().fromJson(s, TVStudentRecordBean.class);
        List<TVStudentRecordBean.DataBean> dataBeans = studentRecord.data;
        tabLayoutLearningFile.addOnTabChangeListener(new LearningFileTabListener());
        // Tabs are rebuilt in the order of the data list, one per year, so a tab's position
        // indexes studentRecord.data.
        tabLayoutLearningFile.removeAllTabs();
        for (TVStudentRecordBean.DataBean item : dataBeans)
        {
            TvTabLayout.Tab tab = tabLayoutLearningFile.newTab();
            tab.setText(item.year);
            tabLayoutLearningFile.addTab(tab);
        }
        // The first year is selected 100 ms later. That selection fills the list and the total
        // through LearningFileTabListener.
        tabLayoutLearningFile.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayoutLearningFile.getTabCount() > 0) tabLayoutLearningFile.getTabAt(0).select();
            }
        },100);
    }

    /**
     * 显示列表
     *
     * @param dataBean
     */
    void showRecords(TVStudentRecordBean.DataBean dataBean)
    {

        // Replaces the rows with the given year's records.
        studentRecordAdapter.setNewData(dataBean.records);
    }

    /**
     * Shows the selected year's records and its student total. Unselect and reselect do nothing.
     */
    class LearningFileTabListener implements TvTabLayout.OnTabChangeListener
    {
        @Override
        public void onTabSelected(TvTabLayout.Tab tab)
        {
            int pos = tab.getPosition();
            showRecords(studentRecord.data.get(pos));//显示记录
            // For example, a record_num of 35 shows "共计：35 人".
            tvStudentNum.setText("共计：" + studentRecord.data.get(pos).record_num + " 人");//共计
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {}


        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {}
    }

    /**
     * 统计分析
     */
    TVStudentRecordStatisticsBean studentStatistics;

    /**
     * 解析年份 tab
     *
     * @param s
     */
    void parseStatistics(String s)
    {
        // Kept in studentStatistics so that StatisticTabListener can read the selected year's
        // figures by tab position.
        studentStatistics = GsonHolder.getGson().fromJson(s, TVStudentRecordStatisticsBean.class);
        List<TVStudentRecordStatisticsBean.DataBean> statistics = studentStatistics.data;
        tabLayoutStatistic.addOnTabChangeListener(new StatisticTabListener());
        // Tabs are rebuilt in the order of the data list, one per year, so a tab's position
        // indexes studentStatistics.data.
        tabLayoutStatistic.removeAllTabs();
        for (TVStudentRecordStatisticsBean.DataBean item : statistics)
        {
            TvTabLayout.Tab tab = tabLayoutStatistic.newTab();
            tab.setText(item.year);
            tabLayoutStatistic.addTab(tab);
        }
        // The first year is selected 100 ms later, which fills the six figures. With no years, the
        // figures keep their earlier text.
        tabLayoutStatistic.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayoutStatistic.getTabCount() > 0) tabLayoutStatistic.getTabAt(0).select();
            }
        },100);
    }


    /**
     * Fills the six statistic text views from the selected year's figures.
     */
    class StatisticTabListener implements TvTabLayout.OnTabChangeListener
    {


        @Override
        public void onTabSelected(TvTabLayout.Tab tab)
        {
            int pos = tab.getPosition();
            // Each figure falls back to "0" when the statistics object or that field is empty
            // according to AppConfig.isEmpty. The percentage falls back to "0.0%".
            TVStudentRecordStatisticsBean.DataBean.StatisticsBean item = studentStatistics.data.get(pos).statistics;
            tvNum1.setText(AppConfig.isEmpty(item) ? "0" : (AppConfig.isEmpty(item.activity_num) ? "0" : item.activity_num));
            tvNum2.setText(AppConfig.isEmpty(item) ? "0" : (AppConfig.isEmpty(item.period) ? "0" : item.period));
            tvNum3.setText(AppConfig.isEmpty(item) ? "0" : (AppConfig.isEmpty(item.studentNum) ? "0" : item.studentNum));
            tvNum4.setText(AppConfig.isEmpty(item) ? "0" : (AppConfig.isEmpty(item.studentCompletedNum) ? "0" : item.studentCompletedNum));
            tvNum5.setText(AppConfig.isEmpty(item) ? "0" : (AppConfig.isEmpty(item.taskPeriod) ? "0" : item.taskPeriod));
            tvNum6.setText(AppConfig.isEmpty(item) ? "0.0%" : (AppConfig.isEmpty(item.percentage) ? "0.0%" : item.percentage));
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {}


        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {}
    }

    /**
     * Binds the menu titles to item_main_left rows. Each item is shown through its toString.
     */
    private class LeftMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public LeftMenuAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder viewHolder, Object item, int position) {
            // A "$" in a title becomes a line break, so one title can span two lines.
            viewHolder.getHolder().setText(R.id.tv, item.toString().replace("$","\r\n"));
            ConstraintLayout lay=viewHolder.getHolder().getView(R.id.ll_home_item);

            // For these three channels, item 1 gets bottom padding and item 2 gets top padding,
            // which leaves space around the divider drawn above position 2.
            if(AppChannel.getChannel().equals("app")||AppChannel.getChannel().equals("apptv")||AppChannel.getChannel().equals("appdstv")){
                if(position == 1){
                    lay.setPadding(0,0,0,10);
                }else if(position == 2){
                    lay.setPadding(0,10,0,0);
                }
            }
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }
    }
}
