/*
 * Verifies a phone with a code sent by SMS or by voice. Neither request takes a number, so the
 * presenter already holds it. The view shows that phone, drives the code button and toggles a
 * phone status element.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface PhoneSmsContract {
    interface PhoneSmsPresenter extends BasePresenter2 {
        /**
         * 获取短信验证码
         */
        void getSmsCode();

        /**
         * 获取语音验证码
         */
        void getSmsCodeByVoice();

        /**
         * 短信验证码输入完成
         *
         * @param sms 短信验证码
         */
        void SmsCodeComplete(String sms);

        void onDestroy();
    }

    interface PhoneSmsView extends MvpView<PhoneSmsPresenter> {

        /**
         * 输入框展示电话
         */
        void showPhone(String phone);

        void setSmsBtnEnable(boolean enable);

        void refreshSmsBtnText(String value);

        void refreshPhoneStatusVisible(boolean isvisible);
    }
}
