/*
 * Attaches the full-screen video activity to its layout. It stores the player, the touch layer,
 * the seek bar, the timers, the progress row, the container and the bottom controls on the target.
 * The back and play buttons each get a debouncing listener that calls onViewClicked. The parent
 * binding runs first in the constructor and last in unbind. unbind clears every field and both
 * listeners, and a second call throws.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.playview.MkPlayerTouch;
import com.callerix.gwypxtv.view.playview.MkPlayerView;

public class FullVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept until unbind; null afterwards, which the guard in unbind checks.
   */
  private FullVideoActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewIvBack;

  private View viewImgPlayer;

  @UiThread
  public FullVideoActivity_ViewBinding(final FullVideoActivity target, View source) {
    // The parent's constructor runs before any lookup in this class.
    super(target, source);

    this.target = target;

    View view;
    // The player and touch layer are custom view types, and the lookup throws if the layout holds
    // anything else under these ids.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    // Fetched as a plain View first so one reference serves the cast field, the stored copy and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Rapid repeat taps are dropped, and the rest reach onViewClicked, which finishes or toggles
    // playback by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    target.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    viewImgPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.rlplayview = Utils.findRequiredViewAsType(source, R.id.rlplayview, "field 'rlplayview'", RelativeLayout.class);
    // This field is a plain View, so it is found without a type check or cast.
    target.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
  }

  @Override
  public void unbind() {
    FullVideoActivity target = this.target;
    // A repeated unbind stops here instead of reaching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the guard.
    this.target = null;

    target.player = null;
    target.touchView = null;
    target.ivBack = null;
    target.imgPlayer = null;
    target.tvProTimer = null;
    target.seek = null;
    target.tvProTimer2 = null;
    target.llProgress = null;
    target.rlplayview = null;
    target.videoBottomLayout = null;

    // Removing listeners stops the buttons from holding the activity after it is unbound.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImgPlayer.setOnClickListener(null);
    viewImgPlayer = null;

    // The parent binding unbinds after this class has released its own references.
    super.unbind();
  }
}
