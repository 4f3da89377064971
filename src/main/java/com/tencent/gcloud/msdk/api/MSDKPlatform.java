package com.tencent.gcloud.msdk.api;

import android.app.Activity;

/**
 * The plug-ins' view of the SDK core: the game's activity, and the one observer through which the
 * core takes the plug-ins' results.
 */
public class MSDKPlatform {

    /**
     * Takes every result that a plug-in gives through IT.onPluginRetCallback.
     */
    public interface Observer {
        void onPluginRet(int observerID, MSDKRet ret, String seqID);
    }

    private static Activity sActivity;
    private static Observer sObserver;

    public static void initialize(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setObserver(Observer observer) {
        sObserver = observer;
    }

    public static Observer getObserver() {
        return sObserver;
    }
}
