/*
 * Password login: the presenter takes a phone and password in a single login call, and the view
 * adds nothing beyond MvpView.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface PasswordLoginContract {

    interface PasswordLoginPresenter extends BasePresenter2 {
        /**
         * 密码登录
         *
         * @param phone 电话
         * @param password 登录密码
         */
        void login(String phone, String password);

    }

    interface PasswordLoginView extends MvpView<PasswordLoginPresenter> {


    }
}
