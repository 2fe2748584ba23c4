package com.obdatix.common.component;

public class LoadMoreSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
}
