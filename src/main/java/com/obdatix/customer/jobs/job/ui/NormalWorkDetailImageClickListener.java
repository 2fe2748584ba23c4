/*
 * Click listener bound to one image slot: each click is recorded, then the fixed position and
 * ImageView go to NormalWorkDetailFragment.showPhotoPreview.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.ImageView;

import com.quanovan.mobile.track.ViewEventTracker;

final class NormalWorkDetailImageClickListener implements View.OnClickListener {

    private final NormalWorkDetailFragment fragment;

    /**
     * Index fixed at construction, so each image view needs its own listener.
     */
    private final int position;

    private final ImageView imageView;

    NormalWorkDetailImageClickListener(NormalWorkDetailFragment normalWorkDetailFragment, int position, ImageView imageView) {
        this.fragment = normalWorkDetailFragment;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // The clicked view is passed last, after the captured position and ImageView.
        fragment.showPhotoPreview(position, imageView, view);
    }
}
