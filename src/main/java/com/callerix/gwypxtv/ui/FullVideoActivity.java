/*
 * Plays one video full screen from the URL passed in the "url" intent extra. init resets the
 * player, then setupPlayer wires the touch layer, seek bar and status callbacks. init then hides
 * the bottom controls and sets the source. The play button, D-pad center and Enter toggle
 * playback, left and right show the controls, and Back finishes. A player error loads the same
 * source again, and buffering shows a progress view. Stopping the activity pauses playback, and
 * releaseResources frees the player and the touch layer.
 */
package com.callerix.gwypxtv.ui;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.playview.MkPlayerTouch;
import com.callerix.gwypxtv.view.playview.MkPlayerView;

import java.util.Formatter;

public class FullVideoActivity extends BaseActivity implements MkPlayerTouch.VideoTouchListener {


    @BindView(R.id.player)
    MkPlayerView player;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.rlplayview)
    RelativeLayout rlplayview;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;
    /**
     * Read once in init; setPlaySource, including the retry on error, reuses this value.
     */
    String videoUrl;

    @OnClick({R.id.iv_back, R.id.img_player})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_player:
                togglePlayback();
                break;
        }
    }

    @Override
    public void init() {
        videoUrl = getIntent().getStringExtra("url");
        // The reset comes before the listeners are wired and before any source is set.
        player.reset();
        setupPlayer();
        setViewVisible(videoBottomLayout, false);
        setPlaySource();
    }

    void setupPlayer() {
        touchView.setOnVideoTouchListener(this);
        player.setSeekBar(seek);
        player.setOnStatusListener(new MkPlayerView.PlayerStatusListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Each error sets the same source again and returns true, reporting the error as
                // handled.
                setPlaySource();
                return true;
            }

            @Override
            public void onCompletion() {
                // These callbacks only return early while the activity is finishing and take no
                // further action.
                if (isFinishing()) return;
            }

            @Override
            public void onPlaying(int progress) {
                if (isFinishing()) return;
            }

            @Override
            public void onPrepared() {
                if (isFinishing()) return;
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                // The button shows the stop icon while playing and the play icon otherwise.
                if (isPlaying) {
                    imgPlayer.setImageResource(R.mipmap.button_stop);
                } else {
                    imgPlayer.setImageResource(R.mipmap.button_play);
                }
            }

            @Override
            public void onBufferingStart() {
                llProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingEnd() {
                llProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSeekComplete() {
                // Playback resumes after any completed seek, even if it was paused before.
                player.play();
            }
        });

        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Max and progress are treated as milliseconds, with negatives clamped to 0, and
                // formatted as mm:ss without an hours part. For example, progress 75000 of max
                // 3600000 shows 01:15 and 60:00.
                int duration = seekBar.getMax();
                int total = progress < 0 ? 0 : progress;
                total /= 1000;
                duration = duration < 0 ? 0 : duration;
                duration /= 1000;
                String currentTimer = new Formatter().format("%02d:%02d", total / 60, total % 60).toString();
                String duratiomTimer = new Formatter().format("%02d:%02d", duration / 60, duration % 60).toString();
                tvProTimer.setText(currentTimer);
                tvProTimer2.setText(duratiomTimer);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch gestures stay off while the seek bar is dragged and come back on release.
                touchView.disableTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchView.enableTouch();
            }
        });

        player.getMediaPlayer().setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning false leaves info events to the player's own handling.
                return false;
            }
        });

        touchView.enableTouch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the player view is made unfocusable and touch is turned back on.
        player.setFocusable(false);
        touchView.enableTouch();
    }

    @Override
    public void onActivityStopped() {
        super.onActivityStopped();
        // Each view is checked for null before use, because the activity may stop after its views
        // are cleared.
        if (touchView != null)
            touchView.stop();

        if (player != null && player.isPlaying())
            player.pause();
    }

    @Override
    public void releaseResources() {
        // The player and touch layer are released before the parent's cleanup runs.
        releasePlayer();
        super.releaseResources();
    }

    public void releasePlayer() {
        if (player != null)
            player.release();

        if (touchView != null)
            touchView.release();
    }

    void setPlaySource() {
        // A resource id of 0 removes any background before the new source is set.
        player.setBackgroundResource(0);
        player.setSourcePath(videoUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_video;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and returns true, so it alone skips super.onKeyDown; every other key,
        // including those handled here, still reaches it. The default case is placed before BACK
        // but ends in break, so its position has no effect.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                togglePlayback();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                setControlsVisible(true);
                break;
            default:
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    void togglePlayback() {
        // Touch is turned back on with every toggle, whichever way playback goes.
        touchView.enableTouch();
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (visible) {
            setViewVisible(videoBottomLayout, true);
        } else {
            setViewVisible(videoBottomLayout, false);
        }
    }

    public void setViewVisible(View view, boolean visible) {
        // A null view is ignored; hidden views use GONE, so they take no layout space.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
