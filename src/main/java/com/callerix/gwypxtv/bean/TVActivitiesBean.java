/*
 * Activity list response grouped by year: each DataBean holds a year string and its activities.
 * ActivitiesBean is static and Serializable, so it can be built and serialized without an
 * enclosing instance. Neither outer class is Serializable.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

public class TVActivitiesBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public List<ActivitiesBean> activities;
        public String year;

        public static class ActivitiesBean implements Serializable{
            public String gmt_modified;
            public String gmt_create;
            public int id;
            public String activity_name;
            public String activity_date;
            public String begin_time;
            public String end_time;
            /**
             * Kept as a string, so comparing or summing counts needs parsing first.
             */
            public String student_num; //参加人数
            public int duration;
            public String sign_detail_url; //签到详情地址
            public int activity_status;//活动状态：0待结束，1已结束
            public int device_id;

        }
    }
}
