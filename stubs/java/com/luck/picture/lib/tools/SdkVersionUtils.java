// Stand-in for the outside picture picker library (com.luck.picture.lib): which Android version runs.
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {

    private SdkVersionUtils() {
    }

    /** Android 10 (Q) or later, where a picked picture is read through a copy the app owns. */
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
