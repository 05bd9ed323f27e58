/*
 * Playback progress for one SCO, stored through LitePal. lesson_location is an int here, while
 * Scobean keeps a field of that name as text.
 */
package com.callerix.gwypxtv.bean;

import org.litepal.crud.LitePalSupport;

public class ScormSync extends LitePalSupport {
    public String sco_id;
    public String last_learn_time;//最近一次播放时间
    public int learn_times;  //播放过多少次
    public int session_time; //播放时长，一直增长，断点续播也会继续增长
    public int lesson_location;//继续播放
    public int scorm_status;
}
