package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * Phone binding. Unlike the login flows, submit carries a password along with the SMS code.
 */
public interface BindPhoneContract {

    interface BindPhonePresenter extends BasePresenter2 {
        /**
         * 提交注册
         *
         * @param phone 电话
         * @param sms 短信验证码
         * @param password 注册密码
         */
        void submit(String phone, String sms, String password);

    }

    interface BindPhoneView extends MvpView<BindPhonePresenter> {

        /**
         * 输入框展示电话
         */
        void showPhone(String phone);
    }
}
