package com.obdatix.common.component;

public class AutoSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
}
