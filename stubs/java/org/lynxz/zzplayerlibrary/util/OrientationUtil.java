// Stand-in for the outside video player library (org.lynxz.zzplayerlibrary): the screen's orientation.
package org.lynxz.zzplayerlibrary.util;

import android.app.Activity;
import android.content.Context;

public final class OrientationUtil {

    private OrientationUtil() {
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Sets the activity's requested orientation (an ActivityInfo.SCREEN_ORIENTATION_ value: 0 landscape, 1 portrait). */
    public static void forceOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
