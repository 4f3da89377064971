/*
 * Clears the app's notifications through the system NotificationManager, and does nothing when
 * that service is unavailable.
 */
package com.tencent.gcloud.msdk.push;

import android.app.NotificationManager;
import android.content.Context;

public class XGPushUtils {
    /**
     * Clears every notification that the app shows.
     */
    public static void cancelAllNotifaction(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
