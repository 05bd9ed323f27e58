/*
 * Holds a list of years and a category tree built from TVSubjectBean items. CategoryBean is a
 * separate self-nesting shape with every field as a string.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TvCategoryBean extends BaseBean {

    public List<String> years;
    public List<TVSubjectBean> category;

    public static class CategoryBean {

        public String logo;
        public String course_count;
        public String gmt_create;
        public String id;
        public String name;
        public String type;
        public String create_time;
        public String total_period;
        public List<CategoryBean> category;
    }
}
