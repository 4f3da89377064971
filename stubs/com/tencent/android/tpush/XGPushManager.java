/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): register
 * gives this device a token once an access ID and key are set; accounts, tags and local
 * messages are kept. The results of unregister, setTag and deleteTag go to the receiver that the
 * game's manifest declares, by a broadcast to the game's own package; the push service's messages
 * are not made here.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    public static final int ERROR_ACCESS_NOT_SET = 10004;
    /** The broadcast that carries an operation's result to the game's receiver. */
    public static final String ACTION_OPERATION_RESULT = "com.tencent.android.tpush.action.OPERATION_RESULT";
    static final String EXTRA_OPERATION = "operation";
    static final String EXTRA_ERROR_CODE = "errorCode";
    static final String EXTRA_TAG = "tag";
    static final String OPERATION_UNREGISTER = "unregister";
    static final String OPERATION_SET_TAG = "setTag";
    static final String OPERATION_DELETE_TAG = "deleteTag";

    /** Null while not registered. */
    public static String token;
    public static final Set<String> accounts = new LinkedHashSet<>();
    public static final Set<String> tags = new LinkedHashSet<>();
    public static final Map<Long, XGLocalMessage> localMessages = new LinkedHashMap<>();
    private static long sLastLocalMessageID = 0;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        Object accessId = XGPushConfig.settings.get("setAccessId");
        Object accessKey = XGPushConfig.settings.get("setAccessKey");
        if (accessId == null || (Long) accessId == 0 || accessKey == null || "".equals(accessKey)) {
            callback.onFail(null, ERROR_ACCESS_NOT_SET, "access id or access key is not set");
            return;
        }
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(token, 0);
    }

    public static void unregisterPush(Context context) {
        token = null;
        reportResult(context, OPERATION_UNREGISTER, null);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        accounts.add(account);
        callback.onSuccess(null, 0);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        accounts.remove(account);
        callback.onSuccess(null, 0);
    }

    public static void setTag(Context context, String tag) {
        tags.add(tag);
        reportResult(context, OPERATION_SET_TAG, tag);
    }

    public static void deleteTag(Context context, String tag) {
        tags.remove(tag);
        reportResult(context, OPERATION_DELETE_TAG, tag);
    }

    /** The new message's ID. */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        localMessages.put(++sLastLocalMessageID, message);
        return sLastLocalMessageID;
    }

    public static void clearLocalNotifications(Context context) {
        localMessages.clear();
    }

    /** Tells the game's receiver that the operation was done. */
    private static void reportResult(Context context, String operation, String tag) {
        context.sendBroadcast(new Intent(ACTION_OPERATION_RESULT)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_OPERATION, operation)
                .putExtra(EXTRA_ERROR_CODE, 0)
                .putExtra(EXTRA_TAG, tag));
    }
}
