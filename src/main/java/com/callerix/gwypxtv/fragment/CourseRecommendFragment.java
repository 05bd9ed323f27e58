/*
 * Shows a recommended-course screen made of a left category menu beside a four-column course grid.
 * The url, type and layout_type arguments are read in onAttach. init then sets up both lists and
 * posts request 65552 with url. That reply fills the menu and shows the first category's courses,
 * and selecting or clicking a menu item switches the grid to that category. Replies with code
 * 65553 add a page to the grid, and errors only show a toast.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.CourseListAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVCourseRecommendBean;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CourseRecommendFragment extends BaseFragment {
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;
    private String url;
    private String nextUrl;
    /**
     * Parsed reply of the 65552 request. It is null until that reply arrives, and the menu
     * callbacks read recommend_category from it.
     */
    TVCourseRecommendBean recommendBean;
    private int type, layoutType, categoryType;
    /**
     * Page counter that goes back to 2 when a category with courses is shown and goes up by one
     * after each non-empty page is added.
     */
    private int pageIndex = 2;
    private int selectedIndex = 0;
    private CourseListAdapter courseAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * categories is the same list as recommendBean.recommend_category and stays null until the
     * first reply. Only pendingCategories starts as an empty list.
     */
    private List<TVCourseRecommendBean.RecommendCategoryBean> categories, pendingCategories = new ArrayList<>();
    /**
     * Empty starting data for the grid, used until a reply replaces it.
     */
    private List<CourseBean> courses = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here because onAttach runs before onCreateView, and init needs
        // url. A missing key gives a null url and 0 for the ints.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getInt("type");
            layoutType = bundle.getInt("layout_type");
        }
    }

    @Override
    public void init() {
        setupViews();
        NetworkRequester.getInstance().post(65552, RequestParamsFactory.userParams(url), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        // super.onResult also calls onRequestFinished. The switch then routes the reply by request
        // code, and codes other than 65552 and 65553 are ignored.
        super.onResult(result);
        onRequestFinished();
        switch (result.requestCode) {
            case 65552:
                handleRecommendResponse(result.data);
                break;
            case 65553:
                appendCourseResponse(result.data);
                break;
        }
    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {
        super.onError(errorResult);
        // Shows the error text as a toast and leaves both lists unchanged.
        ToastUtil.show(errorResult.data);
    }

    /**
     * Runs from init on every onCreateView. Each call replaces the grid's adapter and layout
     * manager, while the decorations are added only once.
     */
    void setupViews() {
        // A kept content view comes back with its decorations, which are then not added again.
        boolean firstSetup = recyclerView.getItemDecorationCount() == 0;
        listLeft.setSpacingWithMargins(20, 0);
        // The divider draws a line of width 1 in the light-blue colour above the item at position
        // 3 only, which sets the first three categories apart from the rest.
        if (firstSetup) listLeft.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (position == 3) {
                    builder.setTopSideLine(true, getResources().getColor(R.color.bg_light_blue), 1, 0, 0);
                }
                return builder.create();
            }
        });

        listLeft.setMenu(true);
        listLeft.setMenu(true);
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView listView, View item, int position) {
                // Both callbacks activate only the child at the given position and show that
                // category. Only onItemSelected records selectedIndex.
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                // Children are matched by layout position, not by child index, because the list
                // holds views only for visible rows and their indexes shift as it scrolls.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    if (listView.getChildLayoutPosition(listView.getChildAt(i)) != position) {
                        listView.getChildAt(i).setActivated(false);
                    } else {
                        listView.getChildAt(i).setActivated(true);
                    }
                }
                // Reads the type through recommendBean while showCategory reads categories. Both
                // point to the same list set in handleRecommendResponse.
                categoryType = recommendBean.recommend_category.get(position).category_type;
                showCategory(position);
                selectedIndex = position;
            }

            @Override
            public void onItemClick(TvRecyclerView listView, View item, int position) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                for (int i = 0; i < listView.getChildCount(); i++) {
                    if (listView.getChildLayoutPosition(listView.getChildAt(i)) != position) {
                        listView.getChildAt(i).setActivated(false);
                    } else {
                        listView.getChildAt(i).setActivated(true);
                    }
                }
                categoryType = recommendBean.recommend_category.get(position).category_type;
                showCategory(position);
            }
        });

        recyclerView.setHasFixedSize(true);
        // Each grid cell gets transparent bottom, left and right gaps of 30, 25 and 25. It gets a
        // top gap of 30 only past position 3, which in the 4-column grid means from the second row
        // on; for example, position 4 starts row two.
        if (firstSetup) recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0, 0)
                        .setTopSideLine(position > 3, 0, 30, 0, 0)
                        .setLeftSideLine(true, 0, 25, 0, 0)
                        .setRightSideLine(true, 0, 25, 0, 0)
                        .create();
            }
        });
        // A new adapter is created on each setup and starts on the empty courses list.
        courseAdapter = new CourseListAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setDatas(courses);
    }

    /**
     * Shows the category's courses in the grid. pageIndex goes back to 2 only when the category
     * has courses, and an empty or null list keeps the old page number. Online dates are shown for
     * category types -1 and -2 only, so type -2 shows them and type 0 does not. The grid then
     * scrolls back to its first item.
     */
    void showCategory(int position) {
        if (categories.get(position).course != null && categories.get(position).course.size() > 0) {
            pageIndex = 2;
        }
        courseAdapter.setDatas(categories.get(position).course);
        courseAdapter.setShowOnlineDate(categories.get(position).category_type == -1 || categories.get(position).category_type == -2);
        courseAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    void handleRecommendResponse(String result) {
        // Parses the raw reply with Gson. Status 1 is handled as success, and any other status
        // shows the server's message.
        recommendBean = GsonHolder.getGson().fromJson(result, TVCourseRecommendBean.class);
        if (recommendBean.status == 1) {
            nextUrl = recommendBean.url;
            categories = recommendBean.recommend_category;
            // The menu adapter is rebuilt on every successful reply and holds the categories list
            // itself.
            categoryAdapter = new CategoryAdapter(getContext(), categories);
            listLeft.setAdapter(categoryAdapter);
            // The first category is shown at load. An empty list leaves the grid empty.
            if (categories.size() == 0) return;
            courseAdapter.setDatas(categories.get(0).course);
            courseAdapter.setShowOnlineDate(categories.get(0).category_type == -1 || categories.get(0).category_type == -2);
            courseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(recommendBean.message);
        }
    }

    void appendCourseResponse(String result) {
        // Only status 1 with a non-empty course list changes anything: the page is added,
        // pageIndex goes up and the grid becomes focusable, in touch mode as well. An empty page
        // leaves pageIndex unchanged.
        JsonCourseBean pagedBean = GsonHolder.getGson().fromJson(result, JsonCourseBean.class);
        if (pagedBean.status == 1) {
            if (pagedBean.course.size() > 0) {
                courseAdapter.appendDatas(pagedBean.course);
                pageIndex++;
                recyclerView.setFocusable(true);
                recyclerView.setFocusableInTouchMode(true);
            }
        } else {
            ToastUtil.show(pagedBean.message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_recommend;
    }

    /**
     * Menu adapter that shows each category name with every $ turned into a line break, so a name
     * written as a$b shows on two lines.
     */
    private class CategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public CategoryAdapter(Context context, List<TVCourseRecommendBean.RecommendCategoryBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object item, final int position) {
            holder.getHolder().setText(R.id.tv, ((TVCourseRecommendBean.RecommendCategoryBean) item).category.replace("$", "\r\n"));
            ConstraintLayout cl = holder.getHolder().getView(R.id.ll_home_item);
            // Positions 2 and 3 get 25 of padding on their facing sides, bottom and top, which
            // leaves room around the line drawn above position 3.
            if (position == 2) {
                cl.setPadding(0, 0, 0, 25);
            } else if (position == 3) {
                cl.setPadding(0, 25, 0, 0);
            }
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }
    }
}
