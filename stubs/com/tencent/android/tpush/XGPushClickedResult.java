/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): a notification that the user clicked,
 * as the push service hands it to the receiver.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String content;
    private final String customContent;

    public XGPushClickedResult(String content, String customContent) {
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
