package com.obdatix.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device identity and the helpers that look for or open other apps (phone, QQ, WeChat, DingTalk, Alipay).
 */
public class ApiSignUtil {

    private static final String QQ = "com.tencent.mobileqq";
    private static final String WECHAT = "com.tencent.mm";
    private static final String DINGTALK = "com.alibaba.android.rimet";
    private static final String ALIPAY = "com.eg.android.AlipayGphone";

    private static String deviceId;

    /** The device's id (its Android id), kept once read. */
    public static String getIMEI(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getOriginIMEI(context);
        }
        return deviceId;
    }

    public static String getOriginIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Reads the device id at start so that later requests carry it. */
    public static void saveThreeDeviceInfo(Context context) {
        getIMEI(context);
    }

    /** Told when the server refuses a request's signature, mostly because the phone's clock is off. */
    public static void warningApiSignFailed() {
        ToastUtils.showLongStr("请求校验失败，请检查手机时间是否准确");
    }

    public static int getCurVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isAppInstalled(context, ALIPAY);
    }

    public static boolean isQQClientAvailable(Context context) {
        return isAppInstalled(context, QQ);
    }

    public static boolean isQQClientInstalled(Context context) {
        return isAppInstalled(context, QQ);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, WECHAT);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return isAppInstalled(context, WECHAT);
    }

    private static void launch(Context context, String packageName, String missing) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showShortStr(missing);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchQQ(Context context) {
        launch(context, QQ, "请先安装QQ");
    }

    public static void launchWeixin(Context context) {
        launch(context, WECHAT, "请先安装微信");
    }

    public static void launchDingding(Context context) {
        launch(context, DINGTALK, "请先安装钉钉");
    }

    /** Opens the dialer with the number filled in. */
    public static void launchPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a QQ chat with the given number. */
    public static void launchQQChat(Context context, String qq, long partJobId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortStr("请先安装QQ");
        }
    }
}
