// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ScreenUtil {
    public static int getPxByDp(float dp) {
        return Math.round(dp * TUIKit.getAppContext().getResources().getDisplayMetrics().density);
    }
}
