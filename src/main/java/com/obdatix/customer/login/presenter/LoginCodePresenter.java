/*
 * Handles the screen where the user enters an SMS code sent to a given phone number, in one of two
 * flows picked by from. The constructor reads the phone, the flow and the mid data from the launch
 * bundle; task() checks them, shows the target number and sends the first code at once. The flow
 * value chooses which SMS, voice and final endpoints are called. The final reply's UserMode gets
 * the entered code and is handed to LoginHelper.GetLoginUserInfo. As in the other presenters, the
 * countdown subscription lives in the disposable field so a failed send or onDestroy can stop it.
 */
package com.obdatix.customer.login.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.TextViewUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.contract.PhoneSmsContract;
import com.obdatix.customer.login.api.LoginApi;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.login.navigation.OneClickLoginUtil;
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

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginCodePresenter extends BasePresenter<PhoneSmsContract.PhoneSmsView> implements PhoneSmsContract.PhoneSmsPresenter {

    /**
     * Bundle keys read by the constructor; PhoneInputPresenter writes the same strings when it
     * opens the code screen.
     */
    private static final String PHONE_KEY = "phone";
    private static final String FROM_KEY = "from";
    private static final String HEADIMG_KEY = "headimg";
    private static final String MID_KEY = "mid";
    private static final String MIDSOURCE_KEY = "midsource";

    private LoginApi api;
    private String phone;
    /**
     * Read with getInt, so an absent key gives 0 and the fast-login endpoints are used.
     */
    private int from;    // 0快速登录流程  1mid绑定流程
    /**
     * Defaults to an empty string when the bundle has no value, while mid and midSource stay null;
     * task() relies on those nulls to reject a bind flow without them.
     */
    private String headImg;
    private String mid;
    private String midSource;

    private Disposable disposable;

    public LoginCodePresenter(PhoneSmsContract.PhoneSmsView view, Bundle bundle) {
        super(view);
        api = ServiceFactory.create(LoginApi.class);
        // With a null bundle every field stays unset, and task() then finishes the activity
        // because phone is empty.
        if (bundle != null) {
            phone = bundle.getString(PHONE_KEY);
            from = bundle.getInt(FROM_KEY);
            headImg = bundle.getString(HEADIMG_KEY, "");
            mid = bundle.getString(MID_KEY);
            midSource = bundle.getString(MIDSOURCE_KEY);
        }
    }


    @Override
    public void task() {
        // A missing phone, or a bind flow without mid or midSource, shows an error toast and
        // closes the activity; otherwise the number is shown and the first code is requested
        // without waiting for the user.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortStr(R.string.login_extras_error);
            ((Activity) mView.getViewActivity()).finish();
        } else if (from == 1 && (mid == null || midSource == null)) {
            ToastUtils.showShortStr(R.string.login_extras_error);
            ((Activity) mView.getViewActivity()).finish();
        } else {
            // The screen's format string receives the phone number as its argument.
            mView.showPhone(String.format(mView.getViewActivity().getResources().getString(R.string.login_login_code_send), phone));
            sendSmsCode();
        }
    }

    @Override
    public void getSmsCode() {
        sendSmsCode();
    }


    @Override
    public void SmsCodeComplete(String code) {
        // Only from == 0 logs in directly; every other value, not just 1, goes to midBind.
        if (from == 0) fastLogin(code);
        else midBind(code);
    }

    @Override
    public void getSmsCodeByVoice() {
        sendSmsCodeByVoice();
    }

    private void sendSmsCode() {
        // Both endpoints in each pair return the same wrapped BaseResponse type, so the rest of
        // the chain is shared.
        Observable<Response<BaseResponse>> observable =
                from == 0 ? api.requestFastLoginSms(phone) : api.requestLoginMidSms(phone);
        observable.compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> startCountdown())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse s) {
                        // On success the server's own message is shown as a toast.
                        ToastUtils.showShortStr(s.getMsg());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Cancels the countdown and restores the button by hand, since a disposed
                        // interval never calls its onComplete.
                        if (disposable != null) {
                            disposable.dispose();
                            mView.refreshSmsBtnText(mView.getViewActivity().getString(R.string.login_get_verify_code_again));
                            mView.setSmsBtnEnable(true);
                        }
                    }
                });
    }

    private void sendSmsCodeByVoice() {
        Observable<Response<BaseResponse>> observable =
                from == 0 ? api.requestFastLoginSmsByVoice(phone) : api.requestLoginMidSmsByVoice(phone);
        // The voice request starts no countdown and shows no progress; a reply only makes the
        // phone status view visible.
        observable.compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse s) {
                        mView.refreshPhoneStatusVisible(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void startCountdown() {
        // Same 61-tick countdown as in the other presenters: ticks 0 to 60 display 60 down to 0,
        // then onComplete restores the resend text and enables the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.setSmsBtnEnable(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the subscription here lets sendSmsCode's onError and onDestroy
                        // cancel this countdown.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        mView.refreshSmsBtnText(String.format(mView.getViewActivity().getString(R.string.login_get_verify_code_countdown),
                                (60 - aLong)));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mView.refreshSmsBtnText(mView.getViewActivity().getString(R.string.login_get_verify_code_again));
                        mView.setSmsBtnEnable(true);
                    }
                });
    }

    private void fastLogin(final String code) {
        // Before the request is sent, progress is shown and the soft keyboard hidden; the reply is
        // unwrapped to its UserMode data.
        api.requestFastLogin(phone, code).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    mView.showProgress();
                    TextViewUtils.hideSoftInput((Activity) mView.getViewActivity());
                })
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull UserMode userMode) {
                        // The entered code is copied onto the returned UserMode so that
                        // GetLoginUserInfo receives it together with the server data.
                        userMode.code = code;
                        // This statistics event is recorded only in the fast-login flow, not in
                        // midBind.
                        EventStatistics.statisticEventActionP(new TrackPositionIdEntity(1701L, 1001L), 2L);
                        ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK);
                        // 关闭授权页
                        OneClickLoginUtil.getInstance().closePage();
                        // RESULT_OK is set first, so a caller that started this screen for a
                        // result receives success; the user data is then passed on, and this
                        // presenter does no more with it.
                        LoginHelper.GetLoginUserInfo(mView.getViewActivity(), userMode);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    private void midBind(final String code) {
        // The bind request carries the phone, the code and the mid data taken from the bundle;
        // headImg is an empty string when the bundle had none.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifyCode", code);
        map.put("mid", mid);
        map.put("headImg", headImg);
        map.put("midSource", midSource);
        api.requestMidBind(map).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    mView.showProgress();
                    TextViewUtils.hideSoftInput((Activity) mView.getViewActivity());
                })
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<UserMode>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull UserMode userMode) {
                        userMode.code = code;
                        // Unlike fastLogin, the bind flow also sets a fixed loginType on the user
                        // before the hand-off.
                        userMode.loginType = "MID_BIND_ACCOUNT";
                        ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK);
                        // 关闭授权页
                        OneClickLoginUtil.getInstance().closePage();
                        LoginHelper.GetLoginUserInfo(mView.getViewActivity(), userMode);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown; nulling the field makes a repeat call skip the block.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
