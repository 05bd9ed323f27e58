/*
 * Butter Knife binding for HistoryActivity. The constructor looks up each bound view in source,
 * stores it in the activity's fields and routes clicks on the three header icons to onViewClicked;
 * unbind reverses all of this. The base binding runs first through super. The saved icon views let
 * unbind detach their listeners after the activity's fields are cleared.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and refused.
   */
  private HistoryActivity target;

  /**
   * Kept only so unbind can remove this icon's click listener.
   */
  private View historyView;

  private View favoriteView;

  private View seachView;

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws at bind time if the layout lacks this id, naming the field and
    // method from this message.
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
    target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    historyView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled. It then passes the clicked view to onViewClicked, which picks its branch by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_seach, "field 'ivSeach' and method 'onViewClicked'");
    target.ivSeach = Utils.castView(view, R.id.iv_seach, "field 'ivSeach'", ImageView.class);
    seachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so a typed lookup is all they need.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextClock.class);
    target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", TvRecyclerView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHistory = null;
    target.ivFavorite = null;
    target.ivSeach = null;
    target.tvTime = null;
    target.listGrid = null;
    target.tvOrg = null;
    target.ivLogo = null;

    // Detaching the listeners removes the views' route back to the activity through the captured
    // target.
    historyView.setOnClickListener(null);
    historyView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    seachView.setOnClickListener(null);
    seachView = null;

    // Base bindings are released last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
