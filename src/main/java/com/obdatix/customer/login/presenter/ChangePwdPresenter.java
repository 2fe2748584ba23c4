/*
 * Validates a change-password form and sends it to the login API. submit shows a toast for the
 * first check that fails. Only a form that passes is posted, as a map with oldPassword, password
 * and confirmPassword. On success the token from the returned UserMode replaces the stored one and
 * the activity closes. task fills in the stored phone number.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.contract.BindPhoneContract;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.mobile.platform.api.entity.UserMode;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdPresenter extends BasePresenter<BindPhoneContract.BindPhoneView> implements BindPhoneContract.BindPhonePresenter {

    private LoginApi apiService = ServiceFactory.create(LoginApi.class);

    public ChangePwdPresenter(BindPhoneContract.BindPhoneView view) {
        super(view);
    }


    @Override
    public void submit(String oldPwd, String newPwd, String pwdAgain) {
        // The checks run in order and stop at the first failure: an empty old password, a new
        // password under 6 characters ("12345" fails, "123456" passes), or a confirmation that
        // differs. So an empty old password together with a short new one reports only the old
        // password.
        if (TextUtils.isEmpty(oldPwd))
            ToastUtils.showShortStr(R.string.login_change_pwd_item_old_pwd_hint);
        else if (newPwd.length() < 6)
            ToastUtils.showShortStr(R.string.login_change_new_pwd_verify_length_failure);
        else if (!newPwd.equals(pwdAgain))
            ToastUtils.showShortStr(R.string.login_change_new_pwd_checked_failure);
        else {
            // All three values go to the server, including the confirmation that was already
            // checked to match.
            Map<String, String> params = new HashMap<>();
            params.put("oldPassword", oldPwd);
            params.put("password", newPwd);
            params.put("confirmPassword", pwdAgain);
            updatePwd(params);
        }
    }

    @Override
    public void task() {
        mView.showPhone(DBUtil.getPhone(mView.getViewActivity()));
    }

    private void updatePwd(Map<String, String> params){
        // The map(BaseResponse::getData) step hands only the UserMode payload to onNext.
        apiService.requestUpdatePwd(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(UserMode userMode) {
                        // The returned token replaces the stored one before the screen closes.
                        DBUtil.setToken(mView.getViewActivity(),userMode.token);
                        ((Activity)mView.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

}
