package com.tencent.gcloud.msdk.tools;

public class NDKHelper {
    private static final String CORE_LIBRARY = "MSDKCore";

    /**
     * Loads the SDK core's native library. Without it the plug-ins still work: the failure is only
     * logged.
     */
    public static void loadSO() {
        try {
            System.loadLibrary(CORE_LIBRARY);
        } catch (Throwable e) {
            MSDKLog.e("load " + CORE_LIBRARY + " failed : " + e.getMessage());
        }
    }
}
