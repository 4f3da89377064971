/*
 * Runs a WeChat login by QR code, with one instance per seqID kept in a static map. showQRCode
 * builds the scope and starts DiffDevOAuth.auth with this instance as the listener. The code image
 * comes back to onAuthGotQrcode, which shows it in a Dialog over MSDKPlatform's activity, so the
 * platform must be initialised before then. onAuthFinish closes the dialog, removes the instance
 * from the map and reports the outcome. If auth refuses to start, onAuthFinish runs at once with
 * ERR_AUTH_DENIED, so the caller still gets a 101 result.
 */
package com.tencent.gcloud.msdk.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.gcloud.msdk.WeChatAgentActivity;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * WeChat login by scanning a QR code: the code that WeChat gives is shown in a dialog over the
 * game's activity until the phone that scanned it answers. One instance a seqID.
 */
public class QRLogin implements OAuthListener {
    /**
     * An entry leaves the map only in onAuthFinish, so a seqID stays mapped until its auth
     * finishes.
     */
    private static final HashMap<String, QRLogin> sInstances = new HashMap<>();
    private static final String QR_LOGIN_SCOPE = "snsapi_login";
    /**
     * qrLogin is called without a method ID.
     */
    private static final int QR_LOGIN_METHOD_ID = -1;

    private final String mSeqID;
    private Dialog mDialog;

    private QRLogin(String seqID) {
        mSeqID = seqID;
    }

    public static synchronized QRLogin getInstance(String seqID) {
        QRLogin qrLogin = sInstances.get(seqID);
        if (qrLogin == null) {
            qrLogin = new QRLogin(seqID);
            sInstances.put(seqID, qrLogin);
        }
        return qrLogin;
    }

    public void showQRCode(String random, String timestamp, String sig, String extraScope) {
        // For example, an extraScope of "snsapi_userinfo" gives "snsapi_login,snsapi_userinfo",
        // while a null or empty one gives "snsapi_login" alone.
        String scope = IT.isNonEmpty(extraScope) ? QR_LOGIN_SCOPE + "," + extraScope : QR_LOGIN_SCOPE;
        // An absent key yields "", which is passed to auth unchanged.
        String appID = IT.getConfig(WeChatAgentActivity.WECHAT_APP_ID, "");
        MSDKLog.d("[ " + mSeqID + " ] showQRCode with scope : " + scope);
        // A false return means auth never started. It is reported like a denial.
        if (!DiffDevOAuth.auth(appID, scope, random, timestamp, sig, this)) {
            onAuthFinish(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        }
    }

    @Override
    public void onAuthGotQrcode(byte[] qrcodeImage) {
        Activity activity = MSDKPlatform.getActivity();
        ImageView qrcodeView = new ImageView(activity);
        // decodeByteArray returns null for bytes it can't decode, and the view is then left
        // without an image.
        qrcodeView.setImageBitmap(BitmapFactory.decodeByteArray(qrcodeImage, 0, qrcodeImage.length));
        mDialog = new Dialog(activity);
        mDialog.setContentView(qrcodeView);
        mDialog.show();
    }

    /**
     * Closes the QR code and reports as the app login does: 109 with the auth code, 101 with the
     * error otherwise.
     */
    @Override
    public void onAuthFinish(int errCode, String authCode) {
        MSDKLog.d("[ " + mSeqID + " ] QR code login finished : " + errCode);
        // Null when auth ended before any code image arrived, such as the immediate denial from
        // showQRCode.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Uses the same class lock as getInstance. Once the entry is removed, the same seqID gets
        // a fresh instance.
        synchronized (QRLogin.class) {
            sInstances.remove(mSeqID);
        }
        if (errCode != BaseResp.ErrCode.ERR_OK) {
            // Failure uses retCode 9999 and keeps WeChat's errCode as thirdCode.
            MSDKLoginRet loginRet = new MSDKLoginRet(QR_LOGIN_METHOD_ID, 9999, errCode, "wechat qrcode login error");
            IT.onPluginRetCallback(101, loginRet, mSeqID);
            return;
        }
        // retCode 0 comes from MSDKLoginPluginInfo's constructor.
        MSDKLoginPluginInfo loginPluginInfo = new MSDKLoginPluginInfo(QR_LOGIN_METHOD_ID);
        loginPluginInfo.channel = "WeChat";
        loginPluginInfo.channelID = 1;
        try {
            // For "code-from-phone" this gives {"code":"code-from-phone"}. A null authCode gives
            // "{}", because put with null removes the key.
            loginPluginInfo.pluginData = new JSONObject().put("code", authCode).toString();
        } catch (Exception e) {
            // pluginData then stays null, but the 109 result is still reported.
            MSDKLog.e("[ " + mSeqID + " ] build plugin data error : " + e.getMessage());
        }
        // Observer 109 is not 101, so IT.onPluginRetCallback does not set a current login from
        // this result.
        IT.onPluginRetCallback(109, loginPluginInfo, mSeqID);
    }
}
