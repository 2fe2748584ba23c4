package com.drabevia.sdk.mdsdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** The device facts that the SDK's requests carry. */
public class DeviceInfo {
    public static String getAndroidQid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's id: without the phone permission apps get no IMEI, so the Android id stands for it. */
    public static String getDeviceId(Context context) {
        return getAndroidQid(context);
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getConnectionType(Context context) {
        return getNetworkType(context);
    }

    /** The SIM operator's MCC+MNC, or "". */
    public static String getOperatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
