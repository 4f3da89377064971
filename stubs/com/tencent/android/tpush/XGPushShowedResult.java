/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): a
 * notification that was shown, as the push service hands it to the receiver.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushClickedResult {
    private final String title;

    public XGPushShowedResult(String title, String content, String customContent) {
        super(content, customContent);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
