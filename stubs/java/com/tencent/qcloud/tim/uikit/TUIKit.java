// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static Context appContext;
    private static TUIKitConfigs configs = new TUIKitConfigs();
    private static int clientType;

    /** Starts the IM SDK with the kit's settings. */
    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        appContext = context.getApplicationContext();
        if (configs != null) {
            TUIKit.configs = configs;
        }
        TIMSdkConfig sdkConfig = TUIKit.configs.getSdkConfig();
        TIMManager.getInstance().init(appContext, sdkConfig != null ? sdkConfig : new TIMSdkConfig(sdkAppId));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        return configs;
    }

    /** Which app the kit runs in; the rows and bubbles are coloured after it. */
    public static int getClientType() {
        return clientType;
    }

    public static void setClientType(int type) {
        clientType = type;
    }
}
