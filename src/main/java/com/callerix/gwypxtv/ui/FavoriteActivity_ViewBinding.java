/*
 * Attaches the favorites activity to its layout. It finds each required view, checks its type and
 * stores it in the matching field. The history, favorite and search icons each get a debouncing
 * listener that calls onViewClicked. The parent binding runs first in the constructor and last in
 * unbind. unbind clears the fields and listeners, and it may run only once.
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

public class FavoriteActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * A null value means unbind has already run.
   */
  private FavoriteActivity target;

  /**
   * The icon views are kept so unbind can remove their listeners later.
   */
  private View viewIvHistory;

  private View viewIvFavorite;

  private View viewIvSeach;

  @UiThread
  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    // The parent's constructor runs before any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // Looked up as a plain View so the same reference can be cast, kept for unbind and wired for
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
    target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    viewIvHistory = view;
    // Taps that come too close together are dropped, and the rest reach onViewClicked, which tells
    // the icons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    viewIvFavorite = view;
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
    // Each lookup throws at once if its id is missing or the view is the wrong type, naming the
    // field in the message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextClock.class);
    target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", TvRecyclerView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above stops any later call.
    this.target = null;

    target.ivHistory = null;
    target.ivFavorite = null;
    target.ivSeach = null;
    target.tvTime = null;
    target.listGrid = null;
    target.tvOrg = null;
    target.ivLogo = null;

    // Detaching listeners stops the icons from holding on to the activity after unbinding.
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
    viewIvFavorite.setOnClickListener(null);
    viewIvFavorite = null;
    viewIvSeach.setOnClickListener(null);
    viewIvSeach = null;

    // The parent releases its own references after this class has done so.
    super.unbind();
  }
}
