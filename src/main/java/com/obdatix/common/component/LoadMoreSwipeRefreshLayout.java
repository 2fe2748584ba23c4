package com.obdatix.common.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh layout that also loads more: an upward drag on its list when the list cannot
 * scroll further down calls the load listener, once, until setLoading(false).
 */
public class LoadMoreSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private OnLoadListener onLoadListener;
    private boolean pullLoadEnable = true;
    private boolean loading;
    private float downY;

    public LoadMoreSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public LoadMoreSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (downY - ev.getY() > touchSlop && canLoad()) {
                    setLoading(true);
                    onLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        View list = getChildCount() > 0 ? findList() : null;
        return onLoadListener != null && pullLoadEnable && !loading && !isRefreshing()
                && list != null && !list.canScrollVertically(1);
    }

    /** The scrolling child: the last child that is not the refresh circle. */
    private View findList() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getClass().getName().startsWith("android.support.v4.widget.CircleImageView")) {
                continue;
            }
            return child;
        }
        return null;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
