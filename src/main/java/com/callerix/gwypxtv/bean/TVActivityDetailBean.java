/*
 * Sign-in details for an activity. Each DataBean is one participant row holding identity,
 * department, the activity and device ids, begin and end sign times, and learn hours.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVActivityDetailBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public int duration;
        public int org_id;
        public String department;
        public String realname;
        public int activity_id;
        public int id;
        public String identifier;
        public int student_id;
        public String end_sign_time;
        public String begin_sign_time;
        public String learn_hour;
        public int device_id;
        public String gmt_create;
        public String gmt_modified;
    }
}
