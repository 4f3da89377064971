/*
 * Lets a login plug-in say whether its token refreshes on its own.
 */
package com.tencent.gcloud.msdk.core.login;

public interface TokenRefreshInterface {
    boolean isTokenAutoRefreshEnabled(String seqID);
}
