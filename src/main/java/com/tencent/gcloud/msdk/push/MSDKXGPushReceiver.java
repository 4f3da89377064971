/*
 * Converts push-service events into MSDK callbacks. Unregister, set-tag and delete-tag results go
 * through handleBaseRet, which looks up the sequence ID stored in XGPush.mSeqIDSparseArray under
 * method IDs 512, 513 or 514 and reports under callback 501; if no ID is stored, it only logs an
 * error. Text messages, shown notifications and clicked notifications go through
 * handleNotificationRet under callback 502 with a new sequence ID and method IDs 517, 518 and 519.
 * The remaining callbacks only log.
 */
package com.tencent.gcloud.msdk.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.push.MSDKPushRet;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.gcloud.msdk.tools.NDKHelper;

import org.json.JSONObject;

public class MSDKXGPushReceiver extends XGPushBaseReceiver {

    static {
        // Runs once when the class is loaded, before any instance handles an event.
        NDKHelper.loadSO();
    }
    
    private void handleBaseRet(int errorCode, String errorMsg, 
            String extraJson, int methodID) {
        // The sequence ID must have been stored under this method ID when the operation started;
        // if it is missing, the result is dropped after the error log.
        String seqID = XGPush.mSeqIDSparseArray.get(methodID);
        if (seqID != null) {
            MSDKRet retInfo = null;
            // A zero error code becomes result 0; any other code becomes 9999 with the push code
            // kept as the inner code. For tag operations errorMsg carries the tag name.
            if (0 == errorCode) {
                retInfo = new MSDKRet(0, errorCode, errorMsg);
            } else {
                retInfo = new MSDKRet(9999, errorCode, errorMsg);
            }
            if (!IT.isEmpty(extraJson)) {
                retInfo.extraJson = extraJson;
            }
            MSDKLog.d(" [ " + seqID + " ] callback to user");
            retInfo.methodNameID = methodID;
            IT.onPluginRetCallback(501, retInfo, seqID);
        } else {
            MSDKLog.e("cant find seqID for methodID : " + methodID);
        }
    }

    private void handleNotificationRet(String content, String extraJson,
            int methodID) {
        MSDKLog.d("handleNotificationRet content : " + content
                + ", extra : " + extraJson);
        // Every notification event gets result 0 and type -1; a new sequence ID is created because
        // the event does not answer a call with a recorded ID.
        MSDKPushRet retInfo = new MSDKPushRet(0);
        retInfo.methodNameID = methodID;
        retInfo.notification = content;
        retInfo.type = -1;
        if (!IT.isEmpty(extraJson)) {
            retInfo.extraJson = extraJson;
        }
        // 推送通知的回调返回
        String seqID = IT.createSequenceId();
        IT.onPluginRetCallback(502, retInfo, seqID);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
            XGPushRegisterResult registerResult) {
        // Registration results are only logged and produce no callback.
        MSDKLog.d("errorCode : " + errorCode + ", registerResult : " + (registerResult != null ? registerResult.toJson().toString() : ""));
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        MSDKLog.d("onUnregisterResult errorCode : " + errorCode);
        handleBaseRet(errorCode, "", "", 512);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        MSDKLog.d("onSetTagResult errorCode : " + errorCode + ", tagName : "
                + tagName);
        handleBaseRet(errorCode, tagName, "", 513);
    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String data,
            String operateName) {
        MSDKLog.d("onQueryTagsResult errorCode : " + errorCode
                + ", operateName : " + operateName + ", data : " + data);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        MSDKLog.d("onDeleteTagResult errorCode : " + errorCode + ", tagName : "
                + tagName);
        handleBaseRet(errorCode, tagName, "",
                514);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
        MSDKLog.d("onSetAccountResult errorCode : " + errorCode + ", account: "
                + account);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode,
            String account) {
        MSDKLog.d("onDeleteAccountResult errorCode : " + errorCode
                + ", account: " + account);
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode,
            String attribute) {
        MSDKLog.d("onSetAttributeResult errorCode : " + errorCode
                + ", attribute: " + attribute);
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode,
            String attribute) {
        MSDKLog.d("onDeleteAttributeResult errorCode : " + errorCode
                + ", attribute: " + attribute);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // A null message is still reported, with an empty notification and no extraJson, because
        // the empty string is skipped in handleNotificationRet.
        String customContent = message != null ? message.getCustomContent() : "";
        MSDKLog.d("xgPushTextMessage : " + ( message != null ? message.toString() : "NULL" ));
        String extraJson = "";
        try {
            JSONObject responseJson = new JSONObject();
            if (message != null) {
                responseJson.put("content", message.getContent());
                responseJson.put("customContent", message.getCustomContent());
                extraJson = responseJson.toString();
            }
        } catch (Exception e) {
            MSDKLog.d("json exception, message : " + e.getMessage());
        }
        handleNotificationRet(customContent, extraJson,
                517);
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        String customContent = message != null ? message.getCustomContent() : "";
        MSDKLog.d("xgPushClickedResult : " + (message != null ? message.toString() : "NULL"));
        String extraJson = "";
        try {
            JSONObject responseJson = new JSONObject();
            if (message != null) {
                responseJson.put("content", message.getContent());
                responseJson.put("customContent", message.getCustomContent());
                extraJson = responseJson.toString();
            }
        } catch (Exception e) {
            MSDKLog.d("json exception, message : " + e.getMessage());
        }
        handleNotificationRet(customContent, extraJson,
                519);
        
        // 未配置保留通知时，清除通知栏中的所有通知
        boolean isNeedCenter = IT.getConfig("XG_KEEP_NOTIFICATIONS_IN_CENTER_ANDROID",
                false);
        if (!isNeedCenter) {
            XGPushUtils.cancelAllNotifaction(context);
        }
    }

    @Override
    public void onNotificationShowedResult(Context context,
            XGPushShowedResult message) {
        // Unlike the text and click handlers, the notification field here is the visible content,
        // and extraJson also carries the title.
        String content = message != null ? message.getContent() : "";
        MSDKLog.d("xgPushShowedResult : " + (message != null ? message.toString() : "NULL"));
        String extraJson = "";
        try {
            JSONObject responseJson = new JSONObject();
            if (message != null) {
                responseJson.put("title", message.getTitle());
                responseJson.put("content", message.getContent());
                responseJson.put("customContent", message.getCustomContent());
                extraJson = responseJson.toString();
            }
        } catch (Exception e) {
            MSDKLog.d("json exception, message : " + e.getMessage());
        }

        handleNotificationRet(content, extraJson,
                518);
    }
}
