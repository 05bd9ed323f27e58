/*
 * Wraps the runtime-permission checks, requests and system result for one activity. hasPermissions
 * and shouldShowRationale scan the array and stop at the first permission that decides the answer.
 * requestPermissions asks the system only on API 23 and above. onRequestPermissionsResult turns
 * the system reply into one granted or denied call on the callback, passing the same request code.
 */
package com.callerix.gwypxtv.util.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    Activity activity;
    PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 检测是否拥有全部权限
     *
     * @param permissions 要检测的权限
     * @return 全部已授予时返回 true
     */

    public boolean hasPermissions(String[] permissions) {
        // An empty array returns true, since no permission in it is denied.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 只要有一个未授予的权限不应再显示申请说明，就返回 true
     *
     * @param permissions 要检测的权限
     */
    public boolean shouldShowRationale(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            // True for the first permission that is denied and for which the system reports no
            // rationale to show; a granted permission never counts.
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求权限（仅 Android 6.0 及以上）
     *
     * @param permissions 请求的权限
     * @param requestCode 用于区分不同请求的标识
     */
    public void requestPermissions(String[] permissions, int requestCode) {
        // Below API 23 nothing is requested, so no onRequestPermissionsResult follows from this
        // call.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 打开应用配置权限
     *
     * @param requestCode 用于区分不同请求的标识
     */
    public void openAppSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the settings screen for this package; the request code comes back through the
        // activity's onActivityResult.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * onRequestPermissionsResult结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (callback != null) {
            // Grants are re-read with hasPermissions rather than taken from grantResults. An empty
            // grantResults, as from an interrupted request, always reports denied.
            if (grantResults.length > 0 && hasPermissions(permissions)) {
                callback.onGranted(requestCode);
            } else {
                callback.onDenied(requestCode);
            }
        }
    }

    /**
     * 授权结果回调
     */
    public interface PermissionCallback {

        /**
         * 授权成功
         *
         * @param requestCode 回传标识
         */
        void onGranted(int requestCode);

        /**
         * 授权失败
         *
         * @param requestCode 回传标识
         */
        void onDenied(int requestCode);
    }
}
