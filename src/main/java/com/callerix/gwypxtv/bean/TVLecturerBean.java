/*
 * Holds a lecturer listing reply: a list of categories, each with its own lecturers, next to a
 * separate lecturer_name string.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVLecturerBean extends BaseBean {

    public List<LecturerCategoryBean> lecturer_category;
    public String lecturer_name;

    public class LecturerCategoryBean {
        public String category_id;
        public String category_name;
        public String category;
        public List<LecturerBean> lecturer;
    }
}
