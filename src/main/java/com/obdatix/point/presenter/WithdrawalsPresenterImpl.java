/*
 * Runs the withdrawal screen's three requests: the page of amount options, the auth string handed
 * to the payment SDK, and the withdrawal itself. Each uses the same chain as the other presenters:
 * DefaultTransformer, a lifecycle binding, the spinner shown when subscribed and hidden in
 * onComplete. Results reach the view only when the data is present: non-null for the options and
 * the withdrawal result, non-empty for the auth string. The withdrawal request also calls
 * onWithdrawalsEnd after hiding the spinner, so the view can re-enable its submit step.
 */
package com.obdatix.point.presenter;

import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.point.api.WalletApi;
import com.obdatix.point.contract.PointContract;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsPresenterImpl extends BasePresenter<PointContract.WithdrawalsView> implements PointContract.WithdrawalsPresenter {

    public WithdrawalsPresenterImpl(PointContract.WithdrawalsView view) {
        super(view);
    }

    @Override
    public void task() {

    }


    @Override
    public void getWithdrawalsItemList() {
        // The options request sends an empty parameter map.
        Map<String, String> map = new HashMap<>();
        ServiceFactory.create(WalletApi.class).getWithdrawalsIndex(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe((disposable) -> {
                    mView.showProgress();
                })
                .subscribe(new ToastObserver<BaseResponse<WithdrawalsPageResultEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WithdrawalsPageResultEntity> response) {
                        if (response.getData() != null) {
                            mView.updateView(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.ui(e != null ? e.getMessage() : "失败");

                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getAlipayAuthInfo() {
        Map<String, String> map = new HashMap<>();
        ServiceFactory.create(WalletApi.class).getAlipayAuthInfo(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe((disposable) -> {
                    mView.showProgress();
                })
                .subscribe(new ToastObserver<BaseResponse<String>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Empty or null auth data is dropped, so the payment SDK is only invoked
                        // with a non-empty string.
                        if (!TextUtils.isEmpty(response.getData())) {
                            mView.invokeAlipayAuth(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.ui(e != null ? e.getMessage() : "失败");
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void submitWithdrawals(int payChannel, int drawType, String openId) {
        Map<String, String> map = new HashMap<>();
        // openId is put in unchanged, so a null value is stored as a null map entry rather than
        // being skipped.
        map.put("payChannel", String.valueOf(payChannel));
        map.put("drawType", String.valueOf(drawType));
        map.put("openId", openId);
        ServiceFactory.create(WalletApi.class).withDrawals(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe((disposable) -> {
                    mView.showProgress();
                })
                .subscribe(new ToastObserver<BaseResponse<WithdrawalsResult>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WithdrawalsResult> response) {
                        if (response.getData() != null) {
                            // The payChannel argument is captured from the outer method so the
                            // view knows which channel the result belongs to.
                            mView.showWithdrawalsResult(response.getData(),payChannel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Logs a fixed message instead of the error's own message, so the log does
                        // not depend on e being non-null.
                        LogUtil.ui("提现服务暂不可用，请稍后重试");

                    }

                    @Override
                    public void onComplete() {
                        // The spinner is hidden before onWithdrawalsEnd runs, and both happen only
                        // when onComplete is reached.
                        mView.hideProgress();
                        mView.onWithdrawalsEnd();
                    }
                });
    }
}
