/*
 * Shows a two-pane browser: a left list of subject categories loaded from the url argument, and on
 * the right the courses of the selected category, grouped by sub-category. init sets up both lists
 * and posts request 65584. renderCategories fills the left list and loads the first category. A
 * click on a row calls loadCategoryCourses, which posts request 65585. renderCourses then rebuilds
 * llScroll with a heading and a 4-column course grid for each non-empty sub-category, and also
 * passes that list to courseAdapter. subjects must be filled before any course load, because loads
 * index into it by row position.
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
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SubjectEducationFragment extends BaseFragment {

    @BindView(R.id.rl)
    RecyclerView recyclerView;

    @BindView(R.id.ll_scroll)
    LinearLayout llScroll;
    @BindView(R.id.list_left)
    RecyclerView recyclerViewLeft;

    private int layoutType;
    private String url;
    private int type;
    private int pageIndex = 1;
    /**
     * Stays null until a successful category response; loadCategoryCourses and the row click
     * handler index into it.
     */
    private List<TVSubjectBean> subjects;//课题分类列表
    private CategoryLeftAdapter leftAdapter;
    /**
     * Index of the highlighted left row; it starts at 0 to match the automatic load of the first
     * category.
     */
    private int selectedPosition = 0;
    private SubjectCourseAdapter courseAdapter;
    /**
     * Holds only sub-categories with at least one course; each courses response replaces it with a
     * new list.
     */
    private List<TVCategoryCourseBean.DataBean> courseCategories = new ArrayList<>();

    /**
     * Arguments are read here so url is set before init sends the first request. Without
     * arguments, url, type and layoutType keep their defaults.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getInt("type");
            layoutType = bundle.getInt("layout_type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_education;
    }

    @Override
    public void init() {
        initLeftList();
        initCourseList();
        // Request code 65584 lets onResult route this reply to renderCategories.
        NetworkRequester.getInstance().post(65584, RequestParamsFactory.userParams(url), this);
    }

    void initLeftList() {
        recyclerViewLeft.setHasFixedSize(true);
        // Each category row gets a side line of width 10 above and below it, which spaces the rows
        // apart.
        recyclerViewLeft.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int i) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 10, 0f, 0)
                        .setTopSideLine(true, 0, 10, 0f, 0)
                        .create();
            }
        });
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(activity));
    }

    void initCourseList() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new SubjectCourseAdapter(courseCategories);
        recyclerView.setAdapter(courseAdapter);
    }

    void loadCategoryCourses(int position) {
        // The old category's sections are cleared before the reply arrives, so they never show
        // under the newly chosen category, even if the request fails.
        llScroll.removeAllViews();
        // The chosen category's id is sent as a string; position must be a valid index into
        // subjects.
        NetworkRequester.getInstance().post(65585, RequestParamsFactory.categoryParams(AppConfig.getInstance().subject_education_course, "" + subjects.get(position).id), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onRequestFinished();
        // Both requests share this callback; the request code picks the parser, and any other code
        // is ignored.
        if (result.requestCode == 65584) {
            renderCategories(result.data);
        } else if (result.requestCode == 65585) {
            renderCourses(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
        ToastUtil.show(result.data);
    }

    void renderCategories(String categoriesJson) {
        TvCategoryBean categoryBean = GsonHolder.getGson().fromJson(categoriesJson, TvCategoryBean.class);
        // Only status 1 replaces the list; any other status shows the server message and leaves
        // the left list as it was.
        if (categoryBean.status == 1) {
            subjects = categoryBean.category;
            leftAdapter = new CategoryLeftAdapter(getContext());
            recyclerViewLeft.setAdapter(leftAdapter);
            leftAdapter.setDatas(subjects);
            // With no categories, no course request is sent and the right side stays empty.
            if (subjects.size() > 0) {
                loadCategoryCourses(0);
            }
        } else {
            ToastUtil.show(categoryBean.message);
        }
    }

    void renderCourses(String coursesJson) {
        TVCategoryCourseBean coursesBean = GsonHolder.getGson().fromJson(coursesJson, TVCategoryCourseBean.class);
        courseCategories.remove(courseCategories);
        courseCategories = new ArrayList<>();
        if (coursesBean.status == 1) {
            for (TVCategoryCourseBean.DataBean dataBean : coursesBean.data) {
                // A sub-category with no courses gets no heading and no grid.
                if (dataBean.category_course.size() > 0) {
                    courseCategories.add(dataBean);
                }
            }
            // Each kept sub-category gets its own inflated view: a heading and a 4-column course
            // grid. They replace llScroll's views, in the order the server sent them.
            llScroll.removeAllViews();
            for (int i = 0; i < courseCategories.size(); i++) {
                View view = View.inflate(activity, R.layout.item_education, null);
                TextView tv_des = view.findViewById(R.id.tv);
                tv_des.setText(i == courseCategories.size() ? courseCategories.get(i - 1).category_name : courseCategories.get(i).category_name);
                RecyclerView recyclerViewCourse = view.findViewById(R.id.list_grid);
                recyclerViewCourse.addItemDecoration(new Y_DividerItemDecoration(activity) {
                    @Override
                    public Y_Divider getDivider(int i) {
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 30, 0f, 0)
                                .setTopSideLine(true, 0, 30, 0f, 0)
                                .setLeftSideLine(true, 0, 25, 0f, 0)
                                .setRightSideLine(true, 0, 25, 0f, 0)
                                .create();
                    }
                });
                // Four columns, so for example 9 courses fill rows of 4, 4 and 1.
                recyclerViewCourse.setLayoutManager(new GridLayoutManager(activity, 4));
                CoursePlayAdapter coursePlayAdapter = new CoursePlayAdapter(activity);
                coursePlayAdapter.setDatas(courseCategories.get(i).category_course);
                recyclerViewCourse.setAdapter(coursePlayAdapter);
                recyclerViewCourse.setAdapter(coursePlayAdapter);
                llScroll.addView(view);
            }
        }
        // courseCategories now refers to a different list from the one courseAdapter was built
        // with, so it is handed over again; on a status other than 1 this is an empty list.
        courseAdapter.setNewData(courseCategories);
    }

    public class CategoryLeftAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<TVSubjectBean> {

        public CategoryLeftAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_recyclerview_left;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, final TVSubjectBean item, final int position) {
            // A "$" in a name marks where the label breaks onto a new line.
            holder.getHolder().setText(R.id.tv, item.name.replace("$", "\r\n"));
            holder.getHolder().getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Layout positions of the first and last rows now attached, so roughly the
                    // visible range.
                    int firstItem = recyclerViewLeft.getChildLayoutPosition(recyclerViewLeft.getChildAt(0));
                    int lastItem = recyclerViewLeft.getChildLayoutPosition(recyclerViewLeft.getChildAt(recyclerViewLeft.getChildCount() - 1));
                    // Example: rows 10 to 17 are visible. Clicking 11 (less than 13) scrolls to 8.
                    // Clicking 15 (more than 12) scrolls to 18, or to the last index if there are
                    // fewer subjects.
                    if (position < firstItem + 3)
                        recyclerViewLeft.scrollToPosition(position - 3 >= 0 ? position - 3 : 0);
                    if (position > lastItem - 5)
                        recyclerViewLeft.scrollToPosition(position + 3 <= subjects.size() - 1 ? position + 3 : subjects.size() - 1);
                    // notifyDataSetChanged rebinds every row, so the old row loses the selected
                    // state and the clicked row gains it.
                    loadCategoryCourses(position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            // Only the selected row stays focusable; every other row is made non-focusable.
            if (selectedPosition != position) {
                holder.getHolder().getView(R.id.ll_home_item).setActivated(false);
                holder.getHolder().getView(R.id.ll_home_item).setSelected(false);
                holder.getHolder().getView(R.id.ll_home_item).setFocusable(false);
            } else {
                holder.getHolder().getView(R.id.ll_home_item).setActivated(true);
                holder.getHolder().getView(R.id.ll_home_item).setSelected(true);
                holder.getHolder().getView(R.id.ll_home_item).setFocusable(true);
            }
        }
    }

    /**
     * Binds each kept sub-category to the item_education layout and sets only its heading text.
     */
    public class SubjectCourseAdapter extends BaseQuickAdapter<TVCategoryCourseBean.DataBean, BaseViewHolder> {

        public SubjectCourseAdapter(@Nullable List<TVCategoryCourseBean.DataBean> data) {
            super(R.layout.item_education, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TVCategoryCourseBean.DataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, TVCategoryCourseBean.DataBean item) {
            helper.setText(R.id.tv, item.category_name);
        }
    }

}
