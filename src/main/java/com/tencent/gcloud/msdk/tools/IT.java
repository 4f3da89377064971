package com.tencent.gcloud.msdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The core's tools that the plug-ins use: the game's config, results and reports.
 */
public class IT {
    private static final String CONFIG_FILE = "MSDKConfig.ini";

    /**
     * The config of the activity it was read through, with the changes made at run time.
     */
    private static final Map<String, String> sConfig = new HashMap<>();
    private static Activity sConfigActivity;

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNonEmpty(String value) {
        return !isEmpty(value);
    }

    public static String createSequenceId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads assets/MSDKConfig.ini, plain "KEY = value" lines, again whenever the platform's
     * activity changes.
     */
    private static synchronized Map<String, String> config() {
        Activity activity = MSDKPlatform.getActivity();
        if (activity != sConfigActivity) {
            sConfigActivity = activity;
            sConfig.clear();
            if (activity != null) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(activity.getAssets().open(CONFIG_FILE), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int split = line.indexOf('=');
                        if (split > 0 && !line.trim().startsWith("#")) {
                            sConfig.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
                        }
                    }
                } catch (Exception e) {
                    MSDKLog.e("read " + CONFIG_FILE + " failed : " + e.getMessage());
                }
            }
        }
        return sConfig;
    }

    /**
     * Changes a config key while the game runs; it holds until the platform's activity changes.
     */
    public static synchronized void setConfig(String key, String value) {
        config().put(key, value);
    }

    public static String getConfig(String key, String defaultValue) {
        String value = config().get(key);
        return value == null ? defaultValue : value;
    }

    public static boolean getConfig(String key, boolean defaultValue) {
        String value = getConfig(key, "");
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public static int getConfig(String key, int defaultValue) {
        try {
            return Integer.parseInt(getConfig(key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getConfig(String key, long defaultValue) {
        try {
            return Long.parseLong(getConfig(key, ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A channel's debug switch, the key "<name>_DEBUG".
     */
    public static boolean getDebugConfig(String name, boolean defaultValue) {
        return getConfig(name + "_DEBUG", defaultValue);
    }

    public static String getConfigChannelID(String defaultValue) {
        return getConfig("CHANNEL_ID", defaultValue);
    }

    public static String getAdjustTrackerToken() {
        return getConfig("ADJUST_TRACKER_TOKEN_ANDROID", "");
    }

    /**
     * The boolean under key, false when the JSON is empty or invalid or has no such key.
     */
    public static boolean getJsonBoolean(String json, String key) {
        try {
            return isNonEmpty(json) && new JSONObject(json).optBoolean(key, false);
        } catch (Exception e) {
            MSDKLog.e("parse json failed : " + e.getMessage());
            return false;
        }
    }

    /**
     * Hands a plug-in's result to the core's observer. A successful login result becomes the
     * current login, and a successful logout clears it.
     */
    public static void onPluginRetCallback(int observerID, MSDKRet ret, String seqID) {
        MSDKLog.d("[ " + seqID + " ] observerID : " + observerID + ", ret : " + ret);
        if (observerID == 101 && ret.retCode == 0 && ret instanceof MSDKLoginRet) {
            MSDKLogin.setLoginRet((MSDKLoginRet) ret);
        } else if (observerID == 108 && ret.retCode == 0) {
            MSDKLogin.setLoginRet(null);
        }
        MSDKPlatform.Observer observer = MSDKPlatform.getObserver();
        if (observer != null) {
            observer.onPluginRet(observerID, ret, seqID);
        }
    }

    /**
     * The core reports its own logs; here they are only logged.
     */
    public static void reportLog(String type, String seqID, String content) {
        MSDKLog.d("[ " + seqID + " ] reportLog " + type + " : " + content);
    }

    public static void reportPlugin(String msdkVersion, String pluginName, String pluginVersion,
            String extra1, String extra2) {
        MSDKLog.d("reportPlugin " + pluginName + " " + pluginVersion + ", MSDK " + msdkVersion);
    }

    public static class Meta {
        /**
         * The application's meta-data under name from the manifest, or defaultValue.
         */
        public static String readFromAppLN(Context context, String name, String defaultValue) {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                Object value = metaData == null ? null : metaData.get(name);
                return value == null ? defaultValue : value.toString();
            } catch (Exception e) {
                MSDKLog.e("read meta-data " + name + " failed : " + e.getMessage());
                return defaultValue;
            }
        }
    }
}
