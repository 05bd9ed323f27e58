/*
 * Holds a user's profile and session data: identity and contact fields, organisation, token,
 * status and type codes, version and course flags, and message strings such as tick_out_message.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;

/**
 * Implements Serializable directly rather than extending BaseBean, so it can be stored or passed
 * as one object.
 */
public class UserBean implements Serializable {

    public String uuid;
    public String sex;
    public String mobile;
    public String position_class;
    public String position;
    public String realname;
    public String email;
    public String about_QQ;
    public String title;
    public String zzmm;
    public String user_id;
    public String idcard;
    public String avatar;
    public String username;
    public String about_phone;
    public String nation;

    public int interest;
    public String token;
    public String message;
    public String org_name;
    public String work_status;
    public String user_group;
    public String tick_out_message;
    public String not_select_chapter_message;

    public int user_status;
    public int user_type;

    public int is_standard_version;
    public int course_property;
}
