package com.obdatix.common.constants;

import android.content.res.Resources;

public class Dimens {
    /** The side margin of list items: 16dp. */
    public static int edgeMargin = (int) (16 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
}
