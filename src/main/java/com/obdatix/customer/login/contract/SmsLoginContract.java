package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * SMS login. The view enables the code button and sets its label; the presenter requests the code,
 * then submits the code with the new password.
 */
public interface SmsLoginContract {

    interface SmsLoginPresenter extends BasePresenter2 {
        /**
         * 获取短信验证码
         *
         * @param phone 电话
         */
        void getSms(String phone);

        /**
         * 提交
         *
         * @param code 短信验证码
         * @param pwd  新密码
         */
        void submit(String code, String pwd);

        void onDestroy();
    }

    interface SmsLoginView extends MvpView<SmsLoginPresenter> {

        /**
         * 输入框展示电话
         */
        void showPhone(String phone);

        void setSmsBtnEnable(boolean enable);

        void refreshSmsBtnText(String value);
    }
}
