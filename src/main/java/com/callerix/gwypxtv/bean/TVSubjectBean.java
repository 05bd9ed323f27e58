/*
 * Describes a subject as a tree: each node has ids, names, texts, dates, counts and a category
 * list of child nodes of the same type, so the tree can nest to any depth.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class TVSubjectBean implements Serializable {

    public int id;
    public int pid;
    public String logo;
    public String category_name;
    public String subject_no;
    public String subject_remark;
    public String gene;
    public String illustrate;
    public String subject_date;
    public String create_time;
    public int sn;
    public String name;
    public String picture;
    public int category_type;
    public String details;
    public String full_path;
    public int is_time_search;
    public String course_count;
    public String total_period;
    public String gmt_create;
    public String gmt_modified;

    /**
     * Child subjects of the same type; TvCategoryBean and TVSearchResource also hold lists of this
     * type.
     */
    public List<TVSubjectBean> category;
}
