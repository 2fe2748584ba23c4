/*
 * Drives a password screen that runs in two modes chosen by pageType: forgotten password or change
 * password. The user asks for a verification code by SMS or by voice call, then submits phone,
 * code and the new password twice. Each action is checked locally first and stops with a toast
 * before any network call. Sending an SMS starts a 61-tick countdown that disables the resend
 * button; its subscription is kept in the disposable field so a failed send or onDestroy can stop
 * it. A successful change shows a toast and finishes the activity.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.ForgotPwdContract;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.entity.ForgotPwdParams;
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

public class ForgotPwdPresenter extends BasePresenter<ForgotPwdContract.ForgotPwdView> implements ForgotPwdContract.ForgotPwdPresenter {
    /**
     * Created once in the constructor from ServiceFactory; every request in this class goes
     * through it.
     */
    private LoginApi api;
    /**
     * Holds only the countdown subscription, assigned in startCountdown's onSubscribe; the
     * doOnSubscribe lambdas in the request chains name their own parameter disposable, which
     * shadows this field and is never stored.
     */
    private Disposable disposable;
    /**
     * Only the value 1 changes behaviour here: task() then shows the stored phone number.
     */
    private int pageType;  // 0忘记密码  1修改密码

    public ForgotPwdPresenter(ForgotPwdContract.ForgotPwdView view, int pageType) {
        super(view);
        this.pageType = pageType;
        api = ServiceFactory.create(LoginApi.class);
    }

    @Override
    public void task() {
        if (pageType == 1) {
            // Shows the phone number read from DBUtil for the current activity, so change-password
            // mode starts with it filled in.
            mView.showOldPhone(DBUtil.getPhone(mView.getViewActivity()));
        }
    }

    @Override
    public void getSms(String phone) {
        // An invalid number only shows a toast and no request is made.
        if (!StringUtils2.checkMobileNumber(phone)) {
            ToastUtils.showShortStr(R.string.login_phone_verify_failure);
        } else {
            sendVerifyCode(phone);
        }
    }

    @Override
    public void callPhone(String phone) {
        if (!StringUtils2.checkMobileNumber(phone)) {
            ToastUtils.showShortStr(R.string.login_phone_verify_failure);
        } else {
            sendVoiceVerify(phone);
        }
    }

    @Override
    public void submit(ForgotPwdParams params) {
        // Checks run in order and stop at the first failure, so one toast appears: phone format,
        // non-empty code, password of at least 6 characters, then both passwords equal. For
        // example pwd "abc12" (length 5) stops at the length check even if pwd2 also differs.
        if (!StringUtils2.checkMobileNumber(params.phone)) {
            ToastUtils.showShortStr(R.string.login_phone_verify_failure);
        } else if (TextUtils.isEmpty(params.code)) {
            ToastUtils.showShortStr(R.string.login_code_empty);
        } else if (params.pwd.length() < 6) {
            ToastUtils.showShortStr(R.string.login_pwd_verify_length_failure);
        } else if (!params.pwd.equals(params.pwd2)) {
            ToastUtils.showShortStr(R.string.login_pwd_checked_failure);
        } else {
            // The map is passed as-is to requestModifyPwd; confirmPassword carries pwd2 even
            // though it was just checked equal to pwd.
            Map<String, String> map = new HashMap<>();
            map.put("mobile", params.phone);
            map.put("password", params.pwd);
            map.put("confirmPassword", params.pwd2);
            map.put("verifyCode", params.code);
            modifyPassword(map);
        }
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its callbacks no longer reach the view; nulling the field
        // makes a repeat call skip the block.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void sendVerifyCode(String phone) {
        // The countdown starts in doOnSubscribe, as soon as the request is subscribed and before
        // any reply, so the button is disabled at once.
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
                        // A disposed interval never reaches its own onComplete, so after
                        // cancelling the countdown the button text and enabled state are restored
                        // here by hand.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            mView.refreshSmsBtnText(mView.getViewActivity().getString(R.string.login_get_verify_code_again));
                            mView.setSmsBtnEnable(true);
                        }
                    }
                });
    }

    private void sendVoiceVerify(String phone) {
        // Voice request: no countdown; progress is shown while it is pending and
        // setCallStatus(true) is called on a reply.
        api.requestVoiceVerify(phone).
                compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        mView.setCallStatus(true);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    private void modifyPassword(Map<String, String> map) {
        // map unwraps the response to its UserMode data; the observer uses only its arrival, not
        // its fields.
        api.requestModifyPwd(map).
                compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull UserMode userMode) {
                        ToastUtils.showShortStr(R.string.login_modify_pwd_success);
                        ((Activity)mView.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }


    private void startCountdown() {
        // interval(0, 1, SECONDS) emits 0 at once and then one number per second; take(61) keeps 0
        // through 60. observeOn moves the ticks to the main thread, where the view is updated.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.setSmsBtnEnable(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the subscription here is what lets the SMS request's onError and
                        // onDestroy cancel this countdown.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Shows the seconds left: tick 0 shows 60, tick 15 shows 60 - 15 = 45,
                        // tick 60 shows 0, after which onComplete runs.
                        mView.refreshSmsBtnText(String.format(mView.getViewActivity().getString(R.string.login_get_verify_code_countdown),
                                (60 - aLong)));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached about 60 seconds after the start, unless the countdown was
                        // disposed first.
                        mView.refreshSmsBtnText(mView.getViewActivity().getString(R.string.login_get_verify_code_again));
                        mView.setSmsBtnEnable(true);
                    }
                });
    }
}
