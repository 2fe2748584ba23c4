package com.obdatix.common.component.pullrefresh;

public class SmoothListView extends android.widget.ListView {
}
