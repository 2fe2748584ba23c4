// Stand-in for the outside share and sign-in SDK (com.umeng.socialize): no service is reached; the app's keys for each platform.
package com.umeng.socialize;

public final class PlatformConfig {

    static String weixinAppId;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
