/*
 * Stand-in for the Beacon report SDK (the SDK maker's library, not to be had here): keeps its
 * settings and the events reported to it; an event reported before start fails.
 */
package com.tencent.beacon.event.open;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BeaconReport {
    public static final int ERROR_NOT_STARTED = 101;
    private static final BeaconReport sInstance = new BeaconReport();

    public boolean logAble;
    public boolean collectProcessInfo;
    public String channelID;
    public String userID;
    public String appKey;
    public BeaconConfig config;
    public String androidID;
    public String mac;
    public String imei;
    public final List<BeaconEvent> events = new ArrayList<>();

    public static BeaconReport getInstance() {
        return sInstance;
    }

    public void setLogAble(boolean logAble) {
        this.logAble = logAble;
    }

    public void setCollectProcessInfo(boolean collectProcessInfo) {
        this.collectProcessInfo = collectProcessInfo;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Keeps only the app key and config and ignores the context, unlike the Beacon SDK, which
     * starts its reporting with it.
     */
    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
        this.config = config;
    }

    /**
     * Returns a fixed string in this stub, unlike the Beacon SDK, which gives its own version.
     */
    public String getSDKVersion() {
        return "stand-in";
    }

    public synchronized EventResult report(BeaconEvent event) {
        if (config == null) {
            return new EventResult(ERROR_NOT_STARTED, "report before start");
        }
        events.add(event);
        return new EventResult(0, "");
    }
}
