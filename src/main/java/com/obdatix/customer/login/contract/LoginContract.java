/*
 * The presenter requests an SMS code for a number, then submits that number with the code. The
 * view enables and relabels the code button and fills in a previous phone.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * 手机号登录
 */
public interface LoginContract {
    interface LoginPresenter extends BasePresenter2 {
        void getSmsCode(String number);

        void submit(String number, String code);

        void onDestroy();
    }

    interface LoginView extends MvpView<LoginPresenter> {
        void setSmsBtnEnable(boolean enable);

        void refreshSmsBtnText(String value);

        void showOldPhone(String number);
    }
}
