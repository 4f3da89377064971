/*
 * Runs AdjustReport against the Adjust SDK itself, with a package handler swapped in so that each
 * package Adjust builds lands in a queue instead of being sent. nextPackage() waits on that queue
 * for a package of the wanted kind. adjustConfig() reaches the running config through reflection.
 * Each test begins by tearing down Adjust's default instance, so init() starts a fresh one that
 * reads the test config.
 */
package com.tencent.gcloud.msdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.Uri;

import com.adjust.sdk.ActivityKind;
import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.IActivityHandler;
import com.adjust.sdk.IPackageHandler;
import com.adjust.sdk.SessionParameters;
import com.adjust.sdk.network.IActivityPackageSender;
import com.tencent.gcloud.msdk.PluginTestBase;
import com.tencent.gcloud.msdk.tools.IT;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdjustReportTest extends PluginTestBase {
    /** Takes Adjust's packages in place of its package handler, which would send them. */
    private final BlockingQueue<ActivityPackage> mPackages = new LinkedBlockingQueue<>();

    @Before
    public void catchAdjustPackages() {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Tearing down the default instance means the package handler set below is used by the
        // next init.
        Adjust.getDefaultInstance().teardown();
        // Of all the handler's methods, only addPackage does anything: it queues the package.
        AdjustFactory.setPackageHandler(new IPackageHandler() {
            public void init(IActivityHandler handler, Context context, boolean startsSending, IActivityPackageSender sender) { }
            public void addPackage(ActivityPackage activityPackage) {
                mPackages.add(activityPackage);
            }
            public void sendFirstPackage() { }
            public void pauseSending() { }
            public void resumeSending() { }
            public void updatePackages(SessionParameters sessionParameters) { }
            public void flush() { }
            public void teardown() { }
        });
    }

    /**
     * Adjust builds its packages on its own thread, so this blocks up to ten seconds per poll and
     * drops packages of other kinds, such as a session start. The assertion fails if the queue
     * runs dry first.
     */
    private ActivityPackage nextPackage(ActivityKind kind) throws InterruptedException {
        ActivityPackage activityPackage;
        do {
            activityPackage = mPackages.poll(10, TimeUnit.SECONDS);
        } while (activityPackage != null && activityPackage.getActivityKind() != kind);
        assertNotNull(activityPackage);
        return activityPackage;
    }

    private static AdjustConfig adjustConfig() throws Exception {
        // activityHandler is a private field of AdjustInstance, read by reflection.
        Field handler = AdjustInstance.class.getDeclaredField("activityHandler");
        handler.setAccessible(true);
        return ((IActivityHandler) handler.get(Adjust.getDefaultInstance())).getAdjustConfig();
    }

    private static HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "12");
        return params;
    }

    @Test
    public void eventAndPushTokenReachAdjust() throws Exception {
        AdjustReport report = new AdjustReport();
        report.init();
        assertTrue(AdjustReport.isInitialized);
        // An empty event token yields no event package, so the next EVENT package is the abc123
        // one.
        report.reportEvent("t", "", params(), false, "");
        report.reportEvent("t", "abc123", params(), false, "");
        ActivityPackage event = nextPackage(ActivityKind.EVENT);
        assertEquals("abc123", event.getParameters().get("event_token"));
        // By default the params go out as callback params only.
        assertEquals("{\"level\":\"12\"}", event.getParameters().get("callback_params"));
        assertNull(event.getParameters().get("partner_params"));

        // isPartnerParameters set to true in the extra JSON moves the params to partner params.
        report.reportEvent("t", "def456", params(), false, "{\"isPartnerParameters\":true}");
        ActivityPackage partner = nextPackage(ActivityKind.EVENT);
        assertEquals("def456", partner.getParameters().get("event_token"));
        assertEquals("{\"level\":\"12\"}", partner.getParameters().get("partner_params"));
        assertNull(partner.getParameters().get("callback_params"));

        report.setPushToken("t", "push-token-1");
        // The push token reaches Adjust as an INFO package.
        assertEquals("push-token-1", nextPackage(ActivityKind.INFO).getParameters().get("push_token"));
    }

    @Test
    public void initTakesTheConfig() throws Exception {
        new AdjustReport().init();
        AdjustConfig config = adjustConfig();
        assertEquals("abc123def456", config.appToken);
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, config.environment);
        assertEquals("tr4ck3r", config.defaultTracker);
        assertEquals("1", config.secretId);
        assertEquals("750903052121213234219822453621538294765", config.appSecret);
        assertNull(config.urlStrategy);

        // The instance is torn down again so that the second init builds a new config.
        Adjust.getDefaultInstance().teardown();
        IT.setConfig("ADJUST_ENABLE_SIGNING", "true");
        IT.setConfig("ADJUST_DATA_RESIDENCY", AdjustConfig.DATA_RESIDENCY_EU);
        new AdjustReport().init();
        config = adjustConfig();
        // With signing enabled in the config, no secret ID is set. EU data residency becomes the
        // URL strategy.
        assertNull(config.secretId);
        assertEquals(AdjustConfig.DATA_RESIDENCY_EU, config.urlStrategy);
    }

    @Test
    public void deepLinkListenerAnswersFromTheConfig() throws Exception {
        new AdjustReport().init();
        Uri deepLink = Uri.parse("game://reward");
        // The same listener answers false and then true without a new init, so it reads the config
        // on each deep link.
        assertFalse(adjustConfig().onDeeplinkResponseListener.launchReceivedDeeplink(deepLink));
        IT.setConfig("ADJUST_OPEN_DEEPLINK_ENABLE", "true");
        assertTrue(adjustConfig().onDeeplinkResponseListener.launchReceivedDeeplink(deepLink));
    }
}
