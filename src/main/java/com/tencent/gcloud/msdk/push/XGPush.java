/*
 * Configures the XG push SDK once, at construction, from app config keys and manifest metadata,
 * then forwards MSDK push calls to XGPushManager. Results go back through IT.onPluginRetCallback
 * on channel 501, under a method ID for each operation. If no activity existed at construction,
 * every call reports error 17 at once, or only logs for local notifications. Register, unregister,
 * account and tag calls share state: registerPush leaves an account in mAccount for the register
 * callback to bind, and unregister and tag calls, which pass no callback, store their seqID in the
 * static mSeqIDSparseArray under their method ID.
 */
package com.tencent.gcloud.msdk.push;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.push.MSDKLocalNotification;
import com.tencent.gcloud.msdk.core.push.PushInterface;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class XGPush implements PushInterface {
    /**
     * Static, so it is shared by every XGPush instance; each key (512, 513, 514) holds only the
     * latest seqID, and a newer call with the same key overwrites the older one.
     */
    static final SparseArray<String> mSeqIDSparseArray = new SparseArray<String>();
    private final String MSDK_XG_PUSH_REPORT_TYPE = "XGPush";
    private final String HUAWEI_AGCONNECT_CONFIG_CLASS =
            "com.huawei.agconnect.config.AGConnectServicesConfig";
    private final String HUAWEI_AGCONNECT_LAZYINPUTSTREAM_CLASS =
            "com.huawei.agconnect.config.LazyInputStream";
    /**
     * Stays null when the constructor returns early, and every public method checks it before
     * calling the SDK.
     */
    private Context mCurContext;
    /**
     * Account handed to registerPush, read and cleared by the register success callback so that it
     * is bound only once.
     */
    private String mAccount;

    public XGPush() {
        // Without an activity no SDK setting below is applied and mCurContext stays null.
        if (MSDKPlatform.getActivity() == null) {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
            return;
        }

        // The application context is used rather than the activity itself, since the SDK keeps it
        // beyond any one activity.
        mCurContext = MSDKPlatform.getActivity().getApplicationContext();

        // Set to true when any vendor channel below finds its settings; it then becomes the
        // default for XG_OTHER_ENABLE.
        boolean isEnableXGPush = false;
        // enableDebug
        boolean isDebug = IT.getDebugConfig("XG", false);
        XGPushConfig.enableDebug(mCurContext, isDebug);
        MSDKLog.d("enableDebug : " + isDebug);

        // setPullUpOtherEnable
        {
            boolean isPullUpOtherEnable = IT.getConfig("XG_PULL_UP_OTHER_APP_ENABLE", false);
            XGPushConfig.enablePullUpOtherApp(mCurContext, isPullUpOtherEnable);
        }

        // enable fcm
        {
            boolean isFcmEnable = IT.getConfig("XG_FCM_ENABLE", true);
            XGPushConfig.enableFcmPush(mCurContext, isFcmEnable);
            MSDKLog.d("enableFcmPush : " + isFcmEnable);
        }

        // Huawei push
        {
            boolean isHuaweiEnable = IT.getConfig("XG_HUAWEI_ENABLE", true);
            // Unlike the Xiaomi, Flyme and Oppo ids, the Huawei app id comes from manifest
            // metadata, not from the MSDK config.
            String huaweiAppID = IT.Meta.readFromAppLN(mCurContext, "com.huawei.hms.client.appid", "");


            if (isHuaweiEnable && !IT.isEmpty(huaweiAppID)) {
                // The flag is set before the reflection runs, so it stays true even if loading the
                // Huawei config fails below.
                isEnableXGPush = true;
                // Load agconnect-services.json from assets via reflection, the Huawei SDK is optional
                try{
                    // Any failure here (a class not on the classpath, a missing method or a
                    // missing agconnect-services.json asset) throws and lands in the catch, which
                    // only logs, so construction carries on.
                    Class<?> agConnectServicesConfigClass = Class.forName(HUAWEI_AGCONNECT_CONFIG_CLASS);
                    Method readObject = agConnectServicesConfigClass.getDeclaredMethod("fromContext", Context.class);
                    Object config = readObject.invoke(agConnectServicesConfigClass, mCurContext);
                    // Loads LazyInputStream only to check that it is present; if it is absent, the
                    // overlay step is skipped by the exception.
                    Class.forName(HUAWEI_AGCONNECT_LAZYINPUTSTREAM_CLASS);
                    Method overlayWithMethod = agConnectServicesConfigClass.getMethod("overlayWith", InputStream.class);
                    overlayWithMethod.invoke(config, mCurContext.getAssets().open("agconnect-services.json"));

                    MSDKLog.d("huawei push app id : " + huaweiAppID + "config: ");
                }catch (Exception e){
                    MSDKLog.e("Huawei class not found, " + e.getMessage());
                }

                // setHuaweiDebug
                if (isDebug) {
                    // Huawei debug mode is switched on only when the Huawei channel is configured
                    // as well as XG debug.
                    XGPushConfig.setHuaweiDebug(true);
                }
            }
        }

        // Mi Push
        {
            boolean isMiEnable = IT.getConfig("XG_XIAOMI_ENABLE", true);
            String miAppID = IT.getConfig("XG_XIAOMI_APP_ID", "");
            String miAppKey = IT.getConfig("XG_XIAOMI_APP_KEY", "");

            // The channel turns on only when it is enabled and both the id and the key are
            // non-empty; a missing key leaves Xiaomi unset.
            if (isMiEnable && !IT.isEmpty(miAppID) && !IT.isEmpty(miAppKey)) {
                isEnableXGPush = true;
                XGPushConfig.setMiPushAppId(mCurContext, miAppID);
                XGPushConfig.setMiPushAppKey(mCurContext, miAppKey);
                MSDKLog.d("xiaomi push enabled : " + miAppID + "," + miAppKey);
            }
        }

        // Flyme Push
        {
            boolean isFlymeEnable = IT.getConfig("XG_FLYME_ENABLE", true);
            String flymeAppID = IT.getConfig("XG_FLYME_APP_ID", "");
            String flymeAppKey = IT.getConfig("XG_FLYME_APP_KEY", "");

            if (isFlymeEnable && !IT.isEmpty(flymeAppID) && !IT.isEmpty(flymeAppKey)) {
                isEnableXGPush = true;
                XGPushConfig.setMzPushAppId(mCurContext, flymeAppID);
                XGPushConfig.setMzPushAppKey(mCurContext, flymeAppKey);
                MSDKLog.d("meizu flyme push enabled : " + flymeAppID + "," + flymeAppKey);
            }
        }

        // Vivo Push, only checked here; its id and key come from the manifest
        {
            boolean isVivoEnable = IT.getConfig("XG_VIVO_ENABLE", true);
            String vivoAppID = IT.Meta.readFromAppLN(mCurContext, "com.vivo.push.app_id", "");
            String vivoAppKey = IT.Meta.readFromAppLN(mCurContext, "com.vivo.push.api_key", "");

            // This only counts toward isEnableXGPush; nothing Vivo-specific is passed to
            // XGPushConfig.
            if (isVivoEnable && !IT.isEmpty(vivoAppID) && !IT.isEmpty(vivoAppKey)) {
                isEnableXGPush = true;
                MSDKLog.d("Vivo push enabled : " + vivoAppID + "," + vivoAppKey);
            }
        }

        // Oppo Push
        {
            boolean isOppoEnable = IT.getConfig("XG_OPPO_ENABLE", true);
            String oppoAppID = IT.getConfig("XG_OPPO_APP_ID", "");
            String oppoAppKey = IT.getConfig("XG_OPPO_APP_KEY", "");

            if (isOppoEnable && !IT.isEmpty(oppoAppID) && !IT.isEmpty(oppoAppKey)) {
                isEnableXGPush = true;
                XGPushConfig.setOppoPushAppId(mCurContext, oppoAppID);
                XGPushConfig.setOppoPushAppKey(mCurContext, oppoAppKey);
                MSDKLog.d("Oppo push enabled : " + oppoAppID + "," + oppoAppKey);
            }
        }

        // enableOtherPush
        {
            // An explicit XG_OTHER_ENABLE wins; without it, for example, a config with only Oppo
            // id and key set gives true, and one with no vendor set gives false.
            boolean isOtherPushEnable = IT.getConfig("XG_OTHER_ENABLE", isEnableXGPush);
            XGPushConfig.enableOtherPush(mCurContext, isOtherPushEnable);
            MSDKLog.d("enableOtherPush : " + isOtherPushEnable);
        }

        // setAccessId、setAccessKey
        {
            // Missing values fall back to 0 and an empty key, which are still passed to the SDK;
            // the log prints the key only as "***".
            long accessId = IT.getConfig("XG_ACCESS_ID_ANDROID", 0L);
            String accessKey = IT.getConfig("XG_ACCESS_KEY_ANDROID", "");

            XGPushConfig.setAccessId(mCurContext, accessId);
            XGPushConfig.setAccessKey(mCurContext, accessKey);
            MSDKLog.d("Access ID : " + accessId + ", access key : " + (IT.isEmpty(accessKey) ? "" : "***") + " XG SDK version 1.3.1.1");
        }


        // report
        IT.reportPlugin("5.22.000.5238", "XG", "1.3.1.1", null, null);
    }

    @Override
    public void registerPush(String account, String seqID) {
        MSDKLog.d(" [ " + seqID + " ] register with " + account);

        if (mCurContext != null) {
            mAccount = account;
            XGPushManager.registerPush(mCurContext, new MSDKIOperatePushCallback(511, seqID));
            IT.reportLog(MSDK_XG_PUSH_REPORT_TYPE, seqID, "{\"method\":\"registerPush\"}");
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
            IT.onPluginRetCallback(501, new MSDKRet(511, 17), seqID);
        }
    }

    @Override
    public void unregisterPush(String seqID) {
        MSDKLog.d(" [ " + seqID + " ] unregister push");

        if (mCurContext != null) {
            // Unregistering takes no callback here, so the seqID is stored under 512 before the
            // call.
            mSeqIDSparseArray.put(512, seqID);
            XGPushManager.unregisterPush(mCurContext);
            IT.reportLog(MSDK_XG_PUSH_REPORT_TYPE, seqID, "{\"method\":\"unregisterPush\"}");
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
            IT.onPluginRetCallback(501, new MSDKRet(512, 17), seqID);
        }
    }

    @Override
    public void setAccount(String account, String seqID) {
        MSDKLog.d(" [ " + seqID + " ] setAccount with " + account);

        if (mCurContext != null) {
            // The callback gets ID 520, not 511, so its success is reported directly and no
            // further bind happens.
            XGPushManager.bindAccount(mCurContext, account, new MSDKIOperatePushCallback(520, seqID));
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
            IT.onPluginRetCallback(501, new MSDKRet(520, 17), seqID);
        }
    }

    @Override
    public void deleteAccount(String account, String seqID) {
        MSDKLog.d(" [ " + seqID + " ] deleteAccount with " + account);

        if (mCurContext != null) {
            XGPushManager.delAccount(mCurContext, account, new MSDKIOperatePushCallback(521, seqID));
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
            IT.onPluginRetCallback(501, new MSDKRet(521, 17), seqID);
        }
    }

    @Override
    public void setTag(String tag, String seqID) {
        MSDKLog.d(" [ " + seqID + " ] setTag with " + tag);

        if (mCurContext != null) {
            // Like unregister, setTag passes no callback; the seqID waits in the shared array
            // under 513, replacing any earlier setTag seqID.
            mSeqIDSparseArray.put(513, seqID);
            XGPushManager.setTag(mCurContext, tag);
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
            IT.onPluginRetCallback(501, new MSDKRet(513, 17), seqID);
        }
    }

    @Override
    public void deleteTag(String tag, String seqID) {
        MSDKLog.d(" [ " + seqID + " ] delete tag with " + tag);

        if (mCurContext != null) {
            mSeqIDSparseArray.put(514, seqID);
            XGPushManager.deleteTag(mCurContext, tag);
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
            IT.onPluginRetCallback(501, new MSDKRet(514, 17), seqID);
        }
    }

    @Override
    public void addLocalNotification(MSDKLocalNotification localNotification, String seqID) {
        MSDKLog.d("[ " + seqID + " ] addLocalNotification with localMessage titlem : " + localNotification.title);

        if (mCurContext != null) {
            try {
                XGLocalMessage message = new XGLocalMessage();
                message.setType(localNotification.type);
                message.setTitle(localNotification.title);
                message.setContent(localNotification.content);
                message.setDate(localNotification.date);
                message.setHour(localNotification.hour);
                message.setMin(localNotification.min);
                message.setRing(localNotification.ring);
                message.setRing_raw(localNotification.ringRaw);
                message.setLights(localNotification.lights);
                message.setVibrate(localNotification.vibrate);
                message.setIcon_res(localNotification.iconRes);
                message.setPackageDownloadUrl(localNotification.packageDownloadUrl);
                message.setBuilderId(localNotification.builderID);
                message.setStyle_id(localNotification.styleID);
                // A negative actionType is replaced by 1, and this writes back into the caller's
                // MSDKLocalNotification object too.
                if (localNotification.actionType < 0) {
                    localNotification.actionType = 1;
                }
                message.setAction_type(localNotification.actionType);
                message.setActivity(localNotification.activity);
                message.setUrl(localNotification.url);
                message.setIntent(localNotification.intent);
                message.setPackageName(localNotification.packageName);
                MSDKLog.d(" [ " + seqID + " ] message : " + message.toString());
                // The returned notification ID is only logged, not given to the caller.
                long notificationID = XGPushManager.addLocalNotification(mCurContext, message);
                MSDKLog.d(" [ " + seqID + " ]  local notification ID " + notificationID);
            } catch (Exception e) {
                // Exceptions are logged at debug level, not error level, and are not reported
                // back.
                MSDKLog.d(" [ " + seqID + " ] unknown error occur : " + e.getMessage());
            }
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
        }
    }

    @Override
    public void clearLocalNotifications(String seqID) {
        MSDKLog.d(" [ " + seqID + " ] clear local notification ");

        if (mCurContext != null) {
            // Like adding, clearing reports nothing back to the caller.
            XGPushManager.clearLocalNotifications(mCurContext);
        } else {
            MSDKLog.e("must execute MSDKPlatform.initialize() first !!!");
        }
    }

    /**
     * Adapter from XG operation results to MSDKRet; as an inner class it reads and clears the
     * outer mAccount and uses the outer mCurContext.
     */
    class MSDKIOperatePushCallback implements XGIOperateCallback {
        public String mSeqID;
        public int mMethodID;
        /**
         * Token from a register success, carried into the bind callback so the bind's result can
         * report it.
         */
        public String mTpnsToken;

        public MSDKIOperatePushCallback(int methodID, String seqID) {
            mMethodID = methodID;
            mSeqID = seqID;
        }

        @Override
        public void onSuccess(Object data, int flag) {
            // After a register with a pending account, bind that account before reporting. Only
            // the register callback binds it: a setAccount or deleteAccount success reports itself.
            if (mMethodID == 511 && !IT.isEmpty(mAccount) && mCurContext != null) {
                // mAccount is cleared before binding, so the new callback, though it also has ID
                // 511, skips this branch and reports instead of binding again.
                String pendingAccount = mAccount;
                mAccount = null;
                // Keeps ID 511 and the same seqID, so the bind's outcome is reported to the caller
                // as the register result.
                MSDKIOperatePushCallback callback = new MSDKIOperatePushCallback(511, mSeqID);
                if (data != null) {
                    callback.mTpnsToken = data.toString();
                } else {
                    // Without data no token is known, so the bind is skipped and a 9999 failure
                    // goes out under method ID 511.
                    IT.onPluginRetCallback(501, new MSDKRet(mMethodID, 9999, "the data object return by xg is empty, cannot get tpns token, will not continue bind", -1, "the data object return by xg is empty, cannot get tpns token"), mSeqID);
                    return;
                }

                MSDKLog.d("regist success and bind with account:" + pendingAccount);
                XGPushManager.bindAccount(mCurContext, pendingAccount, callback);
                return;
            }

            // Success code 0; xgToken is always sent empty, and the token goes in xgTpnsToken.
            MSDKRet ret = new MSDKRet(0);
            ret.methodNameID = mMethodID;
            JSONObject extraJson = new JSONObject();
            try {
                extraJson.put("xgToken", "");
                // Use the returned data when it is non-empty, or when no token was carried over
                // from a register; otherwise use the carried token. For example, a bind that
                // returns "" with mTpnsToken "abc" reports "abc", and with no carried token it
                // reports "".
                if (!(data == null || IT.isEmpty(data.toString())) || IT.isEmpty(mTpnsToken)) {
                    extraJson.put("xgTpnsToken", data == null ? "" : data.toString());
                } else {
                    extraJson.put("xgTpnsToken", mTpnsToken);
                }
            } catch (Exception e) {
                // A JSON put failure is only logged, and extraJson is still sent with whatever
                // keys were set.
                MSDKLog.e(e.getMessage());
            }

            ret.extraJson = extraJson.toString();
            IT.onPluginRetCallback(501, ret, mSeqID);
        }

        @Override
        public void onFail(Object data, int errCode, String msg) {
            MSDKLog.e("[ " + mSeqID + " ] MSDKIOperatePushCallback fail, error code : " + errCode + " message ：" + msg + ", methodID : " + mMethodID);
            // Failures keep the SDK's errCode and msg under 9999; after register-then-bind, a bind
            // failure is reported under 511.
            MSDKRet ret = new MSDKRet(9999, errCode, msg);
            ret.methodNameID = mMethodID;
            IT.onPluginRetCallback(501, ret, mSeqID);
        }
    }
}
