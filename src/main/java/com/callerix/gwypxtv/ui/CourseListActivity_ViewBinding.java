/*
 * Attaches a course-list activity to the views of its layout and routes taps on three header icons
 * to it. The constructor first lets the parent binding run. It then finds each required view in
 * the source tree, casts it to the field's type and stores it on the target. The favorite, history
 * and search icons each get a debouncing listener that calls the target's onViewClicked. unbind
 * undoes all of this once: it nulls the target's fields, detaches those listeners and then calls
 * the parent's unbind.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class CourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind runs; a null value here marks the binding as already cleared.
   */
  private CourseListActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners from the same instances
   * later.
   */
  private View viewIvFavorite;

  private View viewIvHistory;

  private View viewIvSeach;

  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextClock.class);
    // Clickable views are fetched once as a plain View so one reference can be cast for the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    viewIvFavorite = view;
    // The debouncing listener drops taps that follow one another too closely and passes the tapped
    // view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
    target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    viewIvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_seach, "field 'ivSeach' and method 'onViewClicked'");
    target.ivSeach = Utils.castView(view, R.id.iv_seach, "field 'ivSeach'", ImageView.class);
    viewIvSeach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    // A second call fails here instead of working on fields and views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    target.ivLogo = null;
    target.tvTime = null;
    target.ivFavorite = null;
    target.ivHistory = null;
    target.ivSeach = null;
    target.tvOrg = null;
    target.rlBar = null;
    target.listGrid = null;

    // Listeners are removed so the views no longer point back at the activity once it is unbound.
    viewIvFavorite.setOnClickListener(null);
    viewIvFavorite = null;
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
    viewIvSeach.setOnClickListener(null);
    viewIvSeach = null;

    // The parent unbinds last, after this class has released its own references.
    super.unbind();
  }
}
