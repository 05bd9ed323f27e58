/*
 * Holds one student's name and their activities, each with name, date, planned begin and end
 * times, sign-in begin and end times and duration.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVPartyStudentRecordDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String student_name;
        public List<ActivitiesBean> activities;

        public static class ActivitiesBean {

            public String activity_name;
            /**
             * Spelled activitydate without an underscore, unlike activity_date in
             * TVPartyActivitiesBean.
             */
            public String activitydate;
            public String begin_sign_time;
            public String begin_time;
            public String end_sign_time;
            public String end_time;
            public int duration;
        }
    }
}
