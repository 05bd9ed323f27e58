/*
 * Runs the permission flow for an activity, up to a retry limit. request checks the permissions
 * field and either reports success or asks the system. A denied reply with code 1281 opens a
 * non-cancelable dialog whose buttons either retry or open the app settings, and coming back from
 * settings calls request again. The activity must forward onRequestPermissionsResult and
 * onActivityResult here for the loop to continue.
 */
package com.callerix.gwypxtv.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

public class PermissionRequester {

    private final PermissionHelper.PermissionCallback callback;
    private final PermissionHelper helper;
    /**
     * Counts request calls over the whole life of this object and is never reset.
     */
    private int requestCount;
    private Activity activity;
    /**
     * Empty by default. An empty array counts as all granted, so request reports success at once
     * until the array is filled in.
     */
    String[] permissions = {};

    public PermissionRequester(Activity activity, PermissionHelper.PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        helper = new PermissionHelper(this.activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                notifyGranted();
            }

            @Override
            public void onDenied(int requestCode) {
                // Denials under any other code are dropped, and the flow stops there.
                if (requestCode == 1281) {
                    new AlertDialog.Builder(PermissionRequester.this.activity)
                            .setCancelable(false)
                            .setTitle("权限请求")
                            .setMessage("App需要授予特定权限，否则无法正常使用")
                            .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();
                                    // Opens the settings screen when a denied permission has no
                                    // rationale to show; otherwise asks the system again.
                                    if (helper.shouldShowRationale(permissions)) {
                                        helper.openAppSettings(1281);
                                    } else {
                                        request();
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();
                                    request();
                                }
                            }).show();
                }
            }
        });
    }
    public void request() {
        requestCount++;
        // The third call finishes the activity. The first request makes the count 1, a retry after
        // one denial makes it 2, and the next retry makes it 3 and closes the screen.
        if (requestCount > 2) {
            activity.finish();
            return;
        }
        if (helper.hasPermissions(permissions)){
            notifyGranted();
            return;
        }
        helper.requestPermissions(permissions,1281);
    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        helper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a return from the settings screen opened with 1281 retries, and each retry
            // counts toward the limit.
            if (1281 == requestCode) {
                request();
            }
    }
    private void notifyGranted(){
        if (callback !=null){
            // Always reports 1281, whatever code the helper received.
            callback.onGranted(1281);
        }
    }

}
