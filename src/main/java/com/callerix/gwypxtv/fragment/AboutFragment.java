/*
 * Shows an about screen: a left menu built from server entries plus two local ones, and a right
 * side that shows one of four panels, namely scrolling text, a video image, version and update
 * info, or study statistics. init posts request 65792 with pageUrl; onResult sends that reply to
 * showAbout, which builds the menu and shows the first entry, and sends reply 65810 to
 * showStudyTotal. onLeftItemSelected picks the panel from the position relative to aboutCount. The
 * methods share aboutList, aboutCount, selectedIndex and videoUrl, and every panel switch goes
 * through hideAllPanels first.
 */
package com.callerix.gwypxtv.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.callerix.gwypxtv.ui.FullVideoActivity;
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
@BindView(R.id.iv_update)
ImageView ivUpdate;
@BindView(R.id.ll_video)
LinearLayout llVideo;
@BindView(R.id.iv_video)
ImageView ivVideo;

private String pageUrl;
private int layoutType;
private int pageType;
private LeftMenuAdapter leftAdapter;

/**
 * Server entries come first, then the two local entries appended by showAbout. With 3 server
 * entries, positions 0 to 2 are server items, 3 is the software entry and 4 the user-info entry.
 */
private List<TVAboutBean.AboutBean> aboutList = new ArrayList<>();
/**
 * Counts server entries only; every position check in this class compares against it.
 */
private int aboutCount = 0;
/** The menu entry last chosen. */
private int selectedIndex = 0;
TVAboutBean aboutData;
/**
 * Set when a type 1 entry is shown and read by openFullVideo; stays null until then.
 */
private String videoUrl;

@Override
public void onAttach(Context context) {
    super.onAttach(context);

    // Without arguments pageUrl stays null and both ints stay 0.
    Bundle args = getArguments();
    if (args != null) {
        pageUrl = args.getString("url");
        pageType = args.getInt("type");
        layoutType = args.getInt("layout_type");
    }
}

@Override
public int getLayoutId() {
    return R.layout.fragment_about;
}

@Override
public void onStart() {
    super.onStart();
}

@Override
public void init() {
    setupFocus();
    // 65792: about content request
    NetworkRequester.getInstance().post(65792, RequestParamsFactory.sessionParams(pageUrl), this);
}

@Override
public void onResult(NetResults.Result result) {
    super.onResult(result);
    // Runs for every reply, including ones not routed below.
    hideLoading();
    if (result.requestCode == 65792) {
        showAbout(result.data);
    } else if (result.requestCode == 65810) {
        showStudyTotal(result.data);
    }
}

@Override
public void onError(NetResults.ErrorResult error) {
    super.onError(error);
}

/**
 * Only ivUpdate gets this scale effect; ivVideo gets its focus listener in showAbout and
 * onLeftItemSelected instead.
 */
void setupFocus() {
    ivUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Hides the keyboard on both gaining and losing focus.
            BaseActivity.hideKeyboard(activity, v);
            if (hasFocus) {
                v.setScaleX(1.2f);
                v.setScaleY(1.2f);
            } else {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
        }
    });
}

void showAbout(String data) {
    aboutData = GsonHolder.getGson().fromJson(data, TVAboutBean.class);
    // Status 1 counts as success; any other value only shows the server message.
    if (aboutData.status == 1) {
        aboutCount = aboutData.about.size();
        // aboutList is the parsed list itself, so the two appended entries also land in
        // aboutData.about and indexes in both agree.
        aboutList = aboutData.about;
        // The local entries carry only a name; their detail stays null, so onLeftItemSelected
        // reads a null url for them and handles them by position.
        TVAboutBean.AboutBean softwareEntry = new TVAboutBean.AboutBean();
        softwareEntry.name = "关于软件";
        TVAboutBean.AboutBean userEntry = new TVAboutBean.AboutBean();
        userEntry.name = "用户信息";
        aboutList.add(softwareEntry);
        aboutList.add(userEntry);
        listLeft.setSpacingWithMargins(20, 0);
        listLeft.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // After the two appends the size check holds, and the line is drawn above position
                // aboutCount + 1, between the two local entries. With 3 server entries it sits
                // above position 4.
                if (aboutList.size() >= aboutCount + 2) {
                    if (itemPosition == 1 + aboutCount) {
                        builder.setTopSideLine(true, getResources().getColor(R.color.bg_light_blue), 1f, 0f, 0f);
                    }
                }
                return builder.create();
            }
        });
        leftAdapter = new LeftMenuAdapter(getContext(), aboutList);
        listLeft.setAdapter(leftAdapter);
        listLeft.setMenu(true);
        // Selection and click take the same path, so moving focus with the remote already switches
        // the panel.
        listLeft.setOnItemListener(new com.owen.tvrecyclerview.widget.SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                onLeftItemSelected(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                onLeftItemSelected(parent, itemView, position);
            }
        });

        // Shows the first server entry at once; with no server entries the right side keeps its
        // layout state until a selection.
        if (aboutCount > 0) {
            // type 1 is treated as a video entry here and in onLeftItemSelected; any other type
            // shows its detail as text.
            if (aboutList.get(0).type == 1) {
                hideAllPanels();
                llVideo.setVisibility(View.VISIBLE);
                videoUrl = aboutData.about.get(0).detail;
                // Focusing the video image opens the full-screen player at once. Losing focus
                // moves the menu selection back to this entry.
                ivVideo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            openFullVideo();
                        } else {
                            listLeft.setSelection(0);
                        }
                    }
                });
            } else {
                hideAllPanels();
                scTv.setVisibility(View.VISIBLE);
                // Set directly here, while later text entries go through messageHandler with a
                // delay.
                tv.setText(aboutData.about.get(0).detail);
            }
        }
    } else {
        ToastUtil.show(aboutData.message);
    }
}

@OnClick({R.id.iv_update, R.id.iv_video})
public void onViewClicked(View view) {
    // A click on the video image opens the player as well, besides the focus path.
    switch (view.getId()) {
        case R.id.iv_update:
            // checkUpdate runs on a new SessionManager built for the host activity.
            new SessionManager(activity).checkUpdate();
            break;
        case R.id.iv_video:
            openFullVideo();
            break;
    }
}

void onLeftItemSelected(TvRecyclerView parent, View itemView, int position) {
    String url = aboutList.get(position).detail;
    // Remembered so showStudyTotal can drop a statistics reply that arrives after another entry
    // was chosen.
    selectedIndex = position;
    // Turns menu mode back on if it was off, before the activation states are refreshed.
    if (!listLeft.isMenu()) {
        listLeft.setMenu(true);
    }
    // Each child's own position is compared with the chosen one. Only the matching child is
    // activated.
    for (int i = 0; i < parent.getChildCount(); i++) {
        if (parent.getChildLayoutPosition(parent.getChildAt(i)) != position) {
            parent.getChildAt(i).setActivated(false);
        } else {
            parent.getChildAt(i).setActivated(true);
        }
    }

    // Positions below aboutCount are server entries, aboutCount is the software entry and
    // aboutCount + 1 the user-info entry; a larger position changes no panel.
    if (position < aboutCount) {
        if (aboutList.get(position).type == 1) {
            hideAllPanels();
            llVideo.setVisibility(View.VISIBLE);
            videoUrl = url;
            ivVideo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        openFullVideo();
                    } else {
                        // Unlike showAbout, which always returns to 0, this returns the selection
                        // to the entry that opened the video.
                        listLeft.setSelection(position);
                    }
                }
            });
        } else {
            hideAllPanels();
            scTv.setVisibility(View.VISIBLE);
            // The text goes to messageHandler, which sets it on tv 100 ms later.
            Message message = messageHandler.obtainMessage();
            message.obj = url;
            messageHandler.sendMessage(message);
        }
    } else if (position == aboutCount) {
        hideAllPanels();
        llAbout.setVisibility(View.VISIBLE);
        tvVersion.setText("当前版本号：" + AppChannel.getVersionName(activity));
        // When newVersionFound is 0, the tv_new_version text shows and the update button is hidden.
        // Otherwise the hint text shows and the button is visible.
        tvUpdate.setText(MyApplication.newVersionFound == 0 ? R.string.tv_new_version : R.string.tv_new_version_hint);
        ivUpdate.setVisibility(MyApplication.newVersionFound == 0 ? View.GONE : View.VISIBLE);
    } else if (position == aboutCount + 1) {
        // All panels stay hidden until the statistics reply reaches showStudyTotal.
        hideAllPanels();
        // 65810: study statistics request
        NetworkRequester.getInstance().post(65810, RequestParamsFactory.profileParams(AppConfig.getInstance().statistics), this);
    }
}

/**
 * Built with the default constructor, so it uses the looper of the thread that creates the
 * fragment, and handleMessage runs there.
 */
Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is the detail text sent from onLeftItemSelected.
        final String url = msg.obj.toString();

        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv.setText(url);
            }
        }, 100);
    }
};

void showStudyTotal(String data) {
    // A reply that comes after the user moved on to another entry is not shown.
    if (selectedIndex != aboutCount + 1) return;
    llStudyTotal.setVisibility(View.VISIBLE);

    TVTotalBean bean = GsonHolder.getGson().fromJson(data, TVTotalBean.class);
    // Only the detail list of the first total group is shown.
    TotalAdapter adapter = new TotalAdapter(bean.total.get(0).detail);
    rlTotal.setFocusable(true);
    // A new layout manager and adapter are set on each reply.
    rlTotal.setLayoutManager(new LinearLayoutManager(activity));
    rlTotal.setAdapter(adapter);
}

/**
 * Every panel switch calls this first, so at most one of the four panels is visible afterwards.
 */
void hideAllPanels() {
    scTv.setVisibility(View.GONE);
    llAbout.setVisibility(View.GONE);
    llStudyTotal.setVisibility(View.GONE);
    llVideo.setVisibility(View.GONE);
}

/**
 * Binds each AboutBean to item_main_left and turns each $ in a name into a line break.
 */
private class LeftMenuAdapter extends com.owen.adapter.CommonRecyclerViewAdapter {
    public LeftMenuAdapter(Context context, List mDatas) {
        super(context, mDatas);
    }

    @Override
    public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, Object item, int position) {
        TVAboutBean.AboutBean itemBean = ((TVAboutBean.AboutBean) item);
        holder.getHolder().setText(R.id.tv, itemBean.name.replace("$", "\r\n"));

        ConstraintLayout cl = holder.getHolder().getView(R.id.ll_home_item);
        // Adds 25 px below the software entry and above the user-info entry, spacing them around
        // the divider drawn in showAbout.
        if (position == aboutCount) {
            cl.setPadding(0, 0, 0, 25);
        } else if (position == aboutCount + 1) {
            cl.setPadding(0, 25, 0, 0);
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_main_left;
    }
}

/**
 * Passes videoUrl as the "url" extra; it is null if no video entry has been shown yet.
 */
void openFullVideo() {
    Intent intent = new Intent(activity, FullVideoActivity.class);
    intent.putExtra("url", videoUrl);
    activity.startActivity(intent);
}
}
