package com.callerix.gwypxtv.view.playview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Video player view: a MediaPlayer drawing on a SurfaceView, scaled to fit with its aspect ratio.
 * <p>
 * Order of events for a source: setSourcePath reports onBufferingStart; once prepared, the seek
 * bar gets the duration and the listener gets onBufferingEnd, onPrepared, then onSeekComplete,
 * where the screen moves to the saved position and calls play(). While playing, onPlaying(position)
 * comes about once a second and the seek bar follows the position. play() and pause() report
 * onPlayStateChanged. Times are in milliseconds.
 */
public class MkPlayerView extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        SeekBar.OnSeekBarChangeListener {

    private static final int TICK = 1000;

    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private PlayerStatusListener statusListener;
    private String playPath;
    private boolean ready;
    /** Set once an error is reported; cleared when a source is prepared. */
    private boolean errorReported;
    private int videoWidth;
    private int videoHeight;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int position = mediaPlayer.getCurrentPosition();
            if (seekBar != null) {
                seekBar.setProgress(position);
            }
            // Posted before the callback, so a pause or release inside it cancels the next tick.
            handler.postDelayed(this, TICK);
            if (statusListener != null) {
                statusListener.onPlaying(position);
            }
        }
    };

    public MkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Creates a fresh MediaPlayer, releasing the previous one.
     */
    public void reset() {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setScreenOnWhilePlaying(true);
    }

    public void setSourcePath(String path) {
        playPath = path;
        ready = false;
        handler.removeCallbacks(tick);
        if (statusListener != null) {
            statusListener.onBufferingStart();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getPlayPath() {
        return playPath;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isPlaying() {
        return ready && mediaPlayer.isPlaying();
    }

    public void play() {
        if (ready && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK);
            if (statusListener != null) {
                statusListener.onPlayStateChanged(true);
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(tick);
            if (statusListener != null) {
                statusListener.onPlayStateChanged(false);
            }
        }
    }

    public void release() {
        ready = false;
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public int getPlayerProgress() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getMaxPlayerProgress() {
        return mediaPlayer.getDuration();
    }

    public void setPlayerProgress(int progress) {
        mediaPlayer.seekTo(progress);
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The listener gets every seek bar event after the player has handled it.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarListener = listener;
    }

    public void setOnStatusListener(PlayerStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ready = true;
        errorReported = false;
        if (seekBar != null) {
            seekBar.setMax(mp.getDuration());
            seekBar.setProgress(mp.getCurrentPosition());
        }
        if (statusListener != null) {
            statusListener.onBufferingEnd();
            statusListener.onPrepared();
            statusListener.onSeekComplete();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(tick);
        if (statusListener != null) {
            statusListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ready = false;
        handler.removeCallbacks(tick);
        // The listener hears one error until a source is prepared again, so a screen that reloads
        // on error retries a source that never plays once, not forever.
        if (errorReported) {
            return true;
        }
        errorReported = true;
        return statusListener != null && statusListener.onError(mp, what, extra);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            float scale = Math.min((float) getMeasuredWidth() / videoWidth, (float) getMeasuredHeight() / videoHeight);
            surfaceView.measure(MeasureSpec.makeMeasureSpec((int) (videoWidth * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (videoHeight * scale), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && ready) {
            mediaPlayer.seekTo(progress);
        }
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(seekBar);
        }
    }

    public interface PlayerStatusListener {
        boolean onError(MediaPlayer mp, int what, int extra);

        /**
         * About once a second while playing.
         */
        void onPlaying(int position);

        void onPrepared();

        void onCompletion();

        void onPlayStateChanged(boolean playing);

        void onBufferingStart();

        void onBufferingEnd();

        /**
         * The source is ready to start: the screen restores its position, then calls play().
         */
        void onSeekComplete();
    }
}
