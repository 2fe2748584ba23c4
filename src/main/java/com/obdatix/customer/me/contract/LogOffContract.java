/*
 * Pairs a log-off view with a presenter that can fetch a verification code for a mobile number and
 * log off with that number and code.
 */
package com.obdatix.customer.me.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface LogOffContract {
    interface LogOffView extends MvpView<LogOffPresenter2> {

    }

    interface LogOffPresenter2 extends BasePresenter2 {
        void getVCode(String mobile);
        void performLogOff(String mobile, String vCode);
    }
}
