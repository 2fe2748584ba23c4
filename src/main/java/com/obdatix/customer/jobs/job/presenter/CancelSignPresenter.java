/*
 * Sends three sign-up actions for one application: finishing the sign-up, applying to cancel it,
 * and cancelling it. Each method builds a string map keyed by the application id and reason text
 * and posts it through one JobApiService. It shows the view's progress when the request is
 * subscribed and passes the raw reply to handleSignResult. The progress is hidden again in
 * onComplete. The methods differ only in the endpoint and in whether a reason key is sent.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.contract.CancelSignContract;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消报名，提交报名
 */
public class CancelSignPresenter extends BasePresenter<CancelSignContract.CancelSignView> implements CancelSignContract.CancelSignPresenter {
    /**
     * Created once in the constructor and shared by all three request methods, so every call goes
     * through the same service instance.
     */
    private JobApiService jobService ;

    public CancelSignPresenter(CancelSignContract.CancelSignView mView) {
        super(mView);
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Override
    public void applyCompleteSign(String partJobApplyId, String reasonDesc) {
        // Only the application id and description are sent here, while the two cancel methods
        // below also put a reason key.
        Map<String, String> params = new HashMap<>();
        params.put("partJobApplyId", partJobApplyId);
        params.put("reasonDesc", reasonDesc);
        // doOnSubscribe sits after compose, so showProgress runs when subscribe starts the
        // request, and the matching hideProgress is in onComplete.
        jobService.applyCompleteSign(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<Object>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The whole BaseResponse is handed over, so the view decides from its
                        // fields whether the action worked.
                        mView.handleSignResult(response);
                    }

                    @Override
                    public void onComplete() {
                        // 隐藏加载框
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void applyCancelSign(String partJobApplyId, String reason, String reasonDesc) {
        // Same keys as applyCompleteSign plus reason; the HashMap gives no key order, so order of
        // the put calls does not matter.
        Map<String, String> params = new HashMap<>();
        params.put("partJobApplyId", partJobApplyId);
        params.put("reasonDesc", reasonDesc);
        params.put("reason", reason);
        jobService.applyCancelSign(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<Object>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        mView.handleSignResult(response);
                    }

                    @Override
                    public void onComplete() {
                        // 隐藏加载框
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void cancelSign(String partJobApplyId, String reason, String reasonDesc) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobApplyId", partJobApplyId);
        params.put("reasonDesc", reasonDesc);
        params.put("reason", reason);
        // Posts the same three-key map as applyCancelSign, but to the cancelSign endpoint instead.
        jobService.cancelSign(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<Object>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        mView.handleSignResult(response);
                    }

                    @Override
                    public void onComplete() {
                        // 隐藏加载框
                        mView.hideProgress();
                    }
                });
    }
}
