/*
 * Shows a two-pane subject browser: a left menu of years and a three-column grid of the subjects
 * for the chosen year. init builds both lists and asks for the year list with request code 65568.
 * handleYears fills the menu and loads the first year. Each selection or click in the menu then
 * calls loadSubjects, and its reply (code 65569) replaces the grid's contents through
 * handleSubjects. onResult routes every reply by its request code, and a failed subject request
 * empties the grid. The listener looks up years by the menu position.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.SubjectAdapter;
import com.callerix.gwypxtv.bean.JSubjectBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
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

public class TVSubjectRecommendFragment extends BaseFragment {
    /**
     * Read from the fragment arguments in onAttach; left at the field defaults when no arguments
     * were set.
     */
    private String url;
    private int type;
    private int layoutType;

    private int pageIndex = 1;
    private int pageCount = 0;

    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;

    private List<String> years;
    /**
     * Backing list for the grid; starts empty and is replaced by each successful subject reply.
     */
    private List<TVSubjectBean> subjects = new ArrayList<>();
    private SubjectAdapter subjectAdapter;
    private SubjectLeftAdapter yearAdapter;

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
        return R.layout.fragment_course_recommend;
    }

    @Override
    public void init() {
        initViews();
        NetworkRequester.getInstance().post(65568, RequestParamsFactory.userParams(AppConfig.getInstance().subject_year), this);
    }

    /**
     * Asks for the subjects of one year; the reply comes back to onResult with code 65569. Called
     * for the first year once the menu loads, then on every selection or click in the menu.
     */
    void loadSubjects(String year) {
        NetworkRequester.getInstance().post(65569, RequestParamsFactory.yearParams(AppConfig.getInstance().subject_recommend, year), this);
    }

    @Override
    public void onResult(NetResults.Result res) {
        super.onResult(res);
        // Runs for every reply, whichever of the two requests it answers.
        onRequestFinished();
        if (res.requestCode == 65568) {
            handleYears(res.data);
        } else if (res.requestCode == 65569) {
            handleSubjects(res.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult res) {
        super.onError(res);
        // Only subject failures clear the grid, so it does not keep showing the previous year's
        // subjects; a failed year request leaves the menu as it was.
        if (res.requestCode == 65569) {
            subjectAdapter.clearDatas();
            subjectAdapter.notifyDataSetChanged();
        }
    }

    void initViews() {
        //左侧列表
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.setMenu(true);
        listLeft.setMenu(true);
        listLeft.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int pos) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                //选中状态处理
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != pos) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }
                //---------------------------------- 滚动的处理
                int firstVisiblePos = listLeft.getChildLayoutPosition(listLeft.getChildAt(0));
                int lastVisiblePos = listLeft.getChildLayoutPosition(listLeft.getChildAt(listLeft.getChildCount() - 1));
                // Keeps about three rows of margin above the focused year. Example: pos 10 with
                // first visible 8 gives 10 < 11, so the list scrolls to 7; a pos below 3 clamps to
                // 0.
                if (pos < firstVisiblePos + 3) {
                    listLeft.scrollToPosition(pos - 3 >= 0 ? pos - 3 : 0);
                }
                // Same near the bottom, clamped to the last year: with 12 years, last visible 13
                // and pos 10, 10 > 8, so it scrolls to min(13, 11) = 11.
                if (pos > lastVisiblePos - 5) {
                    listLeft.scrollToPosition(pos + 3 > years.size() - 1 ? years.size() - 1 :
                            pos + 3);
                }
                // Each selection change starts a new subject request, so moving focus through the
                // menu requests every year it passes.
                loadSubjects(years.get(pos));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int pos) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                //选中状态处理
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != pos) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }
                //---------------------------------- 滚动的处理
                int firstVisiblePos = listLeft.getChildLayoutPosition(listLeft.getChildAt(0));
                int lastVisiblePos = listLeft.getChildLayoutPosition(listLeft.getChildAt(listLeft.getChildCount() - 1));
                if (pos < firstVisiblePos + 3) {
                    listLeft.scrollToPosition(pos - 3 >= 0 ? pos - 3 : 0);
                }
                if (pos > lastVisiblePos - 5) {
                    listLeft.scrollToPosition(pos + 3 > years.size() - 1 ? years.size() - 1 :
                            pos + 3);
                }
                loadSubjects(years.get(pos));
            }
        });
        //课程列表
        recyclerView.setHasFixedSize(true);
        // The top line is drawn only from position 3 on, so the first row of the three-column grid
        // has none; every item gets the bottom and side lines.
        recyclerView.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30f, 0f, 0f)
                        .setTopSideLine(position > 2, 0, 30f, 0f, 0f)
                        .setLeftSideLine(true, 0, 25f, 0f, 0f)
                        .setRightSideLine(true, 0, 25f, 0f, 0f)
                        .create();
            }
        });
        subjectAdapter = new SubjectAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(subjectAdapter);
        // Hands the adapter the empty list so the grid exists before any reply arrives.
        subjectAdapter.setDatas(subjects);
    }

    void handleSubjects(String result) {
        // Replies are parsed as JSubjectBean; status 1 means success, with the list in subject.
        JSubjectBean jSubjectBean = GsonHolder.getGson().fromJson(result, JSubjectBean.class);
        if (jSubjectBean.status == 1) {
            subjectAdapter.clearDatas();
            subjects = new ArrayList<>();
            subjects = jSubjectBean.subject;
            subjectAdapter.setDatas(subjects);
            subjectAdapter.notifyDataSetChanged();
            // Jumps back to the top only when there is something to show.
            if (subjects.size() > 0) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            // On any other status the grid is emptied and the server's message is shown.
            subjectAdapter.clearDatas();
            subjectAdapter.notifyDataSetChanged();
            ToastUtil.show(jSubjectBean.message);
        }
    }

    void handleYears(String result) {
        // Year replies use the same JSubjectBean type, with the list in years.
        JSubjectBean jYearBean = GsonHolder.getGson().fromJson(result, JSubjectBean.class);
        if (jYearBean.status == 1) {
            years = jYearBean.years;
            // A new menu adapter is built for each successful reply rather than updating the old
            // one.
            yearAdapter = new SubjectLeftAdapter(getContext(), years);
            listLeft.setAdapter(yearAdapter);
            // An empty year list leaves the grid empty and sends no subject request.
            if (years.size() > 0) {
                loadSubjects(years.get(0));
            }
        } else {
            ToastUtil.show(jYearBean.message);
        }
    }

    //左侧栏目适配器
    private class SubjectLeftAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public SubjectLeftAdapter(Context context, List mDatas) {
            super(context, mDatas);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object t, int position) {
            // A $ in the year text becomes a line break in the menu item.
            holder.getHolder().setText(R.id.tv, t.toString().replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.item_main_left;
        }
    }
}
