/*
 * Sets a password after a code login. The constructor reads the phone, verification code, UserMode
 * and login type from the Bundle. submit checks the two entries and posts them together with those
 * values. On success the held UserMode has needSetPassword cleared and goes to LoginHelper.
 */
package com.obdatix.customer.login.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.contract.RegisterContract;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.mobile.platform.api.entity.UserMode;

import java.util.HashMap;
import java.util.Map;

public class SetPwdPresenter extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    /**
     * These keys are the Bundle entries the constructor reads, so the starting screen must use the
     * same names.
     */
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_CODE = "code";
    private static final String KEY_USER_MODE = "user_mode";
    private static final String KEY_LOGIN_TYPE = "loginType";

    private LoginApi apiService = ServiceFactory.create(LoginApi.class);
    private String phone, code, loginType;
    private UserMode userMode;

    public SetPwdPresenter(RegisterContract.RegisterView view, Bundle bundle) {
        super(view);
        // Without a bundle, phone, code, loginType and userMode all stay null.
        if (bundle != null) {
            phone = bundle.getString(KEY_MOBILE);
            code = bundle.getString(KEY_CODE);
            userMode = (UserMode) bundle.getSerializable(KEY_USER_MODE);
            // "FAST_LOGIN" is used when the bundle has no loginType entry.
            loginType = bundle.getString(KEY_LOGIN_TYPE,
                    "FAST_LOGIN");
        }
    }

    @Override
    public void submit(final String password, final String passwordAgain) {
        // The checks run in order: an empty password, an empty confirmation, then a mismatch, each
        // with its own toast and no request. Unlike the login screens, there is no length check
        // here.
        if (TextUtils.isEmpty(password))
            ToastUtils.showShortStr(R.string.login_pass_hint);
        else if (TextUtils.isEmpty(passwordAgain))
            ToastUtils.showShortStr(R.string.login_set_pwd_pwd_again_empty);
        else if (!password.equals(passwordAgain))
            ToastUtils.showShortStr(R.string.login_pwd_checked_failure);
        else {
            // The verification code from the earlier screen is sent as verifyCode along with the
            // phone and login type from the bundle.
            Map<String, String> map = new HashMap<>();
            map.put("loginType", loginType);
            map.put("mobile", phone);
            map.put("password", password);
            map.put("confirmPassword", passwordAgain);
            map.put("verifyCode", code);
            setPassword(map);
        }
    }

    private void setPassword(Map<String, String> params) {
        apiService.requestSetPwd(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The flag is cleared on the UserMode from the bundle, so the user handed
                        // to LoginHelper no longer reports that a password must be set.
                        userMode.needSetPassword = false;
                        LoginHelper.GetLoginUserInfo(mView.getViewActivity(), userMode);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

}
