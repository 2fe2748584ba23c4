package com.drabevia.sdk.mdsdk.download;

import com.drabevia.sdk.mdsdk.shouguan.Md5Util;

/** The sign of a request's text: its MD5 in hex. */
public class SignUtils {
    public static String sign(String text) {
        return Md5Util.md5(text);
    }
}
