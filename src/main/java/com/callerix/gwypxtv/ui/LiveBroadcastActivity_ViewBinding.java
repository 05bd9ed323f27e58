/*
 * Binds LiveBroadcastActivity's ten view fields by id and sends clicks on iv_play to onViewClicked
 * through a debouncing listener. unbind nulls every field, removes that listener and then releases
 * the base binding.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class LiveBroadcastActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveBroadcastActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewIvPlay;

  @UiThread
  public LiveBroadcastActivity_ViewBinding(final LiveBroadcastActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextClock.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'rlBar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TvTabLayout.class);
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
    target.llSY = Utils.findRequiredViewAsType(source, R.id.ll_sv, "field 'llSY'", ConstraintLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    // One lookup serves both the ivPlay field and the click binding, and the cast checks that the
    // view is an ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that come in quick succession, so
    // a fast double press enters full screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveBroadcastActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTime = null;
    target.tvOrg = null;
    target.rlBar = null;
    target.tabLayout = null;
    target.listLeft = null;
    target.llSY = null;
    target.surfaceView = null;
    target.ivPlay = null;
    target.ivBg = null;

    // Removing the listener means the view no longer holds a reference to the activity through the
    // anonymous click handler.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;

    // The base binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
