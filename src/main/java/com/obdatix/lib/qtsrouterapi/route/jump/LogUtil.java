package com.obdatix.lib.qtsrouterapi.route.jump;

import android.util.Log;

/**
 * The router's log.
 */
final class LogUtil {
    private LogUtil() {
    }

    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
