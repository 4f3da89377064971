/*
 * Tests BeaconReport against the stub Beacon singleton, which keeps its settings and a list of the
 * events it was given. Before each test, a login result with an openID passes through
 * IT.onPluginRetCallback. The event list is cleared, since the singleton outlives each test, and a
 * new BeaconReport is started.
 */
package com.tencent.gcloud.msdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.EventType;
import com.tencent.gcloud.msdk.PluginTestBase;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.api.sensitive.MSDKSensitive;
import com.tencent.gcloud.msdk.tools.IT;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;

public class BeaconReportTest extends PluginTestBase {
    private final com.tencent.beacon.event.open.BeaconReport mBeacon =
            com.tencent.beacon.event.open.BeaconReport.getInstance();
    private final List<BeaconEvent> mEvents = mBeacon.events;
    private BeaconReport mReport;

    @Before
    public void startBeacon() {
        MSDKLoginRet login = new MSDKLoginRet(111, 0);
        login.openID = "open-1";
        // The login is reported before init, and its openID later becomes Beacon's user ID.
        IT.onPluginRetCallback(101, login, "login");
        mEvents.clear();
        mReport = new BeaconReport();
        mReport.init();
    }

    private BeaconEvent report(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "12");
        // The real-time flag is true here, so events come out as REALTIME.
        mReport.reportEvent("t", code, params, true, "");
        return mEvents.get(mEvents.size() - 1);
    }

    @Test
    public void eventReachesBeaconWithTheLoginsOpenID() {
        assertEquals("0AND0EXAMPLE01", mBeacon.appKey);
        assertEquals("10001", mBeacon.channelID);
        assertTrue(mBeacon.config.bidEnable);
        BeaconEvent event = report("level_up");
        assertEquals("level_up", event.code);
        assertEquals("12", event.params.get("level"));
        assertEquals(EventType.REALTIME, event.type);
        assertEquals("open-1", mBeacon.userID);

        // An empty event code adds no event, so the list still holds only level_up.
        mReport.reportEvent("t", "", new HashMap<>(), false, "");
        assertEquals(1, mEvents.size());
    }

    @Test
    public void userIDIsClearedAfterLogout() {
        // A logout result on observer 108 resets the user ID to an empty string for later events.
        IT.onPluginRetCallback(108, new MSDKRet(117, 0), "logout");
        report("after_logout");
        assertEquals("", mBeacon.userID);
    }

    @Test
    public void changedAppKeyIsCarriedOnce() {
        // The app key rides only on the first event after it changes. Events before and after that
        // carry null.
        assertNull(report("first").appKey);
        IT.setConfig("BEACON_APP_KEY_ANDROID", "0AND0CHANGED02");
        assertEquals("0AND0CHANGED02", report("changed").appKey);
        assertNull(report("again").appKey);
    }

    @Test
    public void sensitiveInfoFollowsMSDKSensitive() {
        MSDKSensitive.setSensitiveInfo("{\"AndroidID\":\"android-1\",\"Imei\":\"imei-1\"}");
        // A new BeaconReport picks up the sensitive info already set. Later calls to MSDKSensitive
        // reach Beacon without a new report object.
        new BeaconReport();
        assertEquals("android-1", mBeacon.androidID);
        assertEquals("imei-1", mBeacon.imei);
        MSDKSensitive.setSensitiveInfo("{\"WiFiMacAddress\":\"02:00:00:00:00:01\"}");
        assertEquals("02:00:00:00:00:01", mBeacon.mac);
        assertFalse(mBeacon.collectProcessInfo);
        MSDKSensitive.setCouldCollectSensitiveInfo(true);
        assertTrue(mBeacon.collectProcessInfo);
    }
}
