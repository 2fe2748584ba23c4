/*
 * Reports each click to ViewEventTracker, then calls onSendSmsClick with the same view on the
 * LoginActivity supplied at construction.
 */
package com.obdatix.customer.login.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/*
    View Click
 */
final class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argView) {
        ViewEventTracker.onClick(argView);

        activity.onSendSmsClick(argView);
    }
}
