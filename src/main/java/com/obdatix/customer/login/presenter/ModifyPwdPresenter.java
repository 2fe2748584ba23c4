/*
 * Runs a change-password screen for the user already stored locally: the phone number comes from
 * DBUtil, not from input. The user requests an SMS code, which starts the same 61-tick resend
 * countdown held in the disposable field, then submits the code with one new password. On success
 * the returned profile and token are written to local storage, two broadcasts are sent, and the
 * activity finishes.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.BroadcastUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.SmsLoginContract;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.mobile.platform.api.entity.UserMode;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ModifyPwdPresenter extends BasePresenter<SmsLoginContract.SmsLoginView> implements SmsLoginContract.SmsLoginPresenter {
    private LoginApi api;

    private Disposable disposable;

    public ModifyPwdPresenter(SmsLoginContract.SmsLoginView view) {
        super(view);
        api = ServiceFactory.create(LoginApi.class);
    }

    @Override
    public void getSms(String phone) {
        // The number is passed straight on, with no format check in this class.
        sendVerifyCode(phone);
    }

    @Override
    public void submit(String code, String pwd) {
        // Checks stop at the first failure: an empty code, then a password shorter than 6
        // characters; for example code "1234" with pwd "abc" shows the length message.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortStr(R.string.login_code_empty);
        } else if (pwd.length() < 6) {
            ToastUtils.showShortStr(R.string.login_pwd_verify_length_failure);
        } else {
            Map<String, String> map = new HashMap<>();
            // The phone number is read from DBUtil rather than passed in, and the single password
            // fills both password and confirmPassword because submit receives only one.
            map.put("mobile", DBUtil.getPhone(mView.getViewActivity()));
            map.put("password", pwd);
            map.put("confirmPassword", pwd);
            map.put("verifyCode", code);
            modifyPassword(map);
        }
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown; nulling the field makes a repeat call skip the block.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void task() {
        // Shows the locally stored phone number, the same one that submit sends.
        mView.showPhone(DBUtil.getPhone(mView.getViewActivity()));
    }

    private void sendVerifyCode(String phone) {
        // The countdown starts on subscribe, before the server replies.
        api.requestVerifyCode(phone).
                compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> startCountdown())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Button text and state are restored before the countdown is disposed; a
                        // disposed interval never reaches its own onComplete, so after a failed
                        // send they are reset only here.
                        if (disposable != null && !disposable.isDisposed()) {
                            mView.refreshSmsBtnText(mView.getViewActivity().getString(R.string.login_get_verify_code_again));
                            mView.setSmsBtnEnable(true);
                            disposable.dispose();
                        }
                    }
                });
    }

    private void modifyPassword(Map<String, String> map) {
        // map unwraps the response to its UserMode data before the observer receives it.
        api.requestModifyPwd(map).
                compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull UserMode userMode) {
                        ToastUtils.showShortStr(R.string.login_modify_pwd_success);
                        // The returned UserMode refreshes the stored name, school, sex and token;
                        // schoolId is narrowed to int for DBUtil.
                        DBUtil.setName(mView.getViewActivity(), userMode.name);
                        DBUtil.setSchoolId(mView.getViewActivity(), (int) userMode.schoolId);
                        DBUtil.setSchoolName(mView.getViewActivity(), userMode.schoolName);
                        SPUtil.setSex(mView.getViewActivity(), userMode.sex);
                        DBUtil.setToken(mView.getViewActivity(), userMode.token);
                        // Both broadcasts go out with null extras, and only after every DBUtil and
                        // SPUtil write above has run.
                        BroadcastUtil.sendBroad(mView.getViewActivity(), "UPDATE_ME_FRAGMENT_DATA", null);
                        BroadcastUtil.sendBroad(mView.getViewActivity(), "UPDATE_SIGN_FRAGMENT_DATA", null);
                        ((Activity) mView.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }


    private void startCountdown() {
        // Ticks 0 to 60, one per second and observed on the main thread, display 60 down to 0;
        // after the last one the button is enabled again.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.setSmsBtnEnable(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so that sendVerifyCode's onError and onDestroy can cancel the
                        // countdown.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        mView.refreshSmsBtnText(String.format(mView.getViewActivity().getString(R.string.login_get_verify_code_countdown),
                                (60 - aLong)));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error is handled like completion, so the button is re-enabled rather
                        // than left disabled.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mView.refreshSmsBtnText(mView.getViewActivity().getString(R.string.login_get_verify_code_again));
                        mView.setSmsBtnEnable(true);
                    }
                });
    }
}
