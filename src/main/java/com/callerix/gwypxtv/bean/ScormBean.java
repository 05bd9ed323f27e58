/*
 * One node of a course's SCORM tree, stored through LitePal and also Serializable. A node carries
 * ids, names, a type code, an order number sn, a duration, and URLs for offline play and three
 * stream qualities, with is_child flagging sub-nodes. Child nodes are held only in memory in
 * children, and courseBean links the node to its course.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ScormBean extends LitePalSupport implements Serializable {

    public String sco_id;
    public String course_id; //课程ID
    public String sco_name; //sco名称
    public String identifier;
    public String identifierref;
    public String resource_name;
    public int type; //sco资源类型；1：视频；2：pdf；3：ppt；4：文档；5：word
    public String type_name;
    public String description;
    public int sn; //排序
    public String duration; //课程时长
    public String url;  //离线地址
    public String url_fluent;  //流畅
    public String url_HD; //高清
    public String url_FHD; //超清
    public int is_child; //是否有子节点（0：没有；1：有）

    /**
     * LitePal treats a field whose type is another LitePal model as an association with that
     * model's table, not as a plain column.
     */
    public CourseBean courseBean;

    /**
     * Ignored by LitePal, so children are neither saved with the node nor filled in when it is
     * loaded.
     */
    @Column(ignore = true)
    public List<ScormBean> children; //子节点

    /**
     * Leaves out identifier, identifierref, sn, url_FHD and courseBean; printing children calls
     * each child's toString in turn.
     */
    @Override
    public String toString() {
        return "ScormBean{" +
                "sco_id='" + sco_id + '\'' +
                ", course_id='" + course_id + '\'' +
                ", sco_name='" + sco_name + '\'' +
                ", resource_name='" + resource_name + '\'' +
                ", type='" + type + '\'' +
                ", type_name='" + type_name + '\'' +
                ", description='" + description + '\'' +
                ", duration='" + duration + '\'' +
                ", url='" + url + '\'' +
                ", url_fluent='" + url_fluent + '\'' +
                ", url_HD='" + url_HD + '\'' +
                ", is_child='" + is_child + '\'' +
                ", children=" + children +
                '}';
    }
}
