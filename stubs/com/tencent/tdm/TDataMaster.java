/*
 * Stand-in for the TDM report SDK (the SDK maker's library, not to be had here): keeps its
 * settings and the events reported to it.
 */
package com.tencent.tdm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TDataMaster {
    private static final TDataMaster sInstance = new TDataMaster();

    /** One reported event: params for a plain event, data for a binary one. */
    public static class Event {
        public final int srcId;
        public final String name;
        public final Map<String, String> params;
        public final byte[] data;

        Event(int srcId, String name, Map<String, String> params, byte[] data) {
            this.srcId = srcId;
            this.name = name;
            this.params = params;
            this.data = data;
        }
    }

    public Context context;
    public int logLevel;
    public final List<Event> events = new ArrayList<>();

    public static TDataMaster getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getTDMSDKVersion() {
        return "stand-in";
    }

    public synchronized void reportEvent(int srcId, String eventName, Map<String, String> params) {
        events.add(new Event(srcId, eventName, params, null));
    }

    public synchronized void reportBinary(int srcId, String eventName, byte[] data, int len) {
        byte[] copy = new byte[len];
        System.arraycopy(data, 0, copy, 0, len);
        events.add(new Event(srcId, eventName, null, copy));
    }
}
