/*
 * Shows the home grid of index entries and opens history, favourites or search from the header
 * icons. init opens the per-user LitePal database, sets up focus scaling and requests the index
 * through loadIndex. onResult parses the reply, and showIndexList builds the grid with
 * IndexAdapter. A click passes MainActivity the clicked position plus the raw JSON of the whole
 * reply, so the next screen reparses the same data. Leaving with Back also clears local session
 * state through SessionManager.
 */
package com.callerix.gwypxtv.ui;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.PtConverter;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.ScormBean;
import com.callerix.gwypxtv.bean.ScormStudy;
import com.callerix.gwypxtv.bean.TVHomeBean;
import com.callerix.gwypxtv.util.DisplayUtil;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.util.http.SessionManager;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.xutils.http.HttpMethod;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_seach)
    ImageView ivSeach;
    @BindView(R.id.recyclerView)
    TvRecyclerView recyclerView;
    @BindView(R.id.ll_bg)
    ConstraintLayout llBg;

    /**
     * Binds one index entry per cell: its name as the label and its pic as a square image.
     */
    public class IndexAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<TVHomeBean.IndexDataBean> {

        public IndexAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId(int i) {
            return R.layout.item_home;
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder vh, TVHomeBean.IndexDataBean item, int position) {
            vh.getHolder().setText(R.id.tv, item.name);
            ImageView iv = vh.getHolder().getView(R.id.iv_item);
            ImageUtil.BannerImageLoader.loadUrlPlain(item.pic, iv, R.mipmap.item_home, R.mipmap.item_home);


            // The square side is 13% of screen height, truncated by intValue. A 1080-pixel-high
            // screen gives 140.4, so the image is 140 by 140.
            int side = new Double(DisplayUtil.getScreenHeight() * 0.13).intValue();
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(side, side);
            iv.setLayoutParams(itemParams);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {

        // Only portal type 0 with isGwEdition true swaps the background; every other case keeps
        // the layout's default.
        if (isGwEdition()) {
            if (getLearningPortalType() == 0) {
                llBg.setBackgroundResource(R.mipmap.bg_home_gb);
            }
        }

        // The database is switched before the index loads, the same setup LearningPortalActivity
        // runs on entry.
        setupDatabase();
        setFocusScaleListener(ivHistory);
        setFocusScaleListener(ivFavorite);
        setFocusScaleListener(ivSeach);
        recyclerView.setFocusable(true);
        loadIndex();
    }

    @OnClick({R.id.iv_history, R.id.iv_favorite, R.id.iv_seach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.iv_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.iv_seach:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    void setupDatabase() {
        // Each user gets a separate database named after their id with "_DB" appended, at version
        // 2. The three registered classes become its tables.
        LitePalDB db = new LitePalDB(MyApplication.getCurrentUserId() + "_DB", 2);
        db.addClassName(ScormBean.class.getName());
        db.addClassName(CourseBean.class.getName());
        db.addClassName(ScormStudy.class.getName());

        // LitePal.use makes this the active database, and getDatabase opens it, creating or
        // upgrading the file as needed.
        LitePal.use(db);
        LitePal.getDatabase();
    }

    void loadIndex() {
        // Request code 16777217 is matched again in onResult; the parameters are built from
        // interfaceBean.tv_index.
        NetworkRequester.getInstance().request(HttpMethod.POST, 16777217, RequestParamsFactory.homeParams(interfaceBean.tv_index), this);
    }

    @Override
    public void onResult(NetResults.Result res) {
        super.onResult(res);

        // Only the index request is handled here; a result with any other code is left to the base
        // class.
        switch (res.requestCode) {
            case 16777217:
                hideLoading();
                TVHomeBean jsonBean = GsonHolder.getGson().fromJson(res.data, TVHomeBean.class);
                // The raw reply string is passed along with the parsed list so item clicks can
                // forward it unchanged.
                if (jsonBean.status == 1) {
                    showIndexList(jsonBean.indexData, res.data);
                } else {
                    ToastUtil.show(jsonBean.message);
                }
                break;
        }
    }

    @Override
    public void onError(NetResults.ErrorResult res) {
        super.onError(res);
        // A failure only shows the message; no retry is started.
        ToastUtil.show(res.resultMessage);
    }

    void showIndexList(List<TVHomeBean.IndexDataBean> list, String jsonString) {
        bindScrollListener(recyclerView);
        // The listeners and a new adapter are set again on every successful index reply.
        recyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                applyFocusScale(itemView, 1.1f, PtConverter.getInstance().toPixels(10.0f));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // MainActivity receives the full reply, not the shortened list. Because subList
                // keeps the first ten entries in order, a position from this grid still points at
                // the same entry in it.
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("json", jsonString);
                startActivity(intent);
            }
        });

        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus highlight is visible only while the grid has focus.
                focusManager.setVisible(hasFocus);
            }
        });

        recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                // Returning false leaves key presses at the grid's border to default focus
                // handling.
                return false;
            }
        });

        IndexAdapter adapter = new IndexAdapter(HomeActivity.this);
        // the home grid shows at most ten entries
        List<TVHomeBean.IndexDataBean> retList = list;
        if (list.size() > 10) {
            // subList is a view of the first ten entries; for example, 14 entries leave positions
            // 0 to 9 on screen.
            retList = list.subList(0, 10);
        }
        adapter.setDatas(retList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Local session state is cleared only on Back, after the default back handling has run,
        // not on other ways of leaving.
        super.onBackPressed();
        SessionManager.clearLocalState();
    }

}
