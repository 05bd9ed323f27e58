/*
 * Sync response listing, for each course, its user course id, a completion flag and a study
 * duration string. Data is a non-static inner class, so each instance needs and keeps a reference
 * to an enclosing JsonCourseSyncBean.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class JsonCourseSyncBean extends BaseBean {
    public List<Data> course;

    public class Data {
        public int course_id;
        public int user_course_id;
        public int is_completed;
        public String study_duration;

        @Override
        public String toString() {
            return "Data{" +
                    "course_id=" + course_id +
                    ", user_course_id=" + user_course_id +
                    ", is_completed=" + is_completed +
                    ", study_duration='" + study_duration + '\'' +
                    '}';
        }
    }
}
