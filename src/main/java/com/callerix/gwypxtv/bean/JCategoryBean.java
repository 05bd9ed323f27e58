/*
 * Category response with the year list, the category groups and the subject tabs. Each group holds
 * a tree of CategoryBean nodes: a node's children sit in its own category list, and type gives the
 * level. A tree is therefore walked by recursing into category until it is null or empty. toString
 * prints the groups and years but not subject_type.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

public class JCategoryBean extends BaseBean implements Serializable {
    public List<String> years;
    public List<CategoryGroupBean> category_group;
    public List<SubjectTab> subject_type;//学科版一级Tab

    @Override
    public String toString() {
        return "JCategoryBean{" + "category_group=" + category_group + ", years=" + years + '}';
    }

    public class CategoryGroupBean implements Serializable {
        public String group_name;
        public int type;//0业务分类，1学科分类
        public List<CategoryBean> category;

        @Override
        public String toString() {
            return "CategoryGroupBean{" + "group_name='" + group_name + '\'' + ", type=" + type + ", category=" + category + '}';
        }

        public class CategoryBean implements Serializable {
            public String id;
            public String category_name;
            public int type; //分类级别type=1=第一级2=第二级3=第三级
            public List<CategoryBean> category;
            /**
             * Field initializers set the defaults, not a topic (0) and clickable (1); these stand
             * whenever nothing else assigns the fields.
             */
            public int is_topics = 0; //是否为专题，0否1是
            public int isOnClick = 1; //1为可点击，0为不可点击

            @Override
            public String toString() {
                return "CategoryBean{" + "id='" + id + '\'' + ", category_name='" + category_name + '\'' + ", type=" + type + ", category=" + category + ", is_topics=" + is_topics + '}';
            }
        }
    }

    /**
     * Static, unlike the two inner classes above, so a tab can be built without an outer
     * JCategoryBean.
     */
    public static class SubjectTab {
        public String categorytab;
        public int categoryType;

        @Override
        public String toString() {
            return "SubjectTab{" +
                    "categorytab='" + categorytab + '\'' +
                    ", categoryType=" + categoryType + '}';
        }
    }
}
