/*
 * Uploads a user remark for a set of apply ids and tells the view when the upload succeeds,
 * showing progress while the request runs.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.contract.RemarkContract;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Presenter that uploads the user remark for the given apply ids.
 */
public class RemarkPresenter extends BasePresenter<RemarkContract.RemarkView> implements RemarkContract.RemarkPresenter {

    public RemarkPresenter(RemarkContract.RemarkView remarkView) {
        super(remarkView);
    }

    /**
     * Progress appears when the request is subscribed and is hidden in onComplete. onNext calls
     * uploadSuccess for any delivered response without checking its success flag.
     */
    @Override
    public void uploadRemark(final String partJobApplyIds, String userRemark) {

        ServiceFactory.create(JobApiService.class).uploadRemark(partJobApplyIds, userRemark)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).subscribe(new ToastObserver<BaseResponse<String>>(mView.getViewActivity()) {
            @Override
            public void onNext(BaseResponse<String> s) {
                mView.uploadSuccess();
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }
        });

    }
}
