/*
 * Extends ScrollView to pass every scroll position change, with the new and old offsets, to one
 * optional listener set through setScrollViewListener.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 重写ScrollView以实现滚动位置监听
 */
public class TrackScrollView extends ScrollView {

    private ScrollListener scrollListener = null;

    public interface ScrollListener {
        void onScrollChanged(TrackScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public TrackScrollView(Context context) {
        super(context);
    }

    public TrackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first. A null listener, the default, means changes are not
        // forwarded.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
