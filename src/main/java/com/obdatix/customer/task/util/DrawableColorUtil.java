/*
 * Tints the given drawable in place with a color resource; SRC_ATOP paints the color over the
 * drawable's opaque pixels and keeps its transparent ones.
 */
package com.obdatix.customer.task.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class DrawableColorUtil {
    public static void getDrawable(Context context, @ColorRes int id, Drawable drawable){
        drawable.setColorFilter(ContextCompat.getColor(context, id),PorterDuff.Mode.SRC_ATOP);
    }
}
