/*
 * Click listener for TaskStepImageActivity that holds the Uri given at construction; each click is
 * reported to ViewEventTracker, then that Uri and the clicked view go to decodeQrClick.
 */
package com.obdatix.customer.task.ui;

import android.net.Uri;
import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskStepImageUriClickListener implements View.OnClickListener {

    private final TaskStepImageActivity owner;

    private final Uri uri;

    TaskStepImageUriClickListener(TaskStepImageActivity owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.decodeQrClick(uri, view);
    }
}
