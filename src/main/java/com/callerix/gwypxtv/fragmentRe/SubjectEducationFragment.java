/*
 * Shows a left menu of categories and, for the chosen category, a stack of sections, each a
 * sub-category title over a four-column course grid. init posts the category request, and
 * parseCategories fills the menu and loads the first category. Each later menu focus or click
 * calls loadCategory, which clears the sections and asks for that category's courses.
 * parseCourseCategories then inflates one section per sub-category into llScroll and also hands
 * the same list to courseAdapter. The menu and loadCategory share categories, which stays null
 * until the first category reply.
 */
package com.callerix.gwypxtv.fragmentRe;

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
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题教育
 */
public class SubjectEducationFragment extends BaseFragment {
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    /**
     * Vertical list fed by SubjectCourseAdapter, which shows only each sub-category's name.
     */
    @BindView(R.id.rl)
    RecyclerView recyclerView;
    /**
     * Holds the inflated sections. It is emptied before each course request and again on each
     * reply.
     */
    @BindView(R.id.ll_scroll)
    LinearLayout llScroll;
    private String url;
    private int type;
    private int layoutType;
    private CategoryMenuAdapter menuAdapter;
    private SubjectCourseAdapter courseAdapter;
    private int page = 1;
    private int selectedIndex = 0;


    /**
     * Sub-categories that had at least one course in the last reply. Each reply builds a new list,
     * which reaches the adapter through setNewData.
     */
    private List<TVCategoryCourseBean.DataBean> courseCategories = new ArrayList<>();
    private List<TVSubjectBean> categories;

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
        // Both lists are set up before the request is posted, so replies find their adapters in
        // place.
        initLeftMenu();
        initGrid();
        NetworkRequester.getInstance().post(65584, RequestParamsFactory.userParams(url), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_education;
    }

    void initLeftMenu() {

        listLeft.setMenu(true);
        listLeft.setSpacingWithMargins(20, 0);
        // Both callbacks do the same work. They mark the child showing the item at position as
        // activated and load that category's courses.
        listLeft.setOnItemListener(new SimpleOnItemListener() {

            @Override
            public void onItemSelected(TvRecyclerView list, View itemView, int position) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildLayoutPosition(list.getChildAt(i)) != position) {
                        list.getChildAt(i).setActivated(false);

                    } else {

                        list.getChildAt(i).setActivated(true);
                    }

                }
                loadCategory(position);
                selectedIndex = position;
            }

            @Override
            public void onItemClick(TvRecyclerView list, View itemView, int position) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildLayoutPosition(list.getChildAt(i)) != position) {
                        list.getChildAt(i).setActivated(false);

                    } else {

                        list.getChildAt(i).setActivated(true);
                    }

                }
                loadCategory(position);
                selectedIndex = position;
            }
        });
    }

    void initGrid() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new SubjectCourseAdapter(courseCategories);
        recyclerView.setAdapter(courseAdapter);

    }

    /**
     * Clears the current sections at once, so the old category disappears while the new one loads.
     * It then posts code 65585 with the category's id as a string. position must index into
     * categories.
     */
    void loadCategory(final int position) {
        llScroll.removeAllViews();
        NetworkRequester.getInstance().post(
                65585,
                RequestParamsFactory.categoryParams(AppConfig.getInstance().subject_education_course, categories.get(position).id + ""),
                this
        );

    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onDataChanged();
        // 65584: categories, 65585: courses grouped by sub-category
        if (result.requestCode == 65584) {
            parseCategories(result.data);
        } else if (result.requestCode == 65585) {
            parseCourseCategories(result.data);
        }
    }


    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // Only the message is shown. After a failed course request the sections are already gone,
        // because loadCategory cleared llScroll before posting.
        ToastUtil.show(error.data);

    }

    void parseCategories(String json) {
        // A status of 1 counts as success. Any other status only shows the server's message.
        TvCategoryBean categoryBeans = GsonHolder.getGson().fromJson(json, TvCategoryBean.class);
        if (categoryBeans.status == 1) {
            categories = categoryBeans.category;
            menuAdapter = new CategoryMenuAdapter(getContext(), categories);
            listLeft.setAdapter(menuAdapter);
            // Loads the first category at once. An empty category list loads nothing.
            if (categories.size() > 0) {
                loadCategory(0);
            }
        } else {
            ToastUtil.show(categoryBeans.message);
        }
    }

    /**
     * Builds one inflated section per sub-category that has courses: a title plus a 4-column grid.
     * Each response replaces the sections in llScroll. Sub-categories with no courses are
     * dropped, so course counts [3, 0, 2] give two sections.
     */
    void parseCourseCategories(String json) {
        TVCategoryCourseBean courseBeans = GsonHolder.getGson().fromJson(json, TVCategoryCourseBean.class);
        // Sections are cleared here as well as in loadCategory, so a reply never adds to an older
        // set.
        llScroll.removeAllViews();

        courseCategories.remove(courseCategories);
        courseCategories = new ArrayList<>();

        // With a status other than 1, nothing is added and no message is shown. The sections stay
        // empty and the adapter receives an empty list.
        if (courseBeans.status == 1) {
            for (TVCategoryCourseBean.DataBean courseCategoryBean : courseBeans.data) {
                if (courseCategoryBean.category_course.size() > 0) {
                    courseCategories.add(courseCategoryBean);
                }

            }
            for (int i = 0; i < courseCategories.size(); i++) {
                // 获取可供调用的View
                View view = View.inflate(context, R.layout.item_education, null);
                // Each section is inflated without a parent and added to llScroll only at the end
                // of its loop pass.
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(i == courseCategories.size() ? courseCategories.get(i - 1).category_name : courseCategories.get(i).category_name);


                RecyclerView gridView = view.findViewById(R.id.list_grid);

                // Every course in a section gets top and bottom sides of 30 and left and right
                // sides of 25. There is no special case for the first row, unlike
                // SpecialFragment's grid.
                gridView.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(context) {
                    @Override
                    public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int i) {
                        return new Y_DividerBuilder()
                                .setBottomSideLine(true, 0, 30, 0, 0)
                                .setTopSideLine(true, 0, 30, 0, 0)
                                .setLeftSideLine(true, 0, 25, 0, 0)
                                .setRightSideLine(true, 0, 25, 0, 0).create();
                    }
                });


                gridView.setLayoutManager(new GridLayoutManager(context, 4));

                //添加适配器
                CoursePlayAdapter gridAdapter = new CoursePlayAdapter(context);
                // Each section's grid shows only that sub-category's own courses.
                gridAdapter.setDatas(courseCategories.get(i).category_course);
                gridView.setAdapter(gridAdapter);

                gridView.setAdapter(gridAdapter);
                llScroll.addView(view);
            }

        }

        // The filtered list also goes to courseAdapter, so recyclerView lists the same
        // sub-categories that llScroll shows.
        courseAdapter.setNewData(courseCategories);


    }

    /**
     * Lists sub-categories using the item_education layout and sets only the title. The grid
     * inside each item is not filled by this adapter.
     */
    public class SubjectCourseAdapter extends BaseQuickAdapter<TVCategoryCourseBean.DataBean, BaseViewHolder> {

        public SubjectCourseAdapter(@Nullable List<TVCategoryCourseBean.DataBean> data) {
            super(R.layout.item_education, data);
        }


        protected void bindCourse(BaseViewHolder holder, TVCategoryCourseBean.DataBean course) {
            holder.setText(R.id.tv, course.category_name);
        }

        @Override
        protected void convert(BaseViewHolder helper, TVCategoryCourseBean.DataBean item) {
            bindCourse(helper, item);
        }
    }

    /**
     * Binds each category name into a left menu item, turning every '$' into a CR LF pair so that
     * one name can span lines.
     */
    private class CategoryMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public CategoryMenuAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object itemData, int position) {
            TVSubjectBean categoryBean = (TVSubjectBean) itemData;
            {
                holder.getHolder().setText(R.id.tv, categoryBean.name.replace("$", "\r\n"));
            }


        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }
    }
}
