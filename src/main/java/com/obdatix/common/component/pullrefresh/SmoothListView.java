package com.obdatix.common.component.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The job lists' list view; refreshing and loading more are done by the layout around it
 * (LoadMoreSmoothSwipeRefreshLayout), so the list's own switches are only kept.
 */
public class SmoothListView extends ListView {

    private boolean refreshEnable;
    private boolean loadMoreEnable;

    public SmoothListView(Context context) {
        super(context);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }
}
