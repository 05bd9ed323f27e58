/*
 * Holds a reply listing activities under data, each with its date, name, begin and end time,
 * duration, status, sign detail link, party and device ids, student count and audit fields.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

public class TVPartyActivitiesBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<ActivitiesBean> activities;

        /**
         * Implements Serializable so a single activity can be passed whole, for example as an
         * Intent extra, while the outer levels cannot.
         */
        public static class ActivitiesBean implements Serializable {

            public int id;
            public String activity_date;
            public String activity_name;
            public String begin_time;
            public String end_time;
            public int duration;
            public int activity_status;
            public String sign_detail_url;
            public int party_id;
            public int device_id;
            public String student_num;
            public String gmt_create;
            public String gmt_modified;
            public int deleted;
        }
    }
}
