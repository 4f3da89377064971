/*
 * A report channel's operations. The example calls init before sending events or the push token.
 */
package com.tencent.gcloud.msdk.core.Report;

import java.util.HashMap;

/**
 * A report channel's plug-in.
 */
public interface ReportInterface {
    void init();

    void reportEvent(String tag, String eventName, HashMap<String, String> params, boolean isRealTime, String extraJson);

    void setPushToken(String tag, String pushToken);
}
