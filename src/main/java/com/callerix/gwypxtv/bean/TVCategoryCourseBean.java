/*
 * Courses grouped by category: each DataBean pairs a category name with its CourseBean list.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVCategoryCourseBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String category_name;
        public List<CourseBean> category_course;

    }
}
