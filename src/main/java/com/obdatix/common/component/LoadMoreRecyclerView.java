package com.obdatix.common.component;

public class LoadMoreRecyclerView extends android.support.v7.widget.RecyclerView {
}
