package com.drabevia.sdk.mdsdk.download;

import android.util.Log;

import com.drabevia.sdk.mdsdk.MdAdManager;

/** The SDK's log, written only while MdAdManager.logEnabled is on. */
public class Logger {
    public static void v(String tag, String msg) {
        if (MdAdManager.logEnabled) Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (MdAdManager.logEnabled) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (MdAdManager.logEnabled) Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (MdAdManager.logEnabled) Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (MdAdManager.logEnabled) Log.e(tag, msg);
    }
}
