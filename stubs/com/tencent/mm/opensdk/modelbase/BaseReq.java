/*
 * Stand-in for WeChat's open SDK (a sign-in service, not rebuilt): a request between the game
 * and WeChat, carried in an intent's extras.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public static final String EXTRA_TYPE = "_wx_type";
    public static final String EXTRA_IS_RESP = "_wx_is_resp";

    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(EXTRA_TYPE, getType());
        bundle.putBoolean(EXTRA_IS_RESP, false);
        bundle.putString("_wx_transaction", transaction);
        bundle.putString("_wx_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wx_transaction");
        openId = bundle.getString("_wx_openid");
    }
}
