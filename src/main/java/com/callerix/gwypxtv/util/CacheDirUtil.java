package com.callerix.gwypxtv.util;

import android.content.Context;

import com.callerix.gwypxtv.MyApplication;

import java.io.File;

public class CacheDirUtil {

    /**
     * The external cache directory, or the internal one when no external storage is mounted.
     */
    public static File getExternalCache() {
        Context context = MyApplication.getAppContext();
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
