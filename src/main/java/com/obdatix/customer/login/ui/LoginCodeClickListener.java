/*
 * Passes each click to ViewEventTracker and then to onGetCodeClick of the LoginCodeActivity held
 * since construction, so tracking always precedes the handler.
 */
package com.obdatix.customer.login.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/*
    View Click
 */
final class LoginCodeClickListener implements View.OnClickListener {
    private final LoginCodeActivity activity;

    LoginCodeClickListener(LoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View argView) {
        ViewEventTracker.onClick(argView);

        activity.onGetCodeClick(argView);
    }
}
