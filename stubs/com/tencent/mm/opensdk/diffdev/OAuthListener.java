/*
 * Stand-in for WeChat's open SDK (a sign-in service, not rebuilt): hears how a QR-code sign-in
 * goes.
 */
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {
    /** The QR code to show, a PNG image. */
    void onAuthGotQrcode(byte[] qrcodeImage);

    /** The phone's answer: BaseResp.ErrCode.ERR_OK with the auth code, or an error code. */
    void onAuthFinish(int errCode, String authCode);
}
