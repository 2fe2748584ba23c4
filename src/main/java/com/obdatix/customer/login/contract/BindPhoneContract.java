package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * Used for changing the password: submit carries the old password, the new one and its repeat.
 */
public interface BindPhoneContract {

    interface BindPhonePresenter extends BasePresenter2 {
        /**
         * 提交修改密码
         *
         * @param oldPwd 旧密码
         * @param newPwd 新密码
         * @param pwdAgain 再次输入的新密码
         */
        void submit(String oldPwd, String newPwd, String pwdAgain);

    }

    interface BindPhoneView extends MvpView<BindPhonePresenter> {

        /**
         * 输入框展示电话
         */
        void showPhone(String phone);
    }
}
