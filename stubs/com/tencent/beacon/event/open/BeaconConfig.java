/*
 * Stand-in for the Beacon report SDK (the SDK maker's library, not to be had here): what Beacon
 * collects, as it is given at start.
 */
package com.tencent.beacon.event.open;

public class BeaconConfig {
    public final boolean pagePathEnable;
    public final boolean auditEnable;
    public final boolean bidEnable;

    private BeaconConfig(Builder builder) {
        pagePathEnable = builder.pagePathEnable;
        auditEnable = builder.auditEnable;
        bidEnable = builder.bidEnable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean pagePathEnable;
        private boolean auditEnable;
        private boolean bidEnable;

        public Builder pagePathEnable(boolean enable) {
            pagePathEnable = enable;
            return this;
        }

        public Builder auditEnable(boolean enable) {
            auditEnable = enable;
            return this;
        }

        public Builder bidEnable(boolean enable) {
            bidEnable = enable;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(this);
        }
    }
}
