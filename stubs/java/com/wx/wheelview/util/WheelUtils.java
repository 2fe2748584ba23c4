// Stand-in for the outside wheel picker library (com.wx.wheelview): measures.
package com.wx.wheelview.util;

import android.content.Context;

public final class WheelUtils {

    private WheelUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
