/*
 * Starts third-party authorization flows. WeChat profile authorization and removal of a stored
 * authorization go through the UMShareAPI for the given activity. Alipay authorization runs on a
 * new thread and hands its result map back through the caller's Handler. A null activity or null
 * UMShareAPI makes the WeChat and delete calls return silently, without notifying the listener.
 */
package com.obdatix.common.util.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方授权
 */
public class AuthHelper {

    public static final int TYPE_WEIXIN = 1;
    public static final int MSG_ALIPAY_AUTH = 2;

    /**
     * 微信授权调起
     */
    public static void weichatAuth(Activity activity, UMAuthListener listener) {
        if (null == activity) {
            return;
        }
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        if (null == mShareAPI) {
            return;
        }
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    /**
     * 删除授权信息
     */
    public static void deleteAuth(Activity activity, SHARE_MEDIA type, UMAuthListener listener) {
        if (null == activity) {
            return;
        }
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        if (null == mShareAPI) {
            return;
        }
        mShareAPI.deleteOauth(activity, type, listener);
    }

    /**
     * 支付宝授权调起
     * @param authInfo 信息
     */
    public static void alipayAuth(final Activity activity, String authInfo, Handler handler) {
        // authV2 blocks until the Alipay flow finishes, so it runs on its own thread instead of
        // the caller's.
        final Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // The handler gets what == MSG_ALIPAY_AUTH with the result map in obj, delivered
                // on that handler's thread; a null handler would throw on the worker thread.
                Message msg = new Message();
                msg.what = MSG_ALIPAY_AUTH;
                msg.obj = result;
                // 通过handler发送授权结果
                handler.sendMessage(msg);

            }
        };

        // 在新线程中执行授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
