/*
 * Shows a left menu of subjects and a 4-column course grid, filtered by a row of year tabs. init
 * posts the subject request (65584). handleSubjects installs the menu and loads subject 0 with an
 * empty year (65585). handleCourses fills the grid, rebuilds the year tabs and selects tab 0 after
 * 100 ms, which fires YearTabListener to request that year (65586), and handleYearCourses then
 * replaces the grid and scrolls to the top. subjects, selectedIndex, years and page are shared
 * along this path.
 */
package com.callerix.gwypxtv.fragment;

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
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends BaseFragment {

    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    TvTabLayout mTabLayout;

    /**
     * Reset to 1 before each subject or year request and moved on after a non-empty result: a
     * subject load leaves it at 2, then the year tab resets it to 1 before its own request.
     */
    private int page = 1;
    private int selectedIndex = 0;
    private String url;
    private int type;
    private int layoutType;

    private List<CourseBean> courses = new ArrayList<>();
    /**
     * Null until a successful subject response; the left handler and YearTabListener index into
     * it.
     */
    List<TVSubjectBean> subjects;

    private CourseListAdapter courseAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * Year labels in tab order, so a tab position indexes straight into this list.
     */
    private List<String> years = new ArrayList<>();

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
        // The tab row is made visible before anything else, so the year tabs can be shown.
        mTabLayout.setVisibility(View.VISIBLE);
        setupViews();
        NetworkRequester.getInstance().post(65584, RequestParamsFactory.userParams(url), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onRequestFinished();
        if (result.requestCode == 65584) {
            handleSubjects(result.data);
        } else if (result.requestCode == 65585) {
            handleCourses(result.data);
        } else if (result.requestCode == 65586) {
            handleYearCourses(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {
        super.onError(errorResult);
        ToastUtil.show(errorResult.data);
        // Only a failed subject-course request clears the grid; a failed year request keeps the
        // current courses.
        if (errorResult.requestCode == 65585) {
            courseAdapter.setDatas(new ArrayList<CourseBean>());
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special;
    }


    void setupViews() {
        listLeft.setMenu(true);
        listLeft.setSpacingWithMargins(20, 0);
        // Focus moves and clicks share one handler, so moving the D-pad focus alone reloads the
        // grid.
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

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int childPosition) {
                // Colour-0 lines give spacing only; the top gap starts at child 4, the first item
                // of the second row.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30f, 0, 0)
                        .setTopSideLine(childPosition > 3, 0, 30f, 0, 0)
                        .setLeftSideLine(true, 0, 25f, 0, 0)
                        .setRightSideLine(true, 0, 25f, 0, 0)
                        .create();
            }
        });

        courseAdapter = new CourseListAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setDatas(courses);
    }

    void onLeftItemSelected(TvRecyclerView parent, View itemView, int position) {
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
        // Stored before the load so the year tabs rebuilt from the response request courses for
        // this subject.
        selectedIndex = position;
        selectSubject(position);
    }

    void selectSubject(int position) {
        page = 1;
        // The empty year string asks for the subject as a whole; the year tabs built from this
        // response then narrow the grid.
        loadCourses(subjects.get(position).id, "");
    }

    /**
     * Status 1 means success; any other status shows the message. Subject 0, if any, is loaded at
     * once.
     */
    void handleSubjects(String result) {
        TvCategoryBean tvCategoryBean = GsonHolder.getGson().fromJson(result, TvCategoryBean.class);
        if (tvCategoryBean.status == 1) {
            subjects = tvCategoryBean.category;
            subjectAdapter = new SubjectAdapter(getContext(), subjects);
            listLeft.setAdapter(subjectAdapter);
            if (subjects.size() > 0) loadCourses(subjects.get(0).id, "");
        } else {
            ToastUtil.show(tvCategoryBean.message);
        }
    }

    void handleCourses(String result) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(result, JsonCourseBean.class);
        if (courseBean.status == 1) {
            // An empty course list changes nothing, so the previous grid and tabs stay on screen.
            if (courseBean.course.size() > 0) {
                courses.removeAll(courses);
                courses = new ArrayList<>();
                courses = courseBean.course;
                // The grid is cleared and refreshed once before the new list is set and refreshed
                // again.
                courseAdapter.setDatas(new ArrayList<CourseBean>());
                courseAdapter.notifyDataSetChanged();
                courseAdapter.setDatas(courses);
                courseAdapter.notifyDataSetChanged();


                // Kept so that YearTabListener can map a tab position to its year label.
                years = courseBean.years;
                mTabLayout.addOnTabChangeListener(new YearTabListener());
                mTabLayout.removeAllTabs();
                for (String s : courseBean.years) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(s));
                }
                // The delayed selection of tab 0 fires YearTabListener, which sends the first
                // year's request after this response has been shown.
                mTabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTabLayout.getTabAt(0).select();
                    }
                }, 100L);

                if (courses.size() > 0) {
                    page++;
                }
            }
        } else {
            ToastUtil.show(courseBean.message);
        }
    }

    void handleYearCourses(String result) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(result, JsonCourseBean.class);
        if (courseBean.status == 1) {
            if (courseBean.course.size() > 0) {
                courses.removeAll(courses);
                courses = new ArrayList<>();
                courses = courseBean.course;
                // Unlike handleCourses, this leaves the year tabs alone and only swaps the grid
                // contents.
                courseAdapter.setDatas(courses);
                courseAdapter.notifyDataSetChanged();
                // Moves the view back to the first row so a newly chosen year is shown from the
                // top.
                recyclerView.scrollToPosition(0);
                if (courses.size() > 0) {
                    page++;
                }
            }
        } else {
            ToastUtil.show(courseBean.message);
        }
    }

    void loadCourses(int subjectId, String year) {
        // loadCourses and loadYearCourses send identical parameters and differ only in request
        // code, which decides whether the response rebuilds the tabs or only replaces the grid.
        NetworkRequester.getInstance().post(65585, RequestParamsFactory.subjectPagedParams(AppConfig.getInstance().course_list, subjectId + "", year, page, 500), this);
    }

    void loadYearCourses(int subjectId, String year) {
        NetworkRequester.getInstance().post(65586, RequestParamsFactory.subjectPagedParams(AppConfig.getInstance().course_list, subjectId + "", year, page, 500), this);
    }

    private class SubjectAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public SubjectAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public void onBindItemHolder(final com.owen.adapter.CommonRecyclerViewHolder holder, Object item, final int position) {
            // A "$" in the subject name becomes a line break, giving two-line menu labels.
            holder.getHolder().setText(R.id.tv, ((TVSubjectBean) item).name.replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int pos) {
            return R.layout.item_main_left;
        }
    }

    public class YearTabListener implements TvTabLayout.OnTabChangeListener {
        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            page = 1;
            // Uses the subject at selectedIndex and the year at the tab's position in years, which
            // was filled from the same response as the tabs.
            loadYearCourses(subjects.get(selectedIndex).id, years.get(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }
}
