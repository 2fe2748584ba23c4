package com.obdatix.common.component;

public class AutoAndVpSwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
}
