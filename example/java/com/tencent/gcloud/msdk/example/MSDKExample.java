/*
 * Drives the plug-ins end to end in a Robolectric run, doing the SDK core's part and answering as
 * the outside services. The game activity is built and passed to MSDKPlatform first, and only then
 * are plug-ins created, because IT reads its config through that activity. Each plug-in result
 * then flows through IT.onPluginRetCallback to the observer set here, which prints it. The WeChat
 * section covers an app login that succeeds, one the user cancels, a QR code login and a logout.
 * The push section and the report section follow, and the library state each leaves behind is
 * printed.
 */
package com.tencent.gcloud.msdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.gcloud.msdk.WeChatAgentActivity;
import com.tencent.gcloud.msdk.api.MSDKBaseParams;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.login.MSDKLoginParams;
import com.tencent.gcloud.msdk.api.push.MSDKLocalNotification;
import com.tencent.gcloud.msdk.login.WeChatLogin;
import com.tencent.gcloud.msdk.push.MSDKXGPushReceiver;
import com.tencent.gcloud.msdk.push.XGPush;
import com.tencent.gcloud.msdk.report.AdjustReport;
import com.tencent.gcloud.msdk.report.BeaconReport;
import com.tencent.gcloud.msdk.report.TDMReport;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuth;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tdm.TDataMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * The example game: it does the SDK core's part for the plug-ins, prints each result they give,
 * and answers as WeChat, the scanning phone and the push service where those answer.
 * Run it with: mvn -B -q test -Dtest=MSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class MSDKExample {
    /**
     * Sent with both app logins. QRLogin reports its logins under its own method ID of -1 instead.
     */
    private static final int LOGIN_METHOD_ID = 111;

    @Test
    public void run() throws Exception {
        // setup() runs the activity through create, start and resume, so it can serve as the
        // context and as the owner of QRLogin's dialog.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MSDKPlatform.initialize(game);
        // The observer prints the observer ID, the seqID and then ret, which MSDKRet.toString
        // renders as JSON of all its public fields.
        MSDKPlatform.setObserver((observerID, ret, seqID) ->
                System.out.println("result " + observerID + " [" + seqID + "] " + ret));

        // WeChat: installed on this device, it answers through WeChatAgentActivity
        PackageInfo weChatApp = new PackageInfo();
        // Once this package is registered with the shadow package manager, the device reports the
        // WeChat app as installed.
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChatApp);
        WeChatLogin weChatLogin = new WeChatLogin("login-1");
        weChatLogin.login(loginParams("login-1"));
        // The intent that the first login started. Its _wx_scope extra shows the scope that was
        // asked of WeChat.
        Intent toWeChat = shadowOf(game.getApplication()).getNextStartedActivity();
        System.out.println("WeChat asked for scope " + toWeChat.getStringExtra("_wx_scope"));
        // Succeeds with an auth code. The answer reaches the plug-in through WeChatAgentActivity's
        // handler queue.
        answerAsWeChat(BaseResp.ErrCode.ERR_OK, "code-from-wechat");
        weChatLogin.login(loginParams("login-2"));
        // A second login, under a new seqID, answered with a user cancel so that the error path
        // also prints a result.
        answerAsWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);

        weChatLogin.qrLogin("qr-login", "signature", "nonce", 1700000000L, "", "");
        // Takes the first pending QR code from DiffDevOAuth.waiting, which here is the only one,
        // started by qrLogin on the line above.
        String qrcode = DiffDevOAuth.waiting.keySet().iterator().next();
        System.out.println("The phone scans " + qrcode);
        // Answers as the scanning phone with an auth code, for QRLogin to report under observer
        // 109.
        DiffDevOAuth.answer(qrcode, BaseResp.ErrCode.ERR_OK, "code-from-phone");

        // Follows the WECHAT_AUTO_REFRESH_ENABLE config key, as PlatformTest checks.
        System.out.println("token auto refresh : " + weChatLogin.isTokenAutoRefreshEnabled("refresh"));
        MSDKBaseParams logoutParams = new MSDKBaseParams();
        logoutParams.seqID = "logout";
        // The logout result comes back under observer 108, and IT.onPluginRetCallback then clears
        // the current login.
        weChatLogin.logout(logoutParams);

        // XG push: the push service's messages to the receiver are made here
        XGPush push = new XGPush();
        MSDKXGPushReceiver receiver = new MSDKXGPushReceiver();
        // Binds the account "player-1" under seqID "register". XGPushManager.accounts then shows
        // what was bound.
        push.registerPush("player-1", "register");
        System.out.println("push accounts : " + XGPushManager.accounts);
        push.setTag("vip", "tag");
        // the push client reports the tag's result to the receiver that the manifest declares
        shadowOf(Looper.getMainLooper()).idle();
        MSDKLocalNotification notification = new MSDKLocalNotification();
        notification.title = "Daily reward";
        notification.content = "Come back for your reward";
        // date is yyyyMMdd, and hour and min are two-digit strings.
        notification.date = "20261217";
        notification.hour = "09";
        notification.min = "30";
        push.addLocalNotification(notification, "local");
        System.out.println("local notifications : " + XGPushManager.localMessages.size());
        // Plays a user's tap on the notification: the title plus a custom JSON payload.
        receiver.onNotificationClickedResult(game, new XGPushClickedResult("Daily reward", "{\"gift\":\"gold\"}"));

        // Reports: one event to each channel
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "12");
        AdjustReport adjust = new AdjustReport();
        adjust.init();
        adjust.reportEvent("report", "abc123", params, false, "");
        // Hands Adjust the push token that the push registration above left in XGPushManager.
        adjust.setPushToken("report", XGPushManager.token);
        BeaconReport beacon = new BeaconReport();
        beacon.init();
        // Beacon's event is sent with isRealTime true, unlike the other two channels.
        beacon.reportEvent("report", "level_up", params, true, "");
        // Written out in full because the plug-in's BeaconReport is imported under the same simple
        // name.
        for (BeaconEvent event : com.tencent.beacon.event.open.BeaconReport.getInstance().events) {
            System.out.println("Beacon got " + event.code + " " + event.params + " " + event.type);
        }
        TDMReport tdm = new TDMReport();
        tdm.init();
        tdm.reportEvent("report", "level_up", params, false, "");
        for (TDataMaster.Event event : TDataMaster.getInstance().events) {
            System.out.println("TDM got " + event.srcId + " " + event.name + " " + event.params);
        }
        // Adjust keeps its packages queued: it is never resumed towards its servers
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("Adjust").stream()
                .noneMatch(log -> log.msg.contains("(event")); i++) {
            Thread.sleep(100);
        }
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Adjust")) {
            // "ackage" matches both "Package" and "package", so lines in either case are printed.
            if (log.msg.contains("ackage")) {
                System.out.println("Adjust: " + log.msg);
            }
        }
    }

    /**
     * Only seqID and methodID are set. subChannel, permissions and extraJson stay null.
     */
    private static MSDKLoginParams loginParams(String seqID) {
        MSDKLoginParams params = new MSDKLoginParams();
        params.seqID = seqID;
        params.methodID = LOGIN_METHOD_ID;
        return params;
    }

    /**
     * Serialises a SendAuth.Resp into a Bundle and delivers it as intent extras to a new
     * WeChatAgentActivity. create() runs onCreate, which hands the intent to mWXApi and finishes.
     * code is null for the cancel.
     */
    private static void answerAsWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Robolectric.buildActivity(WeChatAgentActivity.class, new Intent().putExtras(answer)).create();
    }
}
