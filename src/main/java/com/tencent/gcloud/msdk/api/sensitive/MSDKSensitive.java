/*
 * Holds a process-wide consent switch and the game's sensitive JSON. Each setter stores the new
 * value and then pushes it to every registered observer, in registration order. Registration and
 * the setters share the class lock, so they don't interleave, while the getters read without it.
 * Registering does not replay the current values: an observer learns a value only at the next
 * change. An observer registered twice is called twice.
 */
package com.tencent.gcloud.msdk.api.sensitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether sensitive info may be collected, and the sensitive values (JSON) that the game gives
 * instead. Every change is told to the registered observers.
 */
public class MSDKSensitive {
    private static final List<MSDKSensitiveInterface> sObservers = new ArrayList<>();
    /**
     * Starts false, so nothing sensitive is collected until the game allows it.
     */
    private static boolean sCouldCollectSensitiveInfo = false;
    private static String sSensitiveInfo = "";

    public static synchronized void RegistSensitiveObserver(MSDKSensitiveInterface observer) {
        sObservers.add(observer);
    }

    public static boolean getCouldCollectSensitiveInfo() {
        return sCouldCollectSensitiveInfo;
    }

    public static String getSensitiveInfo() {
        return sSensitiveInfo;
    }

    public static synchronized void setCouldCollectSensitiveInfo(boolean couldCollectSensitiveInfo) {
        sCouldCollectSensitiveInfo = couldCollectSensitiveInfo;
        for (MSDKSensitiveInterface observer : sObservers) {
            observer.setCouldCollectSensitiveInfo(couldCollectSensitiveInfo);
        }
    }

    public static synchronized void setSensitiveInfo(String sensitiveInfo) {
        sSensitiveInfo = sensitiveInfo;
        for (MSDKSensitiveInterface observer : sObservers) {
            observer.setSensitiveInfo(sensitiveInfo);
        }
    }
}
