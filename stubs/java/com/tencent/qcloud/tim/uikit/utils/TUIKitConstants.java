// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class TUIKitConstants {
    public static String MEDIA_DIR = TUIKit.getConfigs().getGeneralConfig().getAppCacheDir() + "/media";

    /** Escapes text that is later shown through Html.fromHtml. */
    public static String covert2HTMLString(String original) {
        return TextUtils.htmlEncode(original == null ? "" : original);
    }
}
