/*
 * Holds the message, timestamp and status fields that the response beans here extend, plus a count
 * of play records.
 */
package com.callerix.gwypxtv.bean;

public class BaseBean {
    public String message;
    public String timestamp;
    public int status;
    public int completed_count; //播放记录的播放数量
}
