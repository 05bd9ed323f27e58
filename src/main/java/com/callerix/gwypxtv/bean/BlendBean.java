/*
 * Adds a version status, an update URL and a datetime string to the inherited response fields.
 * toString prints the inherited message, timestamp, status and completed_count together with these
 * three fields.
 */
package com.callerix.gwypxtv.bean;

public class BlendBean extends BaseBean {
    public int version_status;
    public String update_url;
    public String datetime;

    @Override
    public String toString() {
        return "BlendBean{" +
                "message='" + message + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", version_status=" + version_status +
                ", completed_count=" + completed_count +
                ", update_url='" + update_url + '\'' +
                ", datetime='" + datetime + '\'' +
                '}';
    }
}
