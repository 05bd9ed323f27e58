/*
 * Response that carries a table of endpoint entries. InterfacesBean holds one String per key,
 * covering login, courses, subjects, toolbox tools, activities, classes, statistics and more.
 * Callers reach every entry through the single interfaces field.
 */
package com.callerix.gwypxtv.bean;

/**
 * Description:静态数据更新接口
 */
public class InterfaceJsonBean extends BaseBean{
    public InterfacesBean interfaces;

    /**
     * A non-static inner class, so creating one with new needs an enclosing InterfaceJsonBean
     * instance, and each instance keeps a reference to it.
     */
    public class InterfacesBean{
        public String activity_list;
        public String activity_sign;
        public String clazz_register;
        public String tv_course_detail;
        public String tv_course;
        public String evaluation_info;
        public String evaluation;
        public String toolbox_discuss_user;
        public String exception_push;
        /**
         * A datetime entry sits among the endpoint keys, in addition to the datetime field of
         * BlendBean.
         */
        public String datetime;
        public String toolbox_album_zan;
        public String toolbox_album_upload;
        public String toolbox_album_delete;
        public String toolbox_album;
        public String student_record_detail;
        public String toolbox_vote;
        public String questionnaire;
        public String login_checkCodeLogin;
        public String download;
        public String live;
        public String course_elective;
        public String course_favorite;
        public String toolbox_survey;
        public String toolbox_exam;
        public String toolbox_training;
        public String toolbox_resource;
        public String course_commend_classical;
        public String course_detail_new;
        public String toolbox_certificate;
        public String course_unfavorite;
        public String course_lecturer;
        public String activity_beginOrEndActivity;
        /**
         * Kept beside the other entries with no grouping; the activity, course and toolbox keys
         * are spread through the class, so look a key up by name rather than by position.
         */
        public String version_check;
        public String search_resource;
        public String statistics;
        public String tv_index;
        public String notice;
        public String user_record;
        public String register;
        public String collect;
        public String course_type;
        public String search_keyword;
        public String course_hot;
        public String course_newest;
        public String activity_saveOrUpdate;
        public String student_record;
        public String category;
        public String recommend;
        public String toolbox_class_staff;
        public String exam_user_list;
        public String toolbox_class_student;
        public String toolbox_class_sign;
        public String course_unelective;
        public String password_getback;
        public String toolbox_evaluate;
        public String subject_year;
        public String toolbox_offline_course;
        public String teacher;
        public String course_recommend;
        public String login;
        public String course_complete;
        /**
         * Two separate keys, under_construction_url here and under_construction further down, are
         * kept; nothing in this class links them.
         */
        public String under_construction_url;
        public String exam_course_start;
        public String syncfail_upload_file;
        public String study_sync;
        public String history;
        public String course_uncomplete;
        public String course_note_list;
        public String course_note_delete;
        public String course_search;
        public String course_comment_delete;
        public String ccps_course;
        public String course_comment_list;
        public String clazz;
        public String student_record_statistics;
        public String clazz_detail;
        public String search;
        public String course_collect;
        public String get_sms;
        public String course_note_update;
        public String party_branch_create;
        public String learning_interest_select;
        public String course_comment_send;
        public String course;
        public String student_record_device_statistics;
        public String course_home_recommend;
        public String ccps_list;
        public String teacher_course;
        public String toolbox;
        public String under_construction;
        public String party_branch_list;
        public String user;
        public String learning_interest;
        public String subject;
        public String user_status;
        public String activity_sign_detail;
        public String class_course;
        public String subject_education_course;
        public String subject_recommend;
        public String register_sms;
        public String subject_search;
        public String course_list;
        public String password_change;
        public String activity_learnCourses;
        public String user_detail;
    }
}
