// Stand-in for the outside share and sign-in SDK (com.umeng.socialize): no service is reached; the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, ALIPAY
}
