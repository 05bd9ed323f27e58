/*
 * Shows a lecturer browser: a left menu of lecturer categories and a five-column grid of the
 * lecturers in the chosen category. init builds both lists and asks for the categories at the url
 * argument with code 65584. handleCategories fills the menu and shows the first category.
 * Selecting or clicking a category calls showCategory, which puts that category's lecturers,
 * delivered inside the category reply, into the grid and resets the page counter. Replies with
 * code 5001 go to handleLecturers, which appends only lecturers not already in currentLecturers.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.LecturerAdapter;
import com.callerix.gwypxtv.bean.JLecturerBean;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.bean.TVLecturerBean;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeacherRecommendFragment extends BaseFragment {
    private String url;
    /**
     * Id of the category last shown, set by showCategory.
     */
    private String categoryId;
    private int type;
    private int layoutType;
    //Pager管理
    private int page = 2;

    /**
     * Updated on click only, not when focus moves.
     */
    private int selectedIndex = 0;

    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    RecyclerView recyclerView;

    private List<LecturerBean> lecturers = new ArrayList<>();
    /**
     * Holds the same elements as the shown category's list; handleLecturers uses it to drop
     * duplicates.
     */
    private List<LecturerBean> currentLecturers = new ArrayList<>();
    /**
     * Starts empty so the menu adapter can be built before the reply; handleCategories swaps in
     * the server's list.
     */
    private List<TVLecturerBean.LecturerCategoryBean> categories = new ArrayList<>();
    private LecturerAdapter lecturerAdapter;
    private CategoryAdapter categoryAdapter;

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
        return R.layout.fragment_teacher;
    }

    @Override
    public void init() {
        initViews();
        NetworkRequester.getInstance().post(65584, RequestParamsFactory.userParams(url), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onRequestFinished();
        if (result.requestCode == 65584) {
            handleCategories(result.data);
        } else if (result.requestCode == 5001) {
            handleLecturers(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult res) {
        // Failures only reach the base class; neither list is changed here.
        super.onError(res);
    }

    void initViews() {
        //左侧列表
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.setMenu(true);
        listLeft.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int pos) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                // Only laid-out children are checked, so just the visible row at pos is marked
                // activated.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != pos) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }
                // A focus move on its own switches the grid to the category under focus.
                showCategory(pos);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int pos) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != pos) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }
                // A click also rebinds the menu rows before showing the category, and records
                // selectedIndex after it.
                categoryAdapter.notifyDataSetChanged();
                showCategory(pos);
                selectedIndex = pos;
            }
        });
        categoryAdapter = new CategoryAdapter(getContext(), categories);
        listLeft.setAdapter(categoryAdapter);

        //老师列表
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration(activity) {
            @Override
            public com.yanyusong.y_divideritemdecoration.Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30f, 0f, 0f)
                        .setTopSideLine(position > 4, 0, 30f, 0f, 0f)
                        .setLeftSideLine(true, 0, 25f, 0f, 0f)
                        .setRightSideLine(true, 0, 25f, 0f, 0f)
                        .create();
            }
        });
        lecturerAdapter = new LecturerAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(lecturerAdapter);

        lecturerAdapter.setDatas(lecturers);
    }

    void showCategory(int position) {
        // Every category switch starts the paging over.
        page = 2;
        categoryId = categories.get(position).category_id;
        lecturerAdapter.setDatas(categories.get(position).lecturer);
        // removeAll on the list itself empties it; it is then refilled with the category's
        // lecturers.
        currentLecturers.removeAll(currentLecturers);
        currentLecturers.addAll(categories.get(position).lecturer);
        lecturerAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    void handleCategories(String result) {
        // Status 1 marks success; the categories arrive in lecturer_category, each carrying its
        // own lecturer list.
        TVLecturerBean lecturerBean = GsonHolder.getGson().fromJson(result, TVLecturerBean.class);
        if (lecturerBean.status == 1) {
            categories = lecturerBean.lecturer_category;
            categoryAdapter.setDatas(categories);
            categoryAdapter.notifyDataSetChanged();
            // Shows the first category right away; an empty list leaves the grid empty.
            if (categories.size() > 0) showCategory(0);
        } else {
            ToastUtil.show(lecturerBean.message);
        }
    }

    void handleLecturers(String result) {
        JLecturerBean jLecturerBean = GsonHolder.getGson().fromJson(result, JLecturerBean.class);
        // Drops lecturers equal to ones already in currentLecturers, so a repeated page adds
        // nothing.
        List<LecturerBean> newItems = excludeExisting(jLecturerBean.lecturer, currentLecturers);
        // The page advances only when something new came back; a reply made up only of duplicates
        // leaves it as it is.
        if (newItems.size() > 0) {
            ++page;
        }
        lecturerAdapter.appendDatas(newItems);
    }

    public static List<LecturerBean> excludeExisting(List<LecturerBean> newItems,
                                                     List<LecturerBean> existItems) {
        // Removes matches in place through the iterator, so the caller's newItems list itself is
        // changed and returned. Matching uses LecturerBean.equals. Example: new [A, B, C] with
        // existing [B] leaves [A, C].
        Iterator<LecturerBean> iterator = newItems.iterator();
        LecturerBean tmp;
        while (iterator.hasNext()) {
            tmp = iterator.next();
            for (int i = 0; i < existItems.size(); i++) {
                if (tmp.equals(existItems.get(i))) {
                    iterator.remove();
                }
            }
        }
        return newItems;
    }

    //左侧栏目适配器
    private class CategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        private boolean checked = false;

        public CategoryAdapter(Context context, List mDatas) {
            super(context, mDatas);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object t, int position) {
            // Items are cast to LecturerCategoryBean; a $ in the name becomes a line break.
            holder.getHolder().setText(R.id.tv, ((TVLecturerBean.LecturerCategoryBean)t).category_name.replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.item_main_left;
        }
    }
}
