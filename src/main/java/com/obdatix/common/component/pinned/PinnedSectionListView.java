package com.obdatix.common.component.pinned;

public class PinnedSectionListView extends android.widget.ListView {
}
