/*
 * Drives a TV screen whose left menu switches between up to five panels: paged grids of unfinished
 * and completed courses, a grid of branches that opens a branch's activities, the same grid
 * opening a branch's student records, and yearly statistics with a per-branch detail view. Picking
 * a menu entry sets currentTab, resets paging and calls showPanel and loadData. The load methods
 * post requests to NetworkRequester with a numeric request code and this fragment as the callback,
 * and onResult routes each response by that code to the parser that fills the matching adapter or
 * views. The fields partyId and currentYear are shared state: branch clicks and year tabs set
 * them, and later requests and launched screens read them, so a branch and year must be chosen
 * before its details load. Back buttons only swap panel visibility and clear detail data, and
 * event bus messages trigger reloads.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.callerix.gwypxtv.adapter.CourseListAdapter;
import com.callerix.gwypxtv.adapter.PartyActivitiesAdapter;
import com.callerix.gwypxtv.adapter.PartyBranchAdapter;
import com.callerix.gwypxtv.adapter.PartyStudentRecordAdapter;
import com.callerix.gwypxtv.adapter.StudentRecordStatisticsAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVPartyActivitiesBean;
import com.callerix.gwypxtv.bean.TVPartyBranchListBean;
import com.callerix.gwypxtv.bean.TVPartyPartiesBean;
import com.callerix.gwypxtv.bean.TVPartyPartiesDetailBean;
import com.callerix.gwypxtv.bean.TVPartyStudentRecordBean;
import com.callerix.gwypxtv.ui.ActivitiesDetailActivity;
import com.callerix.gwypxtv.ui.AddOrgActivity;
import com.callerix.gwypxtv.ui.AddStudyActivity;
import com.callerix.gwypxtv.ui.QRBitmapActivity;
import com.callerix.gwypxtv.ui.StudentFileDetailPartyBranchActivity;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.Logger;
import com.callerix.gwypxtv.util.RecyclerViewUtil;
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
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课程
 */
public class DYUserCourseFragment extends BaseFragment {

  /**
   * Holds the menu titles; the position of a selected item is used directly as currentTab.
   */
  @BindView(R.id.list_left) TvRecyclerView listLeft;
  /**
   * Four-column course grid inside refreshLayout, shared by tabs 0 and 1.
   */
  @BindView(R.id.list_grid) SwipeMenuRecyclerView recyclerView;
  /**
   * Year tabs above the branch grid, rebuilt from each 66070 or 66071 response; selecting one
   * calls selectPartyYear with the tab position.
   */
  @BindView(R.id.tabLayout_party_branch_years) TvTabLayout tabPartyBranchYears;
  @BindView(R.id.rl_party_branch) RecyclerView rlPartyBranch;
  @BindView(R.id.rl_activities) RecyclerView rlActivities;
  @BindView(R.id.rl_learning) RecyclerView rlLearning;
  @BindView(R.id.tv_party_branch_name) TextView tvPartyBranchName;
  /**
   * tvNum1 to tvNum6 are filled from a 66072 response in the order activity_num, period,
   * studentNum, studentCompletedNum, taskPeriod, percentage, and blanked by the statistics back
   * button.
   */
  @BindView(R.id.tv_num_1) TextView tvNum1;
  @BindView(R.id.tv_num_2) TextView tvNum2;
  @BindView(R.id.tv_num_3) TextView tvNum3;
  @BindView(R.id.tv_num_4) TextView tvNum4;
  @BindView(R.id.tv_num_5) TextView tvNum5;
  @BindView(R.id.tv_num_6) TextView tvNum6;
  @BindView(R.id.tv_student_num) TextView tvStudentNum;
  @BindView(R.id.rl_total) RecyclerView rlTotal;
  @BindView(R.id.tv_statistics_1) TextView tvStatistics1;
  @BindView(R.id.tv_statistics_2) TextView tvStatistics2;
  @BindView(R.id.ll_study_total) LinearLayout llStudyTotal;
  @BindView(R.id.ll_party_branch) LinearLayout llPartyBranch;
  @BindView(R.id.ll_activities) LinearLayout llActivities;
  @BindView(R.id.ll_learning_files) RelativeLayout llLearningFiles;
  @BindView(R.id.ll_record_statistics) LinearLayout llRecordStatistics;
  @BindView(R.id.ll_statistic_analysis) LinearLayout llStatisticAnalysis;
  @BindView(R.id.tv_add_activity) ImageView tvAddActivity;
  @BindView(R.id.tv_query) TextView tvQuery;
  /**
   * Its text is sent as the student name filter when tv_query is clicked, under request 66069.
   */
  @BindView(R.id.et_student) EditText etStudent;
  @BindView(R.id.tv_learning_party_branch) TextView tvLearningPatyBrach;
  /**
   * Year tabs of the statistics panel, rebuilt by parsePartyStatistics; YearTabListener handles
   * their selection.
   */
  @BindView(R.id.tabLayout_record_statistics_years) TvTabLayout tabLayoutRecordStatisticsYears;
  @BindView(R.id.rl_record_statistics) RecyclerView rlRecordStatistics;
  @BindView(R.id.tv_statistics_party_branch) TextView tvStatisticsPartyBranch;
  /**
   * Besides paging, its visibility tells onCourseResult whether a course tab is on screen, which
   * decides whether page advances.
   */
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  private LeftMenuAdapter leftAdapter;
  /**
   * The order of these titles fixes the tab indices 0 to 4 that loadData, showPanel
   * and onPartyBranchSelected switch on.
   */
  private String[] menuTitles = new String[] {
      MyApplication.getAppString(R.string.unfinished_course),
      MyApplication.getAppString(R.string.completed_course),
      MyApplication.getAppString(R.string.collective_learning),
      MyApplication.getAppString(R.string.student_files),
      MyApplication.getAppString(R.string.statistic_analysis)
  };
  private CourseListAdapter gridAdapter;
  /**
   * Pages of the current course tab, appended in order. The list is replaced by a new instance
   * whenever paging restarts, so the new instance must be handed to the adapter through setDatas.
   */
  private List<CourseBean> courses = new ArrayList<>();
  /**
   * Page number sent with the next course request, starting at 1 and advanced only after a
   * non-empty page arrives.
   */
  private int page = 1;
  /**
   * Index of the selected menu entry. It also decides which detail panel a branch click opens and
   * whether the add tile is appended.
   */
  private int currentTab = 0;
  /**
   * Year string sent with activity, record and statistics requests and given to the student detail
   * screen. It starts as the device's calendar year and is replaced by whichever year tab is
   * chosen.
   */
  private String currentYear = getCurrentYear();
  /**
   * Last branch-list response; selectPartyYear indexes its list by tab position.
   */
  TVPartyBranchListBean partyBranchData;
  private PartyBranchAdapter partyBranchAdapter;
  /**
   * Backing list of partyBranchAdapter, refilled in place for each year.
   */
  List<TVPartyBranchListBean.DataBean.ListBean.PartiesBean> branchList = new ArrayList<>();
  PartyActivitiesAdapter activitiesAdapter;
  TVPartyStudentRecordBean studentRecordData;
  PartyStudentRecordAdapter studentRecordAdapter;
  StudentRecordStatisticsAdapter statisticsAdapter;
  /**
   * Last statistics response; showStatistics and YearTabListener index its list by tab position.
   */
  TVPartyPartiesBean partiesData;
  /**
   * Id of the branch last opened from the branch grid or the statistics list. Later requests, the
   * add-activity screen and the student detail screen read it.
   */
  private String partyId;

  @Override public int getLayoutId() {
    return R.layout.fragment_dy_user_course;
  }

  @Override public void init() {
    // Registers with the event bus before any request, so the update messages handled at the end
    // of the class can reach this fragment.
    EventBusHelper.register(this);
    // On the dxykt and gwtv channels the menu is cut to the two course tabs. This must happen
    // before initLeftList builds its adapter from menuTitles.
    if (AppChannel.getChannel().equals("dxykt") || AppChannel.getChannel().equals("gwtv")) {
      menuTitles = new String[] {
          MyApplication.getAppString(R.string.unfinished_course),
          MyApplication.getAppString(R.string.completed_course)
      };
    }
    // Paging starts from scratch with a fresh list; initRecordList then gives this instance to the
    // adapter.
    courses.removeAll(courses);
    courses = new ArrayList<>();
    page = 1;

    // Only the course grid is made visible here; the other panels keep their layout visibility
    // until showPanel runs.
    llStudyTotal.setVisibility(View.GONE);
    refreshLayout.setVisibility(View.VISIBLE);
    initLeftList();
    initRecordList();
    initPartyBranchList();
    initLearningList();
    initActivitiesList();
    initRecordStatistics();
    // Loads data for currentTab, which is 0 unless the fragment was used before.
    loadData(currentTab);
  }

  @Override public void onStart() {
    super.onStart();
    // The collective-learning tab reloads its branch list each time the fragment starts again, for
    // example on returning from AddOrgActivity or another screen opened from it.
    if (currentTab == 2) {
      loadData(currentTab);
    }
  }

  void initLeftList() {
    listLeft.setSpacingWithMargins(20, 0);
    leftAdapter = new LeftMenuAdapter(activity, Arrays.asList(menuTitles));
    listLeft.setAdapter(leftAdapter);
    listLeft.setMenu(true);
    listLeft.addItemDecoration(RecyclerViewUtil.createColorDivider(activity));
    // Both focus movement and a click select a menu entry, so moving the focus alone switches
    // panels and sends a request.
    listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
      @Override public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        onLeftItemSelected(tvRecyclerView, view, i);
      }

      @Override public void onItemClick(TvRecyclerView tvRecyclerView, View view, int i) {
        onLeftItemSelected(tvRecyclerView, view, i);
      }
    });
  }

  void onLeftItemSelected(TvRecyclerView tvRecyclerView, View view, int i) {
    if (!listLeft.isMenu()) listLeft.setMenu(true);
    // Marks the child at index i as activated and all other attached children as not activated,
    // which drives the menu highlight.
    for (int j = 0; j < tvRecyclerView.getChildCount(); j++) {
      if (j != i)
        tvRecyclerView.getChildAt(j).setActivated(false);
      else tvRecyclerView.getChildAt(j).setActivated(true);
    }

    // Paging is reset and a new course list swapped in before the request, so the first response
    // of the new tab replaces the grid instead of appending to it.
    currentTab = i;
    page = 1;
    courses.removeAll(courses);
    courses = new ArrayList<>();
    showPanel(i);
    loadData(i);
  }

  /**
   * 左侧位置发生改变，页面显示变化
   * @param position
   */
  void showPanel(int position) {
    // Tabs 0 and 1 share the course grid. Tabs 2 and 3 share the branch grid and differ only in
    // which detail panel a branch click opens. Every detail panel is hidden, so switching tabs
    // lands on the top level.
    refreshLayout.setVisibility((position == 0 || position == 1) ? View.VISIBLE : View.GONE);
    llStudyTotal.setVisibility((position == 5) ? View.VISIBLE : View.GONE);
    llPartyBranch.setVisibility((position == 2 || position == 3) ? View.VISIBLE : View.GONE);
    llActivities.setVisibility(View.GONE);
    llLearningFiles.setVisibility(View.GONE);
    llStatisticAnalysis.setVisibility(View.GONE);
    llRecordStatistics.setVisibility((position == 4) ? View.VISIBLE : View.GONE);
  }

  void initRecordList() {
    // Load more requests the next page for the current tab. Pull-to-refresh is off, so paging only
    // moves forward.
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(currentTab);
        // The indicator closes at once rather than when the response arrives; the data comes later
        // through onResult.
        refreshLayout.finishLoadMore();
      }
    });
    refreshLayout.setEnableRefresh(false);
    // Decorations
    recyclerView.addItemDecoration(RecyclerViewUtil.createSpacedDivider(activity));
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
    gridAdapter = new CourseListAdapter(activity);
    recyclerView.setAdapter(gridAdapter);
    // The adapter is handed the same list instance. courses is reassigned elsewhere, so setDatas is
    // called again after each result.
    gridAdapter.setDatas(courses);
  }

  /**
   * 刷新相应的数据
   * @param tab
   */
  void loadData(int tab) {
    // Each request code pairs the call with its branch in onResult. Only the course requests send
    // page. Tabs 2 and 3 send the same branch-list parameters, so only the code tells onResult
    // which tab asked. Tab 5 sends nothing.
    switch (tab) {
      case 0:
        NetworkRequester.getInstance()
            .post(65808,
                RequestParamsFactory.courseListParams(AppConfig.getInstance().course_uncomplete, "",
                    page, "", ""), this);
        break;
      //点击已完成课程
      case 1:
        NetworkRequester.getInstance()
            .post(65809,
                RequestParamsFactory.searchCourseParams(AppConfig.getInstance().course_complete, "",
                    page, ""),
                this);
        break;
      //点击集体学习
      case 2:
        NetworkRequester.getInstance()
            .post(66070,
                RequestParamsFactory.partyBranchListParams(AppConfig.getInstance()), this);
        break;
      //点击学生档案
      case 3:
        NetworkRequester.getInstance()
            .post(66071,
                RequestParamsFactory.partyBranchListParams(AppConfig.getInstance()), this);
        break;
      //点击统计分析
      case 4:
        NetworkRequester.getInstance()
            .post(65813,
                RequestParamsFactory.deviceStatisticsParams(AppConfig.getInstance()), this);
        break;
      case 5:
        break;
    }
  }

  /**
   * 支部活动
   */
  void loadActivities() {
    // Needs partyId and currentYear, set by a branch click; the response arrives as 65811. A
    // ResetMessage also calls this.
    NetworkRequester.getInstance()
        .post(65811,
            RequestParamsFactory.partyActivityParams(AppConfig.getInstance(), partyId, currentYear),
            this);
  }

  /**
   * 在学示范
   */
  void loadPartyRecords(int requestCode, String studentName) {
    // requestCode is 65812 when a branch is opened with an empty name, and 66069 for a name query;
    // onResult parses both the same way.
    NetworkRequester.getInstance()
        .post(requestCode,
            RequestParamsFactory.studentRecordParams(AppConfig.getInstance(), partyId, currentYear,
                studentName), this);
  }

  /**
   * 统计分析
   */
  void loadStatistics() {
    // The response, 66072, fills the six numbers of the statistics detail panel.
    NetworkRequester.getInstance()
        .post(66072,
            RequestParamsFactory.studentStatisticsParams(AppConfig.getInstance(), partyId,
                currentYear),
            this);
  }

  void onPartyBranchSelected(TVPartyBranchListBean.DataBean.ListBean.PartiesBean bean) {
    // On tab 2, an entry whose id AppConfig.isEmpty reports empty opens AddOrgActivity instead of
    // a panel; every other entry opens its activity list.
    if (currentTab == 2) {
      if (AppConfig.isEmpty(bean.id)) {
        activity.startActivity(new Intent(activity, AddOrgActivity.class));
      } else {
        llPartyBranch.setVisibility(View.GONE);
        llActivities.setVisibility(View.VISIBLE);
        llLearningFiles.setVisibility(View.GONE);
        tvPartyBranchName.setText(bean.name);
        // partyId is stored before loading because loadActivities and, later, the add-activity
        // button read it.
        partyId = bean.id;
        loadActivities();
      }
    } else if (currentTab == 3) {
      llPartyBranch.setVisibility(View.GONE);
      llActivities.setVisibility(View.GONE);
      llLearningFiles.setVisibility(View.VISIBLE);
      tvLearningPatyBrach.setText(currentYear + " > " + bean.name);
      partyId = bean.id;
      // Opens the branch's record list with no name filter.
      loadPartyRecords(65812, "");
    }
  }

  @Override public void onResult(NetResults.Result result) {
    super.onResult(result);
    // onRequestFinished runs for every result delivered here, before any parsing.
    onRequestFinished();
    // Codes not listed get only the base handling above.
    switch (result.requestCode) {
      //未完成课程、已完成课程
      case 65809:
      case 65808:
        onCourseResult(result.data);
        break;
      //支部活动
      case 65811:
        // Replaces the activity list of the branch opened in onPartyBranchSelected.
        TVPartyActivitiesBean activitiesBean =
            GsonHolder.getGson().fromJson(result.data, TVPartyActivitiesBean.class);
        activitiesAdapter.setNewData(activitiesBean.data.activities);
        break;
      //在学示范(刷新)
      case 65812:
        //在学示范(查询)
      case 66069:
        parseStudentRecords(result.data);
        break;
      //点击集体学习和学生档案
      case 66070:
      case 66071:
        Logger.log(result.data);
        // The whole response is kept because selectPartyYear reads it again on every tab change.
        partyBranchData = GsonHolder.getGson().fromJson(result.data, TVPartyBranchListBean.class);
        List<TVPartyBranchListBean.DataBean.ListBean> listBeans = partyBranchData.data.list;
        // Year tabs are rebuilt from scratch, one per list entry in response order.
        tabPartyBranchYears.removeAllTabs();
        for (TVPartyBranchListBean.DataBean.ListBean bean : listBeans) {
          tabPartyBranchYears.addTab(tabPartyBranchYears.newTab().setText(bean.party_year));
        }
        tabPartyBranchYears.addOnTabChangeListener(new TvTabLayout.OnTabChangeListener() {
          @Override public void onTabSelected(TvTabLayout.Tab tab) {
            selectPartyYear(tab.getPosition());
          }

          @Override public void onTabUnselected(TvTabLayout.Tab tab) {

          }

          @Override public void onTabReselected(TvTabLayout.Tab tab) {

          }
        });
        // The first year is shown at once. With an empty list, the branch grid keeps its previous
        // contents.
        if (partyBranchData.data.list.size() > 0) selectPartyYear(0);
        break;
      //统计分析
      case 66072:
        TVPartyPartiesDetailBean bean;
        // Each number falls back to "0", and the percentage to "0.0%", when the bean or that field
        // is empty per AppConfig.isEmpty. The bean check comes first, so bean.data is read only
        // when a bean was parsed.
        bean = GsonHolder.getGson().fromJson(result.data, TVPartyPartiesDetailBean.class);
        tvNum1.setText(
            AppConfig.isEmpty(bean) || AppConfig.isEmpty(bean.data.activity_num) ? "0"
                : bean.data.activity_num);
        tvNum2.setText(
            AppConfig.isEmpty(bean) || AppConfig.isEmpty(bean.data.period) ? "0"
                : bean.data.period);
        tvNum3.setText(
            AppConfig.isEmpty(bean) || AppConfig.isEmpty(bean.data.studentNum) ? "0"
                : bean.data.studentNum);
        tvNum4.setText(AppConfig.isEmpty(bean) || AppConfig.isEmpty(bean.data.studentCompletedNum)
            ? "0" : bean.data.studentCompletedNum);
        tvNum5.setText(
            AppConfig.isEmpty(bean) || AppConfig.isEmpty(bean.data.taskPeriod) ? "0"
                : bean.data.taskPeriod);
        tvNum6.setText(
            AppConfig.isEmpty(bean) || AppConfig.isEmpty(bean.data.percentage) ? "0.0%"
                : bean.data.percentage);
        break;
      //获取统计分析列表数据
      case 65813:
        parsePartyStatistics(result.data);
        break;
    }
  }

  /**
   * A failed request of any code only shows the server message; panels, lists and page stay as
   * they were.
   */
  @Override public void onError(NetResults.ErrorResult errorResult) {
    super.onError(errorResult);
    ToastUtil.show(errorResult.resultMessage);
  }

  void onCourseResult(String s) {
    JsonCourseBean bean = GsonHolder.getGson().fromJson(s, JsonCourseBean.class);
    // Only status 1 counts as success. Any other status shows the server message and leaves
    // courses and page untouched.
    switch (bean.status) {
      case 1:
        // Page 1 means a new tab or a restart, so earlier pages are dropped; later pages are
        // appended.
        if (page == 1) {
          courses.removeAll(courses);
          courses = new ArrayList<>();
        }
        gridAdapter.notifyDataSetChanged();
        courses.addAll(bean.course);
        // The adapter is given the current list because courses may have just been replaced.
        gridAdapter.setDatas(courses);
        if (currentTab == 0) gridAdapter.setSelectionMode(true);
        gridAdapter.notifyDataSetChanged();

        // The page advances only after a non-empty page while the grid is visible. For example,
        // page 1 returning 12 courses moves page to 2, and the next load more asks for page 2. An
        // empty page leaves page unchanged, so the next load more asks for the same page again.
        if (bean.course.size() > 0 && refreshLayout.getVisibility() == View.VISIBLE) {
          page++;
        }
        break;
      default:
        ToastUtil.show(bean.message);
        break;
    }
  }

  void initPartyBranchList() {
    rlPartyBranch.addItemDecoration(RecyclerViewUtil.createSpacedDivider(activity));
    rlPartyBranch.setHasFixedSize(true);
    rlPartyBranch.setLayoutManager(new GridLayoutManager(activity, 4));
    // Starts without data; selectPartyYear supplies branchList.
    partyBranchAdapter = new PartyBranchAdapter(null);
    rlPartyBranch.setAdapter(partyBranchAdapter);
    partyBranchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        onPartyBranchSelected((TVPartyBranchListBean.DataBean.ListBean.PartiesBean) baseQuickAdapter.getItem(position));
      }
    });
  }

  /**
   * i is a tab position and must be a valid index into partyBranchData.data.list.
   */
  void selectPartyYear(int i) {
    currentYear = partyBranchData.data.list.get(i).party_year;
    // branchList is refilled in place, so the adapter keeps the same list object; a year whose
    // parties is null shows as an empty year.
    branchList.removeAll(branchList);
    branchList.clear();
    branchList.addAll(partyBranchData.data.list.get(i).parties != null ? partyBranchData.data.list.get(i).parties : new ArrayList<TVPartyBranchListBean.DataBean.ListBean.PartiesBean>());
    // On the collective-learning tab, a year whose label contains the current calendar year gets
    // one extra, newly constructed bean after the real branches. None of its fields are set here,
    // and onPartyBranchSelected opens AddOrgActivity for a tile with an empty id. Because contains
    // is used, any label that includes the current year as text also matches.
    if (currentTab == 2 && partyBranchData.data.list.get(i).party_year.contains(getCurrentYear())) {
      branchList.add(new TVPartyBranchListBean.DataBean.ListBean.PartiesBean());
    }
    partyBranchAdapter.setNewData(branchList);
  }

  public static String getCurrentYear() {
    // Reads the device clock in the default time zone and returns the year as decimal digits.
    Calendar calendar = Calendar.getInstance();
    return String.valueOf(calendar.get(Calendar.YEAR));
  }

  void initActivitiesList() {
    // Starts empty; each 65811 response replaces the data.
    activitiesAdapter = new PartyActivitiesAdapter(new ArrayList<TVPartyActivitiesBean.DataBean.ActivitiesBean>());
    rlActivities.setFocusable(true);
    rlActivities.setLayoutManager(new LinearLayoutManager(activity));
    rlActivities.setAdapter(activitiesAdapter);
    activitiesAdapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            TVPartyActivitiesBean.DataBean.ActivitiesBean bean = (TVPartyActivitiesBean.DataBean.ActivitiesBean) baseQuickAdapter.getItem(
                position);
            Intent intent = new Intent();
            // The start and end buttons open the QR screen with singType 1 or 2. The two view
            // buttons open the detail screen with type 0 or 1 and the activity's fields. Each of
            // these passes the activity id.
            switch (view.getId()) {
              case R.id.iv_start:
              case R.id.iv_end:
                intent.setClass(activity, QRBitmapActivity.class);
                intent.putExtra("singType", view.getId() == R.id.iv_start ? 1 : 2);
                intent.putExtra("activity_id", bean.id);
                startActivity(intent);
                break;
              case R.id.iv_see:
              case R.id.iv_see2:
                intent.setClass(activity, ActivitiesDetailActivity.class);
                intent.putExtra("activity_id", bean.id);
                intent.putExtra("student_num", bean.student_num);
                intent.putExtra("activity_date", bean.activity_date);
                intent.putExtra("begin_time", bean.begin_time);
                intent.putExtra("end_time", bean.end_time);
                intent.putExtra("activity_name", bean.activity_name);
                intent.putExtra("type", view.getId() == R.id.iv_see ? 0 : 1);
                startActivity(intent);
                break;
            }
          }
        });
  }

  void initLearningList() {

    studentRecordAdapter = new PartyStudentRecordAdapter(new ArrayList<TVPartyStudentRecordBean.DataBean.RecordsBean>());
    RecyclerViewUtil.setupList(activity, rlLearning, 1);
    rlLearning.setAdapter(studentRecordAdapter);
    studentRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onStudentRecordClick(adapter, position);
      }
    });
  }

  /**
   * The detail screen receives currentYear and partyId as they are at the moment of the click,
   * together with the row's student_id.
   */
  void onStudentRecordClick(BaseQuickAdapter adapter, int position) {
    TVPartyStudentRecordBean.DataBean.RecordsBean item =
        (TVPartyStudentRecordBean.DataBean.RecordsBean) adapter.getItem(position);
    Intent intent = new Intent(activity, StudentFileDetailPartyBranchActivity.class);
    intent.putExtra("year", currentYear);
    intent.putExtra("party_id", partyId);
    intent.putExtra("student_id", item.student_id);
    startActivity(intent);
  }

  void parseStudentRecords(String s) {
    studentRecordData = GsonHolder.getGson().fromJson(s, TVPartyStudentRecordBean.class);
    // The count shown is the response's record_num field, not the size of records.
    tvStudentNum.setText("共计：" + studentRecordData.data.record_num + " 人");
    studentRecordAdapter.setNewData(studentRecordData.data.records);
  }

  void initRecordStatistics() {
    statisticsAdapter =
        new StudentRecordStatisticsAdapter(new ArrayList<TVPartyPartiesBean.DataBean.ListBean.PartiesBean>());
    rlRecordStatistics.setFocusable(true);
    rlRecordStatistics.setLayoutManager(new LinearLayoutManager(activity));
    rlRecordStatistics.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
      @Override public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int itemPosition) {
        // The same divider is returned for every row, whatever its position.
        return new Y_DividerBuilder().setBottomSideLine(true, 0, 20, 0, 0).create();
      }
    });
    rlRecordStatistics.setAdapter(statisticsAdapter);
    statisticsAdapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            TVPartyPartiesBean.DataBean.ListBean.PartiesBean bean = (TVPartyPartiesBean.DataBean.ListBean.PartiesBean) baseQuickAdapter.getItem(
                position);
            // Only the iv_see_statistics button reacts. The detail it opens uses the year chosen
            // in the tabs and this row's branch id.
            if (view.getId() == R.id.iv_see_statistics) {
              llStatisticAnalysis.setVisibility(View.VISIBLE);
              llRecordStatistics.setVisibility(View.GONE);
              tvStatisticsPartyBranch.setText(currentYear + " > " + bean.name);
              partyId = bean.id;
              loadStatistics();
            }
          }
        });
  }

  /**
   * 统计分析
   * @param s
   */
  void parsePartyStatistics(String s) {
    // The statistics response carries every year at once, and the tabs get one entry per year in
    // response order.
    partiesData = GsonHolder.getGson().fromJson(s, TVPartyPartiesBean.class);
    List<TVPartyPartiesBean.DataBean.ListBean> listBeans = partiesData.data.list;
    tabLayoutRecordStatisticsYears.removeAllTabs();
    for (TVPartyPartiesBean.DataBean.ListBean bean : listBeans) {
      tabLayoutRecordStatisticsYears.addTab(
          tabLayoutRecordStatisticsYears.newTab().setText(bean.party_year));
    }
    tabLayoutRecordStatisticsYears.addOnTabChangeListener(new YearTabListener());
    // The first year is shown when there is one; otherwise showStatistics(-1) clears the texts and
    // the list.
    if (partiesData != null && partiesData.data != null && partiesData.data.list != null
        && partiesData.data.list.size() > 0)
      showStatistics(0);
    else showStatistics(-1);
    // The first statistics year is the one shown; with none, currentYear keeps its value.
    if (partiesData.data.list.size() > 0) {
      currentYear = partiesData.data.list.get(0).party_year;
    }
  }

  void showStatistics(int position) {
    // A negative position clears the panel; any other position must index partiesData.data.list.
    // Both descriptions are HTML and are rendered through Html.fromHtml.
    if (position >= 0) {
      tvStatistics1.setText(Html.fromHtml(partiesData.data.list.get(position).activity_desc));
      tvStatistics2.setText(Html.fromHtml(partiesData.data.list.get(position).student_desc));
      statisticsAdapter.setNewData(partiesData.data.list.get(position).parties);
    } else {
      tvStatistics1.setText("");
      tvStatistics2.setText("");
      statisticsAdapter.setNewData(new ArrayList<TVPartyPartiesBean.DataBean.ListBean.PartiesBean>());
    }
  }

  @OnClick({ R.id.iv_activity_back, R.id.iv_learning_files_back, R.id.iv_statistics_detail_back,
      R.id.tv_add_activity, R.id.tv_query }) public void onViewClicked(View view) {
    // Each back button closes one detail panel, returns to its parent list and clears what the
    // detail showed. The add and query buttons act on the branch in partyId.
    switch (view.getId()) {
      case R.id.iv_activity_back:
        llActivities.setVisibility(View.GONE);
        llPartyBranch.setVisibility(View.VISIBLE);
        activitiesAdapter.setNewData(new ArrayList<TVPartyActivitiesBean.DataBean.ActivitiesBean>());
        break;
      case R.id.iv_learning_files_back:
        llLearningFiles.setVisibility(View.GONE);
        llPartyBranch.setVisibility(View.VISIBLE);
        studentRecordAdapter.setNewData(new ArrayList<TVPartyStudentRecordBean.DataBean.RecordsBean>());
        break;
      case R.id.iv_statistics_detail_back:
        llStatisticAnalysis.setVisibility(View.GONE);
        llRecordStatistics.setVisibility(View.VISIBLE);
        tvNum1.setText("");
        tvNum2.setText("");
        tvNum3.setText("");
        tvNum4.setText("");
        tvNum5.setText("");
        tvNum6.setText("");
        break;
      case R.id.tv_add_activity:
        // The add screen receives partyId of the branch whose activities are on screen.
        Intent intent = new Intent(activity, AddStudyActivity.class);
        intent.putExtra("party_id", partyId);
        startActivity(intent);
        break;
      case R.id.tv_query:
        // Filters the open branch's records by the typed name; an empty field sends an empty
        // string.
        loadPartyRecords(66069, etStudent.getText().toString());
        break;
    }
  }

  /**
   * Runs on the main thread and reloads the activities of the branch in partyId.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onActivityUpdate(EventMessages.ResetMessage resetMessage) {
    loadActivities();
  }

  /**
   * Reloads whatever the current tab shows. Course tabs do not reset page here, so the request
   * uses the page number as it currently stands.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPartyBranchUpdate(EventMessages.MarkerMessage markerMessage) {
    loadData(currentTab);
  }

  /**
   * Binds each menu title into item_main_left and turns any "$" in a title into a line break.
   */
  private class LeftMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {

    public LeftMenuAdapter(Context context, List list) {
      super(context, list);
    }

    @Override public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object data, int i) {
      holder.getHolder().setText(R.id.tv, data.toString().replace("$", "\r\n"));
      ConstraintLayout ll_home_item = holder.getHolder().getView(R.id.ll_home_item);
      // On the app, apptv and appdstv channels, the second entry gets 10 px of bottom padding and
      // the third 10 px of top padding; other entries and channels keep the layout's padding.
      if (AppChannel.getChannel().equals("app")
          || AppChannel.getChannel().equals("apptv")
          || AppChannel.getChannel().equals("appdstv")) {
        if (i == 1) {
          ll_home_item.setPadding(0, 0, 0, 10);
        } else if (i == 2) ll_home_item.setPadding(0, 10, 0, 0);
      }
    }

    @Override public int getItemLayoutId(int i) {
      return R.layout.item_main_left;
    }
  }

  /**
   * Switching a statistics year only redisplays data already held in partiesData, and makes it the
   * year of the branch details. No request is made.
   */
  class YearTabListener implements TvTabLayout.OnTabChangeListener {
    @Override
    public void onTabSelected(TvTabLayout.Tab tab) {
      // currentYear changes before the redisplay so that the next branch detail request uses the
      // year now selected. The tab position indexes the same list that built the tabs.
      currentYear = partiesData.data.list.get(tab.getPosition()).party_year;
      showStatistics(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TvTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TvTabLayout.Tab tab) {

    }
  }
}
