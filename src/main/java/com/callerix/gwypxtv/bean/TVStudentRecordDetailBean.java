/*
 * Holds one student's name and activities with begin and end times and duration, a shorter shape
 * than TVPartyStudentRecordDetailBean with no date or sign times.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVStudentRecordDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String student_name;
        public List<ActivitiesBean> activities;

        public static class ActivitiesBean {

            public String activity_name;
            public String begin_time;
            public String end_time;
            public int duration;
        }
    }
}
