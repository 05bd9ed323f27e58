/*
 * Shows subjects by year: a left list of years and a 3-column grid of the selected year's
 * subjects. init sets up both lists and posts request 65568 for the years. renderYears fills the
 * left list and requests the first year. A row click calls requestSubjects, which posts request
 * 65569. renderSubjects or onError then refills or empties the grid. years and selectedPosition
 * are shared between the year adapter and these callbacks, so the years must be loaded before any
 * row can be clicked.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SubjectRecommendFragment extends BaseFragment {

    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_rl_left)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;

    private int layoutType;
    private String url;
    private int type;
    private int pageIndex = 1;
    /**
     * Year labels in left-list order; a row position is used directly as an index here.
     */
    private List<String> years;//不同的年份
    /**
     * Starts empty so the grid adapter has a list before any response arrives.
     */
    private List<TVSubjectBean> subjects = new ArrayList<>();//新的视频列表
    private YearLeftAdapter leftAdapter;
    private int selectedPosition = 0;
    private SubjectAdapter gridAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_recommend;
    }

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
        // The TvRecyclerView stays hidden; the year list is shown in recyclerViewLeft instead.
        listLeft.setVisibility(View.GONE);
        initViews();
        // Request 65568 asks for the year list; its reply goes to renderYears.
        NetworkRequester.getInstance().post(65568, RequestParamsFactory.userParams(AppConfig.getInstance().subject_year), this);
    }

    void requestSubjects(String year) {
        // The year is sent as given; request code 65569 routes the reply to renderSubjects.
        NetworkRequester.getInstance().post(65569, RequestParamsFactory.yearParams(AppConfig.getInstance().subject_recommend, year), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onRequestFinished();
        if (result.requestCode == 65568) {
            renderYears(result.data);
        } else if (result.requestCode == 65569) {
            renderSubjects(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
        // Only a failed subject request empties the grid, so the previous year's subjects are not
        // left under the new selection; a failed year request changes nothing.
        if (result.requestCode == 65569) {
            gridAdapter.clearDatas();
            gridAdapter.notifyDataSetChanged();
        }
    }

    void initViews() {
        recyclerViewLeft.setHasFixedSize(true);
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

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int i) {
                // The top line is drawn only when i is above 2; in a 3-column grid, items 0 to 2
                // form the first row, so item 3 gets a top line and item 2 does not.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0f, 0)
                        .setTopSideLine(i > 2, 0, 30, 0f, 0)
                        .setLeftSideLine(true, 0, 25, 0f, 0)
                        .setRightSideLine(true, 0, 25, 0f, 0)
                        .create();
            }
        });
        gridAdapter = new SubjectAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.setDatas(subjects);
    }

    void renderYears(String json) {
        JSubjectBean jSubjectBean = GsonHolder.getGson().fromJson(json, JSubjectBean.class);
        if (jSubjectBean.status == 1) {
            years = jSubjectBean.years;
            leftAdapter = new YearLeftAdapter(getContext());
            recyclerViewLeft.setAdapter(leftAdapter);
            leftAdapter.setDatas(years);
            // Requests the first year automatically, which matches the initial selectedPosition of
            // 0.
            if (years.size() > 0) {
                requestSubjects(years.get(0));
            }
        } else {
            ToastUtil.show(jSubjectBean.message);
        }
    }

    void renderSubjects(String json) {
        JSubjectBean subjectBean = GsonHolder.getGson().fromJson(json, JSubjectBean.class);
        if (subjectBean.status == 1) {
            // The grid is cleared and then given the new year's list, and it scrolls back to the
            // first row.
            gridAdapter.clearDatas();
            subjects = new ArrayList<>();
            subjects = subjectBean.subject;
            gridAdapter.setDatas(subjects);
            gridAdapter.notifyDataSetChanged();
            if (subjects.size() > 0)
                recyclerView.scrollToPosition(0);
        } else {
            // With a status other than 1, the grid is emptied and the server message is shown.
            gridAdapter.clearDatas();
            gridAdapter.notifyDataSetChanged();
            ToastUtil.show(subjectBean.message);
        }
    }

    public class YearLeftAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<String> {

        public YearLeftAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_recyclerview_left;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, final String item, final int position) {
            // A "$" in a year label becomes a line break.
            holder.getHolder().setText(R.id.tv, item.toString().replace("$", "\r\n"));
            holder.getHolder().getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same scroll rule as the category list: if the first attached row is 10, a
                    // click on 11 scrolls to 8.
                    int firstItem = recyclerViewLeft.getChildLayoutPosition(recyclerViewLeft.getChildAt(0));
                    int lastItem = recyclerViewLeft.getChildLayoutPosition(recyclerViewLeft.getChildAt(recyclerViewLeft.getChildCount() - 1));
                    if (position < firstItem + 3)
                        recyclerViewLeft.scrollToPosition(position - 3 >= 0 ? position - 3 : 0);
                    if (position > lastItem - 5)
                        recyclerViewLeft.scrollToPosition(position + 3 <= years.size() - 1 ? position + 3 : years.size() - 1);
                    // Loads the clicked year, then rebinds all rows so the highlight moves to it.
                    requestSubjects(years.get(position));
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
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

}
