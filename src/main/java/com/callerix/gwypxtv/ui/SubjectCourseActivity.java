/*
 * Lists the courses of one subject, passed in as a serialized TVSubjectBean, in a paged TV grid.
 * init fills the header texts, attaches listeners and requests the first page under code 69633;
 * parseCourses installs a new adapter with those courses. Each load-more request goes out under
 * code 69634 and parseMoreCourses appends its courses to the same adapter. pageNum is shared by
 * both requests and advances only when a page returns at least one course, so an empty page is
 * asked for again on the next load-more. Clicking an item opens it for playback, and the detail
 * button opens the subject's description.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.CourseProgressAdapter;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.StringUtil;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SubjectCourseActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;
    @BindView(R.id.list)
    TvRecyclerView tvRvGrid;
    @BindView(R.id.tv_org)
    TextView tvOrg;

    /**
     * Created only in parseCourses; load-more results and item clicks read it, so they rely on the
     * first page having arrived with status 1.
     */
    private CourseProgressAdapter courseAdapter;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    private TVSubjectBean subject;
    private List<CourseBean> courses = new ArrayList<>();

    /**
     * Next page to request, starting at 1. Example: a first page of 20 courses sets it to 2, so
     * the first load-more asks for page 2.
     */
    private int pageNum = 1;

    @OnClick(R.id.tv_course_detail)
    public void onViewClicked() {
        // Passes the subject's illustrate text, or its name when AppConfig.isEmpty reports
        // illustrate empty; type 0 makes the detail screen use the subject-introduction title.
        SubjectDetailActivity.start(this,  AppConfig.isEmpty(subject.illustrate)? subject.name: subject.illustrate,0);
    }

    @Override
    public void init() {
        // Portal types 1, 2 and 3 in the Gw edition each get their own logo; any other type, or a
        // non-Gw edition, gets the default logo.
        ivLogo.setImageResource(isGwEdition() && getLearningPortalType() == 1 ?
                R.mipmap.bg_logo_left_dy : isGwEdition() && getLearningPortalType() == 2 ?
                R.mipmap.bg_logo_left_jpk : isGwEdition() && getLearningPortalType() == 3?R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left);
        tvOrg.setText(MyApplication.getUserBean().org_name);
        // The subject extra must be present, since the header texts and every request read its
        // fields.
        subject = (TVSubjectBean) getIntent().getSerializableExtra("subject");
        tvSubjectName.setText(subject.name);
        tvCourseNum.setText(StringUtil.getString(R.string.tv_subject_course_num, subject.course_count));
        tvCourseTime.setText(StringUtil.getString(R.string.tv_subject_course_hours, subject.total_period));

        initListeners();


        tvRvGrid.setFocusable(true);

        requestCourses();
    }

    void requestCourses() {
        // Both page requests send the same parameters apart from the request code, which is how
        // onResult tells a first load from an appended page.
        NetworkRequester.getInstance().post(69633, RequestParamsFactory.subjectParams(AppConfig.getInstance().course_list, subject.id + "", "",pageNum), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Loading is hidden for every result, before the request code is checked.
        hideLoading();
        if (result.requestCode == 69633) {
            parseCourses(result.data);
        }else if(result.requestCode == 69634){
            parseMoreCourses(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
        ToastUtil.show(result.resultMessage);
        // Clearing the loading flag on any error lets the grid trigger load-more again.
        tvRvGrid.setLoadingMore(false);
    }

    void initListeners() {

        setFocusScaleListener(tvRvGrid);
        tvRvGrid.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // The focused item scales to 1.1, with a 10-pt corner radius converted to pixels.
                applyFocusScale(itemView, 1.1f, PtConverter.getInstance().toPixels(10f));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseDetailPlayActivity.start(SubjectCourseActivity.this, courseAdapter.getItem(position));
            }
        });


        tvRvGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus highlight is shown only while the grid holds focus.
                focusManager.setVisible(hasFocus);
            }
        });

        tvRvGrid.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                // Returning false leaves key events at the grid's border to default handling.
                return false;
            }

        });
        // The loading flag is set before the request is sent. parseMoreCourses resets it when the
        // response status is 1, and onError when the request fails.
        tvRvGrid.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                tvRvGrid.setLoadingMore(true);
                requestMoreCourses();
                return true;
            }
        });
    }

    void parseCourses(String data) {
        JsonCourseBean bean = GsonHolder.getGson().fromJson(data, JsonCourseBean.class);
        if(bean.status==1){
            courses = bean.course;
            // Spacing and the adapter are set anew on each first-page response with status 1; any
            // other status leaves the grid unchanged.
            tvRvGrid.setSpacingWithMargins(50, 35);
            courseAdapter = new CourseProgressAdapter(this);
            courseAdapter.setDatas(courses);
            tvRvGrid.setAdapter(courseAdapter);
            tvRvGrid.setSelectedItemAtCentered(true);
            if(courses.size()>0){
                pageNum++;
            }
        }
    }

    /**
     * The caller's subject is stored under the same extra key that init reads back.
     */
    public static void start(Activity context, TVSubjectBean subject) {
        Intent i = new Intent(context, SubjectCourseActivity.class);
        i.putExtra("subject", subject);
        context.startActivity(i);
    }
    //加载更多课程
    void requestMoreCourses(){
        NetworkRequester.getInstance().post(69634, RequestParamsFactory.subjectParams(AppConfig.getInstance().course_list, subject.id + "", "",pageNum), this);
    }

    void parseMoreCourses(String data){
        JsonCourseBean bean = GsonHolder.getGson().fromJson(data, JsonCourseBean.class);
        if(bean.status==1){
            List<CourseBean> more = bean.course;
            // appendDatas keeps the existing items; an empty page leaves pageNum unchanged, so the
            // same page number is sent next time.
            courseAdapter.appendDatas(more);
            if(more.size()>0){
                pageNum++;
            }
            tvRvGrid.setLoadingMore(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_course;
    }


}
