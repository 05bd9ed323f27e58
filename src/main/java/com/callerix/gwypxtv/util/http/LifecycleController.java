package com.callerix.gwypxtv.util.http;

public interface LifecycleController extends ResultListener {


    void onStart2();

    void onPause2();

    void onResume2();

    int getType2();

    boolean isLoading();
}
