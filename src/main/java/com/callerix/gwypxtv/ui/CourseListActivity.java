/*
 * Shows a paged grid of courses for the category passed in the "category_id" extra, which defaults
 * to 0. init sets up the header icons and the grid and then requests the first page. Each result
 * is parsed and added to courses, and pageNo advances only when a page brings items. Reaching the
 * end of the grid triggers onLoadMore, which marks the grid as loading and requests the current
 * pageNo. Selecting a course opens CourseDetailPlayActivity for it. pageNo and courses are shared
 * between loadCourses, handleCourseList and the adapter.
 */
package com.callerix.gwypxtv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class CourseListActivity extends BaseActivity {

  @BindView(R.id.rl_bar)
  RelativeLayout rlBar;
  @BindView(R.id.ivLogo)
  ImageView ivLogo;
  @BindView(R.id.tv_org)
  TextView tvOrg;
  @BindView(R.id.list_grid)
  TvRecyclerView listGrid;
  @BindView(R.id.tv_time)
  TextClock tvTime;
  @BindView(R.id.iv_seach)
  ImageView ivSeach;
  @BindView(R.id.iv_history)
  ImageView ivHistory;
  @BindView(R.id.iv_favorite)
  ImageView ivFavorite;

  CourseProgressAdapter adapter;
  /**
   * The list handed to the adapter. A first-page result replaces it with a new list, and setDatas
   * then points the adapter at that new instance.
   */
  private List<CourseBean> courses = new ArrayList<>();
  /**
   * The next page to request, starting at 1. It grows only after a successful page that holds
   * items, so an empty page or a failed request leaves it unchanged and the next load asks for the
   * same page again.
   */
  private int pageNo = 1;

  /**
   * Each header icon opens its own screen. Ids outside the three cases match no branch and do
   * nothing.
   */
  @OnClick({R.id.iv_seach, R.id.iv_history, R.id.iv_favorite})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_seach:
        startActivity(new Intent(this, SearchActivity.class));
        break;
      case R.id.iv_history:
        startActivity(new Intent(this, HistoryActivity.class));
        break;
      case R.id.iv_favorite:
        startActivity(new Intent(this, FavoriteActivity.class));
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_course_list;
  }

  private int categoryId;

  @Override
  public void init() {
    categoryId = getIntent().getIntExtra("category_id", 0);

    // The logo is picked in order: in the GW edition, portal types 1, 2 and 3 each get their own
    // image. Any other type, and any case outside the GW edition, gets bg_logo_left. For example,
    // GW edition with type 2 shows bg_logo_left_jpk.
    ivLogo.setImageResource(isGwEdition() && getLearningPortalType() == 1 ? R.mipmap.bg_logo_left_dy :
        isGwEdition() && getLearningPortalType() == 2 ? R.mipmap.bg_logo_left_jpk :
            isGwEdition() && getLearningPortalType() == 3 ? R.mipmap.bg_logo_left_zhibo : R.mipmap.bg_logo_left);

    ivSeach.setVisibility(View.VISIBLE);
    ivHistory.setVisibility(View.VISIBLE);
    ivFavorite.setVisibility(View.VISIBLE);
    setFocusScaleListener(ivHistory);
    setFocusScaleListener(ivFavorite);
    setFocusScaleListener(ivSeach);
    tvOrg.setText(MyApplication.getUserBean().org_name);

    initListView();

    loadCourses();
  }

  void initListView() {
    bindScrollListener(listGrid);
    listGrid.setOnItemListener(new SimpleOnItemListener() {
      @Override
      public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        // The item view is scaled to 1.1, with a corner radius of 10 pt converted to pixels.
        applyFocusScale(itemView, 1.1f, PtConverter.getInstance().toPixels(10.0f));
      }

      @Override
      public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        // The adapter item at the clicked position is cast to CourseBean, so the adapter's data
        // must hold CourseBean entries.
        CourseDetailPlayActivity.start(CourseListActivity.this, (CourseBean) adapter.getItem(position));
      }
    });
    listGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The focus highlight is shown only while the grid has focus and is hidden as soon as
        // focus leaves it.
        focusManager.setVisible(hasFocus);
      }
    });
    listGrid.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
      @Override
      public boolean onInBorderKeyEvent(int direction, View focused) {
        // Returning false means the listener handles no border key event, so default handling
        // applies.
        return false;
      }
    });
    listGrid.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
      @Override
      public boolean onLoadMore() {
        // The loading flag is set before the request. handleCourseList clears it once a later page
        // arrives, and onError when the request fails.
        listGrid.setLoadingMore(true);
        loadCourses();
        return true;
      }
    });
    listGrid.setSpacingWithMargins(30, 40);
    adapter = new CourseProgressAdapter(this);
    // The adapter starts with the empty courses list. Items appear only after the first result is
    // handled.
    adapter.setDatas(courses);
    listGrid.setAdapter(adapter);
  }

  void loadCourses() {
    // Requests page pageNo for categoryId. onResult does not check which request a result answers,
    // so every successful result here is treated as a course page.
    NetworkRequester.getInstance().post(65810,
        RequestParamsFactory.categoryPagedParams(AppConfig.getInstance().ccps_course, pageNo, categoryId, 30), this);
  }

  @Override
  public void onResult(NetResults.Result result) {
    // The base handling runs first, then onSetup, and only then is the page parsed.
    super.onResult(result);
    onSetup();

    handleCourseList(result.data);
  }

  @Override
  public void onError(NetResults.ErrorResult result) {
    super.onError(result);
    // A failed request clears the loading flag but leaves pageNo as it was, so the next load-more
    // retries the same page.
    listGrid.setLoadingMore(false);
  }

  void handleCourseList(String data) {
    // status 1 marks a usable page. Any other status shows the server message and changes neither
    // the list nor pageNo.
    JsonHistroyCourseBean jsonBean = GsonHolder.getGson().fromJson(data, JsonHistroyCourseBean.class);
    if (jsonBean.status == 1) {
      // A first page starts from a fresh list, so results from any earlier load are not kept.
      if (pageNo == 1) {
        courses.removeAll(courses);
        courses = new ArrayList<>();
      }
      courses.addAll(jsonBean.data);
      adapter.setDatas(courses);
      adapter.notifyDataSetChanged();

      // Only pages after the first come from onLoadMore, so only those clear the loading flag
      // here.
      if (pageNo > 1)
        listGrid.setLoadingMore(false);
      // For example, if page 1 brings 30 items, pageNo becomes 2. If page 2 then brings 0 items,
      // pageNo stays 2 and the next load-more requests page 2 again.
      if (jsonBean.data.size() > 0) {
        pageNo++;
      }
    } else {
      ToastUtil.show(jsonBean.message);
    }
  }

}
