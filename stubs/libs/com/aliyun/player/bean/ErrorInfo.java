// Small, plain stand-in for the Aliyun ApsaraVideo player 5.x (com.aliyun.player), written for this
// project: it decodes and draws nothing; it keeps the player state and reports start and errors so
// the code around it runs.
package com.aliyun.player.bean;

public class ErrorInfo {
    private final int code;

    public ErrorInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
