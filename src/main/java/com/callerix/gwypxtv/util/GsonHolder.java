package com.callerix.gwypxtv.util;

import com.google.gson.Gson;

/**
 * One shared Gson for parsing and writing every bean.
 */
public class GsonHolder {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
