// Stand-in for the outside image view library (com.shehuan.niv): measures.
package com.shehuan.niv;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
