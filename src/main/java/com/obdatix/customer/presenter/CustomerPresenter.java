/*
 * Drives the customer screen. It requests ad status and custom job info through network services
 * bound by the base presenter's bindAndTransform, and passes the results to the view. It also runs
 * a three-second countdown that updates the view each second and sends it to the main page at the
 * end. performToMain records that navigation already happened, so the final tick skips it, and
 * destroy stops the countdown.
 */
package com.obdatix.customer.presenter;

import com.obdatix.api.AdTaskApi;
import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.customer.contract.CustomerContract;
import com.obdatix.customer.entity.AdvStatusResp;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CustomerPresenter extends FragmentPresenter<CustomerContract.CustomerView> implements CustomerContract.Presenter {

    private Disposable countdownDisposable;
    /**
     * Set by performToMain and never cleared; it is read only on the final countdown tick.
     */
    private boolean toMainDone = false;

    public CustomerPresenter(CustomerContract.CustomerView mView) {
        super(mView);
    }

    private static final int COUNTDOWN_SECONDS = 3;

    @Override
    public void performPromotionInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        // Sends an empty parameter map; showAdStatus runs only when both the response and its data
        // are non-null.
        bindAndTransform(ServiceFactory.create(AdTaskApi.class).getAdvStatus(paramsMap))
                .subscribe(new BaseObserver<BaseResponse<AdvStatusResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AdvStatusResp> tBaseResponse) {
                        if (tBaseResponse != null && tBaseResponse.getData() != null){
                            mView.showAdStatus(tBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void performCountdown() {
        // interval(0, 1s) emits 0 at once and then 1, 2 and 3 one second apart, and take(4) ends
        // after 3. The count shown goes 3, 2, 1, 0, and when the value is 3, toMain runs first
        // unless performToMain was called.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(COUNTDOWN_SECONDS + 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong == COUNTDOWN_SECONDS) {
                            if (!toMainDone) {
                                mView.toMain();
                            }
                        }
                        // This also runs after toMain on the last tick, so the view still receives
                        // the 0 count.
                        mView.showCount("跳转 " + (COUNTDOWN_SECONDS - aLong));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    @Override
    public void performToMain() {
        toMainDone = true;
    }

    @Override
    public void performCustomJobInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        bindAndTransform(ServiceFactory.create(CustomJobApi.class).getCustomJobInfo(paramsMap))
                .subscribe(new BaseObserver<BaseResponse<CustomJobResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CustomJobResp> tBaseResponse) {
                        if (tBaseResponse != null){
                            // Unlike the ad-status call, this passes the data even when it is
                            // null, so setupCustomJobInfo must accept null.
                            mView.setupCustomJobInfo(tBaseResponse.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void destroy() {
        // The isDisposed check makes a second destroy call do nothing; only the countdown is
        // stopped here.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
