/*
 * Has a single presenter call, which requests an SMS code for a phone; the view declares no
 * methods beyond MvpView.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface SmsCodeContract {

    interface SmsCodePresenter extends BasePresenter2 {
        /**
         * 获取短信验证码
         *
         * @param phone 电话
         */
        void getSmsCode(String phone);
    }

    interface SmsCodeView extends MvpView<SmsCodePresenter> {

    }
}
