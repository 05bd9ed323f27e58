/*
 * Course detail response. It holds the course list, the channel and subject groupings with their
 * courses, the lecturer id, the next course's id and number, and a separate subject_course list.
 * SubjectBean and ChannelBean have the same fields but are distinct non-static inner types.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVCourseDetailBean extends BaseBean{

    public List<CourseBean> course;
    public ChannelBean channel;
    public SubjectBean subject;
    public int lecturer_id;
    public int next_course_id;
    public String next_course_no;

    public List<CourseBean> subject_course;

    public class SubjectBean {
        public String channel_name;
        public String category_name;
        public List<CourseBean> courses;

    }

    public class ChannelBean {
        public String channel_name;
        public String category_name;
        public List<CourseBean> courses;
    }
}
