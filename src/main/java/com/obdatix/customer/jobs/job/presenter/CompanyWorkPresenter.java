/*
 * Loads one page of a company's job listings or internship listings for a view. Each method builds
 * a string query map from its arguments, calls the matching job service request and hands the
 * response data to the view. Both requests share one service created with the presenter. Each
 * shows a progress indicator only when the first page is requested, but hides it on every
 * completion.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.contract.CompanyWorkContract;
import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class CompanyWorkPresenter extends BasePresenter<CompanyWorkContract.CompanyWorkView> implements CompanyWorkContract.CompanyWorkPresenter{

    /**
     * Created once when the presenter is built and reused by both requests.
     */
    private JobApiService jobService = ServiceFactory.create(JobApiService.class);

    public CompanyWorkPresenter(CompanyWorkContract.CompanyWorkView view) {
        super(view);
    }

    /**
     * Arguments arrive as companyId, pageNum, pageSize, companyAccountId, an order unlike
     * getCompanyIntern below, so callers must not swap them.
     */
    @Override
    public void getCompanyWork(long companyId, int pageNum, int pageSize, int companyAccountId) {
        Map<String,String> param = new HashMap<>();
        param.put("companyId",""+companyId);
        param.put("pageNum",""+pageNum);
        param.put("pageSize",""+pageSize);
        // companyAccountId is sent only when positive; for companyId 12, page 1, size 20 and
        // account 0 the map holds just companyId "12", pageNum "1" and pageSize "20".
        if(companyAccountId>0){
            param.put("companyAccountId",""+companyAccountId);
        }
        jobService.getCompanyWork(param)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {if(pageNum==1){
                    mView.showProgress();
                }
            })
                .subscribe(new ToastObserver<BaseResponse<CompanyWorkListEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CompanyWorkListEntity> response) {
                        mView.showCompanyWorkResult(response.getData());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Takes companyAccountId second and as a long; otherwise the query and progress handling
     * mirror getCompanyWork.
     */
    @Override
    public void getCompanyIntern(long companyId,long companyAccountId, int pageNum, int pageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("companyId", String.valueOf(companyId));
        param.put("pageNum", ""+pageNum);
        param.put("pageSize", ""+pageSize);
        if(companyAccountId > 0L){
            param.put("companyAccountId", ""+companyAccountId);
        }
        jobService.getCompanyIntern(param)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {if(pageNum==1){
                    mView.showProgress();
                }
            })
                .subscribe(new ToastObserver<BaseResponse<PracticeEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<PracticeEntity> response) {
                        mView.showCompanyInternResult(response.getData());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
