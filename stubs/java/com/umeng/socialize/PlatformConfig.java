// Stand-in for the outside share and sign-in SDK (com.umeng.socialize): no service is reached; the app's keys for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class PlatformConfig {

    static String weixinAppId;
    static String qqAppId;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
    }

    /** The app id set up for a platform (WeChat and its moments, QQ and its zone), else null. */
    static String appId(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return weixinAppId;
            case QQ:
            case QZONE:
                return qqAppId;
            default:
                return null;
        }
    }
}
