/*
 * Shows subjects from a category response in one of two ways. The subjects either appear as a left
 * menu, with the chosen subject's sub-categories in the grid, or appear as the grid itself when
 * the first subject has no sub-categories. init sets up both lists and posts the url argument.
 * parseCategories handles every successful response and decides which lists are filled. The left
 * menu callbacks then refill the grid from subjects by position, and a grid click opens
 * SubjectCourseActivity for the clicked item.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.SubjectAdapter;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.bean.TvCategoryBean;
import com.callerix.gwypxtv.ui.SubjectCourseActivity;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;

import java.util.List;

/**
 *  分类。
 */

public class GridFragment extends BaseFragment {
    /**
     * Bound from list_left. It is hidden when parseCategories finds no sub-categories under the
     * first subject.
     */
    @BindView(R.id.list_left)
    TvRecyclerView tvRvLeft;
    /**
     * Bound from list_grid. It shows either sub-categories or subjects.
     */
    @BindView(R.id.list_grid)
    TvRecyclerView tvRvGrid;

    private GridFragment.GridCategoryAdapter leftAdapter;
    /**
     * Created in initViews. parseCategories and showSubCategories replace its data.
     */
    private SubjectAdapter gridAdapter;
    private int selectedIndex = 0;
    /**
     * Subjects from the last successful response. The left menu callbacks index it by position.
     */
    List<TVSubjectBean> subjects;

    // 自定义属性：字段
    private String url;
    private int type;
    private int layoutType;


    /**
     * type read here picks the layout in getLayoutId. With no arguments it stays 0.
     */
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
    public int getLayoutId() {
        // Type 7 uses fragment_dyxx_subject. Any other value, including 0 when there are no
        // arguments, uses fragment_grid_subject.
        if (type == 7) {
            return R.layout.fragment_dyxx_subject;
        } else
        return R.layout.fragment_grid_subject;
    }



    @Override
    public void init() {
        // The views and adapters must exist before the response arrives and parseCategories uses
        // them.
        initViews();
        // 状态：加载中
        NetworkRequester.getInstance().post(65664, RequestParamsFactory.userParams(url), this);
    }
    // 请求成功的回调
    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // 状态：空闲(正常、加载更多)
        onDataChanged();
        // Only one request is ever posted here, so every success is parsed as the category
        // response without checking requestCode.
        parseCategories(result.data);
    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {
        super.onError(errorResult);
        ToastUtil.show(errorResult.data);
    }

    void initViews(){
        // Menu mode is set once here and set again in the callbacks if it has been turned off.
        tvRvLeft.setMenu(true);
        tvRvLeft.setSpacingWithMargins(20, 0);

        // Both callbacks activate only the child showing the item at position, then refill the grid
        // from that subject. selectedIndex changes only in onItemSelected.
        tvRvLeft.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (!tvRvLeft.isMenu()) {
                    tvRvLeft.setMenu(true);
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }
                showSubCategories(position);
                selectedIndex = position;
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (!tvRvLeft.isMenu()) {
                    tvRvLeft.setMenu(true);
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }
                showSubCategories(position);
            }
        });


        // The grid's scroll handling is passed on to the base class.
        onTvScrolled(tvRvGrid);
        tvRvGrid.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                final float cornerRadius = PtConverter.getInstance().toPixels(10f);
                applyFocusScale(itemView, 1.1f, cornerRadius);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // The clicked item is cast to TVSubjectBean, which matches the subjects-as-grid
                // case of parseCategories.
                SubjectCourseActivity.start(context, (TVSubjectBean) gridAdapter.getItem(position));
            }
        });
        tvRvGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });
        // The border key callback returns false for every direction.
        tvRvGrid.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
        tvRvGrid.setSpacingWithMargins(60, 50);

        // 初始化Adapter
        gridAdapter = new SubjectAdapter(getActivity());
        // No data is set yet. The first setDatas happens in parseCategories.
        tvRvGrid.setAdapter(gridAdapter);

    }

    void parseCategories(String body) {
        // The left list is shown only when the first subject has sub-categories. In that case the
        // subjects fill the left list and the first subject's sub-categories fill the grid.
        // Otherwise the subjects themselves fill the grid; an empty subject list leaves it empty.
        TvCategoryBean module = GsonHolder.getGson().fromJson(body, TvCategoryBean.class);
        if (module.status == 1) {
            subjects = module.category;
            // 如果有左侧categories，则展示左侧view
            tvRvLeft.setVisibility(subjects.size() > 0 && subjects.get(0).category.size() > 0 ? View.VISIBLE : View.GONE);
            // 预设第一页。
            if (subjects.size() > 0 && subjects.get(0).category.size() > 0) {
                // For example, subjects [A with 3 sub-categories, B] puts A and B on the left and
                // A's 3 sub-categories in the grid. Subjects [A with none] hides the left list and
                // shows A as the grid's only item.
                leftAdapter = new GridFragment.GridCategoryAdapter(getContext() ,subjects);
                tvRvLeft.setAdapter(leftAdapter);
                gridAdapter.setDatas(subjects.get(0).category);
                gridAdapter.notifyDataSetChanged();
            } else {
                // Here the grid items are the subjects themselves.
                gridAdapter.setDatas(subjects);
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(module.message);
        }
    }

    void showSubCategories(int position) {
        // This runs only after the left list has an adapter, which parseCategories creates only
        // after setting subjects.
        gridAdapter.setDatas(subjects.get(position).category);
        gridAdapter.notifyDataSetChanged();
        // Returns to the top so the new sub-categories don't open at the old scroll offset.
        tvRvGrid.scrollToPosition(0);
    }

    //========================左边====================//

    private class GridCategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        /**
         * Wraps the subjects list, with one row per subject.
         */
        public GridCategoryAdapter(Context context, List<TVSubjectBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object course, int position) {
            // Each '$' in the subject name becomes a line break in the row text.
            holder.getHolder().setText(R.id.tv, ((TVSubjectBean) course).name.replace("$", "\r\n"));
        }
    }

    //========================左边====================//
}
