/*
 * Plays live streams grouped by category on a TV screen. One request loads the categories; each
 * becomes a tab, and selecting a tab fills the left list with that category's lives and stops the
 * player. Selecting or clicking a list item plays that live's URL when its status is 1; otherwise
 * the item's message is shown. The background image covers the video until the player reports
 * auto-play start. The play button enlarges the video container to the full screen, and Back
 * restores the saved size or, outside full screen, closes the activity.
 */
package com.callerix.gwypxtv.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CategoriesLivesBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.DisplayUtil;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.ll_sv)
    ConstraintLayout llSY;
    @BindView(R.id.bar)
    RelativeLayout rlBar;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.tabLayout)
    TvTabLayout tabLayout;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.tv_time)
    TextClock tvTime;
    private LiveListAdapter livesAdapter;
    /**
     * The same list object is handed to the adapter and refilled in place on each tab change.
     */
    private List<CategoriesLivesBean.CategoriesBean.LivesBean> lives = new ArrayList<>();
    /**
     * Holds the last categories reply. A tab's position indexes into its categories list.
     */
    private CategoriesLivesBean categoriesData;
    /**
     * Created in init and released in onDestroy. The surface callbacks, tab listener and list
     * handlers all dereference it without checks.
     */
    private AliPlayer player;
    /**
     * Set by the play button and cleared by Back. savedWidth and savedHeight keep the container
     * size from before full screen.
     */
    private boolean fullScreen = false;
    private int savedWidth;
    private int savedHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_broadcast;
    }

    @Override
    public void init() {
        tvOrg.setText(MyApplication.getUserBean().org_name);
        ivLogo.setImageResource(R.mipmap.bg_logo_left_zhibo);

        requestLiveList();

        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // Attaches the player to the surface when it is created, redraws when the surface size
        // changes, and detaches it when the surface is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                ToastUtil.show("直播已结束");
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtil.show("播放错误，错误码"+errorInfo.getCode());
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only the auto-play-start info hides the background. The isFinishing check stops
                // a closing activity's views from being touched.
                if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                    if (!isFinishing()) {
                        ivBg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    void requestLiveList() {
        // Only one request code is used, so onResult treats every result as the categories reply.
        NetworkRequester.getInstance().post(69633, RequestParamsFactory.userParams(AppConfig.getInstance().live), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        handleLiveCategories(result.data);
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        ToastUtil.show(error.resultMessage);
    }

    void handleLiveCategories(String data) {
        categoriesData = GsonHolder.getGson().fromJson(data, CategoriesLivesBean.class);

        List<CategoriesLivesBean.CategoriesBean> allCategories = categoriesData.categories;
        // Old tabs are removed first so that a repeated reply does not add its categories twice.
        tabLayout.removeAllTabs();

        for (CategoriesLivesBean.CategoriesBean category : allCategories) {
            tabLayout.addTab(tabLayout.newTab().setText(category.category_name));
        }

        tabLayout.requestFocus();

        setupLeftList();

        tabLayout.addOnTabChangeListener(new CategoryTabListener());
        // Tab 0 is selected 100 ms later, which runs CategoryTabListener and loads the first
        // category. The method expects the reply to contain at least one category.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.getTabAt(0).select();
            }
        }, 100);
    }


    @OnClick(R.id.iv_play)
    public void onViewClicked() {
        // The current size is recorded before the resize so that Back can put it back.
        savedWidth = llSY.getWidth();
        savedHeight = llSY.getHeight();
        fullScreen = true;
        // The padding is removed here so that the container fills the whole screen.
        llSY.setPadding(0,0,0,0);
        setViewSize(llSY, DisplayUtil.getScreenWidth(),DisplayUtil.getScreenHeight());
        rlBar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        listLeft.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    // Back first leaves full screen playback, otherwise closes the screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // For example, Back pressed in full screen restores the saved size and the padding
                // 60, 50, 60, 18, shows the bars and list again, and moves focus to the play
                // button. Pressed outside full screen, it finishes the activity.
                if (fullScreen) {
                    fullScreen = false;
                    ivPlay.setVisibility(View.VISIBLE);
                    llSY.setPadding(60, 50, 60, 18);
                    setViewSize(llSY, savedWidth, savedHeight);
                    rlBar.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    listLeft.setVisibility(View.VISIBLE);
                    ivPlay.setFocusable(true);
                    ivPlay.setFocusableInTouchMode(true);
                    ivPlay.requestFocus();
                } else {
                    finish();
                }
                // Back is always consumed here, so the base class never sees it.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    void setupLeftList() {
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setTopSideLine(true, getResources().getColor(R.color.bg_light_blue),
                        1f, 0f, 0f);
                return builder.create();
            }
        });
        livesAdapter = new LiveListAdapter(this, lives);
        listLeft.setAdapter(livesAdapter);
        listLeft.setMenu(true);
        // Both selection and click go through onLeftItemSelected, so moving the focus to another
        // item switches the stream.
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int position) {
                onLeftItemSelected(tvRecyclerView, view, position);
            }

            @Override
            public void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {
                onLeftItemSelected(tvRecyclerView, view, position);
            }
        });
    }

    void onLeftItemSelected(TvRecyclerView tvRecyclerView, View view, int position) {
        // The background is shown and the player stopped and reset before a new source is set, so
        // the previous stream never plays under the new selection.
        ivBg.setVisibility(View.VISIBLE);
        player.stop();
        player.reset();

        if (!listLeft.isMenu()) {
            listLeft.setMenu(true);
        }
        // Only the child at index position is activated, and every other child among the current
        // children is deactivated.
        for (int i = 0; i < tvRecyclerView.getChildCount(); i++) {
            if (i != position) {
                tvRecyclerView.getChildAt(i).setActivated(false);
            } else {
                tvRecyclerView.getChildAt(i).setActivated(true);
            }
        }
        playCurrentLive(position);
    }

    void playCurrentLive(int position) {
        // An empty list hides the play button and starts no playback.
        if (lives != null && lives.size() > 0) {
            ivPlay.setVisibility(View.VISIBLE);
            // Falls back to the first live when the position is outside the list
            CategoriesLivesBean.CategoriesBean.LivesBean live = lives.get(position >= 0 && position < lives.size() ? position : 0);
            // Only lives with status 1 are prepared. Any other status shows the live's message
            // instead.
            if (live.live_status == 1) {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(live.play_url);
                player.setDataSource(urlSource);
                // With auto-play on, prepare starts playback by itself, and the AutoPlayStart info
                // then hides the background.
                player.setAutoPlay(true);

                player.prepare();
            }else{
                ToastUtil.show(live.message);
            }
        } else {
            ivPlay.setVisibility(View.GONE);
        }
    }

    public class CategoryTabListener implements TvTabLayout.OnTabChangeListener {

        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            int position = tab.getPosition();
            // The list is emptied in place rather than replaced, so the adapter keeps the same
            // list object.
            lives.removeAll(lives);
            lives.clear();

            // Tab positions match category indexes because the tabs were added in category order.
            lives.addAll(categoriesData.categories.get(position).lives);
            livesAdapter.setDatas(lives);
            livesAdapter.notifyDataSetChanged();
            listLeft.setSelection(0);

            // Changing category stops the current stream and covers the video with the background
            // again.
            player.stop();
            player.reset();
            ivBg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }

    private class LiveListAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {

        public LiveListAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object item, int position) {
            com.owen.adapter.CommonViewHolder helper = holder.getHolder();
            CategoriesLivesBean.CategoriesBean.LivesBean live = (CategoriesLivesBean.CategoriesBean.LivesBean) item;
            // Each '$' in the live name becomes a line break on the card.
            helper.setText(R.id.tv_name, live.live_name.replace("$","\r\n"));
            holder.getHolder().setText(R.id.tv_lecturer, live.lecturer);
            holder.getHolder().setText(R.id.tv_lecturer_introduction, live.lecturer_introduction);
            holder.getHolder().setText(R.id.tv_time, live.live_date);
        }

        @Override
        public int getItemLayoutId(int type) {
            return R.layout.item_main_left_lives;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before init created the player.
        if (player != null) {
            // The player is stopped before it is released, and the field is then set to null.
            player.stop();
            player.release();
            player = null;
        }

        surfaceView = null;
    }
}
