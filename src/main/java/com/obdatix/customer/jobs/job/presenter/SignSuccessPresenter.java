/*
 * Backs the page shown after a successful sign-up. It loads recommendation data for the job,
 * fetches and submits the choose-info items, and reports the apply-success result. All requests
 * share a JobApiService created in the constructor. getSuccessPageInfo, commitChooseInfo and
 * getChooseDailogInfo are bound to the view lifecycle. applySuccess is not bound and instead
 * checks for the view's activity before calling back.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.util.Log;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.job.contract.SignSuccessContract;
import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.component.ToastCompat;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignSuccessPresenter extends BasePresenter<SignSuccessContract.SignSuccessView> implements SignSuccessContract.SignSuccessPresenter {
    /**
     * Shared by all four request methods.
     */
    private JobApiService jobService;
    public SignSuccessPresenter(SignSuccessContract.SignSuccessView mView) {
        super(mView);
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Override
    public void getSuccessPageInfo(long partJobId) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", "" + partJobId);
        // String.valueOf(true) gives "true", so this flag is always sent as "true"; applySuccess
        // sends it the same way.
        params.put("lableNewFlag", String.valueOf(true));
        jobService.batchApplyJobList(params)
                .subscribeOn(Schedulers.io())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .filter(succ->succ!=null)
                .subscribe(new ToastObserver<com.obdatix.disciplehttp.response.BaseResponse<SignSuccessPageEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(com.obdatix.disciplehttp.response.BaseResponse<SignSuccessPageEntity> data) {
                        // Only a reply with a payload reaches showRecommend; one without data
                        // leaves the view as it is.
                        if (data.getData() != null) {
                            mView.showRecommend(data.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void commitChooseInfo(long partJobId, String partJobApplyId, String partJobProblemParam) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", "" + partJobId);
        // The single id string is sent as given under the plural key partJobApplyIds.
        params.put("partJobApplyIds", partJobApplyId);
        params.put("partJobProblemParam", partJobProblemParam);
        jobService.sendJobProblem(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity())  {
                    @Override
                    public void onNext(BaseResponse data) {
                        // Only a reply with code 4000 opens the resume dialog, with false. Any
                        // other reply code just lets onComplete hide the progress.
                        if (data.getCode() == 4000) {
                            mView.showResumeDialog(false);
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // Business error code 70880 opens the resume dialog with true, and any
                        // other code shows the error message. The parent onBusinessError is not
                        // called here.
                        if (e.getCode() == 70880) {
                            mView.showResumeDialog(true);
                        } else {
                            ToastUtils.showShortStr(e.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void getChooseDailogInfo(long partJobId) {
        Log.e("famous","getChooseDailogInfo-");
        // Calls the same endpoint as SignDetailPresenter.checkChooseDialog, but uses a
        // BaseObserver and hands the result to showChooseDialog.
        jobService.checkChooseDialog(String.valueOf(partJobId))
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<SignChooseInfoEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<SignChooseInfoEntity>> data) {
                        Log.e("famous","onNext-"+String.valueOf(data.getData()));
                        // The list from the reply is passed on unchanged.
                        mView.showChooseDialog(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("famous","onError-"+e.toString());
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        // In this observer, the errors routed to onOtherError show a fixed support
                        // message through ToastCompat instead of the parent handling.
                        ToastCompat.makeText(mView.getViewActivity(), "数据异常，请联系客服解决",
                                1).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("famous","onComplete-");
                        mView.hideProgress();
                    }

                });
    }

    @Override
    public void applySuccess(long partJobId, boolean isBackPress) {
        // Same two parameters as getSuccessPageInfo, with partJobId as a decimal string and the
        // flag as "true".
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", "" + partJobId);
        params.put("lableNewFlag", String.valueOf(true));
        jobService.applySuccess(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .subscribe(new ToastObserver<BaseResponse<ApplySuccessResponse>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplySuccessResponse> data) {
                        // The activity is checked because this chain is not bound to the
                        // lifecycle, so the reply may arrive after the page is gone. Only
                        // successful replies reach applySuccess, with isBackPress passed through.
                        if (data.getSuccess() && mView.getViewActivity() != null) {
                            mView.applySuccess(data.getData(), isBackPress);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error path also checks that the activity still exists before calling
                        // applyFailed, the same guard used in onNext.
                        if (mView.getViewActivity() != null) {
                            mView.applyFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
