/*
 * Wires the Adjust attribution SDK into the MSDK report interface. init builds an AdjustConfig
 * from MSDK config values and passes it to Adjust.onCreate, then sets the static isInitialized
 * flag. The config covers the app token, an environment and log level chosen by the debug flag, a
 * default tracker, a deep-link listener, data residency, and either an app secret or reflective
 * signing. reportEvent turns an event token and string params into an AdjustEvent, and
 * setPushToken forwards the token. init dereferences MSDKPlatform.getActivity(), so an activity
 * must be available before it runs.
 */
package com.tencent.gcloud.msdk.report;

import android.content.Context;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.core.Report.ReportInterface;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AdjustReport implements ReportInterface{
    //************************************ADJUST**********************************************
    static private final String MSDK_ADJUST_CHANNEL       =  "Adjust";
    static private final String MSDK_ADJUST_DEBUG         =  "Adjust";
    static private final String MSDK_ADJUST_REPORT_TYPE = "AdjustReport";
    static private final String ADJUST_CLASS = "com.adjust.sdk.Adjust";
    /**
     * Name of the no-argument method looked up by reflection on ADJUST_CLASS when signing is
     * enabled.
     */
    static private final String ADJUST_ENABLE_SIGNING_METHOD = "enableSigning";
    /**
     * Key of the secret id; setAppSecret reads the four info keys below only when this value is
     * non-empty, and parses all five to long.
     */
    static private final String MSDK_ADJUST_APPSECRET     = "ADJUST_APPSECRET_ANDROID";
    static private final String MSDK_ADJUST_ENABLE_SIGNING  = "ADJUST_ENABLE_SIGNING";
    static private final String ADJUST_APP_TOKEN = "ADJUST_APP_TOKEN_ANDROID";
    static private final String MSDK_ADJUST_INFO1         = "ADJUST_INFO1_ANDROID";
    static private final String MSDK_ADJUST_INFO2         = "ADJUST_INFO2_ANDROID";
    static private final String MSDK_ADJUST_INFO3         = "ADJUST_INFO3_ANDROID";
    static private final String MSDK_ADJUST_INFO4         = "ADJUST_INFO4_ANDROID";
    /**
     * Read inside the deep-link listener each time a link arrives, to decide whether
     * Adjust.appWillOpenUrl is called.
     */
    static private final String MSDK_ADJUST_DEFERED_REATTRIBUTION = "ADJUST_DEFERED_REATTRIBUTION";
    /**
     * Read each time the listener fires; its value is what the listener returns to Adjust.
     */
    static private final String MSDK_ADJUST_LAUNCH_DEEP_LINKING = "ADJUST_OPEN_DEEPLINK_ENABLE";
    /**
     * Key looked up in reportEvent's extraJson to choose between partner and callback parameters.
     */
    static private final String MSDK_ADJUST_IS_PARTNER_PARAMETERS = "isPartnerParameters";

    // 数据驻留区域配置
    static private final String MSDK_ADJUST_DATA_RESIDENCY = "ADJUST_DATA_RESIDENCY";

    /**
     * 是否初始化完成
     */
    public static boolean isInitialized = false;

    /**
     * Every setting must be applied to config before Adjust.onCreate consumes it, so the order of
     * steps below matters only in that onCreate comes last.
     */
    @Override
    public void init() {
        MSDKLog.d("AdjustReport start");

        Context appContext = MSDKPlatform.getActivity().getApplicationContext(); //需要使用application

        // 读取Report Json中的DebugType配置
        boolean isDebug = IT.getDebugConfig(MSDK_ADJUST_DEBUG, false);

        // The debug flag defaults to false, so a missing debug entry gives the production
        // environment.
        String environment =  isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        // 新建adjust config对象
        AdjustConfig config = new AdjustConfig(appContext, IT.getConfig(ADJUST_APP_TOKEN, ""), environment);

        // 设置配置的default tracker
        String defaultTracker = IT.getAdjustTrackerToken();
        // With an empty or missing tracker token no default tracker is set, and Adjust keeps its
        // own default.
        if (IT.isNonEmpty(defaultTracker)) {
            MSDKLog.d("set default tracker : " + defaultTracker);
            config.setDefaultTracker(defaultTracker);
        }

        // Debug builds log everything (VERBOSE); otherwise only ERROR output reaches the log.
        config.setLogLevel(isDebug?LogLevel.VERBOSE:LogLevel.ERROR);

        // 监听deeplink
        setDeepLinking(config);

        // 设置签名或者密匙
        // 从NormalConfig中读取配置，判断是否开启ADJUST签名功能
        boolean enableSigning = IT.getConfig(MSDK_ADJUST_ENABLE_SIGNING, false);
        // Signing and app secret are mutually exclusive: the secret is set only when signing is
        // off, which is also the default when the key is missing.
        if (!enableSigning) {
             setAppSecret(config);
             MSDKLog.d("MSDKAdjust - appSecret is set");
        } else {
            try {
                // The method is found by name and invoked with no arguments; any failure, such as
                // a missing method, is caught and only logged, so init goes on with neither a
                // secret nor signing applied.
                Class<?> adjustClass = Class.forName(ADJUST_CLASS);
                if (enableSigning) {
                    Method enableSigningMethod = adjustClass.getDeclaredMethod(ADJUST_ENABLE_SIGNING_METHOD);
                    // 调用enableSigning方法
                    enableSigningMethod.invoke(adjustClass);
                } else {
                     MSDKLog.d("MSDKAdjust - not invoke enableSigning");
                }
            } catch (Exception e) {
                MSDKLog.e("no method found: " + e.getMessage());
            }
            // Logged even when the reflective call above failed.
            MSDKLog.d("MSDKAdjust is enabling signing");
        }

        // 从NormalConfig中读取配置
        String dataResidency = IT.getConfig(MSDK_ADJUST_DATA_RESIDENCY, "");
        // The config default is "", so with no residency entry the URL strategy is left unchanged.
        if (dataResidency != null && dataResidency.length() != 0) {
            config.setUrlStrategy(dataResidency);
        }

        // 执行Adjust的init流程
        Adjust.onCreate(config);

        // 标记初始化完成
        isInitialized = true;

        // 上报插件信息
        IT.reportPlugin("5.19.000.4804", MSDK_ADJUST_CHANNEL, null, null, null);
    }

    /**
     * eventName is used directly as the Adjust event token; an empty value stops the method before
     * any Adjust call.
     */
    @Override
    public void reportEvent(String tag, String eventName, HashMap<String, String> params, boolean isRealTime, String extraJson) {

        MSDKLog.d("[" + tag + "] reportEvent eventName : " + eventName + ", isRealTime : " + isRealTime
                + ", params : " + ((params != null) ? params.toString() : "NULL")
                +" extraJson : " + extraJson);

        if (IT.isEmpty(eventName)) {
            MSDKLog.e("[ " + tag + " ] must identify a event token in eventName");
            return;
        }

        MSDKLog.d("[ " + tag + " ] " + eventName + " is executing");
        // One flag decides for all params: with extraJson {"isPartnerParameters":true} and params
        // {level=5}, level=5 is added as a partner parameter; when the flag reads false it becomes
        // a callback parameter instead.
        boolean isPartnerParameters = IT.getJsonBoolean(extraJson, MSDK_ADJUST_IS_PARTNER_PARAMETERS);
        AdjustEvent adjustEvent = new AdjustEvent(eventName);

        // 遍历传入的参数，生成adjust对应的参数对象
        if (params != null && !params.isEmpty()) {
            for (HashMap.Entry<String, String> entry : params.entrySet()) {
                if(isPartnerParameters){
                    adjustEvent.addPartnerParameter(entry.getKey(), entry.getValue());
                }
                else{
                    adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        // 上报自定义事件
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void setPushToken(String tag, String pushToken) {
        MSDKLog.d("[ " + tag + " ] Adjust push token : " + pushToken);
        // The token is forwarded unchanged; nothing here checks it for null or empty.
        Adjust.setPushToken(pushToken);
    }

    /**
     * 设置appSecret
     */
    private void setAppSecret(AdjustConfig config){
        // All five values start at 0, but setAppSecret is called only on the branch where the
        // secret id is non-empty.
        long secretId = 0, info1 = 0, info2 = 0, info3 = 0, info4 = 0;

        String secretIdStr = IT.getConfig(MSDK_ADJUST_APPSECRET , "");
        if(IT.isNonEmpty(secretIdStr)){
            String info1Str = IT.getConfig(MSDK_ADJUST_INFO1, "");
            String info2Str = IT.getConfig(MSDK_ADJUST_INFO2, "");
            String info3Str = IT.getConfig(MSDK_ADJUST_INFO3, "");
            String info4Str = IT.getConfig(MSDK_ADJUST_INFO4, "");

            MSDKLog.d("app secret config is read");

            // Each part goes through valueOf, so a missing or non-numeric entry becomes 0, e.g.
            // "12" gives 12 while "" or "abc" gives 0; parsing never throws out of this method.
            secretId = valueOf(secretIdStr);
            info1 = valueOf(info1Str);
            info2 = valueOf(info2Str);
            info3 = valueOf(info3Str);
            info4 = valueOf(info4Str);

            MSDKLog.d("app secret values are parsed");
            // Errors from the SDK's setAppSecret are logged and swallowed, so init continues and
            // Adjust still starts.
            try {
                config.setAppSecret(secretId, info1, info2, info3, info4);
            }catch (Exception e){
                MSDKLog.e("set app secret error, message: " + e.getMessage());
            }
        }
        else{
            MSDKLog.e("secretId is empty");
        }
    }

    /**
     * 设置deep linking设置
     */
    private void setDeepLinking(AdjustConfig config){
        // 监听deeplink
        try {
            // Adjust calls this listener when it receives a deferred deep link; registration
            // errors are logged and init continues without the listener.
            config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
                @Override
                public boolean launchReceivedDeeplink(Uri uri) {
                    try{
                        // The config is read when the link arrives, not at init, so the current
                        // value of the flag applies.
                        if(IT.getConfig(MSDK_ADJUST_DEFERED_REATTRIBUTION, false)){
                            Adjust.appWillOpenUrl(uri);
                            IT.reportLog(MSDK_ADJUST_REPORT_TYPE, null, "{\"method\":\"appWillOpenUrl\"}");
                        }
                        else{
                            MSDKLog.d("adjust defer reattribution is disabled");
                        }

                    }catch(Exception e){
                        MSDKLog.e("adjust open deep link " + (uri == null? "null" : uri.toString()) + " failed : " +e.getMessage());
                    }
                    // This flag is read separately from the reattribution flag, and its value is
                    // returned even when the block above threw.
                    return IT.getConfig(MSDK_ADJUST_LAUNCH_DEEP_LINKING, false); // 返回true表示根据这个URI打开应用
                }
            });
        }catch (Exception e){
            MSDKLog.e("set deep link error, message: " + e.getMessage());
        }
    }

    /**
     * 将一个string转换为long类型，出错则返回0
     * **/
    private long valueOf(String value){
        long result = 0;
        try{
            // Long.valueOf throws NumberFormatException for null, empty or non-numeric input, and
            // also for numbers beyond the long range; every such case leaves result at 0.
            result = Long.valueOf(value);
        }catch(NumberFormatException e){
            MSDKLog.d("catch exception : " + e.getMessage());
        }
        return result;
    }
}
