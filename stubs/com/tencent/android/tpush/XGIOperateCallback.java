/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): hears
 * the result of one operation.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
