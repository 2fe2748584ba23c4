package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * Registration submits only the phone and SMS code, with no password.
 */
public interface RegisterContract {

    interface RegisterPresenter extends BasePresenter2 {
        /**
         * 提交注册
         *
         * @param phone 电话
         * @param sms   短信验证码
         */
        void submit(String phone, String sms);

    }

    interface RegisterView extends MvpView<RegisterPresenter> {


    }
}
