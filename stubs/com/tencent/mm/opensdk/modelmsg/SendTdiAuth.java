/*
 * Stand-in for WeChat's open SDK (a sign-in service, not rebuilt): WeChat's answer that carries
 * a TDI auth buffer instead of an auth code.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendTdiAuth {
    public static final int TYPE = 2;

    public static class Resp extends BaseResp {
        public byte[] tdiAuthBuffer;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putByteArray("_wx_tdi_auth_buffer", tdiAuthBuffer);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            tdiAuthBuffer = bundle.getByteArray("_wx_tdi_auth_buffer");
        }
    }
}
