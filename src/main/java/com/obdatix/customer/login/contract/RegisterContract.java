package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * Registration's password step: submit takes the password and its repeat; the phone and SMS code
 * come from the bundle.
 */
public interface RegisterContract {

    interface RegisterPresenter extends BasePresenter2 {
        /**
         * 提交注册
         *
         * @param password      密码
         * @param passwordAgain 再次输入的密码
         */
        void submit(String password, String passwordAgain);

    }

    interface RegisterView extends MvpView<RegisterPresenter> {


    }
}
