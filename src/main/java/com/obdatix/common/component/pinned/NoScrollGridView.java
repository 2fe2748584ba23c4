package com.obdatix.common.component.pinned;

public class NoScrollGridView extends android.widget.GridView {
}
