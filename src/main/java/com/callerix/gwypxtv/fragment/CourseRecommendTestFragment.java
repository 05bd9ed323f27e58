/*
 * Shows another version of the recommended-course screen: a one-column category list on the left
 * and a TvRecyclerView grid of course progress cards that loads more courses through its load-more
 * callback. init sets up the lists and posts request 65552 with the url argument, and the reply
 * fills the category list and shows the first category in the grid. Each load-more posts request
 * 65553 for pageIndex and categoryType, and its reply is added to the grid. The grid's loading
 * flag is raised on each load-more and cleared on an error or a non-empty page.
 */
package com.callerix.gwypxtv.fragment;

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
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CourseRecommendTestFragment extends BaseFragment {
    @BindView(R.id.list_grid)
    TvRecyclerView listGrid;
    /**
     * In this class recyclerView is the left category list, not the grid.
     */
    @BindView(R.id.list_left)
    RecyclerView recyclerView;

    private String url;
    private String nextUrl;

    TVCourseRecommendBean recommendBean;
    /**
     * categoryType is set from the first category in handleRecommendResponse and sent with each
     * paged request. It is 0 until then.
     */
    private int type, layoutType, categoryType;
    /**
     * Page number sent by requestMoreCourses. It starts at 2 and goes up only after a non-empty
     * page is added.
     */
    private int pageIndex = 2;
    private int selectedIndex = 0;
    private CourseProgressAdapter courseAdapter;
    private CategoryAdapter categoryAdapter;
    private List<TVCourseRecommendBean.RecommendCategoryBean> categories, pendingCategories = new ArrayList<>();
    private List<CourseBean> courses = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        super.onResult(result);
        onRequestFinished();
        // Codes other than 65552 and 65553 are ignored.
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
        ToastUtil.show(errorResult.data);
        // A failed page frees the grid to ask for it again.
        listGrid.setLoadingMore(false);
    }

    void setupViews() {
        recyclerView.setHasFixedSize(true);
        // Category rows are separated by a bottom gap of 20, widened to 60 below position 2.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, position == 2 ? 60 : 20, 0, 0)
                        .create();
            }
        });
        // A one-column GridLayoutManager lays the categories out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        // Attaches the shared scroll listener to the grid, which is a TvRecyclerView as the
        // listener's cast needs.
        bindScrollListener(listGrid);

        listGrid.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView listView, View item, int position) {
                // Enlarges the focused card by 10%, with a corner value of 10 converted to pixels
                // through PtConverter.
                scaleFocus(item, 1.1F, PtConverter.getInstance().toPixels(10));
            }

            @Override
            public void onItemClick(TvRecyclerView listView, View item, int position) {
                // Opens the course at the clicked position in the player screen, reading it from
                // the grid adapter.
                CourseDetailPlayActivity.start(activity, (CourseBean) courseAdapter.getItem(position));
            }
        });
        listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the focus border only while the grid holds focus.
                focusManager.setVisible(hasFocus);
            }
        });
        listGrid.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // The flag is raised before the request is sent and is cleared later in
                // appendCourseResponse or onError.
                listGrid.setLoadingMore(true);
                requestMoreCourses();
                return true;
            }
        });

        listGrid.setSpacingWithMargins(60, 50);
        courseAdapter = new CourseProgressAdapter(getActivity());
        // The grid starts on the empty courses list until the first reply replaces it.
        courseAdapter.setDatas(courses);
        listGrid.setAdapter(courseAdapter);
    }


    void handleRecommendResponse(String json) {
        // Parses the raw reply with Gson. Status 1 is handled as success, and any other status
        // shows the server's message.
        recommendBean = GsonHolder.getGson().fromJson(json, TVCourseRecommendBean.class);
        if (recommendBean.status == 1) {
            nextUrl = recommendBean.url;
            categories = recommendBean.recommend_category;
            // The category adapter is rebuilt on every successful reply and holds the categories
            // list itself.
            categoryAdapter = new CategoryAdapter(activity, categories);
            recyclerView.setAdapter(categoryAdapter);
            // The first category's courses fill the grid, and its type is the one paged. An empty
            // list leaves the grid empty.
            if (categories.size() == 0) return;
            categoryType = categories.get(0).category_type;
            courseAdapter.setDatas(categories.get(0).course);
            courseAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(recommendBean.message);
        }
    }

    void appendCourseResponse(String json) {
        // Parses the paged reply with Gson. For example, after one page is added pageIndex goes
        // from 2 to 3, so the next load asks for page 3.
        JsonCourseBean pagedBean = GsonHolder.getGson().fromJson(json, JsonCourseBean.class);
        if (pagedBean.status == 1) {
            if (pagedBean.course.size() > 0) {
                courseAdapter.appendDatas(pagedBean.course);
                pageIndex++;
                // Of the successful replies, only a non-empty page clears the loading flag.
                listGrid.setLoadingMore(false);
                listGrid.setFocusable(true);
                listGrid.setFocusableInTouchMode(true);
            }
        } else {
            ToastUtil.show(pagedBean.message);
        }
    }


    /**
     * Asks for page pageIndex of category categoryType from the course_home_recommend endpoint in
     * AppConfig, with an empty last parameter. The reply comes back with code 65553.
     */
    void requestMoreCourses() {
        NetworkRequester.getInstance().post(65553,
                RequestParamsFactory.pagedParams(AppConfig.getInstance().course_home_recommend, pageIndex, categoryType, ""), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_recommend_test;
    }

    /**
     * Category rows show the name with each $ replaced by a line break. Unlike the other screen,
     * this adapter sets no padding by position.
     */
    private class CategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public CategoryAdapter(Context context, List<TVCourseRecommendBean.RecommendCategoryBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object item, final int position) {
            holder.getHolder().setText(R.id.tv, ((TVCourseRecommendBean.RecommendCategoryBean) item).category.replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left_test;
        }
    }
}
