/*
 * Writes debug and error lines to android.util.Log under the tag MSDK, which PlatformTest reads
 * back.
 */
package com.tencent.gcloud.msdk.tools;

import android.util.Log;

public class MSDKLog {
    private static final String TAG = "MSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
