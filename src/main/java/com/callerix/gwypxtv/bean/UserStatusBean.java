/*
 * Holds a status reply that repeats UserBean's organisation, title, message, status and type
 * fields, and adds theme and sync_fail.
 */
package com.callerix.gwypxtv.bean;

public class UserStatusBean extends BaseBean {

    public String org_name;
    public String title;
    public String tick_out_message;
    public String not_select_chapter_message;
    public String theme;
    public int user_status;
    public int user_type;
    public int sync_fail;
}
