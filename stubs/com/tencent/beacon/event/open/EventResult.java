/*
 * Stand-in for the Beacon report SDK (the SDK maker's library, not to be had here): whether an
 * event was taken.
 */
package com.tencent.beacon.event.open;

public class EventResult {
    public final int errorCode;
    public final String errMsg;

    EventResult(int errorCode, String errMsg) {
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
