/*
 * Shared strings of the router: the fallback WeChat app id, the type tokens a jump map entry may
 * hold instead of a route or class name, and the Bundle keys read when launching a mini program.
 */
package com.obdatix.lib.qtsrouterapi.route.constants;

public class RouteConstants {
    public static String wxAppId = "YOUR_WX_APP_ID";


    /**
     * 调起微信小程序的标识
     */
    public static final String wxMiniType = "WXMini";
    /**
     * 交由自定义导航处理的标识
     */
    public static final String qtsThirdType = "QTSThird";
    /**
     * 交由自定义导航处理的标识
     */
    public static final String tuiaType = "TUIA";

    //跳转参数中的key常量
    public static final String userNameKey = "userName";
    public static final String pathKey = "path";
    public static final String appIdKey = "appId";
    public static final String urlKey = "url";
}
