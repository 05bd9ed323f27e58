/*
 * Shows an about screen with a left menu and a content area. init posts a request with the url
 * from the fragment arguments, and onResult hands the answer to showAbout, which builds the menu
 * from the returned entries plus an about-software entry and, on every channel but dxykt, a
 * user-info entry. Choosing a menu item calls onItemSelected, which marks that row active and
 * shows one of three panels: an entry's detail text, version and update info, or learning
 * statistics loaded by a second request and drawn by showTotal. aboutCount separates server
 * entries from the added ones, and the adapter, the divider and the selection logic all depend on
 * it.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.TotalAdapter;
import com.callerix.gwypxtv.bean.TVAboutBean;
import com.callerix.gwypxtv.bean.TVTotalBean;
import com.callerix.gwypxtv.ui.BaseActivity;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.util.http.SessionManager;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends BaseFragment {
    @BindView(R.id.list_left)
    TvRecyclerView listLeft;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.sc_tv)
    ScrollView scTv;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.rl_total)
    RecyclerView rlTotal;
    @BindView(R.id.ll_study_total)
    LinearLayout llStudyTotal;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    /**
     * Read from the arguments in onAttach and sent with the about request in init, which runs
     * later from onCreateView.
     */
    private String url;
    private int type;
    private int layoutType;

    /**
     * After showAbout this is the server's list with the added menu entries appended at the end.
     */
    private List<TVAboutBean.AboutBean> aboutItems = new ArrayList<>();
    /**
     * Count of server entries, taken before the extra entries are appended. Positions below it are
     * server entries, position aboutCount is the about-software entry and aboutCount + 1 is the
     * user-info entry.
     */
    private int aboutCount = 0;
    /**
     * Last chosen menu position; showTotal reads it to drop a statistics answer that arrives after
     * the user moved elsewhere.
     */
    private int selectedPosition = 0;

    private LeftMenuAdapter adapter;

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
    public void init() {
        setupFocusListener();
        // The same request code is matched in onResult to route the answer to showAbout.
        NetworkRequester.getInstance().post(65792, RequestParamsFactory.sessionParams(url), this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        onDataChanged();
        // The codes are the ones passed to post in init and onItemSelected; a result with any
        // other code only gets the base handling.
        if (result.requestCode == 65792) {
            showAbout(result.data);
        } else if (result.requestCode == 65810) {
            showTotal(result.data);
        }
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
    }

    void setupFocusListener() {
        ivUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden on every focus change of the icon, whether focus is
                // gained or lost.
                BaseActivity.hideKeyboard(activity, v);
                if (hasFocus) {
                    // The icon grows by a fifth while focused and returns to normal size when
                    // focus leaves.
                    v.setScaleX(1.2f);
                    v.setScaleY(1.2f);
                } else {
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
            }
        });
    }

    void showAbout(String json) {
        // Only status 1 builds the menu; any other status shows the bean's message as a toast.
        TVAboutBean aboutBean = GsonHolder.getGson().fromJson(json, TVAboutBean.class);
        if (aboutBean.status == 1) {
            // Read before the appends below. With 3 server entries it stays 3 while the list grows
            // to 4 or 5.
            aboutCount = aboutBean.about.size();
            // The bean's own list is reused, so the appends below also change aboutBean.about.
            aboutItems = aboutBean.about;
            TVAboutBean.AboutBean softwareEntry = new TVAboutBean.AboutBean();
            softwareEntry.name = "关于软件";
            TVAboutBean.AboutBean userEntry = new TVAboutBean.AboutBean();
            userEntry.name = "用户信息";

            aboutItems.add(softwareEntry);
            // The user-info entry is added for every channel except dxykt.
            if (!AppChannel.getChannel().equals("dxykt") || AppChannel.getChannel().equals("gwtv")) {
                aboutItems.add(userEntry);
            }

            listLeft.setSpacingWithMargins(20, 0);
            listLeft.addItemDecoration(new Y_DividerItemDecoration(activity) {
                @Override
                public Y_Divider getDivider(int position) {
                    Y_DividerBuilder builder = new Y_DividerBuilder();
                    // Draws a line above the user-info row only. With 3 server entries and both
                    // added, the size is 5 >= 5 and the line goes on position 4; without the user
                    // entry the size check fails and no line is drawn.
                    if (aboutItems.size() >= aboutCount + 2 && position == aboutCount + 1) {
                        builder.setTopSideLine(true, getResources().getColor(R.color.bg_light_blue), 1, 0, 0);
                    }
                    return builder.create();
                }
            });
            adapter = new LeftMenuAdapter(getContext(), aboutItems);

            listLeft.setAdapter(adapter);
            listLeft.setMenu(true);
            // Selecting and clicking a row both go through onItemSelected, so moving focus onto a
            // row already switches the panel.
            listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
                @Override
                public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i) {
                    AboutFragment.this.onItemSelected(tvRecyclerView, view, i);
                }

                @Override
                public void onItemClick(TvRecyclerView tvRecyclerView, View view, int i) {
                    AboutFragment.this.onItemSelected(tvRecyclerView, view, i);
                }
            });

            // With no server entries nothing is shown until an item is chosen.
            if (aboutCount > 0) {
                hideAllPanels();
                scTv.setVisibility(View.VISIBLE);
                tv.setText(aboutBean.about.get(0).detail);
            }
        } else {
            ToastUtil.show(aboutBean.message);
        }
    }

    @OnClick({R.id.iv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_update:
                new SessionManager(activity).checkUpdate();
                break;
        }
    }

    /**
     * Delivers detail text for server entries; the text is set 100 ms after the message is
     * handled, by posting it on tv.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String msgData = msg.obj.toString();
            tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv.setText(msgData);
                }
            }, 100L);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    void onItemSelected(TvRecyclerView parent, View view, int position) {
        // Read before any branch, so position must lie within aboutItems.
        final String aboutDataHolder = aboutItems.get(position).detail;
        selectedPosition = position;
        if (!listLeft.isMenu()) {
            listLeft.setMenu(true);
        }

        // Only children currently laid out are visited; the one whose adapter position equals
        // position is activated and every other one is cleared, so a single visible row looks
        // selected.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
                parent.getChildAt(i).setActivated(false);
            } else {
                parent.getChildAt(i).setActivated(true);
            }
        }

        // Example with 3 server entries: positions 0 to 2 show detail text, 3 shows version and
        // update info, and 4 loads statistics.
        if (position < aboutCount) {
            hideAllPanels();
            scTv.setVisibility(View.VISIBLE);
            final Message msg = handler.obtainMessage();
            msg.obj = aboutDataHolder;
            handler.sendMessage(msg);
        } else if (position == aboutCount) {
            hideAllPanels();
            llAbout.setVisibility(View.VISIBLE);
            tvVersion.setText("当前版本号：" + AppChannel.getVersionName(activity));
            // When MyApplication.newVersionFound is 0 the update icon is hidden and tv_new_version
            // is shown; otherwise the icon stays visible with the hint text.
            tvUpdate.setText(MyApplication.newVersionFound == 0 ? R.string.tv_new_version : R.string.tv_new_version_hint);
            ivUpdate.setVisibility(MyApplication.newVersionFound == 0 ? View.GONE : View.VISIBLE);
        } else if (position == aboutCount + 1) {
            hideAllPanels();
            // Panels are hidden now; showTotal reveals the statistics panel when the answer
            // arrives, if this entry is still chosen.
            NetworkRequester.getInstance().post(65810, RequestParamsFactory.profileParams(AppConfig.getInstance().statistics), this);
        }
    }

    void showTotal(String json) {
        // An answer that comes after another entry was chosen is not shown.
        if (selectedPosition != aboutCount + 1) {
            return;
        }
        llStudyTotal.setVisibility(View.VISIBLE);
        TVTotalBean totalBean = GsonHolder.getGson().fromJson(json, TVTotalBean.class);

        // Only the first total entry's detail is listed, so the answer must hold at least one
        // entry.
        TotalAdapter adapter = new TotalAdapter(totalBean.total.get(0).detail);
        // Made focusable so focus can move into the statistics list.
        rlTotal.setFocusable(true);
        rlTotal.setLayoutManager(new LinearLayoutManager(activity));
        rlTotal.setAdapter(adapter);
    }

    /**
     * Called before showing any panel so that at most one of the three is visible.
     */
    void hideAllPanels() {
        scTv.setVisibility(View.GONE);
        llAbout.setVisibility(View.GONE);
        llStudyTotal.setVisibility(View.GONE);
    }

    /**
     * Rows of the left menu; it reads aboutCount from the fragment to space the two added entries
     * apart.
     */
    private class LeftMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {

        public LeftMenuAdapter(Context context, List mDatas) {
            super(context, mDatas);
        }

        @Override
        public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object item, int position) {

            // A $ in a name becomes a line break in the row label.
            holder.getHolder().setText(R.id.tv, ((TVAboutBean.AboutBean) item).name.replace("$", "\r\n"));
            ConstraintLayout itemLayout = holder.getHolder().getView(R.id.ll_home_item);
            // The about-software row gets 25 px of bottom padding and the user-info row 25 px of
            // top padding, leaving a gap around the divider drawn above the user-info row.
            if (position == aboutCount) {
                itemLayout.setPadding(0, 0, 0, 25);
            } else if (position == aboutCount + 1) {
                itemLayout.setPadding(0, 25, 0, 0);
            }
        }

        @Override
        public int getItemLayoutId(int i) {
            return R.layout.item_main_left;
        }
    }
}
