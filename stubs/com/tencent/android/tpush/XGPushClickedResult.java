/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): a
 * notification that the user clicked, as the push service hands it to the receiver; it carries
 * what a text message carries.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushTextMessage {

    public XGPushClickedResult(String content, String customContent) {
        super(content, customContent);
    }
}
