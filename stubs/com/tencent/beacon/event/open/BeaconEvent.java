/*
 * Stand-in for the Beacon report SDK (the SDK maker's library, not to be had here): one event,
 * as it is reported.
 */
package com.tencent.beacon.event.open;

import java.util.Map;

public class BeaconEvent {
    /** Null unless the event names its own app key. */
    public final String appKey;
    public final String code;
    public final Map<String, String> params;
    public final EventType type;
    public final boolean isSucceed;

    private BeaconEvent(Builder builder) {
        appKey = builder.appKey;
        code = builder.code;
        params = builder.params;
        type = builder.type;
        isSucceed = builder.isSucceed;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String appKey;
        private String code;
        private Map<String, String> params;
        private EventType type = EventType.NORMAL;
        private boolean isSucceed;

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder withIsSucceed(boolean isSucceed) {
            this.isSucceed = isSucceed;
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
