package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.api.MSDKRet;

/**
 * What a login plug-in gives the core to finish the login with, such as WeChat's auth code.
 */
public class MSDKLoginPluginInfo extends MSDKRet {
    public String channel;
    public int channelID;
    public String channelOpenID;
    public String pluginData;

    public MSDKLoginPluginInfo(int methodNameID) {
        super(methodNameID, 0);
    }
}
