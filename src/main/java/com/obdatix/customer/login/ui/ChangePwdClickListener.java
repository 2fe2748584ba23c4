/*
 * Forwards each click to ChangePwdFragment.onSubmitClick after first reporting the same view to
 * ViewEventTracker, using the fragment fixed at construction.
 */
package com.obdatix.customer.login.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/*
    View Click
 */
final class ChangePwdClickListener implements View.OnClickListener {
    private final ChangePwdFragment fragment;

    ChangePwdClickListener(ChangePwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View argView) {
        ViewEventTracker.onClick(argView);

        fragment.onSubmitClick(argView);
    }
}
