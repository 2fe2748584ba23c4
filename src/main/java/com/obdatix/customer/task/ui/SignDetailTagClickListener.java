package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * The copyText is fixed at construction. Each click is reported first, then the fragment copies that
 * text to the clipboard.
 */
final class SignDetailTagClickListener implements View.OnClickListener {
    private final SignTaskDetailNewFragment fragment;
    private final String copyText;

    SignDetailTagClickListener(SignTaskDetailNewFragment fragment, String copyText) {
        this.fragment = fragment;
        this.copyText = copyText;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        fragment.copyToClipboard(copyText, view);
    }
}
