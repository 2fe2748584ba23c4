package com.obdatix.common.view;

public class MaxHeightRecyclerView extends android.support.v7.widget.RecyclerView {
}
