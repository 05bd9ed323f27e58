/*
 * Home screen response: a title, an intro and index entries, each with a name, a picture, a type
 * code, a url and a layout type.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVHomeBean extends BaseBean {
    public String title;
    public String intro;
    public List<IndexDataBean> indexData;

    public static class IndexDataBean {
        public String name;
        public String pic;
        public int type;//（type==1 首页推荐，type==2跳转课程，type==3跳转专题，type==4首页课程，type==5热门分类，type==6最新课程，type==7专家课程，type==8首页推荐电子书）
        public String url;
        /**
         * Separate from type; no values for it are given here.
         */
        public int layout_type;
    }
}
