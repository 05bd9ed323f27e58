/*
 * History response: course entries in data and a list of years.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class JsonHistroyCourseBean extends BaseBean{
    public List<CourseBean> data;
    public List<String> years;
}
