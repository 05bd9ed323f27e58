/*
 * A title and content pair for one section of a lecturer's details; its toString output is
 * labelled DetailsBean.
 */
package com.callerix.gwypxtv.bean;

import java.io.Serializable;

public class LecturerDetailBean implements Serializable {

    public String title;
    public String content;

    @Override
    public String toString() {
        return "DetailsBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
