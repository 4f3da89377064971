/*
 * Checks the core's tools against the config file and manifest loaded for the test activity. The
 * tests use game, results and onlyResult from PluginTestBase. They cover typed config lookups with
 * their fallbacks, manifest meta-data, delivery of results to the observer or only to the log, and
 * the current login tracked from 101 and 108 results. A value set with IT.setConfig overrides the
 * file until the platform's activity changes.
 */
package com.tencent.gcloud.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.gcloud.msdk.api.MSDKBaseParams;
import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.login.WeChatLogin;
import com.tencent.gcloud.msdk.tools.IT;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PlatformTest extends PluginTestBase {

    @Test
    public void tokenRefreshSwitchFollowsTheConfig() {
        WeChatLogin login = new WeChatLogin("refresh");
        // MSDKConfig.ini sets it to false
        assertFalse(login.isTokenAutoRefreshEnabled("refresh"));
        IT.setConfig("WECHAT_AUTO_REFRESH_ENABLE", "true");
        assertTrue(login.isTokenAutoRefreshEnabled("refresh"));
        IT.setConfig("WECHAT_AUTO_REFRESH_ENABLE", "false");
        assertFalse(login.isTokenAutoRefreshEnabled("refresh"));
        IT.setConfig("WECHAT_AUTO_REFRESH_ENABLE", "sometimes");
        // "sometimes" is neither true nor false, so the plug-in's own default applies, and the
        // assert shows that default is true.
        assertTrue(login.isTokenAutoRefreshEnabled("refresh"));
    }

    @Test
    public void absentOrUnparsableConfigGivesTheDefault() {
        // No true or false value is found under this key, so the given default comes back.
        assertTrue(IT.getConfig("XG_FCM_ENABLE", true));
        assertEquals("none", IT.getConfig("XG_OPPO_APP_ID", "none"));
        // 20001 is parsed from the config file.
        assertEquals(20001, IT.getConfig("TDM_SRC_ID", 0));
        IT.setConfig("TDM_SRC_ID", "20001x");
        // "20001x" makes Integer.parseInt throw NumberFormatException, so the default 0 is
        // returned.
        assertEquals(0, IT.getConfig("TDM_SRC_ID", 0));
        IT.setConfig("XG_ACCESS_ID_ANDROID", "");
        // An empty string makes Long.parseLong throw, so 7 is returned.
        assertEquals(7L, IT.getConfig("XG_ACCESS_ID_ANDROID", 7L));
        // Reads the key "Adjust_DEBUG".
        assertTrue(IT.getDebugConfig("Adjust", false));
        assertEquals("10001", IT.getConfigChannelID(""));
    }

    @Test
    public void metaDataIsReadFromTheManifest() {
        // Any manifest meta-data value is returned through its toString.
        assertEquals("vivo-app-id-1001", IT.Meta.readFromAppLN(game, "com.vivo.push.app_id", ""));
        // A name missing from the manifest gives the default.
        assertEquals("none", IT.Meta.readFromAppLN(game, "com.huawei.hms.client.appid", "none"));
    }

    @Test
    public void resultReachesTheObserverOrOnlyTheLog() {
        MSDKBaseParams params = new MSDKBaseParams();
        params.seqID = "logout-1";
        new WeChatLogin("logout-1").logout(params);
        // WeChat's logout reports under observer 108, with method ID 117 and retCode 0.
        MSDKRet ret = onlyResult(108, "logout-1");
        assertEquals(117, ret.methodNameID);
        assertEquals(0, ret.retCode);

        // With no observer, onPluginRetCallback still logs the result. Clearing ShadowLog first
        // makes sure the log line found below comes from this logout.
        MSDKPlatform.setObserver(null);
        ShadowLog.clear();
        params.seqID = "logout-2";
        new WeChatLogin("logout-2").logout(params);
        assertTrue(results.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MSDK").stream()
                .anyMatch(log -> log.msg.contains("[ logout-2 ] observerID : 108")));
    }

    @Test
    public void currentLoginFollowsLoginAndLogoutResults() {
        // A 101 result with retCode 0 that is an MSDKLoginRet becomes the current login.
        // assertSame shows the same object is kept, not a copy.
        MSDKLoginRet login = new MSDKLoginRet(111, 0);
        login.openID = "open-1";
        IT.onPluginRetCallback(101, login, "login");
        assertSame(login, MSDKLogin.getLoginRet());
        // retCode 2 is not 0, so the earlier login stays current.
        IT.onPluginRetCallback(101, new MSDKLoginRet(111, 2), "cancelled");
        assertSame(login, MSDKLogin.getLoginRet());
        // A failed logout (retCode 9999) leaves the login in place.
        IT.onPluginRetCallback(108, new MSDKRet(117, 9999), "failed logout");
        assertSame(login, MSDKLogin.getLoginRet());
        // Only a 108 result with retCode 0 clears the current login.
        IT.onPluginRetCallback(108, new MSDKRet(117, 0), "logout");
        assertNull(MSDKLogin.getLoginRet());
    }
}
