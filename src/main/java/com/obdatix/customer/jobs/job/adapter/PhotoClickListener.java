/*
 * Handles a photo tap by recording it with ViewEventTracker, then calling PhotoAdapter.openViewer
 * with the holder and position captured at bind time.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PhotoClickListener implements View.OnClickListener {
    private final PhotoAdapter adapter;
    private final PhotoAdapter.PhotoViewHolder holder;
    private final int position;

    PhotoClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        adapter.openViewer(holder, position, v);
    }
}
