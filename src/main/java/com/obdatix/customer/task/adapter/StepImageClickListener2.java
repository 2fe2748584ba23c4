/*
 * A click listener fixed to one step image's row position and URL, which records the click with
 * `ViewEventTracker` and passes both values to `TaskStepAdapter2.onImageClick`.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class StepImageClickListener2 implements View.OnClickListener {
    private final TaskStepAdapter2 adapter;
    private final int position;
    private final String url;

    StepImageClickListener2(TaskStepAdapter2 adapter, int position, String url) {
        this.adapter = adapter;
        this.position = position;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        adapter.onImageClick(position, url, v);
    }
}
