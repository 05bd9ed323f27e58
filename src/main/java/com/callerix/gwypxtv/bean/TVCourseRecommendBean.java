/*
 * Recommendation response: a url plus categories, each naming a category and giving its int type
 * and its CourseBean list.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVCourseRecommendBean extends BaseBean{
    public String url;
    public List<RecommendCategoryBean> recommend_category;

    public static class RecommendCategoryBean{
        public String category;
        public int category_type;
        public List<CourseBean> course;
    }
}
