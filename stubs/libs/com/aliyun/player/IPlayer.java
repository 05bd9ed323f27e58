// Small, plain stand-in for the Aliyun ApsaraVideo player 5.x (com.aliyun.player), written for this
// project: it decodes and draws nothing; it keeps the player state and reports start and errors so
// the code around it runs.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {
    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }
}
