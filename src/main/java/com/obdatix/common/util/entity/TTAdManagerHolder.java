package com.obdatix.common.util.entity;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the ad SDK for the app: init once at start (TTAdInit) with the app's ad id and name, then
 * get() hands out the manager that makes the ad loaders.
 */
public class TTAdManagerHolder {

    private static String appId;
    private static String appName;

    public static void init(Context context, String id, String name) {
        appId = id;
        appName = name;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
