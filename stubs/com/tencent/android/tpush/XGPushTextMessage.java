/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): a text
 * (pass-through) message, as the push service hands it to the receiver.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
