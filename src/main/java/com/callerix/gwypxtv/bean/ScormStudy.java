/*
 * Study record that extends ScormSync with the course, user and user-course ids. Through ScormSync
 * it is a LitePalSupport subclass. toString prints all nine fields, the six inherited ones
 * included.
 */
package com.callerix.gwypxtv.bean;

public class ScormStudy extends ScormSync {
    public int course_id; //课程id
    public int user_id;
    public int user_course_id;

    @Override
    public String toString() {
        return "ScormStudy{" +
                "course_id=" + course_id +
                ", user_id=" + user_id +
                ", user_course_id=" + user_course_id +
                ", sco_id='" + sco_id + '\'' +
                ", last_learn_time='" + last_learn_time + '\'' +
                ", learn_times=" + learn_times +
                ", session_time=" + session_time +
                ", lesson_location=" + lesson_location +
                ", scorm_status=" + scorm_status +
                '}';
    }
}
