/*
 * Backs the sign-up detail screen. It loads one application's detail and, when its status is 30,
 * follows up by fetching the choose items for that job. It also fetches complaint status info to
 * open one of three dialogs, and sends two kinds of remind-company requests. The service is
 * created once in the constructor. performUserDetail and checkChooseDialog apply
 * DefaultTransformer and lifecycle binding themselves, while the other three go through
 * bindAndTransform from FragmentPresenter. Where showProgress runs at subscribe, the matching
 * hideProgress is in onComplete.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.FragmentPresenter;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.job.contract.SignDetailContract;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignDetailPresenter extends FragmentPresenter<SignDetailContract.SignDetailView> implements SignDetailContract.SignDetailPresenter {
    /**
     * Created once in the constructor and used by every request method.
     */
    private JobApiService jobService;

    public SignDetailPresenter(SignDetailContract.SignDetailView mView) {
        super(mView);
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Override
    public void performUserDetail(long partJobApplyId) {
        // The id is passed as a long directly, unlike the map-based calls below. map unwraps
        // BaseResponse, so the observer receives the SignDetailBean itself.
        jobService.getApplyUserAppDetail(partJobApplyId)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<SignDetailBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(SignDetailBean data) {
                        // The UI is updated first. Then only status 30 starts the second request;
                        // a bean with status 20, for example, stops here.
                        mView.updateUI(data);
                        if (data.getStatus() == 30) {
                            // The job id becomes a decimal string here. checkChooseDialog calls
                            // String.valueOf on it again, which leaves the string unchanged.
                            checkChooseDialog(Long.toString(data.getPartJobId()));
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException be) {
                        super.onBusinessError(be);
                        // After the parent handling, a business error also switches the view to
                        // its fail state.
                        mView.showGetApplyUserFail();
                    }

                    // A LoginException skips the parent handling and its onComplete, so it hides the
                    // progress and shows the failure state. All other errors go to the parent
                    // observer.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof LoginException) {
                            mView.hideProgress();
                            mView.showGetApplyUserFail();
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void checkChooseDialog(String partJobId) {
        // No progress is shown for this follow-up request. The same partJobId goes both to the
        // request and to updateChooseItems, so the view gets the items together with their job id.
        jobService.checkChooseDialog(String.valueOf(partJobId))
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<List<SignChooseInfoEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<SignChooseInfoEntity>> data) {
                        // The list from the reply is passed as it is, together with the job id
                        // string.
                        mView.updateChooseItems(data.getData(), String.valueOf(partJobId));
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void performComplainStatusInfo(long partJobApplyId, int type) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string gives the decimal form, so 123 becomes "123".
        params.put("partJobApplyId", "" + partJobApplyId);
        // bindAndTransform takes the place of the explicit compose calls used in the first two
        // methods.
        this.bindAndTransform(jobService.getComplainStatusInfo(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<ComplainInfoResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ComplainInfoResp> data) {
                        // A dialog opens only when the reply exists, is successful and carries
                        // data. Otherwise nothing opens, and onComplete still hides the progress.
                        if (data != null && data.getSuccess() && data.getData() != null) {
                            // type picks the dialog: 0 the complaint dialog, 1 the success dialog,
                            // 2 the fail dialog; any other value opens nothing.
                            switch (type) {
                                case 0: {
                                    mView.showComplainDialog(data.getData());
                                    break;
                                }
                                case 1: {
                                    mView.showComplainSuccessDialog(data.getData());
                                    break;
                                }
                                case 2: {
                                    mView.showComplainFailDialog(data.getData());
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void performRemindCompanyPay(long partJobApplyId) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobApplyId", "" + partJobApplyId);
        this.bindAndTransform(jobService.remindCompanyPay(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Three outcomes: a null reply shows a network message, an unsuccessful
                        // reply shows the server message, and a successful one calls
                        // showRemindSuccess.
                        if (response == null) {
                            ToastUtils.showShortStr("网络异常了，请检查网络连接后重试");
                        }else if (!response.getSuccess()) {
                            ToastUtils.showShortStr(response.getMsg());
                        }  else {
                            mView.showRemindSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void performRemindCompany(long partJobApplyId) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobApplyId", "" + partJobApplyId);
        // Posts to a different endpoint than performRemindCompanyPay and has no doOnSubscribe. It
        // handles the reply with the same three-way check and also reports success through
        // showRemindSuccess.
        bindAndTransform(jobService.remindComany(params))
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response == null) {
                            ToastUtils.showShortStr("网络异常了，请检查网络连接后重试");
                        }else if (!response.getSuccess()) {
                            ToastUtils.showShortStr(response.getMsg());
                        } else {
                            mView.showRemindSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

}
