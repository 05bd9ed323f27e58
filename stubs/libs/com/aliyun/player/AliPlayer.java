// Small, plain stand-in for the Aliyun ApsaraVideo player 5.x (com.aliyun.player), written for this
// project: it decodes and draws nothing; it keeps the player state and reports start and errors so
// the code around it runs.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

/**
 * prepare() with a source and auto-play reports InfoCode.AutoPlayStart; without a URL it reports an
 * error. Listeners are called on the main thread. Nothing happens after release().
 */
public class AliPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder display;
    private UrlSource source;
    private boolean autoPlay;
    private boolean released;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** Nothing is drawn here, so there is nothing to redraw. */
    public void redraw() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void prepare() {
        if (released) return;
        if (source == null || TextUtils.isEmpty(source.getUri())) {
            final ErrorInfo error = new ErrorInfo(-1); // -1: no URL to play
            handler.post(() -> { if (onErrorListener != null) onErrorListener.onError(error); });
        } else if (autoPlay) {
            handler.post(() -> { if (onInfoListener != null && !released) onInfoListener.onInfo(new InfoBean(InfoCode.AutoPlayStart)); });
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        stop();
        source = null;
    }

    public void release() {
        reset();
        display = null;
        released = true;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
