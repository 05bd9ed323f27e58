/*
 * Course record that is both a LitePal model and Serializable, so an instance can be saved to the
 * local database through LitePalSupport and can also be written out by Java serialization. It
 * carries catalogue data, per-user study state such as play_time, is_completed and study_duration,
 * and several courseware type codes. toString prints a chosen subset of these fields.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CourseBean extends LitePalSupport implements Serializable {
    public int user_course_id;
    public String gmt_modified;
    public String gmt_create;
    public int is_deleted;
    public String uuid;
    /**
     * LitePal uses a field named id as the table's primary key, so this value is tied to the
     * stored row, separate from course_id and user_course_id.
     */
    public int id;
    public int course_id;
    public String course_no;
    public String course_name; //课程名称
    public String course_type; //课程类型
    public String category; //所属分类
    public String category_name;
    public int duration;
    public int play_time;//已经播放多少秒了
    public int play_type;
    public String online_date;
    public String rating_detail;
    public String cover_image; //封面图片
    public String introduction;  //课程介绍
    public String reference;
    public int course_status;  //课程状态：0已下线  1已上线
    public String teaching_objective;
    public String rating_score;
    public String offline_date; //下线时间
    public String last_study;
    public String details_key;
    public String details_value;
    public int org_id;
    public String keyword;
    public String like_count;
    public String provider;
    public String org_name;
    public String lecturer_introduction;
    public String expire_date;
    public String sco;
    public String score;
    public int elective_type; //选修类型
    public String picture_show_url;
    public int lecturer_id;
    public String lecturer_old;
    public String manifest;
    public String lecturer_avatar;
    public int courseware_mobile_type; //课件移动端类型，courseware_mobile_type=1HTML5/2PPT/3PDF
    /**
     * A String here, unlike the int of the same name in BaseBean; CourseBean does not extend
     * BaseBean, so the two never meet.
     */
    public String completed_count; //学生学习数量
    public int completed_status;
    public int courseware_type;
    public String lecturer;
    public String dislike_count;
    public int courseware_standard; //课件标准类型：1:SCORM标准；2:AICC标准；3:CMI5标准；4:XAPI标准；0:非标课件
    public String lecturer_details;
    public int courseware_device; //课件设备类型型：1:CAI课 2:MTM微课，0则是其他类型
    public String is_annual_enabled;
    public int is_favorite; //是否关注
    public int is_completed; //是否完成  0:未完成  1:完成
    public String elective_create; //选修时间
    public String learning_hour; //课程学时
    public int assessement_type; //考试类型
    public String courseware_url; //课件路径
    public String study_duration; //课程学习时长
    public String courseware_tail;
    public String pre_required;
    public double price;

    /**
     * Leaves out id, course_id, play_time, price and the gmt dates among others, so a printed
     * course does not show its full state.
     */
    @Override
    public String toString() {
        return "CourseBean{" +
                ", uuid='" + uuid + '\'' +
                ", course_no='" + course_no + '\'' +
                ", course_name='" + course_name + '\'' +
                ", category='" + category + '\'' +
                ", keyword='" + keyword + '\'' +
                ", introduction='" + introduction + '\'' +
                ", provider='" + provider + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", lecturer='" + lecturer + '\'' +
                ", lecturer_avatar='" + lecturer_avatar + '\'' +
                ", lecturer_introduction='" + lecturer_introduction + '\'' +
                ", course_type='" + course_type + '\'' +
                ", duration='" + duration + '\'' +
                ", learning_hour='" + learning_hour + '\'' +
                ", assessement_type='" + assessement_type + '\'' +
                ", course_status='" + course_status + '\'' +
                ", online_date='" + online_date + '\'' +
                ", expire_date='" + expire_date + '\'' +
                ", offline_date='" + offline_date + '\'' +
                ", courseware_mobile_type='" + courseware_mobile_type + '\'' +
                ", definition='" + definition + '\'' +
                ", manifest='" + manifest + '\'' +
                ", completed_count='" + completed_count + '\'' +
                ", like_count='" + like_count + '\'' +
                ", dislike_count='" + dislike_count + '\'' +
                ", is_annual_enabled='" + is_annual_enabled + '\'' +
                ", user_course_id='" + user_course_id + '\'' +
                ", elective_type='" + elective_type + '\'' +
                ", score='" + score + '\'' +
                ", last_study='" + last_study + '\'' +
                ", is_completed='" + is_completed + '\'' +
                ", complete_time='" + complete_time + '\'' +
                ", elective_create='" + elective_create + '\'' +
                ", study_duration='" + study_duration + '\'' +
                ", sco='" + sco + '\'' +
                ", is_favorite='" + is_favorite + '\'' +
                ", lecturer_details='" + lecturer_details + '\'' +
                '}';
    }

    /**
     * Declared after toString; Java lets a method use fields declared later in the class, so
     * toString can print definition and complete_time.
     */
    public int definition;
    public String complete_time;

}
