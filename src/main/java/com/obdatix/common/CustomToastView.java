/*
 * Linear layout that caps its own width at a fraction of the screen width. It reads fresh display
 * metrics on every measure pass, so a rotated or resized display is picked up.
 */
package com.obdatix.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

public class CustomToastView extends LinearLayout {
    private Display display;
    private DisplayMetrics metrics;

    /**
     * Each constructor casts the context to Activity to reach its window manager, so inflating
     * with a non-Activity context throws ClassCastException.
     */
    public CustomToastView(Context context) {
        super(context);
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    public CustomToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    public CustomToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            display.getMetrics(metrics);
            // Uses 102/180 of the screen width as an upper bound; for example, a 1080 px wide
            // display gives 1080 * 102 / 180 = 612 px. If this step fails, the incoming width spec
            // is passed on unchanged.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(102 * metrics.widthPixels / 180, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
