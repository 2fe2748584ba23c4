package com.obdatix.common.component.pullrefresh;

public class LoadMoreSmoothSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
}
