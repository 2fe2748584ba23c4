/*
 * Sends each click first to ViewEventTracker and then to onSubmitClick of the
 * LoginBindPhoneActivity given at construction, passing the view unchanged to both.
 */
package com.obdatix.customer.login.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/*
View Click;
 */
final class LoginBindPhoneSubmitClickListener implements View.OnClickListener {
    private final LoginBindPhoneActivity activity;

    LoginBindPhoneSubmitClickListener(LoginBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argView) {
        ViewEventTracker.onClick(argView);

        activity.onSubmitClick(argView);
    }
}
