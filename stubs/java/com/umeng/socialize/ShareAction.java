// Stand-in for the outside share and sign-in SDK (com.umeng.socialize): no service is reached; one share. It hands the page (or text) to the system's share sheet and reports the result to the
// listener; a platform with no app set up (WeChat without PlatformConfig) reports an error instead.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener to = listener;
        if (to != null) {
            to.onStart(platform);
        }
        boolean wechat = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        final Throwable error = wechat && TextUtils.isEmpty(PlatformConfig.weixinAppId)
                ? new IllegalStateException(platform + " is not set up") : null;
        if (error == null) {
            String body = web != null ? web.toText() : text;
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body);
            activity.startActivity(Intent.createChooser(send, null));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (to == null) {
                    return;
                }
                if (error != null) {
                    to.onError(platform, error);
                } else {
                    to.onResult(platform);
                }
            }
        });
    }
}
