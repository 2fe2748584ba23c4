/*
 * Pairs the password-reset presenter with its view. The presenter requests the SMS code, places a
 * call, submits a ForgotPwdParams and is told of onDestroy. The view shows the previous phone,
 * enables and relabels the SMS button, and shows or hides the call option.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.customer.login.entity.ForgotPwdParams;
import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface ForgotPwdContract {

    interface ForgotPwdPresenter extends BasePresenter2 {
        void callPhone(String number);
        /**
         * 获取短信验证码
         *
         * @param phone 电话
         */
        void getSms(String phone);

        /**
         * 提交
         *
         * @param params 所有入参的信息，包含手机和密码
         */
        void submit(ForgotPwdParams params);

        void onDestroy();
    }

    interface ForgotPwdView extends MvpView<ForgotPwdPresenter> {

        /**
         * 输入框展示电话
         */
        void showOldPhone(String number);

        void setSmsBtnEnable(boolean enable);

        void refreshSmsBtnText(String value);

        void setCallStatus(boolean visible);
    }
}
