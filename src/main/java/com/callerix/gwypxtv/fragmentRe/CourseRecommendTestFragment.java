/*
 * Shows the recommended categories as a plain one-column list with no item listener, beside the
 * same paged course grid. init sets up the views and posts the url read in onAttach. onResult
 * sends the first load to parseRecommend, which fills the left list and shows the first category's
 * courses, and sends each page to appendCourses. The grid's load-more callback calls
 * loadMoreCourses, which posts page and categoryType. appendCourses raises page after each
 * non-empty page.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.CourseProgressAdapter;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVCourseRecommendBean;
import com.callerix.gwypxtv.ui.CourseDetailPlayActivity;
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

/**
 * 推荐。测试
 */

public class CourseRecommendTestFragment extends BaseFragment {
    /**
     * A plain RecyclerView bound from list_left, so this menu has no TvRecyclerView menu mode or
     * selection callbacks.
     */
    @BindView(R.id.list_left)
    RecyclerView recyclerView;
    @BindView(R.id.list_grid)
    TvRecyclerView listGrid;

    private CourseRecommendTestCategoryAdapter leftAdapter;
    private CourseProgressAdapter gridAdapter;
    TVCourseRecommendBean recommendBean;
    /**
     * The next page to request. It starts at 2, and only appendCourses changes it here: for
     * example, two non-empty pages take it from 2 to 4.
     */
    private int page = 2;
    private String recommendUrl;
    private int categoryType;
    private int selectedIndex = 0;
    private List<TVCourseRecommendBean.RecommendCategoryBean> categoryList = new ArrayList<>();
    /**
     * Set in parseRecommend. The left adapter displays it.
     */
    private List<TVCourseRecommendBean.RecommendCategoryBean> categories;
    /**
     * An empty list given to the grid adapter so the grid starts blank.
     */
    private List<CourseBean> courseList = new ArrayList<>();

    // 自定义属性：字段
    private String url;
    private int type;
    private int layoutType;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null){
            url = bundle.getString("url");
            type = bundle.getInt("type");
            layoutType = bundle.getInt("layout_type");
        }
    }

    @Override
    public void init() {
        // The views and gridAdapter are built before the request, because the response handlers
        // use them.
        initViews();
        // 状态：加载中
        NetworkRequester.getInstance().post(65552, RequestParamsFactory.userParams(url), this);
    }
    // 请求成功的回调
    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // 状态：空闲(正常、加载更多)
        onDataChanged();
        // 65552 is the load posted by init. 65553 is a page from loadMoreCourses. Other codes are
        // ignored.
        if (result.requestCode == 65552) {
            parseRecommend(result.data);
        }else if (result.requestCode == 65553) {
            appendCourses(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {
        super.onError(errorResult);
        ToastUtil.show(errorResult.data);
        // A failed load-more ends the loading state, so a later scroll asks for the page again.
        if (errorResult.requestCode == 65553) {
            listGrid.setLoadingMore(false);
        }
    }

    void initViews() {
        // Tells the RecyclerView that adapter changes do not change its own size, so those updates
        // do not resize the list.
        recyclerView.setHasFixedSize(true);

        // Every row gets a transparent bottom gap (colour 0): 60 below item 2 and 20 below every
        // other item.
        recyclerView.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(context) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setBottomSideLine(true,0,position == 2?60:20,0,0);
                return builder.create();
            }
        });
        // A single-column GridLayoutManager, so the categories stack as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        onTvScrolled(listGrid);
        listGrid.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // A 10-unit radius is converted to pixels and applied, with a 1.1 scale, to the
                // focused course card.
                final float cornerRadius = PtConverter.getInstance().toPixels(10f);
                applyFocusScale(itemView, 1.1f, cornerRadius);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // The clicked adapter item opens the play screen. This includes items from
                // appended pages.
                CourseDetailPlayActivity.start(context, (CourseBean) gridAdapter.getItem(position));
            }
        });
        listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The focus highlight follows whether the grid has focus.
                focusManager.setVisible(hasFocus);
            }
        });
        listGrid.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // The loading flag is cleared by any page in appendCourses or by an error.
                listGrid.setLoadingMore(true);
                loadMoreCourses();
                return true;
            }
        });
        // The spacing values are passed to the grid just as in CourseRecommendFragment.
        listGrid.setSpacingWithMargins(60, 50);

        // 初始化Adapter
        gridAdapter = new CourseProgressAdapter(getActivity());
        // 初始化数据源
        gridAdapter.setDatas(courseList);
        // 设置数据
        listGrid.setAdapter(gridAdapter);

    }

    //========================左边====================//

    private class CourseRecommendTestCategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public CourseRecommendTestCategoryAdapter(Context context, List<TVCourseRecommendBean.RecommendCategoryBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left_test;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object course, int position) {
            // Each '$' in the category name becomes a line break inside the row's text.
            holder.getHolder().setText(R.id.tv, ((TVCourseRecommendBean.RecommendCategoryBean) course).category.replace("$", "\r\n"));
        }
    }

    //========================左边====================//

    //================================================底部推荐内容代码=================================================================//
    void parseRecommend(String body){
        // Success requires status 1. The grid then shows the first category, if there is one.
        recommendBean = GsonHolder.getGson().fromJson(body, TVCourseRecommendBean.class);
        if (recommendBean.status == 1) {
            recommendUrl = recommendBean.url;
            categories = recommendBean.recommend_category;
            // A new adapter over this response's categories replaces the left list's previous one.
            leftAdapter = new CourseRecommendTestCategoryAdapter(context ,categories);
            recyclerView.setAdapter(leftAdapter);
            if (categories.size() > 0) {
                gridAdapter.setDatas(categories.get(0).course);
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(recommendBean.message);
        }
    }

    /**
     * Only a non-empty successful page is appended, advances page and restores focusability. An
     * empty page only ends the loading state.
     */
    void appendCourses(String body) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(body, JsonCourseBean.class);
        if (courseBean.status == 1) {
            listGrid.setLoadingMore(false);
            // 如果结果集不为空
            if (courseBean.course.size()>0) {
                gridAdapter.appendDatas(courseBean.course);
                // Advances only after items were added. For example, if page 2 arrives with
                // courses, the next request asks for page 3.
                page++;
                listGrid.setFocusable(true);
                listGrid.setFocusableInTouchMode(true);
            }
        } else {
            ToastUtil.show(courseBean.message);
        }
    }

    void loadMoreCourses() {
        // Posts page and categoryType with AppConfig's course_home_recommend and an empty last
        // argument. The reply returns as 65553.
        NetworkRequester.getInstance().post(65553,
                RequestParamsFactory.pagedParams(AppConfig.getInstance().course_home_recommend, page, categoryType, ""), this);
    }
    //================================================底部推荐内容代码=================================================================//

    @Override
    public int getLayoutId() {
        // The layout must provide list_left as a RecyclerView and list_grid as a TvRecyclerView
        // for the binding class.
        return R.layout.fragment_course_recommend_test;
    }


}
