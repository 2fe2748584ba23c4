/*
 * RecyclerView that, on every touch event, asks its parent not to intercept before normal
 * dispatch. Because the request goes up the ancestor chain, enclosing scrolling containers do not
 * take over the gesture while it is inside this list.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InternalRecyclerView extends RecyclerView {
    public InternalRecyclerView(Context context) {
        super(context);
    }

    public InternalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InternalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent on every event, including down, so the request is renewed for each new gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
