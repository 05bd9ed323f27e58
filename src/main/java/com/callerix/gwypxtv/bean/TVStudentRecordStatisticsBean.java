/*
 * Holds statistics per year: each data entry has a year and a statistics object with the same
 * string fields as TVPartyPartiesDetailBean.DataBean.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVStudentRecordStatisticsBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String year;
        public StatisticsBean statistics;

        public static class StatisticsBean {

            public String percentage;
            public String period;
            public String taskPeriod;
            public String activity_num;
            public String studentCompletedNum;
            public String studentNum;
        }
    }
}
