/*
 * The one-click login presenter logs in with a token, offers WeChat and QQ login, and switches to
 * SMS login for a number. It also receives the host's activity results through onActivityResult.
 * The view declares nothing of its own.
 */
package com.obdatix.customer.login.contract;

import android.content.Intent;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface OneClickLoginContract {

    interface OneClickLoginPresenter extends BasePresenter2 {

        /**
         * 通过token一键登录
         */
        void requestOneClickLogin(String token);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 微信登录
         */
        void thirdWeChat();

        /**
         * qq登录
         */
        void thirdQQ();

        /**
         * 跳转短信登录
         */
        void getSms(String number);
    }

    interface OneClickLoginView extends MvpView<OneClickLoginPresenter> {

    }
}
