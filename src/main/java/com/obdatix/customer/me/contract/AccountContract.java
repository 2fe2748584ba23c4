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
         * The arguments come in Activity.onActivityResult order. Forward them unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface AccountView extends MvpView<AccountPresenter> {

        void showPhone(String phone);

        /**
         * mobile may be null, and the view has to handle that case.
         */
        void showLogoff(@Nullable String mobile);

        void showLogoffFail(String message);
    }
}
