/*
 * Runs a WeChat sign-in and reports its outcome through IT.onPluginRetCallback. The constructor
 * takes the shared IWXAPI from WeChatAgentActivity. login checks that API and the installed app,
 * registers a response handler under key 3 in WeChatAgentActivity.mWeChatMessagesQueue, builds the
 * scope string and sends a SendAuth request. The handler later converts WeChat's response into a
 * result under callback 101, or 109 for an authorization code. mMethodID is shared by login and
 * the handler, so a response is tagged with the method ID of the latest login call.
 */
package com.tencent.gcloud.msdk.login;

import android.util.Base64;

import com.tencent.gcloud.msdk.WeChatAgentActivity;
import com.tencent.gcloud.msdk.api.MSDKBaseParams;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginParams;
import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.core.login.LoginInterface;
import com.tencent.gcloud.msdk.core.login.TokenRefreshInterface;
import com.tencent.gcloud.msdk.qrcode.QRLogin;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendTdiAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLogin implements LoginInterface, TokenRefreshInterface {
    private List<String> mWXPermissionList = new ArrayList<>();


    /**
     * Copied from WeChatAgentActivity.mWXApi by the constructor; it stays null if that environment
     * produced no API, which login reports as error 17.
     */
    private IWXAPI mIWXApi = null;
    /**
     * Holds -1 until login stores the caller's method ID; the response handler reads it when it
     * builds every result.
     */
    private int mMethodID = -1;

    /**
     * Config key read by isTokenAutoRefreshEnabled, which falls back to
     * WECHAT_DEFAULT_TOKEN_REFRESH_ENABLE (true).
     */
    private static final String WECHAT_AUTO_REFRESH_ENABLE = "WECHAT_AUTO_REFRESH_ENABLE";
    /**
     * 微信登陆模块自动刷新Token，默认值为true
     */
    private static final boolean WECHAT_DEFAULT_TOKEN_REFRESH_ENABLE = true;
    
    @Override
    public boolean isTokenAutoRefreshEnabled(String seqID) {
        MSDKLog.d("[ " + seqID + " ] isTokenAutoRefreshEnabled");
        return IT.getConfig(WECHAT_AUTO_REFRESH_ENABLE, WECHAT_DEFAULT_TOKEN_REFRESH_ENABLE);
    }

    public WeChatLogin(String seqID) {
        MSDKLog.d("[ " + seqID + " ] WeChatLogin Login initialize start ");

        // 初始化IWXAPI
        if (null == mIWXApi) {
            // 初始化基本环境
            WeChatAgentActivity.initialWXEnv(MSDKPlatform.getActivity());
            // initialWXEnv must run first because it fills the static WeChatAgentActivity.mWXApi
            // that is copied here.
            mIWXApi = WeChatAgentActivity.mWXApi;
        }
    }

    //微信回调
    private void setWXClientCallback(final String seqID) {
        MSDKLog.d("[ " + seqID + " ] setWXClientCallback");
        // Key 3 holds one handler, so a new login replaces the previous one; the handler captures
        // this seqID so the response is reported under the login that sent it.
        WeChatAgentActivity.mWeChatMessagesQueue.put(
                3,
                new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq req) {
                        MSDKLog.d("[ " + seqID + " ] IWXAPIEventHandler onReq");
                        // A request from WeChat removes the handler without sending any result to
                        // the caller.
                        WeChatAgentActivity.mWeChatMessagesQueue.delete(
                                3
                        );
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                        MSDKLog.d("[ " + seqID + " ] IWXAPIEventHandler onResp");
                        // 异步返回
                        if (null == baseResp) {
                            // This branch returns before the delete below, so the handler stays
                            // registered and can still take a later response.
                            MSDKLog.e("[ " + seqID + "] baseResp is null");
                            MSDKLoginRet wxLoginRet = new MSDKLoginRet(mMethodID, 9999, -1, "baseResp is null");
                            IT.onPluginRetCallback(101, wxLoginRet, seqID);
                            return;
                        }
                        // Removing the handler before dispatching means each registration handles
                        // at most one real response.
                        WeChatAgentActivity.mWeChatMessagesQueue.delete(
                                3
                        );

                        // Maps WeChat codes to MSDK results: ERR_OK goes to the success paths,
                        // user cancel to 2, auth denied to 26 with WeChat's code and text, and any
                        // other code to 9999 with WeChat's code and errStr.
                        switch (baseResp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            MSDKLog.d("[ " + seqID + " ] WeChat login success!");
                            JSONObject tdiJsonObject = new JSONObject();
                            try {
                                // 返回给用户的结构
                                if (baseResp instanceof SendTdiAuth.Resp) {
                                    // A TDI response is a complete login, reported as result 0
                                    // under callback 101 with the Base64-encoded tdiAuthBuffer in
                                    // channelInfo as {"tdiAuthBuffer": ...}.
                                    MSDKLog.d("[ " + seqID + " ] WeChat SendTdiAuth.Resp!");
                                    tdiJsonObject.put("tdiAuthBuffer", Base64.encodeToString(((SendTdiAuth.Resp)baseResp).tdiAuthBuffer, Base64.DEFAULT));
                                    MSDKLoginRet wxLoginRet = new MSDKLoginRet(mMethodID, 0);
                                    wxLoginRet.channel = "WeChat";
                                    wxLoginRet.channelID = 1;
                                    wxLoginRet.channelOpenID = baseResp.openId;
                                    wxLoginRet.channelInfo = tdiJsonObject.toString();

                                    IT.onPluginRetCallback(101, wxLoginRet, seqID);

                                } else if (baseResp instanceof SendAuth.Resp) {
                                    // A plain SendAuth response carries only an authorization
                                    // code, so it is sent as plugin data {"code": ...} under
                                    // callback 109 rather than as a login result under 101.
                                    MSDKLog.d("[ " + seqID + " ] WeChat SendAuth.Resp!");
                                    tdiJsonObject.put("code", ((SendAuth.Resp)baseResp).code);
                                    MSDKLoginPluginInfo loginPluginInfo = new MSDKLoginPluginInfo(mMethodID);
                                    loginPluginInfo.channel = "WeChat";
                                    loginPluginInfo.channelID = 1;
                                    loginPluginInfo.channelOpenID = baseResp.openId;
                                    loginPluginInfo.pluginData = tdiJsonObject.toString();
                                    IT.onPluginRetCallback(109, loginPluginInfo, seqID);
                                } else {
                                    // ERR_OK with a response of any other type is still treated as
                                    // a failure with code 9999.
                                    MSDKLog.e("[ " + seqID + " ] login build request error : no auth");
                                    MSDKLoginRet wxLoginRet = new MSDKLoginRet(mMethodID, 9999, baseResp.errCode, "wechat response error auth: " + baseResp.errStr);
                                    IT.onPluginRetCallback(101, wxLoginRet, seqID);
                                }

                            } catch (Exception e) {
                                // Reached when the JSON put or the Base64 encoding throws; the
                                // caller gets 9999 with WeChat's errCode.
                                MSDKLog.e("[ " + seqID + " ] login build request error : " + e.getMessage());
                                MSDKLoginRet wxLoginRet = new MSDKLoginRet(mMethodID, 9999, baseResp.errCode, "wechat response error : " + baseResp.errStr);
                                IT.onPluginRetCallback(101, wxLoginRet, seqID);
                            }
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            MSDKLog.d("[ " + seqID + " ] WeChat login cancel!");
                            MSDKLoginRet wxRet = new MSDKLoginRet(mMethodID, 2);
                            IT.onPluginRetCallback(101, wxRet, seqID);
                            break;
                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            MSDKLog.d("[ " + seqID + " ] WeChat login denied!");
                            MSDKLoginRet wxLoginRet = new MSDKLoginRet(mMethodID, 26, baseResp.errCode, "wechat response error : " + baseResp.errStr);
                            IT.onPluginRetCallback(101, wxLoginRet, seqID);
                            break;
                        default:
                            MSDKLog.d("[ " + seqID + " ] WeChat login errorcode : " + baseResp.errCode);
                            MSDKLoginRet wxErrRet = new MSDKLoginRet(mMethodID, 9999, baseResp.errCode, "wechat response error : " + baseResp.errStr);
                            IT.onPluginRetCallback(101, wxErrRet, seqID);
                            break;
                        }
                    }
                }
        );
    }

    @Override
    public void login(MSDKLoginParams loginParams) {
        MSDKLog.d("[ " + loginParams.seqID + " ] " +
                "loginType : " + loginParams.methodID + "subChannel : " + loginParams.subChannel +
                " login with permissions : " + loginParams.permissions +
                ", extra : " + loginParams.extraJson);
        // Stored before the checks so the handler registered below reports this login's method ID.
        mMethodID = loginParams.methodID;
        if (mIWXApi == null) {
            // No API object means initialization failed, so the caller gets 17 with inner code 13
            // and a hint to set WECHAT_APP_ID in the config.
            MSDKLoginRet wxLoginRet = new MSDKLoginRet(
                    loginParams.methodID, 
                    17, 
                    13, 
                    "make sure WECHAT_APP_ID in 'assets/MSDKConfig.ini'"
            );
            IT.onPluginRetCallback(101, wxLoginRet, loginParams.seqID);
            return;
        }

        // Without the WeChat app nothing is sent; the caller gets result 15 at once.
        if (!mIWXApi.isWXAppInstalled()) {
            MSDKLoginRet wxLoginRet = new MSDKLoginRet(loginParams.methodID, 15);
            IT.onPluginRetCallback(101, wxLoginRet, loginParams.seqID);
            return;
        }
        // 设置当前登陆的消息回调
        setWXClientCallback(loginParams.seqID);
        // 设置登陆的权限
        if (IT.isNonEmpty(loginParams.permissions)) {
            // Adds the three default scopes to caller scopes unless they include
            // snsapi_channels_livestream; e.g. "snsapi_base" becomes
            // "snsapi_base,snsapi_userinfo,snsapi_friend,snsapi_message", and an empty value
            // becomes the three defaults alone. The caller's loginParams object is modified.
            if (!loginParams.permissions.contains("snsapi_channels_livestream")){
                loginParams.permissions += ",snsapi_userinfo,snsapi_friend,snsapi_message";
            }
        } else {
            loginParams.permissions = "snsapi_userinfo,snsapi_friend,snsapi_message";
        }
        MSDKLog.d("[ " + loginParams.seqID + " ] login with permission : " + loginParams.permissions);

        // 发起微信登陆请求
        if (null != mIWXApi) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = loginParams.permissions;
            // The state is always the fixed string "WeChatLogin".
            req.state = "WeChatLogin";
            mIWXApi.sendReq(req);

            // If building the JSON fails, reportContent stays null and reportLog is still called
            // with it.
            String reportContent = null;
            JSONObject reportJson = new JSONObject();
            try {
                reportJson.put("method", "sendReq");
                reportJson.put("methodID", loginParams.methodID);
                reportContent = reportJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            IT.reportLog("WeChatLogin", loginParams.seqID, reportContent);

        } else {
            MSDKLog.e("[ " + loginParams.seqID + " ] mIWXApi is null, please init");
            MSDKLoginRet wxLoginRet = new MSDKLoginRet(loginParams.methodID, 17, 17, "mIWXApi is null, please init");
            IT.onPluginRetCallback(101, wxLoginRet, loginParams.seqID);
        }
    }

    @Override
    public void logout(final MSDKBaseParams baseParams) {
        // Logout makes no WeChat call; it always reports MSDKRet(117, 0) under callback 108 and
        // logs the event.
        MSDKLog.d("[ " + baseParams.seqID + " ] logout success");
        MSDKRet msdkRet = new MSDKRet(117, 0);
        IT.onPluginRetCallback(108, msdkRet, baseParams.seqID);
        IT.reportLog("WeChatLogin", baseParams.seqID, "{\"method\":\"logout\"}");
    }
    
    /**
     * 使用微信扫描二维码登录
     */
    public void qrLogin(String seqID, String sig, String random, long timestamp, String extra,
            String extraScope) {
        MSDKLog.d("[ " + seqID + " ] qrLogin sig : " + sig + ", random : " + random + ", timestamp : "
                + timestamp + ", extra : " + extra + ", extraScope : " + extraScope);
        // The timestamp is passed on as a decimal string; extra only appears in the log above and
        // is not passed to QRLogin.
        QRLogin.getInstance(seqID).showQRCode(random, timestamp + "", sig, extraScope);
        IT.reportLog("WeChatLogin", seqID, "{\"method\":\"qrLogin\"}");
    }
}
