/*
 * Implemented by parts that MSDKSensitive tells about each change.
 */
package com.tencent.gcloud.msdk.api.sensitive;

public interface MSDKSensitiveInterface {
    void setCouldCollectSensitiveInfo(boolean couldCollectSensitiveInfo);

    void setSensitiveInfo(String sensitiveInfo);
}
