package com.obdatix.common.component;

public class NoScrollListView extends android.widget.ListView {
}
