/*
 * Shows a TV screen with a left menu of subjects. For the selected subject it shows a stack of
 * sections, each holding a category title and a four-column grid of that category's courses. init
 * sets up both lists and posts the category request with code 65584. onResult routes by request
 * code: the category answer fills the menu and loads subject 0, and each focus or click in the
 * menu posts a course request with code 65585 for that subject. handleCourseResponse keeps only
 * categories that have courses, rebuilds llScroll with one section per category, and also passes
 * the list to courseAdapter on recyclerView.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.CoursePlayAdapter;
import com.callerix.gwypxtv.bean.TVCategoryCourseBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.bean.TvCategoryBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.List;

public class TVSubjectEducationFragment extends BaseFragment {
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.rl)
    RecyclerView recyclerView;
    @BindView(R.id.ll_scroll)
    LinearLayout llScroll;
    private String url;
    private int type;
    private int layoutType;

    /**
     * Only a successful category response sets this list, and the menu listener and
     * loadSubjectCourses index into it, so it is null before that.
     */
    private List<TVSubjectBean> subjects;

    private SubjectTitleAdapter leftAdapter;
    private SubjectCourseAdapter courseAdapter;

    private int pageNo = 1;
    /**
     * Set by the menu listener to the position last focused or clicked.
     */
    private int currentIndex = 0;
    /**
     * Holds the categories with courses from the latest course response; each response replaces it
     * with a new list.
     */
    private List<TVCategoryCourseBean.DataBean> courses = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            type = args.getInt("type");
            layoutType = args.getInt("layout_type");
        }
    }

    @Override
    public void init() {
        // Both lists must be set up before the request, since the course response calls
        // courseAdapter, which initRecyclerView creates.
        initLeftList();
        initRecyclerView();

        NetworkRequester.getInstance().post(65584, RequestParamsFactory.userParams(url), this);
    }

    void initLeftList() {
        listLeft.setMenu(true);
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                // Only attached rows are visited, so only the visible row whose layout position
                // equals position is activated.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }

                //这里是实现滚动
                int first = listLeft.getChildLayoutPosition(listLeft.getChildAt(0));
                int end = listLeft.getChildLayoutPosition(listLeft.getChildAt(listLeft.getChildCount() - 1));
                if (position < first + 3) {
                    listLeft.scrollToPosition(position - 3 >= 0 ? position - 3 : 0);
                }
                if (position > end - 5) {
                    listLeft.scrollToPosition(position + 3 > subjects.size() - 1 ? subjects.size() - 1 : position + 3);
                }
                // The course request is posted before currentIndex is updated, and its answer
                // arrives later through onResult.
                loadSubjectCourses(position);
                currentIndex = position;
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // A click does the same as a change of focus: it activates the row, scrolls the
                // menu and loads that subject's courses.
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }

                //这里是实现滚动
                int first = listLeft.getChildLayoutPosition(listLeft.getChildAt(0));
                int end = listLeft.getChildLayoutPosition(listLeft.getChildAt(listLeft.getChildCount() - 1));
                if (position < first + 3) {
                    listLeft.scrollToPosition(position - 3 >= 0 ? position - 3 : 0);
                }
                if (position > end - 5) {
                    listLeft.scrollToPosition(position + 3 > subjects.size() - 1 ? subjects.size() - 1 : position + 3);
                }
                loadSubjectCourses(position);
                currentIndex = position;
            }
        });
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new SubjectCourseAdapter(courses);
        recyclerView.setAdapter(courseAdapter);
    }

    /**
     * Clears the sections at once, so the previous subject's grids are gone while the request for
     * this subject's id is pending; the id is turned into a string with + "".
     */
    void loadSubjectCourses(int position) {
        llScroll.removeAllViews();
        NetworkRequester.getInstance().post(65585, RequestParamsFactory.categoryParams(AppConfig.getInstance().subject_education_course, subjects.get(position).id + ""), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onRequestFinished();

        // Results with any other request code are ignored.
        if (result.requestCode == 65584) {
            handleCategoryResponse(result.data);
        } else if (result.requestCode == 65585) {
            handleCourseResponse(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        ToastUtil.show(error.data);
    }

    /**
     * On success, builds the menu and loads subject 0, if any, at once. On failure, the menu stays
     * without an adapter.
     */
    void handleCategoryResponse(String data) {
        TvCategoryBean bean = GsonHolder.getGson().fromJson(data, TvCategoryBean.class);
        if (bean.status == 1) {
            subjects = bean.category;
            // A new menu adapter replaces any earlier one on each success.
            leftAdapter = new SubjectTitleAdapter(getContext(), subjects);
            listLeft.setAdapter(leftAdapter);
            // With no subjects, nothing is loaded and the course area stays empty.
            if (subjects.size() > 0) loadSubjectCourses(0);
        } else {
            ToastUtil.show(bean.message);
        }
    }

    void handleCourseResponse(String data) {
        TVCategoryCourseBean bean = GsonHolder.getGson().fromJson(data, TVCategoryCourseBean.class);
        courses.remove(courses);
        courses = new ArrayList<>();
        if (bean.status == 1) {
            for (TVCategoryCourseBean.DataBean item : bean.data) {
                // Categories with no courses are dropped and get no section; three categories with
                // 2, 0 and 5 courses yield two sections.
                if (item.category_course.size() > 0) {
                    courses.add(item);
                }
            }

            // Replaces llScroll's sections with one per kept category: an inflated title plus a
            // grid of that category's courses.
            llScroll.removeAllViews();
            for (int i = 0; i < courses.size(); i++) {
                View mView = View.inflate(activity, R.layout.item_education, null);
                TextView tvTitle = mView.findViewById(R.id.tv);
                TVCategoryCourseBean.DataBean course = courses.get(i == courses.size() ? i - 1 : i);
                tvTitle.setText(course.category_name);

                RecyclerView rl = mView.findViewById(R.id.list_grid);
                rl.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
                    @Override
                    public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                        // All four sides get a line for every item, so the first row also gets a
                        // top line.
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 30, 0, 0)
                                .setTopSideLine(true, 0, 30, 0, 0)
                                .setLeftSideLine(true, 0, 25, 0, 0)
                                .setRightSideLine(true, 0, 25, 0, 0)
                                .create();
                    }
                });
                // Four columns per section, and a new CoursePlayAdapter holds only that category's
                // courses.
                rl.setLayoutManager(new GridLayoutManager(activity, 4));
                CoursePlayAdapter adapter = new CoursePlayAdapter(activity);
                adapter.setDatas(courses.get(i).category_course);
                rl.setAdapter(adapter);
                rl.setAdapter(adapter);
                llScroll.addView(mView);

            }
        }
        // This runs whatever the status, so a failed response leaves courseAdapter holding an
        // empty list.
        courseAdapter.setNewData(courses);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tvsubject_education;
    }

    /**
     * Rows of recyclerView use item_education and show only the category name; the list passed in
     * is the data until setNewData replaces it.
     */
    public class SubjectCourseAdapter extends BaseQuickAdapter {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (TVCategoryCourseBean.DataBean) item);
        }

        public SubjectCourseAdapter(@Nullable List<TVCategoryCourseBean.DataBean> data) {
            super(R.layout.item_education, data);
        }

        protected void bindItem(BaseViewHolder holder, TVCategoryCourseBean.DataBean t) {
            holder.setText(R.id.tv, t.category_name);
        }

    }

    /**
     * Raw-typed menu adapter; each item is cast to TVSubjectBean, so the list passed in must hold
     * only TVSubjectBean.
     */
    private class SubjectTitleAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public SubjectTitleAdapter(Context context, List mDatas) {
            super(context, mDatas);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object t, int position) {
            // Each $ in the subject name becomes a line break, so A$B shows on two lines.
            holder.getHolder().setText(R.id.tv, ((TVSubjectBean) t).name.replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }
    }
}
