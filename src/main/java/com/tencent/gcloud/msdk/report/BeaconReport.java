/*
 * Connects MSDK reporting to the Beacon SDK singleton and also receives updates about
 * sensitive-info collection. The constructor registers this object as an observer and applies the
 * current sensitive settings immediately, so these calls reach Beacon before init. init configures
 * logging, channel, user id and feature flags, then starts Beacon with the configured app key.
 * Each reportEvent refreshes Beacon's user id from the current login openID and, when the
 * configured app key has changed, attaches the new key to that event. mOpenId and mCurrentAppKey
 * cache the last values passed to Beacon so that repeat values are not sent again.
 */
package com.tencent.gcloud.msdk.report;

import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.api.sensitive.MSDKSensitive;
import com.tencent.gcloud.msdk.api.sensitive.MSDKSensitiveInterface;
import com.tencent.gcloud.msdk.core.Report.ReportInterface;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BeaconReport implements ReportInterface, MSDKSensitiveInterface {
    //************************************Beacon**********************************************
    static private final String MSDK_BEACON_CHANNEL = "Beacon";
    static private final String MSDK_BEACON_DEBUG = "Beacon";
    static private final String MSDK_BEACON_CC_ENABLE = "MSDK_BEACON_CC_ENABLE";
    static private final String MSDK_BEACON_SENSOR_ENABLE = "MSDK_BEACON_SENSOR_ENABLE";
    static private final String MSDK_BEACON_PAGE_PATH_ENABLE = "MSDK_BEACON_PAGE_PATH_ENABLE";
    static private final String MSDK_BEACON_IS_COLLECT_MAC = "MSDK_BEACON_IS_COLLECT_MAC";

    static private final String MASK_BEACON_KEY = "BEACON_APP_KEY_ANDROID";

    /**
     * These three names are the keys looked up in the sensitive-info JSON handled by
     * setSensitiveInfo.
     */
    static private final String MASK_BEACON_MAC_ADDRESS_KEY = "WiFiMacAddress";
    static private final String MASK_BEACON_IMEI_KEY = "Imei";
    static private final String MASK_BEACON_ANDROID_ID_KEY = "AndroidID";

    /**
     * Last openID passed to Beacon's setUserID; it is "" while no one is logged in.
     */
    private String mOpenId = "";

    // 使用appkey保存当前的appkey名字
    private String mCurrentAppKey = "";

    /**
     * Registration happens before the first applied values, so a later change reported through
     * MSDKSensitive reaches this object through the two setter overrides.
     */
    public BeaconReport() {
        MSDKLog.d("Beacon Report init start");
        // 注册敏感信息采集监听
        MSDKSensitive.RegistSensitiveObserver(this);
        // 初始化时，按照当前的配置来决定如何采集敏感信息
        setCouldCollectSensitiveInfo(MSDKSensitive.getCouldCollectSensitiveInfo());
        setSensitiveInfo(MSDKSensitive.getSensitiveInfo());
    }


    @Override
    public void init() {
        MSDKLog.d("init start");

        // Beacon自带的debug功能，使带有beacon标记的日志可以通过logcat查看
        boolean isDebug = IT.getDebugConfig(MSDK_BEACON_DEBUG, false);

        // Fully qualified because the SDK class has the same simple name as this class.
        com.tencent.beacon.event.open.BeaconReport reportWrapper = com.tencent.beacon.event.open.BeaconReport.getInstance();
        reportWrapper.setLogAble(isDebug);

        // 关闭进程信息采集
        reportWrapper.setCollectProcessInfo(false);

        // 读取Report Json中的BEACON_APP_KEY_ANDROID配置
        mCurrentAppKey = IT.getConfig(MASK_BEACON_KEY, "");
        MSDKLog.d("Beacon Config AppKey: " + mCurrentAppKey);

        // 设定Beacon Config
        BeaconConfig.Builder configBuilder = BeaconConfig.builder();
        // Page path and audit default to off and bid defaults to on when their keys are missing.
        configBuilder.pagePathEnable(IT.getConfig(MSDK_BEACON_PAGE_PATH_ENABLE, false))
                .auditEnable(IT.getConfig(MSDK_BEACON_CC_ENABLE, false))
                .bidEnable(IT.getConfig(MSDK_BEACON_SENSOR_ENABLE, true));
        BeaconConfig beaconConfig = configBuilder.build();

        // 初始化数据渠道号
        String channelID = IT.getConfigChannelID("");
        reportWrapper.setChannelID(channelID);

        // 配置初始的用户ID
        mOpenId = getOpenId();
        // Before any login getOpenId returns "", so Beacon starts with an empty user id and
        // resetUserId updates it on the first event after login.
        reportWrapper.setUserID(mOpenId);

        // This is the app key used by default; reportEvent attaches a different key only to events
        // sent after the config value changes.
        reportWrapper.start(MSDKPlatform.getActivity().getApplicationContext(), mCurrentAppKey, beaconConfig);

        // 上报当前所使用的插件
        IT.reportPlugin("5.20.001.4863", MSDK_BEACON_CHANNEL, reportWrapper.getSDKVersion(), null, null);
    }

    @Override
    public void reportEvent(String tag, String eventCode, HashMap<String, String> params, boolean isRealTime, String extraJson) {

        MSDKLog.d("[" + tag + "] reportEvent eventName : " + eventCode + ", isRealTime : " + isRealTime
                + ", params : " + ((params != null) ? params.toString() : "NULL")
                +" extraJson : " + extraJson);

        if (IT.isEmpty(eventCode)) {
            MSDKLog.e("eventName is empty, return");
            return;
        }

        // 重新设置userID
        resetUserId();

        // 通过eventCode、params 参数处理
        BeaconEvent.Builder builder = BeaconEvent.builder();
        // The key is re-read for each event. If init used "A" and the config now holds "B", the
        // next event carries withAppKey("B") and the cache becomes "B". Later events attach no key
        // until the value changes again, and an empty config value never replaces the cache.
        String configAppKey = IT.getConfig(MASK_BEACON_KEY, "");
        if (!mCurrentAppKey.equals(configAppKey) && !IT.isEmpty(configAppKey)) {
            mCurrentAppKey = configAppKey;
            builder.withAppKey(mCurrentAppKey);
        }
        // isRealTime picks REALTIME or NORMAL; the success flag is always true.
        BeaconEvent event = builder.withCode(eventCode)
                .withParams(params)
                .withType(isRealTime?EventType.REALTIME:EventType.NORMAL)
                .withIsSucceed(true)
                .build();
        EventResult eventResult = com.tencent.beacon.event.open.BeaconReport.getInstance().report(event);
        // A null result counts as failure; both outcomes are only logged and nothing is retried.
        if (eventResult != null && eventResult.isSuccess()) {
            MSDKLog.d(eventCode + " report success");
        } else {
            MSDKLog.d("beacon event record error, make an attend on beacon log");
        }
    }

    @Override
    public void setPushToken(String tag, String pushToken) {
        // Beacon has no push token use, so the token is dropped after logging.
        MSDKLog.e("[ " + tag + " ] Beacon push token, not need");
    }

    /**
     * 如果当前openId发生变化，则重新设置Beacon的userID
     */
    private void resetUserId() {
        // setUserID is called only when the id differs from the cache, e.g. a logout turns "abc"
        // into "", and that change is sent once.
        String openId = getOpenId();
        if (!mOpenId.equals(openId)) {
            MSDKLog.d("setOpenId while not the same : " + mOpenId + " to " + openId);
            mOpenId = openId;
            com.tencent.beacon.event.open.BeaconReport.getInstance().setUserID(mOpenId);
        }
    }

    /**
     * 获取当前openId，如果当前不存在，则返回空字符串
     */
    private String getOpenId(){
        MSDKLog.d("getOpenId start");
        String id = null;
        MSDKLoginRet loginRet = MSDKLogin.getLoginRet();

        // 如果当前无登陆记录，则不用后续操作
        if (loginRet != null && IT.isNonEmpty(loginRet.openID)){
            id = loginRet.openID;
            // 与已有的openId不同时，打印该条日志
            if(!mOpenId.equals(id)){
                MSDKLog.d("get new openId : " + id);
            }
        }

        return id == null ? "" : id ;
    }

    /**
     * Called from the constructor and by MSDKSensitive; the flag maps only to Beacon's
     * process-info collection, which init also switches off.
     */
    @Override
    public void setCouldCollectSensitiveInfo(boolean couldCollectSensitiveInfo) {
        MSDKLog.d("BeaconReport setCouldCollectSensitiveInfo:" + couldCollectSensitiveInfo);
        // 设置是否可以采集进程信息
        com.tencent.beacon.event.open.BeaconReport.getInstance().setCollectProcessInfo(couldCollectSensitiveInfo);
    }

    @Override
    public void setSensitiveInfo(String sensitiveInfo) {
        MSDKLog.d("BeaconReport setSensitiveInfo:" + sensitiveInfo);
        // 如果敏感信息为空，则不处理
        if(!IT.isNonEmpty(sensitiveInfo)){
            return;
        }

        // 生成json后，针对其中的敏感信息做出检测并设置
        try {
            // Each of the three identifiers is passed to Beacon only if its key is present;
            // malformed JSON prints a stack trace and sets none of them.
            JSONObject sensitiveJson = new JSONObject(sensitiveInfo);

            com.tencent.beacon.event.open.BeaconReport reportWrapper = com.tencent.beacon.event.open.BeaconReport.getInstance();

            // 安卓ID
            if (sensitiveJson.has(MASK_BEACON_ANDROID_ID_KEY)){
                String androidID = sensitiveJson.getString(MASK_BEACON_ANDROID_ID_KEY);
                MSDKLog.d("Set AndroidID to Beacon:" + androidID);
                reportWrapper.setAndroidID(androidID);
            }

            // MAC地址
            if (sensitiveJson.has(MASK_BEACON_MAC_ADDRESS_KEY)){
                String macAddress = sensitiveJson.getString(MASK_BEACON_MAC_ADDRESS_KEY);
                MSDKLog.d("Set WiFiMacAddress to Beacon:" + macAddress);
                reportWrapper.setMac(macAddress);
            }

            // IMEI
            if (sensitiveJson.has(MASK_BEACON_IMEI_KEY)){
                String imei = sensitiveJson.getString(MASK_BEACON_IMEI_KEY);
                MSDKLog.d("Set Imei to Beacon:" + imei);
                reportWrapper.setImei(imei);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
