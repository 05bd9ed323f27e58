/*
 * Holds two lists of search words from a reply, max_search and search.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class TVSearchKey extends BaseBean {
    public List<String> max_search;
    public List<String> search;
}
