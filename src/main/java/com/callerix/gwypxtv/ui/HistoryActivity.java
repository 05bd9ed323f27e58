/*
 * Shows the signed-in user's course history as a paged grid, with header icons that open
 * favourites and search. init picks the logo, wires the grid through setupList and asks for page 1
 * through loadHistory. Each reply arrives in onResult and is merged by handleHistoryJson. The
 * fields page and courseList are shared by these methods: page names the next page to request and
 * advances only after a reply that carries rows. Load-more on the grid calls loadHistory again, so
 * every page comes back through the same callback.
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
import com.callerix.gwypxtv.bean.JsonHistroyCourseBean;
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

import org.xutils.http.HttpMethod;

public class HistoryActivity extends BaseActivity {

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
     * Created in setupList and pointed at courseList again after every merge, since
     * handleHistoryJson may replace courseList with a new list.
     */
    CourseProgressAdapter adapter;

    private List<CourseBean> courseList = new ArrayList<>();

    /**
     * One-based number of the next page to request; starting at 1 makes the first reply replace
     * the list instead of appending to it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    public void init() {
        // When isGwEdition is true, portal types 1, 2 and 3 each get their own logo and any other
        // value gets the default one. When it is false, the default logo is used as well.
        if (isGwEdition()) {
            if (getLearningPortalType() == 1) {
                ivLogo.setImageResource(R.mipmap.bg_logo_left_dy);
            } else if (getLearningPortalType() == 2) {
                ivLogo.setImageResource(R.mipmap.bg_logo_left_jpk);
            } else if (getLearningPortalType() == 3) {
                ivLogo.setImageResource(R.mipmap.bg_logo_left_zhibo);
            } else {
                ivLogo.setImageResource(R.mipmap.bg_logo_left);
            }
        } else {
            ivLogo.setImageResource(R.mipmap.bg_logo_left);
        }

        ivSeach.setVisibility(View.VISIBLE);
        ivHistory.setVisibility(View.VISIBLE);
        ivFavorite.setVisibility(View.VISIBLE);
        setFocusScaleListener(ivHistory);
        setFocusScaleListener(ivFavorite);
        setFocusScaleListener(ivSeach);
        tvOrg.setText(MyApplication.getUserBean().org_name);
        // The adapter must exist before loadHistory, because the reply handler writes into it.
        setupList();
        loadHistory();
        // Focus starts on the history icon so the remote has a defined starting point; making it
        // focusable in touch mode lets requestFocus succeed in that mode too.
        ivHistory.setFocusable(true);
        ivHistory.setFocusableInTouchMode(true);
        ivHistory.requestFocus();
    }

    void setupList() {
        bindScrollListener(listGrid);
        listGrid.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // The selected cell is scaled to 1.1 times its size, with 10 passed through
                // PtConverter as the pixel argument.
                applyFocusScale(itemView, 1.1f, PtConverter.getInstance().toPixels(10.0f));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // The position indexes the adapter, which holds courseList in display order.
                CourseDetailPlayActivity.start(HistoryActivity.this, adapter.getItem(position));
            }
        });

        listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The shared focus highlight is shown only while the grid itself has focus.
                focusManager.setVisible(hasFocus);
            }
        });

        listGrid.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                // Returning false leaves key presses at the grid's border unconsumed, so default
                // focus handling applies.
                return false;
            }
        });

        listGrid.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Set here and cleared in handleHistoryJson when a page after the first or a failure
                // arrives, and in onError when the request fails.
                listGrid.setLoadingMore(true);
                loadHistory();
                return true;
            }
        });

        listGrid.setSpacingWithMargins(30, 40);

        adapter = new CourseProgressAdapter(this);
        adapter.setDatas(courseList);
        listGrid.setAdapter(adapter);
    }

    void loadHistory() {
        // Posts the history request with request code 65810. The page parameter is read at call
        // time, so a load-more sends whatever page handleHistoryJson last advanced to.
        NetworkRequester.getInstance().request(HttpMethod.POST, 65810, RequestParamsFactory.pageParams(AppConfig.getInstance().history, page, ""), this);
    }

    @Override
    public void onResult(NetResults.Result res) {
        super.onResult(res);
        // The request code is not checked; every result reaching this activity is handled as a
        // history page, after onSetup has run.
        onSetup();
        handleHistoryJson(res.data);
    }

    @Override
    public void onError(NetResults.ErrorResult res) {
        super.onError(res);
        // Clears the flag set in onLoadMore so a later scroll can start another load.
        listGrid.setLoadingMore(false);
    }

    @OnClick({R.id.iv_history, R.id.iv_favorite, R.id.iv_seach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_history:
                // This screen is already the history screen, so its icon does nothing here.
                break;
            case R.id.iv_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.iv_seach:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    void handleHistoryJson(String json) {
        JsonHistroyCourseBean jsonBean = GsonHolder.getGson().fromJson(json, JsonHistroyCourseBean.class);
        // A status other than 1 shows the server message and leaves page unchanged, so the next
        // load-more asks for the same page again.
        if (jsonBean.status != 1) {
            ToastUtil.show(jsonBean.message);
            listGrid.setLoadingMore(false);
            return;
        }

        // Page 1 starts from a fresh list, so reloading the first page does not duplicate earlier
        // rows.
        if (page == 1) {
            courseList.removeAll(courseList);
            courseList = new ArrayList<>();
        }

        courseList.addAll(jsonBean.data);
        // setDatas is called again because courseList may now be a different object from the one
        // the adapter was given.
        adapter.setDatas(courseList);
        adapter.notifyDataSetChanged();

        // Page 1 is excluded because it comes from init, not from onLoadMore.
        if (page > 1) {
            listGrid.setLoadingMore(false);
        }
        // Only a non-empty page advances the counter. For example, page 1 with 20 rows leaves 20
        // items and page set to 2; if page 2 then returns 0 rows, page stays 2 and the next scroll
        // asks for it again.
        if (jsonBean.data.size() > 0) {
            page++;
        }
    }

}
