package com.callerix.gwypxtv.util;

import android.content.Context;
import android.provider.Settings;

import com.callerix.gwypxtv.bean.InterfaceJsonBean;
import com.google.gson.JsonParser;

/**
 * The interface addresses, parsed from the "interfaceJson" text that SessionManager and
 * LoginActivity store, plus small checks used everywhere.
 */
public class AppConfig {

    private static String cachedJson;
    private static InterfaceJsonBean.InterfacesBean cachedInterfaces;

    /**
     * Parses the stored text again whenever it changed. Never null: with nothing stored or broken
     * JSON an empty bean comes back whose under_construction is "0".
     */
    public static synchronized InterfaceJsonBean.InterfacesBean getInstance() {
        String json = SpUtil.getInstance().getString("interfaceJson", "");
        if (cachedInterfaces == null || !json.equals(cachedJson)) {
            InterfaceJsonBean.InterfacesBean interfaces = null;
            if (isValidJson(json)) {
                interfaces = GsonHolder.getGson().fromJson(json, InterfaceJsonBean.class).interfaces;
            }
            if (interfaces == null) {
                interfaces = new InterfaceJsonBean().new InterfacesBean();
                interfaces.under_construction = "0";
            }
            cachedJson = json;
            cachedInterfaces = interfaces;
        }
        return cachedInterfaces;
    }

    /**
     * Parses the stored interface addresses once at start.
     */
    public static void init(Context context) {
        getInstance();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when the text is a JSON object.
     */
    public static boolean isValidJson(String json) {
        try {
            return new JsonParser().parse(json).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True for null and for anything whose text is "".
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isAnyEmpty(String... values) {
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }
}
