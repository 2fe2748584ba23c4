package com.obdatix.mobile.qtsui.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain holder of an item view.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
