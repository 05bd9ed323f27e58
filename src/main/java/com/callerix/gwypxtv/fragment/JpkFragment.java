/*
 * Builds a two-pane TV screen: a left menu of course categories and, on the right, either a
 * 4-column course grid or a row of sub-category tabs over a 5-column grid. onAttach reads the
 * request url from the arguments, init sets up the views and posts the menu request, and onResult
 * sends each response by request code to handleCategories or handleCourses. The parsed menu in
 * jpkBean is shared by the left-menu handler, showSubCategories and CategoryTabListener.
 * selectedIndex tells the tab listener which left entry a tab index belongs to. Left-menu
 * selection reads jpkBean without a null check, so it relies on the menu response having been
 * handled first.
 */
package com.callerix.gwypxtv.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.CourseListAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVJPKBean;
import com.callerix.gwypxtv.ui.CourseListActivity;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class JpkFragment extends BaseFragment {
    @BindView(R.id.rv_categories)
    RecyclerView rvCategories;
    /**
     * Feeds the 5-column sub-category grid; its list is replaced whenever a left entry or a tab
     * changes.
     */
    CategoryAdapter categoryAdapter;
    @BindView(R.id.list_grid)
    RecyclerView listGrid;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    CourseListAdapter courseAdapter;
    /**
     * Stays null until the first menu response is parsed, and is replaced by each later one.
     */
    TVJPKBean jpkBean;
    private LeftMenuAdapter leftAdapter;
    private String url;
    private int type;
    private int layoutType;
    @BindView(R.id.tabLayout)
    TvTabLayout tabLayout;
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    /**
     * Never advanced in this class, so every course request sends page 1.
     */
    private int page = 1;
    private int categoryIndex = 0;
    /**
     * Left-menu position most recently chosen; CategoryTabListener uses it to find the entry whose
     * sub-categories the tabs show.
     */
    private int selectedIndex = 0;

    /**
     * Empty list handed to the course adapter before any response arrives.
     */
    private List<CourseBean> courses = new ArrayList<>();
    private List<TVJPKBean.CategoriesBean.CategoryBean> categories = new ArrayList<>();

    /**
     * Arguments are read on attach so url is set before init sends the request. Without a
     * bundle, url stays null and type and layoutType stay 0.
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
    public void init() {
        setupViews();
        LogUtil.e(AppConfig.getInstance().toString());
        // Posts the menu request with this fragment as callback; onResult matches the response by
        // the code 65552.
        NetworkRequester.getInstance().post(65552, RequestParamsFactory.userParams(url), this);
    }

    void loadCategoryCourses(int categoryId) {
        // The response returns with code 65553 and goes to handleCourses, which replaces the whole
        // grid.
        NetworkRequester.getInstance().post(65553, RequestParamsFactory.categoryPagedParams(AppConfig.getInstance().ccps_course, page, categoryId, 500), this);
    }

    void setupViews() {
        listLeft.setSpacingWithMargins(20, 0);

        // Draws only one line, in light blue above the entry at position 3, to split the first
        // three entries from the rest; LeftMenuAdapter pads positions 2 and 3 around it.
        listLeft.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (position == 3) {
                    builder.setTopSideLine(true, getResources().getColor(R.color.bg_light_blue), 1f, 0, 0);
                }
                return builder.create();
            }
        });
        listLeft.setMenu(true);
        listLeft.setMenu(true);
        // Focus moves and clicks call the same handler, so moving the D-pad focus alone changes
        // the right pane.
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                onLeftItemSelected(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                onLeftItemSelected(parent, itemView, position);
            }
        });

        listGrid.setHasFixedSize(true);
        listGrid.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int childPosition) {
                // All lines use colour 0, so they only add spacing. The top gap starts at child 4,
                // the first item of row two in a 4-column grid: item 3 gets no top gap and item 4
                // gets 30.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30f, 0, 0)
                        .setTopSideLine(childPosition > 3, 0, 30f, 0, 0)
                        .setLeftSideLine(true, 0, 25f, 0, 0)
                        .setRightSideLine(true, 0, 25f, 0, 0)
                        .create();
            }
        });
        courseAdapter = new CourseListAdapter(activity);
        listGrid.setLayoutManager(new GridLayoutManager(activity, 4));
        listGrid.setAdapter(courseAdapter);
        // The grid starts on the empty courses list until handleCourses supplies data.
        courseAdapter.setDatas(courses);

        rvCategories.setHasFixedSize(true);
        rvCategories.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int i) {
                // Same spacing scheme for the 5-column grid: items 0–4 form row one and get no top
                // gap, and item 5 onward does.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 10f, 0, 0)
                        .setTopSideLine(i > 4, 0, 10f, 0, 0)
                        .setLeftSideLine(true, 0, 10f, 0, 0)
                        .setRightSideLine(true, 0, 10f, 0, 0)
                        .create();
            }
        });
        categoryAdapter = new CategoryAdapter(activity);
        rvCategories.setLayoutManager(new GridLayoutManager(activity, 5));
        rvCategories.setAdapter(categoryAdapter);
        categoryAdapter.setDatas(categories);
    }

    private void onLeftItemSelected(TvRecyclerView parent, View itemView, int position) {
        // Stored before the type branch so that tabs built in showSubCategories resolve against
        // the new entry.
        selectedIndex = position;
        if (!listLeft.isMenu()) {
            listLeft.setMenu(true);
        }
        // Only the rows currently attached are visited; the one whose layout position matches is
        // marked activated and all others are cleared.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                parent.getChildAt(i).setActivated(false);
            } else {
                parent.getChildAt(i).setActivated(true);
            }
        }
        // The two panes are toggled together on the entry's type: 0 shows only the course grid,
        // any other value shows only the sub-category panel.
        listGrid.setVisibility(jpkBean.ccps_category.get(position).type == 0 ? View.VISIBLE : View.GONE);
        llRight.setVisibility(jpkBean.ccps_category.get(position).type == 0 ? View.GONE : View.VISIBLE);
        if (jpkBean.ccps_category.get(position).type == 0) {
            loadCategoryCourses(jpkBean.ccps_category.get(position).category_id);
        } else {
            showSubCategories(position);
        }
    }

    /**
     * Rebuilds the tabs from the entry's sub-categories. An entry without any gets no tabs and an
     * empty grid.
     */
    private void showSubCategories(int position) {
        tabLayout.addOnTabChangeListener(new CategoryTabListener());
        tabLayout.removeAllTabs();
        for (TVJPKBean.CategoriesBean categoriesBean : jpkBean.ccps_category.get(position).categories) {
            tabLayout.addTab(tabLayout.newTab().setText(categoriesBean.category_name));
        }
        // Selecting tab 0 after a 100 ms delay fires CategoryTabListener, which sets the same
        // first sub-category list that the code below sets at once.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getTabCount() > 0) tabLayout.getTabAt(0).select();
            }
        }, 100L);

        // An entry with no sub-categories gets a new empty list, so the grid is cleared instead of
        // keeping the previous entry's items.
        categoryAdapter.setDatas(jpkBean.ccps_category.get(position).categories.isEmpty()
                ? new ArrayList<TVJPKBean.CategoriesBean.CategoryBean>() : jpkBean.ccps_category.get(position).categories.get(0).category);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Runs for every response, whatever its request code.
        onRequestFinished();
        if (result.requestCode == 65552) {
            handleCategories(result.data);
        } else if (result.requestCode == 65553) {
            handleCourses(result.data);
        }
    }

    /**
     * Parses the menu, installs it and opens entry 0, if any, as if it had been chosen, which
     * matches selectedIndex 0.
     */
    void handleCategories(String result) {
        // Throws if jpkBean were used before this, since the left handler and showSubCategories
        // index jpkBean.ccps_category directly.
        jpkBean = GsonHolder.getGson().fromJson(result, TVJPKBean.class);

        leftAdapter = new LeftMenuAdapter(getContext(), jpkBean.ccps_category);
        listLeft.setAdapter(leftAdapter);
        // The adapter is set first so an empty menu still replaces the old list, and the return
        // comes before get(0), which would throw on an empty list.
        if (jpkBean.ccps_category.size() == 0) return;

        listGrid.setVisibility(jpkBean.ccps_category.get(0).type == 0 ? View.VISIBLE : View.GONE);
        llRight.setVisibility(jpkBean.ccps_category.get(0).type == 0 ? View.GONE : View.VISIBLE);

        if (jpkBean.ccps_category.get(0).type == 0) {
            loadCategoryCourses(jpkBean.ccps_category.get(0).category_id);
        } else {
            showSubCategories(0);
        }
    }

    void handleCourses(String result) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(result, JsonCourseBean.class);
        // Clears the grid before the size check, so a response with no courses leaves it empty
        // instead of showing the previous category's courses.
        courseAdapter.setDatas(new ArrayList<CourseBean>());
        courseAdapter.notifyDataSetChanged();
        if (courseBean.data.size() > 0) {
            courseAdapter.setDatas(courseBean.data);
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {
        super.onError(errorResult);
        // Only shows the error text; the grid and menu keep whatever they showed before.
        ToastUtil.show(errorResult.data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jpk;
    }

    private class LeftMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public LeftMenuAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public void onBindItemHolder(final com.owen.adapter.CommonRecyclerViewHolder holder, Object item, final int position) {
            // A "$" in the name becomes a line break, letting a menu label run over two lines.
            holder.getHolder().setText(R.id.tv, ((TVJPKBean.CcpsCategoryBean) item).category_name.replace("$", "\r\n"));
            ConstraintLayout layout = holder.getHolder().getView(R.id.ll_home_item);
            // The 25 bottom padding at position 2 and 25 top padding at position 3 leave room on
            // both sides of the divider drawn above position 3.
            if (position == 2) {
                layout.setPadding(0, 0, 0, 25);
            } else if (position == 3) {
                layout.setPadding(0, 25, 0, 0);
            }
        }

        @Override
        public int getItemLayoutId(int pos) {
            return R.layout.item_main_left;
        }
    }

    public class CategoryTabListener implements TvTabLayout.OnTabChangeListener {
        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            int index = tab.getPosition();
            if (jpkBean != null) {
                // The tab position indexes the sub-categories of the left entry at selectedIndex;
                // the tabs were built from that same list in the same order.
                categoryAdapter.setDatas(jpkBean.ccps_category.get(selectedIndex).categories.get(index).category);
                categoryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }

    private class CategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<TVJPKBean.CategoriesBean.CategoryBean> {
        public CategoryAdapter(final Activity context) {
            super(context);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, final TVJPKBean.CategoriesBean.CategoryBean category, int position) {
            holder.getHolder().setText(R.id.tv, category.name);
            // The extra marker view is shown only for type values other than 0, the same ones
            // whose click opens a course list.
            holder.getHolder().setVisibility(R.id.view, (category.type) == 0 ? View.GONE : View.VISIBLE);

            holder.getHolder().getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 only shows a toast; any other type opens CourseListActivity with the
                    // category_id extra.
                    if (category.type == 0) {
                        ToastUtil.show("尚无课程");
                    } else {
                        Intent intent = new Intent(JpkFragment.this.activity, CourseListActivity.class);
                        intent.putExtra("category_id", category.category_id);
                        JpkFragment.this.activity.startActivity(intent);
                    }
                }
            });

        }

        @Override
        public int getItemLayoutId(int pos) {
            return R.layout.item_city_category;
        }
    }
}
