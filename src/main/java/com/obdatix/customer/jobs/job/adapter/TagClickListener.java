/*
 * Click handler for one tag row: it reports the click to ViewEventTracker, then asks its
 * TagAdapter to select the mode it was built with.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.obdatix.common.entity.ChineseMode;
import com.quanovan.mobile.track.ViewEventTracker;

final class TagClickListener implements View.OnClickListener {
    private final TagAdapter adapter;
    private final ChineseMode mode;

    TagClickListener(TagAdapter adapter, ChineseMode mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        this.adapter.selectMode(mode, v);
    }
}
