/*
 * Drives the change-phone screen. task shows the stored phone, and getSmsCode and submit check the
 * input before calling the login API. When a code request is subscribed, a 60-second countdown
 * starts on the SMS button. The countdown's Disposable is kept in a shared field, so a failed
 * request or onDestroy can stop it. A successful change stores the new phone and token, returns
 * the phone to the caller with RESULT_OK and closes the activity.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.contract.LoginContract;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.mobile.platform.api.entity.UserMode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ChangePhonePresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    private LoginApi apiService = ServiceFactory.create(LoginApi.class);
    /**
     * Holds the countdown subscription that startCountdown sets; requestSmsCode's error handler
     * and onDestroy dispose it.
     */
    private Disposable disposable;

    public ChangePhonePresenter(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void task() {
        mView.showOldPhone(DBUtil.getPhone(mView.getViewActivity()));
    }

    @Override
    public void getSmsCode(String phone) {
        // An invalid number only shows a toast, and no request is sent.
        if (!StringUtils2.checkMobileNumber(phone))
            ToastUtils.showShortStr(R.string.login_phone_verify_failure);
        else {
            requestSmsCode(phone);
        }
    }

    @Override
    public void submit(String phone, String code) {
        if (!StringUtils2.checkMobileNumber(phone))
            ToastUtils.showShortStr(R.string.login_phone_verify_failure);
        else if (TextUtils.isEmpty(code))
            ToastUtils.showShortStr(R.string.login_verify_code_hint);
        else {
            changePhone(phone,code);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen closed before any code was requested, and clearing the
        // field leaves the presenter as if no countdown had run.
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }

    private void requestSmsCode(final String phone){
        // The countdown starts as soon as the request is subscribed, before the server answers, so
        // the button is disabled while the request is in flight.
        apiService.requestChangePhoneSms(phone)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> startCountdown())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResp) {
                        ToastUtils.showShortStr(R.string.login_send_success);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Disposing stops the countdown before its own onComplete runs, so this
                        // handler resets the button text and enables the button itself.
                        disposable.dispose();
                        mView.refreshSmsBtnText(mView.getViewActivity().getString(R.string.login_get_verify_code_again));
                        mView.setSmsBtnEnable(true);
                    }
                });
    }

    private void changePhone(final String phone, String code){
        apiService.requestChangePhone(phone,code)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(response -> {
                    // The server's message is shown first, and only the UserMode payload is passed
                    // on to onNext.
                    ToastUtils.showShortStr(response.getMsg());
                    return response.getData();
                })
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(UserMode userMode) {
                        // The stored phone and token are both replaced with the values from this
                        // change.
                        DBUtil.setPhone(mView.getViewActivity(),phone);
                        DBUtil.setToken(mView.getViewActivity(),userMode.token);
                        Intent intent = new Intent();
                        // The caller reads the new number from the "newPhone" extra of the result
                        // intent.
                        intent.putExtra("newPhone",phone);
                        ((Activity)mView.getViewActivity()).setResult(Activity.RESULT_OK,intent);
                        ((Activity)mView.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    // 61 ticks count the button text down from 60 to 0 seconds
    private void startCountdown(){
        // Interval ticks arrive off the main thread, and observeOn moves them to the main thread
        // because each tick updates the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.setSmsBtnEnable(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the subscription in the shared field so that requestSmsCode's
                        // onError and onDestroy can cancel the countdown.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long num) {
                        // The format string receives 60 - num, so tick 5 shows 55 and the last
                        // tick, 60, shows 0.
                        mView.refreshSmsBtnText(String.format(mView.getViewActivity()
                                .getString(R.string.login_get_verify_code_countdown), 60 - num));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way completion does, by resetting
                        // the button.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // After the final tick the button shows the "get again" text and becomes
                        // clickable again.
                        mView.refreshSmsBtnText(mView.getViewActivity().
                                getString(R.string.login_get_verify_code_again));
                        mView.setSmsBtnEnable(true);
                    }
                });
    }

}
