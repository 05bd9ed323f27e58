/*
 * Holds student records grouped by year: data has one entry per year with its record count and the
 * records, each with flags, ids, assessment year, name and period.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVStudentRecordBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String year;
        public int record_num;
        public List<RecordsBean> records;

        public static class RecordsBean {

            public int is_completed;
            public String gmt_create;
            public int org_id;
            public int id;
            public String realname;
            public int user_id;
            public int assessment_year;
            public String gmt_modified;
            public int is_assessed;
            public int student_id;
            /**
             * period is a string here, while TVPartyStudentRecordBean keeps it as a double.
             */
            public String period;
        }
    }
}
