/*
 * Extends ScrollView so a listener hears the scroll offset both while the finger moves and while
 * the view keeps moving after release. Each touch event reports the current offset. On ACTION_UP,
 * a handler message starts polling getScrollY every 150 ms, reporting each read, until two reads
 * match.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AbleListenerScrollView extends ScrollView {
  private ScrollListener scrollListener;
  private int lastScrollY;
  private Handler scrollHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      int sY = getScrollY();
      // Polling stops once a read equals the previous one, meaning the view stayed still for one
      // interval. The unchanged offset is still reported once more below.
      if (lastScrollY != sY) {
        lastScrollY = sY;
        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 150);
      }
      if (scrollListener != null) {
        scrollListener.onScroll(sY);
      }
    }
  };

  public AbleListenerScrollView(Context context) {
    super(context);
  }

  public AbleListenerScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AbleListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (scrollListener != null) {
      lastScrollY = getScrollY();
      scrollListener.onScroll(lastScrollY);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
        // Polling starts 5 ms after the finger lifts and compares against the offset recorded just
        // above.
        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
        break;
    }
    return super.onTouchEvent(ev);
  }

  public void setOnScrollListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public interface ScrollListener {
    void onScroll(int scrollY);
  }
}
