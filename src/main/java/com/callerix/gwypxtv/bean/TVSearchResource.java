/*
 * Holds search hits split into course, subject and lecturer lists.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVSearchResource extends BaseBean {

    public List<CourseBean> course;
    public List<TVSubjectBean> subject;
    public List<LecturerBean> lecturer;
}
