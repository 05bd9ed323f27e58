/*
 * Shows a TV screen with a left menu of subjects and a three-column grid of the selected subject's
 * categories. onAttach reads url, type and layout_type from the fragment arguments. init builds
 * the views, then posts a single request with code 65664; its answer comes back through onResult
 * to handleCategoryResponse, which fills subjects and both adapters. After that, each focus or
 * click in the menu calls showSubject, which refills the grid from subjects and scrolls the menu
 * so that rows around the selection stay in view.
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
import com.callerix.gwypxtv.adapter.SubjectAdapter;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.bean.TvCategoryBean;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.util.ToastUtil;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.List;

public class TVGridFragment extends BaseFragment {

    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;


    /**
     * Request URL handed to RequestParamsFactory.userParams in init; it stays null if the fragment
     * has no arguments.
     */
    private String url;
    /**
     * Chooses the layout in getLayoutId: 7 gives fragment_tvdyxx_subject and any other value gives
     * fragment_tvgrid_subject.
     */
    private int type;
    private int layoutType;

    private int selectedIndex = 0;

    /**
     * Adapter of the left menu; it is rebuilt on each successful response that has a menu.
     */
    private SubjectMenuAdapter subjectAdapter;

    /**
     * Only a successful handleCategoryResponse sets this list, and showSubject indexes into it, so
     * it is null until the first response arrives.
     */
    List<TVSubjectBean> subjects;
    private SubjectAdapter gridAdapter;

    /**
     * getLayoutId depends on type, which is set here from the arguments; if there are no
     * arguments, url stays null and the ints stay 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            type = args.getInt("type");
            layoutType = args.getInt("layout_type");
        }
    }

    @Override
    public int getLayoutId() {
        if (type == 7) {
            return R.layout.fragment_tvdyxx_subject;
        }
        return R.layout.fragment_tvgrid_subject;
    }

    /**
     * initViews must run before the request, because the response handler calls setDatas on
     * gridAdapter.
     */
    @Override
    public void init() {
        initViews();
        NetworkRequester.getInstance().post(65664, RequestParamsFactory.userParams(url), this);
    }

    /**
     * Every result is taken as the category response, since this fragment posts only the one
     * request from init.
     */
    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onRequestFinished();
        handleCategoryResponse(result.data);
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);

        // The error payload text is shown as a toast, and the grid keeps whatever it held before.
        ToastUtil.show(error.data);
    }

    void initViews() {
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.setMenu(true);
        listLeft.setMenu(true);
        // Both callbacks do the same thing: mark the child at position as activated, then load
        // that subject into the grid.
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                // Only attached children are visited, so the activated flag marks the selected row
                // among the visible rows; with rows 4 to 10 on screen and position 6, only the
                // child at layout position 6 ends up activated.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }
                showSubject(position);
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
                showSubject(position);
            }
        });
        // The grid is the only view that gets a divider decoration, and its layout manager and
        // adapter are created once here for the whole fragment.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                // The first argument of each side line switches it on; positions 0, 1 and 2 are
                // the first row of the three-column grid, so they get no top line and every later
                // item does.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0, 0)
                        .setTopSideLine(position > 2, 0, 30, 0, 0)
                        .setLeftSideLine(true, 0, 25, 0, 0)
                        .setRightSideLine(true, 0, 25, 0, 0)
                        .create();

            }
        });

        // gridAdapter must exist before the response arrives, because both handleCategoryResponse
        // and showSubject call setDatas on it.
        gridAdapter = new SubjectAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(gridAdapter);
    }

    /**
     * Puts the categories of subjects[position] in the grid and resets the grid to its top, then
     * moves the menu when the selection is near either visible edge.
     */
    void showSubject(int position) {
        gridAdapter.setDatas(subjects.get(position).category);
        gridAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        //这里是实现滚动
        int first = listLeft.getChildLayoutPosition(listLeft.getChildAt(0));
        int end = listLeft.getChildLayoutPosition(listLeft.getChildAt(listLeft.getChildCount() - 1));
        // A selection within three rows of the top edge scrolls back to three rows above it, but
        // not below 0; with first 10 and position 12, the menu scrolls to 9.
        if (position < first + 3) {
            listLeft.scrollToPosition(position - 3 >= 0 ? position - 3 : 0);
        }
        // A selection within five rows of the bottom edge scrolls ahead to position + 3, at most
        // the last subject; with end 15, position 12 and 14 subjects, 15 is capped to 13.
        if (position > end - 5) {
            listLeft.scrollToPosition(position + 3 > subjects.size() - 1 ? subjects.size() - 1 : position + 3);
        }
    }

    /**
     * Status 1 means success; any other status shows the server message. An empty category list
     * shows an empty grid without the menu.
     */
    void handleCategoryResponse(String data) {
        TvCategoryBean bean = GsonHolder.getGson().fromJson(data, TvCategoryBean.class);
        if (bean.status == 1) {
            subjects = bean.category;
            // The menu is shown only if there is at least one subject and subject 0 has its own
            // categories; in every other success case the top-level list goes straight into the
            // grid.
            boolean withMenu = subjects.size() > 0 && subjects.get(0).category.size() > 0;
            listLeft.setVisibility(withMenu ? View.VISIBLE : View.GONE);
            constraintLayout.setVisibility(withMenu ? View.VISIBLE : View.GONE);

            if (withMenu) {
                // A new menu adapter replaces any earlier one on each successful response.
                subjectAdapter = new SubjectMenuAdapter(getContext(), subjects);
                listLeft.setAdapter(subjectAdapter);
                subjectAdapter.setDatas(subjects);
                // The grid starts on subject 0 without calling showSubject, so here no menu row is
                // activated and the menu is not scrolled.
                gridAdapter.setDatas(subjects.get(0).category);
                gridAdapter.notifyDataSetChanged();
            } else {
                // Without the menu, the top-level subjects themselves become the grid items.
                gridAdapter.setDatas(subjects);
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(bean.message);
        }
    }

    /**
     * Menu rows use item_main_left and show each subject's name, with every $ in the name turned
     * into a line break.
     */
    public class SubjectMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<TVSubjectBean> {

        public SubjectMenuAdapter(Context context, List<TVSubjectBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, TVSubjectBean t, int position) {
            // String.replace swaps every occurrence, so a name such as A$B shows as A and B on two
            // lines.
            holder.getHolder().setText(R.id.tv, t.name.replace("$", "\r\n").replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }
    }
}
