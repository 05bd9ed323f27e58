/*
 * Shows a two-level subject catalogue fetched from the url passed in the fragment arguments, with
 * a left category list and a three-column grid. onAttach reads the arguments, getLayoutId picks
 * the layout from type, and init sets up both lists and posts the request. The response reaches
 * onResult, which calls renderCategories to parse the JSON, decide whether the left list is shown,
 * and fill the adapters. After that, clicks on the left list call showCategory, which swaps the
 * grid to the chosen subject's children. subjects and selectedPosition are shared by
 * renderCategories, the left adapter's click handler and showCategory.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.SubjectAdapter;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.bean.TvCategoryBean;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/**
 * 视频/专题列表
 */

public class GridFragment extends BaseFragment {

    @BindView(R.id.list_left)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    /**
     * Starts at 0, which matches renderCategories first filling the grid with subject 0's
     * children.
     */
    private int selectedPosition = 0;

    private SubjectAdapter gridAdapter;
    private LeftCategoryAdapter leftAdapter;
    private String url;

    /**
     * Set only on a status 1 response; the click handler and showCategory index into it by
     * left-list position.
     */
    List<TVSubjectBean> subjects;

    private int type, layoutType;

    /**
     * Stores url and type before any later lifecycle step; getLayoutId depends on type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // With no arguments, url stays null and type stays 0, so the grid layout is chosen.
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getInt("type");
            layoutType = bundle.getInt("layout_type");
        }
    }

    /**
     * Returns the right layout only after onAttach has run; type 7 selects the
     * fragment_dyxx_subject layout, and every other value selects the grid layout.
     */
    @Override
    public int getLayoutId() {
        //党员学习
        if (type == 7) {
            return R.layout.fragment_dyxx_subject;
        } else {
            return R.layout.fragment_grid_subject;
        }
    }

    /**
     * The lists are set up before the request is posted, so the adapters exist by the time
     * onResult fills them.
     */
    @Override
    public void init() {
        setupRecyclerViews();
        // The numeric first argument goes unchanged to NetworkRequester; this fragment is passed
        // as the callback, so the reply arrives in onResult or onError.
        NetworkRequester.getInstance().post(65664, RequestParamsFactory.userParams(url), this);
    }


    @Override
    public void onResult(NetResults.Result r) {
        super.onResult(r);
        // Called before parsing, so request-finished handling runs even if renderCategories then
        // shows only an error toast.
        onRequestFinished();
        renderCategories(r.data);
    }

    @Override
    public void onError(NetResults.ErrorResult r) {
        super.onError(r);
        // Request failures only show the error text; the lists keep whatever they held before.
        ToastUtil.show(r.data);
    }

    /**
     * Gives both lists their spacing, layout managers and, for the grid, its adapter; the left
     * adapter is only created once data shows it is needed.
     */
    void setupRecyclerViews() {
        recyclerViewLeft.setHasFixedSize(true);
        recyclerViewLeft.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                // Each left item gets a line of width 10 at its top and bottom, which spaces the
                // rows apart.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 10f, 0, 0)
                        .setTopSideLine(true, 0, 10f, 0, 0)
                        .create();
            }
        });
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                // Only positions 3 and up get a top line, so the first row of the three-column
                // grid has no top gap: position 2 gets none, position 3 does.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0, 0)
                        .setTopSideLine(position > 2, 0, 30, 0, 0)
                        .setLeftSideLine(true, 0, 25, 0, 0)
                        .setRightSideLine(true, 0, 25, 0, 0)
                        .create();
            }
        });
        gridAdapter = new SubjectAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(gridAdapter);
    }

    /**
     * Status 1 is treated as success; any other status only shows the server message. The first
     * subject alone decides the layout. If it has children, the left list shows all subjects and
     * the grid starts on the first one's children. Otherwise (or with no subjects) the subjects go
     * into the grid flat, and the left column and its container are hidden.
     */
    void renderCategories(String json) {

        TvCategoryBean tvCategoryBean = GsonHolder.getGson().fromJson(json, TvCategoryBean.class);
        // The parse result is dereferenced without a check, so the JSON must parse to an object.
        if (tvCategoryBean.status == 1) {
            subjects = tvCategoryBean.category;

            //如果没有子集的话，就隐藏左侧列表
            boolean leftListVisibility = subjects.size() > 0 && subjects.get(0).category.size() > 0;
            recyclerViewLeft.setVisibility(leftListVisibility ? View.VISIBLE : View.GONE);
            constraintLayout.setVisibility(leftListVisibility ? View.VISIBLE : View.GONE);

            if (leftListVisibility) {
                // A new adapter is created on each successful response, which replaces the old
                // left-list content.
                leftAdapter = new LeftCategoryAdapter(getContext());
                recyclerViewLeft.setAdapter(leftAdapter);

                leftAdapter.setDatas(subjects);

                // The grid starts on the first subject's children, which matches
                // selectedPosition's starting value of 0.
                gridAdapter.setDatas(subjects.get(0).category);
                gridAdapter.notifyDataSetChanged();
            } else {
                // With no children to split by, the top-level subjects themselves become the grid
                // cells.
                gridAdapter.setDatas(subjects);
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(tvCategoryBean.message);
        }
    }


    /**
     * Left-list adapter: each row shows a subject name, marks the row at selectedPosition, and on
     * click moves the grid to that subject.
     */
    public class LeftCategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<TVSubjectBean> {

        public LeftCategoryAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, final TVSubjectBean bean, final int position) {
            // Every "$" in the name becomes a line break, so a name can span several lines in the
            // row.
            holder.getHolder().setText(R.id.tv, bean.name.replace("$", "\r\n").replace("$", "\r\n"));
            holder.getHolder().getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first and last visible layout positions are read from the attached child
                    // views, so the checks below are relative to what is currently on screen.
                    int firstViewPosition = recyclerViewLeft.getChildLayoutPosition(recyclerViewLeft.getChildAt(0));
                    int lastViewPosition = recyclerViewLeft.getChildLayoutPosition(recyclerViewLeft.getChildAt(recyclerViewLeft.getChildCount() - 1));
                    // A click within 3 rows of the top scrolls to three rows above it, clamped at
                    // 0; with rows 10 to 20 visible, clicking 11 scrolls to 8.
                    if (position < firstViewPosition + 3) {
                        recyclerViewLeft.scrollToPosition(position - 3 >= 0 ? position - 3 : 0);
                    }
                    // A click within 5 rows of the bottom scrolls to three rows below it, clamped
                    // at the last index; with 20 as the last visible row, clicking 17 scrolls to
                    // 20 while the list is longer than 20.
                    if (position > lastViewPosition - 5) {
                        recyclerViewLeft.scrollToPosition(position + 3 > subjects.size() - 1 ? subjects.size() - 1 : position + 3);
                    }
                    showCategory(position);
                    selectedPosition = position;
                    // Rebinds every row, so both the previously selected row and the new one
                    // redraw their state.
                    LeftCategoryAdapter.this.notifyDataSetChanged();
                }
            });
            // Only the selected row's container is activated, selected and focusable; the others
            // are set non-focusable.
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

        /**
         * Every row uses the same layout, whatever the view type.
         */
        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_recyclerview_left;
        }
    }

    /**
     * position must be a valid index into subjects; the grid jumps back to the top so the new list
     * starts at its first item.
     */
    void showCategory(int position) {
        gridAdapter.setDatas(subjects.get(position).category);
        gridAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }
}
