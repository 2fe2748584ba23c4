/*
 * Starts a WeChat mini program through the WeChat OpenSDK: it builds an IWXAPI for an app id, then
 * sends it a WXLaunchMiniProgram request carrying the target's user name and path.
 */
package com.obdatix.lib.qtsrouterapi.route.jump;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obdatix.lib.qtsrouterapi.route.constants.RouteConstants;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXMiniLauncher {


    /**
     * Always launches with the app id currently held in RouteConstants.
     */
    public static void jumpToWXMini(Context context, String username, String path) {
        jumpToWXMini(context, username, path, RouteConstants.wxAppId);
    }


    public static void jumpToWXMini(Context context, String username, String path, @Nullable String appId) {
        //优先使用传递过来的APPID,为空时使用默认APPID
        IWXAPI api = WXAPIFactory.createWXAPI(context, TextUtils.isEmpty(appId) ? RouteConstants.wxAppId : appId);
        //传递数据给微信小程序
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        //要打开小程序的path
        req.path = path;
        // Set by RouteBuilder.init(Application, int); every launch uses this one shared value,
        // which is 0 until then.
        req.miniprogramType = RouteBuilder.miniProgramType;
        api.sendReq(req);
    }
}
