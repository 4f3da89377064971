/*
 * Tests XGPush and MSDKXGPushReceiver against a stub push client that records its state in public
 * statics: XGPushConfig.settings, plus XGPushManager's token, accounts, tags and local messages.
 * Results of the plugin's own calls arrive on observer 501 and are checked by method ID. Incoming
 * messages arrive on 502. Register and account calls report straight away. Unregister and tag
 * calls report only after the main looper is idled, because the stub client answers them by
 * broadcast, which XGPushBaseReceiver.onReceive turns into receiver callbacks. The seqID for each
 * reply is kept in XGPush's static seqID array.
 */
package com.tencent.gcloud.msdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.gcloud.msdk.PluginTestBase;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.push.MSDKLocalNotification;
import com.tencent.gcloud.msdk.api.push.MSDKPushRet;
import com.tencent.gcloud.msdk.tools.IT;

import org.json.JSONObject;
import org.junit.Test;

public class XGPushTest extends PluginTestBase {
    /**
     * The test calls this receiver directly to play the push client reporting results and
     * messages.
     */
    private final MSDKXGPushReceiver mReceiver = new MSDKXGPushReceiver();

    /**
     * Checks both observer 501 and the method ID, then hands back the result for its codes.
     */
    private MSDKRet pushResult(int methodID, String seqID) {
        MSDKRet ret = onlyResult(501, seqID);
        assertEquals(methodID, ret.methodNameID);
        return ret;
    }

    private static String token(MSDKRet ret) throws Exception {
        // Throws if extraJson has no xgTpnsToken field.
        return new JSONObject(ret.extraJson).getString("xgTpnsToken");
    }

    @Test
    public void setUpAppliesTheConfig() {
        // Building an XGPush is enough to push the test config into XGPushConfig.settings. The
        // access ID arrives there as a long.
        new XGPush();
        assertEquals(true, XGPushConfig.settings.get("enableDebug"));
        assertEquals(true, XGPushConfig.settings.get("enableFcmPush"));
        assertEquals("2882303761500000000", XGPushConfig.settings.get("setMiPushAppId"));
        assertEquals(1500012345L, XGPushConfig.settings.get("setAccessId"));
        assertEquals("A1B2C3D4E5F6", XGPushConfig.settings.get("setAccessKey"));
    }

    @Test
    public void vendorChannelsTurnOtherPushOnUnlessConfigSaysOtherwise() {
        // Xiaomi in the config, Vivo in the manifest
        new XGPush();
        assertEquals(true, XGPushConfig.settings.get("enableOtherPush"));
        IT.setConfig("XG_XIAOMI_ENABLE", "false");
        new XGPush();
        assertEquals(true, XGPushConfig.settings.get("enableOtherPush"));
        IT.setConfig("XG_VIVO_ENABLE", "false");
        new XGPush();
        assertEquals(false, XGPushConfig.settings.get("enableOtherPush"));
        IT.setConfig("XG_OTHER_ENABLE", "true");
        new XGPush();
        assertEquals(true, XGPushConfig.settings.get("enableOtherPush"));
    }

    @Test
    public void registerBindsTheAccountAndGivesTheToken() throws Exception {
        new XGPush().registerPush("player-1", "reg-1");
        MSDKRet ret = pushResult(511, "reg-1");
        assertEquals(0, ret.retCode);
        assertEquals(XGPushManager.token, token(ret));
        assertTrue(XGPushManager.accounts.contains("player-1"));
    }

    @Test
    public void registerFailsWithoutAccessId() {
        // An access ID that is not a number makes register fail with 9999, and the client's
        // ERROR_ACCESS_NOT_SET is kept as the third code.
        IT.setConfig("XG_ACCESS_ID_ANDROID", "not-a-number");
        XGPush push = new XGPush();
        push.registerPush("player-3", "reg-2");
        MSDKRet ret = pushResult(511, "reg-2");
        assertEquals(9999, ret.retCode);
        assertEquals(XGPushManager.ERROR_ACCESS_NOT_SET, ret.thirdCode);
        // the failed register's account stays unbound, and a later bind reports as itself
        push.setAccount("player-4", "acc-3");
        assertEquals(0, pushResult(520, "acc-3").retCode);
        assertTrue(XGPushManager.accounts.contains("player-4"));
        assertTrue(!XGPushManager.accounts.contains("player-3"));
    }

    @Test
    public void unregisterReportsThroughTheReceiver() {
        XGPush push = new XGPush();
        // A null account still registers and reports 511.
        push.registerPush(null, "reg-3");
        pushResult(511, "reg-3");
        push.unregisterPush("unreg-1");
        // The token is dropped at once, but the 512 result comes only once the idle delivers the
        // client's broadcast.
        assertNull(XGPushManager.token);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pushResult(512, "unreg-1").retCode);
    }

    @Test
    public void accountsAreSetAndDeleted() throws Exception {
        XGPush push = new XGPush();
        // setAccount reports as 520 and deleteAccount as 521, both without waiting for the looper.
        push.setAccount("player-2", "acc-1");
        MSDKRet set = pushResult(520, "acc-1");
        assertEquals(0, set.retCode);
        // no register token is carried on a plain bind
        assertEquals("", token(set));
        assertTrue(XGPushManager.accounts.contains("player-2"));
        push.deleteAccount("player-2", "acc-2");
        assertEquals(0, pushResult(521, "acc-2").retCode);
        assertTrue(!XGPushManager.accounts.contains("player-2"));
    }

    @Test
    public void tagsReportThroughTheReceiver() {
        XGPush push = new XGPush();
        push.setTag("vip", "tag-1");
        // The tag is stored at once, and its result waits for the broadcast. thirdMsg carries the
        // tag name.
        assertTrue(XGPushManager.tags.contains("vip"));
        shadowOf(Looper.getMainLooper()).idle();
        MSDKRet set = pushResult(513, "tag-1");
        assertEquals(0, set.retCode);
        assertEquals("vip", set.thirdMsg);
        push.deleteTag("vip", "tag-2");
        assertTrue(!XGPushManager.tags.contains("vip"));
        shadowOf(Looper.getMainLooper()).idle();
        MSDKRet deleted = pushResult(514, "tag-2");
        assertEquals(0, deleted.retCode);
        assertEquals("vip", deleted.thirdMsg);
        // the push client reporting a failure: XG's code is kept
        mReceiver.onDeleteTagResult(game, 3, "vip");
        // The seqID stored for deleteTag is still there after the first report, so this second
        // report is sent with tag-2 again.
        MSDKRet failed = pushResult(514, "tag-2");
        assertEquals(9999, failed.retCode);
        assertEquals(3, failed.thirdCode);
    }

    @Test
    public void receiverResultWithoutSeqIDIsOnlyLogged() {
        // With the static seqID array empty, the receiver has no seqID to report with, so nothing
        // reaches the observer.
        XGPush.mSeqIDSparseArray.clear();
        mReceiver.onUnregisterResult(game, 0);
        assertTrue(results.isEmpty());
    }

    @Test
    public void localNotificationsReachThePushClient() {
        XGPush push = new XGPush();
        // Clearing first leaves the next message as the only entry, which the single iterator
        // next() below relies on.
        push.clearLocalNotifications("clear-0");
        MSDKLocalNotification notification = new MSDKLocalNotification();
        notification.title = "Daily reward";
        notification.content = "Come back";
        notification.date = "20261217";
        notification.hour = "09";
        notification.min = "30";
        notification.builderID = 7;
        notification.actionType = -3;
        push.addLocalNotification(notification, "local-1");
        XGLocalMessage message = XGPushManager.localMessages.values().iterator().next();
        assertEquals("Daily reward", message.title);
        assertEquals("Come back", message.content);
        assertEquals("20261217", message.date);
        assertEquals("09", message.hour);
        assertEquals("30", message.min);
        assertEquals(7, message.builderId);
        // actionType -3 becomes 1 both in the handed-over message and in the caller's own
        // notification object.
        assertEquals(1, message.action_type);
        assertEquals(1, notification.actionType);
        push.clearLocalNotifications("clear-1");
        assertTrue(XGPushManager.localMessages.isEmpty());
    }

    @Test
    public void everyCallWithoutInitializeGives17() {
        // Initializing with null leaves the plugin without its activity. Each call must then
        // report 17 at once and in call order, so the method IDs below follow the call order.
        MSDKPlatform.initialize(null);
        XGPush push = new XGPush();
        push.registerPush("a", "s");
        push.unregisterPush("s");
        push.setAccount("a", "s");
        push.deleteAccount("a", "s");
        push.setTag("t", "s");
        push.deleteTag("t", "s");
        int[] methodIDs = {511, 512, 520, 521, 513, 514};
        assertEquals(methodIDs.length, results.size());
        for (int i = 0; i < methodIDs.length; i++) {
            assertEquals(501, results.get(i).observerID());
            assertEquals(methodIDs[i], results.get(i).ret().methodNameID);
            assertEquals(17, results.get(i).ret().retCode);
        }
    }

    @Test
    public void messagesGiveNotificationResults() throws Exception {
        // A text message gives 517. Its custom content becomes the notification, and its content
        // goes into extraJson.
        mReceiver.onTextMessage(game, new XGPushTextMessage("text", "{\"k\":1}"));
        MSDKPushRet text = onlyResult(502, null);
        assertEquals(517, text.methodNameID);
        assertEquals("{\"k\":1}", text.notification);
        assertEquals("text", new JSONObject(text.extraJson).getString("content"));

        // A shown notification gives 518. Its content becomes the notification and its title goes
        // into extraJson.
        mReceiver.onNotificationShowedResult(game, new XGPushShowedResult("title", "shown", "{}"));
        MSDKPushRet shown = onlyResult(502, null);
        assertEquals(518, shown.methodNameID);
        assertEquals("shown", shown.notification);
        assertEquals("title", new JSONObject(shown.extraJson).getString("title"));

        // A click gives 519, with the custom content as the notification.
        mReceiver.onNotificationClickedResult(game, new XGPushClickedResult("clicked", "{\"k\":2}"));
        MSDKPushRet clicked = onlyResult(502, null);
        assertEquals(519, clicked.methodNameID);
        assertEquals("{\"k\":2}", clicked.notification);
    }

    @Test
    public void clickClearsTheTrayUnlessKept() {
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted so the tray has something for a click to clear.
        Notification shown = new Notification.Builder(game, "push").setSmallIcon(android.R.drawable.star_on).build();
        manager.notify(1, shown);
        IT.setConfig("XG_KEEP_NOTIFICATIONS_IN_CENTER_ANDROID", "true");
        mReceiver.onNotificationClickedResult(game, new XGPushClickedResult("c", "{}"));
        assertEquals(1, shadowOf(manager).size());
        IT.setConfig("XG_KEEP_NOTIFICATIONS_IN_CENTER_ANDROID", "false");
        mReceiver.onNotificationClickedResult(game, new XGPushClickedResult("c", "{}"));
        // With keeping turned off, the click cancels the posted notification.
        assertEquals(0, shadowOf(manager).size());
    }
}
