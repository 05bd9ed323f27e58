/*
 * Response holding a list of toolbox entries. A BoxBean describes one tool by its id, type code,
 * name, logo, link, device and external id.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

public class JBoxBean extends BaseBean {
    public List<BoxBean> toolbox;

    /**
     * A non-static inner class, so each BoxBean keeps a reference to its enclosing JBoxBean.
     */
    public class BoxBean implements Serializable {
        public int id;
        //工具类型（1-问卷调研，2-培训，3-考试，4-投票，5-评估，8-笔记，9-书签）
        public int tool_type;
        //工具名称
        public String tool_name;
        //工具的头图
        public String tool_logo;
        //工具链接
        public String tool_url;
        //工具设备
        public String tool_device;
        //外部唯一标识
        public String external_uuid;
    }
}
