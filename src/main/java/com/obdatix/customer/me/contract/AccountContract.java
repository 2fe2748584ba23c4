package com.obdatix.customer.me.contract;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.obdatix.lib.base.mvp.BasePresenter2;
import com.obdatix.lib.base.mvp.MvpView;

public interface AccountContract {

    interface AccountPresenter extends BasePresenter2 {
        void gotoChangePhone();

        /**
         * 修改密码
         */
        void gotoChangePwd();

        void checkAccount();

        /**
         * The arguments come in Activity.onActivityResult order, and reslutCode is the result
         * code. Forward them unchanged.
         */
        void onActivityResult(int requestCode, int reslutCode, Intent data);
    }

    interface AccountView extends MvpView<AccountPresenter> {

        void showPhone(String phone);

        /**
         * logoffScheme may be null, and the view has to handle that case.
         */
        void showLogoff(@Nullable String logoffScheme);

        void showLogoffFail(String message);
    }
}
