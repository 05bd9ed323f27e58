/*
 * Shows the home screen as a row of tabs built from a TVHomeBean JSON passed in the intent, with
 * one content fragment in the frame for the selected tab. init parses the JSON, adds one tab per
 * indexData entry and selects the intent's starting position. TabSwitchListener then builds or
 * reattaches the fragment for each selected tab and removes it when the tab is left. The fragment
 * class is chosen from the entry's type and layout_type, with TV variants used for the appdstv
 * channel. The history, favourites and search icons each open their own activity.
 */
package com.callerix.gwypxtv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVHomeBean;
import com.callerix.gwypxtv.fragment.AboutFragment;
import com.callerix.gwypxtv.fragment.CourseRecommendFragment;
import com.callerix.gwypxtv.fragment.FunctionDevelopmentFragment;
import com.callerix.gwypxtv.fragment.GridFragment;
import com.callerix.gwypxtv.fragment.JpkFragment;
import com.callerix.gwypxtv.fragment.SpecialFragment;
import com.callerix.gwypxtv.fragment.SubjectEducationFragment;
import com.callerix.gwypxtv.fragment.SubjectRecommendFragment;
import com.callerix.gwypxtv.fragment.TVGridFragment;
import com.callerix.gwypxtv.fragment.TVSubjectEducationFragment;
import com.callerix.gwypxtv.fragment.TVSubjectRecommendFragment;
import com.callerix.gwypxtv.fragment.TeacherRecommendFragment;
import com.callerix.gwypxtv.fragment.UserCourseFragment;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.view.tab.TvTabLayout;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.iv_seach)
    ImageView ivSeach;
    @BindView(R.id.tabLayout)
    TvTabLayout mTabLayout;
    @BindView(R.id.content)
    FrameLayout content;
    private TVHomeBean homeData;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    private int tabPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // In the Gw edition, portal types 1, 2 and 3 each pick their own logo; every other case,
        // including non-Gw editions, uses bg_logo_left.
        ivLogo.setImageResource(isGwEdition() && getLearningPortalType() == 1 ? R.mipmap.bg_logo_left_dy :
                isGwEdition() && getLearningPortalType() == 2 ? R.mipmap.bg_logo_left_jpk : isGwEdition() && getLearningPortalType() == 3 ? R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left);
        ivSeach.setVisibility(View.VISIBLE);
        ivHistory.setVisibility(View.VISIBLE);
        ivFavorite.setVisibility(View.VISIBLE);
        // The json extra must parse to a TVHomeBean with an indexData list. position, which
        // defaults to 0 (the first tab), must be less than that list's size, because the delayed
        // select looks the tab up by that index.
        tabPosition = getIntent().getIntExtra("position", 0);
        String json = getIntent().getStringExtra("json");
        setFocusScaleListener(ivHistory);
        setFocusScaleListener(ivFavorite);
        setFocusScaleListener(ivSeach);


        homeData = GsonHolder.getGson().fromJson(json, TVHomeBean.class);
        tvOrg.setText(MyApplication.getUserBean().org_name);
        // The listener is attached before any tab is added, so it sees every selection, including
        // the one made by the delayed select below.
        mTabLayout.addOnTabChangeListener(new TabSwitchListener());
        for (TVHomeBean.IndexDataBean indexDataBean : homeData.indexData) {
            mTabLayout.addTab(mTabLayout.newTab().setText(indexDataBean.name));
        }
        mTabLayout.requestFocus();
        // The starting tab is selected 100 ms later rather than inline, after the tab strip has
        // requested focus.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(tabPosition).select();
            }
        }, 100);
    }

    /**
     * Each icon opens its own screen without passing extras; other ids are ignored.
     */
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
            default:
                break;
        }
    }

    /**
     * Fragment for the most recently selected tab. onTabUnselected removes whatever this holds, so
     * it must still point at the outgoing tab's fragment when that call arrives.
     */
    private Fragment currentFragment;

    /**
     * Swaps the content frame's fragment as tabs change; each fragment is tagged with its tab
     * position as a string, for example tab 2 uses tag "2".
     */
    public class TabSwitchListener implements TvTabLayout.OnTabChangeListener {

        @Override
        public void onTabSelected(TvTabLayout.Tab tab) {
            int position = tab.getPosition();
            //根据标记获取被点击的Fragment
            currentFragment = getSupportFragmentManager().findFragmentByTag("" + position);


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction(); //开启事务

            //如果Fragment还没有创建
            if (currentFragment == null) {
                // Mapping from type: -1 About, 6 FunctionDevelopment, 0 UserCourse, 1
                // CourseRecommend, 2 subject recommend, 4 TeacherRecommend, 5 or 7 with
                // layout_type 2 grid, 3 Special, -10 Jpk, anything else subject education. For
                // example, type 5 with layout_type 1 fails the grid test and ends in
                // TVSubjectEducationFragment.
                currentFragment = Fragment.instantiate(MainActivity.this, (
                        homeData.indexData.get(position).type == -1 ? AboutFragment.class.getName() :
                                (homeData.indexData.get(position).type == 6 ? FunctionDevelopmentFragment.class.getName() :
                                        (homeData.indexData.get(position).type == 0 ? UserCourseFragment.class.getName() :
                                                (homeData.indexData.get(position).type == 1 ? CourseRecommendFragment.class.getName() :
                                                        (homeData.indexData.get(position).type == 2 ? TVSubjectRecommendFragment.class.getName() :
                                                                (homeData.indexData.get(position).type == 4 ? TeacherRecommendFragment.class.getName() :
                                                                        (homeData.indexData.get(position).type == 5 || homeData.indexData.get(position).type == 7) && homeData.indexData.get(position).layout_type == 2 ? TVGridFragment.class.getName() :
                                                                                (homeData.indexData.get(position).type == 3 ? SpecialFragment.class.getName() :
                                                                                        (homeData.indexData.get(position).type == -10 ? JpkFragment.class.getName() : TVSubjectEducationFragment.class.getName())
                                                                                ))))))));
                //非 appdstv 渠道改用普通版 Fragment
                if (!AppChannel.getChannel().equals("appdstv")) {
                    // Same mapping, but with the non-TV classes for type 2, the grid case and the
                    // fallback; for these channels the instance made above is replaced.
                    currentFragment = Fragment.instantiate(MainActivity.this, (
                            homeData.indexData.get(position).type == -1 ? AboutFragment.class.getName() :
                                    (homeData.indexData.get(position).type == 6 ? FunctionDevelopmentFragment.class.getName() :
                                            (homeData.indexData.get(position).type == 0 ? UserCourseFragment.class.getName() :
                                                    (homeData.indexData.get(position).type == 1 ? CourseRecommendFragment.class.getName() :
                                                            (homeData.indexData.get(position).type == 2 ? SubjectRecommendFragment.class.getName() :
                                                                    (homeData.indexData.get(position).type == 4 ? TeacherRecommendFragment.class.getName() :
                                                                            (homeData.indexData.get(position).type == 5 || homeData.indexData.get(position).type == 7) && homeData.indexData.get(position).layout_type == 2 ? GridFragment.class.getName() :
                                                                                    (homeData.indexData.get(position).type == 3 ? SpecialFragment.class.getName() :
                                                                                            (homeData.indexData.get(position).type == -10 ? JpkFragment.class.getName() : SubjectEducationFragment.class.getName())
                                                                                    ))))))));
                }
                // Each new fragment gets the entry's url, layout_type and type as arguments before
                // it is added.
                Bundle bundle = new Bundle();
                bundle.putString("url", homeData.indexData.get(position).url);
                bundle.putInt("layout_type", homeData.indexData.get(position).layout_type);
                bundle.putInt("type", homeData.indexData.get(position).type);
                currentFragment.setArguments(bundle);
                // Tagging with the position lets findFragmentByTag locate this fragment on a later
                // selection while the manager still holds it.
                transaction.add(R.id.content, currentFragment, position + "");

            } else {
                transaction.attach(currentFragment); //如果Fragment已经存在则将其显示出来
            }
            transaction.commit(); //提交事务
        }

        @Override
        public void onTabUnselected(TvTabLayout.Tab tab) {
            // The fragment is removed rather than detached. Once this transaction has run,
            // reselecting the tab finds no tag and builds a fresh fragment; the attach branch
            // applies only while the fragment is still registered.
            if (currentFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.commit();
            }
        }

        @Override
        public void onTabReselected(TvTabLayout.Tab tab) {

        }
    }
}
