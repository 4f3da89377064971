package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.api.MSDKBaseParams;

public class MSDKLoginParams extends MSDKBaseParams {
    public String subChannel;
    /**
     * Comma separated, as WeChat takes its scope.
     */
    public String permissions;
    public String extraJson;
}
