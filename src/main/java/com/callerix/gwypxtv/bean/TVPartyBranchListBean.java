/*
 * Holds a reply of party branches grouped by year: data.list has one entry per party_year, each
 * listing its parties' name, id and creation time.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVPartyBranchListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            public String party_year;
            public List<PartiesBean> parties;

            public static class PartiesBean {

                public String name;
                public String id;
                public String gmt_create;
            }
        }
    }
}
