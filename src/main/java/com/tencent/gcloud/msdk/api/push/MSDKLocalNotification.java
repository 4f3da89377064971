package com.tencent.gcloud.msdk.api.push;

/**
 * A notification that the push client shows at the given date and time.
 */
public class MSDKLocalNotification {
    public int type;
    public String title;
    public String content;
    /** yyyyMMdd */
    public String date;
    public String hour;
    public String min;
    public int ring;
    public String ringRaw;
    public int lights;
    public int vibrate;
    public String iconRes;
    public String packageDownloadUrl;
    public long builderID;
    public int styleID;
    public int actionType;
    public String activity;
    public String url;
    public String intent;
    public String packageName;
}
