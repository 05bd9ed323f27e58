/*
 * Nests live sessions two levels deep: the response holds categories, and each category has a name
 * and a list of LivesBean entries. Both nested classes are static, so they can be created without
 * an outer instance.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class CategoriesLivesBean extends BaseBean {

    public List<CategoriesBean> categories;

    public static class CategoriesBean {
        public String category_name;
        public List<LivesBean> lives;

        public static class LivesBean {
            public String live_date;
            public String lecturer;
            public String lecturer_introduction;
            public String live_name;
            public int live_status;//1-已结束，2-正在直播，3-未开始
            public String play_url; //直播地址，非空说明可以进行播放
            /**
             * Belongs to one live session and is separate from the inherited response message.
             */
            public String message;

        }


    }
}
