/*
 * Stand-in for WeChat's QR-code sign-in (a sign-in service, not rebuilt): a sign-in gets a QR
 * code that names it and waits, by that name, for the answer of the phone that scans it.
 */
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class DiffDevOAuth {
    private static final int QRCODE_SIZE = 256;

    /** One sign-in, as the game asked for it. */
    public static final class Request {
        public final String appId, scope, nonceStr, timeStamp, signature;
        final OAuthListener listener;

        Request(String appId, String scope, String nonceStr, String timeStamp, String signature,
                OAuthListener listener) {
            this.appId = appId;
            this.scope = scope;
            this.nonceStr = nonceStr;
            this.timeStamp = timeStamp;
            this.signature = signature;
            this.listener = listener;
        }
    }

    /** The sign-ins that wait for a phone, by the content of their QR code. */
    public static final Map<String, Request> waiting = new LinkedHashMap<>();

    /**
     * Starts a sign-in and hands its QR code to the listener; false when a value is missing.
     */
    public static boolean auth(String appId, String scope, String nonceStr, String timeStamp,
            String signature, OAuthListener listener) {
        for (String value : new String[] {appId, scope, nonceStr, timeStamp, signature}) {
            if (value == null || value.isEmpty()) {
                return false;
            }
        }
        String qrcode = "wechat-qrconnect:" + appId + ":" + UUID.randomUUID();
        byte[] image;
        try {
            image = qrcodeImage(qrcode);
        } catch (Exception e) {
            return false;
        }
        waiting.put(qrcode, new Request(appId, scope, nonceStr, timeStamp, signature, listener));
        listener.onAuthGotQrcode(image);
        return true;
    }

    /**
     * The answer of the phone that scanned qrcode; false when no sign-in waits for it.
     */
    public static boolean answer(String qrcode, int errCode, String authCode) {
        Request request = waiting.remove(qrcode);
        if (request == null) {
            return false;
        }
        request.listener.onAuthFinish(errCode, authCode);
        return true;
    }

    private static byte[] qrcodeImage(String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE);
        int[] pixels = new int[QRCODE_SIZE * QRCODE_SIZE];
        for (int y = 0; y < QRCODE_SIZE; y++) {
            for (int x = 0; x < QRCODE_SIZE; x++) {
                pixels[y * QRCODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, QRCODE_SIZE, QRCODE_SIZE, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
