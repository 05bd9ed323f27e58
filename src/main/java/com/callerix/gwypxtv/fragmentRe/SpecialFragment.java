/*
 * Shows a left menu of categories, a row of year tabs and a four-column course grid for one
 * training section. init posts the category request for the url taken from the arguments, and
 * onResult routes each reply by its request code. parseCategories fills the menu and asks for the
 * first category's courses. handleCourseFirstPage then swaps in the courses and rebuilds the year
 * tabs. Picking a menu item or a tab resets page to 1 and requests again, and selectedIndex links
 * the chosen category to later tab requests. The bound views must be in place before init runs,
 * because every step here touches them.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.CourseListAdapter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.bean.TvCategoryBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题培训
 */
public class SpecialFragment extends BaseFragment {
    /**
     * Focusable category menu. Its adapter is set only once the category reply is parsed.
     */
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    /**
     * Course grid. Its adapter is created in initViews and fed from courses.
     */
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;
    /**
     * Year tabs, rebuilt from the years of each successful first-page course reply.
     */
    @BindView(R.id.tabLayout)
    TvTabLayout mTabLayout;
    private String url;
    private int type;
    private int layoutType;
    private SubjectMenuAdapter menuAdapter;
    private CourseListAdapter courseAdapter;
    /**
     * Page number sent with each course request. It is reset to 1 before a new category or year,
     * and raised by one after a reply that holds courses.
     */
    private int page = 1;
    /**
     * Menu position of the current category. The tab listener uses it to pick the category id sent
     * with a year.
     */
    private int selectedIndex = 0;

    /**
     * List handed to the grid adapter. Replies replace this reference rather than filling the
     * list, so the adapter is given the new list each time.
     */
    private List<CourseBean> courses = new ArrayList<>();
    /**
     * Year labels in tab order. A tab's position indexes into this list.
     */
    private List<String> years = new ArrayList<>();
    /**
     * Categories from the last category reply. It stays null until that reply is parsed, and both
     * loadCategory and the tab listener index into it.
     */
    List<TVSubjectBean> subjects;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read on attach so url is set before init posts the category request. Without
        // arguments url stays null.
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            type = args.getInt("type");
            layoutType = args.getInt("layout_type");
        }

    }

    @Override
    public void init() {
        mTabLayout.setVisibility(View.VISIBLE);
        initViews();
        // The fragment passes itself as the callback, so the reply comes back through onResult.
        NetworkRequester.getInstance().post(65584, RequestParamsFactory.userParams(url), this);

    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onDataChanged();
        // 65584: categories, 65585: courses of a category, 65586: courses of a category and year
        if (result.requestCode == 65584) {
            parseCategories(result.data);
        } else if (result.requestCode == 65585) {
            handleCourseFirstPage(result.data);
        } else if (result.requestCode == 65586) {
            handleCoursePage(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // Every failed request shows its message. Only a failed course request (65585) also
        // empties the grid, so the previous category's courses do not stay on screen.
        ToastUtil.show(error.data);
        if (error.requestCode == 65585) {
            courseAdapter.setDatas(new ArrayList<>());
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special;
    }

    /**
     * Sets up the menu list and the course grid. It runs in init before the category request is
     * posted, so courseAdapter exists before any reply can reach it.
     */
    void initViews() {

        listLeft.setMenu(true);
        listLeft.setSpacingWithMargins(20, 0);
        // Moving focus onto a menu item and clicking it both go through onMenuItemSelected, so a
        // focus move alone loads that category.
        listLeft.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView list, View itemView, int position) {
                onMenuItemSelected(list, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView list, View itemView, int position) {
                onMenuItemSelected(list, itemView, position);
            }
        });
        recyclerView.setHasFixedSize(true);
        // The top side applies only when i > 3. With four columns that is every item from the
        // second row on, so index 4 is row 2, column 1. The other three sides apply to every item.
        recyclerView.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(context) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int i) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0, 0)
                        .setTopSideLine(i > 3, 0, 30, 0, 0)
                        .setLeftSideLine(true, 0, 25, 0, 0)
                        .setRightSideLine(true, 0, 25, 0, 0).create();
            }
        });
        // The adapter starts with the empty courses list, and later replies give it their own
        // list.
        courseAdapter = new CourseListAdapter(context);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        recyclerView.setAdapter(courseAdapter);

        courseAdapter.setDatas(courses);

    }

    /**
     * Marks as activated only the attached child whose layout position equals position, and clears
     * all the others. It then records the position and loads that category. Only children
     * currently attached to the list are checked.
     */
    void onMenuItemSelected(TvRecyclerView list, View itemView, int position) {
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
        selectedIndex = position;
        loadCategory(position);

    }


    /**
     * Starts a category from page 1 with an empty year string. The reply goes to the first-page
     * handler, which builds the year tabs. position must be a valid index into subjects.
     */
    void loadCategory(final int position) {
        page = 1;
        requestCourses(subjects.get(position).id,"");
    }

    void parseCategories(String json) {
        // A status of 1 counts as success. Any other status only shows the server's message.
        TvCategoryBean categoryBeans = GsonHolder.getGson().fromJson(json, TvCategoryBean.class);
        if (categoryBeans.status == 1) {
            subjects = categoryBeans.category;
            // The menu adapter is rebuilt for each reply and bound to the subjects list itself.
            menuAdapter = new SubjectMenuAdapter(getContext(), subjects);
            listLeft.setAdapter(menuAdapter);
            // Loads the first category at once. An empty category list loads nothing.
            if (subjects.size() > 0) {
                requestCourses(subjects.get(0).id,"");
            }
        } else {
            ToastUtil.show(categoryBeans.message);
        }
    }


    /**
     * Handles the course reply for a newly chosen category. It replaces courses, redraws the grid
     * and rebuilds the year tabs from the reply. A successful reply with no courses leaves the
     * grid, the tabs and page as they were.
     */
    void handleCourseFirstPage(String json) {
        JsonCourseBean jsonCourseBean = GsonHolder.getGson().fromJson(json, JsonCourseBean.class);
        if (jsonCourseBean.status == 1) {
            if (jsonCourseBean.course.size() > 0) {
                courses.removeAll(courses);
                courses = new ArrayList<>();
                courses = jsonCourseBean.course;
                // Setting an empty list and notifying before setting the new one makes the grid
                // redraw from an empty state.
                courseAdapter.setDatas(new ArrayList<CourseBean>());
                courseAdapter.notifyDataSetChanged();
                courseAdapter.setDatas(courses);
                courseAdapter.notifyDataSetChanged();
                years = jsonCourseBean.years;
                mTabLayout.addOnTabChangeListener(new TabSelectListener());
                // Old tabs are removed before this reply's years are added in reply order. This
                // keeps tab position i matched to years.get(i).
                mTabLayout.removeAllTabs();
                for (String str : jsonCourseBean.years) {

                    mTabLayout.addTab(mTabLayout.newTab().setText(str));
                }
                // With no year in the response there is no tab to select.
                mTabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout.getTabCount() > 0) {
                            mTabLayout.getTabAt(0).select();
                        }
                    }
                }, 100);
                // After a first page with courses, page moves from 1 to 2.
                if (courses.size() > 0) {
                    page++;
                }
            }
        } else {
            ToastUtil.show(jsonCourseBean.message);
        }


    }

    /**
     * Handles the course reply for a chosen year (code 65586). It replaces the grid's list and
     * scrolls back to the top, but leaves the year tabs alone so that picking a year does not
     * rebuild them. A successful empty reply keeps the previous courses on screen.
     */
    void handleCoursePage(String json) {
        JsonCourseBean jsonCourseBean = GsonHolder.getGson().fromJson(json, JsonCourseBean.class);
        if (jsonCourseBean.status == 1) {
            if (jsonCourseBean.course.size() > 0) {
                courses.removeAll(courses);
                courses = new ArrayList<>();
                courses = jsonCourseBean.course;
                courseAdapter.setDatas(courses);
                courseAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                if (courses.size() > 0) {
                    page++;
                }
            }
        } else {
            ToastUtil.show(jsonCourseBean.message);
        }
    }


    /**
     * Posts a course-list request with code 65585 for the category id, the year and the current
     * page. The id is sent as a string.
     */
    void requestCourses(int id,String year) {
        NetworkRequester.getInstance().post(
                65585,
                RequestParamsFactory.subjectPagedParams(AppConfig.getInstance().course_list, id + "", year, page, 500),
                this
        );
    }

    /**
     * Same parameters as requestCourses, but with code 65586, so the reply goes to
     * handleCoursePage and the tabs are kept.
     */
    void requestCoursePage(int id,String year) {
        NetworkRequester.getInstance().post(
                65586,
                RequestParamsFactory.subjectPagedParams(AppConfig.getInstance().course_list, id + "",   year, page, 500),
                this
        );
    }


    /**
     * Maps a selected tab back to its year by position and re-requests that year for the current
     * category from page 1. Only selection does anything: unselect and reselect are empty, so
     * picking the same tab again does not reload.
     */
    public class TabSelectListener implements TvTabLayout.OnTabChangeListener {
        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            page = 1;
            requestCoursePage(subjects.get(selectedIndex).id, years.get(tab.getPosition()));

        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }


    /**
     * Binds each category name into a left menu item, turning every '$' into a CR LF pair so that
     * one name can show on several lines.
     */
    private class SubjectMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public SubjectMenuAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object itemData, int position) {
            TVSubjectBean categoryBean = (TVSubjectBean) itemData;
            holder.getHolder().setText(R.id.tv, categoryBean.name.replace("$", "\r\n"));


        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }
    }

}
