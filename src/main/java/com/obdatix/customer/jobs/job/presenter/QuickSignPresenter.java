/*
 * Runs a quick sign-up by phone in three steps: request a verification code, look up the user by
 * mobile and code, and submit the sign-up form. Each request goes through a JobApiService created
 * in the constructor and is bound to the view lifecycle. The code request drives the view's
 * countdown, starting it on a successful reply and finishing it on a failed reply or an error. The
 * sign-up request uses its own error rule, and business errors are turned into a failed
 * BaseResponse. A normal reply and a business error therefore both reach the view through
 * showQuickResult.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.job.contract.QuickSignContract;
import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;
import com.obdatix.mobile.platform.api.entity.UserMode;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class QuickSignPresenter extends BasePresenter<QuickSignContract.QuickSignView> implements QuickSignContract.QuickSignPresenter {
    /**
     * Shared by getUserInfo, getVerifyCode and quicklySign.
     */
    private JobApiService jobService;

    public QuickSignPresenter(QuickSignContract.QuickSignView mView) {
        super(mView);
        jobService = ServiceFactory.create(JobApiService.class);
    }

    @Override
    public void getUserInfo(String mobile,String verifyCode) {
        // Uses the same mobile and verifyCode keys that quicklySign sends.
        Map<String,String> body = new HashMap<>();
        body.put("mobile",mobile);
        body.put("verifyCode",verifyCode);
        jobService.getUserInfo(body)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<UserMode>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserMode> baseResponse) {
                        // Only the UserMode payload is passed on, not the response wrapper.
                        mView.showUserInf(baseResponse.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    @Override
    public void getVerifyCode(String mobile,String applySourceType) {
        Map<String,String> body = new HashMap<>();
        body.put("mobile",mobile);
        body.put("applySourceType",applySourceType);
        jobService.getVerifyCode(body)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<Object>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        // The success flag picks the branch: true starts the countdown, false
                        // shows the server message and ends the countdown.
                        if(baseResponse.getSuccess()) {
                            mView.countDownResult();
                        }else {
                            ToastUtils.showShortStr(baseResponse.getMsg());
                            mView.finishCountDown();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the parent handling, any error also ends the countdown, just like
                        // a failed reply.
                        mView.finishCountDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void quicklySign(String mobile, String code, String name, String partJobId,
                            String userRemark, String sex, String educationType) {
        // The six required fields are always put, even when a value is null or empty, since
        // HashMap accepts null values.
        Map<String,String> body = new HashMap<>();
        body.put("mobile",mobile);
        body.put("verifyCode",code);
        body.put("name",name);
        body.put("partJobId",partJobId);
        body.put("sex",sex);
        body.put("educationType",educationType);
        // The remark key is added only when the text is not empty, so an empty remark is left out
        // of the request.
        if(!StringUtils.isEmpty(userRemark)){
            body.put("userRemark",userRemark);
        }
        jobService.quickSign(body)
                .compose(new DefaultTransformer<Response<BaseResponse<QuickSignBean>>, BaseResponse<QuickSignBean>>(mView.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                        return code == null;
                    }
                })
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<QuickSignBean>>(mView.getViewActivity()){
                    @Override
                    public void onNext(BaseResponse<QuickSignBean> quickSignBeanBaseResponse) {
                        // The full response goes to the view, which reads success, code and data
                        // from it.
                        mView.showQuickResult(quickSignBeanBaseResponse);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        // A business error is rebuilt as a failed response with an empty
                        // QuickSignBean and the exception's code and message. showQuickResult can
                        // then treat it like a failing reply, and its data is never null on this
                        // path.
                        BaseResponse<QuickSignBean> expBean = new BaseResponse<>();
                        expBean.setData(new QuickSignBean());
                        expBean.setSuccess(false);
                        expBean.setCode(e.getCode());
                        expBean.setMsg(e.getMsg());
                        mView.showQuickResult(expBean);
                    }
                });
    }
}
