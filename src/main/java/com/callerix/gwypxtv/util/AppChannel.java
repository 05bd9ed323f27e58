package com.callerix.gwypxtv.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.callerix.gwypxtv.MyApplication;

import java.io.File;
import java.util.List;

/**
 * The edition the app was built for and facts about the installed app.
 */
public class AppChannel {

    private static String channel;

    /**
     * The edition: app, apptv, appdstv, dxykt or gwtv, from the manifest meta-data CHANNEL.
     * This app is the gwtv edition, which is also the value when the meta-data is missing.
     */
    public static String getChannel() {
        if (channel == null) {
            Context context = MyApplication.getAppContext();
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                channel = metaData != null ? metaData.getString("CHANNEL", "gwtv") : "gwtv";
            } catch (PackageManager.NameNotFoundException e) {
                channel = "gwtv";
            }
        }
        return channel;
    }

    static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * versionName from the manifest, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * versionCode from the manifest, sent as "version" so the server can compare it.
     */
    public static String getVersion(Context context) {
        try {
            return String.valueOf(getPackageInfo(context).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the package installer for the downloaded apk. From Android N on the file is shared
     * through the app's FileProvider.
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.callerix.gwypxtv.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * True when the class name of the activity on top of the app's task contains name. The top
     * activity may belong to another app, e.g. the permission dialog.
     */
    public static boolean isCurrentActivity(Context context, String name) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).topActivity.getClassName().contains(name);
    }
}
