/*
 * A ScrollView whose height is capped at the display height minus 226 dp and the status bar
 * height, so it grows with its content only up to that bound. The constructors cast the context to
 * Activity to reach the default display, so a context that is not an Activity makes construction
 * throw.
 */
package com.obdatix.customer.jobs.job.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.obdatix.common.util.DensityUtil;

public class FilterScrollView extends ScrollView {

  private Context context;
  private Display display;
  private DisplayMetrics metrics;

  public FilterScrollView(Context context) {
    super(context);
    this.context = context;
    display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
    metrics = new DisplayMetrics();
  }

  public FilterScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
    metrics = new DisplayMetrics();
  }

  public FilterScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
    metrics = new DisplayMetrics();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    try {
      // Metrics are read on every measure, so the cap follows the current display size. For
      // example, with a 1920 px display, 226 dp worth 678 px and a 72 px status bar, the AT_MOST
      // limit is 1920 − 678 − 72 = 1170 px.
      display.getMetrics(metrics);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(metrics.heightPixels
          - DensityUtil.dp2px(context, 226)
          - DensityUtil.getStatusBarHeight(context), MeasureSpec.AT_MOST);
    } catch (Exception e) {
      // If any step throws, the incoming height spec is passed on unchanged and the view measures
      // without the cap.
      e.printStackTrace();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
