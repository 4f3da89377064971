/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): the
 * receiver whose callbacks the push client calls. onReceive turns the push client's broadcast of
 * an unregister, setTag or deleteTag result into its callback; the push service's messages are
 * the host's part, and its callers call those callbacks.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        int errorCode = intent.getIntExtra(XGPushManager.EXTRA_ERROR_CODE, 0);
        String tag = intent.getStringExtra(XGPushManager.EXTRA_TAG);
        switch (String.valueOf(intent.getStringExtra(XGPushManager.EXTRA_OPERATION))) {
            case XGPushManager.OPERATION_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case XGPushManager.OPERATION_SET_TAG:
                onSetTagResult(context, errorCode, tag);
                break;
            case XGPushManager.OPERATION_DELETE_TAG:
                onDeleteTagResult(context, errorCode, tag);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}
