/*
 * Response holding ccps_category entries. Each CcpsCategoryBean has an id, a name, a type and a
 * list of CategoriesBean groups, which in turn hold named CategoryBean items with a type and a
 * category id. All nested classes are static.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVJPKBean extends BaseBean {

    public List<CcpsCategoryBean> ccps_category;

    public static class CategoriesBean {

        public String category_name;
        public List<CategoryBean> category;

        public static class CategoryBean {

            public String name;
            public int type;
            public int category_id;
        }
    }

    public static class CcpsCategoryBean {

        public int category_id;
        public String category_name;
        public int type;
        public List<CategoriesBean> categories;
    }
}
