package com.obdatix.common.component.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;

/**
 * The load-more refresh layout around a SmoothListView, which also reports its list's scrolling;
 * enable is true while the list flings.
 */
public class LoadMoreSmoothSwipeRefreshLayout extends LoadMoreSwipeRefreshLayout {

    public interface OnScrollListener {
        void onScroll(boolean enable, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public LoadMoreSmoothSwipeRefreshLayout(Context context) {
        super(context);
    }

    public LoadMoreSmoothSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    private int state = SCROLL_STATE_IDLE;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        state = scrollState;
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        listener.onScroll(state == SCROLL_STATE_FLING, view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                });
            }
        }
    }
}
