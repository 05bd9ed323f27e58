/*
 * About response: a list of entries, each with a name, a detail text and an int type.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVAboutBean extends BaseBean{
    public List<AboutBean> about;

    public static class AboutBean{
        public String name;
        public String detail;
        public int type;
    }
}
