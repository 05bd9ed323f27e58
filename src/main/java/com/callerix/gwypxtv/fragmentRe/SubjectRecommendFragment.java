/*
 * Shows a left menu of years and a grid of recommended subjects for the chosen year, and opens a
 * subject's courses when it is clicked. init posts the year request. parseYears fills the menu and
 * requests the first year, and each later menu focus or click calls requestSubjects with that
 * year. parseSubjects swaps the grid's list and scrolls back to the top. The grid also handles
 * focus styling: a selected item is scaled by 1.1, and the focus highlight shows only while the
 * grid has focus.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.adapter.SubjectAdapter;
import com.callerix.gwypxtv.bean.JSubjectBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.ui.SubjectCourseActivity;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;

import java.util.ArrayList;
import java.util.List;

public class SubjectRecommendFragment extends BaseFragment {
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.list_grid)
    TvRecyclerView listGrid;
    private String url;
    private int type;
    private int layoutType;
    private YearMenuAdapter menuAdapter;
    private int page = 1;
    private int selectedIndex = 0;
    private SubjectAdapter subjectAdapter;
    /**
     * Year labels from the year reply. It stays null until that reply arrives, and menu positions
     * index into it.
     */
    private List<String> years;

    /**
     * Subjects currently in the grid. The initial empty list is replaced by each reply's list.
     */
    private List<TVSubjectBean> subjects = new ArrayList<>();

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
    public void init() {
        initViews();
        NetworkRequester.getInstance().post(65568, RequestParamsFactory.userParams(AppConfig.getInstance().subject_year), this);

    }

    /**
     * Asks for the subjects of one year under code 65569. Only the address and the year are
     * passed, with no page number.
     */
    void requestSubjects(String year) {
        NetworkRequester.getInstance().post(
                65569,
                RequestParamsFactory.yearParams(AppConfig.getInstance().subject_recommend, year),
                this
        );
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onDataChanged();
        // 65568: years, 65569: subjects of a year
        if (result.requestCode == 65568) {
            parseYears(result.data);
        } else if (result.requestCode == 65569) {
            parseSubjects(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // Only a failed subject request empties the grid. A failed year request leaves the menu as
        // it was and shows no message.
        if (error.requestCode == 65569) {
            subjectAdapter.clearDatas();
            subjectAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_recommend;
    }

    void initViews() {

        listLeft.setMenu(true);
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.setOnItemListener(new SimpleOnItemListener() {

            @Override
            public void onItemSelected(TvRecyclerView list, View itemView, int position) {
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

                // A focus move alone requests that year, the same as a click.
                requestSubjects(years.get(position));
                selectedIndex = position;
            }

            @Override
            public void onItemClick(TvRecyclerView list, View itemView, int position) {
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
                requestSubjects(years.get(position));
                selectedIndex = position;
            }
        });
        onTvScrolled(listGrid);
        listGrid.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView list, View itemView, int position) {
                // The corner radius is 10 converted to pixels by PtConverter, and the selected
                // item is scaled to 1.1 times its size.
                float radius = PtConverter.getInstance().toPixels(10f);
                applyFocusScale(itemView, 1.1f, radius);
            }

            @Override
            public void onItemClick(TvRecyclerView list, View itemView, int position) {
                // position indexes subjectAdapter, so the subject opened is the one shown at that
                // position.
                SubjectCourseActivity.start(context, (TVSubjectBean) subjectAdapter.getItem(position));
            }

        });
        listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus highlight is visible only while the grid itself holds focus.
                focusManager.setVisible( hasFocus);
            }
        });
        listGrid.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int i, View view) {
                // Returning false leaves key presses at the grid's edge to the default handling.
                return false;
            }
        });

        listGrid.setSpacingWithMargins(60, 50);

        subjectAdapter = new SubjectAdapter(getActivity());
        subjectAdapter.setDatas(subjects);
        listGrid.setAdapter(subjectAdapter);


    }


    void parseYears(String json) {
        JSubjectBean subjectBean = GsonHolder.getGson().fromJson(json, JSubjectBean.class);
        if (subjectBean.status == 1) {
            years = subjectBean.years;
            menuAdapter = new YearMenuAdapter(getContext(), years);
            listLeft.setAdapter(menuAdapter);
            if (years.size() > 0) {
                requestSubjects(years.get(0));
            }
        } else {
            ToastUtil.show(subjectBean.message);
        }
    }

    void parseSubjects(String json) {
        JSubjectBean subjectBean = GsonHolder.getGson().fromJson(json, JSubjectBean.class);
        if (subjectBean.status == 1) {
            // Old items are cleared before the new list is set, so a reply with no subjects leaves
            // the grid empty.
            subjectAdapter.clearDatas();
            subjects = new ArrayList<>();
            subjects = subjectBean.subject;

            subjectAdapter.setDatas(subjects);
            subjectAdapter.notifyDataSetChanged();

            // The grid scrolls back to the first item only when the reply has something to show.
            if (subjects.size() > 0) {

                listGrid.scrollToPosition(0);
            }

        } else {
            // A status other than 1 also empties the grid, then shows the server's message.
            subjectAdapter.clearDatas();
            ToastUtil.show(subjectBean.message);
        }
    }


    /**
     * Shows each year as a menu item, read through toString because the list is untyped. Every '$'
     * is turned into a CR LF pair.
     */
    private class YearMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
        public YearMenuAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object itemData, int position) {
            holder.getHolder().setText(R.id.tv, itemData.toString().replace("$", "\r\n"));
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_main_left;
        }
    }
}
