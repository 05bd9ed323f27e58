/*
 * Butter Knife binding for LearningPortalActivity. The constructor binds the title view and routes
 * clicks on the four portal tiles to onViewClicked. unbind clears the title field and detaches
 * each tile's listener. The tiles have no fields in the activity, so this class holds the only
 * references to them.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class LearningPortalActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbound, which makes a repeated unbind throw.
   */
  private LearningPortalActivity target;

  private View dyLearningView;

  private View gbLearningView;

  private View dxExcellentCourseView;

  private View liveBroadcastCourseView;

  @UiThread
  public LearningPortalActivity_ViewBinding(final LearningPortalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The title is bound before the tiles and takes no clicks.
    target.tv_portal = Utils.findRequiredViewAsType(source, R.id.tv_portal, "field 'tv_portal'", TextView.class);
    // The message names only the method, since the tile is not stored in the activity;
    // findRequiredView throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_dy_learning, "method 'onViewClicked'");
    dyLearningView = view;
    // Each debounced listener passes the tile to onViewClicked, which picks the branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gb_learning, "method 'onViewClicked'");
    gbLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dx_excellent_course, "method 'onViewClicked'");
    dxExcellentCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_broadcast_course, "method 'onViewClicked'");
    liveBroadcastCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LearningPortalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_portal = null;

    // Detaching the listeners keeps the views from holding the captured activity.
    dyLearningView.setOnClickListener(null);
    dyLearningView = null;
    gbLearningView.setOnClickListener(null);
    gbLearningView = null;
    dxExcellentCourseView.setOnClickListener(null);
    dxExcellentCourseView = null;
    liveBroadcastCourseView.setOnClickListener(null);
    liveBroadcastCourseView = null;

    // Base bindings are released last.
    super.unbind();
  }
}
