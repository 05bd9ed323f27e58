/*
 * Holds totals as named groups of name and detail pairs; AboutFragment shows only the detail list
 * of the first group.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVTotalBean extends BaseBean {

    public List<TotalBean> total;

    public static class TotalBean {

        public String name;
        public List<DetailBean> detail;

        public static class DetailBean {

            public String detail;
            public String name;
        }
    }

}
