/*
 * Shows one training activity on a TV screen, with three panels picked from a left menu: a
 * four-column course grid, a sign-in list of students with a keyword search, and a QR code for
 * sharing. init reads the activity details from the Intent, builds the QR code and both lists,
 * then wires the menu. Choosing a menu item goes through onLeftItemSelected, which shows that
 * panel and requests that tab's data. Replies arrive in onResult and are routed by request code:
 * 66069 fills the course grid and 66068 fills the student list.
 */
package com.callerix.gwypxtv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.ActivitiesDetailAdapter;
import com.callerix.gwypxtv.adapter.CourseListAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVActivityDetailBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivitiesDetailActivity extends BaseActivity {
    @BindView(R.id.rl_student)
    RecyclerView rlActivities;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.tv_activity_date)
    TextView tvActivityDate;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_activities_student)
    ConstraintLayout rlActivitiesStudent;
    @BindView(R.id.iv_scanner)
    ImageView ivScanner;
    @BindView(R.id.rl_activities_qr)
    ConstraintLayout rlActivitiesQr;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_student)
    EditText etStudent;
    private List<CourseBean> courses = new ArrayList<>();
    private CourseListAdapter courseAdapter;
    private int pageIndex = 1;
    ActivitiesDetailAdapter detailAdapter;
    /**
     * viewType is the menu position to select first, read from the "type" extra; activityId goes
     * into every request and into the QR code.
     */
    int viewType, activityId;
    /**
     * Menu position last chosen; the load-more listener reloads this tab.
     */
    private int selectedTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_detail;
    }

    private LeftMenuAdapter leftAdapter;
    /**
     * Order matters: positions 0, 1 and 2 of this array are the course, student and share tabs
     * that showPanel and loadTabData switch on.
     */
    private String[] tabTitles = {MyApplication.getAppString(R.string.tv_activities_course),
            MyApplication.getAppString(R.string.tv_activities_student),
            MyApplication.getAppString(R.string.tv_activities_share)};

    @Override
    public void init() {

        viewType = getIntent().getIntExtra("type", 0);
        activityId = getIntent().getIntExtra("activity_id", 0);
        // student_num arrives as a String extra and is shown as given until a sign-in reply
        // replaces tvNum with the count of returned rows.
        tvStudentNum.setText("参训人数：" + getIntent().getStringExtra("student_num") + " 人");
        tvNum.setText("共计：" + getIntent().getStringExtra("student_num") + " 人");
        tvActivityDate.setText(getIntent().getStringExtra("activity_date") + "  " + getIntent().getStringExtra("begin_time") + "-" + getIntent().getStringExtra("end_time"));
        tvActivity.setText(getIntent().getStringExtra("activity_name"));
        //清空之前的list
        courses.removeAll(courses);
        courses = new ArrayList<>();
        //默认page为1
        pageIndex = 1;
        //初始化界面
        rlActivitiesStudent.setVisibility(View.GONE);
        rlActivitiesQr.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The QR code is drawn once here, so the timestamp inside it is the time the screen
        // opened; choosing the share tab later just shows this bitmap.
        showQrCode();
        //初始化recyclerview
        initRecyclerViews();
        //初始化左侧list
        initLeftList();
    }

    @OnClick({R.id.iv_activity_back, R.id.tv_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_back:
                finish();
                break;
            case R.id.tv_query:
                String keyword = etStudent.getText().toString();
                // Uses the same request code as the unfiltered student load in loadTabData, so
                // onResult treats a search reply like a tab load and replaces the list with the
                // matches.
                NetworkRequester.getInstance().post(66068, RequestParamsFactory.activityKeywordParams(AppConfig.getInstance().activity_sign_detail, activityId, keyword), this);
                break;
        }
    }

    void initLeftList() {

        //左侧菜单
        listLeft.setSpacingWithMargins(20, 0);
        leftAdapter = new LeftMenuAdapter(activity, Arrays.asList(tabTitles));
        listLeft.setAdapter(leftAdapter);
        listLeft.setMenu(true);
        listLeft.setSelection(viewType);
        // Moving focus onto an item and clicking it both run onLeftItemSelected, so on a remote
        // just moving through the menu switches panels and fires a request.
        listLeft.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                onLeftItemSelected(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                onLeftItemSelected(parent, itemView, position);
            }
        });
    }


    /**
     * 初始化recyclerview
     */
    void initRecyclerViews() {
        // Load-more and refresh start disabled; the listener below only reloads selectedTab and
        // ends the spinner at once, without waiting for the reply.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadTabData(selectedTab);
                refreshLayout.finishLoadMore();
            }
        });
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int index) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0, 0)
                        .setTopSideLine(index > 3, 0, 30, 0, 0)
                        .setLeftSideLine(true, 0, 25, 0, 0)
                        .setRightSideLine(true, 0, 25, 0, 0).create();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        courseAdapter = new CourseListAdapter(activity);
        recyclerView.setAdapter(courseAdapter);
        // The adapter receives the courses list object itself; any later code that swaps courses
        // for a new list must call setDatas again for the grid to see it.
        courseAdapter.setDatas(courses);

        // The student list starts empty and is filled by setNewData when a 66068 reply arrives.
        detailAdapter = new ActivitiesDetailAdapter(new ArrayList<>());
        rlActivities.setFocusable(true);
        rlActivities.setLayoutManager(new LinearLayoutManager(this));
        rlActivities.setAdapter(detailAdapter);

    }

    /**
     * 左列表的点击事件
     */
    void onLeftItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (!listLeft.isMenu()) {
            listLeft.setMenu(true);
        }
        // Marks only the selected child as activated and clears the rest, so the menu highlight
        // follows the chosen position.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i != position) {
                parent.getChildAt(i).setActivated(false);
            } else {
                parent.getChildAt(i).setActivated(true);
            }
        }
        selectedTab = position;
        //清空之前的list
        pageIndex = 1;
        // Empties the list the grid adapter is still holding, then points courses at a fresh list
        // that the adapter receives in onCoursesLoaded.
        courses.removeAll(courses);
        courses = new ArrayList<>();
        showPanel(position);
        loadTabData(position);
    }


    void showPanel(int panel) {
        // For panel 0, 1 or 2 exactly one panel is visible: 0 shows the refresh layout with the
        // course grid, 1 the student list and 2 the QR code. Any other value hides all three.
        refreshLayout.setVisibility(panel == 0 ? View.VISIBLE : View.GONE);
        rlActivitiesStudent.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
        rlActivitiesQr.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
    }


    void loadTabData(int tab) {

        switch (tab) {
            case 0:
                NetworkRequester.getInstance().post(66069, RequestParamsFactory.activityIdParams(AppConfig.getInstance().activity_learnCourses, activityId), this);
                break;
            case 1:
                NetworkRequester.getInstance().post(66068, RequestParamsFactory.activityKeywordParams(AppConfig.getInstance().activity_sign_detail, activityId, ""), this);
                break;
            // The share tab (2) sends no request; its QR bitmap was built in init.
            default:
                break;
        }
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Request codes tie replies to requests: 66069 is the course list and 66068 the sign-in
        // list, whether it came from the tab load or from the search.
        if (result.requestCode == 66069) {
            onCoursesLoaded(result.data);
        } else if (result.requestCode == 66068) {
            TVActivityDetailBean bean = GsonHolder.getGson().fromJson(result.data, TVActivityDetailBean.class);
            // Replaces the whole student list, and the count line is recomputed from the reply,
            // e.g. a search matching 3 students shows 共计：3 人.
            detailAdapter.setNewData(bean.data);
            tvNum.setText("共计：" + bean.data.size() + " 人");
        }

    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // Shows the message from any failed request; no list or panel state is reset.
        ToastUtil.show(error.resultMessage);
    }

    void onCoursesLoaded(String data) {
        JsonCourseBean bean = GsonHolder.getGson().fromJson(data, JsonCourseBean.class);
        // status 1 means success; any other status shows the server message and leaves the grid as
        // it was.
        if (bean.status == 1) {
            // On the first page the previous courses are dropped, so the reply replaces the grid
            // instead of adding to it.
            if (pageIndex == 1) {
                //清空之前的list，即override
                courses.removeAll(courses);
                courses = new ArrayList<>();
            }
            courseAdapter.notifyDataSetChanged();
            courses.addAll(bean.data);
            // Hands the adapter the current courses list, which may be a new object after the
            // reset above, then switches off selection mode and redraws.
            courseAdapter.setDatas(courses);
            courseAdapter.setSelectionMode(false);
            courseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(bean.message);
        }
    }


    void showQrCode() {
        // The scanned link puts the current user id, this activityId, type 0 and the current time
        // in milliseconds as query parameters on the configured download address.
        String address = AppConfig.getInstance().download + "?user_id=" + MyApplication.getCurrentUserId() + "&activity_id=" + activityId + "&type=" + 0 + "&timestamp=" + System.currentTimeMillis();
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon, null);
        // Encodes the link in black with the app icon as its logo.
        Bitmap qrCode = new com.mylhyl.zxing.scanner.encode.QREncode.Builder(this).setColor(getResources().getColor(R.color.black)).setContents(address).setLogoBitmap(logo).build().encodeAsBitmap();
        ivScanner.setImageBitmap(qrCode);
    }


    private class LeftMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {

        public LeftMenuAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object data, int position) {
            //标题中的$换行显示
            holder.getHolder().setText(R.id.tv, data.toString().replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.item_main_left;
        }
    }
}
