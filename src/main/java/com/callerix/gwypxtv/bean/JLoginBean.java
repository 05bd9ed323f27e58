/*
 * Login response: the inherited status fields plus a UserBean in user.
 */
package com.callerix.gwypxtv.bean;

public class JLoginBean extends BaseBean{

    public UserBean user;
}
