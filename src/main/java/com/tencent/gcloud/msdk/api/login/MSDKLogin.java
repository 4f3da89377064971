package com.tencent.gcloud.msdk.api.login;

public class MSDKLogin {
    private static MSDKLoginRet sLoginRet;

    /**
     * The current login, or null when there is none.
     */
    public static MSDKLoginRet getLoginRet() {
        return sLoginRet;
    }

    public static void setLoginRet(MSDKLoginRet loginRet) {
        sLoginRet = loginRet;
    }
}
