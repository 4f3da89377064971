/*
 * Stand-in for WeChat's open SDK (a sign-in service, not rebuilt): WeChat's answer to a request,
 * carried in the extras of the intent that WeChat opens the game with.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(BaseReq.EXTRA_TYPE, getType());
        bundle.putBoolean(BaseReq.EXTRA_IS_RESP, true);
        bundle.putInt("_wx_errcode", errCode);
        bundle.putString("_wx_errstr", errStr);
        bundle.putString("_wx_transaction", transaction);
        bundle.putString("_wx_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wx_errcode");
        errStr = bundle.getString("_wx_errstr");
        transaction = bundle.getString("_wx_transaction");
        openId = bundle.getString("_wx_openid");
    }
}
