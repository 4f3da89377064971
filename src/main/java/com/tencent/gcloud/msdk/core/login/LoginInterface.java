package com.tencent.gcloud.msdk.core.login;

import com.tencent.gcloud.msdk.api.MSDKBaseParams;
import com.tencent.gcloud.msdk.api.login.MSDKLoginParams;

/**
 * A login channel's plug-in; results go back through IT.onPluginRetCallback.
 */
public interface LoginInterface {
    void login(MSDKLoginParams loginParams);

    void logout(MSDKBaseParams baseParams);
}
