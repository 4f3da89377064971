/*
 * Receives WeChat's answers for every WeChat plug-in. initialWXEnv builds and registers the shared
 * IWXAPI from the configured app ID. Each intent that WeChat sends, whether on a fresh launch or
 * to a running instance, is then parsed by that API with this activity as its handler. onReq and
 * onResp pass each message on to every handler in mWeChatMessagesQueue, after which the activity
 * finishes. initialWXEnv must have run before an answer arrives, or the answer is dropped.
 */
package com.tencent.gcloud.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity that WeChat opens with its answer. It passes the answer on to the handlers that
 * the WeChat plug-ins put in mWeChatMessagesQueue, and finishes.
 */
public class WeChatAgentActivity extends Activity implements IWXAPIEventHandler {
    /**
     * This is the config key under which the app ID is looked up, not the ID itself.
     */
    public static final String WECHAT_APP_ID = "WECHAT_APP_ID";

    /**
     * Null while WECHAT_APP_ID is not configured.
     */
    public static IWXAPI mWXApi = null;
    /**
     * Keyed by int. SparseArray keeps its keys sorted, so handlers are called in ascending key
     * order.
     */
    public static final SparseArray<IWXAPIEventHandler> mWeChatMessagesQueue = new SparseArray<>();

    /**
     * An absent or empty app ID leaves mWXApi null, so every later answer is logged and dropped.
     */
    public static void initialWXEnv(Activity activity) {
        String appID = IT.getConfig(WECHAT_APP_ID, "");
        if (IT.isEmpty(appID)) {
            MSDKLog.e("WECHAT_APP_ID is empty, make sure it is in 'assets/MSDKConfig.ini'");
            mWXApi = null;
            return;
        }
        // With true as the last argument, the SDK checks the signature of the app that answers.
        mWXApi = WXAPIFactory.createWXAPI(activity, appID, true);
        mWXApi.registerApp(appID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate covers a fresh launch, and onNewIntent covers an answer delivered to an
        // instance that is already running.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (mWXApi != null) {
            mWXApi.handleIntent(intent, this);
        } else {
            MSDKLog.e("mWXApi is null, WeChat's answer is dropped");
        }
        // Finishes after every intent, whether it was handled or not, so the activity never stays
        // over the game.
        finish();
    }

    /**
     * The handlers may remove themselves while they are called, so they are called from a copy.
     */
    private static IWXAPIEventHandler[] handlers() {
        // An empty queue gives an empty array, and the answer reaches no one.
        IWXAPIEventHandler[] handlers = new IWXAPIEventHandler[mWeChatMessagesQueue.size()];
        for (int i = 0; i < handlers.length; i++) {
            handlers[i] = mWeChatMessagesQueue.valueAt(i);
        }
        return handlers;
    }

    @Override
    public void onReq(BaseReq req) {
        for (IWXAPIEventHandler handler : handlers()) {
            handler.onReq(req);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        for (IWXAPIEventHandler handler : handlers()) {
            handler.onResp(resp);
        }
    }
}
