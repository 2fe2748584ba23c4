package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * The tag is fixed at construction. Each click is reported first, then the fragment copies that
 * tag to the clipboard.
 */
final class SignDetailTagClickListener implements View.OnClickListener {
    private final SignTaskDetailNewFragment fragment;
    private final String tag;

    SignDetailTagClickListener(SignTaskDetailNewFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        fragment.copyToClipboard(tag, view);
    }
}
