/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): keeps the
 * config it is given in settings, by the setter's name.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XGPushConfig {
    public static final Map<String, Object> settings = new HashMap<>();

    /**
     * Each setter in this stub only records its value under the setter's name and ignores the
     * context, unlike the push client, which applies the setting.
     */
    public static void enableDebug(Context context, boolean debug) {
        settings.put("enableDebug", debug);
    }

    public static void enablePullUpOtherApp(Context context, boolean enable) {
        settings.put("enablePullUpOtherApp", enable);
    }

    public static void enableFcmPush(Context context, boolean enable) {
        settings.put("enableFcmPush", enable);
    }

    public static void setHuaweiDebug(boolean debug) {
        settings.put("setHuaweiDebug", debug);
    }

    public static void setMiPushAppId(Context context, String appId) {
        settings.put("setMiPushAppId", appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        settings.put("setMiPushAppKey", appKey);
    }

    public static void setMzPushAppId(Context context, String appId) {
        settings.put("setMzPushAppId", appId);
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        settings.put("setMzPushAppKey", appKey);
    }

    public static void setOppoPushAppId(Context context, String appId) {
        settings.put("setOppoPushAppId", appId);
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        settings.put("setOppoPushAppKey", appKey);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        settings.put("enableOtherPush", enable);
    }

    public static void setAccessId(Context context, long accessId) {
        settings.put("setAccessId", accessId);
    }

    public static void setAccessKey(Context context, String accessKey) {
        settings.put("setAccessKey", accessKey);
    }
}
