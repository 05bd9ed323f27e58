// Small stand-in for the JPush client SDK (cn.jpush.android.api), written for this project.
// There is no push service here: stopping it is only recorded.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean pushStopped;

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
