package com.obdatix.common.util.log;

import android.util.Log;

/**
 * Where LogUtil's lines go: the platform log.
 */
class LogPrinter {

    static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    static void v(String tag, String msg, Throwable e) {
        Log.v(tag, msg, e);
    }

    static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void d(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
    }

    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void i(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void w(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
