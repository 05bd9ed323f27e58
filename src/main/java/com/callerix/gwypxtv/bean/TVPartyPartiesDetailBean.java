/*
 * Holds summary figures for one party under data, all kept as strings, so any arithmetic on them
 * needs parsing first.
 */
package com.callerix.gwypxtv.bean;

public class TVPartyPartiesDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String percentage;
        public String period;
        public String taskPeriod;
        public String activity_num;
        public String studentCompletedNum;
        public String studentNum;
    }
}
