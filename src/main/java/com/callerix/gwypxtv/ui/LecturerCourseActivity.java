/*
 * Shows one lecturer's courses in a five-column grid, with a header view describing the lecturer
 * above the course cards. The lecturer arrives as an intent extra. If that lecturer has no name,
 * its info is fetched first, and the courses request follows once a named lecturer is known. Every
 * network reply comes back through onResult, which routes it by request code to one of the handle
 * methods. The courses list, pageIndex and lecturer fields are the state these handlers share with
 * the adapter and the header.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.BaseLecturerCourseAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JLecturerBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.StringUtil;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LecturerCourseActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    /**
     * Starts as the "lecturer" intent extra. The first entry of a lecturer-info reply replaces it,
     * and the courses request and the header then read the new object.
     */
    LecturerBean lecturer;
    //列表控件适配器
    BaseLecturerCourseAdapter adapter;

    /**
     * Given to the adapter at construction. A successful first-page reply swaps in the reply's own
     * list, and later pages are appended to whichever list is current.
     */
    private List<CourseBean> courses = new ArrayList<>();
    /**
     * Sent with each courses request and incremented only after a successful non-empty page, so an
     * empty page asks for the same index again.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_course;
    }

    @Override
    public void init() {
        // The nested ternary picks the logo by portal type, but only in the gw edition: type 1
        // gives bg_logo_left_dy, 2 gives bg_logo_left_jpk and 3 gives bg_logo_left_zhibo. Any
        // other type, or any other edition, gives bg_logo_left.
        ivLogo.setImageResource(!isGwEdition() || getLearningPortalType() != 1 ? !isGwEdition() || getLearningPortalType() != 2 ? isGwEdition() && getLearningPortalType() == 3 ? R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left : R.mipmap.bg_logo_left_jpk : R.mipmap.bg_logo_left_dy);
        tvOrg.setText(MyApplication.getUserBean().org_name);
        // The key must match the one start() writes, and init dereferences the result further
        // down.
        lecturer = (LecturerBean) getIntent().getSerializableExtra("lecturer");

        // Gives each cell 25 of side spacing and 30 of bottom spacing, with a transparent (0)
        // colour. The top line is skipped for position 0, so only the first item has no top gap.
        Y_DividerItemDecoration decoration = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setRightSideLine(true, 0, 25f,
                        0f, 0f);
                builder.setTopSideLine(position > 0, 0, 30f,
                        0f, 0f);
                builder.setBottomSideLine(true, 0, 30,
                        0f, 0f);
                builder.setLeftSideLine(true, 0, 25,
                        0f, 0f);

                return builder.create();
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(decoration);
        adapter = new BaseLecturerCourseAdapter(this, courses);
        recyclerView.setAdapter(adapter);

        // A lecturer without a name takes the two-step path: info first, then courses from
        // handleLecturerResponse. A lecturer with a name asks for its courses straight away.
        if (lecturer.lecturer_name == null || TextUtils.isEmpty(lecturer.lecturer_name)) {
            requestLecturerInfo();
        } else {
            requestTeacherCourses();
        }
    }

    void requestLecturerInfo() {
        // The id is turned into a string with + "". Request code 69635 routes the reply to
        // handleLecturerResponse.
        NetworkRequester.getInstance().post(69635,
                RequestParamsFactory.lecturerParams(AppConfig.getInstance().course_lecturer, lecturer.id + ""), this);
    }

    void requestTeacherCourses() {
        // Request code 69633 routes the reply to handleFirstPageCourses, and the current pageIndex
        // is sent with it.
        NetworkRequester.getInstance().post(69633,
                RequestParamsFactory.lecturerPagedParams(AppConfig.getInstance().teacher_course, lecturer.id + "", pageIndex, 600), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onSetup();
        // A code not listed here is ignored once the base class and onSetup have run.
        if (result.requestCode == 69633) {
            handleFirstPageCourses(result.data);
        } else if (result.requestCode == 69634) {
            handleNextPageCourses(result.data);
        } else if (result.requestCode == 69635) {
            handleLecturerResponse(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        ToastUtil.show(error.data);
    }

    void handleLecturerResponse(String data) {
        // An empty or missing lecturer array keeps the lecturer from the intent. The name check
        // below then decides whether the screen can go on.
        JLecturerBean beanLecturer = GsonHolder.getGson().fromJson(data, JLecturerBean.class);
        List<LecturerBean> lecturers = beanLecturer.lecturer;
        if (lecturers != null && lecturers.size() > 0) {
            lecturer = lecturers.get(0);
        }

        // A lecturer who still has no name shows the network-failure string, and no courses are
        // requested.
        if (lecturer.lecturer_name == null || TextUtils.isEmpty(lecturer.lecturer_name)) {
            ToastUtil.show(getResources().getString(R.string.network_code_error_net_fail));
        } else {
            requestTeacherCourses();
        }
    }

    void handleFirstPageCourses(String data) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(data, JsonCourseBean.class);
        // A reply whose status is not 1 leaves the list, the header and pageIndex untouched.
        if (courseBean.status == 1) {
            courses = courseBean.course;
            adapter.setNewData(courses);
            // The header is built after the data is set, so it shows the lecturer as it is when
            // this reply arrives.
            adapter.addHeaderView(createHeaderView());

            // For example, pageIndex 1 with a non-empty reply becomes 2, while an empty reply
            // leaves it at 1.
            if (courseBean.course.size() > 0) {
                pageIndex++;
            }
        }
    }

    void handleNextPageCourses(String data) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(data, JsonCourseBean.class);
        if (courseBean.status == 1) {
            List<CourseBean> pageCourses = courseBean.course;
            // This appends to the current courses list and hands that list to the adapter again
            // with setNewData.
            courses.addAll(pageCourses);
            adapter.setNewData(courses);

            if (pageCourses.size() > 0) {
                pageIndex++;
            }
        }
    }

    View createHeaderView() {
        View view = View.inflate(this, R.layout.layout_lecturer, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView tvName = view.findViewById(R.id.tv_teacher_name);
        TextView tvPosition = view.findViewById(R.id.tv_position_title);
        TextView tvCourseNum = view.findViewById(R.id.tv_teacher_course_num);
        TextView tvCourseHour = view.findViewById(R.id.tv_teacher_course_hour);

        // The default teacher image is passed for both the placeholder and the error image.
        ImageUtil.BannerImageLoader.loadUrlPlain(lecturer.avatar, imageView, R.mipmap.default_tearch, R.mipmap.default_tearch);
        tvName.setText(lecturer.lecturer_name);
        tvPosition.setText(lecturer.position_title);
        tvCourseNum.setText(StringUtil.getString(R.string.tv_subject_detail_course_num, lecturer.total_course));
        tvCourseHour.setText(StringUtil.getString(R.string.tv_subject_detail_course_hours_num, lecturer.total_learn_hour));
        view.findViewById(R.id.tv_teacher_more).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LecturerCourseActivity.this, TeacherDetailActivity.class);
                        // The lecturer's details field is cast to Serializable so it can travel as
                        // the "lecturerDetailBean" extra.
                        intent.putExtra("lecturerDetailBean", (Serializable)lecturer.details);
                        startActivity(intent);
                    }
                });
        view.findViewById(R.id.tv_teacher_more).setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // When the header's "more" view takes focus, the grid scrolls back to
                        // position 0.
                        if (hasFocus) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
        );

        return view;
    }

    /**
     * The lecturer must be non-null, because init dereferences it right away.
     */
    public static void start(Activity act, LecturerBean lecturer) {
        // Writes the "lecturer" extra that init reads back.
        Intent intent = new Intent(act, LecturerCourseActivity.class);
        intent.putExtra("lecturer", lecturer);
        act.startActivity(intent);
    }
}
