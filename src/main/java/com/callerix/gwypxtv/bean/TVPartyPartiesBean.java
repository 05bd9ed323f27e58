/*
 * Holds a reply of parties grouped by year, like the branch list, but each year also carries
 * activity and student descriptions and each party a description in place of a creation time.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVPartyPartiesBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            public String party_year;
            public String activity_desc;
            public String student_desc;
            public List<PartiesBean> parties;

            public static class PartiesBean {

                public String name;
                public String id;
                public String description;
            }
        }
    }
}
