/*
 * Stand-in for the Beacon report SDK (the SDK maker's library, not to be had here): how soon an
 * event is sent.
 */
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL,
    REALTIME
}
