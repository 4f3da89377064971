package com.tencent.gcloud.msdk.api;

/**
 * What the core passes with every plug-in call.
 */
public class MSDKBaseParams {
    public String seqID;
    public int methodID;
}
