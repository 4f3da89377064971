/*
 * Tests WeChatLogin by standing in for the WeChat app under Robolectric. Before each test, the
 * WeChat package is installed in the shadow package manager and a fresh login object is built.
 * login() hands the plugin its parameters and reads the scope from the intent the plugin starts.
 * answerAsWeChat() returns a WeChat response through WeChatAgentActivity, and onlyResult() takes
 * the one result that the answer produced. QR logins skip the app and go through the stub
 * DiffDevOAuth, whose waiting map is keyed by QR code and answered with DiffDevOAuth.answer.
 */
package com.tencent.gcloud.msdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.gcloud.msdk.PluginTestBase;
import com.tencent.gcloud.msdk.WeChatAgentActivity;
import com.tencent.gcloud.msdk.api.login.MSDKLoginParams;
import com.tencent.gcloud.msdk.api.login.MSDKLoginPluginInfo;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuth;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendTdiAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WeChatLoginTest extends PluginTestBase {
    private WeChatLogin mLogin;

    @Before
    public void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat);
        // The agent's message queue and the waiting QR requests are static, so entries left by an
        // earlier test would otherwise catch this test's answers.
        WeChatAgentActivity.mWeChatMessagesQueue.clear();
        DiffDevOAuth.waiting.clear();
        mLogin = new WeChatLogin("init");
    }

    private String login(String seqID, String permissions) {
        MSDKLoginParams params = new MSDKLoginParams();
        params.seqID = seqID;
        params.methodID = 111;
        params.permissions = permissions;
        mLogin.login(params);
        // The scope is read from the extras of the next activity the application started.
        Intent toWeChat = shadowOf(game.getApplication()).getNextStartedActivity();
        // Null means no activity was started, so the plugin stopped before reaching WeChat.
        return toWeChat == null ? null : toWeChat.getStringExtra("_wx_scope");
    }

    private void answerAsWeChat(BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // Creating the agent activity with the response bundle as its extras is what hands the
        // answer to the waiting handler; every assertion after this call depends on it.
        Robolectric.buildActivity(WeChatAgentActivity.class, new Intent().putExtras(answer)).create();
    }

    /**
     * Each call takes its own result, so one test can chain several failures. The permissions are
     * null and the error text is fixed.
     */
    private MSDKLoginRet loginFailingWith(int errCode) {
        login("fail", null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.errStr = "wechat says no";
        answerAsWeChat(resp);
        return onlyResult(101, "fail");
    }

    @Test
    public void loginWithAuthCodeGivesPluginData() {
        login("login-1", "");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        resp.openId = "wx-open-1";
        answerAsWeChat(resp);
        MSDKLoginPluginInfo info = onlyResult(109, "login-1");
        assertEquals(111, info.methodNameID);
        assertEquals("WeChat", info.channel);
        assertEquals(1, info.channelID);
        assertEquals("wx-open-1", info.channelOpenID);
        // The only thing carried in the plugin data is the auth code, as JSON.
        assertEquals("{\"code\":\"code-1\"}", info.pluginData);
        // the handler answers once
        answerAsWeChat(resp);
        assertTrue(results.isEmpty());
    }

    @Test
    public void tdiAnswerGivesLoginRet() {
        login("tdi", "");
        SendTdiAuth.Resp resp = new SendTdiAuth.Resp();
        resp.tdiAuthBuffer = new byte[] {1, 2, 3};
        resp.openId = "wx-open-2";
        answerAsWeChat(resp);
        MSDKLoginRet ret = onlyResult(101, "tdi");
        assertEquals(0, ret.retCode);
        assertEquals("wx-open-2", ret.channelOpenID);
        // The three bytes encode to AQID in Base64. The encoder's trailing line break shows up in
        // the JSON as an escaped \n.
        assertEquals("{\"tdiAuthBuffer\":\"AQID\\n\"}", ret.channelInfo);
    }

    @Test
    public void wechatErrorsMapToRetCodes() {
        // The mapping asserted here: a user cancel gives 2 with third code 0, auth denied gives 26
        // and keeps -4, and any other WeChat code gives 9999, keeps the code and prefixes WeChat's
        // text.
        MSDKLoginRet cancel = loginFailingWith(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(2, cancel.retCode);
        assertEquals(0, cancel.thirdCode);
        MSDKLoginRet denied = loginFailingWith(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals(26, denied.retCode);
        assertEquals(-4, denied.thirdCode);
        MSDKLoginRet other = loginFailingWith(-5);
        assertEquals(9999, other.retCode);
        assertEquals(-5, other.thirdCode);
        assertEquals("wechat response error : wechat says no", other.thirdMsg);
    }

    @Test
    public void loginWithoutWeChatGives15AndLeavesNoHandler() {
        // With WeChat removed, login must fail before any activity starts.
        shadowOf(game.getPackageManager()).removePackage("com.tencent.mm");
        assertNull(login("no-wechat", ""));
        assertEquals(15, ((MSDKLoginRet) onlyResult(101, "no-wechat")).retCode);
        // The failed login must leave nothing under key 3 of the agent's queue.
        assertNull(WeChatAgentActivity.mWeChatMessagesQueue.get(3));
    }

    @Test
    public void loginWithoutAppIdGives17() {
        IT.setConfig("WECHAT_APP_ID", "");
        // The login object is rebuilt after the config change.
        mLogin = new WeChatLogin("no-app-id");
        assertNull(login("no-app-id", ""));
        MSDKLoginRet ret = onlyResult(101, "no-app-id");
        assertEquals(17, ret.retCode);
        assertEquals(13, ret.thirdCode);
    }

    @Test
    public void permissionsMakeTheScope() {
        // Traced: null permissions give the three defaults, and snsapi_base is put in front of
        // them. snsapi_channels_livestream stands alone, with no defaults added.
        String defaults = "snsapi_userinfo,snsapi_friend,snsapi_message";
        assertEquals(defaults, login("none", null));
        assertEquals("snsapi_base," + defaults, login("given", "snsapi_base"));
        assertEquals("snsapi_channels_livestream", login("live", "snsapi_channels_livestream"));
    }

    @Test
    public void qrLoginShowsTheCodeAndGivesPluginData() {
        mLogin.qrLogin("qr-1", "sig-1", "nonce-1", 1700000000L, "{}", "snsapi_friend");
        // Exactly one request should be waiting, keyed by its QR code.
        String qrcode = DiffDevOAuth.waiting.keySet().iterator().next();
        DiffDevOAuth.Request request = DiffDevOAuth.waiting.get(qrcode);
        assertEquals("wx1234567890abcdef", request.appId);
        // The QR scope is snsapi_login followed by the given permission. The time stamp is passed
        // on as its decimal string.
        assertEquals("snsapi_login,snsapi_friend", request.scope);
        assertEquals("nonce-1", request.nonceStr);
        assertEquals("1700000000", request.timeStamp);
        assertEquals("sig-1", request.signature);
        // The QR dialog stays showing until DiffDevOAuth answers, and the answer dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        DiffDevOAuth.answer(qrcode, BaseResp.ErrCode.ERR_OK, "qr-code-1");
        assertFalse(dialog.isShowing());
        MSDKLoginPluginInfo info = onlyResult(109, "qr-1");
        assertEquals("WeChat", info.channel);
        assertEquals("{\"code\":\"qr-code-1\"}", info.pluginData);
    }

    @Test
    public void qrLoginErrorsGiveLoginRet() {
        mLogin.qrLogin("qr-2", "sig-2", "nonce-2", 1700000000L, "", "");
        // A cancel answered through the QR flow gives 9999 with WeChat's code kept, not the 2 that
        // the app flow gives.
        DiffDevOAuth.answer(DiffDevOAuth.waiting.keySet().iterator().next(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        MSDKLoginRet ret = onlyResult(101, "qr-2");
        assertEquals(9999, ret.retCode);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ret.thirdCode);

        // An empty signature fails at once with 9999 and leaves no request waiting.
        mLogin.qrLogin("qr-3", "", "nonce-3", 1700000000L, "", "");
        assertEquals(9999, ((MSDKLoginRet) onlyResult(101, "qr-3")).retCode);
        assertTrue(DiffDevOAuth.waiting.isEmpty());
    }
}
