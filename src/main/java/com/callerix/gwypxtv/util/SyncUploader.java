package com.callerix.gwypxtv.util;

import android.app.Activity;
import android.content.Context;

import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.callerix.gwypxtv.util.http.SessionManager;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class SyncUploader {

    /**
     * Sends the sync data kept in "config"/"sync" to syncfail_upload_file. SessionManager handles
     * the reply under request code 4660 and marks the upload done.
     */
    public static void upload(Activity activity) {
        String sync = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("sync", "");
        // The user goes along, so the server can clear its flag also for "已提交" (nothing left to send).
        RequestParams params = RequestParamsFactory.userParams(AppConfig.getInstance().syncfail_upload_file);
        params.addParameter("data", sync);
        NetworkRequester.getInstance().request(HttpMethod.POST, 4660, params, new SessionManager(activity));
    }
}
