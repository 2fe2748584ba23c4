/*
 * Logs in with phone and password. login rejects an invalid number or a password under 6
 * characters with a toast; otherwise doLogin posts the pair. When the request is subscribed, the
 * keyboard is hidden and progress is shown. A returned UserMode sets RESULT_OK, records event
 * 1002, closes the page held by OneClickLoginUtil and passes the user to LoginHelper.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.contract.PasswordLoginContract;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.login.navigation.OneClickLoginUtil;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.mobile.platform.api.entity.UserMode;

public class PwdLoginPresenter extends BasePresenter<PasswordLoginContract.PasswordLoginView> implements PasswordLoginContract.PasswordLoginPresenter {

    private LoginApi apiService = ServiceFactory.create(LoginApi.class);

    public PwdLoginPresenter(PasswordLoginContract.PasswordLoginView view) {
        super(view);
    }

    @Override
    public void login(String phone, String pwd) {
        // Password length is the only password check: 5 characters are refused and 6 are accepted,
        // and pwd must not be null.
        if (!StringUtils2.checkMobileNumber(phone))
            ToastUtils.showShortStr(R.string.login_phone_verify_failure);
        else if (pwd.length() < 6)
            ToastUtils.showShortStr(R.string.login_pwd_verify_length_failure);
        else
            doLogin(phone, pwd);
    }

    private void doLogin(String phone, String pwd) {
        apiService.requestLogin(phone, pwd)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // The cast requires the view's context to be an Activity.
                    TextViewUtils.hideSoftInput((Activity) mView.getViewActivity());
                    mView.showProgress();
                })
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(UserMode userMode) {
                        ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK);
                        EventStatistics.statisticEventActionP(new TrackPositionIdEntity(1701L, 1002L), 2L);
                        // The page held by the OneClickLoginUtil singleton is closed before
                        // LoginHelper takes the user.
                        OneClickLoginUtil.getInstance().closePage();
                        LoginHelper.GetLoginUserInfo(mView.getViewActivity(), userMode);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
