// Small, plain stand-in for the Aliyun ApsaraVideo player 5.x (com.aliyun.player), written for this
// project: it decodes and draws nothing; it keeps the player state and reports start and errors so
// the code around it runs.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
