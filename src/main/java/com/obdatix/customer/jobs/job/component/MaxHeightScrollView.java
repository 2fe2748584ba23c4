/*
 * ScrollView that caps its measured height at a quarter of the screen height, read from the
 * Activity's default display on each measure pass. If the display cannot be read, the parent's
 * height spec is used unchanged.
 */
package com.obdatix.customer.jobs.job.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

/**
 * ScrollView 具有最大高度限制,防止内容过多,遮挡住其它布局
 */
public class MaxHeightScrollView extends ScrollView {

    private Context mContext;

    public MaxHeightScrollView(Context context) {
        super(context);
        mContext = context;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 重写该方法，达到使ScrollView适应最大高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The Activity cast is inside the try, so a context that is not an Activity falls back
            // to the original spec instead of failing.
            Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // A screen 1920 px tall gives a cap of 480 px. AT_MOST lets shorter content stay
            // smaller.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(metrics.heightPixels/4, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
