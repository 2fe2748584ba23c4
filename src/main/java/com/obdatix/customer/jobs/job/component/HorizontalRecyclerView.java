/*
 * RecyclerView that looks for a ViewPager among its ancestors and, when one exists, manages who
 * owns the touch gesture. A down event stops the pager from intercepting. Each later move keeps it
 * stopped while the finger travels more horizontally than vertically since the previous event.
 * Otherwise the block on the immediate parent is lifted. Without a ViewPager ancestor, events go
 * straight to the normal RecyclerView dispatch.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Coordinates of the previous event, used to measure each move step.
     */
    private float lastX;
    private float lastY;
    private boolean horizontalMove = true;
    ViewParent parentViewPager;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels before comparison.
        int x = (int) event.getX();
        int y = (int) event.getY();
        parentViewPager = this;
        // Walks up the parent chain from this view. The loop ends on the first ViewPager, or at
        // null once the root is passed.
        while (parentViewPager != null) {
            parentViewPager = parentViewPager.getParent();
            if (parentViewPager instanceof ViewPager){
                break;
            }
        }
        if (parentViewPager == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parentViewPager.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                //根据自身情况，选择是否让父view也就是ViewPgaer不去拦截事件交给我。
                if (Math.abs(x - lastX) > Math.abs(y - lastY)) {
                    parentViewPager.requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Updated after every event, including down, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    public boolean isHorizontalMove() {
        return horizontalMove;
    }

    public void setHorizontalMove(boolean horizontalMove) {
        this.horizontalMove = horizontalMove;
    }
}
