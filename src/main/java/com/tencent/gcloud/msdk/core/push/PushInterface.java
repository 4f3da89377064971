/*
 * Operations of a push channel: registration, account and tag binding, and local notifications.
 * Each takes the caller's seqID, which IT.onPluginRetCallback passes back with the result.
 */
package com.tencent.gcloud.msdk.core.push;

import com.tencent.gcloud.msdk.api.push.MSDKLocalNotification;

/**
 * A push channel's plug-in; results go back through IT.onPluginRetCallback.
 */
public interface PushInterface {
    void registerPush(String account, String seqID);

    void unregisterPush(String seqID);

    void setAccount(String account, String seqID);

    void deleteAccount(String account, String seqID);

    void setTag(String tag, String seqID);

    void deleteTag(String tag, String seqID);

    void addLocalNotification(MSDKLocalNotification localNotification, String seqID);

    void clearLocalNotifications(String seqID);
}
