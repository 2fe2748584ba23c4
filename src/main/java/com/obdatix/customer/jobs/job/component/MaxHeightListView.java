/*
 * ListView whose measured height is capped relative to the screen width, so a long list inside a
 * pop-up does not grow past that limit. The constructors cast the context to an Activity to get
 * the default display. onMeasure refreshes the display metrics on each pass.
 */
package com.obdatix.customer.jobs.job.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ListView;

/**
 * ListView 具有最大高度限制,防止内容过多,遮挡住其它布局
 */
public class MaxHeightListView extends ListView {

    private Context context;

    private Display display;
    private DisplayMetrics metrics;

    public MaxHeightListView(Context context) {
        super(context);
        this.context = context;
        // The cast happens in the constructor, outside any try, so a context that is not an
        // Activity fails here.
        display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
    }

    /**
     * 重写该方法，达到使ListView弹框适应最大高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Fills the reused metrics object with the current display size.
            display.getMetrics(metrics);
            // The cap is 450/375 of the screen width in pixels, with multiplication before the
            // integer division: a 1080 px wide screen gives 1080 * 450 / 375 = 1296 px. AT_MOST
            // replaces whatever height mode the parent asked for.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(metrics.widthPixels * 450 / 375, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // On failure the parent's original height spec is passed on unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
