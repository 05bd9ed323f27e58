/*
 * Course response with two separate course lists, course and data, plus a year list.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class JsonCourseBean extends BaseBean {
    public List<CourseBean> course;

    public List<CourseBean> data;
    public List<String> years;
}
