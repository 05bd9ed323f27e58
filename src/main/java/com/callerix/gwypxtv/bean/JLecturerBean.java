/*
 * Lecturer response pairing a list of lecturer categories with a list of LecturerBean entries. Its
 * CategoryBean is a different type from the one in JCategoryBean and holds only an id and a name.
 * toString nests the output of each list element's own toString.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;
import java.util.List;

public class JLecturerBean extends BaseBean implements Serializable {
    public List<CategoryBean> category;
    public List<LecturerBean> lecturer;

    @Override
    public String toString() {
        return "JLecturerBean{" +
                "message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", category=" + category +
                ", lecturer=" + lecturer +
                '}';
    }

    public class CategoryBean implements Serializable {
        public String id;
        public String name;

        @Override
        public String toString() {
            return "CategoryBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
