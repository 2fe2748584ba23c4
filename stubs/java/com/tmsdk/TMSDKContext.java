// Stand-in for the TMSDK (Tencent coin-task and ad SDK) entry point, which can't be had.
package com.tmsdk;

import android.content.Context;

public final class TMSDKContext {
    static Context context;
    static boolean logEnabled;

    public static void setTMSDKLogEnable(boolean enable) {
        logEnabled = enable;
    }

    public static void init(Context context, AbsTMSConfig config) {
        TMSDKContext.context = context.getApplicationContext();
    }
}
