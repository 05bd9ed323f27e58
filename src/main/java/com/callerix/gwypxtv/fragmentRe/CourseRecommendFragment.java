/*
 * Shows a left menu of recommended course categories beside a grid of the chosen category's
 * courses, and adds further pages of courses to the grid as it scrolls. init wires both lists and
 * then posts the first request using the url read in onAttach. onResult routes each response by
 * request code: the first load goes to parseRecommend and each page goes to appendCourses. The
 * left list gets no adapter until parseRecommend sets categories, so the menu callbacks that index
 * categories and recommendBean by position run only after that response. page and categoryType are
 * shared by the menu callbacks, appendCourses and loadMoreCourses, which sends both with every
 * page request.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
 * 推荐。
 */

public class CourseRecommendFragment extends BaseFragment {
    /**
     * CourseRecommendFragment_ViewBinding fills this from R.id.list_left. It holds one row per
     * recommended category.
     */
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    /**
     * Bound from R.id.list_grid. It shows the selected category's courses and receives each
     * appended page.
     */
    @BindView(R.id.list_grid)
    TvRecyclerView listGrid;

    /**
     * Rebuilt on each successful parseRecommend, wrapping that response's categories.
     */
    private CourseRecommendFragment.CourseRecommendCategoryAdapter leftAdapter;
    /**
     * Created in initViews. Its data is replaced by parseRecommend and showCategory and extended
     * by appendCourses.
     */
    private CourseProgressAdapter gridAdapter;
    /**
     * The last parsed first-load response. The menu callbacks read each category's category_type
     * from it by position.
     */
    TVCourseRecommendBean recommendBean;
    /**
     * The page number that loadMoreCourses sends. Showing a non-empty category resets it to 2, and
     * each non-empty appended page adds 1. For example, after showCategory sets 2 and one page is
     * appended, the next scroll asks for page 3.
     */
    private int page = 2;
    private String recommendUrl;
    /**
     * The category_type of the last selected or clicked menu item. It is sent with page in every
     * page request.
     */
    private int categoryType;
    private int selectedIndex = 0;
    private List<TVCourseRecommendBean.RecommendCategoryBean> categoryList = new ArrayList<>();
    /**
     * The same list object as recommendBean.recommend_category. It is null until the first
     * successful response.
     */
    private List<TVCourseRecommendBean.RecommendCategoryBean> categories;
    /**
     * An empty list handed to the grid adapter in initViews, so the grid starts blank before any
     * response.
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
        // The views and gridAdapter must exist before the request, because the response handlers
        // use them directly.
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
        // 65552 is the first load posted by init. 65553 is a page posted by loadMoreCourses. Any
        // other code is ignored here.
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
        listLeft.setSpacingWithMargins(20, 0);

        // Only the item at position 3 gets a line across its top. Together with the padding that
        // onBindItemHolder gives positions 2 and 3, this sets the rows after the first three
        // apart.
        listLeft.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(context) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if(position == 3){
                    builder.setTopSideLine(true,getResources().getColor(R.color.bg_light_blue),1,0,0);
                }
                return builder.create();
            }
        });
        // Menu mode is set here, and both item callbacks set it again if it has been turned off.
        listLeft.setMenu(true);
        listLeft.setMenu(true);
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // Both callbacks mark only the child that shows the item at position as activated.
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
                // The type is kept for later page requests, and showCategory then replaces the
                // grid with this category's courses.
                categoryType = recommendBean.recommend_category.get(position).category_type;
                showCategory(position);
                // selectedIndex is updated only in this callback, not in onItemClick.
                selectedIndex = position;
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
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
                // Same grid refresh as onItemSelected, so a click on a row that is already
                // selected still reloads its courses.
                categoryType = recommendBean.recommend_category.get(position).category_type;
                showCategory(position);
            }
        });


        onTvScrolled(listGrid);
        listGrid.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // A 10-unit radius is converted to pixels by PtConverter and passed, with a 1.1
                // scale, for the focused course card.
                final float cornerRadius = PtConverter.getInstance().toPixels(10f);
                applyFocusScale(itemView, 1.1f, cornerRadius);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // The adapter item at the clicked position opens the play screen. This also works
                // for appended pages, because appendDatas adds them to the same adapter.
                CourseDetailPlayActivity.start(context, (CourseBean) gridAdapter.getItem(position));
            }
        });
        listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The focus highlight is shown only while the grid itself holds focus.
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
        listGrid.setSpacingWithMargins(60, 50);

        // 初始化Adapter
        gridAdapter = new CourseProgressAdapter(getActivity());
        // 初始化数据源
        gridAdapter.setDatas(courseList);
        // 设置数据
        listGrid.setAdapter(gridAdapter);

    }

    /**
     * Replaces the grid's contents with the chosen category's courses. page returns to 2 only when
     * that category has courses. For a null or empty course list, page keeps its previous value.
     */
    void showCategory(int position) {
        if (categories.get(position).course != null && categories.get(position).course.size() > 0) {
            page = 2;
        }
        gridAdapter.setDatas(categories.get(position).course);
        gridAdapter.notifyDataSetChanged();
        // Without this, the new list would open at the previous list's scroll offset.
        listGrid.scrollToPosition(0);
    }


    //================================================底部推荐内容代码=================================================================//
    void parseRecommend(String body){
        // status 1 means success; any other status shows the server message. An empty category
        // list leaves the grid as it was.
        recommendBean = GsonHolder.getGson().fromJson(body, TVCourseRecommendBean.class);
        if (recommendBean.status == 1) {
            recommendUrl = recommendBean.url;
            categories = recommendBean.recommend_category;
            // A new adapter over this response's categories, so the menu shows only the latest
            // load.
            leftAdapter = new CourseRecommendCategoryAdapter(getContext() ,categories);
            listLeft.setAdapter(leftAdapter);
            if (categories.size() > 0) {
                // The grid starts on the first category, matching the row that the menu shows
                // first.
                gridAdapter.setDatas(categories.get(0).course);
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(recommendBean.message);
        }
    }

    /**
     * A successful, non-empty page is appended, page goes up by one, and the grid becomes
     * focusable again. An empty page only ends the loading state, so page stays where it was.
     */
    void appendCourses(String body) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(body, JsonCourseBean.class);
        if (courseBean.status == 1) {
            listGrid.setLoadingMore(false);
            // 如果结果集不为空
            if (courseBean.course.size()>0) {
                gridAdapter.appendDatas(courseBean.course);
                page++;
                listGrid.setFocusable(true);
                listGrid.setFocusableInTouchMode(true);
            }
        } else {
            ToastUtil.show(courseBean.message);
        }
    }

    void loadMoreCourses() {
        // Posts the current page and categoryType with AppConfig's course_home_recommend and an
        // empty last argument. The reply comes back through onResult under 65553.
        NetworkRequester.getInstance().post(65553,
                RequestParamsFactory.pagedParams(AppConfig.getInstance().course_home_recommend, page, categoryType, ""), this);
    }
    //================================================底部推荐内容代码=================================================================//

    @Override
    public int getLayoutId() {
        // This layout must contain list_left and list_grid for the binding class to find them.
        return R.layout.fragment_course_recommend;
    }


    //========================左边====================//

    private class CourseRecommendCategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        /**
         * Wraps the categories list, with one row per category.
         */
        public CourseRecommendCategoryAdapter(Context context, List<TVCourseRecommendBean.RecommendCategoryBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object course, int position) {
            // Each '$' in the category name becomes a line break, so one name can fill two lines
            // of its row.
            holder.getHolder().setText(R.id.tv, ((TVCourseRecommendBean.RecommendCategoryBean) course).category.replace("$", "\r\n"));
            ConstraintLayout con = holder.getHolder().getView(R.id.ll_home_item);
            // Position 2 gets 25 bottom padding and position 3 gets 25 top padding, which leaves
            // room around the line drawn above item 3.
            if(position == 2){
                con.setPadding(0,0,0,25);
            }else if(position == 3){
                con.setPadding(0,25,0,0);
            }
        }
    }

    //========================左边====================//
}
