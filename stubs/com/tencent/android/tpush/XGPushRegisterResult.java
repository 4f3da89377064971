/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): the
 * result of a register, as the push service hands it to the receiver.
 */
package com.tencent.android.tpush;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("token", token);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
