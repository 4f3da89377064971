/*
 * Stand-in for the XG/TPNS push client (the SDK maker's library, not to be had here): a local
 * notification, as it is handed over.
 */
package com.tencent.android.tpush;

public class XGLocalMessage {
    public int type;
    public String title;
    public String content;
    public String date;
    public String hour;
    public String min;
    public int ring;
    public String ring_raw;
    public int lights;
    public int vibrate;
    public String icon_res;
    public String packageDownloadUrl;
    public long builderId;
    public int style_id;
    public int action_type;
    public String activity;
    public String url;
    public String intent;
    public String packageName;

    public void setType(int type) { this.type = type; }
    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    public void setDate(String date) { this.date = date; }
    public void setHour(String hour) { this.hour = hour; }
    public void setMin(String min) { this.min = min; }
    public void setRing(int ring) { this.ring = ring; }
    public void setRing_raw(String ringRaw) { this.ring_raw = ringRaw; }
    public void setLights(int lights) { this.lights = lights; }
    public void setVibrate(int vibrate) { this.vibrate = vibrate; }
    public void setIcon_res(String iconRes) { this.icon_res = iconRes; }
    public void setPackageDownloadUrl(String url) { this.packageDownloadUrl = url; }
    public void setBuilderId(long builderId) { this.builderId = builderId; }
    public void setStyle_id(int styleId) { this.style_id = styleId; }
    public void setAction_type(int actionType) { this.action_type = actionType; }
    public void setActivity(String activity) { this.activity = activity; }
    public void setUrl(String url) { this.url = url; }
    public void setIntent(String intent) { this.intent = intent; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
