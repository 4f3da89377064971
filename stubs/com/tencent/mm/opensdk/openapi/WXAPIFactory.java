/*
 * Stand-in for WeChat's open SDK (a sign-in service, not rebuilt): WeChat is the installed
 * package com.tencent.mm; a request opens it with the request in the intent's extras, and the
 * intent that it answers with is turned back into the answer.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendTdiAuth;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String EXTRA_APP_ID = "_wx_appid";
    public static final String EXTRA_CALLER = "_wx_caller_package";

    /**
     * The checkSignature argument is ignored here; the real SDK uses it to check WeChat's package
     * signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean mRegistered;

            @Override
            public boolean registerApp(String registeredAppId) {
                // This stub only compares app IDs and sends no registration to WeChat, as the real
                // SDK does.
                mRegistered = appId.equals(registeredAppId);
                return mRegistered;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!mRegistered) {
                    return false;
                }
                Bundle bundle = new Bundle();
                // No checkArgs call comes first, unlike the real SDK, where a failed check makes
                // sendReq return false.
                req.toBundle(bundle);
                Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(WECHAT_PACKAGE).putExtras(bundle)
                        .putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_CALLER, context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey(BaseReq.EXTRA_TYPE)) {
                    return false;
                }
                int type = extras.getInt(BaseReq.EXTRA_TYPE);
                if (extras.getBoolean(BaseReq.EXTRA_IS_RESP)) {
                    BaseResp resp = type == SendTdiAuth.TYPE ? new SendTdiAuth.Resp() : new SendAuth.Resp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.fromBundle(extras);
                    handler.onReq(req);
                }
                return true;
            }
        };
    }
}
