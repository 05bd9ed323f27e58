/*
 * Subject list response: the TVSubjectBean entries that the subject adapters bind, plus a year
 * list; toString prints only the subjects.
 */
package com.callerix.gwypxtv.bean;

import java.util.List;

public class JSubjectBean extends BaseBean {
    public List<TVSubjectBean> subject;

    public List<String> years;

    @Override
    public String toString() {
        return "JSubjectBean{" +
                "subject=" + subject +
                '}';
    }
}
