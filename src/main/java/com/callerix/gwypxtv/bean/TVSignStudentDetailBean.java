/*
 * Holds a list of sign-in records, each naming a student, department, activity and device, with
 * sign begin and end times and a duration.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVSignStudentDetailBean extends BaseBean {

    /**
     * data is a list here, not a single object as in most of the party beans.
     */
    public List<DataBean> data;

    public static class DataBean {

        public String identifier;
        public int id;
        public String realname;
        public int org_id;
        public int student_id;
        public String gmt_modified;
        public String begin_sign_time;
        public String end_sign_time;
        public int duration;
        public String department;
        public int activity_id;
        public String gmt_create;
        public int device_id;
    }
}
