/*
 * Adds init, loading toggles, layout id and a closing check to ResultListener.
 */
package com.callerix.gwypxtv.util.http;

public interface LifecycleController extends ResultListener {


    void init();

    void showLoading();

    void hideLoading();

    int getLayoutId();

    boolean isClosing();
}
