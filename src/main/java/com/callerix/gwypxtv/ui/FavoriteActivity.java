/*
 * Lists the user's favorite courses in a TV grid and pages through them as the grid asks for more.
 * init picks the logo and shows the header icons and organisation name. It then builds the grid
 * and requests the first page, and focuses the favorite icon. Each response comes back through
 * onResult into parseCourses. On page 1 it replaces the list; on later pages it appends. It moves
 * pageIndex on only when a page brings courses. The history and search icons open their screens,
 * and picking a grid item opens the course player.
 */
package com.callerix.gwypxtv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.CourseProgressAdapter;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.JsonCourseBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity {
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_seach)
    ImageView ivSeach;
    @BindView(R.id.tv_time)
    TextClock tvTime;
    @BindView(R.id.list_grid)
    TvRecyclerView listGrid;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    /**
     * Created in setupListGrid; onItemClick and parseCourses rely on it, so the grid must be set
     * up before any response is handled.
     */
    CourseProgressAdapter courseAdapter;
    /**
     * Backing list handed to the adapter; parseCourses swaps in a fresh list whenever page 1
     * arrives.
     */
    private List<CourseBean> courses = new ArrayList<>();
    /**
     * Next page to request, starting at 1; advanced by parseCourses after each page that holds
     * courses.
     */
    private int pageIndex = 1;

    @OnClick({R.id.iv_history, R.id.iv_favorite, R.id.iv_seach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            // The user is already on the favorites screen, so this icon takes no action.
            case R.id.iv_favorite:
                break;
            case R.id.iv_seach:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void init() {
        // Portal type 1, 2 or 3 selects a themed logo only when isGwEdition() is true; every other
        // case uses the default logo.
        ivLogo.setImageResource(isGwEdition() && getLearningPortalType() == 1 ? R.mipmap.bg_logo_left_dy : isGwEdition() && getLearningPortalType() == 2 ? R.mipmap.bg_logo_left_jpk : isGwEdition() && getLearningPortalType() == 3 ? R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left);
        ivSeach.setVisibility(View.VISIBLE);
        ivHistory.setVisibility(View.VISIBLE);
        ivFavorite.setVisibility(View.VISIBLE);

        setFocusScaleListener(ivHistory);
        setFocusScaleListener(ivFavorite);
        setFocusScaleListener(ivSeach);

        tvOrg.setText(MyApplication.getUserBean().org_name);
        setupListGrid();
        loadCourses();

        // Done after the grid and the request, so D-pad navigation starts on the favorite icon.
        ivFavorite.setFocusable(true);
        ivFavorite.setFocusableInTouchMode(true);
        ivFavorite.requestFocus();
    }

    void setupListGrid() {
        bindScrollListener(listGrid);

        listGrid.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // The focused item grows to 110%, with a 10-unit corner radius converted to pixels.
                applyFocusScale(itemView, 1.1f, PtConverter.getInstance().toPixels(10.0f));
            }


            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                CourseBean courseBean = courseAdapter.getItem(position);
                CourseDetailPlayActivity.start(FavoriteActivity.this, courseBean);
            }
        });

        listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                // The focus highlight shows only while the grid itself holds focus.
                focusManager.setVisible(gainFocus);
            }
        });

        listGrid.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                // Returning false leaves key presses at the grid's edges to normal handling.
                return false;
            }
        });

        listGrid.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Asks for the page held in pageIndex; parseCourses ends the loading state when a
                // later page arrives.
                loadCourses();
                return false;
            }
        });
        listGrid.setSpacingWithMargins(30, 40);

        courseAdapter = new CourseProgressAdapter(this);
        // The adapter gets the same list instance that parseCourses later replaces and passes in
        // again.
        courseAdapter.setDatas(courses);
        listGrid.setAdapter(courseAdapter);
    }

    void loadCourses() {
        // The request code tags this call, and the reply comes back to this activity's onResult or
        // onError.
        NetworkRequester.getInstance().post(0x10112, RequestParamsFactory.pageParams(AppConfig.getInstance().course_collect, pageIndex, ""), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Every successful result is parsed as a favorites page, whatever request it answers.
        onSetup();
        parseCourses(result.data);
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
    }

    void parseCourses(String json) {
        JsonCourseBean courseBean = GsonHolder.getGson().fromJson(json, JsonCourseBean.class);
        // Status 1 means success; any other value shows the server's message and leaves the list
        // and pageIndex unchanged.
        if (courseBean.status == 1) {
            if (pageIndex == 1) {
                // On page 1 the old items are dropped and a new list is used, so reloading does
                // not duplicate courses.
                courses.removeAll(courses);
                courses = new ArrayList<>();
            }
            courses.addAll(courseBean.course);
            courseAdapter.setDatas(courses);
            courseAdapter.notifyDataSetChanged();
            // An empty page leaves pageIndex as it was, so the next load asks for that page again.
            // For example, if pages 1 and 2 return courses, pageIndex reaches 3; if page 3 comes
            // back empty, it stays 3. The loading flag is cleared only for pages after the first.
            if (courseBean.course.size() > 0) {
                if (pageIndex > 1) {
                    listGrid.setLoadingMore(false);
                }
                pageIndex++;
            }
        } else {
            ToastUtil.show(courseBean.message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }
}
