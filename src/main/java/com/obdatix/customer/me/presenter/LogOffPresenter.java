/*
 * Drives the logoff screen. getVCode asks the server to send a verification code to a phone
 * number, and performLogOff sends that number together with the code to the logoff endpoint. Both
 * methods first check their input locally and show a toast if it is empty. They then run the
 * request through the shared transformer and the view's lifecycle binding, showing progress on
 * subscribe and hiding it on completion. A successful logoff ends the Unicorn session, clears the
 * stored user data, broadcasts a logged-out event and navigates to the main screen.
 */
package com.obdatix.customer.me.presenter;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qiyukf.unicorn.api.Unicorn;
import com.obdatix.common.event.BooleanEvent;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.me.contract.LogOffContract;
import com.obdatix.customer.me.service.AccountCenterApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BaseMvpPresenter;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.platform.api.provider.IUserInfoUpdateProvider;
import com.quanovan.qeventbus.EventBusProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LogOffPresenter extends BaseMvpPresenter<LogOffContract.LogOffView> implements LogOffContract.LogOffPresenter2{

    /**
     * The constructor fills this through ARouter injection. Its single use below checks for null
     * before calling it.
     */
    @Autowired(name = "/login/updateUserInfo")
    IUserInfoUpdateProvider userInfoUpdateProvider;

    /**
     * Created once in the constructor and reused for both requests.
     */
    private AccountCenterApi mService;

    public LogOffPresenter(@NonNull LogOffContract.LogOffView mView) {
        super(mView);
        // Injection runs before either request method can use userInfoUpdateProvider. If this call
        // is removed, the field keeps its default value of null.
        ARouter.getInstance().inject(this);
        mService = ServiceFactory.create(AccountCenterApi.class);
    }

    @Override
    public void getVCode(String mobile) {
        // A null or empty number stops here with a toast and sends no request. A number that is
        // not empty but malformed is still sent to the server.
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShortStr("手机号不能为空");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        // The shared transformer is applied first, and then bindToLifecycle ties the stream to the
        // view's lifecycle. The progress indicator is shown when subscription starts.
        mService.logoffVerifyCode(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // When getSuccess() is false, this method shows nothing of its own.
                        if (response.getSuccess()){
                            ToastUtils.showShortStr("获取验证码成功");
                        }
                    }
                    // Progress is hidden in onComplete. onError is not overridden here, so
                    // failures are handled by whatever ToastObserver does.
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void performLogOff(String mobile, String verifyCode) {
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.showShortStr("手机号不能为空");
            return;
        }
        // Both fields are required. The number is checked first, so when both are empty only the
        // number message appears.
        if (TextUtils.isEmpty(verifyCode)){
            ToastUtils.showShortStr("验证码不能为空");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("verifyCode",verifyCode);
        mService.logoff(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.<BaseResponse>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On success the steps run in this order: end the Unicorn session, clear
                        // stored user data if the provider was injected, post BooleanEvent(false)
                        // for subscribers that react to logout, then open the main fragment route.
                        if (response.getSuccess()){
                            ToastUtils.showShortStr("注销成功");
                            //七鱼退出
                            Unicorn.logout();
                            if (userInfoUpdateProvider != null) userInfoUpdateProvider.clearAllUserByOver(mView.getViewActivity());//清除用户信息
                            EventBusProvider.getEventBus().post(new BooleanEvent(false));//退出登录，发布事件
                            RouteBuilder.newInstance("/main/mainfragment").navigation(mView.getViewActivity());
                        }
                    }
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

}
