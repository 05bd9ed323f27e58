/*
 * Holds a reply with a record count and a list of student records, each with completion and
 * assessment flags, ids, assessment year, name and studied period.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVPartyStudentRecordBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public int record_num;
        public List<RecordsBean> records;

        public static class RecordsBean {

            public int is_completed;
            public int is_assessed;
            public String gmt_create;
            public int id;
            public String student_id;
            public int user_id;
            public String gmt_modified;
            public int assessment_year;
            public int org_id;
            public String realname;
            /**
             * period is a double here, while TVStudentRecordBean keeps its period as a string.
             */
            public double period;
        }
    }

}
