package com.obdatix.common.commonadapter.holder;

import android.view.View;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

/**
 * A holder for a view that binds no data (empty, load-more and plain layout rows).
 */
public class SimpleViewHolder extends ItemViewHolder<Object> {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
    }
}
