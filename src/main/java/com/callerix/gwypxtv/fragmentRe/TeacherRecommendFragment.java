/*
 * Shows a two-pane lecturer browser, with a left menu of lecturer categories and a grid of
 * lecturers for the chosen category. init builds both lists and posts request 65584 with the url
 * from the arguments. onResult parses the reply into categories and shows the first one. Moving to
 * or clicking a category swaps the grid to that category's lecturer list and resets paging, while
 * results for request 5001 are de-duplicated against loadedLecturers and appended. Clicking a
 * lecturer opens LecturerCourseActivity for it.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.LecturerAdapter;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.bean.JLecturerBean;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.bean.TVLecturerBean;
import com.callerix.gwypxtv.ui.LecturerCourseActivity;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeacherRecommendFragment extends BaseFragment {

    @BindView(R.id.list_left) TvRecyclerView listLeft;
    @BindView(R.id.list_grid) TvRecyclerView listGrid;

    private String url;
    private String categoryId;
    private int type;
    private int layoutType;
    /**
     * Starts at 2 and is reset to 2 for each category; it grows by one only when an appended page
     * brings at least one unseen lecturer.
     */
    private int page = 2;
    private int selectedIndex = 0;
    private CategoryAdapter categoryAdapter;
    private LecturerAdapter lecturerAdapter;

    private List<LecturerBean> lecturers = new ArrayList<>();
    /**
     * Every lecturer in the grid for the current category, kept apart from the adapter's list so
     * that filterNew can drop repeats.
     */
    private List<LecturerBean> loadedLecturers = new ArrayList<>();
    /**
     * Starts empty so categoryAdapter can be built before data arrives; showCategories later
     * replaces this reference.
     */
    private List<TVLecturerBean.LecturerCategoryBean> categories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Without arguments, url stays null and type and layoutType stay 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            type = bundle.getInt("type");
            layoutType = bundle.getInt("layout_type");
        }
    }

    @Override
    public void init() {
        // Views and adapters must exist before the request goes out, since the result path writes
        // into categoryAdapter and lecturerAdapter.
        initViews();
        NetworkRequester.getInstance().post(65584, RequestParamsFactory.userParams(url), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onDataChanged();
        // Any other request code goes only to the base class and onDataChanged.
        if (result.requestCode == 65584) {
            showCategories(result.data);
        } else if (result.requestCode == 5001) {
            appendLecturers(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
    }

    void initViews() {
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.setMenu(true);
        listLeft.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View view, int position) {
                if (!listLeft.isMenu()) {
                    listLeft.setMenu(true);
                }
                // Only attached children are walked, so the row at position is activated if it is
                // on screen and every other visible row is cleared.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                        parent.getChildAt(i).setActivated(false);
                    } else {
                        parent.getChildAt(i).setActivated(true);
                    }
                }

                // Focus movement alone switches the grid's content, with no click needed.
                showCategory(position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View view, int position) {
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

                categoryAdapter.notifyDataSetChanged();
                showCategory(position);
                // Only the click path records selectedIndex; moving focus shows a category but
                // leaves selectedIndex unchanged.
                selectedIndex = position;
            }
        });
        categoryAdapter = new CategoryAdapter(getContext(), categories);
        listLeft.setAdapter(categoryAdapter);

        setScrollTarget(listGrid);
        listGrid.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View view, int position) {
                applyFocusScale(view, 1.1f, PtConverter.getInstance().toPixels(10.0F));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View view, int position) {
                // Position indexes the adapter's current data, which is the chosen category's list
                // plus any appended items.
                LecturerCourseActivity.start(context, (LecturerBean) lecturerAdapter.getItem(position));
            }
        });
        listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusManager.setVisible(hasFocus);
            }
        });
        listGrid.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                return false;
            }
        });
        listGrid.setSpacingWithMargins(60, 30);

        lecturerAdapter = new LecturerAdapter(getActivity());
        // Starts on the empty lecturers list; showCategory later hands the adapter each category's
        // own list.
        lecturerAdapter.setDatas(lecturers);
        listGrid.setAdapter(lecturerAdapter);
    }

    void showCategory(int position) {
        page = 2;
        categoryId = categories.get(position).category_id;
        // The adapter gets the category's list object itself, while loadedLecturers only gets a
        // copy of its items.
        lecturerAdapter.setDatas(categories.get(position).lecturer);
        // Passing the list to its own removeAll empties it before the new category's lecturers are
        // copied in.
        loadedLecturers.removeAll(loadedLecturers);
        loadedLecturers.addAll(categories.get(position).lecturer);
        lecturerAdapter.notifyDataSetChanged();
        listGrid.scrollToPosition(0);
    }

    void showCategories(String data) {
        TVLecturerBean bean = GsonHolder.getGson().fromJson(data, TVLecturerBean.class);
        // Any status other than 1 leaves categories and the grid unchanged and shows the server's
        // message instead.
        if (bean.status == 1) {
            categories = bean.lecturer_category;
            // The adapter was built around the old list object, so it must be handed the new
            // reference.
            categoryAdapter.setDatas(categories);
            categoryAdapter.notifyDataSetChanged();
            // An empty category list leaves the grid showing whatever it held before.
            if (categories.size() > 0) {
                showCategory(0);
            }
        } else {
            ToastUtil.show(bean.message);
        }
    }

    void appendLecturers(String data) {
        JLecturerBean lecturerBean = GsonHolder.getGson().fromJson(data, JLecturerBean.class);
        // filterNew edits lecturerBean.lecturer in place; for example, a page of A, B, C with B
        // already loaded yields A, C.
        List<LecturerBean> newItems = filterNew(lecturerBean.lecturer, loadedLecturers);
        if (newItems.size() > 0) {
            // A page made only of repeats leaves page unchanged.
            ++page;
        }
        lecturerAdapter.appendDatas(newItems);
        loadedLecturers.addAll(newItems);
    }

    // Removes from list, in place, every lecturer already contained in exist.
    public static List<LecturerBean> filterNew(List<LecturerBean> list, List<LecturerBean> exist) {
        // Items are compared with LecturerBean.equals against all of exist, so the cost is the
        // product of both sizes. Removal goes through the iterator to avoid
        // ConcurrentModificationException, and the returned list is the same object as list.
        Iterator<LecturerBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            LecturerBean temp = iterator.next();
            for (int i = 0; i < exist.size(); i++) {
                if (temp.equals(exist.get(i))) {
                    iterator.remove();
                    break;
                }
            }
        }
        return list;
    }

    private class CategoryAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        private boolean selected = false;

        public CategoryAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.item_main_left;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object o, int position) {
            // Each "$" in a category name becomes a line break, so "A$B" shows as A above B.
            holder.getHolder().setText(R.id.tv, ((TVLecturerBean.LecturerCategoryBean) o).category_name.replace("$", "\r\n"));
        }
    }
}
