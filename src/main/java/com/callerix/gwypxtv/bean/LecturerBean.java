/*
 * One lecturer's profile: ids, name, number, type, sex, a long and a short title, course and
 * learning-hour totals, an avatar, and a list of titled detail sections. It does not extend
 * BaseBean. It is Serializable, as are the LecturerDetailBean entries it holds.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

public class LecturerBean implements Serializable {

    public String gmt_modified;
    public String gmt_create;
    public String id;
    public String uuid;
    public String lecturer_name;
    public String lecturer_no;
    public String lecturer_type;
    public String sex;

    public String position_title;
    public String position_title_short;
    /**
     * Totals are kept as strings, so any arithmetic on them needs parsing first.
     */
    public String total_course;
    public String total_learn_hour;
    public String avatar;

    public List<LecturerDetailBean> details;

    /**
     * Omits the gmt dates and total_learn_hour, and prints avatar under the default_avatar_round
     * label.
     */
    @Override
    public String toString() {
        return "LecturerBean{" +
                "id='" + id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", lecturer_name='" + lecturer_name + '\'' +
                ", lecturer_no='" + lecturer_no + '\'' +
                ", lecturer_type='" + lecturer_type + '\'' +
                ", sex='" + sex + '\'' +
                ", position_title='" + position_title + '\'' +
                ", position_title_short='" + position_title_short + '\'' +
                ", total_course='" + total_course + '\'' +
                ", default_avatar_round='" + avatar + '\'' +
                ", details=" + details +
                '}';
    }
}
